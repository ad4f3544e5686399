package com.belvolor.common.events;

/** One second of the timer: millis is the time counted so far. */
public class TimerTickEvent {
    private final long millis;

    public TimerTickEvent(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }

    public long getSeconds() {
        return millis / 1000;
    }
}
