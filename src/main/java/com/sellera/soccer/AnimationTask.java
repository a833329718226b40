package com.sellera.soccer;

import java.util.TimerTask;

/**
 * The AnimationTask class periodically advances the badge designer's
 * animation and repaints it.
 */
final class AnimationTask extends TimerTask {

    private BadgeDesigner ed;

    AnimationTask(BadgeDesigner ed) {
        this.ed = ed;
    }

    @Override
    public final void run() {
        // Time is taken in milliseconds from nanoTime, so changes to the wall clock do not affect
        // frame timing.
        long currentTime = System.nanoTime() / 1000000;

        /* advance to the next frame if more than 100 ms have elapsed */
        if ((currentTime - BadgeDesigner.startTime) > 100) {
            BadgeDesigner.badgeImage = BadgeDesigner.animator.nextFrame();
            ed.repaint();
            // The timestamp is taken after the repaint, so each 100 ms interval starts once the
            // frame work is done.
            BadgeDesigner.startTime = System.nanoTime() / 1000000;
        }
    }
}
