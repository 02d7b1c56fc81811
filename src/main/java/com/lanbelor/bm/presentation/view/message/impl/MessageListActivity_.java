/*
 * Concrete message-list activity that fills the base class's injected members and extra by hand.
 * onCreate runs through an AspectJ join point and ActivityCreateAspect's around path. Creation
 * injects the user manager and presenter, reads the message type and registers this activity on
 * its own view-change notifier, all before Activity.onCreate runs. Any later setContentView call
 * fires onViewChanged, which only runs initViews. The nested builder starts the screen from a
 * context or either kind of fragment, and setType writes the type extra.
 */
package com.lanbelor.bm.presentation.view.message.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lanbelor.bm.aspect.debug.ActivityCreateAspect;
import com.lanbelor.bm.presentation.presenter.message.MessagePresenters;
import com.lanbelor.bm.session.SingletonUserManager;
import com.lanbelor.im.MessageType;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class MessageListActivity_ extends MessageListActivityBase
    implements HasViews, OnViewChangedListener
{

    /**
     * Same string as the base EXTRA_TYPE and the literal in setType; they must stay equal for the
     * type to be found.
     */
    public final static String EXTRA_TYPE2 = "flag_type";
    /**
     * Built once in the static initializer; describes the onCreate(Bundle) execution for each join
     * point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private static void initJoinPoints() {
        Factory factory = new Factory("MessageListActivity_.java", MessageListActivity_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.lanbelor.bm.presentation.view.message.impl.MessageListActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 36);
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

    /**
     * @see com.lanbelor.bm.aspect.debug.ActivityCreateAspect
     */
    private static final Object aroundOnCreate(MessageListActivity_ self, Bundle savedInstanceState, JoinPoint joinpoint, ActivityCreateAspect aspect, ProceedingJoinPoint aroundParam) {
        // Goes straight to the creation steps and returns null, because onCreate is void.
        performCreate(self, savedInstanceState, aroundParam);

        return null;
    }

    private static final void performCreate(MessageListActivity_ this$0, Bundle savedInstanceState, JoinPoint joinpoint) {
        // Makes this instance's notifier current so the registration in initAfterCreate lands on
        // it. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this$0.viewChangedNotifier);
        this$0.initAfterCreate(savedInstanceState);
        // No layout is set in this method, so onViewChanged waits until a setContentView call
        // reaches one of the overrides below.
        this$0.superOnCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a wrong expected type throws ClassCastException at the caller.
        return (T) findViewById(id);
    }

    private void initAfterCreate(Bundle savedInstanceState) {
        // The dependencies and the type extra are set before registration and before
        // super.onCreate, so they are ready whenever the layout triggers initViews.
        messageService = SingletonUserManager.createSingleton(this);
        messagePresenter = MessagePresenters.create(this);
        loadMessageTypeExtra();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the content is set, so a second call runs initViews again.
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

    public static MessageListIntentBuilder intent(Context context) {
        return new MessageListIntentBuilder(context);
    }

    public static MessageListIntentBuilder intent(android.app.Fragment fragment) {
        return new MessageListIntentBuilder(fragment);
    }

    public static MessageListIntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new MessageListIntentBuilder(fragment);
    }

    private void loadMessageTypeExtra() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle or key leaves messageType as it was, which is null on first
            // creation.
            if (bundle.containsKey(EXTRA_TYPE2)) {
                this.messageType = ((MessageType) bundle.getSerializable(EXTRA_TYPE2));
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the type from a replacement intent; the header title set in initViews is not
        // updated here.
        loadMessageTypeExtra();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No click wiring here; the header back action is set inside initViews.
        initViews();
    }

    public static class MessageListIntentBuilder
        extends ActivityIntentBuilder<MessageListIntentBuilder>
    {

        /**
         * Only the matching constructor sets one of these; both stay null after the context
         * constructor.
         */
        private android.support.v4.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public MessageListIntentBuilder(Context context) {
            super(context, MessageListActivity_.class);
        }

        public MessageListIntentBuilder(android.app.Fragment fragment) {
            // The fragment must be attached for getActivity to supply the context.
            super(fragment.getActivity(), MessageListActivity_.class);
            this.fragment = fragment;
        }

        public MessageListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MessageListActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment, then the platform fragment, then an Activity context. A
            // plain Context just starts the activity with no result. The support-fragment path
            // does not forward lastOptions.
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

        public MessageListActivity_.MessageListIntentBuilder setType(MessageType type) {
            // Writes under the key loadMessageTypeExtra reads, and returns the builder for
            // chaining.
            return super.extra("flag_type", type);
        }

    }

    private void superOnCreate(Bundle savedInstanceState) {
        // Lets the static performCreate reach the superclass onCreate.
        super.onCreate(savedInstanceState);
    }

}
