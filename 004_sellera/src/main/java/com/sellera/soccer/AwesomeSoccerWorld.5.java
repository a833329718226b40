package com.sellera.soccer;
import com.sellera.utilities.Stopwatch;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.util.Properties;

public class AwesomeSoccerWorld implements KeyListener, WindowListener {

    public static int frameCount = 0;
    public static boolean paused2 = false;
    public static boolean running = true;
    public static int frameCounter = 0;
    public static Properties settings;
    private int displayModeIndex;
    public static int formationSpread = 0;
    public static PitchDrawingArea pitchArea;
    private MenuSystem menuSystem;
    public static boolean isAwayBox = true;
    public static boolean cameraFollow = false;
    public static boolean cameraLocked = false;
    public static boolean replayMode = false;
    public static int[] rightKeys = {39, 68};
    public static int[] upKeys = {38, 87};
    public static int[] downKeys = {40, 83};
    public static int[] actionKeys = {17, 18};
    public boolean[] downPressed = {false, false, false, false};
    private boolean replaying = false;
    /**
     * About 7.07.
     */
    private double ballRadius = Math.sqrt(50.0);
    /**
     * Fixed when the class loads: zoom 2.0 gives 800 by 500.
     */
    private static int pitchWidth = (int) (400.0 * GameState.zoomLevel);
    private static int pitchHeight = (int) (250.0 * GameState.zoomLevel);
    /**
     * The assignment inside also sets diveDistance, so both values come from zoomLevel as it
     * stands when the class loads. At zoom 1.0, diveDistance is 12 and cameraDistance is 480.
     * Later changes to zoomLevel do not update either.
     */
    private static int cameraDistance = (AwesomeSoccerWorld.diveDistance = (int) (12.0 * GameState.zoomLevel)) * 40;
    public static Mp3Player activeTeam;
    public static SoundClip backgroundLayer;
    private static SoundClip ballPhysics;
    private static SoundClip halfTimeSound;
    public static SoundClip ball;
    private long lastUpdateTime = 0L;
    public static boolean soundEnabled = true;
    static boolean paused = false;
    private int ballX = 0;
    private int ballY = 0;
    private boolean canShoot = true;
    private boolean interrupted = false;
    private boolean autoPlay = true;
    private boolean aiEnabled = true;
    private boolean bookingPending = false;
    private int bookedTeam = -1;
    private String bookedName = "";
    private boolean cornerPending = false;
    private boolean frozen = false;
    private boolean goalPending = false;
    private boolean setPieceActive = false;
    private boolean ballReleased = false;
    private boolean setPieceTaken = false;
    public static int activeTeam2 = -1;
    private static int lastHitIndex = -1;
    public static int setPieceType = 0;
    private boolean aiChasing = false;
    private static int savedX = 0;
    private static int savedY = 0;
    private boolean cutSceneLocked = false;
    private boolean cutSceneSkipped = false;

    private void prepareKickoff(int team) {
        this.setPieceActive = true;
        this.ballReleased = false;
        this.setPieceTaken = false;
        this.cornerPending = true;
        activeTeam2 = team;
        setPieceType = 1;
        GameState.ball.setX(GameState.homeFouls);
        GameState.ball.setY(GameState.awayFouls);
        GameState.ball.setHeight(0);
        GameState.isPaused = false;
        resetSelectedPlayer();
        // first available outfield player, forwards first
        int[] order = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
        // If all ten listed players are scored, lastHitIndex keeps whatever it held before.
        for (int i = 0; i < order.length; i++) {
            if (!GameState.players[team][order[i]].isScored()) {
                lastHitIndex = order[i];
                break;
            }
        }
        // The taker lines up 25 left of the ball.
        arrangeDefenders(team, lastHitIndex, GameState.homeFouls - 25, GameState.awayFouls);
        GameState.isStoppage = false;
        GameState.isPenaltyShootout = false;
        GameState.lastEventIndex = -1;
        GameState.isDribbling = true;
        GameState.lastDribbleTime = GameState.matchClockNanos;
    }

    private void showManOfTheMatch() {
        if (soundEnabled) {
            halfTimeSound.play();
        }
        GameState.isSlowMotion = true;
        int homeGoals = GameState.match.goals[0];
        int awayGoals = GameState.match.goals[1];
        // Starts at 0, so a level score with no penalty tiebreak, or with equal penalty scores,
        // counts side 0 as the winner for the cut scene.
        int winningTeam = 0;
        // In a finished shootout, shots decide first. If shots are level, corners[0] is compared
        // with goals[1], and only then penalty scores, where a tie goes to side 1.
        if (GameState.match.shootoutOngoing && GameState.match.shootoutOver) {
            if (GameState.match.shots[0] == GameState.match.shots[1]) {
                if (GameState.match.corners[0] == GameState.match.goals[1]) {
                    if (GameState.match.penaltyScores[0] > GameState.match.penaltyScores[1]) {
                        winningTeam = 0;
                    } else {
                        winningTeam = 1;
                    }
                } else {
                    if (GameState.match.corners[0] <= GameState.match.goals[1]) {
                        winningTeam = 1;
                    } else {
                        winningTeam = 0;
                    }
                }
            } else if (GameState.match.shots[0] <= GameState.match.shots[1]) {
                winningTeam = 1;
            } else {
                winningTeam = 0;
            }
        } else if (homeGoals > awayGoals) {
            winningTeam = 0;
        } else if (awayGoals > homeGoals) {
            winningTeam = 1;
        } else if (GameState.match.usesPenaltyTiebreak) {
            if (GameState.match.penaltyScores[0] > GameState.match.penaltyScores[1]) {
                winningTeam = 0;
            } else if (GameState.match.penaltyScores[1] > GameState.match.penaltyScores[0]) {
                winningTeam = 1;
            }
        }
        if (soundEnabled) {
            ballPhysics.stop2();
            ballPhysics.play();
        }
        // The celebration runs only when the scores differ, isGoalScored is set, or a shootout has
        // finished.
        if (homeGoals != awayGoals || GameState.isGoalScored
                || GameState.match.shootoutOngoing && GameState.match.shootoutOver) {
            int cutSceneScored = 125;
            int format = winningTeam;
            AwesomeSoccerWorld bobs = this;
            int h = cutSceneScored;
            int[][][] x = new int[2][1][11];
            int[][][] y = new int[2][1][11];
            int i;
            int j;
            int[] keyFrames = new int[1];
            keyFrames[0] = h;
            // Each active player's own position becomes a one-stage target, so the 125-frame hold
            // lets the return and reset animations play in place. Keepers (j 0) are not animated.
            for (i = 0; i < 2; i++) {
                for (j = 0; j < 11; j++) {
                    if (!GameState.players[i][j].isScored()) {
                        if (j != 0) {
                            if (i == format) {
                                GameState.players[i][j].startReturn();
                                GameState.players[i][j].setDirection(0);
                            } else {
                                GameState.players[i][j].startReset();
                            }
                        }
                        x[i][0][j] = (int) GameState.players[i][j].getPosX();
                        y[i][0][j] = (int) GameState.players[i][j].getPosY();
                    }
                }
            }
            bobs.playCutSceneSequence(1, new int[]{0}, x, y, false, false, keyFrames, true);
            for (i = 0; i < 2; i++) {
                for (j = 0; j < 11; j++) {
                    if (j != 0) {
                        if (i == format) {
                            GameState.players[i][j].endReturn();
                        } else {
                            GameState.players[i][j].endReset();
                        }
                    }
                }
            }
        }
        int cutScene = 3000;
        AwesomeSoccerWorld comp = this;
        int[][][] x = new int[2][1][11];
        int[][][] y = new int[2][1][11];
        int[] keyFrames2 = new int[1];
        keyFrames2[0] = 10;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 11; j++) {
                if (!GameState.players[i][j].isScored()) {
                    x[i][0][j] = (int) GameState.players[i][j].getPosX();
                    y[i][0][j] = (int) GameState.players[i][j].getPosY();
                }
            }
        }
        // moved.getX() is the side index, and getY() is the value matched against getTeam(). If no
        // player matches, pX stays 0. If several match, the last one wins.
        Position moved = GameState.match.pickManOfTheMatch();
        int pX = 0;
        for (int i = 0; i < 11; i++) {
            if (GameState.players[moved.getX()][i].getTeam() == moved.getY()) {
                pX = i;
            }
        }
        GameState.players[moved.getX()][pX].setDirection(0);
        resetSelectedPlayer();
        comp.startAutoScrollToPlayer(moved.getX(), pX, 10);
        comp.playCutSceneSequence(1, new int[]{0}, x, y, false, false, keyFrames2, true);
        GameState.players[moved.getX()][pX].setMessage("Man Of The Match", 3);
        ScrollableImagePanel.awardBall(moved.getX(), 7);
        ScrollableImagePanel.checkMatchAchievements();
        long l = 3000;
        comp.runDelayCutScene(l, true);
        aiChasing = false;
        cutSceneLocked = false;
        cutSceneSkipped = false;
        animateCamera(-1, -1);
        if (soundEnabled) {
            backgroundLayer.startFade(75);
        }
    }

    private void resolvePenaltyKick() {
        if (GameState.isHalfTime) {
            // Here isHalfTime marks the kick as scored, which adds a point and an "O". Otherwise
            // only an "X" is logged. Either way, the kick count below rises.
            GameState.match.penaltyScores[GameState.kickoffRound]++;
            GameState.match.penaltyLog[GameState.kickoffRound] += "O";
        } else {
            GameState.match.penaltyLog[GameState.kickoffRound] += "X";
        }
        if (goalPending) {
            goalPending = false;
        }
        GameState.halfTimeScores[GameState.kickoffRound]++;
        GameState.isSubstituting = false;
        GameState.substitutionCount = 0;
        boolean shootoutEnded = false;
        if (GameState.isFullTime) {
            // In sudden death the result is checked only after side 1 kicks, so both sides always
            // get the same number of kicks in a round.
            if ((GameState.kickoffRound == 1) && (GameState.match.penaltyScores[0] != GameState.match.penaltyScores[1])) {
                shootoutEnded = true;
            }
        } else {
            // best score each side can still reach from the first five kicks
            int taker0 = GameState.match.penaltyScores[0] + (5 - GameState.halfTimeScores[0]);
            int taker1 = GameState.match.penaltyScores[1] + (5 - GameState.halfTimeScores[1]);
            if ((GameState.match.penaltyScores[0] > taker1) || (GameState.match.penaltyScores[1] > taker0)) {
                shootoutEnded = true;
            }
        }
        if (shootoutEnded) {
            pitchArea.showGameMessage(getString("full_time_caps"));
            showManOfTheMatch();
            GameState.isFoulCalled = true;
            paused = true;
        } else {
            // Once both sides have taken five kicks with no winner, every later kick is judged by
            // the sudden-death rule above.
            if ((GameState.halfTimeScores[0] == 5) && (GameState.halfTimeScores[1] == 5)) {
                GameState.isFullTime = true;
            }
            resetSelectedPlayer();
            // Sides alternate, and the next kicking side also becomes activeTeam2.
            GameState.kickoffRound = GameState.kickoffRound == 0 ? 1 : 0;
            GameState.isHalfTime = false;
            activeTeam2 = GameState.kickoffRound;
            positionPenaltyPlayers();
            setPieceActive = true;
            setPieceTaken = false;
            setPieceType = 7;
            ballReleased = false;
        }
    }

    private void positionPenaltyPlayers() {
        int px = GameState.homeFouls;
        int py = 190 + (GameState.awayOffsides * 12);
        // The camera pans from the last ball point to the spot over 75 only when no auto-scroll is
        // already running.
        if (!aiChasing) {
            startAutoScroll(ballX, ballY, px, py, 75);
        }
        GameState.ball.reset();
        GameState.ball.setX(px);
        GameState.ball.setY(py);
        for (int team = 0; team < 2; team++) {
            for (int j = 0; j < 11; j++) {
                // Takers cycle: kick n of a side uses taker n mod that side's kick count, so the
                // first taker shoots again once the list runs out. The value is the same on every
                // pass of this loop.
                lastHitIndex = GameState.match.getKickTaker(GameState.kickoffRound, GameState.halfTimeScores[GameState.kickoffRound] % GameState.match.getKickCount(GameState.kickoffRound));
                // When the taker is the keeper, j == 0 falls to the taker branch instead.
                // Otherwise the defending keeper stands on the ball's x and the kicking side's
                // keeper waits off to one side.
                if (j == 0 && lastHitIndex != 0) {
                    py = 195;
                    if (team != GameState.kickoffRound) {
                        px = GameState.homeFouls;
                        GameState.switchActivePlayer(team, 0);
                    } else {
                        if (team == 0) {
                            px = GameState.homeFouls / 2;
                        } else {
                            px = GameState.homeFouls + (GameState.homeFouls / 2);
                        }
                        py = 190 + (8 * GameState.awayOffsides);
                    }
                } else {
                    if (team == GameState.kickoffRound && j == lastHitIndex) {
                        px = GameState.homeFouls;
                        // The taker lines up 25 below the ball.
                        py = 190 + (GameState.awayOffsides * 12) + 25;
                        GameState.switchActivePlayer(team, lastHitIndex);
                    } else {
                        if (team == 0) {
                            // The other players wait in a row 30 apart at awayFouls. Side 0 stands
                            // left of homeFouls and side 1 right of it, each pushed out by
                            // homeOffsides * 10.
                            px = GameState.homeFouls - (GameState.homeOffsides * 10) - 330 + (j * 30);
                        } else {
                            px = GameState.homeFouls + (GameState.homeOffsides * 10) + (j * 30);
                        }
                        py = GameState.awayFouls;
                    }
                }
                GameState.players[team][j].setTargetX(px);
                GameState.players[team][j].setTargetY(py);
            }
        }
    }

    private void playCutScene(long scored) {
        runDelayCutScene(scored, true);
    }

    /**
     * Runs frames until scored milliseconds of wall-clock time have passed or the scene is
     * interrupted. A frame already under way finishes, so the wait can overrun by about one frame.
     */
    private void runDelayCutScene(long scored, boolean save) {
        logDebug("Rendering Delay Cut Scene (" + scored + "ms)");
        canShoot = true;
        interrupted = false;
        long end = System.currentTimeMillis();
        long s = end;
        while (canShoot && !interrupted) {
            stepFrames(1, true, true);
            end = System.currentTimeMillis();
            if (end - s > scored) {
                canShoot = false;
            }
        }
        logDebug("...Delay Cut Scene completed!");
    }

    private void playCutSceneSequence(int format, int[] ball, int[][][] team, int[][][] own, boolean position, boolean chase, int[] p, boolean sample) {
        runCutSceneSequence(format, ball, team, own, position, chase, p, sample, true);
    }

    /**
     * Plays a scripted move of up to format stages. team and own hold target x and y as
     * [side][stage][player]. ball holds one action code per stage, and p holds the frames to wait
     * once every active player has arrived. With position set, only one stage runs and p[format -
     * 1] is held. With chase set, outfield players stay put and are released one index at a time,
     * both sides together, every 250ms, while keepers go at once. canShoot stays true while the
     * scene runs.
     */
    private void runCutSceneSequence(int format, int[] ball, int[][][] team, int[][][] own, boolean position, boolean chase, int[] p, boolean sample, boolean timer) {
        pitchArea.hidePowerBar();
        pitchArea.hideCrossingPowerBar();
        canShoot = true;
        boolean cut = false;
        interrupted = false;
        int j = 0;
        int[][] replay = new int[2][11];
        for (int i = 0; i < 2; i++) {
            for (int m = 0; m < 11; m++) {
                replay[i][m] = 0;
                if (!GameState.players[i][m].isScored()) {
                    if (!chase || m == 0) {
                        GameState.players[i][m].setTargetX(team[i][0][m]);
                        GameState.players[i][m].setTargetY(own[i][0][m]);
                    } else {
                        // Held targets are rounded to whole numbers because arrival below is an
                        // exact comparison of position with target.
                        GameState.players[i][m].setTargetX((int) Math.rint(GameState.players[i][m].getPosX()));
                        GameState.players[i][m].setTargetY((int) Math.rint(GameState.players[i][m].getPosY()));
                    }
                    GameState.players[i][m].setIndex(0);
                }
            }
        }
        logDebug("About to render cut scene...");
        int m = 0;
        int k = 0;
        long zero = System.nanoTime();
        long e = 0;
        while (!cut && !interrupted) {
            boolean skip = true;
            for (int i = 0; i < 2; i++) {
                // when chasing, release one more pair of players every 250ms
                if (chase && m < 11) {
                    if (!GameState.players[i][m].isScored()) {
                        e = System.nanoTime() - zero;
                    } else
                        continue;
                    if (e >= 250000000) {
                        GameState.players[0][m].setTargetX(team[0][0][m]);
                        GameState.players[0][m].setTargetY(own[0][0][m]);
                        GameState.players[1][m].setTargetX(team[1][0][m]);
                        GameState.players[1][m].setTargetY(own[1][0][m]);
                        m++;
                        zero = System.nanoTime();
                    }
                }
                for (k = 0; k < 11; k++) {
                    if (!GameState.players[i][k].isScored()) {
                        GameState.players[i][k].update();
                    } else
                        continue;
                    // A stage ends only on a pass where every active player sits exactly on its
                    // target. While any player is still moving, skip stays false and the loop
                    // steps one frame at a time.
                    if (GameState.players[i][k].getPosX() == GameState.players[i][k].getTargetX()) {
                        if (GameState.players[i][k].getPosY() == GameState.players[i][k].getTargetY()) {
                            if (!position) {
                                // A player who arrives early moves on to its own next stage
                                // without waiting for the others.
                                if (replay[i][k] < format - 1) {
                                    replay[i][k]++;
                                    GameState.players[i][k].setTargetX(team[i][replay[i][k]][k]);
                                    GameState.players[i][k].setTargetY(own[i][replay[i][k]][k]);
                                    skip = false;
                                } else {
                                    // Arrival actions by code: 3 faces direction 0, 4 ends a slide
                                    // and starts the return, 6 starts a dive, 5 leaves the player
                                    // as is, and any other code turns the player toward the ball.
                                    if (ball[j] == 3) {
                                        GameState.players[i][k].setDirection(0);
                                    } else {
                                        if (ball[j] == 4) {
                                            GameState.players[i][k].endSlide();
                                            GameState.players[i][k].startReturn();
                                            GameState.players[i][k].setDirection(0);
                                        } else {
                                            if (ball[j] == 6) {
                                                GameState.players[i][k].endSlide();
                                                GameState.players[i][k].startDive();
                                            } else {
                                                if (ball[j] != 5) {
                                                    // atan2 gets the x difference first, so the angle is
                                                    // measured from the y axis, along the line from ball
                                                    // to player.
                                                    GameState.players[i][k].setAngle(Math.atan2(GameState.players[i][k].getPosX() - GameState.ball.getX(), GameState.players[i][k].getPosY() - GameState.ball.getY()));
                                                    GameState.players[i][k].updateDirection();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                GameState.players[i][k].setDirection(0);
                            }
                        } else {
                            skip = false;
                        }
                    } else {
                        skip = false;
                    }
                }
            }
            long step = 1;
            // The side-wide actions for codes 1, 3 and 4 run once per stage, after everyone has
            // arrived.
            if (skip) {
                if (ball[j] == 1) {
                    for (int i = 0; i < 2; i++) {
                        for (int mm = 0; mm < 11; mm++) {
                            GameState.players[i][mm].endBoost();
                        }
                    }
                }
                if (ball[j] == 3) {
                    for (int i = 0; i < 2; i++) {
                        for (int mm = 0; mm < 11; mm++) {
                            GameState.players[i][mm].setDirection(0);
                        }
                    }
                }
                if (ball[j] == 4) {
                    for (int i = 0; i < 2; i++) {
                        for (int mm = 0; mm < 11; mm++) {
                            GameState.players[i][mm].endSlide();
                            GameState.players[i][mm].startReturn();
                            GameState.players[i][mm].setDirection(0);
                        }
                    }
                }
                if (position) {
                    step = p[format - 1];
                    cut = true;
                } else {
                    step = p[j];
                    j++;
                    if (j == format) {
                        cut = true;
                    } else {
                        for (int i = 0; i < 2; i++) {
                            for (k = 0; k < 11; k++) {
                                if (!GameState.players[i][k].isScored()) {
                                    GameState.players[i][k].setTargetX(team[i][j][k]);
                                    GameState.players[i][k].setTargetY(own[i][j][k]);
                                }
                            }
                        }
                    }
                }
            }
            stepFrames(step, sample, timer);
        }
        logDebug("...cut scene completed!" + (interrupted ? " (but was interrupted)" : ""));
        canShoot = false;
        if (interrupted) {
            // apply every pending action and jump straight to the final positions
            for (int i = 0; i < ball.length; i++) {
                if (ball[i] == 1) {
                    for (int mm = 0; mm < 2; mm++) {
                        for (int xx = 0; xx < 11; xx++) {
                            GameState.players[mm][xx].endBoost();
                        }
                    }
                }
                if (ball[i] == 3) {
                    for (int mm = 0; mm < 2; mm++) {
                        for (int xx = 0; xx < 11; xx++) {
                            GameState.players[mm][xx].setDirection(0);
                        }
                    }
                }
                if (ball[i] == 4) {
                    for (int mm = 0; mm < 2; mm++) {
                        for (int xx = 0; xx < 11; xx++) {
                            GameState.players[mm][xx].endSlide();
                            GameState.players[mm][xx].startReturn();
                            GameState.players[mm][xx].setDirection(0);
                        }
                    }
                }
            }
            for (int mm = 0; mm < 2; mm++) {
                for (int xx = 0; xx < 11; xx++) {
                    if (!GameState.players[mm][xx].isScored()) {
                        if (chase) {
                            GameState.players[mm][xx].setTargetX(team[mm][format - 1][xx]);
                            GameState.players[mm][xx].setTargetY(own[mm][format - 1][xx]);
                        }
                        if (GameState.players[mm][xx].getPosX() != team[mm][format - 1][xx]) {
                            GameState.players[mm][xx].setPosX(team[mm][format - 1][xx]);
                        }
                        if (GameState.players[mm][xx].getPosY() != own[mm][format - 1][xx]) {
                            GameState.players[mm][xx].setPosY(own[mm][format - 1][xx]);
                        }
                    }
                }
            }
            aiChasing = false;
            cutSceneLocked = false;
            cutSceneSkipped = false;
            centerCamera(savedX, savedY);
        }
    }

    /**
     * Runs sample frames, each lasting at least the waitTime2 budget. The work is timed and the
     * rest of the budget is slept. A frame that overruns gets no sleep and is reported at its real
     * length.
     */
    private void stepFrames(long sample, boolean layer, boolean track) {
        for (int f = 0; f < sample; f++) {
            Stopwatch.startTimer();
            int waitTime2 = 20;
            if (layer && GameState.isPaused) {
                // While layer and isPaused are both set, the ball moves a fixed 20,000,000 ns per
                // frame rather than by real time, so slow frames also slow the ball.
                GameState.ball.advance(20000000L);
                lastUpdateTime = System.nanoTime();
            }
            if (aiChasing) {
                updateAutoScroll();
            }
            // Checked before drawing, so no frame is built after an interruption.
            if (interrupted) {
                break;
            }
            pitchArea.buildFrame(track);
            long elapsedTime = Stopwatch.stopTimer();
            long delay = waitTime2 - elapsedTime;
            if (delay < 0) {
                delay = 0;
            }
            sleepFor(delay);
            updateFrameStats(Math.max(waitTime2, elapsedTime));
        }
    }

    private void setupKickoffFormation() {
        int[][][] x = new int[2][1][11];
        int[][][] y = new int[2][1][11];
        int m1 = 50;
        int[] p = new int[1];
        p[0] = m1;
        int px = 0;
        int py = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 11; j++) {
                if (!GameState.players[i][j].isScored()) {
                    // start off the pitch and walk out in a line
                    if (i == 0) {
                        px = -150;
                        py = GameState.awayFouls - 10;
                        GameState.players[i][j].setPosX(px);
                        GameState.players[i][j].setPosY(py);
                    } else {
                        px = -150;
                        py = GameState.awayFouls + 50;
                        GameState.players[i][j].setPosX(px);
                        GameState.players[i][j].setPosY(py);
                    }
                    // Targets form a line along x, 60 * zoomLevel apart, running left from
                    // homeGoals / 4 + 100. At zoom 1.0, player 10 stands 600 left of player 0.
                    px = GameState.homeGoals / 4 + 100;
                    px -= j * (int) (60 * GameState.zoomLevel);
                    x[i][0][j] = px;
                    if (i == 0) {
                        y[i][0][j] = GameState.awayFouls - 10;
                    } else {
                        y[i][0][j] = GameState.awayFouls + 50;
                    }
                }
            }
        }
        GameState.ball.setX(GameState.homeFouls);
        GameState.ball.setY(GameState.awayFouls);
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 11; j++) {
                GameState.players[i][j].startBoost();
            }
        }
        if (soundEnabled) {
            ballPhysics.play();
        }
        startAutoScroll(0, GameState.awayFouls, GameState.homeFouls, GameState.awayFouls, 300);
        int[] m1arr = new int[1];
        m1arr[0] = 1;
        // With position and chase both set, this runs one stage, releases players in pairs every
        // 250ms and holds 50 frames after arrival. Action 1 then ends the boosts started above.
        // With sample false, the ball is not advanced during the walk-out.
        playCutSceneSequence(1, m1arr, x, y, true, true, p, false);
    }
}
