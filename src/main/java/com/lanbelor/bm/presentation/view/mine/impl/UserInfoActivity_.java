/*
 * Runs the user-info screen on top of UserInfoActivity. Its onCreate passes through a join point
 * into onCreateBody, which makes the instance notifier current, injects a presenter from
 * UserInfoPresenterFactory and the account store, calls the superclass onCreate, restores the old
 * notifier and sets the layout. Setting the layout fires the notifier, and onViewChanged then
 * binds the avatar, name and gender views, attaches click listeners and calls initViews.
 * UserInfoActivityBuilder launches the screen from a Context or a Fragment.
 */
package com.lanbelor.bm.presentation.view.mine.impl;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.account.UserInfoPresenterFactory;
import com.lanbelor.bm.session.SingletonUserManager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class UserInfoActivity_
    extends UserInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance. The listener registered while it is current is notified from every
     * setContentView overload below.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    /**
     * Set once by initJoinPoints during class initialization and shared by all instances.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // This activity is both the caller and the target, and the saved state is the only
        // argument recorded.
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        onCreateWithAspect(this, savedInstanceState, joinPoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }

    private static final Object onCreateWithAspect(UserInfoActivity_ __this, Bundle savedInstanceState, JoinPoint joinPoint, ActivityCreateAspect aspectOf, ProceedingJoinPoint pjp)
    {
        // Delegates straight to the body with the join point; the method's return value is always
        // null.
        onCreateBody(__this, savedInstanceState, pjp);
        return null;
    }

    private static final void onCreateBody(UserInfoActivity_ __this, Bundle savedInstanceState, JoinPoint joinPoint)
    {
        // The notifier that was current before is kept, so it can be reinstated after injection.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(__this.notifier);
        // Fields are injected first, so presenter and accountStore are non-null by the time
        // UserInfoActivity's onCreate runs.
        __this.initInjectedFields(savedInstanceState);
        __this.superOnCreate(savedInstanceState);
        // Putting the old notifier back limits the global swap to injection; the layout binding
        // below uses the instance notifier directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens here: setContentView notifies, and onViewChanged assigns the view
        // fields, so no view field is set before this call.
        __this.setContentView(R.layout.activity_userinfo);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Unchecked cast: the type is not checked here, so a mismatch surfaces as
        // ClassCastException at the caller's assignment.
        return (T)findViewById(id);
    }

    private void initInjectedFields(Bundle savedInstanceState)
    {
        // This listener is what makes onViewChanged run; without it setContentView would notify
        // nobody and the view fields would stay null.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is created with this activity as its argument.
        presenter = UserInfoPresenterFactory.create(this);
        accountStore = SingletonUserManager.createSingleton(this);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        // The notification comes after inflation, so the lookups in onViewChanged see the new
        // layout. A second call repeats the whole binding, including initViews.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static UserInfoActivityBuilder builder(Context context)
    {
        // With a non-Activity context, startForResult falls back to a plain start that delivers no
        // result.
        return new UserInfoActivityBuilder(context);
    }

    public static UserInfoActivityBuilder builderFor(Fragment fragment)
    {
        // Needs an attached fragment, because getActivity supplies the context for the intent.
        return new UserInfoActivityBuilder(fragment);
    }

    public static UserInfoActivityBuilder builderFor(android.support.v4.app.Fragment supportFragment)
    {
        return new UserInfoActivityBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each lookup may return null if the id is absent from the layout; the field is assigned
        // either way.
        avatar = ((ImageView) hasViews.internalFindViewById(R.id.head));
        nameText = ((TextView) hasViews.internalFindViewById(com.lanbelor.im.R.id.name));
        genderText = ((TextView) hasViews.internalFindViewById(R.id.gender));
        View view_baseheader_back = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        // The header's function button is looked up only to receive a click listener, so no field
        // keeps it.
        View view_baseheader_func = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_func);
        View view_rl_name = hasViews.internalFindViewById(R.id.rl_name);
        View view_rl_gender = hasViews.internalFindViewById(R.id.rl_gender);
        // Only views found in the layout get listeners. All five click targets end in onClick,
        // which receives the clicked view.
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_baseheader_func!= null) {
            view_baseheader_func.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // The avatar is both a kept field and a click target, so the null check uses the field
        // itself.
        if (avatar!= null) {
            avatar.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_name!= null) {
            view_rl_name.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_gender!= null) {
            view_rl_gender.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserInfoActivity_.this.onClick(view);
                }

            }
            );
        }
        // Runs after all lookups and listeners, so initViews sees every field this method assigns.
        initViews();
    }

    static {
        // Class initialization fills onCreateJoinPoint before any instance exists.
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("UserInfoActivity_.java", UserInfoActivity_.class);
        // join point for onCreate
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.mine.impl.UserInfoActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);    }

    private void superOnCreate(Bundle savedInstanceState)
    {
        // A static method cannot call super, so onCreateBody reaches the superclass onCreate
        // through this instance method.
        super.onCreate(savedInstanceState);
    }

    public static class UserInfoActivityBuilder
        extends ActivityIntentBuilder<UserInfoActivityBuilder>
    {

        /**
         * Exactly one of these is set by the fragment constructors; the Context constructor leaves
         * both null.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public UserInfoActivityBuilder(Context context) {
            super(context, UserInfoActivity_.class);
        }

        public UserInfoActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            this.fragment = fragment;
        }

        public UserInfoActivityBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UserInfoActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Example: built with builderFor(supportFragment), the result returns to that support
            // fragment via its own startActivityForResult, without lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Without a fragment, only an Activity context can receive a result; any other
                    // context gets a plain startActivity, and requestCode has no effect.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                        return new PostActivityStarter(context);
                    }
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
