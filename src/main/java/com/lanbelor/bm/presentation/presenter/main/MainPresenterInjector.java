/*
 * Builds a MainPresenter whose repository and converter are made directly from an Android Context
 * and written into the inherited fields. The private constructor and setContext both run
 * initBeans, so replacing the context also replaces both dependencies.
 */
package com.lanbelor.bm.presentation.presenter.main;

import android.content.Context;

import com.lanbelor.bm.data.repository3.AdvertisementRepositoryBean;
import com.lanbelor.bm.presentation.model.converter.ItemConverterFactory;

public final class MainPresenterInjector extends MainPresenter {
    private Context context;

    private MainPresenterInjector(Context context) {
        this.context = context;
        initBeans();
    }

    public static MainPresenterInjector create(Context context) {
        return new MainPresenterInjector(context);
    }

    private void initBeans() {
        useCase = AdvertisementRepositoryBean.create(context);
        model = ItemConverterFactory.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initBeans();
    }
}
