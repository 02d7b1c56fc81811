package com.lanbelor.bm.presentation.view.live.impl;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.bm.lib.common.android.b.CommonUtils;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.rx.RxProperties;
import com.bm.lib.common.android.common.rx.SchedulerTransformers;
import com.example.beautifulmumu.R;
import com.google.a.a.a.a.a.a_2;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.ogaclejapan.rx.binding.RxWeakRef;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * A fragment for displaying a countdown view.
 */
@EFragment(R.layout.fragment_count_down)
public class CountDownFragment extends Fragment {

    private static final long secondMillis = 1000;
    private static final long minuteMillis = 60 * secondMillis;
    private static final long hourMillis = 60 * minuteMillis;
    /**
     * dayMillis = 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long dayMillis = 24 * hourMillis;

    public interface CountDownFinishListener { void onCountdownFinished(); }
    private CountDownFinishListener finishListener;

    /**
     * Every new value restarts the countdown through the binding made in bindViews.
     */
    protected RxProperty<Date> targetDate = RxProperties.newProperty();

    protected Date baseDate;

    private Subscription bindSubscription;

    private RxProperty<Integer> daysLeft = RxProperty.of(0);
    private RxProperty<Integer> hoursLeft = RxProperty.of(0);
    private RxProperty<Integer> minutesLeft = RxProperty.of(0);
    private RxProperty<Integer> secondsLeft = RxProperty.of(0);
    private Subscription tickSubscription;

    public static CountDownFragment newInstance() {
        return CountDownFragmentWithViews.builder().buildFragment();
    }

    public CountDownFragment setFinishListener(CountDownFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    @AfterViews
    protected void initViews() {
        bindViews();
    }

    private void bindViews() {
        Subscription s1 = RxView.findById(getView(), R.id.tv_day)
                .bind(daysLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));
        Subscription s2 = RxView.findById(getView(), R.id.tv_hour)
                .bind(hoursLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));
        Subscription s3 = RxView.findById(getView(), R.id.tv_minute)
                .bind(minutesLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));
        Subscription s4 = RxView.findById(getView(), R.id.tv_second)
                .bind(secondsLeft, (textView, integer) -> textView.setText(String.format(Locale.getDefault(), "%s", padTwoDigits(integer))));

        // Holds the fragment by weak reference, so this binding doesn't keep the fragment alive.
        Subscription s5 = RxWeakRef.of(this).bind(targetDate, (fragment, value) -> fragment.startCountdown());
        bindSubscription = Subscriptions.from(s1, s2, s3, s4, s5);
    }

    /**
     * targetDate is set before baseDate. The first tick comes a second later, so baseDate is
     * already set when it's read. A null base falls back to the current time.
     */
    public void setDates(Date base, Date target) {
        this.targetDate.set(target);
        Date now = new Date();
        this.baseDate = base == null ? now : base;
    }

    private String padTwoDigits(int value) {
        // Only 0 to 9 get a leading zero, e.g. 7 gives "07". Negative values and values of 10 or
        // more are unchanged, e.g. 123 gives "123".
        return value >= 0 && value < 10 ? "0" + value : "" + value;
    }

    public void startCountdown() {
        if(targetDate.get() == null) return;
        // Any earlier timer is stopped first, so repeated calls never run two countdowns.
        CommonUtils.unsubscribe(tickSubscription);
        // The first tick arrives after one second with index 0. Tick n stands for target minus n
        // seconds, so the time left shrinks by 1000 ms per tick.
        tickSubscription = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .map(aLong -> targetDate.get().getTime() - aLong * 1000)
                .compose(SchedulerTransformers.ioToMainThread())
                .subscribe(time -> {
                    long remainingTime = time - baseDate.getTime();
                    // When time runs out the listener is called and the timer stopped. This tick
                    // still goes on and writes zeros.
                    if(remainingTime < 0){
                        if(finishListener != null) finishListener.onCountdownFinished();
                        CommonUtils.unsubscribe(tickSubscription);
                    }
                    // Splits the time left into units, e.g. 90,061,000 ms gives 1 day, 1 hour, 1
                    // minute, 1 second.
                    int days = (int) (remainingTime / dayMillis);
                    int hours = (int) ((remainingTime - days * dayMillis ) / hourMillis);
                    int minutes = (int) ((remainingTime - days * dayMillis - hours * hourMillis) / minuteMillis);
                    int seconds = (int) ((remainingTime - days * dayMillis - hours * hourMillis - minutes * minuteMillis) / secondMillis);
                    Debugger.printSimpleLog(String.format(Locale.getDefault(), "%d天%d时%d分%d秒", days, hours, minutes, seconds));
                    // Clamped so a negative remainder shows 00 rather than a negative number.
                    daysLeft.set(Math.max(days, 0));
                    hoursLeft.set(Math.max(hours, 0));
                    minutesLeft.set(Math.max(minutes, 0));
                    secondsLeft.set(Math.max(seconds, 0));
                }, a_2::b);
    }

    @Override
    public void onDestroyView() {
        // Both the view bindings and the running timer are stopped, so no tick updates a destroyed
        // view.
        CommonUtils.unsubscribe(bindSubscription);
        CommonUtils.unsubscribe(tickSubscription);
        super.onDestroyView();
    }
}
