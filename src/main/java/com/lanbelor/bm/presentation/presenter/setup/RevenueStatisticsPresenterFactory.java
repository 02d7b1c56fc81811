/*
 * Builds a RevenueStatisticsPresenter by hand from a Context. Its repository and statistics
 * converter are both created from that context, and setContext recreates both.
 */
package com.lanbelor.bm.presentation.presenter.setup;

import android.content.Context;

import com.lanbelor.bm.data.repository.user.ContextUserRepository;
import com.lanbelor.bm.presentation.model.converter.ServiceConverterFactory;

public final class RevenueStatisticsPresenterFactory extends RevenueStatisticsPresenter {

    private Context context;

    private RevenueStatisticsPresenterFactory(Context context) {
        this.context = context;
        buildSummary();
    }

    public static RevenueStatisticsPresenterFactory create(Context context) {
        return new RevenueStatisticsPresenterFactory(context);
    }

    /**
     * Both fields depend on context, so this runs after it is assigned. The parent's private
     * buildSummary is not replaced and still computes the summary row.
     */
    private void buildSummary() {
        this.repository = ContextUserRepository.create(context);
        this.statisticsConverter = ServiceConverterFactory.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        buildSummary();
    }
}
