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
 * Login, profile, password and binding calls; most return untyped Object results.
 */
public interface UserApi {

    Observable<UniResult<User>> loginUser(String cmd, String code);

    Observable<UniResult<Object>> updateLocation(String key, String cmd, String code);

    Observable<UniResult<Object>> getUser(String suffix);

    Observable<UniResult<User>> getUserProfile(String key);

    /**
     * Takes a single required UploadCallback, not the varargs form.
     */
    Observable<UniResult<Image>> uploadUserImage(String key, String entityId, UploadCallback callback);

    /**
     * Five String arguments in fixed order; a swap still compiles, so check call sites.
     */
    Observable<UniResult<User>> registerUser(String key, String timestamp,
                                                  String id, String entityId, String cmd);

    Observable<UniResult<Object>> resetUserPassword(String key, String entityId);

    Observable<UniResult<Object>> changeUserPassword(String key, String id);


    Observable<UniResult<Object>> logoutUser(String mixRegularizers, String key);

    Observable<UniResult<FirstRevenueTime>> getFirstRevenueTime(String mixRegularizers);

    /**
     * Save and update take the same AddressModel2 argument; only the method chosen differs.
     */
    Observable<UniResult<Object>> saveUserAccount(String mixRegularizers, AddressModel2 key);

    Observable<UniResult<Object>> updateUserAccount(String mixRegularizers, AddressModel2 key);

    /**
     * Unbind and bind share one signature, so a mix-up compiles without error.
     */
    Observable<UniResult<Object>> unbindUser(String mixRegularizers, String key);

    Observable<UniResult<Object>> bindUser(String mixRegularizers, String key);

    Observable<UniResult<AddressModel2>> listUserAccounts(String key, Page page);

    Observable<UniResult<ExpenditureStatistics>> getExpenditureStatistics(String id);


    Observable<UniResult<Object>> verifyUser(String phone, String type);

    Observable<UniResult<Rating>> getUserReport(String key, String type);

    Observable<UniResult<Schedule>> listUserStatements(String key, String type, Page page);


}
