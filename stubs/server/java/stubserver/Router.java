package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's one HttpHandler: picks a route by method and path ("api/Course/{id}"; a literal segment
 * wins over a {param}), parses query, form and multipart bodies, checks the bearer token of protected
 * routes, runs the handler under the state's lock and writes its result as JSON (or raw bytes).
 */
final class Router implements HttpHandler {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A handler's failure answer: status plus JSON body. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;

        ApiError(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    static ApiError bad(String message) {
        return new ApiError(400, map("Message", message));
    }

    /** A non-JSON answer. */
    static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    static final class Part {
        String name, fileName, contentType;
        byte[] data;
    }

    static final class Req {
        String userId;
        final Map<String, String> query = new HashMap<String, String>();
        final Map<String, String> form = new HashMap<String, String>();
        final Map<String, String> path = new HashMap<String, String>();
        final Map<String, Part> files = new HashMap<String, Part>();

        /** A form field, else a query parameter; null when absent. */
        String p(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        String path(String name) {
            return path.get(name);
        }

        int intP(String name, String what) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (RuntimeException e) {
                throw bad(what + "有误");
            }
        }
    }

    private static final class Route {
        String method;
        String[] segs;
        boolean auth;
        Handler handler;
    }

    private final List<Route> routes = new ArrayList<Route>();
    private final State state;
    /** Tests' broken answers, each used once: a request whose URI contains the key gets this status and text. */
    final Map<String, Object[]> breaks = new LinkedHashMap<String, Object[]>();

    Router(State state) {
        this.state = state;
    }

    /** Adds a route that needs a valid Authorization header. */
    void auth(String method, String pattern, Handler h) {
        add(method, pattern, true, h);
    }

    /** Adds a route open to anyone. */
    void open(String method, String pattern, Handler h) {
        add(method, pattern, false, h);
    }

    private void add(String method, String pattern, boolean auth, Handler h) {
        Route r = new Route();
        r.method = method;
        r.segs = split(pattern);
        r.auth = auth;
        r.handler = h;
        routes.add(r);
    }

    private Object[] takeBreak(String uri) {
        synchronized (breaks) {
            for (String key : breaks.keySet()) {
                if (uri.contains(key)) return breaks.remove(key);
            }
            return null;
        }
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<String>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out.toArray(new String[0]);
    }

    /** '2' for a literal match, '1' for a parameter; the highest string wins. Null when it doesn't match. */
    private static String score(Route r, String[] segs) {
        if (r.segs.length != segs.length) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < segs.length; i++) {
            String p = r.segs[i];
            if (p.startsWith("{")) sb.append('1');
            else if (p.equalsIgnoreCase(segs[i])) sb.append('2');
            else return null;
        }
        return sb.toString();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            byte[] in = readAll(ex.getRequestBody());
            Object[] broken = takeBreak(ex.getRequestURI().toString());
            if (broken != null) {
                throw new ApiError((Integer) broken[0], new Raw("text/plain; charset=utf-8", ((String) broken[1]).getBytes(StandardCharsets.UTF_8)));
            }
            String[] segs = split(ex.getRequestURI().getRawPath());
            for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
            Route best = null;
            String bestScore = null;
            boolean pathMatched = false;
            for (Route r : routes) {
                String s = score(r, segs);
                if (s == null) continue;
                pathMatched = true;
                if (r.method.equals(ex.getRequestMethod()) && (bestScore == null || s.compareTo(bestScore) > 0)) {
                    best = r;
                    bestScore = s;
                }
            }
            if (best == null) {
                throw new ApiError(pathMatched ? 405 : 404, map("Message", "No resource for " + ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()));
            }
            Req req = new Req();
            for (int i = 0; i < segs.length; i++) {
                if (best.segs[i].startsWith("{")) req.path.put(best.segs[i].substring(1, best.segs[i].length() - 1), segs[i]);
            }
            parseForm(ex.getRequestURI().getRawQuery(), req.query);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) parseMultipart(type, in, req);
            else if (in.length > 0) parseForm(new String(in, StandardCharsets.UTF_8), req.form);
            synchronized (state) {
                req.userId = userOf(ex.getRequestHeaders().getFirst("Authorization"));
                if (best.auth && req.userId == null) {
                    throw new ApiError(401, map("Message", "Authorization has been denied for this request."));
                }
                body = best.handler.handle(req);
            }
        } catch (ApiError e) {
            status = e.status;
            body = e.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = map("Message", e.toString());
        }
        byte[] out;
        String type;
        if (body instanceof Raw) {
            out = ((Raw) body).data;
            type = ((Raw) body).type;
        } else {
            out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    /** The user id of "Authorization: <type> <token>" (type bearer, any case); null if there is no valid one. */
    private String userOf(String header) {
        if (header == null) return null;
        String[] parts = header.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("bearer")) return null;
        return state.tokens.get(parts[1]);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** Splits a multipart/form-data body: file parts go to req.files, plain fields to req.form. */
    private static void parseMultipart(String contentType, byte[] body, Req req) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) throw bad("multipart boundary missing");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0) break;
            Part part = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = attr(line, "name");
                    part.fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(13).trim();
                }
            }
            int dataStart = headEnd + 4;
            part.data = new byte[Math.max(0, next - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            if (part.name != null) {
                if (part.fileName != null) req.files.put(part.name, part);
                else req.form.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String header, String name) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A JSON object from key, value, key, value… */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
