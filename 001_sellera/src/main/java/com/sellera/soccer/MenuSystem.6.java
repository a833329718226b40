/*
 * Draws three parts of the soccer game's menus onto Swing graphics: the match-up screen with team
 * badges, kits and controller assignments; the golden balls progress page with its demo dialog;
 * and a scrollable list of tournament fixtures and results. Layout comes from shared GameState
 * values (screen centre, size index, controller assignments), which index small per-size tables
 * and feed Division and ImageUtils drawing calls. createFixturesScrollPane first calls
 * renderFixturesImage, which paints every fixture onto an off-screen image and records where the
 * first highlighted fixture lies. It then wraps that image in a ScrollableView attached to the
 * current menu. Drawing the team selection screen also writes back whether each side is human or
 * computer, and most images, colours and highlight state are static, so every instance shares
 * them.
 */
package com.sellera.soccer;

import com.sellera.utilities.Button;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Swing panel that also takes mouse click and motion events; the drawing helpers below read its
 * menu list, selected teams and tournament fields.
 */
public class MenuSystem extends JPanel implements MouseListener,
		MouseMotionListener {

	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

	/**
	 * Raw list of Menu objects indexed by screen number; entries are cast to Menu when read, via
	 * currentMenuScreen or the fixed index 9.
	 */
	private ArrayList menus = new ArrayList();

	private static long lastUpdateTime = 0;

	private static final int[][] buttonCoordinates = {
			{ 295, 340, 645, 745 }, { 295, 340, 645, 745 },
			{ 250, 300, 475, 550 } };

	/**
	 * One row per GameState.screenSizeIndex (0, 1, 2), where 2 is the smallest layout: [0] is the
	 * y of badges and names, [1] the y of the select-kit panels before an offset, [2] the y of the
	 * controller labels. For size index 1: badges at 250, kit panel at 500 - 20 = 480, labels at
	 * 315.
	 */
	private static final int[][] buttonBounds = {
			{ 250, 500, 315, 725 }, { 250, 500, 315, 725 },
			{ 200, 375, 238, 500 } };

	private static final int[] buttonGaps = { 280, 225, 165 };

	// Dashed 3-pixel stroke used for the controller outlines
	private static final BasicStroke outlineStroke = new BasicStroke(3.0F, 0, 0, 10.0F, new float[] { 3.0F }, 0.0F);

	/**
	 * Index into menus; 11 is logged as the fixtures screen and any other value as results.
	 */
	private int currentMenuScreen = 0;

	// Split Screen selected controllers

	private int selectedHomeTeamController = 1;
	/**
	 * With the home field above, holds the controller index for each side: 0 and 1 are the two
	 * keyboard controllers, 2 and up are gamepads. drawTeamSelection overwrites them from
	 * GameState.controllerAssignments.
	 */
	private int selectedAwayTeamController = 1;

	// Tournaments
	private static boolean hasNewHighlight = false;
	private static String highlightText;
	private static int highlightScroll = 0;
	/**
	 * Button index in menu 9 last highlighted; it starts at 0, and because the scan starts at
	 * index 2, the first hover over any scanned button counts as a new highlight.
	 */
	private static int highlightedItem = 0;

	// Images

	private static BufferedImage controllerIcons[];
	/**
	 * Gamepad icons indexed from 0 for controller 2, so controller i uses entry i - 2.
	 */
	private static BufferedImage controllerIconsExtra[];
	/**
	 * Keyboard pictures indexed directly by controller 0 or 1.
	 */
	private static BufferedImage keyboardControllerImages[];
	/**
	 * Gamepad pictures, offset by the two keyboard controllers like controllerIconsExtra.
	 */
	private static BufferedImage gamePadControllerImages[];
	private static BufferedImage computerPlayerIcon;
	private static BufferedImage highlightGoalImage;
	private static BufferedImage awaySelectControllerIcon;
	private static BufferedImage buyNowBadgeImage;
	private static BufferedImage highlightScoreImage;
	public static BufferedImage backgroundImage2;
	public static BufferedImage buttonImageRight;

	private static Color highlightColor;
	private static Color titleColor;
	
	
	/**
	 * Lays out the match-up screen in home and away columns at half and one and a half times the
	 * centre x, with a middle column for unassigned controllers. As a side effect it updates the
	 * controller indices and the player type of each side.
	 */
	private void drawTeamSelection(final Graphics graphics) {
		final Graphics2D g2d = (Graphics2D) graphics;
		// With screenCenterX = 500, the home column sits at x = 250 and the away column at x =
		// 750.
		final int v_center_home = GameState.screenCenterX / 2;
		final int v_center_away = 3 * GameState.screenCenterX / 2;
		int badgeSize = 75;
		// Per-size offsets indexed by screenSizeIndex, matching the rows of buttonBounds.
		final int[] badge_offsets = { 75, 75, 50 };
		final int[] icon_offsets = { 90, 90, 65 };
		final int[] select_kit_offsets = { 20, 20, 10 };

		// The smallest layout shrinks badges from 75 to 50 pixels.
		if (GameState.screenSizeIndex == 2)
			badgeSize = 50;

		// Load Badges
		BufferedImage homeTeamBadge = null;
		// Club teams load a badge and national teams a flag. On a load failure the error is logged
		// and the image stays null before it is handed to resizeImage.
		try {
			if (!selectedHomeTeam.isNationalTeam())
				homeTeamBadge = ImageUtils.loadImage("Data/Badges/"
						+ selectedHomeTeam.getBadgeFileName());
			else
				homeTeamBadge = ImageUtils.loadImage("Data/Flags/"
						+ selectedHomeTeam.getFlagFileName());
		} catch (final ImageLoadException e) {
			logger.error(e);
		}
		BufferedImage awayTeamBadge = null;
		try {
			if (!selectedAwayTeam.isNationalTeam())
				awayTeamBadge = ImageUtils.loadImage("Data/Badges/"
						+ selectedAwayTeam.getBadgeFileName());
			else
				awayTeamBadge = ImageUtils.loadImage("Data/Flags/"
						+ selectedAwayTeam.getFlagFileName());
		} catch (final ImageLoadException e) {
			logger.error(e);
		}
		// Both images are forced to a badgeSize square, then given a 3-pixel drop shadow.
		homeTeamBadge = ImageUtils.resizeImage(homeTeamBadge, badgeSize, badgeSize,
				3);
		awayTeamBadge = ImageUtils.resizeImage(awayTeamBadge, badgeSize, badgeSize,
				3);
		homeTeamBadge = ImageUtils.addShadow(homeTeamBadge, 3, 3);
		awayTeamBadge = ImageUtils.addShadow(awayTeamBadge, 3, 3);

		// Draw Badges
		ImageUtils.drawImage(g2d, homeTeamBadge,
				GameState.screenCenterX - badge_offsets[GameState.screenSizeIndex],
				buttonBounds[GameState.screenSizeIndex][0]);
		// Badges sit at centre ± the per-size offset on the same row as the team names.
		ImageUtils.drawImage(g2d, awayTeamBadge,
				GameState.screenCenterX + badge_offsets[GameState.screenSizeIndex],
				buttonBounds[GameState.screenSizeIndex][0]);

		// Draw Team Name
		Division.drawText(g2d, selectedHomeTeam.getName(),
				FontStyles.teamNameFont, v_center_home,
				buttonBounds[GameState.screenSizeIndex][0], 2, true,
				selectedHomeTeam.getKit(selectedHomeTeamKitChoice).getColor(
						2));
		// ".v." is centred between the two names.
		Division.drawText(g2d, ".v.", FontStyles.smallFont,
				GameState.screenCenterX, buttonBounds[GameState.screenSizeIndex][0],
				2, true, Color.white);
		// Each name is tinted with colour 2 of the kit that side has chosen.
		Division.drawText(g2d, selectedAwayTeam.getName(),
				FontStyles.teamNameFont, v_center_away,
				buttonBounds[GameState.screenSizeIndex][0], 2, true,
				selectedAwayTeam.getKit(selectedAwayTeamKitChoice).getColor(
						2));
		// Select-kit panels sit under each column, raised by the per-size offset.
		Division.drawTextPanel(g2d, BrandonSoccer.getText("select_kit"),
				FontStyles.labelFont,
				v_center_home, buttonBounds[GameState.screenSizeIndex][1]
						- select_kit_offsets[GameState.screenSizeIndex], 2,
				true, null, null, Color.black, backgroundImage2,
				buttonImageRight, 2, 0);
		Division.drawTextPanel(g2d, BrandonSoccer.getText("select_kit"),
				FontStyles.labelFont,
				v_center_away, buttonBounds[GameState.screenSizeIndex][1]
						- select_kit_offsets[GameState.screenSizeIndex], 2,
				true, null, null, Color.black, backgroundImage2,
				buttonImageRight, 2, 0);

		// Draw Keyboard Controller images

		Division.drawTextPanel(g2d, BrandonSoccer
				.getText("available_controllers"), FontStyles.smallLabelFont,
				GameState.screenCenterX, GameState.screenCenterY - 50, 2,
				true, null, null, Color.black, backgroundImage2,
				buttonImageRight, 2, 0);

		// need to find out how many controllers are available

		final int numberOfControllersAvailable = (BrandonSoccer.controllers != null ? BrandonSoccer.controllers.length
				: 0);
		// Two keyboard controllers are always counted and gamepads are added on top; a null
		// controller array counts as zero. With two gamepads, totalControllers is 4 and rows fall
		// at centerY, +80, +160 and +240.
		final int keyboardControllers = 2; // keyboard and keypad;
		final int totalControllers = keyboardControllers
				+ numberOfControllersAvailable;
		boolean homeIsHuman = false;
		boolean awayIsHuman = false;
		// Assignment 0 marks the home player and 2 the away player. Those controllers are left out
		// of the middle column; the rest show their icon there. If several controllers share an
		// assignment, the last one in the loop wins.
		for (int i = 0; i < totalControllers; i++) {
			final int imageX = GameState.screenCenterX;
			final int imageY = GameState.screenCenterY + i * 80;
			// first check the first player controller
			if (GameState.controllerAssignments[i] == 0) {
				homeIsHuman = true;
				selectedHomeTeamController = i;
			} else if (GameState.controllerAssignments[i] == 2) {
				awayIsHuman = true;
				selectedAwayTeamController = i;
			}
			// draw the controller icons next to the name
			else if (i < keyboardControllers)
				ImageUtils.drawImage(g2d, controllerIcons[i], imageX,
						imageY);
			else
				ImageUtils.drawImage(g2d, controllerIconsExtra[i
						- keyboardControllers], imageX, imageY);
		}
		// draw images around controllers
		final int controller_y = GameState.screenCenterY - 50;
		// A human home side shows the keyboard or gamepad picture in its column; in debug mode
		// with no human, a dashed placeholder box is drawn instead.
		if (homeIsHuman) {
			final int imageX = GameState.screenCenterX / 2;
			final int imageY = GameState.screenCenterY;
			if (selectedHomeTeamController < keyboardControllers) {
				ImageUtils.drawImage(g2d,
						keyboardControllerImages[selectedHomeTeamController],
						imageX, imageY);
			} else {
				ImageUtils.drawImage(g2d,
						gamePadControllerImages[selectedHomeTeamController
								- keyboardControllers], imageX, imageY);
			}
		} else if (debugMode) {
			g2d.setStroke(outlineStroke);
			g2d.setColor(Color.white);
			// The box is filled translucent white, then the composite goes back to opaque before
			// the black outline. Leaving it translucent would fade every later draw on this
			// Graphics.
			g2d.setComposite(ImageUtils.translucentComposite);
			g2d.fillRoundRect(GameState.screenCenterX / 2 - 62, controller_y,
					125, 100, 25, 25);
			g2d.setComposite(ImageUtils.opaqueComposite);
			g2d.setStroke(outlineStroke);
			g2d.setColor(Color.black);
			g2d.drawRoundRect(GameState.screenCenterX / 2 - 62, controller_y,
					125, 100, 25, 25);
		}
		if (awayIsHuman) {
			// The away column is at 1.5 × screenCenterX, e.g. 750 when the centre is 500.
			final int imageX = (int) (GameState.screenCenterX * 1.5);
			final int imageY = GameState.screenCenterY;
			if (selectedAwayTeamController < keyboardControllers) {
				ImageUtils.drawImage(g2d,
						keyboardControllerImages[selectedAwayTeamController],
						imageX, imageY);
			} else {
				ImageUtils.drawImage(g2d,
						gamePadControllerImages[selectedAwayTeamController
								- keyboardControllers], imageX, imageY);
			}
		} else if (MenuSystem.awayIsHuman) {
			g2d.setStroke(outlineStroke);
			g2d.setColor(Color.white);
			g2d.setComposite(ImageUtils.translucentComposite);
			g2d.fillRoundRect((int) (GameState.screenCenterX * 1.5) - 62,
					controller_y, 125, 100, 25, 25);
			g2d.setComposite(ImageUtils.opaqueComposite);
			g2d.setStroke(outlineStroke);
			g2d.setColor(Color.black);
			g2d.drawRoundRect((int) (GameState.screenCenterX * 1.5) - 62,
					controller_y, 125, 100, 25, 25);
		}

		// Put text below images to let user know what they are.
		// If the human is not selected they can change it.
		if (debugMode) {
			// In debug mode a home side with no controller gets a select-controller prompt and
			// icon. Outside debug mode the computer-player label is drawn whether or not a
			// controller is assigned.
			if (!homeIsHuman) {
				Division.drawTextPanel(g2d,
						BrandonSoccer.getText("select_controller"),
						FontStyles.labelFont,
						v_center_home, buttonBounds[GameState.screenSizeIndex][2],
						2, true, null, null, Color.black,
						backgroundImage2, buttonImageRight, 2,
						0);
				ImageUtils.drawImage(g2d, highlightGoalImage,
						GameState.screenCenterX - icon_offsets[GameState.screenSizeIndex],
						GameState.screenCenterY + 120);

			}
		} else {
			Division.drawTextPanel(g2d, BrandonSoccer
					.getText("computer_player"),
					FontStyles.labelFont,
					v_center_home, buttonBounds[GameState.screenSizeIndex][2],
					2, true, null, null, Color.black,
					backgroundImage2, buttonImageRight, 2,
					0);
		}
		// The away labels follow the same pattern, but keyed on the static awayIsHuman flag rather
		// than debugMode.
		if (MenuSystem.awayIsHuman) {
			if (!awayIsHuman) {

				Division.drawTextPanel(g2d,
						BrandonSoccer.getText("select_controller"),
						FontStyles.labelFont,
						v_center_away, buttonBounds[GameState.screenSizeIndex][2],
						2, true, null, null, Color.black,
						backgroundImage2, buttonImageRight, 2,
						0);
				ImageUtils.drawImage(g2d, awaySelectControllerIcon,
						GameState.screenCenterX + icon_offsets[GameState.screenSizeIndex],
						GameState.screenCenterY + 120);
			}
		} else {
			Division.drawTextPanel(g2d, BrandonSoccer
					.getText("computer_player"),
					FontStyles.labelFont,
					v_center_away, buttonBounds[GameState.screenSizeIndex][2],
					2, true, null, null, Color.black,
					backgroundImage2, buttonImageRight, 2,
					0);
		}
		// Add computer player icons
		if (!homeIsHuman) {
			// The computer icon replaces the controller picture only outside debug mode. Type 2 is
			// stored for a side with no assigned controller and 1 otherwise, so these fields only
			// change when this screen is drawn.
			if (!debugMode) {
				ImageUtils.drawImage(g2d, computerPlayerIcon,
						GameState.screenCenterX / 2, GameState.screenCenterY);
			}
			selectedHomeTeamPlayerType = 2;
		} else
			selectedHomeTeamPlayerType = 1;
		if (!awayIsHuman) {
			if (!MenuSystem.awayIsHuman) {
				ImageUtils.drawImage(g2d, computerPlayerIcon,
						(int) (GameState.screenCenterX * 1.5), GameState.screenCenterY);
			}
			selectedAwayTeamPlayerType = 2;
		} else
			selectedAwayTeamPlayerType = 1;
		// Resets the stroke to a solid 1-pixel line, since outlineStroke may still be set on the
		// shared graphics.
		g2d.setStroke(new BasicStroke(1));

	}

	/**
	 * Counts the profile's won golden balls, prints the page and total labels, then shows a
	 * demo-limitation dialog while debugEnabled is false.
	 */
	private void drawGoldenBallsScreen(final Graphics2D g2d) {
		// Count the golden balls won
		int goldenBallsWon = 0;
		for (int i = 0; i < BrandonSoccer.profile.goldenBalls.length; i++) {
			if (BrandonSoccer.profile.goldenBalls[i].isWon())
				goldenBallsWon++;
		}
		// The page label is filled with cupMatchIndex shown one-based and cupSeedIndex as stored.
		final String pageNumbers[] = new String[2];
		pageNumbers[0] = "" + (cupMatchIndex + 1);
		pageNumbers[1] = "" + cupSeedIndex;
		Division.drawText(g2d, BrandonSoccer.getFormattedText(
				"page_number", pageNumbers), FontStyles.labelFont,
				GameState.screenCenterX, 230, 2, true, Color.white);
		final String[] args = new String[2];
		args[0] = "" + goldenBallsWon;
		args[1] = "" + BrandonSoccer.profile.goldenBalls.length;
		final String goldenBallsLabel = BrandonSoccer.getFormattedText(
				"golden_balls_won", args);
		// Per-size y for the golden balls total, lower on larger layouts.
		final int[] gb_y = { 900, 700, 565 };
		Division.drawText(g2d, goldenBallsLabel, FontStyles.mediumFont,
				GameState.screenCenterX, gb_y[GameState.screenSizeIndex], 2, true,
				Color.white);
		// The seven dialog lines alternate text and blank spacer lines at indices 1, 3 and 5; the
		// closing line uses a larger font in the highlight colour.
		if (!BrandonSoccer.debugEnabled) {
			final DialogLine dialog_copy[] = new DialogLine[7];
			dialog_copy[0] = new DialogLine(BrandonSoccer
					.getText("demo_limitation_golden_balls"),
					FontStyles.titleFont, titleColor);
			dialog_copy[1] = new DialogLine("", FontStyles.dialogFont,
					Color.white);
			dialog_copy[2] = new DialogLine(BrandonSoccer
					.getText("golden_balls_intro_2"),
					FontStyles.deriveFont(FontStyles.dialogFont, 16,
							Font.PLAIN), Color.white);
			dialog_copy[3] = new DialogLine("", FontStyles.dialogFont,
					Color.white);
			dialog_copy[4] = new DialogLine(BrandonSoccer
					.getText("golden_balls_intro_3_demo"),
					FontStyles.deriveFont(FontStyles.dialogFont, 16,
							Font.PLAIN), Color.white);
			dialog_copy[5] = new DialogLine("", FontStyles.dialogFont,
					Color.white);
			dialog_copy[6] = new DialogLine(BrandonSoccer
					.getText("golden_balls_intro_4_demo"),
					FontStyles.deriveFont(FontStyles.dialogFont, 22,
							Font.PLAIN), highlightColor);
			final String buttonLabels[] = { "BUY NOW CONFIRM",
					"RESET DIALOG MODE" };
			final BufferedImage scaledImage = ImageUtils.scaleImage(buyNowBadgeImage,
					1.5, 1.5);
			showDialogItems(BrandonSoccer.getText(
					"demo_limitation"),
					dialog_copy, 6, buttonLabels,
					scaledImage);
			// Setting the flag after the dialog stops this block from building the dialog again on
			// later calls.
			BrandonSoccer.debugEnabled = true;
		} // end demo limitation
	}

	/**
	 * Builds the fixtures or results view for the current menu screen: renders the image, picks a
	 * heading for the stage, and attaches a ScrollableView placed for the screen size.
	 */
	private void createFixturesScrollPane() {
		// First we have to write all the fixture information on an image
		// We work out the size of the image and create the image to draw on
		// then draw all the fixture results
		// then write the image to this scroller.

		logger.debug("CREATING SCROLL PANE IMAGE FOR: "
				+ currentMenuScreen
				+ " - "
				+ (currentMenuScreen == 11 ? "FIXTURES"
						: "RESULTS"));

		// Must run before the offset is set below, because rendering resets and then fills in the
		// scroll point fields.
		championImage = renderFixturesImage();

		logger.debug("Current Menu Screen: "
				+ (currentMenuScreen == 11 ? "FIXTURES"
						: "RESULTS"));

		// The menu for this screen has its selection reset to the first item.
		final Menu m = (Menu) menus.get(currentMenuScreen);
		if (m.getSelectedIndex() != 0)
			m.setSelectedIndex(0);

		// Scroller height is the screen height minus a per-size margin; a 1000-pixel-high screen
		// at size index 0 gives 575. Width leaves 100 pixels on each side.
		final int scrollPaneHeight[] = { 425, 350, 260 };
		final int scrollPaneWidth = GameState.screenWidth - 200;
		final int scrollerHeight = GameState.screenHeight - scrollPaneHeight[GameState.screenSizeIndex];
		final int scrollerWidth = scrollPaneWidth;
		final int scrollerX = GameState.screenWidth / 2 - scrollerWidth / 2;
		// Top edge is 300, or 225 and 175 on the two smaller layouts.
		int scrollerY = 300;
		if (GameState.screenSizeIndex == 2) {
			scrollerY = 175;
		} else if (GameState.screenSizeIndex == 1) {
			scrollerY = 225;
		}
		String fixtureHeading = "";
		final boolean groupStage = tournament.getCurrentStage() instanceof TournamentGroupStage;
		// Knockout headings are chosen by fixture count, which is half the teams left: 1 gives the
		// final, 8 the round of 16, 64 the round of 128. Any other count leaves the heading empty.
		if (!groupStage) {
			switch (tournamentCurrentFixtures.length) {
			case 1:
				fixtureHeading = BrandonSoccer
						.getText("tournament_final");
				break;
			case 2:
				fixtureHeading = BrandonSoccer
						.getText("tournament_semi_finals");
				break;
			case 4:
				fixtureHeading = BrandonSoccer
						.getText("tournament_quarter_finals");
				break;
			case 8:
				fixtureHeading = BrandonSoccer
						.getText("tournament_round_of_16");
				break;
			case 16:
				fixtureHeading = BrandonSoccer
						.getText("tournament_round_of_32");
				break;
			case 32:
				fixtureHeading = BrandonSoccer
						.getText("tournament_round_of_64");
				break;
			case 64:
				fixtureHeading = BrandonSoccer
						.getText("tournament_round_of_128");
				break;
			}
		} else {
			final TournamentGroupStage tgs = (TournamentGroupStage) tournament
					.getCurrentStage();
			// Matchday comes from group 0's zero-based index, shown one-based.
			final int matchday = tgs.getMatchdayIndex(0) + 1;
			fixtureHeading = BrandonSoccer.getText("matchday") + " "
					+ matchday;
		}
		final ScrollableView scrollerView = new ScrollableView(championImage,
				scrollerX, scrollerY, scrollerWidth, scrollerHeight,
				fixtureHeading);
		
		// Scrolls to the first highlighted fixture, or to the top centre when none was
		// highlighted.
		scrollerView.setOffset(tournamentFixturesAndResultsScrollPointX,
				tournamentFixturesAndResultsScrollPointY);
		
		m.setScrollView(scrollerView);

	}

	/**
	 * Paints every current fixture onto one off-screen image, one 60-pixel row each, with group
	 * headers in the group stage. It also stores the scroll point of the first highlighted
	 * fixture.
	 */
	private BufferedImage renderFixturesImage() {
		int heightAddition = 0;
		// the scroll point is set at the first highlighted fixture
		boolean groupsDone = false;
		final boolean groupStage = tournament.getCurrentStage() instanceof TournamentGroupStage;
		final int numberOfGroups = groupStage ? ((TournamentGroupStage) tournament
				.getCurrentStage()).getGroupCount()
				: -1;
		// Fixtures per group per matchday is half the group size, e.g. 2 for a group of four, so a
		// header comes every 2 rows. The -1 used for knockouts is never reached because the loop
		// checks groupStage first.
		final int groupFixtures = groupStage ? ((TournamentGroupStage) tournament
				.getCurrentStage()).getGroupSize() / 2
				: -1;
		int groupIndex = 0;
		final int fixtureCount = tournamentCurrentFixtures.length;
		final int imageWidth = (int) (1000 * GameState.scaleFactor);
		// + 50 so we can see the borders
		final int width = imageWidth + 50;
		// Height is 100 plus 40 per group plus 60 per fixture: 8 groups and 16 fixtures give 100 +
		// 320 + 960 = 1380. Width adds 50 to the scaled 1000 pixels so the borders show.
		final int height = 100 + (groupStage ? numberOfGroups * 40 : 0) + fixtureCount
				* 60;

		// Defaults to the top centre in case no fixture is highlighted.
		tournamentFixturesAndResultsScrollPointX = width / 2;
		tournamentFixturesAndResultsScrollPointY = 0;

		// remember to draw to the image and not the screen
		final BufferedImage fixturesView = ImageUtils.createCompatibleImage2(
				width, height, 3);
		// Graphics from the image, so all drawing below goes into the image rather than to the
		// screen.
		final Graphics2D g2d = fixturesView.createGraphics();

		for (int i = 0; i < fixtureCount; i++) {
			// A header goes before the first fixture of each group, and each one pushes later rows
			// down 40 pixels. Row y is 50 + i*60 + heightAddition: the header for i = 2 lands at
			// 205, then that row at 250.
			if (groupStage && i % groupFixtures == 0) {
				final TournamentGroupStage tgs = (TournamentGroupStage) tournament
						.getCurrentStage();
				final Color groupColor = new Color(255, 251, 199);

				if (numberOfGroups != 1) {
					Division.drawText(g2d, BrandonSoccer
							.getText("tournament_group")
							+ " "
							+ tgs.getGroupName(groupIndex), FontStyles.mediumFont,
							width / 2, 50 + i * 60 - 5 + heightAddition,
							2, true, groupColor);
					heightAddition += 40;
					groupIndex++;
				}
			}
			final boolean highlightHome = tournament.getTeam(
					tournamentCurrentFixtures[i].getHomeTeamId()).isHighlighted();
			final boolean highlightAway = tournament.getTeam(
					tournamentCurrentFixtures[i].getAwayTeamId()).isHighlighted();
			// A translucent white band of height 58 spans the row. groupsDone makes only the first
			// highlighted fixture set the scroll point, 5 pixels below its row.
			if (highlightHome || highlightAway) {
				g2d.setComposite(ImageUtils.highlightComposite);
				g2d.setColor(Color.white);
				g2d.fillRect(
						width / 2 - imageWidth / 2, 50 + i * 60 + 1 - 30 + heightAddition,
						1000, 58);
				g2d.setComposite(ImageUtils.opaqueComposite);
				if (!groupsDone) {
					tournamentFixturesAndResultsScrollPointX = width / 2;
					tournamentFixturesAndResultsScrollPointY = 50 + i * 60 + 5
							+ heightAddition;
					groupsDone = true;
				}
			}

				// Teams being highlighted are named in yellow.
				final Color homeColor = highlightHome ? Color.yellow
						: Color.white;
				final Color awayColor = highlightAway ? Color.yellow
						: Color.white;
				final String homeTeamName = tournament.getTeam(
						tournamentCurrentFixtures[i].getHomeTeamId()).getShortName();
				final String awayTeamName = tournament.getTeam(
						tournamentCurrentFixtures[i].getAwayTeamId()).getShortName();
				// Names sit 150 pixels each side of centre, with mirrored alignment codes.
				Division.drawText(g2d, homeTeamName, FontStyles.smallFont, width
						/ 2 - 150, 50 + i * 60 + heightAddition,
						1, false, homeColor);
				Division.drawText(g2d, awayTeamName, FontStyles.smallFont, width
						/ 2 + 150, 50 + i * 60 + heightAddition,
						0, false, awayColor);

				// Played games show the score at ±20 around a dash. The penalties or extra-time
				// note 25 pixels lower appears only when extra time is reported; unplayed games
				// show ".v.".
				if (tournamentCurrentFixtures[i].isPlayed()) {
					final String homeScore = ""
							+ tournamentCurrentFixtures[i].getHomeGoals();
					final String awayScore = ""
							+ tournamentCurrentFixtures[i].getAwayGoals();

					Division.drawText(g2d, homeScore, FontStyles.smallFont, width
							/ 2 - 20, 50 + i * 60 + 3 + heightAddition,
							1, false, Color.white);
					Division.drawText(g2d, "-", FontStyles.smallFont, width
							/ 2, 50 + i * 60 + 5 + heightAddition,
							2, false, Color.white);
					Division.drawText(g2d, awayScore, FontStyles.smallFont, width
							/ 2 + 20, 50 + i * 60 + 3 + heightAddition,
							0, false, Color.white);

					// now we need to check if the game went to extra time
					// or penalties
					if (tournamentCurrentFixtures[i].wentToExtraTime()) {

						if (tournamentCurrentFixtures[i].wentToPenalties()) {
							final String homePenalties = ""
									+ tournamentCurrentFixtures[i].getHomePenalties();
							final String awayPenalties = ""
									+ tournamentCurrentFixtures[i].getAwayPenalties();
							Division.drawText(g2d, "("
									+ BrandonSoccer.getText("penalties")
									+ " " + homePenalties + " - "
									+ awayPenalties + ")", FontStyles.tinyFont, width
									/ 2, 50 + i * 60 + 7 + 25
									+ heightAddition, 2,
									false, Color.white);
						} else {

							Division.drawText(g2d, BrandonSoccer
									.getText("after_extra_time"),
									FontStyles.tinyFont, width / 2,
									50 + i * 60 + 7 + 25 + heightAddition,
									2, false, Color.white);
						}
					}
				} // end if the game is finished
				else {
					Division.drawText(g2d, ".v.", FontStyles.smallFont, width / 2, 50
							+ i * 60 + 5 + heightAddition, 2,
							false, Color.white);
				}
				// National teams use their flag and clubs their badge, fitted into 50×50 with a
				// 3-pixel shadow and placed 100 pixels each side of centre.
				final BufferedImage homeTeamImage;
				// get home flag or badge
				if (tournament.getTeam(tournamentCurrentFixtures[i].getHomeTeamId())
						.isNationalTeam())
					homeTeamImage = tournament.getTeam(
							tournamentCurrentFixtures[i].getHomeTeamId()).getFlagImage();
				else
					homeTeamImage = tournament.getTeam(
							tournamentCurrentFixtures[i].getHomeTeamId()).getBadgeImage();
				final BufferedImage homeImage = ImageUtils.addShadow(ImageUtils.scaleToFit(
						homeTeamImage, 50, 50, 3), 3, 3);

				final BufferedImage awayTeamImage;
				// get away flag or badge
				if (tournament.getTeam(tournamentCurrentFixtures[i].getAwayTeamId())
						.isNationalTeam())
					awayTeamImage = tournament.getTeam(
							tournamentCurrentFixtures[i].getAwayTeamId()).getFlagImage();
				else
					awayTeamImage = tournament.getTeam(
							tournamentCurrentFixtures[i].getAwayTeamId()).getBadgeImage();
				final BufferedImage awayImage = ImageUtils.addShadow(ImageUtils.scaleToFit(
						awayTeamImage, 50, 50, 3), 3, 3);

				// draw the images
				ImageUtils.drawImage(g2d, homeImage, width / 2 - 100,
						50 + i * 60 + heightAddition);
				ImageUtils.drawImage(g2d, awayImage, width / 2 + 100,
						50 + i * 60 + heightAddition);
				// A marker is drawn at the left or right edge of the band for each highlighted
				// side.
				if (highlightHome || highlightAway) {
					if (highlightHome)
						ImageUtils.drawImage(g2d, highlightScoreImage, width / 2
								- imageWidth / 2, 50 + i * 60 + heightAddition);
					if (highlightAway)
						ImageUtils.drawImage(g2d, highlightScoreImage, width / 2 + imageWidth / 2, 50 + i
								* 60 + heightAddition);
				}

		} // end for each game

		return fixturesView;
	}

	/**
	 * Scans menu 9 from button 2, skipping the first two. The first hovered button other than the
	 * current one becomes the highlight: its label is stored, the text scroll is reset and
	 * hasNewHighlight is raised.
	 */
	private void selectNextMenuItem() {
		final Menu m = (Menu) menus.get(9);
		for (int i = 2; i < m.getButtonCount(); i++) {
			final Button b = m.getButton(i);
			if (b.isMouseOver() && i != highlightedItem) {
				hasNewHighlight = true;
				highlightText = b.getLabel();
				highlightScroll = 0;
				highlightedItem = i;
				return;
			}
		}
	}
	
	/**
	 * Holds the last image built by renderFixturesImage.
	 */
	private static BufferedImage championImage;
	/**
	 * With cupSeedIndex below, fills the golden balls page label.
	 */
	private static int cupMatchIndex;
	private static int cupSeedIndex;
	/**
	 * Scroll point written by renderFixturesImage and read by createFixturesScrollPane.
	 */
	private int tournamentFixturesAndResultsScrollPointX = 0;
	private int tournamentFixturesAndResultsScrollPointY = 0;
	
	public Tournament tournament;

	/**
	 * Its length picks the knockout heading and sizes the fixtures image; group fixtures must be
	 * consecutive for the header rows to line up.
	 */
	public Fixture[] tournamentCurrentFixtures;
	private Team selectedHomeTeam;
	private Team selectedAwayTeam;
	/**
	 * Kit indices default to 0 and 1, so the two sides start in different kits.
	 */
	private int selectedHomeTeamKitChoice = 0;
	private int selectedAwayTeamKitChoice = 1;
	
	public static boolean debugMode;
	/**
	 * Static flag read through the class name in drawTeamSelection, where a local of the same name
	 * hides it.
	 */
	public static boolean awayIsHuman;
	
	/**
	 * Player type 1 is human and 2 computer; home starts human and away computer until
	 * drawTeamSelection rewrites both.
	 */
	private int selectedHomeTeamPlayerType = 1;
	private int selectedAwayTeamPlayerType = 2;
}
