/*
 * Fragment that shows recommended hospitals for the user's current location in a two-column grid.
 * init wires the adapter and the "more" button, registers the fragment as the presenter's callback
 * and then calls watchLocation. That call passes through PermissionAspect, which checks the two
 * location permissions before running watchLocation_aroundBody0. The body subscribes to
 * LocationManager and turns each location into a presenter search for the trimmed city plus the
 * district. The presenter answers through onData, which fills the adapter. onDestroyView ends the
 * location subscription so no searches start after the view is gone.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.Manifest;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.DividerDecoration;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.PermissionAspect;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.presentation.adapter.recommend.RecommendHospitalAdapter;
import com.lanbelor.bm.presentation.model.IHospitalModel;
import com.lanbelor.bm.presentation.presenter.hospital.HospitalSearchPresenter;
import com.lanbelor.bm.presentation.view.doctor.impl.HospitalForDoctorActivity;
import com.lanbelor.bm.presentation.view.hospital.HospitalListCallback;
import com.lanbelor.bm.presentation.view.im.charge.subscriber.LoggingSubscriber;
import com.lanbelor.bm.service.LocationManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;

/**
 * 推荐医院
 * <p>
 * 根据用户的位置查询所在城市的医院
 */
@EFragment(R.layout.fragment_recommend_hospital)
@Keep
public class RecommendHospital extends Fragment implements HospitalListCallback {
    /**
     * Static join-point descriptor for watchLocation. It is built once in the static initializer
     * and reused by Factory.makeJP on each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Created in init; onData writes into it, so results must not arrive before init has run.
     */
    private RecyclerListAdapter<Object> adapter;
    @Bean
    protected HospitalSearchPresenter presenter;
    @ViewById
    protected RecyclerView mRecyclerView;
    @ViewById
    protected View more;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Describes watchLocation (no parameters, void return) so PermissionAspect can find the
        // method and read its @PermissionRequired annotation.
        Factory factory = new Factory("RecommendHospital.java", RecommendHospital.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "watchLocation", "com.lanbelor.bm.presentation.view.hospital.impl.RecommendHospital", "", "", "", "void"), 76);
    }

    @SuppressWarnings("unchecked")
    @AfterViews
    protected void init() {
        // There is a single item delegate, so every list item is drawn as a hospital card; tapping
        // a card opens HospitalActivity for that model.
        adapter = new DelegatingAdapter(getContext()).setTypeDelegate(
                new RecommendHospitalAdapter(1).setHospitalClickListener((view, model) -> HospitalActivity.start(getContext(), model))
        );
        // Two columns, vertical scrolling; items of different heights stack without row alignment.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        DividerDecoration divider = new DividerDecoration(getContext());
        divider.setDivider(ResourcesCompat.getDrawable(getResources(), R.drawable.divider, null));
        mRecyclerView.addItemDecoration(divider);
        // Turning off nested scrolling keeps this list from sending nested scroll events to its
        // parent, so an enclosing scroll container handles the scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        // RecommendHospital_.onViewChanged sets a listener on "more" that calls click() and then
        // calls init, so this listener replaces it. Both open HospitalForDoctorActivity.
        more.setOnClickListener(view -> HospitalForDoctorActivity.start(getContext()));
        // The callback is registered before watchLocation so the first search already has a target
        // for onData.
        presenter.setValue(this);
        watchLocation();
    }

    @Override
    public void pull() {
    }

    @PermissionRequired({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    private void watchLocation() {
        // Any Throwable from the aspect, checked or not, is rethrown unchanged through
        // sneakyThrow, since this method declares no exceptions.
        try {
            // 由 PermissionAspect 检查定位权限后再执行 watchLocation_aroundBody0
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] closureArgs = {this, joinPoint};
            // The closure carries the fragment and the join point. The aspect decides whether the
            // body runs, so without the permissions no location subscription is made and
            // subscription stays null.
            aspect.weavePermissionAdvice(new WatchLocationClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the subscription on the fragment so onDestroyView can end it. Each location update
     * starts a new search, e.g. city " 苏州市 " with district "姑苏区" gives the query "苏州 姑苏区".
     */
    static final void watchLocation_aroundBody0(RecommendHospital hospital, JoinPoint joinPoint) {
        hospital.subscription = LocationManager.getInstance(hospital.getContext()).subscribeLocation(new LoggingSubscriber() {
            @Override
            public void onNext(Object o) {
                // Each item is cast to Location, so any other item type throws ClassCastException
                // here.
                onLocation((Location) o);
            }

            public void onLocation(Location location) {
                hospital.presenter.search(hospital.filterCity(location.city) + " " + location.district);
            }
        });
    }

    /**
     * Null or blank gives "". Otherwise the name is trimmed, and if it ends in 市 or 县 its
     * last character is dropped, e.g. " 苏州市 " becomes "苏州".
     */
    final String filterCity(String city) {
        String result;
        if (CommonUtils.isBlank(city)) {
            result = "";
        } else {
            result = city.trim();
            // Only one trailing character is removed, so a name that is just "县" becomes "".
            if (result.endsWith("市") || result.endsWith("县")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * Set only inside watchLocation_aroundBody0; stays null if the permission check stops the body
     * from running.
     */
    private Subscription subscription;

    /**
     * RecommendHospital_ overrides this, calls it first and then clears its view references, so
     * unsubscribing happens while the views still exist.
     */
    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Wired to the "more" view by RecommendHospital_.onViewChanged.
     */
    @Click(R.id.more)
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.more:
                HospitalForDoctorActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onData(List<IHospitalModel> data) {
        // The raw List cast lets the hospital models go into an adapter typed on Object.
        adapter.setItems2((List) CommonUtils.checkNotNull(data));
    }

    @Override
    public int type() {
        return 2;
    }

    /**
     * The cast to T is erased at runtime, so the throw sends on whatever Throwable was passed
     * without a throws clause. The RuntimeException return type only lets callers write "throw
     * sneakyThrow(t)"; it is never actually returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
