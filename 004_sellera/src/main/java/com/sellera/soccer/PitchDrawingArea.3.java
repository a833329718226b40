package com.sellera.soccer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.ArrayUtilities;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TimerStack;

/**
 * Panel whose static fields hold sprite frames shared by every instance; loadKitSprites fills them
 * and reports its progress through loadProgress.
 */
public class PitchDrawingArea extends JPanel {
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());

	/**
	 * Team and kit choice of the last load for each slot. lastHomeTeam and lastAwayTeam are null
	 * until the first load, so the first call rebuilds everything.
	 */
	private static String lastHomeTeam;
	private static String lastAwayTeam;

	private static int lastHomeKit;
	private static int lastAwayKit;

	private static int fansKitStyle;

	/**
	 * Per-kit sets are indexed [slot][direction][frame], with slot 0 home, slot 1 away and
	 * direction 0-7. They must be allocated before loadKitSprites runs, since it only fills them.
	 */
	private static BufferedImage[][][] baseSprites;
	private static BufferedImage[][][] carrySprites;

	private static BufferedImage[][][] headerSprites;

	private static BufferedImage[][][] divingFrames;

	private static BufferedImage[][][] diveSprites;

	private static BufferedImage[][][] celebrationSprites;

	private static BufferedImage[][][] celebrationFrames;

	private static BufferedImage[][][] kneeSlideFrames;

	private static BufferedImage[][][] somersaultFrames;
	private static BufferedImage[][][] fallSprites;
	private static BufferedImage[][][] stumbleFrames;

	private static BufferedImage[][][] defeatedFrames;

	private static BufferedImage[][][] victoryFrames;
	/**
	 * Goalkeeper sets are indexed [direction][frame] and shared by both teams.
	 * goalkeeperStandingFrames stays null until the first load.
	 */
	private static BufferedImage[][] goalkeeperStandingFrames;
	private static BufferedImage[][] goalkeeperRunningFrames;
	private static BufferedImage[][] goalkeeperFrames;
	/**
	 * Each of these holds 40 frames with no direction index.
	 */
	private static BufferedImage[] ballFrames;
	private static BufferedImage[] advertisementFrames;
	private static BufferedImage[] goalkeeperDivingSetC;
	private static BufferedImage[] goalkeeperDivingSetD;
	private static BufferedImage[] goalkeeperDivingWithBallSetA;
	private static BufferedImage[] goalkeeperDivingWithBallSetB;
	private static BufferedImage[] creditImages;
	private static BufferedImage[] fastFrontSprites;
	/**
	 * Start cells in the fan sheet, one per fan animation, read through fanAnimIndices.
	 */
	private static final int[] fanFirstRowOffsets;
	private static final int[] fanSecondRowOffsets;
	private static BufferedImage[][] fanFirstRowImages;
	private static BufferedImage[][] awaySpectatorSprites;
	/**
	 * Loading progress: rises toward 75 while frames are cut and is set to 80 when loadKitSprites
	 * finishes.
	 */
	public static int loadProgress;

	/**
	 * Builds or reuses the sprite frames for the current match. A slot is kept when its team and
	 * kit choice match that same slot last time, filled from the other slot when they match that
	 * one, and otherwise cut from the sheets, resized when timeScale is 2 and recolored to the
	 * kit. Fan sprites follow the home kit, and the goalkeeper and 40-frame sets are built only
	 * once. Reused frames keep the size they were cut at, so they fit only while zoomLevel is the
	 * same as at that earlier load.
	 */
	private static void loadKitSprites() {
		// This method loads all of the player images from the files
		// and breaks them into frame arrays, one per direction and frame,
		// for each of the various animations.
		int currentLoadProgress = 0;

		// Index 0 is the home slot and 1 the away slot. A slot set to false keeps or receives its
		// frames without loading any sheet.
		boolean[] needReload = new boolean[] { true, true };

		// Set to 1 once slot 0 has been overwritten from slot 1.
		int homeTeamSwapped = 0;

		logger.debug("Last Home Team: " + lastHomeTeam + " (Kit Choice #" + lastHomeKit + ") Last Away Team: " + lastAwayTeam + " (Kit Choice #" + lastAwayKit + ")");

		final Kit homeKit, awayKit;
		// A slot is reused only when both the team name and the kit choice match a slot from the
		// last load. On the first call lastHomeTeam and lastAwayTeam are null, equals returns
		// false, and both slots are cut from the sheets. getTeamName() must not return null, since
		// equals is called on it.
		if (GameState.match.teams[0].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[0] == lastHomeKit || GameState.match.teams[0].getTeamName().equals(lastAwayTeam) && GameState.match.kitChoices[0] == lastAwayKit)
			if (GameState.match.teams[0].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[0] == lastHomeKit) {
				logger.debug("Home Team: " + GameState.match.teams[0].getTeamName() + " was used in previous game (as Home team) - Do not need to swap");
				needReload[0] = false;
			} else {
				logger.debug("Home Team: " + GameState.match.teams[0].getTeamName() + " was used in previous game (as Away team) - Swapping");
				// The team played away last time, so its frames are taken from slot 1 into slot 0
				// instead of being rebuilt. Every per-kit set must be listed here; any set left
				// out would keep the previous home team's frames, because needReload[0] is cleared
				// below.
				ArrayUtilities.copyRows(baseSprites[1], baseSprites[0]);
				ArrayUtilities.copyRows(carrySprites[1], carrySprites[0]);
				ArrayUtilities.copyRows(headerSprites[1], headerSprites[0]);
				ArrayUtilities.copyRows(divingFrames[1], divingFrames[0]);
				ArrayUtilities.copyRows(diveSprites[1], diveSprites[0]);
				ArrayUtilities.copyRows(celebrationSprites[1], celebrationSprites[0]);
				ArrayUtilities.copyRows(celebrationFrames[1], celebrationFrames[0]);
				ArrayUtilities.copyRows(kneeSlideFrames[1], kneeSlideFrames[0]);
				ArrayUtilities.copyRows(somersaultFrames[1], somersaultFrames[0]);
				ArrayUtilities.copyRows(fallSprites[1], fallSprites[0]);
				ArrayUtilities.copyRows(stumbleFrames[1], stumbleFrames[0]);
				ArrayUtilities.copyRows(defeatedFrames[1], defeatedFrames[0]);
				ArrayUtilities.copyRows(victoryFrames[1], victoryFrames[0]);
				needReload[0] = false;
				// Records that slot 0 now holds slot 1's frames, so the away branch below does not
				// copy out of slot 0.
				homeTeamSwapped = 1;
			}
		// Mirror of the home check. The away slot is kept as it is when it matches the last away
		// team and kit, and is taken from slot 0 when it matches the last home team and kit.
		if (GameState.match.teams[1].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[1] == lastHomeKit || GameState.match.teams[1].getTeamName().equals(lastAwayTeam) && GameState.match.kitChoices[1] == lastAwayKit)
			if (GameState.match.teams[1].getTeamName().equals(lastAwayTeam) && GameState.match.kitChoices[1] == lastAwayKit) {
				logger.debug("Away Team: " + GameState.match.teams[1].getTeamName() + " was used in previous game (as Away team) - Do not need to swap");
				needReload[1] = false;
			} else {
				logger.debug("Away Team: " + GameState.match.teams[1].getTeamName() + " was used in previous game (as Home team) - Swapping");
				// Once the home slot has been overwritten from slot 1, slot 0 no longer holds last
				// match's home frames. In that case needReload[1] stays true and the away slot is
				// rebuilt from the sheets.
				if (homeTeamSwapped == 0) {
					ArrayUtilities.copyRows(baseSprites[0], baseSprites[1]);
					ArrayUtilities.copyRows(carrySprites[0], carrySprites[1]);
					ArrayUtilities.copyRows(headerSprites[0], headerSprites[1]);
					ArrayUtilities.copyRows(divingFrames[0], divingFrames[1]);
					ArrayUtilities.copyRows(diveSprites[0], diveSprites[1]);
					ArrayUtilities.copyRows(celebrationSprites[0], celebrationSprites[1]);
					ArrayUtilities.copyRows(celebrationFrames[0], celebrationFrames[1]);
					ArrayUtilities.copyRows(kneeSlideFrames[0], kneeSlideFrames[1]);
					ArrayUtilities.copyRows(somersaultFrames[0], somersaultFrames[1]);
					ArrayUtilities.copyRows(fallSprites[0], fallSprites[1]);
					ArrayUtilities.copyRows(stumbleFrames[0], stumbleFrames[1]);
					ArrayUtilities.copyRows(defeatedFrames[0], defeatedFrames[1]);
					ArrayUtilities.copyRows(victoryFrames[0], victoryFrames[1]);
					needReload[1] = false;
				} else
					logger.debug("...but can't swap, we've already swapped over the Home Team!");
			}
		boolean[] needRecolor = { true, true };

		homeKit = GameState.match.teams[0].getKit(GameState.match.kitChoices[0]);
		awayKit = GameState.match.teams[1].getKit(GameState.match.kitChoices[1]);

		String[] kitStyleNames = new String[2];
		// Any style other than 0 is treated as Striped. The name serves both as the resource
		// folder under Images/Player and as the test that picks the recolor source palette.
		kitStyleNames[0] = homeKit.getStyle() == 0 ? "Plain" : "Striped";
		kitStyleNames[1] = awayKit.getStyle() == 0 ? "Plain" : "Striped";
		// Built for both slots even when a slot is reused, because kitColors[0] is also the target
		// colors for the fan recolor below.
		final Color[][] kitColors = { KitColorizer.buildKitColors(homeKit), KitColorizer.buildKitColors(awayKit) };

		for (int kitIndex = 0; kitIndex < 2; kitIndex++)
			if (needReload[kitIndex]) {
				String stylePrefix = kitStyleNames[kitIndex];
				// Frame size scales with zoomLevel and is rounded by Math.rint. At zoomLevel 1.5 a
				// standing frame is 96x144, and the 120x126 frames further down become 180x189.
				int standingFrameWidth = (int) Math.rint(64.0 * GameState.zoomLevel);
				int standingFrameHeight = (int) Math.rint(96.0 * GameState.zoomLevel);
				int standingFrameX = 0;
				int standingFrameY = 0;
				BufferedImage standingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/standing_new.png", false);
				// Frame width and height come only from zoomLevel, not from this 0.8 shrink. The
				// shrunken sheet's cells therefore line up with the cut rectangles only when
				// zoomLevel already carries the same factor. At zoomLevel 0.8 a standing frame is
				// 51x77 (64*0.8 = 51.2 and 96*0.8 = 76.8, rounded).
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					standingSheet = ImageUtils.resizeProgressive(standingSheet, (int) Math.rint(standingSheet.getWidth() * 0.8D), (int) Math.rint(standingSheet.getHeight() * 0.8D), 3);
					logger.debug("Standing Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				// The source palette is chosen by the sheet's style, not by slot. Plain sheets are
				// matched against homeKitColors and Striped ones against awayKitColors, and both
				// are mapped onto this slot's kitColors.
				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						standingSheet = KitColorizer.recolorImage(standingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						standingSheet = KitColorizer.recolorImage(standingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				// Only directions 0-4 are cut from the sheet; 5, 6 and 7 are horizontal mirrors of
				// 3, 2 and 1. The mirror reads an entry of this same array, so directions 1-3 must
				// already be filled, which the ascending direction order guarantees.
				for (int standDir = 0; standDir < 8; standDir++)
					for (int standFrame = 0; standFrame <= 0; standFrame++) {
						if (standDir == 5) {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.flipHorizontal(baseSprites[kitIndex][3][standFrame]);
						} else if (standDir == 6) {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.flipHorizontal(baseSprites[kitIndex][2][standFrame]);
						} else if (standDir == 7) {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.flipHorizontal(baseSprites[kitIndex][1][standFrame]);
						} else {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.createCompatibleImage2(standingFrameWidth, standingFrameHeight, 3);
							Graphics2D standingGraphics = baseSprites[kitIndex][standDir][standFrame].createGraphics();
							int dx = standingFrameX % 10 * standingFrameWidth;
							int dy = standingFrameY * standingFrameHeight;
							standingGraphics.drawImage(standingSheet, 0, 0, standingFrameWidth, standingFrameHeight, dx, dy, dx + standingFrameWidth, dy + standingFrameHeight, null);
						}
						// The cell counter also advances for the mirrored directions. Each
						// direction therefore owns a block of cells as long as its frame count,
						// and the blocks for 5-7 are never read. Cells run row-major, 10 per row.
						standingFrameX++;
						if (standingFrameX % 10 == 0)
							standingFrameY++;
						currentLoadProgress++;
						// Maps the frames processed so far into 0-75 for the loading display; 1000
						// frames give (int)(1000 / 6482.0 * 75) = 11. The value stays within 75
						// only while the count does not exceed 6482, and skipped slots or sets
						// leave it lower. The method ends by setting 80.
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				// Slanting runs as a second pass, after all eight directions exist. Directions 5-7
				// were mirrored from unslanted frames and then get slanted like the rest. Slanting
				// inside the first loop would make them mirrors of slanted frames instead.
				for (int standDir = 0; standDir < 8; standDir++)
					for (int standFrame = 0; standFrame <= 0; standFrame++)
						baseSprites[kitIndex][standDir][standFrame] = ImageEffects.createSlantedImage(baseSprites[kitIndex][standDir][standFrame]);
				// Requests a collection between sheets so the previous sheet can be reclaimed
				// before the next large one is loaded. The memory log around the running sheet
				// records usage before and after it.
				System.gc();
				logger.info("Memory Usage (before players running)");
				AwesomeSoccerWorld.logMemoryUsage();
				int runningFrameWidth = (int) Math.rint(64.0 * GameState.zoomLevel);
				int runningFrameHeight = (int) Math.rint(96.0 * GameState.zoomLevel);
				int runningFrameX = 0;
				int runningFrameY = 0;
				BufferedImage runningSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/running_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					runningSheet = ImageUtils.resizeProgressive(runningSheet, (int) Math.rint(runningSheet.getWidth() * 0.8D), (int) Math.rint(runningSheet.getHeight() * 0.8D), 3);
					logger.debug("Running Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						runningSheet = KitColorizer.recolorImage(runningSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						runningSheet = KitColorizer.recolorImage(runningSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int runDir = 0; runDir < 8; runDir++)
					for (int runFrame = 0; runFrame < 25; runFrame++) {
						if (runDir == 5) {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.flipHorizontal(carrySprites[kitIndex][3][runFrame]);
						} else if (runDir == 6) {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.flipHorizontal(carrySprites[kitIndex][2][runFrame]);
						} else if (runDir == 7) {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.flipHorizontal(carrySprites[kitIndex][1][runFrame]);
						} else {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.createCompatibleImage2(runningFrameWidth, runningFrameHeight, 3);
							Graphics2D runningGraphics = carrySprites[kitIndex][runDir][runFrame].createGraphics();
							int dx = runningFrameX % 10 * runningFrameWidth;
							int dy = runningFrameY * runningFrameHeight;
							runningGraphics.drawImage(runningSheet, 0, 0, runningFrameWidth, runningFrameHeight, dx, dy, dx + runningFrameWidth, dy + runningFrameHeight, null);
						}
						// For example, in this 25-frame sheet direction 2, frame 3 is cell 53,
						// which is column 3, row 5.
						runningFrameX++;
						if (runningFrameX % 10 == 0)
							runningFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int runDir = 0; runDir < 8; runDir++)
					for (int runFrame = 0; runFrame < 25; runFrame++)
						carrySprites[kitIndex][runDir][runFrame] = ImageEffects.createSlantedImage(carrySprites[kitIndex][runDir][runFrame]);
				// Releases the sheet's cached resources; the local reference is not used again.
				runningSheet.flush();
				System.gc();
				logger.info("Memory Usage (after players running)");
				AwesomeSoccerWorld.logMemoryUsage();
				// Sliding frames are 120x126 before zoom, as are all the remaining per-kit sets
				// and the goalkeeper sets.
				int slidingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int slidingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int slidingFrameX = 0;
				int slidingFrameY = 0;
				BufferedImage slidingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/sliding_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					slidingSheet = ImageUtils.resizeProgressive(slidingSheet, (int) Math.rint(slidingSheet.getWidth() * 0.8D), (int) Math.rint(slidingSheet.getHeight() * 0.8D), 3);
					logger.debug("Sliding Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						slidingSheet = KitColorizer.recolorImage(slidingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						slidingSheet = KitColorizer.recolorImage(slidingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int slideDir = 0; slideDir < 8; slideDir++)
					for (int slideFrame = 0; slideFrame < 49; slideFrame++) {
						if (slideDir == 5) {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.flipHorizontal(headerSprites[kitIndex][3][slideFrame]);
						} else if (slideDir == 6) {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.flipHorizontal(headerSprites[kitIndex][2][slideFrame]);
						} else if (slideDir == 7) {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.flipHorizontal(headerSprites[kitIndex][1][slideFrame]);
						} else {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.createCompatibleImage2(slidingFrameWidth, slidingFrameHeight, 3);
							Graphics2D slidingGraphics = headerSprites[kitIndex][slideDir][slideFrame].createGraphics();
							int dx = slidingFrameX % 10 * slidingFrameWidth;
							int dy = slidingFrameY * slidingFrameHeight;
							slidingGraphics.drawImage(slidingSheet, 0, 0, slidingFrameWidth, slidingFrameHeight, dx, dy, dx + slidingFrameWidth, dy + slidingFrameHeight, null);
						}
						slidingFrameX++;
						if (slidingFrameX % 10 == 0)
							slidingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				// Unlike the standing and running sets, the 120x126 sets are slanted with
				// createOffsetSlantedImage. This pass also runs only after all directions exist,
				// so the mirrored directions are slanted the same way.
				for (int slideDir = 0; slideDir < 8; slideDir++)
					for (int slideFrame = 0; slideFrame < 49; slideFrame++)
						headerSprites[kitIndex][slideDir][slideFrame] = ImageEffects.createOffsetSlantedImage(headerSprites[kitIndex][slideDir][slideFrame]);
				slidingSheet.flush();
				System.gc();
				int fallingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int fallingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int fallingFrameX = 0;
				int fallingFrameY = 0;
				BufferedImage fallingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/falling_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					fallingSheet = ImageUtils.resizeProgressive(fallingSheet, (int) Math.rint(fallingSheet.getWidth() * 0.8D), (int) Math.rint(fallingSheet.getHeight() * 0.8D), 3);
					logger.debug("Falling/Fouled Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						fallingSheet = KitColorizer.recolorImage(fallingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						fallingSheet = KitColorizer.recolorImage(fallingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int fallDir = 0; fallDir < 8; fallDir++)
					for (int fallFrame = 0; fallFrame < 44; fallFrame++) {
						if (fallDir == 5) {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.flipHorizontal(celebrationSprites[kitIndex][3][fallFrame]);
						} else if (fallDir == 6) {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.flipHorizontal(celebrationSprites[kitIndex][2][fallFrame]);
						} else if (fallDir == 7) {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.flipHorizontal(celebrationSprites[kitIndex][1][fallFrame]);
						} else {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.createCompatibleImage2(fallingFrameWidth, fallingFrameHeight, 3);
							Graphics2D fallingGraphics = celebrationSprites[kitIndex][fallDir][fallFrame].createGraphics();
							int dx = fallingFrameX % 10 * fallingFrameWidth;
							int dy = fallingFrameY * fallingFrameHeight;
							fallingGraphics.drawImage(fallingSheet, 0, 0, fallingFrameWidth, fallingFrameHeight, dx, dy, dx + fallingFrameWidth, dy + fallingFrameHeight, null);
						}
						fallingFrameX++;
						if (fallingFrameX % 10 == 0)
							fallingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int fallDir = 0; fallDir < 8; fallDir++)
					for (int fallFrame = 0; fallFrame < 44; fallFrame++)
						celebrationSprites[kitIndex][fallDir][fallFrame] = ImageEffects.createSlantedImage(celebrationSprites[kitIndex][fallDir][fallFrame]);
				fallingSheet.flush();
				System.gc();
				int divingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int divingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int divingFrameX = 0;
				int divingFrameY = 0;
				BufferedImage divingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/diving_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					divingSheet = ImageUtils.resizeProgressive(divingSheet, (int) Math.rint(divingSheet.getWidth() * 0.8D), (int) Math.rint(divingSheet.getHeight() * 0.8D), 3);
					logger.debug("Diving Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						divingSheet = KitColorizer.recolorImage(divingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						divingSheet = KitColorizer.recolorImage(divingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int divingDir = 0; divingDir < 8; divingDir++)
					for (int divingFrame = 0; divingFrame < 47; divingFrame++) {
						if (divingDir == 5) {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.flipHorizontal(divingFrames[kitIndex][3][divingFrame]);
						} else if (divingDir == 6) {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.flipHorizontal(divingFrames[kitIndex][2][divingFrame]);
						} else if (divingDir == 7) {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.flipHorizontal(divingFrames[kitIndex][1][divingFrame]);
						} else {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.createCompatibleImage2(divingFrameWidth, divingFrameHeight, 3);
							Graphics2D divingGraphics = divingFrames[kitIndex][divingDir][divingFrame].createGraphics();
							int dx = divingFrameX % 10 * divingFrameWidth;
							int dy = divingFrameY * divingFrameHeight;
							divingGraphics.drawImage(divingSheet, 0, 0, divingFrameWidth, divingFrameHeight, dx, dy, dx + divingFrameWidth, dy + divingFrameHeight, null);
						}
						divingFrameX++;
						if (divingFrameX % 10 == 0)
							divingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int divingDir = 0; divingDir < 8; divingDir++)
					for (int divingFrame = 0; divingFrame < 47; divingFrame++)
						divingFrames[kitIndex][divingDir][divingFrame] = ImageEffects.createOffsetSlantedImage(divingFrames[kitIndex][divingDir][divingFrame]);
				divingSheet.flush();
				System.gc();
				int overheadKickFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int overheadKickFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int overheadKickFrameX = 0;
				int overheadKickFrameY = 0;
				BufferedImage overheadKickSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/overhead_kick_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					overheadKickSheet = ImageUtils.resizeProgressive(overheadKickSheet, (int) Math.rint(overheadKickSheet.getWidth() * 0.8D), (int) Math.rint(overheadKickSheet.getHeight() * 0.8D), 3);
					logger.debug("Overhead Kick Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						overheadKickSheet = KitColorizer.recolorImage(overheadKickSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						overheadKickSheet = KitColorizer.recolorImage(overheadKickSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int overheadKickDir = 0; overheadKickDir < 8; overheadKickDir++)
					for (int overheadKickFrame = 0; overheadKickFrame < 49; overheadKickFrame++) {
						if (overheadKickDir == 5) {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.flipHorizontal(diveSprites[kitIndex][3][overheadKickFrame]);
						} else if (overheadKickDir == 6) {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.flipHorizontal(diveSprites[kitIndex][2][overheadKickFrame]);
						} else if (overheadKickDir == 7) {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.flipHorizontal(diveSprites[kitIndex][1][overheadKickFrame]);
						} else {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.createCompatibleImage2(overheadKickFrameWidth, overheadKickFrameHeight, 3);
							Graphics2D overheadKickGraphics = diveSprites[kitIndex][overheadKickDir][overheadKickFrame].createGraphics();
							int dx = overheadKickFrameX % 10 * overheadKickFrameWidth;
							int dy = overheadKickFrameY * overheadKickFrameHeight;
							overheadKickGraphics.drawImage(overheadKickSheet, 0, 0, overheadKickFrameWidth, overheadKickFrameHeight, dx, dy, dx + overheadKickFrameWidth, dy + overheadKickFrameHeight, null);
						}
						overheadKickFrameX++;
						if (overheadKickFrameX % 10 == 0)
							overheadKickFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int overheadKickDir = 0; overheadKickDir < 8; overheadKickDir++)
					for (int overheadKickFrame = 0; overheadKickFrame < 49; overheadKickFrame++)
						diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageEffects.createOffsetSlantedImage(diveSprites[kitIndex][overheadKickDir][overheadKickFrame]);
				overheadKickSheet.flush();
				System.gc();
				int celebratingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int celebratingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int celebratingFrameX = 0;
				int celebratingFrameY = 0;
				BufferedImage celebratingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/celebration_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					celebratingSheet = ImageUtils.resizeProgressive(celebratingSheet, (int) Math.rint(celebratingSheet.getWidth() * 0.8D), (int) Math.rint(celebratingSheet.getHeight() * 0.8D), 3);
					logger.debug("Celebrating Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						celebratingSheet = KitColorizer.recolorImage(celebratingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						celebratingSheet = KitColorizer.recolorImage(celebratingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int celebratingDir = 0; celebratingDir < 8; celebratingDir++)
					for (int celebratingFrame = 0; celebratingFrame < 20; celebratingFrame++) {
						if (celebratingDir == 5) {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.flipHorizontal(celebrationFrames[kitIndex][3][celebratingFrame]);
						} else if (celebratingDir == 6) {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.flipHorizontal(celebrationFrames[kitIndex][2][celebratingFrame]);
						} else if (celebratingDir == 7) {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.flipHorizontal(celebrationFrames[kitIndex][1][celebratingFrame]);
						} else {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.createCompatibleImage2(celebratingFrameWidth, celebratingFrameHeight, 3);
							Graphics2D celebratingGraphics = celebrationFrames[kitIndex][celebratingDir][celebratingFrame].createGraphics();
							int dx = celebratingFrameX % 10 * celebratingFrameWidth;
							int dy = celebratingFrameY * celebratingFrameHeight;
							celebratingGraphics.drawImage(celebratingSheet, 0, 0, celebratingFrameWidth, celebratingFrameHeight, dx, dy, dx + celebratingFrameWidth, dy + celebratingFrameHeight, null);
						}
						celebratingFrameX++;
						if (celebratingFrameX % 10 == 0)
							celebratingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int celebratingDir = 0; celebratingDir < 8; celebratingDir++)
					for (int celebratingFrame = 0; celebratingFrame < 20; celebratingFrame++)
						celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageEffects.createOffsetSlantedImage(celebrationFrames[kitIndex][celebratingDir][celebratingFrame]);
				celebratingSheet.flush();
				System.gc();
				int kneeSlideFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int kneeSlideFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int kneeSlideFrameX = 0;
				int kneeSlideFrameY = 0;
				BufferedImage kneeSlideSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/knee_slide_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					kneeSlideSheet = ImageUtils.resizeProgressive(kneeSlideSheet, (int) Math.rint(kneeSlideSheet.getWidth() * 0.8D), (int) Math.rint(kneeSlideSheet.getHeight() * 0.8D), 3);
					logger.debug("KneeSlide Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						kneeSlideSheet = KitColorizer.recolorImage(kneeSlideSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						kneeSlideSheet = KitColorizer.recolorImage(kneeSlideSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int kneeSlideDir = 0; kneeSlideDir < 8; kneeSlideDir++)
					for (int kneeSlideFrame = 0; kneeSlideFrame < 39; kneeSlideFrame++) {
						if (kneeSlideDir == 5) {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.flipHorizontal(kneeSlideFrames[kitIndex][3][kneeSlideFrame]);
						} else if (kneeSlideDir == 6) {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.flipHorizontal(kneeSlideFrames[kitIndex][2][kneeSlideFrame]);
						} else if (kneeSlideDir == 7) {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.flipHorizontal(kneeSlideFrames[kitIndex][1][kneeSlideFrame]);
						} else {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.createCompatibleImage2(kneeSlideFrameWidth, kneeSlideFrameHeight, 3);
							Graphics2D kneeSlideGraphics = kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame].createGraphics();
							int dx = kneeSlideFrameX % 10 * kneeSlideFrameWidth;
							int dy = kneeSlideFrameY * kneeSlideFrameHeight;
							kneeSlideGraphics.drawImage(kneeSlideSheet, 0, 0, kneeSlideFrameWidth, kneeSlideFrameHeight, dx, dy, dx + kneeSlideFrameWidth, dy + kneeSlideFrameHeight, null);
						}
						kneeSlideFrameX++;
						if (kneeSlideFrameX % 10 == 0)
							kneeSlideFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int kneeSlideDir = 0; kneeSlideDir < 8; kneeSlideDir++)
					for (int kneeSlideFrame = 0; kneeSlideFrame < 39; kneeSlideFrame++)
						kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageEffects.createOffsetSlantedImage(kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame]);
				kneeSlideSheet.flush();
				System.gc();
				int somersaultFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int somersaultFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int somersaultFrameX = 0;
				int somersaultFrameY = 0;
				BufferedImage somersaultSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/somersault_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					somersaultSheet = ImageUtils.resizeProgressive(somersaultSheet, (int) Math.rint(somersaultSheet.getWidth() * 0.8D), (int) Math.rint(somersaultSheet.getHeight() * 0.8D), 3);
					logger.debug("SOMERSAULT Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						somersaultSheet = KitColorizer.recolorImage(somersaultSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						somersaultSheet = KitColorizer.recolorImage(somersaultSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int somersaultDir = 0; somersaultDir < 8; somersaultDir++)
					for (int somersaultFrame = 0; somersaultFrame < 56; somersaultFrame++) {
						if (somersaultDir == 5) {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.flipHorizontal(somersaultFrames[kitIndex][3][somersaultFrame]);
						} else if (somersaultDir == 6) {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.flipHorizontal(somersaultFrames[kitIndex][2][somersaultFrame]);
						} else if (somersaultDir == 7) {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.flipHorizontal(somersaultFrames[kitIndex][1][somersaultFrame]);
						} else {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.createCompatibleImage2(somersaultFrameWidth, somersaultFrameHeight, 3);
							Graphics2D somersaultGraphics = somersaultFrames[kitIndex][somersaultDir][somersaultFrame].createGraphics();
							int dx = somersaultFrameX % 10 * somersaultFrameWidth;
							int dy = somersaultFrameY * somersaultFrameHeight;
							somersaultGraphics.drawImage(somersaultSheet, 0, 0, somersaultFrameWidth, somersaultFrameHeight, dx, dy, dx + somersaultFrameWidth, dy + somersaultFrameHeight, null);
						}
						somersaultFrameX++;
						if (somersaultFrameX % 10 == 0)
							somersaultFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int somersaultDir = 0; somersaultDir < 8; somersaultDir++)
					for (int somersaultFrame = 0; somersaultFrame < 56; somersaultFrame++)
						somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageEffects.createOffsetSlantedImage(somersaultFrames[kitIndex][somersaultDir][somersaultFrame]);
				somersaultSheet.flush();
				System.gc();
				int throwFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int throwFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int throwFrameX = 0;
				int throwFrameY = 0;
				BufferedImage throwSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/throw_in2_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					throwSheet = ImageUtils.resizeProgressive(throwSheet, (int) Math.rint(throwSheet.getWidth() * 0.8D), (int) Math.rint(throwSheet.getHeight() * 0.8D), 3);
					logger.debug("Running Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						throwSheet = KitColorizer.recolorImage(throwSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						throwSheet = KitColorizer.recolorImage(throwSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				// Nine frames per direction: direction 1 starts at cell 9, column 9 of row 0, and
				// its second frame wraps to column 0 of row 1.
				for (int throwDir = 0; throwDir < 8; throwDir++)
					for (int throwFrame = 0; throwFrame < 9; throwFrame++) {
						if (throwDir == 5) {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.flipHorizontal(fallSprites[kitIndex][3][throwFrame]);
						} else if (throwDir == 6) {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.flipHorizontal(fallSprites[kitIndex][2][throwFrame]);
						} else if (throwDir == 7) {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.flipHorizontal(fallSprites[kitIndex][1][throwFrame]);
						} else {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.createCompatibleImage2(throwFrameWidth, throwFrameHeight, 3);
							Graphics2D throwGraphics = fallSprites[kitIndex][throwDir][throwFrame].createGraphics();
							int dx = throwFrameX % 10 * throwFrameWidth;
							int dy = throwFrameY * throwFrameHeight;
							throwGraphics.drawImage(throwSheet, 0, 0, throwFrameWidth, throwFrameHeight, dx, dy, dx + throwFrameWidth, dy + throwFrameHeight, null);
						}
						throwFrameX++;
						if (throwFrameX % 10 == 0)
							throwFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int throwDir = 0; throwDir < 8; throwDir++)
					for (int throwFrame = 0; throwFrame < 9; throwFrame++)
						fallSprites[kitIndex][throwDir][throwFrame] = ImageEffects.createOffsetSlantedImage(fallSprites[kitIndex][throwDir][throwFrame]);
				throwSheet.flush();
				System.gc();
				int stumbleFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int stumbleFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int stumbleFrameX = 0;
				int stumbleFrameY = 0;
				BufferedImage stumbleSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/stumble_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					stumbleSheet = ImageUtils.resizeProgressive(stumbleSheet, (int) Math.rint(stumbleSheet.getWidth() * 0.8D), (int) Math.rint(stumbleSheet.getHeight() * 0.8D), 3);
					logger.debug("Stumble Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						stumbleSheet = KitColorizer.recolorImage(stumbleSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						stumbleSheet = KitColorizer.recolorImage(stumbleSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int stumbleDir = 0; stumbleDir < 8; stumbleDir++)
					for (int stumbleFrame = 0; stumbleFrame < 26; stumbleFrame++) {
						if (stumbleDir == 5) {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.flipHorizontal(stumbleFrames[kitIndex][3][stumbleFrame]);
						} else if (stumbleDir == 6) {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.flipHorizontal(stumbleFrames[kitIndex][2][stumbleFrame]);
						} else if (stumbleDir == 7) {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.flipHorizontal(stumbleFrames[kitIndex][1][stumbleFrame]);
						} else {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.createCompatibleImage2(stumbleFrameWidth, stumbleFrameHeight, 3);
							Graphics2D stumbleGraphics = stumbleFrames[kitIndex][stumbleDir][stumbleFrame].createGraphics();
							int dx = stumbleFrameX % 10 * stumbleFrameWidth;
							int dy = stumbleFrameY * stumbleFrameHeight;
							stumbleGraphics.drawImage(stumbleSheet, 0, 0, stumbleFrameWidth, stumbleFrameHeight, dx, dy, dx + stumbleFrameWidth, dy + stumbleFrameHeight, null);
						}
						stumbleFrameX++;
						if (stumbleFrameX % 10 == 0)
							stumbleFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int stumbleDir = 0; stumbleDir < 8; stumbleDir++)
					for (int stumbleFrame = 0; stumbleFrame < 26; stumbleFrame++)
						stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageEffects.createOffsetSlantedImage(stumbleFrames[kitIndex][stumbleDir][stumbleFrame]);
				stumbleSheet.flush();
				System.gc();
				int defeatedFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int defeatedFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int defeatedFrameX = 0;
				int defeatedFrameY = 0;
				BufferedImage defeatedSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/defeated_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					defeatedSheet = ImageUtils.resizeProgressive(defeatedSheet, (int) Math.rint(defeatedSheet.getWidth() * 0.8D), (int) Math.rint(defeatedSheet.getHeight() * 0.8D), 3);
					logger.debug("Defeated Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						defeatedSheet = KitColorizer.recolorImage(defeatedSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						defeatedSheet = KitColorizer.recolorImage(defeatedSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				// Defeated and victory, like standing, have one frame per direction, so the inner
				// loop runs once and directions 0-4 take cells 0-4.
				for (int defeatedDir = 0; defeatedDir < 8; defeatedDir++)
					for (int defeatedFrame = 0; defeatedFrame <= 0; defeatedFrame++) {
						if (defeatedDir == 5) {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.flipHorizontal(defeatedFrames[kitIndex][3][defeatedFrame]);
						} else if (defeatedDir == 6) {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.flipHorizontal(defeatedFrames[kitIndex][2][defeatedFrame]);
						} else if (defeatedDir == 7) {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.flipHorizontal(defeatedFrames[kitIndex][1][defeatedFrame]);
						} else {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.createCompatibleImage2(defeatedFrameWidth, defeatedFrameHeight, 3);
							Graphics2D defeatedGraphics = defeatedFrames[kitIndex][defeatedDir][defeatedFrame].createGraphics();
							int dx = defeatedFrameX % 10 * defeatedFrameWidth;
							int dy = defeatedFrameY * defeatedFrameHeight;
							defeatedGraphics.drawImage(defeatedSheet, 0, 0, defeatedFrameWidth, defeatedFrameHeight, dx, dy, dx + defeatedFrameWidth, dy + defeatedFrameHeight, null);
						}
						defeatedFrameX++;
						if (defeatedFrameX % 10 == 0)
							defeatedFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int defeatedDir = 0; defeatedDir < 8; defeatedDir++)
					for (int defeatedFrame = 0; defeatedFrame <= 0; defeatedFrame++)
						defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageEffects.createOffsetSlantedImage(defeatedFrames[kitIndex][defeatedDir][defeatedFrame]);
				defeatedSheet.flush();
				System.gc();
				int victoryFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int victoryFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int victoryFrameX = 0;
				int victoryFrameY = 0;
				BufferedImage victorySheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/victory_new.png", false);
				if (GameState.timeScale == 2) {
					TimerStack.startTimer();
					victorySheet = ImageUtils.resizeProgressive(victorySheet, (int) Math.rint(victorySheet.getWidth() * 0.8D), (int) Math.rint(victorySheet.getHeight() * 0.8D), 3);
					logger.debug("Victory Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						victorySheet = KitColorizer.recolorImage(victorySheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						victorySheet = KitColorizer.recolorImage(victorySheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int victoryDir = 0; victoryDir < 8; victoryDir++)
					for (int victoryFrame = 0; victoryFrame <= 0; victoryFrame++) {
						if (victoryDir == 5) {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.flipHorizontal(victoryFrames[kitIndex][3][victoryFrame]);
						} else if (victoryDir == 6) {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.flipHorizontal(victoryFrames[kitIndex][2][victoryFrame]);
						} else if (victoryDir == 7) {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.flipHorizontal(victoryFrames[kitIndex][1][victoryFrame]);
						} else {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.createCompatibleImage2(victoryFrameWidth, victoryFrameHeight, 3);
							Graphics2D victoryGraphics = victoryFrames[kitIndex][victoryDir][victoryFrame].createGraphics();
							int dx = victoryFrameX % 10 * victoryFrameWidth;
							int dy = victoryFrameY * victoryFrameHeight;
							victoryGraphics.drawImage(victorySheet, 0, 0, victoryFrameWidth, victoryFrameHeight, dx, dy, dx + victoryFrameWidth, dy + victoryFrameHeight, null);
						}
						victoryFrameX++;
						if (victoryFrameX % 10 == 0)
							victoryFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int victoryDir = 0; victoryDir < 8; victoryDir++)
					for (int victoryFrame = 0; victoryFrame <= 0; victoryFrame++)
						victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageEffects.createOffsetSlantedImage(victoryFrames[kitIndex][victoryDir][victoryFrame]);
				victorySheet.flush();
				System.gc();
			}
		// The fans wear the home kit, so they are only rebuilt when the home team or its kit changed
		if (!GameState.match.teams[0].getTeamName().equals(lastHomeTeam) || GameState.match.teams[0].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[0] != lastHomeKit) {
			int ballFrameHeight;
			int ballFrameWidth;
			BufferedImage fansSheet;
			// Records the style the fan sprites were recolored for. 0 selects the plain fan sheet
			// and palette, and anything else selects the striped ones.
			fansKitStyle = homeKit.getStyle();
			// Fan cells are 69x101 before zoom, a different grid from the player sheets.
			ballFrameWidth = (int) Math.rint(69.0 * GameState.zoomLevel);
			ballFrameHeight = (int) Math.rint(101.0 * GameState.zoomLevel);
			if (homeKit.getStyle() == 0)
				fansSheet = ImageUtils.loadResourceUnconverted("Images/Pitch/fans_plain_new.png", false);
			else
				fansSheet = ImageUtils.loadResourceUnconverted("Images/Pitch/fans_striped_new.png", false);
			if (GameState.timeScale == 2) {
				TimerStack.startTimer();
				fansSheet = ImageUtils.resizeProgressive(fansSheet, (int) Math.rint(fansSheet.getWidth() * 0.8D), (int) Math.rint(fansSheet.getHeight() * 0.8D), 3);
				logger.debug("Fans Low-Res Resize: " + TimerStack.stopTimer() + "ms");
			}

			// Fans are always recolored, mapping the palette that matches the fan sheet's style
			// onto the home slot's colors, kitColors[0].
			fansSheet = KitColorizer.recolorImage(fansSheet, fansKitStyle == 0 ? KitColorizer.homeKitColors : KitColorizer.awayKitColors, kitColors[0], fansKitStyle == 0 ? KitColorizer.homeKitTolerances : KitColorizer.awayKitTolerances);
			// Maps fan animations 0 and 1 to entries 0 and 1 of the offset tables, so both tables
			// need at least two entries.
			int[] fanAnimIndices = { 0, 1 };
			for (int fanAnim = 0; fanAnim < 2; fanAnim++) {
				for (int fanX = 0; fanX < 24; fanX++) {
					// The fan cell comes straight from a start offset: cell = offset + fanX,
					// column cell % 10, row cell / 10. With an offset of 24, fanX 5 is cell 29,
					// column 9, row 2. The sheet must contain cells up to offset + 23 for this
					// row.
					int fanFrameStart = fanFirstRowOffsets[fanAnimIndices[fanAnim]];
					int fanFrame = fanFrameStart + fanX;
					fanFirstRowImages[fanAnim][fanX] = ImageUtils.createCompatibleImage2(ballFrameWidth, ballFrameHeight, 3);
					Graphics2D fansGraphics = fanFirstRowImages[fanAnim][fanX].createGraphics();
					int fansX = fanFrame % 10 * ballFrameWidth;
					int fansY = fanFrame / 10 * ballFrameHeight;
					fansGraphics.drawImage(fansSheet, 0, 0, ballFrameWidth, ballFrameHeight, fansX, fansY, fansX + ballFrameWidth, fansY + ballFrameHeight, null);
					currentLoadProgress++;
					loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
				}
				// The second row has 28 sprites and takes its start cells from
				// fanSecondRowOffsets, so the sheet must reach offset + 27. The results go into
				// awaySpectatorSprites.
				for (int fanX = 0; fanX < 28; fanX++) {
					int fanFrameStart = fanSecondRowOffsets[fanAnimIndices[fanAnim]];
					int fanFrame = fanFrameStart + fanX;
					awaySpectatorSprites[fanAnim][fanX] = ImageUtils.createCompatibleImage2(ballFrameWidth, ballFrameHeight, 3);
					Graphics2D fansGraphics = awaySpectatorSprites[fanAnim][fanX].createGraphics();
					int fansX = fanFrame % 10 * ballFrameWidth;
					int fansY = fanFrame / 10 * ballFrameHeight;
					fansGraphics.drawImage(fansSheet, 0, 0, ballFrameWidth, ballFrameHeight, fansX, fansY, fansX + ballFrameWidth, fansY + ballFrameHeight, null);
					currentLoadProgress++;
					loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
				}
			}
			fansSheet.flush();
			System.gc();
		}
		// The last-team fields are updated only after the slot checks and the fan check, which all
		// compare against the previous match. Setting them earlier would make the current teams
		// always match and skip the reloads they need.
		lastHomeTeam = GameState.match.teams[0].getTeamName();
		lastAwayTeam = GameState.match.teams[1].getTeamName();
		lastHomeKit = GameState.match.kitChoices[0];
		lastAwayKit = GameState.match.kitChoices[1];
		// Goalkeeper, ball and the other 40-frame sets are not recolored per kit, so they are
		// built only once; a non-null goalkeeperStandingFrames marks them as built. Later calls
		// set progress to 80 and return here.
		if (goalkeeperStandingFrames != null) {
			loadProgress = 80;
			return;
		}
		// These sizes fix the frame counts below: eight directions with one standing frame, 25
		// running frames and one with-ball frame, plus 40 frames for each set without a direction
		// index.
		goalkeeperStandingFrames = new BufferedImage[8][1];
		goalkeeperRunningFrames = new BufferedImage[8][25];
		goalkeeperFrames = new BufferedImage[8][1];
		ballFrames = new BufferedImage[40];
		advertisementFrames = new BufferedImage[40];
		goalkeeperDivingSetC = new BufferedImage[40];
		goalkeeperDivingSetD = new BufferedImage[40];
		goalkeeperDivingWithBallSetA = new BufferedImage[40];
		goalkeeperDivingWithBallSetB = new BufferedImage[40];
		creditImages = new BufferedImage[40];
		fastFrontSprites = new BufferedImage[40];
		int goalkeeperStandingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperStandingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperStandingFrameX = 0;
		int goalkeeperStandingFrameY = 0;
		BufferedImage goalkeeperStandingSheet = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_standing_new.png", false);
		if (GameState.timeScale == 2) {
			TimerStack.startTimer();
			goalkeeperStandingSheet = ImageUtils.resizeProgressive(goalkeeperStandingSheet, (int) Math.rint(goalkeeperStandingSheet.getWidth() * 0.8D), (int) Math.rint(goalkeeperStandingSheet.getHeight() * 0.8D), 3);
			logger.debug("GK Standing Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}

		// Goalkeeper frames follow the player scheme: directions 5-7 mirror 3-1, and slanting
		// follows in a separate pass.
		for (int goalkeeperStandingDir = 0; goalkeeperStandingDir < 8; goalkeeperStandingDir++)
			for (int goalkeeperStandingFrame = 0; goalkeeperStandingFrame <= 0; goalkeeperStandingFrame++) {
				if (goalkeeperStandingDir == 5) {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.flipHorizontal(goalkeeperStandingFrames[3][goalkeeperStandingFrame]);
				} else if (goalkeeperStandingDir == 6) {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.flipHorizontal(goalkeeperStandingFrames[2][goalkeeperStandingFrame]);
				} else if (goalkeeperStandingDir == 7) {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.flipHorizontal(goalkeeperStandingFrames[1][goalkeeperStandingFrame]);
				} else {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.createCompatibleImage2(goalkeeperStandingFrameWidth, goalkeeperStandingFrameHeight, 3);
					Graphics2D goalkeeperStandingGraphics = goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame].createGraphics();
					int dx = goalkeeperStandingFrameX % 10 * goalkeeperStandingFrameWidth;
					int dy = goalkeeperStandingFrameY * goalkeeperStandingFrameHeight;
					goalkeeperStandingGraphics.drawImage(goalkeeperStandingSheet, 0, 0, goalkeeperStandingFrameWidth, goalkeeperStandingFrameHeight, dx, dy, dx + goalkeeperStandingFrameWidth, dy + goalkeeperStandingFrameHeight, null);
				}
				goalkeeperStandingFrameX++;
				if (goalkeeperStandingFrameX % 10 == 0)
					goalkeeperStandingFrameY++;
				currentLoadProgress++;
				loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
			}
		for (int goalkeeperStandingDir = 0; goalkeeperStandingDir < 8; goalkeeperStandingDir++)
			for (int goalkeeperStandingFrame = 0; goalkeeperStandingFrame <= 0; goalkeeperStandingFrame++)
				goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageEffects.createOffsetSlantedImage(goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame]);
		int goalkeeperRunningFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperRunningFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperRunningFrameX = 0;
		int goalkeeperRunningFrameY = 0;
		BufferedImage goalkeeperRunningSheet = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_running_new.png", false);
		if (GameState.timeScale == 2) {
			TimerStack.startTimer();
			goalkeeperRunningSheet = ImageUtils.resizeProgressive(goalkeeperRunningSheet, (int) Math.rint(goalkeeperRunningSheet.getWidth() * 0.8D), (int) Math.rint(goalkeeperRunningSheet.getHeight() * 0.8D), 3);
			logger.debug("GK Running Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}

		for (int goalkeeperRunningDir = 0; goalkeeperRunningDir < 8; goalkeeperRunningDir++)
			for (int goalkeeperRunningFrame = 0; goalkeeperRunningFrame < 25; goalkeeperRunningFrame++) {
				if (goalkeeperRunningDir == 5) {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.flipHorizontal(goalkeeperRunningFrames[3][goalkeeperRunningFrame]);
				} else if (goalkeeperRunningDir == 6) {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.flipHorizontal(goalkeeperRunningFrames[2][goalkeeperRunningFrame]);
				} else if (goalkeeperRunningDir == 7) {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.flipHorizontal(goalkeeperRunningFrames[1][goalkeeperRunningFrame]);
				} else {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.createCompatibleImage2(goalkeeperRunningFrameWidth, goalkeeperRunningFrameHeight, 3);
					Graphics2D goalkeeperRunningGraphics = goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame].createGraphics();
					int dx = goalkeeperRunningFrameX % 10 * goalkeeperRunningFrameWidth;
					int dy = goalkeeperRunningFrameY * goalkeeperRunningFrameHeight;
					goalkeeperRunningGraphics.drawImage(goalkeeperRunningSheet, 0, 0, goalkeeperRunningFrameWidth, goalkeeperRunningFrameHeight, dx, dy, dx + goalkeeperRunningFrameWidth, dy + goalkeeperRunningFrameHeight, null);
				}
				goalkeeperRunningFrameX++;
				if (goalkeeperRunningFrameX % 10 == 0)
					goalkeeperRunningFrameY++;
				currentLoadProgress++;
				loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
			}
		for (int goalkeeperRunningDir = 0; goalkeeperRunningDir < 8; goalkeeperRunningDir++)
			for (int goalkeeperRunningFrame = 0; goalkeeperRunningFrame < 25; goalkeeperRunningFrame++)
				goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageEffects.createOffsetSlantedImage(goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame]);
		goalkeeperRunningSheet.flush();
		System.gc();
		int goalkeeperWithBallFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperWithBallFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperWithBallFrameX = 0;
		int goalkeeperWithBallFrameY = 0;
		BufferedImage goalkeeperWithBallSheet = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_with_ball_new.png", false);
		if (GameState.timeScale == 2) {
			TimerStack.startTimer();
			goalkeeperWithBallSheet = ImageUtils.resizeProgressive(goalkeeperWithBallSheet, (int) Math.rint(goalkeeperWithBallSheet.getWidth() * 0.8D), (int) Math.rint(goalkeeperWithBallSheet.getHeight() * 0.8D), 3);
			logger.debug("GK with ball Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}

		// One with-ball frame per direction, so directions 0-4 take cells 0-4 of the sheet.
		for (int goalkeeperWithBallDir = 0; goalkeeperWithBallDir < 8; goalkeeperWithBallDir++)
			for (int goalkeeperWithBallFrame = 0; goalkeeperWithBallFrame <= 0; goalkeeperWithBallFrame++) {
				if (goalkeeperWithBallDir == 5) {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.flipHorizontal(goalkeeperFrames[3][goalkeeperWithBallFrame]);
				} else if (goalkeeperWithBallDir == 6) {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.flipHorizontal(goalkeeperFrames[2][goalkeeperWithBallFrame]);
				} else if (goalkeeperWithBallDir == 7) {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.flipHorizontal(goalkeeperFrames[1][goalkeeperWithBallFrame]);
				} else {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.createCompatibleImage2(goalkeeperWithBallFrameWidth, goalkeeperWithBallFrameHeight, 3);
					Graphics2D goalkeeperWithBallGraphics = goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame].createGraphics();
					int dx = goalkeeperWithBallFrameX % 10 * goalkeeperWithBallFrameWidth;
					int dy = goalkeeperWithBallFrameY * goalkeeperWithBallFrameHeight;
					goalkeeperWithBallGraphics.drawImage(goalkeeperWithBallSheet, 0, 0, goalkeeperWithBallFrameWidth, goalkeeperWithBallFrameHeight, dx, dy, dx + goalkeeperWithBallFrameWidth, dy + goalkeeperWithBallFrameHeight, null);
				}
				goalkeeperWithBallFrameX++;
				if (goalkeeperWithBallFrameX % 10 == 0)
					goalkeeperWithBallFrameY++;
				currentLoadProgress++;
				loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
			}
		for (int goalkeeperWithBallDir = 0; goalkeeperWithBallDir < 8; goalkeeperWithBallDir++)
			for (int goalkeeperWithBallFrame = 0; goalkeeperWithBallFrame <= 0; goalkeeperWithBallFrame++)
				goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageEffects.createOffsetSlantedImage(goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame]);
		// One sheet feeds four 40-frame sets in turn. goalkeeperDivingX and goalkeeperDivingY are
		// not reset between these four loops, so goalkeeperDivingSetD takes cells 0-39,
		// goalkeeperDivingSetC 40-79, ballFrames 80-119 and advertisementFrames 120-159.
		// Reordering the loops changes which cells each array receives.
		BufferedImage goalkeeperDivingC_IV_Image = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_diving_resize2.png", false);
		int goalkeeperDivingWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperDivingHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperDivingX = 0;
		int goalkeeperDivingY = 0;
		if (GameState.timeScale == 2) {
			TimerStack.startTimer();
			goalkeeperDivingC_IV_Image = ImageUtils.resizeProgressive(goalkeeperDivingC_IV_Image, (int) Math.rint(goalkeeperDivingC_IV_Image.getWidth() * 0.8D), (int) Math.rint(goalkeeperDivingC_IV_Image.getHeight() * 0.8D), 3);
			logger.debug("GK Diving Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}
		// These sets have no mirrored directions, so each frame is slanted as soon as it is cut.
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingSetD[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		// Continues from cell 40, so frame 0 here reads column 0, row 4.
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingSetC[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			ballFrames[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			advertisementFrames[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		// The counters are reset for this second sheet, which is split the same way.
		// fastFrontSprites takes cells 0-39, creditImages 40-79, goalkeeperDivingWithBallSetA
		// 80-119 and goalkeeperDivingWithBallSetB 120-159. For example, creditImages frame 5 is
		// cell 45, column 5, row 4.
		BufferedImage goalkeeperDivingWithBallImage = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_diving_with_ball_resize2.png", false);
		goalkeeperDivingWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		goalkeeperDivingHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		goalkeeperDivingX = 0;
		goalkeeperDivingY = 0;
		if (GameState.timeScale == 2) {
			TimerStack.startTimer();
			goalkeeperDivingWithBallImage = ImageUtils.resizeProgressive(goalkeeperDivingWithBallImage, (int) Math.rint(goalkeeperDivingWithBallImage.getWidth() * 0.8D), (int) Math.rint(goalkeeperDivingWithBallImage.getHeight() * 0.8D), 3);
			logger.debug("GK Diving With Balls Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage FastFrontC_IV_Temp = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = FastFrontC_IV_Temp.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage FastFrontC_IV_Final = ImageEffects.createOffsetSlantedImage(FastFrontC_IV_Temp);
			fastFrontSprites[goalkeeperDivingFrame] = FastFrontC_IV_Final;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage FastFrontC_IV_Temp = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = FastFrontC_IV_Temp.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage FastFrontC_IV_Final = ImageEffects.createOffsetSlantedImage(FastFrontC_IV_Temp);
			creditImages[goalkeeperDivingFrame] = FastFrontC_IV_Final;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingWithBallSetA[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage2(goalkeeperDivingWidth, goalkeeperDivingHeight, 3);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingWithBallSetB[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		goalkeeperDivingWithBallImage.flush();
		System.gc();
		// The same fixed value the early return sets, so progress reads 80 whichever path ran.
		loadProgress = 80;
	}
}
