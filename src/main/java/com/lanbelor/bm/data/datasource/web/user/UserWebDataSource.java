/*
 * Implements BaseUserDataSource mostly by forwarding to UserApi, created per call from
 * RetrofitManager.getBaseRetrofit(), and returning its Observables unchanged. Registration goes
 * through RpcClient and the blocking RegisterApi instead, and location edits go through
 * UserInfoApi. Several methods fill in values the caller never supplies: the register type "01"
 * with a null did, userType 0 for phone checks, the SMS sign name and template, and the current
 * year for expenditure totals. The three profile edits all use modifyUser and send empty strings
 * for the fields they leave untouched.
 */
package com.lanbelor.bm.data.datasource.web.user;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.functional.JsonMap;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.net.RetrofitManager;
import com.bm.lib.common.android.data.net.RpcClient;
import com.lanbelor.bluetooth.data.datasource.remote.UserInfoApi;
import com.lanbelor.bm.data.datasource.base.user.BaseUserDataSource;
import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.data.entity.ExpenditureStatistics;
import com.lanbelor.bm.data.entity.FirstRevenueTime;
import com.lanbelor.bm.data.entity.PaymentLog;
import com.lanbelor.bm.data.entity.Turnover;
import com.lanbelor.bm.data.entity.User;

import java.util.Calendar;
import java.util.Map;

import rx.Observable;

public class UserWebDataSource extends BaseUserDataSource {
    /**
     * Sent as the signName of every verification SMS in sendCode.
     */
    private static final String SIGNNAME = "示例应用";
    /**
     * Sent as the templateCode of every verification SMS in sendCode.
     */
    private static final String TEMPLATE_CODE = "YOUR_SMS_TEMPLATE_CODE";

    @Override
    public Observable<UniResult<User>> login(String phone, String password) {
        return RetrofitManager.getBaseRetrofit()
                .create(UserApi.class)
                .tcUserLogin(phone, password);
    }

    @Override
    public Observable<UniResult<User>> register(String phone, String password, String province, String city, String district) {

        // registration is a blocking rpc call, so it runs inside the observable chain
        return Observable.just("").map(o -> RpcClient.newBuilder().setPath("/User2/Register")
         .build())
         .map(rpcClient -> rpcClient.useService(RegisterApi.class).register(phone, password,
         "01", null, province, city, district));
    }

    @Override
    public Observable<UniResult<Object>> retrieve(String phone, String password) {
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).retrieve(phone, password);
    }

    @Override
    public Observable<UniResult<Object>> phoneExists(String phone) {
        // The phone check always sends userType 0.
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).mobileUnique(phone, 0);
    }

    @Override
    public Observable<UniResult<Object>> sendCode(String phone, String code) {
        // The map carries a fixed time value of 2 and the code under verification, and is sent as
        // the single map query of ali.
        Map<String, Object> arg = new JsonMap<>();
        arg.put("time", 2);
        arg.put("verification", code);

        return RetrofitManager.getBaseRetrofit().create(UserApi.class)
                .ali(SIGNNAME, TEMPLATE_CODE, phone, arg);
    }

    @Override
    public Observable<UniResult<Object>> modifyAvatar(String userId, String avatarUrl) {
        // nullToEmpty keeps the avatar query from being null, and name and sex go out as empty
        // strings; modifyName and modifySex follow the same pattern for their own field.
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).modifyUser(userId,
                CommonUtils.nullToEmpty(avatarUrl), "", "");
    }

    @Override
    public Observable<UniResult<Object>> modifyName(String userId, String name) {
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).modifyUser(userId,
                "", CommonUtils.nullToEmpty(name), "");
    }

    @Override
    public Observable<UniResult<Object>> modifySex(String userId, String sex) {
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).modifyUser(userId,
                "", "", CommonUtils.nullToEmpty(sex));
    }

    @Override
    public Observable<UniResult<Object>> modifyUserLocation(String userId, String province, String city) {
        // Only non-blank values are added under u_province and u_city; if both are blank the map
        // is empty and the request is still sent.
        Map<String, Object> mapParams = new JsonMap<>();
        if (CommonUtils.isNotBlank(province))
            mapParams.put("u_province", province);

        if (CommonUtils.isNotBlank(city))
            mapParams.put("u_city", city);

        return RetrofitManager.getBaseRetrofit().create(UserInfoApi.class).modifyUserInfo(userId, mapParams);
    }

    @Override
    public Observable<UniResult<User>> user(String userId) {
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).getUser(userId);
    }

    @Override
    public Observable<UniResult<Address>> shippingAddress(String userId, Page page) {
        return RetrofitManager.getBaseRetrofit().create(UserApi.class)
                .shoppingAddressList(userId, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<Object>> updateAddress(String userId, Address address) {
        // address.id becomes the addressId query; only zipCode is passed through nullToEmpty, and
        // a null address throws NullPointerException here.
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).updateShoppingAddress(address.id,
                userId, address.name, address.phone, address.mainAddr, address.detailAddr,
                CommonUtils.nullToEmpty(address.zipCode), address.isDefault);
    }

    @Override
    public Observable<UniResult<Object>> delAddress(String userId, String address) {
        // The second argument is the id of the address to delete, not an Address object.
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).delShoppingAddress(userId, address);
    }

    @Override
    public Observable<UniResult<Object>> addAddress(String userId, Address address) {
        // Sends the same fields as updateAddress but without address.id, and a null zipCode
        // becomes an empty string.
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).addShoppingAddress(userId,
                address.name, address.phone, address.mainAddr, address.detailAddr,
                CommonUtils.nullToEmpty(address.zipCode), address.isDefault);
    }

    @Override
    public Observable<UniResult<Turnover>> userIncomeAndExpenditure(String userId, String date) {
        // The date string is sent unchanged as the search query.
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).userIncomeAndExpenditure(userId, date);
    }

    @Override
    public Observable<UniResult<PaymentLog>> searchUserPayLog(String userId, String data, Page page) {
        // The data string is the same search filter, with paging taken from page.
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).userExpensesAndReceipts(userId, data, page.page, page.pageSize);
    }

    @Override
    public Observable<UniResult<FirstRevenueTime>> firstIncomeMonth(String userId) {
        return RetrofitManager.getBaseRetrofit().create(UserApi.class).getUserOrderBeginningYearMonth(userId);
    }

    @Override
    public Observable<UniResult<ExpenditureStatistics>> expenditureStatistics(String userId) {
        // The year is read from the default-time-zone Calendar when this method is called, not
        // when the Observable is subscribed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        return RetrofitManager.getBaseRetrofit().create(UserApi.class).userExpenditureTotal(userId,
                calendar.get(Calendar.YEAR));
    }
}
