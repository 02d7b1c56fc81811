/*
 * Home-page recommendation list built on BaseRxRecyclerFragment. The adapter keeps two fixed
 * header items at the top, followed by pages of recommended doctors and treatment centres. Each
 * item is drawn by one of the four delegates in a CompositeDelegate, keyed by the type constants.
 * Refreshes call presenter.loadHospitals. The presenter, holding this fragment through setValue,
 * reads getLoadedCount and getPageLimit and delivers results to showItems. A non-append delivery
 * rebuilds the two headers before the models, which keeps the fixed offset of 2 that
 * getLoadedCount subtracts.
 */
package com.lanbelor.bm.presentation.view.hospital.impl;

import android.view.View;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.delegate.CompositeDelegate;
import com.bm.lib.common.android.presentation.adapter.delegate.DelegatingAdapter;
import com.bm.lib.common.android.presentation.ui.BaseRxRecyclerFragment;
import com.bm.lib.common.android.presentation.ui.design.Refreshable;
import com.lanbelor.bm.presentation.adapter.processor.RecommendDoctorAdapter;
import com.lanbelor.bm.presentation.adapter.processor.RecommendTreatCenterAdapter;
import com.lanbelor.bm.presentation.adapter.recommend.RecommendFirstHeaderAdapter;
import com.lanbelor.bm.presentation.adapter.recommend.RecommendHospitalHeaderAdapter;
import com.lanbelor.bm.presentation.geo.ServiceRouter;
import com.lanbelor.bm.presentation.presenter.hospital.HospitalPagePresenter;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorDetailActivity;
import com.lanbelor.bm.presentation.view.doctor.impl.DoctorListActivity;
import com.lanbelor.bm.presentation.view.doctor.impl.FindDoctorActivity;
import com.lanbelor.bm.presentation.view.hospital.PagedItemView;
import com.lanbelor.bm.presentation.view.online.impl.OnlineDiseaseActivity;
import com.lanbelor.bm.presentation.view.outpatient.impl.PrescriptionRequestActivity;
import com.lanbelor.bm.presentation.view.treatcenter.impl.TreatCenterDetailBaseActivity;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

/**
 * 首页上的推荐内容
 */
@EFragment
public class RecommendMainFragment extends BaseRxRecyclerFragment<Object> implements PagedItemView {

  /**
   * Filled in by RecommendMainFragment_ with a BoundHospitalPagePresenter for the host activity.
   */
  @Bean
  protected HospitalPagePresenter presenter;

  @AfterViews
  protected void initRecommendList() {
    // The base fragment's header is hidden because the first list item serves as the page header.
    header.setVisibility(View.GONE);
    // 列表开头的两个头部项
    mAdapter.addItem("RecommendFIRSTHeader");
    mAdapter.addItem("RecommendHospitalHeader");
    // This fragment becomes the presenter's view only after the headers are in place, so any
    // results it delivers land after positions 0 and 1.
    presenter.setValue(this);
  }

  @Override
  protected RxRecyclerAdapter<Object> initRxAdapter() {
    // The first header's buttons each open a screen; the four DoctorListActivity variants receive
    // null as their second argument.
    RecommendFirstHeaderAdapter firstHeaderAdapter =
        new RecommendFirstHeaderAdapter(FIRST_HEADER_TYPE).setFindDoctorAction(() -> FindDoctorActivity.start(getContext()))
                                                          .setTreatAction(() -> OnlineDiseaseActivity.start(getContext()))
                                                          .setConsultAction(() -> FreeConsultActivity.start(getContext()))
                                                          .setPrescriptionAction(() -> PrescriptionRequestActivity.start(getContext()))
                                                          .setImAction(() -> DoctorListActivity.startIm(getActivity(), null))
                                                          .setTelAction(() -> DoctorListActivity.startTelephone(getActivity(), null))
          .setOutPatientAction(()->DoctorListActivity.startOutpatient(getActivity(),null))
                                                          .setSurgeryAction(() -> DoctorListActivity.startOperation(getActivity(),null));

    // Each delegate is registered with its own type constant (1 to 4), which keeps the four item
    // kinds apart.
    return new DelegatingAdapter(getContext())
        .setTypeDelegate(new CompositeDelegate().addDelegate(firstHeaderAdapter)
                                                .addDelegate(new RecommendHospitalHeaderAdapter(HEADER_TYPE))
                                                .addDelegate(new RecommendDoctorAdapter(DOCTOR_TYPE).setOnDoctorClickListener(
                                                    (view, model) -> DoctorDetailActivity.start(getContext(), model))
                                                                                                    .setOnServiceClickListener(
                                                                                                        (view, model, category) -> ServiceRouter.route(
                                                                                                            getContext(), model,
                                                                                                            category)))
                                                .addDelegate(new RecommendTreatCenterAdapter(TREAT_CENTER_TYPE).setClickListener(
                                                    (view, model) -> TreatCenterDetailBaseActivity.start(getContext(), model))));
  }

  @Override
  protected void onRefresh(Refreshable.RefreshMode mode) {
    // Passes false for PULL and true for every other refresh mode.
    presenter.loadHospitals(mode != Refreshable.RefreshMode.PULL);
  }

  @Override
  public String onPageTitle() {
    return "首页推荐";
  }

  @Override
  public int getLoadedCount() {
    // The count leaves out the two header items, e.g. 2 headers plus 20 models in the adapter
    // gives 20.
    return mAdapter.getCount() - 2;
  }

  @Override
  public int getPageLimit() {
    // Page size read by the presenter and also passed to onDataSize after each delivery.
    return 10;
  }

  @Override
  public void reload() {

    // firstLoading and then a PULL refresh, which reaches onRefresh and calls
    // loadHospitals(false).
    firstLoading();
    startRefreshing(Refreshable.RefreshMode.PULL);
  }

  @Override
  public void showItems(List<Object> models, boolean append) {
    // A null or empty result changes nothing: the list stays as it is and onDataSize is not
    // called.
    if (!CommonUtils.isEmptyCollection(models)) {
      if (!append) {
        // Clearing removes the headers too, so they are added back before the models to keep them
        // at positions 0 and 1.
        mAdapter.clearItems();
        mAdapter.addItem("RecommendFIRSTHeader");
        mAdapter.addItem("RecommendHospitalHeader");
        mAdapter.addItems(models);
      } else {
        mAdapter.addItems(models);
      }
      // Reports the size of this delivery against the page limit, e.g. 7 items against 10.
      onDataSize(models.size(), getPageLimit());
    }
  }

  @Override
  public int getPageCount() {
    return 2;
  }

  /**
   * These ids must stay distinct because each one selects its delegate in initRxAdapter.
   */
  private static final int FIRST_HEADER_TYPE = 1;
  private static final int HEADER_TYPE = 2;
  private static final int DOCTOR_TYPE = 3;
  private static final int TREAT_CENTER_TYPE = 4;
}
