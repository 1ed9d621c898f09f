/* Stand-in server (see StubServer): host lookup and the master service (authorisation, coins history, dates). */
package com.standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HostRoutes {
    private HostRoutes() {
    }

    /** The base URLs the app keeps (megouserkey, megobasekey, unifiedkey, megoblogversionkey), from the "hosts" table. */
    static Map<String, Object> hosts() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map<String, Object> r : Base.store().table("hosts")) m.put(Base.str(r.get("key")), r.get("url"));
        return m;
    }

    /** The device's anonymous account (made on first authorisation), or the signed-in user it holds. */
    static Map<String, Object> authorize(Req req) {
        String device = req.param("deviceid");
        Map<String, Object> d = device == null ? null : Base.store().find("devices", "deviceid", device);
        if (d == null) {
            d = Base.store().insert("devices", Base.store().row("deviceid", device, "mewardid", "MW" + Base.store().nextId(),
                    "app_installed_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        }
        String mw = Base.str(d.get("mewardid"));
        Map<String, Object> out = Base.ok("mewardid", mw, "tokenkey", Base.issue(mw), "app_installed_date", d.get("app_installed_date"));
        Map<String, Object> app = Base.store().find("app", "packagename", req.param("packagename"));
        if (app == null && !Base.store().table("app").isEmpty()) app = Base.store().table("app").get(0);
        if (app != null) {
            if (app.get("themecolor") != null) out.put("themecolor", app.get("themecolor"));
            out.put("update_status", Base.num(app.get("update_status")));
            out.put("androidlink", app.get("androidlink"));
            out.put("message", app.get("message"));
        } else {
            out.put("update_status", 0);
        }
        out.putAll(hosts());
        return out;
    }

    /** The user behind a meward id (signed in or anonymous device account). */
    static String emailOf(Req req) {
        Map<String, Object> u = Base.store().find("users", "mewardid", Base.plain(req, "mewardid"));
        return u == null ? req.param("email") : Base.str(u.get("email"));
    }

    static List<Map<String, Object>> history(String email, boolean earned) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Base.store().all("coins", "email", email)) {
            long c = Base.num(r.get("coins"));
            if (earned ? c > 0 : c < 0) {
                // the history screens read "date" as epoch milliseconds (HistoryData.date is a long)
                out.add(Json.obj("title", r.get("title"), "date", Base.num(r.get("date")) * 1000, "coins", String.valueOf(Math.abs(c))));
            }
        }
        return out;
    }

    static void register() {
        StubServer.route("GetHostName", req -> {
            Map<String, Object> out = Base.ok("hosts", hosts());
            out.putAll(hosts());
            return out;
        });
        StubServer.route("syrofen#authorization", HostRoutes::authorize);
        StubServer.route("syrofen#update_authorization", req -> {
            Map<String, Object> u = Base.authUser(req);
            return Base.ok("mewardid", u.get("mewardid"), "tokenkey", Base.plain(req, "tokenkey"));
        });
        StubServer.route("syrofen#vendor_authorization", req -> {
            Map<String, Object> u = Base.authUser(req);
            return Base.ok("mewardid", u.get("mewardid"), "tokenkey", Base.plain(req, "tokenkey"), "vendor_uid", "V" + u.get("id"));
        });
        StubServer.route("syrofen#get_host", req -> Base.ok("hosts", hosts()));
        StubServer.route("syrofen#earn_history", req -> Base.ok("history", history(emailOf(req), true)));
        StubServer.route("syrofen#redeem_history", req -> Base.ok("history", history(emailOf(req), false)));
        StubServer.route("syrofen#total_coins", req -> Base.ok("totalCoins", Base.coins(emailOf(req)), "coins", Base.coins(emailOf(req))));
        StubServer.route("syrofen#server_date_time", req -> Base.ok("server_date_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "timestamp", Base.now()));
        StubServer.route("syrofen#version_update", req -> {
            Map<String, Object> app = Base.store().table("app").isEmpty() ? null : Base.store().table("app").get(0);
            return app == null ? Base.ok("update_status", 0) : Base.ok("update_status", Base.num(app.get("update_status")),
                    "version", app.get("version"), "androidlink", app.get("androidlink"), "message", app.get("message"));
        });
    }
}
