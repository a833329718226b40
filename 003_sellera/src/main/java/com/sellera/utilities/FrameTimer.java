package com.sellera.utilities;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Utility to make it easy to obtain elapsed time within a single frame
 * of an animation or other period.  All is done using static methods.
 * <emphasis>FrameTimer.start()</emphasis> pushes the current <emphasis>System.nanoTime()</emphasis>
 * onto a stack (last-in first-out) for use by the elapsedMillis() method, which pops the last
 * added start time and returns the elapsed time in milliseconds, or 999999 if no start time
 * is left.
 */  
public final class FrameTimer {
  
  /**
   * Starts and elapsed calls pair last-in first-out, so nested timings work only if every start is
   * matched by one pop.
   */
  private static Stack startTimes = new Stack();
  
  public static void start() {
    startTimes.push(new Long(System.nanoTime()));
  }
  
  public static long elapsedMillis() {
    try {
      long time = System.nanoTime() - ((Long)startTimes.pop()).longValue();
      // Integer division truncates, so anything under 1 ms reads as 0.
      return time / 1000000;
    }
    catch (EmptyStackException ese) {
      // Returns 999999 instead of throwing when there is no start time to pop.
      return 999999;
    }
  }
}
