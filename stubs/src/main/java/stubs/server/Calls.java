// Stands in for the app's backend: the table of the calls the replacement server answers
// ("path#method", matched without regard to case, as the client writes paths both ways), the
// access-token check that AuthInterceptor expects (3002 no token, 3003 unknown, 3004 expired), and
// the answer envelope ({"code":1,"message":..,"data":[..]}: a string of JSON, which RpcInterceptor
// hands to Retrofit's Gson converter and RpcClient's UniResult reader parses).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Calls {

    interface Handler {
        String handle(Call call) throws Exception;
    }

    /** A plain HTTP answer (not Hprose). */
    static final class Plain {
        final String type;
        final byte[] body;

        Plain(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    /** How long an access token lasts. */
    static final long TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> specs = new HashMap<>();

    Calls(Store store) {
        this.store = store;
        new Accounts(this, store).register();
        new Catalog(this, store).register();
        new Orders(this, store).register();
        new Lives(this, store).register();
    }

    /** Registers a call; spec names its parameters in order (see {@link Call}). */
    void on(String path, String method, String spec, Handler handler) {
        String key = key(path, method);
        handlers.put(key, handler);
        specs.put(key, spec);
    }

    private static String key(String path, String method) {
        String p = path.toLowerCase(Locale.ROOT);
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p + "#" + method.toLowerCase(Locale.ROOT);
    }

    String invoke(String path, String method, Object[] args, String token) throws Exception {
        String key = key(path, method);
        Handler handler = handlers.get(key);
        if (handler == null) {
            return fail(0, "接口不存在: " + path + "#" + method);
        }
        if (!key.startsWith("/user/user#")) {
            String refused = checkToken(token);
            if (refused != null) {
                return refused;
            }
        }
        return handler.handle(new Call(path, method, args, token, specs.get(key)));
    }

    /** A call of the doctors' app, which signs in on its own side (no user token here). */
    String invokeDoctor(String path, String method, Object[] args) throws Exception {
        String key = key(path, method);
        Handler handler = handlers.get(key);
        return handler == null ? fail(0, "接口不存在: " + path + "#" + method)
                : handler.handle(new Call(path, method, args, null, specs.get(key)));
    }

    private String checkToken(String token) {
        if (token == null || token.isEmpty()) {
            return fail(3002, "AccessToken为空");
        }
        Long expires;
        synchronized (store) {
            expires = store.tokens.get(token);
        }
        if (expires == null) {
            return fail(3003, "AccessToken无效");
        }
        if (expires < System.currentTimeMillis()) {
            return fail(3004, "AccessToken已过期");
        }
        return null;
    }

    /** GET requests: the generated images that seed records name under /files/, and app packages. */
    Plain plain(String path, String query) {
        if (path.startsWith("/files/") && path.endsWith(".png")) {
            return new Plain("image/png", Images.png(path));
        }
        synchronized (store) {
            if (store.uploads.containsKey(path)) {
                return new Plain("application/octet-stream", store.uploads.get(path));
            }
        }
        if (path.startsWith("/files/app/") && path.endsWith(".apk")) {
            // the install package a version record names (its content only needs to arrive whole)
            return new Plain("application/vnd.android.package-archive", path.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        if ("/data/illness.json".equals(path) || "/data/hospital.json".equals(path)) {
            // the data files the app downloads at start (disease and hospital pick lists)
            return new Plain("application/json", Catalog.dataFile(store, path).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return null;
    }

    // region answers

    static String ok(JsonArray data) {
        return ok(data, "成功", null);
    }

    static String ok(JsonArray data, String message, JsonElement extra) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("message", message);
        r.add("data", data);
        if (extra != null) {
            r.add("extra", extra);
        }
        return GSON.toJson(r);
    }

    static String okOne(JsonElement item, String message) {
        JsonArray data = new JsonArray();
        if (item != null) {
            data.add(item);
        }
        return ok(data, message, null);
    }

    static String done(String message) {
        return ok(new JsonArray(), message, null);
    }

    /** The single-object envelope (UniResultSingleData). */
    static String single(JsonElement item, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("message", message);
        r.add("data", item);
        return GSON.toJson(r);
    }

    static String fail(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        r.add("data", new JsonArray());
        return GSON.toJson(r);
    }

    /** One page (page counts from 1) of the rows. */
    static JsonArray page(List<JsonObject> rows, Call call) {
        int page = Math.max(1, call.i("page", 1));
        int size = call.i("pageSize", 0);
        if (size <= 0) {
            size = rows.size() == 0 ? 1 : rows.size();
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }


    // endregion
}
