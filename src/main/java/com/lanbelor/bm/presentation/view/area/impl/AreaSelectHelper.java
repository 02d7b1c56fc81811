/*
 * A two-level area picker fragment. Parent areas fill one list, and tapping a parent shows its
 * children in the other list, while a location row above both shows the lookup state.
 * AreaPresenter feeds it through the AreaView callbacks once init binds it. locationState is an
 * observable property, and each change rewrites the location text. A child tap, a tap on the
 * nationwide parent or a tap on a successful location reports an IdName to the select listener.
 */
package com.lanbelor.bm.presentation.view.area.impl;

import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;
import com.lanbelor.bm.data.entity.Location;
import com.lanbelor.bm.presentation.adapter.ChildIdNameAdapter;
import com.lanbelor.bm.presentation.adapter.ParentIdNameAdapter;
import com.lanbelor.bm.presentation.model.impl.IdName;
import com.lanbelor.bm.presentation.presenter.area.AreaPresenter;
import com.lanbelor.bm.presentation.view.area.AreaView;
import com.lanbelor.bm.presentation.view.select.BaseSelectHelper;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@Keep
@EFragment
public class AreaSelectHelper extends BaseSelectHelper<IdName, IdName> implements View.OnClickListener, AreaView {

    /**
     * Id of the synthetic nationwide entry; onParentClick compares against it to treat that entry
     * as a final choice.
     */
    public static final String NationwideAreaId = "nationwide_area_id";
    /**
     * These are the states of the location row. bind maps each one to a text, and onClick and
     * startLocation branch on them.
     */
    private static final int LOCATION_NONE = 0;
    private static final int LOCATION_ING = 1;
    private static final int LOCATION_SUCCESS = 2;
    private static final int LOCATION_FAILED = 3;
    @Bean
    protected AreaPresenter presenter;
    /**
     * The initial LOCATION_NONE shows an empty location text.
     */
    private RxProperty<Integer> locationState = RxProperty.of(LOCATION_NONE);
    private TextView location;
    private Subscription subscription;
    /**
     * Stays true until an area list whose first entry has children has opened that entry once.
     */
    private boolean first = true;
    private boolean needNationwide = false;
    /**
     * Set only by a non-null location in onLocation, and read both for the row text and for the
     * picked city.
     */
    private Location locationResult;

    public static AreaSelectHelper create() {
        return AreaSelectHelper_.builder().build();
    }

    /**
     * Both factories build the subclass AreaSelectHelper_, which creates the presenter and runs
     * init.
     */
    public static AreaSelectHelper create(boolean needNationwide) {
        return AreaSelectHelper_.builder().build().needNationwide(needNationwide);
    }

    public AreaSelectHelper needNationwide(boolean needNationwide) {
        this.needNationwide = needNationwide;
        return this;
    }

    @AfterViews
    protected void init() {
        // insertLocationView must run before bind, because bind subscribes to the location
        // TextView that it creates.
        insertLocationView();
        bind();
        mParentAdapter.setItemClickListener((view, position, item) -> onParentClick(view, position, item));
        mChildAdapter.setItemClickListener((view, position, item) -> onChildClick(view, position, item));
        presenter.setValue(this);
    }

    private void insertLocationView() {
        // Needs getView to be non-null, so this only works once the fragment's view exists.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_location, (ViewGroup) getView(), false);
        location = (TextView) root.findViewById(R.id.location);
        location.setOnClickListener(this);
        ((RelativeLayout) getView().findViewById(R.id.layout_root)).addView(root);
        LinearLayout recyclerView = (LinearLayout) getView().findViewById(R.id.container_recyclerview);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Places the list container below the location row, so that the RelativeLayout does not
        // draw the two on top of each other.
        params.addRule(RelativeLayout.BELOW, R.id.layout_location);
    }

    private void bind() {
        // The subscription is kept so that onDestroyView can stop updates to a TextView that is
        // going away.
        subscription = Subscriptions.from(RxView.of(location).bind(locationState, (subscriber, integer) -> {
            switch (integer) {
                case LOCATION_NONE:
                    subscriber.setText("");
                    break;
                case LOCATION_ING:
                    subscriber.setText("定位中...");
                    break;
                case LOCATION_SUCCESS:
                    // This relies on locationResult being set before the state becomes
                    // LOCATION_SUCCESS, which is the order onLocation uses.
                    subscriber.setText(String.format("%s%s", locationResult.province, locationResult.city));
                    break;
                case LOCATION_FAILED:
                    subscriber.setText("定位失败，点击重试");
                    break;
            }
        }));
    }

    @Override
    protected RxRecyclerAdapter<IdName> initChildAdapter() {
        return new ChildIdNameAdapter(getContext());
    }

    @Override
    protected RecyclerListAdapter<IdName> initParentAdapter() {
        return new ParentIdNameAdapter(getContext());
    }

    @Override
    public void onArea(List<IdName> areas) {
        // A null or empty list is ignored, and the previous items stay.
        if (!CommonUtils.isEmptyCollection(areas)) {
            if (needNationwide) {
                IdName nation = new IdName();
                nation.setId(NationwideAreaId);
                nation.setName("全国");
                // The nationwide entry is inserted at index 0 of the caller's own list, so that
                // list must be mutable.
                areas.add(0, nation);
            }
            mParentAdapter.setItems2(areas);
            // Only the first entry is auto-opened, and only if it has children. first stays true
            // until that happens, so a later list can still trigger it.
            if (first && areas.get(0) != null && CommonUtils.isNotEmptyCollection(areas.get(0).getChildren())) {
                this.onParentClick(null, 0, areas.get(0));
                first = false;
            }
        }
    }

    @Override
    public void startRequest() {
        showProgress();
    }

    @Override
    public void finishRequest() {
        hideProgress();
    }

    private void onParentClick(View view, int position, IdName item) {
        // The nationwide entry is sent straight to onChildClick as the selection instead of
        // filling the child list.
        if (needNationwide && CommonUtils.isNotBlank(item.getId()) && item.getId().equals(NationwideAreaId)) {
            this.onChildClick(null, 0, item);
        } else {
            if (!CommonUtils.isEmptyCollection(item.getChildren())) {
                mChildAdapter.setItems2(item.getChildren());
            } else {
                // Removes the children left over from a previously tapped parent.
                mChildAdapter.clearItems();
            }
        }
    }

    private void onChildClick(View view, int position, IdName item) {
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(item);
        }
    }

    @Override
    public void onLocation(Location location) {
        // A null location counts as a failure and keeps any earlier locationResult.
        if (location == null) {
            locationState.set(LOCATION_FAILED);
        } else {
            locationResult = location;
            locationState.set(LOCATION_SUCCESS);
        }
    }

    @Override
    public void locationFailed() {
        locationState.set(LOCATION_FAILED);
    }

    @Override
    public void locationing() {
        locationState.set(LOCATION_ING);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location:
                // In the success state a tap selects an IdName with an empty id and the filtered
                // city name; in any other state it starts a new lookup.
                if (locationState.get().intValue() == LOCATION_SUCCESS) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(new IdName("", filterCity(locationResult.city)));
                    }
                } else {
                    startLocation();
                }
                break;
        }
    }

    // Drops a trailing city/county character from the located city name
    private String filterCity(String city) {
        // For example, " 杭州市 " trims to "杭州市" and then becomes "杭州"; a blank city gives "".
        String c = city;
        if (CommonUtils.isBlank(city)) {
            c = "";
        } else {
            c = city.trim();
            // Only a trailing 市 or 县 is removed.
            if (c.endsWith("市") || c.endsWith("县")) {
                c = c.substring(0, c.length() - 1);
            }
        }
        return c;
    }

    private void startLocation() {
        // Skips a new lookup while one is running or after a success, so repeated taps do not
        // start duplicate requests.
        if (locationState.get().intValue() != LOCATION_SUCCESS && locationState.get().intValue() != LOCATION_ING)
            this.onStartLocation();
    }

    /**
     * Location is requested through this annotated method so that the PermissionRequired handling
     * applies to it.
     */
    @Override
    @PermissionRequired({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onStartLocation() {
        presenter.requestLocation();
    }

    @Override
    public void onDestroyView() {
        // Stops the location-text binding before the base class tears down the view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Returns null until a location lookup succeeds.
     */
    public Location getLocation() {
        return locationResult;
    }
}
