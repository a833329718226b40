package com.sellera.soccer;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Properties;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

public class AwesomeSoccerWorld implements KeyListener, WindowListener {
   private static Logger logger = Logger.getLogger(AwesomeSoccerWorld.class.getName()); // for logging
   
   public static int frameCount = 0;
   public static boolean paused2 = false;
   public static boolean gameOver = false;
   public static boolean debugMode = false;
   public static boolean muted = false;
   public static boolean running = true;
   public static int frameCounter = 0;
   public static Properties settings;
   private static javax.swing.JFrame frame; // the frame that will hold everything
   private DisplayMode[] displayModes; // the available display modes
   private boolean fullScreen = false; // whether the game runs in full-screen mode
   private int displayModeIndex; // the index of the selected display mode
   public static PitchDrawingArea pitchArea;
   private MenuSystem menuSystem;
   public static boolean awayBox = true;
   public static boolean exitRequested2 = false;
   public static boolean inTactics = false;
   public static boolean cameraFollow = false;
   public static boolean cameraLocked = false; // set while the tutorial runs
   
   // this for key configurations:
   public static int[] leftKeys = {KeyEvent.VK_LEFT, KeyEvent.VK_A}; // arrow and WASD keys for left movement
   public static int[] rightKeys = {KeyEvent.VK_RIGHT, KeyEvent.VK_D}; // arrow and WASD keys for right movement
   public static int[] upKeys = {KeyEvent.VK_UP, KeyEvent.VK_W}; // arrow and WASD keys for up movement
   public static int[] downKeys = {KeyEvent.VK_DOWN, KeyEvent.VK_S}; // arrow and WASD keys for down movement
   public static int[] actionKeys = {KeyEvent.VK_CONTROL, KeyEvent.VK_ALT}; // ctrl and alt keys
   public static int[] passKeys = {KeyEvent.VK_SHIFT, KeyEvent.VK_ENTER}; // shift and enter keys
   /**
    * Only slots 0 and 1 are cleared in this class.
    */
   public boolean[] leftPressed = {false, false, false, false}; // left key held, per player
   public boolean[] downPressed = {false, false, false, false}; // as above for Right
   public boolean[] leftPressed2 = {false, false, false, false}; // as above for Up
   public boolean[] downPressed2 = {false, false, false, false}; // as above for Down
   public boolean[] actionPressed = {false, false, false, false}; // as above for the action key
   private boolean[] activePlayer = {false, false, false, false}; // as above for the pass key
   private static boolean gameInProgress = false; // keys are being recorded for rebinding
   private static boolean goalkeeperSlot = false; // all keys have been recorded
   private static int halfNumber = 0; // the player whose keys are being rebound
   private static int awayTeamSide = 0; // the number of keys recorded so far
   private static int[] recordedKeys = new int[6]; // left, right, up, down, action and pass keys
   /**
    * These hotkeys cannot be recorded as bindings, so rebinding cannot take them over.
    */
   private static int[] blockedKeyCodes = new int[]{KeyEvent.VK_ESCAPE, KeyEvent.VK_P, KeyEvent.VK_R, KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5, KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, KeyEvent.VK_F12}; // keys that can't be bound
   
   private static Mp3Player musicPlayer; // for controlling music
   
   public static BallSystem crowdChant3Sound;
   public static BallSystem crowdChant2Sound;

   public static Profile profile; // the profile for the player

   static boolean paused = false; // is the game paused or not
   private HighlightTracker frameRecorder;
   private boolean highlightFlash;
   private boolean cheering;
   private boolean keeperDiving;
   
   /**
    * Applies the recorded keys to the player being rebound.
    * @return true if a recorded key is already used by the other player
    */
   public static boolean applyKeyBinding() {
      boolean controlsClash = false;
      // The clash check runs against the other player's slot: rebinding slot 0 compares with slot
      // 1, and any other slot compares with slot 0. All six recorded keys are tested against all
      // six of that slot's keys.
      int checkCounter = halfNumber == 0 ? 1 : 0;
      for (int rKey = 0;  rKey < recordedKeys.length; rKey++) {
         if (leftKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (rightKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (upKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (AwesomeSoccerWorld.downKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (actionKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (passKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
      }
      // The bindings are written even when a clash was found, so the return value only reports it.
      // recordedKeys is always read in the order left, right, up, down, action, pass.
      leftKeys[halfNumber] = recordedKeys[0];
      rightKeys[halfNumber] = recordedKeys[1];
      upKeys[halfNumber] = recordedKeys[2];
      AwesomeSoccerWorld.downKeys[halfNumber] = recordedKeys[3];
      actionKeys[halfNumber] = recordedKeys[4];
      passKeys[halfNumber] = recordedKeys[5];
      // The recorded count and the done flag are left as they are here.
      gameInProgress = false;
      return controlsClash;
   }
   public static void stopKeyRecording() {
      gameInProgress = false;
   }
   public static int getKeyBindIndex() {
      return awayTeamSide;
   }
   public static int getKeyBindSlot() {
      return halfNumber;
   }
   public static int getRecordedKey(int index) {
      return recordedKeys[index];
   }
   public static boolean isKeyRecordingDone() {
      return goalkeeperSlot;
   }
   
   // K E Y B O A R D - A N D - M O T I O N
   @Override
   public void keyReleased(KeyEvent e) {
      int key = e.getKeyCode();
      // While recording, every release is taken for rebinding and the method returns, so no
      // movement, pause or hotkey handling runs.
      if (AwesomeSoccerWorld.gameInProgress && ! AwesomeSoccerWorld.goalkeeperSlot) {
         boolean foundKey = false;
         for (int rKey =  0; rKey < AwesomeSoccerWorld.recordedKeys.length; rKey++) {
            if (AwesomeSoccerWorld.recordedKeys[rKey] == key) {
               foundKey = true;
            }
         }
         for (int rKey = 0; rKey < AwesomeSoccerWorld.blockedKeyCodes.length; rKey++) {
            if (AwesomeSoccerWorld.blockedKeyCodes[rKey] == key) {
               foundKey = true;
            }
         }
         // A key that is already recorded or blocked is skipped, so the six recorded keys are
         // distinct and never a hotkey.
         if (!foundKey) {
            AwesomeSoccerWorld.recordedKeys[AwesomeSoccerWorld.awayTeamSide] = key;
            AwesomeSoccerWorld.awayTeamSide++;
            // Once six keys are stored the done flag stops further recording, so the index never
            // passes the array's end.
            if (AwesomeSoccerWorld.awayTeamSide == AwesomeSoccerWorld.recordedKeys.length) {
               AwesomeSoccerWorld.goalkeeperSlot = true;
            }
         }
         return;
      }
      // Releasing either slot's action key calls this before the per-slot states are cleared.
      if (key == AwesomeSoccerWorld.actionKeys[0] ||
            key == AwesomeSoccerWorld.actionKeys[1]) {
         bypassSetPieceSetup();
      }
      // Only the first matching binding in this chain is cleared. downPressed holds the right-key
      // state, leftPressed2 the up state, downPressed2 the down state and activePlayer the pass
      // state.
      if (key == AwesomeSoccerWorld.leftKeys[0]) {
         leftPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.rightKeys[0]) {
         downPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.upKeys[0]) {
         leftPressed2[0] = false;
      } else if (key == AwesomeSoccerWorld.downKeys[0]) {
         downPressed2[0] = false;
      } else if (key == AwesomeSoccerWorld.actionKeys[0]) {
         actionPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.passKeys[0]) {
         activePlayer[0] = false;
      }
      // While paused, Enter also clears the slot 0 action state, even when Enter is not bound to
      // it.
      if (paused && key == KeyEvent.VK_ENTER) {
         actionPressed[0] = false;
      }
      // (if two players on one keyboard)
      if (key == AwesomeSoccerWorld.leftKeys[1]) {
         leftPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.rightKeys[1]) {
         downPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.upKeys[1]) {
         leftPressed2[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.downKeys[1]) {
         downPressed2[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.actionKeys[1]) {
         actionPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.passKeys[1]) {
         activePlayer[1] = false;
         return;
      }
      // highlightFlash is only ever set here, never cleared.
      if (key == KeyEvent.VK_R) {
         if (! AwesomeSoccerWorld.this.highlightFlash) {
            AwesomeSoccerWorld.this.highlightFlash = true;
            logDebug("PLAY REPLAY");
         }
      } else if (key == KeyEvent.VK_F2) {
         // cheering is set after the first save, so F2 saves at most once while it stays set.
         if (AwesomeSoccerWorld.this.highlightFlash
                  && ! AwesomeSoccerWorld.this.cheering) {
            if (MatchState.isFoulCalled) {
               saveHighlights(MatchState.highlights);
               logDebug("SAVE HIGHLIGHTS");
            } else {
               HighlightsReel reel = new HighlightsReel(MatchState.highlights.getHomeTeam(), MatchState.highlights.getAwayTeam(),
                        MatchState.highlights.getHomeScore(), MatchState.highlights.getAwayScore(),
                        MatchState.highlights.getHomeColours(), MatchState.highlights.getAwayColours(),
                        MatchState.screenWidth, MatchState.screenHeight, 1);
               reel.setReelType(2);
               MatchHighlight highlight = new MatchHighlight();
               // The time label is minutesText with an apostrophe added, e.g. "45'".
               highlight.setTime(MatchState.minutesText + "'");
               highlight.setDescription("");
               highlight.setTitle("");
               highlight.setFrames(AwesomeSoccerWorld.this.frameRecorder.getFrames());
               reel.addHighlight(highlight);
               saveHighlights(MatchState.highlights);
               logDebug("SAVE SINGLE HIGHLIGHT");
            }
            AwesomeSoccerWorld.this.cheering = true;
         }
      } else if (key == KeyEvent.VK_P || key == KeyEvent.VK_ESCAPE) {
         // escape or pause key
         if (awayBox) {
            if (this.menuSystem != null) {
               this.menuSystem.finishLogoAnimation();
            }
         } else {
            // The first Escape during a foul with the highlight flag set is used up here.
            // keeperDiving keeps this to once.
            if (MatchState.isFoulCalled && 
                     key == KeyEvent.VK_ESCAPE && 
                     this.highlightFlash && 
                     ! keeperDiving) {
               keeperDiving = true;
               return;
            }
            // The Escape cases are checked in priority order, and each returns, so one press does
            // only one of them. P skips them all and always toggles the pause.
            if (! MatchState.isFoulCalled
                     || MatchState.match.phase == 5) {
                  if (key == KeyEvent.VK_ESCAPE && cameraLocked) {
                     // skip the tutorial
                     PitchDrawingArea.stopTutorialSpeech();
                     cameraLocked = false;
                     musicPlayer = new Mp3Player(
                              ClassLoader.getSystemResource("Music/hardnoise.mp3"),
                              true, profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30);
                     logDebug("TUTORIAL SKIPPED");
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && cameraFollow) {
                     cameraFollow = false;
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && inTactics) {
                     inTactics = false;
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && exitRequested2) {
                     exitGame();
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && pitchArea.creditsMode) {
                     pitchArea.bypassCredits();
                     return;
                  }
                  paused = !paused;
                  logDebug("PAUSE KEY PRESSED");
               }
         }
      } else if (key == KeyEvent.VK_MINUS) {
         // The volume moves in steps of 10 and is clamped to 0..100: from 5, minus gives -5, which
         // is stored as 0.
         AwesomeSoccerWorld.profile.options.soundFxVolumePercent -= 10;
         if (profile.options.soundFxVolumePercent < 0) {
            profile.options.soundFxVolumePercent = 0;
         }
         updateLayers(profile.options.soundFxVolumePercent);
         pitchArea.showConfigMessage("Sound FX Volume: " + profile.options.soundFxVolumePercent + "%");
         logDebug("FX VOL DOWN");
      } else if (key == KeyEvent.VK_EQUALS || key == KeyEvent.VK_PLUS) {
         AwesomeSoccerWorld.profile.options.soundFxVolumePercent += 10;
         if (profile.options.soundFxVolumePercent > 100) {
            profile.options.soundFxVolumePercent = 100;
         }
         updateLayers(profile.options.soundFxVolumePercent);
         pitchArea.showConfigMessage("Sound FX Volume: " + profile.options.soundFxVolumePercent + "%");
         logDebug("FX VOL UP");
      } else if (key == KeyEvent.VK_F12){
         // F12 for the radar
         profile.options.displayRadar = ! profile.options.displayRadar;
         pitchArea.showConfigMessage("Radar: " + (profile.options.displayRadar ? "On" : "Off"));
         logDebug("RADAR: " + (profile.options.displayRadar ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F11) {
         // F11 for score overlay
         profile.options.displayScoreOverlay = ! profile.options.displayScoreOverlay;
         pitchArea.showConfigMessage("Score Overlay: " + (profile.options.displayScoreOverlay ? "On" : "Off"));
         logDebug("SCORE OVERLAY: " + (profile.options.displayScoreOverlay ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F5) {
         // F5 for LOWER CROWD!
         profile.options.displayLowerCrowd = ! profile.options.displayLowerCrowd;
         pitchArea.showConfigMessage("Display Crowd: " + (profile.options.displayLowerCrowd ? "On" : "Off"));
         logDebug("LOWER CROWD: " + (profile.options.displayLowerCrowd ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F9){
         // F9 toggles mute and the debug overlay together and shows no message.
         muted = ! muted;
         MenuSystem.debugOverlayEnabled = MenuSystem.debugOverlayEnabled ? false : true;
      } else if (key == KeyEvent.VK_F8) {
         profile.options.showGoalPosition = ! profile.options.showGoalPosition;
         pitchArea.showConfigMessage("Show Goal Position: " + (profile.options.showGoalPosition ? "On" : "Off"));
         logDebug("SHOW GOAL POSITION: " + (profile.options.showGoalPosition ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F6) {
         // F6 changes the home team formation
         if (MatchState.match.controlTypes[0] == 1) {
            // F6 and F7 share optionCount, so switching one team's formation moves the other's
            // place in the list too. The index wraps to 0 at the end of eventLabels.
            if (++MatchState.optionCount == MatchState.eventLabels.length) {
               MatchState.optionCount = 0;
            }
            String fName = MatchState.eventLabels[MatchState.optionCount];
            MatchState.match.formations[0] = MenuSystem.loadFormation(fName + ".formation");
            // The home formation is mirrored while replaying, and the away formation is mirrored
            // when not, so the two teams face opposite ways.
            if (MatchState.isReplaying) {
               MatchState.match.formations[0].mirror();
            }
            pitchArea.showConfigMessage("Home Team Formation: " + fName);
            logDebug("HOME FORMATION CHANGE: " + fName);
         }
      } else if (key == KeyEvent.VK_F7) {
         // F7 changes the away team formation
         if (MatchState.match.controlTypes[1] == 1) {
            if (++MatchState.optionCount == MatchState.eventLabels.length) {
               MatchState.optionCount = 0;
            }
            String fName = MatchState.eventLabels[MatchState.optionCount];
            MatchState.match.formations[1] = MenuSystem.loadFormation(fName + ".formation");
            if (!MatchState.isReplaying) {
               MatchState.match.formations[1].mirror();
            }
            pitchArea.showConfigMessage("Away Team Formation: " + fName);
            logDebug("AWAY FORMATION CHANGE: " + fName);
         }
      }
   }
   
   @Override
   public void keyTyped(KeyEvent e) {
      
   }
   @Override
   public void windowOpened(WindowEvent e) {
      
   }
   @Override
   /**
    * This occurs for the ui when you click X and will exit the soccer game
    */
   public void windowClosing(WindowEvent e) {

      logInfo("WINDOW CLOSING");
      // A failed profile save is ignored so that closing the window always exits.
      try {
         saveProfile();
      } catch (Exception ee) {
      }
      logInfo("Exiting Game");
      System.exit(0);

   }
   @Override
   public void windowClosed(WindowEvent e) {
      
   }
   @Override
   /**
    * This occurs when you minimize
    */
   public void windowIconified(WindowEvent e) {
      logInfo("WINDOW ICONIFIED");
   }
   @Override
   /**
    * When you restore from the taskbar.
    */
   public void windowDeiconified(WindowEvent e) {
      logInfo("WINDOW DEICONIFIED");
   }
   @Override
   public void windowActivated(WindowEvent e) {
      logInfo("WINDOW ACTIVATED");
      // Full screen is restored with the selected mode's size and depth and an unknown refresh
      // rate. The frame is revalidated two seconds after the switch.
      if (fullScreen) {
         GraphicsEnvironment.getLocalGraphicsEnvironment()
                  .getDefaultScreenDevice().setFullScreenWindow(frame);
         GraphicsEnvironment
                  .getLocalGraphicsEnvironment()
                  .getDefaultScreenDevice()
                  .setDisplayMode(
                           new DisplayMode(displayModes[displayModeIndex]
                                    .getWidth(), displayModes[displayModeIndex]
                                    .getHeight(),
                                    displayModes[displayModeIndex].getBitDepth(),
                                    DisplayMode.REFRESH_RATE_UNKNOWN));
         sleepFor(2000L);
         frame.validate();
      }
      if (frame != null) {
         frame.requestFocus();
      }
   }
   @Override
   public void windowDeactivated(WindowEvent e) {
      logInfo("WINDOW DEACTIVATED");
      if ( fullScreen) {
         GraphicsEnvironment.getLocalGraphicsEnvironment()
                  .getDefaultScreenDevice().setFullScreenWindow(null);
         
      }
      // Losing focus always pauses the game, in windowed mode too.
      paused = true;
   }

   /**
    * The result is truncated toward zero: 33 at zoom 0.5 gives 16.
    */
   private static int scale(int offScreenLength) {
      return (int) (offScreenLength * MatchState.zoomLevel);
   }
  
   private static String randomCommentaryPhrase() {
      return commentaryPhrases[getLanguageCode()][MathHelper.randomInt(commentaryPhrases[getLanguageCode()].length - 1)];
   }

   private static void logDebug(final String message) {
      if (logger.isDebugEnabled()) {
         logger.debug(message);
      }
   }

   private static void logInfo(final String message) {
      if (logger.isInfoEnabled()) {
         logger.info(message);
      }
   }
}
