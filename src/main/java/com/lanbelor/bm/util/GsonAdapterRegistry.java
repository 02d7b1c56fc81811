package com.lanbelor.bm.util;

import com.bm.lib.common.android.data.net.GsonHolder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.lanbelor.bm.data.entity.enums.ServiceCategory;
import com.lanbelor.bm.data.entity.enums.Week;

/**
 * Registers the app's Gson adapters with GsonHolder; must run before GsonHolder.getGson() is first
 * called (BmApplication.onCreate). The enums that entities carry are read by constant name, as
 * Gson writes them, or by the code the server uses (a ServiceCategory id or index, a Week day
 * number).
 */
public final class GsonAdapterRegistry {

    private GsonAdapterRegistry() {
    }

    public static void registerAll() {
        GsonHolder.registerAdapter(ServiceCategory.class, (JsonDeserializer<ServiceCategory>) (json, type, context) -> {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            JsonPrimitive value = json.getAsJsonPrimitive();
            if (value.isNumber()) {
                int index = value.getAsInt();
                for (ServiceCategory category : ServiceCategory.values()) {
                    if (category.index == index) {
                        return category;
                    }
                }
                return null;
            }
            String text = value.getAsString();
            for (ServiceCategory category : ServiceCategory.values()) {
                if (category.name().equals(text)) {
                    return category;
                }
            }
            return ServiceCategory.fromId(text);
        });
        GsonHolder.registerAdapter(Week.class, (JsonDeserializer<Week>) (json, type, context) -> {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            JsonPrimitive value = json.getAsJsonPrimitive();
            if (value.isNumber()) {
                return Week.from(value.getAsInt());
            }
            try {
                return Week.valueOf(value.getAsString());
            } catch (IllegalArgumentException e) {
                throw new JsonParseException("unknown week " + value.getAsString(), e);
            }
        });
    }
}
