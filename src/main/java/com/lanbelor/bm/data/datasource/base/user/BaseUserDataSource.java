/*
 * Gives every IUserDataSource call a default body: each of the eighteen methods ignores its
 * arguments and returns an Observable that emits one null item and then completes. The class is
 * concrete, so it serves both as a base for sources that override selected calls and as a source
 * that answers nothing, and any subscriber must treat a null item as no data.
 */
package com.lanbelor.bm.data.datasource.base.user;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.data.entity.ExpenditureStatistics;
import com.lanbelor.bm.data.entity.FirstRevenueTime;
import com.lanbelor.bm.data.entity.PaymentLog;
import com.lanbelor.bm.data.entity.Turnover;
import com.lanbelor.bm.data.entity.User;

import rx.Observable;

public class BaseUserDataSource implements IUserDataSource {

    /**
     * Both phone and password go unused; the null emitted here carries no login result.
     */
    @Override
    public Observable<UniResult<User>> login(String phone, String password) {
        return Observable.just(null);
    }

    /**
     * The password and every other argument are ignored at this level.
     */
    @Override
    public Observable<UniResult<User>> register(String phone, String password, String province, String city, String district) {
        return Observable.just(null);
    }

    /**
     * The second argument is the new password. Like every argument here, it is ignored.
     */
    @Override
    public Observable<UniResult<Object>> retrieve(String phone, String password) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> phoneExists(String phone) {
        return Observable.just(null);
    }

    /**
     * Takes the phone and a code string together; neither is sent anywhere at this level.
     */
    @Override
    public Observable<UniResult<Object>> sendCode(String phone, String code) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> modifyAvatar(String userId, String avatar) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> modifyName(String userId, String name) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> modifySex(String userId, String sex) {
        return Observable.just(null);
    }

    /**
     * Only province and city are taken here, unlike register, which also takes a district.
     */
    @Override
    public Observable<UniResult<Object>> modifyUserLocation(String userId, String province, String city) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<User>> user(String userId) {
        return Observable.just(null);
    }

    /**
     * The Page argument is ignored, so no page of addresses is loaded however it is set.
     */
    @Override
    public Observable<UniResult<com.lanbelor.bm.data.entity.Address>> shippingAddress(String userId, Page page) {
        return Observable.just(null);
    }

    /**
     * updateAddress and addAddress share one signature, so overriding one does not change the
     * other.
     */
    @Override
    public Observable<UniResult<Object>> updateAddress(String userId, com.lanbelor.bm.data.entity.Address shippingAddress) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> delAddress(String userId, String addressId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<Object>> addAddress(String userId, com.lanbelor.bm.data.entity.Address shippingAddress) {
        return Observable.just(null);
    }

    /**
     * No Turnover is built; the date string is never parsed or checked here.
     */
    @Override
    public Observable<UniResult<Turnover>> userIncomeAndExpenditure(String userId, String date) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<PaymentLog>> searchUserPayLog(String userId, String date, Page page) {
        return Observable.just(null);
    }

    /**
     * Takes only the user id and no date; the emitted item is null rather than a FirstRevenueTime.
     */
    @Override
    public Observable<UniResult<FirstRevenueTime>> firstIncomeMonth(String userId) {
        return Observable.just(null);
    }

    @Override
    public Observable<UniResult<ExpenditureStatistics>> expenditureStatistics(String userId) {
        return Observable.just(null);
    }
}
