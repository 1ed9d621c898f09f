/* Stand-in server (see StubServer): the account service (me_users/MeUser/meuser, by "action") and the app's user calls. */
package com.standin.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static final String[] PROFILE = {"email", "anonymous_email", "registrationmode", "channel", "firstname", "lastname",
            "agegroup", "gender", "birthday", "anniversary", "relationship", "address", "addressline1", "addressline2",
            "city", "state", "country", "countrycode", "postal", "phoneno", "phoneno_status", "profilepic", "custom"};

    private static final Random RANDOM = new Random();

    /** Signs a user in on this device: a new token for the user's meward id. */
    static Map<String, Object> signIn(Map<String, Object> u, String msg, int status) {
        String mw = Base.str(u.get("mewardid"));
        return Json.obj("status", status, "msg", msg, "mewardid", mw, "tokenkey", Base.issue(mw));
    }

    /** Sends ("stores") a new SMS code for a phone number; tests read it with Seed.lastOtp. */
    static Map<String, Object> sendOtp(String phone, String email) {
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        Base.store().insert("otp", Base.store().row("phoneno", phone, "emailid", email, "otp", otp));
        return Base.ok("msg", "Verification code sent to " + (phone == null ? email : phone));
    }

    /** The last code sent to the phone (or e-mail) matches: it is used up. */
    static boolean checkOtp(String phone, String email, String otp) {
        List<Map<String, Object>> sent = Base.store().table("otp");
        for (int i = sent.size() - 1; i >= 0; i--) {
            Map<String, Object> r = sent.get(i);
            boolean mine = phone != null ? phone.equals(r.get("phoneno")) : email != null && email.equalsIgnoreCase(Base.str(r.get("emailid")));
            if (mine) {
                if (otp != null && otp.equals(r.get("otp"))) {
                    sent.remove(i);
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    static Map<String, Object> profile(Map<String, Object> u) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("status", 1);
        for (String k : PROFILE) {
            Object v = u.get(k);
            if (k.equals("phoneno_status")) p.put(k, Base.num(v));
            else if (k.equals("custom")) p.put(k, v == null ? new ArrayList<Object>() : v);
            else if (k.equals("profilepic")) p.put(k, Base.str(v).isEmpty() ? "NA" : v); // the app's mark for no picture
            else p.put(k, v == null ? "" : v);
        }
        return p;
    }

    static Map<String, Object> register(Req req) {
        String email = req.need("emailid");
        String channel = req.param("channel") == null ? "Email" : req.param("channel");
        Map<String, Object> u = Base.user(email);
        if (u != null) {
            if (!"Email".equalsIgnoreCase(channel)) return signIn(u, "Signed in", 2);
            return Base.no("You are already registered with this e-mail id");
        }
        String password = Base.plain(req, "password");
        if ("Email".equalsIgnoreCase(channel) && (password == null || password.isEmpty() || "NA".equals(password))) {
            return Base.no("Please enter a password");
        }
        String enc = req.param("encript_email");
        if (enc != null && !"NA".equals(enc)) {
            String e = Base.decrypt(Base.REG_KEY, enc);
            if (e == null || !e.equalsIgnoreCase(email)) return Base.no("Registration could not be verified");
        }
        u = Seed.user(email, password, req.param("firstname"), req.param("lastname"));
        u.put("channel", channel);
        u.put("registrationmode", channel);
        for (String k : new String[]{"agegroup", "gender"}) if (req.param(k) != null) u.put(k, req.param(k));
        if (req.json.get("custom") != null) u.put("custom", req.json.get("custom"));
        bindDevice(req, u);
        return signIn(u, "Registered successfully", 2);
    }

    /** The device's anonymous id now names the signed-in user. */
    static void bindDevice(Req req, Map<String, Object> u) {
        Map<String, Object> d = Base.store().find("devices", "deviceid", req.param("deviceid"));
        if (d != null) d.put("email", u.get("email"));
    }

    static Map<String, Object> login(Req req) {
        String email = req.need("emailid");
        String channel = req.param("channel") == null ? "Email" : req.param("channel");
        Map<String, Object> u = Base.user(email);
        if (u == null) {
            if (!"Email".equalsIgnoreCase(channel)) return register(req);
            return Base.no("This e-mail id is not registered with us");
        }
        if ("Email".equalsIgnoreCase(channel) && !Base.str(u.get("password")).equals(Base.plain(req, "password"))) {
            return Base.no("Incorrect password");
        }
        bindDevice(req, u);
        return signIn(u, "Login successful", 2);
    }

    static Map<String, Object> profileSetup(Req req) {
        Map<String, Object> u = Base.authUser(req);
        String phone = req.param("phoneno");
        if (phone != null && !phone.isEmpty() && !phone.equals(u.get("phoneno"))) {
            Map<String, Object> other = Base.store().find("users", "phoneno", phone);
            if (other != null && other != u) return Json.obj("status", 0, "msg", "This number is already in use", "phoneno_status", 1);
            u.put("phoneno_status", 0); // a new number is unverified until the SMS step verifies it
        }
        for (String k : PROFILE) {
            if (k.equals("email") || k.equals("profilepic") || k.equals("phoneno_status")) continue;
            if (k.equals("custom")) {
                if (req.json.get("custom") != null) u.put("custom", req.json.get("custom"));
            } else if (req.param(k) != null) {
                u.put(k, req.param(k));
            }
        }
        return Base.ok("msg", "Profile updated successfully");
    }

    static Map<String, Object> picture(Req req) {
        Map<String, Object> u = Base.authUser(req);
        String pic = Base.plain(req, "profilepic");
        if (pic == null || pic.isEmpty()) return Base.no("No picture");
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(pic);
        } catch (IllegalArgumentException e) {
            return Base.no("The picture could not be read");
        }
        Map<String, Object> f = Base.store().insert("files", Base.store().row("data", data, "type", "image/jpeg"));
        String url = "https://api.example/me_users/files/file?id=" + f.get("id");
        u.put("profilepic", url);
        return Base.ok("profilepic", url, "msg", "Profile picture updated");
    }

    static Map<String, Object> logout(Req req) {
        Map<String, Object> u = Base.authUser(req);
        Base.store().table("tokens").remove(Base.store().find("tokens", "tokenkey", Base.plain(req, "tokenkey")));
        Map<String, Object> d = Base.store().find("devices", "deviceid", req.param("deviceid"));
        if (d != null) Base.store().table("devices").remove(d);
        Map<String, Object> out = HostRoutes.authorize(req);
        out.put("msg", "Logged out " + u.get("email"));
        return out;
    }

    /** Top performers by coins; the asking user's own line as "RequesterEarn". */
    static Map<String, Object> topPerformer(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : Base.store().table("users")) {
            String email = Base.str(u.get("email"));
            rows.add(Json.obj("rank", 0, "firstname", Base.str(u.get("firstname")), "email", email,
                    "profilepic", u.get("profilepic") == null ? "NA" : u.get("profilepic"), "coins", String.valueOf(Base.coins(email)),
                    "users_application_id", u.get("mewardid")));
        }
        rows.sort((a, b) -> Long.compare(Base.num(b.get("coins")), Base.num(a.get("coins"))));
        Map<String, Object> mine = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rank", i + 1);
            if (Base.str(rows.get(i).get("email")).equalsIgnoreCase(req.param("email"))) mine = rows.get(i);
        }
        // The side menu's "performance of the month" reads the top earner and the coin redemption
        // rates (store table "coinRates": currencyType, currencyPrice, pricePoints).
        Map<String, Object> top = rows.isEmpty() ? null : Json.obj("username", rows.get(0).get("firstname"), "coins", rows.get(0).get("coins"));
        Map<String, Object> settings = Json.obj("coinsPoints", Json.list(Json.obj("redemptionPoints", Base.copy(Base.store().table("coinRates")))));
        return Base.ok("msg", "Top performers", "userLeaderbordData", rows, "RequesterEarn", mine == null ? Json.obj() : mine,
                "topEarnUser", top, "coinsSettings", settings);
    }

    static void register() {
        StubServer.route("meuser#get_config", req -> {
            Map<String, Object> c = Base.store().table("config").isEmpty() ? null : Base.store().table("config").get(0);
            if (c == null) return Base.no("No configuration for " + req.param("packagename"));
            Map<String, Object> out = Base.ok();
            out.putAll(c);
            out.remove("id");
            return out;
        });
        StubServer.route("meuser#register", AccountRoutes::register);
        StubServer.route("meuser#login", AccountRoutes::login);
        StubServer.route("meuser#is_registered", req -> {
            String key = req.need("email_phone");
            Map<String, Object> u = Base.user(key);
            if (u == null) u = Base.store().find("users", "phoneno", key);
            return u == null ? Base.no("Not registered") : Json.obj("status", 2, "msg", "Registered");
        });
        StubServer.route("meuser#forgot_password", req -> {
            Map<String, Object> u = Base.user(req.need("emailid"));
            if (u == null) return Base.no("This e-mail id is not registered with us");
            Base.store().insert("mails", Base.store().row("to", u.get("email"), "subject", "Reset your password"));
            return Base.ok("msg", "A link to reset your password was sent to " + u.get("email"));
        });
        StubServer.route("meuser#get_profile", req -> profile(Base.authUser(req)));
        StubServer.route("meuser#profile_setup", AccountRoutes::profileSetup);
        StubServer.route("meuser#sms_register", req -> {
            String phone = req.need("phoneno");
            Map<String, Object> u = Base.store().find("users", "phoneno", phone);
            if (u == null) {
                u = Seed.user(phone + "@phone", null, "", "");
                u.put("phoneno", phone);
                u.put("countrycode", req.param("countrycode"));
                u.put("channel", "SMS");
                u.put("phoneno_status", 0);
            }
            Map<String, Object> out = sendOtp(phone, null);
            out.putAll(signIn(u, Base.str(out.get("msg")), 1));
            return out;
        });
        StubServer.route("meuser#sms_verify", req -> {
            String phone = req.need("phoneno");
            if (!checkOtp(phone, null, req.param("otp"))) return Base.no("Invalid OTP");
            Map<String, Object> u = Base.store().find("users", "phoneno", phone);
            if (u != null) u.put("phoneno_status", 1);
            return Base.ok("msg", "Number verified");
        });
        StubServer.Route phoneSend = req -> {
            String phone = req.need("phoneno");
            Map<String, Object> other = Base.store().find("users", "phoneno", phone);
            String email = req.param("emailid");
            if (other != null && Base.num(other.get("phoneno_status")) == 1 && (email == null || !email.equalsIgnoreCase(Base.str(other.get("email"))))) {
                return Json.obj("status", 0, "msg", "This number is already in use", "phoneno_status", 1);
            }
            Map<String, Object> out = sendOtp(phone, email);
            out.put("phoneno_status", 0);
            return out;
        };
        StubServer.Route phoneVerify = req -> {
            String phone = req.param("phoneno");
            String email = req.param("emailid");
            if (!checkOtp(phone, email, req.param("otp"))) return Base.no("Invalid OTP");
            Map<String, Object> u = email != null ? Base.user(email) : null;
            if (u != null && phone != null) {
                u.put("phoneno", phone);
                u.put("phoneno_status", 1);
            }
            return Base.ok("msg", "Verified");
        };
        StubServer.route("meuser#email_sms_register", phoneSend);
        StubServer.route("meuser#address_phone_register", phoneSend);
        StubServer.route("meuser#email_reverify_send", req -> sendOtp(req.param("phoneno"), req.need("emailid")));
        StubServer.route("meuser#email_sms_verify", phoneVerify);
        StubServer.route("meuser#address_phone_verify", phoneVerify);
        StubServer.route("meuser#email_reverify_verify", req -> {
            String email = req.need("emailid");
            if (!checkOtp(null, email, req.param("otp"))) return Base.no("Invalid OTP");
            Map<String, Object> u = Base.user(email);
            if (u != null) u.put("verified", true);
            return Base.ok("msg", "E-mail verified");
        });
        StubServer.route("meuser#profile_pic_update", AccountRoutes::picture);
        StubServer.route("meuser#profile_pic_delete", req -> {
            Base.authUser(req).remove("profilepic");
            return Base.ok("msg", "Profile picture removed");
        });
        StubServer.route("meuser#logout", AccountRoutes::logout);
        StubServer.route("meuser#set_device", req -> {
            Map<String, Object> u = Base.authUser(req);
            u.put("devicetoken", req.need("devicetoken"));
            u.put("platform", req.param("platform"));
            return Base.ok("msg", "Device registered");
        });
        StubServer.route("meuser#TopPerformer", AccountRoutes::topPerformer);

        // The app's own user calls (api/v3.0).
        Base.v3("addUserDetails", req -> {
            Map<String, Object> t = Base.store().find("tokens", "tokenkey", req.param("tokenkey"));
            if (t == null || !Base.str(t.get("mewardid")).equals(req.param("mewardid"))) return Base.no("Invalid mewardid or tokenkey");
            Map<String, Object> u = Base.user(req.need("email"));
            if (u == null) return Base.no("No such user");
            u.put("appName", req.param("appName"));
            return Base.ok("msg", "Profile detail updated successfully");
        });
        Base.v3("getMyCode", req -> {
            Map<String, Object> u = Base.user(req.need("email"));
            if (u == null) return Json.obj("myCode", "NA", "msg", "No such user");
            if (u.get("myCode") == null) u.put("myCode", "FIT" + u.get("id"));
            return Json.obj("myCode", u.get("myCode"), "moduleName", "refer");
        });
        Base.v3("Is_email_Exists", req -> Base.user(req.need("email")) == null ? Base.no("Not registered") : Base.ok("msg", "Registered"));
        Base.v3("syncUserCounter", req -> {
            String email = req.need("email");
            return Json.obj("CounterPedometer", SyncRoutes.count(email, 23), "CounterWristbandStep", SyncRoutes.count(email, 14),
                    "CounterBandSleep", SyncRoutes.count(email, 9));
        });
        Base.v3("AddUserApkVersion", req -> {
            Map<String, Object> u = Base.user(req.param("email"));
            if (u != null) u.put("apk_version", req.param("apk_version"));
            return Base.ok("msg", "Version saved");
        });
        StubServer.route("GetUserApkVersion", req -> {
            Map<String, Object> u = Base.user(req.param("email"));
            if (u != null && req.param("apk_version") != null) u.put("apk_version", req.param("apk_version"));
            Map<String, Object> app = Base.store().table("app").isEmpty() ? null : Base.store().table("app").get(0);
            return Base.ok("msg", "Version", "version", app == null ? "" : Base.str(app.get("version")));
        });
    }
}
