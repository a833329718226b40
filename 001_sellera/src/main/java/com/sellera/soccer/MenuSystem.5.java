/*
 * Builds and paints parts of a Swing menu panel for a soccer game: image buttons for tournaments,
 * golden-ball counters and text labels, plus the option screens for league, cup, tournament and
 * general settings. Button creation funnels through createNamedButton, which takes the button's
 * bounds from its resting image, so every factory renders its images first and positions them
 * second. Size-dependent values come from three-element arrays indexed by Screen.zoom, so zoom
 * must be 0, 1 or 2. Menus are looked up by position in the menus list: slot 5 is the tournament
 * picker and slot 8 the team-selection screen.
 */
package com.sellera.soccer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import com.sellera.buttons.ImageLabeler;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
	/**
	 * Menus held by position; slot 5 is rebuilt by buildTournamentMenu and slot 8 is scanned for
	 * hovered team buttons, so the insertion order matters.
	 */
	private ArrayList menus = new ArrayList<>();
	private static BufferedImage buttonImage, buttonHoverImage;
	private static BufferedImage badgeFrameImage, badgeFrameLargeImage;

	private static int exitButtonX;
	private static final int[][] buttonCoordinates = 
		{{295, 340, 645, 745}, {295, 340, 645, 745}, {250, 300, 475, 550}};
	private static final int[] buttonGaps = {280, 225, 165};

	/**
	 * Vertical shift added to the top of every option screen drawn below, so all rows and medals
	 * move together.
	 */
	private static int gradientPhaseStep;
	/**
	 * Hover-highlight state set by drawDivisionSelection: the label text to show, its scroll
	 * position (reset to 0 on a new hover) and the button index being highlighted.
	 */
	private static boolean hasNewHighlight;
	private static String highlightText;
	private static int highlightScroll;
	private static int highlightedItem;

	private static BufferedImage checkboxSelectedImage;
	public static BufferedImage pageForwardImage;
	public static BufferedImage menuBackground;
	private static BufferedImage medalImage;
	private static BufferedImage goldenBallUnlockedImage, goldenBallChampImage;
	private static String[] backgroundPaths;

	private ArrayList selectedTeams = new ArrayList();
	private int currentSelectTeamDivisionNumber;
	/**
	 * Target count shown in the "teams selected" message; starts at 8.
	 */
	private int numberOfTeamsToSelect = 8;
	private static final int[] leagueTeamCountOptions;
	private int leagueConfigurationNumberOfTeamsSelectedIndex = 0;
	private static final String[] homeAwayOptions;
	private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;
	private static final int[] cupTeamCountOptions;
	private int cupConfigurationNumberOfTeamsSelectedIndex = 0;
	/**
	 * Fifteen option slots, each an array of choice strings with its current index in
	 * optionSelectedIndex; slots 5–7 feed the tournament screen and 0, 1, 9, 11, 13 and 14 the
	 * options screen.
	 */
	public String[][] optionValues = new String[15][];
	public int[] optionSelectedIndex = new int[15];
	private ArrayList availableTournaments = new ArrayList();
	private int tournamentIndex = 0;
	private ArrayList divisions = new ArrayList();
	private static final String[] gameDurationLabels;
	/**
	 * Index into gameDurationLabels for the game-length row.
	 */
	private int gameMinutesSelection = 1;
	/**
	 * Skill level as a medal index 0–4; medals above this index are drawn faded.
	 */
	private int gameSkillLevelSelection = 1;

	/**
	 * Rebuilds the tournament picker in menu 5, showing up to three entries of
	 * availableTournaments around tournamentIndex. Each button's action is "START_TOURNAMENT_"
	 * plus the entry's list index, so the handler can map a click back into the list.
	 */
	private void buildTournamentMenu() {
		Menu m = (Menu) menus.get(5);
		int i;
		BufferedImage image;
		String name;
		int[] xCoords = new int[3];
		int[] yCoords = new int[3];
		double[] angles = new double[3];

		// Remove the tournament buttons added before, keeping the first five
		for (i = m.getButtonCount() - 1; i > 4; i--) {
			m.removeButton(i);
		}
		// Three display slots: left tilted -10, centre upright, right tilted +10, all at
		// Screen.viewHeight.
		xCoords[0] = Screen.viewWidth / 2;
		yCoords[0] = Screen.viewHeight;
		angles[0] = -10.0;

		xCoords[1] = Screen.viewWidth;
		yCoords[1] = Screen.viewHeight;
		angles[1] = 0;

		xCoords[2] = Screen.screenWidth - Screen.viewWidth / 2;
		yCoords[2] = Screen.viewHeight;
		angles[2] = 10.0;

		int tournamentCount = availableTournaments.size();
		com.sellera.utilities.Button b2, b3;
		// Arrow positions per zoom level; the smallest zoom pulls them 25 px further toward the
		// edges.
		int[] minvc = {100, 100, 75}, minvr = {Screen.screenHeight / 2, Screen.screenHeight / 2, Screen.screenHeight / 2};
		int[] maxvc = {Screen.screenWidth - 100, Screen.screenWidth - 100, Screen.screenWidth - 75}, 
		maxvr = {Screen.screenHeight / 2, Screen.screenHeight / 2, Screen.screenHeight / 2};

		if (tournamentCount >= 3) {
			TeamInfo t;
			// Previous, current and next tournament, wrapping around the list
			int[] index = new int[3];
			index[0] = tournamentIndex - 1;
			index[1] = tournamentIndex;
			index[2] = tournamentIndex + 1;

			// Only equality with the count is tested, so tournamentIndex must already lie in
			// 0..count-1. Example: 5 tournaments at index 0 give 4, 0, 1, and 3 tournaments at
			// index 2 give 1, 2, 0.
			if (index[0] < 0) {
				index[0] = tournamentCount - 1;
			}
			if (index[2] == tournamentCount) {
				index[2] = 0;
			}
			for (i = 0; i < 3; i++) {
				t = (TeamInfo) availableTournaments.get(index[i]);
				name = t.getName();
				image = t.getImage();
				com.sellera.utilities.Button b = createTournamentButton(image, name, "START_TOURNAMENT_" + index[i], xCoords[i], yCoords[i], angles[i]);
				m.addButton(b);
			}
			// With exactly three entries all are already on screen, so paging arrows appear only
			// when there are more than three.
			if (tournamentCount > 3) {
				b2 = createButton(menuBackground, new BufferedImage[] {menuBackground}, "TOURNAMENT DEC", minvc[Screen.zoom] - menuBackground.getWidth() / 2, minvr[Screen.zoom]);
				b3 = createButton(pageForwardImage, new BufferedImage[] {pageForwardImage}, "TOURNAMENT INC", maxvc[Screen.zoom] - menuBackground.getWidth() / 2, maxvr[Screen.zoom]);
				m.addButton(b2);
				m.addButton(b3);
			}
		} else {
			// Two entries use the tilted side slots and leave the centre empty; one entry uses the
			// centre slot; zero adds nothing beyond the five kept buttons.
			if (tournamentCount == 2) {
				TeamInfo t = (TeamInfo) availableTournaments.get(0);
				name = t.getName();
				image = t.getImage();
				com.sellera.utilities.Button b = createTournamentButton(image, name, "START_TOURNAMENT_0", xCoords[0], yCoords[0], angles[0]);
				m.addButton(b);

				t = (TeamInfo) availableTournaments.get(1);
				name = t.getName();
				image = t.getImage();
				b = createTournamentButton(image, name, "START_TOURNAMENT_1", xCoords[2], yCoords[2], angles[2]);
				m.addButton(b);

			} else {
				if (tournamentCount == 1) {
					TeamInfo t = (TeamInfo) availableTournaments.get(0);
					name = t.getName();
					image = t.getImage();
					com.sellera.utilities.Button b = createTournamentButton(image, name, "START_TOURNAMENT_0", xCoords[1], yCoords[1], angles[1]);
					m.addButton(b);
				}
			}
		}
	}

	/**
	 * Renders a labelled, rotated tournament badge at two sizes, a resting one and a 25 px larger
	 * hover one with a font 2 points bigger, and centres the button on (x, y). The upright centre
	 * badge gets 10 px extra and is lifted 30 px. Example at zoom 0: centre resting 260 px, hover
	 * 285 px, fonts 20 and 22.
	 */
	private com.sellera.utilities.Button createTournamentButton(BufferedImage image, String name, String action, int x, int y, double angle) {
		int[] normalDimensions = {250, 200, 150};
		int[] largeDimensions = {275, 225, 175};
		int[] normalFontSizes = {20, 15, 12};
		int externalOffset = 0;
		if (angle == 0.0) {
			externalOffset = 10;
		}
		BufferedImage imageLarge = ImageLabeler.drawLabeled(image, largeDimensions[Screen.zoom] + externalOffset, largeDimensions[Screen.zoom] + externalOffset, angle, name, normalFontSizes[Screen.zoom] + 2);
		BufferedImage image2 = ImageLabeler.drawLabeled(image, normalDimensions[Screen.zoom] + externalOffset, normalDimensions[Screen.zoom] + externalOffset, angle, name, normalFontSizes[Screen.zoom]);
		// The upright resting badge is centred on a blank canvas the size of the hover badge, so
		// its bounds span the same area the hover image fills.
		if (angle == 0.0) {
			BufferedImage background = ImageUtils.createCompatibleImage2(imageLarge.getWidth(), imageLarge.getHeight(), imageLarge.getTransparency());
			image2 = ImageUtils.overlayCentered(background, image2);
		}
		image2 = ImageUtils.addGlow(image2, 3, 3, true);
		imageLarge = ImageUtils.addGlow(imageLarge, 5, 5, true);
		com.sellera.utilities.Button b = createButton(image2, new BufferedImage[] {imageLarge}, action, x - image2.getWidth() / 2, y - image2.getHeight() / 2 - externalOffset * 3);
		return b;
	}

	private static void loadBackgroundPaths() {
		backgroundPaths[10] = "Images/Backgrounds/Dribble2.jpg";
		backgroundPaths[11] = "Images/Backgrounds/Goalie.jpg";
		backgroundPaths[12] = "Images/Backgrounds/Celebrate2.jpg";
		backgroundPaths[13] = "Images/Backgrounds/Party.jpg";
	}

	/**
	 * Draws the selected-checkbox image with "Profile: " plus the profile name centred over it;
	 * the result has the checkbox's size.
	 */
	private static BufferedImage createProfileImage() {
		int width = checkboxSelectedImage.getWidth();
		int height = checkboxSelectedImage.getHeight();
		BufferedImage image = ImageUtils.createCompatibleImage2(width, height, Transparency.TRANSLUCENT);
		Graphics2D g = image.createGraphics();
		ImageUtils.drawCentered(g, checkboxSelectedImage, width / 2, height / 2);
		com.sellera.utilities.Division.drawText(g, "Profile: " + BrandonSoccer.profileName, FontStyles.profileFont, width / 2, height / 2, 2, false, Color.white);
		return image;

	}

	/**
	 * Small golden-ball counter for the tournament screen: counts the profile's won balls, formats
	 * them as won/total, and uses the champion image once every ball is won. The hover version is
	 * drawn at 85 px against 80 px, and its height sets the y so the button sits 2 px above the
	 * screen bottom.
	 */
	private com.sellera.utilities.Button createTournamentGoldenBallsButton() {
		int count = 0;
		for (int i = 0; i < BrandonSoccer.profile.goldenBalls.length; i++) {
			if (BrandonSoccer.profile.goldenBalls[i].isWon()) {
				count++;
			}
		}
		String goldenBallsString = BrandonSoccer.formatText("golden_balls_won_short", new String[] {"" + count, "" + BrandonSoccer.profile.goldenBalls.length});
		BufferedImage img = BrandonSoccer.profile.hasWonAllGoldenBalls() ? goldenBallChampImage : goldenBallUnlockedImage;
		img = ImageLabeler.drawLabeled(img, 80, 80, 10, goldenBallsString, 7, 3, 3, 15, 5);
		img = ImageUtils.addShadow(img, 2, 2);
		BufferedImage bImg = BrandonSoccer.profile.hasWonAllGoldenBalls() ? goldenBallChampImage : goldenBallUnlockedImage;
		bImg = ImageLabeler.drawLabeled(bImg, 85, 85, 10, goldenBallsString, 8, 3, 3, 15, 5);
		bImg = ImageUtils.addShadow(bImg, 3, 3);
		com.sellera.utilities.Button b = createButton(img, new BufferedImage[] {bImg}, "GOLDEN BALLS MENU FROM TOURNAMENT", Screen.viewWidth + 100, Screen.screenHeight - bImg.getHeight() - 2);
		return b;
	}

	/**
	 * Larger main-menu version of the golden-ball counter (150 px resting, 160 px hover). It is
	 * placed 40 px in from the right edge and 10 px up from the bottom, measured from the hover
	 * image.
	 */
	private com.sellera.utilities.Button createMainMenuGoldenBallsButton() {
		int count = 0;
		for (int i = 0; i < BrandonSoccer.profile.goldenBalls.length; i++) {
			if (BrandonSoccer.profile.goldenBalls[i].isWon()) {
				count++;
			}
		}
		String goldenBallsString = BrandonSoccer.formatText("golden_balls_won_short", new String[] {"" + count, "" + BrandonSoccer.profile.goldenBalls.length});
		BufferedImage img = BrandonSoccer.profile.hasWonAllGoldenBalls() ? goldenBallChampImage : goldenBallUnlockedImage;
		img = ImageLabeler.drawLabeled(img, 150, 150, 10, goldenBallsString, 14);
		img = ImageUtils.addShadow(img, 3, 3);
		BufferedImage bImg = BrandonSoccer.profile.hasWonAllGoldenBalls() ? goldenBallChampImage : goldenBallUnlockedImage;
		bImg = ImageLabeler.drawLabeled(bImg, 160, 160, 10, goldenBallsString, 15);
		bImg = ImageUtils.addShadow(bImg, 5, 5);
		com.sellera.utilities.Button b = createButton(img, new BufferedImage[] {bImg}, "GOLDEN BALLS MENU FROM MAIN MENU", Screen.screenWidth - bImg.getWidth() - 40, Screen.screenHeight - bImg.getHeight() - 10);
		return b;
	}

	/**
	 * Type 0 stacks the buttons vertically and centres them in the area below the top 100 px. Type
	 * 1 adds them with the bounds they already have. Any other type returns an empty menu.
	 */
	private static Menu layoutButtons(com.sellera.utilities.Button[] buttons, int type) {  
		Menu m = new Menu();
		switch (type) {
		case 0 :
		{
			int buttonHeightTotal = 0;
			// Every row uses the first button's width and height, so type 0 needs a non-empty
			// array and works best when all buttons share one size.
			int w = buttons[0].getImage().getWidth();
			int h = buttons[0].getImage().getHeight();

			for (int i = 0; i < buttons.length; i++) {
				buttonHeightTotal += buttons[i].getImage().getHeight();
				if (i < buttons.length - 1) {
					buttonHeightTotal += 10; // 10 padding for between buttons
				}
			}
			int x = Screen.screenWidth / 2 - w / 2;
			// Example: three 50 px buttons total 170 px with padding; on a 600 px screen y = 100 +
			// 250 - 85 = 265, giving rows at 265, 325 and 385.
			int y = 100 + (Screen.screenHeight - 100) / 2 - buttonHeightTotal / 2;

			for (int i = 0; i < buttons.length; i++) {
				Rectangle2D.Double r = new Rectangle2D.Double(x, y + i * (h + 10), w, h);
				buttons[i].setBounds(r);
				m.addButton(buttons[i]);
			}
		}
		break;
		case 1 :
			for (int i = 0; i < buttons.length; i++) {
				m.addButton(buttons[i]);
			}
			break;
		}
		return m;
	}

	/**
	 * Image buttons without a visible label get the name "UNDEFINED".
	 */
	private com.sellera.utilities.Button createButton(BufferedImage normalImg, BufferedImage[] mouseOverImages, String action, int x, int y) {
		return createNamedButton(normalImg, mouseOverImages, "UNDEFINED", action, x, y);
	}

	/**
	 * Bounds come from the resting image's size at (x, y), so the hover images should match that
	 * size for hit-testing to line up with what is drawn.
	 */
	private static com.sellera.utilities.Button createNamedButton(BufferedImage normalImg, BufferedImage[] mouseOverImages, String name, String action, int x, int y) {
		com.sellera.utilities.Button b = new com.sellera.utilities.Button("Button", action, normalImg, mouseOverImages);
		int w = normalImg.getWidth();
		int h = normalImg.getHeight();
		b.setBounds(new Rectangle2D.Double(x, y, w, h));
		b.setLabel(name);
		return b;
	}

	private com.sellera.utilities.Button createTextButton(String name, String action) {
		return createHoverButton(buttonImage, buttonHoverImage, name, action, 0, 0);
	}

	/**
	 * The resting image is the second image argument with the label font; the mouse-over image is
	 * the first with the highlight font. Both are built at (x, y), so createTextButton's 0, 0 must
	 * be repositioned later, for example by layoutButtons.
	 */
	private com.sellera.utilities.Button createHoverButton(BufferedImage nonHover, BufferedImage hover, String name, String action, int x, int y) {
		BufferedImage normalImg = renderText(hover, name, false);
		BufferedImage buttonOverImg = renderText(nonHover, name, true);
		BufferedImage[] mouseOverImages = new BufferedImage[1];
		mouseOverImages[0] = buttonOverImg;
		com.sellera.utilities.Button b = createNamedButton(normalImg, mouseOverImages, name, action, x, y);
		b.setTextButton(true);
		return b;
	}

	/**
	 * Text on button images is shifted 25 px right of centre.
	 */
	private BufferedImage renderText(BufferedImage img, String text, boolean red) {
		return renderTextImage(img, text, red, 25);
	}

	/**
	 * Copies img into a new compatible image and draws the white text centred there, shifted by
	 * xOffset, so the source image is left untouched for reuse.
	 */
	private static BufferedImage drawTextOnImage(BufferedImage img, String text, Font font, int xOffset) {
		BufferedImage returnImage = ImageUtils.createCompatibleImage2(img.getWidth(), img.getHeight(), img.getTransparency());
		Graphics2D g = (Graphics2D) returnImage.getGraphics();
		g.drawImage(img, 0, 0, null);
		int x = img.getWidth() / 2 + xOffset;
		int y = img.getHeight() / 2;
		com.sellera.utilities.Division.drawText(g, text, font, x, y, 2, false, Color.white);
		return returnImage;
	}

	private BufferedImage renderTextImage(BufferedImage img, String text, boolean red, int xOffset) {

		if (red)
			return drawTextOnImage(img, text, FontStyles.highlightFont, xOffset);
		else
			return drawTextOnImage(img, text, FontStyles.labelFont, xOffset);
	}

	/**
	 * Draws four label/value rows 75 px apart: the label at viewWidth - 50 and the value in a
	 * large badge at viewWidth + 100. The skill row has an empty value because medals replace it.
	 */
	private void drawLeagueOptions(Graphics2D g) {
		int y = Screen.viewHeight - 150;
		y += gradientPhaseStep;
		String[] labels = {BrandonSoccer.getText("number_of_teams"), BrandonSoccer.getText("play_home_and_away"), BrandonSoccer.getText("game_length"), BrandonSoccer.getText("skill_level")};
		String[] values = {"" + leagueTeamCountOptions[leagueConfigurationNumberOfTeamsSelectedIndex],
				BrandonSoccer.getText(homeAwayOptions[leagueConfigurationPlayHomeAndAwaySelectedIndex]),
				"" + gameDurationLabels[gameMinutesSelection],
				""};

		int x = 50;
		int x2 = Screen.viewWidth - x;
		for (int i = 0; i < labels.length; i++) {
			com.sellera.utilities.Division.drawText(g, labels[i], FontStyles.labelFont, x2, y + i * 75 + 3, 1, true, Color.white);
			int x3 = Screen.viewWidth + 100;
			ImageUtils.drawCentered(g, badgeFrameLargeImage, x3, y + i * 75);
			com.sellera.utilities.Division.drawText(g, values[i], FontStyles.labelFont, x3, y + i * 75 + 3, 2, false, Color.white);
		}

		// Skill level shown as five medals, those above the selection faded
		int medalX = Screen.viewWidth + 100 - (medalImage.getWidth() << 1) - (int) Math.rint(medalImage.getWidth() / 2.0);
		int medalY = y + 225 - medalImage.getHeight() / 2;
		for (int i = 0; i < 5; i++) {
			// Once the composite turns faded it stays so for the rest of the loop, which suits the
			// rising index. Example: selection 1 keeps medals 0 and 1 opaque and fades 2 to 4.
			if (i > gameSkillLevelSelection) {
				g.setComposite(ImageUtils.alphaThirtieth);
			}
			g.drawImage(medalImage, medalX + i * medalImage.getWidth(), medalY, null);
		}
		// Reset so that later drawing on the shared Graphics2D is not faded.
		g.setComposite(ImageUtils.alphaFull);
	}

	/**
	 * Cup version of the league layout with three rows starting 112 px above viewHeight; medals
	 * take the third row at y + 150.
	 */
	private void drawCupOptions(Graphics2D g) {
		int y = Screen.viewHeight - 112;
		y += gradientPhaseStep;
		String[] labels = {BrandonSoccer.getText("number_of_teams"), BrandonSoccer.getText("game_length"), BrandonSoccer.getText("skill_level")};
		String[] values = {"" + cupTeamCountOptions[cupConfigurationNumberOfTeamsSelectedIndex],
				"" + gameDurationLabels[gameMinutesSelection],
				""};

		for (int i = 0; i < labels.length; i++) {
			com.sellera.utilities.Division.drawText(g, labels[i], FontStyles.labelFont, (Screen.viewWidth - 50), y + i * 75 + 3, 1, true, Color.white);
			int x = Screen.viewWidth + 100;
			ImageUtils.drawCentered(g, badgeFrameLargeImage, x, y + i * 75);
			com.sellera.utilities.Division.drawText(g, values[i], FontStyles.labelFont, x, y + i * 75 + 3, 2, false, Color.white);
		}

		int medalX = Screen.viewWidth + 100 - (medalImage.getWidth() << 1) - (int) Math.rint(medalImage.getWidth() / 2.0);
		int medalY = y + 150 - medalImage.getHeight() / 2;
		for (int i = 0; i < 5; i++) {
			if (i > gameSkillLevelSelection) {
				g.setComposite(ImageUtils.alphaThirtieth);
			}
			g.drawImage(medalImage, medalX + i * medalImage.getWidth(), medalY, null);
		}
		g.setComposite(ImageUtils.alphaFull);
	}

	/**
	 * Tournament version with five rows starting 187 px above viewHeight. Group, team and
	 * qualifier values are read from option slots 5 to 7, and the medals take the fifth row at y +
	 * 300.
	 */
	private void drawTournamentOptions(Graphics2D g) {
		int y = Screen.viewHeight - 187;
		y += gradientPhaseStep;
		String[] labels = {BrandonSoccer.getText("tournament_number_of_groups"), BrandonSoccer.getText("tournament_number_of_teams_per_group"),
				BrandonSoccer.getText("tournament_number_of_qualifiers"), BrandonSoccer.getText("game_length"), BrandonSoccer.getText("skill_level")};
		String[] values = {optionValues[5][optionSelectedIndex[5]],
				optionValues[6][optionSelectedIndex[6]],
				optionValues[7][optionSelectedIndex[7]],
				"" + gameDurationLabels[gameMinutesSelection],
				""};

		int x = 50;
		int x2 = Screen.viewWidth - x;
		for (int i = 0; i < labels.length; i++) {
			com.sellera.utilities.Division.drawText(g, labels[i], FontStyles.labelFont, x2, y + i * 75 + 3, 1, true, Color.white);
			int x3 = Screen.viewWidth + 100;
			ImageUtils.drawCentered(g, badgeFrameLargeImage, x3, y + i * 75);
			com.sellera.utilities.Division.drawText(g, values[i], FontStyles.labelFont, x3, y + i * 75 + 3, 2, false, Color.white);
		}

		int medalX = Screen.viewWidth + 100 - (medalImage.getWidth() << 1) - (int) Math.rint(medalImage.getWidth() / 2.0);
		int medalY = y + 300 - medalImage.getHeight() / 2;
		for (int i = 0; i < 5; i++) {
			if (i > gameSkillLevelSelection) {
				g.setComposite(ImageUtils.alphaThirtieth);
			}
			g.drawImage(medalImage, medalX + i * medalImage.getWidth(), medalY, null);
		}
		g.setComposite(ImageUtils.alphaFull);
	}

	/**
	 * Shows the current division's name in a small badge at the zoom-dependent top gap and the
	 * "selected of target" message below it.
	 */
	private void drawDivisionSelection(Graphics2D g) {
		com.sellera.utilities.Division d = (com.sellera.utilities.Division) divisions.get(currentSelectTeamDivisionNumber);
		String divisionText = d.getName();
		int y = buttonGaps[Screen.zoom];
		ImageUtils.drawCentered(g, badgeFrameImage, Screen.viewWidth, y);
		com.sellera.utilities.Division.drawText(g, divisionText, FontStyles.labelFont, Screen.viewWidth, y + 3, 2, false, Color.white);
		String alert = BrandonSoccer.formatText("number_of_teams_selected", 
				new String[] {"" + selectedTeams.size(), "" + numberOfTeamsToSelect});
		int[] alertY = {830, 650, 485};
		com.sellera.utilities.Division.drawText(g, alert, FontStyles.labelFont, Screen.viewWidth, alertY[Screen.zoom], 2, false, Color.white);

		// Start highlighting a newly hovered team button
		Menu m = (Menu) menus.get(8);
		com.sellera.utilities.Button b;
		// Starts at index 2, skipping the first two buttons of menu 8, and only considers actions
		// beginning "ST_".
		for (int i = 2; i < m.getButtonCount(); i++) {
			b = m.getButton(i);
			// Skipping the already highlighted index keeps the scroll from restarting every frame;
			// moving the mouse off all buttons leaves the previous highlight in place.
			if (b.isMouseOver() && b.getAction().startsWith("ST_") && i != highlightedItem) {
				hasNewHighlight = true;
				highlightText = b.getLabel();
				// Keeps the text after the first underscore; a label "A_B" gives "B", and a label
				// with no underscore is kept whole because indexOf returns -1.
				int index = highlightText.indexOf("_");
				highlightText = highlightText.substring(index + 1);
				highlightScroll = 0;
				highlightedItem = i;
				break;
			}
		}
	}

	/**
	 * Draws six settings rows. The spacing shrinks to 50 px at zoom 2; otherwise rows are 75 px
	 * apart with a 100 px shift. Example at zoom 0: the first row is at viewHeight - 225 + 100.
	 */
	private void drawOptionsMenu(Graphics2D g) {
		int gap = 100;
		int gap2 = 75;
		if (Screen.zoom == 2) {
			gap = 50;
			gap2 = 50;
		}
		int y = Screen.viewHeight - (gap2 * 6) / 2 + gap;
		String[] labels = {BrandonSoccer.getText("sound_fx_volume"), BrandonSoccer.getText("music_volume"), BrandonSoccer.getText("game_speed"),
				BrandonSoccer.getText("options_offside"), BrandonSoccer.getText("pitch_mowing_type"), BrandonSoccer.getText("pitch_mowing_size")};
		// Volumes are shown as stored; the other values are text keys looked up through getText.
		String[] values = {optionValues[0][optionSelectedIndex[0]], optionValues[1][optionSelectedIndex[1]], BrandonSoccer.getText(optionValues[9][optionSelectedIndex[9]]),
				BrandonSoccer.getText(optionValues[11][optionSelectedIndex[11]]), BrandonSoccer.getText(optionValues[13][optionSelectedIndex[13]]),
				BrandonSoccer.getText(optionValues[14][optionSelectedIndex[14]])};

		int x = 50;
		int x2 = Screen.viewWidth - x;
		for (int i = 0; i < labels.length; i++) {
			com.sellera.utilities.Division.drawText(g, labels[i], FontStyles.labelFont, x2, y + i * gap2 + 3, 1, true, Color.white);
			// The mowing-type row uses the smaller badge shifted right by a quarter of its width,
			// with its text at +79.
			if (i == 4) {
				int x3 = Screen.viewWidth + 100;
				ImageUtils.drawCentered(g, badgeFrameImage, x3 + badgeFrameImage.getWidth() / 4, y + i * gap2);
				com.sellera.utilities.Division.drawText(g, values[i], FontStyles.labelFont, x3 + 79, y + i * gap2 + 3, 2, false, Color.white);
			} else {
				int x3 = Screen.viewWidth + 100;
				ImageUtils.drawCentered(g, badgeFrameLargeImage, x3, y + i * gap2);
				com.sellera.utilities.Division.drawText(g, values[i], FontStyles.labelFont, x3, y + i * gap2 + 3, 2, false, Color.white);
			}
		}
	}

}
