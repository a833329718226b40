package com.sellera.soccer;

import com.sellera.controller.Controller2;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.geom.Point2D;

public class AwesomeSoccerWorld implements KeyListener, WindowListener {
    public static final int MAX_PLAYERS_PER_TEAM = 11;
    public static final int GK_INDEX = 0;
    public static final int GOAL_DISTANCE = 190;
    public boolean[] leftPressed = {false, false, false, false};
    public boolean[] downPressed = {false, false, false, false};
    public boolean[] leftPressed2 = {false, false, false, false};
    public boolean[] downPressed2 = {false, false, false, false};
    public boolean[] starPressed = {false, false, false, false};
    public static boolean[] ctrlPressed2 = {false, false, false, false};
    public static boolean[] shiftPressed2 = {false, false, false, false};
    public static Controller2[] controllers;
    public static boolean paused2 = false;
    public static boolean gameOver = false;
    public static boolean freeKickPending = false;
    public static boolean isLabelPressed = false;
    private boolean goalScored = false;
    private long holdStartNanos = 0L;
    private double ballSpeed = 0.0;
    public static boolean running = true;
    public static int frameCounter = 0;
    public static int[] upKeys = {38, 87};
    public static int[] downKeys = {40, 83};
    /**
     * These sizes are computed once, when the class is initialized, so later changes to zoomLevel
     * or periodCount do not reach them. Example: zoomLevel 1.0 gives pitchWidth 400, pitchHeight
     * 250, diveDistance 12 and cameraDistance 480.
     */
    private static int baseSpeed = 5 + AwesomeSoccerWorld.periodCount;
    private static int goalieReachRange = (int) (200 * GameState.zoomLevel) + 50 * AwesomeSoccerWorld.periodCount;
    private static int pitchWidth = (int) (400 * GameState.zoomLevel);
    private static int pitchHeight = (int) (250 * GameState.zoomLevel);
    private static int diveDistance = (int) (12 * GameState.zoomLevel);
    private static int cameraDistance = diveDistance * 40;
    private static int centerCircleRadius = (int) (200 * GameState.zoomLevel);
    private static SoundClip effectLayer;
    public static boolean soundEnabled2 = true;
    private int ballX = 0;
    private int ballY = 0;
    private boolean ballOutOfPlay = false;
    private boolean cornerPending = false;
    private boolean corner = false;
    private boolean setPieceActive = false;
    private boolean ballReleased = false;
    private boolean setPieceTaken = false;
    /**
     * -1 means no active team.
     */
    public static int activeTeam2 = -1;
    private static int lastHitIndex = -1;
    public static int setPieceType = 0;
    private double aimAngle = 0.0;
    private int ballSideX = 0;
    private int ballSideY = 0;

    /**
     * Requires activeTeam2 and lastHitIndex to hold real indices, since both start at -1. Touch
     * ownership passes to the taker.
     */
    private void takeSetPiece() {
        setPieceTaken = true;
        setPieceActive = false;
        logDebug("Set piece taken!");
        GameState.isShooting = true;
        GameState.touchedTeam = activeTeam2;
        GameState.touchedPlayer = lastHitIndex;
        // For type 2 the ball is moved to a fixed X on its side of homeFouls: 126, or homeGoals -
        // 126.
        if (setPieceType == 2) {
            GameState.players[activeTeam2][lastHitIndex].stopSlip();
            if (GameState.ball.getX() < GameState.homeFouls) {
                GameState.ball.setX(126.0);
            } else {
                GameState.ball.setX(GameState.homeGoals - 125 - 1);
            }
            // moveGoalkeepers reads these rounded copies, so they must be refreshed whenever the
            // ball is moved.
            ballX = (int) Math.rint(GameState.ball.getX());
            ballY = (int) Math.rint(GameState.ball.getY());
        } else if (setPieceType == 4) {
            GameState.players[activeTeam2][GK_INDEX].setReturned(false);
        }
    }

    private static void startHoldTimer(int playerIndex) {
        GameState.passPressTime[playerIndex] = System.nanoTime();
        GameState.passPressed[playerIndex] = false;
    }

    private static boolean isHoldExpired(int playerIndex) {
        // The 200,000,000 ns limit is 200 ms. Once expired, the flag stays true until
        // startHoldTimer runs again.
        if ((System.nanoTime() - GameState.passPressTime[playerIndex]) > 200000000L) {
            GameState.passPressTime[playerIndex] = 0;
            GameState.passPressed[playerIndex] = true;
        }
        return GameState.passPressed[playerIndex];
    }

    private static void startReleaseTimer(int playerIndex) {
        GameState.crossPressTime[playerIndex] = System.nanoTime();
        GameState.crossPressed[playerIndex] = false;
    }

    private static boolean isReleaseExpired(int playerIndex) {
        // The limit is 150 ms, and the flag latches the same way as the hold timer.
        if ((System.nanoTime() - GameState.crossPressTime[playerIndex]) > 150000000L) {
            GameState.crossPressTime[playerIndex] = 0;
            GameState.crossPressed[playerIndex] = true;
        }
        return GameState.crossPressed[playerIndex];
    }

    /**
     * Clears the shot-hold state after every kick or release.
     */
    private void resetHold() {
        goalScored = false;
        holdStartNanos = 0L;
        ballSpeed = 0.0;
    }

    private void kickBall(int team, int index, double power) {
        GameState.ball.kick(team, index, power);
        resetHold();
    }

    private void releaseBall() {
        GameState.ball.reset();
        resetHold();
    }

    /**
     * Returns how far a target must move directly away from the ball to sit 10 spans from it. A
     * span is the length of the vector (homeOffsides, awayOffsides), and the caller subtracts the
     * result. Example: span 5 and distance 20 give distance2 4 and spread 30, so the target ends
     * 50 from the ball. A zero span makes the ratio infinite or NaN, and then no push is returned.
     */
    private static Point pushOffset(double dx, double dy) {
        double distance = Math.sqrt(dx * dx + dy * dy);
        double span = Math.sqrt((double) (GameState.homeOffsides * GameState.homeOffsides) + GameState.awayOffsides * GameState.awayOffsides);
        double distance2 = distance / span;
        Point p = new Point(0, 0);
        if (distance2 < 10) {
            double spread = (10D - distance2) * span;
            // The arguments are (dx, dy), not (dy, dx), so sin gives the X part and cos the Y
            // part. The same convention is used for every angle in this class.
            double angle = Math.atan2(dx, dy);
            p.x = (int) Math.rint(spread * Math.sin(angle));
            p.y = (int) Math.rint(spread * Math.cos(angle));
        }
        return p;
    }

    private void arrangeDefenders(int team, int index, int targetX, int targetY) {
        for (int teamIndex = 0; teamIndex < 2; teamIndex++) {
            for (int currentIndex = 0; currentIndex < MAX_PLAYERS_PER_TEAM; currentIndex++) {
                if (!GameState.players[teamIndex][currentIndex].isScored()) {
                    if (teamIndex == team && currentIndex == index) {
                        // the set piece taker goes straight to the given spot
                        GameState.players[team][index].setTargetX(targetX);
                        GameState.players[team][index].setTargetY(targetY);
                    } else {
                        // Formation positions are asked for in coordinates shifted by (125, 190),
                        // and the same shift is added back below.
                        Point position = GameState.match.formations[teamIndex].getPosition(currentIndex, (int) GameState.ball.getX() - 125, (int) GameState.ball.getY() - 190, GameState.homeCorners, GameState.awayCorners);
                        int ex = 0;
                        if (teamIndex == 0) {
                            // ex is a random 0..49 away from zero, positive for team 0 and
                            // negative for team 1.
                            ex += (int) (50 * Math.random());
                        } else {
                            ex -= (int) (50 * Math.random());
                        }
                        GameState.players[teamIndex][currentIndex].setTargetX((int) position.getX() + 125 + ex);
                        GameState.players[teamIndex][currentIndex].setTargetY((int) position.getY() + 190 + ex);
                        // Measured from the formation target before any case adjusts it. Case 6
                        // uses these values, while case 7 recomputes them after moving the player.
                        double dx = GameState.ball.getX() - GameState.players[teamIndex][currentIndex].getTargetX();
                        double dy = GameState.ball.getY() - GameState.players[teamIndex][currentIndex].getTargetY();
                        switch (setPieceType) {
                            case 1: {
                                // Which side counts as home flips with GameState.isReplaying.
                                // Players are pushed 20 past awayFouls onto their own side.
                                boolean isHome = teamIndex == 0 ? GameState.isReplaying : !GameState.isReplaying;
                                if (isHome) {
                                    if (GameState.players[teamIndex][currentIndex].getTargetY() < GameState.awayFouls)
                                        GameState.players[teamIndex][currentIndex].setTargetY(GameState.awayFouls + 20);
                                } else {
                                    if (GameState.players[teamIndex][currentIndex].getTargetY() > GameState.awayFouls)
                                        GameState.players[teamIndex][currentIndex].setTargetY(GameState.awayFouls - 20);
                                }
                                //check if players are in the ball shape and move them as needed
                                int x = GameState.players[teamIndex][currentIndex].getTargetX();
                                int y = GameState.players[teamIndex][currentIndex].getTargetY();
                                Point2D.Double tmp = new Point2D.Double(x, y);
                                boolean foundInBallShape = GameState.ballShape.contains(tmp);
                                // The loop ends only when a point outside ballShape is found, so
                                // ballShape must be bounded in the stepping direction. The final
                                // target keeps a further 25 margin.
                                while (foundInBallShape) {
                                    if (foundInBallShape) {
                                        if (isHome)
                                            y += 10;
                                        else
                                            y -= 10;
                                    }
                                    tmp = new Point2D.Double(x, y);
                                    foundInBallShape = GameState.ballShape.contains(tmp);
                                }

                                GameState.players[teamIndex][currentIndex].setTargetX(x);
                                if (isHome) {
                                    GameState.players[teamIndex][currentIndex].setTargetY(y + 25);
                                } else {
                                    GameState.players[teamIndex][currentIndex].setTargetY(y - 25);
                                }
                                break;
                            }
                            case 3:
                            case 4:
                                // move outfield players out of the penalty area on the ball's side
                                if (currentIndex != GK_INDEX) {
                                    Point tmpPoint = new Point(GameState.players[teamIndex][currentIndex].getTargetX(), GameState.players[teamIndex][currentIndex].getTargetY());
                                    if (GameState.ball.getY() < GameState.awayFouls) {
                                        if (GameState.upperPenaltyArea.contains(tmpPoint))
                                            GameState.players[teamIndex][currentIndex].setTargetY(GOAL_DISTANCE + GameState.awayOffsides * 18 + 20);
                                    } else {
                                        if (GameState.lowerPenaltyArea.contains(tmpPoint))
                                            GameState.players[teamIndex][currentIndex].setTargetY(GameState.awayGoals - GOAL_DISTANCE - GameState.awayOffsides * 18 - 20);
                                    }
                                }
                                break;
                            case 6: {
                                // push the player back from the ball
                                Point tmp = pushOffset(dx, dy);
                                GameState.players[teamIndex][currentIndex].setTargetX(GameState.players[teamIndex][currentIndex].getTargetX() - tmp.x);
                                GameState.players[teamIndex][currentIndex].setTargetY(GameState.players[teamIndex][currentIndex].getTargetY() - tmp.y);
                                break;
                            }
                            case 7:
                                // outfield players keep clear of the ball and the penalty areas
                                if (currentIndex != GK_INDEX) {
                                    if (!GameState.isGoalScored) {
                                        int x = GameState.players[teamIndex][currentIndex].getTargetX();
                                        int y = GameState.players[teamIndex][currentIndex].getTargetY();
                                        Point tmpPoint = new Point(GameState.players[teamIndex][currentIndex].getTargetX(), GameState.players[teamIndex][currentIndex].getTargetY());
                                        if (GameState.ball.getY() < GameState.awayFouls) {
                                            if (GameState.upperPenaltyArea.contains(tmpPoint))
                                                y = GOAL_DISTANCE + GameState.awayOffsides * 18 + 5;
                                        } else {
                                            if (GameState.lowerPenaltyArea.contains(tmpPoint))
                                                y = GameState.awayGoals - GOAL_DISTANCE - GameState.awayOffsides * 18 - 5;
                                        }
                                        Point tmp = pushOffset(GameState.ball.getX() - x, GameState.ball.getY() - y);
                                        GameState.players[teamIndex][currentIndex].setTargetX(x - tmp.x);
                                        GameState.players[teamIndex][currentIndex].setTargetY(y - tmp.y);
                                    }
                                } else {
                                    if (teamIndex != team) {
                                        GameState.players[teamIndex][currentIndex].setTargetX(GameState.homeFouls);
                                        if (GameState.ball.getY() < GameState.awayFouls) {
                                            // This is 2 in front of the upper line (GOAL_DISTANCE
                                            // 190 + 2). The lower branch mirrors it. Only the
                                            // defending keeper moves, and the taker's keeper keeps
                                            // his formation target.
                                            GameState.players[teamIndex][currentIndex].setTargetY(192);
                                        } else {
                                            GameState.players[teamIndex][currentIndex].setTargetY(GameState.awayGoals - GOAL_DISTANCE - 2);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
        // set the set piece players to their target locations
        switch (setPieceType) {
            case 1: { //place an attacking player to score from the corner
                // take the first available player in priority order; the goalie if there is none
                int nearestIndex = 0;
                int priorityOrder[] = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
                for (int i = 0; i < priorityOrder.length; i++) {
                    // The taker is never chosen. The chosen player stands 150 toward +X from the
                    // taker's spot.
                    if (!GameState.players[team][priorityOrder[i]].isScored() && priorityOrder[i] != index) {
                        nearestIndex = priorityOrder[i];
                        break;
                    }
                }
                GameState.players[team][nearestIndex].setTargetX(targetX + 150);
                GameState.players[team][nearestIndex].setTargetY(targetY);
                break;
            }
            case 2: {    // nearest attacker for direct freekick
                int close = findNearestTeammate(team, index);
                // calculate angle from the ball to the nearest player
                double angle = Math.atan2(GameState.players[team][close].getPosX() - GameState.ball.getX(), GameState.players[team][close].getPosY() - GameState.ball.getY());
                // move them 300 pixels from the ball along that angle
                GameState.players[team][close].setTargetX((int) GameState.ball.getX() + (int) Math.rint(300 * Math.sin(angle)));
                GameState.players[team][close].setTargetY((int) GameState.ball.getY() + (int) Math.rint(300 * Math.cos(angle)));
                break;
            }
            case 6: {
                double span = Math.sqrt(GameState.homeOffsides * GameState.homeOffsides + GameState.awayOffsides * GameState.awayOffsides);
                double tmpX = GameState.homeFouls - GameState.ball.getX();
                double tmpY;
                // The goal point is (homeFouls, the goal line of the side given by activeTeam2 and
                // isReplaying).
                if ((activeTeam2 == 0 && !GameState.isReplaying) || (activeTeam2 == 1 && GameState.isReplaying))
                    tmpY = GameState.awayGoals - GOAL_DISTANCE - GameState.ball.getY();
                else
                    tmpY = GOAL_DISTANCE - GameState.ball.getY();
                double distance = Math.sqrt(tmpX * tmpX + tmpY * tmpY);
                double distance2 = distance / span;
                // A wall is built only within 27.5 spans of the goal point. Members stand 7.5
                // spans from the ball at -5, 0 and +5 degrees. Example: span 5 gives a 137.5 reach
                // and a 37.5 wall radius.
                if (distance2 < 27.5) {
                    // build a wall of three defenders between the ball and the goal
                    double flip = span * 7.5;
                    // get angle to goal
                    double angle = Math.atan2(tmpX, tmpY);
                    int away = (team == 0) ? 1 : 0;
                    b_wall:
                    {
                        GameState.players[away][3].setTargetX((int) GameState.ball.getX() + (int) Math.rint(flip * Math.sin(angle - Math.toRadians(5))));
                        GameState.players[away][3].setTargetY((int) GameState.ball.getY() + (int) Math.rint(flip * Math.cos(angle - Math.toRadians(5))));
                    }

                    GameState.players[away][5].setTargetX((int) GameState.ball.getX() + (int) Math.rint(flip * Math.sin(angle)));
                    GameState.players[away][5].setTargetY((int) GameState.ball.getY() + (int) Math.rint(flip * Math.cos(angle)));

                    int assignedPlayer;
                    if (GameState.ball.getX() < GameState.homeFouls) {
                        assignedPlayer = 4;
                    } else {
                        assignedPlayer = 7;
                    }
                    GameState.players[away][assignedPlayer].setTargetX((int) GameState.ball.getX() + (int) Math.rint(flip * Math.sin(angle + Math.toRadians(5))));
                    GameState.players[away][assignedPlayer].setTargetY((int) GameState.ball.getY() + (int) Math.rint(flip * Math.cos(angle + Math.toRadians(5))));
                    // goalie back to the middle of his goal line
                    int newGoalieTargetY = (GameState.ball.getY() < GameState.awayFouls) ? GOAL_DISTANCE : (GameState.awayGoals - GOAL_DISTANCE);
                    GameState.players[away][GK_INDEX].setTargetX(GameState.homeFouls);
                    GameState.players[away][GK_INDEX].setTargetY(newGoalieTargetY);
                }
                break;
            }
        }
    }

    private void checkPlayersInPosition() {
        boolean neededNudges = true;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < MAX_PLAYERS_PER_TEAM; j++) {
                Player player = GameState.players[i][j];
                if (player.isScored())
                    continue;
                // During a penalty the taker is left where he is unless he is passing.
                if (setPieceType == 4 && i == activeTeam2 && j == lastHitIndex && !player.isPassing())
                    continue;        // skip Player if active player on penalties
                // Positions must equal targets exactly. neededNudges stays true only when every
                // player in play is exactly on target, and only then is the set piece prepared.
                if (player.getPosX() == player.getTargetX() && player.getPosY() == player.getTargetY()) {
                    player.setAngle(Math.atan2(player.getPosX() - GameState.ball.getX(), player.getPosY() - GameState.ball.getY()));
                    player.updateDirection();
                    player.cancelActions();
                } else {
                    neededNudges = false;
                    player.update();
                }
            }
        }
        if (neededNudges) {
            prepareSetPiece();
            if (cornerPending) {
                if (soundEnabled2)
                    effectLayer.play();
                cornerPending = false;
            } else if (GameState.isGoalScored) {
                if (soundEnabled2)
                    effectLayer.play();
            }
            // When corner is set, pass-target selection is skipped once and the flag is cleared.
            if (!corner) {
                selectPassTarget(0, -1);
                selectPassTarget(1, -1);
            } else {
                corner = false;
            }
            logDebug("Players in Position - waiting to be taken...");
        }
    }

    private void prepareSetPiece() {
        ballReleased = true;
        GameState.switchActivePlayer(activeTeam2, lastHitIndex);
        // For a free kick the taker and the ball are placed at the same point, snapped to X 115 or
        // homeGoals - 110 on the ball's side.
        if (setPieceType == 2) {
            if (ballSideX < GameState.homeFouls) {
                ballSideX = 115;
            } else {
                ballSideX = GameState.homeGoals - 125 + 15;
            }
            // Directions are indices 0..7, 45 degrees apart.
            aimAngle = Math.toRadians(GameState.players[activeTeam2][lastHitIndex].getDirection() * 45.0);
            int ballTargetX = (int) (ballSideX - 2.0 * Math.sin(aimAngle));
            int ballTargetY = (int) (ballSideY - 2.0 * Math.cos(aimAngle));
            GameState.players[activeTeam2][lastHitIndex].setPosX((double) ballTargetX);
            GameState.players[activeTeam2][lastHitIndex].setPosY((double) ballTargetY);
            GameState.players[activeTeam2][lastHitIndex].startSlip();
            GameState.ball.setX(ballTargetX);
            GameState.ball.setY(ballTargetY);
            GameState.ball.setHeight(GameState.penaltyOffset + 10);
            if (GameState.match.roles[activeTeam2] == 2) {
                double angleToOpp = angleToDefender(activeTeam2, lastHitIndex);
                int idx = 0;
                double desiredDirection = angleToOpp - Math.toRadians(180);
                double directionAngle = Math.toDegrees(desiredDirection);
                // Only one 360 is added, so results below -360 stay negative, match no branch and
                // leave idx 0. The sectors are 45 degrees wide and centred on multiples of 45.
                // Example: 180 gives 0, 90 gives 6 and 0 gives 4, so idx is (sector + 4) mod 8.
                if (directionAngle < 0)
                    directionAngle += 360;
                // snap the angle to one of the eight facing directions
                if (directionAngle >= 157.5 && directionAngle < 202.5)
                    idx = 0;
                else if (directionAngle >= 112.5 && directionAngle < 157.5)
                    idx = 7;
                else if (directionAngle >= 67.5 && directionAngle < 112.5)
                    idx = 6;
                else if (directionAngle >= 22.5 && directionAngle < 67.5)
                    idx = 5;
                else if ((directionAngle >= 0 && directionAngle < 22.5) || (directionAngle >= 337.5 && directionAngle <= 360))
                    idx = 4;
                else if (directionAngle >= 292.5 && directionAngle < 337.5)
                    idx = 3;
                else if (directionAngle >= 247.5 && directionAngle < 292.5)
                    idx = 2;
                else if (directionAngle >= 202.5 && directionAngle < 247.5)
                    idx = 1;
                GameState.players[activeTeam2][lastHitIndex].setDirection(idx);
            }
        } else if (setPieceType != 4) {
            aimAngle = Math.toRadians(GameState.players[activeTeam2][lastHitIndex].getDirection() * 45.0);
            int ballTargetX = (int) (GameState.ball.getX() - 25.0 * Math.sin(aimAngle));
            int ballTargetY = (int) ((GameState.ball.getY() - 25.0 * Math.cos(aimAngle)) + (GameState.playerHalfRadius));
            GameState.players[activeTeam2][lastHitIndex].setPosX((double) ballTargetX);
            GameState.players[activeTeam2][lastHitIndex].setPosY((double) ballTargetY);
        }
    }

    /** Calculate distances of each player from the ball. */
    private static void updatePlayerDistances() {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < AwesomeSoccerWorld.MAX_PLAYERS_PER_TEAM; j++) {
                Player ally = GameState.players[i][j];
                if (ally.isScored())
                    continue;
                double dx = ally.getPosX() - GameState.ball.getX();
                double dy = ally.getPosY() - GameState.ball.getY();
                // The distance is truncated to an int. Keepers of any team other than activeTeam2
                // are updated here, which means both keepers when activeTeam2 is -1.
                ally.setDistance((int) Math.sqrt(dx * dx + dy * dy));
                if (j == 0 && AwesomeSoccerWorld.activeTeam2 != i)
                    ally.update();
            }
        }
    }

    /** Moves the player targets from the formation whenever the ball enters a new formation cell. */
    private static void updateFormation() {
        // Example: ballY 300, awayCorners 600 and 8 rows give row 4. Math.rint rounds halves to
        // even. Formation 0's grid is used for both teams.
        int newPhaseChange = (int) Math.rint(GameState.ball.getY() / GameState.awayCorners * GameState.match.formations[0].getRows()); // Row
        int newReplaySpeedIndex = (int) Math.rint(GameState.ball.getX() / GameState.homeCorners * GameState.match.formations[0].getColumns());
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < MAX_PLAYERS_PER_TEAM; j++) {
                if (GameState.players[i][j].isScored())
                    continue;
                // On a team with role 2 the selected player is skipped entirely. Otherwise a
                // selected player updates only during an action, and the keeper never takes a
                // formation target.
                if (GameState.match.roles[i] != 2 || !GameState.players[i][j].getSelected()) {
                    if (GameState.players[i][j].getSelected()) {
                        // a selected player only updates while busy with an action
                        if (!GameState.players[i][j].isKicking() && !GameState.players[i][j].isPassKicking() && !GameState.players[i][j].isHeading() && !GameState.players[i][j].isTackling() && !GameState.players[i][j].isStumbling() && !GameState.players[i][j].isPassing())
                            continue;
                        GameState.players[i][j].update();
                        continue;
                    }
                    if (j != GK_INDEX) { // skip the goalie
                        if (GameState.lastPhaseChange != newPhaseChange || GameState.replaySpeedIndex != newReplaySpeedIndex) {
                            Point position = GameState.match.formations[i].getPosition(j, (int) GameState.ball.getX() - 125, (int) GameState.ball.getY() - 190, GameState.homeCorners, GameState.awayCorners);
                            // A random offset of 50..99, positive for team 0 and negative for team
                            // 1.
                            int ex = 50 + (int) (50 * Math.random());
                            if (i != 0) {
                                ex = -ex;
                            }
                            GameState.players[i][j].setTargetX((int) position.getX() + 125 + ex);
                            GameState.players[i][j].setTargetY((int) position.getY() + 190 + ex);
                        }
                    }
                }
                GameState.players[i][j].update();
            }
        }
        // These are stored only after the loop, so every player compares against the same previous
        // cell. Formation targets and their random offsets are redrawn only when the cell changes.
        GameState.lastPhaseChange = newPhaseChange;
        GameState.replaySpeedIndex = newReplaySpeedIndex;
    }

    /**
     * Determines the goal-line Y coordinate for a team's goalkeeper.
     *
     * @param team     the team index
     * @param distance the number of pixels the keeper sits in front of the goal line.
     *              Callers use {@code 25} when facing a shot and {@code 5} otherwise.
     * @return the target Y coordinate for the keeper.
     * @see #moveGoalkeepers()
     */
    private static int goalLineFor(int team, int distance) {
        // After a goal both keepers use the upper line. Example: distance 25 gives 215, or
        // awayGoals - 215 on the other side.
        if (GameState.isGoalScored) {
            return GOAL_DISTANCE + distance;
        }
        boolean isAttacking;
        if (team == 0) {
            isAttacking = GameState.isReplaying;
        } else {
            isAttacking = !GameState.isReplaying;
        }
        if (isAttacking) {
            return GameState.awayGoals - GOAL_DISTANCE - distance;
        }
        return GOAL_DISTANCE + distance;
    }


    /**
     * Positions both goalkeepers: predicts where the ball crosses the goal line, moves the keeper
     * towards that point and starts a dive when he cannot get there in time.
     *
     * @see #goalLineFor(int, int)
     */
    private void moveGoalkeepers() {
        // hoveredPlayer 0 turns off all goalkeeper positioning.
        if (GameState.hoveredPlayer == 0)
            return;

        for (int i = 0; i < 2; i++) {
            Player keeper = GameState.players[i][0];
            double goalieX = keeper.getPosX();
            double goalieY = keeper.getPosY();

            int gkIndex = keeper.getIndex();
            // Diving is started through startPass below, so a diving keeper is left alone. In
            // every other case he waits on his goal line.
            if (!keeper.isPassing() && !ballOutOfPlay && gkIndex < goalieReachRange) {
                keeper.setTargetY(goalLineFor(i, 25));
                int distanceX = (int) Math.abs(goalieX - ballX);
                int distanceY = (int) Math.abs(goalieY - ballY);
                // predict if the ball is on target or not
                boolean onTarget = false;
                int crossingX = 0, crossingY = 0;
                // A shot is predicted only while GameState.isPaused is set.
                if (GameState.isPaused) {
                    double angle = GameState.ball.getAngle();
                    double angleToZ = Math.toDegrees(angle);
                    if (angleToZ < 0) {
                        angleToZ += 360;
                    }
                    // ball travelling towards the goal line on its half
                    if ((ballY < GameState.awayFouls && angleToZ > 90 && angleToZ < 270) || (ballY > GameState.awayFouls && ((angleToZ >= 0 && angleToZ < 90) || (angleToZ > 270 && angleToZ <= 360)))) {
                        // calculate the X coordinate where the ball will cross the goal line
                        int goalLineY, distanceY2;
                        if (ballY < GameState.awayFouls) {
                            goalLineY = GOAL_DISTANCE;
                            distanceY2 = ballY - goalLineY;
                        } else {
                            goalLineY = GameState.awayGoals - GOAL_DISTANCE;
                            distanceY2 = goalLineY - ballY;
                        }
                        // Example: the ball is 100 above the upper line at 225 degrees. tan is 1,
                        // so crossingX is ballX - 100.
                        int distanceX2 = (int) (Math.tan(angle) * distanceY2);

                        if (ballY < GameState.awayFouls) {
                            crossingX = ballX - distanceX2;
                        } else {
                            crossingX = ballX + distanceX2;
                        }
                        crossingY = goalLineY;
                        if (crossingX >= (GameState.dragStartX - (int) (50 * GameState.zoomLevel)) || crossingX <= (GameState.dragStartY + (int) (50 * GameState.zoomLevel))) {
                            onTarget = true;
                            new StringBuilder().append("SHOT ON TARGET: Predict Ball crossing touchline at: (")
                                    .append(crossingX).append(", ").append(crossingY).append(") dx=").append(distanceX2)
                                    .append(" goalieX=").append((int) goalieX);
                        }
                    }
                }
                // run toward the ball when it is in a penalty area
                if (!GameState.isGoalScored && gkIndex < pitchWidth && !GameState.isPaused && ((((GameState.upperPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY()) || GameState.lowerPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY())) ? true : false) && (GameState.hoveredTeam == -1)) || (gkIndex < pitchHeight && (((GameState.upperPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY()) || GameState.lowerPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY())) ? true : false)) && (GameState.hoveredTeam != -1) && (GameState.hoveredTeam != i)))) {
                    keeper.setTargetX(ballX);
                    keeper.setTargetY(ballY);
                }
                if (onTarget) {
                    // Positive means the keeper is on the +X side of the crossing. He steps at
                    // most baseSpeed toward it, and within baseSpeed his X target is left alone.
                    int toBall = (int) goalieX - crossingX;
                    if (toBall > baseSpeed) {
                        keeper.setTargetX(((int) goalieX) - baseSpeed);
                    } else if (toBall < -baseSpeed) {
                        keeper.setTargetX(((int) goalieX) + baseSpeed);
                    }
                    int toCrossing = (int) Math.sqrt((crossingX - ballX) * (crossingX - ballX) + (crossingY - ballY) * (crossingY - ballY));
                    int ballDistance = (int) GameState.ball.getSpeed();
                    if (ballDistance == 0) {
                        ballDistance = 1;
                    }
                    boolean closeToBall = (gkIndex < centerCircleRadius || distanceY < 50);
                    if (closeToBall) {
                        // how long does the ball take to reach the goal line in terms of #cycles
                        int NoOfSteps = toCrossing / ballDistance; // in STEPS
                        // work out how far the goalie can travel in this time
                        int distanceGoalieCanTravel = baseSpeed * NoOfSteps;
                        new StringBuilder().append("Ball from goal: ").append(toCrossing).append(" #steps goalie can take: ")
                                .append(NoOfSteps).append(" Max Distance: ").append(distanceGoalieCanTravel);

                        if (Math.abs(toBall) > distanceGoalieCanTravel) {
                            // he can't make it so trigger his dive left or right
                            if (toBall > 0) {
                                keeper.startPass(-1, diveDistance);
                                keeper.setTargetX(((int) goalieX) - cameraDistance);
                            } else if (toBall < 0) {
                                keeper.startPass(1, diveDistance);
                                keeper.setTargetX(((int) goalieX) + cameraDistance);
                            }
                        }
                    }
                    new StringBuilder().append("GK Target: x=").append(keeper.getTargetX()).append(" y=").append(keeper.getTargetY());
                } else {    // shot is off target
                    int buffer = 0;
                    // When the ball is within 50 vertically, a 10 buffer keeps the shuffle further
                    // inside dragStartX..dragStartY.
                    if (distanceY < 50) buffer = 10;
                    if (distanceX > baseSpeed) {
                        if (goalieX < (ballX + baseSpeed) && goalieX < (GameState.dragStartY - buffer))
                            keeper.setTargetX(((int) goalieX) + baseSpeed);
                        else if (goalieX > (ballX - baseSpeed) && goalieX > (GameState.dragStartX + buffer))
                            keeper.setTargetX(((int) goalieX) - baseSpeed);
                    }
                    new StringBuilder().append("Shot Not On Target, Moving GK to x=").append(keeper.getTargetX())
                            .append(" as ball crossing at x=").append(crossingX);
                }
            } else {	// out past the limit, just move him back to the goal position and wait
                // Example: with homeFouls 300 and ballX 250 the keeper's X target is 270.
                if (Math.abs(GameState.homeFouls - ballX) < 30) {
                    keeper.setTargetX(GameState.homeFouls);
                } else if (ballX <= (GameState.homeFouls - 30)) {
                    keeper.setTargetX(GameState.homeFouls - 30);
                } else if (ballX >= (GameState.homeFouls + 30)) {
                    keeper.setTargetX(GameState.homeFouls + 30);
                }
                keeper.setTargetY(goalLineFor(i, 5));
            }
        }
    }
}
