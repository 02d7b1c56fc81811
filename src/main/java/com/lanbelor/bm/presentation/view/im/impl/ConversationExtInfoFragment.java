/*
 * Hosts a drop-down panel of tabbed child fragments for a conversation: a medical-history panel
 * added once the views exist, and a prescription panel added the first time the presenter delivers
 * a prescription. The boolean visible property drives the panel: true slides the animated view
 * down and shows the activity's coordinator layout, and false slides it up and hides that layout.
 * Both setServiceOrderModel and initViews can start a prescription load, so either call order
 * leads to one. Event-bus registration and the visibility subscription last from onViewCreated to
 * onDestroyView.
 */
package com.lanbelor.bm.presentation.view.im.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.presentation.model.IMedicalHistoryModel;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.im.PrescriptionPresenter;
import com.lanbelor.bm.presentation.view.im.PrescriptionView;
import com.lanbelor.im.impl.rongim.data.entity.event.PrescriptionCreatedEvent;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * 会话信息面板(诊断信息与诊断单)
 */
@EFragment(R.layout.fragment_conversation_ext_info_helper)
public class ConversationExtInfoFragment extends Fragment implements PrescriptionView {

    @ViewById(R.id.ext_info_tabs)
    protected LinearLayout tabLayout;

    @ViewById(R.id.ext_info_anim)
    protected View animView;
    @ViewById(R.id.ext_info_root)
    protected View rootView;

    @Bean
    protected PrescriptionPresenter presenter;

    /**
     * Starts as true. Values set here become expand or collapse calls through bindVisibility, and
     * callers reach the property through getVisible.
     */
    private RxProperty<Boolean> visible = RxProperty.of(true);
    /**
     * True while a collapse animation runs. collapse ignores requests while it is set; expand and
     * the end callback of collapse clear it.
     */
    private boolean animating = false;
    /**
     * Both panels are created in the constructor, before any view exists, so they are non-null
     * when setServiceOrderModel or showPrescription hands them data.
     */
    private MedicalHistoryExtInfoFragment medicalHistoryPanel;
    private PrescriptionExtInfoFragmentBase prescriptionPanel;
    /**
     * The visibility binding, released in onDestroyView.
     */
    private Subscription subscription;

    /**
     * Kept so that initViews can start a prescription load when the model arrived before the
     * views.
     */
    private IServiceOrderModel serviceOrderModel;

    /**
     * The helper's bindVisibility() call configures the builder before newFragment() creates the
     * fragment.
     */
    public static ConversationExtInfoFragment newInstance() {
        return ConversationExtensionInfoHelper.bindVisibility().newFragment();
    }


    public RxProperty<Boolean> getVisible() {
        return visible;
    }

    public void setServiceOrderModel(IServiceOrderModel serviceOrderModel) {
        // A null model is ignored and leaves any earlier model in place. The load here runs only
        // if the presenter bean is already present; initViews covers a model that is set before
        // that.
        if (serviceOrderModel != null) {
            this.serviceOrderModel = serviceOrderModel;
            //绑定模型
            bindMedicalHistory(serviceOrderModel);

            //加载诊断单
            if (presenter != null) {
                presenter.loadPrescription();
            }
        }
    }

    private void bindMedicalHistory(IServiceOrderModel serviceOrderModel) {
        medicalHistoryPanel.setModel(serviceOrderModel.getMedicalHistory().get());
    }

    public ConversationExtInfoFragment() {
        this.medicalHistoryPanel = MedicalHistoryExtInfoFragment.create();
        this.prescriptionPanel = PrescriptionExtInfoFragmentBase.newInstance();
    }

    /**
     * Order matters: the medical-history tab goes in first, and its performClick selects it. The
     * presenter receives this view before any load from here, so its result can reach
     * showPrescription.
     */
    @AfterViews
    protected void initViews() {
        //显示病史
        addMedicalHistoryTab();

        //点击动画视图无效果, 防止点击穿透
        animView.setOnClickListener(v -> {
        });
        //点击空白处隐藏面板
        rootView.setOnClickListener(v -> visible.set(false));

        // Binding starts only once the views exist, because expand and collapse animate animView
        // and change rootView.
        bindVisibility();

        //自动获取诊断单
        presenter.setValue(this);
        if (serviceOrderModel != null) {
            presenter.loadPrescription();
        }

    }

    private void bindVisibility() {
        // The fragment is held through RxWeakRef, so the binding does not keep it reachable. The
        // lambda parameter named visible shadows the field and carries the emitted value.
        subscription = RxWeakRef.of(this)
                .bind(visible, (fragment, visible) -> {
                    if (visible) {
                        fragment.expand();
                    } else {
                        fragment.collapse();
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Event registration and the visibility subscription both end with the view, so no event
        // or visibility change reaches the tabs or the animations after their views are gone.
        com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * A collapse requested while another is running is dropped. expand clears the flag but does not
     * check it.
     */
    public void collapse() {
        if (animating)
            return;

        animating = true;
        // Slides the view up by its own height. For example, a 400 px view moves to translationY
        // -400 over 300 ms, ending just above its resting place.
        animView.animate()
                .translationY(-animView.getHeight())
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                        // Once the slide ends, the background is cleared and the coordinator
                        // layout is set to GONE, so the collapsed panel takes no space and
                        // receives no touches.
                        rootView.setBackgroundColor(Color.TRANSPARENT);

                        // Skipped when the fragment is no longer attached once the animation ends.
                        if (getActivity() != null) {
                            getActivity().findViewById(R.id.ext_info_coordinator_layout).setVisibility(View.GONE);
                        }
                    }
                })
                .start();
    }

    public void expand() {
        // Replacing the listener drops a running collapse's end callback, so the flag is cleared here.
        animating = false;
        // Moves the view back to translationY 0. The coordinator layout is made visible as the
        // animation starts, so the slide can be seen.
        animView.animate()
                .translationY(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        rootView.setBackgroundColor(Color.TRANSPARENT);
                        getActivity().findViewById(R.id.ext_info_coordinator_layout).setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * 添加病史面板
     */
    private void addMedicalHistoryTab() {
        addTab(R.id.medical_history, medicalHistoryPanel.getTitle(), medicalHistoryPanel);
        addFragment(medicalHistoryPanel);
    }

    /**
     * Adds the panel to the content container only if the child manager does not already list it;
     * getFragments can be null before anything is added. The check sees only adds that have
     * already been executed, because commit runs later.
     */
    private void addFragment(Fragment panelFragment) {
        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null || !fragments.contains(panelFragment)) {
            getChildFragmentManager().beginTransaction().add(R.id.ext_info_content, panelFragment).commit();
        }
    }


    /**
     * A tab is created only when tabLayout has no child with this id, so repeated calls for the
     * same panel, such as each showPrescription, add no tabs or listeners. Inflating with
     * attachToRoot false still gives LinearLayout params, and weight 1 on each tab shares the
     * spare row width equally.
     */
    private void addTab(@IdRes int id, String title, Fragment fragment) {
        View tab = tabLayout.findViewById(id);
        if (tab == null) {
            tab = LayoutInflater.from(getContext()).inflate(R.layout.tab_title_conversation_ext_info, tabLayout, false);
            tab.setId(id);
            ((LinearLayout.LayoutParams) tab.getLayoutParams()).weight = 1;
            tabLayout.addView(tab);
            ((TextView) tab.findViewById(R.id.title)).setText(title);
            // The listener captures this tab's fragment. On a click, each child fragment gets its
            // own show or hide transaction, so only that panel stays visible.
            tab.setOnClickListener(v -> {
                selectTab(v);
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                if (fragments != null) {
                    //显示要显示的Fragment, 隐藏其它的
                    for (Fragment f : fragments) {
                        if (f == fragment) {
                            getChildFragmentManager().beginTransaction().show(f).commit();
                        } else {
                            getChildFragmentManager().beginTransaction().hide(f).commit();
                        }
                    }
                }

            });
            // Selects the new tab at once. This runs before addFragment adds the tab's panel, so
            // the click hides the panels already listed, and the new panel appears when its own
            // add commits.
            tab.performClick();
        }
    }

    /**
     * 选中Tab
     */
    private void selectTab(View tabContainer) {


        // 更新各tab标题与指示器的选中状态
        int count = tabLayout.getChildCount();
        // Every tab child must hold views with the ids title and indicator. Only the child that
        // matches tabContainer ends up selected.
        for (int i = 0; i < count; i++) {
            View child = tabLayout.getChildAt(i);
            View title = child.findViewById(R.id.title);
            View tabIndicator = child.findViewById(R.id.indicator);
            if (child == tabContainer) {
                title.setSelected(true);
                tabIndicator.setSelected(true);
            } else {
                title.setSelected(false);
                tabIndicator.setSelected(false);
            }
        }
    }

    /**
     * Delivered on the main thread. The prescription is reloaded for every event, whether or not
     * the event carries a prescription id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrescriptionCreated(PrescriptionCreatedEvent event) {

        System.out.println("接收到新开处方事件------------" + AppUtils.toJson2(event));

        if (CommonUtils.isNotBlank(event.prescriptionId)) {
        }


        //触发诊断单
        presenter.loadPrescription();

    }

    @Override
    public String getPrescriptionId() {
        return null;
    }

    @Override
    public void showPrescription(IPrescriptionModel prescriptionModel) {
        prescriptionPanel.setPrescription(prescriptionModel);
        addPrescriptionTab();
    }

    /**
     * 添加处方面板
     */
    private void addPrescriptionTab() {
        addTab(R.id.prescription, prescriptionPanel.getTitle(), prescriptionPanel);
        addFragment(prescriptionPanel);

        //显示面板
        visible.set(true);
    }
}
