package com.sellera.soccer;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferStrategy;
import java.util.ArrayList;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;

public class AwesomeSoccerWorld implements KeyListener, WindowListener
{
    public static int frameCount = 0;
    public static boolean paused2 = false, gameOver = false, debugMode = false, muted = false;
    private static final double A0 = Math.toRadians(0.0), A360 = Math.toRadians(360.0),
            A45 = Math.toRadians(45.0), A30 = Math.toRadians(30.0);

    public static BufferStrategy bufferStrategy;
    public static int formationSpread = 0, awayScore2 = 0;

    /** The main drawing area */
    public static PitchDrawingArea pitchArea;

    /** Whether the pause / post-match menu is showing. */
    private static boolean exitRequested = false;

    /** Whether the substitution menu is showing. */
    public static boolean exitRequested2 = false;
    public static boolean inTactics = false;
    public static boolean cameraFollow = false;
    public static boolean cameraLocked = false;
    public static boolean replayMode = false;
    /** Key bindings */
    public static int[] leftKeys = {KeyEvent.VK_LEFT, KeyEvent.VK_A},
        actionKeys = {KeyEvent.VK_CONTROL, KeyEvent.VK_ALT};

    /**
     * These arrays are indexed by controller slot 0..3, not by player.
     */
    public boolean[] leftPressed = {false, false, false, false};
    public boolean[] downPressed = {false, false, false, false};
    public boolean[] leftPressed2 = {false, false, false, false};
    public boolean[] downPressed2 = {false, false, false, false};
    public boolean[] actionPressed = {false, false, false, false};
    private boolean[] activePlayer = {false, false, false, false};
    public static boolean[] advancedController = {false, false, false, false};
    public static boolean[] reverseCross = {false, false, false, false};
    private boolean autoReplayArmed = false;
    private long lastEventTime = 0L;

    private int hoveredIndex = -1;

    private boolean crossCharging = false;
    private long crossChargeTime = 0L;

    private long holdStartNanos = 0L;
    private boolean goalScored = false;
    /** The current swerve amount, between -1.0 and 1.0. */
    private double ballSpeed = 0.0;

    /**
     * Indexed by player 0 or 1; -1 means none recorded.
     */
    private static int[] lastScorers = {-1, -1};

    private static Mp3Player musicPlayer;
    public static Mp3Player activeTeam1;
    /** The background sound sprite. */
    public static SoundClip backgroundLayer;
    private static SoundClip fadeLayer;
    public static SoundClip cornerSprite, crowdChant;

    private long lastUpdateTime = 0L;
    public static boolean soundEnabled2 = true;

    public static Profile profile;
    static boolean paused = false;
    private boolean ballKicked = false;
    public static int activeTeam2 = -1;
    private static int lastHitIndex = -1;
    public static int setPieceType = 0;

    private double aimAngle = 0.0;
    private int angleStep = 1;

    private static final double A135 = Math.toRadians(135.0),
            A225 = Math.toRadians(225.0),
            A315 = Math.toRadians(315.0),
            A45B = Math.toRadians(45.0),
            A3 = Math.toRadians(3.0);

    private int ballSideX = 0;
    private int ballSideY = 0;
    private boolean highlightFlash = false;
    private boolean menuDirty = false;
    private boolean reversing = false;
    private boolean passing = false;
    private int passPower = 1;
    private boolean keeperDiving = false;

    /**
     * Routes one player's input by mode, in a fixed priority: highlight replay, team chooser,
     * tactics, locked camera, substitution menu, pause or post-match menu, then play. Each menu
     * branch returns, so at most one mode acts per call. Key states are read for the controller
     * mapped to this player, and the key arrays hold four controllers.
     */
    private void handlePlayerInput(int player, boolean setPieceActive, int setPieceTeamIndex) {
        int controller = GameState.match.controllerIndex[player];
        boolean upPressed = leftPressed[controller];
        boolean downPressed = this.downPressed[controller];
        boolean upRePressed = leftPressed2[controller];
        boolean downRePressed = downPressed2[controller];
        boolean dribblePressed = actionPressed[controller];
        boolean dribbleHeld = activePlayer[controller];
        // During a highlight replay, keys only steer the replay, and the first matching key wins.
        // With no key down, reversing is dropped and passPower returns to 1.
        if (highlightFlash) {
            if (upPressed) {
                reversing = true;
                passPower = -1;
                return;
            }
            if (downPressed) {
                reversing = true;
                passPower = 1;
                return;
            }
            if (downRePressed) {
                passing = true;
                return;
            }
            if (upRePressed) {
                passing = false;
                reversing = false;
                passPower = 1;
                return;
            }
            if (reversing) {
                reversing = false;
                passPower = 1;
            }
            return;
        }
        if (cameraFollow) {
            // Moves are gated by checkLeftHold and re-armed by startReleaseTimer, so a held key
            // steps at a limited rate. The action key is gated by isHoldExpired and startHoldTimer
            // instead.
            if (upPressed && checkLeftHold(player)) {
                GameState.teamChoice--;
                // teamChoice wraps within 0..teamChoiceCount-1. With a count of 2, stepping up
                // from 0 lands on 1.
                if (GameState.teamChoice < 0) GameState.teamChoice = GameState.teamChoiceCount - 1;
                if (soundEnabled2) cornerSprite.play();
                startReleaseTimer(player);
                return;
            }
            if (downPressed && checkLeftHold(player)) {
                GameState.teamChoice++;
                if (GameState.teamChoice == GameState.teamChoiceCount) GameState.teamChoice = 0;
                if (soundEnabled2) cornerSprite.play();
                startReleaseTimer(player);
                return;
            }
            if (dribblePressed && isHoldExpired(player)) {
                cameraFollow = false;
                GameState.selectedTeam = GameState.teamChoice;
                confirmTeamSelection();
                startHoldTimer(player);
            }
            return;
        }
        if (inTactics) {
            if (upRePressed && checkLeftHold(player)) {
                GameState.subsUsed--;
                if (GameState.subsUsed < 0) GameState.subsUsed = GameState.maxSubs - 1;
                if (soundEnabled2) cornerSprite.play();
                startReleaseTimer(player);
                return;
            }
            if (downRePressed && checkLeftHold(player)) {
                GameState.subsUsed++;
                if (GameState.subsUsed == GameState.maxSubs) GameState.subsUsed = 0;
                if (soundEnabled2) cornerSprite.play();
                startReleaseTimer(player);
                return;
            }
            if (dribblePressed && isHoldExpired(player)) {
                // Option 0 of the tactics menu sets the score. Both sides human gives 0-0, a
                // single human side gets 0 against 5, and with no human side the goals are left as
                // they are. It then resumes play and sets isOffside.
                if (GameState.subsUsed == 0) {
                    if (GameState.match.teams[0].isHumanControlled() && GameState.match.teams[1].isHumanControlled()) {
                        GameState.match.goals[1] = 0;
                        GameState.match.goals[0] = 0;
                    } else if (GameState.match.teams[0].isHumanControlled()) {
                        GameState.match.goals[1] = 5;
                        GameState.match.goals[0] = 0;
                    } else if (GameState.match.teams[1].isHumanControlled()) {
                        GameState.match.goals[0] = 5;
                        GameState.match.goals[1] = 0;
                    }
                    paused = false;
                    inTactics = false;
                    GameState.isOffside = true;
                } else {
                    inTactics = false;
                }
                startHoldTimer(player);
            }
            return;
        }
        if (cameraLocked) {
            if (dribblePressed && isHoldExpired(player)) {
                if (!replayMode) {
                    PitchDrawingArea.advanceTutorialPage();
                } else {
                    cameraLocked = false;
                    // Music volume is capped at 30 percent. A setting of 80 plays at 30; a setting
                    // of 20 stays at 20.
                    musicPlayer = new Mp3Player(ClassLoader.getSystemResource("Music/hardnoise.mp3"), true, (profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30));
                }
                startHoldTimer(player);
            }
            return;
        }
        if (exitRequested2) {
            if (upRePressed && checkLeftHold(player)) {
                GameState.menuHover--;
                // Rows 0..15 flagged isUp are skipped, at most one per step. The last two rows,
                // menuPage-2 and menuPage-1, are the confirm and exit entries.
                if (GameState.menuHover >= 0 && GameState.menuHover <= 15 && GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isUp()) GameState.menuHover--;
                if (GameState.menuHover < 0) { GameState.menuHover = GameState.menuPage - 1; }
                startReleaseTimer(player);
            } else if (downRePressed && checkLeftHold(player)) {
                GameState.menuHover++;
                if (GameState.menuHover >= 0 && GameState.menuHover <= 15 && GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isUp()) GameState.menuHover++;
                if (GameState.menuHover == GameState.menuPage) { GameState.menuHover = 0; }
                startReleaseTimer(player);
            } else if (upPressed && checkLeftHold(player)) {
                GameState.optionCount--;
                if (GameState.optionCount < 0) { GameState.optionCount = GameState.eventLabels.length - 1; }
                // formationIndex records which way the formation list was stepped, -1 or 1.
                GameState.formationIndex = -1;
                GameState.showHighlights = true;
                startReleaseTimer(player);
            } else if (downPressed && checkLeftHold(player)) {
                GameState.optionCount++;
                if (GameState.optionCount == GameState.eventLabels.length) { GameState.optionCount = 0; }
                GameState.formationIndex = 1;
                GameState.showHighlights = true;
                startReleaseTimer(player);
            } else if (dribblePressed && isHoldExpired(player)) {
                if (GameState.menuHover == GameState.menuPage - 2) {
                    int count = 0;
                    int usedSubs = GameState.match.subsCount[GameState.selectedTeam];

                    ArrayList<Integer> substitutions = new ArrayList<Integer>();
                    // Only the first 11 rows are examined. A row not flagged isDown counts as a
                    // substitution. A row flagged isDown whose index differs from playerStatesAlt
                    // takes that player's frame and move speeds.
                    for (int iii = 0; iii < 11; iii++) {
                        if (!GameState.match.playerStates[GameState.selectedTeam][iii].isDown()) {
                            count++;
                            substitutions.add(new Integer(iii));
                        } else if (GameState.match.playerStates[GameState.selectedTeam][iii].getIndex() != GameState.match.playerStatesAlt[GameState.selectedTeam][iii].getIndex()) {
                            int playerFrame = GameState.match.playerStates[GameState.selectedTeam][iii].getIndex();
                            GameState.players[GameState.selectedTeam][iii].setTeam(playerFrame);
                            PlayerInformation info = GameState.match.teams[GameState.selectedTeam].getPlayer(playerFrame);
                            // Dribble speed derives from run speed. For example, offset 2, speed 6
                            // and dribbling 7 give 8 and 10.
                            int playerSkillSpeed = getSpeedOffset() + info.getSpeed();
                            int playerSkillDribble = playerSkillSpeed + info.getDribbling() - 5;

                            GameState.players[GameState.selectedTeam][iii].setMoveSpeeds(playerSkillSpeed, playerSkillDribble);
                            GameState.players[GameState.selectedTeam][iii].scale(GameState.zoomLevel);
                            logDebug("SWAPPED PLAYER " + (iii + 1) + "SKILLS - Speed: " + playerSkillSpeed + " Dribbling: " + playerSkillDribble);
                        }
                    }

                    // The formation file name is the label plus ".formation". It is reloaded only
                    // when it differs from the team's current one.
                    if (!(GameState.eventLabels[GameState.optionCount] + ".formation").equals(GameState.match.teams[GameState.selectedTeam].getFormationName())) {
                        logDebug("CHANGING FORMATION TO: " + GameState.eventLabels[GameState.optionCount] + ".formation");
                        GameState.match.teams[GameState.selectedTeam].setFormationName(GameState.eventLabels[GameState.optionCount] + ".formation");
                        GameState.match.formations[GameState.selectedTeam] = MenuSystem.loadFormation(GameState.eventLabels[GameState.optionCount] + ".formation");

                        // The loaded formation is mirrored for team 0 while isReplaying and for
                        // team 1 otherwise.
                        if ((GameState.selectedTeam == 0 && GameState.isReplaying) || (GameState.selectedTeam == 1 && !GameState.isReplaying)) {
                            GameState.match.formations[GameState.selectedTeam].reverse();
                            logDebug("Formation Reversed");
                        }
                    } else {
                        logDebug("FORMATION NOT CHANGED");
                    }

                    // With nothing to substitute, the menu closes but paused stays set. Each
                    // message blocks this thread for 1 s.
                    if (count == 0) {
                        exitRequested2 = false;

                        Graphics2D g = (Graphics2D) bufferStrategy.getDrawGraphics();
                        String[] noChanges = new String[] {"No Subs Made"};
                        ImageUtils.drawCentered(g, ButtonImages.createListPanel((int) (350 * GameState.zoomLevel), (int) (100 * GameState.zoomLevel), noChanges, FontLibrary.subtitleFont, 0.8F), GameState.mapWidth, GameState.mapHeight);
                        sleepFor(1000L);

                        return;
                    }
                    else if (count + usedSubs > 3) {
                        Graphics2D g = (Graphics2D) bufferStrategy.getDrawGraphics();
                        String[] noChanges = new String[] {"Max Subs Made!"};
                        ImageUtils.drawCentered(g, ButtonImages.createListPanel((int) (350 * GameState.zoomLevel), (int) (100 * GameState.zoomLevel), noChanges, FontLibrary.subtitleFont, 0.8F), GameState.mapWidth, GameState.mapHeight);
                        sleepFor(1000L);
                    }
                    else {
                        Graphics2D g = (Graphics2D) bufferStrategy.getDrawGraphics();
                        String[] substitutionsCounter = new String[] {"Substitutions: " + count};
                        ImageUtils.drawCentered(g, ButtonImages.createListPanel((int) (350 * GameState.zoomLevel), (int) (100 * GameState.zoomLevel), substitutionsCounter, FontLibrary.subtitleFont, 0.8F), GameState.mapWidth, GameState.mapHeight);
                        sleepFor(1000L);

                        TeamInfo[] tmpSubstitutions = new TeamInfo[substitutions.size()];
                        // Each outgoing row is paired with the first row in 11..15 flagged isDown.
                        for (int iii = 0; iii < substitutions.size(); iii++) {
                            int pIndex = ((Integer) substitutions.get(iii)).intValue();
                            int loopIndex = -1;

                            // take the first selected bench player
                            for (int jjj = 11; jjj < 16; jjj++) {
                                if (GameState.match.playerStates[GameState.selectedTeam][jjj].isDown()) {
                                    loopIndex = jjj;
                                    GameState.match.playerStates[GameState.selectedTeam][jjj].setDown(true);
                                    GameState.match.playerStates[GameState.selectedTeam][jjj].setUp(false);
                                    break;
                                }
                            }

                            String getFrom = GameState.match.teams[GameState.selectedTeam].getPlayer(pIndex).getName();
                            String sendOff = GameState.match.teams[GameState.selectedTeam].getPlayer(loopIndex).getName();

                            tmpSubstitutions[iii] = new TeamInfo();
                            tmpSubstitutions[iii].setNumber(pIndex);
                            tmpSubstitutions[iii].setName(getFrom);
                            tmpSubstitutions[iii].setCount(loopIndex);
                            tmpSubstitutions[iii].setLabel(sendOff);
                        }
                        // The whole substitutes array is replaced, the team's count grows, and
                        // play resumes.
                        GameState.substitutes = tmpSubstitutions;
                        GameState.match.subsCount[GameState.selectedTeam] += count;
                        exitRequested2 = false;
                        paused = false;
                    }
                } else if (GameState.menuHover == GameState.menuPage - 1) {
                    returnToMenu();
                } else {
                    // The first press on a row selects it; a second press swaps the two rows, or
                    // deselects if it is the same row. Rows flagged isUp or isSubstituted cannot
                    // be selected.
                    if (GameState.menuOpen) {
                        if (GameState.focusedOption != GameState.menuHover) {
                            ControlState old = GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover];
                            ControlState con = GameState.match.playerStates[GameState.selectedTeam][GameState.focusedOption];
                            GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover] = con;
                            GameState.match.playerStates[GameState.selectedTeam][GameState.focusedOption] = old;
                        }
                        GameState.menuOpen = false;
                        GameState.focusedOption = -1;
                    } else if (!GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isUp() && !GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isSubstituted()) {
                        GameState.menuOpen = true;
                        GameState.focusedOption = GameState.menuHover;
                    }
                }
                if (soundEnabled2) {
                    crowdChant.play();
                }
                startHoldTimer(player);
            }

            // This sound plays whenever a direction key is down, whether or not the hover actually
            // moved.
            if ((upRePressed || downRePressed || upPressed || downPressed) && soundEnabled2) {
                cornerSprite.play();
            }
            return;
        }
        if (exitRequested) {
            if (upRePressed && checkLeftHold(player)) {
                GameState.menuSelection--;
                if (GameState.menuSelection < 0) {
                    // The list that wraps depends on state. Match over in period 3 uses
                    // postMatchOptions, period 5 uses exitMenuOptions, and any other period uses
                    // replayOptions. A match still running uses pauseMenuOptions.
                    if (GameState.isMatchOver) {
                        if (GameState.match.currentPeriod == 3)
                            GameState.menuSelection = GameState.postMatchOptions.length - 1;
                        else if (GameState.match.currentPeriod == 5)
                            GameState.menuSelection = GameState.exitMenuOptions.length - 1;
                        else GameState.menuSelection = GameState.replayOptions.length - 1;
                    } else GameState.menuSelection = GameState.pauseMenuOptions.length - 1;
                }
                if (soundEnabled2) cornerSprite.play();
                startReleaseTimer(player);
                logDebug("Menu Up Key Pressed");
                return;
            }
            if (downRePressed && checkLeftHold(player)) {
                GameState.menuSelection++;

                logDebug("Current Menu Option: " + GameState.menuSelection);
                logDebug("Game Over: " + GameState.isMatchOver);
                logDebug("Match Type: " + GameState.match.currentPeriod);

                if (GameState.isMatchOver) {
                    if (GameState.match.currentPeriod == 3 && GameState.menuSelection >= GameState.postMatchOptions.length)
                        GameState.menuSelection = 0;
                    else if (GameState.match.currentPeriod == 5 && GameState.menuSelection >= GameState.exitMenuOptions.length)
                        GameState.menuSelection = 0;
                    else if (GameState.match.currentPeriod != 3 && GameState.menuSelection >= GameState.replayOptions.length)
                        GameState.menuSelection = 0;
                }
                else if (GameState.menuSelection >= GameState.pauseMenuOptions.length) GameState.menuSelection = 0;
                if (soundEnabled2) cornerSprite.play();
                startReleaseTimer(player);
                logDebug("Menu Down Key Pressed");
                return;
            }
            if (dribblePressed && isHoldExpired(player)) {
                if (!GameState.isMatchOver) {
                    switch (GameState.menuSelection) {
                        case 0: paused = false; break;
                        case 1: paused = false; highlightFlash = true; menuDirty = true; break;
                        // This return and the other early ones skip the crowd sound and the hold
                        // timer.
                        case 2: if (GameState.match.teams[0].isHumanControlled() && GameState.match.teams[1].isHumanControlled()) { GameState.selectedTeam = 0; GameState.teamChoice = 0; cameraFollow = true; return; }
                                else if (GameState.match.teams[0].isHumanControlled()) GameState.selectedTeam = 0;
                                else if (GameState.match.teams[1].isHumanControlled()) GameState.selectedTeam = 1;
                                else return;
                                confirmTeamSelection(); break;
                        // Option 3 locks the camera and fades the music out immediately.
                        case 3: PitchDrawingArea.resetAnimationState(); cameraLocked = true; musicPlayer.fadeOut(0); break;
                        case 4: inTactics = true; break;
                        default: break;
                    }
                } else if (GameState.match.currentPeriod == 3) {
                    switch (GameState.menuSelection) {
                        case 0:
                            // Champions mode is stopped for the highlight replay and restarted
                            // afterwards with the same team number.
                            boolean championsWasActive = pitchArea.isChampionsMode();
                            if (championsWasActive) {
                                pitchArea.stopChampionsMode();
                            }
                            menuDirty = true; keeperDiving = false;
                            // Highlights replay in order. highlightFlash is set before each one,
                            // and the loop stops as soon as keeperDiving becomes true.
                            for (int iii = 0; iii < GameState.highlights.size(); iii++) {
                                highlightFlash = true;
                                replayHighlight(GameState.highlights.get(iii).getTeamIndex(), iii, GameState.highlights.get(iii));
                                if (keeperDiving) { break; }
                            }
                            highlightFlash = false;

                            if (championsWasActive) {
                                pitchArea.startChampionsMode(pitchArea.getChampionsTeamNumber());
                            }
                            break;
                        case 1: paused = false;
                                GameState.isOffside = true;
                            break;
                        default: break;
                    }
                } else if (GameState.match.currentPeriod == 5) {
                    switch (GameState.menuSelection) {
                        case 0: paused = false;
                            break;
                        case 1: paused = false;
                                GameState.isOffside = true;
                            break;
                        default: break;
                    }
                } else {
                    switch (GameState.menuSelection) {
                        case 0:
                            logDebug("******************");
                            logDebug("*** PLAY AGAIN ***");
                            logDebug("******************");
                            musicPlayer.fadeOut(5);

                            paused = false;

                            // The order matters: reset the match, clear highlights and reinit
                            // data, restart the background loop at the current volume, count the
                            // game, then set the kickoff formation before prepareKickoff.
                            GameState.match.resetMatch();
                            GameState.highlights.clear();
                            initGameData();

                            pitchArea.hideGameMessage();
                            pitchArea.hideGoldenBall();

                            if (soundEnabled2) {
                                backgroundLayer.stop();
                                updateLayers(profile.options.soundFxVolumePercent);
                                backgroundLayer.loop(-1);
                            }

                            profile.options.numberOfGamesPlayed++;

                            setupKickoffFormation();
                            prepareKickoff(0);
                            return;
                        case 1: menuDirty = true;
                                keeperDiving = false;
                                for (int iii = 0; iii < GameState.highlights.size(); iii++) {
                                    highlightFlash = true;
                                    replayHighlight(GameState.highlights.get(iii).getTeamIndex(), iii, GameState.highlights.get(iii));
                                    if (keeperDiving) { break; }
                                }
                                highlightFlash = false; break;
                        case 2: paused = false;
                                GameState.isOffside = true;
                            break;
                        default: break;
                    }
                }
                if (soundEnabled2) {
                    crowdChant.play();
                }
                startHoldTimer(player);
            }
            return;
        }
        // regular gameplay
        if (!ballKicked && setPieceType == 6 && !profile.options.showGoalPosition) {
            if (GameState.match.possession[activeTeam2] == 1) {
                pitchArea.showConfigMessage("Press F8 to show Goal Position", 100);
                ballKicked = true;
            }
        }
        // With no direction key the player stops, and teamScores -1 marks "no direction". Type 7
        // set pieces are exempt because their aim moves without keys. Direction codes 0..7 step in
        // 45-degree units, since code * 45 is used as the kick angle. Combined keys are tested
        // before single keys so that diagonals win.
        if (!upPressed && !downPressed && !upRePressed && !downRePressed && (!setPieceActive || setPieceType != 7)) {
            GameState.teamScores[player] = -1;    // stop movement
            GameState.players[player][GameState.activePlayerIndex[player]].stopMoving();
        }
        else {
            // find out which direction the keys point in
            if      (upRePressed && downPressed) GameState.teamScores[player] = 3;
            else if (upRePressed && upPressed) GameState.teamScores[player] = 5;
            else if (downRePressed && downPressed) GameState.teamScores[player] = 1;
            else if (downRePressed && upPressed) GameState.teamScores[player] = 7;
            else if (upRePressed) GameState.teamScores[player] = 4;
            else if (downRePressed) GameState.teamScores[player] = 0;
            else if (upPressed) GameState.teamScores[player] = 6;
            else if (downPressed) GameState.teamScores[player] = 2;
            // With reverseCross on, turning three or more of the eight direction steps away from
            // the ball's direction pokes the ball on along its old direction. It uses a 35-degree
            // lift and power 110. Cases 0, 1, 6 and 7 list their targets explicitly because a
            // plain difference there would not wrap around past 0/7. The default case relies on
            // |difference| > 2. For example, ball 3 and player 7 gives 4, which triggers the kick.
            if (reverseCross[controller] && GameState.ball.isControlled() && GameState.hoveredTeam == player) {
                int ballDir = GameState.ball.direction;
                int playerDir = GameState.teamScores[player];

                boolean shouldSprint = false;

                // kick the ball on when turning sharply away from its direction
                switch (ballDir) {
                    case 0:
                        if (playerDir == 4 || playerDir == 3 || playerDir == 5)
                            shouldSprint = true;
                        break;

                    case 1:
                        if (playerDir == 4 || playerDir == 5 || playerDir == 6)
                            shouldSprint = true;
                        break;

                    case 6:
                        if (playerDir == 3 || playerDir == 2 || playerDir == 1)
                            shouldSprint = true;
                        break;

                    case 7:
                        if (playerDir == 4 || playerDir == 3 || playerDir == 2)
                            shouldSprint = true;
                        break;

                    default:
                        if (Math.abs(playerDir - ballDir) > 2)
                            shouldSprint = true;
                        break;
                }

                if (shouldSprint) {
                    if (GameState.isDribbling) {
                        // Only one such poke is allowed per dribble. Another is blocked until
                        // 2,000,000,000 ns (2 s) of match clock have passed since lastDribbleTime.
                        long timeSinceKick = GameState.matchClockNanos - GameState.lastDribbleTime;
                        if (timeSinceKick > 2000000000L) {
                            GameState.isDribbling = false; // allow a new dribble
                        }
                    }
                    boolean canKick = !GameState.isDribbling;
                    if (canKick) kickBall(player, GameState.activePlayerIndex[player], Math.toRadians(ballDir * 45.0), Math.toRadians(35.0), 110.0, false, 0);
                }
            }
            if (!setPieceActive) {
                if (!GameState.players[player][GameState.activePlayerIndex[player]].isKicking() && !GameState.players[player][GameState.activePlayerIndex[player]].isPassKicking() && !GameState.players[player][GameState.activePlayerIndex[player]].isHeading() && !GameState.players[player][GameState.activePlayerIndex[player]].isTackling() && !GameState.players[player][GameState.activePlayerIndex[player]].isStumbling()) {
                    if (GameState.ball.isControlled() && GameState.hoveredTeam == player) GameState.players[player][GameState.activePlayerIndex[player]].kickInDirection(GameState.teamScores[player]);
                    else GameState.players[player][GameState.activePlayerIndex[player]].moveInDirection(GameState.teamScores[player]);
                }
            } else {
                int focusPlayerDirection = GameState.teamScores[player];
                // Set piece type 7 ignores direction keys, and its aim sweeps by 3 degrees per
                // call. With the ball's Y below awayFouls, the aim bounces between 135 and 225
                // degrees. Otherwise it sweeps across 0 between 315 and 45 degrees, wrapping from
                // 0 to 360 on the way down.
                if (setPieceType == 7) {
                    // the aim sweeps back and forth on its own
                    aimAngle = aimAngle + angleStep * A3;
                    if (GameState.ball.getY() < GameState.awayFouls) {
                        if (aimAngle <= A135) {
                            angleStep *= -1; aimAngle = A135;
                        } else if (aimAngle >= A225) {
                            angleStep *= -1; aimAngle = A225;
                        }
                    } else {
                        if (angleStep == -1) {
                            if (aimAngle <= 0) aimAngle = A360;
                            if (aimAngle >= A45B && aimAngle <= A315) {
                                angleStep *= -1; aimAngle = A315;
                            }
                        } else {
                            if (aimAngle >= 360) aimAngle = A0;
                            if (aimAngle <= A315 && aimAngle >= A45B) {
                                angleStep *= -1; aimAngle = A45B;
                            }
                        }
                    }
                } else {
                    // Direction 6 turns the aim up by 4 degrees per call and direction 2 turns it
                    // down.
                    if (focusPlayerDirection == 6) {
                        aimAngle += Math.toRadians(4.0);
                    }
                    else if (focusPlayerDirection == 2) {
                        aimAngle -= Math.toRadians(4.0);
                    }

                    // A type 2 aim is held to 8..172 degrees when ballSideX is left of homeFouls,
                    // otherwise to 188..352 degrees.
                    if (setPieceType == 2) {
                        if (ballSideX < GameState.homeFouls) {
                            if (aimAngle > Math.toRadians(172)) aimAngle = Math.toRadians(172);
                            else if (aimAngle < Math.toRadians(8)) aimAngle = Math.toRadians(8);
                        } else if (aimAngle < Math.toRadians(188)) aimAngle = Math.toRadians(188);
                          else if (aimAngle >= Math.toRadians(352)) aimAngle = Math.toRadians(352);
                    }

                    // For type 1, the allowed side depends on which team takes it and on
                    // isReplaying. One orientation limits the aim to 90..270 degrees; the other
                    // keeps it out of that range.
                    if (setPieceType == 1) {
                        boolean orientationSetting = false;
                        if (activeTeam2 == 0) orientationSetting = GameState.isReplaying;
                        else orientationSetting = !GameState.isReplaying;
                        if (orientationSetting) {
                            if (aimAngle < Math.toRadians(90)) aimAngle = Math.toRadians(90);
                            else if (aimAngle > Math.toRadians(270)) aimAngle = Math.toRadians(270);
                        } else {
                            if (aimAngle > Math.toRadians(90) && aimAngle < Math.toRadians(180)) aimAngle = Math.toRadians(90);
                            else if (aimAngle >= Math.toRadians(180) && aimAngle < Math.toRadians(270)) aimAngle = Math.toRadians(270);
                        }
                    }
                }

                // Normalises the aim to whole degrees in 0..360, dropping the fraction. For
                // example, an aim of -0.1 radians is -5.7 degrees, truncated to -5, which becomes
                // 355 and is converted back to radians.
                int degrees = (int) Math.toDegrees(aimAngle);
                if (degrees < 0) {
                    degrees += 360;
                    aimAngle = Math.toRadians(degrees);
                } else if (degrees > 360) {
                    degrees -= 360;
                    aimAngle = Math.toRadians(degrees);
                }

                // Rounds the aim to the nearest of eight 45-degree sectors. For example, 100
                // degrees gives 2.22, which rounds to 2. Angles of 338 degrees and above round to
                // 8, which falls outside 0..7 and is folded back to 0.
                int focusDirection = (int) Math.rint(degrees / 45.0d);
                if (focusDirection > 7 || focusDirection < 0) focusDirection = 0;
                if (setPieceType != 7) {
                    GameState.players[player][lastHitIndex].setDirection(focusDirection);
                    if (setPieceType == 2) {
                        // For type 2, the taker and the ball are both placed 2 units from the ball
                        // side point, opposite the aim. For example, an aim of 90 degrees gives nx
                        // = ballSideX - 2 and ny = ballSideY.
                        int nx = (int) (ballSideX - 2.0 * Math.sin(aimAngle)), ny = (int) (ballSideY - 2.0 * Math.cos(aimAngle));
                        GameState.players[player][lastHitIndex].setPosX(nx);
                        GameState.players[player][lastHitIndex].setPosY(ny);
                        GameState.ball.setX(nx);
                        GameState.ball.setY(ny);
                    } else if (setPieceType == 4) {
                        logDebug("(before) GK x=" + (int) GameState.players[player][lastHitIndex].getPosX() + " y=" + (int) GameState.players[player][lastHitIndex].getPosY());
                        int nx = (int) (GameState.ball.getX() - 1.0 * Math.sin(aimAngle)), ny = (int) (GameState.ball.getY() - 1.0 * Math.cos(aimAngle));
                        GameState.players[player][lastHitIndex].setPosX(nx);
                        GameState.players[player][lastHitIndex].setPosY(ny);
                        logDebug("(after) GK x=" + (int) GameState.players[player][lastHitIndex].getPosX() + " y=" + (int) GameState.players[player][lastHitIndex].getPosY());
                    } else {
                        // Other set pieces move only the taker, 25 units behind the ball against
                        // the aim and shifted down by playerHalfRadius.
                        int nx = (int) (GameState.ball.getX() - 25.0 * Math.sin(aimAngle)), ny = (int) (GameState.ball.getY() - 25.0 * Math.cos(aimAngle) + GameState.playerHalfRadius);
                        GameState.players[player][lastHitIndex].setPosX(nx);
                        GameState.players[player][lastHitIndex].setPosY(ny);
                    }
                }
            }
        }
        // swerve: turning while the ball is in flight bends it
        if (goalScored && GameState.lastKickTeam == player && GameState.match.possession[player] == 1) {
            int changeDirection = 0;
            int currDirection = GameState.teamScores[player];
            // Swerve sign depends on how far the current direction has moved from hoveredIndex
            // around the eight codes, counted modulo 8. One to three steps upward gives +1. One to
            // three steps downward gives -1. Exactly opposite (four steps) and unchanged give 0.
            if (currDirection != hoveredIndex) {
                if (hoveredIndex == 0) {
                    if (currDirection == 3 || currDirection == 2 || currDirection == 1) changeDirection = 1;
                    else if (currDirection == 7 || currDirection == 6 || currDirection == 5) changeDirection = -1;
                } else if (hoveredIndex == 1) {
                    if (currDirection == 2 || currDirection == 3 || currDirection == 4) changeDirection = 1;
                    else if (currDirection == 0 || currDirection == 7 || currDirection == 6) changeDirection = -1;
                } else if (hoveredIndex == 2) {
                    if (currDirection == 3 || currDirection == 4 || currDirection == 5) changeDirection = 1;
                    else if (currDirection == 7 || currDirection == 0 || currDirection == 1) changeDirection = -1;
                } else if (hoveredIndex == 3) {
                    if (currDirection == 4 || currDirection == 5 || currDirection == 6) changeDirection = 1;
                    else if (currDirection == 2 || currDirection == 1 || currDirection == 0) changeDirection = -1;
                } else if (hoveredIndex == 4) {
                    if (currDirection >= 5 && currDirection <= 7) changeDirection = 1;
                    else if (currDirection > 0 && currDirection <= 3) changeDirection = -1;
                } else if (hoveredIndex == 5) {
                    if (currDirection == 6 || currDirection == 7 || currDirection == 0) changeDirection = 1;
                    else if (currDirection == 4 || currDirection == 3 || currDirection == 2) changeDirection = -1;
                } else if (hoveredIndex == 6) {
                    if (currDirection == 7 || currDirection == 0 || currDirection == 1) changeDirection = 1;
                    else if (currDirection == 5 || currDirection == 4 || currDirection == 3) changeDirection = -1;
                } else if (hoveredIndex == 7) {
                    if (currDirection == 0 || currDirection == 1 || currDirection == 2) changeDirection = 1;
                    else if (currDirection == 6 || currDirection == 5 || currDirection == 4) changeDirection = -1;
                }
            }
            if (changeDirection != 0) {
                // Each qualifying call moves swerve by 0.2, clamped to -1.0..1.0. From 0.0, five
                // calls in the same sense reach 1.0, and further calls stay there.
                ballSpeed += 0.2 * changeDirection;
                if (ballSpeed > 1.0) ballSpeed = 1.0;
                else if (ballSpeed < -1.0) ballSpeed = -1.0;
                GameState.ball.setSwerve(ballSpeed);
            }

            // Accumulates nanoseconds since lastUpdateTime. Once 500,000 ns (0.5 ms) have
            // gathered, the swerve is logged and the hold is reset.
            holdStartNanos = holdStartNanos + (System.nanoTime() - lastUpdateTime);
            if (holdStartNanos >= 500000L) {
                logDebug("SWERVE AMOUNT: " + ballSpeed);
                resetHold();
            }
        }
        // player without the ball
        if (GameState.hoveredTeam != player && !setPieceActive) {
            if (dribblePressed && isHoldExpired(player)) {
                int distance = GameState.players[player][GameState.activePlayerIndex[player]].getDistanceToBall();
                // Beyond 175 units from the ball, the action only records the active player in
                // lastScorers and restarts the hold timer.
                if (distance > 175) {
                    lastScorers[player] = GameState.activePlayerIndex[player];
                    startHoldTimer(player);
                    return;
                }
                // Kicking is refused only when this same player made the last kick and canPass is
                // false.
                if (player != GameState.lastKickTeam || player == GameState.lastKickTeam && GameState.activePlayerIndex[player] != GameState.lastKickPlayer || player == GameState.lastKickTeam && GameState.activePlayerIndex[player] == GameState.lastKickPlayer && GameState.canPass) {
                    // A ball higher than half of penaltyOffset is headed when within 100 units,
                    // unless an advanced controller is used. Otherwise a pass kick is started, and
                    // a low ball gets a plain kick.
                    if (GameState.ball.getHeight() > GameState.penaltyOffset / 2) {
                        if (distance < 100 && !advancedController[controller]) GameState.players[player][GameState.activePlayerIndex[player]].startHeader();
                        else GameState.players[player][GameState.activePlayerIndex[player]].startPassKick();
                    } else {
                        GameState.players[player][GameState.activePlayerIndex[player]].startKick();
                        if (soundEnabled2) fadeLayer.play();
                    }
                    startHoldTimer(player);
                }
                return;
            }
            // On an advanced controller, holding the key for more than 200,000,000 ns (200 ms)
            // since shootPressTime latches shootPressed. From then on a header is started on every
            // call until a cross clears the latch.
            if (advancedController[controller] && dribbleHeld) {
                if ((System.nanoTime() - GameState.shootPressTime[player]) > 200000000L) {
                    GameState.shootPressTime[player] = 0L;
                    GameState.shootPressed[player] = true;
                }
                if (GameState.shootPressed[player]) {
                    GameState.players[player][GameState.activePlayerIndex[player]].startHeader();
                }
            }
            return;
        }
        // the goalkeeper's direction can't change while he's getting ready to kick
        if (setPieceActive && setPieceType == 4 && GameState.players[activeTeam2][0].isPassing())
            return;
        boolean release = false;
        // Holding the action key charges a shot. Elapsed time accumulates from lastUpdateTime and
        // is capped at 300,000 ns. Reaching the cap releases the shot on its own; releasing the
        // key earlier fires it. The power bar appears only past 100,000 ns, as a share of the
        // remaining 200,000. For example, 200,000 ns shows 50 percent.
        if (dribblePressed) {
            if (autoReplayArmed) {
                long currentTime = System.nanoTime();
                long delayTime = (currentTime - lastUpdateTime);
                this.lastEventTime = (this.lastEventTime + delayTime);
                if (this.lastEventTime >= 300000L) {
                    this.lastEventTime = 300000L;
                    release = true;
                }
                if (this.lastEventTime > 100000L) {
                    double percentage = (this.lastEventTime - 100000L) / 200000.0 * 100.0;
                    Player pitchHolder;
                    if (setPieceActive) {
                        pitchHolder = GameState.players[player][lastHitIndex];
                    } else {
                        pitchHolder = GameState.players[player][GameState.activePlayerIndex[player]];
                    }
                    pitchArea.showPowerBar(player, pitchHolder.getTeam(), percentage);
                }
            } else {
                autoReplayArmed = true;
                this.lastEventTime = 0L;
            }
        } else if (autoReplayArmed) {
            release = true;
        }
        if (release) {
            // Power runs from 50 to 135 over the charge. For example, 150,000 ns gives 92.5 with a
            // 22.5-degree arc, and the full 300,000 ns gives 135 with a 25-degree arc. Anything at
            // or under 80 keeps the 20-degree arc.
            double power = 50.0 + this.lastEventTime / 300000.0 * 85.0;
            double arcAngle = 20.0;
            if (power > 110.0) arcAngle = 25.0; else if (power > 80.0) arcAngle = 22.5;
            logDebug("Shoot Duration: " + this.lastEventTime + " Power: " + power);
            if (setPieceActive) {
                // takeSetPiece runs before the kick so that the kick is taken as the set piece.
                takeSetPiece();
            }
            // A tap of 100,000 ns or less is a pass. For set piece types 2, 7 and 4 it is instead
            // a soft 50-power kick along the aim.
            if (this.lastEventTime <= 100000L) {
                if (setPieceActive && (setPieceType == 2 || setPieceType == 7 || setPieceType == 4))
                    kickBall(player, GameState.activePlayerIndex[player], aimAngle, A30, 50.0, false, 0);
                else
                    passBall(player, GameState.activePlayerIndex[player], GameState.players[player][GameState.activePlayerIndex[player]].getDirection());
            } else if (setPieceActive && setPieceType == 2) {
                // Throw-in power runs from 25 to 75 over the same charge window.
                double throwPower = 25.0 + this.lastEventTime / 300000.0 * 50.0;
                kickBall(player, GameState.activePlayerIndex[player], aimAngle, A30, throwPower, false, 0);
            } else if (setPieceActive) {
                int setpiece = 0;
                // Set piece type 6 is passed to kickBall as 2 and type 7 as 3. Every other type
                // passes 0.
                if (setPieceType == 6) setpiece = 2; else if (setPieceType == 7) setpiece = 3;
                kickBall(player, GameState.activePlayerIndex[player], aimAngle, Math.toRadians(arcAngle), power, true, setpiece);
            } else {
                kickBall(player, GameState.activePlayerIndex[player], Math.toRadians(GameState.players[player][GameState.activePlayerIndex[player]].getDirection() * 45), Math.toRadians(arcAngle), power, true, 0);
            }
            // After any release, isPaused is set, charging is disarmed and the hold timer
            // restarts. This stops the same press from firing twice.
            GameState.isPaused = true;
            autoReplayArmed = false;
            startHoldTimer(player);
        }
        boolean dribbleFlag = false;
        // The crossing charge uses the same timing as the shot but with the advanced controller's
        // held key. Power runs from 50 to 120.
        if (advancedController[controller] && dribbleHeld) {
            if (crossCharging) {
                long currentTime = System.nanoTime();
                long delayTime = (currentTime - lastUpdateTime);
                crossChargeTime = (crossChargeTime + delayTime);
                if (crossChargeTime >= 300000L) {
                    crossChargeTime = 300000L;
                    dribbleFlag = true;
                }
                if (crossChargeTime > 100000L) {
                    double percentage = (crossChargeTime - 100000L) / 200000.0 * 100.0;
                    Player pitchHolder;
                    if (setPieceActive) {
                        pitchHolder = GameState.players[player][lastHitIndex];
                    } else {
                        pitchHolder = GameState.players[player][GameState.activePlayerIndex[player]];
                    }
                    pitchArea.showCrossingPowerBar(player, pitchHolder.getTeam(), percentage);
                }
            } else {
                crossCharging = true;
                crossChargeTime = 0L;
            }
        } else if (crossCharging) {
            dribbleFlag = true;
        }
        if (dribbleFlag) {
            double power = 50.0 + crossChargeTime / 300000.0 * 70.0;
            double crossAngle = Math.toRadians(GameState.players[player][GameState.activePlayerIndex[player]].getDirection() * 45);
            logDebug("Cross Duration: " + crossChargeTime + " Power: " + power);
            if (setPieceActive) {
                takeSetPiece();
            }
            if (crossChargeTime <= 100000L) {
                if (setPieceActive && (setPieceType == 2 || setPieceType == 7 || setPieceType == 4))
                    kickBall(player, GameState.activePlayerIndex[player], aimAngle, A30, 50.0, false, 0);
                else {
                    // A tapped cross scales its power with zoomLevel and uses a 4-degree lift with
                    // kick mode 1.
                    double shortCrossPower = 125.0 * GameState.zoomLevel;
                    kickBall(player, GameState.activePlayerIndex[player], GameState.players[player][GameState.activePlayerIndex[player]].getDirection() * A45, Math.toRadians(4.0), shortCrossPower, false, 1);
                }
            } else if (setPieceActive && setPieceType == 2) {
                double throwPower = 25.0 + crossChargeTime / 300000.0 * 50.0;
                kickBall(player, GameState.activePlayerIndex[player], aimAngle, A45, throwPower, false, 0);
            } else if (setPieceActive) {
                int setpiece = 0;
                if (setPieceType == 6) setpiece = 2; else if (setPieceType == 7) setpiece = 3;
                kickBall(player, GameState.activePlayerIndex[player], crossAngle, Math.toRadians(35.0), power, false, setpiece);
            } else {
                kickBall(player, GameState.activePlayerIndex[player], crossAngle, Math.toRadians(35.0), power, false, 0);
            }
            GameState.isPaused = true;
            crossCharging = false;
            // Restarting shootPressTime and clearing shootPressed means the 200 ms header latch
            // for the held key starts over after each cross.
            GameState.shootPressTime[player] = System.nanoTime();
            GameState.shootPressed[player] = false;
        }
    }
}
