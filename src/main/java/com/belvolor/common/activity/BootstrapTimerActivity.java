/*
 * Shows a TimerService's count as mm:ss and drives the service. The start button starts the
 * service, while pause, resume and stop are posted as events the service listens for. The screen
 * receives TimerTickEvent on the default EventBus from onCreate until onDestroy.
 */
package com.belvolor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvolor.common.core.TimerService;
import com.belvolor.common.events.PauseTimerEvent;
import com.belvolor.common.events.ResumeTimerEvent;
import com.belvolor.common.events.StopTimerEvent;
import com.belvolor.common.events.TimerTickEvent;
import com.belvolor.customer.R;

import de.greenrobot.event.EventBus;

/** The timer screen over TimerService: start, pause, resume, stop and the elapsed time. */
public class BootstrapTimerActivity extends BootstrapActivity {

    private TextView elapsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);
        elapsed = (TextView) findViewById(R.id.tv_time);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * This takes a View, so it is a layout click handler, not the lifecycle onStart; starting a
     * service that is already ticking makes startTicking do nothing.
     */
    public void onStart(View view) {
        startService(new Intent(this, TimerService.class));
    }

    public void onPause(View view) {
        EventBus.getDefault().post(new PauseTimerEvent());
    }

    public void onResume(View view) {
        EventBus.getDefault().post(new ResumeTimerEvent());
    }

    public void onStop(View view) {
        EventBus.getDefault().post(new StopTimerEvent());
    }

    public void onEvent(TimerTickEvent event) {
        long seconds = event.getSeconds();
        // Seconds past 59 roll into minutes, so 125 shows as 02:05; minutes are not capped, so
        // 6000 shows as 100:00.
        elapsed.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }
}
