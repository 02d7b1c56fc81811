/*
 * Builds a MedicinePresenter whose repository and mapper are made directly from an Android Context
 * and written into the inherited fields. The private constructor and setContext both run
 * initBeans, so replacing the context also replaces both dependencies.
 */
package com.lanbelor.bm.presentation.presenter.medicine;

import android.content.Context;

import com.lanbelor.bm.data.repository.medicine.MedicineRepositoryImpl;
import com.lanbelor.bm.presentation.model.converter2.MedicineMapperImpl;

public final class MedicinePresenterInjector extends MedicinePresenter {
    private Context context;

    private MedicinePresenterInjector(Context context) {
        this.context = context;
        initBeans();
    }

    public static MedicinePresenterInjector create(Context context) {
        return new MedicinePresenterInjector(context);
    }

    private void initBeans() {
        useCase = MedicineRepositoryImpl.create(context);
        model = MedicineMapperImpl.create(context);
    }

    public void setContext(Context context) {
        this.context = context;
        initBeans();
    }
}
