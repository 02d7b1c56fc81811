/*
 * Shows an order's goods list, its total item count, the total amount and the delivering
 * drugstore. Callers get an instance from newInstance, which hands both models to the generated
 * subclass's builder as arguments. onCreateView inflates the layout through the same join-point
 * routing as the other fragments. After the views are injected, setUpViews fills a non-scrolling
 * list and bindViews ties the text views to model properties, keeping every binding in one
 * SerialSubscription that onDestroyView releases.
 */
package com.lanbelor.bm.presentation.view.prescription.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.RxViewBinder;
import com.bm.lib.common.android.presentation.adapter.RxRecyclerAdapter;
import com.bm.lib.common.android.presentation.adapter.base.WrappingLinearLayoutManager;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.lanbelor.bm.presentation.adapter.PaymentDrugAdapter;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.prescription.IGoodsModel;
import com.lanbelor.bm.presentation.model.prescription.IMedicineStoreModel;
import com.lanbelor.bm.presentation.model.prescription.IPrescriptionOrderModel;
import com.ogaclejapan.rx.binding.RxProperty;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Subscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 药品列表
 */
@EFragment
public class PaymentDrugFragment extends Fragment {
	// join point of onCreateView, woven with FragmentCreateTrackAspect
	private static JoinPoint.StaticPart createViewJoinPoint = null;

	/**
	 * Filled in by the generated subclass's onViewChanged and nulled again in its onDestroyView.
	 */
	@ViewById protected View mainView;
	@ViewById protected RecyclerView recyclerView;
	@ViewById protected TextView drugCountView;
	@ViewById protected TextView totalPricesView;
	@ViewById protected TextView drugstoreView;

	/**
	 * Loaded from the "model" and "order" arguments before super.onCreate runs.
	 */
	@FragmentArg protected IPrescriptionModel prescriptionModel;
	@FragmentArg protected IPrescriptionOrderModel prescriptionOrderModel;

	protected RxRecyclerAdapter<IGoodsModel> goodsAdapter;

	/**
	 * Holds the store name copied in bindDrugstoreName and drives drugstoreView's text.
	 */
	private RxProperty<String> drugstoreName = RxProperties.newProperty();
	/**
	 * Setting a new value unsubscribes the one it replaces, so the bindings are released as a
	 * group.
	 */
	private SerialSubscription subscriptions = new SerialSubscription();

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("PaymentDrugFragment.java", PaymentDrugFragment.class);
		createViewJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView",
						"com.lanbelor.bm.presentation.view.prescription.fragment.PaymentDrugFragment",
						"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
						"inflater:container:savedInstanceState", "", "android.view.View"), 79);
	}

	/**
	 * Returns null and logs when either model is missing, so callers must check the result;
	 * otherwise both models go in as arguments.
	 */
	public static PaymentDrugFragment newInstance(IPrescriptionModel prescriptionModel, IPrescriptionOrderModel orderModel) {

		if (prescriptionModel == null || orderModel == null) {
			Debugger.printSimpleLog("IPrescriptionModel或IPrescriptionOrderModel为空");
			return null;
		}

		return PaymentDrugFragment_.builder()
				.withModel(prescriptionModel)
				.withOrder(orderModel)
				.create();
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		JoinPoint joinPoint = Factory.makeJP(createViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
		return (View) createViewAround(this, inflater, container, savedInstanceState, joinPoint,
				FragmentCreateTrackAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	private static Object createViewAround(PaymentDrugFragment fragment, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		return onCreateViewBody(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
	}

	private static View onCreateViewBody(PaymentDrugFragment fragment, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint joinPoint) {
		// Passing false for attachToRoot means container only supplies layout params; the fragment
		// manager attaches the view.
		return inflater.inflate(R.layout.fragment_paymentdrug, container, false);
	}

	@AfterViews
	protected void setUpViews() {
		// The layout manager turns off vertical scrolling, so the list does not scroll by itself.
		recyclerView.setLayoutManager(new WrappingLinearLayoutManager(getActivity()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		});

		goodsAdapter = new PaymentDrugAdapter(getContext());
		// Relies on the order argument loaded during onCreate.
		goodsAdapter.setItems2(prescriptionOrderModel.getGoods());
		recyclerView.setAdapter(goodsAdapter);

		bindViews();
	}

	private void bindViews() {
		// Combines the count, amount and drugstore bindings into one subscription. The amount is
		// divided by 100 and shown with two decimals, so 1999 becomes "￥19.99".
		subscriptions.set(Subscriptions.from(

				RxViewBinder.wrap(drugCountView)
						.bind(RxProperty.of(prescriptionOrderModel.getGoods()), (v, goodsModels) -> {
							// Sums the quantities across all goods, and an empty list shows 0. Example:
							// quantities 2 and 3 give "共5件   合计：".
							int totalPrices = 0;
							for (IGoodsModel goodsModel : goodsModels) {
								totalPrices += goodsModel.getQuantity().get();
							}
							v.setText(String.format(Locale.getDefault(), "共%d件   合计：", totalPrices));
						}),

				RxViewBinder.wrap(totalPricesView)
						.bind(prescriptionOrderModel.amountProperty(),
								(v, p) -> v.setText(String.format(Locale.getDefault(), "￥%.2f", p.doubleValue() / 100.0))),
				bindDrugstoreName()));
	}

	private Subscription bindDrugstoreName() {
		Subscription drugstoreNameSubscription;
		// The store's name is copied once, so later changes to its name property do not reach
		// drugstoreView.
		IMedicineStoreModel drugstore = prescriptionModel.getMedicineStore().get();
		if (drugstore != null) {
			drugstoreName.set(drugstore.getName().get());
			drugstoreNameSubscription = RxViewBinder.wrap(drugstoreView)
					.bind(drugstoreName, (v, s) -> v.setText(String.format(Locale.getDefault(), "由%s认证药店免费配送", s)));
		} else {
			// With no store, an empty subscription fills the slot and drugstoreView keeps its
			// layout text.
			drugstoreNameSubscription = Subscriptions.empty();
		}
		return drugstoreNameSubscription;
	}

	@Override
	public void onDestroyView() {
		// Replacing with an empty subscription releases all bindings before the subclass nulls the
		// views; the check skips this once the serial subscription itself is unsubscribed.
		if (subscriptions != null && !subscriptions.isUnsubscribed()) {
			subscriptions.set(Subscriptions.empty());
		}
		super.onDestroyView();
	}
}
