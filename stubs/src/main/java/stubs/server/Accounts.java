// Stands in for the app's backend: accounts. Access tokens (/user/user), SMS codes (/home2/sms),
// registration, login and password reset (/user2/...), the profile, shipping addresses, patients,
// the wallet figures, the banks and the card check, all kept in the in-memory Store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

final class Accounts {

    private final Calls calls;
    private final Store store;

    Accounts(Calls calls, Store store) {
        this.calls = calls;
        this.store = store;
    }

    void register() {
        calls.on("/user/user", "getAccessToken", "appKey secretKey oldToken", this::accessToken);
        calls.on("/user/user", "createSign", "args[ token", c -> {
            JsonObject sign = new JsonObject();
            sign.addProperty("signature", sha256(Calls.GSON.toJson(c.list("args")) + c.s("token")));
            return single(sign, "成功");
        });
        calls.on("/user2/register", "mobileUnique", "phone userType#", c -> user(c.s("phone")) == null
                ? fail(3010, "该手机号尚未注册")
                : Calls.ok(new JsonArray(), "该手机号已注册", null));
        calls.on("/home2/sms", "ali", "signName templateCode phone map{", this::sendSms);
        String registerSpec = "username password type did province city district";
        calls.on("/user2/register", "tcRegister2", registerSpec, this::registerUser);
        calls.on("/user2/register", "register", registerSpec, this::registerUser);
        calls.on("/user2/login", "tcUserLogin", "username password", this::login);
        calls.on("/user2/user", "retrieve", "username password", this::retrieve);
        calls.on("/user2/user", "getUser", "uid", c -> {
            JsonObject user = store.find("users", "id", c.s("uid"));
            return user == null ? fail(0, "用户不存在") : okOne(out(user), "成功");
        });
        calls.on("/user2/user", "modifyUser", "uid avatar name sex", this::modifyUser);
        calls.on("/app/userinfo", "modifyUserInfo", "uid values{", c -> {
            JsonObject user = store.find("users", "id", c.s("uid"));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            synchronized (store) {
                for (Map.Entry<String, Object> e : c.map("values").entrySet()) {
                    user.addProperty(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return done("修改成功");
        });
        calls.on("/User2/User", "setUserAddressCache", "latitude# longitude# uid", c -> {
            JsonObject user = store.find("users", "id", c.s("uid"));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            synchronized (store) {
                user.addProperty("latitude", c.d("latitude", 0));
                user.addProperty("longitude", c.d("longitude", 0));
            }
            return single(new JsonObject(), "成功");
        });
        // shipping addresses
        calls.on("/user2/user", "shoppingAddressList", "uid page# pageSize#", c -> ok(page(addresses(c.s("uid")), c)));
        calls.on("/user2/user", "addShoppingAddress", "uid userName mobile address address_detail zipCode isDefault",
                c -> saveAddress(c, null));
        calls.on("/user2/user", "updateShoppingAddress", "addressId uid userName mobile address address_detail zipCode isDefault",
                c -> {
                    JsonObject a = store.find("addresses", "id", c.s("addressId"));
                    if (a == null || !String.valueOf(c.s("uid")).equals(text(a, "userId"))) {
                        return fail(0, "地址不存在");
                    }
                    return saveAddress(c, a);
                });
        calls.on("/user2/user", "delShoppingAddress", "uid addressId", c -> {
            JsonObject a = store.find("addresses", "id", c.s("addressId"));
            if (a == null || !String.valueOf(c.s("uid")).equals(text(a, "userId"))) {
                return fail(0, "地址不存在");
            }
            store.delete("addresses", a);
            return done("删除成功");
        });
        // patients
        calls.on("/user2/patient", "lists", "uid page# pageSize#", c -> {
            List<JsonObject> mine = new ArrayList<>();
            synchronized (store) {
                for (JsonObject p : store.table("patients")) {
                    if (String.valueOf(c.s("uid")).equals(text(p, "userID"))) {
                        mine.add(p);
                    }
                }
            }
            return ok(page(mine, c));
        });
        calls.on("/user2/patient", "add", "uid name phone gender address relationship birthday avatar height", this::addPatient);
        // wallet figures: computed from the paid orders (a payment never goes through here, so they stay 0)
        calls.on("/Order2/TcOrder", "userExpenditureTotal", "uid year#", c -> {
            JsonObject total = new JsonObject();
            // in fen, as ExpenditureStatistics reads it
            total.addProperty("total", Math.round(paidTotal(c.s("uid"), String.valueOf(c.i("year", 0)), null) * 100));
            return okOne(total, "成功");
        });
        calls.on("/Order2/TcOrder", "userIncomeAndExpenditure", "uid search", c -> {
            JsonArray data = new JsonArray();
            JsonObject spent = new JsonObject();
            // in fen; type 0 is spending, 1 income
            spent.addProperty("price", Math.round(paidTotal(c.s("uid"), null, c.s("search")) * 100));
            spent.addProperty("type", 0);
            data.add(spent);
            return ok(data);
        });
        calls.on("/Order2/TcOrder", "userExpensesAndReceipts", "uid search page# pageSize#", c -> {
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject o : paidOrders(c.s("uid"), null, c.s("search"))) {
                JsonObject log = new JsonObject();
                log.addProperty("paymentLogID", text(o, "orderNo"));
                log.addProperty("integral", Math.round(o.get("price").getAsDouble() * 100));
                log.addProperty("title", text(o, "serviceName"));
                log.addProperty("type", 0);
                log.addProperty("createTime", text(o, "payTime"));
                logs.add(log);
            }
            return ok(page(logs, c));
        });
        // banks to withdraw to, and the check of a card before it is added
        calls.on("/home/bank", "lists", "", c -> ok(Store.array(store.table("banks"))));
        calls.on("/home/validate", "bankcardverify", "creditCardNo idCardNo name phone", this::verifyCard);
        calls.on("/Order2/TcOrder", "getUserOrderBeginningYearMonth", "uid", c -> {
            JsonObject user = store.find("users", "id", c.s("uid"));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            String created = text(user, "createTime");
            JsonObject first = new JsonObject();
            first.addProperty("year", Integer.parseInt(created.substring(0, 4)));
            first.addProperty("month", Integer.parseInt(created.substring(5, 7)));
            return okOne(first, "成功");
        });
    }

    // region tokens and accounts

    private String accessToken(Call c) {
        // Only the presence of appKey and secretKey is tested, so any pair of values gets a token
        // in this stub, whereas a real token service would refuse keys it has not issued.
        if (c.s("appKey") == null || c.s("secretKey") == null) {
            return fail(3001, "appKey或secretKey为空");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        long expires = System.currentTimeMillis() + Calls.TOKEN_LIFETIME_MS;
        synchronized (store) {
            if (c.s("oldToken") != null) {
                store.tokens.remove(c.s("oldToken"));
            }
            store.tokens.put(token, expires);
        }
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("expire", String.valueOf(Calls.TOKEN_LIFETIME_MS / 1000));
        return single(t, "成功");
    }

    /**
     * No message is sent here. The code the client puts in map (verification, else code) is stored
     * for registerUser to consume, unlike a live SMS service, which delivers the code to the
     * phone.
     */
    private String sendSms(Call c) {
        String phone = c.s("phone");
        String code = c.mapText("map", "verification");
        if (code == null) {
            code = c.mapText("map", "code");
        }
        if (!isPhone(phone)) {
            return fail(0, "手机号格式不正确");
        }
        if (code == null) {
            return fail(0, "验证码为空");
        }
        synchronized (store) {
            store.smsCodes.put(phone, code);
        }
        return done("验证码已发送");
    }

    private String registerUser(Call c) {
        String phone = c.s("username");
        String password = c.s("password");
        if (!isPhone(phone)) {
            return fail(0, "手机号格式不正确");
        }
        if (password == null) {
            return fail(0, "密码不能为空");
        }
        synchronized (store) {
            if (user(phone) != null) {
                return fail(0, "该手机号已注册");
            }
            if (store.smsCodes.remove(phone) == null) {
                return fail(0, "请先获取短信验证码");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", store.newId());
            user.addProperty("mobile", phone);
            user.addProperty("password", password);
            user.addProperty("role", "USER");
            user.addProperty("avatar", "");
            user.addProperty("sex", 0);
            user.addProperty("name", "");
            user.addProperty("type", c.s("type"));
            user.addProperty("did", c.s("did"));
            user.addProperty("province", c.s("province"));
            user.addProperty("city", c.s("city"));
            user.addProperty("district", c.s("district"));
            user.addProperty("u_totalpoints", 0);
            user.addProperty("u_paypoints", 0);
            user.addProperty("u_level", 1);
            user.addProperty("address", "");
            user.addProperty("tags", "");
            user.addProperty("createTime", Store.now());
            store.insert("users", user);
            return okOne(out(user), "注册成功");
        }
    }

    private String login(Call c) {
        JsonObject user = user(c.s("username"));
        if (user == null) {
            return fail(0, "该手机号尚未注册");
        }
        if (!String.valueOf(c.s("password")).equals(text(user, "password"))) {
            return fail(0, "密码错误");
        }
        return okOne(out(user), "登录成功");
    }

    private String retrieve(Call c) {
        String password = c.s("password");
        synchronized (store) {
            JsonObject user = user(c.s("username"));
            if (user == null) {
                return fail(0, "该手机号尚未注册");
            }
            if (password == null) {
                return fail(0, "密码不能为空");
            }
            user.addProperty("password", password);
        }
        return done("密码修改成功");
    }

    private String modifyUser(Call c) {
        synchronized (store) {
            JsonObject user = store.find("users", "id", c.s("uid"));
            if (user == null) {
                return fail(0, "用户不存在");
            }
            if (c.s("avatar") != null) {
                user.addProperty("avatar", c.s("avatar"));
            }
            if (c.s("name") != null) {
                user.addProperty("name", c.s("name"));
            }
            if (c.s("sex") != null) {
                user.addProperty("sex", c.i("sex", 0));
            }
        }
        return done("修改成功");
    }

    JsonObject user(String phone) {
        return store.find("users", "mobile", phone);
    }

    /** The user as answered: without the password. */
    static JsonObject out(JsonObject user) {
        JsonObject u = Store.copy(user);
        u.remove("password");
        return u;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[0-9]{10}");
    }

    // endregion

    // region addresses and patients

    private List<JsonObject> addresses(String uid) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JsonObject a : store.table("addresses")) {
                if (String.valueOf(uid).equals(text(a, "userId"))) {
                    mine.add(a);
                }
            }
        }
        return mine;
    }

    private String saveAddress(Call c, JsonObject existing) {
        String uid = c.s("uid");
        if (store.find("users", "id", uid) == null) {
            return fail(0, "用户不存在");
        }
        if (c.s("userName") == null || c.s("mobile") == null || c.s("address") == null) {
            return fail(0, "收货人、电话和地址不能为空");
        }
        synchronized (store) {
            JsonObject a = existing == null ? new JsonObject() : existing;
            if (existing == null) {
                a.addProperty("id", store.newId());
                a.addProperty("userId", uid);
            }
            a.addProperty("userName", c.s("userName"));
            a.addProperty("mobile", c.s("mobile"));
            a.addProperty("dependency", c.s("address"));
            a.addProperty("address", c.s("address_detail") == null ? "" : c.s("address_detail"));
            a.addProperty("zipCode", c.s("zipCode") == null ? "" : c.s("zipCode"));
            boolean isDefault = "1".equals(c.s("isDefault")) || addresses(uid).isEmpty();
            if (isDefault) {
                for (JsonObject other : addresses(uid)) {
                    other.addProperty("isDefault", "0");
                }
            }
            a.addProperty("isDefault", isDefault ? "1" : "0");
            if (existing == null) {
                store.insert("addresses", a);
            }
            return okOne(a, existing == null ? "添加成功" : "修改成功");
        }
    }

    private String addPatient(Call c) {
        String uid = c.s("uid");
        if (store.find("users", "id", uid) == null) {
            return fail(0, "用户不存在");
        }
        if (c.s("name") == null) {
            return fail(0, "姓名不能为空");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", store.newId());
        p.addProperty("userID", uid);
        p.addProperty("name", c.s("name"));
        p.addProperty("mobile", c.s("phone"));
        p.addProperty("sex", c.s("gender"));
        p.addProperty("relationship", c.s("relationship"));
        p.addProperty("avatar", c.s("avatar"));
        p.addProperty("height", c.d("height", 0));
        String birthday = c.s("birthday");
        p.addProperty("birthDate", birthday);
        p.addProperty("age", age(birthday));
        String[] area = c.s("address") == null ? new String[0] : c.s("address").trim().split("[\\s,-]+");
        p.addProperty("province", area.length > 0 ? area[0] : null);
        p.addProperty("city", area.length > 1 ? area[1] : null);
        p.addProperty("district", area.length > 2 ? area[2] : null);
        store.insert("patients", p);
        return okOne(p, "添加成功");
    }

    private static int age(String birthday) {
        if (birthday == null) {
            return 0;
        }
        try {
            Date born = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday);
            Calendar b = Calendar.getInstance();
            b.setTime(born);
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return Math.max(0, age);
        } catch (ParseException e) {
            return 0;
        }
    }

    // endregion

    // region wallet

    /** The paid service orders of a user, by year ("2026") or month ("202612" or "2026-12") of payment. */
    private List<JsonObject> paidOrders(String uid, String year, String month) {
        if (month != null && month.matches("\\d{6}")) {
            // the client asks by "yyyyMM"
            month = month.substring(0, 4) + "-" + month.substring(4);
        }
        List<JsonObject> paid = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.table("orders")) {
                String payTime = text(o, "payTime");
                if (String.valueOf(uid).equals(text(o, "uid")) && payTime != null
                        && (year == null || payTime.startsWith(year))
                        && (month == null || payTime.startsWith(month))) {
                    paid.add(o);
                }
            }
        }
        return paid;
    }

    /** The card number passes the Luhn check, the ID number its check digit (GB 11643), the phone is a mobile number. */
    private String verifyCard(Call c) {
        // Only formats and check digits are tested here, so any well-formed card, ID number, name
        // and mobile pass together, whereas a real card verification also matches them against the
        // bank's records.
        String card = String.valueOf(c.s("creditCardNo"));
        String id = String.valueOf(c.s("idCardNo")).toUpperCase(Locale.ROOT);
        if (!card.matches("[0-9]{12,19}") || luhnSum(card) % 10 != 0) {
            return fail(0, "银行卡号有误");
        }
        if (!id.matches("[0-9]{17}[0-9X]") || !String.valueOf("10X98765432".charAt(idSum(id) % 11)).equals(id.substring(17))) {
            return fail(0, "身份证号有误");
        }
        if (c.s("name") == null || c.s("name").trim().isEmpty()) {
            return fail(0, "姓名不能为空");
        }
        if (!isPhone(c.s("phone"))) {
            return fail(0, "手机号格式不正确");
        }
        return single(new JsonObject(), "校验通过");
    }

    private static int luhnSum(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum;
    }

    private static int idSum(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return sum;
    }

    private double paidTotal(String uid, String year, String month) {
        double total = 0;
        for (JsonObject o : paidOrders(uid, year, month)) {
            total += o.get("price").getAsDouble();
        }
        return total;
    }

    // endregion

    private static String sha256(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
