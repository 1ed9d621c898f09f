/* Stand-in server (see StubServer): band and phone data sync (client to server, server to client), auto steps. */
package com.standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SyncRoutes {
    private SyncRoutes() {
    }

    /** Records of one module a user keeps on the server. */
    static long count(String email, int module) {
        long n = 0;
        for (Map<String, Object> r : Base.store().all("band_sync", "email", email)) {
            if (Base.num(r.get("moduleName")) == module && !Boolean.TRUE.equals(r.get("deleted"))) n++;
        }
        return n;
    }

    /** The records in a sync item's "value": a JSON object (or its text), or a list of them. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> records(Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("[")) value = Json.readList(s);
            else if (s.startsWith("{")) value = Json.read(s);
        }
        if (value instanceof Map) out.add((Map<String, Object>) value);
        if (value instanceof List) for (Object o : (List<Object>) value) out.addAll(records(o));
        return out;
    }

    /** Stores each uploaded record and answers [[localId, serverId], ...]; a delete marks the record deleted. */
    @SuppressWarnings("unchecked")
    static Object clientToServer(Req req) {
        Object sync = req.json.get("sync");
        if (!(sync instanceof List)) throw new Req.Fail(400, "sync is required");
        List<Object> answer = new ArrayList<>();
        for (Object o : (List<Object>) sync) {
            if (!(o instanceof Map)) continue;
            Map<String, Object> item = (Map<String, Object>) o;
            String email = item.get("email") != null && !Base.str(item.get("email")).isEmpty() ? Base.str(item.get("email")) : req.param("email");
            long module = Base.num(item.get("moduleName"));
            long localId = Base.num(item.get("localId"));
            long op = Base.num(item.get("operationType"));
            List<Map<String, Object>> recs = records(item.get("value"));
            Map<String, Object> stored = null;
            for (Map<String, Object> r : Base.store().all("band_sync", "email", email)) {
                if (Base.num(r.get("moduleName")) == module && Base.num(r.get("localId")) == localId && Base.str(r.get("bandId")).equals(Base.str(item.get("bandId")))) stored = r;
            }
            if (op == 2) {
                if (stored != null) {
                    stored.put("deleted", true);
                    stored.put("updated", System.currentTimeMillis());
                }
                answer.add(Json.list(localId, stored == null ? 0 : Base.num(stored.get("serverId"))));
                continue;
            }
            Map<String, Object> data = recs.isEmpty() ? new LinkedHashMap<String, Object>() : recs.get(0);
            if (stored == null) {
                stored = Base.store().insert("band_sync", Base.store().row("email", email, "moduleName", module, "localId", localId,
                        "bandId", Base.str(item.get("bandId")), "deviceType", item.get("deviceType")));
                stored.put("serverId", Long.parseLong(Base.store().nextId()));
            }
            stored.put("data", data);
            stored.put("deleted", false);
            stored.put("updated", System.currentTimeMillis());
            answer.add(Json.list(localId, stored.get("serverId")));
        }
        return answer;
    }

    /** The user's records of a module changed after "syncedTime": {"value": [record text...], "deleteId", "syncedTime", "moduleCounter"}. */
    static Object serverToClient(Req req) {
        if ("leaderboard".equals(req.param("type"))) return leaderboard(34);
        String email = req.need("email");
        long module = Base.num(req.need("moduleName"));
        long since = Base.num(req.param("syncedTime"));
        List<Object> value = new ArrayList<>();
        List<Object> deleted = new ArrayList<>();
        for (Map<String, Object> r : Base.store().all("band_sync", "email", email)) {
            if (Base.num(r.get("moduleName")) != module || Base.num(r.get("updated")) <= since) continue;
            if (Boolean.TRUE.equals(r.get("deleted"))) {
                deleted.add(r.get("serverId"));
            } else {
                Map<String, Object> rec = new LinkedHashMap<>();
                @SuppressWarnings("unchecked")
                Map<String, Object> data = (Map<String, Object>) r.get("data");
                for (Map.Entry<String, Object> e : data.entrySet()) rec.put(e.getKey(), Base.str(e.getValue()));
                rec.put("serverId", Base.str(r.get("serverId")));
                rec.put("bandId", Base.str(r.get("bandId")));
                value.add(Json.write(rec));
            }
        }
        return Json.obj("value", value, "deleteId", deleted, "syncedTime", System.currentTimeMillis(), "moduleCounter", count(email, (int) module));
    }

    /** Users ranked by how many records of a module (e.g. 34, runs) they synced. */
    static List<Object> leaderboard(int module) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : Base.store().table("users")) {
            long n = count(Base.str(u.get("email")), module);
            if (n > 0) out.add(Json.obj("userName", Base.name(u), "userImg", Base.str(u.get("profilepic")), "email", u.get("email"), "totalCount", n));
        }
        out.sort((a, b) -> Long.compare(Base.num(((Map<?, ?>) b).get("totalCount")), Base.num(((Map<?, ?>) a).get("totalCount"))));
        return out;
    }

    static void register() {
        Base.v3("syncClientToServer", SyncRoutes::clientToServer);
        Base.v3("syncServerToClient", SyncRoutes::serverToClient);
        Base.v3("insertAutoSteps", req -> {
            String email = req.need("email");
            Object data = req.json.get("data") != null ? req.json.get("data") : req.json;
            Base.store().insert("autoSteps", Base.store().row("email", email, "date", req.param("date"), "steps", req.param("steps"), "data", data));
            return Base.ok("msg", "Steps saved");
        });
        Base.v3("getAutoSteps", req -> {
            String email = req.param("email");
            String from = req.param("startDate") != null ? req.param("startDate") : req.param("start_date");
            String to = req.param("endDate") != null ? req.param("endDate") : req.param("end_date");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : Base.store().all("autoSteps", "email", email)) {
                String d = Base.str(r.get("date"));
                if ((from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)) out.add(Json.obj("date", d, "steps", Base.str(r.get("steps"))));
            }
            return Base.ok("data", out);
        });
    }
}
