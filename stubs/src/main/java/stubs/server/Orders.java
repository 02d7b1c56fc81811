// Stands in for the app's backend: service orders (made from what the booking sends), appraisals,
// the Ping++ charge (computed from the order; the payment itself never goes through, so orders
// stay unpaid), the wallet, prescriptions and pharmacies.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static stubs.server.Calls.done;
import static stubs.server.Calls.fail;
import static stubs.server.Calls.ok;
import static stubs.server.Calls.okOne;
import static stubs.server.Calls.page;
import static stubs.server.Calls.single;
import static stubs.server.Store.text;

final class Orders {

    /** OrderState codes of the app. */
    static final int INIT = 0, PAID = 1, WAIT_APPRAISE = 2, DONE = 3, OUT_TIME = 4;
    /** An unpaid order expires after a day. */
    private static final long PAY_WINDOW_MS = 24 * 60 * 60 * 1000L;

    private final Calls calls;
    private final Store store;
    private final Catalog catalog;

    Orders(Calls calls, Store store) {
        this.calls = calls;
        this.store = store;
        this.catalog = new Catalog(calls, store);
    }

    void register() {
        calls.on("/Order2/TcOrder", "buildImageAndTelOrder",
                "uid serviceId patientId disease allergicHistory inquiry[ description images[", c -> build(c, null));
        calls.on("/Order2/TcOrder", "buildOutpatientOrder", "uid serviceId patientId appointmentTime isHospitalized", c -> build(c, null));
        calls.on("/Order2/TcOrder", "buildOperationOrder", "uid serviceId patientId description images[", c -> build(c, null));
        calls.on("/Order2/TcOrder", "buildQuickPrescription", "uid doctorId images[", c -> build(c, "S-00-01-05"));
        calls.on("/Order2/TcOrder", "getUserIdByImageOrderList", "uid page# pageSize#", c -> ok(page(orders(c.s("uid"), "S-00-01-02"), c)));
        calls.on("/Order2/TcOrder", "getUserIdByTelOrderList", "uid page# pageSize#", c -> ok(page(orders(c.s("uid"), "S-00-01-01"), c)));
        calls.on("/Order2/TcOrder", "getUserIdByOutpatientOrderList", "uid page# pageSize#", c -> ok(page(orders(c.s("uid"), "S-00-01-03"), c)));
        calls.on("/Order2/TcOrder", "getUserIdByOperationOrderList", "uid page# pageSize#", c -> ok(page(orders(c.s("uid"), "S-00-01-04"), c)));
        calls.on("/Order2/TcOrder", "getByUserIdThisMonthOrderList", "uid page# pageSize#", c -> {
            String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(c.s("uid"), null)) {
                if (text(o, "orderCreateTime").startsWith(month)) {
                    list.add(o);
                }
            }
            return ok(page(list, c));
        });
        calls.on("/Order2/TcOrder", "getByUserIdHistoryOrderList", "uid page# pageSize# params{", c -> {
            String cateId = c.mapText("params", "cateId");
            String from = c.mapText("params", "startTime");
            String to = c.mapText("params", "endTime");
            String status = c.mapText("params", "orderStatus");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(c.s("uid"), cateId)) {
                String created = text(o, "orderCreateTime");
                if ((from == null || created.compareTo(from) >= 0) && (to == null || created.compareTo(to) <= 0 || created.startsWith(to))
                        && (status == null || status.equals(text(o, "status")))) {
                    list.add(o);
                }
            }
            return ok(page(list, c));
        });
        calls.on("/Order2/TcOrder", "invalidOrderList", "did uid page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders(c.s("uid"), null)) {
                if (o.get("status").getAsInt() == OUT_TIME
                        && (c.s("did") == null || c.s("did").equals(o.getAsJsonObject("service").getAsJsonObject("doctor").get("id").getAsString()))) {
                    list.add(o);
                }
            }
            return ok(page(list, c));
        });
        calls.on("/Order2/TcOrder", "orderInfo", "orderId", c -> {
            JsonObject o = store.find("orders", "orderId", c.s("orderId"));
            return o == null ? fail(0, "订单不存在") : okOne(out(o), "成功");
        });
        calls.on("/User2/Doctor", "getUserOrderByDoctorInfo", "uid page# pageSize#", c -> {
            Map<String, JsonObject> doctors = new LinkedHashMap<>();
            for (JsonObject o : orders(c.s("uid"), null)) {
                JsonObject d = o.getAsJsonObject("service").getAsJsonObject("doctor");
                JsonObject od = doctors.computeIfAbsent(d.get("id").getAsString(), k -> {
                    JsonObject x = Store.copy(d);
                    x.add("order", new JsonArray());
                    return x;
                });
                od.getAsJsonArray("order").add(o);
            }
            return ok(page(new ArrayList<>(doctors.values()), c));
        });
        // appraisals
        calls.on("/User2/ServiceAppraise", "buildServiceAppraise", "uid orderId content general# effect# attitude#", this::appraise);
        calls.on("/User2/ServiceAppraise", "getOrderIdByServiceAppraise", "orderId", c -> ok(Store.array(appraisals("orderId", c.s("orderId")))));
        calls.on("/User2/ServiceAppraise", "getDIdByServiceAppraiseList", "doctorId page# pageSize#", c -> ok(page(appraisals("doctorId", c.s("doctorId")), c)));
        calls.on("/app/service", "appraisingOfDoctor", "doctorId page# pageSize#", c -> ok(page(appraisals("doctorId", c.s("doctorId")), c)));
        calls.on("/User2/ServiceAppraise", "getUserIdByServiceAppraiseList", "uid page# pageSize#", c -> ok(page(appraisals("uid", c.s("uid")), c)));
        // payment: a Ping++ charge computed from the order; nothing is ever paid here
        calls.on("/payment/pingpp", "appAliPay", "channel amount# currency desc", this::charge);
        calls.on("/payment/pingpp", "appWxPay", "channel amount# currency desc", this::charge);
        // wallet
        calls.on("/zmmm/mami", "recharge", "uid fen# type# source#", c -> {
            if (store.find("users", "id", c.s("uid")) == null) {
                return fail(0, "用户不存在");
            }
            if (c.i("fen", 0) <= 0) {
                return fail(0, "充值金额有误");
            }
            JsonObject info = new JsonObject();
            info.addProperty("orderNo", "R" + stamp() + store.newId());
            info.addProperty("price", String.valueOf(c.i("fen", 0)));
            info.addProperty("subject", "账户充值");
            return okOne(info, "成功");
        });
        calls.on("/zmmm/mami", "bills", "uid page# pageSize#", c -> ok(page(rowsOf("bills", "u_id", c.s("uid")), c)));
        calls.on("/zmmm/mami", "creditCards", "uid type# page# pageSize#", c -> ok(page(rowsOf("creditCards", "uid", c.s("uid")), c)));
        calls.on("/zmmm/mami", "addCreditCard", "uid bankName creditCardNo idCardNo name phone validated#", c -> {
            if (c.s("creditCardNo") == null || !c.s("creditCardNo").matches("[0-9]{12,19}")) {
                return fail(0, "银行卡号有误");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", store.newId());
            card.addProperty("uid", c.s("uid"));
            card.addProperty("bankName", c.s("bankName"));
            card.addProperty("creditCardNo", c.s("creditCardNo"));
            card.addProperty("idCardNo", c.s("idCardNo"));
            card.addProperty("username", c.s("name"));
            card.addProperty("userPhone", c.s("phone"));
            card.addProperty("validated", c.i("validated", 0));
            card.addProperty("createTime", Store.now());
            store.insert("creditCards", card);
            return okOne(card, "添加成功");
        });
        calls.on("/zmmm/mami", "submitSettlement", "uid creditCardId fubi#", c -> {
            JsonObject user = store.find("users", "id", c.s("uid"));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            if (c.i("fubi", 0) <= 0 || c.i("fubi", 0) > user.get("u_paypoints").getAsDouble()) {
                return fail(0, "余额不足");
            }
            JsonObject card = store.find("creditCards", "id", c.s("creditCardId"));
            if (card == null || !c.s("uid").equals(text(card, "uid"))) {
                return fail(0, "银行卡不存在");
            }
            // the settlement waits for review; its amount leaves the balance now, as a bill of the user
            double left = user.get("u_paypoints").getAsDouble() - c.i("fubi", 0);
            JsonObject bill = new JsonObject();
            bill.addProperty("u_id", c.s("uid"));
            bill.addProperty("order_no", "W" + stamp() + store.newId());
            bill.addProperty("creditCardId", c.s("creditCardId"));
            bill.addProperty("pay_points", c.i("fubi", 0));
            bill.addProperty("balance", left);
            bill.addProperty("pay_points_explain", "提现");
            bill.addProperty("pay_datetime", Store.now());
            synchronized (store) {
                user.addProperty("u_paypoints", left);
                store.insert("bills", bill);
            }
            return done("提现申请提交成功");
        });
        // prescriptions and pharmacies
        calls.on("/Order2/Prescription", "getPrescription", "id", c -> {
            JsonObject p = store.find("prescriptions", "id", c.s("id"));
            return p == null ? fail(0, "处方不存在") : okOne(p, "成功");
        });
        calls.on("/Order2/Prescription", "searchPrescriptionHistory", "uid date status page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : rowsOf("prescriptions", "userId", c.s("uid"))) {
                if ((c.s("date") == null || String.valueOf(text(p, "createTime")).startsWith(c.s("date")))
                        && (c.s("status") == null || c.s("status").isEmpty()
                        || ("," + c.s("status") + ",").contains("," + text(p, "status") + ","))) {
                    list.add(p);
                }
            }
            return ok(page(list, c));
        });
        calls.on("/Order2/Prescription", "getPharmacyListByMode", "type page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : store.table("medicineStores")) {
                if (s.get("1".equals(c.s("type")) ? "online" : "offline").getAsInt() == 1) {
                    list.add(storeOut(s, null, null));
                }
            }
            return ok(page(list, c));
        });
        calls.on("/Home2/Dealer", "getUpLineDealer", "lat lng medicineIds[ page# pageSize#", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : store.table("medicineStores")) {
                if (s.get("online").getAsInt() == 1 && carries(s, c.list("medicineIds"))) {
                    list.add(storeOut(s, c.s("lat"), c.s("lng")));
                }
            }
            list.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            return ok(page(list, c));
        });
        calls.on("/Deputycenter/Dealer", "validateOnlineDealer", "meIdSet[ eid", c -> {
            JsonObject s = store.find("medicineStores", "id", c.s("eid"));
            if (s == null) {
                return fail(0, "药店不存在");
            }
            return carries(s, c.list("meIdSet")) ? done("该药店药品齐全") : fail(0, "该药店缺少部分药品");
        });
        calls.on("/Order2/Prescription", "fetchBranchDrugstoreList", "drugstoreId page# pageSize#", c ->
                ok(page(branches(Collections.singletonList(c.s("drugstoreId")), null, null), c)));
        calls.on("/Home2/Dealer", "getUpLineBranch", "latitude longitude storeId[ page# pageSize#", c -> {
            List<String> ids = new ArrayList<>();
            for (Object id : c.list("storeId")) {
                ids.add(String.valueOf(id));
            }
            return ok(page(branches(ids, c.s("latitude"), c.s("longitude")), c));
        });
        calls.on("/Order2/Prescription", "getBranchDrugstore", "sn", c -> {
            JsonObject p = store.find("prescriptions", "id", c.s("sn"));
            if (p == null || text(p, "drugstoreId") == null) {
                return fail(0, "尚未选择药店");
            }
            List<JsonObject> list = branches(Collections.singletonList(text(p, "drugstoreId")), null, null);
            String chosen = text(p, "branchId"); // the branch that updateEnterprise stored, when one was
            list.removeIf(b -> chosen != null && !chosen.isEmpty() && !chosen.equals(text(b, "ebId")));
            return ok(Store.array(list));
        });
        calls.on("/Order2/Prescription", "updateEnterprise", "prescriptionId drugstoreId branchId", c -> {
            JsonObject p = store.find("prescriptions", "id", c.s("prescriptionId"));
            if (p == null || store.find("medicineStores", "id", c.s("drugstoreId")) == null) {
                return fail(0, "处方或药店不存在");
            }
            synchronized (store) {
                p.addProperty("drugstoreId", c.s("drugstoreId"));
                p.add("drugstore", storeOut(store.find("medicineStores", "id", c.s("drugstoreId")), null, null));
                p.addProperty("branchId", c.s("branchId"));
                if ("0".equals(text(p, "status"))) {
                    p.addProperty("status", "1"); // the pharmacist audits it next
                }
            }
            return done("提交成功");
        });
        calls.on("/Order2/Prescription", "setNormalUpLinePreAddress", "prescriptionId uid addressId", c -> setAddress(c, c.s("prescriptionId")));
        calls.on("/Order2/PrescriptionOrder", "updatePrescriptionOrderAddress", "orderId uid addressId", c -> setAddress(c, c.s("orderId")));
        calls.on("/Order2/Prescription", "convertToOffline", "prescriptionId status", c -> {
            JsonObject p = store.find("prescriptions", "id", c.s("prescriptionId"));
            if (p == null) {
                return fail(0, "处方不存在");
            }
            synchronized (store) {
                p.addProperty("mode", c.s("status"));
            }
            return done("修改成功");
        });
        calls.on("/Order2/PrescriptionOrder", "getPrescriptionOrder", "prescriptionId", c -> {
            JsonObject p = store.find("prescriptions", "id", c.s("prescriptionId"));
            return p == null ? fail(0, "处方不存在") : okOne(prescriptionOrder(p), "成功");
        });
        calls.on("/platform/prescription", "getExpressInfo", "prescriptionId", c -> {
            JsonObject p = store.find("prescriptions", "id", c.s("prescriptionId"));
            if (p == null || text(p, "trackingNo") == null) {
                JsonObject none = new JsonObject(); // the single-object envelope, with no object
                none.addProperty("code", 0);
                none.addProperty("message", "暂无物流信息");
                none.add("data", JsonNull.INSTANCE);
                return Calls.GSON.toJson(none);
            }
            return single(p.get("express"), "成功");
        });
        // the doctors' app: a doctor writes a prescription for one of his orders
        calls.on("/zmdoctor/prescription", "writePrescription", "orderId diagnosis medicineIds[ quantities[ advice", this::writePrescription);
        calls.on("/zmdoctor/prescription", "getMedicalHistoryByOrderNo", "orderId", c -> {
            JsonObject o = store.find("orders", "orderId", c.s("orderId"));
            if (o == null) {
                return fail(0, "订单不存在");
            }
            JsonObject h = Store.copy(o.getAsJsonObject("medicalHistory"));
            h.addProperty("id", text(o, "orderId"));
            h.addProperty("orderId", text(o, "orderId"));
            return okOne(h, "成功");
        });
    }

    // region service orders

    private String build(Call c, String quickCategory) {
        String uid = c.s("uid");
        if (store.find("users", "id", uid) == null) {
            return fail(0, "用户不存在");
        }
        Object[] service = quickCategory == null ? catalog.serviceById(c.s("serviceId"))
                : catalog.serviceById(c.s("doctorId") + "_" + quickCategory);
        if (service == null) {
            return fail(0, "该服务不存在或未开通");
        }
        JsonObject doctor = (JsonObject) service[0];
        String[] category = (String[]) service[1];
        JsonObject patient = null;
        if (quickCategory == null) {
            patient = store.find("patients", "id", c.s("patientId"));
            if (patient == null || !uid.equals(text(patient, "userID"))) {
                return fail(0, "请选择就诊人");
            }
        }
        JsonObject history = new JsonObject();
        history.add("patient", patient);
        for (String field : new String[]{"disease", "allergicHistory", "description", "appointmentTime", "isHospitalized"}) {
            history.addProperty(field, c.s(field));
        }
        history.add("inquiry", Calls.GSON.toJsonTree(c.list("inquiry")));
        history.add("images", Calls.GSON.toJsonTree(c.list("images")));

        JsonObject o = new JsonObject();
        o.addProperty("orderId", "S" + stamp() + store.newId());
        o.addProperty("uid", uid);
        o.addProperty("doctorId", text(doctor, "id"));
        o.addProperty("cateId", category[0]);
        o.addProperty("serviceName", category[1]);
        o.addProperty("disease", c.s("disease"));
        o.addProperty("price", doctor.getAsJsonObject("services").get(category[0]).getAsDouble());
        o.addProperty("status", INIT);
        o.addProperty("orderCreateTime", Store.now());
        o.addProperty("orderUserName", patient == null ? null : text(patient, "name"));
        o.addProperty("tel", patient == null ? null : text(patient, "mobile"));
        o.add("medicalHistory", history);
        store.insert("orders", o);
        return okOne(out(o), "下单成功");
    }

    /** The orders of a user (newest first), of one category or all. */
    private List<JsonObject> orders(String uid, String cateId) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.table("orders")) {
                if (String.valueOf(uid).equals(text(o, "uid")) && (cateId == null || cateId.equals(text(o, "cateId")))) {
                    list.add(0, out(o));
                }
            }
        }
        return list;
    }

    /** An order as answered (ServiceOrder); an unpaid one runs out a day after it was made. */
    private JsonObject out(JsonObject o) {
        JsonObject r = new JsonObject();
        int status = o.get("status").getAsInt();
        long left = PAY_WINDOW_MS - (System.currentTimeMillis() - time(text(o, "orderCreateTime")));
        if (status == INIT && left <= 0) {
            status = OUT_TIME;
        }
        r.addProperty("orderId", text(o, "orderId"));
        r.addProperty("price", o.get("price").getAsDouble());
        r.addProperty("orderSurplus", status == INIT ? String.valueOf(left / 1000) : "0");
        r.addProperty("status", status);
        r.addProperty("isShow", 1);
        r.addProperty("orderCreateTime", text(o, "orderCreateTime"));
        r.add("orderConfirmTime", JsonNull.INSTANCE);
        r.addProperty("user", text(o, "uid"));
        r.addProperty("tradingMode", 0);
        r.addProperty("orderUserName", text(o, "orderUserName"));
        r.addProperty("tel", text(o, "tel"));
        r.add("orderPay", JsonNull.INSTANCE);
        int index = 0;
        for (int i = 0; i < Catalog.CATEGORIES.length; i++) {
            if (Catalog.CATEGORIES[i][0].equals(text(o, "cateId"))) {
                index = i;
            }
        }
        r.addProperty("consumeType", index + 1);
        r.addProperty("isOpenPrescription", 0);
        r.add("prescriptionInfo", JsonNull.INSTANCE);
        r.add("medicalHistory", o.get("medicalHistory"));
        r.add("service", catalog.service(store.find("doctors", "id", text(o, "doctorId")), Catalog.CATEGORIES[index]));
        return r;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    // endregion

    // region appraisals and payment

    private String appraise(Call c) {
        JsonObject o = store.find("orders", "orderId", c.s("orderId"));
        if (o == null || !String.valueOf(c.s("uid")).equals(text(o, "uid"))) {
            return fail(0, "订单不存在");
        }
        int status = o.get("status").getAsInt();
        if (status != PAID && status != WAIT_APPRAISE) {
            return fail(0, "订单未完成，不能评价");
        }
        if (!appraisals("orderId", c.s("orderId")).isEmpty()) {
            return fail(0, "该订单已评价");
        }
        JsonObject order = out(o);
        JsonObject a = new JsonObject();
        a.addProperty("id", store.newId());
        a.addProperty("uid", c.s("uid"));
        a.addProperty("orderId", c.s("orderId"));
        a.addProperty("doctorId", text(o, "doctorId"));
        a.add("patient", o.getAsJsonObject("medicalHistory").get("patient"));
        a.add("service", order.get("service"));
        a.add("order", order);
        a.addProperty("content", c.s("content"));
        a.addProperty("comprehensiveScore", c.i("general", 5));
        a.addProperty("efficacyScore", c.i("effect", 5));
        a.addProperty("serviceScore", c.i("attitude", 5));
        a.addProperty("createTime", Store.now());
        store.insert("appraisals", a);
        synchronized (store) {
            o.addProperty("status", DONE);
        }
        return okOne(a, "评价成功");
    }

    private List<JsonObject> appraisals(String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject a : store.table("appraisals")) {
                if (String.valueOf(value).equals(text(a, field))) {
                    list.add(0, appraisal(a));
                }
            }
        }
        return list;
    }

    /** An appraisal as answered (ServiceAppraise): with its order, and the order's service and patient. */
    private JsonObject appraisal(JsonObject a) {
        JsonObject o = store.find("orders", "orderId", text(a, "orderId"));
        if (o == null) {
            return a;
        }
        JsonObject r = Store.copy(a);
        r.add("order", out(o));
        r.add("service", r.getAsJsonObject("order").get("service"));
        r.add("patient", o.getAsJsonObject("medicalHistory").get("patient"));
        return r;
    }

    /**
     * A Ping++ charge (amounts in fen, as the app reads prices) for the order the description names (its order number, or the latest unpaid
     * order of that service and amount). The charge is left unpaid: no payment goes through here.
     */
    private String charge(Call c) {
        String channel = c.s("channel");
        int amount = c.i("amount", 0);
        String desc = c.s("desc");
        if (channel == null || !(channel.startsWith("alipay") || channel.startsWith("wx"))) {
            return fail(0, "不支持的支付渠道");
        }
        if (amount <= 0) {
            return fail(0, "支付金额有误");
        }
        String orderNo = null;
        synchronized (store) {
            for (JsonObject o : store.table("orders")) {
                boolean named = text(o, "orderId").equals(desc);
                boolean matches = o.get("status").getAsInt() == INIT && Math.round(o.get("price").getAsDouble()) == amount
                        && text(o, "serviceName").equals(desc);
                if (named || matches) {
                    if (named && Math.round(o.get("price").getAsDouble()) != amount) {
                        return fail(0, "支付金额与订单不符");
                    }
                    orderNo = text(o, "orderId");
                }
            }
        }
        if (orderNo == null) {
            orderNo = desc != null && desc.matches("[A-Za-z0-9]{8,}") ? desc : "P" + stamp() + store.newId();
        }
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        charge.addProperty("object", "charge");
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", orderNo);
        charge.addProperty("amount", amount);
        charge.addProperty("currency", c.s("currency") == null ? "cny" : c.s("currency"));
        charge.addProperty("subject", desc == null ? orderNo : desc);
        charge.addProperty("body", desc == null ? orderNo : desc);
        charge.addProperty("paid", false);
        charge.addProperty("livemode", false);
        charge.addProperty("created", System.currentTimeMillis() / 1000);
        JsonObject credential = new JsonObject();
        credential.addProperty("object", "credential");
        // The credential holds only an empty object under the channel's name. A real Ping++
        // charge's credential carries that channel's payment parameters for the client SDK.
        credential.add(channel, new JsonObject());
        charge.add("credential", credential);
        charge.add("extra", new JsonObject());
        store.insert("charges", charge);
        return okOne(charge, "成功");
    }

    // endregion

    // region pharmacies and prescriptions

    private List<JsonObject> rowsOf(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (store) {
            for (JsonObject row : store.table(table)) {
                if (String.valueOf(value).equals(text(row, field))) {
                    list.add(row);
                }
            }
        }
        return list;
    }

    private static boolean carries(JsonObject medicineStore, List<Object> medicineIds) {
        String held = medicineStore.getAsJsonArray("medicineIds").toString();
        for (Object id : medicineIds) {
            if (!held.contains("\"" + idText(id) + "\"")) {
                return false;
            }
        }
        return true;
    }

    private static String idText(Object id) {
        return id instanceof Double && (Double) id == Math.rint((Double) id) ? String.valueOf(((Double) id).longValue()) : String.valueOf(id);
    }

    /** A pharmacy as answered (MedicineStore), with its distance in km from the given point. */
    private static JsonObject storeOut(JsonObject s, String lat, String lng) {
        JsonObject r = new JsonObject();
        r.addProperty("id", text(s, "id"));
        r.addProperty("drugstoreName", text(s, "name"));
        r.addProperty("intro", text(s, "name"));
        r.addProperty("address", text(s, "address"));
        r.addProperty("phone", text(s, "tel"));
        r.addProperty("location", text(s, "latitude") + "," + text(s, "longitude"));
        r.addProperty("logoUrl", "/files/store/" + text(s, "id") + ".png");
        r.addProperty("city", text(s, "address"));
        r.addProperty("extended", "{\"freight\":" + text(s, "freight") + "}");
        r.addProperty("distance", distance(s, lat, lng));
        return r;
    }

    private List<JsonObject> branches(List<String> storeIds, String lat, String lng) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.table("branches")) {
            if (storeIds.contains(text(b, "storeId"))) {
                JsonObject r = new JsonObject();
                JsonObject owner = store.find("medicineStores", "id", text(b, "storeId"));
                r.addProperty("ebId", text(b, "id"));
                r.addProperty("eid", text(b, "storeId"));
                r.addProperty("sn", text(b, "id"));
                r.addProperty("latitude", text(b, "latitude"));
                r.addProperty("longitude", text(b, "longitude"));
                r.addProperty("coordinate", "[\"" + text(b, "longitude") + "\",\"" + text(b, "latitude") + "\"]"); // [lng, lat]
                r.addProperty("name", text(b, "name"));
                r.addProperty("branchMobile", text(b, "tel"));
                r.addProperty("address", text(b, "address"));
                r.addProperty("enterpriseName", text(owner, "name"));
                r.addProperty("distance", String.format(Locale.ROOT, "%.1f", distance(b, lat, lng)));
                list.add(r);
            }
        }
        return list;
    }

    /** Kilometres between a row's latitude/longitude and the point (0 without a point). */
    private static double distance(JsonObject row, String lat, String lng) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(lat)), lo1 = Math.toRadians(Double.parseDouble(lng));
            double la2 = Math.toRadians(row.get("latitude").getAsDouble()), lo2 = Math.toRadians(row.get("longitude").getAsDouble());
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private String setAddress(Call c, String prescriptionId) {
        JsonObject p = store.find("prescriptions", "id", prescriptionId);
        JsonObject a = store.find("addresses", "id", c.s("addressId"));
        if (p == null || a == null || !String.valueOf(c.s("uid")).equals(text(a, "userId"))) {
            return fail(0, "处方或地址不存在");
        }
        synchronized (store) {
            p.add("shoppingAddress", a);
        }
        return done("修改成功");
    }

    /**
     * A prescription as the doctor writes it for an order: diagnosis (names split on 、 or ,), the
     * medicines of the catalogue with their quantities, and advice; the patient, complaint and
     * doctor come from the order. It waits for the user to buy (status 0).
     */
    private String writePrescription(Call c) {
        JsonObject o = store.find("orders", "orderId", c.s("orderId"));
        if (o == null) {
            return fail(0, "订单不存在");
        }
        List<Object> ids = c.list("medicineIds");
        List<Object> quantities = c.list("quantities");
        if (ids.isEmpty()) {
            return fail(0, "请选择药品");
        }
        JsonArray usages = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject m = store.find("medicines", "meId", idText(ids.get(i)));
            if (m == null) {
                return fail(0, "药品不存在: " + idText(ids.get(i)));
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", store.newId());
            u.addProperty("meId", text(m, "meId"));
            u.addProperty("medicinalName", text(m, "name"));
            u.addProperty("specifications", text(m, "standard"));
            // prices in fen (the app divides by 100)
            u.addProperty("sysPrice", Math.round(m.get("price").getAsDouble() * 100));
            u.addProperty("marketPrice", Math.round(m.get("price").getAsDouble() * 100));
            u.addProperty("quantity", i < quantities.size() ? (int) Double.parseDouble(idText(quantities.get(i))) : 1);
            u.addProperty("doctorAdvice", text(m, "usage"));
            u.addProperty("enterpriseName", text(m, "company"));
            u.addProperty("usage", text(m, "usage"));
            usages.add(u);
        }
        JsonArray diseases = new JsonArray();
        for (String name : String.valueOf(c.s("diagnosis")).split("[、,，]")) {
            if (!name.trim().isEmpty()) {
                JsonObject known = store.find("diseases", "name", name.trim());
                JsonObject d = new JsonObject();
                d.addProperty("id", known == null ? store.newId() : text(known, "id"));
                d.addProperty("title", name.trim());
                diseases.add(d);
            }
        }
        JsonObject history = o.getAsJsonObject("medicalHistory");
        JsonElement patient = history == null ? JsonNull.INSTANCE : history.get("patient");
        JsonObject p = new JsonObject();
        String id = store.newId();
        p.addProperty("id", id);
        p.addProperty("userId", text(o, "uid"));
        p.addProperty("orderId", text(o, "orderId"));
        p.add("doctor", catalog.doctor(store.find("doctors", "id", text(o, "doctorId"))));
        p.add("patient", patient);
        JsonObject medical = new JsonObject();
        medical.addProperty("id", text(o, "orderId"));
        medical.addProperty("orderId", text(o, "orderId"));
        medical.addProperty("prescriptionId", id);
        medical.add("patient", patient);
        p.add("medicalHistoryModel", medical);
        p.add("diseaseDiagnosis", diseases);
        p.add("usageDosageModel", usages);
        p.addProperty("patientsComplain", text(o, "disease"));
        p.addProperty("handlingSuggestion", c.s("advice"));
        p.addProperty("createTime", Store.now());
        p.addProperty("status", "0");
        p.addProperty("orderClass", 0);
        p.add("orderStatus", JsonNull.INSTANCE);
        store.insert("prescriptions", p);
        return okOne(p, "处方已开具");
    }

    /** The purchase order of a prescription (PrescriptionOrder): its drugs, total and address. */
    private static JsonObject prescriptionOrder(JsonObject p) {
        JsonObject r = new JsonObject();
        r.addProperty("orderId", text(p, "id"));
        JsonArray goods = new JsonArray();
        double total = 0;
        JsonElement usages = p.get("usageDosageModel");
        if (usages != null && usages.isJsonArray()) {
            for (JsonElement u : usages.getAsJsonArray()) {
                JsonObject usage = u.getAsJsonObject();
                JsonObject g = new JsonObject();
                g.addProperty("medicinalName", text(usage, "medicinalName"));
                g.addProperty("sysPrice", usage.get("sysPrice").getAsDouble());
                g.addProperty("marketPrice", usage.get("marketPrice").getAsDouble());
                g.addProperty("quantity", usage.get("quantity").getAsInt());
                g.addProperty("specifications", text(usage, "specifications"));
                total += usage.get("sysPrice").getAsDouble() * usage.get("quantity").getAsInt();
                goods.add(g);
            }
        }
        r.add("goods", goods);
        r.addProperty("price", total);
        r.add("shoppingAddress", p.get("shoppingAddress"));
        r.add("orderPay", p.has("orderPay") ? p.get("orderPay") : JsonNull.INSTANCE); // the payment, once made
        return r;
    }

    // endregion
}
