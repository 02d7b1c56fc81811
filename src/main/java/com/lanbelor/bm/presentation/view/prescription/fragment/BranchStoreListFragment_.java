/*
 * Wires BranchStoreListFragment up. The builder stores the prescription model and main store id in
 * the argument bundle, and onCreate copies them back into the fields and creates the presenter.
 * Once the view exists, onViewChanged binds both header buttons to click and then runs
 * initMedicineStoreListFragment. View lookups go through contentView_, which is only set between
 * onCreateView and onDestroyView.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.presenter.prescription.PrescriptionSubmitPresenterProvider;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@Keep
public final class BranchStoreListFragment_ extends BranchStoreListFragment
        implements HasViews, OnViewChangedListener {

  public static final String MODEL_ARG = "model";
  public static final String MAIN_STORE_ID_ARG = "mainStoreId";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Makes this instance's notifier current for the moment, so registerOnViewChangedListener
    // inside init_ attaches to it; the previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so arguments and presenter are in place before the base class
    // sets up.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
    // The presenter comes from the provider, bound to the host activity.
    presenter = PrescriptionSubmitPresenterProvider.create(getActivity());
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before the view exists or after it is destroyed, which is why onViewChanged
    // null-checks each lookup.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged only after the base view setup, so click binding and
    // initMedicineStoreListFragment run on a created view.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static BranchStoreListBuilder builder() {
    return new BranchStoreListBuilder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A header button that is not found gets no listener, but initMedicineStoreListFragment still
    // runs.
    View _header_back_1 = hasViews.internalFindViewById(R.id.baseheader_back);
    View _header_r1_1 = hasViews.internalFindViewById(R.id.baseheader_func);
    if (_header_back_1 != null) {
      _header_back_1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BranchStoreListFragment_.this.click(view);
        }

      });
    }
    if (_header_r1_1 != null) {
      _header_r1_1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BranchStoreListFragment_.this.click(view);
        }

      });
    }
    initMedicineStoreListFragment();
  }

  private void injectFragmentArguments_() {
    Bundle args = getArguments();
    if (args != null) {
      // A field is overwritten only when its key is present, so a missing key or bundle leaves it
      // unchanged.
      if (args.containsKey(MODEL_ARG)) {
        model = (IPrescriptionModel) args.getParcelable(MODEL_ARG);
      }
      if (args.containsKey(MAIN_STORE_ID_ARG)) {
        mainStoreId = args.getString(MAIN_STORE_ID_ARG);
      }
    }
  }

  public static class BranchStoreListBuilder extends FragmentBuilder {
    @Override
    public Object build() {
      return createFragment();
    }

    public BranchStoreListFragment createFragment() {
      // Instantiates this subclass rather than the base, so the wiring above applies, and the
      // bundle filled by model and mainStoreId becomes its arguments.
      BranchStoreListFragment_ BranchStoreListFragment_ = new BranchStoreListFragment_();
      BranchStoreListFragment_.setArguments(args);
      return BranchStoreListFragment_;
    }

    public BranchStoreListBuilder model(IPrescriptionModel model) {
      // Stored as a Parcelable under MODEL_ARG and read back under the same key in
      // injectFragmentArguments_.
      args.putParcelable(MODEL_ARG, model);
      return this;
    }

    public BranchStoreListBuilder mainStoreId(String mainStoreId) {
      args.putString(MAIN_STORE_ID_ARG, mainStoreId);
      return this;
    }

  }

}
