/*
 * Declares the user-account contract: login, registration, password retrieval and phone checks,
 * profile edits, shipping-address management, and income and spending queries. Every call returns
 * an rx Observable wrapping a UniResult, so callers subscribe to get data, and single-object calls
 * such as user still use that wrapper. Address lists and payment logs take a Page, while income
 * lookups take a date string whose format is not fixed here. Implementations name the id parameter
 * userId where this interface says uid.
 */
package com.lanbelor.bm.data.datasource.base.user;

import com.bm.lib.common.android.common.DontProguard;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.Address;
import com.lanbelor.bm.data.entity.ExpenditureStatistics;
import com.lanbelor.bm.data.entity.FirstRevenueTime;
import com.lanbelor.bm.data.entity.PaymentLog;
import com.lanbelor.bm.data.entity.Turnover;
import com.lanbelor.bm.data.entity.User;

import rx.Observable;

/**
 * 用户相关的数据源
 */
public interface IUserDataSource extends DontProguard {


    /**
     * 登陆
     */
    Observable<UniResult<User>> login(String phone, String password);


    /**
     * 注册用户
     */
    Observable<UniResult<User>> register(String phone, String password,
                                         String province, String city, String district);


    /**
     * 找回密码
     */
    Observable<UniResult<Object>> retrieve(String phone, String password);

    /**
     * 判断号码是否已经注册
     */
    Observable<UniResult<Object>> phoneExists(String phone);

    /**
     * 发送验证码
     */
    Observable<UniResult<Object>> sendCode(String phone, String code);

    /**
     * 修改头像
     */
    Observable<UniResult<Object>> modifyAvatar(String userId, String avatar);

    /**
     * 修改姓名
     */
    Observable<UniResult<Object>> modifyName(String userId, String name);

    /**
     * 修改性别
     */
    Observable<UniResult<Object>> modifySex(String userId, String sex);


    /**
     * 修改地址
     */
    Observable<UniResult<Object>> modifyUserLocation(String userId, String province, String city);


    /**
     * 获取用户信息
     */
    Observable<UniResult<User>> user(String uid);

    /**
     * 用户的收货地址
     */
    Observable<UniResult<com.lanbelor.bm.data.entity.Address>> shippingAddress(String uid, Page page);


    /**
     * 修改收货地址
     */
    Observable<UniResult<Object>> updateAddress(String uid, com.lanbelor.bm.data.entity.Address shippingAddress);

    /**
     * 删除收货地址
     */
    Observable<UniResult<Object>> delAddress(String uid, String addressId);

    /**
     * 添加收货地址
     */
    Observable<UniResult<Object>> addAddress(String uid, com.lanbelor.bm.data.entity.Address shippingAddress);

    /**
     * 获取用户的收支记录
     */
    Observable<UniResult<Turnover>> userIncomeAndExpenditure(String uid, String date);

    /**
     * 检索支付记录
     */
    Observable<UniResult<PaymentLog>> searchUserPayLog(String uid, String date, Page page);

    /**
     * Answers with FirstRevenueTime for one user id; unlike userIncomeAndExpenditure it needs no
     * date and no Page.
     */
    Observable<UniResult<FirstRevenueTime>> firstIncomeMonth(String uid);

    /**
     * Also keyed on the user id alone, returning ExpenditureStatistics without paging or a date
     * range.
     */
    Observable<UniResult<ExpenditureStatistics>> expenditureStatistics(String uid);
}
