/* Stand-in server (see StubServer): what the routes share (users, tokens, coins, decryption). */
package com.standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Base {
    /** The key the account SDK encrypts its fields with (com.syrofen.encryption.Encrypter, level 5). */
    static final String USER_KEY = "megouser-app-key:5";
    /** The key of "encript_email" (megouserutil.SharedEncryption). */
    static final String REG_KEY = "YOUR_REGISTRATION_KEY";

    private Base() {
    }

    static Store store() {
        return StubServer.get().store;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Decrypts an AES/CBC value (16-byte IV before the cipher text, Base64); null when it is not one. */
    static String decrypt(String secret, String value) {
        try {
            byte[] in = Base64.getDecoder().decode(value);
            byte[] d = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
            byte[] key = new byte[16];
            System.arraycopy(d, 0, key, 0, 16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A parameter in clear text: decrypted when the request says its values are encrypted. */
    static String plain(Req req, String name) {
        String v = req.param(name);
        if (v == null || !"1".equals(req.param("encryption_status")) || "NA".equals(v)) return v;
        String p = decrypt(USER_KEY, v);
        return p == null ? v : p;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 1);
        m.putAll(Json.obj(kv));
        return m;
    }

    /** A refusal the app reads as {"status":0,"msg":...} (HTTP 200). */
    static Map<String, Object> no(String msg) {
        return Json.obj("status", 0, "msg", msg);
    }

    /**
     * An api/v3.0 endpoint called through the app's VolleyClient, which hands its callers only the
     * "response" field of the answer: the payload goes there.
     */
    static void v3(String key, StubServer.Route r) {
        StubServer.route(key, req -> Json.obj("response", r.handle(req)));
    }

    static Map<String, Object> user(String email) {
        return email == null ? null : store().find("users", "email", email.trim());
    }

    /** The user a (mewardid, tokenkey) pair was issued to; fails with 401 when none. */
    static Map<String, Object> authUser(Req req) {
        Map<String, Object> t = store().find("tokens", "tokenkey", plain(req, "tokenkey"));
        String mw = plain(req, "mewardid");
        if (t != null && mw != null && !mw.equals(t.get("mewardid"))) t = null;
        Map<String, Object> u = t == null ? null : store().find("users", "mewardid", t.get("mewardid"));
        if (u == null) throw new Req.Fail(401, "Session expired, please sign in again");
        return u;
    }

    /** Issues a new token for a meward id. */
    static String issue(String mewardid) {
        String tk = token();
        store().insert("tokens", store().row("mewardid", mewardid, "tokenkey", tk));
        return tk;
    }

    /** The user's coin balance: the sum of its ledger. */
    static long coins(String email) {
        long sum = 0;
        for (Map<String, Object> r : store().all("coins", "email", email)) sum += num(r.get("coins"));
        return sum;
    }

    static void addCoins(String email, long coins, String title) {
        store().insert("coins", store().row("email", email, "coins", coins, "title", title, "date", now()));
    }

    static long num(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return (long) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String name(Map<String, Object> u) {
        if (u == null) return "";
        return (str(u.get("firstname")) + " " + str(u.get("lastname"))).trim();
    }

    static String str(Object o) {
        if (o == null) return "";
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return String.valueOf(o);
    }

    /** Copies of rows (so answers never share the stored maps). */
    static List<Map<String, Object>> copy(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) out.add(new LinkedHashMap<>(r));
        return out;
    }

    /** A page of a list: from index, at most n items. */
    static <T> List<T> page(List<T> l, int from, int n) {
        if (from < 0) from = 0;
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }
}
