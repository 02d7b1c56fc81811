/*
 * Submits a service appraisal built from the OrderInfoView's uid, order number, comment and three
 * scores, and reports the outcome through the view. Binding does no work, so commit is the only
 * path that talks to orderApi. Loading is shown on subscribe and hidden on termination. The result
 * code chooses between a success message followed by onEvaluated, the server's own message, or a
 * fixed failure text.
 */
package com.lanbelor.bm.presentation.presenter.order;

import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.lanbelor.bm.aspect.annotations.NetWorkRequire;
import com.lanbelor.bm.data.order.OrderDataRepository;
import com.lanbelor.bm.domain.order.OrderApi;
import com.lanbelor.bm.presentation.view.order.OrderInfoView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class ServiceEvaluatePresenter extends ValueBinder<OrderInfoView> {

    @Bean(OrderDataRepository.class)
    protected OrderApi orderApi;

    @Override
    protected void onValueChanged(OrderInfoView value) {
        bindView(value);
    }

    protected void bindView(OrderInfoView value) {

    }

    // Only runs while the network is available; the check is woven in by NetWorkRequireIntercepterAspect
    @NetWorkRequire
    public void commit() {
        // All six inputs are read from the view at the moment commit runs, and the scheduler
        // transformer is applied here, before the loading and error hooks are attached.
        Observable<?> observable = orderApi.buildServiceAppraise(value.getUid(),
                value.getOrderNo(),
                value.getComment(),
                value.getServiceScore(),
                value.getDoctorScore(),
                value.getAttitudeScore())
                .compose(SchedulerTransformers.ioToMainThread());
        // On error, doOnTerminate sits upstream of doOnError, so loading is hidden before the
        // failure text is shown; the subscriber's error handler then only prints the throwable.
        observable
                .doOnSubscribe(ShowInfoLoadingAction.create(value))
                .doOnTerminate(HideInfoLoadingAction.create(value))
                .doOnError(throwable -> {
                    value.showMessage("评价失败");
                })
                .subscribe(o -> {
                    // The emitted item is cast to UniResult; a null item reaches neither success
                    // branch and ends in the fixed failure text.
                    UniResult result = (UniResult) o;
                    // Only code 1 counts as success and calls onEvaluated. Otherwise a
                    // non-blank server message is preferred, with the generic failure text as the
                    // last resort.
                    if (result != null && 1 == result.code) {
                        value.showMessage("评价成功");
                        value.onEvaluated();
                    } else if (result != null && CommonUtils.isNotBlank(result.getMessage())) {
                        value.showMessage(result.getMessage());
                    } else
                        value.showMessage("评价失败");
                }, Throwable::printStackTrace);
    }
}
