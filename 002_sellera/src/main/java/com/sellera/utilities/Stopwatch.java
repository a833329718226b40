package com.sellera.utilities;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Nested timer: start() pushes the current time and elapsedMillis() pops the latest start time
 * and returns the milliseconds passed since then.
 */
public final class Stopwatch {
 /**
  * Starts nest: each elapsedMillis matches the most recent unmatched start.
  */
 private static Stack startTimes = new Stack();
  
  public static void start() {
    startTimes.push(new Long(System.nanoTime()));
  }
  
  /**
   * @return the milliseconds since the latest start(), or 999999 if there was none
   */
  public static long elapsedMillis() {
    try {
      // Integer division truncates, so anything under one millisecond reports 0.
      return (System.nanoTime() - ((Long) startTimes.pop()).longValue()) / 1000000;
    } // divide by 1000000 to get milliseconds.
    catch (EmptyStackException e) {
      // A call with no pending start returns this large sentinel instead of throwing.
      return 999999;
    }
  }
}
