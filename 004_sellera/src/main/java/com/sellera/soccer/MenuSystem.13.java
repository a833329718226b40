package com.sellera.soccer;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.TimerStack;
import com.sellera.utilities.Widget;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener,
		MouseMotionListener {

	public static boolean debugOverlayEnabled = false;

	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

	private static String debugText = "";

	private static ArrayList menuScreens = new ArrayList();

	/**
	 * Computed once at class load from the screen width at that moment.
	 */
	private static int buttonColumnX = GameState.screenWidth - 245;

	private static int cellHeight;

	/** X position of the ad image per screen mode */
	private static final int adImageOffsetX[] = {100, 100, 70};

	/** Y position of the ad image per screen mode */
	private static final int adImageHeight[] = {86, 76, 60};

	/** Whether the current screen is fading in */
	private boolean fadingInScreen = true;
	private int fadeAlphaIndex = 0;

	private static Graphics2D graphics;

	/** Alpha Composites for the fade-in steps */
	private static final AlphaComposite alphaComposites[] = new AlphaComposite[10];

	/** Selected Menu Button Animation */
	private int selectedButtonFrameCounter = 23;

	private static int highlightPageCount;

	/** Logo Animation Variables */
	private boolean logoAnimationInitialised = false;
	private boolean logoAnimationStage1Complete = false;
	private boolean logoAnimationComplete = false;

	/**
	 * Final logo position and the target of the logo move. Set once when the object is created.
	 */
	private int logoX = GameState.screenWidth - 150;
	private int logoY = 150;

	private static int logoDuration;

	private static int highlightPageCount2;

	private static int animationTick;

	private static double animationScale;
	private static double logoTargetY;
	private static int currentPage;
	private static int logoStartY;
	private static double layoutScale;
	private static double elapsedSeconds;

	private static int logoSize;
	private static int logoTargetSize;
	private static double logoSizeStep;
	private static int logoTransitionFrames;

	private static BufferedImage backgroundImage;
	private static BufferedImage menuBackgroundImage;
	private static BufferedImage demoLogoImage;
	private static BufferedImage backgroundImage2;

	/** Current Menu Button Info Text */
	private static String hoverText;
	private static boolean hoverTextVisible;
	private static int hoverTextX;
	private static int hoverTextY;

	/** Loading / Default Cursor */
	private static final Cursor defaultCursor;
	private static final Cursor busyCursor;

	/** Current Menu Screen Background Image */
	private static BufferedImage menuScreenImage;

	/** Files holding each of the background images */
	private static String backgroundPaths[];

	/** PanZoom Animator for current screen image */
	private static PanZoomAnimator currentScreenSprite;

	/** PanZoom Animator for screen to fade out */
	private static PanZoomAnimator previousScreenSprite;

	/** PanZoom Animation Start Rectangles */
	private static Rectangle menuScreenPositions[];

	/** PanZoom Animation End Rectangles */
	private static Rectangle menuScreenSizes[];

	public static BufferedImage goldTextureImage;
	public static BufferedImage backgroundImage4;
	public static HighlightsReel highlightsReel;

	/** Current Menu Screen */
	private int currentMenuScreen = 0;

	/** Previous Menu Screen */
	private int previousMenuScreen = -1;

	/** Whether a screen change is pending */
	private boolean navigationRequired = false;

	/** Navigation Target Screen */
	private int navigationNewMenuScreen = 0;

	/** Navigation Previous Screen */
	private int navigationOldMenuScreen = 0;

	/** Currently Selected Button in navigation */
	private boolean navigationButtonSelected = false;
	private int navigationButtonNumber;

	/** Whether a dialog is currently displayed */
	private boolean dialogMode = false;

	/** Selected index of each option */
	public int[] optionSelectedIndex = new int[17];

	/** Current Tournament */
	public Tournament tournament;

	public static boolean debugFlagH;

	/**
	 * Draws one menu button according to its state. Invisible buttons are drawn greyed and
	 * translucent. While a navigation button is selected, only that button is drawn, unless
	 * checkOnly is set. As a side effect, it may set the hover text for an active button.
	 */
	private void drawMenuButton(Graphics2D g, Widget b, int no,
			boolean checkOnly) {
		if (!b.isVisible()) {
			g.setComposite(ImageUtils.ALPHA_06);
			int x = (int) b.getBounds().getX();
			int y = (int) b.getBounds().getY();
			BufferedImage disabledButtonImage = ImageUtils.toGrayscale(b
					.getImage());
			g.drawImage(disabledButtonImage, x, y, null);
			return;
		} else {
			if (!navigationButtonSelected || no == navigationButtonNumber
					|| checkOnly) {
				int x = (int) b.getBounds().getX();
				int y = (int) b.getBounds().getY();
				if (b.isHighlighted()) {

					if (!b.isEnabled() && !b.isHovered()) {
						g.setComposite(ImageUtils.ALPHA_08);
					} else {
						g.setComposite(ImageUtils.ALPHA_100);
					}

					if (b.isHovered()) {
						g.drawImage(b.getImageAt(0), x, y, null);
					} else {
						g.drawImage(b.getImage(), x, y, null);
					}
				} else {
					if (!b.isFocused()) {
						if (b.isEnabled()) {
							g.setComposite(ImageUtils.ALPHA_100);
							if (b.isMarked()) {
								int rYOffset[] = {5, 5, 2};
								g.drawImage(b.getImageAt(0), x, y, null);
								// Marked buttons get a logo frame overlaid, 35 pixels square in
								// screen mode 2 and 50 otherwise. rYOffset is indexed by
								// GameState.timeScale, which must be 0 to 2.
								g.drawImage(ImageUtils.resizeProgressive(LogoLoader.logoFrames[selectedButtonFrameCounter],
										(GameState.timeScale == 2 ? 35 : 50), (GameState.timeScale == 2 ? 35 : 50), 3), x + 2, y + rYOffset[GameState.timeScale], null);
							} else if (b.getImages().length > 1) {
								g.drawImage(b
										.getImageAt(selectedButtonFrameCounter),
										x, y, null);
							} else {
								g.drawImage(b.getImageAt(0), x, y, null);

								if (b.isActive()) {
									hoverTextVisible = true;
									hoverText = b.getTooltip();
									hoverTextX = (int) (b.getBounds().x + b
											.getBounds().width / 2.0);
									hoverTextY = (int) (b.getBounds().y
											+ b.getBounds().height - 15);
								}
							}
						} else {
							g.setComposite(ImageUtils.ALPHA_08);
							g.drawImage(b.getImage(), x, y, null);

						}

						// Returns here so the drawing below applies only to focused buttons.
						return;
					}

					if (b.isEnabled() || b.isLocked()) {
						g.setComposite(ImageUtils.ALPHA_100);
					} else {
						g.setComposite(ImageUtils.ALPHA_05);
					}

					if (b.isLocked()) {
						g.drawImage(b.getImageAt(0), x, y, null);
					} else {
						g.drawImage(b.getImage(), x, y, null);
					}
				}
			}
		}
	}

	@Override
	public void paintComponent(Graphics g) {
	}

	/**
	 * Skips the intro and the logo move by setting every stage flag at once. After this
	 * renderFrame goes straight to the menu and draws the animated logo at its final place.
	 */
	public final void finishLogoAnimation() {
		if (!logoAnimationComplete) {
			logoSize = logoTargetSize;
			LogoLoader.logoAnimation.setAnimating(true);
			LogoLoader.logoAnimation.setFrame(animationTick);
			logoAnimationComplete = true;
			setCursor(defaultCursor);
			logoAnimationInitialised = true;
			logoAnimationStage1Complete = true;
			logoAnimationComplete = true;
		}
	}

	public final void renderFrame() {
		// Starts the frame timer that the debug overlay reads at the end of the frame.
		if (debugOverlayEnabled) {
			TimerStack.startTimer();
		}

		graphics = (Graphics2D) AwesomeSoccerWorld.bufferStrategy
				.getDrawGraphics();

		if (AwesomeSoccerWorld.formationSpread != 0) {
			graphics.translate(AwesomeSoccerWorld.awayScore2, AwesomeSoccerWorld.formationSpread / 2);
		}

		if (navigationRequired) {
			resetDrawingState();
			// The outgoing sprite is kept so the fade-in below can cross-fade from it to the new
			// screen.
			previousScreenSprite = currentScreenSprite;
			// Screens -1 and 17 have no background. For them currentScreenSprite is left as it
			// was, and screen 17 is drawn as plain black further down.
			if (navigationNewMenuScreen != -1
					&& navigationNewMenuScreen != 17) {
				try {
					menuScreenImage = ImageUtils.loadResourceTyped(backgroundPaths[navigationNewMenuScreen], 1, false);
					menuScreenImage = ImageUtils.scaleToSize(menuScreenImage, GameState.screenWidth, GameState.screenHeight, 1);
				} catch (ImageLoadException urlError) {
					logger.info("Failed to load Menu Screen Image as URL: " + backgroundPaths[navigationNewMenuScreen]);
					// Falls back to loading the same path as a file. If both loads fail,
					// menuScreenImage keeps the last image that did load, and the sprite is built
					// from that.
					try {
						menuScreenImage = ImageUtils.loadFileChecked(backgroundPaths[navigationNewMenuScreen], 1, false);
						menuScreenImage = ImageUtils.scaleToSize(menuScreenImage, GameState.screenWidth, GameState.screenHeight, 1);
						logger.debug("Loaded Image as File OK: " + backgroundPaths[navigationNewMenuScreen]);
					} catch (ImageLoadException fileError) {
						logger.error("Failed to load Menu Screen Image as File: " + backgroundPaths[navigationNewMenuScreen]);
						logger.error("Failed to load Menu Screen Image: " + backgroundPaths[navigationNewMenuScreen]);
						logger.error(urlError);
					}
				}
				currentScreenSprite = new PanZoomAnimator(menuScreenImage,
						menuScreenPositions[navigationNewMenuScreen],
						menuScreenSizes[navigationNewMenuScreen],
						GameState.screenWidth, GameState.screenHeight, 1000);
			}

			// currentMenuScreen must be updated before deselectAllButtons, which acts on the
			// buttons of the current screen.
			currentMenuScreen = navigationNewMenuScreen;
			previousMenuScreen = navigationOldMenuScreen;

			clearNavigationButton();
			navigationRequired = false;
			deselectAllButtons();
		}

		// Intro sequence. While it runs, each frame draws only the intro and returns, so no menu
		// is drawn.
		if (!logoAnimationStage1Complete) {
			if (!logoAnimationInitialised) {
				setCursor(busyCursor);
				LogoLoader.logoAnimation.setAnimating(false);

				/* Initial Target */
				animationScale = GameState.mapWidth;
				logoTargetY = GameState.mapHeight;

				/* Target */
				currentPage = logoX;
				logoStartY = logoY;

				/* Calculate Rate */
				layoutScale = (animationScale - currentPage)
						/ logoTransitionFrames;
				elapsedSeconds = (logoTargetY - logoStartY)
						/ logoTransitionFrames;

				// Smaller logo sizes for the smaller screen modes
				if (GameState.timeScale == 2) {
					logoSize*=0.6;
					logoTargetSize*=0.6;
				} else if (GameState.timeScale == 1) {
					logoSize*=0.85;
					logoTargetSize*=0.85;
				}

				// Scale
				logoSizeStep = ((double) (logoSize - logoTargetSize))
						/ logoTransitionFrames;

				animationTick = 13;

				logoAnimationInitialised = true;
			}

			graphics.setColor(Color.BLACK);
			graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

			/* Fade Image In */
			if (highlightPageCount < logoDuration / 2) {
				// Fade-in of the intro image. The index is capped at 9, the last of the 10
				// composites.
				graphics
						.setComposite(alphaComposites[(highlightPageCount < 9 ? highlightPageCount
								: 9)]);
				ImageUtils.drawCentered(graphics, backgroundImage, GameState.mapWidth, GameState.mapHeight);
			} else {
				ImageUtils.drawCentered(graphics, backgroundImage, GameState.mapWidth, GameState.mapHeight);

				if (highlightPageCount < (logoDuration / 2) + 40) {
					if (highlightPageCount > (logoDuration / 2) + 20) {
						TextRenderer2.drawText(graphics, AwesomeSoccerWorld
								.getString("intro_text"), FontLibrary.annotationFont, GameState.mapWidth,
								GameState.mapHeight + 100, 2, true, Color.white);
					}
					/* Fade Image Out */
				} else {

					// Counts frames since the fade-out began, held at 9 once the count reaches
					// logoDuration + 40. With logoDuration 20, frames 50 to 59 use indices 0 to 9,
					// and later frames use 9.
					int alphaIndex = (highlightPageCount < (logoDuration + 40)) ? highlightPageCount
							- (logoDuration / 2)
							- 40
							: 9;

					graphics.setComposite(alphaComposites[alphaIndex]);

					graphics.setColor(Color.BLACK);
					graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

					BufferedImage scaledImage = ImageUtils.resizeProgressive(LogoLoader.logoFrames[animationTick], logoSize,
							logoSize, 3);

					ImageUtils.drawCentered(graphics, scaledImage, (int) animationScale, (int) logoTargetY);

					int offset = (logoDuration / 2) + 40;

					if (highlightPageCount > offset + 25) {
						Font f = FontLibrary.largeDisplayFont;

						// Ramps the title in by 5 per frame from offset + 25. It is held at 100
						// from offset + 45 and ramps back down after offset + 75, reaching 0 at
						// offset + 95. Example: offset + 30 gives 25. The clamps keep the value
						// within 0 to 100 for indexing ALPHA_STEPS.
						int alpha = (highlightPageCount - offset - 25) * 5;

						if (alpha > 100) {
							alpha = 100;

							if (highlightPageCount > offset + 75) {
								alpha = 100 - (highlightPageCount - offset - 75)
										* 5;
							}
						}

						if (alpha < 0) {
							alpha = 0;
						}

						graphics.setComposite(ImageUtils.ALPHA_STEPS[alpha]);

						TextRenderer2.drawOutlinedText(graphics,
								"AWESOME SOCCER",
								FontLibrary.deriveStyledFont(f, 70, 3),
								GameState.mapWidth,
								GameState.mapHeight - 50,
								2,
								true,
								null,
								null,
								Color.black,
								goldTextureImage,
								backgroundImage4,
								5,
								8);

					}

					if (highlightPageCount > offset + 40) {
						Font f = FontLibrary.largeDisplayFont;

						// Same ramp as the title above, starting 15 frames later at offset + 40.
						// It reaches 100 at offset + 60, then fades out together with the title
						// after offset + 75.
						int alpha = (highlightPageCount - offset - 40) * 5;

						if (alpha > 100) {
							alpha = 100;

							if (highlightPageCount > offset + 75) {
								alpha = 100 - (highlightPageCount - offset - 75)
										* 5;
							}
						}

						if (alpha < 0) {
							alpha = 0;
						}

						graphics.setComposite(ImageUtils.ALPHA_STEPS[alpha]);

						TextRenderer2.drawOutlinedText(graphics,
								"WORLD 2010", FontLibrary
										.deriveStyledFont(f, 70, 3),
								GameState.mapWidth, GameState.mapHeight + 60, 2,
								true, null, null, Color.BLACK, goldTextureImage,
								backgroundImage4, 5, 8);
					}

					graphics.setComposite(ImageUtils.ALPHA_100);
				}
			}

			highlightPageCount++;

			// Advance the logo animation once the intro is past the fade out
			if (highlightPageCount > (logoDuration + 40) + 5) {
				animationTick++;

				// Wrap the animation frame index
				if (animationTick == -1) {
					animationTick = 23;
				} else if (animationTick == 24) {
					animationTick = 0;
				}
			}

			// End of the intro sequence
			if (highlightPageCount == (logoDuration + 40) + 85) {
				logoAnimationStage1Complete = true;
				backgroundImage = null;
			}

			// Each return path has to dispose the graphics and show the buffer itself.
			graphics.dispose();

			AwesomeSoccerWorld.bufferStrategy.show();

			// Sync Buffers for Animation
			Toolkit.getDefaultToolkit().sync();

			return;
		}

		if (fadingInScreen) {
			// Incremented before use, so a fade draws indices 1 to 9. On the tenth frame the fade
			// ends and the screen is drawn opaque.
			fadeAlphaIndex++;

			/* Fading in screen finished */
			if (fadeAlphaIndex == alphaComposites.length) {
				fadingInScreen = false;
				fadeAlphaIndex = 0;
			}
		}

		if (fadingInScreen) {
			graphics.setComposite(ImageUtils.ALPHA_100);
			// Cross-fades from the previous screen only when there was one and the target is not
			// the loading screen. Otherwise the new screen fades in from black.
			if (currentMenuScreen != 17 && previousMenuScreen != -1) {
				graphics.drawImage(previousScreenSprite.nextFrame(), 0, 0, null);
				graphics.setComposite(alphaComposites[fadeAlphaIndex]);
				graphics.drawImage(currentScreenSprite.nextFrame(), 0, 0, null);
			} else {
				if (currentMenuScreen != 17) {
					graphics.setComposite(ImageUtils.ALPHA_100);
					graphics.setColor(Color.BLACK);
					graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
					graphics.setComposite(alphaComposites[fadeAlphaIndex]);
					graphics.drawImage(currentScreenSprite.nextFrame(), 0, 0, null);
				} else {
					graphics.setComposite(ImageUtils.ALPHA_100);
					graphics.setColor(Color.BLACK);
					graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
				}
			}
		} else {
			if (currentMenuScreen != 17) {
				graphics.setComposite(ImageUtils.ALPHA_100);
				graphics.drawImage(currentScreenSprite.nextFrame(), 0, 0, null);
			} else {
				graphics.setColor(Color.BLACK);
				graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
			}
		}

		graphics.setComposite(ImageUtils.ALPHA_100);

		graphics.drawImage(backgroundImage2, adImageOffsetX[GameState.timeScale], adImageHeight[GameState.timeScale], null);

		// The title shares the screen's fade-in alpha, so it appears together with the screen.
		if (fadingInScreen) {
			graphics.setComposite(alphaComposites[fadeAlphaIndex]);
		} else {
			graphics.setComposite(ImageUtils.ALPHA_100);
		}

		int[] rYValues = {150, 125, 100};

		if (currentMenuScreen == 0) {
			TextRenderer2.drawOutlinedText(graphics, "Awesome Soccer", FontLibrary.largeDisplayFont,
					GameState.mapWidth, rYValues[GameState.timeScale], 2, true, null, null, Color.BLACK, goldTextureImage,
					backgroundImage4, 5, 8);
			ImageUtils.drawCentered(graphics, menuBackgroundImage, GameState.mapWidth, 185);
		} else {
			String title = "";
			switch (currentMenuScreen) {
			case 0:
				title = "Awesome Soccer";
				break;

			case 1:
				title = AwesomeSoccerWorld.getString("friendly_menu");
				break;

			case 2:
				title = AwesomeSoccerWorld.getString("configure_league");
				break;

			case 3:
				title = AwesomeSoccerWorld.getString("configure_cup");
				break;

			case 4:
				title = AwesomeSoccerWorld.getString("configure_tournament");
				break;

			case 5:
				title = AwesomeSoccerWorld.getString("tournament_menu");
				break;

			case 6:
				title = AwesomeSoccerWorld.getString("show_case");
				break;

			case 7:
				title = AwesomeSoccerWorld.getString("options");
				break;

			case 8:
				title = AwesomeSoccerWorld.getString("select_teams");
				break;

			case 9:
				title = AwesomeSoccerWorld.getString("select_human_teams");
				break;

			case 10:
				title = (tournament != null ? tournament.getTournamentName()
						: "");
				break;

			case 11:
				title = AwesomeSoccerWorld.getString("tournament_fixtures");
				break;

			case 12:
				title = AwesomeSoccerWorld.getString("tournament_results");
				break;

			case 13:
				title = AwesomeSoccerWorld.getString("tournament_champions");
				break;

			case 14:
				title = AwesomeSoccerWorld.getString("tournament_top_scorers");
				break;

			case 15:
				title = AwesomeSoccerWorld.getString("kits_and_controllers");
				break;

			case 16:
				title = AwesomeSoccerWorld.getString("redefine_keys");
				break;

			case 17:
				title = AwesomeSoccerWorld.getString("loading");
				break;

			case 18:
				title = AwesomeSoccerWorld.getString("load_tournament_menu");
				break;

			case 19:
				title = AwesomeSoccerWorld.getString("golden_balls_menu");
				break;

			case 20:
				title = AwesomeSoccerWorld.getString("load_highlights_menu");
				break;

			case 21:
				title = AwesomeSoccerWorld.getString("highlights_menu");
				break;

			case 22:
				title = AwesomeSoccerWorld.getString("buy_now_menu");
				break;

			default:
				break;
			}

			TextRenderer2.drawOutlinedText(graphics, title, FontLibrary.largeDisplayFont,
					GameState.mapWidth, rYValues[GameState.timeScale], 2, true, null, null, Color.BLACK, goldTextureImage,
					backgroundImage4, 5, 8);
		}

		graphics.setComposite(ImageUtils.ALPHA_100);
		ImageUtils.drawCentered(graphics, LogoLoader.logoAnimation.getImage(),logoX,logoY);

		if (logoAnimationComplete) {
			ImageUtils.drawCentered(graphics, demoLogoImage, logoX, logoY - 15);

			TextRenderer2.drawText(graphics, AwesomeSoccerWorld.getDemoTimeText()
				,FontLibrary.deriveStyledFont(FontLibrary.menuFont, 12, 3), logoX, logoY + 15, 2, true, AwesomeSoccerWorld.debugMode ? Color.red : Color.white);
		}

		/* Show Current Screen (unless fading) */
		if (AwesomeSoccerWorld.awayBox && !fadingInScreen) {

			try {
				drawScreen(graphics);
			} catch (Throwable errorRendering) {

				logger.error("MenuSystem:renderScreen():renderMenuComponents Error: "
								+ errorRendering.getMessage());
				logger.error(errorRendering);

				showMultiLineDialog("Render Menu Failed", new String[] { errorRendering.getMessage() }, 3, new String[] { "RESET DIALOG MODE" });
			}
		}

		// Second logo stage: the logo shrinks and moves from the centre to its corner. Nothing
		// moves while highlightPageCount2 is above zero.
		if (!logoAnimationComplete) {

			BufferedImage scaledImage = ImageUtils.resizeProgressive(LogoLoader.logoFrames[animationTick], logoSize,
					logoSize, 3);

			ImageUtils.drawCentered(graphics, scaledImage, (int) animationScale, (int) logoTargetY);

			if (highlightPageCount2 > 0) {
				highlightPageCount2--;
			} else {
				// Snaps to the target when within one step of it, or once it has moved past it,
				// since the x value only decreases.
				if (Math.abs(animationScale - currentPage) < layoutScale
						|| animationScale > currentPage) {
					animationScale = currentPage;
				} else {
					animationScale -= layoutScale;
				}

				if (Math.abs(logoTargetY - logoStartY) < elapsedSeconds) {
					logoTargetY = logoStartY;
				} else {
					logoTargetY -= elapsedSeconds;
				}

				if (Math.abs(logoSize - logoTargetSize) < logoSizeStep) {
					logoSize = logoTargetSize;
				} else {
					// The step is truncated to int, so a step of 2.7 removes 2. The snap above
					// closes the final gap.
					logoSize -= (int) logoSizeStep;
				}
			}

			if (logoAnimationStage1Complete) {
				animationTick++;
				if (animationTick == -1) {
					animationTick = 23;
				} else if (animationTick == 24) {
					animationTick = 0;
				}
			}

			// Completion is tested on position only, not on size. After this the scaled logo is no
			// longer drawn, and the animated logo at (logoX, logoY) takes its place.
			if (!logoAnimationComplete && animationScale == currentPage
					&& logoTargetY == logoStartY) {

				LogoLoader.logoAnimation.setAnimating(true);
				LogoLoader.logoAnimation.setFrame(animationTick);
				logoAnimationComplete = true;
				setCursor(defaultCursor);
			}
		} else {
			if (backgroundImage != null) {
				backgroundImage = null;
			}
		}

		if (debugOverlayEnabled) {
			TextRenderer.drawCenteredTextInColor(graphics, "" + TimerStack
					.stopTimer() + "ms", GameState.screenWidth - 24, 30, 1, Color.white);
			TextRenderer.drawCenteredTextInColor(graphics, PanZoomAnimator
					.isHighQuality() ? "High Quality" : "Low Quality",
					GameState.screenWidth - 24, 45, 1, Color.white);
			TextRenderer.drawCenteredTextInColor(graphics, "(Avg "
					+ currentScreenSprite.getAverageFrameTimeText() + ")",
					GameState.screenWidth - 24, 60, 1, Color.white);

			TextRenderer.drawCenteredTextInColor(graphics, AwesomeSoccerWorld.usedMemoryText(),
					GameState.screenWidth - 24, 75, 1, Color.white);

			if (!debugText.equals("")) {
				TextRenderer.drawCenteredTextInColor(graphics, debugText,
						GameState.mapWidth, 50, 2, Color.white);
			}
		}

		graphics.dispose();

		AwesomeSoccerWorld.bufferStrategy.show();

		// Sync Buffers for Animation
		Toolkit.getDefaultToolkit().sync();
	}

	private void resetDrawingState() {
		fadeAlphaIndex = 0;
		fadingInScreen = true;
	}

	/**
	 * Disables every button of the current screen. The entry of menuScreens at currentMenuScreen
	 * must be a ButtonManager.
	 */
	private void deselectAllButtons() {
		ButtonManager buttonManager = (ButtonManager) menuScreens
				.get(currentMenuScreen);
		for (int i = 0; i < buttonManager.getButtonCount(); i++) {
			Widget b = buttonManager.getButton(i);
			b.setEnabled(false);
		}
	}

	/**
	 * Only records the request. The switch happens at the start of the next renderFrame.
	 */
	private void navigateToScreen(int screen) {
		navigationRequired = true;
		navigationNewMenuScreen = screen;
		navigationOldMenuScreen = currentMenuScreen;
	}

	// Creates a match that is neither paused nor finished and has no fouls
	private void startMatch(int time, Team home, Team away, int chairValue,
			boolean dataReady, boolean isExtraTime, int error, int length,
			int netVal, int giftVal, int winner, int subs, boolean isAlternate,
			int halfIndex) {
		createMatch(time, home, away, dataReady, isExtraTime, error, length,
				netVal, giftVal, winner, subs, isAlternate, halfIndex, false,
				false, 0, 0);
	}

	/** Creates the match state for a new game */
	private void createMatch(int time, Team home, Team away,
			boolean flagDataLoaded, boolean running, int homeControl,
			int awayControl, int homeSubstitutions, int awaySubstitutions,
			int homeScore, int awayScore, boolean extraTime, int halfNumber,
			boolean isPaused, boolean matchEnded, int homeFouls, int awayFouls) {

		MatchState match = new MatchState();
		match.currentPeriod = time;

		match.teams[0] = home;
		match.teams[1] = away;

		match.initPlayerStats();

		// A team is human-controlled only when its control value is 1.
		home.setHumanTeam(homeControl == 1);
		away.setHumanTeam(awayControl == 1);

		match.teamScores[0] = homeScore;
		match.teamScores[1] = awayScore;

		match.formations[0] = loadFormation(home.getFormationName());

		match.formations[1] = loadFormation(away.getFormationName());
		// Only the away formation is mirrored.
		match.formations[1].mirrorTargetQuadrants();

		match.possession = new int[] { homeControl, awayControl };

		match.substitutionsUsed = new int[] { homeSubstitutions, awaySubstitutions };

		// Fixed at 120, whatever the arguments.
		match.matchLength = 120;

		match.isActive = flagDataLoaded;
		match.isRunning = running;

		match.isExtraTime = extraTime;

		match.halfNumber = halfNumber;

		match.isPaused = isPaused;
		match.isFinished = matchEnded;

		match.fouls[0] = homeFouls;
		match.fouls[1] = awayFouls;

		match.shots[0] = homeFouls;
		match.shots[1] = awayFouls;

		GameState.match = match;

		for (int h = 0; h < 2; h++) {
			// Creates 16 control states per team. Indices 0 to 10 start with up set, and the rest
			// with every direction cleared.
			for (int i = 0; i < 16; i++) {
				GameState.match.playerStates[h][i] = new ControlState();
				GameState.match.playerStates[h][i].setIndex(i);
				GameState.match.playerStates[h][i].setLeft(false);
				GameState.match.playerStates[h][i].setRight(false);
				GameState.match.playerStates[h][i].setUp((i < 11));
				GameState.match.playerStates[h][i].setDown(false);
			}
		}

		GameState.highlights = new HighlightsReel(home.getTeamName(),
				home.getDivisionName(), homeScore, away.getTeamName(),
				away.getDivisionName(), awayScore, GameState.screenWidth,
				GameState.screenHeight, 1);

		// Option indices become percentages in steps of 10. Index 5 gives 50.
		AwesomeSoccerWorld.profile.options.soundFxVolumePercent = (optionSelectedIndex[0] * 10);
		AwesomeSoccerWorld.profile.options.musicVolumePercent = (optionSelectedIndex[1] * 10);

		FontRegistry.clear();
	}

	private void clearDialogMode() {
		dialogMode = false;
	}

	private void showDialog(String title, String text, int icon,
			String[] buttons) {
		showMultiLineDialog(title, new String[] { text }, 3, buttons);
	}

	public final void showMultiLineDialog(String title, String[] textLines,
			int icon, String[] buttons) {

		TextStyle[] strTxt = new TextStyle[textLines.length];

		// Indexed by GameState.timeScale. Dialogs with more than one line use 10 less. Example:
		// mode 1 with three lines gives 20.
		int[] strFontSize = {35, 30, 25};

		for (int i = 0; i < strTxt.length; i++) {
			strTxt[i] = new TextStyle();
			strTxt[i].setText(textLines[i]);
			strTxt[i].setSize(textLines.length == 1 ? strFontSize[GameState.timeScale] : strFontSize[GameState.timeScale] - 10);
			strTxt[i].setColor(Color.white);
			strTxt[i].setFont(FontLibrary.menuFont);
		}

		showStyledDialog(
				title,
				strTxt,
				icon,
				buttons, null);

	}
}
