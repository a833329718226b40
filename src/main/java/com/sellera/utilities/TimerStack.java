package com.sellera.utilities;

/**
 * Static stack of start times for timing nested sections in milliseconds.
 */
public final class TimerStack {

    /**
     * Raw stack of Long start times from System.nanoTime, shared by all callers with no
     * synchronisation.
     */
    private static java.util.Stack start_times = new java.util.Stack();

    public static void startTimer() {
        start_times.push(new Long(System.nanoTime()));
    }

    /**
     * Returns elapsed milliseconds for the latest unmatched start, or 999999 if none exists.
     */
    public static long stopTimer() {
        try {
            long now = System.nanoTime();
            long start = (Long)start_times.pop();
            return (now-start)/1000000;
        } catch(java.util.EmptyStackException ex) {
        }

        return 999999;
    }
}
