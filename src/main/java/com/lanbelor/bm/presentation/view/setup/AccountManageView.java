/*
 * Contract for the account screen: show spending statistics, messages, the phone and progress,
 * refresh, and read the phone back.
 */
package com.lanbelor.bm.presentation.view.setup;

import com.lanbelor.bm.data.entity.ExpenditureStatistics;

public interface AccountManageView {
    void showStatistics(ExpenditureStatistics statistics);

    void showMessage(String message);

    void showPhone(String phone);

    void refresh();

    void showProgress();

    String getPhone();
}
