/* Stand-in server (see StubServer): one request, its parameters from the JSON body, a form body or the query. */
package com.standin.server;

import com.sun.net.httpserver.Headers;

import java.net.URI;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    /** Thrown by a route to answer with an error status and {"status":"0","msg":...}. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final String host;
    public final String method;
    public final String path;
    public final Headers headers;
    public final String body;
    public final Map<String, Object> json;
    /** Set by a route whose answer holds only for this request: it is sent with "Cache-Control: no-store". */
    public boolean noStore;
    private final Map<String, String> form = new LinkedHashMap<>();

    Req(String host, String method, URI uri, Headers headers, String body) {
        this.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        this.method = method;
        this.path = uri.getPath();
        this.headers = headers;
        this.body = body;
        Map<String, Object> j = body.trim().startsWith("{") ? Json.read(body) : null;
        this.json = j == null ? new LinkedHashMap<String, Object>() : j;
        parseForm(uri.getRawQuery());
        if (j == null && body.contains("=")) parseForm(body);
    }

    private void parseForm(String s) {
        if (s == null) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            try {
                form.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
    }

    /** A parameter as text (numbers without a trailing ".0"), or null. */
    public String param(String name) {
        Object o = json.get(name);
        if (o == null) return form.get(name);
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        return o instanceof String ? (String) o : Json.write(o);
    }

    /** A parameter that must be there and not blank. */
    public String need(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw new Fail(400, name + " is required");
        return v.trim();
    }

    public String header(String name) {
        return headers == null ? null : headers.getFirst(name);
    }
}
