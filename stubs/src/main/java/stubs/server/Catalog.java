// Stands in for the app's backend: the catalogue. Advertisement, version, location, hospitals,
// departments, diseases, medicines, doctors, treat centres (doctor studios), their services and
// appraisals, the attention list and the search, answered from the seed records and the calls'
// filters.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static stubs.server.Calls.done;
import static stubs.server.Calls.fail;
import static stubs.server.Calls.ok;
import static stubs.server.Calls.okOne;
import static stubs.server.Calls.page;
import static stubs.server.Calls.single;
import static stubs.server.Store.text;

final class Catalog {

    /** Service categories: id, name (as ServiceCategory in the app), key in the open-service map. */
    static final String[][] CATEGORIES = {
            {"S-00-01-02", "图文咨询", "imgText", "imageText"},
            {"S-00-01-01", "电话咨询", "tel", "tel"},
            {"S-00-01-03", "门诊预约", "outpatient", "outpatient"},
            {"S-00-01-04", "手术预约", "operation", "operation"},
            {"S-00-01-05", "快速处方", null, null},
    };

    private final Calls calls;
    private final Store store;

    Catalog(Calls calls, Store store) {
        this.calls = calls;
        this.store = store;
    }

    void register() {
        calls.on("/Home2/Advertisement", "getAdvertisement", "type#", c -> ok(Store.array(rows("advertisements", "type", c.s("type")))));
        calls.on("/Home2/Advertisement", "indexAD", "type#", c -> ok(Store.array(rows("advertisements", "type", c.s("type")))));
        calls.on("/home2/version", "getLastVersion", "type#", c -> {
            JsonObject last = null;
            for (JsonObject v : rows("versions", "type", c.s("type"))) {
                if (last == null || v.get("release").getAsInt() > last.get("release").getAsInt()) {
                    last = v;
                }
            }
            return last == null ? fail(0, "暂无版本信息") : okOne(last, "成功");
        });
        calls.on("/Home/provinces", "matchesLocation", "province city", c -> {
            for (JsonObject l : store.table("locations")) {
                if (same(text(l, "city_name"), c.s("city")) || (c.s("city") == null && same(text(l, "province_name"), c.s("province")))) {
                    return okOne(l, "成功");
                }
            }
            return fail(0, "未找到该地区");
        });
        calls.on("/common/Area", "getProvinces", "", c -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject l : store.table("locations")) {
                if (seen.add(text(l, "province_name"))) {
                    out.add(area(text(l, "province_name"), "0", "1"));
                }
            }
            return ok(out);
        });
        calls.on("/common/Area", "getCitys", "id", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : store.table("locations")) {
                if (same(text(l, "province_name"), c.s("id"))) {
                    out.add(area(text(l, "city_name"), text(l, "province_name"), "2"));
                }
            }
            return ok(out);
        });
        // hospitals and departments
        calls.on("/Home2/Hospital", "getAreaRecommend", "area type# page# pageSize# params{ status#", this::areaHospitals);
        calls.on("/Home2/Hospital", "getByHospitalId", "id", c -> {
            JsonObject h = store.find("hospitals", "id", c.s("id"));
            return h == null ? fail(0, "医院不存在") : okOne(hospital(h, true), "成功");
        });
        calls.on("/Home2/Department", "getHospitalIdByDepartmentList", "hid type#", c -> {
            JsonObject h = hospital(c.s("hid"));
            return h == null ? fail(0, "医院不存在") : ok(departments(h));
        });
        calls.on("/Home2/Department", "recommendDepartment", "", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject d : store.table("departments")) {
                if (d.get("recommend").getAsInt() == 1) {
                    out.add(department(d, null));
                }
            }
            return ok(out);
        });
        calls.on("/home2/hospital", "hospitalAndDiseaseTotal", "", c -> {
            JsonObject n = new JsonObject();
            n.addProperty("disease", store.table("diseases").size());
            n.addProperty("hospital", store.table("hospitals").size());
            return single(n, "成功");
        });
        calls.on("/Home2/Disease", "getDiseaseNameByInfo", "diseaseName", c -> {
            JsonObject d = store.find("diseases", "name", c.s("diseaseName"));
            return d == null ? fail(0, "疾病不存在") : okOne(d, "成功");
        });
        calls.on("/Home2/Medical", "getByMeID", "id", c -> {
            JsonObject m = store.find("medicines", "meId", c.s("id"));
            return m == null ? fail(0, "药品不存在") : okOne(m, "成功");
        });
        // doctors and treat centres
        // type 0 asks for doctors, 1 for treat centres; status 1 (the home page) for the recommended
        // ones, where type 1 gets the recommended doctors and centres in one list (is_doctor tells them apart)
        calls.on("/User2/DoctorStudio", "getRecommend", "type# status# page# pageSize# params{", c -> {
            boolean home = c.i("status", 0) == 1;
            if (c.i("type", 0) == 0) {
                return ok(page(doctors(c, null, null, home), c));
            }
            return ok(page(home ? alternate(doctors(c, null, null, true), centers(c, null, null, true))
                    : centers(c, null, null, false), c));
        });
        calls.on("/User2/DoctorStudio", "geCateIdtByStudioList", "categoryId type# page# pageSize# params{", c ->
                ok(page(c.i("type", 0) == 0 ? doctors(c, c.s("categoryId"), null, false)
                        : centers(c, c.s("categoryId"), null, false), c)));
        calls.on("/User2/DoctorStudio", "getHospitalDoctorStudioList", "type hid categoryId page# pageSize# params{", c -> {
            JsonObject h = hospital(c.s("hid"));
            String hid = h == null ? c.s("hid") : text(h, "id");
            return ok(page("1".equals(c.s("type")) ? centers(c, c.s("categoryId"), hid, false)
                    : doctors(c, c.s("categoryId"), hid, false), c));
        });
        calls.on("/User2/DoctorStudio", "getStudioIdStudioByMemberList", "treatCenterId page# pageSize#", c -> {
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject d : store.table("doctors")) {
                if (String.valueOf(c.s("treatCenterId")).equals(text(d, "studioId"))) {
                    members.add(doctor(d));
                }
            }
            return ok(page(members, c));
        });
        calls.on("/User2/Doctor", "get", "did", c -> {
            JsonObject d = store.find("doctors", "id", c.s("did"));
            return d == null ? fail(0, "医生不存在") : okOne(doctor(d), "成功");
        });
        calls.on("/User2/Doctor", "getFreeConsultationDoctorList", "page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : store.table("doctors")) {
                if (d.getAsJsonObject("services").has("S-00-01-05")) {
                    list.add(doctor(d));
                }
            }
            return ok(page(list, c));
        });
        calls.on("/User2/Doctor", "getByDidDoctorOpenService", "doctorId", c -> {
            JsonObject d = store.find("doctors", "id", c.s("doctorId"));
            if (d == null) {
                return fail(0, "医生不存在");
            }
            JsonObject status = new JsonObject();
            for (String[] cat : CATEGORIES) {
                if (cat[3] != null) {
                    status.addProperty(cat[3], d.getAsJsonObject("services").has(cat[0]) ? 1 : 0);
                }
            }
            return okOne(status, "成功");
        });
        calls.on("/User2/Doctor", "getDidByConsultingExperience", "doctorId", c -> {
            Set<String> diseases = new LinkedHashSet<>();
            int total = 0;
            synchronized (store) {
                for (JsonObject o : store.table("orders")) {
                    if (String.valueOf(c.s("doctorId")).equals(text(o, "doctorId"))) {
                        total++;
                        if (text(o, "disease") != null) {
                            diseases.add(text(o, "disease"));
                        }
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (String d : diseases) {
                data.add(d);
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("totalNum", total);
            return ok(data, "成功", extra);
        });
        calls.on("/User2/DoctorService", "getDidByServiceList", "doctorId cateId", c -> ok(services(c.s("doctorId"), c.s("cateId"))));
        calls.on("/app/service", "servicesOfDoctor", "targetId", c -> ok(services(c.s("targetId"), null)));
        calls.on("/app/service", "servicesOfCategory", "categoryId page# pageSize#", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject d : store.table("doctors")) {
                all.addAll(Calls.list(services(text(d, "id"), c.s("categoryId"))));
            }
            return ok(page(all, c));
        });
        calls.on("/app/service", "hottestService", "", c -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject d : store.table("doctors")) {
                if (d.get("isDoctorRecommend").getAsInt() == 1) {
                    all.addAll(Calls.list(services(text(d, "id"), null)));
                }
            }
            return ok(Store.array(all));
        });
        // attention ("my doctors" bookmarks)
        calls.on("/app/account", "isAttended", "uid did", c -> attention(c.s("uid"), c.s("did")) == null
                ? fail(0, "未关注") : done("已关注"));
        calls.on("/app/account", "attendDoctor", "uid did", c -> {
            if (store.find("doctors", "id", c.s("did")) == null) {
                return fail(0, "医生不存在");
            }
            synchronized (store) {
                if (attention(c.s("uid"), c.s("did")) == null) {
                    JsonObject a = new JsonObject();
                    a.addProperty("uid", c.s("uid"));
                    a.addProperty("did", c.s("did"));
                    store.insert("attentions", a);
                }
            }
            return done("关注成功");
        });
        calls.on("/app/account", "cancelAttention", "uid did", c -> {
            JsonObject a = attention(c.s("uid"), c.s("did"));
            if (a == null) {
                return fail(0, "未关注");
            }
            store.delete("attentions", a);
            return done("已取消关注");
        });
        calls.on("/app/account", "attendedDoctors", "uid page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            synchronized (store) {
                for (JsonObject a : store.table("attentions")) {
                    if (String.valueOf(c.s("uid")).equals(text(a, "uid"))) {
                        list.add(doctor(store.find("doctors", "id", text(a, "did"))));
                    }
                }
            }
            return ok(page(list, c));
        });
        calls.on("/app/account", "primaryDoctor", "uid", c -> {
            synchronized (store) {
                for (JsonObject a : store.table("attentions")) {
                    if (String.valueOf(c.s("uid")).equals(text(a, "uid"))) {
                        return okOne(doctor(store.find("doctors", "id", text(a, "did"))), "成功");
                    }
                }
            }
            return ok(new JsonArray());
        });
        calls.on("/app/account", "findDoctorByAgentId", "agentId", c -> {
            JsonObject d = store.find("doctors", "agent_id", c.s("agentId"));
            return d == null ? fail(0, "医生不存在") : okOne(doctor(d), "成功");
        });
        // search
        calls.on("/home2/search", "tcMixedSearch", "keyWord page# pageSize#", c -> {
            JsonObject all = new JsonObject();
            all.add("hospital", searchData(1, search("hospitals", c.s("keyWord")), c));
            all.add("doctorStudio", searchData(2, search("treatCenters", c.s("keyWord")), c));
            all.add("doctor", searchData(3, search("doctors", c.s("keyWord")), c));
            all.add("disease", searchData(4, search("diseases", c.s("keyWord")), c));
            all.add("medicines", searchData(5, search("medicines", c.s("keyWord")), c));
            return okOne(all, "成功");
        });
        calls.on("/home2/search", "tcHospitals", "keyWord page# pageSize#", c -> ok(searchData(1, search("hospitals", c.s("keyWord")), c)));
        calls.on("/home2/search", "treatmentCenters", "keyWord page# pageSize#", c -> ok(searchData(2, search("treatCenters", c.s("keyWord")), c)));
        calls.on("/home2/search", "tcDoctors", "keyWord page# pageSize#", c -> ok(searchData(3, search("doctors", c.s("keyWord")), c)));
        calls.on("/home2/search", "tcDiseases", "keyWord page# pageSize#", c -> ok(searchData(4, search("diseases", c.s("keyWord")), c)));
        calls.on("/home2/search", "tcMedicines", "keyWord page# pageSize#", c -> ok(searchData(5, search("medicines", c.s("keyWord")), c)));
    }

    /** An area as answered (City): named by itself, under its parent. */
    private static JsonObject area(String name, String parent, String level) {
        JsonObject a = new JsonObject();
        a.addProperty("ID", name);
        a.addProperty("FID", parent);
        a.addProperty("e_name", name);
        a.addProperty("e_level", level);
        return a;
    }

    // region hospitals

    private String areaHospitals(Call c) {
        String name = c.mapText("params", "hospitalName");
        String disease = c.mapText("params", "disease");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject h : store.table("hospitals")) {
            if (!inArea(h, c.s("area"))
                    || (name != null && !text(h, "name").contains(name))
                    || (disease != null && !h.getAsJsonArray("diseases").toString().contains(disease))) {
                continue;
            }
            (h.get("recommend").getAsInt() == 1 ? list : others).add(hospital(h, false));
        }
        list.addAll(others);
        return ok(page(list, c));
    }

    /** The area may name several places ("杭州 西湖区", city and district): the first decides, so a district does not hide its city's other hospitals; blank is nationwide. */
    static boolean inArea(JsonObject row, String area) {
        if (area == null || area.trim().isEmpty()) {
            return true;
        }
        String part = area.trim().split("\\s+")[0];
        return same(text(row, "province"), part) || same(text(row, "location"), part) || same(text(row, "district"), part);
    }

    /** Place names match with or without their 省/市/区 ending. */
    static boolean same(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        return trimPlace(a).equals(trimPlace(b));
    }

    private static String trimPlace(String s) {
        s = s.trim();
        return s.length() > 2 && (s.endsWith("省") || s.endsWith("市") || s.endsWith("区") || s.endsWith("县"))
                ? s.substring(0, s.length() - 1) : s;
    }

    /** A hospital by its id or its name: some pages send the name as hid (TabRecommendFragment, DepartmentSelectFragment). */
    private JsonObject hospital(String hid) {
        JsonObject h = store.find("hospitals", "id", hid);
        return h != null ? h : store.find("hospitals", "name", hid);
    }

    JsonObject hospital(JsonObject h, boolean withDepartments) {
        JsonObject out = Store.copy(h);
        out.remove("departmentIds");
        if (withDepartments) {
            out.add("department", departments(h));
        }
        return out;
    }

    private JsonArray departments(JsonObject h) {
        JsonArray out = new JsonArray();
        for (JsonElement id : h.getAsJsonArray("departmentIds")) {
            JsonObject d = store.find("departments", "id", id.getAsString());
            if (d != null) {
                out.add(department(d, text(h, "id")));
            }
        }
        return out;
    }

    /** A department with countNum = the doctors in it (in the hospital, when one is given). */
    private JsonObject department(JsonObject d, String hospitalId) {
        JsonObject out = Store.copy(d);
        int count = 0;
        for (JsonObject doc : store.table("doctors")) {
            if ((hospitalId == null || hospitalId.equals(text(doc, "hospitalId"))) && inDepartment(doc, d)) {
                count++;
            }
        }
        out.addProperty("countNum", count);
        return out;
    }

    private static boolean inDepartment(JsonObject doctor, JsonObject department) {
        String name = text(doctor, "department");
        return name != null && (name.equals(text(department, "pName")) || department.getAsJsonArray("name").toString().contains("\"" + name + "\""));
    }

    // endregion

    // region doctors, centres, services

    /** A doctor as answered (Doctor): with its hospital and the open-service map. */
    JsonObject doctor(JsonObject d) {
        if (d == null) {
            return null;
        }
        JsonObject out = Store.copy(d);
        JsonObject services = d.getAsJsonObject("services");
        out.remove("services");
        JsonObject h = store.find("hospitals", "id", text(d, "hospitalId"));
        if (h != null) {
            out.add("hospital", hospital(h, false));
            out.addProperty("hospitalName", text(h, "name"));
            out.addProperty("hospitalDistrict", text(h, "location"));
            out.addProperty("district", text(h, "district"));
            out.addProperty("address", text(h, "address"));
        }
        JsonObject open = new JsonObject();
        for (String[] cat : CATEGORIES) {
            if (cat[2] != null) {
                JsonObject s = new JsonObject();
                s.addProperty("cate_id", cat[0]);
                s.addProperty("cateName", cat[1]);
                s.addProperty("price", services.has(cat[0]) ? services.get(cat[0]).getAsDouble() : 0);
                s.addProperty("isOpen", services.has(cat[0]) ? 1 : 0);
                open.add(cat[2], s);
            }
        }
        out.add("openService", open);
        out.addProperty("disease", listText(text(d, "disease")));
        out.addProperty("is_doctor", 1);
        return out;
    }

    /** A treat centre as answered (TreatCenter): with its leader and member count. */
    JsonObject center(JsonObject t) {
        JsonObject out = Store.copy(t);
        out.add("leader", doctor(store.find("doctors", "id", text(t, "leaderId"))));
        out.addProperty("doctorStudioMemberNum", members(t).size());
        out.addProperty("tags", listText(text(t, "tags")));
        out.addProperty("is_doctor", 0);
        return out;
    }

    /** A list kept as "a、b" is answered as the JSON array text the app parses (["a","b"]). */
    private static String listText(String joined) {
        JsonArray out = new JsonArray();
        for (String item : joined == null ? new String[0] : joined.split("、")) {
            out.add(item);
        }
        return out.toString();
    }

    private List<JsonObject> members(JsonObject t) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : store.table("doctors")) {
            if (text(t, "id").equals(text(d, "studioId"))) {
                list.add(d);
            }
        }
        return list;
    }

    /** Doctors that match the query params (area, disease, department, doctorName, hospital). */
    private List<JsonObject> doctors(Call c, String categoryId, String hospitalId, boolean recommendedOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : store.table("doctors")) {
            if ((recommendedOnly && d.get("isDoctorRecommend").getAsInt() != 1)
                    || (categoryId != null && !d.getAsJsonObject("services").has(categoryId))
                    || (hospitalId != null && !hospitalId.equals(text(d, "hospitalId")))
                    || !matches(c, d)) {
                continue;
            }
            list.add(doctor(d));
        }
        return list;
    }

    private boolean matches(Call c, JsonObject d) {
        JsonObject h = store.find("hospitals", "id", text(d, "hospitalId"));
        String area = c.mapText("params", "area");
        String disease = c.mapText("params", "disease");
        String department = c.mapText("params", "department");
        String name = c.mapText("params", "doctorName");
        String hospital = c.mapText("params", "hospital");
        if (area != null && (h == null || !inArea(h, area))) {
            return false;
        }
        if (disease != null && !String.valueOf(text(d, "disease")).contains(disease)) {
            return false;
        }
        if (department != null) {
            JsonObject dep = store.find("departments", "pName", department);
            if (!(department.equals(text(d, "department")) || (dep != null && inDepartment(d, dep)))) {
                return false;
            }
        }
        if (name != null && !text(d, "name").contains(name)) {
            return false;
        }
        return hospital == null || (h != null && (hospital.equals(text(h, "id")) || text(h, "name").contains(hospital)));
    }

    private List<JsonObject> centers(Call c, String categoryId, String hospitalId, boolean recommendedOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : store.table("treatCenters")) {
            if ((recommendedOnly && t.get("isStudioRecommend").getAsInt() != 1)
                    || (hospitalId != null && !hospitalId.equals(text(t, "hospitalId")))) {
                continue;
            }
            boolean member = false;
            for (JsonObject d : members(t)) {
                if ((categoryId == null || d.getAsJsonObject("services").has(categoryId)) && matches(c, d)) {
                    member = true;
                }
            }
            String disease = c.mapText("params", "disease");
            if (member || (categoryId == null && disease != null && text(t, "tags").contains(disease)
                    && inArea(store.find("hospitals", "id", text(t, "hospitalId")), c.mapText("params", "area")))) {
                list.add(center(t));
            }
        }
        return list;
    }

    /** Doctors and treat centres in turn, as the home page shows them. */
    private static List<JsonObject> alternate(List<JsonObject> doctors, List<JsonObject> centers) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = 0; i < Math.max(doctors.size(), centers.size()); i++) {
            if (i < doctors.size()) {
                out.add(doctors.get(i));
            }
            if (i < centers.size()) {
                out.add(centers.get(i));
            }
        }
        return out;
    }

    /** The services (Service) a doctor offers, of one category or all. */
    JsonArray services(String doctorId, String categoryId) {
        JsonArray out = new JsonArray();
        JsonObject d = store.find("doctors", "id", doctorId);
        if (d == null) {
            return out;
        }
        for (String[] cat : CATEGORIES) {
            if (d.getAsJsonObject("services").has(cat[0]) && (categoryId == null || categoryId.equals(cat[0]))) {
                out.add(service(d, cat));
            }
        }
        return out;
    }

    JsonObject service(JsonObject d, String[] cat) {
        JsonObject s = new JsonObject();
        s.addProperty("id", text(d, "id") + "_" + cat[0]);
        s.addProperty("cateId", cat[0]);
        s.addProperty("serviceName", cat[1]);
        s.addProperty("serviceDescription", text(d, "name") + cat[1]);
        s.addProperty("props", "S-00-01-03".equals(cat[0]) ? serviceTimes(d) : "");
        s.addProperty("open_status", 1);
        s.addProperty("check_status", 1);
        s.addProperty("price", d.getAsJsonObject("services").get(cat[0]).getAsDouble());
        s.add("doctor", doctor(d));
        return s;
    }

    /**
     * The outpatient slots of the coming week ({"serviceTimeSet":["2026-12-21 上午",..]}), from the
     * doctor's weekly visiting days (week = Calendar.DAY_OF_WEEK, partial AM/PM).
     */
    private static String serviceTimes(JsonObject d) {
        JsonArray slots = new JsonArray();
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        for (int i = 1; i <= 7; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            if (d.has("visiting")) {
                for (JsonElement v : d.getAsJsonArray("visiting")) {
                    JsonObject slot = v.getAsJsonObject();
                    if (slot.get("week").getAsInt() == day.get(Calendar.DAY_OF_WEEK)) {
                        slots.add(format.format(day.getTime()) + ("AM".equals(text(slot, "partial")) ? " 上午" : " 下午"));
                    }
                }
            }
        }
        JsonObject props = new JsonObject();
        props.add("serviceTimeSet", slots);
        return props.toString();
    }

    /** The doctor and category a service id names ("doctorId_categoryId"), or null. */
    Object[] serviceById(String serviceId) {
        if (serviceId == null || !serviceId.contains("_")) {
            return null;
        }
        JsonObject d = store.find("doctors", "id", serviceId.substring(0, serviceId.indexOf('_')));
        String cateId = serviceId.substring(serviceId.indexOf('_') + 1);
        if (d == null || !d.getAsJsonObject("services").has(cateId)) {
            return null;
        }
        for (String[] cat : CATEGORIES) {
            if (cat[0].equals(cateId)) {
                return new Object[]{d, cat};
            }
        }
        return null;
    }

    private JsonObject attention(String uid, String did) {
        synchronized (store) {
            for (JsonObject a : store.table("attentions")) {
                if (String.valueOf(uid).equals(text(a, "uid")) && String.valueOf(did).equals(text(a, "did"))) {
                    return a;
                }
            }
        }
        return null;
    }

    // endregion

    /**
     * The data files the app downloads: illness.json is department → sub-department → diseases,
     * hospital.json is province → city → hospitals (the area pickers hand on the city's name).
     */
    static String dataFile(Store store, String path) {
        JsonArray out = new JsonArray();
        if (path.endsWith("illness.json")) {
            for (JsonObject d : store.table("departments")) {
                JsonArray subs = new JsonArray();
                for (JsonElement sub : d.getAsJsonArray("name")) {
                    JsonArray sick = new JsonArray();
                    for (JsonObject disease : store.table("diseases")) {
                        if (sub.getAsString().equals(text(disease, "department"))) {
                            sick.add(idName(text(disease, "id"), text(disease, "name"), null));
                        }
                    }
                    subs.add(idName(text(d, "id") + "_" + sub.getAsString(), sub.getAsString(), sick));
                }
                out.add(idName(text(d, "id"), text(d, "pName"), subs));
            }
        } else {
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject l : store.table("locations")) {
                if (!seen.add(text(l, "province_name"))) {
                    continue;
                }
                JsonArray cities = new JsonArray();
                for (JsonObject city : store.table("locations")) {
                    if (!same(text(city, "province_name"), text(l, "province_name")) || !seen.add(text(city, "city_name") + "@")) {
                        continue;
                    }
                    JsonArray hospitals = new JsonArray();
                    for (JsonObject h : store.table("hospitals")) {
                        if (same(text(h, "province"), text(l, "province_name")) && same(text(h, "location"), text(city, "city_name"))) {
                            hospitals.add(idName(text(h, "id"), text(h, "name"), null));
                        }
                    }
                    cities.add(idName(text(city, "city_name"), text(city, "city_name"), hospitals));
                }
                out.add(idName(text(l, "province_name"), text(l, "province_name"), cities));
            }
        }
        return out.toString();
    }

    private static JsonObject idName(String id, String name, JsonArray children) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        if (children != null) {
            o.add("children", children);
        }
        return o;
    }

    // region search

    private List<JsonObject> search(String table, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            boolean hit = keyword == null;
            for (String field : new String[]{"name", "disease", "tags", "scientificName", "describe", "department"}) {
                String value = text(row, field);
                if (keyword != null && value != null && value.contains(keyword)) {
                    hit = true;
                }
            }
            if (keyword != null && row.has("diseases") && row.get("diseases").toString().contains(keyword)) {
                hit = true; // a hospital is found by the diseases it treats
            }
            if (hit) {
                found.add("doctors".equals(table) ? doctor(row) : "treatCenters".equals(table) ? center(row)
                        : "hospitals".equals(table) ? hospital(row, false) : row);
            }
        }
        return found;
    }

    /** One SearchData: the model type, whether more pages follow, and this page of models. */
    private static JsonArray searchData(int modelType, List<JsonObject> found, Call c) {
        JsonArray page = page(found, c);
        int size = c.i("pageSize", 0);
        JsonObject data = new JsonObject();
        data.addProperty("modelType", modelType);
        data.addProperty("isRecommend", size > 0 && Math.max(1, c.i("page", 1)) * size < found.size() ? 1 : 0);
        data.add("modelData", page);
        JsonArray out = new JsonArray();
        out.add(data);
        return out;
    }

    // endregion

    private List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (value == null || value.equals(text(row, field))) {
                out.add(row);
            }
        }
        return out;
    }
}
