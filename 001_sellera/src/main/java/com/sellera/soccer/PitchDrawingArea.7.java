/*
 * Draws a team-management overlay on top of the match view and steps through grouped on-screen
 * messages. drawSubstitutionPanel reads the selected team, formation, player states and cursor
 * position from GameState. It builds its panel, pitch, card, bar and star images once, then on
 * each call paints the panel, badge, pitch diagram, headings, sixteen player rows and the
 * accept/cancel footer. advanceMessage and restartMessage work on static message state: the group
 * and message indices, the redraw flag and an optional HudPanel timer. Most sizes are base pixel
 * values multiplied by GameState.animationSpeed, and positions are offsets from (viewWidth,
 * viewHeight), the point the panel is centred on.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.buttons.ButtonImages;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextCache;
import com.sellera.utilities.TextRenderer;

/**
 * Swing panel whose drawing state is mostly static, so the message indices, back buffer and shared
 * images are common to all instances, while the substitution images further down are cached per
 * instance.
 */
@SuppressWarnings("serial")
public class PitchDrawingArea extends JPanel {
	
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
	
	/**
	 * Pads whole numbers to three digits, so 7 formats as "007".
	 */
	private static final DecimalFormat threeDecimals = new DecimalFormat("000");
	/**
	 * About 0.7071, the x and y share of a unit step along a 45 degree diagonal.
	 */
	private static final double cos45Degrees = Math.cos(Math.toRadians(45));
	private static int lastHomeKit;
	private static final BasicStroke formationShift = new BasicStroke(1f);
	
	/**
	 * Messages indexed first by group, then by position inside the group; advanceMessage walks
	 * them in that order.
	 */
	private static String[][] messageGroups;
	/**
	 * Source-over composites at 10, 20, 50 and 100 percent opacity; switching back to the opaque
	 * one after a translucent draw keeps later drawing solid.
	 */
	private static final AlphaComposite alphaTenPercent = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
	private static final AlphaComposite alphaTwentyPercent = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
	private static final AlphaComposite alphaHalf = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
	private static final AlphaComposite alphaOpaque = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
	/**
	 * Set by advanceMessage on every call.
	 */
	private static boolean needsRedraw;
	private static int messageGroupIndex;
	private static int messageIndex;
	/**
	 * Optional timer; restartMessage touches it only when it is non-null.
	 */
	private static HudPanel messageTimer;
	private static int goalCelebrationCounter;
	private static Image bufferImage;
	private static Graphics2D bufferGraphics;
	private static int animationTick = 0;
	private static int animationCycle = 0;
	
	private static BufferedImage centreCircleImage2;
	private static BufferedImage ballShadowBaseImage;
	private static BufferedImage auxiliaryImage;
	public static BufferedImage yellowCardImage;
	private static BufferedImage redCardImage;
	private static BufferedImage[][][] celebratingFrames; 
	private static int badgeCentreX;
	private static int awayBadgeX2;
	private static BufferedImage[] badgeImages; 
	private static BufferedImage goldTexture3;
	private static BufferedImage centreCircleImage;
	/**
	 * Built together on the first drawSubstitutionPanel call and reused after that, so they keep
	 * the sizes set by that call's zoom and animationSpeed.
	 */
	private BufferedImage substitutionPanel = null, substitutionPitchImage = null, substitutionYellowCardImage = null, substitutionRedCardImage = null, substitutionLargeBar = null, substitutionSmallBar = null, substitutionFormationBar = null;
	/**
	 * One image per star count 0 to 4, plus a filtered copy for rows outside the first eleven;
	 * player stats index these arrays directly, so each stat must lie in 0..4 or the lookup
	 * throws.
	 */
	private BufferedImage[] starImages = new BufferedImage[5], greyStarImages = new BufferedImage[5];

	/**
	 * Paints the substitution screen for the team at index GameState.hoveredMenuItem, with
	 * GameState.cameraX as the highlighted row or footer button; currentMatch must be set, and
	 * when no formation is active it falls back to that team's match formation.
	 */
	private void drawSubstitutionPanel(Graphics g){
Graphics2D g2 = (Graphics2D) g;
		
		if(GameState.activeFormation == null){
			GameState.activeFormation = GameState.currentMatch.formations[GameState.hoveredMenuItem];
		}
		
		// Scale factors for the left and right page images; they are locals, so the 0.6
		// enlargement set below lasts for this paint only.
		double ls = 0.4, rs = 0.4;
		
		// tacticsOpen acts as a one-shot request: the formation is reloaded from the file named
		// after the selected team-name entry, the page image on the side given by formationIndex
		// (-1 left, 1 right) is enlarged, and the flag is cleared so the load does not repeat on
		// the next paint.
		if(GameState.tacticsOpen){
			GameState.activeFormation = MenuSystem.loadFormation(GameState.teamNameList[GameState.formationListIndex] + ".formation");
			logger.info("FORMATION INDEX: " + GameState.formationListIndex);
			ls = (GameState.formationIndex == -1) ? 0.6 : 0.4;
			rs = (GameState.formationIndex == 1) ? 0.6 : 0.4;
			GameState.tacticsOpen = false;
		}
		
		// Middle row and column of the formation grid, passed to getQuadrant when placing shirt
		// numbers.
		int cX = GameState.activeFormation.getRows() / 2, cY = GameState.activeFormation.getColumns() / 2;
		int p_width = (int) (240 * GameState.animationSpeed), p_height = (int) (320 * GameState.animationSpeed);
		int p_centerY = GameState.viewHeight;
		int p_centerX = GameState.viewWidth + (int) (475 * GameState.animationSpeed);
		// Size of one grid cell by integer division; with speed 1.0 and 8 rows, 320 / 8 = 40
		// pixels. A formation with zero rows or columns throws ArithmeticException here.
		int p_marginY = p_height / GameState.activeFormation.getRows(), p_marginX = p_width / GameState.activeFormation.getColumns();
		
		// Player Listing
		int p_listingTextHeight = (int) (40 * GameState.animationSpeed);
		// Sixteen rows, one per entry in the team's player states.
		int list_height = p_listingTextHeight * 16;
		
		int p_width_listing = (int) (1180 * GameState.animationSpeed);
		// Zoom levels 1 and 2 use fixed widths that ignore animationSpeed; any other zoom scales
		// 1180.
		if (GameState.zoom == 1) {
			p_width_listing = 1000;
		} else if (GameState.zoom == 2) {
			p_width_listing = 750;
		}
		int header_height = (int) (150 * GameState.animationSpeed);
		int footer_height = (int) (100 * GameState.animationSpeed);
		// With speed 1.0 this is 640 + 150 + 100 = 890, so the panel spans viewHeight - 445 to
		// viewHeight + 445.
		int p_height_listing = list_height + header_height + footer_height;
		
		// Column offsets from viewWidth for number, name, cards and the five stat columns, in the
		// same order as the title labels below.
		int[] listingX = new int[8];
		listingX[0] = (int) (-505 * GameState.animationSpeed);
		listingX[1] = (int) (-450 * GameState.animationSpeed);
		listingX[2] = (int) (-250 * GameState.animationSpeed);
		listingX[3] = (int) (-150 * GameState.animationSpeed);
		listingX[4] = (int) (-50 * GameState.animationSpeed);
		listingX[5] = (int) (50 * GameState.animationSpeed);
		listingX[6] = (int) (150 * GameState.animationSpeed);
		listingX[7] = (int) (250 * GameState.animationSpeed);
		
		// Column titles sit three quarters of the way down the header and the first player row at
		// its bottom edge; with speed 1.0 that is 112 and 150 pixels below the panel top.
		int titles_row = GameState.viewHeight - (p_height_listing / 2) + (int) (header_height * 0.75);
		int first_list_row = GameState.viewHeight - (p_height_listing / 2) + header_height;
		int headerBuffer = (int) (3 * GameState.animationSpeed);
		
		// Everything inside runs once per instance, because substitutionPanel stays non-null
		// afterwards.
		if (substitutionPanel == null) {
			// Create view
			
			substitutionPanel = ButtonImages.createAlphaPanel(p_width_listing, p_height_listing, 0.9f);
			substitutionPitchImage = PitchRenderer.renderPitch(p_width, p_height, 75, 110, 2, 2, Color.white, centreCircleImage2, true, 0, 1, 3.33);
			substitutionYellowCardImage = ImageUtils.scaleUniform(yellowCardImage, 0.4);
			substitutionRedCardImage = ImageUtils.scaleUniform(redCardImage, 0.4);
			substitutionLargeBar = ButtonImages.createProgressBar((int) (900 * GameState.animationSpeed), p_listingTextHeight + (int) (6 * GameState.animationSpeed), ButtonImages.redColors, 0);
			substitutionSmallBar = ButtonImages.createProgressBar((int) (200 * GameState.animationSpeed), (int) (60 * GameState.animationSpeed), ButtonImages.redColors, 0);
			substitutionFormationBar = ButtonImages.createProgressBar((int) (200 * GameState.animationSpeed), (int) (50 * GameState.animationSpeed), ButtonImages.redColors, 0);
			
			for (int st = 0; st < 5; st++) {
				starImages[st] = createCrowdImage(st, 5, 0.5);
				greyStarImages[st] = ImageUtils.filterCopy(starImages[st]);
				if (GameState.zoom == 1) {
					starImages[st] = ImageUtils.scaleUniform(starImages[st], 0.9);
					greyStarImages[st] = ImageUtils.scaleUniform(greyStarImages[st], 0.9);
				} else if (GameState.zoom == 2) {
					starImages[st] = ImageUtils.scaleUniform(starImages[st], 0.8);
					greyStarImages[st] = ImageUtils.scaleUniform(greyStarImages[st], 0.8);
				}
			}
			
			Graphics2D panelGraphics = (Graphics2D) substitutionPanel.getGraphics();
			
			// The rotated title is drawn into the cached panel at 35% opacity, so it appears on
			// every later paint without being drawn again.
			BufferedImage title = Division.createTitleImage(bufferGraphics, "awesome soccer", FontStyles.titleFont, true, null, null, Color.black, goldTexture3, centreCircleImage, 6, 8);
			title = ImageUtils.rotateImageExpanded(title, 270);
			panelGraphics.setComposite(ImageUtils.alphaThirtyFive);
			ImageUtils.drawCentered(panelGraphics, title, 40, p_height_listing /2 - 10);
			panelGraphics.setComposite(ImageUtils.alphaFull);
			
			logger.debug("Finished Substitution Panel");
		}
		
		// Panel
		ImageUtils.drawCentered(g2, substitutionPanel, GameState.viewWidth, GameState.viewHeight);
		
		// Side image
		
		ImageUtils.drawCentered(g2, 
				ImageUtils.scaleUniform((GameState.currentMatch.teams[GameState.hoveredMenuItem].usesAlternateBadge()) ? GameState.currentMatch.teams[GameState.hoveredMenuItem].getAlternateBadge() : GameState.currentMatch.teams[GameState.hoveredMenuItem].getBadge(), GameState.animationSpeed),
				GameState.viewWidth, GameState.viewHeight - (p_height_listing / 2));
		
		// Pitch, heading and formation selector
		ImageUtils.drawCentered(g2, substitutionPitchImage, p_centerX, p_centerY);
		// Heading and substitution count sit 40 and 70 pixels below the panel top, above the pitch
		// diagram; the count shows the team's used substitutions out of three.
		Division.drawTitleText(g2, BrandonSoccer.getText("subs_team_management"), FontStyles.headingFont, p_centerX, GameState.viewHeight - (p_height_listing / 2) + 40, 2, true, null, null, Color.black, goldTexture3, centreCircleImage, 4, 6);
		TextRenderer.drawText(g2, "Substitutions " + GameState.currentMatch.substitutionCounts[GameState.hoveredMenuItem] + "/3", FontStyles.smallFont, p_centerX, GameState.viewHeight - (p_height_listing / 2) + 70, 2, Color.white);
		// Formation bar and name sit 60 scaled pixels above the pitch; headerBuffer shifts the
		// text 3 scaled pixels down from the bar's centre.
		ImageUtils.drawCentered(g2, substitutionFormationBar, p_centerX, GameState.viewHeight - (p_height / 2) - (int) (60 * GameState.animationSpeed));
		Division.drawText(g2, GameState.teamNameList[GameState.formationListIndex], FontStyles.listFont, p_centerX, GameState.viewHeight - (p_height / 2) - (int) (60 * GameState.animationSpeed) + headerBuffer, 2, false, Color.white);		
		
		// The page images flank the formation name at +350 and +600 scaled pixels and are rescaled
		// by ls and rs on every paint.
		BufferedImage leftImage = ImageUtils.scaleUniform(MenuSystem.menuBackground, ls);
		ImageUtils.drawCentered(g2, leftImage, GameState.viewWidth + (int) (350 * GameState.animationSpeed), GameState.viewHeight - (p_height / 2) - (int) (60 * GameState.animationSpeed));
		BufferedImage rightImage = ImageUtils.scaleUniform(MenuSystem.pageForwardImage, rs);
		ImageUtils.drawCentered(g2, rightImage, GameState.viewWidth + (int) (600 * GameState.animationSpeed), GameState.viewHeight - (p_height / 2) - (int) (60 * GameState.animationSpeed));
				
		// Fetched on each paint, so the drawn logo follows the animation's current frame; it sits
		// at 35% opacity just inside the panel's bottom edge.
		BufferedImage logoImage = LogoImages.animatedLogo.getCurrentFrame();
		
		g2.setComposite(ImageUtils.alphaThirtyFive);
		ImageUtils.drawCentered(g2, logoImage, p_centerX,  GameState.viewHeight + (p_height_listing / 2) - (logoImage.getHeight() / 2) - (int) (25 * GameState.animationSpeed));
		// Back to full opacity so the labels and rows below are not drawn translucent.
		g2.setComposite(ImageUtils.alphaFull);
		
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_formation"), p_centerX, GameState.viewHeight - (p_height / 2) - (int) (100 * GameState.animationSpeed), 2);
		
		// Titles
		TextRenderer.drawLabel(g2, "#", GameState.viewWidth + listingX[0], titles_row, 2);
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_name"), GameState.viewWidth + listingX[1], titles_row, 0);
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_booked"), GameState.viewWidth + listingX[2], titles_row, 2);
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_shooting"), GameState.viewWidth + listingX[3], titles_row, 2);
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_tackling"), GameState.viewWidth + listingX[4], titles_row, 2);
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_passing"), GameState.viewWidth + listingX[5], titles_row, 2);
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_dribbling"), GameState.viewWidth + listingX[6], titles_row, 2);
		TextRenderer.drawLabel(g2, BrandonSoccer.getText("subs_speed"), GameState.viewWidth + listingX[7], titles_row, 2);
		
		
		// Player row listing and pitch
		for (int p = 0; p < 16; p++) {
			int pID = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][p].getPlayerId();
			
			
			PlayerInformation iPlayer = GameState.currentMatch.teams[GameState.hoveredMenuItem].getPlayer(pID);
			
			String playerName = iPlayer.getName();
			String num = "" + iPlayer.getNumber();
			int st_s = iPlayer.getShooting();
			int st_st = iPlayer.getTackling();
			int st_sp = iPlayer.getSpeed();
			int st_dr = iPlayer.getDribbling();
			int st_pa = iPlayer.getPassing();
			
			PlayerState iState = GameState.currentMatch.playerStates[GameState.hoveredMenuItem][p];
			
			
			// Substituted players stay in the list and only get a suffix on their name.
			if(iState.isSubstituted()){
				playerName += " (Sub'd)";
			}
			
			// The selection bar is centred midway between the first and last columns, behind the
			// row whose index equals cameraX.
			if (p == GameState.cameraX) { 
				int yellowCenterX = GameState.viewWidth + (listingX[0] + listingX[listingX.length - 1]) / 2;
				ImageUtils.drawCentered(g2, substitutionLargeBar, yellowCenterX, first_list_row + p * p_listingTextHeight);
			}
			
			// A red card is shown in place of a yellow one when both are set.
			if (iState.hasRedCard()) {
				ImageUtils.drawCentered(g2, substitutionRedCardImage, GameState.viewWidth + listingX[2], first_list_row + p * p_listingTextHeight);
			} else if (iState.hasYellowCard()) {
				ImageUtils.drawCentered(g2, substitutionYellowCardImage, GameState.viewWidth + listingX[2], first_list_row + p * p_listingTextHeight);
			}
			
			// Each row's number and name go through TextCache before they are drawn.
			TextCache.cacheText("(" + num + ")", FontStyles.listFont, false);
			TextCache.cacheText(playerName, FontStyles.listFont, false);
			
			// With the camera locked, the row matching focusedPlayer is drawn in red instead of
			// its usual white or grey.
			if (GameState.cameraLocked && p == GameState.focusedPlayer) {
				Division.drawText(g2, "(" + num + ")", FontStyles.listFont, GameState.viewWidth + listingX[0], first_list_row + p * p_listingTextHeight + headerBuffer, 2, false, Color.red);
				Division.drawText(g2, playerName, FontStyles.listFont, GameState.viewWidth + listingX[1], first_list_row + p * p_listingTextHeight + headerBuffer, 0, false, Color.red);
			} else {
				Color textColor = (p >= 11) ? Color.lightGray : Color.white;
			
				Division.drawText(g2, "(" + num + ")", FontStyles.listFont, GameState.viewWidth + listingX[0], first_list_row + p * p_listingTextHeight + headerBuffer, 2, false, textColor);
				Division.drawText(g2, playerName, FontStyles.listFont, GameState.viewWidth + listingX[1], first_list_row + p * p_listingTextHeight + headerBuffer, 0, false, textColor);
			}
			
			ImageUtils.drawCentered(g2, (p < 11) ? starImages[st_s] : greyStarImages[st_s], GameState.viewWidth + listingX[3], first_list_row + p * p_listingTextHeight);
			ImageUtils.drawCentered(g2, (p < 11) ? starImages[st_st] : greyStarImages[st_st], GameState.viewWidth + listingX[4], first_list_row + p * p_listingTextHeight);
			ImageUtils.drawCentered(g2, (p < 11) ? starImages[st_pa] : greyStarImages[st_pa], GameState.viewWidth + listingX[5], first_list_row + p * p_listingTextHeight);
			ImageUtils.drawCentered(g2, (p < 11) ? starImages[st_dr] : greyStarImages[st_dr], GameState.viewWidth + listingX[6], first_list_row + p * p_listingTextHeight);
			ImageUtils.drawCentered(g2, (p < 11) ? starImages[st_sp] : greyStarImages[st_sp], GameState.viewWidth + listingX[7], first_list_row + p * p_listingTextHeight);
			
			// Only the first eleven get a shirt number on the pitch diagram, at the centre of
			// their grid cell.
			if (p < 11) {
				TargetQuadrant shirtQuadrant = GameState.activeFormation.getQuadrant(cX, cY, p);
				// Pitch left edge plus column times cell width plus half a cell; with speed 1.0
				// and 6 columns (cell 40), column 2 lands 100 pixels right of the left edge.
				int shirtX = GameState.viewWidth + (int) (475 * GameState.animationSpeed) - (p_width / 2) + shirtQuadrant.getColumn() * p_marginX + (p_marginX / 2);
				int shirtY = GameState.viewHeight - (p_height / 2) + shirtQuadrant.getRow() * p_marginY + (p_marginY / 2);
				
				// The highlighted row's number is also picked out on the pitch in yellow with the
				// highlight font.
				if (p == GameState.cameraX) {
					Division.drawText(g2, "" + num, FontStyles.highlightFont, shirtX, shirtY, 2, false, Color.yellow);
				} else {
					Division.drawText(g2, "" + num, FontStyles.listFont, shirtX, shirtY, 2, false, Color.white);
				}
			}			
		}
		
		// cameraX values past the player rows select a footer button: cameraY - 2 puts the small
		// bar behind the accept label on the left, and any larger value puts it behind cancel on
		// the right.
		if (GameState.cameraX >= GameState.cameraY - 2) {
			if (GameState.cameraX == GameState.cameraY - 2) {
				ImageUtils.drawCentered(g2, substitutionSmallBar, GameState.viewWidth - (int) (100 * GameState.animationSpeed), GameState.viewHeight + (p_height_listing / 2) - (int) (footer_height * 0.66));
			} else {
				ImageUtils.drawCentered(g2, substitutionSmallBar, GameState.viewWidth + (int) (100 * GameState.animationSpeed), GameState.viewHeight + (p_height_listing / 2) - (int) (footer_height * 0.66));
			}
		}
		
		Division.drawText(g2, BrandonSoccer.getText("subs_accept"), FontStyles.highlightFont, GameState.viewWidth - (int) (100 * GameState.animationSpeed), GameState.viewHeight + (p_height_listing / 2) - (int) (footer_height * 0.66), 2, false, Color.white);
		Division.drawText(g2, BrandonSoccer.getText("subs_cancel"), FontStyles.highlightFont, GameState.viewWidth + (int) (100 * GameState.animationSpeed), GameState.viewHeight + (p_height_listing / 2) - (int) (footer_height * 0.66), 2, false, Color.white);
	}
		
	/**
	 * Moves to the next message, then to the first message of the next group when a group ends;
	 * past the last group it stays on the final message and sets BrandonSoccer.muteSound. With
	 * group lengths {3, 2} at group 1, message 1, messageIndex reaches 2 and the group index
	 * reaches 2, so both are set back to 1, and later calls repeat this. messageGroups must be set
	 * before the first call.
	 */
	public static void advanceMessage() {
		if (++messageIndex == messageGroups[messageGroupIndex].length) {
			if (++messageGroupIndex == messageGroups.length) {
				messageIndex = messageGroups[messageGroupIndex - 1].length - 1;
				messageGroupIndex = messageGroups.length - 1;
				BrandonSoccer.muteSound = true;
			} else {
				messageIndex = 0;
			}
		}
		
		needsRedraw = true;
	}
	
	/**
	 * Resets messageTimer's counter to zero; does nothing when no timer is set.
	 */
	public static void restartMessage() {
		if (messageTimer != null) {
			messageTimer.setCounter(0);
		}
	}
}
