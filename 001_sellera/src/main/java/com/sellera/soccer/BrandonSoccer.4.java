/*
 * Runs the scripted parts of a soccer match: set-piece restarts, the end-of-match celebration,
 * penalty shootout scoring and player layout, and the walk-on cut scenes. Most shared state lives
 * in static fields of GameState. The methods here set player sprite targets, then hand control to
 * frame loops (playSequenceSteps, stepFrames, runAnimation, or the loop inside setupPenaltyCut)
 * that call moveTowardTarget and pitchArea.buildFrame until players arrive or animationAborted is
 * set. Cut-scene coordinates are passed as [team][node][player] arrays, where each node is a
 * waypoint, and the per-node ACTION and DURATION entries choose what happens on arrival and how
 * many frames to hold. Each loop resets the animating and animationAborted flags itself when it
 * starts.
 */
package com.sellera.soccer;

import com.sellera.controller.Controller2;
import com.sellera.utilities.FrameTimer;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.geom.Point2D;

public class BrandonSoccer implements KeyListener, WindowListener {

	public static boolean ballOutOfPlay =false;
	public static int frameCount =0;
	public static int awayScore=0;
	public static PitchDrawingArea pitchArea;
	public static boolean formationSaved=false;
	public static int [] downKeys={KeyEvent.VK_DOWN,KeyEvent.VK_S};
	public static int [] actionKeys={KeyEvent.VK_SPACE,KeyEvent.VK_F};

	public boolean [] leftPressed={false,false,false,false};

	public static Controller2[] controllers;

	/**
	 * Radius of about 7.07, the square root of 50.
	 */
	private double playerRadius=Math.sqrt(50);

	public static 	SoundPlayer cheerSound;
	private static SoundPlayer cutScene;
	private static SoundPlayer halfTimeSound;

	private long ballShot=0;
	private long frameEndNanos=0;

	public static boolean soundEnabled=true;
	private static boolean enableSound=true;

	public static String optionValue="1";

	static boolean isPaused=false;

	private int anchorX=0;
	private int lastBallY=0;
	private boolean animating=true;				//set false to stop the animation
	private boolean animationAborted=false;		//set to true to quickly stop the animation
	private boolean cardShown=false;
	private boolean goalScored=false;
	private boolean awaitingSetPiece=false;
	private boolean ballInPlay=false;
	private boolean awaitingInput=false;
	public static int activeTeam=-1;
	private static int activePlayer=-1;
	public static int setPieceType=0;
	private static int lastGoalEventId = -1;

	private double kickAngle=0.0;

	private boolean autoScrolling=false;
	private static int returnX = 0;
	private static int returnY = 0;

	/**
	 * Stops play and prepares a restart for team direction. The inputHandler point is moved to
	 * (homeFouls, awayFouls) with zero speed, and play is marked not started. Both sides are then
	 * repositioned around a spot 25 pixels left of that point, and a replay starts at the current
	 * match clock.
	 */
	private void beginSetPiece(int direction){
		awaitingSetPiece=true;
		ballInPlay=false;
		awaitingInput=false;
		cardShown=true;
		activeTeam=direction;
		setPieceType=1;
		GameState.inputHandler.setX(GameState.homeFouls);
		GameState.inputHandler.setY(GameState.awayFouls);
		GameState.inputHandler.setSpeed(0.0);
		GameState.matchStarted=false;
		clearSelection();
		// Outfield numbers in order of preference, so the first active one becomes the taker.
		// Index 0 is never picked. If every listed player is inactive, activePlayer keeps its
		// previous value.
		int [] sides={8,9,10,6,4,7,5,3,2,1};
		for (int t=0;t<sides.length;t++){
			if (GameState.playerSprites[direction][sides[t]].isInactive()) continue;
			activePlayer=sides[t];
			break;
		}
		repositionTeams(direction,activePlayer,GameState.homeFouls-25,GameState.awayFouls);
		GameState.clockStopped=false;
		GameState.halfTimeBreak=false;
		GameState.lastEventIndex=-1;
		GameState.replaying=true;
		GameState.replayStartTime=GameState.matchClockNanos;
	}
	
	/**
	 * Ends the match. The winner is chosen on goals first and then on shootout goals; if both are
	 * level the home side (0) counts as the winner. For example, 3-3 with a shootout of 2-4 gives
	 * team 1.
	 */
	private void startRound(){
		if (soundEnabled){
			halfTimeSound.play();
		}
		GameState.penaltyKick=true;

		int rattackingTeam=0;
		int homeGoals=GameState.currentMatch.goals[0];
		int awayGoals=GameState.currentMatch.goals[1];
		if (homeGoals>awayGoals){
			rattackingTeam=0;
		}
		else if (awayGoals>homeGoals){
			rattackingTeam=1;
		}
		else{
			//level on goals: the shootout decides
			if (GameState.currentMatch.wentToShootout){
				int homeSuddenDeathGoals=GameState.currentMatch.shootoutGoals[0];
				int awaySuddenDeathGoals=GameState.currentMatch.shootoutGoals[1];
				if (homeSuddenDeathGoals>awaySuddenDeathGoals){
					rattackingTeam=0;
				}
				else if (awaySuddenDeathGoals>homeSuddenDeathGoals){
					rattackingTeam=1;
				}
			}
		}
		
		cutScene.play();
		
		// The celebration plays when the goals differ, or when GameState.freeKick is set even on a
		// draw.
		if (homeGoals!=awayGoals || GameState.freeKick){
			final int [] DURATION={125};
			final int STEPS=1;
				
			// A single node at each player's current position keeps everyone in place. Because
			// everyone starts at their target, the sequence pauses at once and holds for 125
			// frames, about 2.5 s at 20 ms per frame, while the outfield players celebrate or look
			// dejected.
			int [][][] xCut=new int [2][STEPS][11];
			int [][][] yCut=new int [2][STEPS][11];
						
			for (int i=0;i<2;i++){
				for (int t=0;t<11;t++){
					if (GameState.playerSprites[i][t].isInactive()) continue;
					if (t!=0){
						if (i==rattackingTeam){
							GameState.playerSprites[i][t].startCelebrating();
							GameState.playerSprites[i][t].jump(0);
						}
						else{
							GameState.playerSprites[i][t].startDejected();
						}
					}
					xCut[i][0][t]=(int)GameState.playerSprites[i][t].getX();
					yCut[i][0][t]=(int)GameState.playerSprites[i][t].getY();
				}
			}
			playSequence(STEPS,new int[]{0},xCut,yCut,false,false,DURATION,true);
			// Unlike the first loop, this one does not skip inactive players when ending the
			// celebration and dejection poses.
			for (int i=0;i<2;i++){
				for (int t=0;t<11;t++){
					if (t!=0){
						if (i==rattackingTeam){
							
							GameState.playerSprites[i][t].stopCelebrating();
						}
						else{
							GameState.playerSprites[i][t].stopDejected();
						}
					}
				}
			}
		}
	
		cheerSound.fadeTo(75);
		
		
		// Called only after the celebration hold has finished.
		arrangeFormation(-1,-1);

	}
	
	
	/**
	 * Scores the kick just taken by team replayFrame. While GameState.extraTime is set the kick
	 * counts as a goal and appends "O"; otherwise it appends "X". penaltyScores counts kicks taken
	 * per team. If the shootout is not yet decided, the kicking team swaps and the next kick is
	 * laid out. If it is decided, full time is shown and startRound runs.
	 */
	private void recordShotResult(){
		if (GameState.extraTime){
			GameState.currentMatch.shootoutGoals[GameState.replayFrame]++;
			GameState.currentMatch.shootoutResults[GameState.replayFrame]=GameState.currentMatch.shootoutResults[GameState.replayFrame]+"O";
		}
		else{
			GameState.currentMatch.shootoutResults[GameState.replayFrame]=GameState.currentMatch.shootoutResults[GameState.replayFrame]+"X";
		}
		if (goalScored){
			goalScored=false;
		}
		GameState.penaltyScores[GameState.replayFrame]++;
		GameState.shootoutOver=false;
		GameState.shootoutRound=0;
		//has the shootout been decided?
		boolean end=false;
		// In sudden death a result is possible only after both teams have kicked in a round, that
		// is when team 1 has just kicked and the goals differ.
		if (GameState.penaltyShootout){
			if (GameState.replayFrame==1){
				if (GameState.currentMatch.shootoutGoals[0]!=GameState.currentMatch.shootoutGoals[1]){
					end=true;
				}
			}
		}
		else{
			// Most goals each side can still reach within the first five kicks. For example, home
			// 3 from 4 kicks and away 1 from 4 kicks gives awayMax = 1 + (5 - 4) = 2, and since 3
			// > 2 the shootout ends.
			int homeMax=GameState.currentMatch.shootoutGoals[0]+(5-GameState.penaltyScores[0]);
			int awayMax=GameState.currentMatch.shootoutGoals[1]+(5-GameState.penaltyScores[1]);
			if (GameState.currentMatch.shootoutGoals[0]>awayMax || GameState.currentMatch.shootoutGoals[1]>homeMax){
				end=true;
			}

		}
		if (!end){
			// Once both teams have taken five kicks without a result, later kicks are judged by
			// the sudden-death rule above.
			if (GameState.penaltyScores[0]==5 && GameState.penaltyScores[1]==5){
				GameState.penaltyShootout=true;
			}
			clearSelection();
			// Toggles the kicking team between 0 and 1. extraTime is cleared so the next kick
			// starts unscored.
			GameState.replayFrame=GameState.replayFrame==0?1:0;
			GameState.extraTime=false;
			activeTeam=GameState.replayFrame;
			// Must come after the swap, because layoutPlayers reads replayFrame to choose the
			// taker and the keepers' places.
			layoutPlayers();
			awaitingSetPiece=true;
			awaitingInput=false;
			setPieceType=7;
			ballInPlay=false;
		}
		else{
			pitchArea.showGameMessage(localize("full_time_caps"));
			startRound();
			GameState.corner=true;
			isPaused=true;
		}
	}

	//Places both teams for the next shootout kick and moves the camera to the spot.
	private void layoutPlayers(){


		final int HOME=0;
		
		int focalX=GameState.homeFouls;
		// The cast applies to awayOffsides before the multiplication by 12.
		int focalY=175+(int)GameState.awayOffsides*12;
		// Pans the camera from the last anchor to the spot over 75 frames, unless a pan is already
		// running.
		if (!autoScrolling) beginAutoScroll(anchorX,lastBallY,focalX,focalY,75);

		GameState.inputHandler.stop();
		GameState.inputHandler.setX(focalX);
		GameState.inputHandler.setY(focalY);

		for (int t=0;t<2;t++){
			for (int j=0;j<11;j++){
				int newX, newY;

				// The taker cycles through the team's list by kicks taken modulo list size; for
				// example, 7 kicks with 5 takers gives entry 2. The value is the same on every
				// pass of the loop.
				activePlayer=GameState.currentMatch.getShootoutTaker(GameState.replayFrame,GameState.penaltyScores[GameState.replayFrame]%GameState.currentMatch.getShootoutTakerCount(GameState.replayFrame));


				// When the keeper is not the taker, the defending keeper goes to (homeFouls, 180)
				// and is selected, and the kicking side's keeper waits at half or one and a half
				// times homeFouls.
				if (j==0 && activePlayer!=0 ){
					if (t!=GameState.replayFrame){
						newX=GameState.homeFouls;
						newY=180;
						GameState.selectPlayer(t,0);
						
					}
					else{
						if (t==HOME){
							newX=GameState.homeFouls/2;
						}
						else{
							newX=1*(GameState.homeFouls)+GameState.homeFouls/2;
						}
						newY=175+(int)(8*GameState.awayOffsides);
					}
				}
				else if (t==GameState.replayFrame && j==activePlayer){
					newX=focalX;
					newY=focalY+25;
					GameState.selectPlayer(t,activePlayer);
				}
				else{
					// Everyone else stands in a row 30 pixels apart at y = awayFouls, the home
					// side on the left and the away side on the right. For example, home player 3
					// gets homeFouls - homeOffsides*10 - 330 + 90.
					if (t==HOME){
						newX=GameState.homeFouls-GameState.homeOffsides*10
								-330+(int)(j*30);
					}
					else{
						newX=1*(GameState.homeFouls)+GameState.homeOffsides*10
								+(int)(j*30);
					}
					newY=(int)GameState.awayFouls;
				}
				// Only targets are set here; the players move in whichever frame loop runs next.
				GameState.playerSprites[t][j].setTargetX(newX);
				GameState.playerSprites[t][j].setTargetY(newY);
			}
		}
	}
	
	private void animateFor(long delay){

		runAnimation(delay,true);
	}

	/**
	 * Renders frames until delay milliseconds of wall time pass or the animation is aborted. Each
	 * pass advances the match clock by 20 ms when the match has started, but sleeps only 10 ms
	 * plus render time.
	 */
	private void runAnimation(long delay,boolean showHud){
		animating=true;
		animationAborted=false;
		long time=System.currentTimeMillis();
		while (animating && !animationAborted){
			//update clock by 1/50th of a second
			if (GameState.matchStarted){
				GameState.inputHandler.update(20000000L);
			}
			pitchArea.buildFrame(true);

			sleepMillis(10L);
			long now=System.currentTimeMillis();
			if ((now-time)>delay){
				animating=false;
			}
		}
	}


	private void playSequence(int nodes,int [] ACTION,int [][][]X,int [][][]Y,boolean jumpRest,boolean wave,int []DURATION,boolean updateClock){
		playSequenceSteps(nodes,ACTION,X,Y,jumpRest,wave,DURATION,updateClock,true);

	}


	/**
	 * Drives a cut scene of nodes waypoints. X and Y need nodes entries per team, and ACTION and
	 * DURATION need at least nodes entries. Each frame moves every active player. When all players
	 * stand on their targets, ACTION[t] is applied, DURATION[t] frames are held, and everyone is
	 * retargeted to node t+1. An abort snaps everyone to the last node and gives the camera back
	 * via clampCamera.
	 */
	private void playSequenceSteps(int nodes,int [] ACTION,int [][][]X,int [][][]Y,boolean jumpRest,boolean wave,int []DURATION,boolean updateClock,boolean showHud){
		pitchArea.hidePowerBar();
		boolean done=false;
		int t=0;
		animating=true;
		animationAborted=false;
		// Per-player waypoint index, so a player who arrives early can go on to his next node by
		// himself.
		int [][] stayCount=new int[2][11];
		boolean pause;
		for (int i=0;i<2;i++){
			for (int j=0;j<11;j++){
				stayCount[i][j]=0;
				Player p=GameState.playerSprites[i][j];
				if (p.isInactive()) continue;
				// In wave mode, outfield players are held where they are and released in pairs
				// below; keepers get node 0 at once.
				if (wave && j!=0){
					p.setTargetX((int)Math.rint(p.getX()));
					p.setTargetY((int)Math.rint(p.getY()));
				}
				else{
					p.setTargetX(X[i][0][j]);
					p.setTargetY(Y[i][0][j]);
				}
					p.setPhase(0);

			}
		}
		logDebug("About to render cut scene...");
		int n=0;
		long lastJump=System.nanoTime();
		while (!done && !animationAborted){
			pause=true;
			for (int i=0;i<2;i++){
				// Releases one shirt number from both teams every 250 ms. Resetting lastJump stops
				// a second release on the second team pass of the same frame. A number with both
				// players inactive is skipped without waiting.
				if (wave && n<11){
					if (GameState.playerSprites[0][n].isInactive() && GameState.playerSprites[1][n].isInactive()){
						n++;
					}
					//activate wave
					long now=System.nanoTime();
					long delay=now-lastJump;
					if (n<11 && delay>=250*1000000){	//1/4 of s
						Player blueTeam=GameState.playerSprites[0][n];
						blueTeam.setTargetX(X[0][0][n]);
						blueTeam.setTargetY(Y[0][0][n]);
						Player redTeam=GameState.playerSprites[1][n];
						redTeam.setTargetX(X[1][0][n]);
						redTeam.setTargetY(Y[1][0][n]);
						lastJump=System.nanoTime();
						n++;
					}
				}
				for (int j=0;j<11;j++){
					Player p=GameState.playerSprites[i][j];
					if (p.isInactive()) continue;
					p.moveTowardTarget();
					// A player counts as arrived only when his position exactly equals the target,
					// and any mover keeps the group from pausing.
					if (p.getX()!=p.getTargetX() || p.getY()!=p.getTargetY()){
						pause=false;
						continue;
					}
					//they've arrived
					if (jumpRest){
						// With jumpRest, every player already at his node jumps on each frame
						// until the whole group has arrived.
						p.jump(0);
						continue;
					}
					if (stayCount[i][j]<nodes-1){
						stayCount[i][j]++;
						//move to next node
						p.setTargetX(X[i][stayCount[i][j]][j]);
						p.setTargetY(Y[i][stayCount[i][j]][j]);
						pause=false;
						continue;
					}
					// The action follows the group's node index t, not the player's own stayCount.
					// Code 5 leaves the pose as it is; codes with no branch turn the player toward
					// the inputHandler point and stop him.
					if (ACTION[t]==3){
						p.jump(0);
					}
					else{
						if (ACTION[t]==4){
							p.resetPose();
							p.startCelebrating();
							p.jump(0);
						}
						else{
							if (ACTION[t]==6){
								p.resetPose();
								p.startClapping();
							}
							else{
								if (ACTION[t]!=5){
									p.setFacing(Math.atan2(p.getX()-GameState.inputHandler.getX(),p.getY()-GameState.inputHandler.getY()));
									p.standStill();
								}
							}
						}

					}


				}
			}
			// One frame per pass while anyone moves, and DURATION frames once the group has
			// settled.
			long d=1L;
			if (pause){
				if (ACTION[t]==1){
					for (int i=0;i<2;i++){
						for (int j=0;j<11;j++){
							GameState.playerSprites[i][j].endCutScene();
						}
					}
				}
				if (ACTION[t]==3){
					for (int i=0;i<2;i++){
						for (int j=0;j<11;j++){
							GameState.playerSprites[i][j].jump(0);
						}
					}
				}
				if (ACTION[t]==4){
					for (int i=0;i<2;i++){
						for (int j=0;j<11;j++){
							GameState.playerSprites[i][j].resetPose();
							GameState.playerSprites[i][j].startCelebrating();
							GameState.playerSprites[i][j].jump(0);
						}
					}
				}
				// jumpRest ends the scene after a single hold of DURATION[nodes-1] frames,
				// whatever t is; for example, playCutTo holds 50 frames, about 1 s.
				if (jumpRest){
					d=DURATION[nodes-1];
					done=true;
				}
				else{
					d=DURATION[t];
					t++;
					if (t==nodes){
						done=true;
					}
					else{
						//move everyone to the next node
						for (int i=0;i<2;i++){
							for (int j=0;j<11;j++){
								Player p=GameState.playerSprites[i][j];
								if (p.isInactive()) continue;
								p.setTargetX(X[i][t][j]);
								p.setTargetY(Y[i][t][j]);
							}
						}
					}
				}
			}
			stepFrames(d,updateClock,showHud);
		}
		animating=false;
		// Every ACTION in the list is applied at once, so the final poses match a full run.
		if (animationAborted){
			//move players into final resting places
			for (int t2=0;t2<ACTION.length;t2++){
				if (ACTION[t2]==1){
					for (int i=0;i<2;i++){
						for (int j=0;j<11;j++){
							GameState.playerSprites[i][j].endCutScene();
						}
					}
				}
				if (ACTION[t2]==3){
					for (int i=0;i<2;i++){
						for (int j=0;j<11;j++){
							GameState.playerSprites[i][j].jump(0);
						}
					}
				}
				if (ACTION[t2]==4){
					for (int i=0;i<2;i++){
						for (int j=0;j<11;j++){
							GameState.playerSprites[i][j].resetPose();
							GameState.playerSprites[i][j].startCelebrating();
							GameState.playerSprites[i][j].jump(0);
						}
					}
				}
			}
			for (int i=0;i<2;i++){
				for (int j=0;j<11;j++){
					Player p=GameState.playerSprites[i][j];
					if (p.isInactive()) continue;
					if (wave){
						p.setTargetX(X[i][nodes-1][j]);
						p.setTargetY(Y[i][nodes-1][j]);
					}
					if (p.getX()!=X[i][nodes-1][j]){
						p.setX((double)X[i][nodes-1][j]);
					}
					if (p.getY()!=Y[i][nodes-1][j]){
						p.setY((double)Y[i][nodes-1][j]);
					}
				}
			}
			autoScrolling=false;
			// Hands the camera back to returnX and returnY, which are set outside these methods.
			clampCamera(returnX,returnY);
		}
	}

	/**
	 * Runs up to n frames, each paced to 20 ms. The time the frame took is subtracted from 20 and
	 * any negative result is clamped to 0; for example, a 7 ms frame sleeps 13 ms. An abort is
	 * checked after the camera step and before rendering, so it stops the loop within one frame.
	 */
	private void stepFrames(long n,boolean updateClock,boolean showHud){
		//run n frames

		for (int i=0;i<n;i++){

			FrameTimer.start();

			if (updateClock && GameState.matchStarted){
				GameState.inputHandler.update(20000000L);
				ballShot=System.nanoTime();
			}

			if (autoScrolling) stepAutoScroll();
			if (animationAborted) break;

			pitchArea.buildFrame(showHud);

			long timeToSleep=20-FrameTimer.elapsed();
			if (timeToSleep<0) timeToSleep=0;
			sleepMillis(timeToSleep);
		}
	}

	//Walks both teams on from the side of the pitch into two lines.
	private void setupKickoffCut(){
		int [][][] xCut=new int[2][1][11];
		int [][][] yCut=new int[2][1][11];
		int [] duration={50};
		
		for (int i=0;i<2;i++){
			for (int t=0;t<11;t++){
				Player p=GameState.playerSprites[i][t];
				if (p.isInactive()) continue;
				if (i==0){
					// Both teams start off the pitch at x = -150: home 10 pixels above awayFouls
					// and away 50 below it.
					p.setX((double)-150);
					p.setY((double)(GameState.awayFouls-10));
				}
				else{
					p.setX((double)-150);
					p.setY((double)(GameState.awayFouls+50));
				}
				// Player 0 is furthest right and each next number stands (int)(60*animationSpeed)
				// pixels further left; with a speed of 1, player 2 ends up at homeGoals/4 - 20.
				xCut[i][0][t]=GameState.homeGoals/4+100-t*(int)(60*GameState.animationSpeed);
				if (i==0){
					yCut[i][0][t]=GameState.awayFouls-10;
				}
				else{
					yCut[i][0][t]=GameState.awayFouls+50;
				}
			}
		}
				
		GameState.inputHandler.setX(GameState.homeFouls);
		GameState.inputHandler.setY(GameState.awayFouls);
		for (int i=0;i<2;i++){
			for (int j=0;j<11;j++){
			
				GameState.playerSprites[i][j].prepareCutScene();
			}
		}
		
		if (soundEnabled){
			cutScene.play();
		}
		// The camera starts at x 0 and pans to (homeFouls, awayFouls) over 300 frames while the
		// players walk on.
		beginAutoScroll(0,GameState.awayFouls,GameState.homeFouls,GameState.awayFouls,300);
		int [] ACTION={1};
		// Wave and jumpRest together: pairs walk on 250 ms apart and jump when they arrive. Once
		// all have arrived, ACTION 1 ends the cut scene for everyone and the scene holds 50
		// frames.
		playSequence(1,ACTION,xCut,yCut,true,true,duration,false);
	}

	//Walks both teams on from the side of the pitch, then moves each player out to
	//his formation position.
	private void setupPenaltyCut(){


		// Two nodes per player: a walk-on point at x = 125, then the formation position shifted by
		// (125, 175) and a random jitter.
		int [][][] xCut=new int[2][2][11];
		int [][][] yCut=new int[2][2][11];

		for (int i=0;i<2;i++){
			for (int t=0;t<11;t++){
				if (GameState.playerSprites[i][t].isInactive()) continue;
				GameState.playerSprites[i][t].setX((double)-150);
				if (i==0){
					GameState.playerSprites[i][t].setY((double)(GameState.awayFouls+50));
				}
				else{
					GameState.playerSprites[i][t].setY((double)(GameState.awayFouls-10));
				}
				xCut[i][0][t]=125;
				if (i==0){
					yCut[i][0][t]=GameState.awayFouls+50;
				}
				else{
					yCut[i][0][t]=GameState.awayFouls-10;
				}
				Point ps=GameState.currentMatch.formations[i].getPosition(t,GameState.homeFouls,GameState.awayFouls,GameState.homeCorners,GameState.awayCorners);
				int n2;
				if (i==0){
					// Jitter from 0 to 49, positive for home and negative for away, added to both
					// x and y.
					n2=0+(int)(Math.random()*50);
				}
				else{
					n2=0-(int)(Math.random()*50);
				}
				xCut[i][1][t]=(int)ps.getX()+125+n2;
				yCut[i][1][t]=(int)ps.getY()+175+n2;
				boolean towardsTop;
				if (i==0){
					towardsTop=GameState.injuryTime;
				}
				else{
					towardsTop=!GameState.injuryTime;
				}
				if (towardsTop){
					// Keeps each player in his own half. For example, with awayFouls 300 and
					// towardsTop, y = 280 becomes 320.
					if (yCut[i][1][t]<GameState.awayFouls) yCut[i][1][t]=GameState.awayFouls+20;
				}
				else{
					if (yCut[i][1][t]>GameState.awayFouls) yCut[i][1][t]=GameState.awayFouls-20;
				}
				boolean overlaps=true;

				int newX=xCut[i][1][t];
				int newY=yCut[i][1][t];
				Point2D.Double P=new Point2D.Double(newX,newY);
				overlaps=GameState.ballShape.contains(P);
				// Steps 10 pixels toward the player's own side until the point lies outside
				// ballShape, then adds 25 more pixels of clearance.
				while (overlaps){
					if (overlaps){
						if (towardsTop){
							newY=newY+10;
						}
						else{
							newY=newY-10;
						}
					}
					P=new Point2D.Double(newX,newY);
					overlaps=GameState.ballShape.contains(P);
				}
				xCut[i][1][t]=newX;
				yCut[i][1][t]=newY;
				if (towardsTop){
					yCut[i][1][t]+=25;
				}
				else{
					yCut[i][1][t]-=25;
				}

			}
		}


		int goalTeam;
		if (GameState.injuryTime){
			goalTeam=1;
		}
		else{
			goalTeam=0;
		}
		// The first two active players in preference order go to the kickoff spot, 25 pixels left
		// of and 150 pixels right of homeFouls. If none or only one is active, index 0 is used.
		int n=0;
		int n2=0;
		int [] Num={8,9,10,6,4,7,5,3,2,1};
		for (int t=0;t<Num.length;t++){
			if (!GameState.playerSprites[goalTeam][Num[t]].isInactive()){
				n=Num[t];
				break;
			}
		}

		int [] Num2={8,9,10,6,4,7,5,3,2,1};
		for (int t=0;t<Num2.length;t++){
			if (!GameState.playerSprites[goalTeam][Num2[t]].isInactive()){
				if (Num2[t]==n){
					continue;
				}
				n2=Num2[t];
				break;
			}
		}

		xCut[goalTeam][1][n]=(int)GameState.homeFouls-25;
		yCut[goalTeam][1][n]=(int)GameState.awayFouls;
		xCut[goalTeam][1][n2]=(int)GameState.homeFouls+150;
		yCut[goalTeam][1][n2]=(int)GameState.awayFouls;
		GameState.inputHandler.setX(GameState.homeFouls);
		GameState.inputHandler.setY(GameState.awayFouls);
		for (int i=0;i<2;i++){
			for (int j=0;j<11;j++){
				
				GameState.playerSprites[i][j].prepareCutScene();
			
			}
		}
		
		if (soundEnabled){
			cutScene.play();
		}

		// The camera pans over 300 frames, as in setupKickoffCut.
		beginAutoScroll(0,GameState.awayFouls,GameState.homeFouls,GameState.awayFouls,300);

		int [][] stayCount=new int[2][11];
		pitchArea.hidePowerBar();
		animating=true;
		boolean done=false;
		animationAborted=false;

		for (int i=0;i<2;i++){
			for (int j=0;j<11;j++){
				stayCount[i][j]=0;
				Player p=GameState.playerSprites[i][j];
				p.setTargetX((int)Math.rint(p.getX()));
				p.setTargetY((int)Math.rint(p.getY()));
				p.setPhase(0);

			}
		}
		int n3=0;
		long lastJump=System.nanoTime();
		while (!done && !animationAborted){
			// The pass is assumed finished unless a released player is still moving. Before the
			// first release at 250 ms, n3 == 0 keeps the loop running.
			done=true;
			//send the next pair of players on every quarter second
			if (n3<11){
				long now=System.nanoTime();
				long delay=now-lastJump;
				if (delay>=250*1000000){	//1/4 of s
					Player p=GameState.playerSprites[0][n3];
					p.setTargetX(xCut[0][0][n3]);
					p.setTargetY(yCut[0][0][n3]);
					Player p2=GameState.playerSprites[1][n3];
					p2.setTargetX(xCut[1][0][n3]);
					p2.setTargetY(yCut[1][0][n3]);
					lastJump=System.nanoTime();
					n3++;
				}
			}
			if (n3==0) done=false;

			for (int i=0;i<2;i++){
				for (int j=0;j<11;j++){
					Player p=GameState.playerSprites[i][j];
					if (p.isInactive()) continue;
					// Players who have not yet been released neither move nor hold the loop open.
					if (j<n3){
						p.moveTowardTarget();
						if (p.getX()!=p.getTargetX() || p.getY()!=p.getTargetY()){
							done=false;
							continue;
						}
					}
					else{
						continue;
					}
					//they've arrived
					if (stayCount[i][j]>0){
						p.setFacing(Math.atan2(p.getX()-GameState.inputHandler.getX(),p.getY()-GameState.inputHandler.getY()));
						p.standStill();
						continue;
					}
					stayCount[i][j]++;
					//move to next node
					p.setTargetX(xCut[i][stayCount[i][j]][j]);
					p.setTargetY(yCut[i][stayCount[i][j]][j]);
					done=false;



				}
			}
			long d=1L;
			// One frame per pass, with the match clock left untouched.
			stepFrames(d,false,true);
		}
		animating=false;
		// On abort, every active player is snapped to his formation node and leaves the cut scene.
		if (animationAborted){
			//move players into final resting places

			for (int i=0;i<2;i++){
				for (int j=0;j<11;j++){
					Player p=GameState.playerSprites[i][j];
					if (p.isInactive()) continue;
					p.setTargetX(xCut[i][1][j]);
					p.setTargetY(yCut[i][1][j]);
					if (p.getX()!=xCut[i][1][j]){
						p.setX((double)xCut[i][1][j]);
					}
					if (p.getY()!=yCut[i][1][j]){
						p.setY((double)yCut[i][1][j]);
					}
					p.endCutScene();
				}
			}

			autoScrolling=false;
			clampCamera(returnX,returnY);
		}

	}

	//Moves one player to (x,y) while the camera follows him.
	private void playCutTo(int team,int num,int x,int y){


		GameState.playerSprites[team][num].prepareCutScene();
		boolean found=false;
		// Every other player's single node is his current position, so only the chosen player
		// walks.
		int [][][] xCut=new int[2][1][11];
		int [][][] yCut=new int[2][1][11];
		int [] duration={50};

		for (int i=0;i<2;i++){

			for (int t=0;t<11;t++){
				if (GameState.playerSprites[i][t].isInactive()) continue;
				if (i==team && t==num){
					xCut[i][0][t]=x;
					yCut[i][0][t]=y;
					if (!found){
						found=true;
					}
				}
				else{
					xCut[i][0][t]=(int)GameState.playerSprites[i][t].getX();
					yCut[i][0][t]=(int)GameState.playerSprites[i][t].getY();
				}
			}
		}

		

		// The camera follows from the last anchor to the destination over 75 frames.
		beginAutoScroll(anchorX,lastBallY,x,y,75);

		int [] ACTION={2};
		// jumpRest with one node: the scene ends 50 frames after the player arrives. ACTION 2
		// matches none of the special pose codes in that path.
		playSequence(1,ACTION,xCut,yCut,true,false,duration,true);
	}

}
