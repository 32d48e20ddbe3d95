// Stand-in for Google Analytics v4's ExceptionReporter (its implementation is not served): records
// an uncaught exception as an exception hit on the Tracker, then hands it on to the wrapped
// handler.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {

    private final Tracker tracker;
    private final Thread.UncaughtExceptionHandler next;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (tracker != null) {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "exception");
            hit.put("&exd", thread.getName() + ": " + throwable);
            hit.put("&exf", "1");
            tracker.send(hit);
        }
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }
}
