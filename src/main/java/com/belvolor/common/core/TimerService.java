/*
 * Counts elapsed time on the main looper in steps of TICK_MILLIS and posts the running total in
 * milliseconds as a TimerTickEvent after each step. A start command begins ticking, pause removes
 * the pending tick, resume restarts it, and stop also ends the service. All three arrive as events
 * on the default bus, where the service is registered from onCreate until onDestroy.
 */
package com.belvolor.common.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.belvolor.common.events.PauseTimerEvent;
import com.belvolor.common.events.ResumeTimerEvent;
import com.belvolor.common.events.StopTimerEvent;
import com.belvolor.common.events.TimerTickEvent;

import de.greenrobot.event.EventBus;

/**
 * Posts a TimerTickEvent every second on the default bus, on the main thread, until a
 * StopTimerEvent; pause and resume events hold and restart the ticks.
 */
public class TimerService extends Service {

    private static final long TICK_MILLIS = 1000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pause keeps this count and resume continues from it: three ticks, a pause and two more ticks
     * leave 5000.
     */
    private long elapsed;
    /**
     * startTicking posts only while this is false, so there is never a second pending tick.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsed += TICK_MILLIS;
            EventBus.getDefault().post(new TimerTickEvent(elapsed));
            // Each tick schedules the next only while running.
            if (running) {
                handler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTicking();
        // START_NOT_STICKY means the platform does not restart the service after its process is
        // killed, so the count is lost then.
        return START_NOT_STICKY;
    }

    private void startTicking() {
        if (!running) {
            running = true;
            // The first tick comes one TICK_MILLIS after starting, not at once.
            handler.postDelayed(tick, TICK_MILLIS);
        }
    }

    public void onEvent(PauseTimerEvent event) {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void onEvent(ResumeTimerEvent event) {
        startTicking();
    }

    public void onEvent(StopTimerEvent event) {
        running = false;
        handler.removeCallbacks(tick);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Removing the pending tick stops the handler from running it after the service is
        // destroyed.
        handler.removeCallbacks(tick);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
