// Stands in for the app's backend: the arguments of one Hprose call as the replacement server reads
// them. RpcInterceptor sends the @Query values by position (strings, or lists/maps for JSON text),
// and Retrofit leaves a null value out, so the values are matched to the parameter names of the
// call: a name ending in '#' takes a number, '{' a map, '[' a list; others are text. A text, map or
// list parameter may be missing; numbers never are.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Call {

    final String path;
    final String method;
    final Object[] raw;
    final String token;
    private final Map<String, Object> named = new HashMap<>();

    Call(String path, String method, Object[] raw, String token, String spec) {
        this.path = path;
        this.method = method;
        this.raw = raw;
        this.token = token;
        String[] params = spec.trim().isEmpty() ? new String[0] : spec.trim().split("\\s+");
        Object[] slots = new Object[params.length];
        if (!align(params, 0, 0, Math.max(0, params.length - raw.length), slots)) {
            // nothing fits: plain positional order
            for (int i = 0; i < params.length && i < raw.length; i++) {
                slots[i] = raw[i];
            }
        }
        for (int i = 0; i < params.length; i++) {
            named.put(name(params[i]), slots[i]);
        }
    }

    private boolean align(String[] params, int p, int a, int drops, Object[] slots) {
        if (p == params.length) {
            return true;
        }
        char kind = kind(params[p]);
        if (a < raw.length && fits(kind, raw[a])) {
            slots[p] = raw[a];
            if (align(params, p + 1, a + 1, drops, slots)) {
                return true;
            }
        }
        if (drops > 0 && kind != '#') {
            slots[p] = null;
            if (align(params, p + 1, a, drops - 1, slots)) {
                return true;
            }
        }
        if (a >= raw.length && kind != '#') {
            slots[p] = null;
            return align(params, p + 1, a, drops, slots);
        }
        return false;
    }

    private static boolean fits(char kind, Object value) {
        switch (kind) {
            case '#':
                return value instanceof Number || (value instanceof String && isNumber((String) value));
            case '{':
                return value instanceof Map || (value instanceof String && ((String) value).startsWith("{"));
            case '[':
                return value instanceof List || value instanceof Object[]
                        || (value instanceof String && ((String) value).startsWith("["));
            default:
                return !(value instanceof Map) && !(value instanceof List);
        }
    }

    private static boolean isNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static char kind(String param) {
        char last = param.charAt(param.length() - 1);
        return last == '#' || last == '{' || last == '[' ? last : 's';
    }

    private static String name(String param) {
        char k = kind(param);
        return k == 's' ? param : param.substring(0, param.length() - 1);
    }

    /** The text of a parameter; blank and "null" count as missing. */
    String s(String name) {
        Object v = named.get(name);
        if (v == null) {
            return null;
        }
        String text;
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            text = String.valueOf(((Double) v).longValue());
        } else {
            text = String.valueOf(v);
        }
        text = text.trim();
        return text.isEmpty() || "null".equalsIgnoreCase(text) ? null : text;
    }

    int i(String name, int fallback) {
        String text = s(name);
        if (text == null) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    double d(String name, double fallback) {
        String text = s(name);
        try {
            return text == null ? fallback : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String name) {
        Object v = named.get(name);
        if (v instanceof Map) {
            return (Map<String, Object>) v;
        }
        if (v instanceof String && ((String) v).startsWith("{")) {
            try {
                Map<String, Object> m = new Gson().fromJson((String) v, new TypeToken<Map<String, Object>>() {
                }.getType());
                return m == null ? Collections.emptyMap() : m;
            } catch (RuntimeException e) {
                return Collections.emptyMap();
            }
        }
        return Collections.emptyMap();
    }

    /** A text value out of a map parameter (numbers without a fraction lose their ".0"). */
    String mapText(String name, String key) {
        Object v = map(name).get(key);
        if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        String text = v == null ? null : String.valueOf(v).trim();
        return text == null || text.isEmpty() ? null : text;
    }

    @SuppressWarnings("unchecked")
    List<Object> list(String name) {
        Object v = named.get(name);
        if (v instanceof List) {
            return (List<Object>) v;
        }
        if (v instanceof Object[]) {
            List<Object> l = new ArrayList<>();
            Collections.addAll(l, (Object[]) v);
            return l;
        }
        if (v instanceof String && ((String) v).startsWith("[")) {
            try {
                List<Object> l = new Gson().fromJson((String) v, new TypeToken<List<Object>>() {
                }.getType());
                return l == null ? new ArrayList<>() : l;
            } catch (RuntimeException e) {
                return new ArrayList<>();
            }
        }
        return new ArrayList<>();
    }
}
