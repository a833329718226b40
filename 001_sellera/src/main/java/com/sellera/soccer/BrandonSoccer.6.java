/*
 * Resolves ball contact for a two-team, eleven-a-side soccer match and keeps much of the match
 * state in static fields that other code reads. checkBallContact tests each eligible player
 * against a box around the ball and decides between a goalkeeper catch or clearance, a controlled
 * touch, a kick, a tackle, an offside and a foul. It records the outcome in instance flags such as
 * ballOut, freeKickPending, bookingPending and penaltyAwarded, and in shared GameState fields.
 * snapshotTeamState copies the squads into savedSquads and then writes the on-pitch players'
 * condition back into the squads. restoreTeamState copies savedSquads back, and formationSaved
 * records which of the two ran last.
 */
package com.sellera.soccer;

import com.sellera.controller.Controller2;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.util.Properties;

/**
 * Soccer game engine; listens for keyboard and window events and runs the match.
 */
public class BrandonSoccer implements KeyListener, WindowListener {

    public static Properties defaultProperties;

    /**
     * Used to compute the diagonal offset for a ball held by a player: rint(10 * sin 45°) =
     * rint(7.07) = 7.
     */
    private static final double ANGLE_45_RAD = Math.toRadians(45.0);

    /**
     * Passed as the fourth kickBall argument when a goalkeeper clears a back pass.
     */
    private static final double ANGLE_30_RAD = Math.toRadians(30.0);

    public static int mode = 0;

    public static PitchDrawingArea pitchArea;

    public static boolean paused = false;

    /**
     * Cleared when a foul is called, so a kick that was queued before the foul is dropped.
     */
    private boolean kickPending = false;

    /**
     * Offside is only detected while this is true; both offside checks in checkBallContact test it
     * first.
     */
    private boolean assistEnabled = true;

    /**
     * After an offside it holds the offending team in the column, the player index in the row and
     * the player's offside y in dy.
     */
    private PlayerPosition kickLog = new PlayerPosition();

    private static int difficulty = 3;

    /**
     * Evaluated once at class initialisation from the difficulty value declared just above, giving
     * 5 + 3 = 8; later changes to difficulty do not recompute it.
     */
    private static int ballHolder = 5 + BrandonSoccer.difficulty;

    /**
     * Also fixed at class initialisation, from GameState.animationSpeed at that moment: with
     * animationSpeed 1.0 and difficulty 3 it is 200 + 150 = 350.
     */
    private static int awayTeamId = (int) (200.0 * GameState.animationSpeed) + 50 * BrandonSoccer.difficulty;

    public static Settings settings;

    /**
     * The sound fields are played only while soundEnabled is true.
     */
    private static SoundEffect whistleSound;

    private static SoundEffect kickSound2;

    private static SoundEffect saveSound;

    private static SoundEffect goalSound2;

    public static boolean soundEnabled = true;

    /**
     * Set to the ball's rounded y each time a goalkeeper catches the ball.
     */
    private int lastBallY = 0;

    /**
     * Reset to 0 whenever an offside or a foul puts the ball out.
     */
    private long kickTimer;

    /**
     * While true, checkBallContact returns at once, so no contact is resolved until other code
     * clears it.
     */
    private boolean ballOut = false;

    /**
     * Set together with bookedTeam and bookedPlayer when a foul deserves a booking.
     */
    private boolean bookingPending = false;

    private int bookedTeam = -1;

    private int bookedPlayer = -1;

    /**
     * Holds the localized booking-reason text chosen by the foul checks, not a player's name.
     */
    private String bookedPlayerName = "";

    /**
     * Set to true when a goalkeeper catches the ball and a keeper restart is set up.
     */
    private boolean skipNextPlace = false;

    /**
     * Set by an offside and by a non-penalty foul; the restart spot is then in kickX and kickY.
     */
    private boolean freeKickPending = false;

    private boolean offsideFlag = false;

    /**
     * Set when a foul happens inside the area chosen for the fouled team; a true value suppresses
     * the free-kick spot and counts as a booking reason.
     */
    private boolean penaltyAwarded = false;

    /**
     * True while a set piece waits to be taken; checkBallContact ignores all contact during that
     * time.
     */
    private boolean awaitingSetPiece = false;

    private boolean ballInPlay = false;

    private boolean awaitingInput = false;

    /**
     * Team that takes the restart: the other team after an offside or foul, and the catching team
     * after a goalkeeper catch.
     */
    public static int activeTeam = -1;

    private static int activePlayer = -1;

    /**
     * Set to 4 when a goalkeeper catches the ball.
     */
    public static int setPieceType = 0;

    /**
     * Direction of the keeper restart: 180° when the keeper faces up (direction 4) and 0°
     * otherwise (direction 0), following the 45° per direction step used elsewhere.
     */
    private double kickAngle = 0.0;

    /**
     * kickX and kickY hold the restart spot: the offside position for an offside, or the fouled
     * opponent's position for a free kick.
     */
    private int kickX = 0;

    private int kickY = 0;

    // Checks every player against the ball and the ball carrier: catches, touches, tackles and fouls.
    private void checkBallContact() {
        // Leaves before any geometry is computed when lastPassTo is 0, when the ball is out or
        // while a set piece is pending.
        if (GameState.lastPassTo == 0 || ballOut || awaitingSetPiece) {
            return;
        }
        // Ball position rounded to whole units, shifted left by half of playerSize and up by half
        // of goalkeeperSize; bz is the ball's height.
        int bx = (int) Math.rint(GameState.inputHandler.getX() - GameState.playerSize / 2);
        int by = (int) Math.rint(GameState.inputHandler.getY() - GameState.goalkeeperSize / 2);
        int bz = (int) Math.rint(GameState.inputHandler.getHeight());
        // maxZ is bz capped at kickoffX, so the later test bz <= maxZ passes only when the height
        // is at most kickoffX. For example, with kickoffX 20 and bz 35, maxZ becomes 20, the test
        // fails and the ball passes over every player.
        int maxZ = bz;
        if (bz > GameState.kickoffX) {
            maxZ = GameState.kickoffX;
        }
        Rectangle ballBox = null;
        // The box is twice playerSize wide and twice goalkeeperSize tall, shifted by playerCount
        // and substitutionsUsed like the player boxes so both share one frame. With bx 100,
        // playerSize 10 and playerCount 0 it starts at x 95 and is 20 wide.
        if (GameState.inputHandler.isHeld()) {
            ballBox = new Rectangle(bx - GameState.playerCount - (int) ((double) GameState.playerSize / 2.0), by - GameState.substitutionsUsed - (int) ((double) GameState.goalkeeperSize / 2.0), 2 * GameState.playerSize, 2 * GameState.goalkeeperSize);
        } else {
            ballBox = new Rectangle(bx - GameState.playerCount - (int) ((double) GameState.playerSize / 2.0), by - GameState.substitutionsUsed - (int) ((double) GameState.goalkeeperSize / 2.0), 2 * GameState.playerSize, 2 * GameState.goalkeeperSize);
        }
        // Team 0 is scanned before team 1 and player 0 (the goalkeeper) before the others; the
        // first offside or foul found returns from the method, so later players are not examined
        // in that call.
        for (int t = 0; t < 2; t++) {
            for (int p = 0; p < 11; p++) {
                if (GameState.playerSprites[t][p].isSentOff()) {
                    continue;
                }
                // Reaching the current holder stops the scan of that team only; the other team is
                // still checked.
                if (GameState.lastPassFrom == t && GameState.lastPassTo == p) {
                    break;
                }
                if (GameState.playerSprites[t][p].isInjured() || GameState.playerSprites[t][p].isStunned()) {
                    continue;
                }
                // The last team and player to touch the ball are ignored while showGrid is false.
                // Once matchClockNanos is more than 200000000 past frameCounter, showGrid becomes
                // true, so that player is checked again from the next call.
                if (!GameState.showGrid && t == GameState.lastTackleFrom && p == GameState.lastTackleTo) {
                    if (GameState.matchClockNanos - GameState.frameCounter > 200000000L) {
                        GameState.showGrid = true;
                    }
                    continue;
                }
                // The same grace period applies to the previous holder, using showNames and
                // lastFrameTime. When it expires, the highlight indices and the timestamp are also
                // cleared.
                if (!GameState.showNames && t == GameState.lastHighlightFrom && p == GameState.lastHighlightTo) {
                    if (GameState.matchClockNanos - GameState.lastFrameTime > 200000000L) {
                        GameState.showNames = true;
                        GameState.lastHighlightFrom = -1;
                        GameState.lastHighlightTo = -1;
                        GameState.lastFrameTime = 0L;
                    }
                    continue;
                }
                Player cp = GameState.playerSprites[t][p];
                boolean swapFlag = false;
                boolean isFoul = false;
                // Only players within 50 * animationSpeed of the ball (50 at speed 1.0) or in a
                // tackle go on to the box tests.
                if (cp.getDistanceToBall() >= (int) (50 * GameState.animationSpeed) && !cp.isTackling()) {
                    continue;
                }
                boolean isFreeKick = false;
                // The player box is 50 by 40 (scaled), anchored 20 left of and 30 above the
                // player.
                int cpx = (int) Math.rint(cp.getX() - (int) (20 * GameState.animationSpeed));
                int cpy = (int) Math.rint(cp.getY() - (int) (30 * GameState.animationSpeed));
                cpx = cpx - GameState.playerCount;
                cpy = cpy - GameState.substitutionsUsed;
                Rectangle cpBox = new Rectangle(cpx, cpy, (int) (50 * GameState.animationSpeed), (int) (40 * GameState.animationSpeed));
                Player opp = null;
                int ot = 0;
                // ot is the opposing team index, used for the tackled player and for the penalty
                // area choice.
                ot = (t == 0) ? 1 : 0;
                pitchArea.getGraphics();
                // An unfinished tackle is tested against the opponent's selected player with a
                // smaller 35 by 20 box anchored 10 left of and 15 above that player. Any overlap
                // is a foul and knocks the opponent down; matching facing directions also set a
                // booking reason.
                if (cp.isTackling() && !cp.hasWonTackle()) {
                    opp = GameState.playerSprites[ot][GameState.selectedPlayers[ot]];
                    cpx = (int) Math.rint(opp.getX() - (int) (10 * GameState.animationSpeed));
                    cpy = (int) Math.rint(opp.getY() - (int) (15 * GameState.animationSpeed));
                    cpx = cpx - GameState.playerCount;
                    cpy = cpy - GameState.substitutionsUsed;
                    Rectangle oppBox = new Rectangle(cpx, cpy, (int) (35 * GameState.animationSpeed), (int) (20 * GameState.animationSpeed));
                    if (cpBox.intersects(oppBox)) {
                        isFoul = true;
                        logDebug("FOUL!!!!");
                        // Check for tackle from behind
                        if (cp.getDirection() == opp.getDirection()) {
                            logDebug("TACKLE FROM BEHIND - BAD FOUL!");
                            isFreeKick = true;
                            bookedPlayerName = BrandonSoccer.localize("booking_tackle_from_behind");
                        }
                        opp.knockDown();
                    }
                }
                // Contact only counts when the ball is low enough and its box overlaps the
                // player's box.
                if (bz <= maxZ && ballBox.intersects(cpBox)) {
                    // The current holder is recorded in the highlight fields and showNames is
                    // cleared, which starts that player's grace period before they lose the ball.
                    if (GameState.inputHandler.isHeld()) {
                        int tTo = GameState.lastPassTo;
                        int tFrom = GameState.lastPassFrom;
                        GameState.showNames = false;
                        GameState.lastHighlightFrom = tFrom;
                        GameState.lastHighlightTo = tTo;
                        GameState.lastFrameTime = GameState.matchClockNanos;
                        GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo].loseBall();
                    }
                    // lastTackleFrom becomes the touching team, and the previous team's player
                    // flags are cleared when possession changes sides.
                    int prev = GameState.lastTackleFrom;
                    GameState.lastTackleFrom = t;
                    if (t != prev) {
                        clearPlayerFlags(prev);
                    }
                    if (p == 0) {
                        // A catch needs a velocity of 150 or less and no freeKick; otherwise one
                        // of the two branches below handles the ball.
                        if (!(GameState.inputHandler.getVelocity() > 150.0) && !GameState.freeKick) {
                            // A ball last touched by the keeper's own team is not held. It is
                            // kicked along the keeper's facing at 45° per direction step
                            // (direction 2 gives 90°).
                            if (t == prev) {
                                kickBall(t, 0, Math.toRadians(45 * GameState.playerSprites[t][0].getDirection()), ANGLE_30_RAD, 90.0, false);
                                logDebug("BACK PASS - CLEAR IT!");
                            } else {
                                logDebug("GOALIE CAUGHT IT!");
                                GameState.inputHandler.setX((double) cp.getX());
                                if (cp.isDiving()) {
                                    logDebug("GREAT DIVING SAVE!");
                                    if (soundEnabled) {
                                        saveSound.play();
                                    }
                                    cp.setDivingSave(true);
                                } else {
                                    cp.setHoldingBall(true);
                                }
                                // The side the ball is placed on depends on team and injuryTime:
                                // team 0 goes up only in injury time, and team 1 goes up only
                                // outside it.
                                boolean goUp = false;
                                if (t == 0) {
                                    goUp = GameState.injuryTime ? true : false;
                                } else {
                                    goUp = GameState.injuryTime ? false : true;
                                }
                                if (goUp) {
                                    GameState.inputHandler.setY(cp.getY() - 10.0);
                                } else {
                                    GameState.inputHandler.setY(cp.getY() + 10.0);
                                }
                                lastBallY = (int) Math.rint(GameState.inputHandler.getY());
                                // The keeper becomes the holder at height 30 and the ball is
                                // marked not held, matching the state the restart expects.
                                GameState.lastPassFrom = t;
                                GameState.lastPassTo = 0;
                                GameState.matchStarted = false;
                                GameState.inputHandler.setHeight(30.0);
                                GameState.inputHandler.setHeld(false);
                                if (!GameState.freeKick) {
                                    GameState.selectPlayer(t, 0);
                                    activeTeam = t;
                                    activePlayer = 0;
                                    // These flags set up a keeper restart. awaitingSetPiece also
                                    // stops this method from resolving contact until other code
                                    // clears it.
                                    awaitingSetPiece = true;
                                    ballInPlay = false;
                                    awaitingInput = false;
                                    skipNextPlace = true;
                                    setPieceType = 4;
                                    if (goUp) {
                                        kickAngle = Math.toRadians(180.0);
                                        GameState.playerSprites[t][0].setDirection(4);
                                    } else {
                                        kickAngle = Math.toRadians(0.0);
                                        GameState.playerSprites[t][0].setDirection(0);
                                    }
                                    // Both teams are rearranged around the keeper's position for
                                    // the restart.
                                    repositionTeams(t, 0, (int) cp.getX(), (int) cp.getY());
                                }
                            }
                        } else if (GameState.freeKick) {
                            // Under freeKick the ball is moved 25 below the keeper and deflected
                            // instead of caught.
                            GameState.inputHandler.setY(cp.getY() + 25.0);
                            GameState.inputHandler.deflect(1, -1, 0.4);
                        } else {
                            // Above 150 the keeper cannot hold it: the ball is released, the
                            // whistle sounds and the selection is cleared.
                            logDebug("TOO HARD TO CATCH! VELOCITY: " + GameState.inputHandler.getVelocity());
                            releaseBall();
                            if (soundEnabled) {
                                whistleSound.play();
                            }
                            clearSelection();
                        }
                    } else {
                        if (cp.isTackling() || cp.isKicking()) {
                            if (cp.isTackling()) {
                                // opp is never null here, because isFoul is only set after opp is
                                // assigned. A tackle from behind stays a foul. A tackle from the
                                // front that touches both opponent and ball is changed to a won
                                // tackle and the foul is cancelled.
                                if (isFoul) {
                                    if (cp.getDirection() == opp.getDirection()) {
                                        logDebug("TACKLE FROM BEHIND - THAT'S A FOUL!");
                                        isFreeKick = true;
                                        bookedPlayerName = BrandonSoccer.localize("booking_tackle_from_behind");
                                    } else {
                                        isFoul = false;
                                        cp.setWonTackle(true);
                                        logDebug("GREAT TACKLE!");
                                        if (soundEnabled) {
                                            saveSound.play();
                                        }
                                    }
                                    opp.knockDown();
                                } else {
                                    cp.setWonTackle(true);
                                }
                            }
                            // The default kick angle is the player's facing at 45° per direction
                            // step.
                            double angle = Math.toRadians(45 * cp.getDirection());
                            // In control mode 1 the kick turns one step toward the target
                            // direction in teamScores[t]. Targets one to three steps clockwise add
                            // one step and targets one to three steps anticlockwise subtract one.
                            // For facing 0, target 2 gives 1 and target 6 gives 7. The exactly
                            // opposite direction (4 for facing 0) matches no case and leaves the
                            // facing unchanged.
                            if (GameState.currentMatch.controlMode[t] == 1 && GameState.teamScores[t] != cp.getDirection()) {
                                int newDirection = cp.getDirection();
                                switch (cp.getDirection()) {
                                    case 0:
                                        switch (GameState.teamScores[t]) {
                                            case 1:
                                            case 2:
                                            case 3:
                                                newDirection = 1;
                                                break;
                                            case 7:
                                            case 6:
                                            case 5:
                                                newDirection = 7;
                                                break;
                                        }
                                        break;
                                    case 1:
                                        switch (GameState.teamScores[t]) {
                                            case 2:
                                            case 3:
                                            case 4:
                                                newDirection = 2;
                                                break;
                                            case 0:
                                            case 7:
                                            case 6:
                                                newDirection = 0;
                                                break;
                                        }
                                        break;
                                    case 2:
                                        switch (GameState.teamScores[t]) {
                                            case 3:
                                            case 4:
                                            case 5:
                                                newDirection = 3;
                                                break;
                                            case 1:
                                            case 0:
                                            case 7:
                                                newDirection = 1;
                                                break;
                                        }
                                        break;
                                    case 3:
                                        switch (GameState.teamScores[t]) {
                                            case 4:
                                            case 5:
                                            case 6:
                                                newDirection = 4;
                                                break;
                                            case 2:
                                            case 1:
                                            case 0:
                                                newDirection = 2;
                                                break;
                                        }
                                        break;
                                    case 4:
                                        switch (GameState.teamScores[t]) {
                                            case 5:
                                            case 6:
                                            case 7:
                                                newDirection = 5;
                                                break;
                                            case 3:
                                            case 2:
                                            case 1:
                                                newDirection = 3;
                                                break;
                                        }
                                        break;
                                    case 5:
                                        switch (GameState.teamScores[t]) {
                                            case 6:
                                            case 7:
                                            case 0:
                                                newDirection = 6;
                                                break;
                                            case 4:
                                            case 3:
                                            case 2:
                                                newDirection = 4;
                                                break;
                                        }
                                        break;
                                    case 6:
                                        switch (GameState.teamScores[t]) {
                                            case 7:
                                            case 0:
                                            case 1:
                                                newDirection = 7;
                                                break;
                                            case 5:
                                            case 4:
                                            case 3:
                                                newDirection = 5;
                                                break;
                                        }
                                        break;
                                    case 7:
                                        switch (GameState.teamScores[t]) {
                                            case 0:
                                            case 1:
                                            case 2:
                                                newDirection = 0;
                                                break;
                                            case 6:
                                            case 5:
                                            case 4:
                                                newDirection = 6;
                                                break;
                                        }
                                        break;
                                }
                                angle = Math.toRadians(45 * newDirection);
                            }
                            // Kicking while offside is flagged only when assist is on and the
                            // kicker's team made the last touch.
                            if (assistEnabled && GameState.lastTackleFrom == t && cp.isOffside()) {
                                swapFlag = true;
                            }
                            // The ball is moved to the kicker's x before kickBall so the kick
                            // starts from the player.
                            GameState.inputHandler.setX((double) cp.getX());
                            kickBall(t, p, angle, Math.toRadians(10.0), 100.0, false);
                        } else {
                            logDebug("COLLISION BETWEEN BALL AND TEAM #" + t + " PLAYER #" + p + " AT BALL VELOCITY: " + GameState.inputHandler.getVelocity());
                            // A plain touch by a player who is not kicking releases the ball once
                            // the match has started and the velocity exceeds 90, a lower limit
                            // than the keeper's 150.
                            if (GameState.matchStarted && GameState.inputHandler.getVelocity() > 90.0) {
                                // too hard to catch
                                releaseBall();
                                if (soundEnabled) {
                                    whistleSound.play();
                                }
                                clearSelection();
                                clearPendingSwitch();
                            } else {
                                // Otherwise the player takes possession: the ball stops, the
                                // holder indices are set and the ball is marked held.
                                GameState.inputHandler.stop();
                                GameState.lastPassFrom = t;
                                GameState.lastPassTo = p;
                                GameState.inputHandler.setHeld(true);
                                int pdir = GameState.playerSprites[t][p].getDirection();
                                Point point = new Point(0, 0);
                                int cornerVal = (int) Math.rint(10 * Math.sin(ANGLE_45_RAD));
                                // The ball is offset 10 units toward the player's facing:
                                // direction 0 gives +y, 2 gives +x, 4 gives −y and 6 gives −x.
                                // Diagonals use 7 on both axes, so direction 1 gives (7, 7). A
                                // facing of −1 or any value not listed leaves it on the player.
                                switch (pdir) {
                                    case -1:
                                        point = new Point(0, 0);
                                        break;
                                    case 0:
                                        point = new Point(0, 10);
                                        break;
                                    case 1:
                                        point = new Point(cornerVal, cornerVal);
                                        break;
                                    case 2:
                                        point = new Point(10, 0);
                                        break;
                                    case 3:
                                        point = new Point(cornerVal, -cornerVal);
                                        break;
                                    case 4:
                                        point = new Point(0, -10);
                                        break;
                                    case 5:
                                        point = new Point(-cornerVal, -cornerVal);
                                        break;
                                    case 6:
                                        point = new Point(-10, 0);
                                        break;
                                    case 7:
                                        point = new Point(-cornerVal, cornerVal);
                                        break;
                                }
                                GameState.inputHandler.setX((double) (GameState.playerSprites[t][p].getX() + (double) point.x));
                                GameState.inputHandler.setY((double) (GameState.playerSprites[t][p].getY() + (double) point.y));
                                clearPendingSwitch();
                                if (assistEnabled && GameState.lastTackleFrom == t && cp.isOffside()) {
                                    swapFlag = true;
                                }
                            }
                        }
                    }
                }
                // An offside puts the ball out, gives the restart to the other team at the stored
                // offside spot, logs it in kickLog and in the offside stats, and returns so no
                // further players are examined.
                if (swapFlag) {
                    ballOut = true;
                    kickTimer = 0L;
                    int ta = 0;
                    ta = (t == 0) ? 1 : 0;
                    activeTeam = ta;
                    if (soundEnabled) {
                        kickSound2.play();
                    }
                    freeKickPending = true;
                    offsideFlag = true;
                    kickX = (int) Math.rint(cp.getOffsideX());
                    kickY = (int) Math.rint(cp.getOffsideY());
                    kickLog.setCellColumn(GameState.lastTackleFrom);
                    kickLog.setCellRow(p);
                    kickLog.setDy(cp.getOffsideY());
                    // lastTackleFrom equals t here, because the offside check required the
                    // kicker's team to have made the last touch.
                    GameState.currentMatch.stats.offsides[GameState.lastTackleFrom]++;
                    clearSelection();
                    return;
                }
                // The foul count for this player rises before the booking checks, so the
                // persistent-fouling test below sees the updated count.
                if (isFoul) {
                    GameState.currentMatch.foulCounts[t][p]++;
                    Point twoplayers = new Point((int) opp.getX(), (int) opp.getY());
                    // The fouled team and injuryTime select the area: team 0 outside injury time
                    // or team 1 in injury time is tested against goalBounds, and the other two
                    // cases against pitchBounds.
                    if ((ot == 0 && !GameState.injuryTime) || (ot == 1 && GameState.injuryTime)) {
                        if (GameState.goalBounds.contains(twoplayers)) {
                            penaltyAwarded = true;
                        }
                    } else if ((ot == 0 && GameState.injuryTime) || (ot == 1 && !GameState.injuryTime)) {
                        if (GameState.pitchBounds.contains(twoplayers)) {
                            penaltyAwarded = true;
                        }
                    }
                    // Booking reasons are tried in order: penalty area, last man, then persistent
                    // fouling. A reason set earlier, such as a tackle from behind, blocks the
                    // later ones.
                    if (!isFreeKick && penaltyAwarded) {
                        isFreeKick = true;
                        bookedPlayerName = BrandonSoccer.localize("booking_goal_scoring_oppo");
                    }
                    if (!isFreeKick && isFurthestPlayer(t, p)) {
                        isFreeKick = true;
                        bookedPlayerName = BrandonSoccer.localize("booking_last_man");
                    }
                    // Persistent fouling is flagged only when the count exactly equals kickoffTeam
                    // or randomSeed, so it fires at those two counts and not above them.
                    if (!isFreeKick && (GameState.currentMatch.foulCounts[t][p] == GameState.kickoffTeam || GameState.currentMatch.foulCounts[t][p] == GameState.randomSeed)) {
                        isFreeKick = true;
                        bookedPlayerName = BrandonSoccer.localize("booking_persistant_fouling");
                    }
                    if (isFreeKick) {
                        bookingPending = true;
                        bookedTeam = t;
                        bookedPlayer = p;
                    }
                    // A penalty leaves kickX and kickY unchanged; otherwise the free kick is taken
                    // where the fouled opponent stood.
                    if (!penaltyAwarded) {
                        kickX = (int) Math.rint(opp.getX());
                        kickY = (int) Math.rint(opp.getY());
                        freeKickPending = true;
                        logDebug("FREE KICK!");
                    } else {
                        logDebug("IT'S A PENALTY!!!!");
                    }
                    GameState.currentMatch.stats.fouls[t]++;
                    clearSelection();
                    kickPending = false;
                    if (soundEnabled) {
                        kickSound2.play();
                        goalSound2.play();
                    }
                    // As with offside, the ball goes out, the timer resets and the other team
                    // restarts; the return stops the scan at the first foul.
                    ballOut = true;
                    kickTimer = 0L;
                    int ta = 0;
                    ta = (t == 0) ? 1 : 0;
                    activeTeam = ta;
                    return;
                }
            }
        }
    }

    // Saves a copy of the squads and syncs them with the players on the pitch.
    private static void snapshotTeamState() {
        // Each squad row is copied into savedSquads before any updates. System.arraycopy copies
        // the row's element references, not the objects they point to.
        for (int origRow = 0; origRow < GameState.currentMatch.squads.length; ++origRow) {
            System.arraycopy(GameState.currentMatch.squads[origRow], 0, GameState.currentMatch.savedSquads[origRow], 0, GameState.currentMatch.squads[origRow].length);
        }
        // For the team at hoveredMenuItem, each of the 11 on-pitch players is matched by id
        // against the 16 squad slots. The first match gets the player's condition, sent-off state
        // and played flag; a player with no match updates nothing.
        for (int spriteRow = 0; spriteRow < 11; ++spriteRow) {
            int roster = GameState.playerSprites[GameState.hoveredMenuItem][spriteRow].getId();
            for (int slot = 0; slot < 16; ++slot) {
                if (roster != GameState.currentMatch.squads[GameState.hoveredMenuItem][slot].getId()) continue;
                GameState.currentMatch.squads[GameState.hoveredMenuItem][slot].setCondition(GameState.playerSprites[GameState.hoveredMenuItem][spriteRow].getCondition());
                GameState.currentMatch.squads[GameState.hoveredMenuItem][slot].setSentOff(GameState.playerSprites[GameState.hoveredMenuItem][spriteRow].isSentOff());
                GameState.currentMatch.squads[GameState.hoveredMenuItem][slot].setPlayed(true);
                break;
            }
        }
        GameState.cameraLocked = false;
        GameState.focusedPlayer = -1;
        GameState.cameraX = 0;
        // cameraY is set from the formation size: 11 positions give 13.
        GameState.cameraY = GameState.currentMatch.formations[GameState.hoveredMenuItem].getPositions().length + 2;
        // formationSaver is the index of the first teamNameList entry whose name plus ".formation"
        // matches the formation file name, ignoring case. It stays 0 when nothing matches.
        int formationSaver = 0;
        String formationName = GameState.currentMatch.formations[GameState.hoveredMenuItem].getFileName();
        for (int scan = 0; scan < GameState.teamNameList.length; ++scan) {
            if (formationName.equalsIgnoreCase(GameState.teamNameList[scan] + ".formation")) {
                formationSaver = scan;
                break;
            }
        }
        GameState.ballPossessionTime = formationSaver;
        // Marks that savedSquads holds a snapshot that restoreTeamState can copy back.
        formationSaved = true;
    }

    /**
     * Copies each savedSquads row back over the squads row and clears formationSaved, so it
     * depends on snapshotTeamState having filled savedSquads first.
     */
    private static void restoreTeamState() {
        for (int backup = 0; backup < GameState.currentMatch.savedSquads.length; ++backup) {
            System.arraycopy(GameState.currentMatch.savedSquads[backup], 0, GameState.currentMatch.squads[backup], 0, GameState.currentMatch.savedSquads[backup].length);
        }
        formationSaved = false;
    }

    public static boolean formationSaved = false;

    public boolean[] leftPressed = {false, false, false, false};

    public static int[] leftKeys = {39, 68};

    public static int[] downKeys = {40, 83};

    public static int[] actionKeys = {32, 70};

    public static Controller2[] controllers;
}
