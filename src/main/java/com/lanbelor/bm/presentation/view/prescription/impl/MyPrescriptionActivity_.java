/*
 * Wraps MyPrescriptionActivity so that onCreate first registers this activity for view callbacks,
 * then runs the parent's onCreate, and only then inflates activity_myprescription. Setting the
 * content view fires this instance's notifier, which calls onViewChanged. That callback looks up
 * the two option menus and the container, attaches onMenuClick to the back header and both menus,
 * and finally calls initViews. A static join point is built once at class load and wrapped into a
 * fresh join point on each onCreate call. The nested builder starts this activity from a Context
 * or from either kind of Fragment.
 */
package com.lanbelor.bm.presentation.view.prescription.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.view.components.OptionsMenu;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MyPrescriptionActivity_ extends MyPrescriptionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Static description of the onCreate execution. It is filled once by ajc$preClinit and read on
     * every onCreate call to build that call's join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Notifier owned by this instance. onCreate makes it the current notifier while registering,
     * and each setContentView override fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    static 
    {
        ajc$preClinit();
    }

    private static void ajc$preClinit()
    {
        Factory factory = new Factory("MyPrescriptionActivity_.java", com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    private static final void onCreate_aroundBody0(MyPrescriptionActivity_ myprescriptionactivity_, Bundle bundle, JoinPoint joinpoint)
    {
        // Makes this instance's notifier current and keeps the previous one, so
        // registerViewListener adds the activity to this notifier. The previous notifier is put
        // back once super.onCreate returns.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(myprescriptionactivity_.viewChangedNotifier_);
        myprescriptionactivity_.registerViewListener(bundle);
        myprescriptionactivity_.superOnCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // The layout is set last, after the notifier is restored. This is what triggers
        // onViewChanged, so the view fields are bound only after super.onCreate has already run.
        myprescriptionactivity_.setContentView(R.layout.activity_myprescription);
    }

    private static final Object onCreate_aroundBody1$advice(MyPrescriptionActivity_ myprescriptionactivity_, Bundle bundle, JoinPoint joinpoint, ActivityCreateAspect activitycreateaspect, ProceedingJoinPoint proceedingjoinpoint)
    {
        // Runs the onCreate body with the activity and saved state, then returns null because
        // onCreate is void.
        onCreate_aroundBody0(myprescriptionactivity_, bundle, proceedingjoinpoint);
        return null;
    }

    public static MyPrescriptionIntentBuilder intent(Context context)
    {
        return new MyPrescriptionIntentBuilder(context);
    }

    public static MyPrescriptionIntentBuilder intent(Fragment fragment)
    {
        return new MyPrescriptionIntentBuilder(fragment);
    }

    public static MyPrescriptionIntentBuilder intent(android.support.v4.app.Fragment fragment)
    {
        return new MyPrescriptionIntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Builds this call's join point from the static part, with this activity as both this and
        // target and the saved state as the argument.
        JoinPoint ajc$tjp_1 = Factory.makeJP(ajc$tjp_0, this, this, bundle);
        onCreate_aroundBody1$advice(this, bundle, ajc$tjp_1, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)ajc$tjp_1);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup returns null if the inflated layout lacks that id, which is why every
        // listener below is attached only after a null check. The container id comes from
        // com.lanbelor.im.R rather than the app's R.
        dateMenu = (OptionsMenu)hasviews.internalFindViewById(R.id.date_menu);
        stateMenu = (OptionsMenu)hasviews.internalFindViewById(R.id.state_menu);
        container = (FrameLayout)hasviews.internalFindViewById(com.lanbelor.im.R.id.container);
        View view = hasviews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onMenuClick(view);
                }

            });
        // The back header and both menus share onMenuClick, so that method has to tell them apart
        // by the view it receives.
        if(dateMenu != null)
            dateMenu.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onMenuClick(view);
                }

            });
        if(stateMenu != null)
            stateMenu.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onMenuClick(view);
                }

            });
        // Runs after all fields and listeners are set.
        initViews();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Firing after super.setContentView means the views exist when onViewChanged looks them
        // up. All three overloads do the same, so any way of setting content binds the fields
        // again.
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

    private void superOnCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // This is an unchecked cast to the caller's type. A view of the wrong type surfaces as a
        // ClassCastException at the explicit cast in onViewChanged.
        return (T) findViewById(i);
    }

    private void registerViewListener(Bundle bundle)
    {
        // Registers with whichever notifier is current, which onCreate has just set to this
        // instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }



    /**
     * When built from a fragment, only the matching fragment field is set; when built from a
     * Context, neither is.
     */
    public static class MyPrescriptionIntentBuilder extends ActivityIntentBuilder<MyPrescriptionIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // The route is chosen in this order: support fragment, platform fragment, Activity
            // context, then any other context. The support-fragment path passes no options. A
            // non-Activity context cannot return a result, so it falls back to startActivity and
            // the request code is not passed on. For example, a builder made from an application
            // context reaches the last branch.
            if(supportFragment_ != null)
                supportFragment_.startActivityForResult(intent, i);
            else
            if(fragment_ != null)
                fragment_.startActivityForResult(intent, i, lastOptions);
            else
            if(context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent, lastOptions);
            return new PostActivityStarter(context);
        }

        public MyPrescriptionIntentBuilder(Context context)
        {
            super(context, com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_.class);
        }

        public MyPrescriptionIntentBuilder(Fragment fragment)
        {
            // The fragment's activity becomes the builder's context. A fragment that is not yet
            // attached yields null here.
            super(fragment.getActivity(), com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_.class);
            fragment_ = fragment;
        }

        public MyPrescriptionIntentBuilder(android.support.v4.app.Fragment fragment)
        {
            super(fragment.getActivity(), com.lanbelor.bm.presentation.view.prescription.impl.MyPrescriptionActivity_.class);
            supportFragment_ = fragment;
        }
    }

}
