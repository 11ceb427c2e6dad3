// Stand-in for the app's server, which can't be had: one parsed request for StubServer's handlers.
package com.jalmeza.android.teacherpublic.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Method, normalised path, headers, and the parameters from the query string and the body
 * (form-encoded, JSON object or multipart fields, later ones winning), plus multipart files.
 * Handlers also get the logged-in teacher (when the request carried a valid access token).
 */
public class StubRequest {

    /** One uploaded file part of a multipart body. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Lower-case, `//` collapsed, no leading or trailing `/`, no query. */
    public final String path;
    /** The path as sent, with its case kept (for file keys). */
    public final String rawPath;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<String>> multiParams = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    private Object jsonBody;
    /** The rest of the path after a route ending in `*`. */
    String pathRest = "";
    /** The teacher row of the access token sent, or null. */
    Map<String, Object> user;
    /** The access token sent (without "Bearer "), or null. */
    String token;

    StubRequest(String method, String rawPath, String query, Map<String, List<String>> headerLists,
                byte[] body) {
        this.method = method.toUpperCase(Locale.ROOT);
        String decodedPath = decode(rawPath.replace("+", "%2B"));
        this.rawPath = trimSlashes(decodedPath.replaceAll("/+", "/"));
        this.path = normalisePath(decodedPath);
        for (Map.Entry<String, List<String>> e : headerLists.entrySet()) {
            if (e.getKey() != null && !e.getValue().isEmpty()) {
                headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().get(0));
            }
        }
        parseForm(query);
        String type = header("content-type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (body != null && body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(body, boundary(header("content-type")));
            } else if (type.contains("json")) {
                parseJson(new String(body, StandardCharsets.UTF_8));
            } else {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type.isEmpty() && (text.trim().startsWith("{") || text.trim().startsWith("["))) {
                    parseJson(text);
                } else {
                    parseForm(text);
                }
            }
        }
    }

    public static String normalisePath(String path) {
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        return trimSlashes(p.replaceAll("/+", "/")).toLowerCase(Locale.ROOT);
    }

    private static String trimSlashes(String p) {
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    /** All parameters (last value of each). */
    public Map<String, String> params() {
        return params;
    }

    /** Every value sent under the name (e.g. repeated `photo[]` fields). */
    public List<String> all(String name) {
        List<String> values = multiParams.get(name);
        return values == null ? new ArrayList<String>() : values;
    }

    public String str(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    /** The parameter, or a failure (ret_code 100400) when it is absent or empty. */
    public String need(String name) {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "缺少参数 " + name);
        }
        return v;
    }

    public boolean has(String name) {
        String v = str(name);
        return v != null && !v.isEmpty();
    }

    public long num(String name, long fallback) {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public List<Part> files() {
        return files;
    }

    public Part file(String name) {
        for (Part p : files) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** The JSON body as parsed (map or list), or null. */
    public Object json() {
        return jsonBody;
    }

    public String pathRest() {
        return pathRest;
    }

    /** The logged-in teacher, or null for a request without a valid access token. */
    public Map<String, Object> user() {
        return user;
    }

    public Object userId() {
        return user == null ? null : user.get("teacher_id");
    }

    /** The logged-in teacher; a 401 when there is none. */
    public Map<String, Object> needUser() {
        if (user == null) {
            throw new StubServer.Unauthorized();
        }
        return user;
    }

    // ------------------------------------------------------------------ parsing

    private void put(String name, String value) {
        params.put(name, value);
        List<String> list = multiParams.get(name);
        if (list == null) {
            list = new ArrayList<>();
            multiParams.put(name, list);
        }
        list.add(value);
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            put(decode(name), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    @SuppressWarnings("unchecked")
    private void parseJson(String text) {
        jsonBody = StubStore.normalise(StubJson.parse(text));
        if (jsonBody instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) jsonBody).entrySet()) {
                Object v = e.getValue();
                if (v == null) {
                    continue;
                }
                put(e.getKey(), (v instanceof Map || v instanceof List) ? StubJson.write(v) : StubStore.text(v));
            }
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        throw new StubServer.Fail(StubServer.CODE_MISSING_PARAM, "multipart without boundary");
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, headerEnd, start);
        if (h < 0 || h > end) {
            return;
        }
        String headerText = new String(body, start, h - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : headerText.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        int dataStart = h + headerEnd.length;
        byte[] data = new byte[Math.max(0, end - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (filename != null) {
            files.add(new Part(name, filename, type, data));
        } else {
            put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
