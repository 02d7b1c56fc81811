// Stands in for the plug-in service of the bluetooth data-strategy plug-in (/trust/v1/plugin/*.json,
// JSON in and out): the app's plug-ins are the rows of the "plugins" table (plug_id, plug_name,
// version, identification, app_id).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class Plugins {

    private Plugins() {
    }

    /** The answer to a POST on path, or null when the path is not one of the service's. */
    static byte[] answer(Store store, String path, byte[] body) {
        JsonObject request = body.length == 0 ? new JsonObject()
                : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!"/trust/v1/plugin/search.json".equals(path)) {
            return null;
        }
        String appId = text(request, "app_id");
        String plugId = text(request, "plug_id");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject p : store.table("plugins")) {
                if ((appId == null || appId.equals(text(p, "app_id")))
                        && (plugId == null || plugId.isEmpty() || plugId.equals(text(p, "plug_id")))) {
                    list.add(p);
                }
            }
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("records_number", list.size());
        msg.add("list", list);
        JsonObject r = new JsonObject();
        r.addProperty("return_code", "SUCCESS");
        r.add("return_msg", msg);
        return r.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
