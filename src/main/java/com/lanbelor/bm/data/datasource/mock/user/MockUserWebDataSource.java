/*
 * Supplies user payment logs and income and expenditure entries that are built in memory instead
 * of fetched over the network. Both overridden queries ignore every argument. Each generates a
 * fresh list through the create helpers and wraps it in a UniResult with code 1, which
 * Observable.just emits when subscribed.
 */
package com.lanbelor.bm.data.datasource.mock.user;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.datasource.base.user.BaseUserDataSource;
import com.lanbelor.bm.data.entity.PaymentLog;
import com.lanbelor.bm.data.entity.Turnover;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * Mock
 */
public class MockUserWebDataSource extends BaseUserDataSource {
    @Override
    public Observable<UniResult<PaymentLog>> searchUserPayLog(String userId, String keyword, Page page) {
        // The list always holds fifteen logs, whatever user, keyword or page is asked for, so
        // every requested page looks full.
        UniResult<PaymentLog> result = new UniResult<>(1, "操作成功", createPaymentLogs(15));
        return Observable.just(result);
    }

    @Override
    public Observable<UniResult<Turnover>> userIncomeAndExpenditure(String userId, String time) {
        // Two entries are built, one for each type value, each with price 500.
        UniResult<Turnover> result = new UniResult<>(1, "操作成功", createTurnovers(2));
        return Observable.just(result);
    }

    private List<Turnover> createTurnovers(int len) {
        List<Turnover> results = new ArrayList<>();
        for (int i = 0; i < len; ++i) results.add(createTurnover(i));
        return results;
    }

    private Turnover createTurnover(int index) {
        Turnover log = new Turnover();
        log.price = 500;
        // Even indexes get type 0 and odd ones get type 1, so index 0 gives 0, index 1 gives 1 and
        // index 2 gives 0 again.
        log.type = index % 2 == 0 ? 0 : 1;
        return log;
    }

    private List<PaymentLog> createPaymentLogs(int len) {
        List<PaymentLog> results = new ArrayList<>();
        for (int i = 0; i < len; ++i) results.add(createPaymentLog(i));
        return results;
    }

    private PaymentLog createPaymentLog(int index) {
        PaymentLog log = new PaymentLog();
        // Math.random makes a different id each time this runs, so ids are not stable across
        // calls; createTime is likewise the moment of creation.
        log.id = String.valueOf(Math.random());
        log.title = "订单退款";
        log.price = 500;
        log.type = index % 2 == 0 ? 0 : 1;
        log.createTime = new Date();
        return log;
    }
}
