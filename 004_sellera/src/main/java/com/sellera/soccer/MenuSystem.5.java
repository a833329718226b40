package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

   /*
    * get our log4j log sorted out!
    */
   public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

   private  static ArrayList menuScreens                         =  new ArrayList();

   private static int cellHeight;

   public static final Color highlightColor;

   // indexed by display mode
   private static final int[][] columnXPositions         =  {
       {240, 290, 520, 725},
       {240, 290, 520, 725},
       {195, 228, 375, 500}, };

   private static BufferedImage[] homeBadgeImages;
   private static BufferedImage[] awayBadgeImages;
   private static BufferedImage wideButtonFrameImage;
   private static BufferedImage buttonFrameImage;

   private static BufferedImage[] humanIcons ;

   private static BufferedImage[] gamepadIcons ;

   private static BufferedImage[] controllerImagesPrimary;
   private static BufferedImage[] controllerImagesSecondary;
   /**
    * Entries 0, 1, 11, 13, 15 and 16 must be filled before drawOptions runs. Their selected index
    * must be within range.
    */
   public String[][] optionValues = new String[17][];
   public int[] optionSelectedIndex = new int[17];
   private Team selectedHomeTeam;
   private Team selectedAwayTeam;
   private int selectedHomeTeamKitChoice = 0;
   private int selectedAwayTeamKitChoice = 0;
   private int selectedHomeTeamPlayerType = 1; // 1 = human, 2 = AI
   private int selectedAwayTeamPlayerType = 2;

   public static boolean debugFlagH = false;
   public static boolean awayHumanControlled = false;
   /**
    * Values below 2 pick a keyboard layout; from 2 they pick a game controller, offset by 2 into
    * the secondary images.
    */
   private int selectedHomeTeamController = 1; // below 2: keyboard layouts, from 2: game controllers
   private int selectedAwayTeamController = 1;

   private ArrayList divisions = new ArrayList();
   private int homeTeamDivision = 4; 
   private int awayTeamDivision = 4;
   private int homeTeamNumber = 1;
   private int awayTeamNumber = 4;

   private static BufferedImage advancedPanelBackground;
   private static BufferedImage advancedControlImage;
   private static BufferedImage checkOnImage;
   private static BufferedImage deleteButtonImage;

   private static BufferedImage computerPlayerImage ;

   /**
    * Rebuilds the three badge tiles for the home and/or away carousel: 120px square, or 80px in
    * display mode 2.
    */
   private void updateBadgeImages(boolean homeTeams, boolean awayTeams) {
      int width = 120;
      if (GameState.displayResolutionMode == 2) {
         width = 80;
      } else {
         width = 120;
      }

      if (homeTeams) {

         TextRenderer2 selectedDivision = ( TextRenderer2) divisions.get(homeTeamDivision);
         int numberOfTeamsInDivison = selectedDivision.getTeamCount();
         // previous, current and next team, wrapping round the division
         int[] teamsWeWish                   =  new int[3];
         // Takes the previous, current and next team, wrapping by one step. In a 20 team division,
         // team 0 gives 19, 0, 1 and team 19 gives 18, 19, 0. A one team division gives 0, 0, 0.
         // homeTeamNumber must already lie within the division.
         teamsWeWish[0]             =  homeTeamNumber - 1;
         teamsWeWish[1]             =  homeTeamNumber  ;
         teamsWeWish[2]             =  homeTeamNumber + 1;
         
        if (teamsWeWish[0] < 0) {
            teamsWeWish[0] = numberOfTeamsInDivison - 1;
         }
         
        if (teamsWeWish[2] == numberOfTeamsInDivison) {
            teamsWeWish[2] = 0;
         }
        // The array is reused across calls and reallocated only when it is missing or not three
        // long; every slot is overwritten below.
        if (homeBadgeImages == null) {
            homeBadgeImages = new BufferedImage[3];
         } else if (homeBadgeImages.length != 3) {
            homeBadgeImages = new BufferedImage[3];
         }
         
         for (int i = 0; i < teamsWeWish.length; i++) {
            Team team = selectedDivision.getTeam(teamsWeWish[i]);
           homeBadgeImages[i] = ImageUtils.createCompatibleImage(width, width, 3);
            Graphics2D g2;
            (g2 = (Graphics2D) homeBadgeImages[i].getGraphics())
                  .setStroke(new BasicStroke(1F));
            g2.setColor(Color.white);
           
            // The centre tile (i == 1) gets a stronger fill than its two neighbours.
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_04 : ImageUtils.ALPHA_02);
            g2.fillRect(1, 1, 118, 118);
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            // The centre tile gets a five line bevel, each line inset by 1px. At width 120 the
            // rectangles are 119, 117, 115, 113 and 111 wide.
            if (i == 1) {

               g2.setColor(Color.gray);
               g2.drawRect(0, 0, width - 1, width - 1);
               g2.setColor(Color.lightGray);
               g2.drawRect(1, 1, width - 3, width - 3);
               g2.setColor(Color.white);
               g2.drawRect(2, 2, width - 5, width - 5);
               g2.setColor(Color.lightGray);
               g2.drawRect(3, 3, width - 7, width - 7);
               g2.setColor(Color.gray);
               g2.drawRect(4, 4, width - 9, width - 9);
            } else {
               g2.setColor(Color.white);
               g2.drawRect(0, 0, width - 1, width - 1);
            }
            // Sets the opacity for the badge: full on the centre tile, faded on the neighbours.
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            
            BufferedImage teamBadgeImage = null;
            
            // A failed load is only logged, so teamBadgeImage is still null when passed to
            // scaleToSize.
            try {
               // Club teams load from Data/Badges, international teams from Data/Flags.
               if(!team.isInternationalTeam()) {
                  teamBadgeImage = ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName());   
               } else {
                  teamBadgeImage = ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName());
               }
            } catch (ImageLoadException e) {
              logger.error(e);
            }
            // Scales the badge to leave a 10px margin on each side; at width 120 the badge is 100
            // square.
            ImageUtils.drawCentered(g2, ImageUtils.scaleToSize(
                  teamBadgeImage,
                  width - 20, width - 20, 3), width / 2,
                  width / 2);
            // The tile stored is the one returned by addReflection, not the one drawn above.
            homeBadgeImages[i] = ImageUtils.addReflection(homeBadgeImages[i]);
         }
      }
      
      // Same as the home block, using the away division and team number.
      if (awayTeams) {

         TextRenderer2 selectedDivision = ( TextRenderer2) divisions.get(awayTeamDivision);
         int numberOfTeamsInDivison = selectedDivision.getTeamCount();
         int[] teamsWeWish                   =  new int[3];
                     teamsWeWish[0]          =  awayTeamNumber - 1;
                     teamsWeWish[1]          =  awayTeamNumber ;
                     teamsWeWish[2]          =  awayTeamNumber + 1;
         
        if (teamsWeWish[0] < 0) {
            teamsWeWish[0] = numberOfTeamsInDivison - 1;
         }
        if (teamsWeWish[2] == numberOfTeamsInDivison) {
            teamsWeWish[2] = 0;
         }
        if (awayBadgeImages == null) {
            awayBadgeImages = new BufferedImage[3];
         } else if (awayBadgeImages.length != 3) {
            awayBadgeImages = new BufferedImage[3];
         }
         
         for (int i = 0; i < teamsWeWish.length; i++) {
            
             Team team = selectedDivision.getTeam(teamsWeWish[i]);
            awayBadgeImages[i] = ImageUtils.createCompatibleImage(width, width, 3);
            Graphics2D g2;
            (g2 = (Graphics2D) awayBadgeImages[i].getGraphics())
                  .setStroke(new BasicStroke(1F));
            g2.setColor(Color.white);
            
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_04 : ImageUtils.ALPHA_02);
            g2.fillRect(1, 1, width - 2, width - 2);
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            if (i == 1) {

               g2.setColor(Color.gray);
               g2.drawRect(0, 0, width - 1, width - 1);
               g2.setColor(Color.lightGray);
               g2.drawRect(1, 1, width - 3, width - 3);
               g2.setColor(Color.white);
               g2.drawRect(2, 2, width - 5, width - 5);
               g2.setColor(Color.lightGray);
               g2.drawRect(3, 3, width - 7, width - 7);
               g2.setColor(Color.gray);
               g2.drawRect(4, 4, width - 9, width - 9);
            } else {
               g2.setColor(Color.white);
               g2.drawRect(0, 0, width - 1, width - 1);
            }
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            BufferedImage teamBadgeImage = null;
            
            try {
               if(!team.isInternationalTeam()) {
                 teamBadgeImage = ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName());   
               } else {
                  teamBadgeImage = ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName());
               }
            } catch (ImageLoadException e) {
              logger.error(e);
            }
            ImageUtils.drawCentered(g2, ImageUtils.scaleToSize(
                  teamBadgeImage,
                  width - 20, width - 20, 3), width / 2,
                  width / 2);
            awayBadgeImages[i] = ImageUtils.addReflection(awayBadgeImages[i]);
         }

      }

   }

   /**
    * draw our options menu screen
    * 
    * @param g2
    */
   private void drawOptions(Graphics2D g2) {

      int optionsYAxis = 100;
      int halfWidthLessHalfCellWidth;
      // Used as the vertical distance between option rows.
      int cellWidth = 75;  // store our increment value between cells for ease of use

      if (GameState.displayResolutionMode == 2) {
         optionsYAxis = 50;
         cellWidth = 50;
      }

      // Despite its name, this is the y of the first options row. With halfScreenHeight 384 in a
      // non-2 mode it is 384 - 225 + 100 = 259, and the rows follow 75px apart.
      halfWidthLessHalfCellWidth = GameState.halfScreenHeight - cellWidth * 6 / 2
            + optionsYAxis;
      String optionsLabels[] = new String[] {
          AwesomeSoccerWorld.getString("sound_fx_volume"),
          AwesomeSoccerWorld.getString("music_volume"),
          AwesomeSoccerWorld.getString("game_speed"),
          AwesomeSoccerWorld.getString("options_offside"),
          AwesomeSoccerWorld.getString("pitch_mowing_type"),
          AwesomeSoccerWorld.getString("pitch_mowing_size")
       };          

       // Must stay index-aligned with optionsLabels. Values 0 and 1 are shown as stored; the rest
       // are keys passed through getString.
       String[] optionDisplayText = { optionValues[0][optionSelectedIndex[0]],
            optionValues[1][optionSelectedIndex[1]],
            AwesomeSoccerWorld.getString(optionValues[11][optionSelectedIndex[11]]),
            AwesomeSoccerWorld.getString( optionValues[13][optionSelectedIndex[13]]),
            AwesomeSoccerWorld.getString( optionValues[15][optionSelectedIndex[15]]), 
            AwesomeSoccerWorld.getString( optionValues[16][optionSelectedIndex[16]])
            
       };

      for (int i = 0; i < optionsLabels.length; i++) {

         TextRenderer2.drawText(g2, optionsLabels[i],
               FontLibrary.subtitleFont,
               /* x */GameState.halfScreenWidth  - 50,
               /* y */halfWidthLessHalfCellWidth + i * cellWidth + 3, 1,
               true, Color.white);

         // Row 4 uses the wide frame, shifted right by a quarter of its width, with its text
         // shifted right 79px to match.
         if (i == 4) {
            ImageUtils.drawCentered(g2, wideButtonFrameImage,
                  /* x */GameState.halfScreenWidth + 100
                  + wideButtonFrameImage.getWidth() / 4,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth);
            TextRenderer2.drawText(g2, optionDisplayText[i],
                  FontLibrary.subtitleFont,
                  /* x */GameState.halfScreenWidth + 100 + 79,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth + 3, 2,
                  false, Color.white);
         } else {
            ImageUtils.drawCentered(g2,buttonFrameImage,
                  /* x */GameState.halfScreenWidth + 100,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth);

            TextRenderer2.drawText(g2, optionDisplayText[i],
                  FontLibrary.subtitleFont,
                  /* x */GameState.halfScreenWidth + 100,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth + 3, 2,
                  false, Color.white);

         }

      }
   }

   private void paintTeams(Graphics graphics) {
     
      Graphics2D g2 = (Graphics2D) graphics;
      
      final int homeXPosition = GameState.halfScreenWidth / 2;
      final int awayXPosition = GameState.halfScreenWidth * 3 / 2;
      int badgeSize = 75;
      if (GameState.displayResolutionMode == 2) {
         badgeSize = 50;
      }
     
      /*
       * home team badge
       */
      BufferedImage teamBadgeImage = null;
      try {
         if(!selectedHomeTeam.isInternationalTeam()) {
           teamBadgeImage = ImageUtils.loadFile("Data/Badges/" + selectedHomeTeam.getTeamBadgeFileName()); 
         } else {
            teamBadgeImage = ImageUtils.loadFile("Data/Flags/" + selectedHomeTeam.getTeamFlagFileName());  
         }
      } catch (ImageLoadException e) {
        logger.error(e);
      }

      /*
       * away team badge
       */
      BufferedImage awayTeamBadgeImage = null;
      try {
         if(!selectedAwayTeam.isInternationalTeam()) {
            awayTeamBadgeImage = ImageUtils.loadFile("Data/Badges/" + selectedAwayTeam.getTeamBadgeFileName());   
         } else {
            awayTeamBadgeImage = ImageUtils.loadFile("Data/Flags/" + selectedAwayTeam.getTeamFlagFileName());
         }
      } catch (ImageLoadException e) {
        logger.error(e);
      }
      
      teamBadgeImage = ImageUtils.scaleToSize(teamBadgeImage, badgeSize,
            badgeSize, 3);
      awayTeamBadgeImage = ImageUtils.scaleToSize(awayTeamBadgeImage,
            badgeSize, badgeSize, 3);
      ImageUtils.addDropShadow(teamBadgeImage, 3, 3);
      ImageUtils.addDropShadow(awayTeamBadgeImage, 3, 3);

      int frameXAxisOffSets[] = {  75, 
                                               75, 
                                               50};

      TextRenderer2.drawText(g2, selectedHomeTeam.getTeamScreenName(),
            FontLibrary.largeDisplayFont,
            /* x */GameState.halfScreenWidth / 2,  
            /* y */columnXPositions[GameState.displayResolutionMode][0], 2,
            true, selectedHomeTeam.getKit(selectedHomeTeamKitChoice).getColour(2));

      TextRenderer2.drawText(g2, ".v.",
            FontLibrary.subtitleFont,
            /* x */GameState.halfScreenWidth,  
            /* y */columnXPositions[GameState.displayResolutionMode][0], 2,
            true, Color.white);

      TextRenderer2.drawText(g2,selectedAwayTeam.getTeamScreenName(),
            FontLibrary.largeDisplayFont,
            /* x */(int)(GameState.screenWidth * .75),
            /* y */columnXPositions[GameState.displayResolutionMode][0], 2,
            true, selectedAwayTeam.getKit(selectedAwayTeamKitChoice).getColour(2));

      /*
       * draw the player controllers
       */

      int playerFrameStartX = GameState.halfScreenWidth;
      // Two keyboard layouts come first, then one slot per connected game controller.
      int numberOfControllers = 2;
      if (AwesomeSoccerWorld.controllers != null) {
         numberOfControllers += AwesomeSoccerWorld.controllers.length;
      }

      boolean isDrawingPanel1 = false;
      boolean isDrawingPanel3 = false;

      // Each slot i is assigned to home when teamKitColours[i] is 0, to away when it is 2, and
      // otherwise drawn in the middle column. If several slots share a side, the last one wins.
      // teamKitColours needs at least numberOfControllers entries.
      for (int i = 0; i < numberOfControllers; i++) {
         int xe = playerFrameStartX;
         int ye = columnXPositions[GameState.displayResolutionMode][1]
               + humanIcons[0].getHeight() / 2;
         // Controller slots are stacked 80px apart.
         int yOffset = i * 80;

         if (GameState.teamKitColours[i] == /* HOME_TEAM */0) {
            isDrawingPanel1 = true;
            selectedHomeTeamController = i;

         } else if (GameState.teamKitColours[i] == /* AWAY_TEAM */2) {
            isDrawingPanel3 = true;
            selectedAwayTeamController = i;
         } else if (i < 2) {
            ImageUtils.drawCentered(g2, humanIcons[i], xe, ye
                  + yOffset);
         } else {
            // Game controller slots start at 2, so gamepadIcons is indexed from 0 by subtracting
            // 2.
            ImageUtils.drawCentered(g2, gamepadIcons[i - 2],
                  /* x */xe,
                  /* y */ye + yOffset);
         }
      }

      /*
       * draw advanced options controller panel
       */
      if (isDrawingPanel1) {

         // The home panel is centred in the left half and the away panel in the right half, both
         // 190px below screen centre.
         int xe = GameState.halfScreenWidth / 2;
         int ye = GameState.halfScreenHeight + 190;
         if (selectedHomeTeamController < 2) {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesPrimary[selectedHomeTeamController]),
                  /* x */xe,
                  /* y */ye);
         } else {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesSecondary[selectedHomeTeamController - 2]),
                  /* x */xe,
                  /* y */ye);
         }

      }

      if (isDrawingPanel3) {

         int xe = (int) (GameState.halfScreenWidth * 1.5);
         int ye = GameState.halfScreenHeight + 190;
         if (selectedAwayTeamController < 2) {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesPrimary[selectedAwayTeamController]),
                  /* x */xe,
                  /* y */ye);
         } else {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesSecondary[selectedAwayTeamController - 2]),
                  /* x */xe,
                  /* y */ye);
         }

      }

      int[] yAxisOffSets = { 90, 
                                      90, 
                                      65};
      
      // The "computer player" label is drawn for home while debugFlagH is false, matching how
      // awayHumanControlled works for away.
      if (!MenuSystem.debugFlagH) {
         TextRenderer2.drawText(g2,AwesomeSoccerWorld.getString("computer_player"), 
               FontLibrary.menuFont,homeXPosition,
               columnXPositions[GameState.displayResolutionMode][2],2,true,highlightColor);

      } 

       if (!MenuSystem.awayHumanControlled) {
          TextRenderer2.drawText(g2,AwesomeSoccerWorld.getString("computer_player"), 
               FontLibrary.menuFont,awayXPosition,
               columnXPositions[GameState.displayResolutionMode][2],2,true,highlightColor);

      }  
   
      // Painting also sets the player types: a side with no slot assigned during this paint
      // becomes AI. The selected types are therefore only current after a paint.
      if (!isDrawingPanel1) {
         if (!MenuSystem.debugFlagH) {
            ImageUtils.drawCentered(g2,computerPlayerImage, GameState.halfScreenWidth / 2,
                  GameState.halfScreenHeight + 205);
         }
         selectedHomeTeamPlayerType = 2; // 2 = AI
      } else {
         selectedHomeTeamPlayerType = 1; // 1 = human
      }

      if (!isDrawingPanel3) {
         if (!MenuSystem.awayHumanControlled) {
            ImageUtils.drawCentered(g2,computerPlayerImage, (int) (GameState.halfScreenWidth * 1.5),
                  GameState.halfScreenHeight + 205);
         }

         selectedAwayTeamPlayerType = 2; // 2 = AI
      } else {
         selectedAwayTeamPlayerType = 1; // 1 = human
      }
      g2.setStroke(new BasicStroke(1F));
   }

   /**
    * Replaces a team's select button with the advanced control and reverse cross toggles, a
    * configure button and a remove button. teamType 0 is home and any other value is away.
    * controllerID must be a valid index into advancedController and reverseCross.
    */
   public static void addControllerButtons(int teamType, int controllerID) {
      String teamName = teamType == 0 ? "HOME" : "AWAY";

      int xPos = teamType == 0 ? 0 : GameState.halfScreenWidth;
      // Requires menuScreens to hold a ButtonManager at index 15; any other entry there throws on
      // the cast.
      ButtonManager buttonManager = (ButtonManager) menuScreens
            .get(15);
      buttonManager.removeButtonByLabel("SELECT_CONTROLLER_" + teamName);
      Widget button = new Widget("ADVANCED_CONTROL_"
            + teamName, "ADVANCED_CONTROL_" + teamName, advancedControlImage,
            new BufferedImage[] { checkOnImage });
      Widget button2 = new Widget("REVERSE_CROSS_"
            + teamName, "REVERSE_CROSS_" + teamName, advancedControlImage,
            new BufferedImage[] { checkOnImage });
      int buttonWidth = advancedControlImage.getWidth();
      int buttonHeight = advancedControlImage.getHeight();
      
      button.setBounds(new Rectangle2D.Double(GameState.halfScreenWidth / 2 + 35
            + xPos, GameState.halfScreenHeight + 130, buttonWidth,
            buttonHeight));
      button.setHighlighted(true);
      // The toggle's hovered state carries the stored advanced control setting for this
      // controller.
      button.setHovered(AwesomeSoccerWorld.advancedController[controllerID]);
      button2.setBounds(new Rectangle2D.Double(GameState.halfScreenWidth / 2 + 35
            + xPos, GameState.halfScreenHeight + 175, buttonWidth,
            buttonHeight));
      button2.setHighlighted(true);

      button2
            .setHovered(AwesomeSoccerWorld.reverseCross[controllerID]);
      buttonManager.addButton(button);
      buttonManager.addButton(button2);

      BufferedImage customControllerKeyButtonImage =  ButtonImages.createTextButton("Configure", 150,35, ButtonImages.brownGradient, FontLibrary.tinyDisplayFont, false);
      
      // Below 2 the label names a key layout, from 2 a game controller. For example, id 0 gives
      // "REDEFINE KEYS 1" and id 2 gives "REDEFINE CONTROLLER 1".
      Widget configureKeysOrControllerButton =  new Widget("CONFIGURE_CONTROLLER_" + teamName, controllerID < 2 ? "REDEFINE KEYS " + (controllerID + 1) : "REDEFINE CONTROLLER " + (controllerID - 1), customControllerKeyButtonImage,
            new BufferedImage[] {
            	customControllerKeyButtonImage	        
            });
      configureKeysOrControllerButton.setBounds(new Rectangle2D.Double(GameState.halfScreenWidth / 2 + 50 + xPos, GameState.halfScreenHeight + 225, customControllerKeyButtonImage.getWidth(), customControllerKeyButtonImage.getHeight()));
      buttonManager.addButton(configureKeysOrControllerButton);
      
      Widget removeControllerButton = new Widget("REMOVE_CONTROLLER_" + teamName, "REMOVE_CONTROLLER_" + teamName, deleteButtonImage,
            new BufferedImage[] {
            		deleteButtonImage
            });
      removeControllerButton.setBounds(new Rectangle2D.Double(GameState.halfScreenWidth / 2 - 240 + xPos, GameState.halfScreenHeight + 85, deleteButtonImage.getWidth(), deleteButtonImage.getHeight()));
      buttonManager.addButton(removeControllerButton);
      
   }

   /**
    * Adds a localised select button centred in the team's half, 160px below screen centre.
    */
   private static void addSelectControllerButton(int teamType) {
   String teamName = teamType == 0 ? "HOME" : "AWAY";
   int xPos = teamType == 0 ? 0 : GameState.halfScreenWidth;
   ButtonManager buttonManager = (ButtonManager) menuScreens
         .get(15);
   BufferedImage goButtonImage = ButtonImages.createTextButton(UiStrings.selectLabels[AwesomeSoccerWorld.getLanguageCode()], 175, 50, ButtonImages.brownGradient, FontLibrary.menuFont, false);

   int buttonWidth = goButtonImage.getWidth();
   int buttonHeight = goButtonImage.getHeight();
   Widget selectControllerButton = new Widget("SELECT_CONTROLLER_"
         + teamName, "SELECT_CONTROLLER_" + teamName, goButtonImage,
         new BufferedImage[] { goButtonImage });
         selectControllerButton.setBounds(new Rectangle2D.Double(
             GameState.halfScreenWidth / 2 - buttonWidth / 2 + xPos,
             GameState.halfScreenHeight + 160, buttonWidth, buttonHeight));
   buttonManager.addButton(selectControllerButton);

}  
   
   /**
    * Configure and remove buttons must be removed by id, because their labels differ from their
    * ids (the configure label is the REDEFINE text). The toggle buttons use the same string for id
    * and label, so removal by label finds them. Here the away team is teamType 1, while
    * addControllerButtons treats any non-zero value as away.
    */
   public static void refreshControllerButtons(int teamType,
         boolean controllerExists) {
      String teamName = teamType == 0 ? "HOME" : "AWAY";
      ButtonManager buttonManager = (ButtonManager) menuScreens
            .get(15);
      buttonManager.removeButtonByLabel("ADVANCED_CONTROL_" + teamName);
      buttonManager.removeButtonByLabel("REVERSE_CROSS_" + teamName);
      buttonManager.removeButtonById("CONFIGURE_CONTROLLER_" + teamName);
      buttonManager.removeButtonById("REMOVE_CONTROLLER_" + teamName);

      // The select button is only put back when a controller exists and that side is flagged for
      // it: debugFlagH for home, awayHumanControlled for away.
      if (controllerExists) {
         if (teamType == /* HOME_TEAM */0 && MenuSystem.debugFlagH) {
            addSelectControllerButton(/* HOME_TEAM */0);
         } else if (teamType == /* AWAY_TEAM */1
               && awayHumanControlled) {
            addSelectControllerButton(/* AWAY_TEAM */1);
         }
      }

   }

   /**
    * Builds a 450x190 panel with a controller picture on the left. The background and its four
    * text lines are drawn once into the static advancedPanelBackground and reused on later calls.
    * The text x positions therefore come from the width of whichever controllerImage was passed
    * first.
    */
   private static BufferedImage createAdvancedPanel(
         BufferedImage controllerImage) {
      Graphics2D g2;

      int w = 450, h = 190;
      if (advancedPanelBackground == null) {

         (g2 = (advancedPanelBackground = ImageUtils.createCompatibleImage(w, h, 3)).createGraphics())
               .setComposite(ImageUtils.ALPHA_100);
         g2.setPaint( new GradientPaint(0f, 0f, Color.white, 0f, h,
               Color.black));// a subtle gradient
         g2.fillRoundRect(0, 0, w - 1, h - 1, 25, 25);
         g2.setComposite(ImageUtils.ALPHA_100);
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
               RenderingHints.VALUE_ANTIALIAS_ON);
         g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
               RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
         g2.setStroke(new BasicStroke(1F));
         g2.setColor(Color.black);
         g2.drawRoundRect(0, 0, w - 1, h - 1, 25, 25);

         // Text column starts 30px past the right edge of the controller picture. For example, a
         // 150px wide image gives 25 + 150 + 30 = 205, so the lines are drawn at x 295 and 290.
         int i = 25 + controllerImage.getWidth() + 30;
         
         TextRenderer2.drawText(g2, "Use Advanced",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2), i + 90,
               41,
               2, false,Color.white);
         TextRenderer2.drawText(g2, "Control System",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2), i + 90,
               58,
               2, false,Color.white);
         TextRenderer2.drawText(g2, "Reverse To",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2),           i + 85,
               86,
               2, false,Color.white);
         TextRenderer2.drawText(g2, "Cross",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2),           i + 85,
               103,
               2, false,Color.white);

      }
      
      // Each call returns a fresh image: the cached background is copied, then the controller
      // picture is drawn on it. Its left edge sits at x 25, and y 95 is the vertical centre of the
      // 190px panel.
      BufferedImage image;
      (g2 = (image = ImageUtils.createCompatibleImage(w, h, 3)).createGraphics())
            .drawImage(advancedPanelBackground, 0, 0, null);
      ImageUtils.drawCentered(g2,controllerImage, 25 + controllerImage.getWidth() / 2, 95);
      return image;
   }

}
