/*
 * Runs the match itself: runMatch loops forever, and each pass plays the menu music, shows the
 * menu, puts the pitch panel in the window, then runs a frame loop until GameState.throwIn turns
 * true. Each frame reads the ball position and advances set-piece taking, the penalty shootout or
 * open play. It then checks whether the ball has left the field, handling throw-ins, goals, bar
 * and post hits itself and passing other exits to awardSetPiece. After a short timer it shows
 * bookings and a stoppage message, moves the ball and both teams for the restart, then builds and
 * records the frame, pads it to a 20 ms period and runs the match clock. The flags ballOut,
 * setPieceReady, awaitingSetPiece, ballInPlay and awaitingInput, with setPieceType and the static
 * GameState fields, carry state between these steps.
 */
package com.sellera.soccer;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.Properties;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

import com.sellera.controller.Controller2;
import com.sellera.utilities.ImageUtils;

/**
 * Keeps per-controller key state in instance arrays and shares sounds, settings, the pitch panel
 * and restart state through static fields, so other classes can read them while runMatch is
 * running.
 */
public class BrandonSoccer implements KeyListener, WindowListener
{
    /**
     * Receives the debug messages runMatch writes while loading music and showing the menu.
     */
    private static Logger log = Logger.getLogger(BrandonSoccer.class.getName());

    public static boolean debugEnabled = false;
    public static boolean fullscreen = false;
    public static boolean formationSaved = false;
    public static boolean demoMode = false;
    public static Properties settings;
    public static Properties defaultProperties;

    /**
     * These constants are the angle steps used for kicks: a player's facing is turned into radians
     * as facing * 45 degrees, so facing 4 gives 180 degrees, the same value as 4 * ANGLE_45_RAD
     * used for a goal kick when attacking right.
     */
    private static final double ANGLE_45_RAD = Math.toRadians(45.0);	// 45 degrees in radians
    private static final double ANGLE_30_RAD = Math.toRadians(30.0);	// 30 degrees in radians
    private static final double ANGLE_20_RAD = Math.toRadians(20.0);	// 20 degrees in radians
    private static final double ANGLE_10_RAD = Math.toRadians(10.0);	// 10 degrees in radians

    private JFrame frame;

    public static int frameCount = 0;
    public static int homeScore = 0;
    /**
     * runMatch installs this panel as the window's content pane, draws every frame through it, and
     * sets it to null once a match ends, so it must be assigned again before the next pass of the
     * outer loop uses it.
     */
    public static PitchDrawingArea pitchArea;

    public static boolean playbackRequested = false;
    public static boolean fastForwardRequested = false;

    // Key bindings - arrow key and letter alternative
    public static int[] rightKeys = {KeyEvent.VK_RIGHT, KeyEvent.VK_D};
    /**
     * Each binding array pairs an arrow key with a letter alternative, so a test against either
     * entry of an array has the same meaning.
     */
    public static int[] upKeys = {KeyEvent.VK_UP, KeyEvent.VK_W};
    public static int[] downKeys = {KeyEvent.VK_DOWN, KeyEvent.VK_S};
    public static int[] actionKeys = {KeyEvent.VK_SPACE, KeyEvent.VK_F};

    // One entry per controller
    public boolean[] leftPressed  = {false, false, false, false};
    public boolean[] rightPressed = {false, false, false, false};
    public boolean[] upPressed    = {false, false, false, false};
    public boolean[] downPressed  = {false, false, false, false};
    public boolean[] actionPressed = {false, false, false, false};

    /**
     * Shared across the program as a static array; the pressed-state arrays below hold four
     * entries, one per controller slot.
     */
    public static Controller2[] controllers;
    private boolean actionPending = false;

    private double actionAngle = 0;

    private boolean autoCameraOn = false;

    // Setup constants
    private double playerRadius	= Math.sqrt(50);
    /**
     * Worked at class load: 36 * sin(45 degrees) is about 25.456, and Math.rint rounds that to 25,
     * the integer step for a diagonal move.
     */
    private static int diagonalStep = (int)Math.rint(36 * Math.sin(ANGLE_45_RAD));

    /**
     * difficulty feeds two of the derived values below: with 3, ballHolder becomes 8 and
     * awayTeamId gains 150 on top of its speed-based part.
     */
    private static int difficulty = 3;
    private static int ballHolder = 5 + difficulty;
    /**
     * Computed once when the class is initialised, so a later change to GameState.animationSpeed
     * leaves this value, awayGoalKey, marginTop and marginLeft as they were.
     */
    private static int awayTeamId = (int)(200 * GameState.animationSpeed) + 50 * difficulty;
    private static int awayGoalKey = (int)(400 * GameState.animationSpeed);
    private static int marginTop;
    /**
     * The inner assignment sets marginTop first and marginLeft is 31 times it; with an
     * animationSpeed of 1.0, marginTop is 12 and marginLeft 372. The shootout goalkeeper dives
     * with marginTop and is then shifted sideways by marginLeft.
     */
    private static int marginLeft = (marginTop = (int)(12 * GameState.animationSpeed)) * 31; 	// Dive range

    // Sounds
    public static BackgroundMusic effectsPlayer;
    /**
     * At the end of each match this player, if present, is faded to 20 rather than stopped.
     */
    private static BackgroundMusic backgroundMusic;
    public static BackgroundMusic crowdSound;
    public static SoundPlayer cheerSound;
    public static SoundPlayer kickSound;
    public static SoundPlayer chantSound;
    public static SoundPlayer ballHitSound;
    public static SoundPlayer crowdChantSound;
    public static SoundPlayer goalSound;
    public static SoundPlayer kickoffSound;
    private static SoundPlayer goalNetSound;
    private static SoundPlayer barSound;
    private static SoundPlayer kickSound2; 							// Throw in
    private static SoundPlayer halfTimeSound;
    private static SoundPlayer postSound;
    public static SoundPlayer bookingSound;
    public static SoundPlayer fieldWidth;

    // Timing
    private long shotStartTime = 0;									// Time when the current frame started
    /**
     * frameTimestamp, frameLength and frameDelay are recomputed at the end of each frame to sleep
     * off whatever remains of the 20 ms period after the frame's work.
     */
    private long frameTimestamp = 0;
    private long frameLength = 0;
    private long frameDelay = 0;

    public static boolean soundEnabled = true;
    /**
     * Controls only whether the stored highlights are replayed after a goal; the sound effects
     * themselves are gated by soundEnabled.
     */
    private static boolean enableSound = true;
    public static Profile profile;
    private static boolean goalScoredFlag = false;
    /**
     * Set at full time; while true, each frame shows the current frame of the replay buffer, or
     * the freshly built frame when the buffer has no current one.
     */
    static	boolean isPaused = false;

    // Animation
    private int ballX = 0;
    /**
     * ballX and ballY are rounded copies of the ball position taken at the start of each frame,
     * and most tests in the frame use these copies even after the ball object has been moved; the
     * throw-in branch re-reads them after moving the ball.
     */
    private int ballY = 0;
    /**
     * Replay buffer of 150 frames, created fresh for each match; goal highlights, the offside
     * replay and the post-goal highlight playback all read its frames.
     */
    private FrameBuffer commentary;
    /**
     * Reset to 0 for each match and advanced once per stored frame, including each of the 20
     * padding copies added while a set piece is lined up.
     */
    private int formation = 0;                      				// Number of the next recorded frame

    private boolean firstKickoff = true;
    /**
     * Accumulates, in nanoseconds, the work time of each frame since the ball went out; it is
     * measured before the frame's sleep, and reset to 0 whenever a new stoppage is detected.
     */
    private long kickTimer;
    /**
     * ballOut is raised when the ball leaves the field and stays up until the restart has been
     * organised; setPieceReady is raised once the stoppage delay and any booking are over, and
     * both are cleared together at the end of the restart block.
     */
    private boolean ballOut = false;
    private boolean setPieceReady = false;
    /**
     * Ensures the stoppage message is shown once per stoppage; it is cleared again when
     * setPieceReady is raised.
     */
    private boolean stoppageMessageShown = false; 					// Whether a message was shown explaining the stoppage
    /**
     * Starts true and is cleared whenever a normal frame is recorded, so the block of 20 padding
     * frames is added at most once per set-piece line-up.
     */
    private boolean dummyFramesAdded = true;

    private boolean bookingPending = false; 						// Whether a booking is pending
    /**
     * bookedTeam and bookedPlayer index GameState.playerSprites directly, so they must hold a
     * valid team (0 or 1) and player slot whenever bookingPending is true.
     */
    private int bookedTeam = -1; 									// The team (0/1) who has been booked
    private int bookedPlayer = -1; 									// The player who has been booked
    private String bookedPlayerName = ""; 							// Name of the player who is being booked
    private boolean cardShown = false;

    // Set-Piece variables
    private boolean throwInPending = false;
    private boolean goalScored = false;
    private boolean goalKickPending = false;
    private boolean cornerPending = false;
    /**
     * goalKickPending, cornerPending, freeKickPending, penaltyAwarded and throwInPending select
     * both the stoppage message and the restart layout; each is cleared by the restart block that
     * consumes it.
     */
    private boolean freeKickPending = false; 						// Is a free kick pending (to be awarded)?
    private boolean offsideFlag = false;
    private boolean penaltyAwarded = false;
    /**
     * True from the moment a restart is organised until the set piece is taken; while it is set
     * the clock does not run and open play is not simulated.
     */
    private boolean awaitingSetPiece = false;
    /**
     * Checked before taking the set piece; while it is false checkPositionsReady is called each
     * frame, and the restart block sets it back to false for each new set piece.
     */
    private boolean ballInPlay = false;
    private boolean goalPositionHintShown = false;
    /**
     * Set once the set piece has been kicked or passed, which stops the frame from being drawn as
     * a kick frame and lets the out-of-play checks resume for throw-ins.
     */
    private boolean awaitingInput = false;

    /**
     * Team index, 0 or 1, that takes the next restart; after a goal it is the conceding team, and
     * for throw-ins it is the team opposite GameState.lastTackleFrom.
     */
    public static int activeTeam = -1;
    /**
     * Player slot of the restart taker: 0 for a goal kick, 9 for a penalty, and otherwise the
     * team's currently selected player when the restart is organised.
     */
    private static int previousPlayer = -1;
    // 1 kick off, 2 throw in, 3 and 4 goalkeeper restarts, 5 corner, 6 free kick, 7 penalty
    public static int setPieceType = 0;

    private static int lastGoalEventId = -1; 						// ID of the last player involved in scoring a goal
    private static boolean ownGoal = false; 						// Whether the goal was an own goal (false by default)

    /**
     * The CPU set-piece branch declares a local with the same name, so its computed angle never
     * reaches this field; buildKickFrame reads this field.
     */
    private double kickAngle = 0;

    private int highlightMode = 1;

    private static final double ANGLE_135_RAD = Math.toRadians(135.0);
    private static final double ANGLE_225_RAD = Math.toRadians(225.0);

    /**
     * setPieceWaiting and setPieceWaitTime make a CPU-controlled team pause before it takes a set
     * piece; the wait time sums nanoTime differences over frames.
     */
    private boolean setPieceWaiting = false;
    private long setPieceWaitTime = 0;

    // Restart position: coordinates, or the end of the pitch (x: 3 left, 4 right; y: 1 top, 2 bottom)
    private int kickX = 0;
    /**
     * For throw-ins and free kicks kickX and kickY hold ball coordinates; when the ball crosses an
     * end line kickY becomes 1 or 2 and, unless the ball hit the post or bar or went in, kickX
     * becomes 3 or 4, the codes the goal-kick and corner layouts test.
     */
    private int kickY = 0;

    /**
     * Raised after a goal when enableSound is true; at the end of that frame the whole replay
     * buffer is played as highlights and the flag is lowered.
     */
    private boolean playing = false;

    /**
     * Each restart checks this before calling beginAutoScroll, and a goal clears it first so the
     * camera always starts a scroll to the centre spot.
     */
    private boolean autoScrolling = false;

    private boolean ballOffsetPending = false;
    private boolean kickoffHandled = false;


    /**
     * Run the game loop.
     */
    private void runMatch ()
    {
        // Never exits: each pass shows the menu, plays one match, then cleans up and starts over.
        while (true)
        {
            // Set to the default cursor
            frame.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            // Load and play the menu music
            String musicFileName = "Music/breakthru.mp3";
            log.debug("Attempting to load Menu Music: " + musicFileName);
            // effectsPlayer is created anew on every pass through the outer loop; a previous
            // match's player is stopped first.
            if (effectsPlayer != null) effectsPlayer.stop();
            // The music URL comes from ClassLoader.getSystemResource, which yields null when the
            // file is not on the classpath, and the volume comes from profile.options, so profile
            // must be set before runMatch runs.
            effectsPlayer = new BackgroundMusic(ClassLoader.getSystemResource(musicFileName), true, profile.options.musicVolumePercent);
            log.debug("Loaded Music OK");

            // Display the menu system
            log.debug("About to call displayMenuSystem()");
            // The menu music is started only after displayMenuSystem returns, just before the
            // pitch panel replaces the menu in the window.
            displayMenuSystem();
            effectsPlayer.play();

            // Configure the panel and the window and then show it
            frame.setContentPane(pitchArea);
            // The frame field here is the JFrame; focus is requested after it becomes visible so
            // key events reach the listeners.
            frame.setVisible(true);

            // Give the application the focus of the window/keyboard
            frame.requestFocus();

            // Use an "Invisible" cursor - basically a 1x1 transparent image
            BufferedImage cursorImg = ImageUtils.createCompatibleImage2(1, 1, BufferedImage.TYPE_INT_ARGB);
            // A 1x1 transparent image with hotspot (0, 0) makes the pointer invisible over the
            // pitch panel while the match runs.
            Cursor blankCursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0), "Invisible");
            pitchArea.setCursor(blankCursor);

            // Set up other objects, etc
            setupWindow();
            pitchArea.startFadeIn();

            if (soundEnabled)
            {
                // Loops with -1 until the clean-up after the game loop stops it, which also
                // depends on soundEnabled.
                cheerSound.loop(-1);
            }

            // Frames recorded for replays
            commentary = new FrameBuffer(150);

            // Frame numbering restarts at 0 for each match, matching the new replay buffer created
            // just above.
            formation = 0;

            setupKickoffCut();

            // The match always opens with a kick-off by team 0, organised before the first frame
            // runs.
            beginSetPiece(0);

            // The game loop
            while (!GameState.throwIn)
            {
                // Marks the start of this iteration; the stoppage timer, the CPU set-piece wait
                // and the sleep calculation all measure from here.
                shotStartTime = System.nanoTime();

                pitchArea.hidePowerBar();

                // Math.rint rounds halves to the even neighbour, so 125.5 becomes 126 and 124.5
                // becomes 124; the touchline and goal-line tests below compare these rounded
                // values.
                ballX = (int) Math.rint(GameState.ball.getX());
                ballY = (int) Math.rint(GameState.ball.getY());

                // With the ball in play, one of three modes runs: taking a set piece, the penalty
                // shootout when GameState.freeKick is true, or normal open play.
                if (!ballOut)
                {
                    if (awaitingSetPiece) // Waiting for a set piece
                    {
                        // Make a substitution
                        if (GameState.benchPlayers != null)
                        {
                            // Create the message to be displayed
                            String[] substitutedOff = new String[GameState.benchPlayers.length];
                            // Two parallel message lines are built from the bench players, names
                            // marked off and labels marked on, shown before and after the change.
                            String[] substitutedOn = new String[GameState.benchPlayers.length];

                            for (int loop = 0; loop < GameState.benchPlayers.length; loop++)
                            {
                                substitutedOff[loop] = GameState.benchPlayers[loop].getName() + " (Off)";
                                substitutedOn[loop] = GameState.benchPlayers[loop].getLabel() + " (On)";
                            }

                            // Show message about who is being substituted off
                            pitchArea.showSubstitution("substitution", substitutedOff);

                            // GameState.hoveredMenuItem is used as the team index for the whole
                            // substitution, both here and when updating the sprites below.
                            arrangeKickoff(GameState.hoveredMenuItem, GameState.benchPlayers);

                            // Update the players on the pitch with the substitute
                            for (int loop = 0; loop < 11; loop++)
                            {
                                for (int player = 0; player < GameState.benchPlayers.length; player++)
                                {
                                    // For each of the 11 pitch slots, the first bench entry whose
                                    // getIndex equals the slot's number replaces it with getCount,
                                    // and the break stops that slot being changed twice. With slot
                                    // number 7 and a bench entry of index 7 and count 14, the slot
                                    // becomes 14.
                                    int substituteIndex = GameState.benchPlayers[player].getIndex();
                                    int substituteNumber = GameState.benchPlayers[player].getCount();

                                    // Check if the player is currently on the pitch
                                    if (GameState.playerSprites[GameState.hoveredMenuItem][loop].getNumber() == substituteIndex)
                                    {
                                        // Set the new player number for the player on the pitch
                                        GameState.playerSprites[GameState.hoveredMenuItem][loop].setNumber(substituteNumber);
                                        break;
                                    }
                                }
                            }

                            // If it's a kickoff, organise the kickoff team
                            if (setPieceType == 1)
                            {
                                // A substitution during a kick-off wait reorganises the kick-off
                                // team around the changed players.
                                beginSetPiece(activeTeam);
                            }

                            // Show message about who is coming on
                            pitchArea.showSubstitution("substitution", substitutedOn);

                            // After this the bench list is cleared, so the same substitution is
                            // not made again on the next frame.
                            animatePassTo (GameState.hoveredMenuItem, GameState.benchPlayers);

                            // Hide substitution information
                            pitchArea.hideSubstitution();

                            // Clean up so that we don't make the same substitution again
                            GameState.benchPlayers = null;
                        }

                        // Wait for positions to be set
                        if (!ballInPlay)
                        {
                            // Runs each frame until ballInPlay becomes true; set piece type 4
                            // skips this wait in the test below.
                            checkPositionsReady();
                        }

                        // The set piece is taken only after positions are ready (or straight away
                        // for type 4) and only while it has not already been taken this stoppage.
                        if (!awaitingInput && (ballInPlay || setPieceType == 4))
                        {
                            // Human controlled team
                            if (GameState.currentMatch.possessions[activeTeam] == 1)
                            {
                                // A possessions value of 1 marks a human-controlled team, whose
                                // input takes the set piece using the target index of its selected
                                // player.
                                handlePlayerInput(activeTeam, true, GameState.playerSprites[activeTeam][GameState.selectedPlayers[activeTeam]].getTargetIndex());
                            }
                            // CPU team
                            else if (!setPieceWaiting && !GameState.playerSprites[activeTeam][0].isStanding())
                            {
                                // First frame of a CPU set piece: the wait timer starts from zero,
                                // but only while the team's slot 0 player is not standing.
                                setPieceWaiting = true;
                                setPieceWaitTime = 0;
                            }
                            else
                            {
                                setPieceWaitTime += System.nanoTime() - shotStartTime;

                                // The wait is compared in nanoseconds, so 500000 means half a
                                // millisecond of summed frame work time, and the slot 0 player
                                // must still not be standing.
                                if (setPieceWaitTime >= 500000 && !GameState.playerSprites[activeTeam][0].isStanding())
                                {
                                    Player p = GameState.playerSprites[activeTeam][GameState.selectedPlayers[activeTeam]];

                                    // Calculate pass angle and power
                                    double kickAngle, spin, kickPower;
                                    // Defaults before the switch: a kick-off is always a pass,
                                    // power starts at 100, spin at 0, and the angle comes from the
                                    // facing, so facing 2 gives 90 degrees.
                                    boolean passChosen = (setPieceType == 1);
                                    kickPower = 100;
                                    kickAngle = Math.toRadians(p.getFacing() * 45);
                                    spin = 0;
                                    int spinDirection = (Math.random() > 0.5) ? 1 : -1;
                                    // For team 0 GameState.injuryTime alone decides the attacking
                                    // direction, and team 1 uses the opposite, so the two teams
                                    // always attack opposite ways.
                                    boolean attackingRight = (activeTeam == 0) ? GameState.injuryTime : !GameState.injuryTime;

                                    switch (setPieceType)
                                    {
                                        case 2:
                                        {
                                            // Move the ball onto the touchline
                                            if (GameState.ball.getX() < GameState.homeFouls)
                                            {
                                                // The ball is put one unit inside whichever throw-in
                                                // limit is nearer, 126 or homeGoalRight - 126, since
                                                // the touchline test treats x below 125 or above
                                                // homeGoalRight - 125 as out.
                                                GameState.ball.setX(126.0);
                                            }
                                            else
                                            {
                                                GameState.ball.setX(GameState.homeGoalRight - 125 - 1);
                                            }

                                            ballX = (int)Math.rint(GameState.ball.getX());
                                            ballY = (int)Math.rint(GameState.ball.getY());

                                            // ballX and ballY are refreshed after the move, and
                                            // the throw is aimed at the nearest teammate of the
                                            // thrower held in previousPlayer.
                                            kickAngle = angleToNearestPlayer (activeTeam, previousPlayer);

                                            int possessor = activeTeam;
                                            int receiver = findNearestTeammate(possessor, previousPlayer);

                                            double distanceOfKick = distanceBetween(possessor, previousPlayer, possessor, receiver);

                                            // Base the power on the distance to the teammate who will get the ball
                                            kickPower = 25 + (distanceOfKick / 500) * 60;

                                            // A throw-in animates previousPlayer, but the kick
                                            // itself is made by the selected player in the
                                            // kickBall call below.
                                            GameState.playerSprites[activeTeam][previousPlayer].startKick();

                                            break;
                                        }

                                        case 3:
                                        case 4:
                                            // Goal kicks go straight along the pitch: 4 * 45
                                            // degrees, which is 180, when attacking right, and 0
                                            // otherwise.
                                            if (attackingRight)
                                            {
                                                kickAngle = 4 * ANGLE_45_RAD;
                                            }
                                            else
                                            {
                                                kickAngle = 0 * ANGLE_45_RAD;
                                            }

                                            // The cast truncates, so power lands between 100 and
                                            // 124; spin size is up to 0.6, with the random sign
                                            // chosen above.
                                            kickPower = (int) (100 + Math.random()*25);
                                            spin = Math.random() * 3.0 * 0.2 * spinDirection;

                                            GameState.playerSprites[activeTeam][0].beginKick(false);

                                            break;

                                        case 5:
                                            // Corners at (3, 1) and (4, 2) bend one way, with the
                                            // angle raised by up to 26 degrees and spin up to
                                            // +0.6; the other two corners mirror this. The break
                                            // inside the if keeps the second set of assignments
                                            // from overwriting the first.
                                            if ((kickX == 3 && kickY == 1) || (kickX == 4 && kickY == 2))
                                            {
                                                kickPower = 100 + 35 * Math.random();
                                                kickAngle += Math.toRadians(Math.random() * 26); // Decide at random to kick slightly left/slice or right/hook the ball
                                                spin = 0.6*Math.random();
                                                break;
                                            }

                                            kickPower = 100 + 35 * Math.random();
                                            kickAngle -= Math.toRadians(Math.random() * 26); // Decide at random to kick slightly left/slice or right/hook the ball
                                            spin = -0.6*Math.random();

                                            break;

                                        case 6:
                                        {
                                            // Shoot when close to goal or nobody to pass to, otherwise pass
                                            int finalThirdDistance = GameState.awayGoalRight/3;
                                            // Both limits scale with GameState.awayGoalRight; for
                                            // 1500 the final third is 500 and the other threshold
                                            // is (int)990.0, which is 990.
                                            int penaltyKickThreshold = (int)(GameState.awayGoalRight * 0.66);

                                            // The taker shoots when its distance to the ball is
                                            // under the final-third value or when findPassTarget
                                            // finds nobody (-1) in its facing direction.
                                            if (p.getDistanceToBall() < finalThirdDistance || findPassTarget(activeTeam, p.getFacing()) == -1)
                                            {
                                                int topPost = GameState.leftGoalpostX;
                                                int bottomPost = GameState.rightGoalpostX;

                                                double distanceToGoalpost;

                                                // Attacking right aims at y 175 and attacking left
                                                // at awayGoalRight - 175; within each, the ball's
                                                // side of homeFouls picks which post to aim at.
                                                if (attackingRight)
                                                {
                                                    if (GameState.ball.getX() < GameState.homeFouls)
                                                    {
                                                        double dx = topPost - GameState.ball.getX();
                                                        double dy = 175.0 - GameState.ball.getY();
                                                        distanceToGoalpost = Math.sqrt(dx * dx + dy * dy);
                                                        // Math.atan2 takes dx first here, so the angle is
                                                        // measured from the y axis; the aim is then turned
                                                        // 20 degrees off the post, or 10 when the post is
                                                        // within half the final third, with spin of +0.8 on
                                                        // this side and -0.8 on the other.
                                                        kickAngle = Math.atan2(dx, dy) - (distanceToGoalpost > finalThirdDistance / 2 ? ANGLE_20_RAD : ANGLE_10_RAD);
                                                        spin = 0.8;
                                                    }
                                                    else
                                                    {
                                                        double dx = bottomPost - GameState.ball.getX();
                                                        double dy = 175.0 - GameState.ball.getY();
                                                        distanceToGoalpost = Math.sqrt(dx * dx + dy * dy);
                                                        kickAngle = Math.atan2(dx, dy) + (distanceToGoalpost > finalThirdDistance / 2 ? ANGLE_20_RAD : ANGLE_10_RAD);
                                                        spin = -0.8;
                                                    }
                                                }
                                                else if (GameState.ball.getX() < GameState.homeFouls)
                                                {
                                                    double dx = topPost - GameState.ball.getX();
                                                    double dy = GameState.awayGoalRight - 175 - GameState.ball.getY();
                                                    distanceToGoalpost = Math.sqrt(dx * dx + dy * dy);
                                                    kickAngle = Math.atan2(dx, dy) - (distanceToGoalpost > finalThirdDistance / 2 ? ANGLE_20_RAD : ANGLE_10_RAD);
                                                    spin = 0.8;
                                                }
                                                else
                                                {
                                                    double dx = bottomPost - GameState.ball.getX();
                                                    double dy = GameState.awayGoalRight - 175 - GameState.ball.getY();
                                                    distanceToGoalpost = Math.sqrt(dx * dx + dy * dy);
                                                    kickAngle = Math.atan2(dx, dy) + (distanceToGoalpost > finalThirdDistance / 2 ? ANGLE_20_RAD : ANGLE_10_RAD);
                                                    spin = -0.8;
                                                }

                                                // Power rises with distance until it caps at 125:
                                                // with a final third of 500, a distance of 200 gives
                                                // 0.6 * 125 = 75, and any distance over about 333
                                                // gives 125.
                                                kickPower = Math.min(distanceToGoalpost * 1.5 / finalThirdDistance, 1.0) * 125;
                                                logDebug("Free Kick - Kick Power: " + kickPower + " Distance To Post: " + distanceToGoalpost + " Final Third Distance: " + finalThirdDistance);
                                            }
                                            else if(p.getDistanceToBall() > penaltyKickThreshold)
                                            {
                                                // Pass
                                                if (findPassTarget (activeTeam, p.getFacing()) != -1)
                                                {
                                                    // Choosing a pass leaves power and angle unused; the
                                                    // ball goes through passTo instead of kickBall.
                                                    passChosen = true;
                                                }
                                                else
                                                {
                                                    kickPower = 125;
                                                }
                                            }
                                            else
                                            {
                                                // Pass
                                                passChosen = true;
                                            }

                                            break;
                                        }

                                        case 7:
                                            // Penalty power lies between 75 and 105, and the
                                            // facing angle is turned by up to 30 degrees toward a
                                            // random side.
                                            kickPower = 75 + Math.random() * 30;
                                            kickAngle += spinDirection * Math.toRadians(Math.random() * 30);
                                            break;

                                        default:
                                            // Kick-offs use the defaults, and because passChosen
                                            // is true for them they always go through passTo.
                                            break;
                                    }

                                    // Every set piece is kicked unless a pass was chosen; the kick off is always a pass
                                    if(!passChosen)
                                    {
                                        // The fixed second angle of 30 degrees is passed for every
                                        // set-piece kick; the chosen spin is applied after
                                        // kickBall returns.
                                        kickBall(activeTeam, GameState.selectedPlayers[activeTeam], kickAngle, ANGLE_30_RAD, kickPower, false);
                                        GameState.ball.setSpin(spin);
                                    }
                                    else
                                    {
                                        passTo(activeTeam, previousPlayer, p.getFacing());
                                    }

                                    // Once taken, awaitingInput is raised and awaitingSetPiece
                                    // dropped, which lets the clock run again and returns frame
                                    // recording to normal.
                                    awaitingInput = true;

                                    // Set piece taken, clean up
                                    awaitingSetPiece = false;
                                    setPieceWaiting = false;

                                    logDebug("Set piece taken!");
                                }
                            }
                        }
                    }
                    else if(GameState.freeKick)
                    {
                        // Penalty shoot out
                        if (GameState.currentMatch.possessions[GameState.replayFrame] == 1)
                        {
                            // GameState.replayFrame is used as the index of the team taking the
                            // current shootout kick, and a human side gets its input with target
                            // index 4.
                            handlePlayerInput (GameState.replayFrame, awaitingSetPiece, 4);
                        }

                        if(GameState.matchStarted)
                        {
                            // Calculate which players are closest
                            selectClosestPlayers(-1);

                            // Check for ball contact and pass on power to new target if required
                            checkBallContact();

                            if(!GameState.shootoutOver)
                            {
                                // shootoutRound counts frames after the kick; on the frame it
                                // passes 7 the opposite team's slot 0 player dives once and
                                // shootoutOver stops further dives.
                                if(++GameState.shootoutRound > 7)
                                {
                                    // Automatically dive
                                    Player goalie = GameState.playerSprites[(GameState.replayFrame == 0) ? 1 : 0][0];
                                    // Inside the zone of scaleToScreen(30) either side of
                                    // homeFouls, the keeper dives right 18.75% of the time, stays
                                    // 56.25% and dives left 25%. With the ball right of the zone
                                    // it dives right 75% and left 25%; left of the zone it always
                                    // dives left.
                                    if (ballX >= GameState.homeFouls - scaleToScreen(30) && Math.random() < 0.75)
                                    {
                                        if (ballX > GameState.homeFouls + scaleToScreen(30) || Math.random() >= 0.75)
                                        {
                                            // The dive uses marginTop and the keeper is also moved
                                            // sideways by marginLeft in the dive direction.
                                            goalie.dive(1, marginTop);
                                            goalie.setX((int)goalie.getX() + marginLeft);

                                            logDebug("DIVE RIGHT!");
                                        }
                                    }
                                    else
                                    {
                                        goalie.dive(-1, marginTop);
                                        goalie.setX((int)goalie.getX() - marginLeft);

                                        logDebug("DIVE LEFT!");
                                    }

                                    GameState.shootoutOver = true;
                                }
                            }
                            else
                            {
                                // After the dive decision has been made, later frames hand the
                                // keeper back to updateGoalie.
                                updateGoalie();
                            }

                            updateDistances();
                        }
                        else
                        {
                            // Once GameState.matchStarted is false, the result of the current
                            // shootout kick is recorded instead of simulating.
                            recordShotResult();
                        }
                    }
                    else
                    {
                        // Normal gameplay
                        if (GameState.currentMatch.possessions[0] == 1)
                        {
                            // Each team whose possessions value is 1 gets input, so both teams can
                            // be human-controlled at once, team 0 handled first.
                            handlePlayerInput (0, false, -1);
                        }

                        if (GameState.currentMatch.possessions[1] == 1)
                        {
                            handlePlayerInput (1, false, -1);
                        }

                        // Calculate which players are closest
                        selectClosestPlayers(-1);

                        // Move other players
                        updateCpuPlayers();

                        // Check for ball contact and pass on power to new target if required
                        checkBallContact();

                        updateGoalie();

                        // Order matters: input, nearest-player selection, CPU movement, ball
                        // contact, goalkeepers, then formation update.
                        updateFormation();
                    }
                }
                else
                {
                    if(!GameState.freeKick)
                    {
                        // While the ball is out, formations keep updating in open play, while the
                        // shootout only updates distances.
                        updateFormation();
                    }
                    else
                    {
                        updateDistances();
                    }
                }

                // *** Ball is out of play ***
                if (!awaitingSetPiece || awaitingInput || setPieceType != 2)
                {
                    // This out-of-play handling is skipped only while a throw-in is being lined up
                    // and not yet taken; for every other state it runs each frame.
                    if (ballOut)
                    {
                        kickTimer += (System.nanoTime() - shotStartTime);

                        // A booking extends the stoppage from 750000 to 2250000 nanoseconds of
                        // accumulated frame work before the restart can be prepared.
                        if ((bookingPending && kickTimer > 2250000) || (!bookingPending && kickTimer > 750000))
                        {
                            if (bookingPending) // Booking needs to be shown
                            {
                                Player p = GameState.playerSprites[bookedTeam][bookedPlayer];

                                int height = PitchDrawingArea.yellowCardImage.getHeight();

                                // The cut target sits 100 units to the side of the booked player:
                                // left when the player's x is beyond viewWidth, right otherwise,
                                // so a player at 900 with viewWidth 800 gives 800.
                                int newX = (int)p.getX();
                                int newY = (int)p.getY();

                                // Cut to a point 100 pixels away from the player
                                if (newX > GameState.viewWidth)
                                {
                                    newX -= 100;
                                }
                                else
                                {
                                    newX += 100;
                                }

                                // A second yellow shows the yellow for 1 s and the red for 2 s,
                                // then the formation is rearranged before the player is marked
                                // sent off and removed from the match, and the team's red-card
                                // count rises.
                                if(p.hasTwoYellowCards())
                                {
                                    logDebug("SENT OFF - 2 YELLOWS!!!");

                                    playCutTo(bookedTeam, bookedPlayer, newX, newY);

                                    // The card is drawn above the player: x moves left by
                                    // playerCount, and y rises by the card height plus 10,
                                    // kickoffX and substitutionsUsed.
                                    int cardX = (int)p.getX() - GameState.playerCount;
                                    int cardY = (int)p.getY() - height - 10 - GameState.kickoffX - GameState.substitutionsUsed;

                                    pitchArea.showBooking(true, false, cardX, cardY, bookedPlayerName);

                                    animateFor(1000L);

                                    // Show the red card
                                    pitchArea.showBooking(false, true, cardX, cardY, lookupText("booking_red_card"));

                                    animateFor(2000L);

                                    pitchArea.hideBooking ();

                                    arrangeFormation(bookedTeam, bookedPlayer);

                                    p.setSentOff(true);

                                    GameState.currentMatch.removePlayer(bookedTeam, bookedPlayer);

                                    GameState.currentMatch.tactics.redCards[bookedTeam]++;
                                }
                                else
                                {
                                    // A first yellow shows the card for 2 s, marks the player
                                    // booked and raises the team's yellow-card count.
                                    logDebug("BOOKED!!!");

                                    playCutTo(bookedTeam, bookedPlayer, newX, newY);

                                    int cardX = (int)p.getX() - GameState.playerCount;
                                    int cardY = (int)p.getY() - height - 10 - GameState.kickoffX - GameState.substitutionsUsed;

                                    pitchArea.showBooking(true, false, cardX, cardY, bookedPlayerName);

                                    animateFor(2000L);

                                    pitchArea.hideBooking ();

                                    p.setBooked(true);
                                    GameState.currentMatch.tactics.yellowCards[bookedTeam]++;
                                }

                                // Clearing the booking here means the next stoppage uses the
                                // shorter delay unless a new booking is pending.
                                bookingPending = false;
                                bookedPlayerName = "";
                            }

                            // Lets the restart block at the end of this frame organise the set
                            // piece, and allows the next stoppage its own message.
                            setPieceReady = true;
                            stoppageMessageShown = false;

                            logDebug("IN BOUNDS AGAIN!");
                        }
                        else if (!GameState.freeKick && kickTimer > 375000 && !stoppageMessageShown)
                        {
                            // Show a message explaining the stoppage of play
                            if (goalKickPending)
                            {
                                // Shown once, after 375000 nanoseconds, half the normal stoppage
                                // delay, and not in the shootout. When several flags are set the
                                // first in this order wins: goal kick, free kick (offside if
                                // offsideFlag), throw-in, corner, penalty, goal.
                                pitchArea.showGameMessage(lookupText("goal_kick"));
                            }
                            else if(freeKickPending)
                            {
                                if(offsideFlag)
                                {
                                    pitchArea.showGameMessage(lookupText("offside"));
                                }
                                else
                                {
                                    pitchArea.showGameMessage(lookupText("free_kick"));
                                }
                            }
                            else if (throwInPending)
                            {
                                pitchArea.showGameMessage(lookupText("throw_in"));
                            }
                            else if (cornerPending)
                            {
                                pitchArea.showGameMessage(lookupText("corner"));
                            }
                            else if (penaltyAwarded)
                            {
                                pitchArea.showGameMessage(lookupText("penalty"));
                            }
                            else if (goalScored)
                            {
                                pitchArea.showLargeMessage(lookupText("goal"), 175, 8, 10);
                            }

                            stoppageMessageShown = true;
                        }

                        // After a goal the ball is held inside the net until the restart, instead
                        // of being checked for boards and goal frames.
                        if(goalScored)
                        {
                            // Keep the ball inside the net after a goal is scored
                            boolean playNetSoundFx = false;

                            // Outside the box formed by the goal mouth and the net depth, the ball
                            // is pulled 2 units inside the nearer post, set to the back of the net
                            // at whichever end it is, and stopped.
                            if (ballY < 175 - GameState.playerSize || ballY > GameState.awayGoalRight - 175 + GameState.ballSize || ballX < GameState.leftGoalpostX || ballX > GameState.rightGoalpostX)
                            {
                                if (ballX < GameState.leftGoalpostX)
                                {
                                    GameState.ball.setX(GameState.leftGoalpostX + 2);
                                }
                                else if (ballX > GameState.rightGoalpostX)
                                {
                                    GameState.ball.setX(GameState.rightGoalpostX - 2);
                                }

                                // Back of the net
                                if (ballY < 175)
                                {
                                    GameState.ball.setY(175 - GameState.playerSize);
                                }
                                else
                                {
                                    GameState.ball.setY(GameState.awayGoalRight - 175 + GameState.ballSize);
                                }

                                GameState.ball.stop();

                                playNetSoundFx = true;

                                logDebug("GOAL - HIT NET!");
                            }

                            // Check if we're hitting the top of the net
                            if (GameState.ball.getHeight() > GameState.cursorYBar - 25)
                            {
                                // Above cursorYBar - 25, the height the crossbar tests use, the
                                // ball is stopped and lowered to cursorYBar - goalKeeperSize - 25
                                // before being released, so it stays under the net roof.
                                GameState.ball.stop();
                                GameState.ball.setHeight(GameState.cursorYBar - GameState.goalKeeperSize - 25);
                                GameState.ball.release();

                                playNetSoundFx = true;
                            }

                            // The net sound plays at most once per frame, even when both the side
                            // and the roof checks fired.
                            if (playNetSoundFx && soundEnabled)
                            {
                                goalNetSound.play();
                            }
                        }
                        else
                        {
                            // Bounce off the boards around the pitch
                            if ((GameState.ball.getHeight() < 50)
                                    && (ballX >= 125 || ballY <= GameState.awayFouls - 50 || ballY >= GameState.awayFouls + 50)
                                    && (ballX >= 125 || ballY >= 175)
                                    && (ballX <= GameState.homeGoalRight - 125 || ballY >= 175)
                                    && (ballX >= 125 || ballY <= GameState.awayGoalRight - 175)
                                    && (ballX <= GameState.homeGoalRight - 125 || ballY <= GameState.awayGoalRight - 175))
                            {
                                // tan(45 degrees) is just under 1 in doubles, so adjustedSpace is
                                // about the ball height: 20 gives 20. The board zone narrows by
                                // this amount as the ball rises, and the check runs only for
                                // heights below 50 and away from the corner regions and the left
                                // strip near awayFouls.
                                int adjustedSpace = (int)(GameState.ball.getHeight() / Math.tan(ANGLE_45_RAD));

                                // A ball in the side board strip is put back 1 unit past the strip
                                // edge and deflected with (-1, 1, 0.25); with height 10 the left
                                // strip is x 1 to 39 and the ball is set to 41.
                                if ((ballX > 0 && ballX < 50 - adjustedSpace)
                                        || (ballX > GameState.homeGoalRight - 50 + adjustedSpace && ballX < GameState.homeGoalRight))
                                {
                                    if (ballX < GameState.homeFouls)
                                    {
                                        GameState.ball.setX(50 - adjustedSpace + 1);
                                    }
                                    else
                                    {
                                        GameState.ball.setX(GameState.homeGoalRight - 50 - adjustedSpace - 1);
                                    }

                                    GameState.ball.deflect(-1, 1, 0.25);
                                }
                                else if ((ballY > 0 && ballY < 50 - adjustedSpace)
                                        || (ballY > GameState.awayGoalRight - 50 + adjustedSpace && ballY < GameState.awayGoalRight))
                                {
                                    // The end board strips mirror the side ones: y is reset 1 unit
                                    // past the strip edge on the ball's side of awayFouls, then
                                    // deflected with (1, -1, 0.25).
                                    if (ballY < GameState.awayFouls)
                                    {
                                        GameState.ball.setY(50 - adjustedSpace + 1);
                                    }
                                    else
                                    {
                                        GameState.ball.setY(GameState.awayGoalRight - 50 - adjustedSpace - 1);
                                    }

                                    GameState.ball.deflect(1, -1, 0.25);
                                }
                            }

                            // Bounce off the outside of the goal
                            if (GameState.ball.getHeight() < GameState.cursorYBar)
                            {
                                // The goal frame is widened by 30 on each side, and the checks
                                // below run only while the ball is lower than cursorYBar.
                                int leftPost = GameState.leftGoalpostX - 30;
                                int rightPost = GameState.rightGoalpostX + 30;

                                if (ballX > leftPost && ballX < rightPost)
                                {
                                    int bottomPost = GameState.awayGoalRight - 175;
                                    int topPost = 175 - GameState.playerSize;
                                    int bottomPostEnd = bottomPost + GameState.ballSize;

                                    // The top zone runs from 175 - playerSize to 175 and the
                                    // bottom zone from awayGoalRight - 175 to that plus ballSize;
                                    // only a ball inside one of them can touch the outside of the
                                    // goal.
                                    boolean checkTopPost = ((ballY > topPost) && (ballY < 175));
                                    boolean checkBottomPost = ((ballY > bottomPost) && (ballY < bottomPostEnd));

                                    if (checkTopPost || checkBottomPost)
                                    {
                                        boolean collisionLeft = (ballX > leftPost && ballX < leftPost + 60);
                                        boolean collisionRight = (ballX > rightPost - 60 && ballX < rightPost);
                                        // The top and bottom tests need x inside the span between
                                        // the two posts, away from the side bounces.
                                        boolean collisionTop = (ballX > leftPost + 30 && ballX < rightPost - 30) && (ballY > topPost - 30 && ballY < topPost + 60);
                                        // The side flags cover 60 units in from each widened edge;
                                        // the top and bottom flags need x between the sides, the
                                        // bottom one starting 60 in from the left rather than 30.
                                        boolean collisionBottom = (ballX > leftPost + 60 && ballX < rightPost - 30) && (ballY > bottomPostEnd - 30 && ballY < bottomPostEnd + 60);

                                        boolean collisionTopAndVertical = ((ballX > leftPost + 30 && ballX < rightPost - 30) && (GameState.ball.getHeight() > GameState.cursorYBar - 30));
                                        boolean collisionBottomAndVertical = ((ballX > leftPost + 60 && ballX < rightPost - 60) && (GameState.ball.getHeight() > GameState.cursorYBar - 30));

                                        // A ball within 30 of cursorYBar over the goal is lifted
                                        // just above it and deflected with (1, 1, 0.6), and the
                                        // side and end tests are skipped.
                                        if(collisionTopAndVertical || collisionBottomAndVertical)
                                        {
                                            GameState.ball.setHeight(GameState.cursorYBar + 1);
                                            GameState.ball.deflect(1, 1, 0.6);
                                        }
                                        else
                                        {
                                            // Side and top/bottom bounces are separate tests, so a
                                            // ball in both zones is moved and bounced twice in one
                                            // frame.
                                            if (collisionLeft || collisionRight) // Hit the left/right side of the goal
                                            {
                                                if (collisionLeft)
                                                {
                                                    GameState.ball.setX(leftPost - 1);
                                                    bounceBall(-1, 1, 0.4);
                                                }
                                                else
                                                {
                                                    GameState.ball.setX(rightPost + 1);
                                                    bounceBall(-1, 1, 0.4);
                                                }
                                            }
                                            if (collisionTop || collisionBottom)
                                            {
                                                if (collisionTop)
                                                {
                                                    GameState.ball.setY(topPost - 1);
                                                    bounceBall(1, -1, 0.4);
                                                }
                                                else
                                                {
                                                    GameState.ball.setY(bottomPostEnd + 1);
                                                    bounceBall(1, -1, 0.4);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (ballY >= 175 && ballY <= GameState.awayGoalRight - 175)
                    {
                        // Over a touchline
                        if (ballX < 125 || ballX > GameState.homeGoalRight - 125)
                        {
                            // With y inside the goal lines but x beyond 125 or homeGoalRight -
                            // 125, a throw-in is recorded at the ball's spot and the stoppage
                            // timer restarts.
                            ballOut = true;
                            kickTimer = 0;

                            logDebug("****************");
                            logDebug("*** THROW IN ***");
                            logDebug("****************");

                            throwInPending = true;

                            kickX = ballX;
                            kickY = ballY;

                            // Award to the team that didn't touch the ball last
                            if (GameState.lastTackleFrom == 0)
                            {
                                // GameState.lastTackleFrom 0 gives the throw to team 1, and any
                                // other value gives it to team 0.
                                activeTeam = 1;
                            }
                            else
                            {
                                activeTeam = 0;
                            }

                            clearSelection();

                            logDebug("THROW IN!");

                            if (soundEnabled)
                            {
                                kickSound2.play();
                            }
                        }
                    }
                    else // End of pitch
                    {
                        // Any ball beyond either goal line stops play first; later branches may
                        // put it back in play after a bar or post hit. kickY records the end: 1
                        // for y below 175, 2 otherwise.
                        ballOut = true;
                        kickTimer = 0;

                        if (ballY < 175)
                        {
                            kickY = 1;
                        }
                        else
                        {
                            kickY = 2;
                        }

                        // The bar counts as hit within lookup/2 of cursorYBar, using integer
                        // division: with goalKeeperSize 10, lookup is 15 and the band is
                        // cursorYBar - 7 to cursorYBar + 7.
                        int lookup = 5 + GameState.goalKeeperSize; // "Hit the bar" error margin

                        // On target?
                        if (ballX > GameState.leftGoalpostX && ballX < GameState.rightGoalpostX)
                        {
                            // Between the posts and below cursorYBar - lookup the shot is a goal;
                            // in the shootout a goal only sets GameState.extraTime and the score
                            // is not touched here.
                            if (GameState.ball.getHeight() < GameState.cursorYBar - lookup) // Goal scored
                            {
                                logDebug("****************");
                                logDebug("*** GOAL !!! ***");
                                logDebug("****************");

                                goalScored = true;

                                logDebug("GOAL!");

                                if (soundEnabled)
                                {
                                    // Play sounds are stopped before the goal sound so they do not
                                    // overlap it.
                                    kickSound.stop();
                                    chantSound.stop();
                                    ballHitSound.stop();
                                    kickoffSound.play();
                                }

                                if (GameState.freeKick)
                                {
                                    GameState.extraTime = true;
                                }
                                else
                                {
                                    if (ballY < 175)
                                    {
                                        if (GameState.injuryTime)
                                        {
                                            // The end and GameState.injuryTime together pick the
                                            // scorer: at the y-below-175 end team 0 scores when
                                            // injuryTime is true and team 1 when false, and the
                                            // other end is the reverse. The conceding team becomes
                                            // activeTeam and takes the kick-off.
                                            GameState.currentMatch.goalCounts[0]++;
                                            activeTeam = 1;
                                        }
                                        else
                                        {
                                            GameState.currentMatch.goalCounts[1]++;
                                            activeTeam = 0;
                                        }
                                    }
                                    else if (!GameState.injuryTime)
                                    {
                                        GameState.currentMatch.goalCounts[0]++;
                                        activeTeam = 1;
                                    }
                                    else
                                    {
                                        GameState.currentMatch.goalCounts[1]++;
                                        activeTeam = 0;
                                    }

                                    int scoringTeam = (activeTeam == 0) ? 1 : 0;
                                    lastGoalEventId = -1;

                                    String text;

                                    // The scorer comes from the last pass when the ball was
                                    // passed, otherwise from the last tackle. When the scoring
                                    // team differs from the team of that touch, the name is taken
                                    // from the conceding team, marked " og", and ownGoal is set.
                                    if (GameState.ball.wasPassed())
                                    {
                                        if (scoringTeam != GameState.lastPassFrom)
                                        {
                                            text = GameState.currentMatch.teams[activeTeam].getPlayer(GameState.lastPassTo).getName() + " og";
                                            ownGoal = true;
                                        }
                                        else
                                        {
                                            text = GameState.currentMatch.teams[scoringTeam].getPlayer(GameState.lastPassTo).getName();
                                            ownGoal = false;
                                        }

                                        lastGoalEventId = GameState.lastPassTo;
                                    }
                                    else
                                    {
                                        if (scoringTeam != GameState.lastTackleFrom)
                                        {
                                            text = GameState.currentMatch.teams[activeTeam].getPlayer(GameState.lastTackleTo).getName() + " og";
                                            ownGoal = true;
                                        }
                                        else
                                        {
                                            text = GameState.currentMatch.teams[scoringTeam].getPlayer(GameState.lastTackleTo).getName();
                                            ownGoal = false;
                                        }

                                        // This player id picks the player shown in the goal
                                        // highlight, and the event is then recorded with the
                                        // current minute for the match details screen.
                                        lastGoalEventId = GameState.lastTackleTo;
                                    }

                                    // Add the event to the match object so it can be shown in the match details screen
                                    GameState.currentMatch.recordEvent(scoringTeam, lastGoalEventId, text, "" + GameState.minutes);
                                }
                            }
                            else if (!(GameState.ball.getHeight() <= GameState.cursorYBar + lookup/2)
                                    || !(GameState.ball.getHeight() >= GameState.cursorYBar - lookup/2))
                            {
                                // Reached for heights outside the bar band, including those
                                // between cursorYBar - lookup and the band: with bar 100 and
                                // lookup 15, a height of 90 is neither a goal nor inside 93 to
                                // 107, so it lands here. Up to 25 over the bar counts as just
                                // over.
                                if (GameState.ball.getHeight() <= GameState.cursorYBar + 25)
                                {
                                    logDebug("**************************");
                                    logDebug("*** JUST OVER THE BAR! ***");
                                    logDebug("**************************");

                                    logDebug("JUST OVER THE BAR!");

                                    if (soundEnabled)
                                    {
                                        barSound.play();
                                    }
                                }
                                else
                                {
                                    logDebug("***************************");
                                    logDebug("*** MILES OVER THE BAR! ***");
                                    logDebug("***************************");

                                    logDebug("MILES OVER THE BAR!");
                                }

                                // awardSetPiece decides the restart; a shot is then counted for
                                // the team opposite activeTeam as it stands afterwards, unless
                                // that restart is a corner.
                                awardSetPiece();

                                if(!cornerPending)
                                {
                                    GameState.currentMatch.tactics.shots[(activeTeam == 0) ? 1 : 0]++;
                                }
                            }
                            else
                            {
                                logDebug("********************");
                                logDebug("*** HIT THE BAR! ***");
                                logDebug("********************");

                                // These margins only feed the log line that reports where the ball
                                // met the bar.
                                double barTopMargin = Math.rint((double) GameState.cursorYBar - lookup/2);
                                double barBottomMargin = GameState.cursorYBar + lookup/2;

                                logDebug("HIT THE BAR (at height=" + GameState.ball.getHeight() + " where bar height=" + GameState.cursorYBar + ", " + barTopMargin + " -> " + barBottomMargin + ")");

                                // The ball is put 1 unit back onto the field at its end and
                                // bounced off the bar, and ballOut is dropped so play continues.
                                if (ballY < GameState.awayFouls)
                                {
                                    GameState.ball.setY(176.0);
                                }
                                else
                                {
                                    GameState.ball.setY(GameState.awayGoalRight - 175 - 1);
                                }

                                bounceOffBar();

                                if (soundEnabled)
                                {
                                    postSound.play();
                                }

                                if (soundEnabled)
                                {
                                    barSound.play();
                                }

                                // Keep playing
                                ballOut = false;

                                // A bar hit counts as a shot for the team of the last tackle.
                                GameState.currentMatch.tactics.shots[GameState.lastTackleFrom]++;
                            }
                        }
                        else
                        {
                            // Hit the post?
                            boolean leftPost, rightPost, hitPost;
                            // A post hit is any x within 5 units either side of a post while the
                            // ball is outside the goal mouth.
                            leftPost = (ballX > GameState.leftGoalpostX - 5.0 && ballX < GameState.leftGoalpostX + 5.0);
                            rightPost = (ballX > GameState.rightGoalpostX - 5.0 && ballX < GameState.rightGoalpostX + 5.0);

                            hitPost = (leftPost || rightPost);
                            if (hitPost)
                            {
                                logDebug("*********************");
                                logDebug("*** HIT THE POST! ***");
                                logDebug("*********************");

                                logDebug("HIT THE POST!");

                                // Deflect the ball off the post
                                double shotAngle = Math.toDegrees(GameState.ball.getAngle());
                                logDebug("Angle of shot when hit the post: " + shotAngle);

                                // At the y-below-awayFouls end, a shot travelling between 135 and
                                // 225 degrees is put back on the field at y 176 and bounced with
                                // (1, -1, 0.5); other angles are pushed sideways off the post and
                                // bounced with (-1, 1, 0.5).
                                if (ballY < GameState.awayFouls)
                                {
                                    if (shotAngle >= 135.0 && shotAngle <= 225.0)
                                    {
                                        GameState.ball.setY(176.0);
                                        bounceBall(1, -1, 0.5);
                                    }
                                    else
                                    {
                                        if (ballX < GameState.homeFouls)
                                        {
                                            if (ballX > GameState.leftGoalpostX - 5.0 && ballX < GameState.leftGoalpostX) // Left post
                                            {
                                                // The ball is moved 1 unit past the 5-unit post zone
                                                // on the side it was already on: with the left post
                                                // at 500, x 497 becomes 494 and x 502 becomes 506.
                                                GameState.ball.setX(GameState.leftGoalpostX - 5.0 - 1.0);
                                            }
                                            else
                                            {
                                                GameState.ball.setX(GameState.leftGoalpostX + 5.0 + 1.0);
                                            }
                                        }
                                        else if (ballX > GameState.rightGoalpostX - 5.0 && ballX < GameState.rightGoalpostX) // Right post
                                        {
                                            GameState.ball.setX(GameState.rightGoalpostX - 5.0 - 1.0);
                                        }
                                        else
                                        {
                                            GameState.ball.setX(GameState.rightGoalpostX + 5.0 + 1.0);
                                        }

                                        bounceBall(-1, 1, 0.5);
                                    }
                                }
                                else if ((shotAngle >= 0 && shotAngle <= 45)
                                        ||
                                        (shotAngle >= 315 && shotAngle <= 360))
                                {
                                    // At the other end the back-bounce angles are 0 to 45 and 315
                                    // to 360 degrees, and the ball returns to awayGoalRight - 176.
                                    GameState.ball.setY(GameState.awayGoalRight - 175 - 1);
                                    bounceBall(1, -1, 0.5);
                                }
                                else
                                {
                                    if (ballX < GameState.homeFouls)
                                    {
                                        if (ballX > GameState.leftGoalpostX - 5.0 && ballX < GameState.leftGoalpostX) // Left post
                                        {
                                            GameState.ball.setX(GameState.leftGoalpostX - 5.0 - 1.0);
                                        }
                                        else
                                        {
                                            GameState.ball.setX(GameState.leftGoalpostX + 5.0 + 1.0);
                                        }
                                    }
                                    else if (ballX > GameState.rightGoalpostX - 5.0 && ballX < GameState.rightGoalpostX) // Right post
                                    {
                                        GameState.ball.setX(GameState.rightGoalpostX - 5.0 - 1.0);
                                    }
                                    else
                                    {
                                        GameState.ball.setX(GameState.rightGoalpostX + 5.0 + 1.0);
                                    }

                                    bounceBall(-1, 1, 0.5);
                                }

                                if (soundEnabled)
                                {
                                    postSound.play();
                                }

                                if (soundEnabled)
                                {
                                    barSound.play();
                                }

                                // Keep playing
                                ballOut = false;

                                // A post hit is counted as one shot here.
                                GameState.currentMatch.tactics.shots[GameState.lastTackleFrom]++;
                            }
                            else
                            {
                                if (ballX < GameState.homeFouls)
                                {
                                    // A wide shot records which half of the end line it crossed, 3
                                    // when left of homeFouls and 4 otherwise, for the goal kick or
                                    // corner layout.
                                    kickX = 3;
                                }
                                else
                                {
                                    kickX = 4;
                                }

                                // A miss within 30 units outside either post plays the near-miss
                                // sound.
                                if ((ballX > GameState.leftGoalpostX - 30) && (ballX < GameState.rightGoalpostX + 30))
                                {
                                    logDebug("JUST WIDE");

                                    if (soundEnabled)
                                    {
                                        barSound.play();
                                    }
                                }

                                awardSetPiece();

                                // A corner is counted for the team taking it; otherwise a shot is
                                // counted for the other team unless the ball arrived from a pass.
                                if (cornerPending)
                                {
                                    GameState.currentMatch.tactics.corners[activeTeam]++;
                                }
                                else if (!GameState.ball.wasPassed())
                                {
                                    GameState.currentMatch.tactics.shots[(activeTeam == 0) ? 1 : 0]++;
                                }
                            }
                        }

                        if (ballOut && !GameState.freeKick)
                        {
                            // Bar and post hits have already set ballOut back to false, so only
                            // real stoppages outside the shootout clear the selection and play the
                            // whistle.
                            clearSelection();

                            if (soundEnabled)
                            {
                                kickSound2.play();
                            }
                        }
                    }
                }

                if (ballOut && setPieceReady)
                {
                    if (!GameState.freeKick)
                    {
                        // Every restart outside the shootout resets the ball and clears
                        // GameState.matchStarted before placing the ball again.
                        GameState.ball.reset();
                        GameState.matchStarted = false;

                        if (goalScored)
                        {
                            MatchHighlight highlight = new MatchHighlight ();

                            highlight.setHighlightMinute(GameState.minutesText + "'");
                            highlight.setHighlightType(lookupText("highlight_goal"));
                            highlight.setHighlightCommentary(GameState.currentMatch.lastEventText);
                            // The highlight takes every frame currently in the replay buffer,
                            // labelled with the minute and the last event's commentary.
                            highlight.setHighlightFrames(commentary.frames());

                            GameState.highlightsReel.addHighlight(highlight);

                            if (!ownGoal)
                            {
                                // For a normal goal the scorer's team is the opposite of
                                // activeTeam; for an own goal activeTeam == 0 ? 0 : 1 is
                                // activeTeam itself, the conceding team of the player who scored
                                // it.
                                performKick(activeTeam == 0 ? 1 : 0, lastGoalEventId);
                            }
                            else
                            {
                                // Highlight the player who scored the own goal
                                highlightPlayer(activeTeam == 0 ? 0 : 1, lastGoalEventId);
                            }

                            autoScrolling = false;
                            ballOffsetPending = false;
                            kickoffHandled = false;

                            if (enableSound)
                            {
                                playing = true;
                            }

                            // Place the ball on the centre spot
                            GameState.ball.setX(GameState.homeFouls);
                            GameState.ball.setY(GameState.awayFouls);

                            if (!autoScrolling)
                            {
                                // ballX and ballY still hold the ball's position from the start of
                                // this frame, so the camera scrolls from the goal mouth to the
                                // centre spot over 75 steps.
                                beginAutoScroll(ballX, ballY, GameState.homeFouls, GameState.awayFouls, 75);
                            }

                            goalScored = false;

                            // The conceding team kicks off; the restart block below is only for
                            // the other set pieces.
                            beginSetPiece(activeTeam);
                        }
                        else
                        {
                            int kickOffX = 0;
                            int kickOffY = 0;

                            if (throwInPending)
                            {
                                int throwerX;
                                // The ball snaps to the throw-in limit on its side, 125 or
                                // homeGoalRight - 125, and the thrower stands 20 outside it, at
                                // 105 or homeGoalRight - 105 plus throwInOffset, keeping the y
                                // where the ball went out.
                                if (kickX < GameState.homeFouls)
                                {
                                    kickX = 125;
                                    throwerX = 105;
                                }
                                else
                                {
                                    kickX = GameState.homeGoalRight - 125;
                                    throwerX = GameState.homeGoalRight - 125 + 20 + GameState.throwInOffset;
                                }

                                GameState.ball.setX(kickX);
                                GameState.ball.setY(kickY);

                                kickOffX = throwerX;
                                kickOffY = kickY;

                                if (!autoScrolling)
                                {
                                    // Throw-ins use a short scroll of 10 steps, against 25 for
                                    // goal kicks and corners and 75 for free kicks, penalties and
                                    // goals.
                                    beginAutoScroll(ballX, ballY, kickX, kickY, 10);
                                }

                                throwInPending = false;

                                previousPlayer = GameState.selectedPlayers[activeTeam];

                                setPieceType = 2;
                            }
                            else if (!goalKickPending && !cornerPending)
                            {
                                if (penaltyAwarded)
                                {
                                    int penaltySpotY = 0;
                                    kickOffX = GameState.homeFouls;

                                    if ((activeTeam == 0 && !GameState.injuryTime) || (activeTeam == 1 && GameState.injuryTime))
                                    {
                                        // The spot lies 12 * pixelScaleY from the goal line the
                                        // taking team attacks, with the taker 25 behind it: with
                                        // awayGoalRight 1500 and pixelScaleY 10 the spot is at
                                        // 1205 and the taker at 1180.
                                        penaltySpotY = GameState.awayGoalRight - 175 - GameState.pixelScaleY * 12;
                                        kickOffY = penaltySpotY - 25;
                                    }
                                    else if ((activeTeam == 0 && GameState.injuryTime) || (activeTeam == 1 && !GameState.injuryTime))
                                    {
                                        penaltySpotY = 175 + GameState.pixelScaleY * 12;
                                        kickOffY = penaltySpotY + 25;
                                    }

                                    if (!autoScrolling)
                                    {
                                        beginAutoScroll(ballX, ballY, kickOffX, penaltySpotY, 75);
                                    }

                                    GameState.ball.setX(kickOffX);
                                    GameState.ball.setY(penaltySpotY);

                                    penaltyAwarded = false;
                                    // Penalties are always taken by player slot 9, and
                                    // setPieceType 7 sends them through the penalty case when
                                    // kicked.
                                    previousPlayer = 9;

                                    setPieceType = 7;
                                }
                                else if(freeKickPending)
                                {
                                    if(offsideFlag)
                                    {
                                        offsideFlag = false;

                                        // An offside free kick first replays the recorded frames
                                        // leading up to the offside.
                                        playReplay(commentary.frames());
                                    }

                                    if (!autoScrolling)
                                    {
                                        beginAutoScroll(ballX, ballY, kickX, kickY, 75);
                                    }

                                    GameState.ball.setX(kickX);
                                    GameState.ball.setY(kickY);

                                    kickOffX = kickX;

                                    // The taker stands 25 units behind the ball, on the side of
                                    // its own goal for the current direction of play.
                                    if ((activeTeam == 0 && !GameState.injuryTime) || (activeTeam == 1 && GameState.injuryTime))
                                    {
                                        kickOffY = kickY - 25;
                                    }
                                    else
                                    {
                                        kickOffY = kickY + 25;
                                    }

                                    freeKickPending = false;
                                    previousPlayer = GameState.selectedPlayers[activeTeam];

                                    setPieceType = 6;
                                }
                            }
                            else
                            {
                                int ballSpotX;
                                int ballSpotY;

                                if (goalKickPending)
                                {
                                    if (kickX == 3)
                                    {
                                        // The goal kick spot is 10 * pixelScale either side of
                                        // homeFouls, on the side the ball went out, and 6 *
                                        // pixelScaleY in from the goal line, with the taker 25
                                        // behind it.
                                        ballSpotX = GameState.homeFouls - 10 * GameState.pixelScale;
                                    }
                                    else
                                    {
                                        ballSpotX = GameState.homeFouls + 10 * GameState.pixelScale;
                                    }

                                    kickOffX = ballSpotX;

                                    if (kickY == 1)
                                    {
                                        ballSpotY = 175 + 6 * GameState.pixelScaleY;
                                        kickOffY = ballSpotY - 25;
                                    }
                                    else
                                    {
                                        ballSpotY = GameState.awayGoalRight - 175 - 6 * GameState.pixelScaleY;
                                        kickOffY = ballSpotY + 25;
                                    }

                                    goalKickPending = false;
                                    // Slot 0 takes goal kicks, the same slot the shootout dive and
                                    // the CPU wait treat as the goalkeeper.
                                    previousPlayer = 0;
                                    setPieceType = 3;
                                }
                                else
                                {
                                    // Corner kick
                                    if (kickX == 3)
                                    {
                                        // The corner ball sits 1 * pixelScale inside the throw-in
                                        // limit on its side, on the goal line, and the taker
                                        // stands 25 further out in both directions.
                                        ballSpotX = 125 + 1 * GameState.pixelScale;
                                        kickOffX = ballSpotX - 25;
                                    }
                                    else
                                    {
                                        ballSpotX = GameState.homeGoalRight - 125 - 1 * GameState.pixelScale;
                                        kickOffX = ballSpotX + 25;
                                    }

                                    if (kickY == 1)
                                    {
                                        ballSpotY = 175;
                                        kickOffY = 150;
                                    }
                                    else
                                    {
                                        ballSpotY = GameState.awayGoalRight - 175;
                                        kickOffY = ballSpotY + 25;
                                    }

                                    cornerPending = false;
                                    previousPlayer = GameState.selectedPlayers[activeTeam];

                                    setPieceType = 5;
                                }

                                if (!autoScrolling)
                                {
                                    beginAutoScroll(ballX, ballY, ballSpotX, ballSpotY, 25);
                                }

                                GameState.ball.setX(ballSpotX);
                                GameState.ball.setY(ballSpotY);
                            }

                            // Send the teams to their positions for the set piece
                            repositionTeams(activeTeam, previousPlayer, kickOffX, kickOffY);

                            // Raising awaitingSetPiece with ballInPlay and awaitingInput cleared
                            // sends the coming frames into the set-piece branch, which waits for
                            // positions before the kick.
                            awaitingSetPiece = true;
                            ballInPlay = false;
                            awaitingInput = false;
                            goalPositionHintShown = false;

                            logDebug("Organising Set Piece...");
                        }
                    }
                    else
                    {
                        // In the shootout a stoppage records the kick's result instead of
                        // organising a restart.
                        recordShotResult();
                    }

                    // Both flags drop together so the next stoppage has to run through its own
                    // delay again.
                    ballOut = false;
                    setPieceReady = false;
                }

                // Moves the camera one step of any scroll started above, every frame.
                stepAutoScroll();

                // Inside the loop the name frame is this local Frame, hiding the JFrame field of
                // the same name.
                Frame frame;

                // While players are still moving into set-piece positions a plain frame flagged
                // true is built; once ready, a kick frame shows the taker's aim, with its last
                // flag false for throw-ins and type 4.
                if (awaitingSetPiece && !ballInPlay && !GameState.freeKick && setPieceType != 4)
                {
                    frame = pitchArea.buildFrame(true);
                }
                else if ((awaitingSetPiece && !awaitingInput && ballInPlay) || (awaitingSetPiece && !awaitingInput && setPieceType == 4))
                {
                    // Waiting to take the set piece
                    boolean homePossesion = (GameState.currentMatch.possessions[activeTeam] == 1) ? true : false;

                    if (setPieceType != 4 && setPieceType != 2)
                        frame = pitchArea.buildKickFrame(homePossesion, kickAngle, false, true);
                    else
                        frame = pitchArea.buildKickFrame(homePossesion, kickAngle, false, false);
                }
                else
                {
                    frame = pitchArea.buildFrame(false);
                }

                // Record the frame for replays
                if ((!ballOut && !awaitingSetPiece)
                        ||
                        (!ballOut && awaitingSetPiece && setPieceType == 4 && GameState.playerSprites[activeTeam][0].isStanding())
                        ||
                        (ballOut && !setPieceReady))
                {
                    // Frames are stored during open play, during a type 4 set piece once slot 0
                    // stands, and while the ball is out before setPieceReady; a null frame is
                    // skipped.
                    if (frame != null)
                    {
                        frame.setFrameNumber(formation);
                        commentary.add(frame);

                        formation++;
                    }

                    dummyFramesAdded = false;
                }
                else if (!dummyFramesAdded && awaitingSetPiece && !awaitingInput && ballInPlay)
                {
                    // Add a series of copies of the current frame while the set piece is being lined up
                    for (int loop = 0; loop < 20; loop++)
                    {
                        // The same frame object is added 20 times with numbers running on, so
                        // formation moves from, for example, 300 to 320.
                        frame.setFrameNumber(formation);
                        commentary.add(frame);

                        formation++;
                    }

                    logDebug("**************************");
                    logDebug("*** DUMMY FRAMES ADDED ***");
                    logDebug("**************************");

                    dummyFramesAdded = true;
                }

                frameTimestamp = System.nanoTime();
                // Elapsed time is converted to whole milliseconds and taken off the 20 ms period:
                // a 7 ms frame sleeps 13 ms, and a frame over 20 ms is clamped to no sleep.
                frameLength = (frameTimestamp-shotStartTime)/1000000;
                long period = (long) 20; // Normal period
                frameDelay = period - frameLength;

                // Ensure frame delay doesn't go negative
                if (frameDelay < 0)
                {
                    frameDelay = 0;
                }

                sleepMillis(frameDelay);

                updateCameraFollow();

                // Decide whether the clock should be ticking or not
                if (!ballOut && !awaitingSetPiece && !GameState.freeKick)
                {
                    // The clock runs only in open play, 20000000 ns (20 ms) per frame, and is
                    // frozen during stoppages, set pieces and the shootout.
                    GameState.advanceClock(20000000L);

                    // The period ends once the ball has crossed into the other half after the clock stopped
                    if (GameState.clockStopped && !GameState.halfTimeBreak)
                    {
                        // Once the clock has stopped at the period limit, the period ends on the
                        // first frame the ball is in the half other than the one recorded when the
                        // clock stopped.
                        int ballSide = ((int) GameState.ball.getY() < GameState.awayFouls) ? 0 : 1;

                        if (ballSide != GameState.lastEventIndex)
                        {
                            GameState.halfTimeBreak = true;
                        }
                    }

                    if (!GameState.injuryTime)
                    {
                        // End of the 1st half or the 1st period of extra time
                        if ((!GameState.offside && GameState.minutes >= 45) || (GameState.offside && GameState.minutes >= 105))
                        {
                            if (!GameState.clockStopped)
                            {
                                GameState.clockStopped = true;

                                // Remember which half the ball is in
                                GameState.lastEventIndex = ((int) GameState.ball.getY() < GameState.awayFouls) ? 0 : 1;
                            }
                            else if (GameState.halfTimeBreak)
                            {
                                // The elapsed time is set exactly to the limit, 45 or 105, so
                                // overrun during the wait is not shown.
                                GameState.setElapsedTime((!GameState.offside && GameState.minutes >= 45) ? 45L : 105L);

                                if (GameState.offside)
                                {
                                    if (soundEnabled)
                                    {
                                        halfTimeSound.play();
                                    }

                                    pitchArea.showGameMessage (lookupText("end_of_period_1"));

                                    GameState.currentMatch.formations[0].reset();
                                    GameState.currentMatch.formations[1].reset();

                                    // Both breaks set GameState.injuryTime, which also flips both
                                    // teams' attacking direction, and team 1 kicks off the next
                                    // period.
                                    GameState.injuryTime = true;

                                    animateFor (2500L);

                                    beginSetPiece(1);
                                }
                                else
                                {
                                    pitchArea.showGameMessage (lookupText("half_time"));

                                    if (soundEnabled)
                                    {
                                        halfTimeSound.play();
                                    }

                                    resetFormation();

                                    GameState.currentMatch.formations[0].reset();
                                    GameState.currentMatch.formations[1].reset();

                                    GameState.injuryTime = true;

                                    // The half-time break also resets the formation, asks the JVM
                                    // for a garbage collection and sets up the next cut before the
                                    // kick-off.
                                    System.gc();

                                    setupPenaltyCut();

                                    beginSetPiece(1);
                                }
                            }
                        }
                    }
                    else if ((!GameState.offside && GameState.minutes >= 90) || (GameState.offside && GameState.minutes >= 120))
                    {
                        if (!GameState.clockStopped)
                        {
                            GameState.clockStopped = true;

                            // Remember which half the ball is in
                            GameState.lastEventIndex = ((int) GameState.ball.getY() < GameState.awayFouls) ? 0 : 1;
                        }
                        else if (GameState.halfTimeBreak)
                        {
                            // At the end of the second period the elapsed time is pinned to 90 or
                            // 120 before deciding between extra time, a shootout and full time.
                            GameState.setElapsedTime((GameState.offside && GameState.minutes >= 120) ? 120L : 90L);

                            // End of regular time with scores level, move onto extra-time
                            if (!GameState.offside &&
                                GameState.currentMatch.running &&
                                GameState.currentMatch.goalCounts[0] == GameState.currentMatch.goalCounts[1])
                            {
                                if (soundEnabled)
                                {
                                    halfTimeSound.play();
                                }

                                // Extra time starts from the first period again with offside
                                // raised, both formations reset, and team 0 kicking off.
                                GameState.injuryTime = false;
                                GameState.penaltyKick = false;

                                // Set extra time
                                GameState.offside = true;

                                GameState.currentMatch.formations[0].reset();
                                GameState.currentMatch.formations[1].reset();

                                pitchArea.showGameMessage (lookupText("extra_time"));

                                animateFor (2500L);

                                beginSetPiece(0);
                            }
                            else if (GameState.offside
                                    && GameState.currentMatch.active // Penalty shootout
                                    && GameState.currentMatch.goalCounts[0] == GameState.currentMatch.goalCounts[1])
                            {
                                if (soundEnabled)
                                {
                                    halfTimeSound.play();
                                }

                                pitchArea.showGameMessage(lookupText("penalty_shoot_out_caps"));

                                animateFor (2500L);

                                clearSelection();

                                // GameState.freeKick sends the following frames into the shootout
                                // branch, replayFrame 0 makes team 0 shoot first, and the restart
                                // is set as a type 7 set piece not yet taken.
                                GameState.freeKick = true;
                                GameState.replayFrame = 0;
                                GameState.extraTime = false;

                                activeTeam = 0;
                                layoutPlayers();

                                awaitingSetPiece = true;
                                awaitingInput = false;
                                setPieceType = 7;
                                ballInPlay = false;

                                logDebug("STARTING PENALTY SHOOT OUT");
                            }
                            // No penalty shootout - match done
                            else
                            {
                                pitchArea.showGameMessage(lookupText("full_time_caps"));

                                // At full time a new round is started, GameState.isPlaying is
                                // raised and isPaused makes each later frame show the replay
                                // buffer's current frame.
                                startRound();

                                GameState.isPlaying = true;

                                isPaused = true;
                            }
                        }
                    }
                }
                else if (GameState.clockStopped
                        && !GameState.halfTimeBreak
                        && awaitingSetPiece
                        && (setPieceType == 3 || setPieceType == 4 || setPieceType == 1))
                {
                    // A stopped clock waiting on a kick-off or goal kick restart raises
                    // halfTimeBreak directly, so the period ends on the next open-play frame
                    // without the ball changing halves.
                    GameState.halfTimeBreak = true;
                }

                if (isPaused)
                {
                    logDebug("PAUSED");

                    // The freshly built frame is shown only when the replay buffer has no current
                    // frame.
                    if (commentary.current() == null)
                    {
                        showFrame(frame);
                    }
                    else
                    {
                        showFrame(commentary.current());
                    }
                }

                if(playing)
                {
                    // Play the stored highlights
                    Frame[] frames = commentary.frames();

                    // Played after the frame has been drawn, with -1 and null as the other
                    // arguments, then playing is cleared so it runs once per goal.
                    playHighlights(frames, -1, null);

                    playing = false;
                }
            }

            if (soundEnabled)
            {
                // The looping crowd and match sounds are stopped before the next pass of the outer
                // loop starts the menu music again.
                cheerSound.stop();
                kickSound.stop();
                chantSound.stop();
                ballHitSound.stop();
                crowdChantSound.stop();
            }

            if (backgroundMusic != null)
            {
                backgroundMusic.fadeTo(20);
            }

            if (pitchArea.isChampionsMode())
            {
                // Champions mode is turned off here so the next match starts without it.
                pitchArea.stopChampionsMode();
            }

            // Drops the panel at the end of the match; the outer loop's next pass uses pitchArea
            // again.
            pitchArea = null;
        }
    }

}
