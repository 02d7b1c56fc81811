// Stands in for the plug-in service of the bluetooth data-strategy plug-in (/trust/v1/plugin/*.json,
// JSON in and out): the app's plug-ins are the rows of the "plugins" table (plug_id, plug_name,
// version, identification, app_id, optional para object and short_link code). Each version's package
// is made from its row when first asked for and kept with its MD5 (upper-case hex) in the file store,
// served by GET under /trust/v1/plugin/files/; a patch (bsdiff, the "fbf" algorithm the SDK asks for)
// is made from the kept package the device names by its identification (MD5).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Plugins {

    /** Where the kept packages and patches are served (by GET, from the file store). */
    static final String FILES = "/trust/v1/plugin/files/";

    private Plugins() {
    }

    /** The answer to a POST on path, or null when the path is not one of the service's. */
    static byte[] answer(Store store, String path, byte[] body) {
        JsonObject request = body.length == 0 ? new JsonObject()
                : new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        synchronized (store) {
            if ("/trust/v1/plugin/checkversion.json".equals(path)) {
                return checkVersion(store, request);
            }
            if ("/trust/v1/plugin/extpara.json".equals(path)) {
                JsonObject row = newest(store, text(request, "plug_id"), null);
                JsonObject msg = new JsonObject();
                msg.add("para", row != null && row.has("para") ? row.get("para") : new JsonObject());
                return row == null ? error("plug_not_found", "no plug-in " + text(request, "plug_id")) : success(msg);
            }
            if ("/trust/v1/plugin/download.json".equals(path)) {
                JsonObject row = null;
                for (JsonObject p : store.table("plugins")) {
                    if (text(p, "plug_id") != null && text(p, "plug_id").equals(text(request, "plug_id"))
                            && text(p, "version") != null && text(p, "version").equals(text(request, "version"))) {
                        row = p;
                    }
                }
                return row == null ? error("plug_not_found", "no plug-in " + text(request, "plug_id") + " " + text(request, "version"))
                        : success(download(store, row, request));
            }
            if (path.startsWith("/trust/v1/plugin/sl/")) {
                JsonObject link = store.find("plugins", "short_link", path.substring("/trust/v1/plugin/sl/".length()));
                JsonObject row = link == null ? null : newest(store, text(link, "plug_id"), null);
                if (row == null) {
                    return error("short_link_not_found", "no plug-in behind " + path);
                }
                JsonObject msg = download(store, row, request);
                msg.addProperty("identification", text(row, "plug_id"));
                return success(msg);
            }
            if ("/trust/v1/plugin/downloadinfo.json".equals(path)) {
                store.insert("plugin_reports", request);
                return success(null);
            }
        }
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

    /**
     * The newest version of each of the app's plug-ins (plug_id when given) that is newer than the
     * newest one this device asked to download.
     */
    private static byte[] checkVersion(Store store, JsonObject request) {
        String appId = text(request, "app_id");
        String plugId = text(request, "plug_id");
        JsonArray list = new JsonArray();
        for (JsonObject p : store.table("plugins")) {
            JsonObject latest = newest(store, text(p, "plug_id"), appId);
            if (latest == p && (plugId == null || plugId.isEmpty() || plugId.equals(text(p, "plug_id")))) {
                String had = null;
                for (JsonObject d : store.table("plugin_downloads")) {
                    if (text(p, "plug_id").equals(text(d, "plug_id")) && text(d, "device_id") != null
                            && text(d, "device_id").equals(text(request, "device_id"))
                            && (had == null || compare(text(d, "version"), had) > 0)) {
                        had = text(d, "version");
                    }
                }
                if (had == null || compare(text(p, "version"), had) > 0) {
                    list.add(p);
                }
            }
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("records_number", list.size());
        msg.add("list", list);
        return success(msg);
    }

    /** The row of the newest version of a plug-in (of the app when appId is given), or null. */
    private static JsonObject newest(Store store, String plugId, String appId) {
        JsonObject best = null;
        for (JsonObject p : store.table("plugins")) {
            if (plugId != null && plugId.equals(text(p, "plug_id")) && (appId == null || appId.equals(text(p, "app_id")))
                    && (best == null || compare(text(p, "version"), text(best, "version")) > 0)) {
                best = p;
            }
        }
        return best;
    }

    /**
     * Where the device downloads this version's package, with a patch when the package it has
     * (request's identification) is a kept older package of the same plug-in.
     */
    private static JsonObject download(Store store, JsonObject row, JsonObject request) {
        byte[] pack = pack(row);
        String md5 = keep(store, row, pack);
        JsonObject msg = new JsonObject();
        msg.addProperty("plug_id", text(row, "plug_id"));
        msg.addProperty("version", text(row, "version"));
        msg.addProperty("uri", StubServer.url() + FILES + md5);
        msg.addProperty("md5", md5);
        String base = text(request, "identification");
        JsonObject old = store.find("plugin_files", "md5", base == null ? null : base.toUpperCase());
        if (old != null && "fbf".equals(text(request, "algorithm_diff")) && !md5.equals(text(old, "md5"))
                && text(row, "plug_id").equals(text(old, "plug_id"))) {
            try {
                ByteArrayOutputStream patch = new ByteArrayOutputStream();
                Diff.diff(store.uploads.get(FILES + text(old, "md5")), pack, patch);
                String patchMd5 = keep(store, null, patch.toByteArray());
                JsonObject diff = new JsonObject();
                diff.addProperty("uri", StubServer.url() + FILES + patchMd5);
                diff.addProperty("md5", patchMd5);
                diff.addProperty("algorithm", "fbf");
                diff.addProperty("base_identification", text(old, "md5"));
                msg.add("diff", diff);
            } catch (Exception e) {
                // no patch: the device downloads the complete package
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("device_id", text(request, "device_id"));
        record.addProperty("plug_id", text(row, "plug_id"));
        record.addProperty("version", text(row, "version"));
        store.insert("plugin_downloads", record);
        return msg;
    }

    /** A plug-in version's package: a zip holding its row; the same row always gives the same bytes. */
    private static byte[] pack(JsonObject row) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            ZipEntry entry = new ZipEntry("assets/plugin.json");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(row.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return bytes.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Keeps a file (once: a kept file stays as it is) in the file store under its MD5, which it
     * returns; a package (row given) is also listed in "plugin_files".
     */
    private static String keep(Store store, JsonObject row, byte[] file) {
        String md5;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
                hex.append(String.format("%02X", b));
            }
            md5 = hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (store.uploads.putIfAbsent(FILES + md5, file) == null && row != null) {
            JsonObject kept = new JsonObject();
            kept.addProperty("md5", md5);
            kept.addProperty("plug_id", text(row, "plug_id"));
            kept.addProperty("version", text(row, "version"));
            store.insert("plugin_files", kept);
        }
        return md5;
    }

    /** Compares dotted versions part by part as numbers (1.7.10 after 1.7.9). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] success(JsonObject msg) {
        JsonObject r = new JsonObject();
        r.addProperty("return_code", "SUCCESS");
        if (msg != null) {
            r.add("return_msg", msg);
        }
        return r.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] error(String code, String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("err_code", code);
        detail.addProperty("err_msg", message);
        JsonObject r = new JsonObject();
        r.addProperty("return_code", "FAIL");
        r.add("err_detail", detail);
        return r.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }
}
