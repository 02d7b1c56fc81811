/*
 * Presenter for a heart-rate screen that keeps the last selected record and saves it through a
 * HeartRateService after converting it back to a DTO. It reports the save outcome as a message on
 * the bound HeartRateScreen. attachView and start are empty hooks; the remaining public methods
 * forward to the view or read the kept record.
 */
package com.lanbelor.bluetooth.presentation.presenter.heart;

import com.bm.lib.common.android.common.mapper.TwoWayMapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bluetooth.api.dto.HeartRateDto;
import com.lanbelor.bluetooth.api.service.HeartRateService;
import com.lanbelor.bluetooth.data.repository.HeartRateRepository;
import com.lanbelor.bluetooth.presentation.model.IHeartRateModel;
import com.lanbelor.bluetooth.presentation.model.converter.HeartRateConverter;
import com.lanbelor.bluetooth.presentation.view.heart.HeartRateScreen;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

@EBean
public class HeartRatePresenter extends ValueBinder {

    @Bean(HeartRateRepository.class)
    protected HeartRateService recordRepository;

    @Bean(HeartRateConverter.class)
    protected TwoWayMapper<HeartRateDto, IHeartRateModel> recordConverter;

    private final static int DEFAULT_PAGE_SIZE = 20;

    private IHeartRateModel currentRecord;

    @Override
    protected void onValueChanged(Object o) {
        attachView((HeartRateScreen) o);
    }

    protected void attachView(HeartRateScreen view) {

    }

    public void start() {

    }

    public void dismissLoading() {
        ((HeartRateScreen) value).hideHelper();
    }

    private void saveRecord(final IHeartRateModel model) {
        // The success message appears only for a non-null result with code 1; a null result or any
        // other code shows the failure message, and errors are only printed.
        recordRepository.save(recordConverter.mapBack(model))
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> {})
                .subscribe(uniResult -> {
                    if (uniResult != null && 1 == uniResult.code) {
                        ((HeartRateScreen) value).showMessage("保存胎心记录成功");
                    } else {
                        ((HeartRateScreen) value).showMessage("保存胎心记录失败");
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * A null model is ignored. hideHelper is called once saveRecord returns and does not depend on
     * the save outcome.
     */
    public void selectRecord(IHeartRateModel model) {
        if (model != null) {
            currentRecord = model;
            saveRecord(currentRecord);
            ((HeartRateScreen) value).hideHelper();
        }
    }

    public void showRecordView() {
        ((HeartRateScreen) value).startCountdown(1);
    }

    /**
     * currentRecord is set only in selectRecord and never cleared in this class, so this stays
     * true after the first non-null selection.
     */
    public boolean hasRecord() {
        return currentRecord != null;
    }
}
