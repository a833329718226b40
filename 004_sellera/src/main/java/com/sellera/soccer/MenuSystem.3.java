package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JPanel;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;

/**
 * The menu panel. initialiseMenu loads every menu image, sizes buttons for the current
 * GameState.timeScale (0, 1 or 2) and builds the list of menu screens, each a ButtonManager
 * reached by index.
 */
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener{

    public static boolean debugFlag = false;

    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());    // The logger for this class
    /**
     * Screens are looked up by position, which is the order of the add calls in initialiseMenu, so
     * the main menu is index 0. The list is static and is only appended to, so the fixed indices
     * used with get assume it was empty when initialiseMenu started. A second call would append a
     * second set of screens after the first.
     */
    private static ArrayList menuScreens = new ArrayList();// The ArrayList of ButtonManager objects, one for each menu screen
    private static int backButtonX = 10;                    // The X position of the back button
    /**
     * Recomputed in initialiseMenu from the green button's width; this initial value applies only
     * before that runs. The same holds for buttonY below.
     */
    private static int buttonColumnX = GameState.screenWidth - 245;         // The X position of the continue button
    private static int buttonY = GameState.screenHeight - 80;               // The Y position of the continue and back buttons

    /**
     * These positions are set in initialiseMenu and are zero until it runs.
     */
    private static int centreButtonX;   // The X position of the centred buttons
    private static int menuTop;       // The X position of the SAVE button
    private static int optionsButtonX;     // The X position of the OPTIONS button
    private static int cellWidth;       // The X position of the TOP SCORERS button
    private static int cellHeight;
    private static int goldenBallsY;            // The Y position of the tournament control icons
    private static int menuUnitY;           // The Y position of the 'select all' button
    private static int menuUnitZ;           // The Y position of the 'random select' button
    private static int removeAllButtonY;                                    // The Y position of the 'remove all' button
    /**
     * Indexed first by GameState.timeScale (0 to 2), then by row. On the setup players screen, row
     * 0 holds the division arrows, 1 the team arrows, 2 the game minutes arrows and 3 the skill
     * level arrows.
     */
    private static final int[][] buttonRowOffsets = {{295, 340, 645, 745},  // The Y positions of the rows in the game options menu, per resolution
                            {295, 340, 625, 725},
                            {250, 300, 465, 540}}; // END: buttonRowOffsets

    /**
     * Like goldenBallsSkillY below, this array is indexed by GameState.timeScale, so only values 0
     * to 2 are valid.
     */
    private static final int divisionRowYs[] = {280, 225, 165}; // The Y position of the division row, per resolution
    private static final int goldenBallsSkillY[] = {900, 710, 565}; // The Y position of the golden balls skill level row, per resolution

    
    /**
     * Defaults for timeScale 0. initialiseMenu moves the logo to 125 px or 100 px at timeScale 1
     * or 2.
     */
    private int logoX = GameState.screenWidth - 150;
    private int logoY = 150;

    private static double animationScale;
    private static BufferedImage backgroundImage;                // The title logo image
    private static BufferedImage menuBackgroundImage;          // The 'World 2010' text image

    private static BufferedImage demoLogoImage;             // The DEMO logo image
    private static BufferedImage buyNowImage;               // The DVD case image
    private static GradientPaint bannerGradient;                // The gradient of the banner

    private static BufferedImage backgroundImage2;               // The banner image

    private static int bannerWidth;
    private static int bannerHeight;

    private static BufferedImage headerImage;

    private static BufferedImage grassPitchImage;
    private static BufferedImage headerImage2;
    private static BufferedImage homeShirtHighlight;
    private static BufferedImage awayShirtImage;
    private static BufferedImage awayShirtHighlight;
    private static BufferedImage goalkeeperSmall1Image;
    private static BufferedImage awayKeeperImage;

    private static Cursor blockedCursor;        // The 'hand' cursor
    private static Cursor dragCursor;        // The 'grab' cursor

    /**
     * Filled by loadTeams, and each element is read back as a TextRenderer2.
     */
    private ArrayList divisions = new ArrayList();        // The list of divisions
    /**
     * These defaults remain when the 'International' division or the Italy and Brazil teams are
     * not found during initialisation.
     */
    private int homeTeamDivision = 4;
    private int awayTeamDivision = 4;
    private int homeTeamNumber = 1;
    private int awayTeamNumber = 4;
    private int gameSkillLevelSelection = 0;
    

    /**********************/
    /* background Buttons */
    /**********************/
    private static BufferedImage aboutBackgroundImage;           // The background for the 'about' screen

    private static BufferedImage aboutBackground3Image;          // An alternative background for the 'about' screen

    private static BufferedImage buttonBackground;

    private static BufferedImage buttonOverlay;

    private static BufferedImage mediumButtonHoverImage;   // Graphics for the medium buttons
    private static BufferedImage mediumButtonImage;
    private static BufferedImage wideButtonHoverImage;     // Graphics for the wide buttons
    private static BufferedImage wideButtonImage;

    private static BufferedImage exitButtonImage;
    private static BufferedImage backButtonHighlightImage;       // The red back button highlight image

    private static BufferedImage buttonImage;       // The button image for unselected buttons
    private static BufferedImage buttonHighlightImage;       // The green button highlight image for selected buttons


    /**
     * Indexed by GameState.timeScale. These arrays are not filled in initialiseMenu, but it reads
     * them when building the plain buttons and placing the OPTION INC15 arrow.
     */
    private static int[] flagWidths;
    private static int[] flagHeights;

    private static int[] smallButtonWidths;
    private static int[] smallButtonHeights;

    private static BufferedImage bigButtonImage;       // The exit button for the main menu
    private static BufferedImage infoButtonImage;       // An information button for the main menu
    private static BufferedImage buyButtonImage;       // A buy button for the main menu
    private static BufferedImage profileImage; // An image of a profile card

    private static BufferedImage selectAllButtonImage;       // Select all teams button
    private static BufferedImage randomSelectButtonImage; // Random select button
    private static BufferedImage removeAllButtonImage; // Remove all button


    private static BufferedImage goldenBootIconOffImage;
    private static BufferedImage optionsButtonImage;
    private static BufferedImage saveButtonImage;
    private static BufferedImage goldenBallIconOffImage;

    private static BufferedImage goldenBootIconOnImage;
    private static BufferedImage goldenBallIconOnImage;
    private static BufferedImage optionsButtonSelectedImage;
    private static BufferedImage saveButtonSelectedImage;

    private static BufferedImage resetToDefaultsButtonImage;

    public static BufferedImage buttonImage2;           // Next button
    public static BufferedImage backButtonImage;        // Back button


    private static BufferedImage filmReelBackgroundImage;       // Used as a button image


    private static BufferedImage cameraIconImage;

    private static BufferedImage buttonFrameImage;

    private static BufferedImage menuButtonImage;

    private static BufferedImage smallBackButtonImage;   // A small back arrow button
    private static BufferedImage smallBackButtonHoverImage;   // The rollover image of the small back arrow button
    private static BufferedImage smallNextButtonImage;   // A small next arrow button
    private static BufferedImage smallNextButtonHoverImage;   // The rollover image of the small next arrow button

    private static BufferedImage skillStarImage; // An image of a star

    private static BufferedImage advancedControlImage;  // An unchecked check box
    private static BufferedImage checkOnImage;  // A checked check box
    private static BufferedImage deleteButtonImage;  // A remove button

    private static BufferedImage computerPlayerImage;  // A 'computer' image
    private static BufferedImage badgeOverlayImage;  // A green tick image


    private static BufferedImage qualifiedMarkImage;

    private static BufferedImage lockImage;

    private static BufferedImage markerImage;

    private static BufferedImage playerIconImage;



    private static BufferedImage crownImage;    // An image of the golden boot


    private static BufferedImage crownImage2;   // An image of the crown

    private static BufferedImage crownAltImage; // An image of the crown

    private static BufferedImage menuScreenImage;

    /**
     * The paths of the background images of the menu screens
     */
    private static String backgroundPaths[];


    /**
     * Created once in initialiseMenu. It starts on screen 0's background with that screen's start
     * and end rectangles and a duration argument of 1000.
     */
    private static PanZoomAnimator currentScreenSprite;// The pan & zoom animator for the menu screens

    /**
     * Like menuScreenSizes, this array needs at least 23 slots, since initialiseMenu fills indices
     * 0 to 22.
     */
    private static Rectangle menuScreenPositions[]; // An array of 'start' positions for Pan & Zoom for each screen

    private static Rectangle menuScreenSizes[]; // An array of 'end' positions for Pan & Zoom for each screen


    private static BufferedImage goldenBallBaseImage;  // The ball for the menu option

    private static BufferedImage goldenBallLockedImage;  // The locked ball for the menu option
    private static BufferedImage goldenBallChampionImage;  // The champion ball for the menu option
    private static BufferedImage goldenBallChampionOffImage;  // The locked champion ball for the menu option
    private static BufferedImage ballCollectedImage;  // An image to display when a ball is collected
    private static BufferedImage ballUncollectedImage;  // An image to display when a ball is not collected
    private static BufferedImage finalBallCollectedImage;  // An image to display when the final ball is collected
    private static BufferedImage finalBallUncollectedImage;  // An image to display when the final ball is not collected


    public static BufferedImage goldTextureImage;    // The gold texture
    public static BufferedImage backgroundImage4;           // The marble texture



    public static HighlightsReel highlightsReel;                    // Highlights reel object

    

    public static boolean debugFlagH;

    public static boolean awayHumanControlled;


    /**
     * A method that performs all of the initialisation tasks
     */
    @SneakyThrows
    private void initialiseMenu(){
      
        // Failures inside this block leave the method as MenuSystemInitialisationException. Code
        // after the block is not wrapped, and @SneakyThrows lets any checked exception from either
        // part leave without a throws clause.
        try {

          logger.info("Memory Usage (before initialise)");
          AwesomeSoccerWorld.logMemoryUsage();

          // Load the game options
          this.loadOptionValues();

          // Load the tips and quotes
          this.loadTipsAndQuotes();

          // Initialise the composites
          this.initComposites();

          logger.info("Memory Usage (after options, tips & quotes, composites )");
          AwesomeSoccerWorld.logMemoryUsage();



          grassPitchImage = ImageUtils.loadResource("Images/Pitch/Grass_Pavel.jpg");


          homeShirtHighlight = ImageUtils.loadResource("Images/Buttons/Striped1.png");
          awayShirtImage = ImageUtils.loadResource("Images/Buttons/Plain2.png");
          headerImage2 = ImageUtils.loadResource("Images/Buttons/Plain1.png");
          awayShirtHighlight = ImageUtils.loadResource("Images/Buttons/Striped2.png");

          goalkeeperSmall1Image = ImageUtils.loadResource("Images/Buttons/goalkeeper_small1.png");
          // The slanted copy replaces the loaded image, so the later rescale works on the slanted
          // version.
          goalkeeperSmall1Image = ImageEffects.createSlantedImage(goalkeeperSmall1Image);
          awayKeeperImage = ImageUtils.loadResource("Images/Buttons/goalkeeper_small2.png");
          awayKeeperImage = ImageEffects.createSlantedImage(awayKeeperImage);

          // Only timeScale 1 and 2 rescale these; at 0 they keep their loaded size. The factor is
          // 2 - zoomLevel, so a zoomLevel of 1 leaves them unchanged and 1.25 shrinks them to 0.75
          // of their size.
          if(GameState.timeScale != 0){
            homeShirtHighlight = ImageUtils.scaleByFactor(homeShirtHighlight, 2 - GameState.zoomLevel);
            awayShirtImage = ImageUtils.scaleByFactor(awayShirtImage, 2 - GameState.zoomLevel);
            headerImage2 = ImageUtils.scaleByFactor(headerImage2, 2 - GameState.zoomLevel);
            awayShirtHighlight = ImageUtils.scaleByFactor(awayShirtHighlight, 2 - GameState.zoomLevel);
            goalkeeperSmall1Image = ImageUtils.scaleByFactor(goalkeeperSmall1Image, 2 - GameState.zoomLevel);
            awayKeeperImage = ImageUtils.scaleByFactor(awayKeeperImage, 2 - GameState.zoomLevel);
          }

          // Loaded as premultiplied ARGB so the cursor images keep an alpha channel for
          // createCustomCursor.
          BufferedImage handCursorImage = ImageUtils.loadResourceTyped("Images/Buttons/hand4.png", BufferedImage.TYPE_INT_ARGB_PRE);
          BufferedImage grabCursorImage = ImageUtils.loadResourceTyped("Images/Buttons/grab4.png", BufferedImage.TYPE_INT_ARGB_PRE);

          aboutBackgroundImage = ImageUtils.loadResource("Images/Backgrounds/About.jpg");
          aboutBackground3Image = ImageUtils.loadResource("Images/Backgrounds/About3.jpg");

          Toolkit toolkit = Toolkit.getDefaultToolkit();
          // The hotspot (1, 1) puts the click point one pixel in from the top-left corner of each
          // cursor image.
          blockedCursor = toolkit.createCustomCursor(handCursorImage, new Point(1, 1), "hand");
          dragCursor = toolkit.createCustomCursor(grabCursorImage, new Point(1, 1), "grab");


          bigButtonImage = ImageUtils.loadResource("Images/Buttons/exit3.png");
          infoButtonImage = ImageUtils.loadResource("Images/Buttons/info3.png");
          buyButtonImage = ImageUtils.loadResource("Images/Buttons/buy4.png");
          profileImage = ImageUtils.loadResource("Images/Buttons/profile.png");

          selectAllButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_select_all"), 140, 26, ButtonImages.blueGradient);
          randomSelectButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_random_select"), 140, 26, ButtonImages.blueGradient);
          removeAllButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_remove_all"), 140, 26, ButtonImages.blueGradient);

          goldenBootIconOffImage = ImageUtils.loadResource("Images/Buttons/GoldenBootIcon_off.png");
          optionsButtonImage = ImageUtils.loadResource("Images/Buttons/OptionsIcon_off.png");
          saveButtonImage = ImageUtils.loadResource("Images/Buttons/SaveIcon_off.png");
          goldenBallIconOffImage = ImageUtils.loadResource("Images/Buttons/GoldenBallIcon_off.png");


          // Only the 'off' icons are resized to 75 x 75 here. The 'on' icons below are used at
          // their loaded size.
          goldenBootIconOffImage = ImageUtils.resizeProgressive(goldenBootIconOffImage, 75, 75);
          optionsButtonImage = ImageUtils.resizeProgressive(optionsButtonImage, 75, 75);
          saveButtonImage = ImageUtils.resizeProgressive(saveButtonImage, 75, 75);
          goldenBallIconOffImage = ImageUtils.resizeProgressive(goldenBallIconOffImage, 75, 75);



          goldenBallIconOnImage = ImageUtils.loadResource("Images/Buttons/GoldenBallIcon_on.png");
          goldenBootIconOnImage = ImageUtils.loadResource("Images/Buttons/GoldenBootIcon_on.png");
          optionsButtonSelectedImage = ImageUtils.loadResource("Images/Buttons/OptionsIcon_on.png");
          saveButtonSelectedImage = ImageUtils.loadResource("Images/Buttons/SaveIcon_on.png");

          resetToDefaultsButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_reset_to_defaults"), 140, 26, ButtonImages.blueGradient);


          buttonImage2 = ImageUtils.loadResource("Images/Buttons/Next75.png");
          backButtonImage = ImageUtils.loadResource("Images/Buttons/Back75.png");

          filmReelBackgroundImage = ImageUtils.loadResource("Images/Backgrounds/FilmReel2.jpg");


          cameraIconImage = ImageUtils.loadResource("Images/Buttons/camera.png");

          smallBackButtonImage = ImageUtils.loadResource("Images/Buttons/Back75.png");
          // The small arrows each load Back75.png or Next75.png from file and scale it to 0.45.
          // Because they are loaded separately, the 0.75 rescale of buttonImage2 and
          // backButtonImage at timeScale 2 does not affect them.
          smallBackButtonImage = ImageUtils.scaleByFactor(smallBackButtonImage, 0.45);

          smallBackButtonHoverImage = ImageUtils.loadResource("Images/Buttons/Back75.png");
          smallBackButtonHoverImage = ImageUtils.scaleByFactor(smallBackButtonHoverImage, 0.45);

          smallNextButtonImage = ImageUtils.loadResource("Images/Buttons/Next75.png");
          smallNextButtonImage = ImageUtils.scaleByFactor(smallNextButtonImage, 0.45);

          smallNextButtonHoverImage = ImageUtils.loadResource("Images/Buttons/Next75.png");
          smallNextButtonHoverImage = ImageUtils.scaleByFactor(smallNextButtonHoverImage, 0.45);

          skillStarImage = ImageUtils.loadResource("Images/Buttons/star2.png");

          playerIconImage = ImageUtils.loadResource("Images/Buttons/PlayerIcon.png");
          computerPlayerImage = ImageUtils.loadResource("Images/Buttons/cpu2.png");
          computerPlayerImage = ImageUtils.resizeSmooth(computerPlayerImage, 125, 125, BufferedImage.TYPE_INT_ARGB_PRE);

          advancedControlImage = ImageUtils.loadResource("Images/Buttons/check_off.png");
          checkOnImage = ImageUtils.loadResource("Images/Buttons/check_on.png");
          deleteButtonImage = ImageUtils.loadResource("Images/Buttons/remove.png");

          advancedControlImage = ImageUtils.resizeSmooth(advancedControlImage, 30, 30, BufferedImage.TYPE_INT_ARGB_PRE);
          checkOnImage = ImageUtils.resizeSmooth(checkOnImage, 30, 30, BufferedImage.TYPE_INT_ARGB_PRE);
          deleteButtonImage = ImageUtils.resizeSmooth(deleteButtonImage, 30, 30, BufferedImage.TYPE_INT_ARGB_PRE);

          badgeOverlayImage = ImageUtils.loadResource("Images/Buttons/tick_green.png");

          qualifiedMarkImage = ImageUtils.loadResource("Images/Buttons/tick4.png");
          lockImage = ImageUtils.loadResource("Images/Buttons/padlock2.png");
          markerImage = ImageUtils.loadResource("Images/Buttons/PlayerIcon_Large.png");

          crownImage = ImageUtils.loadResource("Images/Buttons/golden_boot.png");

          crownImage2 = ImageUtils.loadResource("Images/Buttons/crown.png");

          crownAltImage = ImageUtils.loadResource("Images/Buttons/crown.png");

          logger.info("Memory Usage (after image icons)");
          AwesomeSoccerWorld.logMemoryUsage();

          // A missing title image is not fatal: this inner catch builds a text logo and
          // initialisation carries on. Any other ImageLoadException goes to the outer catch and
          // aborts.
          try{
            backgroundImage = ImageUtils.loadResource("Images/Buttons/Title.png");


            // The logo is scaled uniformly to the screen width, keeping its aspect ratio. For
            // example, a 1024-wide image on a 1280-wide screen is scaled by 1.25 on both axes. An
            // image already at screen width is left as loaded.
            if(backgroundImage.getWidth() != GameState.screenWidth){

              double magFactor = (double)GameState.screenWidth / backgroundImage.getWidth();
              backgroundImage = ImageUtils.scaleAxes(backgroundImage, magFactor, magFactor);
            }

          }
          catch (ImageLoadException le){

            logger.error("Could not load Nova9Works Logo File: " + le.getMessage());

            // Draw a text logo instead
            backgroundImage = ImageUtils.createCompatibleImage2(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
            Font logoFont = new Font("Arial", Font.BOLD | Font.ITALIC, 75);
            // The 1x1 image only supplies the Graphics objects passed to createTextImage. The
            // field is then replaced by the joined result below.
            BufferedImage redImage = TextRenderer2.createTextImage(backgroundImage.createGraphics(), "Nova", logoFont, false, Color.black, Color.white, Color.black, null, null, 3, 0);
            BufferedImage oneImage = TextRenderer2.createTextImage(backgroundImage.createGraphics(), "9", logoFont, false, Color.black, Color.red, Color.black, null, null, 3, 0);
            BufferedImage studiosImage = TextRenderer2.createTextImage(backgroundImage.createGraphics(), " Works", logoFont, false, Color.black, Color.white, Color.black, null, null, 3, 0);

            backgroundImage = ImageUtils.joinHorizontalCentered(new BufferedImage[] { redImage, oneImage, studiosImage }, -20);

            backgroundImage = ImageUtils.cropImage(backgroundImage, 0, 10, backgroundImage.getWidth() - 10, backgroundImage.getHeight() - 22);
            backgroundImage = ImageUtils.addReflection(backgroundImage, 0.25, 0.5F, 1.0F, -5);

          }

          logger.info("Memory Usage (small logo images)");
          AwesomeSoccerWorld.logMemoryUsage();


          // backgroundPaths is written by index, so it must already be allocated with at least 23
          // slots. The check loop below walks its full length.
          backgroundPaths[0] = "Images/Backgrounds/World.jpg";
          backgroundPaths[1] = "Images/Backgrounds/Ball.jpg";

          backgroundPaths[2] = "Images/Backgrounds/Penalty2.jpg";
          backgroundPaths[3] = "Images/Backgrounds/Penalty.jpg";
          backgroundPaths[4] = "Images/Backgrounds/BallInNet.jpg";
          backgroundPaths[5] = "Images/Backgrounds/Clouds.jpg";
          backgroundPaths[6] = "Images/Backgrounds/ShowCase.jpg";


          backgroundPaths[7] = "Images/Backgrounds/Goalie.jpg";
          backgroundPaths[8] = "Images/Backgrounds/Dribble2.jpg";
          backgroundPaths[9] = "Images/Backgrounds/Boots.jpg";

          
          // initBackgroundPaths runs after slots 0 to 9 are set and before slots 14 to 22.
          // Anything it writes into 14 to 22 is overwritten by the lines that follow. Slot 17 is
          // not set anywhere in this method.
          initBackgroundPaths();



          backgroundPaths[14] = "Images/Backgrounds/GoldenBoot.jpg";
          backgroundPaths[15] = "Images/Backgrounds/Cheer.jpg";
          backgroundPaths[16] = "Images/Backgrounds/Boots.jpg";
          backgroundPaths[18] = "Images/Backgrounds/Background.jpg";
          backgroundPaths[19] = "Images/Backgrounds/GoldenBall.jpg";
          backgroundPaths[20] = "Images/Backgrounds/FilmReel2.jpg";
          backgroundPaths[21] = "Images/Backgrounds/FilmReel.jpg";
          backgroundPaths[22] = "Images/Backgrounds/Clouds.jpg";


          // Check that the screens all exist
          for( int i = 0; i < backgroundPaths.length; i++) {

            // Skip the index 17 screen as a special case
            if(i == 17){
              // Slot 17 is never checked, so a missing file at that path does not stop
              // initialisation.
              continue;
            }

            // Every other slot must name a resource visible to the system class loader. One
            // missing file aborts initialisation through the generic catch below, which wraps the
            // message.
            URL screenURL = ClassLoader.getSystemResource(backgroundPaths[i]);

            if(screenURL == null) {
              String errorMessage = "ERROR: Menu Screen does not exist: " + backgroundPaths[i];
              logger.error(errorMessage);
              throw new Exception(errorMessage);
            }
            else{
              logger.info("Menu Screen: " + backgroundPaths[i] + " exists OK");
            }

          } // END: Check menu screens

          // Only screen 0's background is loaded here, converted to RGB and stretched to the full
          // screen size. It is the image the pan & zoom animator starts on.
          menuScreenImage = ImageUtils.loadResourceTyped(backgroundPaths[0], BufferedImage.TYPE_INT_RGB);
          menuScreenImage = ImageUtils.scaleToSize(menuScreenImage, GameState.screenWidth, GameState.screenHeight, BufferedImage.TYPE_INT_RGB);


          // Load the various 'golden ball' option images
          goldenBallBaseImage = ImageUtils.loadResource("Images/Buttons/golden_ball_on.png");
          goldenBallLockedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_off.png");
          goldenBallChampionImage = ImageUtils.loadResource("Images/Buttons/golden_ball_champ.png");
          goldenBallChampionOffImage = ImageUtils.loadResource("Images/Buttons/golden_ball_champ_off.png");

          finalBallCollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon_champion.png");
          finalBallUncollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon_champion_off.png");
          ballCollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon.png");
          ballUncollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon_off.png");

          backgroundImage4 = ImageUtils.loadResource("Images/Textures/marble.jpg");

          goldTextureImage = ImageUtils.loadResource("Images/Textures/gold4.jpg");


          // This 100 x 100 image only provides a Graphics for text rendering. The field is
          // replaced by the rendered 'World 2010' image on the next call.
          menuBackgroundImage = ImageUtils.createCompatibleImage2(100, 100, BufferedImage.TYPE_INT_ARGB_PRE);
          Graphics2D translucentGraphics = (Graphics2D)menuBackgroundImage.getGraphics();
          Font logoFont = FontLibrary.deriveStyledFont(FontLibrary.annotationFont, 40, Font.PLAIN);

          // The gold and marble textures must be loaded before this call, because the text is
          // rendered with them.
          menuBackgroundImage = TextRenderer2.createTextImage(translucentGraphics, "World 2010", logoFont, true, Color.black, Color.white, Color.black, goldTextureImage, backgroundImage4, 4, 5);


          BufferedImage translucentImage = ImageUtils.createCompatibleImage2(100, 100, BufferedImage.TYPE_INT_ARGB_PRE);
          translucentGraphics = (Graphics2D)translucentImage.getGraphics();
          logoFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 25, Font.BOLD | Font.ITALIC);

          demoLogoImage = TextRenderer2.createTextImage(translucentGraphics, "DEMO", logoFont, true, Color.black, Color.white, Color.black, goldTextureImage, backgroundImage4, 3, 3);


          buyNowImage = ImageUtils.loadResource("Images/Buttons/dvd_case.png");
        }
        catch(ImageLoadException le){

          // Throw exception and allow the AwesomeSoccerWorld to deal with the fallout
          throw new MenuSystemInitialisationException("Failed to load MenuSystem Image: " + le.getMessage());

        }
        catch(Exception e){

          // Only the message is passed into MenuSystemInitialisationException, so this printed
          // stack trace is the only place the failing line shows up.
          e.printStackTrace();
          // Throw exception and allow the AwesomeSoccerWorld to deal with the fallout
          throw new MenuSystemInitialisationException("Failed to initialise MenuSystem: " + e.getMessage());

        }

        // Nothing is caught from here to the end of the method, so an exception from the layout
        // code reaches the caller unwrapped.
        logger.info("Memory Usage (after game and menu images loaded )");
        AwesomeSoccerWorld.logMemoryUsage();

        // At timeScale 2 the logo animation and icons shrink and the logo sits 100 px in from the
        // right and top. timeScale 1 uses 125 px, and timeScale 0 keeps the field defaults of 150
        // px.
        if(GameState.timeScale == 2){
          LogoLoader.logoAnimation.resize(175, 175, 0.6);
          logoX = GameState.screenWidth - 100;
          logoY = 100;

          skillStarImage = ImageUtils.scaleToSize(skillStarImage, 20, 20, BufferedImage.TYPE_INT_ARGB_PRE);
          badgeOverlayImage = ImageUtils.scaleToSize(badgeOverlayImage, 20, 20, BufferedImage.TYPE_INT_ARGB_PRE);
          crownImage = ImageUtils.scaleToSize(crownImage, 20, 25, BufferedImage.TYPE_INT_ARGB_PRE);

          // The full-size Next and Back images shrink to 0.75 only at timeScale 2.
          buttonImage2 = ImageUtils.scaleByFactor(buttonImage2, 0.75);
          backButtonImage = ImageUtils.scaleByFactor(backButtonImage, 0.75);
        }
        else if(GameState.timeScale == 1){
          LogoLoader.logoAnimation.resize(240, 240, 0.85);
          logoX = GameState.screenWidth - 125;
          logoY = 125;
        }

        logger.info("Memory Usage (after resolutions resizing )");
        AwesomeSoccerWorld.logMemoryUsage();

        // Each quadrant is half the screen in both directions. With an odd size, integer division
        // drops one pixel; for example, a width of 1025 gives 512-wide quadrants.
        Rectangle upperLeft = new Rectangle(0, 0, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle upperRight = new Rectangle(GameState.screenWidth / 2, 0, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle lowerLeft = new Rectangle(0, GameState.screenHeight / 2, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle lowerRight = new Rectangle(GameState.screenWidth / 2, GameState.screenHeight / 2, GameState.screenWidth / 2, GameState.screenHeight / 2);

        Rectangle centreFull = new Rectangle(GameState.screenWidth / 4, GameState.screenHeight / 4, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle fullRect = new Rectangle(0, 0, GameState.screenWidth, GameState.screenHeight);


        // 23 must not exceed the lengths of menuScreenPositions and menuScreenSizes. Every screen
        // defaults to zooming from the full frame into the lower-left quadrant, and the
        // assignments below override particular screens.
        for(int i = 0; i < 23; ++i){
          menuScreenPositions[i] = fullRect;
          menuScreenSizes[i] = lowerLeft;
        }

        // Overrides: screens 0, 1 and 9 end on the upper-left quadrant; 3, 5, 6, 7, 10, 12, 15 and
        // 16 on the upper-right; 11 on the lower-right. All start from the full frame.
        menuScreenPositions[0] = fullRect;
        menuScreenSizes[0] = upperLeft;

        menuScreenPositions[1] = fullRect;
        menuScreenSizes[1] = upperLeft;

        menuScreenPositions[9] = fullRect;
        menuScreenSizes[9] = upperLeft;

        menuScreenPositions[7] = fullRect;
        menuScreenSizes[7] = upperRight;

        menuScreenPositions[6] = fullRect;
        menuScreenSizes[6] = upperRight;

        menuScreenPositions[15] = fullRect;
        menuScreenSizes[15] = upperRight;

        menuScreenPositions[16] = fullRect;
        menuScreenSizes[16] = upperRight;

        menuScreenPositions[3] = fullRect;
        menuScreenSizes[3] = upperRight;

        menuScreenPositions[5] = fullRect;
        menuScreenSizes[5] = upperRight;

        menuScreenPositions[10] = fullRect;
        menuScreenSizes[10] = upperRight;

        menuScreenPositions[11] = fullRect;
        menuScreenSizes[11] = lowerRight;

        menuScreenPositions[12] = fullRect;
        menuScreenSizes[12] = upperRight;



        // Create the pan & zoom animator for the menu screens
        currentScreenSprite = new PanZoomAnimator(menuScreenImage, menuScreenPositions[0], menuScreenSizes[0], GameState.screenWidth, GameState.screenHeight, 1000);        

        logger.info("Memory Usage (after Pan & Zoom )");
        AwesomeSoccerWorld.logMemoryUsage();



        // The width & height of the top banners, scaled based on the timeScale
        bannerWidth = GameState.screenWidth - 200;
        bannerHeight = 126;


        // Banner size per timeScale: 0 gives screenWidth - 200 by 126, 1 keeps that width at 100
        // high, and 2 gives screenWidth - 140 by 80. bannerHeight also sets the first option row
        // on the league, cup and new tournament screens, so changing it moves those arrows.
        if(GameState.timeScale == 2){
          bannerWidth = GameState.screenWidth - 140;
          bannerHeight = 80;
        }
        else if(GameState.timeScale == 1){
          bannerHeight = 100;
        }


        // Create the menu banner gradient
        bannerGradient = new GradientPaint(0, 0, Color.white, bannerWidth, bannerHeight, Color.black);

        // Create the banner image
        backgroundImage2 = ImageUtils.createCompatibleImage2(bannerWidth, bannerHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D bg = backgroundImage2.createGraphics();
        bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        bg.setColor(Color.white);
        // The gradient is painted through ImageUtils.ALPHA_05 rather than fully opaque.
        bg.setComposite(ImageUtils.ALPHA_05);
        bg.setPaint(bannerGradient);
        // An arc of bannerHeight - 1 rounds the ends almost into semicircles; at 126 px high each
        // end uses a 125 px arc.
        bg.fillRoundRect(0, 0, bannerWidth, bannerHeight, bannerHeight -1, bannerHeight - 1);
        bg.dispose();


        // The header is 275 x 60 at timeScale 0 and 1, and 200 x 40 at timeScale 2.
        int headerWidth = 275;
        int headerHeight = 60;
        if(GameState.timeScale == 2){
          headerWidth = 200;
          headerHeight = 40;
        }
        else if(GameState.timeScale == 1){
          headerHeight = 60;
        }


        // Create the headers gradient
        GradientPaint headerGradient = new GradientPaint(0, 0, Color.white, headerWidth, headerHeight, Color.black);

        // Create the header image
        headerImage = ImageUtils.createCompatibleImage2(headerWidth, headerHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        bg = headerImage.createGraphics();
        bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        bg.setColor(Color.white);
        bg.setComposite(ImageUtils.ALPHA_05);
        bg.setPaint(headerGradient);
        // Same rounding as the banner; a 60 px header gets 59 px arcs.
        bg.fillRoundRect(0, 0, headerWidth, headerHeight, headerHeight - 1, headerHeight - 1);
        bg.dispose();


        logger.info("Memory Usage (after initialise)");
        AwesomeSoccerWorld.logMemoryUsage();


        // Load the teams into the divisions
        loadTeams();


        // Search through the divisions for the 'International' division and select Italy
        // and Brazil from it as the default home and away teams
        each_division:
        for(int i = 0; i < divisions.size(); i++){

            // Elements of divisions are cast to TextRenderer2, so any other type in the list
            // throws ClassCastException here.
            TextRenderer2 division = (TextRenderer2)divisions.get(i);

                        
            // Names are compared exactly and case-sensitively, and only the first 'International'
            // division is used.
            if(division.getName().equals("International")){

              homeTeamDivision = i;
              awayTeamDivision = i;

              // The loop does not stop at a match, so if a name appears twice the last index wins.
              // If 'Italy' or 'Brazil' is absent, the division still switches to this one while
              // that team number keeps its field default (1 or 4). With no 'International'
              // division at all, every default stays.
              for(int j = 0; j < division.getTeamCount(); j++){

                if(division.getTeam(j).getTeamName().equals("Italy")){

                  homeTeamNumber = j;
                }
                if(division.getTeam(j).getTeamName().equals("Brazil")){

                  awayTeamNumber = j;
                }
              }

              break each_division;

            }
           
        } // END: each_division label for loop


        // Load the saved tournaments
        this.loadTournaments();

        // Load the formations
        this.loadFormations();


        // Each width and height table has one entry per GameState.timeScale value 0, 1 and 2. Any
        // other value throws ArrayIndexOutOfBoundsException at the first lookup below. timeScale 2
        // gets the smallest buttons, e.g. 300 x 40 against 438 x 60.
        int[] buttonWidths = {438, 400, 300};
        int[] buttonWidths2 = {235, 235, 180};
        int[] buttonWidths3 = {390, 390, 240};
        int[] buttonWidths4 = {235, 235, 180};
        int[] buttonWidths5 = {235, 235, 180};


        int[] buttonHeights = {60, 60, 40};
        int[] roundingHeights = {22, 22, 16};



        // Create the navigation buttons used in most of the menu screens
        buttonOverlay = ButtonImages.createButtonImage(buttonWidths[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.blueGradient);
        // Each pair is a coloured createButtonImage and a grey createRoundButton of the same size.
        // The selectable buttons below take the grey image first and the coloured one second.
        buttonBackground = ButtonImages.createRoundButton(buttonWidths[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.greyGradient, false);

        mediumButtonImage = ButtonImages.createButtonImage(buttonWidths2[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.blueGradient);
        mediumButtonHoverImage = ButtonImages.createRoundButton(buttonWidths2[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.greyGradient, false);

        // Here the roles follow the code, not the names: wideButtonImage and mediumButtonImage
        // hold the blue versions, and the ...HoverImage fields hold the grey ones. The new
        // tournament buttons pass the grey one first, like every other pair.
        wideButtonImage = ButtonImages.createButtonImage(buttonWidths3[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.blueGradient);
        wideButtonHoverImage = ButtonImages.createRoundButton(buttonWidths3[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.greyGradient, false);

        backButtonHighlightImage = ButtonImages.createButtonImage(buttonWidths4[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.redGradient);
        exitButtonImage = ButtonImages.createRoundButton(buttonWidths4[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.greyGradient, false);

        buttonHighlightImage = ButtonImages.createButtonImage(buttonWidths5[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.greenGradient);
        buttonImage = ButtonImages.createRoundButton(buttonWidths5[GameState.timeScale], buttonHeights[GameState.timeScale], roundingHeights[GameState.timeScale], ButtonImages.greyGradient, false);


        // flagWidths, flagHeights, smallButtonWidths and smallButtonHeights must already hold an
        // entry for the current timeScale when this line runs.
        menuButtonImage = ButtonImages.createPlainButton(flagWidths[GameState.timeScale], flagHeights[GameState.timeScale], ButtonImages.greenGradient);
        buttonFrameImage = ButtonImages.createPlainButton(smallButtonWidths[GameState.timeScale], smallButtonHeights[GameState.timeScale], ButtonImages.greenGradient);


        // Figure out common positions for buttons based on the button images created above
        centreButtonX = GameState.mapWidth - selectAllButtonImage.getWidth() / 2;
        // Right-aligns the continue column 10 px from the screen edge using the green button's
        // width. This replaces the value set when the class was loaded.
        buttonColumnX = GameState.screenWidth - 10 - buttonHighlightImage.getWidth();
        mediumButtonImage.getWidth();
        // The continue and back row sits 60 px above the bottom at timeScale 2 and 80 px
        // otherwise.
        buttonY = (GameState.timeScale == 2) ? GameState.screenHeight - 60 : GameState.screenHeight - 80;

        // Stacks the three label buttons 10 px apart so the last one ends 5 px above the bottom;
        // removeAllButtonY works out to screenHeight - 5 - h. With 26 px buttons on a 768 px
        // screen, the rows are at 665, 701 and 737.
        menuUnitY = GameState.screenHeight - 5 - 3* selectAllButtonImage.getHeight() - 20;
        menuUnitZ = menuUnitY + selectAllButtonImage.getHeight() + 10;
        removeAllButtonY = menuUnitZ + selectAllButtonImage.getHeight() + 10;

        // These are x positions around the horizontal centre, 60 px apart. menuTop (SAVE) is at
        // centre - 125, optionsButtonX at centre - 65 and cellWidth (TOP SCORERS) at centre - 5;
        // on a 1280 px screen that gives 515, 575 and 635.
        menuTop = GameState.screenWidth / 2 - 125;
        optionsButtonX = GameState.screenWidth / 2 - 65;
        cellWidth = GameState.screenWidth / 2 - 5;
        cellHeight = GameState.screenWidth / 2 + 55;


        // The tournament control icons sit 86 px above the bottom.
        goldenBallsY = GameState.screenHeight - 86;


        // Indexed by AwesomeSoccerWorld.getLanguageCode(), which must return 0 to 4. The chosen
        // entry becomes the label of the WORLD2010 button.
        String[] pressStart = {"World 2010", "Monde 2010", "Welt 2010", "Mundial 2010", "Mondo 2010"};
        String quickGame2010 = pressStart[AwesomeSoccerWorld.getLanguageCode()];


        // Create a series of button items for the main menu screen
        Widget[] mainMenuButtons = new Widget[6];
        mainMenuButtons[0] = createButtonFromDefaults(AwesomeSoccerWorld.getString("quick_game"), "QUICKGAME");
        mainMenuButtons[1] = createButtonFromDefaults(AwesomeSoccerWorld.getString("friendly"), "FRIENDLY");

        mainMenuButtons[2] = createButtonFromDefaults(quickGame2010, "WORLD2010");
        
        mainMenuButtons[3] = createButtonFromDefaults(AwesomeSoccerWorld.getString("tournament"), "TOURNAMENT");
        mainMenuButtons[4] = createButtonFromDefaults(AwesomeSoccerWorld.getString("show_case"), "SHOW CASE");
        mainMenuButtons[5] = createButtonFromDefaults(AwesomeSoccerWorld.getString("options"), "OPTIONS");


        // Add the main menu buttons to the main menu (index 0) screen
        menuScreens.add(layoutButtons(mainMenuButtons, 0));


        // Add the exit, credits, buy, profile and golden balls buttons to the main menu screen

        Widget exitButton = createDefaultNamedButton(bigButtonImage, new BufferedImage[] { bigButtonImage }, "EXIT GAME CONFIRM", 15, GameState.screenHeight - 70);
        // The exit, credits and buy buttons share a row 70 px above the bottom, spaced 55 px apart
        // from x = 15.
        Widget aboutButton = createDefaultNamedButton(infoButtonImage, new BufferedImage[] { infoButtonImage }, "CREDITS", 70, GameState.screenHeight - 70);

        Widget buyButton = createDefaultNamedButton(buyButtonImage, new BufferedImage[] { buyButtonImage }, "BUY NOW CONFIRM", 125, GameState.screenHeight - 70);

        BufferedImage startImage = createProfileImage();
        // The profile button is placed so its bottom edge is 80 px above the screen bottom,
        // whatever height createProfileImage returns.
        Widget profileButton = createDefaultNamedButton(startImage, new BufferedImage[] { startImage }, "CHANGE PROFILE", 45, GameState.screenHeight - startImage.getHeight() - 80);


        
        Widget goldenBallsButton = createGoldenBallsMenuButton();


        // Index 0 is the main menu only because its layout was the first screen added to
        // menuScreens.
        ButtonManager sm = (ButtonManager)menuScreens.get(0);

          sm.addButton(exitButton);   // Add an exit button
          sm.addButton(aboutButton);   // Add an about button
          sm.addButton(buyButton);   // Add a buy button

          // Add the start image button (where the game displays the current profile information)
          sm.addButton(profileButton);

          sm.addButton(goldenBallsButton);


        // Define positions for the arrows
        int MAX_X = GameState.mapWidth / 2;
        // RIGHT_MAX_X mirrors MAX_X across the screen, giving the centre of the away column.
        int RIGHT_MAX_X = GameState.screenWidth - MAX_X;
        int iBW = menuButtonImage.getWidth();
        int aBW = smallBackButtonImage.getWidth();

        // Each arrow pair flanks a menuButtonImage centred on its column, with a 10 px gap on each
        // side. For example, with MAX_X 320, a 200-wide image and 34-wide arrows, the left arrow
        // starts at 176 and the right arrow at 430.
        int leftDecX = MAX_X - iBW / 2 - 10 - aBW;
        int rightIncX = MAX_X + iBW / 2 + 10;
        
        int leftDecX2 = RIGHT_MAX_X - iBW / 2 - 10 - aBW;
        int rightIncX2 = RIGHT_MAX_X + iBW / 2 + 10;


        // Add buttons to the SETUP PLAYERS menu
        Widget[] setupPlayerButtons = new Widget[14];
        // aBW/2 is subtracted from the row's y, using the arrow's width as its height. This
        // centres the arrow on the row only while the arrow image is square.
        setupPlayerButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "HOME DIVISION DEC", leftDecX, buttonRowOffsets[GameState.timeScale][0] - aBW/2);
        setupPlayerButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "HOME DIVISION INC", rightIncX, buttonRowOffsets[GameState.timeScale][0] - aBW/2);
        setupPlayerButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "HOME TEAM DEC", leftDecX, buttonRowOffsets[GameState.timeScale][1] - aBW/2);
        setupPlayerButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "HOME TEAM INC", rightIncX, buttonRowOffsets[GameState.timeScale][1] - aBW/2);

        setupPlayerButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "AWAY DIVISION DEC", leftDecX2, buttonRowOffsets[GameState.timeScale][0] - aBW/2);
        setupPlayerButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "AWAY DIVISION INC", rightIncX2, buttonRowOffsets[GameState.timeScale][0] - aBW/2);

        // Add the 'away team INC / DEC' buttons
        setupPlayerButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "AWAY TEAM DEC", leftDecX2, buttonRowOffsets[GameState.timeScale][1] - aBW/2);
        setupPlayerButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "AWAY TEAM INC", rightIncX2, buttonRowOffsets[GameState.timeScale][1] - aBW/2);

        // Add the 'game minutes INC / DEC' buttons
        setupPlayerButtons[8] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 85 - smallBackButtonHoverImage.getWidth(), buttonRowOffsets[GameState.timeScale][2] - aBW/2);
        // The minutes and skill arrows leave an even gap around mapWidth: the left arrow ends at
        // mapWidth - 85 and the right arrow starts at mapWidth + 85.
        setupPlayerButtons[9] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 85, buttonRowOffsets[GameState.timeScale][2] - aBW/2);

        // Add the 'skill level INC / DEC' buttons
        setupPlayerButtons[10] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 85 - smallBackButtonHoverImage.getWidth(), buttonRowOffsets[GameState.timeScale][3] - aBW/2);
        setupPlayerButtons[11] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 85, buttonRowOffsets[GameState.timeScale][3] - aBW/2);

        // Add the 'CONTINUE' button which takes the user to the controller selection
        setupPlayerButtons[12] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "CHOOSE CONTROLLERS", buttonColumnX, buttonY);

        
        // Add the 'BACK' button which takes the user to the MAIN MENU screen
        setupPlayerButtons[13] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(setupPlayerButtons, 1));




        // Add buttons to the LEAGUE menu
        Widget[] quickGameButtons = new Widget[10];

        // Rows on this screen are 75 px apart, starting at mapHeight - 150 + bannerHeight.
        // centreBack lifts each arrow by half its height so it is centred on its row. The x
        // offsets put the left arrow at mapWidth - 15 and the right one at mapWidth + 185.
        int offsetY = GameState.mapHeight - 150 + bannerHeight;
        int centreBack = -(smallBackButtonHoverImage.getHeight() / 2);

        quickGameButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "LEAGUE TEAMS DEC", GameState.mapWidth - 115 + 100, offsetY + centreBack);
        quickGameButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "LEAGUE TEAMS INC", GameState.mapWidth + 100 + 85, offsetY + centreBack);


        // Add the 'home and away INC / DEC' buttons
        quickGameButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "HOME AND AWAY DEC", GameState.mapWidth - 115 + 100, offsetY + 75 + centreBack);
        quickGameButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "HOME AND AWAY INC", GameState.mapWidth + 100 + 85, offsetY + 75 + centreBack);

        // Add the 'game minutes INC / DEC' buttons
        quickGameButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 115 + 100, offsetY + 150 + centreBack);
        quickGameButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 100 + 85, offsetY + 150 + centreBack);

        // Add the 'skill level INC / DEC' buttons
        quickGameButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 115 + 100, offsetY + 225 + centreBack);
        quickGameButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 100 + 85, offsetY + 225 + centreBack);


        // Add the 'CONTINUE' button which takes the user to the team selection
        quickGameButtons[8] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "SELECT TEAMS", buttonColumnX, buttonY);


        // Add the 'BACK' button which takes the user to the TOURNAMENT screen
        quickGameButtons[9] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);
        

        menuScreens.add(layoutButtons(quickGameButtons, 1));



        // Add buttons to the CUP menu
        Widget[] friendlyMenuButtons = new Widget[10];

        // The cup screen repeats the league layout, with OPTION DEC5 / INC5 in the second row.
        int offsetY2 = GameState.mapHeight - 150 + bannerHeight;

        int centreBack2 = -(smallBackButtonHoverImage.getHeight() / 2);

        friendlyMenuButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "CUP TEAMS DEC", GameState.mapWidth - 115 + 100, offsetY2 + centreBack2);
        friendlyMenuButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "CUP TEAMS INC", GameState.mapWidth + 100 + 85, offsetY2 + centreBack2);


        // Add the option 5 'INC / DEC' buttons
        friendlyMenuButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC5", GameState.mapWidth - 115 + 100, offsetY2 + 75 + centreBack2);
        friendlyMenuButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC5", GameState.mapWidth + 100 + 85, offsetY2 + 75 + centreBack2);

        // Add the 'game minutes INC / DEC' buttons
        friendlyMenuButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 115 + 100, offsetY2 + 150 + centreBack2);
        friendlyMenuButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 100 + 85, offsetY2 + 150 + centreBack2);

        // Add the 'skill level INC / DEC' buttons
        friendlyMenuButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 115 + 100, offsetY2 + 225 + centreBack2);
        friendlyMenuButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 100 + 85, offsetY2 + 225 + centreBack2);


        // Add the 'CONTINUE' button which takes the user to the team selection
        friendlyMenuButtons[8] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "SELECT TEAMS", buttonColumnX, buttonY);


        // Add the 'BACK' button which takes the user to the TOURNAMENT screen
        friendlyMenuButtons[9] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(friendlyMenuButtons, 1));




        // Add buttons to the NEW TOURNAMENT menu
        Widget[] worldMenuButtons = new Widget[14];

        // This screen has six rows, so the first starts 75 px higher than on the league and cup
        // screens; rows run from offsetY3 to offsetY3 + 375.
        int offsetY3 = GameState.mapHeight - 225 + bannerHeight;

        int centreBack3 = -(smallBackButtonHoverImage.getHeight() / 2);

        worldMenuButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC6", GameState.mapWidth - 115 + 100, offsetY3 + centreBack3);
        worldMenuButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC6", GameState.mapWidth + 100 + 85, offsetY3 + centreBack3);


        worldMenuButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC7", GameState.mapWidth - 115 + 100, offsetY3 + 75 + centreBack3);
        worldMenuButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC7", GameState.mapWidth + 100 + 85, offsetY3 + 75 + centreBack3);


        worldMenuButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC8", GameState.mapWidth - 115 + 100, offsetY3 + 150 + centreBack3);
        worldMenuButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC8", GameState.mapWidth + 100 + 85, offsetY3 + 150 + centreBack3);


        worldMenuButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC9", GameState.mapWidth - 115 + 100, offsetY3 + 225 + centreBack3);
        worldMenuButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC9", GameState.mapWidth + 100 + 85, offsetY3 + 225 + centreBack3);

        // Add the 'game minutes INC / DEC' buttons
        worldMenuButtons[8] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 115 + 100, offsetY3 + 300 + centreBack3);
        worldMenuButtons[9] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 100 + 85, offsetY3 + 300 + centreBack3);

        // Add the 'skill level INC / DEC' buttons
        worldMenuButtons[10] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 115 + 100, offsetY3 + 375 + centreBack3);
        worldMenuButtons[11] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 100 + 85, offsetY3 + 375 + centreBack3);


        // Add the 'CONTINUE' button which takes the user to the team selection
        worldMenuButtons[12] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "SELECT TEAMS", buttonColumnX, buttonY);


        // Add the 'BACK' button which takes the user to the TOURNAMENT screen
        worldMenuButtons[13] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(worldMenuButtons, 1));




        // Create the 'new league' / 'new cup' / 'new tournament' button selection gadget
        int newLeagueX = GameState.mapWidth - buttonWidths3[GameState.timeScale] / 2;
        int centreBack5 = -(smallBackButtonHoverImage.getHeight() / 2);
        // Truncated to int; for example, a mapHeight of 384 gives 576.
        int lowerY = (int)(GameState.mapHeight * 1.5);
        Widget[] newTournamentButtons = new Widget[9];
        // The three wide buttons stack upward from buttonY in steps of the medium button height
        // plus 5. The medium and wide images share the same buttonHeights entry, so the step also
        // fits the wide buttons.
        newTournamentButtons[0] = createSelectableButton(wideButtonHoverImage, wideButtonImage, AwesomeSoccerWorld.getString("new_league"), "NEW LEAGUE", newLeagueX, buttonY - 2 * (mediumButtonHoverImage.getHeight() + 5));
        newTournamentButtons[1] = createSelectableButton(wideButtonHoverImage, wideButtonImage, AwesomeSoccerWorld.getString("new_cup"), "NEW CUP", newLeagueX, buttonY - 1 * (mediumButtonHoverImage.getHeight() + 5));
        newTournamentButtons[2] = createSelectableButton(wideButtonHoverImage, wideButtonImage, AwesomeSoccerWorld.getString("create_tournament"), "NEW TOURNAMENT", newLeagueX, buttonY - 0 * (mediumButtonHoverImage.getHeight() + 5));
        newTournamentButtons[3] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("load_tournament"), "LOAD TOURNAMENT MENU", buttonColumnX, buttonY);
        newTournamentButtons[4] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);



        // Add the 'game minutes INC / DEC' buttons
        Widget gameMinutesDecButton = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", backButtonX + buttonHighlightImage.getWidth() / 2 - 115, lowerY + centreBack5);
        // These arrows are centred under the back button, and the skill arrows under the continue
        // column, using the same -115 / +85 offsets as other screens. The back button's centre
        // comes from buttonHighlightImage's width, which matches the back images only while
        // buttonWidths4 and buttonWidths5 are equal.
        Widget gameMinutesIncButton = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", backButtonX + buttonHighlightImage.getWidth() / 2 + 85, lowerY + centreBack5);

        // Add the 'skill level INC / DEC' buttons
        Widget skillLevelDecButton = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", buttonColumnX + buttonHighlightImage.getWidth() / 2 - 115, lowerY + centreBack5);
        Widget skillLevelIncButton = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", buttonColumnX + buttonHighlightImage.getWidth() / 2 + 85, lowerY + centreBack5);


        // The arrows go after the five fixed buttons and fill slots 5 to 8 of the nine.
        newTournamentButtons[5] = gameMinutesDecButton;
        newTournamentButtons[6] = gameMinutesIncButton;
        newTournamentButtons[7] = skillLevelDecButton;
        newTournamentButtons[8] = skillLevelIncButton;


        // Add the menu with 'entry into new league or new cup facility'
        menuScreens.add(layoutButtons(newTournamentButtons, 1));


        // Add the dynamic tournament menu
        populateTournamentButtons();

        menuScreens.get(5);



      // Add the back button to the show case menu
      Widget[] optionsMenuButtons = new Widget[1];
      optionsMenuButtons[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);

      menuScreens.add(layoutButtons(optionsMenuButtons, 1));



        // The second card of each pair is rendered larger: 275 against 250, or 250 against 200 at
        // timeScale 2. At timeScale 2 the cards sit mapWidth / 2 either side of mapWidth instead
        // of 230.
        int ballRadius = 250;
        int ballRadius2 = 275;
        int ballOffsetX = 230;
        if(GameState.timeScale == 2){
          ballRadius = 200;
          ballRadius2 = 250;
          ballOffsetX = GameState.mapWidth / 2;
        }

        // The golden or champion ball is chosen once here, from the profile and
        // gameSkillLevelSelection. A later change in champion status does not re-render this card.
        BufferedImage ballCardImage = PhotoCard.renderCard(AwesomeSoccerWorld.profile.isChampion(gameSkillLevelSelection) ? goldenBallChampionImage : goldenBallBaseImage, ballRadius, ballRadius, -10.0, AwesomeSoccerWorld.getString("golden_balls_menu"), 20);
        BufferedImage ballCardImage2 = PhotoCard.renderCard(AwesomeSoccerWorld.profile.isChampion(gameSkillLevelSelection) ? goldenBallChampionImage : goldenBallBaseImage, ballRadius2, ballRadius2, -10.0, AwesomeSoccerWorld.getString("golden_balls_menu"), 22);
        BufferedImage screenCardImage = PhotoCard.renderCard(filmReelBackgroundImage, ballRadius, ballRadius, 10.0, AwesomeSoccerWorld.getString("highlights_menu"), 18);
        BufferedImage screenCardImage2 = PhotoCard.renderCard(filmReelBackgroundImage, ballRadius2, ballRadius2, 10.0, AwesomeSoccerWorld.getString("highlights_menu"), 20);

        // Shadow offsets follow card size: 3 px for the smaller card, 5 px for the larger.
        ballCardImage = ImageUtils.addDropShadow(ballCardImage, 3, 3);
        ballCardImage2 = ImageUtils.addDropShadow(ballCardImage2, 5, 5);
        screenCardImage = ImageUtils.addDropShadow(screenCardImage, 3, 3);
        screenCardImage2 = ImageUtils.addDropShadow(screenCardImage2, 5, 5);


        // Create SHOWCASE menu
        Widget leftButton = createDefaultNamedButton(ballCardImage, new BufferedImage[] { ballCardImage2 }, "GOLDEN BALLS MENU FROM SHOWCASE", GameState.mapWidth - ballOffsetX - ballCardImage.getWidth() / 2, GameState.mapHeight - ballCardImage.getHeight() / 2);
        // Both cards are centred vertically on mapHeight and placed ballOffsetX either side of
        // mapWidth, using the smaller card's size.
        Widget rightButton = createDefaultNamedButton(screenCardImage, new BufferedImage[] { screenCardImage2 }, "LOAD HIGHLIGHTS MENU", GameState.mapWidth + ballOffsetX - screenCardImage.getWidth() / 2, GameState.mapHeight - screenCardImage.getHeight() / 2);


        // Index 6 counts every screen added before this point, including any added by
        // populateTournamentButtons. Inserting or removing an earlier screen puts the showcase
        // cards on a different screen.
        ButtonManager bm = (ButtonManager)menuScreens.get(6);
        bm.addButton(leftButton);
        bm.addButton(rightButton);



        // Create the OPTIONS menu
        Widget[] optionsMenuButtons4 = new Widget[14];


        // Define positions for the arrows
        int rowOffset = 75;
        int offsetY5 = 100;

        int centreBack4 = -(smallBackButtonHoverImage.getHeight() / 2);
        
        if(GameState.timeScale == 2){
          offsetY5 = 50;
          rowOffset = 50;
        }

        int centreY = GameState.mapHeight;
        int leftDecX3 = GameState.mapWidth + 100 - 115;
        int rightIncX3 = GameState.mapWidth + 100 + 85;

        // Centres six rows on mapHeight, then moves them down by offsetY5. At timeScale 0 the
        // first row is at mapHeight - 125 and the last at mapHeight + 250. At timeScale 2 the rows
        // are 50 apart, starting at mapHeight - 100.
        int startOffsetY = centreY - (rowOffset * 6) / 2 + offsetY5;


        // Add the option 0 'INC / DEC' buttons
        optionsMenuButtons4[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC0", leftDecX3, startOffsetY + centreBack4);
        optionsMenuButtons4[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC0", rightIncX3, startOffsetY + centreBack4);

        // Add the option 1 'INC / DEC' buttons
        optionsMenuButtons4[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC1", leftDecX3, startOffsetY + rowOffset * 1 + centreBack4);
        optionsMenuButtons4[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC1", rightIncX3, startOffsetY + rowOffset * 1 + centreBack4);


        optionsMenuButtons4[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC11", leftDecX3, startOffsetY + rowOffset * 2 + centreBack4);
        optionsMenuButtons4[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC11", rightIncX3, startOffsetY + rowOffset * 2 + centreBack4);

        optionsMenuButtons4[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC13", leftDecX3, startOffsetY + rowOffset * 3 + centreBack4);
        optionsMenuButtons4[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC13", rightIncX3, startOffsetY + rowOffset * 3 + centreBack4);

        optionsMenuButtons4[8] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC15", leftDecX3, startOffsetY + rowOffset * 4 + centreBack4);
        // This row's right arrow is moved right by half of flagWidths for the current timeScale,
        // so the pair sits further apart than on the other rows.
        optionsMenuButtons4[9] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC15", rightIncX3 + flagWidths[GameState.timeScale] / 2, startOffsetY + rowOffset * 4 + centreBack4);


        optionsMenuButtons4[10] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC16", leftDecX3, startOffsetY + rowOffset * 5 + centreBack4);
        optionsMenuButtons4[11] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC16", rightIncX3, startOffsetY + rowOffset * 5 + centreBack4);


        // Add the 'reset to defaults' button
        optionsMenuButtons4[12] = createDefaultNamedButton(resetToDefaultsButtonImage, new BufferedImage[] { resetToDefaultsButtonImage }, "RESET TO DEFAULTS", centreButtonX, menuUnitZ);

        
        // Add the back button to the options menu
        optionsMenuButtons4[13] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);

        menuScreens.add(layoutButtons(optionsMenuButtons4, 1));



        // Create team division and team menus
        Widget[] teamDivisionMenuButtons = new Widget[7];


        // The division arrows are symmetric: the left one starts leftDivisionOffsets left of
        // mapWidth, and the right one ends the same distance right of it because its width is
        // subtracted. Both arrows come from the same file at the same scale, so using the back
        // arrow's width for the next arrow is exact.
        int[] leftDivisionOffsets = {195, 195, 150};
        
        teamDivisionMenuButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "TEAM DIVISION DEC", GameState.mapWidth - leftDivisionOffsets[GameState.timeScale], divisionRowYs[GameState.timeScale] - smallBackButtonHoverImage.getHeight() / 2);
        teamDivisionMenuButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "TEAM DIVISION INC", GameState.mapWidth + leftDivisionOffsets[GameState.timeScale] - smallBackButtonImage.getWidth(), divisionRowYs[GameState.timeScale] - smallBackButtonHoverImage.getHeight() / 2);

        teamDivisionMenuButtons[2] = createDefaultNamedButton(selectAllButtonImage, new BufferedImage[] { selectAllButtonImage }, "SELECT ALL TEAMS", centreButtonX, menuUnitY);

        teamDivisionMenuButtons[3] = createDefaultNamedButton(randomSelectButtonImage, new BufferedImage[] { randomSelectButtonImage }, "RANDOM SELECT TEAMS", centreButtonX, menuUnitZ);

        teamDivisionMenuButtons[4] = createDefaultNamedButton(removeAllButtonImage, new BufferedImage[] { removeAllButtonImage }, "REMOVE ALL TEAMS", centreButtonX, removeAllButtonY);

        teamDivisionMenuButtons[5] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "START LEAGUE OR CUP", buttonColumnX, buttonY);

        teamDivisionMenuButtons[6] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(teamDivisionMenuButtons, 1));


        Widget[] displayTournamentMenuButtons = new Widget[2];
        displayTournamentMenuButtons[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "DISPLAY TOURNAMENT MENU", buttonColumnX, buttonY);
        displayTournamentMenuButtons[1] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(displayTournamentMenuButtons, 1));



        Widget[] tournamentMenuButtons2 = new Widget[6];

        // Create the tournament control icons
        tournamentMenuButtons2[0] = createCaptionedButton(goldenBootIconOffImage, new BufferedImage[] { goldenBootIconOnImage }, "TOP SCORERS", "DISPLAY TOURNAMENT SCORERS", cellWidth, goldenBallsY, true, AwesomeSoccerWorld.getString("button_top_goalscorers"));
        // TOP SCORERS uses cellWidth and SAVE uses menuTop as x positions; both fields were
        // computed above as offsets from the screen centre.
        tournamentMenuButtons2[1] = createCaptionedButton(optionsButtonImage, new BufferedImage[] { optionsButtonSelectedImage }, "OPTIONS", "OPTIONS FROM TOURNAMENT", optionsButtonX, goldenBallsY, true, AwesomeSoccerWorld.getString("button_options"));
        tournamentMenuButtons2[2] = createCaptionedButton(saveButtonImage, new BufferedImage[] { saveButtonSelectedImage }, "SAVE", "SAVE TOURNAMENT", menuTop, goldenBallsY, true, AwesomeSoccerWorld.getString("button_save_game"));


        // Create 'CONTINUE' button
        tournamentMenuButtons2[3] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "DISPLAY TOURNAMENT FIXTURES", buttonColumnX, buttonY);

        // Add the 'EXIT' button which asks the user to confirm leaving the tournament
        tournamentMenuButtons2[4] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("exit"), "EXIT TOURNAMENT CONFIRM", backButtonX, buttonY);


        Widget backDrop = createGoldenBallsButton();
        tournamentMenuButtons2[5]= backDrop;


        menuScreens.add(layoutButtons(tournamentMenuButtons2, 1));



        Widget[] chooseControllerButtons = new Widget[2];
        chooseControllerButtons[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "CHOOSE CONTROLLERS", buttonColumnX, buttonY);
        chooseControllerButtons[1] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "DISPLAY TOURNAMENT MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(chooseControllerButtons, 1));



        // Add the 'OK' button to the tournament fixtures menu
        Widget[] optionsMenuButtons3 = new Widget[1];
        // The two OK screens each get their own button, so they take separate indices even though
        // the buttons are identical.
        optionsMenuButtons3[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("ok"), "RETURN TO TOURNAMENT CONTROL MENU", buttonColumnX, buttonY);
        menuScreens.add(layoutButtons(optionsMenuButtons3, 1));


        Widget[] optionsMenuButtons31 = new Widget[1];
        optionsMenuButtons31[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("ok"), "RETURN TO TOURNAMENT CONTROL MENU", buttonColumnX, buttonY);
        menuScreens.add(layoutButtons(optionsMenuButtons31, 1));


        Widget[] bonusGameEndButton = new Widget[1];
        bonusGameEndButton[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("ok"), "DISPLAY TOURNAMENT MENU", buttonColumnX, buttonY);
        menuScreens.add(layoutButtons(bonusGameEndButton, 1));


        // Add buttons to the menu
        Widget[] playButtonMenuButtons2 = new Widget[2];
        playButtonMenuButtons2[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("play"), "PLAY TOURNAMENT FIXTURES", buttonColumnX, buttonY);
        playButtonMenuButtons2[1] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(playButtonMenuButtons2, 1));



        Widget[] optionsMenuButtons4R = new Widget[1];
        optionsMenuButtons4R[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("cancel"), "CANCEL REDEFINE KEYS", backButtonX, buttonY);

        menuScreens.add(layoutButtons(optionsMenuButtons4R, 1));



        // A screen with no buttons still takes a slot in menuScreens, so every screen added after
        // it keeps its index.
        menuScreens.add(new ButtonManager());



        Widget[] optionsMenuButtons6 = new Widget[1];
        optionsMenuButtons6[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);

        menuScreens.add(layoutButtons(optionsMenuButtons6, 1));



        // Create the golden balls screen

        Widget[] showCaseMenuButtons = new Widget[3];
        showCaseMenuButtons[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "SHOW CASE", backButtonX, buttonY);

        int buttonOffsetX = 170;
        int leftButtonOffsetX = 135;

        // The offsets 170 and 135 differ by 35, so the pair is symmetric about mapWidth when the
        // arrow is 35 px wide.
        showCaseMenuButtons[1] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "DEC_SKILL_LEVEL_GOLDEN_BALLS", GameState.mapWidth - buttonOffsetX, goldenBallsSkillY[GameState.timeScale] - smallBackButtonHoverImage.getHeight() / 2);
        showCaseMenuButtons[2] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "INC_SKILL_LEVEL_GOLDEN_BALLS", GameState.mapWidth + leftButtonOffsetX, goldenBallsSkillY[GameState.timeScale] - smallBackButtonHoverImage.getHeight() / 2);


        menuScreens.add(layoutButtons(showCaseMenuButtons, 1));



        Widget[] goldenBallMenuButton = new Widget[1];
        goldenBallMenuButton[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "SHOW CASE", backButtonX, buttonY);

        menuScreens.add(layoutButtons(goldenBallMenuButton, 1));


        Widget[] highlightsButton = new Widget[1];
        highlightsButton[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "LOAD HIGHLIGHTS MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(highlightsButton, 1));



        // Add a BUY NOW screen
        Widget[] buyNowButtons = new Widget[1];
        buyNowButtons[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("buy_now"), "GOTO WEBSITE AND EXIT", buttonColumnX, buttonY);

      menuScreens.add(layoutButtons(buyNowButtons, 1));

    }   // END: initialiseMenu() method

}   // END: MenuSystem class
