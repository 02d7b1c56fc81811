/*
 * Declares the remote calls for login, phone and registration checks, SMS codes, profile reads and
 * edits, shopping addresses, and income, expenditure and payment-log queries. Calls are grouped by
 * path: /user2/login, /user2/register, /user2/Register, /home2/sms, /user2/user for profile and
 * addresses, and /Order2/TcOrder for money summaries. Each uses the custom rpc verb, names the
 * remote function in the _method header and sends its arguments as query parameters, returning a
 * UniResult inside an Observable that sends on subscription. The interface is package-private, so
 * only classes in this package, such as UserWebDataSource, can reference it.
 */
package com.lanbelor.bm.data.datasource.web.user;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.data.entity.ExpenditureStatistics;
import com.lanbelor.bm.data.entity.FirstRevenueTime;
import com.lanbelor.bm.data.entity.PaymentLog;
import com.lanbelor.bm.data.entity.Turnover;
import com.lanbelor.bm.data.entity.User;

import java.util.Map;

import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit rpc endpoints for users, addresses and user turnover.
 */
interface UserApi {
    /**
     * The username query receives whatever login string the caller passes; UserWebDataSource
     * passes the phone number.
     */
    @HTTP(method = "rpc", path = "/user2/login")
    @Headers("_method:tcUserLogin")
    Observable<UniResult<User>> tcUserLogin(@Query("username") String username, @Query("password") String password);

    /**
     * userType is an int chosen by the caller; UserWebDataSource always sends 0.
     */
    @HTTP(method = "rpc", path = "/user2/register")
    @Headers("_method:mobileUnique")
    Observable<UniResult<Object>> mobileUnique(@Query("phone") String mobile, @Query("userType") int type);

    /**
     * Takes the same seven values as RegisterApi.register, with type and did as strings, but as a
     * Retrofit call that returns an Observable.
     */
    @HTTP(method = "rpc", path = "/user2/Register")
    @Headers("_method:tcRegister2")
    Observable<UniResult<User>> tcRegister2(@Query("username") String mobile, @Query("password") String password,
                                           @Query("type") String type, @Query("did") String did,
                                           @Query("province") String province, @Query("city") String city,
                                           @Query("district") String district);

    /**
     * signName, templateCode and phone are plain strings, and all extra values travel together in
     * the single map query as a raw Map.
     */
    @HTTP(method = "rpc", path = "/home2/sms")
    @Headers("_method:ali")
    Observable<UniResult<Object>> ali(@Query("signName") String sign, @Query("templateCode") String code,
                                      @Query("phone") String phone, @Query("map") Map arg);

    @HTTP(method = "rpc", path = "/user2/user")
    @Headers("_method:getUser")
    Observable<UniResult<User>> getUser(@Query("doctorId") String uid);

    /**
     * All four fields are sent on every call, so callers that change one field fill the other
     * three themselves.
     */
    @HTTP(method = "rpc", path = "/user2/user")
    @Headers("_method:modifyUser")
    Observable<UniResult<Object>> modifyUser(@Query("doctorId") String userId, @Query("avatar") String avatar,
                                             @Query("name") String name, @Query("sex") String sex);

    /**
     * Takes a username and a new password, with no verification code among the parameters.
     */
    @HTTP(method = "rpc", path = "/user2/user")
    @Headers("_method:retrieve")
    Observable<UniResult<Object>> retrieve(@Query("username") String username, @Query("password") String password);

    /**
     * Paged with page and pageSize, like the other list calls.
     */
    @HTTP(method = "rpc", path = "/user2/user")
    @Headers("_method:shoppingAddressList")
    Observable<UniResult<Address>> shoppingAddressList(@Query("doctorId") String doctorId,
            @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * addressId picks the record to change, and the address parts are sent as address and
     * address_detail, with isDefault as a string rather than a boolean.
     */
    @HTTP(method = "rpc", path = "/user2/user")
    @Headers("_method:updateShoppingAddress")
    Observable<UniResult<Object>> updateShoppingAddress(@Query("addressId") String addressId, @Query("doctorId") String doctorId,
                                                  @Query("userName") String name, @Query("mobile") String mobile,
                                                  @Query("address") String mainAddr, @Query("address_detail") String subAddr,
                                                  @Query("zipCode") String zipCode, @Query("isDefault") String isDefault);

    /**
     * The query order is doctorId first, then addressId.
     */
    @HTTP(method = "rpc", path = "/user2/user")
    @Headers("_method:delShoppingAddress")
    Observable<UniResult<Object>> delShoppingAddress(@Query("doctorId") String doctorId,
                                                  @Query("addressId") String addressId);

    /**
     * Sends the same fields as updateShoppingAddress except addressId.
     */
    @HTTP(method = "rpc", path = "/user2/user")
    @Headers("_method:addShoppingAddress")
    Observable<UniResult<Object>> addShoppingAddress(@Query("doctorId") String doctorId,
                                               @Query("userName") String name, @Query("mobile") String mobile,
                                               @Query("address") String mainAddr, @Query("address_detail") String subAddr,
                                               @Query("zipCode") String zipCode, @Query("isDefault") String isDefault);

    /**
     * The period filter is a free-form string sent as search.
     */
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    @Headers("_method:userIncomeAndExpenditure")
    Observable<UniResult<Turnover>> userIncomeAndExpenditure(@Query("uid") String uid, @Query("search") String data);

    /**
     * Uses the same search string as userIncomeAndExpenditure, plus paging.
     */
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    @Headers("_method:userExpensesAndReceipts")
    Observable<UniResult<PaymentLog>> userExpensesAndReceipts(@Query("uid") String uid, @Query("search") String data,
                                                              @Query("page") int page, @Query("pageSize") int pageSize);

    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    @Headers("_method:getUserOrderBeginningYearMonth")
    Observable<UniResult<FirstRevenueTime>> getUserOrderBeginningYearMonth(@Query("uid") String uid);

    /**
     * year is a plain int; UserWebDataSource supplies the current calendar year.
     */
    @HTTP(method = "rpc", path = "/Order2/TcOrder")
    @Headers("_method:userExpenditureTotal")
    Observable<UniResult<ExpenditureStatistics>> userExpenditureTotal(@Query("uid") String uid, @Query("year") int year);
}
