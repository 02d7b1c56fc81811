// Stands in for the app's backend: the Hprose-over-HTTP server that RpcInterceptor, RpcClient and
// AuthInterceptor call, which can't be had. It serves those calls on 127.0.0.1, keeps its state in
// memory (Store) and computes each answer from what was sent (Calls).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hprose.io.HproseTags;
import hprose.io.serialize.Writer;
import hprose.io.unserialize.Reader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server's entry points: {@link #start()} binds a free port on 127.0.0.1, sets the system
 * property {@value #PROPERTY} (read by AspectDefaults, which points every host of BmApplication at
 * it) and returns the URL; {@link #stop()} ends it.
 */
public final class StubServer {

    public static final String PROPERTY = "bm.server.url";

    private static HttpServer http;
    private static ExecutorService executor;
    private static String url;
    private static Calls calls;

    private StubServer() {
    }

    /** Starts the server once (later calls return the same URL) and sets {@value #PROPERTY}. */
    public static synchronized String start() {
        if (http == null) {
            try {
                calls = new Calls(new Store());
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                http.createContext("/", StubServer::exchange);
                executor = Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                });
                http.setExecutor(executor);
                http.start();
                url = "http://127.0.0.1:" + http.getAddress().getPort();
            } catch (IOException e) {
                http = null;
                throw new IllegalStateException("stub server could not start", e);
            }
        }
        System.setProperty(PROPERTY, url);
        return url;
    }

    /** The URL of the running server, or null. */
    public static synchronized String url() {
        return http == null ? null : url;
    }

    /** The state of the running server (for checks), or null. */
    public static synchronized Store store() {
        return calls == null ? null : calls.store;
    }

    /** A call of the doctors' app (e.g. /zmdoctor/prescription#writePrescription); the answer's JSON text. */
    public static String doctor(String path, String method, Object... args) throws Exception {
        return calls.invokeDoctor(path, method, args);
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            if (url.equals(System.getProperty(PROPERTY))) {
                System.clearProperty(PROPERTY);
            }
            http = null;
            calls = null;
            url = null;
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            byte[] plugin;
            if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && body.length > 0
                    && (body[0] == HproseTags.TagCall || body[0] == HproseTags.TagEnd)) {
                reply(ex, 200, "application/hprose", hprose(path, body, ex.getRequestHeaders().getFirst("RPC-TOKEN")));
            } else if ("PUT".equalsIgnoreCase(ex.getRequestMethod())) {
                // the OSS upload (AliYunUploadHelper): the file is kept and served back by GET
                synchronized (calls.store) {
                    calls.store.uploads.put(path, body);
                }
                reply(ex, 200, "text/plain", new byte[0]);
            } else if (path.startsWith("/trust/v1/plugin/") && (plugin = Plugins.answer(calls.store, path, body)) != null) {
                reply(ex, 200, "application/json", plugin);
            } else if ("/user/getToken.json".equals(path)) {
                reply(ex, 200, "application/json", imToken(new String(body, StandardCharsets.UTF_8)));
            } else {
                Calls.Plain plain = calls.plain(path, ex.getRequestURI().getRawQuery());
                if (plain == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    reply(ex, 200, plain.type, plain.body);
                }
            }
        } catch (Throwable t) {
            reply(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /**
     * The IM service's token call (a form with userId, name, portraitUri): the token is issued by
     * the IM stand-in, which accepts only the tokens it issued.
     */
    private static byte[] imToken(String form) throws IOException {
        String userId = null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "userId".equals(pair.substring(0, eq))) {
                userId = java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        com.google.gson.JsonObject r = new com.google.gson.JsonObject();
        if (userId == null || userId.isEmpty()) {
            r.addProperty("code", 1002);
            r.addProperty("errorMessage", "userId is required");
        } else {
            r.addProperty("code", 200);
            r.addProperty("userId", userId);
            r.addProperty("token", io.rong.imlib.RongServer.issueToken(userId));
        }
        return r.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * One Hprose request: "z" asks for the function list; otherwise one or more calls
     * ("C" name ["a" args] ["T"]) ending with "z". Each answer is "R" and the result, an error is
     * "E" and its text.
     */
    private static byte[] hprose(String path, byte[] body, String token) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Writer writer = new Writer(out, true);
        Reader reader = new Reader(body);
        InputStream in = reader.stream;
        int tag = in.read();
        if (tag == HproseTags.TagEnd) {
            out.write(HproseTags.TagFunctions);
            List<String> names = new ArrayList<>();
            names.add("*");
            writer.serialize(names);
            out.write(HproseTags.TagEnd);
            return out.toByteArray();
        }
        try {
            while (tag == HproseTags.TagCall) {
                String name = reader.readString();
                Object[] args = new Object[0];
                tag = in.read();
                if (tag == HproseTags.TagList) {
                    args = reader.readListWithoutTag().toArray();
                    tag = in.read();
                }
                if (tag == HproseTags.TagTrue) {
                    tag = in.read();
                }
                // records name their pictures under /files/: the answer gives them on this server
                String result = calls.invoke(path, name, args, token).replace("\"/files/", "\"" + url + "/files/");
                out.write(HproseTags.TagResult);
                writer.serialize(result);
            }
        } catch (Exception e) {
            out.reset();
            out.write(HproseTags.TagError);
            writer.writeString(String.valueOf(e.getMessage()));
        }
        out.write(HproseTags.TagEnd);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
