package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.StyledTextRenderer;
import com.sellera.utilities.TextRenderer;

/**
 * Panel that draws the quit confirmation dialog and the substitution screen. Images for both are
 * built lazily and kept for later frames.
 */
public class PitchDrawingArea extends JPanel
{
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
	
	private static long lastUpdateTime = 0l;
	
	private static BufferedImage grassImage;
	private static BufferedImage [][][] spriteFrames;
	private static BufferedImage goldTextureImage;
	private static BufferedImage highlightImage;
	
	private BufferedImage substitutionPanel = null;

	private BufferedImage substitutionPitchImage = null;
	private BufferedImage substitutionYellowCardImage = null;
	private BufferedImage substitutionRedCardImage = null;

	private BufferedImage substitutionLargeBar = null;
	private BufferedImage substitutionSmallBar = null;
	private BufferedImage substitutionFormationBar = null;
	
	private BufferedImage [] starImages = new BufferedImage[5];
	private BufferedImage [] greyStarImages = new BufferedImage[5];
	
	private BufferedImage quitGameConfirmPanel = null;
	private BufferedImage quitGameItemSelectedImage = null;
	
	public static final Font defaultFont;
	
	private static BufferedImage yellowCardImage;
	private static BufferedImage redCardImage;
	
	private static Graphics2D drawGraphics;
	
	private static final AlphaComposite compositeFull;
	private static final AlphaComposite compositeHalf;
	
	/*---------------------------------------------------------------*/
	
	private static final int [] pulsingFontSizes;
	
	/**
	 * Index into pulsingFontSizes, kept below its length.
	 */
	private int pulsingFontCounter = 0;
	
	private void drawQuitDialog(Graphics graphics)
	{
		Graphics2D g2 = (Graphics2D)graphics;

		int panelWidth = (int)(350 * GameState.scale);
		int panelHeight = (int)(350 * GameState.scale);
		
		// The highlight bar is built only together with the panel, so both are created on the
		// first draw and then reused.
		if(quitGameConfirmPanel == null)
		{
			quitGameConfirmPanel = ButtonImages.createFadedBox(panelWidth, panelHeight, 0.4f);

			if(quitGameItemSelectedImage == null)
			{
				quitGameItemSelectedImage = ButtonImages.createProgressBar((int)(200 * GameState.scale), (int)(50 * GameState.scale), ButtonImages.redGradient, 0.0d);
			}
		}

		ImageUtils.drawCentered(g2, quitGameConfirmPanel, GameState.centerX, GameState.centerY);
		
		BufferedImage logo = LogoLoader.ImageSource.getImage();
		
		// The logo is drawn at 35% alpha, and the composite is set back to full straight after so
		// the text that follows is not faded.
		g2.setComposite(ImageUtils.ALPHA_035);
		
		ImageUtils.drawCentered(g2, logo, GameState.centerX, GameState.centerY + (panelHeight/2) - (logo.getHeight()/2) - (int)(25 * GameState.scale));
		
		g2.setComposite(ImageUtils.ALPHA_100);
		
		// This bar must follow the same y formula as the choice text below, centerY + 30*scale +
		// index*50*scale, or it will sit off the text. At scale 1 with selection 1 it lands at
		// centerY + 80.
		ImageUtils.drawCentered(g2, quitGameItemSelectedImage, GameState.centerX, GameState.centerY + (int)(30 * GameState.scale) + (GameState.quitSelection * (int)(50 * GameState.scale)));
		
		StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("quit_game"), FontLibrary.altLabelFont, GameState.centerX, GameState.centerY - quitGameConfirmPanel.getHeight()/2 + (int)(50 * GameState.scale), 2, true, Color.white);
		
		StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("dialog_are_you_sure"), FontLibrary.menuFont, GameState.centerX, GameState.centerY - quitGameConfirmPanel.getHeight()/2 + (int)(100 * GameState.scale), 2, true, Color.white);
		
		// Mode 3 adds a two-line warning, whose second line depends on whether both teams are
		// human controlled.
		if(GameState.match.mode == 3)
		{
			if(GameState.match.teams[0].isHumanControlled() && GameState.match.teams[1].isHumanControlled())
			{
				StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("quit_warning"), FontLibrary.scoreFont, GameState.centerX, GameState.centerY - quitGameConfirmPanel.getHeight()/2 + (int)(140 * GameState.scale), 2, true, Color.white);
				StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("quit_two_player"), FontLibrary.scoreFont, GameState.centerX, GameState.centerY - quitGameConfirmPanel.getHeight()/2 + (int)(170 * GameState.scale), 2, true, Color.white);
			}
			else
			{
				StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("quit_warning"), FontLibrary.scoreFont, GameState.centerX, GameState.centerY - quitGameConfirmPanel.getHeight()/2 + (int)(140 * GameState.scale), 2, true, Color.white);
				StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("quit_one_player"), FontLibrary.scoreFont, GameState.centerX, GameState.centerY - quitGameConfirmPanel.getHeight()/2 + (int)(170 * GameState.scale), 2, true, Color.white);	
			}
		}
		
		String [] choices = { AwesomeSoccerWorld.getString("yes"),
							  AwesomeSoccerWorld.getString("no") };
		
		for(int i=0; i < choices.length; i++)
		{
			if(i == GameState.quitSelection)
			{
				// The selected choice is drawn fully opaque in the highlight colour, and the
				// others at half alpha in light grey.
				g2.setComposite(compositeFull);
				
				int fontSize = (int)(pulsingFontSizes[pulsingFontCounter] * GameState.scale);
				
				FontRegistry.unregister(choices[i], FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, Font.BOLD | Font.ITALIC), false);
				
				StyledTextRenderer.drawText(g2, choices[i], FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, Font.BOLD | Font.ITALIC), GameState.centerX, GameState.centerY + (int)(30 * GameState.scale) + (i * (int)(50 * GameState.scale)), 2, true, MenuSystem.highlightColor);
				
				// The counter moves on once per repaint of the highlighted choice and wraps at the
				// table length, so the font size steps through pulsingFontSizes frame by frame.
				if(++pulsingFontCounter == pulsingFontSizes.length)
				{
					pulsingFontCounter = 0;
				}
			}
			else
			{
				g2.setComposite(compositeHalf);
				
				StyledTextRenderer.drawText(g2, choices[i], FontLibrary.subtitleFont, GameState.centerX, GameState.centerY + (int)(30 * GameState.scale) + (i * (int)(50 * GameState.scale)), 2, true, Color.lightGray);
			}
		}
	}
	
	private void drawSubstitutionScreen(Graphics graphics)
	{
		Graphics2D g2 = (Graphics2D)graphics;

		int menuHover = GameState.substitutionTeam;
		
		// On first entry the editor starts from the team's current match formation.
		if(GameState.substitutionFormation == null)
		{
			GameState.substitutionFormation = GameState.match.formations[menuHover];
		}
		
		double scaleFactorL = 0.4d;
		double scaleFactorR = 0.4d;
		
		// A formation change reloads the layout by name and swells the matching arrow to 0.6 for
		// this frame only. The flag is cleared below, so the next repaint draws both arrows at 0.4
		// again, which gives a one-frame press effect.
		if(GameState.formationChanged)
		{
			GameState.substitutionFormation = MenuSystem.loadFormation(GameState.formationNames[GameState.formationIndex] + ".formation");
			
			logger.info("FORMATION INDEX: " + GameState.formationIndex);
			
			
			// Only the arrow on the side being stepped is enlarged.
			scaleFactorL = GameState.formationArrow == -1? 0.6d : 0.4d;
			scaleFactorR = GameState.formationArrow ==  1? 0.6d : 0.4d;
			
			GameState.formationChanged = false;
		}
		
		int halfWidth = GameState.substitutionFormation.getRows()/2;
		int halfHeight = GameState.substitutionFormation.getColumns()/2;
		
		int pitchWidth = (int)(240 * GameState.scale);
		int pitchHeight = (int)(320 * GameState.scale);
		
		// Integer division; the formation must have at least one row and one column. For example,
		// 8 rows on a 320-pixel pitch gives yStep = 40.
		int yStep = pitchHeight / GameState.substitutionFormation.getRows();
		int xStep = pitchWidth / GameState.substitutionFormation.getColumns();

		int playerHeight = (int)(40 * GameState.scale);
		// Room is kept for 16 rows, one per squad entry listed.
		int listHeight = playerHeight * 16;
		
		int panelWidth = (int)(1180 * GameState.scale);
		
		// fixed panel widths for the other display modes
		if(GameState.displayMode == 1)
		{
			// These modes use fixed pixel widths that are not multiplied by scale.
			panelWidth = (int)(1000);
		}
		else if(GameState.displayMode == 2)
		{
			panelWidth = (int)(750);
		}
		
		int titleHeight = (int)(150 * GameState.scale);
		int buttonHeight = (int)(100 * GameState.scale);
		// At scale 1 this is 150 + 100 + 16*40 = 890.
		int panelHeight = titleHeight + buttonHeight + listHeight;
		
		int [] xOffsets = {	(int)(-505 * GameState.scale),
							(int)(-450 * GameState.scale),
							(int)(-250 * GameState.scale),
							(int)(-150 * GameState.scale),
							(int)( -50 * GameState.scale),
							(int)(  50 * GameState.scale),
							(int)( 150 * GameState.scale),
							(int)( 250 * GameState.scale), };

		// Column headers sit three quarters of the way down the title band, and player rows start
		// right below it.
		int headerY = GameState.centerY - panelHeight/2 + (int)(titleHeight*0.75);
		int playerNamesY = GameState.centerY - panelHeight/2 + titleHeight;
		
		int yOffset = 3;
		
		// A small downward nudge applied only to text, so that it lines up with the centred bars
		// and icons drawn at the unshifted y.
		int amountScroll = (int)(yOffset * GameState.scale);
		
		// Every cached image is sized from GameState.scale and displayMode on the first call only.
		// Later scale or mode changes do not rebuild them, while the per-frame positions below do
		// use the new values.
		if(substitutionPanel == null)
		{
			substitutionPanel = ButtonImages.createFadedBox(panelWidth, panelHeight, 0.9f);

			substitutionPitchImage = PitchRenderer.createPitchImage(pitchWidth,
																    pitchHeight,
																    75,
																    110,
																    2,
																    2,
																	Color.white, grassImage, true, 0, 1, 3.33d);
			
			substitutionYellowCardImage = ImageUtils.scaleByFactor(yellowCardImage, 0.4d);
			substitutionRedCardImage = ImageUtils.scaleByFactor(redCardImage, 0.4d);
			
			substitutionLargeBar = ButtonImages.createProgressBar((int)(900 * GameState.scale), playerHeight + (int)(6 * GameState.scale), ButtonImages.redGradient, 0.0d);
			substitutionSmallBar = ButtonImages.createProgressBar((int)(200 * GameState.scale), (int)(60 * GameState.scale), ButtonImages.redGradient, 0.0d);
			substitutionFormationBar = ButtonImages.createProgressBar((int)(200 * GameState.scale), (int)(50 * GameState.scale), ButtonImages.redGradient, 0.0d);

			// Stars are indexed by rating, so every shooting, tackling, passing, dribbling and
			// speed value must lie in 0..4. A rating of 5 or more, or a negative one, throws
			// ArrayIndexOutOfBoundsException in the row loop.
			for(int i=0; i < 5; i++)
			{
				starImages[i] = createStarImage(i, 5, 0.5d);
				greyStarImages[i] = ImageUtils.toGrayscale(starImages[i]);
		
				if(GameState.displayMode == 1)
				{
					starImages[i] = ImageUtils.scaleByFactor(starImages[i], 0.9d);
					greyStarImages[i] = ImageUtils.scaleByFactor(greyStarImages[i], 0.9d);
				}
				else if(GameState.displayMode == 2)
				{
					starImages[i] = ImageUtils.scaleByFactor(starImages[i], 0.8d);
					greyStarImages[i] = ImageUtils.scaleByFactor(greyStarImages[i], 0.8d);
				}
			}

			// The rotated title is painted into the cached panel once, rather than on every frame.
			Graphics2D panelGraphics = (Graphics2D)substitutionPanel.getGraphics();
			
			BufferedImage soccerLogoDown = StyledTextRenderer.createTextImage(drawGraphics, "awesome soccer", FontLibrary.titleFont, true, null, null, Color.black, goldTextureImage, highlightImage, 6, 8);
			
			soccerLogoDown = ImageUtils.rotateImageExpanded(soccerLogoDown, 270.0d);
			
			panelGraphics.setComposite(ImageUtils.ALPHA_035);
			
			// The panel is faded to 0.9, and the logo is drawn into it at 35% alpha before the
			// composite is restored.
			ImageUtils.drawCentered(panelGraphics, soccerLogoDown, 40, panelHeight/2 - (int)(10));
			
			panelGraphics.setComposite(ImageUtils.ALPHA_100);
			
			logger.debug("Finished Substitution Panel");
		}
		
		ImageUtils.drawCentered(g2, substitutionPanel, GameState.centerX, GameState.centerY);

		// The team badge, normal or alternate, is rescaled on every frame.
		ImageUtils.drawCentered(g2, ImageUtils.scaleByFactor(GameState.match.teams[GameState.substitutionTeam].usesAlternateImage()? GameState.match.teams[GameState.substitutionTeam].getAlternateImage() : GameState.match.teams[GameState.substitutionTeam].getImage(), GameState.scale), GameState.centerX, GameState.centerY - panelHeight/2);
		
		ImageUtils.drawCentered(g2, substitutionPitchImage, GameState.centerX + (int)(475 * GameState.scale), GameState.centerY);
		
		StyledTextRenderer.drawOutlinedText(g2, AwesomeSoccerWorld.getString("subs_team_management"), FontLibrary.labelFont, GameState.centerX + (int)(475 * GameState.scale), GameState.centerY - panelHeight/2 + 40, 2, true, null, null, Color.black, goldTextureImage, highlightImage, 4, 6);
		
		TextRenderer.drawCenteredTextWithFont(g2,
											  "Substitutions " + GameState.match.substitutionsMade[GameState.substitutionTeam] + "/3",
											  FontLibrary.scoreFont,
											  GameState.centerX + (int)(475 * GameState.scale),
											  GameState.centerY - panelHeight/2 + 70,
											  2,
											  Color.white);
		
		ImageUtils.drawCentered(g2, substitutionFormationBar, GameState.centerX + (int)(475 * GameState.scale), GameState.centerY - pitchHeight/2 - (int)(60 * GameState.scale));

		StyledTextRenderer.drawText(g2, GameState.formationNames[GameState.formationIndex],
				   		  	   FontLibrary.menuFont,
				   		  	   GameState.centerX + (int)(475 * GameState.scale),
				   		  	   GameState.centerY - pitchHeight/2 - (int)(60 * GameState.scale) + amountScroll,
				   		  	   2,
				   		  	   false,
				   		  	   Color.white);
		
		ImageUtils.drawCentered(g2, ImageUtils.scaleByFactor(MenuSystem.backButtonImage, scaleFactorL), GameState.centerX + (int)(350 * GameState.scale), GameState.centerY - pitchHeight/2 - (int)(60 * GameState.scale));
		ImageUtils.drawCentered(g2, ImageUtils.scaleByFactor(MenuSystem.forwardButtonImage, scaleFactorR), GameState.centerX + (int)(600 * GameState.scale), GameState.centerY - pitchHeight/2 - (int)(60 * GameState.scale));
		
		BufferedImage logo = LogoLoader.ImageSource.getImage();
		
		g2.setComposite(ImageUtils.ALPHA_035);
		
		ImageUtils.drawCentered(g2, logo, GameState.centerX + (int)(475 * GameState.scale), GameState.centerY + (panelHeight/2) - (logo.getHeight()/2) - (int)(25 * GameState.scale));
		
		g2.setComposite(ImageUtils.ALPHA_100);		
				
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_formation"), GameState.centerX + (int)(475 * GameState.scale), GameState.centerY - pitchHeight/2 - (int)(100 * GameState.scale), 2);
		
		TextRenderer.drawCenteredText(g2, "#", GameState.centerX + xOffsets[0], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_name"), GameState.centerX + xOffsets[1], headerY, 0);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_booked"), GameState.centerX + xOffsets[2], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_shooting"), GameState.centerX + xOffsets[3], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_tackling"), GameState.centerX + xOffsets[4], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_passing"), GameState.centerX + xOffsets[5], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_dribbling"), GameState.centerX + xOffsets[6], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_speed"), GameState.centerX + xOffsets[7], headerY, 2);

		// Exactly 16 playerStates rows per team are assumed, matching listHeight. Rows 0..10 are
		// the players on the pitch: white text, coloured stars and a marker on the formation
		// pitch. Rows 11..15 are drawn grey.
		for(int i=0; i < 16; i++)
		{
			// Display row i may hold any player, so the team's player record is found through the
			// index stored in the row's state.
			int pIndex = GameState.match.playerStates[menuHover][i].getPlayerIndex();
			
			PlayerInformation pInfo = GameState.match.teams[menuHover].getPlayer(pIndex);
			
			String playerName = pInfo.getName();
			int playerNumber = pInfo.getNumber();
			int shooting = pInfo.getShooting();
			int tackling = pInfo.getTackling();
			int speed = pInfo.getSpeed();
			int dribbling = pInfo.getDribbling();
			int passing = pInfo.getPassing();
			
			ControlState cState = GameState.match.playerStates[menuHover][i];
			
			if(cState.isSubstituted())
			{
				playerName += " (Sub'd)";
			}
			
			// draw bar:
			if(i == GameState.substitutionSelection)
			{
				// The bar is centred midway between the first and last columns, at (-505 + 250)/2
				// = -127 (rounded toward zero) at scale 1.
				ImageUtils.drawCentered(g2, substitutionLargeBar, GameState.centerX + (xOffsets[0] + xOffsets[xOffsets.length - 1]) / 2, playerNamesY + (i * playerHeight));
			}
			
			// draw cards:
			if(cState.hasRedCard())
			{
				ImageUtils.drawCentered(g2, substitutionRedCardImage, GameState.centerX + xOffsets[2], playerNamesY + (i * playerHeight));
			}
			else if(cState.hasYellowCard())
			{
				ImageUtils.drawCentered(g2, substitutionYellowCardImage, GameState.centerX + xOffsets[2], playerNamesY + (i * playerHeight));
			}
			
			// draw text:
			FontRegistry.unregister("(" + playerNumber + ")", FontLibrary.menuFont, false);
			FontRegistry.unregister(playerName, FontLibrary.menuFont, false);
			
			// The row chosen as the first half of a pending swap is shown in red.
			if(GameState.swapPending && i == GameState.swapRow)
			{
				StyledTextRenderer.drawText(g2, "(" + playerNumber + ")", FontLibrary.menuFont, GameState.centerX + xOffsets[0], playerNamesY + (i * playerHeight) + amountScroll, 2, false, Color.red);
				StyledTextRenderer.drawText(g2, playerName, FontLibrary.menuFont, GameState.centerX + xOffsets[1], playerNamesY + (i * playerHeight) + amountScroll, 0, false, Color.red);
			}
			else
			{
				Color color = ((i < 11)? Color.white : Color.lightGray);
				
				StyledTextRenderer.drawText(g2, "(" + playerNumber + ")", FontLibrary.menuFont, GameState.centerX + xOffsets[0], playerNamesY + (i * playerHeight) + amountScroll, 2, false, color);
				StyledTextRenderer.drawText(g2, playerName, FontLibrary.menuFont, GameState.centerX + xOffsets[1], playerNamesY + (i * playerHeight) + amountScroll, 0, false, color);
			}
			
			// draw stars:
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[shooting] : greyStarImages[shooting]), GameState.centerX + xOffsets[3], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[tackling] : greyStarImages[tackling]), GameState.centerX + xOffsets[4], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[passing]  : greyStarImages[passing ]), GameState.centerX + xOffsets[5], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[dribbling]: greyStarImages[dribbling]), GameState.centerX + xOffsets[6], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[speed]    : greyStarImages[speed   ]), GameState.centerX + xOffsets[7], playerNamesY + (i * playerHeight));
		
			if(i < 11)
			{
				// Formation slot i gives the grid cell, and the marker is centred inside that cell
				// of the small pitch.
				TargetQuadrant quadrant = GameState.substitutionFormation.getQuadrant(halfWidth, halfHeight, i);
				
				// The pitch is centred 475*scale right of centre, so its left edge is that point
				// minus half its width.
				int posX = GameState.centerX + (int)(475 * GameState.scale) - pitchWidth/2 + (quadrant.getColumn() * xStep) + xStep/2;
				int posY = GameState.centerY - pitchHeight/2 + (quadrant.getRow() * yStep) + yStep/2;
			
				if(i == GameState.substitutionSelection)
				{
					StyledTextRenderer.drawText(g2,
						   					"" + playerNumber,
						   					FontLibrary.subtitleFont,
						   					posX,
						   					posY,
						   					2,
						   					false,
						   					Color.yellow);
				}
				else
				{
					StyledTextRenderer.drawText(g2,
											"" + playerNumber,
											FontLibrary.menuFont,
											posX,
											posY,
											2,
											false,
											Color.white);
				}
			}
		}
		
		// The last two selection slots are the buttons: substitutionItemCount - 2 is accept and
		// substitutionItemCount - 1 is cancel. Every lower value is a player row.
		if(GameState.substitutionSelection >= GameState.substitutionItemCount - 2)
		{
			if(GameState.substitutionSelection == GameState.substitutionItemCount - 2)
			{
				// highlight the accept button
				ImageUtils.drawCentered(g2, substitutionSmallBar, GameState.centerX - (int)(100 * GameState.scale), GameState.centerY + panelHeight/2 - (int)(buttonHeight * 0.66d));
			}
			else
			{
				// highlight the cancel button
				ImageUtils.drawCentered(g2, substitutionSmallBar, GameState.centerX + (int)(100 * GameState.scale), GameState.centerY + panelHeight/2 - (int)(buttonHeight * 0.66d));	
			}
		}
		
		StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("subs_accept"), FontLibrary.subtitleFont, GameState.centerX - (int)(100 * GameState.scale), GameState.centerY + panelHeight/2 - (int)(buttonHeight * 0.66d), 2, false, Color.white);
		StyledTextRenderer.drawText(g2, AwesomeSoccerWorld.getString("subs_cancel"), FontLibrary.subtitleFont, GameState.centerX + (int)(100 * GameState.scale), GameState.centerY + panelHeight/2 - (int)(buttonHeight * 0.66d), 2, false, Color.white);
	}
	
	/*---------------------------------------------------------------*/
	
}
