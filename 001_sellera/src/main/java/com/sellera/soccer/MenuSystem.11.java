/*
 * Draws whichever menu screen is current onto a Swing panel, one frame per call to
 * drawCurrentScreen. A switch on currentMenuScreen does the screen's own drawing and first carries
 * out any deferred work that flags request, such as rebuilding buttons, starting a competition or
 * re-rendering a page. After the switch, the labels and buttons of the MenuScreen stored at that
 * index in menus are drawn, then any fading highlight message, and last the dialog when dialogMode
 * is set. Static fields keep timers, fade levels and cached images alive between frames.
 * Per-resolution tables indexed by Display.resolutionIndex supply the positions.
 */
package com.sellera.soccer;

import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.widgets.ProgressBar;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
	
	public static boolean debugEnabled = false;
	
	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());
	
	/**
	 * Indexed by currentMenuScreen after the switch, so there must be an entry for every screen
	 * number in use, including numbers with no case of their own.
	 */
	private ArrayList menus = new ArrayList<>();
	private static long lastUpdateTime = 0L;

	// Rows are indexed by Display.resolutionIndex.
	private static final int[][] buttonCoordinates = {
		{ 295, 340, 645, 745 },
		{ 295, 340, 645, 745 },
		{ 250, 300, 475, 550 } };
	private static final int[][] buttonBounds = {
		{ 250, 500, 315, 725 },
		{ 250, 500, 315, 725 },
		{ 200, 375, 238, 500 } };
	private static final int[] buttonGaps = {
		280,
		225,
		165 };

	private static Graphics2D backBuffer;
	private static final BasicStroke connectorStroke;
	/**
	 * Counts frames from 0 to 23: it goes up once per drawCurrentScreen and wraps at 24. Starting
	 * at 23 makes the first frame wrap it to 0.
	 */
	private int selectedButtonFrameCounter = 23;
	private static int currentScoreDisplay;
	private static final DecimalFormat decimalFormat;
	private static int homeScore;
	private static int awayScore;
	/**
	 * Nothing on screen 16 is drawn or animated while this is false.
	 */
	private static boolean titleScreenActive;
	/**
	 * Time of the last left/right image swap on screen 16. Both the two-second overlay trigger and
	 * the four-second swap are measured from it.
	 */
	private static long lastSlideSwitchTime;
	/**
	 * Limits rebuilding of the screen-16 progress bar to once every 250 ms.
	 */
	private static long lastBannerRefreshTime;
	/**
	 * On screen 16 this holds the latest ProgressBar render, sized from backgroundWidths and
	 * backgroundHeights for the current resolution.
	 */
	private static BufferedImage backgroundImage;
	private static int[] backgroundWidths;
	private static int[] backgroundHeights;
	static BufferedImage cachedImage;
	private static BufferedImage headerImage;
	private static BufferedImage awayPlayerLabel;
	private static BufferedImage tournamentFinalImg;
	private static BufferedImage buttonImage2;
	private static BufferedImage buttonHoverImage2;
	private static BufferedImage buttonPressedImage;
	private static BufferedImage quoteImage;
	private static boolean leftFadeActive;
	private static boolean rightFadeActive;
	/**
	 * Its parity after each increment chooses which side of the title screen changes next.
	 */
	private static int fadeSwitchCounter;
	/**
	 * Index into ImageUtils.alphaLevels shared by the left and right fades. It falls by 10 each
	 * frame from 100 and is reset to 100 when a fade ends.
	 */
	private static int fadeAlphaIndex;
	private static boolean overlayFadingIn;
	/**
	 * Index into ImageUtils.alphaLevels for the overlay. It rises by 10 each frame and is held at
	 * 100.
	 */
	private static int fadeStep;
	private static BufferedImage selectionPanelImage;
	/**
	 * Indexed by highlightScroll, which takes the values 0 to 5 while a message is shown, so at
	 * least six entries are needed.
	 */
	private static final AlphaComposite alphaComposites[];
	private static boolean hasNewHighlight;
	private static String highlightText;
	private static int highlightScroll;
	private static final Cursor handCursor;
	public static BufferedImage pageForwardImage;
	public static BufferedImage menuBackground;
	private static BufferedImage badgeFrameImage;
	private static BufferedImage badgeFrameLargeImage;
	private static BufferedImage medalImage;
	private static BufferedImage buyNowBadgeImage;
	public static BufferedImage backgroundImage2;
	public static BufferedImage buttonImageRight;
	private PitchDrawingArea highlightsDrawingArea = new PitchDrawingArea();
	private HighlightsReel currentHighlightsReel = null;
	private int currentHighlightIndex = 0;
	private int currentHighlightFrame = 0;
	private int currentHighlightLastIndex = 0;
	private int currentHighlightLastFrame = 0;
	/**
	 * Chooses both the case drawn in drawCurrentScreen and the MenuScreen taken from menus.
	 */
	private int currentMenuScreen = 0;
	/**
	 * While true, screens 9, 11 and 12 put off their start or rebuild work, and the pending flags
	 * stay set until a later frame.
	 */
	private boolean navigationRequired = false;
	private boolean dialogMode = false;
	private boolean newSelectTeamsDivisionSelected = false;
	/**
	 * When set, screen 8 calls applyAllTeamsSelection before drawing.
	 */
	private static boolean allTeamsSelected;
	/**
	 * Together with createTournamentMode, chooses which competition screen 9 starts: league first,
	 * then a created tournament, otherwise a preset one.
	 */
	private boolean leagueMode = false;
	private boolean createTournamentMode = false;
	private ArrayList availableTournaments = new ArrayList<>();
	/**
	 * One-shot request: screen 5 builds the tournament buttons on its next frame and then clears
	 * this.
	 */
	private boolean addTournamentButtons;
	public Tournament tournament;
	/**
	 * Screen 9 starts a competition only while this is false.
	 */
	public boolean tournamentInProgress = false;
	/**
	 * Current pixel size of the champion image on screen 13. It changes by
	 * tournamentChampionAnimationIncrement each frame.
	 */
	private int tournamentChampionAnimationIndex = 20;
	private int tournamentChampionAnimationIncrement = 5;
	private static boolean buttonsRebuildPending;
	private static int loadTournamentPage;
	private static int loadTournamentPageCount;
	private static boolean loadTournamentPageChanged;
	private static int highlightPage;
	private static int highlightPageCount;
	private static boolean highlightPageChanged;
	private static boolean tournamentRefreshPending;
	private static boolean statisticsRebuildPending;
	public static boolean debugMode;
	/**
	 * Indexed by homeTeamDivision and awayTeamDivision when screen 1 fetches the two Division
	 * objects.
	 */
	private ArrayList divisions = new ArrayList<>();
	private int homeTeamDivision = 4;
	private int awayTeamDivision = 4;
	private int homeTeamNumber = 1;
	private int awayTeamNumber = 4;
	/**
	 * Indexed by gameMinutesSelection for the game length shown on screen 1.
	 */
	private static final String gameDurationLabels[];
	private int gameMinutesSelection = 1;
	/**
	 * Text keys for BrandonSoccer.getText, indexed by Display.matchSettings.skillLevel on screen
	 * 16.
	 */
	private static final String skillLevelKeys[];
	/**
	 * Skill icons with an index above this are faded. With 1, icons 0 and 1 are drawn at full
	 * strength and icons 2 to 4 are faded.
	 */
	private int gameSkillLevelSelection = 1;
	private static Color highlightColor;
	private static Color titleColor;

	/**
	 * Called once per frame with the back-buffer graphics. Drawing order sets the layering: first
	 * the screen-specific content, then labels, buttons, the highlight message and the dialog on
	 * top. Several cases read Display.resolutionIndex, so it must be 0, 1 or 2 to match the
	 * three-row tables.
	 */
	private void drawCurrentScreen(Graphics2D screen) {
		switch (currentMenuScreen) {
		case 1: {
			Graphics2D graphics1 = screen;
			MenuSystem s = this;
			Division division1 = (Division) divisions.get(s.homeTeamDivision);
			Division division2 = (Division) s.divisions.get(s.awayTeamDivision);
			String homeDivision = division1.getTitle();
			String awayDivision = division2.getTitle();
			String homeTeam = division1.getTeam(s.homeTeamNumber).getName();
			String awayTeam = division2.getTeam(s.awayTeamNumber).getName();
			graphics1.setComposite(ImageUtils.alphaFull);
			// The home column sits at a quarter of the width and the away column at three
			// quarters. For example, centerX 512 puts them at 256 and 768.
			int homeX = Display.centerX / 2;
			int awayX = 3 * Display.centerX / 2;
			// Rows 0 and 1 of the coordinate table hold the division and team frames for each
			// side. Rows 2 and 3 hold the wide frames for game length and skill level.
			ImageUtils.drawCentered(graphics1, badgeFrameImage, homeX, buttonCoordinates[Display.resolutionIndex][0]);
			ImageUtils.drawCentered(graphics1, badgeFrameImage, awayX, buttonCoordinates[Display.resolutionIndex][0]);
			ImageUtils.drawCentered(graphics1, badgeFrameImage, homeX, buttonCoordinates[Display.resolutionIndex][1]);
			ImageUtils.drawCentered(graphics1, badgeFrameImage, awayX, buttonCoordinates[Display.resolutionIndex][1]);
			ImageUtils.drawCentered(graphics1, badgeFrameLargeImage, Display.centerX, buttonCoordinates[Display.resolutionIndex][2]);
			ImageUtils.drawCentered(graphics1, badgeFrameLargeImage, Display.centerX, buttonCoordinates[Display.resolutionIndex][3]);
			// Heading height for each resolution row.
			int[] labelYs = { 250, 250, 200 };
			Division.drawOutlinedText(graphics1, BrandonSoccer.getText("home_team"), FontStyles.headingFont, homeX,
					labelYs[Display.resolutionIndex], 2, false, Color.white, Color.white, Color.black, backgroundImage2,
					buttonImageRight, 4, 7);
			Division.drawOutlinedText(graphics1, BrandonSoccer.getText("away_team"), FontStyles.headingFont, awayX,
					labelYs[Display.resolutionIndex], 2, false, Color.white, Color.white, Color.black, backgroundImage2,
					buttonImageRight, 4, 7);
			ImageUtils.drawCentered(graphics1, badgeFrameImage, homeX, buttonCoordinates[Display.resolutionIndex][0]);
			ImageUtils.drawCentered(graphics1, badgeFrameImage, awayX, buttonCoordinates[Display.resolutionIndex][0]);
			ImageUtils.drawCentered(graphics1, badgeFrameImage, homeX, buttonCoordinates[Display.resolutionIndex][1]);
			ImageUtils.drawCentered(graphics1, badgeFrameImage, awayX, buttonCoordinates[Display.resolutionIndex][1]);
			// The names are drawn 3 pixels below each frame's centre line.
			Division.drawText(graphics1, homeDivision, FontStyles.labelFont, homeX,
					buttonCoordinates[Display.resolutionIndex][0] + 3, 2, false, Color.white);
			Division.drawText(graphics1, awayDivision, FontStyles.labelFont, awayX,
					buttonCoordinates[Display.resolutionIndex][0] + 3, 2, false, Color.white);
			Division.drawText(graphics1, homeTeam, FontStyles.labelFont, homeX,
					buttonCoordinates[Display.resolutionIndex][1] + 3, 2, false, Color.white);
			Division.drawText(graphics1, awayTeam, FontStyles.labelFont, awayX,
					buttonCoordinates[Display.resolutionIndex][1] + 3, 2, false, Color.white);
			Division.drawOutlinedText(graphics1, BrandonSoccer.getText("game_length"), FontStyles.headingFont,
					Display.centerX, buttonCoordinates[Display.resolutionIndex][2] - 40, 2, false, Color.white,
					Color.white, Color.black, backgroundImage2, buttonImageRight, 4, 7);
			Division.drawText(graphics1, gameDurationLabels[s.gameMinutesSelection], FontStyles.labelFont,
					Display.centerX, buttonCoordinates[Display.resolutionIndex][2] + 3, 2, false, Color.white);
			Division.drawOutlinedText(graphics1, BrandonSoccer.getText("skill_level"), FontStyles.headingFont,
					Display.centerX, buttonCoordinates[Display.resolutionIndex][3] - 40, 2, false, Color.white,
					Color.white, Color.black, backgroundImage2, buttonImageRight, 4, 7);
			// Five skill icons centred on the screen; those above the selected level are dimmed.
			int skillX = Display.centerX
					- ((medalImage.getWidth() << 1) + (int) Math.rint(medalImage.getWidth() / 2.0));
			// Once the faded composite is set it is not reset inside the loop, so every icon after
			// the first faded one stays faded. The full composite is restored after the loop.
			for (int level = 0; level < 5; level++) {
				if (level > s.gameSkillLevelSelection) {
					graphics1.setComposite(ImageUtils.alphaFaded);
				}
				graphics1.drawImage(medalImage, skillX + level * medalImage.getWidth(),
						buttonCoordinates[Display.resolutionIndex][3] - medalImage.getHeight() / 2, null);
			}
			graphics1.setComposite(ImageUtils.alphaFull);
			int homeTeamCount = division1.getTeamCount();
			int awayTeamCount = division2.getTeamCount();
			// Previous, current and next team, wrapping round the division.
			int[] homeIndices = new int[3];
			homeIndices[0] = s.homeTeamNumber - 1;
			homeIndices[1] = s.homeTeamNumber;
			homeIndices[2] = s.homeTeamNumber + 1;
			// Wraps the neighbours at both ends of the division. With 8 teams, team 0 gives {7, 0,
			// 1} and team 7 gives {6, 7, 0}.
			if (homeIndices[0] < 0) {
				homeIndices[0] = homeTeamCount - 1;
			}
			if (homeIndices[2] == homeTeamCount) {
				homeIndices[2] = 0;
			}
			int[] awayIndices = new int[3];
			awayIndices[0] = s.awayTeamNumber - 1;
			awayIndices[1] = s.awayTeamNumber;
			awayIndices[2] = s.awayTeamNumber + 1;
			if (awayIndices[0] < 0) {
				awayIndices[0] = awayTeamCount - 1;
			}
			if (awayIndices[2] == awayTeamCount) {
				awayIndices[2] = 0;
			}
			graphics1.setStroke(new BasicStroke(1.0F));
			// Resolution 2 uses 80-pixel tiles, a 100-pixel step and a 280-pixel row. The other
			// resolutions use 120, 140 and 400. Each row is three tiles with two 20-pixel gaps,
			// centred on its column.
			int tileSize = Display.resolutionIndex == 2 ? 80 : 120;
			int tileStep = tileSize + 20;
			int rowWidth = tileSize * 3 + 40;
			int homeRowX = homeX - rowWidth / 2;
			int awayRowX = awayX - rowWidth / 2;
			int rowY = Display.resolutionIndex == 2 ? 350 : 420;
			// Each pass draws one home tile and one away tile at the same slot. Slot 1 is the
			// selected team and gets a stronger fill and a five-pixel bevelled border. The side
			// slots get a lighter fill and a single white border.
			for (int tile = 0; tile < homeIndices.length; tile++) {
				Team team = division1.getTeam(homeIndices[tile]);
				BufferedImage tileImage = ImageUtils.createImage(tileSize, tileSize, 3);
				Graphics2D tileGraphics = (Graphics2D) tileImage.getGraphics();
				tileGraphics.setStroke(new BasicStroke(1.0F));
				tileGraphics.setColor(Color.white);
				tileGraphics.setComposite(tile == 1 ? ImageUtils.alphaMedium : ImageUtils.alphaLight);
				tileGraphics.fillRect(1, 1, tileSize - 2, tileSize - 2);
				tileGraphics.setComposite(tile == 1 ? ImageUtils.alphaFull : ImageUtils.alphaMedium);
				if (tile == 1) {
					tileGraphics.setColor(Color.gray);
					tileGraphics.drawRect(0, 0, tileSize - 1, tileSize - 1);
					tileGraphics.setColor(Color.lightGray);
					tileGraphics.drawRect(1, 1, tileSize - 3, tileSize - 3);
					tileGraphics.setColor(Color.white);
					tileGraphics.drawRect(2, 2, tileSize - 5, tileSize - 5);
					tileGraphics.setColor(Color.lightGray);
					tileGraphics.drawRect(3, 3, tileSize - 7, tileSize - 7);
					tileGraphics.setColor(Color.gray);
					tileGraphics.drawRect(4, 4, tileSize - 9, tileSize - 9);
				} else {
					tileGraphics.setColor(Color.white);
					tileGraphics.drawRect(0, 0, tileSize - 1, tileSize - 1);
				}
				tileGraphics.setComposite(tile == 1 ? ImageUtils.alphaFull : ImageUtils.alphaMedium);
				BufferedImage badge = null;
				// Clubs load from the Badges folder and national teams from the Flags folder. A
				// load error is logged and not rethrown.
				try {
					if (!team.isNationalTeam()) {
						badge = ImageUtils.loadImage("Data/Badges/" + team.getBadgeFile());
					} else {
						badge = ImageUtils.loadImage("Data/Flags/" + team.getFlagFile());
					}
				} catch (ImageLoadException e1) {
					logger.error(e1);
				}
				// The badge is scaled 20 pixels smaller than the tile, leaving a 10-pixel margin
				// on each side.
				ImageUtils.drawCentered(tileGraphics, ImageUtils.scaleImage(badge, tileSize - 20, tileSize - 20, 3),
						tileSize / 2, tileSize / 2);
				graphics1.setComposite(ImageUtils.alphaFull);
				graphics1.drawImage(ImageUtils.withDropShadow(tileImage), homeRowX + tile * tileStep, rowY, null);
				Team team1 = division2.getTeam(awayIndices[tile]);
				BufferedImage tileImage1 = ImageUtils.createImage(tileSize, tileSize, 3);
				Graphics2D tileGraphics1 = (Graphics2D) tileImage1.getGraphics();
				tileGraphics1.setStroke(new BasicStroke(1.0F));
				tileGraphics1.setColor(Color.white);
				tileGraphics1.setComposite(tile == 1 ? ImageUtils.alphaMedium : ImageUtils.alphaLight);
				tileGraphics1.fillRect(1, 1, tileSize - 2, tileSize - 2);
				tileGraphics1.setComposite(tile == 1 ? ImageUtils.alphaFull : ImageUtils.alphaMedium);
				if (tile == 1) {
					tileGraphics1.setColor(Color.gray);
					tileGraphics1.drawRect(0, 0, tileSize - 1, tileSize - 1);
					tileGraphics1.setColor(Color.lightGray);
					tileGraphics1.drawRect(1, 1, tileSize - 3, tileSize - 3);
					tileGraphics1.setColor(Color.white);
					tileGraphics1.drawRect(2, 2, tileSize - 5, tileSize - 5);
					tileGraphics1.setColor(Color.lightGray);
					tileGraphics1.drawRect(3, 3, tileSize - 7, tileSize - 7);
					tileGraphics1.setColor(Color.gray);
					tileGraphics1.drawRect(4, 4, tileSize - 9, tileSize - 9);
				} else {
					tileGraphics1.setColor(Color.white);
					tileGraphics1.drawRect(0, 0, tileSize - 1, tileSize - 1);
				}
				tileGraphics1.setComposite(tile == 1 ? ImageUtils.alphaFull : ImageUtils.alphaMedium);
				BufferedImage badge1 = null;
				try {
					if (!team1.isNationalTeam()) {
						badge1 = ImageUtils.loadImage("Data/Badges/" + team1.getBadgeFile());
					} else {
						badge1 = ImageUtils.loadImage("Data/Flags/" + team1.getFlagFile());
					}
				} catch (ImageLoadException e1) {
					logger.error(e1);
				}
				ImageUtils.drawCentered(tileGraphics1, ImageUtils.scaleImage(badge1, tileSize - 20, tileSize - 20, 3),
						tileSize / 2, tileSize / 2);
				graphics1.setComposite(ImageUtils.alphaFull);
				graphics1.drawImage(ImageUtils.withDropShadow(tileImage1), awayRowX + tile * tileStep, rowY, null);
			}
			// The demo notice appears once per run. Setting the flag right after showing it stops
			// it from being raised again on later frames.
			if (!BrandonSoccer.demoLimitationShown) {
				DialogLine[] lines = {
						new DialogLine(BrandonSoccer.getText("demo_limitation_friendly"), FontStyles.dialogTitleFont,
								titleColor),
						new DialogLine("", FontStyles.bodyFont, Color.white),
						new DialogLine(BrandonSoccer.getText("demo_limitation_friendly_description"),
								FontStyles.derive(FontStyles.bodyFont, 16, 0), Color.white),
						new DialogLine("", FontStyles.bodyFont, Color.white),
						new DialogLine("", FontStyles.bodyFont, Color.white),
						new DialogLine(BrandonSoccer.getText("demo_limitation_buy_now"),
								FontStyles.derive(FontStyles.bodyFont, 22, 0), highlightColor) };
				s.showRichDialog(BrandonSoccer.getText("demo_limitation"), lines, 6,
						new String[] { "BUY NOW CONFIRM", "RESET DIALOG MODE" },
						ImageUtils.scaleImageBy(buyNowBadgeImage, 1.5, 1.5));
				BrandonSoccer.demoLimitationShown = true;
			}
			break;
		}
		case 2:
			drawLeagueSetupScreen(screen);
			break;
		case 3:
			drawCupSetupScreen(screen);
			break;
		case 4:
			drawCustomTournamentScreen(screen);
			break;
		case 5:
			if (addTournamentButtons) {
				createTournamentButtons();
				addTournamentButtons = false;
			}
			Division.drawText(screen, "Preset Tournaments (" + availableTournaments.size() + " available)",
					FontStyles.bodyFont, Display.centerX, 220, 2, true, Color.white);
			break;
		case 7:
			drawDivisionListScreen(screen);
			break;
		case 8:
			// The team buttons are rebuilt before drawing, so the screen draws the buttons for the
			// newly chosen division.
			if (newSelectTeamsDivisionSelected) {
				rebuildTeamButtons(false);
			}
			if (allTeamsSelected) {
				applyAllTeamsSelection();
			}
			drawSelectTeamsScreen(screen);
			break;
		case 9:
			// The start is attempted only when no competition is running and no navigation is
			// pending. createCompetitionButtons runs whether the start succeeds or falls into the
			// catch.
			if (!tournamentInProgress && !navigationRequired) {
				try {
					if (leagueMode) {
						startLeague();
					} else if (createTournamentMode) {
						startCreatedTournament();
					} else {
						startPresetTournament();
					}
				} catch (ImageLoadException e1) {
					logger.error("Start Competition Failed: " + e1.getMessage());
					// The dialog shows the exception message and its cause's message.
					String[] messages = { e1.getMessage(), e1.getCause().getMessage() };
					showDialog(BrandonSoccer.getText("dialog_start_tournament_failed"), messages, 3,
							new String[] { "RESET DIALOG MODE" });
				}
				createCompetitionButtons();
			}
			// Refreshes the competition buttons before updating the screen whenever a refresh has
			// been requested.
			if (tournamentRefreshPending) {
				refreshCompetitionButtons();
			}
			updateCompetitionScreen();
			break;
		case 10:
			drawFixturesScreen((Graphics) screen);
			break;
		case 11:
			// The rebuild is deferred while navigation is pending. The flag is cleared only after
			// a rebuild really runs.
			if (buttonsRebuildPending && !navigationRequired) {
				rebuildScreenButtons();
				buttonsRebuildPending = false;
			}
			break;
		case 12:
			// Same deferred rebuild as screen 11.
			if (buttonsRebuildPending && !navigationRequired) {
				rebuildScreenButtons();
				buttonsRebuildPending = false;
			}
			break;
		case 13: {
			Division.drawOutlinedText(screen,
					tournament.getParticipant(tournament.getWinnerIndex()).getName().toUpperCase(),
					FontStyles.championFont, Display.centerX, Display.centerY + 160, 2, true, null, null, Color.black,
					backgroundImage2, buttonImageRight, 4, 6);
			// The champion's badge pulses between 180 and 250 pixels.
			tournamentChampionAnimationIndex += tournamentChampionAnimationIncrement;
			// The bounds are tested with equality, so they must be reachable in steps of 5. From
			// 20 the size climbs to 250, turns to step -5, falls to 180 and turns again, then
			// swings between 180 and 250.
			if (tournamentChampionAnimationIncrement < 0 && tournamentChampionAnimationIndex == 180
					|| tournamentChampionAnimationIncrement > 0 && tournamentChampionAnimationIndex == 250) {
				tournamentChampionAnimationIncrement = -tournamentChampionAnimationIncrement;
			}
			BufferedImage championImage;
			// A national team's flag, or else the club badge, is resized to a square of the
			// current animation size with the source's transparency, then centred on screen.
			if (tournament.getParticipant(tournament.getWinnerIndex()).isNationalTeam()) {
				championImage = ImageUtils.resizeImage(tournament.getParticipant(tournament.getWinnerIndex()).getFlagImage(),
						tournamentChampionAnimationIndex, tournamentChampionAnimationIndex,
						tournament.getParticipant(tournament.getWinnerIndex()).getFlagImage().getTransparency());
			} else {
				championImage = ImageUtils.resizeImage(tournament.getParticipant(tournament.getWinnerIndex()).getBadgeImage(),
						tournamentChampionAnimationIndex, tournamentChampionAnimationIndex,
						tournament.getParticipant(tournament.getWinnerIndex()).getBadgeImage().getTransparency());
			}
			screen.drawImage(championImage, Display.centerX - championImage.getWidth() / 2,
					Display.centerY - championImage.getHeight() / 2, null);
			break;
		}
		case 14:
			drawResultsScreen((Graphics) screen);
			break;
		case 15:
			drawLeagueTableScreen((Graphics) screen);
			break;
		case 16:
			if (titleScreenActive) {
				ImageUtils.drawCentered(screen, cachedImage, Display.centerX, Display.centerY);
				// Each human-controlled side gets its marker: home on the left at 15% width, away
				// on the right at 85%.
				if (Display.matchSettings.humanControlled[0] == 1) {
					ImageUtils.drawCentered(screen, headerImage, (int) (Display.width * 0.15),
							(int) (Display.height * 0.4));
				}
				if (Display.matchSettings.humanControlled[1] == 1) {
					ImageUtils.drawCentered(screen, awayPlayerLabel, (int) (Display.width * 0.85),
							(int) (Display.height * 0.6));
				}
				Division.drawOutlinedText(screen, BrandonSoccer.getText(skillLevelKeys[Display.matchSettings.skillLevel]),
						FontStyles.derive(FontStyles.captionFont, 22, 0), (int) (Display.width * 0.8),
						(int) (Display.height * 0.27), 2, true, Color.black, Color.white, Color.black,
						backgroundImage2, buttonImageRight, 2, 2);
				ImageUtils.drawCentered(screen, tournamentFinalImg, (int) (Display.width * 0.8),
						(int) (Display.height * 0.3));
				ImageUtils.drawCentered(screen, buttonPressedImage, (int) (Display.width * 0.2),
						(int) (Display.height * 0.85));
				// The incoming left image is drawn over buttonPressedImage at falling opacity.
				// After ten frames (100 down to 0) the index resets and buttonImage2 becomes
				// buttonPressedImage, so the base image shows alone.
				if (leftFadeActive) {
					screen.setComposite(ImageUtils.alphaLevels[fadeAlphaIndex]);
					ImageUtils.drawCentered(screen, buttonImage2, (int) (Display.width * 0.2),
							(int) (Display.height * 0.85));
					screen.setComposite(ImageUtils.alphaLevels[100]);
					if ((fadeAlphaIndex -= 10) <= 0) {
						fadeAlphaIndex = 100;
						buttonImage2 = buttonPressedImage;
						leftFadeActive = false;
					}
				}
				ImageUtils.drawCentered(screen, quoteImage, (int) (Display.width * 0.8), (int) (Display.height * 0.85));
				// Same fade on the right side, with quoteImage as the base. It shares
				// fadeAlphaIndex with the left fade.
				if (rightFadeActive) {
					screen.setComposite(ImageUtils.alphaLevels[fadeAlphaIndex]);
					ImageUtils.drawCentered(screen, buttonHoverImage2, (int) (Display.width * 0.8),
							(int) (Display.height * 0.85));
					screen.setComposite(ImageUtils.alphaLevels[100]);
					if ((fadeAlphaIndex -= 10) <= 0) {
						fadeAlphaIndex = 100;
						buttonHoverImage2 = quoteImage;
						rightFadeActive = false;
					}
				}
				// The bar is re-rendered from PitchDrawingArea.loadProgress. The divide and
				// multiply by 100 leave the value unchanged as a double, for example 42 becomes
				// 42.0.
				if (System.currentTimeMillis() - lastBannerRefreshTime > 250L) {
					double progress = PitchDrawingArea.loadProgress / 100.0 * 100.0;
					backgroundImage = ProgressBar.render(backgroundWidths[Display.resolutionIndex],
							backgroundHeights[Display.resolutionIndex], ProgressBar.defaultStyle, progress);
					lastBannerRefreshTime = System.currentTimeMillis();
				}
				ImageUtils.drawCentered(screen, backgroundImage, Display.centerX, Display.height - 75);
				long sinceSwitch = System.currentTimeMillis() - lastSlideSwitchTime;
				// While fewer than three games have been played, the selection overlay starts
				// fading in once two seconds have passed since the last swap. It gains 10 alpha
				// steps per frame until it is opaque.
				if (BrandonSoccer.instance.options.numberOfGamesPlayed < 3 && sinceSwitch > 2000L) {
					overlayFadingIn = true;
				}
				if (overlayFadingIn) {
					screen.setComposite(ImageUtils.alphaLevels[fadeStep]);
					ImageUtils.drawCentered(screen, selectionPanelImage, Display.centerX, Display.centerY);
					if ((fadeStep += 10) >= 100) {
						fadeStep = 100;
					}
					screen.setComposite(ImageUtils.alphaFull);
				}
				// Every four seconds the left and right images take turns to change.
				if (sinceSwitch > 4000L) {
					// The counter is incremented before the test, so from the initial 0 the first
					// swap is odd and changes the right side. Swaps then alternate.
					if (++fadeSwitchCounter % 2 == 0) {
						rotateTitleImages(true, false);
						leftFadeActive = true;
					} else {
						rotateTitleImages(false, true);
						rightFadeActive = true;
					}
					lastSlideSwitchTime = System.currentTimeMillis();
				}
			}
			break;
		case 17:
			// The page label is 1-based: page index 0 of 3 shows "1" and "3".
			if (loadTournamentPageChanged) {
				rebuildLoadTournamentPage();
			}
			Division.drawText(screen,
					BrandonSoccer.formatText("page_number",
							new String[] { "" + (loadTournamentPage + 1), "" + loadTournamentPageCount }),
					FontStyles.headingFont, Display.centerX, 230, 2, true, Color.white);
			break;
		case 18:
			if (statisticsRebuildPending) {
				rebuildStatisticsButtons();
			}
			drawStatisticsScreen(screen);
			break;
		case 19:
			// Rebuilds the highlights page first when it has changed, then shows the same 1-based
			// page label.
			if (highlightPageChanged) {
				rebuildHighlightsPage();
			}
			Division.drawText(screen,
					BrandonSoccer.formatText("page_number",
							new String[] { "" + (highlightPage + 1), "" + highlightPageCount }),
					FontStyles.headingFont, Display.centerX, 230, 2, true, Color.white);
			break;
		case 20: {
			// Renders the current replay frame, snapshots the VolatileImage, then scales it to the
			// resolution's size and tilts it by -5.0.
			MatchHighlight highlight = currentHighlightsReel.getHighlight(currentHighlightIndex);
			Frame[] frames = highlight.getFrames();
			currentHighlightLastFrame = frames.length;
			VolatileImage frameImage = (VolatileImage) highlightsDrawingArea.renderFrame(frames[currentHighlightFrame],
					true, false, 0.0, false, null, false, false, currentHighlightIndex, highlight);
			int[] replayWidths = { 640, 640, 400 };
			int[] replayHeights = { 480, 480, 300 };
			BufferedImage replayImage = ImageEffects.scaleAndRotate(frameImage.getSnapshot(),
					replayWidths[Display.resolutionIndex], replayHeights[Display.resolutionIndex], -5.0);
			// Step through the frames, moving on to the next highlight and looping back to the first.
			currentHighlightFrame++;
			// After the last frame of a highlight, playback moves to the next highlight and wraps
			// to the first at currentHighlightLastIndex. For a 3-frame highlight, frames 0, 1 and
			// 2 are shown before the next one starts.
			if (currentHighlightFrame == currentHighlightLastFrame) {
				currentHighlightFrame = 0;
				currentHighlightIndex++;
				if (currentHighlightIndex == currentHighlightLastIndex) {
					currentHighlightIndex = 0;
				}
			}
			ImageUtils.drawCentered(screen, replayImage, Display.centerX, Display.centerY + 50);
			break;
		}
		case 21:
			drawHelpScreen(screen);
			break;
		default:
			break;
		}
		// Labels and buttons are drawn after the screen's own content so they sit on top of it.
		// The loop index is passed to drawButton as the button's position.
		MenuScreen menuScreen = (MenuScreen) menus.get(currentMenuScreen);
		int labelCount = menuScreen.getLabelCount();
		for (int i = 0; i < labelCount; i++) {
			MenuLabel label = menuScreen.getLabel(i);
			screen.drawImage(label.getImage(), label.getX(), label.getY(), null);
		}
		int buttonCount = menuScreen.getButtonCount();
		for (int i = 0; i < buttonCount; i++) {
			drawButton(screen, menuScreen.getButton(i), i, false);
		}
		// The highlight message fades through alphaComposites[0] to [5], one step per frame, and
		// is cleared after the sixth frame.
		if (hasNewHighlight) {
			screen.setComposite(alphaComposites[highlightScroll]);
			Division.drawOutlinedText(screen, highlightText.toLowerCase(), FontStyles.messageFont, Display.centerX,
					Display.centerY, 2, true, null, null, Color.black, backgroundImage2, buttonImageRight, 4, 6);
			if (++highlightScroll == 6) {
				hasNewHighlight = false;
			}
		}
		// Restores full opacity so the dialog and later drawing are not faded.
		screen.setComposite(ImageUtils.alphaFull);
		selectedButtonFrameCounter++;
		if (selectedButtonFrameCounter == 24) {
			selectedButtonFrameCounter = 0;
		}
		// The dialog is drawn last so it covers everything else on the screen.
		if (dialogMode) {
			drawDialog(screen);
		}
	}

}
