package com.sellera.soccer;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.text.DecimalFormat;

/**
 * Container class for the shared static state of the game.
 */
public final class GameState {
    // GAME DIMENSIONS
    public static int screenWidth = 1024;
    public static int screenHeight = 768;
    /**
     * Shifting right by one halves the screen size: 1024 x 768 gives a 512 x 384 map.
     */
    public static int mapWidth = screenWidth >> 1;
    public static int mapHeight = screenHeight >> 1;
   
    /** 0 for screens 900 high or more, 1 for 768 or more, 2 below; menus size by it. */
    public static int screenSizeIndex = 1;

    /** Where the radar sits on the screen; the pitch sets it when it loads its images. */
    public static int radarX = 0, radarY = 0;

    // PITCH GEOMETRY
    // PitchDrawingArea.buildPitch sets these: the pitch image's size, its quarter lines, its
    // centre (the goals' centre x and the halfway line), the area the formations are laid over,
    // and one marking unit across and down. The touchlines are 125 in from the sides and the goal
    // lines 190 in from the ends.
    public static int pitchImageWidth = 0, pitchImageHeight = 0;
    public static int pitchQuarterY = 0, pitchThreeQuarterY = 0;
    public static int pitchCentreX = 0, pitchCentreY = 0;
    public static int playAreaWidth = 0, playAreaHeight = 0;
    public static int pitchUnitX = 0, pitchUnitY = 0;

    // The centre circle, and the penalty areas at the top (y 190) and bottom goal lines.
    public static Ellipse2D.Double centreCircle;
    public static Rectangle topPenaltyArea;
    public static Rectangle bottomPenaltyArea;
    
    public static int gridRows = 3;
    public static int gridCols = 12;
    public static PlayerAnimator [][] gridCells = new PlayerAnimator[gridRows][gridCols];
    public static int cursorRow = 0, cursorCol = 0;
    public static int cellWidth = 20, cellHeight = 20;

    // The goal's width and the crossbar's height, then the x of the left and right posts.
    public static int goalMouthWidth = 0, crossbarHeight = 0;
    public static int leftPostX = 0, rightPostX = 0;
    public static int pitchMarginX = 50, pitchMarginY = 65;

    public static int playerRadius = 15;
    public static int playerDiameter = 15;
    /**
     * playerRadius / 2 is integer division before rint, so 15 gives 7.
     */
    public static int playerHalfRadius = ((int)Math.rint(playerRadius/2));
    public static int goalWidth = 6;
    public static int goalHeight = 8;

    public static int centreX = (int)Math.rint(screenWidth/2.0);
    public static int centreY = (int)Math.rint(screenHeight/2.0);
  
    public static int selectedTeam = 0;
    /** The camera's limits: the pitch image's size less the screen's. */
    public static int maxCameraX = 0;
    public static int maxCameraY = 0;
    public static double zoomLevel = 1.0;
    public static int kickoffTimer = 30;
    public static int penaltyOffset = 88;
    public static int slot1Width = 28,  slot1Height = 15;
    public static int slot2Width = 28,  slot2Height = 15;
    public static int slot3Width = 28,  slot3Height = 15;
    public static int slot4Width = 28, slot4Height = 15;
    public static int slot5Width = 28, slot5Height = 15;
    public static int slot6Width = 28,  slot6Height = 15;
    public static int slot7Width = 28, slot7Height = 15;
    public static int slot8Width = 28,  slot8Height = 15;
    public static int slot9Width = 28,  slot9Height = 15;
    public static int slot10Width = 28, slot10Height = 15;
    public static int slot11Width = 28, slot11Height = 15;
    public static int slot12Width = 28, slot12Height = 15;
    public static boolean soundEnabled = true;
    
    public static int[] controllerSides = {1, 1, 1, 1};

    public static int cameraX = 0;
    public static int cameraY = 0;
    public static int lastPhaseChange = 0;

    public static int replaySpeedIndex = 0;

    public static Ball ball = new Ball();
    public static Player[][] players = new Player[2][11];

    public static int[] inputDirections = {0 ,0};
    public static int[] activePlayerIndex = {0, 0};     // which players are active on each team

    public static int ballHolderTeam = -1;
    public static int ballHolderPlayer = -1;
    public static int pressedTeam = -1;
    public static int pressedPlayer = -1;
    public static Point pressPoint;
    public static int goalType = -1;

    public static long lastDragTime = 0;

    public static boolean canPass = true, canShoot = true;
    public static int passTarget = -1;
    public static int shootTarget = -1;
    public static long lastShotTime = 0;
    public static boolean isShooting = false;
    public static int touchedTeam = -1;
    public static int touchedPlayer = -1;

    public static boolean isDribbling = false;
    public static long lastDribbleTime = 0;

    public static boolean[] passPressed = {true, true};
    public static long[] passPressTime = {0, 0};
    public static boolean[] shootPressed = {true, true};
    public static long[] shootPressTime = {0, 0};
    public static boolean[] crossPressed = {true, true};
    public static long[] crossPressTime = {0, 0};
    
    public static boolean isBallInFlight = false;
    
    /** When the program was started (ms). */
    public static long startTime = 0;

    public static MatchState match = null;
    
    public static int kickoffTeam = 2 + MathHelper.randomInt(2);
    public static int kickoffSeed = kickoffTeam + 1 + MathHelper.randomInt(1);
    public static int shootoutKickingTeam = 0;

	public static boolean shootoutKickScored = false;
    public static int[] shootoutKicksTaken = {0, 0};

    public static boolean isSuddenDeath = false;
    
    public static boolean isSubstituting = false;
    public static int substitutionCount = 0;

    // Menu options
    public static final String[] pauseMenuOptions = {"return_to_game", "view_replay", "manage_team", "how_to_play", "quit_game"};
    public static final String[] postMatchOptions = {"show_highlights", "return_to_menu"};
    public static final String[] replayOptions = {"play_again", "show_highlights", "return_to_menu"};

    // Menu entry selected
    public static int menuSelection = 0;

    public static final String[] exitMenuOptions = {"continue", "exit"};

    public static int menuHover = -1;

    public static int menuScroll = 0;
    public static int menuPage = 0;

    public static boolean menuOpen = false;

    public static int focusedOption = -1;

    public static int optionCount = 0;

    public static String[] eventLabels;

    public static boolean showHighlights = false;

    public static Formation activeFormation = null;
    public static int formationIndex = 0;
    
    public static TeamInfo [] substitutes;
    public static int teamChoice = 0;
    public static int maxSubs = 2;
    public static int subsUsed = 0;
    public static int teamChoiceCount = 2;
    
    // Actual match time, calculated from our own timer
    public static long matchClockNanos = 0;
    public static int minutes = 0;
    public static int seconds = 0;
    public static String minutesText = "00";
    public static String secondsText = "00";
    public static boolean isStoppage = false;
    
    // END OF A PERIOD
    public static boolean isPeriodOver = false;
    
    public static int ballHalfAtTimeUp = -1;
    
    // MATCH PERIODS: isSecondPeriod is the second half (or period), with ends swapped;
    // isMatchOver shows the post-match menu.
    public static boolean isSecondPeriod = false;
    public static boolean isFinalWhistle = false;
    public static boolean inExtraTime = false;
    public static boolean inShootout = false;
    public static boolean isMatchOver = false;
    public static boolean isLeavingMatch = false;
    public static long lastEventTime = 0;
 
	public static HighlightsReel highlights;

    /**
     * The "00" pattern pads to two digits, so 5 shows as "05".
     */
    private static DecimalFormat timeFormat = new DecimalFormat("00");
    
    public static void switchActivePlayer(int team, int newIndex) {
        // The team's current active player is deselected before the new one is selected, so at
        // most one player per team is marked selected.
        players[team][activePlayerIndex[team]].setSelected(false);
        players[team][newIndex].setSelected(true);
        activePlayerIndex[team] = newIndex;
    }
   
    public static void setMatchClock(long matchClockSeconds) {
    	// Convert the match minute into elapsed real time in nanoseconds
    	double timeInSeconds = (matchClockSeconds / 90.0) * match.matchLength;
    	matchClockNanos = 
    		(long) (timeInSeconds * 1000 * 1000 * 1000);
	}

	public static void tickMatchClock(long elapsed) {
		// Each call adds a fixed 20 ms; the elapsed argument is not used.
		matchClockNanos += 20000 * 1000; // Add on a tick of 20ms
		if (!isStoppage) {
			double timeSeconds = matchClockNanos / (1000.0 * 1000 * 1000);
			// We have the time in seconds, now work out number of minutes and seconds to display
			// to the nearest second!
            double matchToPlayTime = 90 * 60;
			// Real seconds are stretched to 90 displayed minutes over matchLength: with
			// matchLength 120, 60 real seconds show as 45 minutes 0 seconds.
			double minutesDecimal = (matchToPlayTime / match.matchLength) * timeSeconds;
			minutes = (int)(minutesDecimal / 60.0);
			double remainderSeconds = minutesDecimal % 60.0;
			seconds = (int)(remainderSeconds);
			minutesText = timeFormat.format(minutes);
			secondsText = timeFormat.format(seconds);
		}
		else {
			// Only display the minutes no seconds
			seconds = 0;
			secondsText = timeFormat.format(seconds);
		}
	}
}
