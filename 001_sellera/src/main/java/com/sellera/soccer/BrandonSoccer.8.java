/*
 * Drives the match's automatic play around a shared GameState: it places both teams for set
 * pieces, walks them into place, puts the taker behind the ball, and moves the goalkeepers and the
 * rest of the team each frame. repositionTeams first writes a target for every player.
 * checkPositionsReady is then called repeatedly, moving each player a step per call until all have
 * arrived. At that point it calls prepareKick and selectClosestPlayers. updateDistances,
 * updateFormation and updateGoalie keep targets and ball distances current in open play. All
 * positions, selections and flags live in GameState static fields and in this class's statics, so
 * the order of these calls decides which target a player ends up with.
 */
package com.sellera.soccer;

import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.geom.Point2D;
import java.util.Properties;

public class BrandonSoccer implements KeyListener, WindowListener {
    public static boolean debugMode = false;
    public static boolean verboseMode = false;
    public static boolean traceMode = false;
    public static Properties settings;
    public static Properties messages;
    public static int gameMode = 0;
    // Key codes per player: arrow keys for the first, W/A/S/D and F for the second
    public static int[] leftKeys = {37, 65};
    public static int[] rightKeys = {39, 68};
    public static int[] upKeys = {38, 87};
    public static int[] downKeys = {40, 83};
    public static int[] kickKeys = {32, 70};
    public boolean[] leftPressed = new boolean[4];
    public boolean[] rightPressed = new boolean[4];
    public boolean[] upPressed = new boolean[4];
    /**
     * Pending-action state; resetKick clears all three together after a pass or a release.
     */
    private long lastActionTime = 0;
    private boolean actionPending = false;
    private double actionAngle = 0.0;
    /**
     * Number of units a goalkeeper shifts per update in updateGoalie; it grows with difficulty,
     * e.g. difficulty 2 gives 7.
     */
    private static int ballHolder = 5 + BrandonSoccer.difficulty;
    /**
     * Ball distance at or beyond which updateGoalie sends the keeper back to its line; at
     * animationSpeed 1.0 and difficulty 2 this is 200 + 100 = 300.
     */
    private static int awayTeamId = (int)(200.0 * GameState.animationSpeed) + 50 * BrandonSoccer.difficulty;
    /**
     * Ball distance below which a keeper may come off its line for a loose ball before the match
     * has started; 400 at animationSpeed 1.0.
     */
    private static int awayGoalKey = (int)(400.0 * GameState.animationSpeed);
    /**
     * Shorter distance used when the ball was last passed by the other team, so the keeper only
     * comes out for it when the ball is nearer; 250 at animationSpeed 1.0.
     */
    private static int goalAreaDepth = (int)(250.0 * GameState.animationSpeed);
    /**
     * Distance within which a predicted on-target shot makes updateGoalie check whether a dive is
     * needed.
     */
    private static int closeShotRange = (int)(200.0 * GameState.animationSpeed);
    private static int diveSpeed;
    /**
     * The embedded assignment sets diveSpeed before diveOffset is computed; static initialisers
     * run in textual order, so at animationSpeed 1.0 diveSpeed is 12 and diveOffset is 12 * 31 =
     * 372.
     */
    private static int diveOffset = (BrandonSoccer.diveSpeed = (int)(12.0 * GameState.animationSpeed)) * 31;
    private static SoundPlayer kickSound2;
    public static boolean soundEnabled = true;
    /**
     * Ball reference x used by updateGoalie for interception and shot prediction; lastBallY is the
     * matching y.
     */
    private int anchorX = 0;
    private int lastBallY = 0;
    private boolean ballOut = false;
    /**
     * When set, checkPositionsReady plays kickSound2 once the players are in place and then clears
     * the flag.
     */
    private boolean cardShown = false;
    /**
     * One-shot flag that makes checkPositionsReady skip the next selectClosestPlayers call.
     */
    private boolean skipNextPlace = false;
    private boolean ballInPlay = false;
    public static int activeTeam = -1;
    private static int activePlayer = -1;
    /**
     * Set-piece kind switched on by repositionTeams, checkPositionsReady and prepareKick; the
     * shown code handles 1, 2, 3, 4, 6 and 7.
     */
    public static int setPieceType = 0;
    /**
     * Facing angle of the taker in radians, derived in prepareKick from its 8-way direction times
     * 45 degrees.
     */
    private double kickAngle = 0.0;
    private int kickX = 0;
    private int kickY = 0;

    /**
     * Starts a 200 ms cooldown for the given team, read back by isKeyTimedOut.
     */
    private static void armKeyTimer(int n) {
        GameState.teamTimers[n] = System.nanoTime();
        GameState.teamReady[n] = false;
    }

    /**
     * Once more than 200,000,000 ns have passed, zeroes the timer and sets the ready flag. The
     * flag stays true until armKeyTimer clears it again, so repeated calls keep returning true.
     */
    private static boolean isKeyTimedOut(int n) {
        long l = System.nanoTime() - GameState.teamTimers[n];
        if (l > 200000000L) {
            GameState.teamTimers[n] = 0L;
            GameState.teamReady[n] = true;
        }
        return GameState.teamReady[n];
    }

    /**
     * Same cooldown pattern as armKeyTimer, with a 150 ms window and separate GameState arrays.
     */
    private static void armMouseTimer(int n) {
        GameState.teamLastTouch[n] = System.nanoTime();
        GameState.teamOnPitch[n] = false;
    }

    private static boolean isMouseTimedOut(int n) {
        long l = System.nanoTime() - GameState.teamLastTouch[n];
        if (l > 150000000L) {
            GameState.teamLastTouch[n] = 0L;
            GameState.teamOnPitch[n] = true;
        }
        return GameState.teamOnPitch[n];
    }

    private void resetKick() {
        this.actionPending = false;
        this.lastActionTime = 0L;
        this.actionAngle = 0.0;
    }

    /**
     * Hands the kick to the input handler and then clears the pending-action state, so the same
     * action cannot fire twice.
     */
    private void passTo(int team, int player, double angle) {
        GameState.inputHandler.kickTo(team, player, angle);
        this.resetKick();
    }

    private void releaseBall() {
        GameState.inputHandler.release();
        this.resetKick();
    }

    // Pushes a point away from the ball so that it ends up at least ten units away
    private static Point scaledOffset(double dx, double dy) {
        // Distances are measured in multiples of maxDist, the diagonal built from homeOffsides and
        // awayOffsides. The caller subtracts the result, which moves the point directly away from
        // the ball to exactly 10 * maxDist. For example, with maxDist 5 and dist 20, ratio is 4,
        // scale is 30 and the new distance is 50. At a ratio of 10 or more a zero point is
        // returned.
        double dist = Math.sqrt(dx * dx + dy * dy);
        double maxDist = Math.sqrt((double)(GameState.homeOffsides * GameState.homeOffsides) + (double)(GameState.awayOffsides * GameState.awayOffsides));
        double ratio = dist / maxDist;
        Point p = new Point(0, 0);
        if (ratio < 10.0) {
            double scale = (10.0 - ratio) * maxDist;
            // The arguments are swapped relative to the usual atan2(y, x), so sin yields the x
            // part and cos the y part, matching the other angle code in this class.
            double angle = Math.atan2(dx, dy);
            p.x = (int) Math.rint(scale * Math.sin(angle));
            p.y = (int) Math.rint(scale * Math.cos(angle));
        }
        return p;
    }

    /**
     * Every player who has not been sent off gets a new target. The taker (moveTeam, moveIndex)
     * goes to the given point, and everyone else gets a formation spot worked out from the ball,
     * which is then adjusted per set-piece type. A second switch after the loop places a partner
     * for kind 1, the nearest teammate for kind 2, or a defensive wall for kind 6.
     */
    private void repositionTeams(int moveTeam, int moveIndex, int targetX, int targetY) {
        Point p;
        boolean ownHalf;
        int teamIdx;
        for (teamIdx = 0; teamIdx < 2; ++teamIdx) {
            for (int p2 = 0; p2 < 11; ++p2) {
                if (GameState.playerSprites[teamIdx][p2].isSentOff()) continue;
                if (teamIdx == moveTeam && p2 == moveIndex) {
                    if (teamIdx != moveTeam || p2 != moveIndex) continue;
                    GameState.playerSprites[moveTeam][moveIndex].setTargetX(targetX);
                    GameState.playerSprites[moveTeam][moveIndex].setTargetY(targetY);
                    continue;
                }
                // Formation spots are computed in pitch-relative coordinates: the ball is shifted
                // by the 125/175 pitch origin, and the result is shifted back.
                p = GameState.currentMatch.formations[teamIdx].positionFor(p2, (int)GameState.inputHandler.getX() - 125, (int)GameState.inputHandler.getY() - 175, GameState.homeCorners, GameState.awayCorners);
                // Random spread of 0 to 49 units, positive for team 0 and negative for team 1,
                // applied to both x and y.
                int jitter = teamIdx == 0 ? 0 + (int)(50.0 * Math.random()) : 0 - (int)(50.0 * Math.random());
                GameState.playerSprites[teamIdx][p2].setTargetX((int)p.getX() + 125 + jitter);
                GameState.playerSprites[teamIdx][p2].setTargetY((int)p.getY() + 175 + jitter);
                // Vector from this player's new target to the ball; case 6 uses it to push the
                // player back from the ball.
                double dx = GameState.inputHandler.getX() - (double)GameState.playerSprites[teamIdx][p2].getTargetX();
                double dy = GameState.inputHandler.getY() - (double)GameState.playerSprites[teamIdx][p2].getTargetY();
                switch (setPieceType) {
                    case 1: {
                        int px;
                        int py;
                        // Each team is kept on its own side of the awayFouls y line, which team
                        // that is being swapped by the injuryTime flag; anyone on the wrong side
                        // is moved 20 units past the line.
                        ownHalf = teamIdx == 0 ? GameState.injuryTime : !GameState.injuryTime;
                        if (ownHalf) {
                            if (GameState.playerSprites[teamIdx][p2].getTargetY() < GameState.awayFouls) {
                                GameState.playerSprites[teamIdx][p2].setTargetY(GameState.awayFouls + 20);
                            }
                        } else if (GameState.playerSprites[teamIdx][p2].getTargetY() > GameState.awayFouls) {
                            GameState.playerSprites[teamIdx][p2].setTargetY(GameState.awayFouls - 20);
                        }
                        px = GameState.playerSprites[teamIdx][p2].getTargetX();
                        py = GameState.playerSprites[teamIdx][p2].getTargetY();
                        Point2D.Double pt = new Point2D.Double(px, py);
                        boolean stuck = GameState.ballShape.contains(pt);
                        // Step the player out of the restricted area
                        while (stuck) {
                            Point2D.Double pt2;
                            if (stuck) {
                                // Each step moves 10 units further into the player's own side; the
                                // loop ends only once the point is outside ballShape.
                                py = ownHalf ? py + 10 : py - 10;
                            }
                            pt2 = new Point2D.Double(px, py);
                            stuck = GameState.ballShape.contains(pt2);
                        }
                        GameState.playerSprites[teamIdx][p2].setTargetX(px);
                        // Adds a further 25-unit margin beyond the first point found outside
                        // ballShape.
                        GameState.playerSprites[teamIdx][p2].setTargetY(ownHalf ? py + 25 : py - 25);
                        break;
                    }
                    case 3:
                    case 4: {
                        // The goalkeeper keeps its formation spot for kinds 3 and 4.
                        if (p2 == 0) break;
                        p = new Point(GameState.playerSprites[teamIdx][p2].getTargetX(), GameState.playerSprites[teamIdx][p2].getTargetY());
                        // Outfield players inside the box at the ball's end are moved to a line
                        // just outside it. With awayOffsides 10 at the top end this is 175 + 180 +
                        // 20 = 375; at the bottom it is the mirror, measured from awayGoals.
                        if (GameState.inputHandler.getY() < GameState.awayFouls) {
                            if (GameState.pitchBounds.contains(p)) {
                                GameState.playerSprites[teamIdx][p2].setTargetY(175 + GameState.awayOffsides * 18 + 20);
                            }
                            break;
                        }
                        if (GameState.goalBounds.contains(p)) {
                            GameState.playerSprites[teamIdx][p2].setTargetY(GameState.awayGoals - 175 - GameState.awayOffsides * 18 - 20);
                        }
                        break;
                    }
                    case 6: {
                        // Keeps every player 10 * maxDist from the ball; see scaledOffset.
                        Point offset = BrandonSoccer.scaledOffset(dx, dy);
                        GameState.playerSprites[teamIdx][p2].setTargetX(GameState.playerSprites[teamIdx][p2].getTargetX() - offset.x);
                        GameState.playerSprites[teamIdx][p2].setTargetY(GameState.playerSprites[teamIdx][p2].getTargetY() - offset.y);
                        break;
                    }
                    case 7: {
                        if (p2 == 0) {
                            // Only the keeper of the team not taking the kick is placed, at x
                            // homeFouls on the goal line of the ball's half: y 177 at the top, or
                            // awayGoals - 177 at the bottom.
                            if (teamIdx == moveTeam) break;
                            GameState.playerSprites[teamIdx][0].setTargetX(GameState.homeFouls);
                            if (GameState.inputHandler.getY() < GameState.awayFouls) {
                                GameState.playerSprites[teamIdx][0].setTargetY(177);
                                break;
                            }
                            GameState.playerSprites[teamIdx][0].setTargetY(GameState.awayGoals - 175 - 2);
                            break;
                        }
                        if (GameState.freeKick) break;
                        int px = GameState.playerSprites[teamIdx][p2].getTargetX();
                        int py = GameState.playerSprites[teamIdx][p2].getTargetY();
                        p = new Point(GameState.playerSprites[teamIdx][p2].getTargetX(), GameState.playerSprites[teamIdx][p2].getTargetY());
                        // Outfield players inside the box at the ball's end are first clamped to 5
                        // units outside it, and then pushed clear of the ball from that clamped
                        // point.
                        if (GameState.inputHandler.getY() < GameState.awayFouls ? GameState.pitchBounds.contains(p) : GameState.goalBounds.contains(p)) {
                            py = GameState.inputHandler.getY() < GameState.awayFouls ? 175 + GameState.awayOffsides * 18 + 5 : GameState.awayGoals - 175 - GameState.awayOffsides * 18 - 5;
                        }
                        Point offset = BrandonSoccer.scaledOffset(GameState.inputHandler.getX() - (double)px, GameState.inputHandler.getY() - (double)py);
                        GameState.playerSprites[teamIdx][p2].setTargetX(px - offset.x);
                        GameState.playerSprites[teamIdx][p2].setTargetY(py - offset.y);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        switch (setPieceType) {
            case 1: {
                // First available outfield player from the preference list stands next to the taker
                int[] order = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
                // If every listed player is sent off or is the taker, partner stays 0 and the
                // goalkeeper is placed beside the taker.
                int partner = 0;
                for (int i = 0; i < order.length; ++i) {
                    if (!GameState.playerSprites[moveTeam][order[i]].isSentOff() && order[i] != moveIndex) {
                        partner = order[i];
                        break;
                    }
                }
                GameState.playerSprites[moveTeam][partner].setTargetX(targetX + 150);
                GameState.playerSprites[moveTeam][partner].setTargetY(targetY);
                return;
            }
            case 2: {
                // findNearestTeammate skips index 0, so the keeper is not picked. The chosen
                // player is set 300 units from the ball along its current bearing from the ball.
                int nearest = BrandonSoccer.findNearestTeammate(moveTeam, moveIndex);
                double px = GameState.playerSprites[moveTeam][nearest].getX();
                double py = GameState.playerSprites[moveTeam][nearest].getY();
                double angle = Math.atan2(px - GameState.inputHandler.getX(), py - GameState.inputHandler.getY());
                GameState.playerSprites[moveTeam][nearest].setTargetX((int)GameState.inputHandler.getX() + (int)Math.rint(300.0 * Math.sin(angle)));
                GameState.playerSprites[moveTeam][nearest].setTargetY((int)GameState.inputHandler.getY() + (int)Math.rint(300.0 * Math.cos(angle)));
                return;
            }
            case 6: {
                int defenders;
                double allApp = Math.sqrt(GameState.homeOffsides * GameState.homeOffsides + GameState.awayOffsides * GameState.awayOffsides);
                double xgoal = GameState.homeFouls - GameState.inputHandler.getX();
                // ygoal points to the goal line that the active team attacks; which end that is
                // depends on activeTeam and the injuryTime flag.
                double ygoal = activeTeam == 0 && !GameState.injuryTime || activeTeam == 1 && GameState.injuryTime ? (double)(GameState.awayGoals - 175) - GameState.inputHandler.getY() : 175.0 - GameState.inputHandler.getY();
                double distGoal = Math.sqrt(xgoal * xgoal + ygoal * ygoal);
                // Form a defensive wall between the ball and the goal when the kick is close enough
                if (distGoal / allApp < 27.5) {
                    // The wall stands 7.5 units of allApp from the ball, with three defenders at
                    // -5, 0 and +5 degrees about the line to goal. With allApp 5 the wall forms
                    // only when the goal is closer than 137.5, and it stands 37.5 from the ball.
                    double xpos = allApp * 7.5;
                    double angleGoal = Math.atan2(xgoal, ygoal);
                    defenders = moveTeam == 0 ? 1 : 0;
                    GameState.playerSprites[defenders][3].setTargetX((int)GameState.inputHandler.getX() + (int)Math.rint(xpos * Math.sin(angleGoal - Math.toRadians(5.0))));
                    GameState.playerSprites[defenders][3].setTargetY((int)GameState.inputHandler.getY() + (int)Math.rint(xpos * Math.cos(angleGoal - Math.toRadians(5.0))));
                    GameState.playerSprites[defenders][5].setTargetX((int)GameState.inputHandler.getX() + (int)Math.rint(xpos * Math.sin(angleGoal)));
                    GameState.playerSprites[defenders][5].setTargetY((int)GameState.inputHandler.getY() + (int)Math.rint(xpos * Math.cos(angleGoal)));
                    // The third wall player is index 4 when the ball is left of homeFouls and
                    // index 7 otherwise.
                    GameState.playerSprites[defenders][GameState.inputHandler.getX() < (double)GameState.homeFouls ? 4 : 7].setTargetX((int)GameState.inputHandler.getX() + (int)Math.rint(xpos * Math.sin(angleGoal + Math.toRadians(5.0))));
                    GameState.playerSprites[defenders][GameState.inputHandler.getX() < (double)GameState.homeFouls ? 4 : 7].setTargetY((int)GameState.inputHandler.getY() + (int)Math.rint(xpos * Math.cos(angleGoal + Math.toRadians(5.0))));
                    // The defending keeper is placed on the goal line of the half the ball is in.
                    int goalkeeperY = GameState.inputHandler.getY() < GameState.awayFouls ? 175 : GameState.awayGoals - 175;
                    GameState.playerSprites[defenders][0].setTargetX(GameState.homeFouls);
                    GameState.playerSprites[defenders][0].setTargetY(goalkeeperY);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Called repeatedly. Each call moves every player not yet at its target one step, while
     * players already exactly on target turn to face the ball and stop. Only when no one moved
     * does it finish the set piece: it places the taker, plays the whistle and reselects the
     * controlled players.
     */
    private void checkPositionsReady() {
        boolean playersInPosition = true;
        for (int teamIdx = 0; teamIdx < 2; ++teamIdx) {
            for (int p = 0; p < 11; ++p) {
                Player player = GameState.playerSprites[teamIdx][p];
                if (player.isSentOff()) continue;
                // For kind 4, a taker who is not holding the ball is left out of the readiness
                // check.
                if (setPieceType == 4 && teamIdx == activeTeam && p == activePlayer && !player.isHoldingBall()) continue;
                // Arrival needs exact equality between the double position and the int target, so
                // moveTowardTarget has to land on the target exactly.
                if (player.getX() == (double)player.getTargetX() && player.getY() == (double)player.getTargetY()) {
                    player.setBallAngle(Math.atan2(player.getX() - GameState.inputHandler.getX(), player.getY() - GameState.inputHandler.getY()));
                    player.stopRunning();
                    player.resetPose();
                    continue;
                }
                playersInPosition = false;
                player.moveTowardTarget();
            }
        }
        if (playersInPosition) {
            this.prepareKick();
            // cardShown is cleared whether or not sound is enabled; otherwise the sound plays only
            // for free kicks.
            if (this.cardShown) {
                if (soundEnabled) {
                    kickSound2.play();
                }
                this.cardShown = false;
            } else if (GameState.freeKick && soundEnabled) {
                kickSound2.play();
            }
            if (!this.skipNextPlace) {
                BrandonSoccer.selectClosestPlayers(-1);
            } else {
                this.skipNextPlace = false;
            }
            BrandonSoccer.logDebug("Players in Position - waiting to be taken...");
        }
    }

    /**
     * Marks the ball in play and selects the taker. For kinds other than 2 and 4, the taker is put
     * 25 units behind the ball against its facing direction. For example, direction 2 gives 90
     * degrees, so standX = ballX - 25 and standY = ballY + playerHalfSize. Kind 4 only selects the
     * taker.
     */
    private void prepareKick() {
        this.ballInPlay = true;
        GameState.selectPlayer(activeTeam, activePlayer);
        if (setPieceType != 2) {
            if (setPieceType != 4) {
                this.kickAngle = Math.toRadians(GameState.playerSprites[activeTeam][activePlayer].getDirection() * 45.0);
                int kickOffset = 25;
                int standX = (int)((double)GameState.inputHandler.getX() - (double)kickOffset * Math.sin(this.kickAngle));
                int standY = (int)((double)GameState.inputHandler.getY() - (double)kickOffset * Math.cos(this.kickAngle) + (double)GameState.playerHalfSize);
                GameState.playerSprites[activeTeam][activePlayer].setX((double)standX);
                GameState.playerSprites[activeTeam][activePlayer].setY((double)standY);
            }
        } else {
            // For kind 2 the kick x snaps to one fixed side, 115 or homeGoals - 110, depending on
            // which side of homeFouls kickX lies. The ball is then moved to the taker's feet and
            // raised to kickoffX + 10.
            if (this.kickX < GameState.homeFouls) {
                this.kickX = 115;
            } else {
                this.kickX = GameState.homeGoals - 125 + 15;
            }
            this.kickAngle = Math.toRadians(GameState.playerSprites[activeTeam][activePlayer].getDirection() * 45.0);
            int kickOffset = 2;
            int standX = (int)((double)this.kickX - (double)kickOffset * Math.sin(this.kickAngle));
            int standY = (int)((double)this.kickY - (double)kickOffset * Math.cos(this.kickAngle));
            GameState.playerSprites[activeTeam][activePlayer].setX((double)standX);
            GameState.playerSprites[activeTeam][activePlayer].setY((double)standY);
            GameState.playerSprites[activeTeam][activePlayer].stopMoving();
            GameState.inputHandler.setX(standX);
            GameState.inputHandler.setY(standY);
            GameState.inputHandler.setHeight(GameState.kickoffX + 10);
            if (GameState.currentMatch.controlTypes[activeTeam] == 2) {
                double angleToUse = this.angleToNearestPlayer(activeTeam, activePlayer);
                int angleIndex = 0;
                // The angle is turned by 180 degrees and wrapped into 0 to 360. For example, an
                // angleToUse of 270 degrees becomes 90, which maps to direction 6.
                double angleInDegrees = Math.toDegrees(angleToUse - Math.toRadians(180.0));
                if (angleInDegrees < 0.0) {
                    angleInDegrees += 360.0;
                }
                // Map the angle onto one of the eight facing directions
                if (angleInDegrees >= 157.5 && angleInDegrees < 202.5) {
                    angleIndex = 0;
                } else if (angleInDegrees >= 112.5 && angleInDegrees < 157.5) {
                    angleIndex = 7;
                } else if (angleInDegrees >= 67.5 && angleInDegrees < 112.5) {
                    angleIndex = 6;
                } else if (angleInDegrees >= 22.5 && angleInDegrees < 67.5) {
                    angleIndex = 5;
                } else if (angleInDegrees >= 0.0 && angleInDegrees < 22.5 || angleInDegrees >= 337.5 && angleInDegrees <= 360.0) {
                    angleIndex = 4;
                } else if (angleInDegrees >= 292.5 && angleInDegrees < 337.5) {
                    angleIndex = 3;
                } else if (angleInDegrees >= 247.5 && angleInDegrees < 292.5) {
                    angleIndex = 2;
                } else if (angleInDegrees >= 202.5 && angleInDegrees < 247.5) {
                    angleIndex = 1;
                }
                GameState.playerSprites[activeTeam][activePlayer].setDirection(angleIndex);
            }
        }
    }

    /**
     * Refreshes each active player's integer ball distance. The keeper of every team other than
     * activeTeam also steps toward its target; when activeTeam is -1, both keepers do.
     */
    private static void updateDistances() {
        for (int teamIdx = 0; teamIdx < 2; ++teamIdx) {
            for (int p = 0; p < 11; ++p) {
                Player player = GameState.playerSprites[teamIdx][p];
                if (player.isSentOff()) continue;
                double dx = player.getX() - GameState.inputHandler.getX();
                double dy = player.getY() - GameState.inputHandler.getY();
                player.setBallDistance((int)Math.sqrt(dx * dx + dy * dy));
                if (p != 0 || activeTeam == teamIdx) continue;
                player.moveTowardTarget();
            }
        }
    }

    private static void updateFormation() {
        // The ball's grid cell: z is the row and x the column, found by scaling the raw ball
        // coordinates to the formation size. For example, ballY 500 with awayCorners 1000 and 6
        // rows gives row 3. Both are stored at the end in cardCount and ballOwner as the previous
        // cell.
        int z = (int)Math.rint(GameState.inputHandler.getY() / GameState.awayCorners * (double)GameState.currentMatch.formations[0].getRows());
        int x = (int)Math.rint(GameState.inputHandler.getX() / GameState.homeCorners * (double)GameState.currentMatch.formations[0].getColumns());
        for (int teamIdx = 0; teamIdx < 2; ++teamIdx) {
            for (int p = 0; p < 11; ++p) {
                if (GameState.playerSprites[teamIdx][p].isSentOff()) continue;
                // Selected players on teams whose control type is not 2 move on their own only
                // while tackling, heading, fallen, diving or holding the ball; otherwise they are
                // skipped. Selected players on control-type-2 teams go straight to
                // moveTowardTarget.
                if (GameState.currentMatch.controlTypes[teamIdx] != 2 || !GameState.playerSprites[teamIdx][p].isSelected()) {
                    if (GameState.playerSprites[teamIdx][p].isSelected()) {
                        if (!GameState.playerSprites[teamIdx][p].isTackling() && !GameState.playerSprites[teamIdx][p].isHeading() && !GameState.playerSprites[teamIdx][p].isFallen() && !GameState.playerSprites[teamIdx][p].isDiving() && !GameState.playerSprites[teamIdx][p].isHoldingBall()) {
                            continue;
                        }
                        GameState.playerSprites[teamIdx][p].moveTowardTarget();
                        continue;
                    }
                    // Outfield players only get a new formation spot when the ball moved to another grid cell
                    if (p != 0 && (GameState.cardCount != z || GameState.ballOwner != x)) {
                        Point gt = GameState.currentMatch.formations[teamIdx].positionFor(p, (int)GameState.inputHandler.getX() - 125, (int)GameState.inputHandler.getY() - 175, GameState.homeCorners, GameState.awayCorners);
                        // Offset of 50 to 99 units, positive for team 0 and negative for team 1,
                        // applied to both axes.
                        int offset = teamIdx == 0 ? 50 + (int)(50.0 * Math.random()) : -50 - (int)(50.0 * Math.random());
                        GameState.playerSprites[teamIdx][p].setTargetX((int)gt.getX() + 125 + offset);
                        GameState.playerSprites[teamIdx][p].setTargetY((int)gt.getY() + 175 + offset);
                    }
                }
                GameState.playerSprites[teamIdx][p].moveTowardTarget();
            }
        }
        GameState.cardCount = z;
        GameState.ballOwner = x;
    }

    /**
     * Returns a y at offsetFromEnd from one goal line, at 175 or awayGoals - 175, chosen by team
     * and the injuryTime flag; freeKick forces the 175 end. For example, with awayGoals 1350 and
     * offset 25 the far end gives 1150.
     */
    private static int formationY(int team, int offsetFromEnd) {
        if (GameState.freeKick) {
            return 175 + offsetFromEnd;
        }
        boolean attackDown = team == 0 ? GameState.injuryTime : !GameState.injuryTime;
        if (attackDown) {
            return GameState.awayGoals - 175 - offsetFromEnd;
        }
        return 175 + offsetFromEnd;
    }

    private void updateGoalie() {
        if (GameState.lastPassTo == 0) {
            return;
        }
        for (int teamIdx = 0; teamIdx < 2; ++teamIdx) {
            Player keeper = GameState.playerSprites[teamIdx][0];
            double keeperX = keeper.getX();
            double keeperY = keeper.getY();
            int distToBall = keeper.getBallDistance();
            // A keeper holding the ball, with the ball out, or far from the ball returns to its
            // line. Its x goes to homeFouls when anchorX is within 30 of it; otherwise it goes 30
            // toward anchorX's side.
            if (keeper.isHoldingBall() || this.ballOut || distToBall >= awayTeamId) {
                if (Math.abs(GameState.homeFouls - this.anchorX) < 30) {
                    keeper.setTargetX(GameState.homeFouls);
                } else if (this.anchorX <= GameState.homeFouls - 30) {
                    keeper.setTargetX(GameState.homeFouls - 30);
                } else if (this.anchorX >= GameState.homeFouls + 30) {
                    keeper.setTargetX(GameState.homeFouls + 30);
                }
                keeper.setTargetY(BrandonSoccer.formationY(teamIdx, 5));
                continue;
            }
            keeper.setTargetY(BrandonSoccer.formationY(teamIdx, 25));
            int distFromIntercept = (int)Math.abs(keeperX - (double)this.anchorX);
            int distFromBallY = (int)Math.abs(keeperY - (double)this.lastBallY);
            boolean shotOnTarget = false;
            int predX = 0;
            int predY = 0;
            if (GameState.matchStarted) {
                double angle = GameState.inputHandler.getDirection();
                double angleInDegrees = Math.toDegrees(angle);
                if (angleInDegrees < 0.0) {
                    angleInDegrees += 360.0;
                }
                // Only a ball travelling towards this goal can be a shot on it
                if (this.lastBallY < GameState.awayFouls && (angleInDegrees > 90.0 && angleInDegrees < 270.0) || this.lastBallY > GameState.awayFouls && (angleInDegrees >= 0.0 && angleInDegrees < 90.0 || angleInDegrees > 270.0 && angleInDegrees <= 360.0)) {
                    int dy;
                    if (this.lastBallY < GameState.awayFouls) {
                        predY = 175;
                        dy = this.lastBallY - predY;
                    } else {
                        predY = GameState.awayGoals - 175;
                        dy = predY - this.lastBallY;
                    }
                    // Predicts where the ball crosses the goal line. For example, anchorX 600,
                    // lastBallY 300, angle 200 degrees and predY 175 give dy 125, dx = tan(200
                    // degrees) * 125, about 45, and predX 555.
                    int dx = (int)(Math.tan(angle) * (double)dy);
                    predX = this.lastBallY < GameState.awayFouls ? this.anchorX - dx : this.anchorX + dx;
                    // The shot counts as on target when the predicted x falls between dragStartX
                    // and dragStartY, widened by 50 * animationSpeed on each side.
                    if (predX >= GameState.dragStartX - (int)(50.0 * GameState.animationSpeed) && predX <= GameState.dragStartY + (int)(50.0 * GameState.animationSpeed)) {
                        shotOnTarget = true;
                        BrandonSoccer.logDebug("SHOT ON TARGET: Predict Ball crossing touchline at: (" + predX + ", " + predY + ") dx=" + dx + " goalieX=" + (int)keeperX);
                    }
                }
            }
            if (!GameState.freeKick && distToBall < awayGoalKey && !GameState.matchStarted) {
                boolean ballInGoalArea = GameState.pitchBounds.contains(GameState.inputHandler.getX(), GameState.inputHandler.getY()) || GameState.goalBounds.contains(GameState.inputHandler.getX(), GameState.inputHandler.getY());
                // The keeper goes for the ball inside either box if no one has passed it yet
                // (lastPassFrom -1). It also goes if the ball is within goalAreaDepth and was last
                // passed by the other team.
                if (ballInGoalArea && GameState.lastPassFrom == -1 || distToBall < goalAreaDepth && ballInGoalArea && GameState.lastPassFrom != -1 && GameState.lastPassFrom != teamIdx) {
                    keeper.setTargetX(this.anchorX);
                    keeper.setTargetY(this.lastBallY);
                    BrandonSoccer.logDebug("GOALIE ATTEMPTING TO GRAB/CLEAR THE BALL");
                }
            }
            if (shotOnTarget) {
                int xdiff = (int)keeperX - predX;
                // The keeper closes on the predicted crossing by at most ballHolder units per
                // update.
                if (xdiff > ballHolder) {
                    keeper.setTargetX((int)keeperX - ballHolder);
                } else if (xdiff < -ballHolder) {
                    keeper.setTargetX((int)keeperX + ballHolder);
                }
                if (distToBall < closeShotRange || distFromBallY < 50) {
                    int ballDist = (int)Math.sqrt((predX - this.anchorX) * (predX - this.anchorX) + (predY - this.lastBallY) * (predY - this.lastBallY));
                    int ballSpeed = (int)GameState.inputHandler.getSpeed();
                    // Forcing a zero speed to 1 avoids dividing by zero in the step count below.
                    if (ballSpeed == 0) {
                        ballSpeed = 1;
                    }
                    int numStepsBall = ballDist / ballSpeed;
                    // Walking reach is ballHolder units per ball step. For example, ballDist 100
                    // at speed 10 is 10 steps, and with ballHolder 7 that gives 70; an xdiff of 90
                    // then triggers a dive.
                    int goalieDist = ballHolder * numStepsBall;
                    BrandonSoccer.logDebug("Ball from goal: " + ballDist + " #steps goalie can take: " + numStepsBall + " Max Distance: " + goalieDist);
                    // Dive when walking cannot reach the ball in time
                    if (Math.abs(xdiff) > goalieDist) {
                        // A positive xdiff means the keeper is right of the predicted crossing, so
                        // it dives left (-1), and vice versa.
                        if (xdiff > 0) {
                            keeper.dive(-1, diveSpeed);
                            keeper.setTargetX((int)keeperX - diveOffset);
                            BrandonSoccer.logDebug("DIVE LEFT!");
                        } else if (xdiff < 0) {
                            keeper.dive(1, diveSpeed);
                            keeper.setTargetX((int)keeperX + diveOffset);
                            BrandonSoccer.logDebug("DIVE RIGHT!");
                        }
                    }
                }
                BrandonSoccer.logDebug("GK Target: x=" + keeper.getTargetX() + " y=" + keeper.getTargetY());
            } else {
                int edgeCushion = 0;
                if (distFromBallY < 50) {
                    // When the ball is close in y, the keeper stays a further 10 units inside the
                    // dragStartX to dragStartY range.
                    edgeCushion = 10;
                }
                // With no shot on target, the keeper shuffles ballHolder units toward anchorX, but
                // only when more than ballHolder away and only while staying inside the allowed x
                // range.
                if (distFromIntercept > ballHolder) {
                    if (keeperX < (double)(this.anchorX + ballHolder) && keeperX < (double)(GameState.dragStartY - edgeCushion)) {
                        keeper.setTargetX((int)keeperX + ballHolder);
                    } else if (keeperX > (double)(this.anchorX - ballHolder) && keeperX > (double)(GameState.dragStartX + edgeCushion)) {
                        keeper.setTargetX((int)keeperX - ballHolder);
                    }
                }
                BrandonSoccer.logDebug("Shot Not On Target, Moving GK to x=" + keeper.getTargetX() + " as ball crossing at x=" + predX);
            }
        }
    }

    /**
     * For each team, records every player's ball distance and angle and finds the nearest outfield
     * player; control-type-2 teams also get distance and angle to the goal they attack. Selection
     * switches only if the current choice is sent off or paused play applies, or if it is more
     * than 50 units farther than the nearest. For example, 180 against 120 switches, but 160 does
     * not, which stops the selection flickering.
     */
    private static void selectClosestPlayers(int excludeIndex) {
        for (int teamIdx = 0; teamIdx < 2; ++teamIdx) {
            int closestIdx = 0;
            double shortestDist = 999999.0;
            for (int p = 0; p < 11; ++p) {
                Player player;
                // While paused, the player recorded as pendingTo on team pendingFrom is skipped
                // and not measured.
                if (p == -1 || GameState.paused && teamIdx == GameState.pendingFrom && p == GameState.pendingTo || (player = GameState.playerSprites[teamIdx][p]).isSentOff()) continue;
                double dx = player.getX() - GameState.inputHandler.getX();
                double dy = player.getY() - GameState.inputHandler.getY();
                double dist = Math.sqrt(dx * dx + dy * dy);
                player.setBallDistance((int)dist);
                player.setBallAngle(Math.atan2(dx, dy));
                if (GameState.currentMatch.controlTypes[teamIdx] == 2) {
                    double gdy;
                    double gdx = player.getX() - (double)GameState.homeFouls;
                    boolean injury = teamIdx == 0 ? GameState.injuryTime : !GameState.injuryTime;
                    double gdist = Math.sqrt(gdx * gdx + (gdy = injury ? player.getY() - 175.0 : player.getY() - (double)(GameState.awayGoals - 175)) * gdy);
                    player.setGoalDistance((int)gdist);
                    player.setGoalAngle(Math.atan2(gdx, gdy));
                }
                // The keeper is measured but never chosen; if every outfield player is sent off,
                // closestIdx stays 0.
                if (p == 0 || !(dist < shortestDist)) continue;
                closestIdx = p;
                shortestDist = dist;
            }
            if (!GameState.playerSprites[teamIdx][closestIdx].isSelected() && (GameState.playerSprites[teamIdx][GameState.selectedPlayers[teamIdx]].isSentOff() || (double)GameState.playerSprites[teamIdx][GameState.selectedPlayers[teamIdx]].getBallDistance() > shortestDist + 50.0 || GameState.paused)) {
                GameState.selectPlayer(teamIdx, closestIdx);
            }
        }
    }

    /**
     * Returns the outfield player nearest to player exclude, skipping the keeper and sent-off
     * players; it returns 0 if none qualifies.
     */
    private static int findNearestTeammate(int team, int exclude) {
        int closestIdx = 0;
        double shortestDist = 999999.0;
        double chaserX = GameState.playerSprites[team][exclude].getX();
        double chaserY = GameState.playerSprites[team][exclude].getY();
        for (int p = 0; p < 11; ++p) {
            Player player;
            if (p == exclude || (player = GameState.playerSprites[team][p]).isSentOff()) continue;
            double px = player.getX();
            double py = player.getY();
            double dx = chaserX - px;
            double dy = chaserY - py;
            double dist = Math.sqrt(dx * dx + dy * dy);
            if (p == 0 || !(dist < shortestDist)) continue;
            closestIdx = p;
            shortestDist = dist;
        }
        return closestIdx;
    }

    /**
     * True when offsidePlayer is the team's furthest-forward outfield player; when all are sent
     * off, this matches only -1.
     */
    private boolean isAtPosition(int team, int offsidePlayer) {
        int furthest = BrandonSoccer.findFurthestForward(team);
        if (furthest == offsidePlayer) {
            return true;
        }
        return false;
    }

    /**
     * Scans outfield players only and picks the largest y when the team attacks downward, or the
     * smallest y otherwise. Strict comparisons keep the lower index on ties, and -1 is returned
     * when all outfield players are sent off.
     */
    private static int findFurthestForward(int team) {
        int bestIdx;
        double bestY;
        boolean attackDown = team == 0 ? GameState.injuryTime : !GameState.injuryTime;
        bestIdx = -1;
        bestY = attackDown ? 0.0 : 999999.0;
        for (int p = 1; p < 11; ++p) {
            Player player;
            if ((player = GameState.playerSprites[team][p]).isSentOff()) continue;
            double py = player.getY();
            if (attackDown) {
                if (py <= bestY) continue;
                bestIdx = p;
                bestY = py;
                continue;
            }
            if (!(py < bestY)) continue;
            bestIdx = p;
            bestY = py;
        }
        return bestIdx;
    }

}
