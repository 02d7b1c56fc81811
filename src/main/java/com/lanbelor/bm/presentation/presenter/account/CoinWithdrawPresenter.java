/*
 * Loads a paged list of the user's bank cards and submits coin withdrawals to one of them,
 * reporting to the CreditCardListView held in value. Attaching a view calls refresh on value.
 * loadCoinRecords asks the repository for the next page or the first page, converts the DTOs to
 * view models, and tells the view whether more pages may follow. withdraw checks the amount
 * locally, then submits the settlement and drives the view's progress and result callbacks. Both
 * requests run on the IO scheduler and report on the main thread.
 */
package com.lanbelor.bm.presentation.presenter.account;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.presentation.binder.ValueBinder;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bm.data.repository.creditcard.CreditCardRepository;
import com.lanbelor.bm.domain.model.CreditCardDto;
import com.lanbelor.bm.domain.settings.SettingsApi;
import com.lanbelor.bm.presentation.model.ICreditCardModel;
import com.lanbelor.bm.presentation.model.converter.CreditCardConverter;
import com.lanbelor.bm.presentation.view.mine.CreditCardListView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class CoinWithdrawPresenter extends ValueBinder<CreditCardListView> {

    @Bean(CreditCardRepository.class)
    protected SettingsApi withdrawUseCase;

    @Bean(CreditCardConverter.class)
    protected Mapper<CreditCardDto, ICreditCardModel> cardConverter;

    @Override
    protected void onValueChanged(CreditCardListView view) {
        onViewAttached(view);
    }

    protected void onViewAttached(CreditCardListView view) {
        value.refresh();
    }

    public void loadCoinRecords(boolean reload) {
        // With reload true, the page number follows the number of cards already held: for 20 cards
        // it is 20 / 10 + 1 = 3, a page of 10. With reload false, page 1 is requested. just emits
        // one value, so the default Page is not used.
        Page toLoad = Observable.just(value.getCardCount())
                .map(total -> reload ? (int) Math.ceil(total / 10) + 1 : 1)
                .map(current -> new Page(current, 10))
                .toBlocking()
                .firstOrDefault(new Page());
        // A null result or a code other than 1 is reported here and then filtered out, so only
        // successful data reaches conversion. finishRefreshing runs whether the stream completes
        // or fails.
        withdrawUseCase.listCreditCards(value.getUid(), toLoad)
                .compose(SchedulerTransformers.ioToMainThread())
                .doOnTerminate(() -> value.finishRefreshing())
                .doOnNext(uniResult -> {
                    if (uniResult == null) {
                        value.showError("获取银行卡列表失败，请稍候重试");
                    } else if (uniResult.code != 1) {
                        value.showError(uniResult.message);
                    }
                })
                .filter(uniResult -> uniResult != null && uniResult.code == 1)
                .map(uniResult -> uniResult.data)
                .map(data -> cardConverter.mapList(data))
                .subscribe(list -> {
                    // A full page of 10 means more may follow. A shorter or empty page turns
                    // loading more off.
                    if (hasMorePages(list)) {
                        value.enablePush();
                    } else {
                        value.disableLoadMore();
                    }
                    value.showCards(list, reload);
                }, Throwable::printStackTrace);
    }

    /**
     * A null or empty list counts as the last page.
     */
    private boolean hasMorePages(List<ICreditCardModel> data) {
        return !CommonUtils.isEmptyCollection(data) && data.size() >= 10;
    }

    public void withdraw(ICreditCardModel card, final int amountOf) {
        // Zero or negative amounts are rejected before any request is made.
        if (amountOf <= 0) {
            value.showError("无效的福币数量");
        } else {
            withdrawUseCase.submitSettlement(value.getUid(), card.getId(), amountOf)
                    .compose(SchedulerTransformers.ioToMainThread())
                    .doOnSubscribe(() -> value.showSubmitProgress())
                    .doOnTerminate(() -> value.hideSubmitProgress())
                    .doOnError(e -> value.showError(e.getMessage()))
                    .subscribe(uniResult -> {
                        // Code 1 means success, and any other code shows the server's message.
                        // Stream errors are shown by doOnError before they are printed.
                        if (uniResult == null) {
                            value.showError("提交提现失败，请稍候重试");
                        } else if (1 == uniResult.code) {
                            value.onWithdrawSuccess();
                        } else {
                            value.showError(uniResult.message);
                        }
                    }, Throwable::printStackTrace);
        }
    }
}
