/*
 * Handles one controller's input on each call during a soccer match, driven by static flags on
 * this class and shared static fields on GameState. handlePlayerInput first checks a chain of
 * modal states in a fixed order: replay playback, team chooser, extra-period menu, message mode,
 * squad screen and pause menu. The first flag that is set consumes the input and returns, so no
 * gameplay runs while any of them is active. Otherwise the selected player is steered, or the
 * set-piece taker's aim is swung, and swerve is applied to a ball in flight. A player without the
 * ball gets a header or tackle; with the ball or as taker, holding the action button charges a
 * shot that is released as a pass or kick.
 */
package com.sellera.soccer;

import com.sellera.buttons.ButtonImages;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Instance state holds one controller's charge, swerve and aim; the public static flags are read
 * and set from outside to choose which mode handlePlayerInput serves.
 */
public class BrandonSoccer implements KeyListener, WindowListener
{
   // SYSTEM
   public static boolean pauseRequested = false;
	public static boolean ballOutOfPlay = false;
	public static boolean debugEnabled = false;
	public static boolean fullscreen = false;

	// MATH CONSTANTS
   private static final double angle0 = Math.toRadians(0);
	/**
	 * Used to wrap kickAngle back to a full turn when the automatic swing drops to zero or below.
	 */
	private static final double FULL_TURN_RAD = Math.toRadians(360);
	/**
	 * Lift passed to kickBall for short set-piece kicks and held corner kicks.
	 */
	private static final double ANGLE_30_RAD = Math.toRadians(30);

   public static PitchDrawingArea pitchArea;

   // GUI
   private static boolean menuOpen = false;
   public static boolean formationSaved = false;
   public static boolean fastForward2 = false;
   public static boolean helpOpen = false;
   public static boolean musicEnabled = false;
   public static boolean muteSound = false;

   /**
    * Two key codes per action, an arrow or space key and a letter key.
    */
   public static int[] leftKeys = {
      KeyEvent.VK_LEFT, KeyEvent.VK_A };
   public static int[] rightKeys = {
      KeyEvent.VK_RIGHT, KeyEvent.VK_D };
   public static int[] actionKeys = {
      KeyEvent.VK_SPACE, KeyEvent.VK_F };
   /**
    * Four slots, indexed by the value GameState.currentMatch.fouls gives for an input slot rather
    * than by the input index itself.
    */
   public boolean leftPressed[] = { false, false, false, false };
   public boolean rightPressed[] = { false, false, false, false };
   public boolean upPressed[] = { false, false, false, false };
   public boolean downPressed[] = { false, false, false, false };
   public boolean actionPressed[] = { false, false, false, false };

	// SHOOTING
   private boolean kickPending = false;
   /**
    * Charge is capped at 300000; values up to 100000 count as a tap and give a pass, and larger
    * values show the power bar.
    */
   private long shootChargeNanos = 0;

   // SWERVE
   private int lastSwerveDirection = -1;

   /**
    * Adds up nanoseconds during the swerve window; at 500000 the window closes through resetKick.
    */
   private long lastActionTime = 0;
   private boolean actionPending = false;
   /**
    * Swerve amount sent to the ball, moved in steps of 0.2 and kept within [-1, 1].
    */
   private double actionAngle = 0.0d;

	// MUSIC
	public static BackgroundMusic effectsPlayer;
	private static BackgroundMusic backgroundMusic;

	// SOUNDS
	public static SoundPlayer cheerSound;

	private static SoundPlayer kickSound3;
	public static SoundPlayer menuClickSound;
	public static SoundPlayer bookingSound;

   /**
    * Timestamp subtracted from System.nanoTime to measure both shot charge and the swerve window.
    */
   private long ballShot = 0;

	public static boolean soundEnabled = true;
	public static Profile profile;

   static boolean isPaused = false;
   /**
    * Ball X and Y recorded right after a corner is taken, once the ball has been placed at its
    * corner spot.
    */
   private int anchorX = 0;
   private int lastBallY = 0;

	private boolean awaitingSetPiece = false;
	private boolean goalPositionHintShown = false;

	/**
	 * Set true, and awaitingSetPiece cleared, at the moment a set piece is kicked.
	 */
	private boolean awaitingInput = false;
	/**
	 * Team and player index of the current set-piece taker; the taker's sprite is found with these
	 * rather than through selectedPlayers.
	 */
	public static int activeTeam = -1;
	private static int activePlayer = -1;
	/**
	 * Compared against 2 (corner, with goal-line limits), 4 (player 0 of activeTeam holds the
	 * ball), 6 (goal-position hint) and 7 (aim swings on its own).
	 */
	public static int setPieceType = 0;
	/**
	 * Set-piece aim in radians; sin gives the X offset and cos the Y offset when the taker is
	 * placed behind the ball.
	 */
	private double kickAngle = 0.0d;
	/**
	 * Sign of the automatic swing used for set-piece type 7, flipped each time the angle reaches a
	 * limit.
	 */
	private int highlightMode = 1;

	private static final double ANGLE_135_RAD = Math.toRadians(135);
	private static final double ANGLE_225_RAD = Math.toRadians(225);
   private static final double angle315 = Math.toRadians(315);
   private static final double angle45 = Math.toRadians(45);
   /**
    * Automatic swing speed: the angle moves by 3 degrees on every call.
    */
   private static final double angleStep = Math.toRadians(3);
   /**
    * Reference point for the corner-kick alignment; taker and ball are placed relative to it along
    * kickAngle.
    */
   private int kickX = 0;

   private int kickY = 0;

   // REPLAY
   private boolean playing = false;
   private boolean replayRequested = false;
   private boolean fastForward = false;

   private boolean stepping = false;
   private int stepDirection = 1;

   /**
    * inputIndex selects the row in playerAim, selectedPlayers and playerSprites; isSetPieceTaker
    * switches the direction keys from running to aiming kickAngle and routes the shot through the
    * set-piece branches.
    */
   private void handlePlayerInput(int inputIndex, boolean isSetPieceTaker, int teamIndex)
   {
      // Maps the input slot to the slot whose pressed flags are read, so a controller's keys can
      // drive another input index.
      final int fouls = GameState.currentMatch.fouls[inputIndex];

      final boolean left = leftPressed[fouls];
      final boolean right = rightPressed[fouls];
      final boolean up = upPressed[fouls];
      final boolean down = downPressed[fouls];
      final boolean action = actionPressed[fouls];

		// REPLAY CONTROLS
		if( playing )
		{
			if( left )
			{
				fastForward = true;
				 stepDirection = -1;
			}
			else if( right )
			{
				fastForward = true;
				 stepDirection = 1;
			}
			else if( down )
			{
				stepping = true;
			}
			else if( up )
			{
				stepping = false;
				fastForward = false;
				// step back to normal
				stepDirection = 1;
			}
			else
			{
			   // released: back to normal speed
				if( fastForward )
                {
					fastForward = false;

					 stepDirection = 1;
				}
			}
			return;
		}
		else if( helpOpen )
		{
			// Left and right wrap benchCount over 0..numberOfPeriods-1; for example, with
			// numberOfPeriods 2, left from 0 goes to -1 and wraps to 1.
			if( left && isMouseTimedOut( inputIndex ) )
			{
				GameState.benchCount--;
				if( GameState.benchCount < 0 )
				{
					GameState.benchCount = GameState.numberOfPeriods - 1;
				}
				if( soundEnabled )
				{
					menuClickSound.play();
				}
				armMouseTimer( inputIndex );
				return;
			}
			if( right && isMouseTimedOut( inputIndex ) )
			{
				GameState.benchCount++;
				if( GameState.benchCount == GameState.numberOfPeriods )
				{
					GameState.benchCount = 0;
				}
				if( soundEnabled )
				{
					menuClickSound.play();
				}
				armMouseTimer( inputIndex );
				return;
			}
			// Closing the chooser copies benchCount into hoveredMenuItem, which the squad screen
			// then uses as the team row in playerStates and formations.
			if( action && isKeyTimedOut( inputIndex ) )
			{
				helpOpen = false;
				// the chosen team becomes the one being edited
				GameState.hoveredMenuItem = GameState.benchCount;
				snapshotTeamState();
				armKeyTimer( inputIndex );
			}
			return;
		}
		else if( fastForward2 )
		{
			// Up and down wrap extraPeriods over 0..maxSubstitutions-1 in the same way benchCount
			// is wrapped above.
			if( up && isMouseTimedOut( inputIndex ) )
			{
				GameState.extraPeriods--;
				if( GameState.extraPeriods < 0 )
				{
					GameState.extraPeriods = GameState.maxSubstitutions - 1;
				}
				if( soundEnabled )
				{
					menuClickSound.play();
				}
				armMouseTimer( inputIndex );
				return;
			}
			if( down && isMouseTimedOut( inputIndex ) )
			{
				GameState.extraPeriods++;
				if( GameState.extraPeriods == GameState.maxSubstitutions )
				{
					GameState.extraPeriods = 0;
				}
				if( soundEnabled )
				{
					menuClickSound.play();
				}
				armMouseTimer( inputIndex );
				return;
			}
			if( action && isKeyTimedOut( inputIndex ) )
			{
				// Only entry 0 acts: with both teams human the goal counts become 0 and 0;
				// otherwise the non-human side gets 5 and the human side 0. It then clears
				// isPaused and sets throwIn. Any other entry just closes this menu.
				if( GameState.extraPeriods == 0 )
				{
					if( GameState.currentMatch.teams[0].isHumanControlled() && GameState.currentMatch.teams[1].isHumanControlled() )
					{
						GameState.currentMatch.goalCounts[1] = 0;
						GameState.currentMatch.goalCounts[0] = 0;
					}
					else if( GameState.currentMatch.teams[0].isHumanControlled() )
					{
						GameState.currentMatch.goalCounts[1] = 5;
						GameState.currentMatch.goalCounts[0] = 0;
					}
					else if( GameState.currentMatch.teams[1].isHumanControlled() )
					{
						GameState.currentMatch.goalCounts[0] = 5;
						GameState.currentMatch.goalCounts[1] = 0;
					}

					isPaused = false;
					fastForward2 = false;

					GameState.throwIn = true;

				}
				else
				{
					fastForward2 = false;
				}
				armKeyTimer( inputIndex );
			}
			return;
		}
		else if( musicEnabled )
		{
			// While muteSound is false, each action press advances the on-screen message; once it
			// is true, the same press leaves this mode and starts looping music.
			if( action && isKeyTimedOut( inputIndex ) )
			{
				if( muteSound == false )
				{
					// advance the welcome Text
					PitchDrawingArea.advanceMessage();
				}
				else
				{
					musicEnabled = false;

					// Volume is capped at 30 percent: a setting of 80 plays at 30, and a setting
					// of 20 plays at 20.
					backgroundMusic = new BackgroundMusic( ClassLoader.getSystemResource( "Music/hardnoise.mp3" ),
						true, profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30 );
				}
				armKeyTimer( inputIndex );
			}
			return;
		}
		else if( formationSaved )
		{
			// Rows 0..15 are player rows and are checked for being sent off; a sent-off row makes
			// the cursor skip one further row. For example, from 3 with row 2 sent off, the cursor
			// lands on 1. Only one row is skipped per press.
			if( up && isMouseTimedOut( inputIndex ) )
			{
				final PlayerState state;
				GameState.benchPlayers--;
				// Rows above 15 are menu rows with no PlayerState, so only indexes 0..15 are
				// looked up.
				if( GameState.benchPlayers >= 0 && GameState.benchPlayers <= 15 )
				{
					state = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.benchPlayers];
					// skip players who cannot be selected
					if( state.isSentOff() )
					{
						GameState.benchPlayers--;
					}

				}
				// Wraps to the last menu row, which is the restore entry.
				if( GameState.benchPlayers < 0 )
				{
					GameState.benchPlayers = GameState.squadMenuLength - 1;
				}
				armMouseTimer( inputIndex );
			}
			else if( down && isMouseTimedOut( inputIndex ) )
			{
				final PlayerState state;
				GameState.benchPlayers++;
				if( GameState.benchPlayers >= 0 && GameState.benchPlayers <= 15 )
				{
					state = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.benchPlayers];
					if( state.isSentOff() )
					{
						GameState.benchPlayers++;
					}
				}
				if( GameState.benchPlayers == GameState.squadMenuLength )
				{
					GameState.benchPlayers = 0;
				}
				armMouseTimer( inputIndex );
			}

			else if( left && isMouseTimedOut( inputIndex ) )
			{
				// Left and right wrap formationIndex over teamNameList; tacticsOpen is set to -1
				// or 1 to match the direction, and injuryTime is set true on both.
				GameState.formationIndex--;
				if( GameState.formationIndex < 0 )
				{
					GameState.formationIndex = GameState.teamNameList.length - 1;
				}
				GameState.tacticsOpen = -1;
				GameState.injuryTime = true;
				armMouseTimer( inputIndex );
			}
			else if( right && isMouseTimedOut( inputIndex ) )
			{
				GameState.formationIndex++;
				if( GameState.formationIndex == GameState.teamNameList.length )
				{
					GameState.formationIndex = 0;
				}
				GameState.tacticsOpen = 1;
				GameState.injuryTime = true;
				armMouseTimer( inputIndex );
			}
			else if( action && isKeyTimedOut( inputIndex ) )
			{
				// The second-last row applies the changes, the last row calls restoreTeamState,
				// and any other row picks or swaps players.
				if( GameState.benchPlayers == GameState.squadMenuLength - 2 )
				{
					// Make Changes to Formation
					int numberOfChanges = 0;
					final int numberOfSentOff = GameState.currentMatch.sentOff[GameState.hoveredMenuItem];
					final List<Integer> changeIndexes = new ArrayList<>();
					int player;
					PlayerState st;
					// Among the first eleven rows, each one whose state is not a starter counts as
					// a change, and its index is kept.
					for( player = 0; player < 11; player++ )
					{
						st = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][player];

						if( !st.isStarter() )
						{
							numberOfChanges++;

							changeIndexes.add( new Integer( player ) );
						}
					}
					// The new formation is loaded only when the built file name differs from the
					// team's current formation file.
					final String formationName = GameState.teamNameList[GameState.formationIndex] + ".formation";

					if( !formationName.equals( GameState.currentMatch.teams[
							GameState.hoveredMenuItem].getFormationFile() ) )
					{
						logDebug( "CHANGING FORMATION TO: " + formationName );
						GameState.currentMatch.teams[GameState.hoveredMenuItem].setFormationFile( formationName );
						GameState.currentMatch.formations[GameState.hoveredMenuItem] = MenuSystem.loadFormation( formationName );

						// flip the formation for the side this team plays on
						if( ( GameState.hoveredMenuItem == 0 && GameState.teamsSwapped ) || ( GameState.hoveredMenuItem == 1 && !GameState.teamsSwapped ) )
						{
							GameState.currentMatch.formations[GameState.hoveredMenuItem].reverse();

							logDebug( "Formation Reversed" );
						}
					}
					else
					{
						logDebug( "FORMATION NOT CHANGED" );
					}
					// With no changes the screen closes after a one-second notice and returns
					// early, leaving isPaused unchanged, so the match stays paused.
					if( numberOfChanges == 0 )
					{
						formationSaved = false;

						// No changes were made, so no need to go through screen
                  final Graphics2D g;

						g = (Graphics2D)pitchArea.getGraphics();

						final String text[] = { "No Subs Made" };

						ImageUtils.drawCentered( g, ButtonImages
							.createTextListPanel( 
								(int)( 350 * GameState.animationSpeed ), (int)( 100 * GameState.animationSpeed ),
									text, FontStyles.panelFont, 0.8f ), GameState.viewWidth, GameState.viewHeight );
						sleepMillis( 1000 );
						return;
					}
					// The team's sentOff count, which an applied batch raises by its number of
					// changes, plus the new changes may not exceed 3. For example, 2 already
					// counted and 2 new gives 4, which is refused; nothing is applied and the
					// screen stays open.
					if( numberOfChanges + numberOfSentOff > 3 )
					{
                  final Graphics2D g;

						g = (Graphics2D)pitchArea.getGraphics();

						final String text[] = { "Max Subs Made!" };

						ImageUtils.drawCentered( g, ButtonImages
							.createTextListPanel( 
								(int)( 350 * GameState.animationSpeed ), (int)( 100 * GameState.animationSpeed ),
								text, FontStyles.panelFont, 0.8f ), GameState.viewWidth, GameState.viewHeight );
						sleepMillis( 1000 );
					}
					else
					{
                  final Graphics2D g;

						g = (Graphics2D)pitchArea.getGraphics();

						final String text[] = { "Substitutions: " + numberOfChanges };

						ImageUtils.drawCentered( g, ButtonImages
							.createTextListPanel( 
								(int)( 350 * GameState.animationSpeed ), (int)( 100 * GameState.animationSpeed ),
								text, FontStyles.panelFont, 0.8f ), GameState.viewWidth, GameState.viewHeight );
						sleepMillis( 1000 );

						int bench;
						final Settings changes[];

						changes = new Settings[changeIndexes.size()];
						for( player = 0; player < changeIndexes.size(); player++ )
						{
							final int offset;
							final String playerOut;
							final String playerIn;

							offset = changeIndexes.get( player );

							bench = -1;

							// first starter now sitting on the bench goes off
							for( int i2 = 11; i2 < 16; i2++ )
							{
								st = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][i2];

								if( st.isStarter() )
								{
									bench = i2;
									GameState.currentMatch.playerStates[GameState.hoveredMenuItem][i2].setSubstituted( true );
									GameState.currentMatch.playerStates[GameState.hoveredMenuItem][i2].setSentOff( false );
									break;
								}
							}
							playerOut = GameState.currentMatch.teams[GameState.hoveredMenuItem].getPlayer( offset ).getName();
							playerIn = GameState.currentMatch.teams[GameState.hoveredMenuItem].getPlayer( bench ).getName();

							// Each Settings entry records the outgoing and incoming index and
							// name, and the whole array replaces GameState.substitutions.
							changes[player] = new Settings();
							changes[player].setPlayerOutIndex( offset );
							changes[player].setPlayerOutName( playerOut );
							changes[player].setPlayerInIndex( bench );
							changes[player].setPlayerInName( playerIn );
						}
						GameState.substitutions = changes;
						GameState.currentMatch.sentOff[GameState.hoveredMenuItem] += numberOfChanges;

						formationSaved = false;
						isPaused = false;
					}
				}
				else if( GameState.benchPlayers == GameState.squadMenuLength - 1 )
				{
					restoreTeamState();
				}
				else
				{
					// Two-step swap: the first action on an eligible row stores it in
					// focusedPlayer with cameraLocked set. The second action swaps the two
					// PlayerState entries, or does nothing if it is the same row, and then clears
					// the selection.
					if( GameState.cameraLocked )
					{
						if( GameState.focusedPlayer != GameState.benchPlayers )
						{
							// SWAP ON TEAM SQUAD ARRAY
							final PlayerState benchPlayer;
							final PlayerState focusedPlayer;

							benchPlayer = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.benchPlayers];
							focusedPlayer = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.focusedPlayer];

							GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.benchPlayers] = focusedPlayer;
							GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.focusedPlayer] = benchPlayer;
						}
						GameState.cameraLocked = false;
						GameState.focusedPlayer = -1;
					}
					else if( !GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.benchPlayers].isSentOff()
						&& !GameState.currentMatch.playerStates[GameState.hoveredMenuItem][GameState.benchPlayers].isSubstituted() )
					{
						// pick this player for a swap
						GameState.cameraLocked = true;
						GameState.focusedPlayer = GameState.benchPlayers;
					}
				}
				if( soundEnabled )
				{
					bookingSound.play();
				}
				armKeyTimer( inputIndex );
			}
			// The click sound plays whenever a direction is held, even when the timer blocked the
			// cursor move.
			if( down || up || left || right )
			{
				if( soundEnabled )
				{
					menuClickSound.play();
				}
			}
			return;
		}
		else if( menuOpen )
		{
			// With the corner flag false the cursor wraps over mainMenuOptions; with it true it
			// uses highlightMenuOptions when homeScore is 3, and endMenuOptions otherwise.
			if( up && isMouseTimedOut( inputIndex ) )
			{

				GameState.menuIndex--;
				if( GameState.menuIndex < 0 )
				{
					if( GameState.corner )
					{
						if( GameState.currentMatch.homeScore == 3 )
						{
							GameState.menuIndex = GameState.highlightMenuOptions.length - 1;
						}
						else
						{
							GameState.menuIndex = GameState.endMenuOptions.length - 1;
						}

					}
					else
					{
						GameState.menuIndex = GameState.mainMenuOptions.length - 1;
					}
				}
				if( soundEnabled )
				{
					menuClickSound.play();
				}
				armMouseTimer( inputIndex );
				logDebug( "Menu Up Key Pressed" );
				return;
			}
			else if( down && isMouseTimedOut( inputIndex ) )
			{
				GameState.menuIndex++;

				logDebug( "Current Menu Option: " + GameState.menuIndex );
				logDebug( "Game Over: " + GameState.corner );
				logDebug( "Match Type: " + GameState.currentMatch.homeScore );

				if( GameState.corner )
				{
					if( GameState.currentMatch.homeScore == 3 && GameState.menuIndex >= GameState.highlightMenuOptions.length )
					{
						GameState.menuIndex = 0;
					}
					else if( GameState.currentMatch.homeScore != 3 && GameState.menuIndex >= GameState.endMenuOptions.length )
					{
						GameState.menuIndex = 0;
					}
				}
				else if( GameState.menuIndex >= GameState.mainMenuOptions.length )
				{
					GameState.menuIndex = 0;
				}
				if( soundEnabled )
				{
					menuClickSound.play();
				}
				armMouseTimer( inputIndex );
				logDebug( "Menu Down Key Pressed" );
				return;
			}
			else if( action && isKeyTimedOut( inputIndex ) )
			{
				if( GameState.corner == false )
				{
					// Entry 0 resumes, 1 resumes into replay, 2 opens the squad screen, 3 restarts
					// the message mode and fades the music, and 4 opens the extraPeriods menu.
					switch( GameState.menuIndex )
					{
						case 0:
						isPaused = false;
						break;

						case 1:
						// REPLAY
						isPaused = false;
						playing = true;
						replayRequested = true;
						break;

						case 2:
						// FORMATION
						if( GameState.currentMatch.teams[0].isHumanControlled() && GameState.currentMatch.teams[1].isHumanControlled() )
						{
							// both teams human: choose which one first
							GameState.hoveredMenuItem = 0;
							GameState.benchCount = 0;
							helpOpen = true;
							return;
						}
						else if( GameState.currentMatch.teams[0].isHumanControlled() )
						{
							GameState.hoveredMenuItem = 0;
						}
						else if( GameState.currentMatch.teams[1].isHumanControlled() )
						{
							GameState.hoveredMenuItem = 1;
						}
						else
						{
							return;
						}
						snapshotTeamState();
						break;

						case 3:
						PitchDrawingArea.resetTutorial();

						musicEnabled = true;
						backgroundMusic.fadeOut( 0 );
						break;

						case 4:
						fastForward2 = true;
						break;

						default:
						break;
					}
				}
				else
				{
					// With homeScore 3: entry 0 plays every highlight in order, hiding the overlay
					// first and showing it again afterwards; entry 1 resumes with throwIn set.
					if( GameState.currentMatch.homeScore == 3 )
					{
						switch( GameState.menuIndex )
						{
							case 0:
							{
                        final boolean reset = pitchArea.isOverlayVisible();

                        if( reset )
                        {
									pitchArea.hideOverlay();
                        }
                        replayRequested = true;

                        // playing is set before each clip so replay controls work during
                        // playHighlights, and it is cleared after the last clip.
                        for( int i = 0; i < GameState.highlightsReel.size(); i++ )
                        {
									playing = true;

                           playHighlights( GameState.highlightsReel.get( i ).getFrames(), i, GameState.highlightsReel.get( i ) );
                        }
                        playing = false;

                        if( reset )
                        {
									pitchArea.showOverlay( pitchArea.getOverlay() );
                        }
                        break;
							}
							case 1:
							isPaused = false;
							GameState.throwIn = true;
							break;

							default:
							break;
						}
					}
					else
					{
						// Entry 0 restarts the match: it clears the highlights reel together with
						// the match state, resets controls and pitch, loops the cheer sound, and
						// begins set piece 0, returning before the sound and timer below.
						switch( GameState.menuIndex )
						{
							case 0:
							backgroundMusic.fadeOut( 5 );

							isPaused = false;
							// MATCH RESTART...
							GameState.currentMatch.reset();
							// HIGHLIGHTS MUST ALSO BE CLEARED AND RESTARTED!
							GameState.highlightsReel.clear();
                     resetControls();
							pitchArea.reset();
							if( soundEnabled )
							{
								cheerSound.loop( -1 );
							}
							setupKickoffCut();
							beginSetPiece( 0 );
							return;

							case 1:
							replayRequested = true;
							// CYCLE HIGHLIGHTSREEL
                     for( int i = 0; i < GameState.highlightsReel.size(); i++ )
                     {
								playing = true;

                        playHighlights( GameState.highlightsReel.get( i ).getFrames(), i, GameState.highlightsReel.get( i ) );
                     }
                     playing = false;
							break;

							case 2:
							isPaused = false;
							GameState.throwIn = true;
							break;

							default:
							break;
						}
					}
				}
				if( soundEnabled )
				{
					bookingSound.play();
				}
				armKeyTimer( inputIndex );
			}
			return;
		}

      // Display hint telling user to press F8 for goal position display
      if( !goalPositionHintShown && setPieceType == 6 && !profile.options.showGoalPosition )
      {
    	  pitchArea.showMessage( "Press F8 to show Goal Position", 100 );

		  goalPositionHintShown = true;
      }
      // A type-7 taker is never stopped here, because the aim keeps swinging without any keys
      // held.
      if( !left && !right && !up && !down && ( !isSetPieceTaker || setPieceType != 7 ) )
      {
         // no direction held
         GameState.playerAim[inputIndex] = -1;
         GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].stopMoving();
      }
      else
      {
         // Aim as compass points: 0 down, 1 down-right, 2 right, 3 up-right, 4 up, 5 up-left, 6
         // left, 7 down-left. Diagonals are tested before single keys.
         if( up && right )
         {
             GameState.playerAim[inputIndex] = 3;
         }
         else if( up && left )
         {
             GameState.playerAim[inputIndex] = 5;
         }
         else if( down && right )
         {
             GameState.playerAim[inputIndex] = 1;
         }
         else if( down && left )
         {
             GameState.playerAim[inputIndex] = 7;
         }
         else if( up )
         {
             GameState.playerAim[inputIndex] = 4;
         }
         else if( down )
         {
             GameState.playerAim[inputIndex] = 0;
         }
         else if( left )
         {
             GameState.playerAim[inputIndex] = 6;
         }
         else if( right )
         {
             GameState.playerAim[inputIndex] = 2;
         }
         // Only the controller holding the ball runs this turn check against the ball's direction.
         if( GameState.inputHandler.isControlled() && GameState.lastPassFrom == inputIndex )
         {
        	 // BALL DIRECTION AND AIM AS COMPASS POINTS 0..7
             final int dir_a = GameState.inputHandler.direction, dir_b = GameState.playerAim[inputIndex];
             boolean screenEdge = false;
             switch( dir_a ) {
               case 0:
               case 1:
               case 6:
               case 7:
               // For ball directions 0, 1, 6 and 7 the opposing aims are listed explicitly. For
               // 2..5 an aim more than two points away counts; for example, ball 3 with aim 0
               // gives a difference of 3.
               if( (dir_a == 0  && (dir_b == 4 || dir_b == 3 || dir_b == 5)) ||
                   (dir_a == 1  && (dir_b == 4 || dir_b == 5 || dir_b == 6)) ||
                   (dir_a == 7  && (dir_b == 4 || dir_b == 3 || dir_b == 2)) )
                   screenEdge = true;
                if( (dir_a == 6  && (dir_b == 3 || dir_b == 2 || dir_b == 1)))
                   screenEdge = true;
               break;
               default:
                  int diff = Math.abs(dir_b - dir_a);
                  if( diff > 2 ) {
                     screenEdge = true;
                  }
             }
             // a sharp turn away from the ball's direction knocks the ball on
             if( screenEdge == true ) {

               // the replay flag expires after two seconds
               if( GameState.replaying )
               {
            	   // The replaying flag is cleared once more than 2 seconds of match clock
            	   // (2000000000 ns) have passed since replayStartTime; until then no knock-on
            	   // kick happens.
            	   long diff = GameState.matchClockNanos - GameState.replayStartTime;
            	   if( diff > 2000000000L )
            	   {
            		   GameState.replaying = false;
            	   }
               }
               final boolean timedOut = !GameState.replaying;

               if( timedOut )
               {
                  // Knocks the ball along its current direction at dir_a times 45 degrees (ball
                  // direction 3 gives 135 degrees), with 35 degrees of lift and power 110.
                  kickBall( inputIndex, GameState.selectedPlayers[inputIndex], Math.toRadians( dir_a * 45.0 ), Math.toRadians( 35.0 ), 110.0, false );
               }
            }
         }
         if( isSetPieceTaker == false )
         {
			// MOVE ACTIVE PLAYER
            if( GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].isTackling() == false
					&& GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].isFallen() == false
					&& GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].isHeading() == false
					&& GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].isStunned() == false )
            {
				if( GameState.inputHandler.isControlled() && GameState.lastPassFrom == inputIndex )
				{
					// with the ball
					GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].dribble( GameState.playerAim[inputIndex] );
				}
				else
				{
					// without the ball
					GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].run( GameState.playerAim[inputIndex] );
				}
			 }
         }
         else
         {
			// AIM DIRECTION OF KICK!
			final int direction = GameState.playerAim[inputIndex];

			if( setPieceType == 7 )
			{
					// aim swings back and forth on its own
					kickAngle += ( highlightMode ) * angleStep;

					// With the ball's Y below awayFouls the aim bounces between 135 and 225
					// degrees; otherwise it swings through 0, between 315 and 45 degrees.
					if(GameState.inputHandler.getY()  < GameState.awayFouls )
					{
						if( kickAngle <= ANGLE_135_RAD )
						{
							highlightMode = -highlightMode;
							kickAngle = ANGLE_135_RAD;
						}
						else if( kickAngle >= ANGLE_225_RAD )
						{
							highlightMode = -highlightMode;
							kickAngle = ANGLE_225_RAD;
						}
					}
					else
					{
						// Going down, reaching 0 wraps to 360 degrees, and the swing reverses at
						// 315. Going up, it reverses at 45; for example, 44 plus 3 gives 47, which
						// is set to 45 with the direction flipped.
						if( highlightMode == -1 )
						{
							if( kickAngle <= 0 )
							{
								kickAngle = FULL_TURN_RAD;
							}
							if( (kickAngle >= angle45) && (kickAngle <= angle315) )
							{
								// bounce between [0 - 45] and [360 - 315]
								highlightMode = -highlightMode;
								kickAngle = angle315;
							}

						}
						else
						{
							if( kickAngle >= 360 )
							{
								kickAngle = angle0;
							}
							if( (kickAngle <= angle315) && (kickAngle >= angle45) )
							{
								// bounce back between [0 - 45] and [360 - 315]
								highlightMode = -highlightMode;
								kickAngle = angle45;
							}
						}
					}
			}
				else
				{
					// free to swing the ball
					if( direction == 6 )
					{
						kickAngle += Math.toRadians( 4 );
					}
					else if( direction == 2 )
					{
						kickAngle -= Math.toRadians( 4 );
					}

					if( setPieceType == 2 )
					{
						// corner: stay within 8 degrees of the goal line on each side
						if( kickX < GameState.homeFouls )
						{
							if( kickAngle > Math.toRadians( 172 ) )
							{
								kickAngle = Math.toRadians( 172 );
							}
							else if( kickAngle < Math.toRadians( 8 ) )
							{
								kickAngle = Math.toRadians( 8 );
							}
						}
						else
						{
							if( kickAngle < Math.toRadians( 188 ) )
							{
								kickAngle = Math.toRadians( 188 );
							}
							else if( kickAngle >= Math.toRadians( 352 ) )
							{
								kickAngle = Math.toRadians( 352 );
							}
						}
					}
				}
				// Truncates to whole degrees and wraps once into 0..360, for example -4 to 356 or
				// 366 to 6. kickAngle is rewritten in whole degrees only when a wrap happens.
				int currentDegrees = (int)Math.toDegrees( kickAngle );
				if( currentDegrees < 0 )
				{
					currentDegrees = ( currentDegrees + 360 );

					kickAngle = Math.toRadians( currentDegrees );
				}
				else if( currentDegrees > 360 )
				{
					currentDegrees = ( currentDegrees - 360 );

					kickAngle = Math.toRadians( currentDegrees );
				}
				// nearest of the 8 sprite directions (45 degrees each)
				int directionTest = (int)Math.rint( currentDegrees / 45.0 );
				if( directionTest > 7 || directionTest < 0 )
				{
					directionTest = 0;
				}
				// A type-7 taker is neither turned nor moved; only kickAngle changes.
				if( setPieceType != 7 )
				{
					GameState.playerSprites[inputIndex][activePlayer].setDirection( directionTest );
					if( setPieceType == 2 )
					{
						// Align kick point along Goal Line!
						final int cornerKickX = (int)(kickX - ( 2.0 * Math.sin( kickAngle ) ));
						final int cornerKickY = (int)(kickY - ( 2.0 * Math.cos( kickAngle ) ));

						GameState.playerSprites[inputIndex][activePlayer].setX( (double)cornerKickX );
						GameState.playerSprites[inputIndex][activePlayer].setY( (double)cornerKickY );

						GameState.inputHandler.setX( cornerKickX );
						GameState.inputHandler.setY( cornerKickY );
					}
					else if( setPieceType == 4 )
					{
						logDebug( "(before) GK x=" + (int)GameState.playerSprites[inputIndex][activePlayer].getX() + " y=" + (int)GameState.playerSprites[inputIndex][activePlayer].getY() );

						// The ball-holding taker stands 1 pixel back from the ball along the aim.
						final int cornerKickX = (int)(GameState.inputHandler.getX() - ( 1.0 * Math.sin( kickAngle ) ));
						final int cornerKickY = (int)(GameState.inputHandler.getY() - ( 1.0 * Math.cos( kickAngle ) ));

						GameState.playerSprites[inputIndex][activePlayer].setX( (double)cornerKickX );
						GameState.playerSprites[inputIndex][activePlayer].setY( (double)cornerKickY );
						logDebug( "(after) GK x=" + (int)GameState.playerSprites[inputIndex][activePlayer].getX() + " y=" + (int)GameState.playerSprites[inputIndex][activePlayer].getY() );
					}
					else
					{
						// stand 25 pixels behind the ball along the aim
						final int cornerKickX = (int)(GameState.inputHandler.getX() - ( 25.0 * Math.sin( kickAngle ) ));
						final int cornerKickY = (int)(GameState.inputHandler.getY() - ( 25.0 * Math.cos( kickAngle ) ) + GameState.playerHalfSize);

						GameState.playerSprites[inputIndex][activePlayer].setX( (double)cornerKickX );
						GameState.playerSprites[inputIndex][activePlayer].setY( (double)cornerKickY );
					}
				}
          	}
         }
		// SWERVE while the ball is travelling
		if( actionPending && GameState.passTarget == inputIndex && GameState.currentMatch.possessions[inputIndex] == 1 )
		{
					int swerveAmount = 0;
					final int approachAngle = GameState.playerAim[inputIndex];

					// A change to one of the three directions above lastSwerveDirection on the
					// compass gives +1, one of the three below gives -1, and the opposite point
					// gives 0. For example, from 0, aim 2 gives +1 and aim 6 gives -1.
					if( approachAngle != lastSwerveDirection )
					{
						if( lastSwerveDirection == 0 )
						{
							if( approachAngle == 3 || approachAngle == 2 || approachAngle == 1 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle == 7 || approachAngle == 6 || approachAngle == 5 )
							{
								swerveAmount = -1;
							}
						}
						else if( lastSwerveDirection == 1 )
						{
							if( approachAngle == 2 || approachAngle == 3 || approachAngle == 4 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle == 0 || approachAngle == 7 || approachAngle == 6 )
							{
								swerveAmount = -1;
							}
						}
						else if( lastSwerveDirection == 2 )
						{
							if( approachAngle == 3 || approachAngle == 4 || approachAngle == 5 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle == 7 || approachAngle == 0 || approachAngle == 1 )
							{
								swerveAmount = -1;
							}
						}
						else if( lastSwerveDirection == 3 )
						{
							if( approachAngle == 4 || approachAngle == 5 || approachAngle == 6 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle == 2 || approachAngle == 1 || approachAngle == 0 )
							{
								swerveAmount = -1;
							}
						}
						else if( lastSwerveDirection == 4 )
						{
							if( approachAngle >= 5 && approachAngle <= 7 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle > 0 && approachAngle <= 3 )
							{
								swerveAmount = -1;
							}
						}
						else if( lastSwerveDirection == 5 )
						{
							if( approachAngle == 6 || approachAngle == 7 || approachAngle == 0 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle == 4 || approachAngle == 3 || approachAngle == 2 )
							{
								swerveAmount = -1;
							}
						}
						else if( lastSwerveDirection == 6 )
						{
							if( approachAngle == 7 || approachAngle == 0 || approachAngle == 1 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle == 5 || approachAngle == 4 || approachAngle == 3 )
							{
								swerveAmount = -1;
							}
						}
						else if( lastSwerveDirection == 7 )
						{
							if( approachAngle == 0 || approachAngle == 1 || approachAngle == 2 )
							{
								swerveAmount = 1;
							}
							else if( approachAngle == 6 || approachAngle == 5 || approachAngle == 4 )
							{
								swerveAmount = -1;
							}
						}
					}

					if( swerveAmount != 0 )
					{
						// Each counted change moves the swerve by 0.2; four +1 changes from 0
						// reach 0.8.
						actionAngle += ( 0.2 * swerveAmount );
						if( actionAngle > 1.0 )
						{
							actionAngle = 1.0;
						}
						else if( actionAngle < -1.0 )
						{
							actionAngle = -1.0;
						}
						GameState.inputHandler.setSwerve( actionAngle );
					}

					// Adds the time since ballShot on every call, so the window closes once the
					// running total reaches 500000.
					lastActionTime += System.nanoTime() - ballShot;
					if( lastActionTime >= 500000L )
					{
						// swerve window is over
						logDebug( "SWERVE AMOUNT: " + actionAngle );
						// RESET SWERVE INDICATORS!
						resetKick();
					}
		}
      // Runs for a controller that did not pass last and is not the taker, then returns, so the
      // charging code below runs only for the passer or the taker.
      if( GameState.lastPassFrom != inputIndex && !isSetPieceTaker )
      {
         // without the ball: header or tackle
         if( action && isKeyTimedOut( inputIndex ) && ( inputIndex != GameState.passTarget ||
            ( inputIndex == GameState.passTarget && GameState.selectedPlayers[inputIndex] != GameState.lastTackleTo ) ||
            ( inputIndex == GameState.passTarget && GameState.selectedPlayers[inputIndex] == GameState.lastTackleTo && GameState.showGrid ) ) )
         {
            // A ball higher than half of kickoffX brings a header; anything lower brings a tackle
            // with its sound.
            if( GameState.inputHandler.getHeight() > GameState.kickoffX / 2 )
            {
               GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].header();
            }
            else
            {
               GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].tackle();
               if( soundEnabled && kickSound3 != null )
               {
                  kickSound3.play();
               }
            }
            armKeyTimer( inputIndex );
         }
         return;
      }

      // PRESSED FIRE
      if( isSetPieceTaker && setPieceType == 4 && GameState.playerSprites[activeTeam][0].isAnimating() )
      {
         return;
      }

            boolean shoot_kickPending = false;
            if( action )
            {
               // The first held frame only starts the charge; later held frames add the time since
               // ballShot.
               if( kickPending )
               {
                  // ADD ELAPSED TIME ONTO SHOOT TIME
                  final long shootDiff = System.nanoTime() - ballShot;

                  shootChargeNanos += shootDiff;

                  // Reaching the cap fires the shot at once, without waiting for release.
                  if( shootChargeNanos >= 300000L )
                  {
                     shootChargeNanos = 300000L;
                     shoot_kickPending = true;
                  }
                  if( shootChargeNanos > 100000L )
                  {
                     // The bar shows charge above the tap threshold as a percentage; for example,
                     // a charge of 200000 gives (100000 / 200000) times 100, which is 50.
                     final double power = ( shootChargeNanos - 100000L ) / 200000.0 * 100.0;
                     // DISPLAY POWER BAR HERE...
                     final Player player;
                     final int x;

                     if( isSetPieceTaker )
                     {
                        player = GameState.playerSprites[inputIndex][activePlayer];
                     }
                     else
                     {
                        player = GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]];
                     }
                     // The bar sits at the player's X minus playerCount and above the player,
                     // offset by the camera point Y, kickoffX and 25.
                     x = (int)Math.rint( player.getX() - GameState.playerCount );
                     final int beginning = clampedCameraPoint( (int)GameState.inputHandler.getY(), (int)GameState.inputHandler.getY() ).y;

                     final int y;

                     y = (int)Math.rint( player.getY() - beginning - GameState.kickoffX - 25.0 );
                     pitchArea.drawPowerBar( x, y, power );
                  }
               }
               else
               {
                  kickPending = true;
                  shootChargeNanos = 0L;
               }
            }
            else if( kickPending )
            {
               // STOPPED FIRING!
               shoot_kickPending = true;
            }

            if( shoot_kickPending )
            {
               // lowest power is 50% and largest power is 135%
               final double power = 50.0 + shootChargeNanos / 300000.0 * 85.0;

              // Spin is 20 degrees, 22.5 above power 80, and 25 above power 110; for example, a
              // charge of 150000 gives power 92.5 and spin 22.5.
              double maxSpinDegrees = 20.0;

              if( power > 110.0 )
              {
             	 maxSpinDegrees = 25.0;
              }
              else if( power > 80.0 )
              {
             	 maxSpinDegrees = 22.5;
              }

               logDebug( "Shoot Duration: " + shootChargeNanos + " power: " + power );

               // Marks the set piece as taken, pauses the game state and records the taker in
               // pendingFrom and pendingTo before the ball is kicked.
               if( isSetPieceTaker )
               {
					awaitingInput = true;
					awaitingSetPiece = false;
					logDebug( "Set piece taken!" );

					GameState.paused = true;
					GameState.pendingFrom = activeTeam;
					GameState.pendingTo = activePlayer;

					if( setPieceType == 2 )
					{
						GameState.playerSprites[activeTeam][activePlayer].startKick();

						// CORNER KICK - reset ball X position
						if(GameState.inputHandler.getX()  < GameState.homeFouls )
						{
							GameState.inputHandler.setX( 126.0 );
						}
						else
						{
							GameState.inputHandler.setX(
								GameState.homeGoals - 125 - 1 );
						}
						anchorX = (int)Math.rint( GameState.inputHandler.getX() );
						lastBallY = (int)Math
							.rint( GameState.inputHandler.getY() );
					}
					else if( setPieceType == 4 )
					{
						// Releases the ball from player 0 before the kick.
						GameState.playerSprites[activeTeam][0]
							.setHoldingBall( false );

					}
               }
               // short tap: pass
               if( shootChargeNanos <= 100000L )
               {
                  // A tap by a type 2, 7 or 4 taker kicks along kickAngle at power 50 with 30
                  // degrees of lift; any other tap passes in the player's facing direction.
                  if( isSetPieceTaker && ( setPieceType == 2 || setPieceType == 7 || setPieceType == 4 ) )
                  {
                     kickBall( inputIndex,
                        GameState.selectedPlayers[inputIndex], kickAngle, ANGLE_30_RAD, 50.0, false );
                  }
                  else
                  {
                     passTo( inputIndex, GameState.selectedPlayers[inputIndex], GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].getDirection() );
                  }
               }
               else if( isSetPieceTaker && setPieceType == 2 )
               {
                  // corner: 25 - 75% power
                  final double pc = 25.0 + shootChargeNanos / 300000.0 * 50.0;

                  kickBall( inputIndex,
                     GameState.selectedPlayers[inputIndex], kickAngle, ANGLE_30_RAD, pc, false );
               }
               else if( isSetPieceTaker )
               {
                  // Other takers shoot along kickAngle; open-play shots use the facing direction
                  // times 45 degrees, for example direction 2 gives 90 degrees.
                  kickBall( inputIndex,
                     GameState.selectedPlayers[inputIndex], kickAngle, Math.toRadians( maxSpinDegrees ), power, true );
               }
               else
               {
                  kickBall( inputIndex,
                     GameState.selectedPlayers[inputIndex], Math.toRadians( GameState.playerSprites[inputIndex][GameState.selectedPlayers[inputIndex]].getDirection() * 45 ), Math.toRadians( maxSpinDegrees ), power, true );
               }
               // Clearing kickPending makes the next press start a fresh charge from zero.
               GameState.matchStarted = true;
               // kickBall has taken control of the ball...
               kickPending = false;
               armKeyTimer( inputIndex );
            }
   }
}
