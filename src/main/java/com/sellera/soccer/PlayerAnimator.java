/*
 * Runs a player's kick and celebration timers, one tick per update call. A kick lasts 20 updates
 * and cannot start during a kick or a celebration. A celebration may start during a kick, but
 * update finishes the kick first because it checks kicking before celebrating.
 */
package com.sellera.soccer;

public final class PlayerAnimator {

    private int index = 0;
    private boolean flagged;

    private boolean kicking = false;
    private boolean celebrating = false;
    private int repeats = 0;
    private int maxRepeats = 4;
    private int timer = 0;

    public final void startKick() {
        if (!kicking && !celebrating) {
            kicking = true;
            timer = 0;
        }
    }

    public final void startCelebration() {
        if (!celebrating) {
            celebrating = true;
            timer = 0;
            repeats = 0;

            maxRepeats = 2 + MathHelper.randomInt(3);
        }
    }

    public final void update() {
        if (kicking) {
            timer++;
            if (timer == 20) {
                timer = 0;
                kicking = false;
            }

        } else if (celebrating) {
            timer++;
            // The celebration loops ticks 10 to 19 maxRepeats times, then runs on to 27; with
            // maxRepeats 2 it lasts 19 + 10 + 10 + 8 = 47 updates.
            if (timer == 19) {
                if (repeats < maxRepeats) {
                    timer = 9;
                    repeats++;
                }
            }
            if (timer == 27) {
                timer = 0;
                repeats = 0;
                celebrating = false;
            }
        }
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public final boolean isKicking() {
        return kicking;
    }

    public final boolean isCelebrating() {
        return celebrating;
    }

    public final int getTimer() {
        return timer;
    }
}
