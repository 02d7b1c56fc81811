/*
 * Declares account calls: login, registration, profile edits, password change, the address book,
 * and revenue and expenditure queries. Only loginUser, registerUser and getUserProfile return
 * User, while typed results otherwise cover images, addresses, revenue time, statistics, ratings
 * and schedules.
 */
package com.lanbelor.bm.domain.user;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.data.entity.ExpenditureStatistics;
import com.lanbelor.bm.data.entity.FirstRevenueTime;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.data.entity.User;
import com.lanbelor.bm.domain.model.AddressModel2;
import com.lanbelor.bm.domain.model.Rating;
import com.lanbelor.bm.domain.model.Schedule;

import rx.Observable;

/**
 * Login, profile, password, address and income calls; most return untyped Object results.
 */
public interface UserApi {

    Observable<UniResult<User>> loginUser(String username, String password);

    /**
     * Province and city are Strings in the same order registerUser takes them before district.
     */
    Observable<UniResult<Object>> updateLocation(String userId, String province, String city);

    Observable<UniResult<Object>> phoneExists(String phone);

    Observable<UniResult<User>> getUserProfile(String userId);

    /**
     * Takes a type and filename but no user id, with a single UploadCallback.
     */
    Observable<UniResult<Image>> uploadUserImage(String type, String filename, UploadCallback callback);

    /**
     * Five Strings in order phone, password, province, city, district; swapping any still
     * compiles.
     */
    Observable<UniResult<User>> registerUser(String phone, String password,
                                                  String province, String city, String district);

    Observable<UniResult<Object>> modifySex(String userId, String sex);

    /**
     * Keyed by username, not userId, unlike the other profile edits here.
     */
    Observable<UniResult<Object>> changeUserPassword(String username, String password);


    Observable<UniResult<Object>> deleteAddress(String userId, String addressId);

    Observable<UniResult<FirstRevenueTime>> getFirstRevenueTime(String userId);

    /**
     * Add and update take the same AddressModel2 argument; only the method chosen differs.
     */
    Observable<UniResult<Object>> addAddress(String userId, AddressModel2 address);

    Observable<UniResult<Object>> updateAddress(String userId, AddressModel2 address);

    /**
     * Modifying the name and sending a code share one signature, so a mix-up compiles without
     * error.
     */
    Observable<UniResult<Object>> modifyName(String userId, String name);

    Observable<UniResult<Object>> sendCode(String phone, String code);

    /**
     * One of only two paged calls in this interface, with listUserStatements.
     */
    Observable<UniResult<AddressModel2>> listShippingAddresses(String userId, Page page);

    Observable<UniResult<ExpenditureStatistics>> getExpenditureStatistics(String userId);


    /**
     * Takes an image URL String, not a local path as uploadUserImage does.
     */
    Observable<UniResult<Object>> modifyAvatar(String userId, String avatarUrl);

    /**
     * date is a String whose format the signature does not fix.
     */
    Observable<UniResult<Rating>> getIncomeAndExpenditure(String userId, String date);

    /**
     * Same userId and date as getIncomeAndExpenditure, followed by a Page.
     */
    Observable<UniResult<Schedule>> listUserStatements(String userId, String date, Page page);


}
