/*
 * A form for appraising one service order. It has three star ratings, a comment field with a live
 * count of words remaining out of 200, and a submit button in the header. Each rating is copied
 * into an int field whenever it changes. Together with the uid, the order number and the trimmed
 * comment, the ratings are exposed through the OrderInfoView getters, and submitting calls
 * presenter.commit. On success, onEvaluated sets RESULT_OK, posts an OrderStatusChangeEvent on the
 * default EventBus and finishes. The event registration made in initListeners is undone in both
 * finish and onDestroy.
 */
package com.lanbelor.bm.presentation.view.order.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.presentation.ui.BaseActivity;
import com.bm.lib.common.android.presentation.ui.util.SimpleTextWatcher;
import com.bm.lib.common.android.presentation.util.AppUtils;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.data.entity.event.OrderStatusChangeEvent;
import com.lanbelor.bm.presentation.model.service.IServiceOrderModel;
import com.lanbelor.bm.presentation.presenter.order.ServiceEvaluatePresenter;
import com.lanbelor.bm.presentation.view.components.CustomRatingBar;
import com.lanbelor.bm.presentation.view.order.OrderInfoView;
import com.lanbelor.bm.session.UserManager;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 *
 * 评价
 */
@EActivity(R.layout.activity_service_evaluat)
public class ServiceEvaluateActivity extends BaseActivity implements OrderInfoView
{
	
	private static final String TAG="ServiceEvaluateActivity";
	private static final String ORDER_KEY="_order";
	/**
	 * Used only to work out the remaining-words counter.
	 */
	private static final int MAX_COMMENT_LENGTH=200;
	
	@ViewById
	protected CustomRatingBar serviceRating,doctorRating,environmentRating;
	@ViewById
	protected EditText commentEdit;
	@ViewById
	protected TextView wordCountText;
	
	@Bean
	protected ServiceEvaluatePresenter presenter;
	
	@Extra(ORDER_KEY)
	protected IServiceOrderModel order;
	
	@Bean
	protected UserManager helper;
	
    private ProgressDialog progressDialog;
    
	/**
	 * Words left, set by the text watcher and never below 0.
	 */
	private int remainingWords;
	
	/**
	 * Each score stays 0 until its bar reports a change. attitudeScore is fed by
	 * environmentRating.
	 */
	private int serviceScore,doctorScore,attitudeScore;

	public static Intent createIntent(Context context, IServiceOrderModel order){
		// A null order logs a message and returns a null Intent, so the caller must check the
		// result before starting an activity with it.
		if(order == null) {
			Debugger.printSimpleLog("IServiceOrderModel为空，无法启动");
			return null;
		}
		Intent intent = new Intent(context, ServiceEvaluateActivity_.class);
		intent.putExtra(ORDER_KEY, order);
		
		return intent;
	}
	
	@AfterViews
	protected void initViews() {
		// The right header button is labelled submit, and its clicks arrive as baseheader_func in
		// onHeaderClick.
		header.setHeaderTitle(R.string.evaluate);
		header.setRightButtonText(R.string.submit);
		
		initListeners();
		
		presenter.setValue(this);
	}
	
	
	private void initListeners() {
		// Paired with unregisterEvents in finish() and onDestroy().
		com.bm.lib.common.android.utils.CommonUtils.registerEvents(this);
		
		//评分
		serviceRating.setOnRatingChangeListener((rating)->{
			// The cast drops any fraction, so a rating of 3.5 is stored as 3.
			this.serviceScore=(int)rating;
		});
		doctorRating.setOnRatingChangeListener((rating)->{
			this.doctorScore=(int)rating;
		});		
		environmentRating.setOnRatingChangeListener((rating)->{
			this.attitudeScore=(int)rating;
		});
		//文字监听
		commentEdit.addTextChangedListener(new SimpleTextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				// 180 characters leave 20. 230 characters give -30, which the next line clamps to
				// 0.
				remainingWords=MAX_COMMENT_LENGTH - s.length();
				if(remainingWords<0)remainingWords=0;
				SpannableString spanStr=new SpannableString(String.format(Locale.getDefault(), "剩余%d个字", remainingWords));
				// The span runs from index 2 to length-2, so only the number is coloured. In
				// "剩余20个字" (length 6) it covers indexes 2 to 4, which is "20".
				spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#fd6894")),2,spanStr.length()-2,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				wordCountText.setText(spanStr);
			}
		});
	}
	
	@Click({R.id.baseheader_back,R.id.baseheader_func})
	protected void onHeaderClick(View v) {
		switch (v.getId()) {
			case R.id.baseheader_back:
				// finish also unregisters the event subscriptions.
				finish();
				break;
			case R.id.baseheader_func:
				String comment = getComment();
				Debugger.printLog(TAG, "评价内容:"+comment, Log.INFO);
				// The comment is trimmed, so input made only of spaces counts as blank and is not
				// submitted.
				if(CommonUtils.isBlank(comment)) {
					showMsg("评价内容不能为空！");
					return;
				}
				// The ratings are not checked here, so any of them may still be 0 when commit
				// runs.
				presenter.commit();
			
			default:
				;
		}
	}
	
	@Override
	public void finish() {
		// Every path through finish() unregisters, including the back button and onEvaluated().
		com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Also unregisters when the activity is destroyed without going through finish().
		com.bm.lib.common.android.utils.CommonUtils.unregisterEvents(this);
		super.onDestroy();
	}

	@Override
	public String onPageTitle() {
		return "服务评价";
	}

	@Override
	public String getUid() {
		// The appraisal is made by the logged-in user (the call's "uid").
		return com.lanbelor.bm.session.UserManager.getInstance(this).getUid();
	}

	@Override
	public String getOrderNo() {
		// order is only set when the screen is started with an Intent that carries the _order
		// extra, as createIntent makes.
		return order.getOrderNo().get();
	}

	@Override
	public String getComment() {
		return AppUtils.getTrimmedText(commentEdit);
	}

	@Override
	public int getServiceScore() {
		return serviceScore;
	}
 
	@Override
	public int getDoctorScore() {
		return doctorScore;
	}
 
	@Override
	public int getAttitudeScore() {
		return attitudeScore;
	}
	
	

    @Override
    public void showLoading()
    {
        progressDialog = AppUtils.showProgressDialog(this, "正在评价,请稍候...",new int[0]);
        // The dialog cannot be cancelled, so the back key cannot dismiss it while the evaluation
        // is being sent.
        progressDialog.setCancelable(false);
        
    }

    @Override
    public void hideLoading()
    {
        // Only a dialog that exists and is still showing is dismissed.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        
    }

    @Override
    public void showMessage(String message)
    {
        showMsg(message);
        
    }

    @Override
    public void onEvaluated()
    {
        // The result is set before finish, so a caller that started this screen for a result
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        EventBus.getDefault().post(new OrderStatusChangeEvent());
        finish();
    }
}
