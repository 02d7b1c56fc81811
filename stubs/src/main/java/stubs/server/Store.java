// Stands in for the app's backend: the in-memory state of the replacement server (the records a
// real server holds in its database). Seed records (hospitals, doctors, ...) come from one JSON
// file, stubs/server/seed.json; everything else is made from what the calls send.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    /** The seed file, relative to the project root (or given by the system property bm.server.seed). */
    static final String SEED = "stubs/server/seed.json";

    /** Record tables by name: seed tables and those filled by calls (users, orders, patients ...). */
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** SMS codes sent through /home2/sms#ali, by phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Files uploaded by PUT (the OSS stand-in), by path. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Access tokens handed out by getAccessToken, with the time each expires. */
    final Map<String, Long> tokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(10000);

    public Store() {
        JsonObject seed = readSeed();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = table(entry.getKey());
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
    }

    /** The rows of a table (created empty on first use). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of a table whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (value.equals(text(row, field))) {
                return row;
            }
        }
        return null;
    }

    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    public synchronized boolean delete(String table, JsonObject row) {
        return table(table).remove(row);
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            return e.getAsString();
        }
        return e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static JsonObject readSeed() {
        File file = seedFile();
        if (file == null) {
            throw new IllegalStateException(SEED + " not found from " + System.getProperty("user.dir")
                    + " (set bm.server.seed to its path)");
        }
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + file + " unreadable", e);
        }
    }

    /** bm.server.seed, else stubs/server/seed.json in the working directory or one of its parents. */
    private static File seedFile() {
        String given = System.getProperty("bm.server.seed");
        if (given != null) {
            return new File(given);
        }
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, SEED);
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        return null;
    }

    /** A copy of a seed row (answers are built on copies, so the stored rows stay as they are). */
    static JsonObject copy(JsonObject row) {
        return row == null ? null : new JsonParser().parse(row.toString()).getAsJsonObject();
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }
}
