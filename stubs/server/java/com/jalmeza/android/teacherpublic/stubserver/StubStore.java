// Stand-in for the app's server, which can't be had: the in-memory store behind StubServer.
package com.jalmeza.android.teacherpublic.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collections of rows, each row a map of field to value. Ids are numbered per collection from 1.
 * Callers hold the server lock (StubServer runs one handler at a time), so nothing here locks
 * again except the public entry points used from tests.
 */
public class StubStore {

    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, Long> nextIds = new HashMap<>();

    public synchronized List<Map<String, Object>> all(String collection) {
        List<Map<String, Object>> rows = collections.get(collection);
        if (rows == null) {
            rows = new ArrayList<>();
            collections.put(collection, rows);
        }
        return rows;
    }

    /**
     * Stores the row. When idKey is given and the row has no value for it, a new id is set.
     * Values are normalised first (see normalise).
     */
    public synchronized Map<String, Object> insert(String collection, String idKey, Map<String, ?> values) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = normalise(e.getValue());
            if (v != null) {
                row.put(e.getKey(), v);
            }
        }
        if (idKey != null) {
            Object id = row.get(idKey);
            if (id == null || "0".equals(String.valueOf(id))) {
                row.put(idKey, newId(collection));
            } else {
                bumpId(collection, id);
            }
        }
        all(collection).add(row);
        return row;
    }

    /** Merges the given values into the row (a null or empty value removes nothing). */
    public synchronized Map<String, Object> merge(Map<String, Object> row, Map<String, ?> values) {
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = normalise(e.getValue());
            if (v != null) {
                row.put(e.getKey(), v);
            }
        }
        return row;
    }

    public synchronized long newId(String collection) {
        Long next = nextIds.get(collection);
        long id = next == null ? 1 : next;
        nextIds.put(collection, id + 1);
        return id;
    }

    private void bumpId(String collection, Object id) {
        try {
            long value = Long.parseLong(String.valueOf(id));
            Long next = nextIds.get(collection);
            if (next == null || next <= value) {
                nextIds.put(collection, value + 1);
            }
        } catch (NumberFormatException ignored) {
            // non-numeric ids don't take part in numbering
        }
    }

    /** The rows whose fields equal the given key/value pairs (compared as text). */
    public synchronized List<Map<String, Object>> find(String collection, Object... keyValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : all(collection)) {
            if (matches(row, keyValues)) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized Map<String, Object> first(String collection, Object... keyValues) {
        for (Map<String, Object> row : all(collection)) {
            if (matches(row, keyValues)) {
                return row;
            }
        }
        return null;
    }

    public synchronized int delete(String collection, Object... keyValues) {
        int removed = 0;
        List<Map<String, Object>> rows = all(collection);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (matches(rows.get(i), keyValues)) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    public synchronized void clear() {
        collections.clear();
        nextIds.clear();
    }

    private static boolean matches(Map<String, Object> row, Object... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (!same(row.get(String.valueOf(keyValues[i])), keyValues[i + 1])) {
                return false;
            }
        }
        return true;
    }

    /** Compares two stored values as text, so that 5, 5L, 5.0 and "5" are the same. */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return text(a).equals(text(b));
    }

    public static String text(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(v);
    }

    /**
     * Empty text becomes null (an empty string breaks the app's int fields); text that holds a JSON
     * array or object becomes that structure; integral doubles (from JSON) become longs.
     */
    @SuppressWarnings("unchecked")
    public static Object normalise(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.isEmpty()) {
                return null;
            }
            if ((s.startsWith("[") && s.endsWith("]")) || (s.startsWith("{") && s.endsWith("}"))) {
                try {
                    return normalise(StubJson.parse(s));
                } catch (RuntimeException notJson) {
                    return v;
                }
            }
            return v;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.0e15) {
                return (long) d;
            }
            return v;
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                Object n = normalise(e.getValue());
                if (n != null) {
                    out.put(e.getKey(), n);
                }
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) {
                out.add(normalise(o));
            }
            return out;
        }
        return v;
    }
}
