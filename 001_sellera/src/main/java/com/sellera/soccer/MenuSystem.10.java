/*
 * Renders the tournament screen for the menu panel. drawTournament picks the current stage, or the
 * previous one while a completed stage is being shown. It paints that stage into an off-screen
 * image, caches the image in a static field and wraps it in a ScrollableView on the menu held at
 * index 10 of the menus list. The cached images stand for "already built": while one is non-null,
 * later draws skip the building and adding of views. rebuildTournamentMenu and resetTournament
 * re-create that menu's buttons and null the caches, so the next drawTournament call builds a
 * fresh image and view from the current tournament data.
 */
package com.sellera.soccer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.Pacer;
import com.sellera.utilities.TextUtils;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{
	public static boolean debugEnabled = false;
	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());
	/**
	 * Menus looked up by position and cast to Menu on each get; index 10 is the tournament menu
	 * shared by drawTournament, rebuildTournamentMenu and resetTournament.
	 */
	private java.util.ArrayList menus = new java.util.ArrayList();
	private static int backButtonX = 10; // Back / Exit
	/**
	 * Computed once when the class is initialised, from the screen size at that moment, like
	 * menuButtonY below.
	 */
	private static int continueButtonX = GameState.screenWidth - 245; // Continue / Next
	private static int menuButtonY = GameState.screenHeight - 80;
	private static int centredButtonX;
	private static int scorersButtonY;
	private static int optionsButtonY;
	private static int saveButtonY;
	/**
	 * Three rows of four coordinates each, not read by the methods below.
	 */
	private static final int buttonCoordinates[][] = { { 295, 340, 645, 745 }, { 295, 340, 645, 745 }, { 250, 300, 475, 550 } };
	/**
	 * Width 1 with a dash pattern of 3-pixel dashes and 3-pixel gaps; used for the dashed line
	 * under the qualifying places in a group table.
	 */
	private static final BasicStroke connectorStroke = new BasicStroke(1.0F, 0, 0, 10.0F, new float[] { 3.0F }, 0.0F);
	private static int dragStartX;
	private static int animationStep;
	// Buttons
	private static BufferedImage backButtonImage;
	private static BufferedImage exitButtonHoverImage;
	private static BufferedImage continueButtonImage;
	private static BufferedImage arrowRightImage;
	private static BufferedImage scorersButtonImage;
	private static BufferedImage optionsButtonImage;
	private static BufferedImage saveButtonImage;
	// Backgrounds
	public static BufferedImage menuBackground;
	private static BufferedImage highlightBallImage;
	private static BufferedImage highlightScoreImage;
	private static BufferedImage crownImage; //Highlight winner
	public static BufferedImage backgroundImage2;
	
	private ArrayList selectedTeams = new ArrayList();
	public Tournament tournament; // current tournament object
	public Fixture[] tournamentCurrentFixtures; // fixtures being played on the current date
	/**
	 * -1 means no fixture index is selected; resetTournament restores this value.
	 */
	public int tournamentCurrentFixtureNumberBeingPlayed = -1; // array index
	public boolean tournamentInProgress = false;
	/**
	 * While true, drawTournament draws tournament.getPreviousStage() instead of the current stage,
	 * and the view titles report the stage as complete.
	 */
	public boolean tournamentShowStageComplete = false;
	/**
	 * Centre of the first selected team's row within groupStageImage, found while the image is
	 * drawn and used to scroll the new view to that team.
	 */
	private int tournamentGroupStageScrollPointX = 0;
	private int tournamentGroupStageScrollPointY = 0;
	/**
	 * Scroll target for the knockout view, read when that view is created.
	 */
	private int tournamentKnockOutStageScrollPointX = 0;
	private int tournamentKnockOutStageScrollPointY = 0;
	/**
	 * Starting values 20 and 5 are restored by resetTournament.
	 */
	private int tournamentChampionAnimationIndex = 20;
	private int tournamentChampionAnimationIncrement = 5;
	/**
	 * Static caches shared by every MenuSystem instance; null means the image and its
	 * ScrollableView must be rebuilt on the next drawTournament call.
	 */
	private static BufferedImage groupStageImage;
	private static BufferedImage knockOutStageImage;
	private static BufferedImage championImage;
	public static boolean debugMode;
	
	

	/**
	 * Does nothing without a tournament. The stage image and its view are built only when the
	 * matching cache is null, so the view is added to menu 10 once per rebuild rather than on
	 * every repaint. Each call also sets BrandonSoccer.pauseRequested and, in demo mode, swaps the
	 * continue action once.
	 */
	private void drawTournament(Graphics graphics)
	{
		if(tournament == null)
		{
			return;
		}
		
		Graphics2D g = (Graphics2D)graphics;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		
		TournamentStage currentStage = this.tournament.getCurrentStage();
		if(this.tournamentShowStageComplete) // let's take a look back at the previous stage
		{
			currentStage = this.tournament.getPreviousStage();
		}
		
		if(currentStage instanceof TournamentGroupStage) // Group stage
		{
			TournamentGroupStage groupStage = (TournamentGroupStage) currentStage;
			
			// Everything inside this block runs only after rebuildTournamentMenu or
			// resetTournament has cleared the cache, so table values stay as drawn until then.
			if(groupStageImage == null)
			{
				int groupCount = groupStage.getGroupCount(); // how many sub-groups?
				int offsetY = 0; // header row offset within a table
				int teamTopMargin = 0; // first team row offset within a table
				int rowHeight = 0;
				int gdFontSize = 0;
				int smallIconSize = 0;
				int startY = 50;
				int subGroupsDivisor = 0; // number of tables side by side
				int groupTeamCount = groupStage.getTeamsPerGroup(); // how many teams in each sub-group?
				int renderGroupName = 0; // ie. Group A
				int shortenTeamName = 0; // shorten team name (if we're not rendering group name)
				int extraLargeColumnWidth = 0;
				int columnWidth = 0;
				int columnCount = 0;
				int groupMarginX = 275;
				int groupMarginY = 25;
				if(this.tournament.useCompactLayout())
				{
					groupMarginY = 20;
				}
				
				// Set dynamic variables (dependent on the number of groups)
				if(groupCount == 1)
				{
					startY = 75;
					offsetY = 0;
					teamTopMargin = 40;
					rowHeight = 35;
					gdFontSize = 25;
					smallIconSize = 30;
					extraLargeColumnWidth = 380;
					columnWidth = 40;
					columnCount = 8;
					groupMarginX = 0;
					groupMarginY = 0;
					subGroupsDivisor = 1;
					renderGroupName = 0;
					shortenTeamName = 0;
				}
				else if(groupCount == 2)
				{
					offsetY = 45;
					teamTopMargin = 75;
					rowHeight = 27;
					gdFontSize = 18;
					smallIconSize = 25;
					extraLargeColumnWidth = 180;
					columnWidth = 25;
					columnCount = 8;
					groupMarginX = 100;
					groupMarginY = 50;
					subGroupsDivisor = 2;
					renderGroupName = 1;
					shortenTeamName = 1;
				}
				else if(groupCount == 4)
				{
					offsetY = 45;
					teamTopMargin = 75;
					rowHeight = 27;
					gdFontSize = 18;
					smallIconSize = 25;
					extraLargeColumnWidth = 180;
					columnWidth = 25;
					columnCount = 8;
					groupMarginX = 100;
					groupMarginY = 50;
					subGroupsDivisor = 2;
					renderGroupName = 1;
					shortenTeamName = 1;
				}
				else if(groupCount == 8)
				{
					offsetY = 45;
					teamTopMargin = 75;
					rowHeight = 27;
					gdFontSize = 18;
					smallIconSize = 25;
					extraLargeColumnWidth = 180;
					columnWidth = 25;
					columnCount = 8;
					groupMarginX = 100;
					groupMarginY = 50;
					subGroupsDivisor = 4;
					renderGroupName = 1;
					shortenTeamName = 1;
				}
				
				// Example with 4 groups of 4 teams: tableWidth = 180 + 25*8 = 380, tableHeight =
				// 75 + 4*27 = 183, groupRows = 4/2 = 2. The image is then 100 + 380*2 + 100*1 =
				// 960 wide and 50*2 + 183*2 + 50*1 = 516 high.
				int tableWidth = extraLargeColumnWidth + (columnWidth * columnCount);
				int tableHeight = teamTopMargin + (groupTeamCount * rowHeight);
				int groupRows = groupCount / subGroupsDivisor;
				
				// The extra 100 in width matches the 50-pixel left margin used for tableX plus an
				// equal right margin, and startY is likewise added at both top and bottom.
				BufferedImage image = ImageUtils.createImage(100 + (tableWidth * subGroupsDivisor) + (groupMarginX * (subGroupsDivisor - 1)), (startY * 2) + (tableHeight * groupRows) + (groupMarginY * (groupRows - 1)), 3);
				Graphics2D g2 = image.createGraphics();
				
				// Only the first selected team met across all groups sets the scroll point, so the
				// view opens on that team's row.
				boolean scrollPointFound = false;
				this.tournamentGroupStageScrollPointX = 0;
				this.tournamentGroupStageScrollPointY = 0;

				for(int group = 0; group < groupCount; group++)
				{
					// Groups fill the grid row by row; with 8 groups and 4 tables per row, group 5
					// lands at column 1, row 1.
					int countH = group % subGroupsDivisor;
					int countV = group / subGroupsDivisor;
					int tableX = 50 + (countH * (tableWidth + groupMarginX));
					int tableY = startY + (countV * (tableHeight + groupMarginY));
			
					Color headerColour = Color.white;
					
					if(renderGroupName != 0)
					{
						TextUtils.drawText(g2, BrandonSoccer.getText("tournament_group") + " " + groupStage.getGroupName(group), FontStyles.labelFont, tableX + (tableWidth / 2), tableY, 2, true, headerColour);
					}
					
					// The header bar is painted at half opacity and the composite is restored
					// straight after, otherwise every later text and logo in the image would also
					// be translucent.
					GradientPaint gp = new GradientPaint(tableX - 20, (tableY + offsetY) - (rowHeight / 2) - 2, Color.white, tableX + tableWidth + 30, (tableY + offsetY) - (rowHeight / 2) - 2 + rowHeight, Color.black);
					g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); // Enable anti-aliased rounded corners
					g2.setPaint(gp);
					g2.setComposite(ImageUtils.alphaHalf);
					// The bar starts 20 pixels left of the table and uses rowHeight as the corner
					// arc, which gives fully rounded ends.
					g2.fillRoundRect(tableX - 20, (tableY + offsetY) - (rowHeight / 2) - 2, tableWidth + 30, rowHeight, rowHeight, rowHeight);
					g2.setComposite(ImageUtils.alphaFull);
					
					TextUtils.drawText(g2, BrandonSoccer.getText("team"), FontStyles.tableFont, tableX, tableY + offsetY, 0, false, headerColour);
					// Stat column k is drawn at tableX + extraLargeColumnWidth + k*columnWidth;
					// the first extraLargeColumnWidth pixels hold the logo and team name.
					TextUtils.drawText(g2, BrandonSoccer.getText("P"), FontStyles.tableFont, tableX + extraLargeColumnWidth, tableY + offsetY, 2, false, headerColour);
					TextUtils.drawText(g2, BrandonSoccer.getText("W"), FontStyles.tableFont, tableX + extraLargeColumnWidth + (1 * columnWidth), tableY + offsetY, 2, false, headerColour);
					TextUtils.drawText(g2, BrandonSoccer.getText("D"), FontStyles.tableFont, tableX + extraLargeColumnWidth + (2 * columnWidth), tableY + offsetY, 2, false, headerColour);
					TextUtils.drawText(g2, BrandonSoccer.getText("L"), FontStyles.tableFont, tableX + extraLargeColumnWidth + (3 * columnWidth), tableY + offsetY, 2, false, headerColour);
					TextUtils.drawText(g2, BrandonSoccer.getText("F"), FontStyles.tableFont, tableX + extraLargeColumnWidth + (4 * columnWidth), tableY + offsetY, 2, false, headerColour);
					TextUtils.drawText(g2, BrandonSoccer.getText("A"), FontStyles.tableFont, tableX + extraLargeColumnWidth + (5 * columnWidth), tableY + offsetY, 2, false, headerColour);
					TextUtils.drawText(g2, BrandonSoccer.getText("PTS"), FontStyles.tableFont, tableX + extraLargeColumnWidth + (6 * columnWidth), tableY + offsetY, 2, false, headerColour);
					TextUtils.drawText(g2, BrandonSoccer.getText("GD"), FontStyles.deriveFont(FontStyles.tableFont, gdFontSize, 0), tableX + extraLargeColumnWidth + (7 * columnWidth), tableY + offsetY, 2, false, headerColour);
					
					// Row index i doubles as the league position, so the qualifier marks and
					// dashed line below depend on the table order returned here.
					LeagueTableEntry[] lte = groupStage.getTable(group);
					for (int i = 0; i < lte.length; i++)
					{   
						Pacer.tick();
						
						int teamIndex = lte[i].getTeamIndex();
						Color fontColour = Color.white;
						// A selected team gets a highlight image behind its row and yellow text.
						if(this.tournament.getTeam(teamIndex).isSelected() == true)
						{
							// With rowHeight 27 the highlight is resized to 27 - 27/5 = 22 pixels
							// wide by 27 high, centred 25 pixels left of the table.
							ImageUtils.drawCentered(g2, ImageUtils.resizeSmooth(highlightScoreImage, rowHeight - (rowHeight / 5), rowHeight, 3), tableX - 25, tableY + teamTopMargin + (i * rowHeight) - 2);
							fontColour = Color.yellow;
							if(!scrollPointFound)
							{
								this.tournamentGroupStageScrollPointX = tableX + (tableWidth / 2);
								this.tournamentGroupStageScrollPointY = tableY + teamTopMargin + (i * rowHeight) - 2;
								scrollPointFound = true;
							}
						}
						
						BufferedImage logo;
						if(this.tournament.getTeam(teamIndex).usesAlternateLogo())
						{
							logo = this.tournament.getTeam(teamIndex).getAlternateLogo();
						}
						else
						{
							logo = this.tournament.getTeam(teamIndex).getLogo();
						}
						
						// The logo is centred half an icon in from tableX, leaving the name to
						// start 30 pixels in.
						ImageUtils.drawCentered(g2, ImageUtils.addShadow(ImageUtils.resizeSmooth(logo, smallIconSize, smallIconSize, 3), 2, 2), tableX + (smallIconSize / 2), tableY + teamTopMargin + (i * rowHeight) - 2);
						// Multi-group layouts use the short name because their name column is only
						// 180 pixels wide, against 380 for a single league table.
						TextUtils.drawText(g2, shortenTeamName != 0 ? this.tournament.getTeam(teamIndex).getShortName() : this.tournament.getTeam(teamIndex).getName(), FontStyles.tableFont, tableX + 30, tableY + teamTopMargin + (i * rowHeight), 0, false, fontColour);
						TextUtils.drawText(g2, "" + lte[i].getPlayed(), FontStyles.tableFont, tableX + extraLargeColumnWidth, tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour);
						TextUtils.drawText(g2, "" + lte[i].getWon(), FontStyles.tableFont, tableX + extraLargeColumnWidth + (1 * columnWidth), tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour);
						TextUtils.drawText(g2, "" + lte[i].getDrawn(), FontStyles.tableFont, tableX + extraLargeColumnWidth + (2 * columnWidth), tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour);
						TextUtils.drawText(g2, "" + lte[i].getLost(), FontStyles.tableFont, tableX + extraLargeColumnWidth + (3 * columnWidth), tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour);
						TextUtils.drawText(g2, "" + lte[i].getGoalsFor(), FontStyles.tableFont, tableX + extraLargeColumnWidth + (4 * columnWidth), tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour);
						TextUtils.drawText(g2, "" + lte[i].getGoalsAgainst(), FontStyles.tableFont, tableX + extraLargeColumnWidth + (5 * columnWidth), tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour);
						TextUtils.drawText(g2, "" + lte[i].getPoints(), FontStyles.tableFont, tableX + extraLargeColumnWidth + (6 * columnWidth), tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour);
						// The goal difference always carries a sign: 3 shows as (+3), 0 as (+0)
						// and -2 as (-2), in a font 5 points smaller than the GD header.
						TextUtils.drawText(g2, "(" + (lte[i].getGoalDifference() >= 0 ? "+" : "") + lte[i].getGoalDifference() + ")", FontStyles.deriveFont(FontStyles.tableFont, gdFontSize - 5, 3), tableX + extraLargeColumnWidth + (7 * columnWidth), tableY + teamTopMargin + (i * rowHeight), 2, false, fontColour); // Smaller font size
						
						// Marks appear only once the stage or the whole tournament is complete, on
						// the top getQualifierCount rows. A lone qualifier gets the crown;
						// otherwise each qualifier gets the ball image.
						if((this.tournament.isComplete() || groupStage.isComplete()) && i < groupStage.getQualifierCount() ) // We have a winner or qualifiers
						{
							if(groupStage.getQualifierCount() == 1) // a single qualifier is the group winner
							{
								ImageUtils.drawCentered(g2, crownImage, tableX + tableWidth + (15), tableY + teamTopMargin + (i * rowHeight) - 2);
							}
							else
							{
								ImageUtils.drawCentered(g2, ImageUtils.resizeSmooth(highlightBallImage, smallIconSize - 5, smallIconSize - 5, highlightBallImage.getTransparency()), tableX + tableWidth + (15), tableY + teamTopMargin + (i * rowHeight) - 2);
							}
						}
						
						// The dashed line sits half a row above the first non-qualifying row. With
						// 2 qualifiers it is drawn at i = 2, between second and third place. No
						// line appears when every row qualifies.
						if(i == groupStage.getQualifierCount()) // Draw qualifying line if there is one
						{
							g2.setStroke(connectorStroke);
							g2.setColor(Color.white);
							g2.drawLine(tableX, (tableY + teamTopMargin + (i * rowHeight)) - (rowHeight / 2) - 2, tableX + tableWidth, (tableY + teamTopMargin + (i * rowHeight)) - (rowHeight / 2) - 2);
							// Puts back a solid stroke so later drawing on g2 is not dashed.
							g2.setStroke(new BasicStroke(1.0F));
						}
					}
				}
				groupStageImage = image;
			
				Menu menu = (Menu) menus.get(10);
				// Index 0 is the continue button in the order set by rebuildTournamentMenu.
				if(menu.getActiveIndex() != 0)
				{
					menu.setActiveIndex(0);
				}
				// These arrays are indexed by GameState.zoom, so zoom must be 0, 1 or 2. The view
				// is centred horizontally: with a 1280-wide screen, viewWidth = 1080 and viewX =
				// 640 - 540 = 100.
				int viewHeight[] = {425, 350, 300};
				int viewWidth = GameState.screenWidth - 200;
				int viewHeight2 = GameState.screenHeight - viewHeight[GameState.zoom];
				int viewX = (GameState.screenWidth / 2) - (viewWidth / 2);
				int viewY[] = {300, 225, 175};
				
				String sw = "";
				if(this.tournamentShowStageComplete)
				{
					if(groupStage.getGroupCount() == 1) // league
					{
						sw = BrandonSoccer.getText("league_completed");
					}
					else
					{
						sw = BrandonSoccer.getText("tournament_group_stage_complete");
					}
				}
				else
				{
					if(groupStage.getGroupCount() == 1) // league
					{
						if(this.tournament.isComplete())
						{
							sw = BrandonSoccer.getText("league_completed");
						}
						else
						{
							// The round shown is 1-based: a current round of 0 out of 10 is shown
							// as week 1 of 10.
							sw = BrandonSoccer.getFormattedText("league_week", new String[] {"" + (groupStage.getCurrentRound(0) + 1), "" + groupStage.getRoundCount(0)});
						}
					}
					else
					{
						sw = BrandonSoccer.getText("tournament_group_stage");
					}
				}
				
				// The view is built with the chosen title and scrolled to the selected team before
				// being added. It is only added on this path, when the image was just rebuilt.
				ScrollableView sv = new ScrollableView(groupStageImage, viewX, viewY[GameState.zoom], viewWidth, viewHeight2, sw);
				sv.scrollTo(this.tournamentGroupStageScrollPointX, this.tournamentGroupStageScrollPointY);
				menu.addView(sv);
			}
		}
		else if(currentStage instanceof TournamentKnockOutStage) // Knockout stage
		{
			TournamentKnockOutStage knockOutStage = (TournamentKnockOutStage) currentStage;
			
			if(knockOutStageImage == null)
			{
				// The bracket image is cached in the same way as the group image, so it is rebuilt
				// only after a cache clear.
				knockOutStageImage = drawKnockOutBracket(knockOutStage);
				
				Menu menu = (Menu) menus.get(10);
				if(menu.getActiveIndex() != 0)
				{
					menu.setActiveIndex(0);
				}
				int viewHeight[] = {425, 350, 300};
				int viewWidth = GameState.screenWidth - 200;
				int viewHeight2 = GameState.screenHeight - viewHeight[GameState.zoom];
				int viewX = (GameState.screenWidth / 2) - (viewWidth / 2);
				int viewY[] = {300, 225, 175};
				
				String sw = "";
				// A single-stage cup that is still running leaves the title empty.
				if(this.tournament.getStageCount() > 1) // tournament with more than one stage
				{
					if(this.tournament.isComplete())
					{
						sw = BrandonSoccer.getText("tournament_complete");
					}
					else if(this.tournamentShowStageComplete)
					{
						sw = BrandonSoccer.getText("tournament_knockout_stage_complete");
					}
					else
					{
						sw = BrandonSoccer.getText("tournament_knockout_stage");
					}
				}
				else if(this.tournament.isComplete()) // Completed final
				{
					sw = BrandonSoccer.getText("cup_completed");
				}
				
				ScrollableView sv = new ScrollableView(knockOutStageImage, viewX, viewY[GameState.zoom], viewWidth, viewHeight2, sw);
				sv.scrollTo(this.tournamentKnockOutStageScrollPointX, this.tournamentKnockOutStageScrollPointY);
				menu.addView(sv);
			}
		}
		
		// Set on every draw, not only when the image is rebuilt.
		if(BrandonSoccer.pauseRequested == false)
		{
			BrandonSoccer.pauseRequested = true;
		}
		
		// In the demo the tournament can't be continued
		if(BrandonSoccer.demoMode && BrandonSoccer.demoLimitationShown == false)
		{
			Menu menu = (Menu) menus.get(10);
			menu.updateButton(BrandonSoccer.getText("continue"), BrandonSoccer.getText("continue"), "SHOW DEMO LIMITATION"); // Display tournament fixtures -> Display demo message
			BrandonSoccer.demoLimitationShown = true;
		}
	}
	
	
	/**
	 * Re-creates the six tournament buttons in a fixed order; other code relies on that order,
	 * such as drawTournament activating index 0 as the continue button. Clearing the three cached
	 * images here makes the next drawTournament call rebuild its image and view.
	 */
	private void rebuildTournamentMenu()
	{
		Menu menu = (Menu) menus.get(10);
		menu.clearButtons();
		
		// The continue action is chosen from demoMode at the moment of the rebuild.
		menu.addButton(createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), BrandonSoccer.demoMode ? "SHOW DEMO LIMITATION" : "DISPLAY TOURNAMENT FIXTURES", continueButtonX, menuButtonY)); // selected index [0]
		menu.addButton(createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("exit"), "EXIT TOURNAMENT CONFIRM", backButtonX, menuButtonY)); // selected index [1]
		menu.addButton(createButton(scorersButtonImage, new BufferedImage[] { scorersButtonImage }, "DISPLAY TOURNAMENT SCORERS", centredButtonX, scorersButtonY)); // selected index [2]
		menu.addButton(createButton(optionsButtonImage, new BufferedImage[] { optionsButtonImage }, "OPTIONS FROM TOURNAMENT", centredButtonX, optionsButtonY)); // selected index [3]
		menu.addButton(createButton(saveButtonImage, new BufferedImage[] { saveButtonImage }, "SAVE TOURNAMENT", centredButtonX, saveButtonY)); // selected index [4]
		menu.addButton(createTournamentGoldenBallsButton()); // selected index [5]
		
		groupStageImage = null;
		knockOutStageImage = null;
		championImage = null;
	}
	
	/**
	 * Tournament fields are cleared before rebuildTournamentMenu runs, so the menu and caches
	 * start empty. The selected team list is replaced with a new empty list.
	 */
	private void resetTournament()
	{
		this.tournament = null;
		this.tournamentCurrentFixtures = null;
		this.tournamentInProgress = false;
		this.tournamentCurrentFixtureNumberBeingPlayed = -1;
		this.tournamentShowStageComplete = false;
		
		rebuildTournamentMenu();
		
		this.tournamentChampionAnimationIndex = 20;
		this.tournamentChampionAnimationIncrement = 5;
		this.selectedTeams = new ArrayList();
		
		groupStageImage = null;
		knockOutStageImage = null;
		championImage = null;
		
		Menu menu = (Menu) menus.get(10);
		// Done last, after the rebuild, so the continue button ends up showing the fixtures
		// display even if demo mode had redirected it.
		menu.updateButton(BrandonSoccer.getText("continue"), BrandonSoccer.getText("continue"), "DISPLAY TOURNAMENT FIXTURES"); // restore the continue button's action
	}
}
