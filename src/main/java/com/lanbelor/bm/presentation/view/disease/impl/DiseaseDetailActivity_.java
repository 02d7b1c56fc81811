/*
 * Wraps DiseaseDetailActivity so that creation reads the disease and its name from the launching
 * intent, builds the doctor presenter, and binds the header back button, the doctors and hospitals
 * entries and the disease-name text to one click handler. onCreate routes through runOnCreate.
 * That method points the library's global view-change notifier at this instance's notifier while
 * the presenter is set up and the superclass creates. It then restores the previous notifier and
 * loads the detail layout, and every setContentView overload fires onViewChanged. The nested
 * builder packs the same extras into an intent and launches this class.
 */
package com.lanbelor.bm.presentation.view.disease.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.DoctorPresenterBean;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseDetailActivity_ extends DiseaseDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by the builder setters and getDiseaseTitle. The code below repeats these
     * literals, so a key must be changed in every place at once.
     */
    public static final String FLAG_DISEASE = "flag_disease";
    public static final String FLAG_DISEASE_NAME = "flag_disease_name";
    /**
     * Static description of the onCreate execution. It is built once in the static initializer and
     * combined with the instance and bundle on each onCreate call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Per-instance notifier that the setContentView overloads fire. It holds this activity as a
     * listener only because runOnCreate makes it the current notifier before initPresenter
     * registers.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static 
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        // The factory is tied to this class and source name; makeSJP records onCreate with its
        // owner, its single Bundle parameter and its void return type.
        Factory factory = new Factory("DiseaseDetailActivity_.java", DiseaseDetailActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.disease.impl.DiseaseDetailActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    private void initPresenter(Bundle bundle)
    {
        // Registers with whichever notifier is current. When called from runOnCreate that is the
        // instance notifier, so later setContentView calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        diseasePresenter = DoctorPresenterBean.newInstance(this);
        // Extras are read before super.onCreate, so the superclass already sees disease and
        // diseaseName set.
        getDiseaseTitle();
    }

    public static DiseaseDetailActivityBuilder createIntentBuilder(Context context)
    {
        return new DiseaseDetailActivityBuilder(context);
    }

    public static DiseaseDetailActivityBuilder createIntentBuilder(android.app.Fragment fragment)
    {
        return new DiseaseDetailActivityBuilder(fragment);
    }

    public static DiseaseDetailActivityBuilder createIntentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new DiseaseDetailActivityBuilder(fragment);
    }

    /**
     * Copies intent extras into fields. Each field is assigned only when its key is present, so a
     * missing key keeps the earlier value, and a null extras bundle changes nothing.
     */
    private void getDiseaseTitle()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("flag_disease"))
                disease = (IDiseaseModel)bundle.getParcelable("flag_disease");
            if(bundle.containsKey("flag_disease_name"))
                diseaseName = bundle.getString("flag_disease_name");
        }
    }

    private void superOnCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The join point carries this activity as both this and target, plus the bundle, and is
        // handed on as the proceeding join point.
        JoinPoint joinpoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        onCreateAspect(this, bundle, joinpoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Lookups return null for ids that are absent from the current layout, and each listener
        // below is attached only when its view exists.
        diseaseNameView = (TextView)hasviews.internalFindViewById(R.id.disease_name);
        View view = hasviews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        View view1 = hasviews.internalFindViewById(R.id.doctors);
        View view2 = hasviews.internalFindViewById(R.id.hospitals);
        if(view != null)
            view.setOnClickListener(new ViewClickListener());
        if(view1 != null)
            view1.setOnClickListener(new ViewClickListener());
        if(diseaseNameView != null)
            diseaseNameView.setOnClickListener(new ViewClickListener());
        if(view2 != null)
            view2.setOnClickListener(new ViewClickListener());
        // initViews runs after the listeners are attached and after diseaseNameView has been
        // resolved.
        initViews();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after super.setContentView lets onViewChanged find views in the new hierarchy;
        // each overload keeps this order.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A replaced intent has its extras read again, so disease and diseaseName follow the
        // newest intent.
        getDiseaseTitle();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Searches the activity's current content view.
        return findViewById(i);
    }

    private static Object onCreateAspect(DiseaseDetailActivity_ diseasedetailactivity_, Bundle bundle, JoinPoint joinpoint, ActivityCreateAspect activitycreateaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        runOnCreate(diseasedetailactivity_, bundle, proceedingjoinpoint);
        return null;
    }

    private static void runOnCreate(DiseaseDetailActivity_ diseasedetailactivity_, Bundle bundle, JoinPoint joinpoint)
    {
        // replaceNotifier makes this instance's notifier current and returns the previous one,
        // which is put back once creation is done.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(diseasedetailactivity_.notifier);
        diseasedetailactivity_.initPresenter(bundle);
        // Runs after initPresenter, so the presenter and extras exist during the superclass's
        // onCreate; any setContentView made there notifies the instance notifier.
        diseasedetailactivity_.superOnCreate(bundle);
        // The previous notifier is restored before the layout is set, so later registrations do
        // not land on this activity's notifier, while the listener added above stays.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Loading the layout fires notifyViewChanged, which runs onViewChanged to bind the views
        // and click listeners.
        diseasedetailactivity_.setContentView(R.layout.activity_disease_detail);
    }

    private class ViewClickListener
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // All four wired views share this listener type, and handleClick receives the clicked
            // view so it can tell them apart.
            handleClick(view);
        }
    }


    /**
     * Builds the intent for this class. Setters add extras under the flag keys, and startForResult
     * chooses how to launch.
     */
    public static class DiseaseDetailActivityBuilder extends ActivityIntentBuilder<DiseaseDetailActivityBuilder>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Launch order is support fragment, then platform fragment, then an Activity context,
            // then any other context. The last case uses plain startActivity, so the request code
            // i is dropped and no result comes back.
            if(supportFragment != null)
                supportFragment.startActivityForResult(intent, i);
            else
            if(fragment != null)
                fragment.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            // The returned starter wraps the context for calls made after launching.
            return new PostActivityStarter(context);
        }

        public DiseaseDetailActivityBuilder setDisease(IDiseaseModel idiseasemodel)
        {
            // Stored as a Parcelable extra and read back by getDiseaseTitle.
            return super.extra("flag_disease", idiseasemodel);
        }

        public DiseaseDetailActivityBuilder setDiseaseName(String s)
        {
            return super.extra("flag_disease_name", s);
        }

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DiseaseDetailActivityBuilder(Context context)
        {
            super(context, DiseaseDetailActivity_.class);
        }

        public DiseaseDetailActivityBuilder(Fragment fragment1)
        {
            // The fragment's activity becomes the context, so the fragment has to be attached when
            // the builder is made.
            super(fragment1.getActivity(), DiseaseDetailActivity_.class);
            fragment = fragment1;
        }

        public DiseaseDetailActivityBuilder(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), DiseaseDetailActivity_.class);
            supportFragment = fragment1;
        }
    }

}
