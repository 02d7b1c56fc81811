/*
 * Adds four Gson deserializers to GsonHolder. Each adapter returns null for a missing or JSON-null
 * value. The SearchData and DoctorType adapters pick a concrete entity class from a field and let
 * the context read the body as that class. The ServiceCategory and Week adapters accept either a
 * number or text, and they differ in how they treat a value they cannot match.
 */
package com.lanbelor.bm.util;

import com.bm.lib.common.android.data.net.GsonHolder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbelor.bm.data.entity.Department;
import com.lanbelor.bm.data.entity.Disease;
import com.lanbelor.bm.data.entity.Doctor;
import com.lanbelor.bm.data.entity.Hospital;
import com.lanbelor.bm.data.entity.Medicine;
import com.lanbelor.bm.data.entity.SearchData;
import com.lanbelor.bm.data.entity.DoctorType;
import com.lanbelor.bm.data.entity.TreatCenter;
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
        // A search answer (SearchData) holds its models as the entity its modelType names, which
        // ObjectMapper then picks its mapper by.
        GsonHolder.registerAdapter(SearchData.class, (JsonDeserializer<SearchData>) (json, type, context) -> {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            // getAsJsonObject throws if the value is not a JSON object, such as an array, so the
            // whole parse fails.
            JsonObject object = json.getAsJsonObject();
            // A missing modelType counts as 0. A modelType that matches no TYPE constant reads
            // each model as Object, which Gson turns into generic maps, lists and primitives.
            int modelType = object.has("modelType") ? object.get("modelType").getAsInt() : 0;
            Class<?> entity = modelType == SearchData.TYPE_HOSPITAL ? Hospital.class
                    : modelType == SearchData.TYPE_TREAT_CENTER ? TreatCenter.class
                    : modelType == SearchData.TYPE_DOCTOR ? Doctor.class
                    : modelType == SearchData.TYPE_DISEASE ? Disease.class
                    : modelType == SearchData.TYPE_MEDICINE ? Medicine.class
                    : modelType == SearchData.TYPE_DEPARTMENT ? Department.class : Object.class;
            java.util.List<Object> models = new java.util.ArrayList<>();
            JsonElement data = object.get("modelData");
            // A missing or non-array modelData gives an empty model list, never a null one.
            if (data != null && data.isJsonArray()) {
                for (JsonElement item : (JsonArray) data) {
                    models.add(context.deserialize(item, entity));
                }
            }
            // isRecommend defaults to 0 when it is absent.
            return new SearchData(modelType, object.has("isRecommend") ? object.get("isRecommend").getAsInt() : 0, models);
        });
        // A mixed recommend list (UniResult<DoctorType>) holds doctors (is_doctor 1) and treat centres (0).
        GsonHolder.registerAdapter(DoctorType.class, (JsonDeserializer<DoctorType>) (json, type, context) ->
                json == null || json.isJsonNull() ? null : context.deserialize(json,
                        json.getAsJsonObject().has("is_doctor") && json.getAsJsonObject().get("is_doctor").getAsInt() == 1
                                ? Doctor.class : TreatCenter.class));
        GsonHolder.registerAdapter(ServiceCategory.class, (JsonDeserializer<ServiceCategory>) (json, type, context) -> {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            JsonPrimitive value = json.getAsJsonPrimitive();
            // A number is matched against each constant's index. A number that matches none, such
            // as an index no constant has, yields null rather than an error.
            if (value.isNumber()) {
                int index = value.getAsInt();
                for (ServiceCategory category : ServiceCategory.values()) {
                    if (category.index == index) {
                        return category;
                    }
                }
                return null;
            }
            // Text is first compared with the constant names, the form Gson writes. Only when no
            // name matches is it passed to fromId as a server id.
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
                // A number is passed to Week.from as a day number, and the result for a number out
                // of range is whatever Week.from returns.
                return Week.from(value.getAsInt());
            }
            // Text must be an exact constant name. Any other text fails the whole parse with
            // JsonParseException, whereas ServiceCategory falls back to fromId.
            try {
                return Week.valueOf(value.getAsString());
            } catch (IllegalArgumentException e) {
                throw new JsonParseException("unknown week " + value.getAsString(), e);
            }
        });
    }
}
