/*
 * Wraps DiseaseDoctorActivity so that creation builds a doctor-list presenter and a popup panel,
 * reads the disease from the launching intent, and binds the header back button to onBackClick.
 * runOnCreate swaps this instance's notifier in as the library's current notifier around
 * initPresenter and the superclass's onCreate, then swaps the previous one back. Because
 * initPresenter registers during that window, each later setContentView on this activity notifies
 * it, and onViewChanged wires the back button and calls initViews. The nested builder puts the
 * disease extra into an intent and starts this class.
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
import com.lanbelor.bm.presentation.presenter.disease.DoctorListPresenterBeanImpl;
import com.lanbelor.bm.presentation.view.components.PopupPanelBean;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseDoctorActivity_ extends DiseaseDoctorActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared by the builder's setDisease and by initSelectors; both spell the literal out, so they
     * must stay in step.
     */
    public static final String FLAG_DISEASE = "flag_disease";
    /**
     * Set once in the static initializer; each onCreate turns it into a join point for this
     * instance.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Belongs to this instance and is fired from each setContentView overload after the view is
     * installed.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static 
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("DiseaseDoctorActivity_.java", DiseaseDoctorActivity_.class);
        // Records onCreate with this class as owner, a Bundle parameter and a void return, for use
        // by onCreate.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.disease.impl.DiseaseDoctorActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 37);
    }

    private void initPresenter(Bundle bundle)
    {
        // Registration targets the current notifier, which runOnCreate has made this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = DoctorListPresenterBeanImpl.newInstance(this);
        // The popup panel is created with this activity as context, so it lives only as long as
        // this instance.
        layoutHelper = PopupPanelBean.getInstance(this);
        // The disease is read before the superclass's onCreate, so it is available there.
        initSelectors();
    }

    public static DiseaseDoctorActivityBuilder createIntentBuilder(Context context)
    {
        return new DiseaseDoctorActivityBuilder(context);
    }

    public static DiseaseDoctorActivityBuilder createIntentBuilder(android.app.Fragment fragment)
    {
        return new DiseaseDoctorActivityBuilder(fragment);
    }

    public static DiseaseDoctorActivityBuilder createIntentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new DiseaseDoctorActivityBuilder(fragment);
    }

    /**
     * Copies the disease extra into its field when extras exist and contain the key; otherwise the
     * field is left as it was.
     */
    private void initSelectors()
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
        // Combines the static description with this activity as this and target and with the
        // bundle argument.
        JoinPoint joinpoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        onCreateAspect(this, bundle, joinpoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        View view = hasviews.internalFindViewById(R.id.baseheader_back);
        if(view != null)
            view.setOnClickListener(new ViewClickListener());
        // initViews follows the listener wiring and runs on every content change.
        initViews();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Notifying after the superclass call means onViewChanged looks up views in the layout
        // just set.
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
        // Re-reading on a new intent keeps disease in line with the most recent intent.
        initSelectors();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Yields null for ids outside the current content view.
        return findViewById(i);
    }

    private static Object onCreateAspect(DiseaseDoctorActivity_ diseasedoctoractivity_, Bundle bundle, JoinPoint joinpoint, ActivityCreateAspect activitycreateaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        runOnCreate(diseasedoctoractivity_, bundle, proceedingjoinpoint);
        return null;
    }

    private static void runOnCreate(DiseaseDoctorActivity_ diseasedoctoractivity_, Bundle bundle, JoinPoint joinpoint)
    {
        // The returned previous notifier is held so it can be restored after creation.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(diseasedoctoractivity_.notifier);
        diseasedoctoractivity_.initPresenter(bundle);
        // After initPresenter, so the presenter, popup panel and disease exist while the
        // superclass creates; any setContentView in it reaches onViewChanged.
        diseasedoctoractivity_.superOnCreate(bundle);
        // Restores the earlier notifier so registrations from later activities do not attach here;
        // no layout is set in this method.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    private class ViewClickListener
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // Only the back button uses this listener, and onBackClick receives it as the clicked
            // view.
            onBackClick(view);
        }
    }


    /**
     * Builds the launch intent for this class and carries the disease extra.
     */
    public static class DiseaseDoctorActivityBuilder extends ActivityIntentBuilder<DiseaseDoctorActivityBuilder>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Support fragment first, platform fragment second, Activity context third. Any other
            // context uses startActivity, so the request code i has no effect there.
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
            // Gives back a starter bound to the context for calls after launching.
            return new PostActivityStarter(context);
        }

        public DiseaseDoctorActivityBuilder setDisease(IDiseaseModel idiseasemodel)
        {
            // The value travels as a Parcelable extra and is read back in initSelectors.
            return super.extra("flag_disease", idiseasemodel);
        }

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DiseaseDoctorActivityBuilder(Context context)
        {
            super(context, DiseaseDoctorActivity_.class);
        }

        public DiseaseDoctorActivityBuilder(Fragment fragment1)
        {
            // Takes its context from the fragment's activity, so the fragment must be attached
            // when this runs.
            super(fragment1.getActivity(), DiseaseDoctorActivity_.class);
            fragment = fragment1;
        }

        public DiseaseDoctorActivityBuilder(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), DiseaseDoctorActivity_.class);
            supportFragment = fragment1;
        }
    }

}
