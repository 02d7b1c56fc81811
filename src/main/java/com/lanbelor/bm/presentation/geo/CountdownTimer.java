/*
 * Runs a repeating once-per-second tick on a java.util.Timer thread that reports an accumulated
 * value to a listener and then advances it by a configured step. configure sets the start value
 * and step only while stopped, start schedules the ticks, and stop cancels them and resets the
 * value to zero. Tick bodies lock the same monitor as start and stop, so a tick never overlaps
 * either of them.
 */
package com.lanbelor.bm.presentation.geo;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {


    public interface TickListener {
        void onTick(long duration);
    }


    /**
     * Value passed to the next tick; with configure(60, -1) the listener sees 60, 59, 58 and so
     * on, one second apart.
     */
    private long elapsed = 0;
    private long step;
    private boolean running = false;
    private Timer timer;
    private TickListener listener;


    public void configure(long elapsed, long step) {

        // Ignored while running, so the value and step cannot change mid-run.
        if (running)
            return;

        this.elapsed = elapsed;
        this.step = step;

    }

    public synchronized void stop() {
        this.running = false;
        // Because the value resets here, configure must be called again before a restart that
        // should not begin at zero.
        this.elapsed = 0;
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    public synchronized void start() {

        if (running)
            return;

        running = true;

        final Timer current = new Timer();
        timer = current;
        // The first tick fires at once (delay 0), so the listener sees the configured value before
        // any step is added.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CountdownTimer.this) {
                    // Comparing against the captured timer drops late ticks from a timer that stop
                    // cancelled or that a later start replaced.
                    if (!running || timer != current)
                        return;

                    if (listener != null){
                        listener.onTick(elapsed);
                    }

                    elapsed += step;
                }
            }
        }, 0, 1000);

    }


    public boolean isRunning() {
        return running;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }
}
