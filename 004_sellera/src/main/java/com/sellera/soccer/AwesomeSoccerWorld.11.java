package com.sellera.soccer;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.util.Properties;

public class AwesomeSoccerWorld implements KeyListener, WindowListener {
   public static boolean started = false;
   public static int frameCount = 0;
   public static boolean paused = false;
   public static boolean gameOver = false;
   public static boolean fullScreen = false;
   public static boolean muted = false;
   public static boolean soundEnabled = true;
   public static int menuSelection = 0;
   public static Properties settings;
   /**
    * One step of the eight direction indices 0-7.
    */
   private static final double ANGLE_45 = Math.toRadians(45.0);
   private static final double ANGLE_30 = Math.toRadians(30.0);
   private int currentScreen;
   private MenuSystem menuSystem;
   public static boolean showNames = true;
   public static boolean showDebugInfo = false;
   // key codes: arrow key and WASD alternative
   public static int[] rightKeys = {39, 68};
   public static int[] upKeys = {38, 87};
   public static int[] downKeys = {40, 83};
   // key codes: Ctrl and Alt
   public static int[] fireKeys = {17, 18};
   /**
    * One entry per input slot, four in all.
    */
   public boolean[] rightPressed = {false, false, false, false};
   public boolean[] upPressed = {false, false, false, false};
   public boolean[] downPressed = {false, false, false, false};
   public boolean[] firePressed = {false, false, false, false};
   public boolean[] leftPressed = {false, false, false, false};
   private boolean[] previousFirePressed = {false, false, false, false};
   public static boolean[] joystickFirePressed = {false, false, false, false};
   private static boolean keyRepeatBlocked = false;
   private static boolean inputLocked = false;
   public static boolean musicEnabled = true;
   private CueTracker cueTracker = new CueTracker();
   /**
    * Evaluated once at class initialisation, so it doesn't follow later zoomLevel changes.
    * updateComputerPlayers recomputes its own spreadDistance.
    */
   private static int defaultSpreadDistance = (int) (250.0 * GameState.zoomLevel);
   public static Resource mainResource;
   public static Resource secondaryResource;
   private int ballX = 0;
   private int ballY = 0;
   private int lastKeyPressed = -1;

   /**
    * Works out each player's distance and angle to the ball (and, for a computer team, to the goal)
    * and switches control to the outfield player nearest the ball.
    */
   private static void selectPassTarget(int team, int excludePlayer) {
      int best = 0;
      double bestScore = 999999.0;
      
      for (int idx = 0; idx < 11; idx++)
         if (idx == excludePlayer
               || (GameState.isShooting && team == GameState.touchedTeam && idx == GameState.touchedPlayer))
            continue;
         else {
            
            Player p = GameState.players[team][idx];
            
            if (p.isScored()) 
               continue;
            
            final double dx = p.getPosX() - GameState.ball.getX();
            final double dy = p.getPosY() - GameState.ball.getY();
            
            final double distance = Math.sqrt(dx * dx + dy * dy);
            // The truncated distance is kept in index and read back later as the ball distance
            // (getIndex). Only players not skipped above are refreshed this call.
            p.setIndex((int) distance);
            
            // Uses atan2(x, y), so the angle is measured from the +y axis. It points from the ball
            // toward the player.
            p.setAngle(Math.atan2(dx, dy));
	
            // rank and speed are filled only for teams in mode 2, computer-controlled. They hold
            // the distance and angle (atan2(x, y), from goal toward player) for the goal on line y
            // = 190 or y = pitchLength - 190.
            if (GameState.match.teamMode[team] == 2) {
               final double px = p.getPosX() - GameState.goalCentreX;
               
               final boolean facingDown;
               final double py;
               
               if (team == 0)
                  facingDown = GameState.isReplaying;
               else
                  facingDown = !GameState.isReplaying;
               
               if (facingDown) 
                  py = p.getPosY() - 190.0D;
               else
                  py = p.getPosY() - (GameState.pitchLength - 190);
               
               p.setRank((int)Math.sqrt(px * px + py * py));
               
               p.setSpeed(Math.atan2(px, py));	// calculate angle
            }
            
            // The goalie (idx 0) is never picked. If every outfield player is skipped, best stays
            // 0 and bestScore stays 999999.
            if (idx != 0 && distance < bestScore) {
               best = idx;
               bestScore = distance;
            }
         }

      // Control switches only when the nearest player isn't already selected and something forces
      // a change. That is an excluded player, a scored active player, shooting, or an active
      // player more than 50 units further from the ball than the best one. The 50 margin keeps
      // control from flipping between two players at near-equal distance.
      if (!GameState.players[team][best].isSelected()
            && (excludePlayer != -1 || GameState.players[team][GameState.activePlayerIndex[team]].isScored()
                  || GameState.players[team][GameState.activePlayerIndex[team]].getIndex() > bestScore + 50.0 || GameState.isShooting)) {
         GameState.switchActivePlayer(team, best);
      }
   }

   /**
    * Finds the given player's nearest team mate, not counting the goalie.
    */
   private static int findNearestTeammate(int team, int excludePlayer) {

      int best = 0;
      double bestDist = 999999.0;
      
      final double px = GameState.players[team][excludePlayer].getPosX();
      final double py = GameState.players[team][excludePlayer].getPosY();

      for (int t = 0; t < 11; t++)
         if (t == excludePlayer)
            continue;
         else {
            Player p = GameState.players[team][t];
            
            if (p.isScored())
               continue;
            
            final double tx = p.getPosX();
            final double ty = p.getPosY();
            
            final double dx = px - tx;
            final double dy = py - ty;
            
            final double distance = Math.sqrt(dx * dx + dy * dy);
            
            // The goalie is skipped as a candidate. If no other player is left, 0 is returned.
            if (t != 0 && distance < bestDist) {
               best = t;
               bestDist = distance;
            }
         }
      return best;
   }

   /**
    * Checks if a player is the furthest forward player of his team.
    */
   private boolean isBestPlayer(int team, int player) {

      final int best = findFurthestPlayer(team);

      // False when findFurthestPlayer finds no player and returns -1.
      if (best == player)
         return true;
      else
         return false;
   }

   /**
    * Returns the outfield player furthest towards the end the team attacks.
    */
   private static int findFurthestPlayer(int team) {
      int best = -1;

      // team 0 takes isReplaying and team 1 takes its negation, so the two teams always have
      // opposite homeRules. With homeRules the largest y wins here, otherwise the smallest.
      boolean homeRules = team == 0 ? GameState.isReplaying : !GameState.isReplaying;
      double bestDist = homeRules ? 0 : 999999;

      for (int idx = 1; idx < 11; idx++) {
         if (GameState.players[team][idx].isScored())
            continue;

         final double py = GameState.players[team][idx].getPosY();
         if (homeRules) {
            if (py > bestDist) {
               best = idx;
               bestDist = py;
            }
         } else if (py < bestDist) {
            best = idx;
            bestDist = py;
         }
      }
      return best;
   }

   /**
    * Clears the offside marks of all outfield players of a team.
    */
   private static void clearMarks(int team) {
      for (int idx = 1; idx < 11; idx++)
         GameState.players[team][idx].setHolding(false);
   }

   /**
    * Marks the attacking team's players that are in an offside position.
    */
   private void markOffsidePlayers(int team) {
      final int other = (team == 0) ? 1 : 0;

      boolean homeRules = team == 0 ? GameState.isReplaying : !GameState.isReplaying;
      // Called on the defending team, so py is the y of its most extreme outfield player. The
      // goalie is never counted.
      final int player = findFurthestPlayer(other);

      final double py = GameState.players[other][player].getPosY();
      cueTracker.setX(py);

      String s = "";

      for (int idx = 1; idx < 11; idx++) {
         // The defending team's marks are cleared as the attackers are checked.
         GameState.players[other][idx].setHolding(false);

         if (GameState.players[team][idx].isScored() || idx == GameState.bookedPlayer)
            continue;

         final double pos = GameState.players[team][idx].getPosY();

         // offside: in the opponents' half, ahead of the ball and beyond the last defender
         if (homeRules) {
            // Offside needs the player to be strictly past the halfway line, the ball and the last
            // defender's y, all toward the goal he attacks. Being level with the defender (pos ==
            // py) counts as onside.
            if (pos > GameState.halfwayLineY || pos > GameState.ball.getY() || pos >= py) {
               GameState.players[team][idx].setHolding(false);
            } else {
               GameState.players[team][idx].setHolding(true);
               // Logged as 1-based shirt numbers.
               s = s + (idx + 1) + " ";
            }
         } else {
            if (pos < GameState.halfwayLineY || pos < GameState.ball.getY() || pos <= py) {
               GameState.players[team][idx].setHolding(false);
            } else {
               GameState.players[team][idx].setHolding(true);
               s = s + (idx + 1) + " ";
            }
         }
      }
      if (s.equals("")) s = "<none>";
      logDebug("Players Offside: " + s);
   }

   /**
    * Checks if the player is the rearmost player of his team.
    */
   private static boolean isRearmostPlayer(int team, int player) {
      boolean homeRules = team == 0 ? GameState.isReplaying : !GameState.isReplaying;
      int rearmost = -1;
      double bestY = homeRules ? 999999 : 0;

      // Unlike isForwardmostPlayer, the goalie is counted. If all players are scored, rearmost
      // stays -1 and nothing matches.
      for (int t1 = 0; t1 < 11; t1++) {
         if (GameState.players[team][t1].isScored())
            continue;

         final double py = GameState.players[team][t1].getPosY();

         // find rearmost player
         if (homeRules) {
            if (py < bestY) {
               rearmost = t1;
               bestY = py;
            }
         } else if (py > bestY) {
            rearmost = t1;
            bestY = py;
         }
      }

      if (rearmost == player)
         return true;
      else
         return false;
   }

   /**
    * Checks if the player is the outfield player furthest towards the end his team attacks.
    */
   private static boolean isForwardmostPlayer(int team, int player) {
      boolean homeRules = team == 0 ? GameState.isReplaying : !GameState.isReplaying;
      int forwardmost = -1;
      double bestY = homeRules ? 0 : 999999;

      for (int t1 = 0; t1 < 11; t1++) {
         if (t1 == 0 || GameState.players[team][t1].isScored())
            continue;

         final double py = GameState.players[team][t1].getPosY();

         if (homeRules) {
            if (py > bestY) {
               forwardmost = t1;
               bestY = py;
            }
         } else if (py < bestY) {
            forwardmost = t1;
            bestY = py;
         }
      }

      if (forwardmost == player)
         return true;
      else
         return false;
   }

   /**
    * Angle from the given player to his nearest team mate.
    */
   private double angleToDefender(int team, int player) {
      final int defender = findNearestTeammate(team, player);

      return (Math.atan2(GameState.players[team][defender].getPosX() - GameState.players[team][player].getPosX(),
            GameState.players[team][defender].getPosY() - GameState.players[team][player].getPosY()));
   }

   /**
    * Distance between two players.
    */
   private static double distanceBetween(int team1, int player1, int team2, int player2) {
      final double x =  GameState.players[team1][player1].getPosX() - GameState.players[team2][player2].getPosX();
      final double y =  GameState.players[team1][player1].getPosY() - GameState.players[team2][player2].getPosY();
      return Math.sqrt(x * x + y * y);
   }

   /**
    * Runs the AI of computer controlled teams: shooting, passing and dribbling when in possession,
    * tackling or chasing the ball otherwise.
    */
   private void updateComputerPlayers() {
      if (GameState.match.teamMode[0] != 2 && GameState.match.teamMode[1] != 2)
         return;

      // Derived per call from zoomLevel and difficulty. For example, with zoomLevel 1.0 and
      // difficulty 2, goalDangerToTeam = 750 + 2 * 50 = 850 and cooldown = 20 - 6 = 14 calls
      // between actions. The 50 is cast to int before it is multiplied by difficulty. A cooldown
      // of 1 or less makes the team act on every call.
      final int goalDangerFromTeam = (int) (750 * GameState.zoomLevel), goalDangerToTeam
            = goalDangerFromTeam + GameState.match.difficulty * (int) (50 * GameState.zoomLevel), spreadDistance
            = (int) (250 * GameState.zoomLevel), playerDangerDistance = (int) (175 * GameState.zoomLevel), cooldown
            = 20 - GameState.match.difficulty * 3;

      for (int t = 0; t < 2; t++) {

         if (GameState.match.teamMode[t] != 2)
            continue;
         
         // The counter is reset only when the team acts, so it measures calls since the last
         // action.
         GameState.match.cooldowns[t]++; // how long since last action

         if (GameState.match.cooldowns[t] < cooldown) // not time for action  
            continue;
         
         GameState.match.cooldowns[t] = 0;
         
         final int activePlayer = GameState.activePlayerIndex[t];
         final Player bestPlayer = GameState.players[t][activePlayer];
         
         final int otherTeam = t == 0 ? 1 : 0;
         
         final boolean homeRules = t == 0 ? GameState.isReplaying : !GameState.isReplaying;

         final int pdir = bestPlayer.getDirection();

         if (GameState.hoveredTeam == t) { // team is in possession
            if (GameState.hoveredPlayer == 0) { // goalie in possession
               logDebug("In Computer Goalkeepers hands");
               // The goalie clears straight along his facing at 30 degrees with power 100, then
               // the team's turn ends.
               kickBall(t, 0, GameState.players[t][0].getDirection(), ANGLE_30, 100.0, false, 0);
               continue;
            }

            // Only the active player makes decisions. A holder who isn't active is left alone this
            // call.
            if (GameState.hoveredPlayer != activePlayer) 
               continue;

            logDebug("Distance from goal: " + bestPlayer.getRank() + " Angle to goal: "
                  + Math.toDegrees(bestPlayer.getSpeed()));

            double angle = bestPlayer.getSpeed();
            // direction to goal on a scale 0-7
            int dir = MathHelper.directionIndex(angle);

            // is player in possession in front of the goal
            final boolean isInFront = bestPlayer.getPosX() > GameState.goalLeftPostX - 50
                  && bestPlayer.getPosX() < GameState.goalRightPostX + 50;

            boolean kick = false;

            // Kick when facing the goal's direction class. Otherwise kick only from in front of
            // the goal, within 66% of the range (561 for 850), while facing square or diagonally
            // inward. The square facing is 4 with homeRules and 0 without.
            if (bestPlayer.getRank() < goalDangerToTeam) // in range of other team's goal
               if (dir != pdir) {
                  if (isInFront && bestPlayer.getRank() < goalDangerToTeam * .66D) {
                     if (homeRules) {
                        if (pdir == 4
                              || (pdir == 3 && bestPlayer.getPosX() < GameState.goalCentreX)
                              || (pdir == 5 && bestPlayer.getPosX() > GameState.goalCentreX)) {
                           kick = true;
                        }
                     } else if (pdir == 0 || (pdir == 1 && bestPlayer.getPosX() < GameState.goalCentreX)
                           || (pdir == 7 && bestPlayer.getPosX() > GameState.goalCentreX)) {
                        kick = true;
                     }
                  }
               } else kick = true;

            if (kick) {
               logDebug("Kick it!");
               // Snaps the shot to the nearest 45-degree step rather than the exact angle to goal.
               angle = dir * ANGLE_45;
               double power1;
               // Power bands at zoomLevel 1.0: under 400 gives 80, under 600 gives 95, under 800
               // gives 110, beyond that 135.
               if (bestPlayer.getRank() < (int) (400 * GameState.zoomLevel))
                  power1 = 80.0;
               else if (bestPlayer.getRank() < (int) (600 * GameState.zoomLevel))
                  power1 = 95.0;
               else if (bestPlayer.getRank() < (int) (800 * GameState.zoomLevel))
                  power1 = 110.0;
               else
                  power1 = 135.0;
		
               final double alpha = ANGLE_30;
               
               kickBall(t, activePlayer, angle, alpha, power1, false, 0);

               // The shot line is projected along dir from the ball's position at this point.
               final int proX = MathHelper.projectX((int) GameState.ball.getX(), (int) GameState.ball.getY(), dir);

               // Aim and take shot on target.
               if (proX > GameState.goalLeftPostX && proX < GameState.goalRightPostX) {
                  double spin;
                  int spinDir;
		
                  final int pDistFromCentre = proX - GameState.goalCentreX;
                  if (pDistFromCentre > 0) // on right side of goal ?
                     spinDir = 1;
                  else
                     spinDir = -1;

                  // On target, the closer to the centre the stronger the swerve. For example, proX
                  // 30 right of centre gives swerve +0.6.
                  if (Math.abs(pDistFromCentre) < (int) (50 * GameState.zoomLevel))
                     spin = .6D;
                  else if (Math.abs(pDistFromCentre) < (int) (100 * GameState.zoomLevel))
                     spin = .4D;
                  else spin = .2D;
		
                  logDebug("CPU SHOT ON TARGET - Distance From Centre Of Goal: " + pDistFromCentre
                        + " Swerve Amount: " + spin + " Direction: " + spinDir);
                  GameState.ball.setSwerve(spinDir * spin);
               } else { // shot off target

                  double spin;
                  int spinDir = 0;
		
                  int shotReach; // how far wide of the posts the shot goes
                  if (proX < GameState.goalCentreX)
                     shotReach = GameState.goalLeftPostX - proX;
                  else
                     shotReach = proX - GameState.goalRightPostX;
		
                  // swerve the ball back towards the goal
                  if (homeRules) {
                     if (proX > GameState.goalRightPostX)
                        spinDir = 1;
                     else if (proX < GameState.goalLeftPostX)
                        spinDir = -1;
                  } else {
                     if (proX > GameState.goalRightPostX)
                        spinDir = -1;
                     else if (proX < GameState.goalLeftPostX)
                        spinDir = 1;
                  }

                  // Off target, the wider the shot the stronger the swerve: under 100 gives 0.2,
                  // under 200 gives 0.4, otherwise 0.6.
                  if (shotReach < (int) (100 * GameState.zoomLevel))
                     spin = .2D;
                  else if (shotReach < (int) (200 * GameState.zoomLevel))
                     spin = .4D;
                  else spin = .6D;
		
                  logDebug("CPU SHOT OFF TARGET - Swerve Amount: " + spin + " Direction: " + spinDir);
                  GameState.ball.setSwerve(spinDir * spin);
               }
            } else {
               final Player opponent = GameState.players[otherTeam][GameState.activePlayerIndex[otherTeam]];
	
               // cache opponent position.
               final int px = (int) opponent.getPosX();
               final int py = (int) opponent.getPosY();
	
               final int opponentDistance = (int) distanceBetween(t, activePlayer, otherTeam, GameState.activePlayerIndex[otherTeam]);
	
               // opponent is behind the player or far away
               final boolean opponentBeaten = homeRules && py > bestPlayer.getPosY() || !homeRules && py < bestPlayer.getPosY()
                     || opponentDistance > playerDangerDistance;
	
               // Attacking third is y < pitchLength / 3 (integer division) with homeRules, else y
               // > 0.66 of the length.
               final boolean inAttackingThird = homeRules && bestPlayer.getPosY() < GameState.pitchLength / 3
                     || !homeRules && bestPlayer.getPosY() > (int) (GameState.pitchLength * 0.66);
		
               // The rearmost player never passes, as every pass branch below requires !suicide.
               final boolean suicide = isRearmostPlayer(t, activePlayer);
               // -1 means no receiver in that direction.
               final boolean canPass = findPassReceiver(t, pdir) != -1;
	
               final boolean canPassForward = homeRules && (pdir == 1 || pdir == 0 || pdir == 7)
                     || !homeRules && (pdir == 3 || pdir == 4 || pdir == 5);
               final boolean forwardOrSideways = canPassForward || pdir == 2 || pdir == 6;
	
               // Parsed as (forwardOrSideways && opponentBeaten) || far away. A far opponent alone
               // is therefore enough.
               if (forwardOrSideways && opponentBeaten || opponentDistance > playerDangerDistance) {
                  int tx = 0, ty = 0;
                  final int edgeDistance = (int) (400.0 * GameState.zoomLevel);

                  final boolean nearLeft = bestPlayer.getPosX() < edgeDistance + 125;
                  final boolean nearRight = bestPlayer.getPosX() > GameState.pitchHeight - 125 - edgeDistance;
                  final boolean spare = nearLeft || nearRight;

                  // True when within edgeDistance of the goal line at 190 (homeRules) or
                  // pitchLength - 190.
                  final boolean centralTeams = homeRules && bestPlayer.getPosY() < edgeDistance + 190
                        || !homeRules && bestPlayer.getPosY() > GameState.pitchLength - 190 - edgeDistance;

                  // Wide and near the goal line: facing along x (2 or 6) crosses at 35 degrees
                  // with power 110. Otherwise he runs on toward the line if more than 100 from it
                  // (half the time) or cuts inside.
                  if (centralTeams && spare) {
                     if (pdir != 2 && pdir != 6) {
                        final int posY = (int) bestPlayer.getPosY();
                        final int fromGoalLine = homeRules ? posY - 190 : GameState.pitchLength - 190 - posY;
                        if (fromGoalLine > 100 && MathHelper.coinFlip()) {
                           if (homeRules) {
                              tx = (int) bestPlayer.getPosX();
                              ty = (int) bestPlayer.getPosY() - spreadDistance;
                           } else {
                              tx = (int) bestPlayer.getPosX();
                              ty = (int) bestPlayer.getPosY() + spreadDistance;
                           }
                        } else if (nearLeft) {
                           tx = (int) bestPlayer.getPosX() + spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                        } else {
                           tx = (int) bestPlayer.getPosX() - spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                        }
                     } else {
                        kickBall(t, activePlayer, Math.toRadians(pdir * 45.0), Math.toRadians(35.0), 110.0, false, 0);
                     }
                  } else {
                     final int goalDir = MathHelper.directionIndex(bestPlayer.getSpeed());
                     if (!inAttackingThird) {
                        if (MathHelper.oneInChance(5) && !suicide && canPass) {
                           passBall(t, activePlayer, pdir);
                           return;
                        }
                        switch (goalDir) {
                        case 0:
                        case 1:
                        case 7:
                           tx = (int) bestPlayer.getPosX();
                           ty = (int) bestPlayer.getPosY() + spreadDistance;
                           break;
	
                        case 2:
                           tx = (int) bestPlayer.getPosX() + spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                           break;
	
                        case 3:
                        case 4:
                        case 5:
                           tx = (int) bestPlayer.getPosX();
                           ty = (int) bestPlayer.getPosY() - spreadDistance;
                           break;
	
                        case 6:
                           tx = (int) bestPlayer.getPosX() - spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                           break;

                        default:
                           break;
                        }
                     } else if (!suicide && MathHelper.oneInChance(3) && canPass) {
                        passBall(t, activePlayer, pdir);
                     } else {
                        final Point targ = MathHelper.offsetPoint(goalDir, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(),
                              spreadDistance);
                        tx = targ.x;
                        ty = targ.y;
                     }
                  }
                  bestPlayer.setTargetX(tx);
                  bestPlayer.setTargetY(ty);
               } else {
                  final int kicks = GameState.match.kickCounts[t].getPlayerStats(activePlayer).getKicks();
                  final int passes = GameState.match.kickCounts[t].getPlayerStats(activePlayer).getPasses();

                  // Pass only with fewer than 4 kicks, more than 1 pass so far, and a receiver
                  // available.
                  if (kicks < 4 && canPass && passes > 1) {
                     passBall(t, activePlayer, pdir);
                     return;
                  }
	
                  // More attempts at higher difficulty, e.g. 4 at difficulty 2.
                  final int maxAttempts = 2 + GameState.match.difficulty;
                  int attemptCount = 0;
                  boolean attemptAgain = false;
                  int plocSelect = pdir; // use player's value to cache
	
                  // look for a free direction to dribble in
                  while (!attemptAgain && attemptCount < maxAttempts) {
                     // The step is 1 plus randomInt(1).
                     final int dirMod = 1 + MathHelper.randomInt(1);
                     int direc = 1; // direction modifier, + or -
                     int track;
	
                     // quadrant of the opponent relative to the player
                     if (px > bestPlayer.getPosX()) {
                        if (py > bestPlayer.getPosY()) {
                           track = 4;
                        } else {
                           track = 2;
                        }
                     } else if (py > bestPlayer.getPosY()) {
                        track = 3;
                     } else {
                        track = 1;
                     }

                     switch (pdir) {	
                     case 0:
                        if (track == 2 || track == 4) {
                           direc = -1;
                        }
                        break;
	
                     case 1:
                        if (track == 2 || track == 1) {
                           direc = -1;
                        }
                        break;
	
                     case 2:
                        if (track == 1 || track == 2) {
                           direc = -1;
                        }
                        break;
	
                     case 3:
                        if (track == 1 || track == 2) {
                           direc = -1;
                        }
                        break;
	
                     case 4:
                        if (track == 1 || track == 3) {
                           direc = -1;
                        }
                        break;
	
                     case 5:
                        if (track == 1 || track == 3 || track == 4) {
                           direc = -1;
                        }
                        break;
	
                     case 6:
                        if (track == 3 || track == 4) {
                           direc = -1;
                        }
                        break;
	
                     case 7:
                        if (track == 3 || track == 4) {
                           direc = -1;
                        }
                        break;

                     default:
                        break;
                     }
                     // plocSelect carries over between attempts, so each retry turns further from
                     // the previous try, not from pdir. Under the switch above, direc is -1 for
                     // certain facing and quadrant pairs and +1 for all others.
                     plocSelect = plocSelect + dirMod * direc; 
		
                     // A single add or subtract of 8 brings the value back into 0-7 only while the
                     // step is at most 8 in size.
                     if (plocSelect < 0) {
                        plocSelect = plocSelect + 8;
                     } else if (plocSelect > 7) {
                        plocSelect -= 8;
                     }
	
                     // Counts opponents within half of playerDangerDistance in that direction.
                     final int nearby = MathHelper.countNearbyPlayers(otherTeam, plocSelect, playerDangerDistance / 2);
	
                     final Point targ = MathHelper.offsetPoint(plocSelect, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(),
                           spreadDistance);
                     // The target must lie strictly inside x 175 to pitchHeight - 175 and y 240 to
                     // pitchLength - 240. The 240 is the 190 goal-line offset plus 50.
                     final boolean onPitch = targ.x > 175 && targ.x < GameState.pitchHeight - 125 - 50
                           && targ.y > 240 && targ.y < GameState.pitchLength - 190 - 50;
                  
                     // The name is inverted: true means a free, on-pitch direction was found, and
                     // that ends the loop.
                     if (nearby == 0 && onPitch) { 
                        // position is free and inside the pitch
                        attemptAgain = true;
                     } else {
                        attemptCount++;
                     } 
                  }

                  // Same target as the successful attempt.
                  if (attemptAgain) {
                     final Point targ = MathHelper.offsetPoint(plocSelect, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(),
                           spreadDistance);
                     bestPlayer.setTargetX(targ.x);
                     bestPlayer.setTargetY(targ.y);
                  } else if (MathHelper.oneInChance(2)) {
                     passBall(t, activePlayer, pdir);
                  } else {
                     final Point targ = MathHelper.offsetPoint(pdir, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(), spreadDistance);
                     bestPlayer.setTargetX(targ.x);
                     bestPlayer.setTargetY(targ.y);
                  }
               }
            }
         } else { // team isn't in possession
            boolean attemptLeap = false;
            final int range = (int) (250.0 * GameState.zoomLevel);
            // High means above half of maxBallHeight.
            final boolean ballHigh = GameState.ball.getHeight() > GameState.maxBallHeight / 2;
            final int ballDist = bestPlayer.getIndex();
            final boolean ballIsClose = ballDist < range;
            // player is deep in his own third
            final boolean ballIsDeepInOwnHalf = !homeRules && bestPlayer.getPosY() < GameState.pitchLength / 3
                  || homeRules && bestPlayer.getPosY() > (int) (GameState.pitchLength * 0.66);
            // direction of ball relative to player
            final int ballBearing = MathHelper.directionIndex(bestPlayer.getAngle());
	
            if (GameState.hoveredTeam == otherTeam) { // other team has possession
               final Player holder = GameState.players[otherTeam][GameState.hoveredPlayer];
               final int hoverDir = holder.getDirection();
		
               final int hx = (int) holder.getPosX(),
                     hy = (int) holder.getPosY();
	
               // compare ball bearing with player direction
               if (ballIsClose && ballBearing == pdir) {
                  if (pdir == hoverDir) {
                     final Point point = new Point(hx, hy);
                     if (ballIsDeepInOwnHalf && (homeRules && GameState.bottomPenaltyArea.contains(point)
                           || !homeRules && GameState.topPenaltyArea.contains(point))) {
                        if (MathHelper.oneInChance(10))
                           attemptLeap = true;
                     } else if (ballIsDeepInOwnHalf) {
                        // If the 1-in-3 roll fails, the furthest player still gets the 1-in-7
                        // roll, about 3 in 7 overall.
                        if (isBestPlayer(t, activePlayer) && MathHelper.oneInChance(3))
                           attemptLeap = true;
                        else if (MathHelper.oneInChance(7))
                           attemptLeap = true;
                     } else {
                        if (MathHelper.oneInChance(10))
                           attemptLeap = true;
                     }
                  } else if (MathHelper.oneInChance(3))
                     attemptLeap = true;
               }
	
            } else if (ballIsClose) { // ball is loose
               // A loose ball within 75 of either post's x, with the player under 300 from the
               // goal line centre and facing square at it.
               if (GameState.ball.getX() > GameState.goalLeftPostX - 75 && GameState.ball.getX() < GameState.goalRightPostX + 75) {
                  final double dx = bestPlayer.getPosX() - GameState.goalCentreX;
                  final double dy;
                  if (homeRules)
                     dy = bestPlayer.getPosY() - 190.0;
                  else
                     dy = GameState.pitchLength - 190 - bestPlayer.getPosY();
                  final double dist = Math.sqrt(dx * dx + dy * dy);
                  if (dist < 300.0) {
                     if (homeRules && bestPlayer.getDirection() == 4)
                        attemptLeap = true;
                     else if (!homeRules && bestPlayer.getDirection() == 0)
                        attemptLeap = true;
                  }
               }
            }
	
            if (attemptLeap) {
               // A high ball within 100 is headed, a further one gets a pass kick, and a low ball
               // is kicked.
               if (ballHigh) {
                  if (ballDist < 100)
                     bestPlayer.startHeader();
                  else
                     bestPlayer.startPassKick();
               } else
                  bestPlayer.startKick();
            } else {
               bestPlayer.setTargetX(ballX);
               bestPlayer.setTargetY(ballY);
            }
         }
      }
   }
}
