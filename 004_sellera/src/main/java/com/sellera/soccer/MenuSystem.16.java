package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{
	public static Logger logger = Logger.getLogger (MenuSystem.class.getName());
	
	private static int animationTick;
	private static double elapsedSeconds;
	private static int logoSize;
	private static int logoTargetSize;
	private static double logoSizeStep;
	private static int logoTransitionFrames;
	private static boolean menuReady;
	private static long lastOverlayBlinkTime;
	private static long lastAnimationTime;
	private static BufferedImage menuPanelImage;
	private static int[] animationOffsetsX;
	private static int[] animationOffsetsY;
	static BufferedImage backgroundImage3;
	private static BufferedImage grassPitchImage;
	private static Point[][] playerPositions;
	private static BufferedImage headerImage2;
	private static BufferedImage homeShirtHighlight;
	private static BufferedImage awayShirtImage;
	private static BufferedImage awayShirtHighlight;
	private static BufferedImage goalkeeperSmall1Image;
	private static BufferedImage awayKeeperImage;
	private static BufferedImage[] playerHeads;
	private static BufferedImage player1ControlsPanel;
	private static BufferedImage player2ControlsPanel;
	private static BufferedImage starStrip;
	private static BufferedImage animatedImage;
	private static BufferedImage activeQuotePanel;
	private static BufferedImage activeHintPanel;
	private static BufferedImage quotesPanel;
	private static boolean leftFadeActive;
	private static boolean rightFadeOutActive;
	private static int hintCounter;
	private static boolean keysVisible;
	private static int keysCounter;
	private static BufferedImage portrait;
	private static StringPair[] tips;
	private static PlayerName[] quotes;
	private static boolean[] tipUsed;
	private static boolean[] quoteUsed;
	private static BufferedImage skillStarImage;
	public static BufferedImage backgroundImage4;
	public String[][] optionValues = new String[17][];
	public int[] optionSelectedIndex = new int[17];
	private int gameSkillLevelSelection = 0;

	private static void updatePlayTime()
	{
		long currentGameTime = System.currentTimeMillis();
		long lengthOfGame = currentGameTime - GameState.lastEventTime;
		// Integer division drops the sub-second part, and lastEventTime is then reset, so it is
		// lost. For example, 2.7 s adds 2 to the total.
		long lengthOfGameInSeconds = lengthOfGame / 1000L;
		
		AwesomeSoccerWorld.profile.options.lengthOfTimeGamePlayedInSeconds += lengthOfGameInSeconds;
		GameState.lastEventTime = System.currentTimeMillis();
	}

	public static boolean isMac()
	{
		String os = System.getProperty("os.name").toLowerCase();

		if (os.indexOf("mac") >= 0)
		{
			return true;
		}

		return false;
	}
	
	private static void openWebsite(boolean unlockAppPacks)
	{
		try
		{
			String websiteURL = "http://www.bluefieldgames.example";
			long numberOfGamesPlayed = AwesomeSoccerWorld.profile.options.numberOfGamesPlayed;
			String language = AwesomeSoccerWorld.settings.getProperty("language");
			long lengthOfGame = AwesomeSoccerWorld.profile.options.lengthOfTimeGamePlayedInSeconds;
			
			String query = "&l=" + language + "&v=" + "1.0" + "&g=" + numberOfGamesPlayed + "&t=" + lengthOfGame;
			
			String os = System.getProperty("os.name").toLowerCase();
			
			if (logger.isDebugEnabled()){logger.debug("Visiting Bluefield Games Website...");}
			if (logger.isDebugEnabled()){logger.debug("Operating System: " + os);}

			String urlLink;
			
			// Windows is matched first, by "win" in the lowercased os.name; anything that is
			// neither Windows nor Mac is treated as Linux.
			if (os.indexOf("win") >= 0)
			{
				urlLink = websiteURL + "/buy_win.php?s=asw2010" + query;
				String cmd = "rundll32 url.dll,FileProtocolHandler " + urlLink;
				Runtime.getRuntime().exec(cmd);
			}
			else if (os.indexOf("mac") >= 0)
			{
				urlLink = websiteURL + "/buy_mac.php?s=asw2010" + query;
				String cmd = "open " + urlLink;
				Runtime.getRuntime().exec(cmd);
			}
			else
			{
				urlLink = websiteURL + "/buy_linux.php?s=asw2010" + query;
				String[] browsers =
						new String[] { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
				String browser = null;
				// The browsers are probed with which, in list order, and the first one found is
				// used. If none is found, nothing opens, but the URL is still logged.
				for (int i = 0; (i < browsers.length) && (browser == null); i++)
				{
					try
					{
						if (Runtime.getRuntime().exec(new String[] { "which", browsers[i] }).waitFor() == 0)
						{
							browser = browsers[i];
						}
					}
					catch (Exception ex)
					{
					}
				}
				
				if (browser != null)
				{
					Runtime.getRuntime().exec(new String[] { browser, urlLink });
				}
			}
			
			if (logger.isDebugEnabled()){logger.debug("Website URL: " + urlLink);}

		}
		catch (IOException ex)
		{
			logger.error(ex);
		}

	}
	
	private void applyOption(int optionIndex)
	{
		switch (optionIndex)
		{
			case 0:
			{
				// The selected index n becomes n*10 percent, e.g. 7 gives 70.
				AwesomeSoccerWorld.profile.options.soundFxVolumePercent = (optionSelectedIndex[0] * 10);
				AwesomeSoccerWorld.updateLayers(optionSelectedIndex[0] * 10);
				break;
			}
			case 1:
			{
				AwesomeSoccerWorld.profile.options.musicVolumePercent = (optionSelectedIndex[1] * 10);
				AwesomeSoccerWorld.gameState.setVolume(optionSelectedIndex[1] * 10);
				break;
			}
			case 11:
			{
				AwesomeSoccerWorld.profile.options.gameSpeed = optionSelectedIndex[11];
				break;
			}

			case 8:
			{
				// Both values are parsed from the option strings. A non-numeric entry throws
				// NumberFormatException. If option 8's value exceeds option 7's, it is stepped
				// back by only one entry.
				int lowerGoalLimit = Integer.parseInt(optionValues[7][optionSelectedIndex[7]]);
				int upperGoalLimit = Integer.parseInt(optionValues[8][optionSelectedIndex[8]]);

				if (upperGoalLimit > lowerGoalLimit)
				{
					optionSelectedIndex[8]--;
				}

				AwesomeSoccerWorld.profile.options.gameSpeed = optionSelectedIndex[11];
				break;
			}

			case 13:
			{
				// For options 13 and 14, index 0 means on.
				AwesomeSoccerWorld.profile.options.useOffSideRule = (optionSelectedIndex[13] == 0);
				AwesomeSoccerWorld.soundEnabled = AwesomeSoccerWorld.profile.options.useOffSideRule;
				break;
			}

			case 14:
			{
				AwesomeSoccerWorld.profile.options.autoReplays = (optionSelectedIndex[14] == 0);
				break;
			}

			case 15:
			{
				AwesomeSoccerWorld.profile.options.pitchMowingType = optionSelectedIndex[15];
				break;
			}

			case 16:
			{
				AwesomeSoccerWorld.profile.options.pitchMowingSize = optionSelectedIndex[16];
				break;
			}

			// Options not listed here have no immediate effect.
			default:
			{
				;
			}
		}

	}

	private void setUpMenu()
	{
		// menuReady stays false until every image below is built; it is set true just before the
		// loader thread starts.
		menuReady = false;

		// start to fade in the menu
		navigateToScreen(17);

		AwesomeSoccerWorld.gameState.stop();
		
		SoccerTeam soccerTeam1 = GameState.match.teams[0];
		BufferedImage soccerTeamImage1 = null;
		
		try
		{
			if (soccerTeam1.isNationalTeam())
			{
				BufferedImage teamImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam1.getFlagFileName());
	            soccerTeam1.setFlagImage(teamImage);
	            // National teams use their flag as the badge; clubs load both images but show the
	            // badge.
	            soccerTeam1.setBadgeImage(soccerTeam1.getFlagImage());
	            soccerTeamImage1 = soccerTeam1.getFlagImage();
			}
			else
			{
				// set the home team badge
				BufferedImage teamImage = ImageUtils.loadFile("Data/Badges/" + soccerTeam1.getBadgeFileName());
	            soccerTeam1.setBadgeImage(teamImage);

	            BufferedImage flagImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam1.getFlagFileName());
	            soccerTeam1.setFlagImage(flagImage);
	            soccerTeamImage1 = soccerTeam1.getBadgeImage();
			}
			
		}
		catch (ImageLoadException ex)
		{
			logger.error(ex);
		}
		
		SoccerTeam soccerTeam2 = GameState.match.teams[1];
		BufferedImage soccerTeamImage2 = null;
		
		try
		{
			if (soccerTeam2.isNationalTeam())
			{
				BufferedImage teamImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam2.getFlagFileName());
	            soccerTeam2.setFlagImage(teamImage);
	            soccerTeam2.setBadgeImage(soccerTeam2.getFlagImage());
	            soccerTeamImage2 = soccerTeam2.getFlagImage();
			}
			else
			{
				// set the away team badge
				BufferedImage teamImage = ImageUtils.loadFile("Data/Badges/" + soccerTeam2.getBadgeFileName());
	            soccerTeam2.setBadgeImage(teamImage);

	            BufferedImage flagImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam2.getFlagFileName());
	            soccerTeam2.setFlagImage(flagImage);
	            soccerTeamImage2 = soccerTeam2.getBadgeImage();
			}
			
		}
		catch (ImageLoadException ex)
		{
			logger.error(ex);
		}
		
		soccerTeamImage1 = ImageUtils.resizeProgressive(soccerTeamImage1, 125, 125, soccerTeamImage1.getTransparency());
		soccerTeamImage2 = ImageUtils.resizeProgressive(soccerTeamImage2, 150, 150, soccerTeamImage2.getTransparency());

  		BufferedImage image = PitchRenderer.createPitchImage(500, 700, 75, 110, 10, 15, Color.white, grassPitchImage, true, 0, 1, 5.0);
		backgroundImage3 = ImageUtils.createCompatibleImage2(image.getWidth(), image.getHeight(), Transparency.TRANSLUCENT);
		
		Graphics2D zoomedGraphics = (Graphics2D) backgroundImage3.getGraphics();
		zoomedGraphics.drawImage(image, 0, 0, null);
		zoomedGraphics.setComposite(ImageUtils.ALPHA_05);
		
		// centre the badges in each half of the pitch
		int xPos1 = 250 - (soccerTeamImage1.getWidth() / 2);
		int xPos2 = 250 - (soccerTeamImage2.getWidth() / 2);
		int yPos1 = 175 - (soccerTeamImage1.getHeight() / 2);
		int yPos2 = 525 - (soccerTeamImage2.getHeight() / 2);
		// This half width is also used as the vertical offset for the names, which holds because
		// both badges were resized to square sizes (125 gives 62, 150 gives 75).
		int xb1 = soccerTeamImage1.getWidth() / 2;
		int xb2 = soccerTeamImage2.getWidth() / 2;
		
		zoomedGraphics.drawImage(soccerTeamImage1, xPos1, yPos1, null);
		zoomedGraphics.drawImage(soccerTeamImage2, xPos2, yPos2, null);

		zoomedGraphics.setComposite(ImageUtils.ALPHA_06);

		// team names over the badges
		TextRenderer2.drawText(zoomedGraphics, soccerTeam1.getName(), FontLibrary.largeDisplayFont, xPos1 + xb1, yPos1 + xb1, 2, true, Color.white);
		TextRenderer2.drawText(zoomedGraphics,  soccerTeam2.getName(), FontLibrary.largeDisplayFont, xPos2 + xb2, yPos2 + xb2, 2, true, Color.white);
		
		zoomedGraphics.setComposite(ImageUtils.ALPHA_100);

		// work out the on-screen position of every player and colour the shirts
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 11; j++)
			{
				Point thisPoint = null;
				
				if (i == 0)
				{
					// The home formation is laid out from y = 0 and the away one from y = 700, the
					// far end of the same pitch.
					thisPoint = GameState.match.formations[i].getPlayerPosition(j, 240, 0, 480, 670);
				}
				else
				{
					thisPoint = GameState.match.formations[i].getPlayerPosition(j, 240, 700, 480, 670);
				}
				
				int xBase = 250;
				int yBase = 350;

				// create a little extra gap for shirt heads on pitch
				int xOffset = 10;
				int yOffset = 15;
				
				int xDiff = thisPoint.x + xOffset - xBase;
				int yDiff = thisPoint.y + yOffset - yBase;
				
				// The arguments are swapped (x before y), so the angle is measured from the y
				// axis; that is why sin gives the x offset and cos the y offset below.
				double theta1 = Math.atan2(xDiff, yDiff);

				// keep the angle positive
				if (theta1 < 0)
				{
					theta1 += Math.toRadians(360);
				}

				// distance from the pitch centre
				int dist1 = (int) Math.rint(Math.sqrt((xDiff * xDiff) + (yDiff * yDiff)));

				// These three steps repeat, point by point, the image transforms applied later
				// (rotate -90 degrees, shear by -1, rotate 27.5 degrees), so the sprites land on
				// the matching spot of the transformed pitch; change one side and the other must
				// follow.
				double x1 = xBase - (dist1 * Math.sin(theta1 - Math.toRadians(90)));
				double y1 = yBase - (dist1 * Math.cos(theta1 - Math.toRadians(90)));

				int max = 500;
				int offset = 35;
				// This shift by (500 - y) plus 35 applies the point-wise form of the shear that
				// shearImage applies to the whole pitch image.
				x1 -= (int) Math.rint(y1) - max;
				x1 += offset;

				// rotate by 27.5 degrees to match the tilted pitch image
				theta1 = Math.atan2(((int) Math.rint(x1)) - xBase, ((int) Math.rint(y1)) - yBase);

				if (theta1 < 0)
				{
					theta1 += Math.toRadians(360);
				}

				dist1 = (int) Math.rint(Math.sqrt(((((int) Math.rint(x1)) - xBase) * (((int) Math.rint(x1)) - xBase)) + ((((int) Math.rint(y1)) - yBase) * (((int) Math.rint(y1)) - yBase))));

				x1 = xBase + ((int) Math.rint(dist1 * Math.sin(theta1 - Math.toRadians(27.5))));
				y1 = yBase + ((int) Math.rint(dist1 * Math.cos(theta1 - Math.toRadians(27.5))));
				
				playerPositions[i][j] = new Point((int)x1, (int)y1);
			}
			
			SoccerTeam team = GameState.match.teams[i];
			Shirt shirt = team.getKit(GameState.match.kitIndices[i]);
			Color[] kitColors = KitColorizer.buildKitColors(shirt);
			
			// pick the shirt template for the kit style
			if ((team.getKit(GameState.match.kitIndices[i]).getPatternType() == 0))
			{
				if (i == 0)
				{
					playerHeads[i] = KitColorizer.recolorImage(headerImage2, KitColorizer.homeKitColors, kitColors, KitColorizer.homeKitTolerances);
				}
				else
				{
					playerHeads[i] = KitColorizer.recolorImage(awayShirtImage, KitColorizer.homeKitColors, kitColors, KitColorizer.homeKitTolerances);
				}
				
				playerHeads[i] = ImageEffects.createSlantedImage(playerHeads[i]);
			}
			else
			{	
				if (i == 0)
				{
					playerHeads[i] = KitColorizer.recolorImage(homeShirtHighlight, KitColorizer.awayKitColors, kitColors, KitColorizer.awayKitTolerances);
				}
				else
				{
					playerHeads[i] = KitColorizer.recolorImage(awayShirtHighlight, KitColorizer.awayKitColors, kitColors, KitColorizer.awayKitTolerances);
				}
				
				playerHeads[i] = ImageEffects.createSlantedImage(playerHeads[i]);
			}
		}
		
		// Players are drawn only after these transforms, so the sprites and names stay upright
		// instead of being sheared with the grass.
		backgroundImage3 = ImageUtils.rotateImageExpanded(backgroundImage3, -90);
		backgroundImage3 = ImageUtils.shearImage(backgroundImage3, -1, 0);
		backgroundImage3 = ImageUtils.rotateImageExpanded(backgroundImage3, 27.5);
			
		// add players
		zoomedGraphics = (Graphics2D)backgroundImage3.getGraphics();
		
		// Every sprite, keepers included, is offset using the home highlight shirt's size.
		int shirtImageWidth = homeShirtHighlight.getWidth();
		int shirtImageHeight = homeShirtHighlight.getHeight();
		Font wccFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 14, Font.PLAIN);

		// render every player
		for (int i = 0; i < 2; i++)
		{
			if (i == 0)
			{
				for (int j = 0; j < 11; j++)
				{
					if (j == 0)
					{
						zoomedGraphics.drawImage(goalkeeperSmall1Image, playerPositions[0][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[0][j].y - shirtImageHeight + 75, null);
					}
					else
					{
						zoomedGraphics.drawImage(playerHeads[0], playerPositions[0][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[0][j].y - shirtImageHeight + 75, null);
					}
					
					TextRenderer2.drawText(zoomedGraphics, GameState.match.teams[0].getPlayer(j).getName(), wccFont, playerPositions[0][j].x + 260, playerPositions[0][j].y - shirtImageHeight + 65, 2, true, Color.white);
				}
			}
			else
			{
				// Away players are drawn in reverse order. The later sprites overlap the earlier
				// ones, so changing this order changes which players are hidden.
				for (int j = 10; j >= 0; j--)
				{
					if (j == 0)
					{
						zoomedGraphics.drawImage(awayKeeperImage, playerPositions[1][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[1][j].y - shirtImageHeight + 75, null);
					}
					else
					{
						zoomedGraphics.drawImage(playerHeads[1], playerPositions[1][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[1][j].y - shirtImageHeight + 75, null);
					}
					
					TextRenderer2.drawText(zoomedGraphics, GameState.match.teams[1].getPlayer(j).getName(), wccFont, playerPositions[1][j].x + 260, playerPositions[1][j].y - shirtImageHeight + 65, 2, true, Color.white);
				}
			}
		}
		
		starStrip = ImageUtils.createCompatibleImage2(skillStarImage.getWidth() * 5, skillStarImage.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D stripGfx = starStrip.createGraphics();
	    
	    // blit sub-Images onto a surface
	    for (int i = 0; i < 5; i++)
	    {	
	    	// The faded composite is never reset, which works only because i rises: with a
	    	// selection of 2, stars 0 to 2 are opaque and 3 and 4 are faded.
	    	if (i > gameSkillLevelSelection)
	    	{
	    		stripGfx.setComposite(ImageUtils.ALPHA_03);
	    	}
	        stripGfx.drawImage(skillStarImage, i * skillStarImage.getWidth(), 0, null);
	    }

		// set player 1 and two text
	    int[] team1Controls = getTeamStats(0);
	    int[] team2Controls = getTeamStats(1);
	    
		int username1 = GameState.match.controllerIds[0];
		int username2 = GameState.match.controllerIds[1];
		
		// When only one side has controller type 1, the second panel is still labelled "Player 1".
		int totalControllerUsers = 0;
		
		if (GameState.match.controllerTypes[0] == 1)
		{
			totalControllerUsers++;
		}
		
		if (GameState.match.controllerTypes[1] == 1)
		{
			totalControllerUsers++;
		}

		if (GameState.match.controllerTypes[0] == 1)
		{
			// Ids 0 and 1 get a panel listing that keyboard player's keys; higher ids get only a
			// header.
			if (username1 < 2)
			{
				if (username1 == 0)
				{
					player1ControlsPanel = ButtonImages.createTeamInfoPanel(team1Controls, "Player 1",
						AwesomeSoccerWorld.advancedController[username1], AwesomeSoccerWorld.reverseCross[username1]);
				}
				else
				{
					player1ControlsPanel = ButtonImages.createTeamInfoPanel(team2Controls, "Player 1",
							AwesomeSoccerWorld.advancedController[username1], AwesomeSoccerWorld.reverseCross[username1]);
				}
			}
			else
			{
				player1ControlsPanel = ButtonImages.createControllerHeader("Player 1");
			}

			if (GameState.timeScale == 2)
			{
				player1ControlsPanel = ImageUtils.scaleByFactor(player1ControlsPanel, 0.75);
			}
		}

		if (GameState.match.controllerTypes[1] == 1)
		{
			if (username2 < 2)
			{
				if (username2 == 0)
				{
					player2ControlsPanel = ButtonImages.createTeamInfoPanel(team1Controls,
						"Player " + ((totalControllerUsers == 1) ? "1" : "2"),
						AwesomeSoccerWorld.advancedController[username2], AwesomeSoccerWorld.reverseCross[username2]);
				}
				else
				{
					player2ControlsPanel = ButtonImages.createTeamInfoPanel(team2Controls,
							"Player " + ((totalControllerUsers == 1) ? "1" : "2"),
							AwesomeSoccerWorld.advancedController[username2], AwesomeSoccerWorld.reverseCross[username2]);
				}
			}
			else
			{
				player2ControlsPanel = ButtonImages.createControllerHeader("Player " + ((totalControllerUsers == 1) ? "1" : "2"));
			}

			if (GameState.timeScale == 2)
			{
				player2ControlsPanel = ImageUtils.scaleByFactor(player2ControlsPanel, 0.75);
			}
		}

		// With timeScale 0 the background keeps its unscaled size.
		if (GameState.timeScale == 2)
		{
			backgroundImage3 = ImageUtils.scaleByFactor(backgroundImage3, GameState.zoomLevel);
		}
		else if (GameState.timeScale == 1)
		{
			backgroundImage3 = ImageUtils.scaleByFactor(backgroundImage3, GameState.zoomLevel);
		}
		
		// pick an initial tip and quote
		boolean forceHint = true;
		boolean forceQuote = true;
		pickRandomTexts(forceHint, forceQuote);
		
		// This keys panel replaces the tip panel picked above, so the keys panel is the first
		// image animatedImage shows.
		activeHintPanel = ButtonImages.createControlsHelp(350, 175, "Keys");
		if (GameState.timeScale == 2)
		{
			activeHintPanel = ImageUtils.scaleByFactor(activeHintPanel, 0.75);
		}
		
		MenuSystem.animatedImage = MenuSystem.activeHintPanel;
		
		// default to panel showing
		activeQuotePanel = MenuSystem.quotesPanel;
		
		// reset the panel fade state
		leftFadeActive = false;
		rightFadeOutActive = false;
		hintCounter = 0;
		keysVisible = false;
		keysCounter = 0;
		
		// The control summary is built only for a player's first three games.
		if (AwesomeSoccerWorld.profile.options.numberOfGamesPlayed < 3)
		{
			try
			{
				portrait = MenuSystem.createControlSummaryImage();
			}
			catch (ImageLoadException ex)
			{
				logger.error(ex);
				// A 10x10 translucent image is used so that later drawing never meets a null
				// portrait.
				portrait = ImageUtils.createCompatibleImage2(10, 10, Transparency.TRANSLUCENT);
			}
		}
		
		// timeScale indexes these three-entry arrays, so it must be 0, 1 or 2.
		menuPanelImage = ButtonImages.createPanel(animationOffsetsX[GameState.timeScale], animationOffsetsY[GameState.timeScale], ButtonImages.panelStyle, 0.0);
		
		// menu is ready
		menuReady = true;
		lastOverlayBlinkTime = System.currentTimeMillis();
		lastAnimationTime = System.currentTimeMillis();
		
		// The loader runs in parallel with the menu, which by this point is fully set up.
		Thread loader = new PitchLoader(this);
		loader.setPriority(Thread.NORM_PRIORITY);
		loader.start();
	}
	
	/**
	 * @return the six control keys of the given player.
	 */
	private static int[] getTeamStats(int playerId)
	{
		// The key order is up, left, down, right, action, pass.
		int[] theKeys = {AwesomeSoccerWorld.upKeys[playerId], AwesomeSoccerWorld.leftKeys[playerId], AwesomeSoccerWorld.downKeys[playerId],
			AwesomeSoccerWorld.rightKeys[playerId], AwesomeSoccerWorld.actionKeys[playerId], AwesomeSoccerWorld.passKeys[playerId]};
		return(theKeys);
	}
	
	public static BufferedImage createSkillStars(int selectedLevel, boolean createBG)
	{
		// The strip is exactly selectedLevel+1 stars wide, e.g. level 2 gives 3 stars.
		int totalImages = selectedLevel + 1;
		
		// create image for all stars
		BufferedImage starStrip = ImageUtils.createCompatibleImage2(skillStarImage.getWidth() * totalImages, skillStarImage.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D stripGfx = starStrip.createGraphics();
		
	    // blit sub-Images onto a surface
	    for (int i = 0; i < totalImages; i++)
	    {
	    	if (i > selectedLevel)
	    	{
	    		stripGfx.setComposite(ImageUtils.ALPHA_03);
	    	}
	        stripGfx.drawImage(skillStarImage, i * skillStarImage.getWidth(), 0, null);
	    }
	    
	    return(starStrip);
	}
	
	/**
	 * Indices are handed out in ascending order, 0 to n-1, and all flags are cleared once every
	 * one is used, so tips cycle in a fixed order. The array must be non-empty, or this loop never
	 * returns.
	 */
	private int takeFreeTipIndex()
	{
		while(true)
		{
		
			boolean isAllFree = true;
			int thisIndex = 0;
			
			// take the first unused index
			for (int i = 0; i < tipUsed.length; i++, thisIndex = i)
			{
				if (!tipUsed[i])
				{
					tipUsed[i] = true;
					isAllFree = false;
					break;
				}
			}

			if (!isAllFree)
			{
				return(thisIndex);
			}
			else
			{
				for (int i = 0; i < tipUsed.length; i++)
				{
					tipUsed[i] = false;
				}
			}
		}
	}
	
	/**
	 * Same cycling rule as takeFreeTipIndex, applied to quoteUsed; an empty quoteUsed array makes
	 * this loop forever.
	 */
	private int takeFreeQuoteIndex()
	{
		while(true)
		{
			boolean isAllFree = true;
			int thisIndex = 0;
			
			// take the first unused index
			for (int i = 0; i < quoteUsed.length; i++, thisIndex = i)
			{
				if (!quoteUsed[i])
				{
					quoteUsed[i] = true;
					isAllFree = false;
					break;
				}
			}

			if (!isAllFree)
			{
				return(thisIndex);
			}
			else
			{
				for (int i = 0; i < quoteUsed.length; i++)
				{
					quoteUsed[i] = false;
				}
			}
		}
	}
	
	private void pickRandomTexts(boolean pickTip, boolean pickQuote)
	{
		// All three scales use the same 350x175 size; at scale 2 the panel is then shrunk by 0.75
		// to about 262x131.
		final int[] xPositons = {350, 350, 350};
		final int[] yPositons = {175, 175, 175};
		
		// should we use a tip
		if (pickTip)
		{
			int index = takeFreeTipIndex();
			String tipTitle = tips[index].getFirst();
			String tipText = tips[index].getSecond();
			if (logger.isDebugEnabled()){logger.debug("Title: " + tipTitle + " Text: " + tipText);}
			activeHintPanel = ButtonImages.createSubtitledPanel(xPositons[GameState.timeScale], yPositons[GameState.timeScale], tipTitle, tipText, "Tips");
			if (GameState.timeScale == 2)
			{
				activeHintPanel = ImageUtils.scaleByFactor(activeHintPanel, 0.75);
			}
		}
		// should we use a quote
		if (pickQuote)
		{
			int index = takeFreeQuoteIndex();
			String quoteSurname = quotes[index].getLastName();
			String quoteText = quotes[index].getFirstName();
			MenuSystem.quotesPanel = ButtonImages.createTitledPanel(xPositons[GameState.timeScale], yPositons[GameState.timeScale], quoteSurname, quoteText, "Football Quotes");
			if (GameState.timeScale == 2)
			{
				MenuSystem.quotesPanel = ImageUtils.scaleByFactor(MenuSystem.quotesPanel, 0.75);
			}
		}
	}
}
