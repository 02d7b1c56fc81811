/*
 * Wraps DiseaseDoctorActivityNew so that creation builds a symptom-list presenter, reads the
 * disease from the launching intent, and binds the header back button to onBackClicked. onCreate
 * goes through runOnCreate. That method makes this instance's notifier the library's current one
 * while initPresenter registers the activity and the superclass creates, then restores the
 * previous notifier. After that, each setContentView call notifies the instance notifier, and
 * onViewChanged wires the back button and calls setUpViews. The nested builder adds the disease
 * extra and launches this class.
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
import com.lanbelor.bm.presentation.presenter.disease.SymptomListPresenterBean;
import com.lanbelor.im.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class DiseaseDoctorActivityNew_ extends DiseaseDoctorActivityNew
    implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the builder stores the disease and setUpFilterBar reads it. The literal is
     * repeated in both places, so both must change together.
     */
    public static final String FLAG_DISEASE = "flag_disease";
    /**
     * Built once in the static initializer and reused to form a join point on each onCreate call.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    /**
     * Fired by every setContentView overload. It reaches this activity only because initPresenter
     * registers while this notifier is current.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    static 
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("DiseaseDoctorActivityNew_.java", DiseaseDoctorActivityNew_.class);
        // Describes onCreate by owner class, single Bundle parameter and void return type, for the
        // join points built in onCreate.
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.disease.impl.DiseaseDoctorActivityNew_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
    }

    private void initPresenter(Bundle bundle)
    {
        // Adds this activity to the current notifier, which runOnCreate has set to the instance
        // one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        doctorPresenter = SymptomListPresenterBean.newInstance(this);
        // The disease field is filled before super.onCreate runs, so the base class's creation
        // code can use it.
        setUpFilterBar();
    }

    public static DiseaseDoctorActivityNewBuilder createIntentBuilder(Context context)
    {
        return new DiseaseDoctorActivityNewBuilder(context);
    }

    public static DiseaseDoctorActivityNewBuilder createIntentBuilder(android.app.Fragment fragment)
    {
        return new DiseaseDoctorActivityNewBuilder(fragment);
    }

    public static DiseaseDoctorActivityNewBuilder createIntentBuilder(android.support.v4.app.Fragment fragment)
    {
        return new DiseaseDoctorActivityNewBuilder(fragment);
    }

    /**
     * Copies the disease extra into the field. With no extras or no key the field keeps its
     * previous value.
     */
    private void setUpFilterBar()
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
        // Pairs the static onCreate description with this instance, used as both this and target,
        // and the bundle.
        JoinPoint joinpoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
        onCreateAspect(this, bundle, joinpoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinpoint);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        View view = hasviews.internalFindViewById(R.id.baseheader_back);
        // The back button may be absent from the layout. It is wired only when found, and its
        // clicks go to onBackClicked.
        if(view != null)
            view.setOnClickListener(new ViewClickListener());
        // setUpViews runs after the back listener is attached, each time the content view changes.
        setUpViews();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Fires only after the superclass has installed the layout, so lookups in onViewChanged
        // see the new views.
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
        // Re-reads the disease from a replacing intent, so the field tracks the latest one.
        setUpFilterBar();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null when the id is not in the current content view.
        return findViewById(i);
    }

    private static Object onCreateAspect(DiseaseDoctorActivityNew_ diseasedoctoractivitynew_, Bundle bundle, JoinPoint joinpoint, ActivityCreateAspect activitycreateaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        runOnCreate(diseasedoctoractivitynew_, bundle, proceedingjoinpoint);
        return null;
    }

    private static void runOnCreate(DiseaseDoctorActivityNew_ diseasedoctoractivitynew_, Bundle bundle, JoinPoint joinpoint)
    {
        // Installs the instance notifier as current and keeps the one it replaces.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(diseasedoctoractivitynew_.notifier);
        diseasedoctoractivitynew_.initPresenter(bundle);
        // Called after initPresenter, so the presenter and disease are ready during the
        // superclass's creation; a setContentView made there reaches onViewChanged.
        diseasedoctoractivitynew_.superOnCreate(bundle);
        // Putting the previous notifier back keeps later registrations off this one. No layout is
        // set here, so onViewChanged depends on a setContentView call from the superclass or later
        // code.
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    private class ViewClickListener
        implements android.view.View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            // onBackClicked receives the clicked view, and only the back button gets this
            // listener.
            onBackClicked(view);
        }
    }


    /**
     * Intent builder for this class; setDisease attaches the only extra it knows.
     */
    public static class DiseaseDoctorActivityNewBuilder extends ActivityIntentBuilder<DiseaseDoctorActivityNewBuilder>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // Prefers the support fragment, then the platform fragment, then an Activity context.
            // A non-Activity context falls back to startActivity, which ignores the request code
            // i.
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
            // Wraps the builder's context for follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

        public DiseaseDoctorActivityNewBuilder setDisease(IDiseaseModel idiseasemodel)
        {
            // Read back by setUpFilterBar under the same key.
            return super.extra("flag_disease", idiseasemodel);
        }

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public DiseaseDoctorActivityNewBuilder(Context context)
        {
            super(context, DiseaseDoctorActivityNew_.class);
        }

        public DiseaseDoctorActivityNewBuilder(Fragment fragment1)
        {
            // Uses the fragment's activity as context, which requires the fragment to be attached
            // at this point.
            super(fragment1.getActivity(), DiseaseDoctorActivityNew_.class);
            fragment = fragment1;
        }

        public DiseaseDoctorActivityNewBuilder(android.support.v4.app.Fragment fragment1)
        {
            super(fragment1.getActivity(), DiseaseDoctorActivityNew_.class);
            supportFragment = fragment1;
        }
    }

}
