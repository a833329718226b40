package com.sellera.soccer;

import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.ImageUtils;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import javax.swing.JFrame;

public class AwesomeSoccerWorld implements KeyListener, WindowListener {

    public static int gameMode = 0;
    public static boolean debugMode = false;
    public static boolean demoMode = false;
    public static boolean fullScreenMode = false;
    public static boolean skipIntro = false;
    public static boolean firstRun = true;
    public static Properties settings;
    private static final double ANGLE_360 = Math.toRadians(360.0);
    private static final double ANGLE_315 = Math.toRadians(315.0);
    private static final double ANGLE_45 = Math.toRadians(45.0);
    private static final double ANGLE_10 = Math.toRadians(10.0);
    private static JFrame frame;
    private int displayModeIndex;
    private MenuSystem menuSystem;
    public static boolean replayMode = false;
    /**
     * Column 0 feeds slot 0 and column 1 feeds slot 1 of the pressed arrays in keyPressed.
     */
    public static int[] leftKeys = new int[]{KeyEvent.VK_LEFT, KeyEvent.VK_A};
    public static int[] rightKeys = new int[]{KeyEvent.VK_RIGHT, KeyEvent.VK_D};
    public static int[] upKeys = new int[]{KeyEvent.VK_UP, KeyEvent.VK_W};
    public static int[] downKeys = new int[]{KeyEvent.VK_DOWN, KeyEvent.VK_S};
    public static int[] actionKeys = new int[]{KeyEvent.VK_CONTROL, KeyEvent.VK_ALT};
    public static int[] passKeys = new int[]{KeyEvent.VK_SHIFT, KeyEvent.VK_ENTER};
    /**
     * Four slots exist, but keyPressed writes only slots 0 and 1.
     */
    public boolean[] leftPressed = new boolean[]{false, false, false, false};
    public boolean[] downPressed = new boolean[]{false, false, false, false};
    public boolean[] leftPressed2 = new boolean[]{false, false, false, false};
    public boolean[] downPressed2 = new boolean[]{false, false, false, false};
    public boolean[] actionPressed = new boolean[]{false, false, false, false};
    private boolean[] activePlayer = new boolean[]{false, false, false, false};
    private static boolean gameInProgress = false;
    private static boolean goalkeeperSlot = false;
    private static int halfNumber = 0;
    private static int awayTeamSide = 0;
    private static int[] recordedKeys = new int[5];
    private static int[] blockedKeyCodes = new int[]{27, 80, 82, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123};
    private boolean autoReplayArmed = false;
    private long lastEventTime = 0;
    private int hoveredIndex = -1;
    private long holdStartNanos = 0;
    private boolean goalScored = false;
    private double ballSpeed = 0.0;
    public static boolean soundEnabled = true;
    private PlayerPosition cueTracker = new PlayerPosition();
    private static int playerRadius = 36;
    /**
     * Diagonal offset, so diagonal directions sit at about the same distance as straight ones:
     * rint(36 * sin 45°) = rint(25.46) = 25.
     */
    private static int cornerOffset = (int) Math.rint((double) playerRadius * Math.sin(ANGLE_45));
    /**
     * Evaluated once when the class loads, so later changes to zoomLevel do not reach these
     * values.
     */
    private static int pitchWidth = (int) (400.0 * GameState.zoomLevel);
    private static int pitchHeight = (int) (250.0 * GameState.zoomLevel);
    public static Mp3Player activeTeam;
    public static SoundClip backgroundLayer;
    public static SoundClip crowdChant1Sound;
    public static SoundClip crowdBooClip;
    public static SoundClip crowdChant3Sound;
    public static SoundClip crowdChant2Sound;
    private static SoundClip crowdLayer;
    private static SoundClip effectLayer;
    public static SoundClip ball;
    public static boolean soundEnabled2 = true;
    public static Profile profile;
    static boolean paused = false;
    private int ballX = 0;
    private int ballY = 0;
    private int ballOwnerIndex = 0;
    private boolean canShoot = true;
    private boolean interrupted = false;
    private boolean autoPlay = true;
    private boolean ballOutOfPlay = false;
    private boolean cornerPending = false;
    private boolean frozen = false;
    private boolean awayRestart = false;
    private boolean cornerFlag = false;
    private boolean setPieceActive = false;
    private boolean ballReleased = false;
    public static int activeTeam2 = -1;
    public static int setPieceType = 0;
    private int ballSideY = 0;
    private boolean highlightFlash = false;
    private boolean menuDirty = false;
    private boolean clockPaused = false;
    public static String commentaryText = "";
    private boolean aiChasing = false;
    private static int followTargetX = 0;
    private static int awayScore = 0;
    private static int savedX = 0;
    private static int savedY = 0;
    private static double homePossession = 0.0;
    private static double awayPossession = 0.0;
    private boolean cutSceneLocked = false;
    private boolean cutSceneSkipped = false;
    private static int followTeam = 0;
    private static int awayCards = 0;

    private void kickBall(int team, int player, double angle, double lift, double power,
            boolean isShot, int kickType) {
        double ballHeight = GameState.ball.getHeight();
        if (soundEnabled2) {
            crowdLayer.play();
        }
        // For example, power 100 at zoom 1.0 gives a kick speed of 110.
        double v = power * (GameState.zoomLevel + 0.1);
        GameState.ball.kick(angle, lift, v, ballHeight);
        GameState.isPaused = true;

        if (isShot) {
            this.goalScored = true;
            this.holdStartNanos = 0;
        }

        // The value is truncated toward zero. For example, 100° gives 2, and -30° gives 0.
        this.hoveredIndex = (int) (Math.toDegrees(angle) / 45.0);
        logDebug("Shot Compass Direction: " + this.hoveredIndex);
        GameState.pressedTeam = team;
        GameState.pressedPlayer = player;
        GameState.pressPoint = new Point((int) GameState.ball.getX(), (int) GameState.ball.getY());
        GameState.dragPlayer = kickType;
        if (soundEnabled) {
            this.markOffsidePlayers(team);
            this.cueTracker.setDirection(this.ballOwnerIndex);
        }

        // After any kick nobody controls the ball.
        AwesomeSoccerWorld.resetSelectedPlayer();
        GameState.canPass = false;
        GameState.lastDragTime = GameState.matchClockNanos;
        // A shot in progress is cleared only when both the kicking team and the kicking player
        // differ from the last touch.
        if (GameState.isShooting && team != GameState.touchedTeam && player != GameState.touchedPlayer) {
            AwesomeSoccerWorld.clearShotState();
        }

    }

    // Index of the nearest available team-mate within 45 degrees of the given compass direction, or -1
    private static int findNearestPlayerInDirection(int team, int direction) {
        // Compass index times 45°. For example, direction 2 is 90° and accepts players between 45°
        // and 135°.
        double offset = (double) direction * ANGLE_45;
        int nearest = -1;
        // The large start value lets the first eligible player win. getIndex() is the value
        // minimised, and scored or selected players are never chosen.
        double range = 999999.0;
        for (int i = 0; i < 11; i++) {
            if (!GameState.players[team][i].isScored() && !GameState.players[team][i].getSelected()) {
                double candidate;
                // Angles are normalised into [0, 2π) before the window test. For example, -π/2
                // becomes 3π/2.
                if ((candidate = GameState.players[team][i].getAngle()) < 0.0) {
                    candidate += ANGLE_360;
                }

                double lowerBound = offset - ANGLE_45;
                double upperBound = offset + ANGLE_45;
                // Direction 0's window straddles zero, so it is tested as 315–360 or 0–45 degrees.
                if (offset != 0.0) {
                    if (candidate >= lowerBound
                            && candidate <= upperBound
                            && GameState.players[team][i].getIndex() < range) {
                        nearest = i;
                        range = GameState.players[team][i].getIndex();
                    }
                } else if ((candidate >= ANGLE_315
                        && candidate <= ANGLE_360 || candidate <= ANGLE_45
                        && candidate <= ANGLE_45)
                        && GameState.players[team][i].getIndex() < range) {
                    nearest = i;
                    range = GameState.players[team][i].getIndex();
                }
            }
        }

        return nearest;
    }

    private void passBall(int team, int player, int direction) {
        int target;
        if ((target = AwesomeSoccerWorld.findNearestPlayerInDirection(team, direction)) != -1) {
            double range;
            double powerRatio;
            // Power scales with distance up to 450*zoom. At zoom 1, a target 225 away gives ratio
            // 0.5 and power 107.5, and the result always lies between 70 and 145.
            if ((powerRatio = (range = GameState.players[team][target].getIndex()) / (450.0 * GameState.zoomLevel)) > 1.0) {
                powerRatio = 1.0;
            }

            double power = 70.0 + powerRatio * 75.0;
            double lift;
            // Lift in degrees grows with distance and is floored at 2 but not capped. At zoom 1,
            // 225 away gives 1.75, raised to 2, and 900 away gives 7.
            if ((lift = range / (450.0 * GameState.zoomLevel) * 3.5) < 2.0) {
                lift = 2.0;
            }

            this.kickBall(team, player, GameState.players[team][target].getAngle(), Math.toRadians(lift), power, false, 1);
            logDebug("PASSING TO PLAYER #: " + target + " WHO IS " + range + " PIXELS AWAY!");
        } else {
            // With nobody to pass to, the ball goes along the facing compass direction with 4°
            // lift and power 125*zoom.
            double range = 125.0 * GameState.zoomLevel;
            this.kickBall(team, player, direction * ANGLE_45, Math.toRadians(4.0), range, false, 1);
            logDebug("NOBODY TO PASS TO!  ANGLE FACING WAS " + Math.toDegrees(direction * 45));
        }

        GameState.isPaused = true;
    }

    /**
     * Maps compass index 0–7 to an offset on a circle of playerRadius: 0 is +y, 2 is +x, 4 is -y
     * and 6 is -x. Index -1 or any other value gives (0,0), which callers read as "leave the ball
     * where it is".
     */
    private static Point getDirectionOffset(int direction) {
        int dx = 0;
        int dy = 0;
        switch (direction) {
            case -1:
                dx = 0;
                dy = 0;
                break;
            case 0:
                dx = 0;
                dy = playerRadius;
                break;
            case 1:
                dx = cornerOffset;
                dy = cornerOffset;
                break;
            case 2:
                dx = playerRadius;
                dy = 0;
                break;
            case 3:
                dx = cornerOffset;
                dy = -cornerOffset;
                break;
            case 4:
                dx = 0;
                dy = -playerRadius;
                break;
            case 5:
                dx = -cornerOffset;
                dy = -cornerOffset;
                break;
            case 6:
                dx = -playerRadius;
                dy = 0;
                break;
            case 7:
                dx = -cornerOffset;
                dy = cornerOffset;
                break;
            default:
                break;
        }

        return new Point(dx, dy);
    }

    private void updateCrowdAndCamera() {
        if (profile.options.crowdChanting) {
            // During a replay the team roles are mirrored, so the low and high goal tests swap
            // teams.
            boolean attackingLow = !GameState.isReplaying && (GameState.hoveredTeam == 1 || GameState.pressedTeam == 1)
                    || GameState.isReplaying && (GameState.hoveredTeam == 0 || GameState.pressedTeam == 0);
            boolean attackingHigh = !GameState.isReplaying && (GameState.hoveredTeam == 0 || GameState.pressedTeam == 0)
                    || GameState.isReplaying && (GameState.hoveredTeam == 1 || GameState.pressedTeam == 1);
            boolean nearGoal = GameState.ball.getY() < (double) GameState.homeShots && attackingLow
                    || GameState.ball.getY() > (double) GameState.awayShots && attackingHigh;
            if (nearGoal && !ballOutOfPlay && !setPieceActive) {
                if (soundEnabled2 && !crowdChant2Sound.isPlaying()) {
                    crowdChant2Sound.fadeIn2(5, true);
                }
            } else if (soundEnabled2 && crowdChant2Sound.isPlaying()) {
                crowdChant2Sound.fadeOut();
            } else if (soundEnabled2 && MathHelper.oneInChance(200) && !crowdChant1Sound.isPlaying() && !crowdBooClip.isPlaying() && !crowdChant3Sound.isPlaying()) {
                if (MathHelper.coinFlip()) {
                    crowdBooClip.play();
                } else if (MathHelper.coinFlip()) {
                    crowdChant1Sound.play();
                } else {
                    crowdChant3Sound.play();
                }
            }
        }

        if (GameState.ball.isControlled()) {
            if (GameState.hoveredPlayer == 0) {
                int sx;
                int sy;
                if (GameState.players[GameState.hoveredTeam][0].isPassing()) {
                    // A passing keeper holds the ball ahead along x by pass power times 20. For
                    // example, power 2 gives 40.
                    sx = GameState.players[GameState.hoveredTeam][0].getPassPower() * 20;
                    sy = 0;
                } else {
                    Point offset;
                    sx = (offset = AwesomeSoccerWorld.getDirectionOffset(GameState.players[GameState.hoveredTeam][0].getDirection())).x;
                    sy = offset.y;
                }

                if (sx != 0 || sy != 0) {
                    GameState.ball.setX(GameState.players[GameState.hoveredTeam][0].getPosX() + sx);
                    GameState.ball.setY(GameState.players[GameState.hoveredTeam][0].getPosY() + sy);
                }
            } else {
                Point ballOffset;
                // For control type 2, a player already standing on its target gets a zero offset,
                // so the ball is not moved. Other control types take the direction index from
                // teamScores.
                if (GameState.match.controlTypes[GameState.hoveredTeam] == 2) {
                    Player player1;
                    if ((player1 = GameState.players[GameState.hoveredTeam][GameState.hoveredPlayer]).getPosX() == player1.getTargetX() && player1.getPosY() == player1.getTargetY()) {
                        ballOffset = AwesomeSoccerWorld.getDirectionOffset(-1);
                    } else {
                        ballOffset = AwesomeSoccerWorld.getDirectionOffset(GameState.players[GameState.hoveredTeam][GameState.hoveredPlayer].getDirection());
                    }
                } else {
                    ballOffset = AwesomeSoccerWorld.getDirectionOffset(GameState.teamScores[GameState.hoveredTeam]);
                }

                int dx = ballOffset.x;
                int dy = ballOffset.y;
                if (dx != 0 || dy != 0) {
                    // The ball is first placed at the player's position shifted by +3, -6, and
                    // then moved by the direction offset.
                    GameState.ball.setX(GameState.players[GameState.hoveredTeam][GameState.hoveredPlayer].getPosX() + 3.0);
                    GameState.ball.setY(GameState.players[GameState.hoveredTeam][GameState.hoveredPlayer].getPosY() - 6.0);
                    GameState.ball.direction = GameState.players[GameState.hoveredTeam][GameState.hoveredPlayer].getDirection();
                    GameState.ball.moveBy(dx, dy);
                }

                // Possession is counted once per call, and only while an outfield index (not 0)
                // holds the ball.
                ++GameState.match.stats.possession[GameState.hoveredTeam];
                GameState.match.updatePossession(GameState.hoveredTeam, GameState.hoveredPlayer);
            }
        } else if (GameState.isPaused) {
            // A free ball advances by 20,000,000 ns, that is 20 ms, per call, and only while
            // isPaused is set.
            GameState.ball.update(20000000L);
        }

    }

    private void startAutoScrollToPlayer(int teamIndex, int playerIndex, int destWidth) {
        if (!this.aiChasing) {
            this.cutSceneLocked = false;
            this.cutSceneSkipped = true;
            followTeam = teamIndex;
            awayCards = playerIndex;
            logDebug("Starting AutoScroll Toward " + GameState.match.teams[teamIndex].getName() + "'s Player " + playerIndex + " (" + GameState.match.teams[teamIndex].getPlayer(playerIndex).getName() + ")");
            // The scroll starts from the current view centre, that is, the camera offset plus
            // mapWidth or mapHeight.
            this.startAutoScroll(GameState.matchPhase + GameState.mapWidth, GameState.pendingPhase + GameState.mapHeight, (int) GameState.players[teamIndex][playerIndex].getPosX(), (int) GameState.players[teamIndex][playerIndex].getPosY(), destWidth);
        }
    }

    private void startAutoScroll(int startX, int startY, int endX, int endY, int destWidth) {
        // Ignored while a scroll is already running or when start and end coincide.
        if (!this.aiChasing && (startX != endX || startY != endY)) {
            this.aiChasing = true;
            followTargetX = startX;
            awayScore = startY;
            // The camera jumps to the clamped start position immediately.
            Point cameraOffset = AwesomeSoccerWorld.clampCameraPosition(startX, startY);
            GameState.matchPhase = cameraOffset.x;
            GameState.pendingPhase = cameraOffset.y;
            savedX = endX;
            savedY = endY;
            int xToGo = endX - startX;
            int yToGo = endY - startY;
            // The per-frame step is the distance divided by destWidth, so destWidth must be
            // non-zero. For example, 300 px over destWidth 10 moves 30 px per frame.
            homePossession = (double) xToGo / (double) destWidth;
            awayPossession = (double) yToGo / (double) destWidth;
            // A step below one pixel is raised to ±1 so the scroll always makes progress. For
            // example, 5 px over destWidth 10 gives 0.5, which becomes 1.
            if (homePossession != 0.0 && Math.abs(homePossession) < 1.0) {
                homePossession /= Math.abs(homePossession);
            }

            if (awayPossession != 0.0 && Math.abs(awayPossession) < 1.0) {
                awayPossession /= Math.abs(awayPossession);
            }

            String cutType = "(normal)";
            if (this.cutSceneSkipped) {
                cutType = "(toward player)";
            } else if (this.cutSceneLocked) {
                cutType = "(follow player)";
            }

            logDebug("Starting AutoScroll " + cutType + ": from (" + followTargetX + "," + awayScore + ") to (" + savedX + ", " + savedY + ") dx=" + homePossession + " dy=" + awayPossession);
        }
    }

    /**
     * While the ball is controlled, the arguments are ignored and the camera centres on the
     * controlling player. The offset is clamped to 0..selectedTeam on x and 0..selectedPlayer on
     * y.
     */
    private static void centerCamera(int targetX, int targetY) {
        if (GameState.ball.isControlled()) {
            targetX = (int) GameState.players[GameState.hoveredTeam][GameState.hoveredPlayer].getPosX();
            targetY = (int) GameState.players[GameState.hoveredTeam][GameState.hoveredPlayer].getPosY();
        }

        if (targetX < GameState.centreX) {
            GameState.matchPhase = 0;
        } else if (targetX > GameState.selectedTeam + GameState.centreX) {
            GameState.matchPhase = GameState.selectedTeam;
        } else {
            GameState.matchPhase = targetX - GameState.centreX;
        }

        if (targetY < GameState.centreY) {
            GameState.pendingPhase = 0;
        } else if (targetY > GameState.selectedPlayer + GameState.centreY) {
            GameState.pendingPhase = GameState.selectedPlayer;
        } else {
            GameState.pendingPhase = targetY - GameState.centreY;
        }

    }

    /**
     * Same clamp as centerCamera, but it changes no state and does not apply the controlled-ball
     * override.
     */
    private static Point clampCameraPosition(int targetX, int targetY) {
        Point position = new Point();
        if (targetX < GameState.centreX) {
            position.x = 0;
        } else if (targetX > GameState.selectedTeam + GameState.centreX) {
            position.x = GameState.selectedTeam;
        } else {
            position.x = targetX - GameState.centreX;
        }

        if (targetY < GameState.centreY) {
            position.y = 0;
        } else if (targetY > GameState.selectedPlayer + GameState.centreY) {
            position.y = GameState.selectedPlayer;
        } else {
            position.y = targetY - GameState.centreY;
        }

        return position;
    }

    /**
     * cutSceneLocked follows a player, cutSceneSkipped scrolls toward a moving player, and neither
     * means a scroll to a fixed point. When no scroll is running, the camera centres on ballX and
     * ballY.
     */
    private void updateAutoScroll() {
        if (this.aiChasing) {
            int xToGo;
            int yToGo;
            if (this.cutSceneLocked) {
                centerCamera((int) GameState.players[followTeam][awayCards].getPosX(), (int) GameState.players[followTeam][awayCards].getPosY());
            } else if (!this.cutSceneSkipped) {
                if (followTargetX != savedX) {
                    // Once the remaining distance is no larger than one step, the camera snaps to
                    // the target instead of overshooting it.
                    if (Math.abs(savedX - followTargetX) <= Math.abs(homePossession)) {
                        followTargetX = savedX;
                    } else {
                        followTargetX = (int) Math.rint(followTargetX + homePossession);
                    }
                }

                if (awayScore != savedY) {
                    if (Math.abs(savedY - awayScore) <= Math.abs(awayPossession)) {
                        awayScore = savedY;
                    } else {
                        awayScore = (int) Math.rint(awayScore + awayPossession);
                    }
                }

                centerCamera(followTargetX, awayScore);
                if (followTargetX == savedX && awayScore == savedY) {
                    this.aiChasing = false;
                    logDebug("Finished Autoscroll!");
                    // aiChasing is cleared just before this, which lets startAutoScroll accept a
                    // second leg. The second leg runs from the reached target to the ball with
                    // destWidth 10, so each frame covers a tenth of the distance, at least one
                    // pixel.
                    Point cameraOffset = AwesomeSoccerWorld.clampCameraPosition((int) Math.rint(GameState.ball.getX()), (int) Math.rint(GameState.ball.getY()));
                    if (GameState.matchPhase != cameraOffset.x || GameState.pendingPhase != cameraOffset.y) {
                        this.startAutoScroll(savedX, savedY, (int) Math.rint(GameState.ball.getX()), (int) Math.rint(GameState.ball.getY()), 10);
                    }
                }
            } else {
                // The target is re-read every frame because the player keeps moving.
                savedX = (int) GameState.players[followTeam][awayCards].getPosX();
                savedY = (int) GameState.players[followTeam][awayCards].getPosY();
                if (followTargetX != savedX) {
                    // When the player is more than 100 px away and the step is under 5, the step
                    // is forced to 5 so the camera can catch a moving player.
                    if ((xToGo = Math.abs(savedX - followTargetX)) > 100 && Math.abs(homePossession) < 5.0) {
                        homePossession = 5.0;
                    }

                    if (xToGo <= Math.abs(homePossession)) {
                        followTargetX = savedX;
                    } else if (followTargetX < savedX) {
                        // Whatever sign the step holds, it is flipped when adding it would widen
                        // the gap, so the camera always moves toward the player.
                        if (Math.abs(savedX - followTargetX - homePossession) > xToGo) {
                            homePossession = -homePossession;
                        }

                        followTargetX = (int) Math.rint(followTargetX + homePossession);
                    } else {
                        if (Math.abs(savedX - followTargetX + homePossession) > xToGo) {
                            homePossession = -homePossession;
                        }

                        followTargetX = (int) Math.rint(followTargetX - homePossession);
                    }
                }

                if (awayScore != savedY) {
                    if ((yToGo = Math.abs(savedY - awayScore)) > 100 && Math.abs(awayPossession) < 5.0) {
                        awayPossession = 5.0;
                    }

                    if (yToGo <= Math.abs(awayPossession)) {
                        awayScore = savedY;
                    } else if (awayScore < savedY) {
                        if (Math.abs(savedY - awayScore - awayPossession) > yToGo) {
                            awayPossession = -awayPossession;
                        }

                        awayScore = (int) Math.rint(awayScore + awayPossession);
                    } else {
                        if (Math.abs(savedY - awayScore + awayPossession) > yToGo) {
                            awayPossession = -awayPossession;
                        }

                        awayScore = (int) Math.rint(awayScore - awayPossession);
                    }
                }

                // Once the camera has reached the player, keep following them
                if (followTargetX == savedX && awayScore == savedY) {
                    this.cutSceneSkipped = false;
                    this.cutSceneLocked = true;
                }

                centerCamera(followTargetX, awayScore);
            }

        } else {
            AwesomeSoccerWorld.centerCamera(this.ballX, this.ballY);
        }
    }

    /**
     * -1 marks that no player is selected, and the ball is released from control as well.
     */
    private static void resetSelectedPlayer() {
        GameState.hoveredTeam = -1;
        GameState.hoveredPlayer = -1;
        GameState.ball.setControlled(false);
    }

    private static void clearShotState() {
        GameState.isShooting = false;
        GameState.touchedTeam = -1;
        GameState.touchedPlayer = -1;
    }

    private void chooseRestartKick() {
        if (GameState.isGoalScored) {
            return;
        }
        // Outside a replay or in one, the restart always goes to the team other than pressedTeam.
        // Only the choice between corner and goal kick depends on ballSideY and on the replay,
        // whose mapping is mirrored.
        if (!GameState.isReplaying) {
            if (this.ballSideY == 1) {
                if (GameState.pressedTeam == 0) {
                    this.cornerFlag = true;
                    activeTeam2 = 1;
                } else {
                    this.awayRestart = true;
                    activeTeam2 = 0;
                }
            } else if (GameState.pressedTeam == 0) {
                this.awayRestart = true;
                activeTeam2 = 1;
            } else {
                this.cornerFlag = true;
                activeTeam2 = 0;
            }
        } else if (this.ballSideY == 1) {
            if (GameState.pressedTeam == 0) {
                this.awayRestart = true;
                activeTeam2 = 1;
            } else {
                this.cornerFlag = true;
                activeTeam2 = 0;
            }
        } else if (GameState.pressedTeam == 0) {
            this.cornerFlag = true;
            activeTeam2 = 1;
        } else {
            this.awayRestart = true;
            activeTeam2 = 0;
        }

        // cornerFlag and awayRestart are only ever set here, never cleared.
        logDebug(this.cornerFlag ? "CORNER" : "GOAL KICK");
    }

    private static void saveHighlights(HighlightsReel reelData) {
        AwesomeSoccerWorld.commentaryText = GameState.isFoulCalled ? AwesomeSoccerWorld.getString("saving_highlights") : AwesomeSoccerWorld.getString("saving_replay");
        // The name has one-second resolution, so a second save within the same second reuses it.
        String fileStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        String replaysPath = "User/Highlights";
        // The three files share one base name: .ash holds the serialised reel, .hid its
        // properties, and .png the thumbnail.
        if (FileUtilities.ensureDirectoryExists("User/Highlights", true)) {
            String fileName = replaysPath + "/hi_" + fileStamp;

            try {
                File output;
                File parent;
                if (!(parent = (output = new File(fileName + ".ash")).getParentFile()).exists()) {
                    parent.mkdirs();
                }

                FileOutputStream fop;
                ObjectOutputStream oop = new ObjectOutputStream(fop = new FileOutputStream(output));
                oop.writeObject(reelData);
                oop.close();
                oop.flush();
                fop.close();
                String homeName = reelData.getHomeTeamName();
                String awayName = reelData.getAwayTeamName();
                Properties props = new Properties();
                props.setProperty("home_team", homeName);
                props.setProperty("away_team", awayName);
                props.setProperty("file_name", fileName + ".ash");
                props.setProperty("number_of_highlights", "" + reelData.getHighlightCount());
                props.setProperty("screen_width", "" + GameState.screenWidth);
                props.setProperty("screen_height", "" + GameState.screenHeight);
                props.setProperty("reel_type", "" + reelData.getReelType());
                FileUtilities.storeProperties(fileName + ".hid", props);
                BufferedImage pic1;
                if (GameState.match.teams[0].hasCustomLogo()) {
                    pic1 = GameState.match.teams[0].getCustomLogo();
                } else {
                    pic1 = GameState.match.teams[0].getLogo();
                }

                BufferedImage pic2;
                if (GameState.match.teams[1].hasCustomLogo()) {
                    pic2 = GameState.match.teams[1].getCustomLogo();
                } else {
                    pic2 = GameState.match.teams[1].getLogo();
                }

                // Thumbnail: both team images side by side at half size
                int mergedWidth = pic1.getWidth() + pic2.getWidth();
                BufferedImage merged;
                merged = ImageUtils.createCompatibleImage2(mergedWidth, pic1.getHeight(), 3);
                merged = ImageUtils.overlayAt(merged, pic1, 0, 0);
                // pic2 starts at half the total width, which meets pic1's edge only when both
                // images share a width. The canvas height comes from pic1 alone.
                merged = ImageUtils.overlayAt(merged, pic2, mergedWidth / 2, 0);
                // For example, a 256x128 canvas becomes 128x64.
                merged = ImageUtils.scaleByFactor(merged, 0.5);
                ImageUtils.saveImage(new File(fileName + ".png"), merged, "png");
            } catch (Exception e) {
                e.printStackTrace();
            }

            AwesomeSoccerWorld.commentaryText = GameState.isFoulCalled ? AwesomeSoccerWorld.getString("highlights_saved") : AwesomeSoccerWorld.getString("replay_saved");
        }

    }

    public static HighlightsReel loadHighlights(String fileName) throws IOException, ClassNotFoundException {
        File input = new File(fileName);
        FileInputStream fip = new FileInputStream(input);
        ObjectInputStream oip = new ObjectInputStream(fip);
        // The filter admits only classes under com.sellera and java packages, and the trailing !*
        // rejects everything else. It has to be set before readObject, since the constructor above
        // reads only the stream header.
        oip.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.petercox.**;java.**;!*"));
        HighlightsReel reelData;
        reelData = (HighlightsReel) oip.readObject();
        oip.close();
        fip.close();
        return reelData;
    }

    /**
     * Every key is ignored once beginReplay has set gameInProgress.
     */
    public void keyPressed(KeyEvent e) {
        if (gameInProgress) {
            return;
        }
        int code;

        // The first key set is checked with independent ifs. Right sets downPressed, up sets
        // leftPressed2, down sets downPressed2 and pass sets activePlayer.
        if ((code = e.getKeyCode()) == leftKeys[0]) {
            this.leftPressed[0] = true;
        }

        if (code == rightKeys[0]) {
            this.downPressed[0] = true;
        }

        if (code == upKeys[0]) {
            this.leftPressed2[0] = true;
        }

        if (code == downKeys[0]) {
            this.downPressed2[0] = true;
        }

        if (code == actionKeys[0]) {
            this.actionPressed[0] = true;
        }

        if (code == passKeys[0]) {
            this.activePlayer[0] = true;
        }

        // Key codes 10 and 32 match VK_ENTER and VK_SPACE, and they set action for both slots.
        // Because passKeys[1] is also VK_ENTER, the same press sets activePlayer[1] below.
        if (paused && (code == 10 || code == 32)) {
            this.actionPressed[0] = true;
            this.actionPressed[1] = true;
        }

        // The second key set uses else-if, so one key code sets at most one slot-1 flag.
        if (code == leftKeys[1]) {
            this.leftPressed[1] = true;
        } else if (code == rightKeys[1]) {
            this.downPressed[1] = true;
        } else if (code == upKeys[1]) {
            this.leftPressed2[1] = true;
        } else if (code == downKeys[1]) {
            this.downPressed2[1] = true;
        } else if (code == actionKeys[1]) {
            this.actionPressed[1] = true;
        } else if (code == passKeys[1]) {
            this.activePlayer[1] = true;
        }
    }

    final void bypassSetPieceSetup() {
        // highlightFlash is cleared only when menuDirty was not set.
        if (this.menuDirty) {
            this.menuDirty = false;
        } else if (this.highlightFlash) {
            this.highlightFlash = false;
        }

        if (this.clockPaused) {
            this.clockPaused = false;
        }

        if (this.canShoot && this.autoPlay) {
            this.interrupted = true;
        }

        // Set piece type 4 is never bypassed.
        if (this.setPieceActive && !this.ballReleased && setPieceType != 4) {
            // Move every active player straight to their set piece position, facing the ball
            for (int i = 0; i < 2; ++i) {
                for (int j = 0; j < 11; ++j) {
                    Player player;
                    if (!(player = GameState.players[i][j]).isScored()) {
                        player.setPosX((double) player.getTargetX());
                        player.setPosY((double) player.getTargetY());
                        // atan2 takes the x difference first, so 0 points along +y and π/2 along
                        // +x. This is the same convention as the compass indices in
                        // getDirectionOffset.
                        player.setAngle(Math.atan2(player.getPosX() - GameState.ball.getX(), player.getPosY() - GameState.ball.getY()));
                        player.updateDirection();
                        player.cancelActions();
                    }
                }
            }

            // Players are placed before prepareSetPiece runs, and the scroll state is then cleared
            // so the camera stays at savedX, savedY.
            this.prepareSetPiece();
            this.aiChasing = false;
            this.cutSceneLocked = false;
            this.cutSceneSkipped = false;
            GameState.matchPhase = savedX;
            GameState.pendingPhase = savedY;
            if (this.cornerPending) {
                if (soundEnabled2) {
                    effectLayer.play();
                }

                this.cornerPending = false;
            } else if (GameState.isGoalScored && soundEnabled2) {
                effectLayer.play();
            }

            selectPassTarget(0, -1);
            selectPassTarget(1, -1);
            logDebug("Bypassed Set Piece Setup");
        }
    }

    public static void beginReplay(int half) {
        gameInProgress = true;
        goalkeeperSlot = false;
        halfNumber = half;
        awayTeamSide = 0;
        // The array is replaced rather than filled, so it holds six entries afterwards.
        recordedKeys = new int[]{0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF};
    }
}
