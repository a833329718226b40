/*
 * Cuts animation frames out of sprite-sheet PNGs into static image arrays kept for drawing the
 * pitch, and publishes loading progress in loadStage. For each team whose frames cannot be reused,
 * every sheet is loaded from a Plain or Striped folder chosen by the kit pattern, shrunk to 80%
 * when GameState.zoom is 2, recoloured to the kit's colours, and sliced into equal cells read left
 * to right in rows of ten. Each cell passes through ImageEffects and is stored by team,
 * formationOrder slot and frame. The last team names and kit choices persist between calls, so a
 * repeated team is either skipped or moved across by swapping the home and away arrays. Goalkeeper
 * sheets are not recoloured and are sliced only while ballFrames is still null.
 */
package com.sellera.soccer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.ArrayUtils;
import com.sellera.utilities.FrameTimer;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageUtils;

/**
 * Keeps every sprite cache in static fields, so all instances of the panel and every call to
 * loadPlayerImages share one set of frames.
 */
public class PitchDrawingArea extends JPanel {

	/**
	 * Receives resize timings, reuse decisions and memory reports while frames load.
	 */
	private static Logger logger = Logger
			.getLogger(PitchDrawingArea.class.getName());

	private static int animationTick = 0;

	private static BufferedImage ballShadowBaseImage;

	/**
	 * Names of the home and away teams whose frames were loaded last. Both are null before the
	 * first load, and equals returns false for a null argument, so on the first call neither team
	 * matches and both are loaded.
	 */
	private static String lastHomeTeam, lastAwayTeam;
	/**
	 * Kit choice index stored alongside each name. A team is reused only when both its name and
	 * its kit index match, so the same team in a different kit is loaded and recoloured again.
	 */
	private static int lastHomeKit, lastAwayKit;

	/**
	 * loadPlayerImages allocates these arrays on its first call. Each is sized
	 * [2][8][frames per animation].
	 */
	private static BufferedImage[][][] standingFrames, runningFrames,
			kickingFrames, divingFrames, fallingFrames, celebrationFrames,
			celebratingFrames, goalkeeperFrames, playerFallSprites,
			defeatedFrames, gettingUpFrames;
	// First index: Home (0) / Away (1), second: GameState.formationOrder
	// slot, third: animation frame

	private static BufferedImage[][] ballFrames, goalkeeperRunningFrames,
			crowdFrames;
	// First index: GameState.formationOrder slot, second: animation frame

	private static BufferedImage[] ballFrames2, farHomeSprites, flagImages,
			arrowImages, badgeImages, farHomeNightSprites, cardImages,
			bannerImages;

	private static BufferedImage penaltyScoredSmallImage, auxiliaryImage;

	/**
	 * Loading progress for code outside this method. It rises with each frame cut toward about 75,
	 * and is set to 80 when loadPlayerImages finishes or finds the shared goalkeeper frames
	 * already present.
	 */
	public static int loadStage = 0;

	/**
	 * Must run after GameState.currentMatch, its teams and kitChoices, formationOrder,
	 * animationSpeed and zoom are set, because every step reads them. formationOrder must hold
	 * eight values in 0 to 7 to index the slot dimension, and any slot it never names stays null.
	 * Loading is heavy: one sheet can yield 392 new images per team (49 frames by 8 slots for the
	 * sliding sheet).
	 */
	private static void loadPlayerImages() {

		// Counts only the frames cut during this call. A reused team's frames are never counted,
		// so loadStage then climbs less before the final jump to 80.
		int progressCount = 0;
		// Denominator of the progress formula. For example, after 2331 frames loadStage is
		// (int)(2331 / 4662.0 * 75) = 37.
		final int overallTotal = 4662;

		// Per-team flag, with index 0 for home and 1 for away. A flag is cleared below when that
		// team's frames already sit in the right slot and can be kept.
		boolean[] loadTeam = { true, true };
		// Records that the home test moved the frames across, since a second swap by the away test
		// would move them back.
		boolean homeSwapped = false;

		// The per-team arrays are allocated only on the first call. Later calls keep the earlier
		// frames so the reuse tests below have something to keep or swap.
		if (standingFrames == null) {
			standingFrames = new BufferedImage[2][8][1];
			runningFrames = new BufferedImage[2][8][25];
			kickingFrames = new BufferedImage[2][8][49];
			divingFrames = new BufferedImage[2][8][47];
			fallingFrames = new BufferedImage[2][8][44];
			celebrationFrames = new BufferedImage[2][8][20];
			celebratingFrames = new BufferedImage[2][8][39];
			goalkeeperFrames = new BufferedImage[2][8][9];
			playerFallSprites = new BufferedImage[2][8][26];
			defeatedFrames = new BufferedImage[2][8][1];
			gettingUpFrames = new BufferedImage[2][8][1];
		}

		// Traces the previous match before the reuse test. On the first call both names print as
		// null.
		logger.debug("Last Home Team: " + lastHomeTeam + " (Kit Choice #"
				+ lastHomeKit + ") Last Away Team: " + lastAwayTeam
				+ " (Kit Choice #" + lastAwayKit + ")");

		// Can we use previously loaded images?
		if (((GameState.currentMatch.teams[0].getTeamName()
				.equals(lastHomeTeam)) && (GameState.currentMatch.kitChoices[0] == lastHomeKit))
				|| ((GameState.currentMatch.teams[0].getTeamName()
						.equals(lastAwayTeam)) && (GameState.currentMatch.kitChoices[0] == lastAwayKit))) {

			// The home team matched either the last home team or the last away team. In the first
			// case slot 0 already holds its frames. In the second case its frames are in slot 1
			// and the slots must be exchanged.
			if (((GameState.currentMatch.teams[0].getTeamName()
					.equals(lastHomeTeam)) && (GameState.currentMatch.kitChoices[0] == lastHomeKit))) {
				logger.debug("Home Team: "
						+ GameState.currentMatch.teams[0].getTeamName()
						+ " was used in previous game (as Home team) - Do not need to swap");
				// Slot 0 already holds this team's frames in this kit, so the whole home load
				// below is skipped.
				loadTeam[0] = false;

			} else {
				logger.debug("Home Team: "
						+ GameState.currentMatch.teams[0].getTeamName()
						+ " was used in previous game (as Away team) - Swapping");
				// Exchanges the two teams' frames in each of the eleven per-team arrays. swap
				// receives only the two inner team arrays, so it can only exchange what they hold,
				// not the outer slots. Afterwards slot 0 holds the current home team's frames and
				// slot 1 holds the earlier home team's.
				ArrayUtils.swap(standingFrames[1],
						standingFrames[0]);
				ArrayUtils
						.swap(runningFrames[1],
								runningFrames[0]);
				ArrayUtils.swap(kickingFrames[1],
						kickingFrames[0]);
				ArrayUtils.swap(divingFrames[1],
						divingFrames[0]);
				ArrayUtils.swap(fallingFrames[1],
						fallingFrames[0]);
				ArrayUtils.swap(
						celebrationFrames[1],
						celebrationFrames[0]);
				ArrayUtils.swap(
						celebratingFrames[1],
						celebratingFrames[0]);
				ArrayUtils.swap(
						goalkeeperFrames[1],
						goalkeeperFrames[0]);
				ArrayUtils.swap(
						playerFallSprites[1],
						playerFallSprites[0]);
				ArrayUtils.swap(defeatedFrames[1],
						defeatedFrames[0]);
				ArrayUtils.swap(gettingUpFrames[1],
						gettingUpFrames[0]);

				loadTeam[0] = false;
				homeSwapped = true;
			}
		}
		// Because && binds tighter than ||, this reads the same as the home test: the away team
		// matches the last home team and kit, or the last away team and kit.
		if (((GameState.currentMatch.teams[1].getTeamName()
				.equals(lastHomeTeam)))
				&& (GameState.currentMatch.kitChoices[1] == lastHomeKit)
				|| (((GameState.currentMatch.teams[1].getTeamName()
						.equals(lastAwayTeam))) && (GameState.currentMatch.kitChoices[1] == lastAwayKit))) {

			if (((GameState.currentMatch.teams[1].getTeamName()
					.equals(lastAwayTeam)))
					&& (GameState.currentMatch.kitChoices[1] == lastAwayKit)) {
				logger.debug("Away Team: "
						+ GameState.currentMatch.teams[1].getTeamName()
						+ " was used in previous game (as Away team) - Do not need to swap");
				// Slot 1 already holds the away team's frames in this kit, so its load is skipped.
				loadTeam[1] = false;

			} else {
				logger.debug("Away Team: "
						+ GameState.currentMatch.teams[1].getTeamName()
						+ " was used in previous game (as Home team) - Swapping");

				// Here the away team's frames sit in slot 0. If the home test did not swap, one
				// swap moves them to slot 1. If it did swap, that swap already placed the earlier
				// home team's frames in slot 1, but loadTeam[1] stays true, so slot 1 is cut again
				// from the sheets.
				if (homeSwapped == false) {
					// When the home team is new, this swap moves the away team's old frames into
					// slot 1. It leaves slot 0 to be overwritten by the home team's load below.
					ArrayUtils.swap(standingFrames[0],
							standingFrames[1]);
					ArrayUtils
							.swap(runningFrames[0],
									runningFrames[1]);
					ArrayUtils.swap(kickingFrames[0],
							kickingFrames[1]);
					ArrayUtils.swap(divingFrames[0],
							divingFrames[1]);
					ArrayUtils.swap(fallingFrames[0],
							fallingFrames[1]);
					ArrayUtils.swap(
							celebrationFrames[0],
							celebrationFrames[1]);
					ArrayUtils.swap(
							celebratingFrames[0],
							celebratingFrames[1]);
					ArrayUtils.swap(
							goalkeeperFrames[0],
							goalkeeperFrames[1]);
					ArrayUtils.swap(
							playerFallSprites[0],
							playerFallSprites[1]);
					ArrayUtils.swap(defeatedFrames[0],
							defeatedFrames[1]);
					ArrayUtils.swap(gettingUpFrames[0],
							gettingUpFrames[1]);

					loadTeam[1] = false;
				} else {
					logger
							.debug("...but can't swap, we've already swapped over the Home Team!");
				}
			}
		}

		// Declare Variables
		int n, m;

		// Get Kit Details
		boolean[] useTeamColor = { true, true };
		// The kit is picked by each team's kitChoices index. Its pattern selects the sheet folder,
		// and its colours become the recolour targets.
		Kit homeKit = GameState.currentMatch.teams[0]
				.getKit(GameState.currentMatch.kitChoices[0]);
		Kit awayKit = GameState.currentMatch.teams[1]
				.getKit(GameState.currentMatch.kitChoices[1]);
		String[] kitPattern = new String[2];
		// Pattern 0 maps to the Plain folder and any other value maps to Striped. The same string
		// later picks which source palette the recolouring matches.
		kitPattern[0] = homeKit.getPattern() == 0 ? "Plain" : "Striped";
		kitPattern[1] = awayKit.getPattern() == 0 ? "Plain" : "Striped";
		// Target colours per team, with index 0 for home and 1 for away. They are computed once
		// here and used for every sheet of that team.
		Color[][] teamColors = { KitColouriser.coloursForKit(homeKit),
				KitColouriser.coloursForKit(awayKit) };

		// Cuts the eleven per-team animations for each team still flagged in loadTeam. A skipped
		// team's slot keeps the frames it already holds.
		for (n = 0; n < 2; n++) {
			if (loadTeam[n]) {
				// Extract String for Strip Pattern
				String s2 = kitPattern[n];

				// Standing animations
				int xDim = (int) Math.rint(64.0 * GameState.animationSpeed);
				// Cell size comes from animationSpeed, rounded with Math.rint. For example, at 1.0
				// each standing cell is 64 by 96 pixels, and at 0.75 it is 48 by 72.
				int yDim = (int) Math.rint(96.0 * GameState.animationSpeed);
				// col counts the cells cut from the current sheet, and row is the sheet row being
				// read. Both are reset before each new sheet.
				int col = 0, row = 0;
				// The path takes the pattern folder. For example, a striped kit reads
				// Images/Player/Striped/standing_resize2.png.
				BufferedImage largeSprites = ImageUtils.loadRawImage(
						"Images/Player/" + s2 + "/standing_resize2.png", false);

				// At zoom 2 the whole sheet is scaled to 80% before any cutting. For example, a
				// 640 by 480 sheet becomes 512 by 384.
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					// FrameTimer.start and elapsedMillis bracket the resize, so the debug line
					// reports how long it took.
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Standing Low-Res Resize: "
							+ FrameTimer.elapsedMillis() + "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					// Plain sheets are matched against kitColours and striped sheets against
					// alternateKitColours, each with its own tolerances. Recolouring is applied
					// once to the whole sheet before it is cut, so every frame cut from it carries
					// the team colours.
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				// The outer loop walks the eight formation slots and the inner loop the frames per
				// slot. With one standing frame per slot, this sheet is read as cells 0 to 7 of
				// its first row.
				for (m = 0; m < 8; m++) {
					for (int o = 0; o <= 0; o++) {
						Graphics2D g2;
						BufferedImage img;

						// A new BufferedImage starts with every pixel zero, which in
						// TYPE_INT_ARGB_PRE is fully transparent. Areas that are transparent in
						// the sheet's cell therefore stay transparent in the frame.
						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						// Cell k of the sheet lies at column k % 10 and row k / 10. For example,
						// cell 13 at 64 by 96 starts at x 192, y 96.
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						// The source and destination rectangles are the same size, so the cell is
						// copied at 1:1 scale into the new image's top-left corner.
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						// Standing and running frames use processSmallFrame. Every sheet with 120
						// by 126 base cells below uses processLargeFrame.
						BufferedImage frame = ImageEffects.processSmallFrame(img);
						// formationOrder[m] decides which slot receives the m-th block of cells,
						// so the block order in the sheet and the slot order can differ.
						standingFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						// row advances right after the tenth cell of a row is used. col is never
						// reset within a sheet, so the cell count runs on across all eight slots.
						if (col % 10 == 0)
							row++;

						progressCount++;
						// The cast to double comes before the division. Integer division would
						// keep loadStage at 0 until the very last frame.
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}

				// This is only a request to the JVM. The sheet just cut is still reachable through
				// largeSprites until the next loadRawImage replaces it.
				System.gc();
				logger.info("Memory Usage (before players running)");
				BrandonSoccer.logMemoryUsage();

				// Running animations
				xDim = (int) Math.rint(64.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(96.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The running sheet has 25 frames per slot, so block m takes cells 25m to 25m +
				// 24. For example, block 1 starts at cell 25, which is column 5 of row 2.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/running_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Running Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 25; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processSmallFrame(img);
						runningFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();
				logger.info("Memory Usage (after players running)");
				BrandonSoccer.logMemoryUsage();

				// Sliding animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				// From here on, each team sheet uses 120 by 126 base cells. At animationSpeed 1.0
				// a row of ten cells is 1200 pixels wide.
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The sliding sheet fills kickingFrames with 49 cells per slot, 392 in all, which
				// span 40 rows of ten.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/sliding_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Sliding Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				// The frames-per-slot bound in each inner loop must equal the third dimension
				// allocated at the top (49 for kickingFrames). A larger bound throws on the store,
				// and a different bound reads the wrong cells for later slots.
				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 49; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						kickingFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Falling animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The falling sheet fills fallingFrames with 44 cells per slot. Block m starts at
				// cell 44m; for example, m = 3 starts at cell 132, column 2 of row 13.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/falling_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Falling/Fouled Low-Res Resize: "
							+ FrameTimer.elapsedMillis() + "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 44; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						fallingFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Diving animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The diving sheet fills divingFrames with 47 cells per slot, 376 in all.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/diving_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Diving Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 47; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						divingFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Celebration animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The celebration sheet fills celebrationFrames with 20 cells per slot, so each
				// slot's block is exactly two rows of ten.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/celebration_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Celebrating Low-Res Resize: "
							+ FrameTimer.elapsedMillis() + "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 20; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						celebrationFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Knee Slide animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The knee-slide sheet fills celebratingFrames with 39 cells per slot. Its blocks
				// do not align with rows: block 1 runs from cell 39 (column 9, row 3) to cell 77.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/knee_slide_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("KneeSlide Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 39; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						celebratingFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Throw In animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The throw-in sheet fills goalkeeperFrames with 9 cells per slot, 72 in all.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/throw_in2_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Running Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 9; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						goalkeeperFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Stumble animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The stumble sheet fills playerFallSprites with 26 cells per slot, 208 in all.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/stumble_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Stumble Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o < 26; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						playerFallSprites[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Defeated animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The defeated sheet gives one cell per slot, so only cells 0 to 7 are read, and
				// they are stored in defeatedFrames.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/defeated_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Defeated Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o <= 0; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						defeatedFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();

				// Victory animations
				xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
				yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
				col = 0;
				row = 0;
				// The victory sheet also gives one cell per slot, and these are stored in
				// gettingUpFrames.
				largeSprites = ImageUtils.loadRawImage("Images/Player/" + s2
						+ "/victory_resize2.png", false);
				if (GameState.zoom == 2) {
					// Resize Now
					FrameTimer.start();
					largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
							.rint(largeSprites.getWidth() * 0.8), (int) Math
							.rint(largeSprites.getHeight() * 0.8),
							BufferedImage.TYPE_INT_ARGB_PRE);
					logger.debug("Victory Low-Res Resize: " + FrameTimer.elapsedMillis()
							+ "ms");
				}

				// Recolour Kits
				if (useTeamColor[n]) {
					if (s2.equals("Plain"))
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.kitColours, teamColors[n],
								KitColouriser.kitColourTolerances);
					else
						largeSprites = KitColouriser.recolourImage(largeSprites,
								KitColouriser.alternateKitColours, teamColors[n],
								KitColouriser.alternateKitColourTolerances);
				}

				for (m = 0; m < 8; m++) {
					for (int o = 0; o <= 0; o++) {
						Graphics2D g2;
						BufferedImage img;

						img = ImageUtils.createCompatibleImage2(xDim, yDim,
								BufferedImage.TYPE_INT_ARGB_PRE);
						g2 = img.createGraphics();

						// Sprite sheets are 10 frames wide
						int sx1 = (col % 10) * xDim;
						int sy1 = row * yDim;
						int sx2 = sx1 + xDim;
						int sy2 = sy1 + yDim;
						g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2,
								sy2, null);

						BufferedImage frame = ImageEffects.processLargeFrame(img);
						gettingUpFrames[n][GameState.formationOrder[m]][o] = frame;

						col++;
						if (col % 10 == 0)
							row++;

						progressCount++;
						loadStage = (int) ((double) progressCount
								/ overallTotal * 75d);
					}
				}
				System.gc();
			}
		}

		// Update Team & Colour Flags
		lastHomeTeam = GameState.currentMatch.teams[0].getTeamName();
		// These four fields record this match for the next call's reuse test. They are written
		// only after both teams are handled, because the skip and swap tests above compare against
		// the previous match.
		lastAwayTeam = GameState.currentMatch.teams[1].getTeamName();
		lastHomeKit = GameState.currentMatch.kitChoices[0];
		lastAwayKit = GameState.currentMatch.kitChoices[1];

		// The goalkeeper sheets do not depend on the teams. Once ballFrames exists, loading ends
		// at stage 80 without cutting or counting them.
		if (ballFrames != null) {
			// Already loaded, so don't need to load again
			loadStage = 80;
			return;
		}

		// These shared arrays are indexed by formation slot and frame, or by frame alone. They are
		// filled from four goalkeeper sheets below, and none of them is recoloured.
		ballFrames = new BufferedImage[8][1];
		goalkeeperRunningFrames = new BufferedImage[8][25];
		crowdFrames = new BufferedImage[8][1];
		ballFrames2 = new BufferedImage[31];
		farHomeSprites = new BufferedImage[31];
		flagImages = new BufferedImage[31];
		arrowImages = new BufferedImage[31];
		// The 40-long arrays take the 160 cells of the diving-with-ball sheet, and the 31-long
		// arrays take the 124 cells of the diving sheet.
		badgeImages = new BufferedImage[40];
		farHomeNightSprites = new BufferedImage[40];
		cardImages = new BufferedImage[40];
		bannerImages = new BufferedImage[40];

		// Standing
		int xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
		int yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
		int col = 0, row = 0;
		// The goalkeeper standing sheet gives one cell per slot, stored in ballFrames.
		BufferedImage largeSprites = ImageUtils.loadRawImage(
				"Images/Player/Goalkeeper/goalkeeper_standing_resize2.png", false);

		if (GameState.zoom == 2) {
			// Resize Now
			FrameTimer.start();
			largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
					.rint(largeSprites.getWidth() * 0.8), (int) Math
					.rint(largeSprites.getHeight() * 0.8),
					BufferedImage.TYPE_INT_ARGB_PRE);
			logger.debug("GK Standing Low-Res Resize: " + FrameTimer.elapsedMillis()
					+ "ms");
		}

		// Here n walks the slots and m the frames, the reverse of the team loops above.
		for (n = 0; n < 8; n++) {
			for (m = 0; m <= 0; m++) {
				Graphics2D g2;
				BufferedImage img;

				img = ImageUtils.createCompatibleImage2(xDim, yDim,
						BufferedImage.TYPE_INT_ARGB_PRE);
				g2 = img.createGraphics();

				// Sprite sheets are 10 frames wide
				int sx1 = (col % 10) * xDim;
				int sy1 = row * yDim;
				int sx2 = sx1 + xDim;
				int sy2 = sy1 + yDim;
				g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
						null);

				BufferedImage frame = ImageEffects.processLargeFrame(img);
				ballFrames[GameState.formationOrder[n]][m] = frame;

				col++;
				if (col % 10 == 0)
					row++;

				progressCount++;
				loadStage = (int) ((double) progressCount / overallTotal * 75d);
			}
		}

		// Running
		xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
		yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
		col = 0;
		row = 0;
		// The goalkeeper running sheet fills goalkeeperRunningFrames with 25 cells per slot. The
		// sheet must therefore hold 200 cells in 20 rows.
		largeSprites = ImageUtils.loadRawImage(
				"Images/Player/Goalkeeper/goalkeeper_running_resize2.png", false);
		if (GameState.zoom == 2) {
			// Resize Now
			FrameTimer.start();
			largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
					.rint(largeSprites.getWidth() * 0.8), (int) Math
					.rint(largeSprites.getHeight() * 0.8),
					BufferedImage.TYPE_INT_ARGB_PRE);
			logger.debug("GK Running Low-Res Resize: " + FrameTimer.elapsedMillis()
					+ "ms");
		}

		for (n = 0; n < 8; n++) {
			for (m = 0; m < 25; m++) {
				Graphics2D g2;
				BufferedImage img;

				img = ImageUtils.createCompatibleImage2(xDim, yDim,
						BufferedImage.TYPE_INT_ARGB_PRE);
				g2 = img.createGraphics();

				// Sprite sheets are 10 frames wide
				int sx1 = (col % 10) * xDim;
				int sy1 = row * yDim;
				int sx2 = sx1 + xDim;
				int sy2 = sy1 + yDim;
				g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
						null);

				BufferedImage frame = ImageEffects.processLargeFrame(img);
				goalkeeperRunningFrames[GameState.formationOrder[n]][m] = frame;

				col++;
				if (col % 10 == 0)
					row++;

				progressCount++;
				loadStage = (int) ((double) progressCount / overallTotal * 75d);
			}
		}
		System.gc();

		// With Ball
		xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
		yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
		col = 0;
		row = 0;
		// The with-ball sheet gives one cell per slot, stored in crowdFrames.
		largeSprites = ImageUtils.loadRawImage(
				"Images/Player/Goalkeeper/goalkeeper_with_ball_resize2.png", false);

		if (GameState.zoom == 2) {
			// Resize Now
			FrameTimer.start();
			largeSprites = ImageUtils.resizeSmooth(largeSprites, (int) Math
					.rint(largeSprites.getWidth() * 0.8), (int) Math
					.rint(largeSprites.getHeight() * 0.8),
					BufferedImage.TYPE_INT_ARGB_PRE);
			logger.debug("GK with ball Low-Res Resize: " + FrameTimer.elapsedMillis()
					+ "ms");
		}

		for (n = 0; n < 8; n++) {
			for (m = 0; m <= 0; m++) {
				Graphics2D g2;
				BufferedImage img;

				img = ImageUtils.createCompatibleImage2(xDim, yDim,
						BufferedImage.TYPE_INT_ARGB_PRE);
				g2 = img.createGraphics();

				// Sprite sheets are 10 frames wide
				int sx1 = (col % 10) * xDim;
				int sy1 = row * yDim;
				int sx2 = sx1 + xDim;
				int sy2 = sy1 + yDim;
				g2.drawImage(largeSprites, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
						null);

				BufferedImage frame = ImageEffects.processLargeFrame(img);
				crowdFrames[GameState.formationOrder[n]][m] = frame;

				col++;
				if (col % 10 == 0)
					row++;

				progressCount++;
				loadStage = (int) ((double) progressCount / overallTotal * 75d);
			}
		}

		// Diving
		BufferedImage largeSprites2 = ImageUtils.loadRawImage(
				"Images/Player/Goalkeeper/goalkeeper_diving_resize2.png", false);
		// This sheet is held in largeSprites2 and cut as 124 consecutive cells, with no slot
		// mapping.
		xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
		yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
		col = 0;
		row = 0;

		if (GameState.zoom == 2) {
			// Resize Now
			FrameTimer.start();
			largeSprites2 = ImageUtils.resizeSmooth(largeSprites2, (int) Math
					.rint(largeSprites2.getWidth() * 0.8), (int) Math
					.rint(largeSprites2.getHeight() * 0.8),
					BufferedImage.TYPE_INT_ARGB_PRE);
			logger.debug("GK Diving Low-Res Resize: " + FrameTimer.elapsedMillis()
					+ "ms");
		}

		// The sheet is read on in order across the four arrays below
		for (m = 0; m < 31; m++) {
			// The first run stores cells 0 to 30 in arrowImages, ending at column 0 of row 3.
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites2, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			arrowImages[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}
		// col and row are not reset, so flagImages takes cells 31 to 61. flagImages[0] is column 1
		// of row 3.
		for (m = 0; m < 31; m++) {
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites2, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			flagImages[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}
		// ballFrames2 takes cells 62 to 92. For example, ballFrames2[8] is cell 70, column 0 of
		// row 7.
		for (m = 0; m < 31; m++) {
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites2, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			ballFrames2[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}
		// farHomeSprites takes cells 93 to 123, ending at column 3 of row 12.
		for (m = 0; m < 31; m++) {
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites2, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			farHomeSprites[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}

		// With ball Diving
		BufferedImage largeSprites3 = ImageUtils
				.loadRawImage(
						"Images/Player/Goalkeeper/goalkeeper_diving_with_ball_resize2.png",
						false);
		// The diving-with-ball sheet is cut as 160 consecutive cells, 16 full rows, into four
		// arrays of 40.
		xDim = (int) Math.rint(120.0 * GameState.animationSpeed);
		yDim = (int) Math.rint(126.0 * GameState.animationSpeed);
		col = 0;
		row = 0;

		if (GameState.zoom == 2) {
			// Resize Now
			FrameTimer.start();
			largeSprites3 = ImageUtils.resizeSmooth(largeSprites3, (int) Math
					.rint(largeSprites3.getWidth() * 0.8), (int) Math
					.rint(largeSprites3.getHeight() * 0.8),
					BufferedImage.TYPE_INT_ARGB_PRE);
			logger.debug("GK Diving With Balls Low-Res Resize: "
					+ FrameTimer.elapsedMillis() + "ms");
		}

		// bannerImages takes cells 0 to 39, which are rows 0 to 3.
		for (m = 0; m < 40; m++) {
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites3, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			bannerImages[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}
		// cardImages takes cells 40 to 79, rows 4 to 7. Because 40 is a multiple of ten, each
		// array here starts on a fresh row.
		for (m = 0; m < 40; m++) {
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites3, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			cardImages[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}
		// badgeImages takes cells 80 to 119, rows 8 to 11.
		for (m = 0; m < 40; m++) {
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites3, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			badgeImages[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}
		// farHomeNightSprites takes the last cells, 120 to 159, rows 12 to 15.
		for (m = 0; m < 40; m++) {
			Graphics2D g2;
			BufferedImage img;

			img = ImageUtils.createCompatibleImage2(xDim, yDim,
					BufferedImage.TYPE_INT_ARGB_PRE);
			g2 = img.createGraphics();

			// Sprite sheets are 10 frames wide
			int sx1 = (col % 10) * xDim;
			int sy1 = row * yDim;
			int sx2 = sx1 + xDim;
			int sy2 = sy1 + yDim;
			g2.drawImage(largeSprites3, 0, 0, xDim, yDim, sx1, sy1, sx2, sy2,
					null);

			BufferedImage frame = ImageEffects.processLargeFrame(img);
			farHomeNightSprites[m] = frame;

			col++;
			if (col % 10 == 0)
				row++;

			progressCount++;
			loadStage = (int) ((double) progressCount / overallTotal * 75d);
		}

		// flush releases any cached resources held for the diving-with-ball sheet. The other local
		// sheets are simply left for the collector.
		largeSprites3.flush();

		System.gc();
		// Final stage marker. The per-frame formula reaches only about 75, so finishing shows as a
		// jump to 80.
		loadStage = 80;

	}

}
