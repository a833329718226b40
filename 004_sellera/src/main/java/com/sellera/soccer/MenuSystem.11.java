package com.sellera.soccer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

   public static boolean debugOverlayEnabled = false;
   public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

   private static ArrayList menuScreens = new ArrayList();
   
   private static int backButtonX = 10;
   /**
    * Static fields are read once, when the class loads, so later changes to the screen size do not
    * move these buttons.
    */
   private static int buttonColumnX = GameState.screenWidth - 245;
   private static int buttonY = GameState.screenHeight - 80;
   private static int cellHeight = 0;

   private final static BasicStroke borderStroke;

   private static int menuCounter;
   private static double menuRatio;

   private static BufferedImage headerImage;
   private static BufferedImage exitButtonImage;
   private static BufferedImage backButtonHighlightImage;
   private static BufferedImage buttonImage;
   private static BufferedImage buttonHighlightImage;
   public static BufferedImage backButtonImage;
  
   private static BufferedImage qualifiedMarkImage;
   private static BufferedImage markerImage;

   private static BufferedImage crownImage2;

   public static BufferedImage backgroundImage4;
   public static HighlightsReel highlightsReel;

   private ArrayList selectedTeams = new ArrayList();
   public Tournament tournament;
   public Fixture[] tournamentCurrentFixtures;   
   public int tournamentCurrentFixtureNumberBeingPlayed = -1;
   public boolean tournamentInProgress = false;
   public boolean tournamentShowStageComplete = false;
   public boolean tournamentSaved = false;
   private int tournamentGroupStageScrollPointX = 0;
   private int tournamentGroupStageScrollPointY = 0;
   private int tournamentKnockOutStageScrollPointX = 0;
   private int tournamentKnockOutStageScrollPointY = 0;
   private int tournamentChampionAnimationIndex = 20;
   private int tournamentChampionAnimationIncrement = 5;

   private static BufferedImage groupStageImage;
   private static BufferedImage knockOutStageImage;
   private static BufferedImage finalStageImage;
   
   public static boolean debugFlagH = false;
   public static boolean awayHumanControlled = false;

   public static final Color highlightColor;


   /**
    * Builds the group or knock-out image once, caches it in a static field and installs it as the
    * only scrollable panel of menu screen 10. Later calls reuse the cache until
    * rebuildTournamentMenu or resetTournament sets it back to null.
    */
   private void drawTournamentScreen(Graphics g)
   {
      if(tournament == null) return;
      
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      
      TournamentStage stage = tournament.getCurrentStage();
      // Once a stage completes, the tournament has moved on, so the finished stage is shown
      // instead.
      if(tournamentShowStageComplete) stage = tournament.getPreviousStage();
      
      // Indexed by GameState.timeScale, which must be 0 to 2. For example, timeScale 0 gives a
      // panel height of screenHeight - 425, starting at y 300.
      int[] vPos = {425, 300, 300};
      int panelWidth = GameState.screenWidth - 150;
      int panelHeight = GameState.screenHeight - vPos[GameState.timeScale];
      // Centres the panel. With a width of 1024 this gives 512 - 437 = 75.
      int startX = GameState.screenWidth / 2 - panelWidth / 2;
      int[] startY = {300, 200, 175};
      // The panel position is kept here because startX is reused below as the image margin.
      int panelStartX = startX;
      int panelStartY = startY[GameState.timeScale];

      if(stage instanceof TournamentGroupStage) {
         
         TournamentGroupStage groupStage = (TournamentGroupStage) stage;
         if(groupStageImage == null)
         {
            int totalGroups = groupStage.getNumberOfGroups();
            int padding = 0;
            int tHeadHeight = 0;
            int tableHeight = 0;
            int textSize = 0;
            int logoSize = 0;
            int borderSize = 50;
            int groupsPerRow = 0;
            int groupSize = groupStage.getNumberOfTeamsPerGroup();
            int drawTitle = 0;
            int shortname = 0;
            int x = 0;
            int rulesWidth = 0;
            int rules = 0;
            int rowGapSize = 275;
            // Only 1, 2, 4 or 8 groups get a layout. Any other count leaves groupsPerRow at 0, and
            // the row count below then divides by zero.
            int rowSize = MenuSystem.this.tournament.isInternationalTournament() ? 20 : 25;

            // Table layout depends on how many groups are shown
            if(totalGroups == 1)
            {
               borderSize = 75;
               padding = 0;
               tHeadHeight = 40;
               tableHeight = 35;
               textSize = 25;
               logoSize = 30;
               x = 380;
               rulesWidth = 40;
               rules = 8;
               rowGapSize = 0;
               rowSize = 0;
               groupsPerRow = 1;
               drawTitle = 0;
               shortname = 0;
            }
            else if(totalGroups == 2)
            {
               padding = 45;
               tHeadHeight = 75;
               tableHeight = 27;
               textSize = 18;
               logoSize = 25;
               x = 250;
               rulesWidth = 25;
               rules = 8;
               rowGapSize = 100;
               rowSize = 50;
               groupsPerRow = 2;
               drawTitle = 1;
               shortname = 1;
            }
            else if(totalGroups == 4)
            {
               padding = 45;
               tHeadHeight = 75;
               tableHeight = 27;
               textSize = 18;
               logoSize = 25;
               x = 250;
               rulesWidth = 25;
               rules = 8;
               rowGapSize = 100;
               rowSize = 50;
               groupsPerRow = 2;
               drawTitle = 1;
               shortname = 1;
            }
            else if(totalGroups == 8)
            {
               padding = 45;
               tHeadHeight = 75;
               tableHeight = 27;
               textSize = 18;
               logoSize = 25;
               x = 250;
               rulesWidth = 25;
               rules = 8;
               rowGapSize = 100;
               rowSize = 50;
               groupsPerRow = 4;
               drawTitle = 1;
               shortname = 1;
            }
            
            // Team name area plus eight stat columns. For 2, 4 or 8 groups this is 250 + 25*8 =
            // 450, and with 4 teams per group rowHeight is 75 + 4*27 = 183.
            int rowWidth = x + (rulesWidth * rules);
            int rowHeight = tHeadHeight + (groupSize * tableHeight);
            // For example, 8 groups at 4 per row give 2 rows.
            int rows = totalGroups / groupsPerRow;
            startX = 50;
            // Image size worked for 8 groups of 4: width 100 + 450*4 + 100*3 = 2200, height 100 +
            // 183*2 + 50 = 516. With one group, rows - 1 is 0, so rowSize adds nothing.
            BufferedImage image = ImageUtils.createCompatibleImage2((startX * 2) + (rowWidth * groupsPerRow) + (rowGapSize * (groupsPerRow - 1)),
                    (borderSize * 2) + (rowHeight * rows) + (rowSize * (rows - 1)), Transparency.TRANSLUCENT);
            Graphics2D g3 = image.createGraphics();
            // Set by the first human team found. If there is none, the scroll point stays 0,0 and
            // the view centres on the corner.
            boolean drawText = false;
            tournamentGroupStageScrollPointX = 0;
            tournamentGroupStageScrollPointY = 0;

            for(int count = 0; count < totalGroups; count++)
            {
               // Grid placement. With 4 per row, group 5 lands in column 1 of row 1.
               int gx = startX + ((count % groupsPerRow) * (rowWidth + rowGapSize));
               int gy = borderSize + ((count / groupsPerRow) * (rowHeight + rowSize));

               if(drawTitle != 0) TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("tournament_group") + " " + groupStage.getGroupName(count), FontLibrary.altLabelFont,
                       gx + (rowWidth / 2), gy, 2, true, highlightColor);

               GradientPaint gp2 = new GradientPaint(gx + -20, gy + padding - (tableHeight / 2) - 2, Color.white, gx + rowWidth + 30, gy + padding - (tableHeight / 2) - 2 + tableHeight, Color.black);                                                               
               g3.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
               g3.setPaint(gp2);
               g3.setComposite(ImageUtils.headerFillComposite);
               // Arc size equals the height, so the header bar has fully rounded ends.
               g3.fillRoundRect(gx - 20, gy + padding - (tableHeight / 2) - 2, rowWidth + 30, tableHeight, tableHeight, tableHeight);               

               // Restores the normal composite so the text is not blended like the header fill.
               g3.setComposite(ImageUtils.defaultComposite);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("team"), FontLibrary.menuFont, gx, gy + padding, 0, false, Color.white);
               
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("P"), FontLibrary.menuFont, gx + x, gy + padding, 2, false, Color.white);
               
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("W"), FontLibrary.menuFont, gx + x + (rulesWidth * 1), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("D"), FontLibrary.menuFont, gx + x + (rulesWidth * 2), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("L"), FontLibrary.menuFont, gx + x + (rulesWidth * 3), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("F"), FontLibrary.menuFont, gx + x + (rulesWidth * 4), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("A"), FontLibrary.menuFont, gx + x + (rulesWidth * 5), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("PTS"), FontLibrary.menuFont, gx + x + (rulesWidth * 6), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("GD"), FontLibrary.tinyDisplayFont, gx + x + (rulesWidth * 7), gy + padding, 2, false, Color.white);

               LeagueTableEntry[] entries = groupStage.getGroupTable(count);
               for(int i = 0; i < entries.length; i++)
               {
                  FontRegistry.clear();

                  int t = entries[i].getTeamIndex();
                  Color textColor = Color.white;
                  
                  if(MenuSystem.this.tournament.getTeam(t).isHumanTeam())
                  {
                     textColor = Color.yellow;
                     // Human teams get a marker left of the row and yellow text.
                     ImageUtils.drawCentered(g3, ImageUtils.resizeProgressive(markerImage, tableHeight - tableHeight / 5, tableHeight, Transparency.TRANSLUCENT), gx - 25, gy + tHeadHeight + (tableHeight * i) - 2);

                     // The view scrolls to the first human team's row
                     if(drawText == false) {
                        drawText = true;
                        tournamentGroupStageScrollPointX = gx + (rowWidth / 2);
                        tournamentGroupStageScrollPointY = gy + tHeadHeight + (tableHeight * i) - 2;
                     }
                  }

                  BufferedImage ib = null;
                  if(MenuSystem.this.tournament.getTeam(t).isInternationalTeam()) {
                     ib = MenuSystem.this.tournament.getTeam(t).getFlagImage();
                  } else {
                     ib = MenuSystem.this.tournament.getTeam(t).getBadgeImage();
                  }
                  // The flag or badge is scaled to a logoSize square and given a 2-pixel drop
                  // shadow.
                  ib = ImageUtils.addDropShadow(ImageUtils.resizeProgressive(ib, logoSize, logoSize, Transparency.TRANSLUCENT), 2, 2);
                  ImageUtils.drawCentered(g3, ib, gx + logoSize / 2, gy + tHeadHeight + (tableHeight * i) - 2);

                  TextRenderer2.drawText(g3, shortname != 0 ? MenuSystem.this.tournament.getTeam(t).getTeamScreenName() : MenuSystem.this.tournament.getTeam(t).getTeamName(), FontLibrary.menuFont,
                          gx + 30, gy + tHeadHeight + (tableHeight * i), 0, false, textColor);
                  
                  TextRenderer2.drawText(g3, "" + entries[i].getPlayed(), FontLibrary.menuFont, gx + x, gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  
                  TextRenderer2.drawText(g3, "" + entries[i].getWon(), FontLibrary.menuFont, gx + x + (rulesWidth * 1), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getDrawn(), FontLibrary.menuFont, gx + x + (rulesWidth * 2), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getLost(), FontLibrary.menuFont, gx + x + (rulesWidth * 3), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getGoalsFor(), FontLibrary.menuFont, gx + x + (rulesWidth * 4), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getGoalsAgainst(), FontLibrary.menuFont, gx + x + (rulesWidth * 5), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getPoints(), FontLibrary.menuFont, gx + x + (rulesWidth * 6), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);

                  // Zero and positive differences get a plus sign: 0 shows as "(+0)" and -3 as
                  // "(-3)". The font is 5 smaller than textSize.
                  TextRenderer2.drawText(g3, "(" + (entries[i].getGoalDifference() >= 0 ? "+" : "") + entries[i].getGoalDifference() + ")", FontLibrary.deriveStyledFont(FontLibrary.menuFont, textSize - 5, 3), gx + x + (rulesWidth * 7), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);

                  // Rows are taken as ranked, so the first N rows get the qualified mark, and only
                  // once the stage or the whole tournament is complete.
                  if((MenuSystem.this.tournament.isTournamentComplete() || groupStage.isStageComplete()) && i < groupStage.getNumberOfTeamsThatQualifyPerGroup())
                  {
                     // When only one team goes through per group, a crown is drawn instead of the
                     // mark.
                     if(groupStage.getNumberOfTeamsThatQualifyPerGroup() == 1) {
                        ImageUtils.drawCentered(g3, crownImage2, gx + rowWidth + 15, gy + tHeadHeight + (tableHeight * i) - 2);
                     } else {
                        ImageUtils.drawCentered(g3, ImageUtils.resizeProgressive(qualifiedMarkImage, logoSize - 5, logoSize - 5, qualifiedMarkImage.getTransparency()), gx + rowWidth + 15, gy + tHeadHeight + (tableHeight * i) - 2);
                     }
                  }
                  // Separator line below the qualifying places
                  if(i == groupStage.getNumberOfTeamsThatQualifyPerGroup())
                  {
                     g3.setStroke(borderStroke);
                     g3.setColor(Color.white);
                     // Drawn half a row above row i, between the last qualifier and the first
                     // non-qualifier. If every team qualifies, no line is drawn.
                     g3.drawLine(gx, gy + tHeadHeight + (tableHeight * i) - (tableHeight / 2) - 2, gx + rowWidth, gy + tHeadHeight + (tableHeight * i) - (tableHeight / 2) - 2);
                     // Resets the stroke so later drawing is not thickened.
                     g3.setStroke(new BasicStroke(1));
                  }
               }
            }
            groupStageImage = image;

            ScrollableImagePanel scrollablePanel;
            // Screen 10 holds at most one panel. The old panel is removed before the new one is
            // added.
            ButtonManager manager = (ButtonManager) menuScreens.get(10);
            if(manager.getPanelCount() != 0) {
               manager.removePanel(0);
            }
            String text = "";
            if(tournamentShowStageComplete)
            {
               if(groupStage.getNumberOfGroups() == 1)
               {
                  text = AwesomeSoccerWorld.getString("league_completed");
               }
               else
               {
                  text = AwesomeSoccerWorld.getString("tournament_group_stage_complete");
               }
            }
            else
            {
               if(groupStage.getNumberOfGroups() == 1)
               {
                  if(tournament.isTournamentComplete())
                  {
                     text = AwesomeSoccerWorld.getString("league_completed");
                  }
                  else
                  {
                     // The first value is shown one-based.
                     text = AwesomeSoccerWorld.formatMessage("league_week", new String[] {"" + (groupStage.getFirstGroupFirstStat(0) + 1), "" + groupStage.getFirstGroupSecondStat(0) });
                  }
               }
               else
               {
                  text = AwesomeSoccerWorld.getString("tournament_group_stage");
               }
            }
            
            scrollablePanel = new ScrollableImagePanel(groupStageImage, panelStartX, panelStartY, panelWidth, panelHeight, text);
            
            // Centres on the first human team's row found while drawing.
            scrollablePanel.centerOn(tournamentGroupStageScrollPointX, tournamentGroupStageScrollPointY);
            manager.addPanel(scrollablePanel);
         }
      }
      else if(stage instanceof TournamentKnockOutStage)
      {
         TournamentKnockOutStage knockOutStage = (TournamentKnockOutStage) stage;
         if(knockOutStageImage == null)
         {
            // The knock-out scroll fields are not changed in this method and keep their last
            // values.
            knockOutStageImage = drawKnockOutStage(knockOutStage);
            
            ButtonManager manager = (ButtonManager) menuScreens.get(10);
            if(manager.getPanelCount() != 0) {
               manager.removePanel(0);
            }
            String text = "";
            // A single-stage cup that is not yet complete gets an empty title.
            if(tournament.getStageCount() > 1)
            {
               if(tournament.isTournamentComplete()) { 
                  text = AwesomeSoccerWorld.getString("tournament_complete");
               } else {
                  if(tournamentShowStageComplete) {
                     text = AwesomeSoccerWorld.getString("tournament_knockout_stage_complete");
                  } else {
                     text = AwesomeSoccerWorld.getString("tournament_knockout_stage");
                  }
               }
            }
            else
            {
               if(tournament.isTournamentComplete()) {
                  text = AwesomeSoccerWorld.getString("cup_completed");
               }
            }
            
            ScrollableImagePanel scrollablePanel = new ScrollableImagePanel(knockOutStageImage, panelStartX, panelStartY, panelWidth, panelHeight, text);         
            scrollablePanel.centerOn(tournamentKnockOutStageScrollPointX, tournamentKnockOutStageScrollPointY);
            manager.addPanel(scrollablePanel);
         }
      }
      
      if(!AwesomeSoccerWorld.showMenu) {
         AwesomeSoccerWorld.showMenu = true;    
      } 
      // Runs once. Because this check comes first, in debug mode the expired action wins, and the
      // branch below is skipped since the flag is already set.
      if(AwesomeSoccerWorld.debugMode && !AwesomeSoccerWorld.demoMessageShown)
      {
         ButtonManager manager = (ButtonManager) menuScreens.get(10);
         manager.updateButton(AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.getString("continue"), "SHOW DEMO EXPIRED");
         AwesomeSoccerWorld.demoMessageShown = true;
      }
      
      // Points Continue at the limitation screen, at most once per message cycle.
      if(AwesomeSoccerWorld.difficultyLevel)
      {         
         if(AwesomeSoccerWorld.demoMessageShown == false)
         {
            ButtonManager manager = (ButtonManager) menuScreens.get(10);
            manager.updateButton(AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.getString("continue"), "SHOW DEMO LIMITATION");            
            AwesomeSoccerWorld.demoMessageShown = true;
         }
      }      
      // Drawn every frame on top of the panel.
      ImageUtils.drawCentered(g2, headerImage, GameState.mapWidth, GameState.screenHeight - 50);
   }
   
   /**
    * Recreates the Continue and Exit buttons and drops the cached stage images, so the next draw
    * rebuilds the panel.
    */
   private void rebuildTournamentMenu()
   {
      ButtonManager manager = (ButtonManager) menuScreens.get(10);
      manager.clearButtons();
      // With difficultyLevel set, Continue leads to the limitation screen instead of the fixtures.
      manager.addButton(createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.difficultyLevel ? "SHOW DEMO LIMITATION" : "DISPLAY TOURNAMENT FIXTURES", buttonColumnX, buttonY));
      manager.addButton(createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("exit"), "EXIT TOURNAMENT CONFIRM", backButtonX, buttonY));
      
      setupTournamentMenuButtons(true, true, true, true);
     
      groupStageImage = null;
      knockOutStageImage = null;
      finalStageImage = null;
   }

   /**
    * Returns every tournament field to its start value so a new tournament begins clean.
    */
   private void resetTournament() {
      tournament = null;
      tournamentCurrentFixtures = null;
      tournamentInProgress = false;
      // -1 means no fixture is being played.
      tournamentCurrentFixtureNumberBeingPlayed = -1;
      tournamentShowStageComplete = false;
      tournamentSaved = false;
      rebuildTournamentMenu();
      // Same values as the field initializers.
      tournamentChampionAnimationIndex = 20;
      tournamentChampionAnimationIncrement = 5;
      selectedTeams = new ArrayList();
      
      groupStageImage = null;
      knockOutStageImage = null;
      finalStageImage = null;
      ButtonManager manager = (ButtonManager) menuScreens.get(10);
      // Runs after rebuildTournamentMenu, so after a reset Continue always leads to the fixtures,
      // even when difficultyLevel is set.
      manager.updateButton(AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.getString("continue"), "DISPLAY TOURNAMENT FIXTURES");
   }
}
