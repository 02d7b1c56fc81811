/*
 * Shows one treat center and a paged list of its recommended doctors. initViews builds a list
 * adapter with three row delegates (center, member count, doctors), shows the center row, turns on
 * the refresh spinner and hands this view to the presenter. The presenter answers through
 * showDoctors and finishRefreshing, and pull-to-refresh and load-more call back into it with
 * append false or true. As the list scrolls, the summed offset drives the header's background
 * alpha through two RxProperties held in a SerialSubscription.
 */
package com.lanbelor.bm.presentation.view.treatcenter.impl;

import android.animation.IntEvaluator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.common.rx.ErrorActions;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.adapter.paging.PagingHelper;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.adapter.info.MemberHeaderAdapter;
import com.lanbelor.bm.presentation.adapter.info.TreatCenterAdapter;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.model.IDoctorModel;
import com.lanbelor.bm.presentation.model.ITreatCenterModel;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.presenter.treatcenter.TreatCenterPresenter;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.treatcenter.TreatCenterView;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

@EActivity(R.layout.activity_treatcenter_detail)
public class TreatCenterDetailBaseActivity extends BaseActivity implements TreatCenterView {

    public static void start(Context context, ITreatCenterModel model) {
        // A null model is logged and ignored. The activity would otherwise crash when initViews
        // reads it.
        if (model == null) {
            Debugger.printLog(TAG, "诊疗中心模型不可为空", Log.ERROR);
            return;
        }
        Intent intent = new Intent(context, TreatCenterDetailActivity_.class);
        intent.putExtra(EXTRA_DATA, model);
        context.startActivity(intent);
    }

    private static final String TAG = "TreatCenterDetailActivity";
    private static final String EXTRA_DATA = "_data";

    private DelegatingAdapter adapter;
    private PagingHelper loadMoreHelper;

    private RxProperty<Integer> headerAlpha = RxProperty.of(0);
    private RxProperty<Integer> scrollOffset = RxProperty.of(0);
    private SerialSubscription subscriptions = new SerialSubscription();

    private IntEvaluator alphaEvaluator = new IntEvaluator();


    /**
     * -1 marks "not yet computed". The alpha binding skips updates while maxScrollDistance still
     * holds it.
     */
    private float maxScrollDistance = -1;
    private float headerOffset = -1;

    @ViewById
    protected RecyclerView recyclerView;
    @ViewById
    protected SwipeRefreshLayout swipeRefreshLayout;
    @Extra(EXTRA_DATA)
    protected ITreatCenterModel treatCenterModel;
    @Bean
    protected TreatCenterPresenter presenter;

    @Override
    public String onPageTitle() {
        return "诊疗中心详情";
    }

    @AfterViews
    protected void initViews() {
        header.hideRightButton();
        header.setHeaderTitle(String.format(Locale.getDefault(), "%s诊疗中心", CommonUtils.nullToEmpty(treatCenterModel.getName().get())));

        letHeaderFloating();

        swipeRefreshLayout.setColorSchemeResources(com.lanbelor.im.R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this::onPullRefresh);

        // Only rows at index 3 and beyond get the 1 dp top offset, so the first three rows sit
        // flush.
        recyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 1)).setFilter(position -> position > 2));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);

        loadMoreHelper = PagingHelper.attach(recyclerView).setOnLoadMoreListener(this::loadMore);
        // Off until a first full page arrives. showDoctors then decides per page.
        loadMoreHelper.setLoadMoreEnabled(false);

        adapter = new DelegatingAdapter(this);
        adapter.setTypeDelegate(new CompositeDelegate()
                .addDelegate(new TreatCenterAdapter(1))
                .addDelegate(new MemberHeaderAdapter(2))
                .addDelegate(new RecommendDoctorAdapter(3)
                                .setOnDoctorClickListener((v,m) ->DoctorDetailActivity.start(this,m))
                                .setOnServiceClickListener((v, model, category) -> ServiceRouter.route(this, model, category))
                            )).setAnimationFilter(type -> type != 0);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Sums every dy, including negative ones when scrolling up, so the value tracks
                // the distance from the top of the list, which starts at 0.
                scrollOffset.set(scrollOffset.get() + dy);
                System.out.println("scroll:" + dy + "  " + scrollOffset.get());
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Shows the center row alone before any doctors load.
        adapter.setItems2(Arrays.<Object>asList(treatCenterModel));

        maxScrollDistance = computeScrollRange();

        swipeRefreshLayout.setRefreshing(true);
        presenter.setValue(this);

        bindHeaderAlpha();
    }

    private float computeScrollRange() {
        if (headerOffset < 0) {
            headerOffset = getResources().getDimension(com.lanbelor.im.R.dimen.headerHeight) + AppUtils.getStatusBarHeight(this);
        }
        // The scroll distance is the banner image's height minus the header and status bar.
        // Example: a 600 px image with a 225 px header offset gives 375. headerOffset is computed
        // once and cached.
        return getResources().getDrawable(R.mipmap.bg_team_2x).getIntrinsicHeight() - headerOffset;
    }

    private void bindHeaderAlpha() {

        subscriptions.set(Subscriptions.from(
                RxViewBinder.wrap(this.header).bind(scrollOffset, (header, integer) -> {
                    if (-1 != maxScrollDistance) {
                        // Example with a range of 375: an offset of 150 gives a ratio of 0.4 and
                        // an alpha of 102 (0 + 0.4 × 255, truncated). Any offset of 375 or more
                        // caps the ratio at 1, which gives 255.
                        float ratio = Math.min(integer, maxScrollDistance) / maxScrollDistance;

                        int alpha = alphaEvaluator.evaluate(ratio, 0, 255);

                        // Only a changed alpha is written, so small scrolls that round to the same
                        // value emit nothing.
                        if (headerAlpha.get() != alpha) {
                            headerAlpha.set(alpha);
                        }
                    }
                })
                ,
                headerAlpha
                        .asObservable()
                        .onBackpressureDrop()
                        .compose(SchedulerTransformers.ioToMainThread())
                        .subscribe(integer -> {
                            System.out.println("设置headerAlpha:"+integer);
                            header.setBackgroundAlpha(integer);
                        }, ErrorActions.logError())
        ));

    }

    @Override
    public void finish() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.finish();
    }

    private void loadMore() {
        // true means the result is appended after the current rows. A pull refresh passes false
        // and replaces them.
        presenter.loadDoctors(true);
    }

    @Override
    public void onPullRefresh() {
        System.out.println("PULL--------------------------------------------");
        presenter.loadDoctors(false);
    }

    @Override
    public String getTreatCenterId() {
        return treatCenterModel.getId();
    }

    @Override
    public int getLoadedCount() {
        // This count includes the center and member-count rows. For example, after a refresh that
        // brought 10 doctors it is 12.
        return adapter.getCount();
    }

    @Override
    public int getPageLimit() {
        return 10;
    }

    @Override
    public void showDoctors(List<IDoctorModel> doctorModels, boolean append) {

        // Load-more stays on only while a page returns at least getPageLimit() (10) items. A
        // shorter page is taken as the last one.
        loadMoreHelper.setLoadMoreEnabled(com.bm.lib.common.android.utils.CommonUtils.sizeOf(doctorModels) >= getPageLimit());

        List<Object> items = new ArrayList<>();

        if (append) {
            items.addAll(doctorModels);
            adapter.addItems(items);
        }else{
            // A full reload rebuilds the fixed rows first: the center at index 0 and its member
            // count at index 1, with doctors after them.
            items.add(treatCenterModel);
            items.add(treatCenterModel.getMemberCount().get());
            items.addAll(doctorModels);
            adapter.setItems2(items);
        }
    }

    @Override
    public void finishRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
        // Stops both the pull spinner and the load-more indicator, whichever request just ended.
        loadMoreHelper.finishLoading();
    }

    @Override
    public void clearList() {

    }

    @Click({com.lanbelor.im.R.id.baseheader_back})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case com.lanbelor.im.R.id.baseheader_back: {
                onBackPressed();//返回
                break;
            }
        }
    }
}
