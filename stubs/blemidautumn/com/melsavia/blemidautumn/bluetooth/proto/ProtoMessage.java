// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): ProtoMessage, the base of the
// plain message classes standing in for its protobuf messages.
package com.melsavia.blemidautumn.bluetooth.proto;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ProtoMessage {
    private final String name;
    private final Map<String, Object> fields;

    protected ProtoMessage(String name, Map<String, Object> fields) {
        this.name = name;
        this.fields = Collections.unmodifiableMap(fields);
    }

    /** The message as its text, e.g. "RtTime{seconds=1700000000}", in UTF-8. */
    public byte[] toByteArray() {
        return toString().getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String toString() {
        return name + fields;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<M extends ProtoMessage, B extends Builder<M, B>> {
        private final Map<String, Object> fields = new LinkedHashMap<>();

        private static Object value(Object v) {
            // As in protobuf, a null value is refused.
            if (v == null) throw new NullPointerException();
            return v instanceof Builder ? ((Builder<?, ?>) v).build() : v;
        }

        protected B set(String field, Object v) {
            fields.put(field, value(v));
            return (B) this;
        }

        protected B add(String field, Object v) {
            List<Object> list = (List<Object>) fields.get(field);
            if (list == null) fields.put(field, list = new ArrayList<>());
            list.add(value(v));
            return (B) this;
        }

        protected Map<String, Object> copy() {
            return new LinkedHashMap<>(fields);
        }

        public abstract M build();
    }
}
