/*
 * Keeps one process-wide analytics session and sends category/action/label events and a "reach"
 * label through it. It also remembers when reach was last sent, so callers can limit how often it
 * is sent. getInstance creates the single instance under a class lock and stores the application
 * context; the constructor gets the session once, and each track call is skipped while that
 * session is null. needsReach and isSameDay use only the static timestamp, so they need no
 * instance.
 */
package com.bririfen.clean.security.android.boost.dialog;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

public final class AnalyticsTracker
{
    private static AnalyticsTracker instance;
    private f.a.a.j tracker;
    private Context context;
    private f.a.a.s session;
    /**
     * Epoch millis of the last trackReach call. It is 0 until then, so needsReach returns true on
     * its first use.
     */
    public static long lastReachTime = 0;

    public static AnalyticsTracker getInstance(Context context)
    {
        // Locking on one shared class object stops two threads from both seeing a null instance
        // and each creating one.
        synchronized (f.a.a.j.class)
        {
            if (instance == null)
            {
                instance = new AnalyticsTracker(context);
                // Stores the application context rather than the one passed in, so a caller's
                // Activity is not held by the static instance.
                instance.context = context.getApplicationContext();
            }

            return instance;
        }
    }

    private AnalyticsTracker(Context context)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context cannot be null");
        }

        tracker = f.a.a.j.a(context, "YOUR_APP_ID",
                "https://sa.stats.example", "YOUR_CHANNEL_ID");
        session = tracker.c();
        f.a.a.j.b();
    }

    public final void trackEvent(String category, String action, String label)
    {
        if (session != null)
        {
            session.a(f.a.a.s.a(category, action, label, 0, false));
        }
    }
    public final void trackLabel(String label)
    {
        if (session != null)
        {
            session.a(f.a.a.s.a(label, null, null, 1, true));
        }
    }

    public final void trackReach()
    {
        trackLabel("reach");
        lastReachTime = System.currentTimeMillis();
    }

    public static boolean needsReach()
    {
        long currentTime = System.currentTimeMillis();
        // True when more than ten minutes (600000 ms) have passed or the calendar day has changed.
        // For example, a last reach at 23:58 and a check at 00:01 gives true after only three
        // minutes.
        return currentTime - lastReachTime > (10 * 60 * 1000)
                || !isSameDay(currentTime, lastReachTime);
    }

    private static boolean isSameDay(long currentTime, long lastTime)
    {
        try
        {
            Calendar c1 = Calendar.getInstance();
            Date date = new Date(currentTime);
            c1.setTime(date);
            Calendar c2 = Calendar.getInstance();
            Date date2 = new Date(lastTime);
            c2.setTime(date2);
            // The same day means the same year and the same day-of-year, both taken in the default
            // time zone.
            return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) && (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR));
        }
        catch (Exception ignored)
        {
            return false;
        }
    }
}
