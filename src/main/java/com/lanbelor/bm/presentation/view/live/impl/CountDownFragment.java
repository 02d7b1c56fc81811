/*
 * Shows a countdown to a target time as four two-digit text fields for days, hours, minutes and
 * seconds. A caller supplies the start and end moments through setDates. Once the view exists,
 * bindViews links each field to a property and restarts the countdown whenever targetDate changes.
 * startCountdown runs a one-second tick that subtracts elapsed seconds from the remaining time,
 * splits it into parts and notifies an optional listener once it passes zero. The nested subclass
 * handles view lookup and runs onCreateView through FragmentCreateTrackAspect, and onDestroyView
 * releases both the bindings and the tick.
 */
package com.lanbelor.bm.presentation.view.live.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bm.lib.common.android.utils.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.example.beautifulmumu.R;
import com.lanbelor.bm.aspect.debug.FragmentCreateTrackAspect;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * A fragment for displaying a countdown view.
 */
@EFragment(R.layout.fragment_count_down)
public class CountDownFragment extends Fragment {

    /**
     * Unit lengths in milliseconds used to split the remaining time into parts; dayMillis works
     * out to 86,400,000.
     */
    private static final long secondMillis = 1000;
    private static final long minuteMillis = 60 * secondMillis;
    private static final long hourMillis = 60 * minuteMillis;
    private static final long dayMillis = 24 * hourMillis;

    /**
     * Invoked from the tick handler on the first tick whose remaining time is below zero, just
     * before the tick subscription is released.
     */
    public interface CountDownFinishListener { void onCountdownFinished(); }
    private CountDownFinishListener finishListener;

    /**
     * End moment of the countdown, empty until setDates runs; through the binding made in
     * bindViews, each new value restarts the countdown.
     */
    protected RxProperty<Date> targetDate = RxProperties.newProperty();

    /**
     * Reference moment that the target is measured against; it is read only when a tick fires.
     */
    protected Date baseDate;

    private Subscription bindSubscription;

    /**
     * Displayed parts, starting at 0; each is bound to one TextView and is clamped at 0 before
     * being set.
     */
    private RxProperty<Integer> daysLeft = RxProperty.of(0);
    private RxProperty<Integer> hoursLeft = RxProperty.of(0);
    private RxProperty<Integer> minutesLeft = RxProperty.of(0);
    private RxProperty<Integer> secondsLeft = RxProperty.of(0);
    private Subscription tickSubscription;

    /**
     * Returns the nested subclass, because the view lookup and the view-created callback that
     * reaches initViews live there.
     */
    public static CountDownFragment newInstance() {
        return CountDownFragmentWithViews.builder().build();
    }

    public CountDownFragment setFinishListener(CountDownFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    /**
     * Reached through the subclass's onViewChanged after onViewCreated, so getView() already
     * returns the inflated layout.
     */
    @AfterViews
    protected void initViews() {
        bindViews();
    }

    private void bindViews() {
        // Each part is shown through padTwoDigits, so 5 appears as "05" and 12 as "12".
        Subscription s1 = RxView.<TextView>findById(getView(), R.id.tv_day)
                .bind(daysLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));
        Subscription s2 = RxView.<TextView>findById(getView(), R.id.tv_hour)
                .bind(hoursLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));
        Subscription s3 = RxView.<TextView>findById(getView(), R.id.tv_minute)
                .bind(minutesLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));
        Subscription s4 = RxView.<TextView>findById(getView(), R.id.tv_second)
                .bind(secondsLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));

        // Binds the fragment through RxWeakRef so that every change to targetDate calls
        // startCountdown; a target that is still empty is ignored there.
        Subscription s5 = RxWeakRef.of(this).bind(targetDate, (fragment, value) -> fragment.startCountdown());
        // Grouped so that onDestroyView can release all five bindings in one call.
        bindSubscription = Subscriptions.from(s1, s2, s3, s4, s5);
    }

    public void setDates(Date base, Date target) {
        // The target is set first and may start the countdown straight away; baseDate is assigned
        // on the next line, before the first tick reads it, because the first tick fires only
        // after one second.
        this.targetDate.set(target);
        Date now = new Date();
        // A null base means the countdown is measured from the moment setDates is called.
        this.baseDate = base == null ? now : base;
    }

    private String padTwoDigits(int value) {
        // Pads only 0 to 9 with a leading zero: 7 gives "07", 123 gives "123", and -3 gives "-3"
        // unchanged.
        return value >= 0 && value < 10 ? "0" + value : "" + value;
    }

    public void startCountdown() {
        // With no target there is nothing to count down to, and any running tick is left as it is.
        if(targetDate.get() == null) return;
        // Cancels any earlier tick so that two timers never update the same fields.
        CommonUtils.unsubscribe(tickSubscription);
        // The interval emits 0, 1, 2 and so on once per second, the first after one second, and
        // each n becomes target minus n seconds. Remaining time is therefore target minus base
        // minus n times 1000: with a gap of 3000 ms the ticks yield 3000, 2000, 1000 and 0, and
        // then -1000 ends it.
        tickSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .map(aLong -> targetDate.get().getTime() - aLong * 1000)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(time -> {
                    long remainingTime = time - baseDate.getTime();
                    // On the first negative value the listener is notified and the tick is
                    // released. This tick still falls through and writes its parts, which the
                    // clamping below turns into zeros.
                    if(remainingTime < 0){
                        if(finishListener != null) finishListener.onCountdownFinished();
                        CommonUtils.unsubscribe(tickSubscription);
                    }
                    // Each part is what remains after removing the larger units. For 90,061,000
                    // ms, days = 1, then 3,661,000 / 3,600,000 gives hours = 1, then 61,000 /
                    // 60,000 gives minutes = 1, and 1,000 / 1,000 gives seconds = 1.
                    int days = (int) (remainingTime / dayMillis);
                    int hours = (int) ((remainingTime - days * dayMillis ) / hourMillis);
                    int minutes = (int) ((remainingTime - days * dayMillis - hours * hourMillis) / minuteMillis);
                    int seconds = (int) ((remainingTime - days * dayMillis - hours * hourMillis - minutes * minuteMillis) / secondMillis);
                    // Logs the four parts on each tick.
                    Debugger.printSimpleLog(String.format(Locale.getDefault(), "%d天%d时%d分%d秒", days, hours, minutes, seconds));
                    // A negative remaining time can give a negative part, for example seconds = -1
                    // at -1000 ms, so each part is clamped to 0 before it is shown.
                    daysLeft.set(Math.max(days, 0));
                    hoursLeft.set(Math.max(hours, 0));
                    minutesLeft.set(Math.max(minutes, 0));
                    secondsLeft.set(Math.max(seconds, 0));
                }, Throwable::printStackTrace);
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings and the tick so that neither touches views after they are
        // destroyed.
        CommonUtils.unsubscribe(bindSubscription);
        CommonUtils.unsubscribe(tickSubscription);
        super.onDestroyView();
    }

    /**
     * Adds view lookup over the inflated root, runs onCreateView through
     * FragmentCreateTrackAspect, and calls initViews once the view is created.
     */
    public static final class CountDownFragmentWithViews extends CountDownFragment implements HasViews, OnViewChangedListener {

      /**
       * Describes the onCreateView execution for the aspect; it is built once in the static
       * initializer and shared by every instance.
       */
      private static JoinPoint.StaticPart onCreateViewStaticPart = null;
      private View contentView_;
      private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

      static {
        initStaticParts();
      }

      private static void initStaticParts() {
        Factory factory = new Factory("CountdownFragment_.java", CountDownFragmentWithViews.class);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onCreateView",
                "com.lanbelor.bm.presentation.view.live.impl.CountdownFragment_",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 42);
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh join point is built on each call, carrying this fragment and the three
        // arguments, and handed to the around method together with the aspect instance.
        JoinPoint joinPoint = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
        return (View) onCreateViewAround(this, inflater, container, savedInstanceState, joinPoint, FragmentCreateTrackAspect.aspectOf(),
            (ProceedingJoinPoint) joinPoint);
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's own notifier so that init_ registers the fragment on it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
      }

      // Advice around onCreateView; proceeds straight to the original body
      private static final Object onCreateViewAround(CountDownFragmentWithViews fragment, LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState, JoinPoint joinPoint, FragmentCreateTrackAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        return performOnCreateView(fragment, inflater, container, savedInstanceState, proceedingJoinPoint);
      }

      @Override
      public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after onDestroyView clears the root.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
      }

      private static final View performOnCreateView(CountDownFragmentWithViews fragment, LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState, JoinPoint joinPoint) {
        // The superclass call comes first. When it returns null, the fixed countdown layout is
        // inflated without attaching it, because the fragment manager adds the returned view to
        // the container.
        fragment.contentView_ = fragment.superOnCreateView(inflater, container, savedInstanceState);
        if (fragment.contentView_ == null) {
          fragment.contentView_ = inflater.inflate(R.layout.fragment_count_down, container, false);
        }
        return fragment.contentView_;
      }

      @Override
      public void onDestroyView() {
        // The superclass runs first and releases the bindings and tick, then the root is dropped
        // so lookups return null.
        super.onDestroyView();
        contentView_ = null;
      }

      private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which is this fragment's own during
        // onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
      }

      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying here leads to onViewChanged and then initViews, so bindViews runs only once
        // getView() is non-null.
        onViewChangedNotifier_.notifyViewChanged(this);
      }

      public static CountdownFragmentBuilder builder() {
        return new CountdownFragmentBuilder();
      }

      @Override
      public void onViewChanged(HasViews hasViews) {
        initViews();
      }

      public static class CountdownFragmentBuilder extends FragmentBuilder<CountdownFragmentBuilder, CountDownFragment> {

        @Override
        public CountDownFragment build() {
          return create();
        }

        public CountDownFragment create() {
          // Creates the subclass and passes along any arguments gathered by the builder.
          CountDownFragment fragment_ = new CountDownFragmentWithViews();
          fragment_.setArguments(args);
          return fragment_;
        }
      }

      // Lets the static body reach the superclass implementation
      private View superOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
      }
    }
}
