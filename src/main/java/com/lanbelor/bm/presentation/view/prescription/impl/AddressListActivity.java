/*
 * Shows the user's delivery addresses in a paged, refreshable list where they can add, edit,
 * delete or set a default address, or pick one and hand it back to the caller. onResume and
 * RefreshAddressEvent start a PULL refresh, and onRefresh maps PULL to a replacing load and PUSH
 * to an appending one through refresh into AddressListPresenter. The presenter answers through the
 * AddressListView callbacks: onData, deleteSuccess, setDefaultSuccess, beginRequest/finishRequest
 * and onErr. Row actions from AddressAdapter go to the presenter or to EditAddressActivity, and
 * the forResult extra set by launch or launchForResult decides whether tapping a row closes the
 * screen with that address.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RecyclerListAdapter;
import com.bm.lib.common.android.presentation.adapter.decoration.TopOffsetDecoration;
import com.bm.lib.common.android.presentation.ui.BaseRecyclerActivity;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.annotations.PermissionRequired;
import com.lanbelor.bm.data.entity.event.LocationDeniedEvent;
import com.lanbelor.bm.data.entity.event.RefreshAddressEvent;
import com.lanbelor.bm.presentation.adapter.AddressAdapter;
import com.lanbelor.bm.presentation.geo.LocationPermissionDialog;
import com.lanbelor.bm.presentation.model.IAddressModel;
import com.lanbelor.bm.presentation.presenter.prescription.AddressListPresenter;
import com.lanbelor.bm.presentation.view.components.BottomBarLayout;
import com.lanbelor.bm.presentation.view.prescription.AddressListView;
import com.lanbelor.bm.session.UserManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both launch methods start the subclass AddressListActivity_, which fills the injected fields and
 * extras and calls init once a layout is set.
 */
@EActivity
@Keep
public class AddressListActivity extends BaseRecyclerActivity<IAddressModel> implements AddressListView {

    /**
     * Extra key for the pick-mode flag; AddressListActivity_ reads the same literal "for_result",
     * so the two must stay equal.
     */
    private static final String FLAG = "for_result";

    /**
     * Result extra key under which onItemClick returns the chosen address to a caller of
     * launchForResult.
     */
    public static final String KEY_ADDRESS = "key_result_address";

    /**
     * Browse mode: forResult is false, so tapping a row does nothing beyond the base click
     * handling.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AddressListActivity_.class);
        intent.putExtra(FLAG, false);
        context.startActivity(intent);
    }

    /**
     * Pick mode: once a row is tapped, the caller gets RESULT_OK with the address under
     * KEY_ADDRESS for this requestCode.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressListActivity_.class);
        intent.putExtra(FLAG, true);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Assigned by AddressListActivity_ before super.onCreate, so it is set before init runs.
     */
    @Bean
    protected AddressListPresenter presenter;
    @Bean
    protected UserManager userManager;

    /**
     * Defaults to false and changes only when the launching intent carries the FLAG key.
     */
    @Extra(FLAG)
    protected boolean forResult = false;
    /**
     * Dialog from the latest beginRequest; finishRequest sets it back to null once it has
     * dismissed a showing dialog.
     */
    private ProgressDialog pd;

    @AfterViews
    protected void init() {

        header.setHeaderTitle("选择收货地址");
        header.showBackButton();

        // Spacing between items, skipped for the first item
        mRecyclerView.addItemDecoration(new TopOffsetDecoration(AppUtils.dpToPx(this, 10)).setFilter(i -> i != 0));

        setTipsViewDrawable(R.mipmap.default_address2x);
        setTipsViewText(R.string.tips_no_addresses);

        // Only a TextView tips view is restyled; any other view type keeps its default look.
        if (tipsView instanceof TextView) {
            ((TextView) tipsView).setTextSize(15);
            ((TextView) tipsView).setTextColor(getResources().getColor(R.color.colorTextWeak));
        }
        insertBottom();

        presenter.setValue(this);

        com.bm.lib.common.android.utils.CommonUtils.register(this);
    }

    /**
     * Puts an add-address button in a bottom bar under the list. The refresh layout's parent must
     * have LinearLayout.LayoutParams, because the cast below throws ClassCastException otherwise;
     * weight 1 lets that container take the space the bar leaves.
     */
    private void insertBottom() {
        Button button = (Button) LayoutInflater.from(this).inflate(R.layout.view_btn_red, null);
        button.setText("新增收货地址");

        // New addresses are made in EditAddressActivity; onResume reloads the list when the user
        // comes back.
        button.setOnClickListener((v) -> EditAddressActivity.add(this));

        BottomBarLayout barLayout = new BottomBarLayout(this);
        barLayout.attachTo((View) mCircleRefreshLayout.getParent());

        ((LinearLayout.LayoutParams) ((View) mCircleRefreshLayout.getParent()).getLayoutParams()).weight = 1;

        barLayout.addView(button);
    }

    @Override
    protected RecyclerListAdapter<IAddressModel> initAdapter() {
        // The edit action opens the editor, the delete action deletes, and the default marker makes
        // the address the default.
        return new AddressAdapter(this)
                .setEditListener(address -> {
                    EditAddressActivity.edit(AddressListActivity.this, address);
                })
                .setDeleteListener(address -> {
                    presenter.delete(address);
                }).setDefaultListener(address -> {
                    presenter.setDefault(address);
                });
    }

    /**
     * PULL reloads from the start and replaces the rows; PUSH loads the next page and appends. Any
     * other mode is ignored.
     */
    @Override
    protected void onRefresh(Refreshable.RefreshMode mode) {
        switch (mode) {
            case PULL:
                refresh(false);
                break;
            case PUSH:
                refresh(true);
                break;
        }
    }

    /**
     * Body of refresh as the RefreshAddressListClosure (AspectJ around closure) runs it.
     */
    static void refresh_aroundBody0(AddressListActivity target, boolean append, org.aspectj.lang.JoinPoint joinPoint) {
        // Only append is used; the joinPoint argument is ignored.
        target.refresh(append);
    }

    /**
     * The annotation names both location permissions and LocationDeniedEvent;
     * onLocationPermissionDenied subscribes to that event type to show the denial dialog.
     */
    @PermissionRequired(value = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    }, event = LocationDeniedEvent.class)
    private void refresh(boolean append) {
        // Results arrive through onData, whose append flag decides between replacing and adding
        // rows.
        presenter.loadAddresses(append);
    }

    /**
     * Reloads on every return to the foreground, so changes made in EditAddressActivity show up
     * without a separate event.
     */
    @Override
    protected void onResume() {
        super.onResume();

        asFirstLoading();
        pull();
    }

    /**
     * Runs on the main thread as the annotation asks; shows the first-loading state and then
     * starts a pull.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshAddressEvent event) {
        firstLoading();
        pull();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationPermissionDenied(LocationDeniedEvent event) {
        LocationPermissionDialog.showLocationDeniedDialog(this, event);
    }

    @Override
    public String onPageTitle() {
        return "收货地址列表";
    }

    @Override
    public void asFirstLoading() {
        firstLoading();
    }

    @Override
    public void pull() {
        startRefreshing(Refreshable.RefreshMode.PULL);
    }

    /**
     * append=false replaces all rows, as after a pull; append=true adds the new page after the
     * existing rows.
     */
    @Override
    public void onData(List<IAddressModel> addresses, boolean append) {
        if (!append) {
            mAdapter.setItems2(addresses);
        } else {
            mAdapter.addItems(addresses);
        }
    }

    @Override
    public int dataCount() {
        return mAdapter.getItemCount();
    }

    /**
     * Fixed at 10 rows per page.
     */
    @Override
    public int pageSize() {
        return 10;
    }

    @Override
    public String uid() {
        return userManager.getUid();
    }

    @Override
    public void showMessage(String txt) {
        showMsg(txt);
    }

    /**
     * Keeps the dialog so that finishRequest can dismiss it.
     */
    @Override
    public void beginRequest(String txt) {
        pd =
                AppUtils.showProgressDialog(this, txt);
    }

    @Override
    public void finishRequest() {
        // Does nothing when no dialog is stored or the stored one is already hidden.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void onErr(String reason) {
        showMsg(reason);
    }

    /**
     * Compares ids with equals, so the deleted address's getId() must be non-null; the scan is
     * skipped when isEmptyCollection reports the item list empty.
     */
    @Override
    public void deleteSuccess(IAddressModel address) {
        List<IAddressModel> data = mAdapter.getItems();
        if (!CommonUtils.isEmptyCollection(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (address.getId().equals(data.get(i).getId())) {
                    mAdapter.removeItem(i);
                }
            }
        }
    }

    @Override
    public void deleteFailed() {
        showMsg("删除失败，请重试");
    }

    @Override
    public void setDefaultSuccess(String id) {
        // The cast holds because initAdapter builds an AddressAdapter; the id from the presenter
        // is passed on to selectMatching.
        AddressAdapter adapter = CommonUtils.cast(mAdapter);
        adapter.selectMatching(id);
    }

    /**
     * In pick mode the tapped address goes back to the caller under KEY_ADDRESS with RESULT_OK and
     * the screen closes; in browse mode only the base handling and the log line run.
     */
    @Override
    public void onItemClick(View v, int position, IAddressModel item) {
        super.onItemClick(v, position, item);
        Debugger.printSimpleLog("item被点击---------------------------");

        if (forResult) {
            Intent intent = new Intent();
            intent.putExtra(KEY_ADDRESS, item);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * AddressListActivity_.onViewChanged wires this to the header back view; other ids fall
     * through unhandled.
     */
    @Click(R.id.baseheader_back)
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
        }
    }

    /**
     * Unregisters before closing; onDestroy unregisters again, covering destruction that does not
     * go through finish.
     */
    @Override
    public void finish() {
        com.bm.lib.common.android.utils.CommonUtils.unregister(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        com.bm.lib.common.android.utils.CommonUtils.unregister(this);
        super.onDestroy();
    }
}
