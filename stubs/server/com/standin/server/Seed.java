/*
 * Stand-in server (see StubServer): the public API through which tests and the start put data into
 * the store (accounts, coins, posts, challenges, blogs, quiz questions, home-page config, products).
 * Every answer of the server is built from these rows and from what the app sends.
 */
package com.standin.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Seed {
    private Seed() {
    }

    private static Store store() {
        return StubServer.get().store;
    }

    /** What a fresh store holds: the base URLs the authorisation hands out and the account set-up. */
    static void defaults() {
        for (String[] h : new String[][]{{"megouserkey", "https://api.example/"}, {"megobasekey", "https://api.example/"},
                {"unifiedkey", "https://secure.service.example/"}, {"megoblogversionkey", "https://api.example/"}}) {
            host(h[0], h[1]);
        }
        Map<String, Object> fields = Json.obj("firstname", 1, "lastname", 1, "age", 0, "gender", 1, "profilepic", 0, "phone", 0,
                "email", 1, "general", 0, "birthday", 0, "anniversary", 0, "relationship", 0,
                "mandatory", Json.list("firstname", "email"),
                "addressfields", Json.obj("isenabled", 0), "custom_fields", Json.obj("isEnabled", 0, "deeplink", ""));
        Map<String, Object> channel = Json.obj("email", 1, "facebook", 1, "google", 1);
        Map<String, Object> regconfig = Json.obj("theme", "theme1", "configDetails", Json.obj(
                "basic", Json.obj("channel", channel, "fields", fields, "general", Json.obj("showpassword", 1, "rememberpassword", 0),
                        "advance", Json.obj("terms_condition", Json.obj("isenabled", 0, "terms_val", ""), "privacy", Json.obj("isenabled", 0, "privacy_val", ""), "news", Json.obj("isenabled", 0)),
                        "general_prompt", Json.obj("name", "Echo Trackers")),
                "login", Json.obj("login_req", Json.obj("everytime", 0, "relaxation", 0, "relaxationtime", 0)),
                "prompts", Json.obj("reg_prompt", Json.obj("moreLimit", Json.obj("daybaseLimit", Json.obj("isenabled", 0, "limit", 0))))));
        accountConfig(Json.obj("regconfig", regconfig, "channel", Json.obj("channel", channel, "fields", fields), "theme", "theme1",
                "reg_type", "optional", "reg_mode", "email", "themecolor", "#1E88E5", "verify_no", 0, "showpassword", 1,
                "reverification", 0, "pass_min", 6, "pass_max", 20, "shipping", 0, "billing", 0));
    }

    /** Loads rows from a JSON object {"table": [row, ...], ...} (e.g. a seed file given to StubServer.main). */
    @SuppressWarnings("unchecked")
    public static void load(String json) {
        Map<String, Object> all = Json.read(json);
        if (all == null) throw new IllegalArgumentException("seed data must be a JSON object of tables");
        for (Map.Entry<String, Object> t : all.entrySet()) {
            if (!(t.getValue() instanceof List)) continue;
            for (Object row : (List<Object>) t.getValue()) {
                if (row instanceof Map) store().insert(t.getKey(), new LinkedHashMap<>((Map<String, Object>) row));
            }
        }
    }

    /** Adds any row to a table (see the route classes for the fields each table holds). */
    public static Map<String, Object> insert(String table, Object... kv) {
        return store().insert(table, store().row(kv));
    }

    public static List<Map<String, Object>> rows(String table) {
        return store().table(table);
    }

    /** Sets a base URL the authorisation and host lookup hand out ("megouserkey", "megobasekey", "unifiedkey", ...). */
    public static void host(String key, String url) {
        Map<String, Object> r = store().find("hosts", "key", key);
        if (r == null) insert("hosts", "key", key, "url", url);
        else r.put("url", url);
    }

    /** Replaces the account set-up that "get_config" answers (theme, channels, fields, reg_mode, ...). */
    public static void accountConfig(Map<String, Object> config) {
        store().table("config").clear();
        store().insert("config", config);
    }

    /** The app release the server knows: update_status 1 makes the app ask for an update. */
    public static Map<String, Object> app(String version, int updateStatus, String androidlink, String message) {
        store().table("app").clear();
        return insert("app", "version", version, "update_status", updateStatus, "androidlink", androidlink, "message", message);
    }

    /** A registered account (password in clear text, as the server keeps it after decrypting). */
    public static Map<String, Object> user(String email, String password, String firstname, String lastname) {
        return insert("users", "email", email, "password", password, "firstname", firstname == null ? "" : firstname,
                "lastname", lastname == null ? "" : lastname, "mewardid", "MW" + store().nextId(), "channel", "Email",
                "registrationmode", "Email", "phoneno_status", 0, "verified", true, "created", Base.now());
    }

    /** Earns (positive) or spends (negative) coins for a user. */
    public static void coins(String email, long coins, String title) {
        Base.addCoins(email, coins, title);
    }

    public static long balance(String email) {
        return Base.coins(email);
    }

    /** The last SMS code "sent" to a phone number or e-mail, or null. */
    public static String lastOtp(String phoneOrEmail) {
        List<Map<String, Object>> sent = store().table("otp");
        for (int i = sent.size() - 1; i >= 0; i--) {
            Map<String, Object> r = sent.get(i);
            if (phoneOrEmail.equals(r.get("phoneno")) || phoneOrEmail.equalsIgnoreCase(Base.str(r.get("emailid")))) return Base.str(r.get("otp"));
        }
        return null;
    }

    /** A feed post by a user (type "feed"); returns the stored row (its "feedId"). */
    public static Map<String, Object> post(String email, String heading, String description) {
        return CommunityRoutes.addPost(email, heading, description, "", "feed", 0);
    }

    /** A challenge: type "steps", "distance", ...; credits = coins to join, creditsPot = the prize. */
    public static Map<String, Object> challenge(String name, String type, int credits, int creditsPot, long target, int days) {
        long start = Base.now();
        return insert("challenges", "challengeId", store().nextId(), "challengeName", name, "challengeStatus", "open",
                "challengeType", type, "duration", days + " days", "imageUrl", "", "credits", credits, "creditsPot", creditsPot,
                "challengeTarget", target, "startDate", start, "endDate", start + days * 86400L, "winPercent", 100.0f,
                "challengeRule", "<p>Reach " + target + " " + type + " in " + days + " days.</p>", "owner", "",
                "eventid", "EVJOIN" + type.toUpperCase(), "propertyid", "PRCH");
    }

    /** A quiz category and, through question(), its questions. */
    public static Map<String, Object> quizCategory(String name, int credits, int quesCredit) {
        return insert("quizCategories", "categoryId", store().nextId(), "categoryName", name, "credits", String.valueOf(credits),
                "quesCredit", String.valueOf(quesCredit), "isNew", 1, "type", "current");
    }

    public static Map<String, Object> question(Object categoryId, String question, String o1, String o2, String o3, String o4, int answer) {
        return insert("quizQuestions", "questId", store().nextId(), "categoryId", Base.str(categoryId), "question", question,
                "option1", o1, "option2", o2, "option3", o3, "option4", o4, "answer", answer);
    }

    /** A blog post in a category (created as needed). */
    public static Map<String, Object> blog(String category, String title, String author, String description) {
        Map<String, Object> c = store().find("blogCategories", "category_title", category);
        if (c == null) c = insert("blogCategories", "category_id", store().nextId(), "category_title", category);
        return insert("blogs", "blogId", store().nextId(), "categoryId", c.get("category_id"), "blogTitle", title,
                "blogAuthor", author, "author_id", author, "blogDescription", description, "blogImage", "",
                "blogDate", Base.now(), "total_likes", 0, "tag_id", "", "views", 0);
    }

    /** A page of the shop as the home-page service answers it for its box id (page_boxid; the JSON of the config, stored whole). */
    public static void homeConfig(String boxId, String json) {
        insert("homeConfig", "boxid", boxId, "json", json);
    }

    /** The page answered for every box that has no page of its own. */
    public static void homeConfig(String json) {
        homeConfig("*", json);
    }

    /** A stored page of the home-page service: action (GetRootDetail, recent, ...), key (boxid, pagetype, page_boxid or "*"), its JSON. */
    public static void page(String action, String key, String json) {
        insert("pages", "action", action, "key", key, "json", json);
    }

    /** A product of the shop / cart. */
    public static Map<String, Object> product(String name, double price, int stock) {
        return insert("products", "product_id", store().nextId(), "name", name, "price", price, "stock", stock);
    }
}
