package com.sellera.soccer;

/**
 * A footballer on the pitch: his position, the target he runs to, the compass direction he faces
 * (0 is +y, 2 is +x, 4 is -y, 6 is -x; direction times 45 degrees is the angle) and the timed
 * actions the match loop starts. One update() is one 20 ms frame; an action lasts as many frames
 * as the sprite sheet it is drawn with and then ends by itself, unless its caller ends it first.
 */
public final class Player {

    private static final double ANGLE_45 = Math.toRadians(45.0);

    /**
     * These values index ACTION_FRAMES, MOTION_FACTOR and MOTION_FRAMES, so the three arrays must
     * keep this order.
     */
    private static final int NONE = 0, SLIDE_TACKLE = 1, DIVING_HEADER = 2, OVERHEAD_KICK = 3, FOULED = 4, STUMBLE = 5,
            DIVE = 6, SOMERSAULT = 7, KNEE_SLIDE = 8, THROW_IN = 9;
    /** Frames of each action, one per frame of its sheet; 0 means held until its caller ends it. */
    private static final int[] ACTION_FRAMES = {0, 49, 47, 49, 44, 26, 40, 56, 39, 0};
    /** Each action moves the player along his direction at this share of his speed... */
    private static final double[] MOTION_FACTOR = {0, 1.5, 1.5, 0, 0, 1.0, 0, 0.5, 1.0, 0};
    /** ...slowing evenly to a stop over this many frames. */
    private static final int[] MOTION_FRAMES = {0, 24, 24, 0, 0, 13, 0, 56, 39, 0};
    private static final int RUN_FRAMES = 25;
    private static final int CELEBRATION_RUN_FRAMES = 20;
    private static final int DIVE_FLIGHT_FRAMES = 20;
    private static final int SOMERSAULT_HEIGHT = 30;
    /**
     * 200 frames of 20 ms is 4 seconds.
     */
    private static final int BOOST_FRAMES = 200;
    private static final double BOOST_FACTOR = 1.5;

    private double posX;
    private double posY;
    private int targetX;
    private int targetY;
    private int direction;
    private double angle;

    private int runSpeed;
    private int dribbleSpeed;
    private double zoom = 1.0;
    private boolean moving;
    private int runFrame;

    private int action = NONE;
    private int actionFrame;
    private int diveDirection;
    private int diveSpeed;
    private boolean diveCatch;
    private boolean tackleClean;
    private boolean keeperHoldsBall;

    private boolean boosting;
    private int boostFrame;
    private boolean celebrating;
    private boolean victorious;
    private boolean defeated;

    private int squadEntry;
    private int ballDistance;
    private int goalDistance;
    private double goalAngle;
    private boolean selected;
    private boolean booked;
    private boolean sentOff;
    private boolean offside;
    private PlayerMessage message;

    /**
     * Runs the current action one frame, or else steps toward the target at the player's speed,
     * facing the way he runs, and lands exactly on the target once it is within one step (a
     * throw-in taker may still be walked by a cut scene).
     */
    public final void update() {
        // The counter only advances while boosting, since && skips the increment otherwise.
        if (boosting && ++boostFrame >= BOOST_FRAMES) {
            boosting = false;
        }
        // While an action runs the target is ignored; a throw-in is not busy, so the taker can
        // still be walked.
        if (isBusy()) {
            runAction();
            return;
        }
        double dx = targetX - posX;
        double dy = targetY - posY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        // Standing on the target returns before the division below and keeps the direction he last
        // faced.
        if (distance == 0.0) {
            moving = false;
            return;
        }
        double step = speed(hasBall() ? dribbleSpeed : runSpeed);
        // Snapping onto the target keeps him from overshooting and stepping back and forth around
        // it.
        if (distance <= step) {
            posX = targetX;
            posY = targetY;
            moving = false;
        } else {
            posX += dx / distance * step;
            posY += dy / distance * step;
            moving = true;
        }
        // atan2 gives -180 to 180 degrees, so the rounded index is -4 to 4; adding 8 and taking %
        // 8 folds it into 0 to 7. Example: dx = -10 and dy = -10 give -135 degrees, then -3, then
        // 5.
        direction = (8 + (int) Math.rint(Math.toDegrees(Math.atan2(dx, dy)) / 45.0)) % 8;
        runFrame = (runFrame + 1) % RUN_FRAMES;
    }

    private void runAction() {
        if (action == DIVE) {
            if (actionFrame < DIVE_FLIGHT_FRAMES) {
                // The dive moves only along x and ignores zoom and boost; speed 3 over 20 frames
                // carries him 60 pixels.
                posX += diveDirection * diveSpeed;
            }
        } else if (actionFrame < MOTION_FRAMES[action]) {
            // The step falls linearly to nearly nothing. For a slide tackle at runSpeed 4 and zoom
            // 1, frame 0 moves 6, frame 12 moves 3 and frame 23 moves 0.25, which is 75 pixels in
            // all.
            double step = MOTION_FACTOR[action] * speed(runSpeed) * (MOTION_FRAMES[action] - actionFrame) / MOTION_FRAMES[action];
            // sin for x and cos for y match the compass: direction 0 moves along +y, 2 along +x.
            posX += step * Math.sin(direction * ANGLE_45);
            posY += step * Math.cos(direction * ANGLE_45);
        }
        // Held actions (0 frames) never count up or end here; only their caller ends them.
        if (ACTION_FRAMES[action] > 0 && ++actionFrame >= ACTION_FRAMES[action]) {
            endAction();
        }
    }

    private double speed(int base) {
        // A speed of 0 or less still moves 1 pixel per frame before scaling. Example: base 0, zoom
        // 0.5 and boosting give 0.75.
        return Math.max(1, base) * zoom * (boosting ? BOOST_FACTOR : 1.0);
    }

    /** He has the ball at his feet, as the keys' kickInDirection rule reads it. */
    private boolean hasBall() {
        // Negative holder indices mean nobody holds the ball, and they are checked before indexing
        // players.
        return GameState.ball.isActive() && GameState.ballHolderTeam >= 0 && GameState.ballHolderPlayer >= 0
                && GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer] == this;
    }

    /**
     * There is no busy check here, so fouls, stumbles, dives and somersaults interrupt any running
     * action and restart its frame count.
     */
    private void startAction(int newAction) {
        action = newAction;
        actionFrame = 0;
        moving = false;
    }

    /** A keeper who caught the ball while diving still holds it when he is up again. */
    private void endAction() {
        // This is read before the action is cleared, and it also applies when cancelActions() cuts
        // a catching dive short.
        if (action == DIVE && diveCatch) {
            keeperHoldsBall = true;
        }
        action = NONE;
        actionFrame = 0;
    }

    /** Runs one step in the given direction at running speed; -1 stops him. */
    public final void moveInDirection(int dir) {
        stepInDirection(dir, runSpeed);
    }

    /** Runs one step in the given direction at dribbling speed, the ball at his feet. */
    public final void kickInDirection(int dir) {
        stepInDirection(dir, dribbleSpeed);
    }

    private void stepInDirection(int dir, int base) {
        // Any value outside 0 to 7 stops him, not only -1.
        if (dir < 0 || dir > 7) {
            stopMoving();
            return;
        }
        // Input is ignored mid-action, but not during a held throw-in.
        if (isBusy()) {
            return;
        }
        // The target is not changed; an update() afterwards still walks him toward it.
        direction = dir;
        double step = speed(base);
        posX += step * Math.sin(dir * ANGLE_45);
        posY += step * Math.cos(dir * ANGLE_45);
        moving = true;
        runFrame = (runFrame + 1) % RUN_FRAMES;
    }

    public final void stopMoving() {
        moving = false;
    }

    public final boolean isMoving() {
        return moving;
    }

    /** Running speed and speed with the ball, in pixels per frame at zoom 1. */
    public final void setMoveSpeeds(int runSpeed, int dribbleSpeed) {
        this.runSpeed = runSpeed;
        this.dribbleSpeed = dribbleSpeed;
    }

    /** Scales both speeds by the pitch zoom (GameState.zoomLevel). */
    public final void scale(double zoom) {
        this.zoom = zoom;
    }

    /** Faces him toward the ball along getAngle(), which points from the ball to him. */
    public final void updateDirection() {
        direction = MathHelper.directionIndex(angle);
    }

    /** Ends whatever timed action is running; he stands still. */
    public final void cancelActions() {
        endAction();
        moving = false;
    }

    /** Some timed action is under way (a held throw-in is not). */
    public final boolean isBusy() {
        return action != NONE && action != THROW_IN;
    }

    /** On the ground after a sliding tackle, a diving header, a foul or a stumble. */
    public final boolean isFallen() {
        return action == SLIDE_TACKLE || action == DIVING_HEADER || action == FOULED || action == STUMBLE;
    }

    /** Sliding tackle; ignored while busy. */
    public final void startSlideTackle() {
        if (!isBusy()) {
            startAction(SLIDE_TACKLE);
            tackleClean = false;
        }
    }

    public final boolean isSlideTackling() {
        return action == SLIDE_TACKLE;
    }

    /** True once the sliding tackle has won the ball cleanly, so it can no longer be a foul. */
    public final boolean isTackleClean() {
        return tackleClean;
    }

    public final void setTackleClean(boolean tackleClean) {
        this.tackleClean = tackleClean;
    }

    /** Diving header at a high ball further away; ignored while busy. */
    public final void startDivingHeader() {
        if (!isBusy()) {
            startAction(DIVING_HEADER);
        }
    }

    public final boolean isDivingHeader() {
        return action == DIVING_HEADER;
    }

    /** Overhead kick at a high ball close by, on the spot; ignored while busy. */
    public final void startOverheadKick() {
        if (!isBusy()) {
            startAction(OVERHEAD_KICK);
        }
    }

    public final boolean isOverheadKicking() {
        return action == OVERHEAD_KICK;
    }

    /** Brought down by a tackle. */
    public final void startFouled() {
        startAction(FOULED);
    }

    public final boolean isFouled() {
        return action == FOULED;
    }

    public final void startStumble() {
        startAction(STUMBLE);
    }

    public final boolean isStumbling() {
        return action == STUMBLE;
    }

    /**
     * Goalkeeper's dive: sideways (direction -1 or 1) at speed pixels per frame for the first half
     * of its 40 frames, rising and landing again.
     */
    public final void startDive(int direction, int speed) {
        startAction(DIVE);
        diveDirection = direction;
        diveSpeed = speed;
        diveCatch = false;
    }

    public final boolean isDiving() {
        return action == DIVE;
    }

    /** Dive direction, -1 or 1. */
    public final int getDiveDirection() {
        return diveDirection;
    }

    /** Height of the diving keeper above the ground. */
    public final int getDiveHeight() {
        if (action != DIVE || actionFrame >= DIVE_FLIGHT_FRAMES) {
            return 0;
        }
        // The height rises and falls over the 20 flight frames: diveSpeed 3 gives 4 at frame 5 and
        // a peak of 6 at frame 10.
        return (int) Math.rint(2 * diveSpeed * Math.sin(Math.PI * actionFrame / DIVE_FLIGHT_FRAMES));
    }

    /** Frame of the keeper's dive, 0 to 39. */
    public final int getDiveFrame() {
        // This is 0 both when not diving and on the dive's first frame.
        return action == DIVE ? actionFrame : 0;
    }

    /** The diving keeper has caught the ball. */
    public final boolean isDiveCatch() {
        return diveCatch;
    }

    public final void setDiveCatch(boolean caught) {
        diveCatch = caught;
    }

    /** The keeper holds the ball in his hands. */
    public final boolean isHoldingBall() {
        return keeperHoldsBall;
    }

    public final void setHoldingBall(boolean holding) {
        keeperHoldsBall = holding;
    }

    /** Somersault after a goal, carrying him a little forward. */
    public final void startSomersault() {
        startAction(SOMERSAULT);
    }

    public final boolean isSomersaulting() {
        return action == SOMERSAULT;
    }

    /** Height of the somersault above the ground. */
    public final int getSomersaultHeight() {
        if (action != SOMERSAULT) {
            return 0;
        }
        // The height peaks at frame 28 of 56 at 30 pixels times zoom and is 0 at the start.
        return (int) Math.rint(SOMERSAULT_HEIGHT * zoom * Math.sin(Math.PI * actionFrame / ACTION_FRAMES[SOMERSAULT]));
    }

    /** Knee slide after a goal, along his direction. */
    public final void startKneeSlide() {
        startAction(KNEE_SLIDE);
    }

    public final boolean isKneeSliding() {
        return action == KNEE_SLIDE;
    }

    /** Holds the ball up for a throw-in until stopThrowIn() throws it. */
    public final void startThrowIn() {
        startAction(THROW_IN);
    }

    public final void stopThrowIn() {
        if (action == THROW_IN) {
            endAction();
        }
    }

    public final boolean isThrowingIn() {
        return action == THROW_IN;
    }

    /** Goal celebration run, held until endCelebrationRun(). */
    public final void startCelebrationRun() {
        // Any timed action is ended first, including a diving catch, which then leaves the keeper
        // holding the ball.
        endAction();
        celebrating = true;
    }

    public final void endCelebrationRun() {
        celebrating = false;
    }

    public final boolean isCelebrating() {
        return celebrating;
    }

    /** Winner's pose, held until endVictoryPose(). */
    public final void startVictoryPose() {
        // This does not end a running action, which getFrameCounter() shows in preference to the
        // pose.
        victorious = true;
    }

    public final void endVictoryPose() {
        victorious = false;
    }

    public final boolean isVictorious() {
        return victorious;
    }

    /** Loser's pose, held until endDefeatedPose(). */
    public final void startDefeatedPose() {
        defeated = true;
    }

    public final void endDefeatedPose() {
        defeated = false;
    }

    public final boolean isDefeated() {
        return defeated;
    }

    /** Runs half as fast again for a cut scene, until endBoost() or 200 frames. */
    public final void startBoost() {
        boosting = true;
        boostFrame = 0;
    }

    public final void endBoost() {
        boosting = false;
    }

    /**
     * Frame of the sheet he is drawn with: the celebration run's 20, an action's own frames, the
     * single frame of a held pose, or the 25 of running.
     */
    public final int getFrameCounter() {
        if (celebrating) {
            // runFrame wraps at 25, so this reads 0 to 19 and then 0 to 4 before restarting;
            // runFrame 22 gives 2.
            return runFrame % CELEBRATION_RUN_FRAMES;
        }
        if (action != NONE) {
            return actionFrame;
        }
        if (victorious || defeated) {
            return 0;
        }
        return runFrame;
    }

    public final double getPosX() {
        return posX;
    }

    public final void setPosX(double posX) {
        this.posX = posX;
    }

    public final double getPosY() {
        return posY;
    }

    public final void setPosY(double posY) {
        this.posY = posY;
    }

    /** Position rounded to whole pixels, as the radar draws it. */
    public final int getPitchX() {
        return (int) Math.rint(posX);
    }

    public final int getPitchY() {
        return (int) Math.rint(posY);
    }

    /** Sent off, or walking on or off outside the stadium image. */
    public final boolean isOffPitch() {
        // Edges count as on the pitch: 0 and the image width or height are inside.
        return sentOff || posX < 0 || posY < 0 || posX > GameState.pitchImageWidth || posY > GameState.pitchImageHeight;
    }

    public final int getTargetX() {
        return targetX;
    }

    public final void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public final int getTargetY() {
        return targetY;
    }

    public final void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public final int getDirection() {
        return direction;
    }

    public final void setDirection(int direction) {
        this.direction = direction;
    }

    /** Angle from the ball to him, atan2(dx, dy). */
    public final double getAngle() {
        return angle;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    /** His distance from the ball. */
    public final int getBallDistance() {
        return ballDistance;
    }

    public final void setBallDistance(int distance) {
        ballDistance = distance;
    }

    /** His distance from the goal he attacks. */
    public final int getGoalDistance() {
        return goalDistance;
    }

    public final void setGoalDistance(int distance) {
        goalDistance = distance;
    }

    /** Angle from the goal he attacks to him, atan2(dx, dy). */
    public final double getGoalAngle() {
        return goalAngle;
    }

    public final void setGoalAngle(double angle) {
        goalAngle = angle;
    }

    /** The squad entry (team sheet index) playing in this pitch slot. */
    public final int getSquadEntry() {
        return squadEntry;
    }

    public final void setSquadEntry(int squadEntry) {
        this.squadEntry = squadEntry;
    }

    public final boolean getSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Booked: he has a yellow card. */
    public final boolean isBooked() {
        return booked;
    }

    public final void setBooked(boolean booked) {
        this.booked = booked;
    }

    /** Sent off: he takes no further part. */
    public final boolean isSentOff() {
        return sentOff;
    }

    public final void setSentOff(boolean sentOff) {
        this.sentOff = sentOff;
    }

    /** Marked offside. */
    public final boolean isOffside() {
        return offside;
    }

    public final void setOffside(boolean offside) {
        this.offside = offside;
    }

    /** Shows text over his head after the default delay; PitchDrawingArea advances and fades it. */
    public final void setMessage(String text, int type) {
        message = new PlayerMessage(text, type);
    }

    public final void setDefaultMessage(String text, int type, int delay) {
        message = new PlayerMessage(text, type, delay);
    }

    public final boolean hasMessage() {
        // A missing message and a completed one both count as none.
        return message != null && !message.isComplete();
    }

    public final PlayerMessage getMessage() {
        return message;
    }
}
