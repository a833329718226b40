package com.sellera.soccer;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.util.Properties;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class BrandonSoccer implements KeyListener, WindowListener {

	/** Logger instance used for recording application information and errors */
	private static Logger log = Logger.getLogger(BrandonSoccer.class.getName());
 	public static boolean fullscreen = false;
    public static Properties settings;
    public static Properties defaultProperties;
    private static final double diagonalAngle = Math.toRadians(45); 
    private JFrame frame;  // Main Application Frame
    public static int frameCount = 0;
    public static PitchDrawingArea pitchArea; // Drawing area for match rendering
    private MenuSystem menuSystem; // Menu system
    public static boolean menuRunning = true;
    private static boolean menuOpen = false;
    public static int[] actionKeys = new int[] {
    	KeyEvent.VK_SPACE,
    	KeyEvent.VK_F
    };
    public boolean[] leftPressed = new boolean[] {
    	false,
    	false,
    	false,
    	false
    };
    public boolean[] rightPressed = new boolean[] {
    	false,
    	false,
    	false,
    	false
    };
    public static com.sellera.controller.GameController[] controllers; // Game controllers
    private int lastSwerveDirection = -1;
    private long lastActionTime = 0;
    /** Movement step along one axis, scaled down when the animation speed is below 1 */
    private static int cardinalStep = 36;
    /** Movement step along a diagonal, derived from 36 * sin(45 deg) */
    private static int diagonalStep = (int)Math.rint(cardinalStep * Math.sin(diagonalAngle));
    private static int playerSpeedBase = 5 + difficulty;
    private static int passDistance = (int)(200.0 * GameState.animationSpeed) + (50 * difficulty);
    private static int longPassDistance = (int)(400.0 * GameState.animationSpeed);
    private static int shotDistance = (int)(250.0 * GameState.animationSpeed);
    private static int closeShotRange = (int)(200.0 * GameState.animationSpeed);
    private static int scaledMargin = (int)(12.0 * GameState.animationSpeed);
    private static int diveOffset = scaledMargin * 31;
    private static BackgroundMusic backgroundMusic;
    public static SoundPlayer menuClickSound;
    public static SoundPlayer bookingSound;
    /** Active profile */
    public static Profile profile;
    static boolean isPaused = false;
    private boolean cardShown = false;
    private boolean throwInPending = false;
    private boolean goalScored = false;
    private boolean goalKickPending = false;
    private boolean skipNextPlace = false;
    private boolean awayRestart = false;
    private boolean freeKickPending = false;
    private boolean offsideFlag = false;
    private boolean penaltyAwarded = false;
    private boolean awaitingSetPiece = false;
    private boolean ballInPlay = false;
    private boolean awaitingInput = false;
    public static int activeTeam = -1;
    private static int activePlayer = -1;
    public static int setPieceType = 0;
    private static int lastGoalEventId = -1;
    private static boolean ownGoal = false;
    
    /**
	 * Builds the player sprites with their skills, scales the distances to the
	 * animation speed and resets the match clock, match events and set piece
	 * state before a match.
	 */
    private void initialiseGameData(){
    	int playerSkill = 5 + profile.options.gameSpeed;
    	// Skill level 5 gives no reduction; lower levels make computer players slower by 5 minus
    	// the level.
    	int difficulty = 5 - GameState.currentMatch.skillLevel;
    	logDebug("Initialising Game Data - Skill Level: " + GameState.currentMatch.skillLevel + " Computer Player Skill Reduction: " + difficulty);
		// Get Player Skill Levels and Build Player Sprites
    	for (int i = 0; i < 2; i++) { // team
    		int f = 0;
    		// Only player type 2 is treated as computer controlled here.
    		if(GameState.currentMatch.playerTypes[i] == 2) { // computer controlled team gets the skill reduction
    			f = 1;
    		}
    		for (int j = 0; j < 11; j++) { // players
    			GameState.playerSprites[i][j] = new Player();
    			GameState.playerSprites[i][j].setNumber(j);
	        	PlayerInformation p = GameState.currentMatch.teams[i].getPlayer(j);
    			int speed = playerSkill + p.getSpeed() - ((f == 1) ? difficulty : 0);
    			// Uses speed after the computer reduction, so a computer team's handling drops by
    			// the same amount. Example: playerSkill 7, speed 6, dribbling 4 with no reduction
    			// gives speed 13 and handling 12.
    			int handling = speed + p.getDribbling() - 5;
    			if(j == 0){
    				// The player at index 0 ignores the computer skill reduction and gets 2 extra
    				// speed; the chained assignment also stores this as playerSpeedBase, so the
    				// last team built sets the shared value.
    				speed = playerSpeedBase = playerSkill + p.getSpeed() + 2;
    			}
			    logDebug("Player " + (j + 1) + " - Speed: " + speed + " Dribbling: " + handling);
			    GameState.playerSprites[i][j].setSkills(speed, handling);
			    GameState.playerSprites[i][j].setScale(GameState.animationSpeed);
		    }
		}
        // Recomputed here because the static initialisers ran before the match's animation speed
        // and skill level were known; this value adds 50 per skill level rather than the field
        // initialiser's difficulty term.
        passDistance = (int)(200.0 * GameState.animationSpeed) + (50 * GameState.currentMatch.skillLevel);
        longPassDistance = (int)(400.0 * GameState.animationSpeed);
        shotDistance = (int)(250.0 * GameState.animationSpeed);
        closeShotRange = (int)(200.0 * GameState.animationSpeed);
        scaledMargin = (int)(12.0 * GameState.animationSpeed);
        diveOffset = scaledMargin * 31;
        // At speed 1 or above both steps keep their current values, so they are never scaled up.
        if(GameState.animationSpeed < 1){
        	cardinalStep = (int)(36.0 * GameState.animationSpeed);
        	// Restarts from the unscaled 36 rather than scaling the stored diagonalStep, so
        	// repeated matches below speed 1 do not shrink it further. Example at speed 0.5:
        	// rint(36 * sin 45) = 25, then (int)(25 * 0.5) = 12, while cardinalStep becomes 18.
        	diagonalStep = (int)Math.rint(36.0 * Math.sin(diagonalAngle));
        	diagonalStep = (int)(diagonalStep * GameState.animationSpeed);
        }
		// Match Clock
		GameState.matchClockNanos = 0;
        GameState.minutes = 0;
        GameState.seconds = 0;
        GameState.minutesText = "00";
        GameState.secondsText = "00";
        GameState.injuryTime = false;
        GameState.penaltyKick = false;
        GameState.offside = false;
        GameState.freeKick = false;
        GameState.penaltyScores = new int[] {0, 0};
        GameState.replayFrame = 0;
        // penaltyScores is assigned twice; the second array replaces the first.
        GameState.penaltyScores = new int[] {0, 0};
        GameState.penaltyShootout = false;
        GameState.shootoutOver = false;
        GameState.shootoutRound = 0;
        GameState.corner = false;
        GameState.throwIn = false;
		// Match Events
        GameState.kickoffTeam = 2 + Chance.nextInt(2);
        // Derived from kickoffTeam, so it must be set after it; kickoffTeam is 2 or 3 and this is
        // kickoffTeam + 1 or kickoffTeam + 2, giving 3 to 5.
        GameState.randomSeed = GameState.kickoffTeam + 1 + Chance.nextInt(2);
		GameState.inputHandler.setInputValue(0.0);
		// Set Piece Place pass state
		cardShown = false;
		throwInPending = false;
		goalScored = false;
		goalKickPending = false;
		skipNextPlace = false;
		awayRestart = false;
		freeKickPending = false;
		offsideFlag = false;
		penaltyAwarded = false;
		awaitingSetPiece = false;
		ballInPlay = false;
		awaitingInput = false;
		activeTeam = -1;
		activePlayer = -1;
		setPieceType = 0;
        lastGoalEventId = -1;
        ownGoal = false;
		isPaused = false;
    }
    
    /** Keeps the players moving and the pitch redrawn every 40 ms while isPaused is set,
     * fading the sound effects out meanwhile.
     *
     * @param frame the frame to draw; rebuilt when a corner is pending
     */
    private void runMatchLoop(Frame frame){
        GameState.menuIndex = 0;
        int fadeTimer = 0;
        menuOpen = true;
    	// When a corner is pending the frame passed in is replaced, so the caller's frame is only
    	// drawn otherwise.
    	if(GameState.corner){
    		frame = pitchArea.buildFrame(true);
    	}
    	// Music volume is capped at 30 percent while this loop runs.
    	backgroundMusic = new BackgroundMusic(ClassLoader.getSystemResource("Music/hardnoise.mp3"), true, (profile.options.musicVolumePercent < 30) ? profile.options.musicVolumePercent : 30);
        if(profile.options.soundFxVolumePercent != 0){
        	fadeTimer = profile.options.soundFxVolumePercent;
        }
    	while (isPaused) {
    		if(GameState.currentMatch.teams[0].isHuman()){
    			handlePlayerInput(0, false, 0);
    		}
    		if(GameState.currentMatch.teams[1].isHuman()){
    			handlePlayerInput(1, false, 0);
    		}
    		// With no human team, both sides are still driven so the match keeps moving.
    		if(!GameState.currentMatch.teams[0].isHuman() && !GameState.currentMatch.teams[1].isHuman()){
    			handlePlayerInput(0, false, 0);
    			handlePlayerInput(1, false, 0);
    		}
    		
    		// Fade out the sound effects, keeping the two shared sounds at full volume
	    	if(fadeTimer != 0){
	    		fadeTimer -= 5;
	    		if(fadeTimer < 0){
	    			fadeTimer = 0;
	    		}
	    		setSoundFxVolume(fadeTimer);
	    		// Reapplied after the global change on every pass so these two sounds stay at the
	    		// profile volume.
	    		menuClickSound.setVolume(profile.options.soundFxVolumePercent);
	    		bookingSound.setVolume(profile.options.soundFxVolumePercent);
	    	}
	    	boolean cornerActive = GameState.corner;
	    	pitchArea.drawFrame(frame, false, true, true, -1, null);
	    	sleepMillis(40L);
        }
    	// Restores the profile volume once isPaused is cleared, undoing any fade.
    	setSoundFxVolume(profile.options.soundFxVolumePercent);
    	if(backgroundMusic != null){
	    	backgroundMusic.loop(0);
    	}
    	menuOpen = false;
    }
    
    /** Switches to the main menu system screen and runs the menu loop until menuRunning is cleared.
     * Moves each controller's side selection left or right and redraws about every 75 ms.
     */
    private void runMenuLoop(){
    	menuSystem.applyMatchResults();
    	frame.setContentPane(menuSystem);
    	menuRunning = true;
    	log.debug("Beginning displayMenuSystem() loop");
    	while(menuRunning){
    		long start = System.nanoTime();
    		// Controller Input
    		if (GameState.soundEnabled) {
    			boolean fiveLinkShapeOnly = false;
	    		if(controllers != null){
	    			fiveLinkShapeOnly = true;
	    		}
	    		// Four controller slots are read only when controllers exist, otherwise two;
	    		// leftPressed and rightPressed hold exactly four entries.
	    		for(int j = 0; j < (fiveLinkShapeOnly ? 4 : 2); j++){ // Controller Count
	    			boolean l = leftPressed[j];
	    			boolean r = rightPressed[j];
	    			// Left takes priority when both directions are held.
	    			if(l){
	    				// Move selection one step left (0 is the leftmost)
	    				if(GameState.quarterWeights[j] != 0){
	    					if(GameState.quarterWeights[j] == 2){
	    						GameState.quarterWeights[j] = 1;
	    					} else if(GameState.quarterWeights[j] == 1){
				    			// In debug mode moving to 0 first pushes any other controller
				    			// already at 0 back to 1, so at most one controller sits at 0;
				    			// otherwise a controller at 1 cannot move left.
				    			if(MenuSystem.debugMode){
				        			for(int k = 0; k < GameState.quarterWeights.length; k++){
				        				if(GameState.quarterWeights[k] == 0){
				        					GameState.quarterWeights[k] = 1;
				        				}
				        			}
				        			GameState.quarterWeights[j] = 0;
				        		}
	    					}
	    				}
	    			} else if(r){
	    				// Move selection one step right (2 is the rightmost)
	    				if(GameState.quarterWeights[j] != 2){
	    					if(GameState.quarterWeights[j] == 0){
	    						GameState.quarterWeights[j] = 1;
	    					} else if(GameState.quarterWeights[j] == 1){
				    			// Moving to 2 is allowed only when awayIsHuman, and it likewise
				    			// pushes any other controller at 2 back to 1 so only one holds it.
				    			if(MenuSystem.awayIsHuman){
				        			for(int k = 0; k < GameState.quarterWeights.length; k++){
				        				if(GameState.quarterWeights[k] == 2){
				        					GameState.quarterWeights[k] = 1;
				        				}
				        			}
				        			GameState.quarterWeights[j] = 2;
				        		}
	    					}
	    				}
	    			}
	    		}
    		}
    		menuSystem.renderScreen();
    		// Sleep for the rest of 75ms
    		long end = System.nanoTime();
    		// Elapsed nanoseconds are converted to whole milliseconds; a pass slower than 75 ms
    		// sleeps 0, so the loop never waits a negative time.
    		long total = 75 - ((end - start) / 1000000);
    		if(total < 0){
    			total = 0;
    		}
    		sleepMillis(total);
    	}
    }
    
}
