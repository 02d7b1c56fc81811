/*
 * Hospital tab screen with a search bar and a message icon whose dot tracks unread notifications.
 * initViews pins the header, swaps its right button for the message icon and binds the dot to the
 * total unread count. It then hides the header, shows a spacer in its place and registers this
 * fragment with the presenter. Tapping search opens the search screen with a shared-element
 * transition, and tapping the message icon opens notification messages. The unread binding is
 * released in onDestroyView.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.CommonBaseFragment;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.model.impl.DiseaseModel;
import com.lanbelor.bm.presentation.presenter.hospital.BaseHospitalPresenter;
import com.lanbelor.bm.presentation.view.hospital.HospitalMarker;
import com.lanbelor.bm.presentation.view.message.impl.MessageListActivityBase;
import com.lanbelor.bm.presentation.view.search.impl.SearchActivity;
import com.lanbelor.im.MessageType;
import com.lanbelor.im.impl.rongim.UnreadNotificationMsgNumProvider;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

@EFragment
public class TabHospitalFragment extends CommonBaseFragment implements HospitalMarker {

    @Bean
    protected BaseHospitalPresenter presenter;
    @ViewById(R.id.search)
    protected View searchBar;
    @ViewById(R.id.search_icon)
    protected View searchIcon;
    @ViewById(R.id.search_hint)
    protected View searchHint;
    @ViewById
    protected View spaceView;
    @ViewById(R.id.scroll_view)
    protected NestedScrollView scrollView;

    private View unreadTip;
    private Subscription unreadSubscription;

    public static TabHospitalFragment newInstance() {
        return TabHospitalFragment_.builder()
                .create();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_hospital;
    }

    @AfterViews
    protected void initViews() {
        // Runs before the header calls that follow, which all configure header.
        forcePinsHeader();
        header.setHeaderTitle(R.string.treat_center);
        header.hideBackButton();
        // Must run before bindUnreadTip, because it assigns unreadTip, which the binding
        // dereferences.
        setupMessageMenu();
        header.setVisibility(View.GONE);
        spaceView.setVisibility(View.VISIBLE);
        bindUnreadTip();
        presenter.setValue(this);
    }

    private void bindUnreadTip() {
        // The tip shows only for a positive count; for 0 it becomes INVISIBLE, which keeps its
        // layout space so the icon does not shift.
        unreadSubscription = Subscriptions.from(RxView.of(unreadTip).bind(UnreadNotificationMsgNumProvider.getTotalCount(), (view, num) -> {
            view.setVisibility((num > 0) ? View.VISIBLE : View.INVISIBLE);
        }));
    }

    private void setupMessageMenu() {
        // Inflated with no parent, so the layout's root layout params are not applied until
        // replaceView puts it into the header.
        final View menuText = LayoutInflater.from(getContext()).inflate(R.layout.view_menu_meaasge, null);
        final ImageView icon = (ImageView) menuText.findViewById(R.id.tv_message);
        unreadTip = menuText.findViewById(R.id.tip_unread);
        // mutate() gives this icon its own drawable state, so tinting it with the accent colour
        // leaves other views that share the background drawable unchanged.
        final Drawable drawable = icon.getBackground().mutate();
        AppUtils.tintDrawable(drawable, getResources().getColor(com.lanbelor.im.R.color.colorAccent));
        AppUtils.replaceView(header.getRightButton(), menuText, true);

        menuText.setOnClickListener(v -> MessageListActivityBase.start(getContext(), MessageType.NOTIFICATION));
    }

    @Click(R.id.search)
    protected void onSearchClick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Passes the bar, icon and hint so the search screen can animate from these three
                // views.
                SearchActivity.startWithTransition(getActivity(), searchBar, searchIcon, searchHint);
                break;
        }
    }

    private IDiseaseModel createDiseaseModel() {
        final IDiseaseModel model = new DiseaseModel();
        // Each call gives the new model a fresh id from CommonUtils.uuid().
        model.setId(CommonUtils.uuid());
        model.setName("");
        model.setDescription("");
        return model;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super.onDestroyView stops count updates from reaching a view being
        // torn down; the guard covers a subscription that is null or already released.
        if (unreadSubscription != null && !unreadSubscription.isUnsubscribed()) {
            unreadSubscription.unsubscribe();
        }
        super.onDestroyView();
    }


    @Override
    public String onPageTitle() {
        return "专家诊疗中心";
    }
}
