/*
 * Simulates a kicked ball as a chain of projectile arcs. launch stores the heading, elevation,
 * power and start height and restarts the arc clock. Each update call moves the clock on, computes
 * the height and the ground distance covered since launch, and passes the step since the last call
 * to advance. On landing, update either relaunches a lower, weaker bounce or calls reset once
 * power is below 5. rebound, deflect, kickToSide and stop all call launch again from the current
 * height; X movement uses the sine of the heading and Y movement its cosine.
 */
package com.sellera.soccer;

public final class Ball {

    private double distanceX;
    private double distanceY;
    private double height;
    private int frame;
    public int direction;
    private double angle;
    private double sinAngle;
    private double cosAngle;
    private double previousDistance;
    private double stepDistance;
    private double launchAngle;
    private double sinLaunch;
    private double cosLaunch;
    private double power;
    private double startHeight;
    private long elapsedTime;
    private double spin;

    private boolean frozen = false;
    private boolean active = false;

    /**
     * launch sets spin back to 0, so a spin must be set after the kick it is meant to curve.
     */
    public final void setSpin(double spin) {

        this.spin = spin;
    }

    public final void reset() {
        power = 0.0D;
        height = 0.0D;
        launchAngle = 0.0D;
        previousDistance = 0.0D;
        // With launchAngle at 0, update skips all motion until the next launch; the shared
        // GameState in-flight flag is cleared as well.
        GameState.isBallInFlight = false;
        frozen = false;
    }

    public final void freeze() {
        frozen = true;
    }

    public final void rebound() {
        // Negating the elevation makes sinLaunch negative, so the new arc heads down from the
        // current height with 80% of the power; the ground heading is unchanged because cosine
        // ignores the sign.
        launch(angle, -launchAngle, power * 0.8, height);
    }

    public final void kickToSide() {
        deflect(1, -1, 0.5D);
    }

    /**
     * Multiplying the sine and cosine by the signs mirrors the heading. kickToSide's (1, -1) keeps
     * the X part and reverses the Y part, so heading 0 (along +Y) becomes pi. The elevation is
     * kept and power is scaled by factor.
     */
    public final void deflect(int xSign, int ySign, final double factor) {
        angle = Math.atan2(Math.sin(angle) * xSign, Math.cos(angle) * ySign);
        launch(angle, launchAngle, power * factor, height);
    }

    public final void launch(final double angle, final double launchAngle, final double power, final double startHeight) {
        this.angle = angle;
        sinAngle = Math.sin(this.angle);
        cosAngle = Math.cos(this.angle);
        previousDistance = 0.0D;
        this.launchAngle = launchAngle;
        sinLaunch = Math.sin(this.launchAngle);
        cosLaunch = Math.cos(this.launchAngle);
        spin = 0.0D;
        this.power = power;
        this.startHeight = startHeight;

        // Rounds the heading to the nearest 45 degree sector, 0 to 7. For example, -0.3 rad is -17
        // degrees, which becomes 343; 343 / 45 rounds to 8, which is out of range and wraps to 0.
        int compassAngle;
        if ((compassAngle = (int) Math.toDegrees(angle)) < 0) {
            compassAngle += 360;
        }
        direction = (int) Math.rint((double) compassAngle / 45.0D);
        if (direction > 7 || direction < 0) {
            direction = 0;
        }

        new StringBuilder().append("Compass Direction: ").append(direction).append(" (").append(Math.toDegrees(angle)).append(")");

        // Restarting the clock makes the new arc begin at startHeight with no distance travelled
        // yet.
        elapsedTime = 0L;
    }

    /**
     * Takes all the speed off the ball where it is: from the current height it only drops
     * straight down, and on landing it comes to rest (a later kick launches it again).
     */
    public final void stop() {
        launch(angle, launchAngle, 0.0D, height);
    }

    public final void update(final long elapsed) {
        // The elapsed argument is not read; each call adds a fixed 2e7, so time grows by 0.2 per
        // call and reaches 1.0 after five calls.
        elapsedTime += (long) 20000000;

        // Time since launch, advanced in fixed steps (elapsedTime / 1e8)
        final double time = elapsedTime / 1.0E8D;

        // Apply projectile motion if ball has a non-zero angle of elevation
        if (launchAngle != 0.0D) {
            // Height uses gravity 9.8; at power 20, elevation 0.5 rad and time 1.0 it is 20 *
            // 0.479 - 4.9 = 4.69 above startHeight.
            height = startHeight + power * time * sinLaunch - time * 9.80000d * time / 2.0d;

            if (!frozen) {
                // distance is the total since launch, so each step moves only its difference from
                // previousDistance; while frozen, the height still changes but the ball stays put.
                final double distance = power * time * cosLaunch;

                // Spin is in degrees per update and turns the heading a little each step, curving
                // the path.
                if (spin != 0.0D) {
                    angle += Math.toRadians(spin);
                    sinAngle = Math.sin(angle);
                    cosAngle = Math.cos(angle);
                }

                // Advance the ball
                advance(distance * sinAngle - previousDistance * sinAngle, distance * cosAngle - previousDistance * cosAngle);

                stepDistance = distance - previousDistance;
                previousDistance = distance;
            }

            // Below power 5 the ball comes to rest. Otherwise abs makes even a downward rebound
            // climb again, at 85% of the elevation and 77.5% of the power. Power 100 lands next at
            // 77.5 and then 60.06; the sound plays only above 75.
            if (height <= 0.0D) {
                height = 0.0D;

                if (power < 5.0D) {
                    reset();
                    return;

                } else if (power > 75.0D && AwesomeSoccerWorld.soundEffectsLoaded) {
                    AwesomeSoccerWorld.bounceSound.play();
                }

                launch(angle, Math.abs(launchAngle) * 0.85d, power * 0.775D, height);
            }
        }
    }

    public final void advance(final double dx, final double dy) {
        distanceX += dx;
        distanceY += dy;

        // The frame moves one step per call whatever dx and dy are: headings 0, 1, 2 and 7 count
        // down, 3 to 6 count up, and -1 holds still.
        int frameChange = 1;
        switch (direction) {
            case 0:
            case 1:
            case 2:
            case 7:
                frameChange = -1;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                frameChange = 1;
                break;
            case -1:
                frameChange = 0;
                break;
            default:
                break;
        }
        frame += frameChange;

        // Keeps the frame in 0 to 24: counting up, 25 wraps to 0; counting down, 0 wraps to 24.
        if (frame >= 25) {
            frame = 0;

        } else if (frame <= 0) {
            frame = 24;
        }
    }

    public final int getFrame() {
        return frame;
    }

    public final double getHeight() {
        return height;
    }

    public final void setHeight(double height) {
        this.height = height;
    }

    public final double getDistanceX() {
        return distanceX;
    }

    public final void setDistanceX(double distanceX) {
        this.distanceX = distanceX;
    }

    public final double getDistanceY() {
        return distanceY;
    }

    public final void setDistanceY(double distanceY) {
        this.distanceY = distanceY;
    }

    /**
     * Position on the pitch image in pixels, the same frame as the players' positions; the pitch
     * lines start at (125, 190).
     */
    public final double getX() {
        return distanceX;
    }

    public final void setX(double x) {
        distanceX = x;
    }

    public final double getY() {
        return distanceY;
    }

    public final void setY(double y) {
        distanceY = y;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final int getDirection() {
        return direction;
    }

    public final double getPower() {
        return power;
    }

    public final double getAngle() {
        return angle;
    }

    public final double getStepDistance() {
        return stepDistance;
    }
}
