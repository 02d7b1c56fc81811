/*
 * Loads pharmacies near the user that match a set of medicines and hands them to a
 * MedicineStoreLocateView. The view arrives through ValueBinder, and each new value is passed to
 * onAttachView, which subclasses may override. loadStores takes one location from the view and
 * searches the repository with it and the view's medicine ids. It converts accepted results
 * through the mapper and returns the list to the view, bracketing the request with beginRequest
 * and finishRequest.
 */
package com.lanbelor.bm.presentation.presenter.prescription

import com.bm.lib.common.android.common.mapper.Mapper
import com.bm.lib.common.android.common.mapper.UniResultMapper
import com.bm.lib.common.android.common.rx.ErrorActions
import com.bm.lib.common.android.common.rx.SchedulerTransformers
import com.bm.lib.common.android.data.entity.Page
import com.bm.lib.common.android.presentation.binder.ValueBinder
import com.lanbelor.bm.data.entity.GeoPosition
import com.lanbelor.bm.data.repository2.MedicineRepositoryImpl
import com.lanbelor.bm.domain.consultation.ConsultationService
import com.lanbelor.bm.domain.model.MedicineStoreModel2
import com.lanbelor.bm.presentation.model.converter2.MedicineStoreSelectConverter
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreSelectModel
import com.lanbelor.bm.presentation.view.prescription.MedicineStoreLocateView
import com.lanbelor.bm.service.LocationException

import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean
open class StoreSelectPresenter : ValueBinder<MedicineStoreLocateView>() {
    @Bean(MedicineRepositoryImpl::class)
    protected lateinit var repository: ConsultationService

    @Bean(MedicineStoreSelectConverter::class)
    protected lateinit var mapper: Mapper<MedicineStoreModel2, IMedicineStoreSelectModel>

    override fun onValueChanged(value: MedicineStoreLocateView) {
        onAttachView(value)
    }

    open fun onAttachView(view: MedicineStoreLocateView) {

    }

    fun loadStores() {
        // A view must already be bound, because value is read at once. take(1) limits each call to
        // a single location fix and so to one search. Results whose code is not 1 are dropped
        // quietly, so onData is not called, but finishRequest still runs on termination. Every
        // error is logged. Only a LocationException with errorCode 12 also opens the permission
        // dialog.
        value
                .location()
                .take(1)
                .switchMap { location ->
                    repository
                            .searchNearbyStores(GeoPosition(location.latitude, location.longitude), value.medicineIds(), Page())
                            .compose(SchedulerTransformers.ioToMainThread())
                }
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnSubscribe { value.beginRequest() }
                .doOnTerminate { value.finishRequest() }
                .filter { it != null && it.code == 1 }
                .map { UniResultMapper(mapper).map(it) }
                .map { it.data }
                .doOnError { if (it is LocationException && it.errorCode == 12) value.showPermissionDialog() }
                .subscribe({ value.onData(it) }, ErrorActions.logError())
    }

}
