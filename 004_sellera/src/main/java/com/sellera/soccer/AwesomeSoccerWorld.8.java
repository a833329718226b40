package com.sellera.soccer;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;

public class AwesomeSoccerWorld implements KeyListener, WindowListener
{

	public static int frameCount = 0;
	
	public static boolean paused = false;
	
	public static boolean running = true;
	
	public static int frameCounter = 0;
	
	private static final double ANGLE_45 = Math.toRadians( 45 );
	private static final double ANGLE_30 = Math.toRadians( 30 );	
	
	public static PitchDrawingArea pitchArea;
	
	public static boolean exitRequested2 = false;
	
	/**
	 * Up keys for keyboard #1 and #2
	 */
	public static int[] upKeys = { KeyEvent.VK_UP, KeyEvent.VK_W };
	
	/**
	 * Down keys for keyboard #1 and #2
	 */
	public static int[] downKeys = { KeyEvent.VK_DOWN, KeyEvent.VK_S };
	
	/**
	 * Player action key for keyboard #1 and #2
	 */
	public static int[] actionKeys = { KeyEvent.VK_CONTROL, KeyEvent.VK_ALT };
	
	public boolean[] downPressed = { false, false, false, false };
	public boolean[] leftPressed2 = { false, false, false, false };
	private static boolean coaching = false;	
	private static boolean coachingRequested = false;
	
	private static int flankSide = 0;		
	
	private boolean crossCharging = false;
	private boolean autoReplayArmed = false;
	
	public static boolean holdingRuleEnabled = true;
	
	private PlayerPosition foulPosition = new PlayerPosition();
	
	public static SoundClip backgroundLayer;
	public static SoundClip crowdChant1Sound;
	public static SoundClip crowdChant2Sound;
	public static SoundClip bounceSound;
	private static SoundClip effectLayer;
	private static SoundClip applauseSound;		
	private static SoundClip ballHandler;	
	public static boolean soundEnabled2 = true;
	
	private int ballY = 0;
	
	private long nextSpawnTime;
	private boolean ballOutOfPlay = false;
	private boolean bookingPending = false;
	/**
	 * The team to whom belongs the player who is going to be booked
	 */
	private int bookedTeam = -1;
	private int bookedPlayer = -1;
	
	private String bookedName = "";
	
	private boolean corner = false;
	
	private boolean freeKickFlag = false;
	
	private boolean freeKick = false;
	
	private boolean penaltyAwarded = false;
	
	private boolean setPieceActive = false;
	
	private boolean ballReleased = false;
	
	private boolean setPieceTaken = false;
	
	public static int activeTeam2 = -1;
	
	private static int lastHitIndex = -1;
	
	public static int setPieceType = 0;

	private double aimAngle = 0.0;// shootingAngle
	private int ballSideX = 0;// freeKickPosX
	private int ballSideY = 0;// freeKickPosY
	
	private static String tackleChants[][] =
	{ 
			{ " Tackle!",
					" Challenge!",
					"!"
			},
			{ " Tacle!" }, 
			{ " Angreifen!",
					" Angehen!"
			},
			{ " Entrada!" },
			{ " Tackle!",
						" Carica!"
				} 
	};

	/**
	 * This function checks if the ball is contacting any player on the pitch
	 */
	private void checkBallContact()
	{
		// No contact is checked while the ball is out of play, during a set piece, or while
		// hoveredPlayer is 0.
		if( GameState.hoveredPlayer == 0 || ( ballOutOfPlay == true || setPieceActive == true ) )
			return;
		
		int offsetBallX1 = (int) Math.rint( GameState.ball.getX() - GameState.playerRadius / 2 );
		int offsetBallY1 = (int) Math.rint( GameState.ball.getY() - GameState.playerDiameter / 2 );
		int aboveHeight1 = (int) Math.rint( GameState.ball.getHeight() );
		int boxHitsGoal1 = aboveHeight1;
		// The height threshold is capped at penaltyOffset. A ball at or below the cap always
		// passes the height test at line 267.
		if( aboveHeight1 > GameState.penaltyOffset )
			boxHitsGoal1 = GameState.penaltyOffset;

		Rectangle boxBall1;
		
		if( GameState.ball.isHigh() == true )
		{
			boxBall1 = new Rectangle( offsetBallX1 - GameState.matchPhase - GameState.playerRadius / 2, offsetBallY1 - GameState.pendingPhase - GameState.playerDiameter / 2, 2 * GameState.playerRadius, 2* GameState.playerDiameter );// boxHigh
		}
		else
		{
			boxBall1 = new Rectangle( offsetBallX1 - GameState.matchPhase - GameState.playerRadius / 2, offsetBallY1 - GameState.pendingPhase - GameState.playerDiameter / 2, 2 * GameState.playerRadius, 2 * GameState.playerDiameter );// boxLow
		}
		
		for( int currentTeam =0; currentTeam < 2; currentTeam++ )
		{
			for( int currentPlayer=0; currentPlayer < 11; currentPlayer++ )
			{	
				// This scored player does not interact with the ball
				if( GameState.players[ currentTeam ][ currentPlayer ].isScored())
				{
					continue;
				}
				else if( GameState.hoveredTeam == currentTeam && GameState.hoveredPlayer == currentPlayer )
				{
					// Reaching the hovered player ends the scan of that team. Later players of the
					// same team are not checked on this call.
					break;
				}

				// This player is tackling, so it's not collidable
				if( GameState.players[ currentTeam ][ currentPlayer ].isTackling() == true ||
						GameState.players[ currentTeam ][ currentPlayer ].isStumbling() == true )
				{
					continue;
				}
				
				// This player did just the pass, so keep him "untouchable" for a while
				if( ( GameState.canPass == false && currentTeam == GameState.pressedTeam && currentPlayer == GameState.pressedPlayer ) )
				{
					
					// 200000000 ns is 0.2 s. The passer stays skipped on the frame canPass is
					// restored, and is checked again from the next call.
					long shotDelay = GameState.matchClockNanos - GameState.lastDragTime;
					if( shotDelay > 200000000L )
					{
						GameState.canPass = true;
					}
					continue;
				}
				
				// This player did just the shot, so keep him "ignorable" for a while
				if( GameState.canShoot == false && currentTeam == GameState.passTarget && currentPlayer == GameState.shootTarget )
				{
					
					// Same 0.2 s rule for the last shooter. When it expires, the target indices
					// and timestamp are cleared so no later player matches by accident.
					long shotDelay = GameState.matchClockNanos - GameState.lastShotTime;
					if( shotDelay > 200000000L )
					{
						GameState.canShoot = true;
						GameState.passTarget = -1;
						GameState.shootTarget = -1;
						GameState.lastShotTime = 0L;
					}
					continue;
				}
				
				Player thePlayer = GameState.players[ currentTeam ][ currentPlayer ];
				
				boolean holdingFoul = false;
				
				int playerIndex2 = thePlayer.getIndex();
				
				int squarePlayerBodyY = 50;
				// Only players whose index is below 50 scaled by zoom, or who are kicking, are
				// tested. At zoom 1.5 the limit is 75.
				if( playerIndex2 < ( int ) ( squarePlayerBodyY * GameState.zoomLevel ) ||thePlayer.isKicking() )
				{
					boolean playerTackleToPlay = false;
					boolean bookable = false;
					
					// Player offset will be relative to its own box
					int offsetBiggerX1 = 20;
					// The player box is 50x40 scaled by zoom, with its corner 20 left and 30 above
					// the player. At zoom 2 that is a 100x80 box starting 40 left and 60 up. It is
					// shifted by matchPhase/pendingPhase like the ball box, so both are in the
					// same space.
					int offsetPlayerX1 = (int) Math.rint( thePlayer.getPosX() - ( int ) ( offsetBiggerX1 * GameState.zoomLevel ) );
					int offsetBiggerY1 = 30;
					int offsetPlayerY1 = (int) Math.rint( thePlayer.getPosY() - ( int ) ( offsetBiggerY1 * GameState.zoomLevel ) );
					int boxPlayerX1 = offsetPlayerX1 - GameState.matchPhase;
					int boxPlayerY1 = offsetPlayerY1 - GameState.pendingPhase;
					int newUnzoomedWidth = 50;
					int boxPlayerW1 = ( int ) ( newUnzoomedWidth * GameState.zoomLevel );
					int newUnzoomedHeight = 40;
					int boxPlayerH1 = ( int ) ( newUnzoomedHeight * GameState.zoomLevel );
					Rectangle boxPlayerNormal = new Rectangle( boxPlayerX1, boxPlayerY1, boxPlayerW1, boxPlayerH1 );
					
					Player foe = null;
			
					// This is opposite team's index, so 0 vs 1
					int enemyTeam = ( currentTeam == 0 ? 1 : 0 );
					pitchArea.getGraphics();
					
					// A sliding player hitting the opponent's active player commits a foul
					if( thePlayer.isKicking() && !thePlayer.isKickReady() )
					{
						foe = GameState.players[ enemyTeam ][ GameState.activePlayerIndex[ enemyTeam ] ];
					
						int offsetEnemyX1 = 10;
						int offsetEnemyY1 = 15;
						int offsetEnemyBiggerX1 = ( int ) ( offsetEnemyX1 * GameState.zoomLevel );
						int offsetEnemyX2 = (int) Math.rint( foe.getPosX() - offsetEnemyBiggerX1 );
						int offsetEnemyBiggerY1 = ( int ) ( offsetEnemyY1 * GameState.zoomLevel );
						int offsetEnemyY2 = (int) Math.rint( foe.getPosY() - offsetEnemyBiggerY1 );
						
						int boxEnemyX1 = offsetEnemyX2 - GameState.matchPhase;
						int boxEnemyY1 = offsetEnemyY2 - GameState.pendingPhase;
				
						int firstDigitUnzoomedWidth = 35;
						int boxEnemyW1 = (int) ( firstDigitUnzoomedWidth * GameState.zoomLevel );
						int firstDigitUnzoomedHeight = 20;
						int boxEnemyH1 = (int) ( firstDigitUnzoomedHeight * GameState.zoomLevel );
						
						Rectangle boxEnemyNormal = new Rectangle( boxEnemyX1,boxEnemyY1, boxEnemyW1, boxEnemyH1 );
								
						if( boxPlayerNormal.intersects( boxEnemyNormal ) )
						{
							playerTackleToPlay = true;
							addLog( "FOUL!!!!" );
								
							// Equal facing means the tackle came from behind, which makes the foul
							// bookable.
							if( thePlayer.getDirection() == foe.getDirection() )
							{
								addLog( "TACKLE FROM BEHIND - BAD FOUL!" );
								bookable = true;
								bookedName = getString( "booking_tackle_from_behind" );								
							}	
								
							foe.startTackle();
						}
					}
					
					if( GameState.players[ currentTeam ][ currentPlayer ].isHeading() == true )
					{
						// A heading player accepts balls up to 30 above penaltyOffset.
						// boxHitsGoal1 is not restored afterwards, so the raised limit stays for
						// the players scanned after him.
						boxHitsGoal1 = GameState.penaltyOffset + 30;
					}
					
					// Balls too high are ignored
					if( aboveHeight1 <= boxHitsGoal1 && boxBall1.intersects( boxPlayerNormal ) )
					{
						boolean dirtyTackleTriggered = false;
						
						// On a high ball, the hovered player stumbles and becomes the ignored
						// shooter through passTarget/shootTarget. The 200 ms window in the check
						// above then skips him. dirtyTackleTriggered is read later to decide
						// whether a clean tackle earns the "GREAT TACKLE" reward.
						if( GameState.ball.isHigh() == true )
						{
							int zPlayer = GameState.hoveredTeam;
							int xPlayer = GameState.hoveredPlayer;
							GameState.canShoot = false;
							GameState.passTarget = zPlayer;
							GameState.shootTarget = xPlayer;
							GameState.lastShotTime = GameState.matchClockNanos;
							GameState.players[ GameState.hoveredTeam ][ GameState.hoveredPlayer ].startStumble();
							dirtyTackleTriggered = true;
						}							
							
						// The previous pressed team must be read before it is overwritten. Marks
						// are cleared only when possession changes team, and the keeper branch
						// below compares against it.
						int previousPressedTeam_prox = GameState.pressedTeam;
						GameState.pressedTeam = currentTeam;					
							
						if( currentTeam != previousPressedTeam_prox )
						{
							clearMarks( previousPressedTeam_prox );
						}				
						
						// Goalkeeper
						if( currentPlayer == 0 )
						{						
							// Above velocity 150, or after a goal, the keeper cannot hold the
							// ball. After a goal it is pushed 25 below him and deflected.
							if( GameState.ball.getVelocity() > 150 ||
								GameState.isGoalScored)
							{								
								if( GameState.isGoalScored )
								{
									GameState.ball.setY( thePlayer.getPosY() + 25 );
									GameState.ball.deflect( 1, -1, 0.4 );
								}
								else
								{
									addLog( "TOO HARD TO CATCH! VELOCITY: " + GameState.ball.getVelocity() );
									releaseBall();
									if( soundEnabled2 == true )
									{
										bounceSound.play();
									}
									
									resetSelectedPlayer();
								}
							}
							else if( currentTeam == previousPressedTeam_prox )
							{
								kickBall( currentTeam, 0, Math.toRadians( GameState.players[ currentTeam ][ 0 ].getDirection() * 45 ), ANGLE_30, 90.0, false, 0 );
							}
							else
							{
								GameState.ball.setX( thePlayer.getPosX() );
								
								if( thePlayer.isPassing() )
								{
									addLog( "GREAT DIVING SAVE!" );
									
									if( soundEnabled2 == true )
									{
										applauseSound.play();
									}
									
									thePlayer.setShooting( true );
									
									thePlayer.setDefaultMessage( randomCallout() + " Save!", 2, 0 );
								}
								else
									thePlayer.setReturned( true );
								
								// Which side of the keeper the ball sits on depends on his team
								// and isReplaying. Team 0 while replaying, or team 1 otherwise,
								// places it 10 above him.
								boolean foot_prox = false;
									
								if( currentTeam == 0 )
									foot_prox = GameState.isReplaying;
								else
									foot_prox = !GameState.isReplaying;
								
								if( foot_prox == true )
								{
									GameState.ball.setY( thePlayer.getPosY() - 10 );
								}										
								else
								{
									GameState.ball.setY( thePlayer.getPosY() + 10 );
								}
									
								ballY = (int) Math.rint( GameState.ball.getY() );
								
								GameState.hoveredTeam = currentTeam;
								GameState.hoveredPlayer = 0;
								
								GameState.awaySide = false;

								GameState.ball.setHeight( 30 );
								GameState.ball.setControlled( false );
								
								// A caught ball becomes set piece type 4 for the keeper. His
								// direction is set to match aimAngle (direction 4 is 180 degrees,
								// direction 0 is 0 degrees).
								if( GameState.isGoalScored == false )
								{
									GameState.switchActivePlayer( currentTeam, 0 );
									activeTeam2 = currentTeam;
									
									lastHitIndex = 0;
									setPieceActive = true;
									ballReleased = false;
									setPieceTaken = false;
									corner = true;
									setPieceType = 4;
									
									if( foot_prox == true )
									{									
										aimAngle = Math.toRadians( 180 );
										GameState.players[ currentTeam ][ 0 ].setDirection( 4 );
									}
									else
									{
										aimAngle = Math.toRadians( 0 );
										GameState.players[ currentTeam ][ 0 ].setDirection( 0 );
									}
										
									arrangeDefenders( currentTeam, 0, (int)thePlayer.getPosX(), (int)thePlayer.getPosY() );
								}
							}
						}
						else if( thePlayer.isKicking() != true && thePlayer.isPassKicking() != true
								&& thePlayer.isHeading() != true )
						{
							addLog( "COLLISION BETWEEN BALL AND TEAM #" + currentTeam + " PLAYER #" + currentPlayer + " AT BALL VELOCITY: " + GameState.ball.getVelocity() );
							
							// With awaySide set, a ball faster than 90 bounces off instead of
							// being controlled.
							if( GameState.awaySide == true && GameState.ball.getVelocity() > 90 )
							{							
								releaseBall();
								if( soundEnabled2 == true )
								{
									bounceSound.play();
								}
								
								resetSelectedPlayer();
								
								clearShotState();
							}
							else
							{
								GameState.ball.stop();
								
								GameState.hoveredTeam = currentTeam;
								GameState.hoveredPlayer = currentPlayer;
								GameState.ball.setControlled( true );
								
								GameState.match.recordPossession( currentTeam, currentPlayer );
								
								int facing = GameState.players[ currentTeam ][ currentPlayer ].getDirection();
								
								// The ball is placed just in front of the player, in the direction he faces
								int yOffset = 10;
								int offsetX = 0;
								int offsetY = 0;
								// rint(10 * sin 45) = rint(7.07) = 7, so diagonal placements sit 7
								// pixels along each axis.
								int diagonalOffset = ( int ) Math.rint( yOffset * Math.sin( ANGLE_45 ) );
								
								// Directions step by 45 degrees: 0 is +y, 2 is +x, 4 is -y, 6 is
								// -x. Direction -1 keeps the ball at the player's position.
								switch( facing )
								{
									case -1:
									{
										offsetX = 0;
										offsetY = 0;
										break;
									}
									case 0:
									{
										offsetX = 0;
										offsetY = yOffset;
										break;
									}
									case 1:
									{
										offsetX = diagonalOffset;
										offsetY = diagonalOffset;
										break;
									}
									case 2:
									{
										offsetX = yOffset;
										offsetY = 0;
										break;
									}
									case 3:
									{
										offsetX = diagonalOffset;
										offsetY = -diagonalOffset;
										break;
									}
									case 4:
									{
										offsetX = 0;
										offsetY = -yOffset;
										break;
									}
									case 5:
									{
										offsetX = -diagonalOffset;
										offsetY = -diagonalOffset;
										break;
									}
									case 6:
									{
										offsetX = -yOffset;
										offsetY = 0;
										break;
									}
									case 7:
									{
										offsetX = -diagonalOffset;
										offsetY = diagonalOffset;
										break;
									}
									default:
										break;
								}
								
								Point pointBall = new Point( offsetX, offsetY );
								GameState.ball.setX( GameState.players[ currentTeam ][ currentPlayer ].getPosX() + pointBall.x );
								GameState.ball.setY( GameState.players[ currentTeam ][ currentPlayer ].getPosY() + pointBall.y );
								
								clearShotState();
								
								if( holdingRuleEnabled == true && GameState.pressedTeam == currentTeam )
									if( thePlayer.isHolding() )
									{
										holdingFoul = true;
									}
							}
						}
						else
						{
							if( thePlayer.isKicking() )
							{
								boolean legGrazing = false;
								
								// A foul found above stays a foul only when the tackle came from
								// behind. Otherwise it is cleared and counts as a clean tackle.
								if( playerTackleToPlay == true )
								{
									if( thePlayer.getDirection() == foe.getDirection() )
									{
										addLog( "TACKLE FROM BEHIND - THAT'S A FOUL!" );									
										bookable = true;
									
										bookedName = getString( "booking_tackle_from_behind" );
									}
									else
									{
										// Not a foul, the tackle wins the ball
										playerTackleToPlay = false;
										thePlayer.setKickReady( true );
										legGrazing = true;
									}
										
									foe.startTackle();
								}
								else
								{
									thePlayer.setKickReady( true );
									legGrazing = true;
								}
								
								if( dirtyTackleTriggered == true && legGrazing == true )
								{
									addLog( "GREAT TACKLE!" );
									
									if( soundEnabled2 == true )
									{
										applauseSound.play();
									}
									
									GameState.match.recordPossession( currentTeam, currentPlayer );
									
									// The chant row is chosen by getLanguageCode(), so that code
									// must stay within the five rows of tackleChants.
									thePlayer.setDefaultMessage( randomCallout() + tackleChants[ getLanguageCode() ][ MathHelper.randomInt( tackleChants[ getLanguageCode() ].length - 1 ) ],
																	 2, 0 );
									
									ScrollableImagePanel.awardBall( currentTeam, 2 );
								}
							}
							else if( thePlayer.isPassKicking() )
							{
								ScrollableImagePanel.awardBall( currentTeam, 3 );
							}
							else if( thePlayer.isHeading() )
							{
								ScrollableImagePanel.awardBall( currentTeam, 4 );
							}
								
							// Direction times 45 gives the kick angle, so direction 3 gives 135
							// degrees.
							double hitDirection = Math.toRadians( thePlayer.getDirection() * 45 );
							
							// Turns the kick one step from the player's direction toward the team's direction
							if( GameState.match.teamControlMode[ currentTeam ] == 1 )
							{
								if( GameState.teamScores[ currentTeam ] != thePlayer.getDirection() )
								{										
									int adjDir = thePlayer.getDirection();
									int shapeMapDir = currentTeam;
									int shapePointDir = adjDir;
									int teamDir = GameState.teamScores[ shapeMapDir ];
									switch( adjDir )
									{
										case 0:
										{
											if( teamDir == 1 || teamDir == 2 || teamDir == 3 )
											{
												shapePointDir = 1;
											}
											else if( teamDir == 7 || teamDir == 6 || teamDir == 5 )
											{
												shapePointDir = 7;
											}
											break;
										}
										case 1:
										{
											if( teamDir == 2 || teamDir == 3 || teamDir == 4 )
											{
												shapePointDir = 2;
											}
											else if( teamDir == 0 || teamDir == 7 || teamDir == 6 )
											{
												shapePointDir = 0;
											}
											break;
										}
										case 2:
										{
											if( teamDir == 3 || teamDir == 4 || teamDir == 5 )
											{
												shapePointDir = 3;
											}
											else if( teamDir == 1 || teamDir == 0 || teamDir == 7 )
											{
												shapePointDir = 1;
											}
											break;
										}
										case 3:
										{
											if( teamDir == 4 || teamDir == 5 || teamDir == 6 )
											{
												shapePointDir = 4;
											}
											else if( teamDir == 2 || teamDir == 1 || teamDir == 0 )
											{
												shapePointDir = 2;
											}
											break;
										}
										case 4:
										{
											if( teamDir == 5 || teamDir == 6 || teamDir == 7 )
											{
												shapePointDir = 5;
											}
											else if( teamDir == 3 || teamDir == 2 || teamDir == 1 )
											{
												shapePointDir = 3;
											}
											break;
										}
										case 5:
										{
											if( teamDir == 6 || teamDir == 7 || teamDir == 0 )
											{
												shapePointDir = 6;
											}
											else if( teamDir == 4 || teamDir == 3 || teamDir == 2 )
											{
												shapePointDir = 4;
											}
											break;
										}
										case 6:
										{
											if( teamDir == 7 || teamDir == 0 || teamDir == 1 )
											{
												shapePointDir = 7;
											}
											else if( teamDir == 5 || teamDir == 4 || teamDir == 3 )
											{
												shapePointDir = 5;
											}
											break;
										}
										case 7:
										{
											if( teamDir == 0 || teamDir == 1 || teamDir == 2 )
											{
												shapePointDir = 0;
											}
											else if( teamDir == 6 || teamDir == 5 || teamDir == 4 )
											{
												shapePointDir = 6;
											}
											break;
										}
										default:
											break;
									}
								
									// Redefining the direction the ball will be pushed to
									hitDirection = Math.toRadians( shapePointDir * 45 );
								}							
							}
							
							if( holdingRuleEnabled == true && GameState.pressedTeam == currentTeam )
								if( thePlayer.isHolding() )
								{
									holdingFoul = true;
								}
							
							GameState.ball.setX( thePlayer.getPosX() );
							// Kick type is 5 for a kick, 4 for a pass kick and 6 for a header, all
							// with 10 degrees of lift and power 100.
							kickBall( currentTeam, currentPlayer, hitDirection, Math.toRadians( 10 ), 100.0, false, thePlayer.isKicking() ? 5 : thePlayer.isPassKicking() ? 4 : 6 );
						}
					}
					
					// Free kick to the other team where the holding happened
					if( holdingFoul == true )
					{
						ballOutOfPlay = true;
						nextSpawnTime = 0L;
						activeTeam2 = enemyTeam;
						if( soundEnabled2 == true )
						{
							effectLayer.play();
						}
						
						freeKickFlag = true;
						freeKick = true;
						ballSideX = (int) Math.rint( thePlayer.getTargetX() );
						ballSideY = (int) Math.rint( thePlayer.getTargetY() );				
							
						foulPosition.setRow( GameState.pressedTeam );
						foulPosition.setColumn( currentPlayer );
						foulPosition.setY( thePlayer.getTargetY() );
						
						GameState.match.stats.holdingFouls[ GameState.pressedTeam ]++;
						
						resetSelectedPlayer();
						
						return;								
					}
					
					if( playerTackleToPlay == true )
					{
						GameState.match.playerFouls[ currentTeam ][ currentPlayer ]++;
						GameState.match.recordFoul( currentTeam, currentPlayer );
						
						// A foul inside the penalty area gives a penalty
						Point foulPoint = new Point( (int) foe.getPosX(), (int) foe.getPosY() );
						// Which penalty area counts depends on the fouled team and isReplaying,
						// since replays swap the ends.
						if( enemyTeam == 0 && !GameState.isReplaying || enemyTeam == 1 && GameState.isReplaying )
						{
							if( GameState.awayPenaltyArea.contains( foulPoint ) )
							{
								penaltyAwarded = true;
							}
						}
						else if( ( enemyTeam == 0 && GameState.isReplaying || enemyTeam == 1 && !GameState.isReplaying ) && GameState.homePenaltyArea.contains( foulPoint ) )
						{
							penaltyAwarded = true;
						}
						
						// Only the first booking reason found is kept, in this order: from behind,
						// penalty, last man, repeated fouling.
						if( bookable == false && penaltyAwarded == true )
						{
							bookable = true;
							bookedName = getString( "booking_goal_scoring_oppo" );
						}
						
						if( bookable == false && isLastMan( currentTeam, currentPlayer ) )
						{
							bookable = true;
							bookedName = getString( "booking_last_man" );
						}
						
						// Equality means a booking happens only on the foul that reaches
						// foulLimitFirst or foulLimitSecond, not on later ones.
						if( bookable == false && ( GameState.match.playerFouls[ currentTeam ][ currentPlayer ] == GameState.foulLimitFirst || GameState.match.playerFouls[ currentTeam ][ currentPlayer ] == GameState.foulLimitSecond ) )
						{
							bookable = true;
							bookedName = getString( "booking_persistant_fouling" );
						}
						
						if( bookable == true )
						{
							bookingPending = true;
							bookedTeam = currentTeam;
							bookedPlayer = currentPlayer;
						}
						
						// Without a penalty, the free kick is taken from the fouled player's
						// position.
						if( penaltyAwarded == false )
						{
							ballSideX = (int) Math.rint( foe.getPosX() );
							ballSideY = (int) Math.rint( foe.getPosY() );
							freeKickFlag = true;
							addLog( "FREE KICK!" );
						}
						else
						{
							addLog( "IT'S A PENALTY!!!!" );
						}
						
						GameState.match.stats.fouls[ currentTeam ]++;
						
						resetSelectedPlayer();
						
						crossCharging = false;
						autoReplayArmed = false;
						
						if( soundEnabled2 == true )
						{
							effectLayer.play();
							ballHandler.play();
						}
						
						ballOutOfPlay = true;
						nextSpawnTime = 0L;
						activeTeam2 = enemyTeam;
						
						// Ends the call after the first foul, so no other player is tested this
						// frame.
						return;
					}
				}
			}// for currentPlayer
		}// for currentTeam
	}

	/**
	 * Copies squads into savedSquads before editing, so restoreFormation can put them back.
	 */
	private static void saveAndSetFormation()
	{
		for( int formationHomeAway=0; formationHomeAway < GameState.match.squads.length; ++formationHomeAway )
		{
			System.arraycopy( GameState.match.squads[ formationHomeAway ], 0, GameState.match.savedSquads[ formationHomeAway ], 0, GameState.match.squads[ formationHomeAway ].length );
		}			
		
		// Updating the squad entries of the players on the pitch
		for( int qaPlayer=0; qaPlayer < 11; qaPlayer++ )
		{
			int qaPlayerTeam = GameState.players[ GameState.menuHover ][ qaPlayer ].getTeam();

			// Each of the 16 squad entries is matched by id against the player's getTeam(). A
			// player with no match leaves the squad unchanged.
			for( int qaGoodVariable2 =0; qaGoodVariable2 < 16; qaGoodVariable2++ )
			{
				if( qaPlayerTeam == GameState.match.squads[ GameState.menuHover ][ qaGoodVariable2 ].getId() )
				{
					GameState.match.squads[ GameState.menuHover ][ qaGoodVariable2 ].setOnField( GameState.players[ GameState.menuHover ][ qaPlayer ].isOnField() );
					GameState.match.squads[ GameState.menuHover ][ qaGoodVariable2 ].setScored( GameState.players[ GameState.menuHover ][ qaPlayer ].isScored() );
					GameState.match.squads[ GameState.menuHover ][ qaGoodVariable2 ].setModified( true );
					break;
				}
			}
		}			
			
		GameState.menuOpen = false;
		GameState.focusedOption = -1;
		GameState.menuScroll = 0;
		// The menu page is the number of formation lines plus 2.
		GameState.menuPage = GameState.match.teams[ GameState.menuHover ].getFormationLines().length + 2;
			
		// Stays 0 when no event label matches the formation name.
		int i = 0;
		String elo = GameState.match.teams[ GameState.menuHover ].getFormationName();
	
		for( int qaFormation =0; qaFormation < GameState.eventLabels.length; qaFormation++ )
		{
			// Labels are compared case-insensitively after adding ".formation" to each.
			String formName = GameState.eventLabels[ qaFormation ] + ".formation";
			if( elo.equalsIgnoreCase( formName ) )
			{
				i = qaFormation;
				break;
			}
		}
				
		GameState.optionCount = i;	
			
		// Set here and cleared by restoreFormation.
		exitRequested2 = true;
	}

	private static void restoreFormation()
	{
		for( int formationHomeAway=0; formationHomeAway < GameState.match.savedSquads.length; formationHomeAway++ )
		{
			System.arraycopy( GameState.match.savedSquads[ formationHomeAway ], 0, GameState.match.squads[ formationHomeAway ], 0, GameState.match.savedSquads[ formationHomeAway ].length );
		}			
		
		exitRequested2 = false;		
	}

}
