package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;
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

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    private static ArrayList menuScreens = new ArrayList();

    // Menu layout and selected game settings.
    private static int buttonColumnX = GameState.screenWidth - 245;

    private static int menuTop;

    private static int cellHeight;

    private static int goldenBallsY;

    private static final int[] divisionRowYs = {280, 225, 165};

    private static int bannerHeight;
    private static boolean messageFlashActive;
    private static String flashMessage;

    private static int flashFrame;

    private static int lastTeamIndex;

    private static BufferedImage buttonBackground;

    private static BufferedImage buttonOverlay;

    private static int[] flagWidths;
    private static int[] flagHeights;
    private static BufferedImage bigButtonImage;

    private static BufferedImage profileImage;

    private static BufferedImage goldenBallIconOffImage;

    private static BufferedImage goldenBallIconOnImage;

    public static BufferedImage buttonImage2;

    public static BufferedImage backButtonImage;

    private static BufferedImage homeFlagImage2;

    private static BufferedImage awayFlagImage2;

    private static BufferedImage buttonFrameImage;

    private static BufferedImage menuButtonImage;

    private static BufferedImage skillStarImage;

    private static String[] backgroundPaths;

    private static BufferedImage ballCollectedImage;

    private static BufferedImage finalBallCollectedImage;

    private ArrayList selectedTeams = new ArrayList();

    private int currentSelectTeamDivisionNumber = 5;

    private int numberOfTeamsToSelect = 8;

    private static final int[] leagueTeamCountOptions;

    private int leagueConfigurationNumberOfTeamsSelectedIndex = 0;

    private static final String[] leaguePlayHomeAndAwayKeys;

    private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;

    private static final int[] cupTeamCountOptions;

    private int cupConfigurationNumberOfTeamsSelectedIndex = 0;

    public String[][] optionValues = new String[17][];

    public int[] optionSelectedIndex = new int[17];

    private ArrayList availableTournaments = new ArrayList();

    private int tournamentIndex = 0;
    private ArrayList divisions = new ArrayList();

    private int homeTeamDivision = 4;

    private int awayTeamDivision = 4;

    private int homeTeamNumber = 1;

    private int awayTeamNumber = 4;

    private static final String[] gameMinuteOptions;

    private int gameMinutesSelection = 1;

    private int gameSkillLevelSelection = 0;


	/**
	 * Rebuilds the tournament screen's trophy buttons on each call. Buttons 0 to 8 are the fixed
	 * part of the screen and are kept; everything above them is removed first, so repeated calls
	 * never stack up duplicates.
	 */
	private void populateTournamentButtons() {
		ButtonManager bm = (ButtonManager) menuScreens.get(5);
		for (int i = bm.getButtonCount() - 1; i > 8; --i) {
			bm.removeButton(i);
		}
		
		int[] buttonXs = {GameState.mapWidth / 2, GameState.mapWidth, GameState.screenWidth - GameState.mapWidth / 2};
		double[] buttonRotations = {-10, 0, 10};
		
		int tournamentCount = availableTournaments.size();
		// With zero tournaments no branch matches and the screen keeps only its fixed buttons.
		if (tournamentCount >= 3) {
			// Put "Start Tournament" buttons for the selected tournament and one either side of it on the screen
			int[] indices = new int[3];
			indices[0] = tournamentIndex - 1;
			indices[1] = tournamentIndex;
			indices[2] = tournamentIndex + 1;
			
			// The neighbours wrap round, so the carousel is circular. With 5 tournaments and
			// tournamentIndex 0 the cards show 4, 0, 1; with tournamentIndex 4 they show 3, 4, 0.
			// tournamentIndex must lie within 0 to tournamentCount - 1.
			if (indices[0] < 0) {
				indices[0] = tournamentCount - 1;
			}
			if (indices[2] == tournamentCount) {
				indices[2] = 0;
			}

			Team2 team;
			BufferedImage trophy;
			String name;
			for (int i = 0; i < 3; i++) {
				team = (Team2) availableTournaments.get(indices[i]);
				name = team.getTeamName();
				trophy = team.getLogo();
				// The action command carries the absolute list index rather than the card
				// position, so a side card starts its own tournament.
				bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + indices[i], buttonXs[i], GameState.mapHeight, buttonRotations[i]));
			}

			// Arrows appear only when there are more than three tournaments; with exactly three,
			// every one is already on screen. DEC is added before INC.
			if (tournamentCount > 3) {
				int w = buttonImage2.getWidth();
				int h = buttonImage2.getHeight();
				int xinc = GameState.screenWidth / 12;
				Widget inc = new Widget("TOURNAMENT INC", "TOURNAMENT INC", buttonImage2, new BufferedImage[] {buttonImage2});
				inc.setBounds(new Rectangle2D.Double(GameState.screenWidth - xinc - w / 2, GameState.mapHeight + bannerHeight / 2 - h / 2, w, h));
				Widget dec = new Widget("TOURNAMENT DEC", "TOURNAMENT DEC", backButtonImage, new BufferedImage[] {backButtonImage});
				dec.setBounds(new Rectangle2D.Double(xinc - w / 2, GameState.mapHeight + bannerHeight / 2 - h / 2, w, h));
				bm.addButton(dec);
				bm.addButton(inc);
			}
		}
		else if (tournamentCount == 2) {
			// Draw the buttons on the outside third
			Team2 team = (Team2) availableTournaments.get(0);
			String name = team.getTeamName();
			BufferedImage trophy = team.getLogo();
			bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + 0, buttonXs[0], GameState.mapHeight, buttonRotations[0]));

			team = (Team2) availableTournaments.get(1);
			name = team.getTeamName();
			trophy = team.getLogo();
			bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + 1, buttonXs[2], GameState.mapHeight, buttonRotations[2]));
		}
		else if (tournamentCount == 1) {
			// Draw the button in the middle (first)
			Team2 team = (Team2) availableTournaments.get(0);
			String name = team.getTeamName();
			BufferedImage trophy = team.getLogo();
			bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + 0, buttonXs[1], GameState.mapHeight, buttonRotations[1]));
		}
	}

	/**
	 * Every size table is indexed by GameState.timeScale, so timeScale must be 0, 1 or 2. The
	 * cartouche, used as the active image, is 25 px larger than the resting trophy at every scale.
	 */
	private Widget createTournamentButton(BufferedImage image, String label,
			String actionCommand, int x, int y, double degrees) {
		int[] sizeFactor = {250, 200, 150};
		int[] cardSizes = {275, 225, 175};
		int[] labelFontSizes = {20, 15, 12};

		int offset = 0;
		// The unrotated centre card is drawn 10 px larger and raised by 30 px (offset * 3) so it
		// stands out from the tilted side cards.
		if(degrees == 0) {
			offset = 10;
		}
		
		BufferedImage cartouche = PhotoCard.renderCard(image, cardSizes[GameState.timeScale] + offset, cardSizes[GameState.timeScale] + offset, degrees, label, labelFontSizes[GameState.timeScale] + 2, 5, 5, 40, 10, null, false);
		BufferedImage trophy = PhotoCard.renderCard(image, sizeFactor[GameState.timeScale] + offset, sizeFactor[GameState.timeScale] + offset, degrees, label, labelFontSizes[GameState.timeScale], 5, 5, 40, 10, null, false);

		// The trophy is centred on a transparent canvas the size of the cartouche, which keeps the
		// resting and active images aligned around the same centre.
		BufferedImage holo = ImageUtils.createCompatibleImage2(cartouche.getWidth(), cartouche.getHeight(), cartouche.getTransparency());
		holo = ImageUtils.overlayCentered(holo, trophy);
		holo = ImageUtils.addGlow(holo, 3, 3, true);
		
		cartouche = ImageUtils.addGlow(cartouche, 5, 5, true);
		
		// Subtracting half the image size makes x and y the centre of the button rather than its
		// top-left corner.
		Widget newButton = createDefaultNamedButton(holo, new BufferedImage[] {cartouche}, actionCommand, x - holo.getWidth() / 2, y - holo.getHeight() / 2 - offset * 3);
		
		return newButton;
	}
  
	/**
	 * Only slots 10 to 13 are filled here, so backgroundPaths must already be allocated with at
	 * least 14 entries.
	 */
	private static void initBackgroundPaths() {
		backgroundPaths[10] = "Images/Backgrounds/Clouds.jpg";
		backgroundPaths[11] = "Images/Backgrounds/Ball.jpg";
		backgroundPaths[12] = "Images/Backgrounds/Cheer.jpg";
		backgroundPaths[13] = "Images/Backgrounds/Party.jpg";
	}
  
	private static BufferedImage createProfileImage() {
		int width = profileImage.getWidth();
		int height = profileImage.getHeight();
		BufferedImage base = ImageUtils.createCompatibleImage2(width, height, Transparency.TRANSLUCENT);
	
		Graphics2D g = base.createGraphics();
		ImageUtils.drawCentered(g, profileImage, width / 2, height / 2);
		TextRenderer2.drawText(g, "Profile: " + AwesomeSoccerWorld.gameMode, FontLibrary.tinyDisplayFont, width / 2, height / 2, 2, false, Color.white);
  	  
		return base;
	}
	
	private Widget createGoldenBallsButton() {
		return buildButton(goldenBallIconOffImage, new BufferedImage[] {goldenBallIconOnImage}, "GOLDEN BALLS", "GOLDEN BALLS MENU FROM TOURNAMENT", cellHeight, goldenBallsY, true, AwesomeSoccerWorld.getString("golden_balls_menu"));
	}
	
	private Widget createGoldenBallsMenuButton() {
		// Collected balls are counted only for the currently selected skill level, so
		// goldenBalls[gameSkillLevelSelection] needs at least 58 entries.
		int possible = 58;
    
		int balls = 0;
		for (int b = 0; b < possible; ++b) {
			if (AwesomeSoccerWorld.profile.goldenBalls[gameSkillLevelSelection][b].isCollected()) {
				++balls;
			}
		}
    
		String caption = AwesomeSoccerWorld.formatMessage("golden_balls_won_short", new String[] {balls + "", possible + ""});
    
		BufferedImage starsImage = createSkillStars(gameSkillLevelSelection, false);
    
		BufferedImage frame = ImageUtils.createCompatibleImage2(200, 200, Transparency.TRANSLUCENT);
		BufferedImage frameActive = ImageUtils.createCompatibleImage2(200, 200, Transparency.TRANSLUCENT);
		
		BufferedImage ball, ballActive;
		// A complete set switches both the ball image and the bar colour from green to yellow.
		if (balls == possible) {
			ball = ImageUtils.resizeProgressive(finalBallCollectedImage, 175, 175, 3);
			ballActive = ImageUtils.resizeProgressive(finalBallCollectedImage, 200, 200, 3);
		}
		else {
			ball = ImageUtils.resizeProgressive(ballCollectedImage, 175, 175, 3);
			ballActive = ImageUtils.resizeProgressive(ballCollectedImage, 200, 200, 3);
		}
		
		frame = ImageUtils.overlayCentered(frame, ball);
		frameActive = ImageUtils.overlayCentered(frameActive, ballActive);
    
		// Casting to double avoids integer division. For example, 29 of 58 gives 50.0 percent.
		BufferedImage progress = ButtonImages.createProgressBar(200, 30, balls == possible ? ButtonImages.yellowGradient : ButtonImages.greenGradient, (double) balls / possible * 100.0d);
    
		// Both frames are 200 px wide, so offsets taken from frame also centre the bar on
		// frameActive. The bar sits along the bottom 30 px.
		frame = ImageUtils.overlayAt(frame, progress, (frame.getWidth() - progress.getWidth()) / 2, frame.getHeight() - 30);
		frameActive = ImageUtils.overlayAt(frameActive, progress, (frame.getWidth() - progress.getWidth()) / 2, frame.getHeight() - 30);
    
		Graphics2D g = frame.createGraphics();
		BufferedImage label = TextRenderer2.createTextImage(g, caption, FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 12, 3), true, Color.white);
		
		frame = ImageUtils.overlayAt(frame, label, (frame.getWidth() - label.getWidth()) / 2, frame.getHeight() - 30 + 4);
		frameActive = ImageUtils.overlayAt(frameActive, label, (frame.getWidth() - label.getWidth()) / 2, frame.getHeight() - 30 + 4);
    
		frame = ImageUtils.overlayAt(frame, starsImage, (frame.getWidth() - starsImage.getWidth()) / 2 - 2, 5);
		frameActive = ImageUtils.overlayAt(frameActive, starsImage, (frame.getWidth() - starsImage.getWidth()) / 2 - 2, 5);
    
		// Anchored 20 px in from the bottom-right corner of the screen.
		return createDefaultNamedButton(frame, new BufferedImage[] {frameActive}, "GOLDEN BALLS MENU FROM MAIN MENU", GameState.screenWidth - frameActive.getWidth() - 20, GameState.screenHeight - frameActive.getHeight() - 20);
	}

	/**
	 * Mode 1 keeps each button's existing bounds. Mode 0 stacks the buttons in a centred column
	 * with 10 px gaps. Any other mode returns an empty manager.
	 */
	private static ButtonManager layoutButtons(Widget[] buttons, int mode) {
		ButtonManager bm = new ButtonManager();
    
		switch (mode) {
			case 1:
				for (int b = 0; b < buttons.length; ++b) {
					bm.addButton(buttons[b]);
				}
				break;
			case 0:
				int totalHeight = 0;
				// Every cell takes the size of the first button, so mode 0 expects equally sized
				// buttons and throws on an empty array. The local cellHeight hides the static
				// field of the same name.
				int cellWidth = buttons[0].getImage().getWidth();
				int cellHeight = buttons[0].getImage().getHeight();
				for (int b = 0; b < buttons.length; ++b) {
					totalHeight += buttons[b].getImage().getHeight();
					if (b < buttons.length - 1) {
						totalHeight += 10;
					}
				}
        
				int bx = GameState.screenWidth / 2 - cellWidth / 2;
				// Centres the stack below a 100 px top band, shifted a further 32 px down. For
				// example, on a 600 px screen three 50 px buttons give totalHeight 170 and by =
				// 132 + 250 - 85 = 297.
				int by = 100 + 32 + (GameState.screenHeight - 100) / 2 - totalHeight / 2;
        
				for (int b = 0; b < buttons.length; ++b) {
					Rectangle2D.Double r = new Rectangle2D.Double(bx, by + b * (cellHeight + 10), cellWidth, cellHeight);
					buttons[b].setBounds(r);
					bm.addButton(buttons[b]);
				}
				break;
		}
    
		return bm;
	}

	private Widget createDefaultNamedButton(BufferedImage image, BufferedImage[] activeImages, String name, int x, int y) {
		// The given name is passed on as the label, which becomes the Widget's second constructor
		// argument, while setName always receives "UNDEFINED".
		return createNamedButton(image, activeImages, "UNDEFINED", name, x, y);
	}

	private Widget createNamedButton(BufferedImage image, BufferedImage[] activeImages, String command, String label, int x, int y) {
		return buildButton(image, activeImages, command, label, x, y, false, "");
	}
  
	private static Widget buildButton(BufferedImage image, BufferedImage[] activeImages, String command, String label, int x, int y, boolean drawFrame, String tooltip) {
		Widget b = new Widget("Button", label, image, activeImages);
    
		// Hit bounds always match the resting image's size.
		int w = image.getWidth();
		int h = image.getHeight();
		Rectangle2D.Double r = new Rectangle2D.Double(x, y, w, h);
		b.setBounds(r);
		b.setName(command);
		b.setActive(drawFrame);
		b.setTooltip(tooltip);
    
		return b;
	}
  
	private Widget createButtonFromDefaults(String label, String name) {
		return createSelectableButton(buttonBackground, buttonOverlay, label, name, 0, 0);
	}

	private Widget createSelectableButton(BufferedImage unselected, BufferedImage selected, String label, String name, int x, int y) {
		Widget b = createNamedButton(renderButtonLabel(selected, label, false), new BufferedImage[] {renderButtonLabel(unselected, label, true)}, label, name, x, y);
		b.setMarked(true);
		return b;
	}
  
	private BufferedImage renderButtonLabel(BufferedImage base, String text, boolean on) {
		return renderLabel(base, text, on, 25);
	}

	private static BufferedImage drawLabel(BufferedImage base, String text, Font font, int tabIn) {
		// Draws onto a new copy, so the shared base image is never altered.
		BufferedImage image = ImageUtils.createCompatibleImage2(base.getWidth(), base.getHeight(), base.getTransparency());
	
		Graphics2D g = (Graphics2D) image.getGraphics();
		g.drawImage(base, 0, 0, null);
		// Text is centred, then pushed right by tabIn. For example, a 200 px base with tabIn 25
		// puts the text centre at x = 125.
		int px = base.getWidth() / 2 + tabIn;
		int py = base.getHeight() / 2;
		TextRenderer2.drawText(g, text, font, px, py, 2, false, Color.white);
    
		return image;
	}
  
	private BufferedImage renderLabel(BufferedImage base, String text, boolean bold, int tabIn) {
		return bold ? drawLabel(base, text, FontLibrary.labelFont, tabIn) : drawLabel(base, text, FontLibrary.subtitleFont, tabIn);
	}

	private void drawLeagueOptions(Graphics2D g) {
		int menuY = GameState.mapHeight - 150 + bannerHeight;
		String[] labels = {AwesomeSoccerWorld.getString("number_of_teams"), AwesomeSoccerWorld.getString("play_home_and_away"), AwesomeSoccerWorld.getString("game_length"), AwesomeSoccerWorld.getString("skill_level")};
		// The last row's text is empty because the skill level is shown as stars on that row.
		String[] options = {leagueTeamCountOptions[leagueConfigurationNumberOfTeamsSelectedIndex] + "", AwesomeSoccerWorld.getString(leaguePlayHomeAndAwayKeys[leagueConfigurationPlayHomeAndAwaySelectedIndex]), gameMinuteOptions[gameMinutesSelection] + "", ""};
		for (int o = 0; o < labels.length; ++o) {
			TextRenderer2.drawText(g, labels[o], FontLibrary.subtitleFont, GameState.mapWidth - 50, menuY + 0 * 75 + o * 75 + 3, 1, true, Color.white);
			ImageUtils.drawCentered(g, menuButtonImage, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75);
			TextRenderer2.drawText(g, options[o], FontLibrary.subtitleFont, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75 + 3, 2, false, Color.white);
		}
		// Starts the stars 2.5 star widths left of the option column, so the five stars are
		// centred on it. For example, with 20 px stars they span from x - 50 to x + 50.
		int starsX = GameState.mapWidth + 100 - ((skillStarImage.getWidth() << 1) + (int) Math.rint((double) skillStarImage.getWidth() / 2D));
		for (int s = 0; s < 5; ++s) {
			// Once the first star above the selection is reached, the faded composite stays on for
			// the rest. Skill level 0 shows one full star.
			if (s > gameSkillLevelSelection) {
				g.setComposite(ImageUtils.ALPHA_03);
      		}
			g.drawImage(skillStarImage, starsX + s * skillStarImage.getWidth(), menuY + 3 * 75 - skillStarImage.getHeight() / 2, null);
		}
		// Restores full opacity so later drawing with this Graphics2D is not faded.
		g.setComposite(ImageUtils.ALPHA_100);
	}
  
	private void drawCupOptions(Graphics2D g) {
		int menuY = GameState.mapHeight - 150 + bannerHeight;
  		String[] labels = {AwesomeSoccerWorld.getString("number_of_teams"), AwesomeSoccerWorld.getString("number_of_legs"), AwesomeSoccerWorld.getString("game_length"), AwesomeSoccerWorld.getString("skill_level")};

  		String[] options = {cupTeamCountOptions[cupConfigurationNumberOfTeamsSelectedIndex] + "", optionValues[5][optionSelectedIndex[5]] + "", gameMinuteOptions[gameMinutesSelection] + "", ""};
  		for (int o = 0; o < labels.length; ++o) {
  			TextRenderer2.drawText(g, labels[o], FontLibrary.subtitleFont, GameState.mapWidth - 50, menuY + 0 * 75 + o * 75 + 3, 1, true, Color.white);
  			ImageUtils.drawCentered(g, menuButtonImage, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75);
  			TextRenderer2.drawText(g, options[o], FontLibrary.subtitleFont, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75 + 3, 2, false, Color.white);
  		}
  		int starsX = GameState.mapWidth + 100 - ((skillStarImage.getWidth() << 1) + (int) Math.rint((double) skillStarImage.getWidth() / 2D));
    
  		for (int s = 0; s < 5; ++s) {
  			if (s > gameSkillLevelSelection) {
  				g.setComposite(ImageUtils.ALPHA_03);
      		}
  			g.drawImage(skillStarImage, starsX + s * skillStarImage.getWidth(), menuY + 3 * 75 - skillStarImage.getHeight() / 2, null);
  		}
  		g.setComposite(ImageUtils.ALPHA_100);
  	}

	private void drawTournamentOptions(Graphics2D g) {
		// Starts 75 px higher than the league and cup menus to fit six rows; the stars go on row
		// 5.
		int menuY = GameState.mapHeight - 225 + bannerHeight;
  		String[] labels = {AwesomeSoccerWorld.getString("tournament_number_of_groups"), AwesomeSoccerWorld.getString("tournament_number_of_teams_per_group"), AwesomeSoccerWorld.getString("tournament_number_of_qualifiers"), AwesomeSoccerWorld.getString("tournament_number_of_legs"), AwesomeSoccerWorld.getString("game_length"), AwesomeSoccerWorld.getString("skill_level")};
  		String[] options = {optionValues[6][optionSelectedIndex[6]], optionValues[7][optionSelectedIndex[7]], optionValues[8][optionSelectedIndex[8]], optionValues[9][optionSelectedIndex[9]], gameMinuteOptions[gameMinutesSelection] + "", ""};
  		for (int o = 0; o < labels.length; ++o) {
  			TextRenderer2.drawText(g, labels[o], FontLibrary.subtitleFont, GameState.mapWidth - 50, menuY + 0 * 75 + o * 75 + 3, 1, true, Color.white);
  			ImageUtils.drawCentered(g, menuButtonImage, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75);
  			TextRenderer2.drawText(g, options[o], FontLibrary.subtitleFont, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75 + 3, 2, false, Color.white);
  		}
  		int starsX = GameState.mapWidth + 100 - ((skillStarImage.getWidth() << 1) + (int) Math.rint((double) skillStarImage.getWidth() / 2D));
  		for (int s = 0; s < 5; ++s) {
  			if (s > gameSkillLevelSelection) {
  				g.setComposite(ImageUtils.ALPHA_03);
      		}
  			g.drawImage(skillStarImage, starsX + s * skillStarImage.getWidth(), menuY + 5 * 75 - skillStarImage.getHeight() / 2, null);
  		}
  		g.setComposite(ImageUtils.ALPHA_100);
  	}
  
  	private void drawDivisionSelection(Graphics2D g) {
  		TextRenderer2 division = (TextRenderer2) divisions.get(currentSelectTeamDivisionNumber);
  		
  		String caption = division.getName();
  		
  		// A flag that fails to load is only logged, and the frame and caption are still drawn.
  		try {
	  		BufferedImage flag = loadFlagImage(division, 0);
	  		
	  		ImageUtils.drawCentered(g, flag, GameState.mapWidth, divisionRowYs[GameState.timeScale]);
  		}
  		catch (ImageLoadException ile) {
  			logger.error(ile);
  		}
  		
  		ImageUtils.drawCentered(g, buttonFrameImage, GameState.mapWidth, divisionRowYs[GameState.timeScale]);

  		TextRenderer2.drawText(g, caption, FontLibrary.subtitleFont, GameState.mapWidth, divisionRowYs[GameState.timeScale], 2, false, Color.white);
  		
        caption = AwesomeSoccerWorld.formatMessage("number_of_teams_selected", new String[] {selectedTeams.size() + "", numberOfTeamsToSelect + ""});
        
        int[] teamSelectionRowYs = {830, 638, 485};
        TextRenderer2.drawText(g, caption, FontLibrary.subtitleFont, GameState.mapWidth, teamSelectionRowYs[GameState.timeScale], 2, false, Color.white);

        // refresh message to display what team is selected
        ButtonManager b = (ButtonManager) menuScreens.get(8);
        // Starts at 2, skipping the screen's first two buttons. Comparing against lastTeamIndex
        // stops the same button from restarting the flash on every repaint, and only the first
        // matching button is reported.
        for (int i = 2; i < b.getButtonCount(); i++) {
        	Widget teamButton = b.getButton(i);
        	if (teamButton.isEnabled() && teamButton.getLabel().startsWith("ST_") && i != lastTeamIndex) {
        		messageFlashActive = true;
        		flashMessage = teamButton.getName();
        		// Keeps the text after the first underscore. If there is no underscore, indexOf
        		// returns -1 and the whole name is kept.
        		int index = flashMessage.indexOf("_");
        		flashMessage = flashMessage.substring(index + 1);
        		// Resetting the frame counter restarts the flash animation for the newly reported
        		// team.
        		flashFrame = 0;
        		lastTeamIndex = i;
        		break;
        	}
        }
  	}

	private static BufferedImage loadFlagImage(TextRenderer2 division, int teamIndex) throws ImageLoadException {
		BufferedImage flag;
		
		// "International" is matched ignoring case but "Euro Champions" must match exactly. Only
		// the per-team branch uses teamIndex.
		if (division.getName().equalsIgnoreCase("International")) {
			flag = ImageUtils.loadFile("Data/Flags/Globe.png");
		}
		else if (division.getName().equals("Euro Champions")) {
			flag = ImageUtils.loadFile("Data/Flags/European-Union.png");
		}
		else {
			flag = ImageUtils.loadFile("Data/Flags/" + division.getTeam(teamIndex).getTeamFlagFileName());
		}
		
		// Scaled to the flag size for the current timeScale, whose tables must have entries 0 to
		// 2.
		flag = ButtonImages.createBackground(flagWidths[GameState.timeScale], flagHeights[GameState.timeScale], flag); 
		return flag;
	}

  	private void refreshTeamFlags(boolean home, boolean away) {
  		// Both divisions are looked up even when only one flag is refreshed, so both indices must
  		// be valid. If the home flag fails to load, the away flag is skipped as well.
  		TextRenderer2 homeDivision = (TextRenderer2) divisions.get(homeTeamDivision);
  		TextRenderer2 awayDivision = (TextRenderer2) divisions.get(awayTeamDivision);
  		
  		try {
  			if (home) {
  	  			homeFlagImage2 = loadFlagImage(homeDivision, homeTeamNumber);
  	  			updateBadgeImages(true, false);
  			}
	  		if (away) {
	  			awayFlagImage2 = loadFlagImage(awayDivision, awayTeamNumber);
	  			updateBadgeImages(false, true);
	  		}
  		}
  		catch (ImageLoadException ile) {
  			ile.printStackTrace();
  		}
	}
  
}
