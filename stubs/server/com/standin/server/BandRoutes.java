/*
 * Stand-in server (see StubServer): the band data sync. syncClientToServer stores the records a
 * phone uploads (one per queued change, per module and account) and answers each local id with
 * the server id it got; syncServerToClient returns an account's stored records of a module with
 * their server ids, as the app's ServerToClientSync reads them.
 */
package com.standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class BandRoutes {
    private BandRoutes() {
    }

    static void register() {
        StubServer.route("syncClientToServer", new StubServer.Route() {
            @Override
            public Object handle(Req req) {
                Store store = StubServer.get().store;
                List<Object> answer = new ArrayList<>();
                Object sync = req.json.get("sync");
                if (!(sync instanceof List)) throw new Req.Fail(400, "sync is required");
                for (Object o : (List<?>) sync) {
                    if (!(o instanceof Map)) continue;
                    Map<?, ?> item = (Map<?, ?>) o;
                    long localId = num(item.get("localId"));
                    String serverId = store.nextId();
                    Map<String, Object> value = item.get("value") instanceof String ? Json.read((String) item.get("value")) : null;
                    if (value != null) value.put("serverId", Long.parseLong(serverId));
                    store.insert("band_sync", store.row(
                            "id", serverId,
                            "email", String.valueOf(item.get("email")),
                            "module", String.valueOf(num(item.get("moduleName"))),
                            "operation", String.valueOf(num(item.get("operationType"))),
                            "localId", localId,
                            "value", value == null ? item.get("value") : Json.write(value),
                            "time", System.currentTimeMillis()));
                    answer.add(Json.list(localId, Long.parseLong(serverId)));
                }
                return answer;
            }
        });
        StubServer.route("syncServerToClient", new StubServer.Route() {
            @Override
            public Object handle(Req req) {
                Store store = StubServer.get().store;
                String email = req.need("email");
                String module = req.need("moduleName");
                List<Object> values = new ArrayList<>();
                for (Map<String, Object> row : store.all("band_sync", "email", email)) {
                    if (module.equals(row.get("module")) && row.get("value") != null) values.add(row.get("value"));
                }
                return Json.obj("value", values, "deleteId", Json.list(),
                        "syncedTime", System.currentTimeMillis() / 1000, "moduleCounter", values.size());
            }
        });
    }

    private static long num(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
