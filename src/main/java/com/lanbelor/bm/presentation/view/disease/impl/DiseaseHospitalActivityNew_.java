/*
 * Wraps DiseaseHospitalActivity as the launch target for the hospital list of a disease: creation
 * obtains a paged presenter from its factory, reads the disease from the launching intent, and
 * binds the header back button to handleClick. runOnCreate installs this instance's notifier as
 * the library's current notifier while initPresenter registers the activity and the superclass
 * creates, then restores the earlier notifier. From then on, every setContentView override fires
 * onViewChanged, which wires the back button and runs initViews. The nested builder sets the
 * disease extra and starts this class.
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

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.model.IDiseaseModel;
import com.lanbelor.bm.presentation.presenter.disease.PagedDiseasePresenterFactory;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseHospitalActivityNew_ extends DiseaseHospitalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key used by setDisease when building and by addDiseaseHeader when reading. Both repeat
     * the literal, so they must be changed together.
     */
    public static final String FLAG_DISEASE = "flag_disease";
    /**
     * Prepared once by the static initializer and paired with the instance and bundle in each
     * onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * This instance's notifier, fired by the setContentView overrides once the new view is in
     * place.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static 
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("DiseaseHospitalActivityNew_.java", DiseaseHospitalActivityNew_.class);
        // Records onCreate with this class as owner, one Bundle parameter and a void return, for
        // the join point made in onCreate.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.disease.impl.DiseaseHospitalActivityNew_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    private void initPresenter(Bundle bundle)
    {
        // Goes to the current notifier, which runOnCreate has swapped to this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        hospitalPresenter = PagedDiseasePresenterFactory.create(this);
        // Reads the disease before super.onCreate, so the superclass can rely on it.
        addDiseaseHeader();
    }

    public static DiseaseHospitalActivityNewBuilder createIntentBuilder(Context context)
    {
        return new DiseaseHospitalActivityNewBuilder(context);
    }

    public static DiseaseHospitalActivityNewBuilder createIntentBuilder(android.app.Fragment fragment)
    {
        return new DiseaseHospitalActivityNewBuilder(fragment);
    }

    public static DiseaseHospitalActivityNewBuilder createIntentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new DiseaseHospitalActivityNewBuilder(fragment);
    }

    /**
     * Despite its name, it only copies the disease extra into the field, when extras exist and
     * hold the key; otherwise the field keeps its value.
     */
    private void addDiseaseHeader()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.containsKey("flag_disease"))
            disease = (IDiseaseModel)bundle.getParcelable("flag_disease");
    }

    private void superOnCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Uses this activity as both this and target, with the bundle as the single argument.
        JoinPoint joinpoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        onCreateAspect(this, bundle, joinpoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        View view = hasviews.internalFindViewById(R.id.baseheader_back);
        if(view != null)
            view.setOnClickListener(new ViewClickListener());
        // initViews runs after the back listener is attached, once for each content change.
        initViews();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Fired after the superclass sets the view, so onViewChanged finds views in the fresh
        // layout.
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
        // A new intent has its disease read again, so the field follows the latest intent.
        addDiseaseHeader();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null when the id is absent from the current content view.
        return findViewById(i);
    }

    private static Object onCreateAspect(DiseaseHospitalActivityNew_ diseasehospitalactivitynew_, Bundle bundle, JoinPoint joinpoint, ActivityCreateAspect activitycreateaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        runOnCreate(diseasehospitalactivitynew_, bundle, proceedingjoinpoint);
        return null;
    }

    private static void runOnCreate(DiseaseHospitalActivityNew_ diseasehospitalactivitynew_, Bundle bundle, JoinPoint joinpoint)
    {
        // Saves the replaced notifier so it can be reinstated after creation.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(diseasehospitalactivitynew_.notifier);
        diseasehospitalactivitynew_.initPresenter(bundle);
        // Runs after initPresenter, so the presenter and disease are set while the superclass
        // creates; a setContentView made there triggers onViewChanged.
        diseasehospitalactivitynew_.superOnCreate(bundle);
        // Reinstating the earlier notifier stops later registrations from joining this one; this
        // method sets no layout itself.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    private class ViewClickListener
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // handleClick gets the clicked view; here only the back button carries this listener.
            handleClick(view);
        }
    }


    /**
     * Intent builder for this class, whose one setter adds the disease extra.
     */
    public static class DiseaseHospitalActivityNewBuilder extends ActivityIntentBuilder<DiseaseHospitalActivityNewBuilder>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Tries the support fragment, then the platform fragment, then an Activity context. A
            // plain context uses startActivity, which discards the request code i.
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
            // Returns a starter around the builder's context for follow-up calls.
            return new PostActivityStarter(context);
        }

        public DiseaseHospitalActivityNewBuilder setDisease(IDiseaseModel idiseasemodel)
        {
            // Read back under the same key by addDiseaseHeader.
            return super.extra("flag_disease", idiseasemodel);
        }

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DiseaseHospitalActivityNewBuilder(Context context)
        {
            super(context, DiseaseHospitalActivityNew_.class);
        }

        public DiseaseHospitalActivityNewBuilder(Fragment fragment1)
        {
            // The fragment's activity supplies the context, so the fragment must already be
            // attached.
            super(fragment1.getActivity(), DiseaseHospitalActivityNew_.class);
            fragment = fragment1;
        }

        public DiseaseHospitalActivityNewBuilder(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), DiseaseHospitalActivityNew_.class);
            supportFragment = fragment1;
        }
    }

}
