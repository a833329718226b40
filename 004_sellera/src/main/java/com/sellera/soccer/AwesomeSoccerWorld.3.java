package com.sellera.soccer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

/**
 * Shared match state lives in static fields, so there is one game per JVM; instance flags only
 * cover set-piece state for the running match.
 */
public class AwesomeSoccerWorld implements KeyListener, WindowListener {
    private static Logger logger = Logger.getLogger(AwesomeSoccerWorld.class.getName());
    public static int frameCount = 0;
    public static boolean paused2 = false;
    public static boolean gameOver = false;
    private static long demoTimeRemaining = 0;
    private static long demoStartTimeMs = 0;
    public static boolean debugMode = false;
    private static DecimalFormat timeFormat = new DecimalFormat("00");
    public static boolean muted = false;
    public static boolean running = true;
    private static int currentFps = 0;
    private static int fpsTotal = 0;
    private static int fpsSamples = 0;
    public static int frameCounter = 0;
    public static Properties settings;
    public static Properties localizedStrings;
    private static final double ANGLE_45 = Math.toRadians(45);
    private static final double ANGLE_30 = Math.toRadians(30);
    private static final double ANGLE_20 = Math.toRadians(20);
    public static int formationSpread = 0;
    public static int awayScore2 = 0;
    public static PitchDrawingArea pitchArea;
    private MenuSystem menuSystem;
    public static boolean awayBox = true;
    private static boolean exitRequested = false;
    /**
     * Index 0 is the first keyboard set and index 1 the second; saveProfile writes them as keys1_*
     * and keys2_*.
     */
    public static int[] leftKeys = new int[]{KeyEvent.VK_LEFT, KeyEvent.VK_A};
    public static int[] rightKeys = new int[]{KeyEvent.VK_RIGHT, KeyEvent.VK_D};
    public static int[] upKeys = new int[]{KeyEvent.VK_UP, KeyEvent.VK_W};
    public static int[] downKeys = new int[]{KeyEvent.VK_DOWN, KeyEvent.VK_S};
    public static int[] actionKeys = new int[]{KeyEvent.VK_CONTROL, KeyEvent.VK_ALT};
    public static int[] passKeys = new int[]{KeyEvent.VK_SHIFT, KeyEvent.VK_ENTER};
    /**
     * One entry per controller; runMenuLoop reads up to four of them.
     */
    public boolean[] leftPressed = new boolean[]{false, false, false, false};
    public boolean[] downPressed = new boolean[]{false, false, false, false};
    public static boolean[] advancedController = new boolean[]{false, false, false, false};
    public static boolean[] reverseCross = new boolean[]{false, false, false, false};
    public static com.sellera.controller.Controller2[] controllers;
    private static int playerRadius = 36;
    /**
     * rint(36 * sin 45°) = rint(25.46) = 25.
     */
    private static int cornerOffset = (int) Math.rint(36.0 * Math.sin(ANGLE_45));
    private static int baseSpeed = 5 + periodCount;
    private static int goalieReachRange = (int) (200.0 * GameState.zoomLevel) + (50 * periodCount);
    private static int pitchWidth = (int) (400.0 * GameState.zoomLevel);
    private static int pitchHeight = (int) (250.0 * GameState.zoomLevel);
    private static int centerCircleRadius = (int) (200.0 * GameState.zoomLevel);
    private static int diveDistance = (int) (12.0 * GameState.zoomLevel);
    /**
     * At zoom 1.0 this is 12 * 40 = 480.
     */
    private static int cameraDistance = diveDistance * 40;
    public static Mp3Player gameState;
    private static Mp3Player musicPlayer;
    public static Mp3Player activeTeam;
    public static SoundClip backgroundLayer;
    public static SoundClip crowdChant1Sound;
    public static SoundClip crowdBooClip;
    public static SoundClip crowdChant3Sound;
    public static SoundClip whistleSound;
    private static SoundClip ballPhysics;
    private static SoundClip crowdLayer;
    public static SoundClip bounceSound;
    public static SoundClip ballLayer;
    private static SoundClip flagSprite;
    private static SoundClip barSound;
    private static SoundClip effectLayer;
    private static SoundClip halfTimeSound;
    private static SoundClip crossbarSound;
    private static SoundClip fadeLayer;
    private static SoundClip applauseSound;
    private static SoundClip ballHandler;
    public static SoundClip cornerSprite;
    public static SoundClip crowdChant;
    public static SoundClip ball;
    public static SoundClip cursorLayer;
    public static boolean soundEnabled2 = true;
    public static Profile profile;
    public static String gameMode = "1";
    private boolean cornerPending = false;
    private boolean frozen = false;
    private boolean goalPending = false;
    private boolean awayRestart = false;
    private boolean corner = false;
    private boolean cornerFlag = false;
    private boolean freeKickFlag = false;
    private boolean freeKick = false;
    private boolean kickOffPending = false;
    private boolean setPieceActive = false;
    private boolean ballReleased = false;
    private boolean setPieceTaken = false;
    public static int activeTeam2 = -1;
    private static int lastHitIndex = -1;
    public static int setPieceType = 0;
    private static int highlightSlot = -1;
    private static boolean commentaryPlaying = false;

    private static void updateFrameStats(long frameMillis) {
        // A 20 ms frame gives 50 fps. A 0 ms frame gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        currentFps = (int) (1000.0 / frameMillis);
        fpsTotal += currentFps;
        fpsSamples++;
        // This is the integer mean of every sample since start, not a recent window.
        frameCounter = fpsTotal / fpsSamples;
    }

    private static String formatMegabytes(long bytes) {
        // Integer division truncates, so 1572864 bytes gives "1MB".
        long megabytes = bytes / 1024L / 1024L;
        return "" + megabytes + "MB";
    }

    public static int getLanguageCode() {
        int code = 0;
        try {
            // A missing "language" entry throws inside the try and leaves the code at 0, as does
            // any unlisted value. Matching ignores case.
            String language = settings.getProperty("language");
            if (language.equalsIgnoreCase("fra")) {
                code = 1;
            } else if (language.equalsIgnoreCase("deu")) {
                code = 2;
            } else if (language.equalsIgnoreCase("esp")) {
                code = 3;
            } else if (language.equalsIgnoreCase("ita")) {
                code = 4;
            }
        } catch (Exception ex) {
        }

        return code;
    }

    public static Profile loadProfile(String profileName) {
        String path = "User/Profiles/" + profileName + "/config.bsc";
        logInfo("Loading Profile from file: " + path);
        try {
            FileInputStream inputStream = new FileInputStream(path);
            ObjectInputStream in = new ObjectInputStream(inputStream);
            // Any failure, including a missing file or an unreadable class, falls through to a new
            // default Profile.
            Profile loaded = (Profile) in.readObject();
            in.close();
            return loaded;
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("Could not load profile " + path + " - error: " + e.getMessage());
            return new Profile();
        }
    }

    public static void saveProfile() throws IOException {
        // The profile is saved under gameMode, whatever name it was loaded with.
        String directory = "User/Profiles/" + gameMode;
        boolean saveSuccess = com.sellera.utilities.FileUtilities.ensureDirectoryExists(directory, true);
        // If the directory cannot be ensured, only the profile write is skipped; the settings
        // below are still stored.
        if (saveSuccess) {
            String path = directory + "/config.bsc";
            FileOutputStream outputStream = new FileOutputStream(path);
            ObjectOutputStream out = new ObjectOutputStream(outputStream);
            out.writeObject(profile);
            out.flush();
            out.close();
            logInfo("Profile " + path + " Saved OK");
        }

        // Only the first two key sets are persisted.
        settings.setProperty("keys1_left", "" + leftKeys[0]);
        settings.setProperty("keys1_right", "" + rightKeys[0]);
        settings.setProperty("keys1_up", "" + upKeys[0]);
        settings.setProperty("keys1_down", "" + downKeys[0]);
        settings.setProperty("keys1_shoot", "" + actionKeys[0]);
        settings.setProperty("keys1_pass", "" + passKeys[0]);
        settings.setProperty("keys2_left", "" + leftKeys[1]);
        settings.setProperty("keys2_right", "" + rightKeys[1]);
        settings.setProperty("keys2_up", "" + upKeys[1]);
        settings.setProperty("keys2_down", "" + downKeys[1]);
        settings.setProperty("keys2_shoot", "" + actionKeys[1]);
        settings.setProperty("keys2_pass", "" + passKeys[1]);
        // Four booleans joined by "|", one per controller, in index order.
        settings.setProperty("advanced_controller", "" + advancedController[0] + "|" + advancedController[1] + "|" + advancedController[2] + "|" + advancedController[3]);
        settings.setProperty("reverse_cross", "" + reverseCross[0] + "|" + reverseCross[1] + "|" + reverseCross[2] + "|" + reverseCross[3]);
        com.sellera.utilities.FileUtilities.storeProperties("User/config.txt", settings);
        logInfo("Config Saved OK");
        Preferences prefs = Preferences.userNodeForPackage(AwesomeSoccerWorld.class);
        // The demo lasts one hour (3600000 ms)
        demoTimeRemaining = 3600000L - getRemainingDemoTimeMs();
        // The stored value is demo time used so far, not time left. With 600000 ms used before and
        // 300000 ms this session, remaining is 2700000, so 900000 is stored. Key and value both go
        // through shiftCharacters.
        prefs.put(com.sellera.utilities.StringUtilities.shiftCharacters("demo_time"), com.sellera.utilities.StringUtilities.shiftCharacters("" + demoTimeRemaining));
    }

    private static SoundClip loadLayerResource(String resourcePath) throws BrandonSoccerInitialisationException {
        try {
            // Throwable is caught so a missing resource, where getSystemResource returns null,
            // also becomes an initialisation error naming the path.
            SoundClip clip = new SoundClip(ClassLoader.getSystemResource(resourcePath));
            return clip;
        } catch (Throwable t) {
            String errorMessage = "Failed to load " + resourcePath + " - " + t.getMessage();
            throw new BrandonSoccerInitialisationException(errorMessage);
        }
    }

    public static void updateLayers(int volume) {
        // Every clip field must be loaded whenever soundEnabled2 is true.
        if (soundEnabled2) {
            crowdLayer.setVolume(volume);
            bounceSound.setVolume(volume);
            backgroundLayer.setVolume(volume);
            ballPhysics.setVolume(volume);
            crowdChant1Sound.setVolume(volume);
            crowdBooClip.setVolume(volume);
            crowdChant3Sound.setVolume(volume);
            whistleSound.setVolume(volume);
            ballLayer.setVolume(volume);
            flagSprite.setVolume(volume);
            barSound.setVolume(volume);
            effectLayer.setVolume(volume);
            halfTimeSound.setVolume(volume);
            crossbarSound.setVolume(volume);
            fadeLayer.setVolume(volume);
            applauseSound.setVolume(volume);
            ballHandler.setVolume(volume);
            cornerSprite.setVolume(volume);
            crowdChant.setVolume(volume);
            ball.setVolume(volume);
            cursorLayer.setVolume(volume);
        }
    }

    public static void updateMusicVolume() {
        if (gameState != null) {
            gameState.setVolume(profile.options.musicVolumePercent);
        }
        if (musicPlayer != null) {
            musicPlayer.setVolume(profile.options.musicVolumePercent);
        }
        if (activeTeam != null) {
            activeTeam.setVolume(profile.options.musicVolumePercent);
        }
    }


    /**
     * Placeholders are {0}, {1}… by argument index: "{0} goals" with args [3] gives "3 goals".
     * Every argument must be non-null.
     */
    public static String formatMessage(String key, Object[] args) {
        String message = getString(key);
        for (int i = 0; i < args.length; i++) {
            String textToReplace = "{" + i + "}";
            String replaceWith = args[i].toString();
            message = com.sellera.utilities.StringUtilities.replaceAll(message, textToReplace, replaceWith, true);
        }
        return message;
    }

    public static String getString(String key) {
        String message = localizedStrings.getProperty(key);
        if (message == null || message.equals("")) {
            // A missing or empty entry shows as "<key>", so untranslated text is visible on
            // screen.
            message = "<" + key + ">";
        }
        return message;
    }

    private static int getSpeedOffset() {
        return 5 + profile.options.gameSpeed;
    }

    private void initGameData() {
        int speedOffset = getSpeedOffset();
        // At difficulty 3 computer players lose 2 speed; at 5 they lose nothing.
        int skillReduction = 5 - GameState.match.difficultyLevel;
        logDebug("Initialising Game Data - Skill Level: " + GameState.match.difficultyLevel + " Computer Player Skill Reduction: " + skillReduction);
        for (int playerIndex = 0; playerIndex < 2; playerIndex++) {
            int isComputer = 0;
            // Controller type 2 is treated as computer controlled.
            if (GameState.match.controllerTypes[playerIndex] == 2) {
                isComputer = 1;
            }
            for (int i = 0; i < 11; i++) {
                GameState.players[playerIndex][i] = new Player();
                GameState.players[playerIndex][i].setTeam(i);
                PlayerInformation pi = GameState.match.teams[playerIndex].getPlayerInformation(i);
                int playerSpeed = speedOffset + pi.getSpeed() - (isComputer != 0 ? skillReduction : 0);
                // Computed from the reduced speed, before index 0 gets its override below.
                int teamSpeed = playerSpeed + pi.getDribbling() - 5;
                if (i == 0) {
                    // Index 0 drops the computer reduction and gets +2. baseSpeed keeps the value
                    // from the second team, which is set last.
                    playerSpeed = speedOffset + pi.getSpeed() + 2;
                    baseSpeed = playerSpeed;
                }
                logDebug("Player " + (i + 1) + " - Speed: " + playerSpeed + " Dribbling: " + teamSpeed);
                GameState.players[playerIndex][i].setMoveSpeeds(playerSpeed, teamSpeed);
                GameState.players[playerIndex][i].scale(GameState.zoomLevel);
                com.sellera.utilities.FontRegistry.unregister(pi.getKey(), PitchDrawingArea.defaultFont, false);
            }
        }
        // At zoom 1.0 and difficulty 3: 200 + 150 = 350.
        goalieReachRange = (int) (200.0 * GameState.zoomLevel) + (50 * GameState.match.difficultyLevel);
        pitchWidth = (int) (400.0 * GameState.zoomLevel);
        pitchHeight = (int) (250.0 * GameState.zoomLevel);
        centerCircleRadius = (int) (200.0 * GameState.zoomLevel);
        diveDistance = (int) (12.0 * GameState.zoomLevel);
        cameraDistance = diveDistance * 40;
        // At zoom 1.0 or above, playerRadius and cornerOffset keep their existing values.
        if (GameState.zoomLevel < 1.0) {
            playerRadius = (int) (36.0 * GameState.zoomLevel);
            cornerOffset = (int) Math.rint(36.0 * Math.sin(ANGLE_45));
            // Rounding happens before scaling: at zoom 0.5, 25 * 0.5 gives 12.
            cornerOffset = (int) ((double) cornerOffset * GameState.zoomLevel);
        }

        GameState.match.substitutions[0] = 0;
        GameState.match.substitutions[1] = 0;
        GameState.matchClockNanos = 0L;
        GameState.minutes = 0;
        GameState.seconds = 0;
        GameState.minutesText = "00";
        GameState.secondsText = "00";
        GameState.isReplaying = false;
        GameState.isSlowMotion = false;
        GameState.isCameraFollow = false;
        GameState.isGoalScored = false;
        GameState.halfTimeScores = new int[]{0, 0};
        GameState.kickoffRound = 0;
        GameState.halfTimeScores = new int[]{0, 0};
        GameState.isFullTime = false;
        GameState.isSubstituting = false;
        GameState.substitutionCount = 0;
        GameState.isFoulCalled = false;
        GameState.isOffside = false;
        GameState.kickoffTeam = 2 + MathHelper.randomInt(2);
        // Derived from kickoffTeam, so it must be set after it.
        GameState.kickoffSeed = GameState.kickoffTeam + 1 + MathHelper.randomInt(2);
        GameState.ball.setHeight(0.0);
        cornerPending = false;
        frozen = false;
        goalPending = false;
        awayRestart = false;
        corner = false;
        cornerFlag = false;
        freeKickFlag = false;
        freeKick = false;
        kickOffPending = false;
        setPieceActive = false;
        ballReleased = false;
        setPieceTaken = false;
        activeTeam2 = -1;
        lastHitIndex = -1;
        setPieceType = 0;
        highlightSlot = -1;
        commentaryPlaying = false;
        paused = false;
    }

    static boolean paused = false;

    private void runGameLoop(Frame frame) {
        GameState.menuSelection = 0;
        // Held true for as long as this loop runs and cleared on exit.
        exitRequested = true;
        if (GameState.isFoulCalled) {
            frame = pitchArea.buildFrame(true);
        }

        // Music volume is capped at 30: a setting of 80 plays at 30, and 20 plays at 20.
        musicPlayer = new Mp3Player(ClassLoader.getSystemResource("Music/temperence.mp3"), true, profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30);
        int fadeVolume = profile.options.soundFxVolumePercent;
        PitchDrawingArea.menuImage = null;

        while (paused) {
            if (GameState.match.teams[0].isHumanControlled()) {
                handlePlayerInput(0, false, 0);
            }
            if (GameState.match.teams[1].isHumanControlled()) {
                handlePlayerInput(1, false, 0);
            }
            if (!GameState.match.teams[0].isHumanControlled() && !GameState.match.teams[1].isHumanControlled()) {
                handlePlayerInput(0, false, 0);
                handlePlayerInput(1, false, 0);
            }
            // Fade the sound effects out step by step
            if (fadeVolume != 0) {
                // Drops 5 per pass of roughly 30 ms, so fading from 100 takes 20 passes.
                fadeVolume -= 5;
                if (fadeVolume < 0) {
                    fadeVolume = 0;
                }

                updateLayers(fadeVolume);
                if (soundEnabled2) {
                    // These two clips are put back to full volume after each fade step, which
                    // keeps them out of the fade.
                    cornerSprite.setVolume(profile.options.soundFxVolumePercent);
                    crowdChant.setVolume(profile.options.soundFxVolumePercent);
                }
            }

            boolean foulCalled = GameState.isFoulCalled;
            AwesomeSoccerWorld.pitchArea.render(frame, false, true, true, -1, null);
            sleepFor(30L);
        }

        // Restores every layer to the user's setting after the fade.
        updateLayers(profile.options.soundFxVolumePercent);
        if (musicPlayer != null) {
            musicPlayer.fadeOut(0);
        }

        exitRequested = false;
    }

    private void runMenuLoop() {
        menuSystem.update();
        awayBox = true;
        logger.debug("Beginning displayMenuSystem() loop");

        while (awayBox) {
            long startTimeNanos = System.nanoTime();
            long elapsedMillis;
            if (GameState.soundEnabled) {
                boolean controllersAvailable = controllers != null;
                // Without controllers, only the two keyboard sets are scanned.
                int controllerCount = controllersAvailable ? 4 : 2;

                // Each controller moves between slot 0 (home), 1 (unassigned) and 2 (away)
                for (int i = 0; i < controllerCount; ++i) {
                    boolean lefty = this.leftPressed[i];
                    boolean down = this.downPressed[i];
                    if (lefty) {
                        // Left is checked first, so when both are held, down is ignored.
                        if (GameState.teamKitColours[i] != 0) {
                            if (GameState.teamKitColours[i] == 2) {
                                GameState.teamKitColours[i] = 1;
                                MenuSystem.refreshControllerButtons(1, true);
                            } else if (GameState.teamKitColours[i] == 1) {
                                if (!MenuSystem.debugFlagH) {
                                    continue;
                                }

                                // Any controller already in slot 0 is sent back to 1, so at most
                                // one controller holds slot 0.
                                for (int j = 0; j < GameState.teamKitColours.length; ++j) {
                                    if (GameState.teamKitColours[j] == 0) {
                                        GameState.teamKitColours[j] = 1;
                                    }
                                }

                                GameState.teamKitColours[i] = 0;
                                MenuSystem.refreshControllerButtons(0, false);
                                MenuSystem.addControllerButtons(0, i);
                            }
                        }
                    } else if (down && GameState.teamKitColours[i] != 2) {
                        if (GameState.teamKitColours[i] == 0) {
                            GameState.teamKitColours[i] = 1;
                            MenuSystem.refreshControllerButtons(0, true);
                        } else if (GameState.teamKitColours[i] == 1) {
                            if (!MenuSystem.awayHumanControlled) {
                                continue;
                            }

                            // Likewise at most one controller holds slot 2.
                            for (int j = 0; j < GameState.teamKitColours.length; ++j) {
                                if (GameState.teamKitColours[j] == 2) {
                                    GameState.teamKitColours[j] = 1;
                                }
                            }

                            GameState.teamKitColours[i] = 2;
                            MenuSystem.refreshControllerButtons(1, false);
                            MenuSystem.addControllerButtons(1, i);
                        }
                    }
                }
            }

            menuSystem.renderFrame();
            elapsedMillis = (System.nanoTime() - startTimeNanos) / 1000000L;
            // Paces the menu to 75 ms per frame: a 20 ms render sleeps 55 ms, and an overrun
            // sleeps 0.
            elapsedMillis = 75L - elapsedMillis;
            if (elapsedMillis < 0L) {
                elapsedMillis = 0L;
            }

            sleepFor(elapsedMillis);
        }

        logger.debug("Ending displayMenuSystem() loop");
    }

    private static long getRemainingDemoTimeMs() {
        long elapsed = System.currentTimeMillis() - demoStartTimeMs;
        // demoTimeRemaining holds time used in earlier sessions, and elapsed adds this one.
        long remaining = 3600000L - (demoTimeRemaining + elapsed);
        return remaining;
    }

    public static String getDemoTimeText() {
        long remainingMs = getRemainingDemoTimeMs();
        if (remainingMs <= 0L) {
            remainingMs = 0L;
            // Expiry sets debugMode as a side effect of formatting the text.
            debugMode = true;
        }

        // 125000 ms gives "0:02:05".
        double totalSeconds = remainingMs / 1000.0;
        int hours = (int) (totalSeconds / 3600.0D);
        int minutes = (int) ((totalSeconds / 60.0D) % 60.0D);
        int seconds = (int) (totalSeconds % 60.0D);
        String minuteText = timeFormat.format((long) minutes);
        String secondText = timeFormat.format((long) seconds);
        return "" + hours + ":" + minuteText + ":" + secondText;
    }
}
