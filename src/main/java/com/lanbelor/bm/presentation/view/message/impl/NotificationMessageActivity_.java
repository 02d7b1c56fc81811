/*
 * Concrete subclass of NotificationMessageActivity that wires its layout and clicks by hand.
 * onCreate goes through an AspectJ join point and ActivityCreateAspect's around path into
 * performCreate. performCreate registers this activity on its own view-change notifier, runs
 * Activity.onCreate, then sets the notification layout. That layout call fires onViewChanged,
 * which hooks the msg_doc_serviice view and the header back view to handleClick and then calls
 * initViews. The nested builder starts the screen from a context or either kind of fragment and
 * carries no extras.
 */
package com.lanbelor.bm.presentation.view.message.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class NotificationMessageActivity_ extends NotificationMessageActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Built once in the static initializer and shared by every join point made in onCreate.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private static void initJoinPoints() {
        Factory factory = new Factory("NotificationMessageActivity_.java", NotificationMessageActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.message.impl.NotificationMessageActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes this as both this and target, and the saved state as the only argument.
        JoinPoint joinpoint = Factory.makeJP( onCreateStaticPart, this, this, savedInstanceState);

        aroundOnCreate(this, savedInstanceState, joinpoint, ActivityCreateAspect.aspectOf(), (ProceedingJoinPoint) joinpoint);
    }

    private static final void performCreate(NotificationMessageActivity_ this$0, Bundle savedInstanceState, JoinPoint joinpoint) {
        // This instance's notifier is current only for the registration and super.onCreate; after
        // that the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this$0.viewChangedNotifier);
        this$0.initAfterCreate(savedInstanceState);
        this$0.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate. The override below notifies the instance notifier, which
        // triggers onViewChanged and initViews.
        this$0.setContentView(com.example.beautifulmumu.R.layout.activity_notificatio_nmessage);
    }

    /**
     * @see com.lanbelor.bm.aspect.debug.ActivityCreateAspect
     */
    private static final Object aroundOnCreate(NotificationMessageActivity_ self, Bundle savedInstanceState, JoinPoint joinpoint, ActivityCreateAspect aspect, ProceedingJoinPoint aroundParam) {
        // Proceeds directly to performCreate and returns null for the void onCreate.
        performCreate(self, savedInstanceState, aroundParam);

        return null;
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong expected type throws ClassCastException at the caller.
        return (T) findViewById(id);
    }

    private void initAfterCreate(Bundle savedInstanceState) {
        // The only creation step, since there are no extras or injected members to fill.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the content is set. Each call therefore re-runs
        // onViewChanged, attaching the listeners again and calling initViews again.
        super.setContentView(layoutResID);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static NotificationMessageIntentBuilder intent(Context context) {
        return new NotificationMessageIntentBuilder(context);
    }

    public static NotificationMessageIntentBuilder intent(android.app.Fragment fragment) {
        return new NotificationMessageIntentBuilder(fragment);
    }

    public static NotificationMessageIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new NotificationMessageIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are looked up first. Either may be absent from the layout, and an absent view
        // gets no listener.
        View view_DocServiice = hasViews.internalFindViewById(com.example.beautifulmumu.R.id.msg_doc_serviice);
        View view_BaseHeaderBack = hasViews.internalFindViewById(com.lanbelor.im.R.id.baseheader_back);
        if (view_DocServiice!= null) {
            view_DocServiice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Both listeners call the same handleClick with the clicked view, which lets
                    // it tell the two apart by id.
                    NotificationMessageActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (view_BaseHeaderBack!= null) {
            view_BaseHeaderBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    NotificationMessageActivity_.this.handleClick(view);
                }

            }
            );
        }
        // Runs after both listeners are attached.
        initViews();
    }

    public static class NotificationMessageIntentBuilder
        extends ActivityIntentBuilder<NotificationMessageIntentBuilder>
    {

        /**
         * At most one is set, by whichever constructor ran.
         */
        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public NotificationMessageIntentBuilder(Context context) {
            super(context, NotificationMessageActivity_.class);
        }

        public NotificationMessageIntentBuilder(android.app.Fragment fragment) {
            // The fragment must be attached so getActivity returns the host context.
            super(fragment.getActivity(), NotificationMessageActivity_.class);
            this.fragment = fragment;
        }

        public NotificationMessageIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationMessageActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then Activity context. A
            // non-Activity context only starts the screen and gets no result. lastOptions is not
            // passed on the support-fragment path.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Gives the static performCreate access to the superclass onCreate.
        super.onCreate(savedInstanceState);
    }

}
