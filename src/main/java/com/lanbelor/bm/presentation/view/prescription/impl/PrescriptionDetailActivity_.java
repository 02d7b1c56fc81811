/*
 * Subclass of PrescriptionPreviewActivity whose onCreate first registers for view callbacks,
 * builds the prescription converter and the user-manager object, and copies three extras into the
 * parent's fields. It then runs the parent's onCreate and only afterwards inflates
 * activity_prescription_preview. That inflation fires the instance's notifier, and the resulting
 * onViewChanged call looks up the patient, doctor and medicine views, attaches two click handlers,
 * and calls initView. Replacing the intent reads the extras again but leaves the bound views
 * alone. The nested builder writes the prescription, button-visibility and price extras under the
 * same keys that bindData reads back.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IPrescriptionModel;
import com.lanbelor.bm.presentation.model.converter2.ContextPrescriptionConverter;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Launches through intent(...) target this subclass. It reads the extras into
 * PrescriptionPreviewActivity's fields, binds the preview layout's views and routes clicks to
 * onClick.
 */
public final class PrescriptionDetailActivity_ extends PrescriptionPreviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Boolean extra read into buttonVisible. The builder's buttonVisible method writes this exact
     * string.
     */
    public final static String EXTRA_BUTTON_VISIBLE = "button_visable";

    /**
     * Parcelable extra read into prescription and cast to IPrescriptionModel.
     */
    public final static String EXTRA_DATA_PRESCRIPTION = "flag_data_prescription";

    /**
     * Boolean extra read into showPrice. The builder writes it through medicinalPrice.
     */
    public final static String EXTRA_MEDICINAL_PRICE2 = "flag_medicinal_price";
    /**
     * Set when the class is initialized, before any onCreate can wrap it into a per-call join
     * point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    public PrescriptionDetailActivity_()
    {
        // The notifier is created in the constructor, so it exists before onCreate makes it
        // current.
        viewChangedNotifier_ = new OnViewChangedNotifier();
    }

    static 
    {
        // Runs once at class initialization to fill ajc$tjp_0.
        bindDoctorInfo();
    }

    /**
     * Sets ajc$tjp_0 to a method-execution description of onCreate(Bundle) in this class and does
     * nothing else.
     */
    private static void bindDoctorInfo()
    {
        Factory factory = new Factory("PrescriptionDetailActivity_.java", com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 39);
    }

    private static final Object onCreate_aroundBody1$advice(PrescriptionDetailActivity_ prescriptiondetailactivity_, Bundle bundle, JoinPoint joinpoint, ActivityCreateAspect activitycreateaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        // Runs the onCreate body with the activity and saved state, then returns null because
        // onCreate is void.
        onCreate_aroundBody0(prescriptiondetailactivity_, bundle, proceedingjoinpoint);
        return null;
    }

    private static final void onCreate_aroundBody0(PrescriptionDetailActivity_ prescriptiondetailactivity_, Bundle bundle, JoinPoint joinpoint)
    {
        //临时把当前Activity的viewChangedNotifier_设为当前通知器，onCreate后恢复原通知器
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(prescriptiondetailactivity_.viewChangedNotifier_);
        // Registration targets this instance's notifier because it was made current just before.
        prescriptiondetailactivity_.registerViewListener(bundle);
        // The parent's onCreate runs with prescription, buttonVisible and showPrice already taken
        // from the extras, but before any view field is bound.
        prescriptiondetailactivity_.superOnCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Inflating after the restore still reaches this activity, because setContentView fires
        // the instance's own notifier directly rather than the current one.
        prescriptiondetailactivity_.setContentView(R.layout.activity_prescription_preview);
    }

    public static com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_.PrescriptionDetailIntentBuilder intent(Context context)
    {
        return new com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_.PrescriptionDetailIntentBuilder(context);
    }

    public static com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_.PrescriptionDetailIntentBuilder intent(Fragment fragment)
    {
        return new com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_.PrescriptionDetailIntentBuilder(fragment);
    }

    public static com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_.PrescriptionDetailIntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new com.lanbelor.bm.presentation.view.prescription.impl.PrescriptionDetailActivity_.PrescriptionDetailIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        JoinPoint ajc$tjp_1 = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        // Builds this call's join point with this activity as this and target and the saved state
        // as the argument.
        onCreate_aroundBody1$advice(this, bundle, ajc$tjp_1, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)ajc$tjp_1);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // outOfDateTip and tipArea stay plain Views, while the other lookups are cast, so a type
        // mismatch throws ClassCastException here. The time id comes from io.rong.imkit.R and the
        // back header id from com.lanbelor.im.R.
        outOfDateTip = hasviews.internalFindViewById(R.id.tip_prescription_out_of_date);
        tipArea = hasviews.internalFindViewById(R.id.area_tip);
        patientName = (TextView)hasviews.internalFindViewById(R.id.patient_name);
        patientGender = (TextView)hasviews.internalFindViewById(R.id.patient_gender);
        patientAge = (TextView)hasviews.internalFindViewById(R.id.patient_age);
        patientPhone = (TextView)hasviews.internalFindViewById(R.id.patient_phone);
        patientCity = (TextView)hasviews.internalFindViewById(R.id.patient_city);
        department = (TextView)hasviews.internalFindViewById(R.id.department);
        time = (TextView)hasviews.internalFindViewById(io.rong.imkit.R.id.time);
        disease = (TextView)hasviews.internalFindViewById(R.id.disease);
        medicineContainer = (LinearLayout)hasviews.internalFindViewById(R.id.container_medicine);
        doctorAdvice = (TextView)hasviews.internalFindViewById(R.id.doctor_advice);
        doctorSuggestion = (TextView)hasviews.internalFindViewById(R.id.doctor_suggestion);
        doctorInfoLayout = (RelativeLayout)hasviews.internalFindViewById(R.id.layout_doctor_info);
        doctor = (TextView)hasviews.internalFindViewById(R.id.doctor);
        pharmacist = (TextView)hasviews.internalFindViewById(R.id.pharmacist);
        button = (Button)hasviews.internalFindViewById(R.id.btn);
        View view = hasviews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    PrescriptionDetailActivity_.this.onClick(view);
                }

            });
        // Only the header back view and button get click handlers, and onClick tells them
        // apart by the view passed in.
        if(button != null)
            button.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    PrescriptionDetailActivity_.this.onClick(view);
                }

            });
        // initView runs after every field and both handlers are set.
        initView();
    }

    private void superOnCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after super.setContentView lets onViewChanged find the freshly set views. All
        // three overloads do this, so each one binds the fields again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Called after super.setIntent so that getIntent in bindData returns the new intent. Only
        // the extras-backed fields change; the views are not looked up again.
        bindData();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // This is an unchecked cast to the caller's type, so mismatches surface at the explicit
        // casts in onViewChanged.
        return (T) findViewById(i);
    }

    private void bindData()
    {
        // A key missing from the extras leaves its field untouched. For example, an intent
        // carrying only flag_data_prescription updates prescription and keeps buttonVisible and
        // showPrice as they were.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey(EXTRA_DATA_PRESCRIPTION))
                prescription = (IPrescriptionModel)bundle.getParcelable(EXTRA_DATA_PRESCRIPTION);
            if(bundle.containsKey(EXTRA_BUTTON_VISIBLE))
                buttonVisible = bundle.getBoolean(EXTRA_BUTTON_VISIBLE);
            if(bundle.containsKey(EXTRA_MEDICINAL_PRICE2))
                showPrice = bundle.getBoolean(EXTRA_MEDICINAL_PRICE2);
        }
    }

    private void registerViewListener(Bundle bundle)

    {
        //onViewChanged, 回调
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both collaborators are created before super.onCreate, so they are in place when the
        // parent's onCreate runs.
        prescriptionConverter = ContextPrescriptionConverter.create(this);
        helper = SingletonUserManager.createSingleton(this);
        // Reading the extras here, ahead of super.onCreate, gives the parent's fields their launch
        // values from the start.
        bindData();
    }

    /**
     * Final and assigned only in the constructor. Although it is declared last, it is set before
     * onCreate reads it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_;

    /**
     * When built from a fragment, only the matching fragment field is set; when built from a
     * Context, neither is.
     */
    public static class PrescriptionDetailIntentBuilder extends ActivityIntentBuilder<PrescriptionDetailIntentBuilder> {

        private Fragment fragment_;       
        private android.support.v4.app.Fragment supportFragment_;      
        
        public PrescriptionDetailIntentBuilder prescription(IPrescriptionModel prescription) {        
            // Stores the model under the key bindData reads back, and returns the builder for
            // chaining.
            return super.extra(EXTRA_DATA_PRESCRIPTION, prescription);       
        }      

        public PrescriptionDetailIntentBuilder buttonVisible(boolean buttonVisible) {        
            return super.extra(EXTRA_BUTTON_VISIBLE, buttonVisible);       
        }      

        public PrescriptionDetailIntentBuilder medicinalPrice(boolean medicinalPrice) {        
            // Writes the flag that bindData stores in showPrice. For example, medicinalPrice(true)
            // makes showPrice true on launch.
            return super.extra(EXTRA_MEDICINAL_PRICE2, medicinalPrice);       
        }      

        public PrescriptionDetailIntentBuilder(Context context) {        
            super(context, PrescriptionDetailActivity_.class);       
        }      

        public PrescriptionDetailIntentBuilder(Fragment fragment) {        
            // The fragment's activity becomes the context. An unattached fragment gives null here.
            super(fragment.getActivity(), PrescriptionDetailActivity_.class);        
            fragment_ = fragment;       
        }      

        public PrescriptionDetailIntentBuilder(android.support.v4.app.Fragment fragment) {        
            super(fragment.getActivity(), PrescriptionDetailActivity_.class);        
            supportFragment_ = fragment;       
        }      

        @Override
        public PostActivityStarter startForResult(int requestCode) {       
            // The route is chosen in this order: support fragment, platform fragment, Activity
            // context, then any other context. The support-fragment call passes no options.
            if (supportFragment_!= null) {            
                supportFragment_.startActivityForResult(intent, requestCode);        
            } else {           
                if (fragment_!= null) {               
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {            
                    if (context instanceof Activity) {                   
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);  
                    } else {               
                        // A context that is not an Activity cannot get a result back, so the
                        // activity is started plainly and requestCode is not passed on.
                        context.startActivity(intent, lastOptions);
                    }            
                }          
            }            
            return new PostActivityStarter(context);       
        }     
    }       

}
