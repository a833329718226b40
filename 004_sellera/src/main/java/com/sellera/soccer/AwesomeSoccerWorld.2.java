package com.sellera.soccer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;

import net.java.games.input.Controller;

import org.apache.log4j.Logger;

import com.sellera.controller.Controller2;
import com.sellera.controller.GamePadFactory;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.Widget;

/**
 * Entry point and holder of game-wide static state. main loads config, language, profile and
 * sounds, picks a display mode, builds the window and starts the match.
 */
public class AwesomeSoccerWorld implements KeyListener, WindowListener {
	private static Logger logger = Logger.getLogger(AwesomeSoccerWorld.class.getName());
	public static int gameState = 0;
	public static boolean debugMode = false;
	public static boolean showFps = false;
	public static boolean practiceMode = false;
	public static boolean replayMode = false;
	public static boolean musicEnabled = true;
	public static Properties settings, localizedStrings;
	private static JFrame frame;
	public static BufferStrategy bufferStrategy;
	private DisplayMode[] displayModes;
	private boolean fullScreen = false;
	private int displayModeIndex;
	public static int formationSpread = 0;
	public static int awayScore2 = 0;
	private MenuSystem menuSystem;
	public static boolean matchInProgress = false;
	public static boolean paused = false;

	/**
	 * These are AWT key codes. Index 0 is the first key set (keys1_*: arrows, Ctrl, Shift) and
	 * index 1 the second (keys2_*: W/A/S/D, Alt, Enter).
	 */
	public static int[] leftKeys = {37, 65};
	public static int[] rightKeys = {39, 68};
	public static int[] upKeys = {38, 87};
	public static int[] downKeys = {40, 83};
	public static int[] actionKeys = {17, 18};
	public static int[] passKeys = {16, 10};

	/**
	 * Four entries, stored in config as four '|'-separated booleans.
	 */
	public static boolean[] advancedController = {false, false, false, false};
	public static boolean[] reverseCross = {false, false, false, false};
	public static Controller2[] controllers;
	public static boolean soundEnabled = true;
	public static GameSession gameSession;

	
	public static SoundClip backgroundLayer, crowdChant1Sound, crowdBooClip, crowdChant3Sound, crowdExcitedSound;
	private static SoundClip ballPhysics, crowdLayer;
	public static SoundClip bounceSound, ballLayer;
	private static SoundClip flagSprite, barSound, effectLayer, halfTimeSound, crossbarSound, fadeLayer, 
        applauseSound, ballHandler;
	public static SoundClip cornerSprite, crowdChant, ball, cursorLayer;

	public static boolean soundEnabled2 = true;

    public static Profile profile;
    public static String gameMode = "1";
    private static AwesomeSoccerWorld instance = null;

	public static void main(String[] args) {
        // The instance is created first so the static startup code can fill in its display-mode
        // fields and register it as listener.
        instance = new AwesomeSoccerWorld();
		try {

			logger.info("Awesome Soccer World 2010 v1.0");

			try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); } catch (Exception e) {
				logger.error(e);
			}
			
			// When config.txt cannot be read, the defaults come from the current static
			// initialisers, so changing those arrays changes the first-run keys. A failed save is
			// only logged and startup carries on.
			try {
				// Load Configuration Data
				settings = FileUtilities.loadProperties("User/config.txt");
			} catch (Exception e) {
				// To define a default, file config for the first time use
				settings = new Properties();
				settings.setProperty("language", "eng");
				settings.setProperty("profile", "1");
				settings.setProperty("screen_width", "1024");
				settings.setProperty("screen_height", "768");
				settings.setProperty("windowed", "false");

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


				settings.setProperty("advanced_controller", "" + advancedController[0] + "|" + advancedController[1] + "|" + advancedController[2] + "|" + advancedController[3]);
				settings.setProperty("reverse_cross", "" + reverseCross[0] + "|" + reverseCross[1] + "|" + reverseCross[2] + "|" + reverseCross[3]);

				try {
					FileUtilities.storeProperties("User/config.txt", settings);
				} catch (Exception ex) {
					ex.printStackTrace();
					logger.error(ex);
				}

			}  //  End of file load/config try block


			// Load Localised Text Language File Data

			String languageFile = "Languages/text_";
			// If "language" is absent, the name becomes "text_null.txt". Any failure falls back to
			// English, and a failure there aborts startup.
			try {
				languageFile += settings.getProperty("language") + ".txt";
				localizedStrings = FileUtilities.loadProperties(ClassLoader.getSystemResourceAsStream(languageFile));
			} catch (Exception e) {
				logInfo("*** FAILED TO LOAD Languages/user.txt File - will default to text_eng.txt ***");
				// Fall back to English if can't find the requested language file
				try {
					languageFile = "Languages/text_eng.txt";
					localizedStrings = FileUtilities.loadProperties(ClassLoader.getSystemResourceAsStream(languageFile));
					logInfo("Loaded Screen Text Language File: " + languageFile);
				} catch (Exception ex) {
					logger.error("*** FAILED TO LOAD Default Screen Text Language File ***");
					ex.printStackTrace();
					throw new BrandonSoccerInitialisationException("Failed to load the required Language File: " + languageFile);
				}
			}


			// Load Profile Data for a player

			String profileFile = "Profile/";
			// gameMode takes the setting before loadProfile runs, so it keeps that value even when
			// the profile fails to load. If the property is absent it becomes null.
			try {
				gameMode = settings.getProperty("profile");
				profile = loadProfile(gameMode);

			} catch (Exception e) {
				logInfo("*** FAILED TO LOAD " + profileFile + " Profile File - will create default Profile ***");
				profile = new Profile();
			}


			// Load Controller Configuration information if applicable
			try {
				// Parsing stops at the first bad or missing value, since Integer(null) also throws
				// NumberFormatException. Keys read before that keep the config value and the rest
				// keep their defaults.
				leftKeys[0] = new Integer(settings.getProperty("keys1_left")).intValue();
				rightKeys[0] = new Integer(settings.getProperty("keys1_right")).intValue();
				upKeys[0] = new Integer(settings.getProperty("keys1_up")).intValue();
				downKeys[0] = new Integer(settings.getProperty("keys1_down")).intValue();
				actionKeys[0] = new Integer(settings.getProperty("keys1_shoot")).intValue();
				passKeys[0] = new Integer(settings.getProperty("keys1_pass")).intValue();

				leftKeys[1] = new Integer(settings.getProperty("keys2_left")).intValue();
				rightKeys[1] = new Integer(settings.getProperty("keys2_right")).intValue();
				upKeys[1] = new Integer(settings.getProperty("keys2_up")).intValue();
				downKeys[1] = new Integer(settings.getProperty("keys2_down")).intValue();
				actionKeys[1] = new Integer(settings.getProperty("keys2_shoot")).intValue();
				passKeys[1] = new Integer(settings.getProperty("keys2_pass")).intValue();
			} catch (NumberFormatException e) {
				logInfo("WARNING: Problem reading defined keys from config file");
			}

			// A missing property makes StringTokenizer throw NullPointerException. More than four
			// tokens overruns the four-entry arrays. Both are caught below, and entries parsed
			// before the failure keep their new values.
			try {
				String advancedCSetting = settings.getProperty("advanced_controller");
				StringTokenizer st = new StringTokenizer(advancedCSetting, "|");
				String[] advanced = new String[st.countTokens()];
				for (int i = 0; i < advanced.length; i++) {
					advanced[i] = st.nextToken();
					advancedController[i] = new Boolean(advanced[i]).booleanValue();
				}

				String reverseCSetting = settings.getProperty("reverse_cross");
				StringTokenizer st2 = new StringTokenizer(reverseCSetting, "|");
				String[] reverse = new String[st2.countTokens()];
				for (int i = 0; i < reverse.length; i++) {
					reverse[i] = st2.nextToken();
					reverseCross[i] = new Boolean(reverse[i]).booleanValue();
				}
			} catch (Exception e) {
				logInfo("WARNING: Problem reading advanced controller and reverse to cross settings from config file");
			}


			// Load the WindowIcon and determine the Available Display Modes

			BufferedImage icon = null;
			// A missing icon is only logged, and the frame is then given a null icon.
			try {
				String iconFile = "Images/Logo/WindowIcon2.png";
				icon = ImageUtils.loadResource(iconFile);
			} catch (Exception ex) {
				logger.debug(ex);
			}

			// Only these sizes are offered. A mode qualifies only at 32-bit depth or
			// BIT_DEPTH_MULTI.
			int width[] = { 1024 };
			int height[] = { 768 };

			GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		    instance.displayModes = gd.getDisplayModes();

		    logInfo("Available Display Modes (All)");
		    for (int i = 0; i < instance.displayModes.length; i++) {
		    	logInfo("Width: " + instance.displayModes[i].getWidth() + " Height: " + 
					instance.displayModes[i].getHeight() + " Bit Depth: " + instance.displayModes[i].getBitDepth() + 
					" Refresh Rate: " + instance.displayModes[i].getRefreshRate());
		    }

		    instance.fullScreen = false;
		    instance.displayModeIndex = -1;

		    ArrayList test = new ArrayList();

		    for (int j = 0; j < width.length; j++) {
		    	for (int i = 0; i < instance.displayModes.length; i++) {
					if (width[j] == instance.displayModes[i].getWidth() &&
				        height[j] == instance.displayModes[i].getHeight() &&    
				        (instance.displayModes[i].getBitDepth() == 32 ||
						instance.displayModes[i].getBitDepth() == DisplayMode.BIT_DEPTH_MULTI)) {
				        // DisplayMode.equals compares width, height, depth and refresh rate, so a
				        // mode reported twice is kept once. Modes differing only in refresh rate
				        // are all kept.
				        if (!test.contains(instance.displayModes[i])) {
				        	test.add(instance.displayModes[i]);
				        }
						// This records the position in width[]/height[] of the matching size, not
						// a position in the pruned list. The dialogue's choice replaces it at 332
						// before it is used.
						instance.displayModeIndex = j;
				    }
				}        
		    }

		    instance.displayModes = (DisplayMode[])test.toArray(new DisplayMode[0]);

		    // An empty list would leave the dialogue with nothing to choose, so startup aborts
		    // here.
		    if (instance.displayModes.length == 0) throw new BrandonSoccerInitialisationException("No Available Screen Modes for FSEM");


		    logInfo("Available Display Modes (pruned)");
		    for (int i = 0; i < instance.displayModes.length; i++) {
		    	logInfo("Width: " + instance.displayModes[i].getWidth() + " Height: " + 
					instance.displayModes[i].getHeight() + " Bit Depth: " + instance.displayModes[i].getBitDepth() + 
					" Refresh Rate: " + instance.displayModes[i].getRefreshRate());
		    }

			// Create the window and set its properties

			frame = new JFrame(gd.getDefaultConfiguration());
			frame.setTitle("Awesome Soccer World 2010");
			frame.setIconImage(icon);
			frame.setBackground(Color.BLACK);
			// The undecorated frame is shown before the dialogue so the dialogue has a visible
			// parent.
			frame.setUndecorated(true);
			frame.setVisible(true);


			// ---------
			// Create the String array for the config dialog box

			String[] modes = new String[instance.displayModes.length];
			for (int i = 0; i < instance.displayModes.length; i++) {
				String bitDepth = "" + instance.displayModes[i].getBitDepth() + " bit";
				// BIT_DEPTH_MULTI is -1, shown to the user as "Multi".
				if (bitDepth.equals("-1 bit")) bitDepth = "Multi";
				modes[i] = " " + instance.displayModes[i].getWidth() + " x " + 
					instance.displayModes[i].getHeight() + " (" + bitDepth + ", " + instance.displayModes[i].getRefreshRate() + 
					"Hz) ";
			}

			// Ensures the most recently saved screen resolution is displayed
			int selectedWidth = 1024;
            int selectedHeight = 768;
			try {
				selectedWidth = new Integer(settings.getProperty("screen_width")).intValue();
				selectedHeight = new Integer(settings.getProperty("screen_height")).intValue();
			} catch (NumberFormatException e) {
				logInfo("Could not get screen_width/screen_height from config file");
			}
			// Falls back to the first listed mode when the saved size is unreadable or not in the
			// pruned list.
			int current = 0;
			for (int z = 0; z < instance.displayModes.length; z++) {
				int getWidth = instance.displayModes[z].getWidth();
				int getHeight = instance.displayModes[z].getHeight();
				if (selectedWidth == getWidth && getHeight == selectedHeight)  {
					current = z;
					break;
				}
			}
		
			boolean windowed = false;
			// Boolean(String) never throws. Any value other than "true" in any case, including a
			// missing one, reads as false.
			try {
				windowed = new Boolean(settings.getProperty("windowed")).booleanValue();
			} catch (NumberFormatException e) {
				logInfo("Could not get windowed mode from config file");
			}



            // ------
			// CONFIGURATION DIALOG BOX

            Controller[] gamepads = GamePadFactory.detectGamePads(2);
            ConfigurationDialogueBoxV3 config = new ConfigurationDialogueBoxV3(
				frame, getString("res_window_title"), modes, current, settings.getProperty("language"), windowed, gamepads != null);

    		// Polls every 250 ms. It ends on OK, or on close once neither the team nor the
    		// formation editor is still open.
    		boolean run = false;
    		while (!run) {
        		if (ConfigurationDialogueBoxV3.isOkayPressed()) run = true;

            	// Stop waiting once the dialogue box is closed, unless one of its editors is still open.
                if (ConfigurationDialogueBoxV3.isClosed() && !config.isTeamEditorOpen() && !config.isFormationEditorOpen()) run = true;   
                sleepFor(250);
			}

			// Code to deal with a closed config window
			if (ConfigurationDialogueBoxV3.isClosed()) {
				logInfo("User exit");
				System.exit(0);
			}
			// The dialogue's index is used directly into the pruned displayModes at 341, 375, 484
			// and 517, so it must lie within 0..displayModes.length-1.
			instance.displayModeIndex = ConfigurationDialogueBoxV3.getFormationIndex();
			String language = ConfigurationDialogueBoxV3.getLanguageCode();
            windowed = ConfigurationDialogueBoxV3.isWindowed();


			// ---------
			// Save updated information to config.txt

			settings.setProperty("language", language);
			// The chosen mode is saved before full-screen is attempted, so a mode that then fails
			// is still stored for the next start.
			settings.setProperty("screen_width", "" + instance.displayModes[instance.displayModeIndex].getWidth());
			settings.setProperty("screen_height", "" + instance.displayModes[instance.displayModeIndex].getHeight());
			settings.setProperty("windowed", "" + windowed);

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

			settings.setProperty("advanced_controller", "" + advancedController[0] + "|" + advancedController[1] + "|" + advancedController[2] + "|" + advancedController[3]);
			settings.setProperty("reverse_cross", "" + reverseCross[0] + "|" + reverseCross[1] + "|" + reverseCross[2] + "|" + reverseCross[3]);

			try {
				FileUtilities.storeProperties("User/config.txt", settings);
				logger.debug("Saved Config Properties File to: User/config.txt");
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.error("Failed to Save Properties File");
				logger.error(ex);
			}

			// ---------


            // Get screen dimensions and set the centre coordinate and map width/height
            GameState.screenWidth = instance.displayModes[instance.displayModeIndex].getWidth();
            GameState.screenHeight = instance.displayModes[instance.displayModeIndex].getHeight();
            // For example, 1024x768 gives a 512x384 map with its centre at (512, 384).
            GameState.mapWidth = GameState.screenWidth / 2;
            GameState.mapHeight = GameState.screenHeight / 2;
            GameState.centreX = GameState.screenWidth / 2;
            GameState.centreY = GameState.screenHeight / 2;


            int theWidth = instance.displayModes[instance.displayModeIndex].getWidth();
            int theHeight = instance.displayModes[instance.displayModeIndex].getHeight();
            logInfo("FSEM SELECTED INDEX: " + instance.displayModeIndex + " Width:" + theWidth + " Height: " + theHeight + " Available Modes: " + instance.displayModes.length);


            // For example, 1024x768 gives timeScale 1 and zoom 0.75. Heights of 900 and above get
            // 0 and 1.00, anything below 768 gets 2 and 0.60.
            if (theHeight >= 900) {
                GameState.timeScale = 0;
                GameState.zoomLevel = 1.00;
            } else if (theHeight >= 768) {
                GameState.timeScale = 1;
                GameState.zoomLevel = 0.75;
            } else {
                GameState.timeScale = 2;
                GameState.zoomLevel = 0.60;
            }

			// Fonts are only shrunk, never enlarged.
			if (GameState.zoomLevel < 1.0) {
				FontLibrary.scaleFonts(GameState.zoomLevel);
			}


			// ---------

			// PRELOAD SOUND EFFECTS

			try {
				String soundfxDir = "SoundFX/";
				String ext = ".wav";
				crowdLayer = loadLayerResource(soundfxDir + "kick" + ext);
				bounceSound = loadLayerResource(soundfxDir + "bounce" + ext);
				backgroundLayer = loadLayerResource(soundfxDir + "crowdloop1" + ext);
				ballPhysics = loadLayerResource(soundfxDir + "crowd_start" + ext);
				crowdChant1Sound = loadLayerResource(soundfxDir + "crowd_chant1" + ext);
				crowdBooClip = loadLayerResource(soundfxDir + "crowd_chant2" + ext);
				crowdChant3Sound = loadLayerResource(soundfxDir + "crowd_chant3" + ext);
				crowdExcitedSound = loadLayerResource(soundfxDir + "crowd_excited" + ext);
				ballLayer = loadLayerResource(soundfxDir + "crowd_goal2" + ext);
				flagSprite = loadLayerResource(soundfxDir + "hit_net_alternate" + ext);
				barSound = loadLayerResource(soundfxDir + "nearmiss_short" + ext);
				effectLayer = loadLayerResource(soundfxDir + "whistle_short2" + ext);
				halfTimeSound = loadLayerResource(soundfxDir + "whistle_long" + ext);
				crossbarSound = loadLayerResource(soundfxDir + "crossbar" + ext);
				fadeLayer = loadLayerResource(soundfxDir + "slide" + ext);
				applauseSound = loadLayerResource(soundfxDir + "applause" + ext);
				ballHandler = loadLayerResource(soundfxDir + "boo" + ext);
				cornerSprite = loadLayerResource(soundfxDir + "menu_button3" + ext);
				crowdChant = loadLayerResource(soundfxDir + "menu_select" + ext);
				ball = loadLayerResource(soundfxDir + "Hallelujah" + ext);
				cursorLayer = loadLayerResource(soundfxDir + "swoosh" + ext);
			} catch (Throwable e) {
				logger.error(e);

				int type = JOptionPane.WARNING_MESSAGE;
                BufferedImage greenArrow = GameImages.icons[0];
                BufferedImage resized = ImageUtils.resizeProgressive(greenArrow, 75, 75, 3);
                ImageIcon icon2 = new ImageIcon(resized);

				String message = "<html><h2>Sound Effects Issue Detected</h2>We're sorry, there has been a problem loading the Sound Effects:" +
					"<br><br><h3>" + e.getMessage() + "</h3><br>Click OK to continue with Sound Effects switched off.<br><br></html>";
                Widget.showHtmlMessageWithIcon(null, message, "Awesome Soccer World 2010", type, icon2);
                soundEnabled2 = false;
			}

			// Initialise the Menu System
			try {
				// The third reading follows a GC request and a 2 s wait, so it reflects usage
				// after collection where the JVM honours the request.
				logInfo("Memory Usage (before MenuSystem)");
				logMemoryUsage();
				instance.menuSystem = new MenuSystem();
				logInfo("Memory Usage (after MenuSystem)");
				logMemoryUsage();
				logInfo("Memory Usage (after GC)");
				System.gc();
				sleepFor(2000);
				logMemoryUsage();
			} catch (MenuSystemInitialisationException x) {
				logger.error(x);
				throw new BrandonSoccerInitialisationException("Could not create the Menu System: " + x.getMessage());
			}

            // MenuSystem initialised successfully, now add it to the window
            frame.setContentPane(instance.menuSystem);

			// Need to set Java to ignore all repaints in the frame that we can do double buffering ourselves.
			frame.setIgnoreRepaint(true);

			frame.addMouseListener(instance.menuSystem);
			frame.addMouseMotionListener(instance.menuSystem);
			frame.addWindowListener(instance);
			frame.addKeyListener(instance);
			frame.setResizable(false);
			frame.requestFocus();
			instance.fullScreen = !windowed;


			// ----------
			// Full Screen Exclusive Mode (FSEM) code.

			if (instance.fullScreen) {
			    logger.debug("ABOUT TO SET FSEM...");
				// The window must be the full-screen window before setDisplayMode is called.
				// Refresh rate 0 is DisplayMode.REFRESH_RATE_UNKNOWN, so any refresh rate at the
				// chosen size and depth is accepted. The 2 s pause comes after the switch and
				// before the buffer strategy is created.
				try {
					gd.setFullScreenWindow(frame);
					gd.setDisplayMode(new DisplayMode(instance.displayModes[instance.displayModeIndex].getWidth(), 
						instance.displayModes[instance.displayModeIndex].getHeight(), 
						instance.displayModes[instance.displayModeIndex].getBitDepth(), 0));
					sleepFor(2000);
					logger.debug("FSEM MODE SET OK!");
                } catch (Throwable ex) {
                	instance.fullScreen = false;
                    int index = 0;
                    BufferedImage green_arrow = GameImages.icons[index];
                    BufferedImage resized = ImageUtils.resizeProgressive(green_arrow, 75, 75, 3);
                    ImageIcon icon2 = new ImageIcon(resized);

        			int type = JOptionPane.WARNING_MESSAGE;
					String message = "<html><h2>FULL SCREEN MODE IS UNAVAILABLE</h2>We're sorry, but an error has occurred that prevents the game from" +
						"<br>using Full Screen Exclusive Mode:<br><br><h3>" + ex.getMessage() + "</h3><br>Click OK to use Windowed Mode instead.<br><br></html>";
                    Widget.showHtmlMessageWithIcon(frame, message, "Awesome Soccer World 2010", type, icon2);
					logger.error(message);
					logger.error(ex);
				}
            }
			// ------------


			if (!instance.fullScreen) {
				// This is where user runs the game in Windowed Mode: the frame is created again with decorations.
                logger.debug("USING WINDOWED MODE...");
				frame.setVisible(false);
				frame = null;
				frame = new JFrame(gd.getDefaultConfiguration());
				frame.setTitle("Awesome Soccer World 2010");
				frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				frame.setIconImage(icon);
				frame.setBackground(Color.BLACK);
				frame.setSize(new Dimension(instance.displayModes[instance.displayModeIndex].getWidth(), instance.displayModes[instance.displayModeIndex].getHeight()));
				frame.setUndecorated(false);

				// Now add the Menu in and to the window
				frame.setContentPane(instance.menuSystem);

				// Need to set Java to ignore all repaints in the frame that we can do double buffering ourselves.
				frame.setIgnoreRepaint(true);

				frame.addMouseListener(instance.menuSystem);
				frame.addMouseMotionListener(instance.menuSystem);
				frame.addWindowListener(instance);
				frame.addKeyListener(instance);
				frame.setResizable(false);
				frame.requestFocus();
				frame.setVisible(true);
                logger.debug("WINDOW CREATED OK!");
			}

			// Creates a double buffer strategy
			frame.createBufferStrategy(2);
			sleepFor(250);
            BufferStrategy bs = frame.getBufferStrategy();
			bufferStrategy = bs;
            logger.debug("END OF FSEM");


			// An undecorated full-screen frame has zero insets. In windowed mode the top and left
			// insets include the title bar and border, and drawing code can offset by them through
			// formationSpread and awayScore2.
			Insets insets = frame.getInsets();
			formationSpread = insets.top;
			awayScore2 = insets.left;
			logger.debug("Insets Top: " + formationSpread + " Left: " + awayScore2);
			
			if (gamepads != null) logger.debug("Game has identified " + gamepads.length + " Controllers");

			// Add the detected controllers and start polling them
			try {
				// Null gamepads means none were detected. If a Controller2 fails to build, the
				// array stays partly filled and the polling timer is never started.
				if (gamepads != null) {
					controllers = new Controller2[gamepads.length];
					logger.debug("Begin Add Controller phase");
					for (int x = 0; x < gamepads.length; x++) {
						logger.debug("Attempting to add Controller #" + x);
						controllers[x] = new Controller2(gamepads[x]);
						logger.debug("Controller Added Successfully");
					}

					logInfo("Number of controllers found: " + gamepads.length);
					ControlUpdateListener controlUpdateListener = new ControlUpdateListener(instance);
					// The Swing Timer fires on the event dispatch thread every 60 ms.
					Timer timer = new Timer(60, controlUpdateListener);
					timer.start();
				} else {
					logInfo("*** No Controllers Found ***");
				}
			} catch (Exception e) {
				logger.error("PROBLEM WITH THE CONTROLLERS - CANNOT USE THEM!");
				logger.error(e);
			}

			instance.runMatch();

		} catch (BrandonSoccerInitialisationException e) {
			e.printStackTrace();
			int type = JOptionPane.ERROR_MESSAGE;
			String message = "<html><h2>ERROR - AWESOME SOCCER CANNOT START!</h2>We're sorry, but an error has occurred that prevents the game from starting:" +
				"<br><br><h3>" + e.getMessage() + "</h3><br>Please email <b>support@gamehouse.example</b> or visit <b>http://www.gamehouse.example</b> and click \"Support\".<br><br></html>";
			Widget.showHtmlMessage(null, message, "Awesome Soccer World 2010", type);
			logger.error(message);
			logger.error(e);
			System.exit(0);

		} catch (Throwable e) {
			e.printStackTrace();
			int type = JOptionPane.ERROR_MESSAGE;
			String message = "<html><h2>ERROR - AWESOME SOCCER MUST EXIT!</h2>We're sorry, but an error has occurred that requires the game to exit:" +
				"<br><br><h3>" + e.getMessage() + "</h3><br>Please email <b>support@gamehouse.example</b> or visit <b>http://www.gamehouse.example</b> and click \"Support\".<br><br></html>";
			Widget.showHtmlMessage(null, message, "Awesome Soccer World 2010", type);
			logger.error(message);
			logger.error(e);
			System.exit(0);
		}

	}

    /**
     * Total free counts the heap the JVM may still grow into. For example, max 256 MB, allocated
     * 128 MB and free 28 MB gives used 100 MB and total free 156 MB.
     */
    public static void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long freeMemory = runtime.freeMemory();
        long totalMemory = runtime.totalMemory();
        long maxMemory = runtime.maxMemory();
        logDebug("Free Memory      : " + formatMegabytes(freeMemory));
        logDebug("Allocated Memory : " + formatMegabytes(totalMemory));
        logInfo("Used Memory      : " + formatMegabytes(totalMemory - freeMemory) + " [*]");
        logDebug("Max Memory       : " + formatMegabytes(maxMemory));
        logDebug("TOTAL FREE MEMORY: " + formatMegabytes(freeMemory + (maxMemory - totalMemory)));
        logDebug("--------------------------");
    }

    /**
     * Integer division truncates, so 1.9 MB in use shows as "1MB".
     */
    public static String usedMemoryText() {
        Runtime runtime = Runtime.getRuntime();
        return "" + ((runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024) + "MB";
    }

}
