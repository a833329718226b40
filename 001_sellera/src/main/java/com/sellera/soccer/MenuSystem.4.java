/*
 * Builds the game's menu panel: loads its text, images and cursors, then works out every screen's
 * layout and creates the buttons for each menu. initialise runs in a fixed order. Options, tips
 * and quotes come first, then images, then a check that each menu background exists, then resizing
 * for the current zoom level, and last the teams, tournaments, formations and menus. Most images
 * and coordinates are static fields shared by many menus, so a change to one shared image or row
 * position moves buttons on several screens. Menus sit in an ArrayList by position, so the order
 * of the menus.add calls fixes each screen's index. Each button carries an action string, and
 * several screens share the same string.
 */
package com.sellera.soccer;

import com.sellera.buttons.ButtonImages;
import com.sellera.buttons.ImageLabeler;
import com.sellera.utilities.Button;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.ScrollPaneControl;
import java.awt.Color;
import java.awt.Cursor;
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
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The panel registers itself for both mouse clicks and mouse motion. Nearly all of its state is
 * static, so the loaded images and layout values are shared by every instance.
 */
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
  public static boolean debugEnabled = false;

  public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

  /**
   * Holds Menu objects in the order they are added. Code reads them back by position with
   * menus.get(n), so adding, removing or reordering an add call changes which menu each later
   * index refers to.
   */
  private ArrayList menus = new ArrayList();

  private static int backButtonX = 10;
  /**
   * This class-load value lasts only until initialise replaces it with screenWidth - 10 - the
   * continue image's width, which puts the continue button 10 pixels from the right edge.
   */
  private static int continueButtonX = GameState.screenWidth - 160 - 85;
  /**
   * initialise resets this to screenHeight - 80, or to screenHeight - 60 when zoom is 2. Every
   * back and continue button shares this row.
   */
  private static int menuButtonY = GameState.screenHeight - 80;
  /**
   * initialise sets this so that a 140-pixel-wide text button is centred on GameState.viewWidth.
   * Each stacked text button (select all, random, remove all, scorers, options, save, reset) uses
   * this x.
   */
  private static int centredButtonX;
  /**
   * Despite the X in its name, this field holds a y coordinate: the top of the first of three
   * stacked text-button rows. menuRevealStep and menuHoldFrames below hold the second and third
   * rows. All three are set together in initialise.
   */
  private static int exitButtonX;
  private static int menuRevealStep;
  private static int menuHoldFrames;
  /**
   * One row for each zoom level 0, 1 and 2, chosen with GameState.zoom. The four values are the y
   * positions of the division row, the team row, the game-minutes row and the skill-level row on
   * the friendly setup screen.
   */
  private static final int[][] buttonCoordinates = {
    { 295, 340, 645, 745 }, { 295, 340, 645, 745 }, { 250, 300, 475, 550 }
  };
  /**
   * Y position of the team-division arrows on the team-selection screen, one value for each zoom
   * level.
   */
  private static final int[] buttonGaps = { 280, 225, 165 };

  private static final DecimalFormat decimalFormat;
  private int logoX = 150; private int logoY = 150;
  private static double logoIncX; private static int logoAnimationFrames;
  /**
   * Small logo frames, one for each of the 24 loaded ball images. They are 50x50 by default, and
   * zoom level 2 rebuilds them at 35x35 from LogoImages.ballFrames.
   */
  public static BufferedImage[] ballLogos = new BufferedImage[24];
  /**
   * Full-size ball frames loaded from Images/Logo. The small ballLogos copies are made from these,
   * except at zoom level 2.
   */
  private static BufferedImage[] ballFrames = new BufferedImage[24];
  private static BufferedImage cornerImage;
  private static BufferedImage backImage;
  private static BufferedImage dvdMacImage;
  private static GradientPaint headerGradient;
  private static BufferedImage grassImage;
  private static int headerWidth;
  private static int headerHeight;
  private static BufferedImage pitchImage;
  private static BufferedImage homeKitImage;
  private static BufferedImage homeShirtImage;
  private static BufferedImage awayKitImage;
  private static BufferedImage awayShirtImage;
  private static BufferedImage goalkeeperButtonImage1;
  private static BufferedImage awayGoalkeeperImage;
  private static StringPair[] tips;
  private static LabelPair[] quotes;
  private static boolean[] teamSelectedFlags;
  private static boolean[] divisionSelectedFlags;
  private static Cursor handCursor2;
  private static Cursor dragCursor;
  private static BufferedImage aboutBackground;
  private static BufferedImage aboutBackground2;
  private static BufferedImage buttonImage;
  private static BufferedImage buttonHoverImage;
  private static BufferedImage playerSilhouetteImage;
  private static BufferedImage rightLeagueButtonHover;
  private static BufferedImage cupButtonImage; private static BufferedImage cupButtonHover; private static BufferedImage backButtonImage;
  private static BufferedImage exitButtonHoverImage; private static BufferedImage continueButtonImage; private static BufferedImage arrowRightImage;
  private static BufferedImage arrowUpImage;
  private static BufferedImage arrowDownImage;
  private static BufferedImage buyButtonImage;
  private static BufferedImage profileImage;
  private static BufferedImage selectAllButtonImage;
  private static BufferedImage randomSelectButtonImage;
  private static BufferedImage removeAllButtonImage;
  private static BufferedImage scorersButtonImage;
  private static BufferedImage optionsButtonImage;
  private static BufferedImage saveButtonImage;
  private static BufferedImage dropdownImage;
  private static BufferedImage diskImage1;
  private static BufferedImage cupIcon;
  private static BufferedImage diskImage3;
  public static BufferedImage pageForwardImage;
  public static BufferedImage menuBackground;
  private static BufferedImage filmReelImage;
  private static BufferedImage cameraImage;
  private static BufferedImage badgeFrameImage;
  private static BufferedImage badgeFrameLargeImage;
  private static BufferedImage bracketLineImage;
  private static BufferedImage championBannerImage;
  private static BufferedImage confettiImage;
  private static BufferedImage smallPageForwardHoverImage;
  private static BufferedImage medalImage;
  private static BufferedImage highlightBackgroundImage;
  private static BufferedImage computerPlayerIcon;
  private static BufferedImage checkOverlay;
  private static BufferedImage highlightBallImage;
  private static BufferedImage buyNowBadgeImage;
  private static BufferedImage highlightScoreImage;
  private static BufferedImage goalScorerBallImage;
  private static BufferedImage crownImage;
  private static BufferedImage crownImage2;
  private static BufferedImage currentScreenImage;
  /**
   * Background image path for each of the 22 menu screens. The same index selects the screen's
   * entry in menuScreenBounds and menuPanBounds.
   */
  private static String[] backgroundPaths = new String[22];
  /**
   * Each screen's full-screen bounds and its pan region, indexed like backgroundPaths. Both are
   * passed to the ScrollPaneControl that draws the current background.
   */
  private static ScrollPaneControl currentScreen; private static Rectangle[] menuScreenBounds = new Rectangle[22];
  private static Rectangle[] menuPanBounds = new Rectangle[22];
  private static BufferedImage goldenBallUnlockedImage;
  private static BufferedImage goldenBallLockedImage;
  private static BufferedImage goldenBallChampImage;
  public static BufferedImage backgroundImage2;
  public static BufferedImage buttonImageRight;
  public static boolean debugMode = false;

  private ArrayList divisions = new ArrayList();

  /**
   * Starting friendly selection. These values remain whenever initialise cannot find an
   * International division, or cannot find the named teams inside it.
   */
  private int homeTeamDivision = 4; private int awayTeamDivision = 4; private int homeTeamNumber = 1; private int awayTeamNumber = 4;

  /**
   * Runs the whole setup in a fixed order. Anything thrown inside the try block comes back as a
   * MenuSystemInitialisationException whose message says what failed. Layout, team loading and
   * menu building happen after the try, so their exceptions pass through unwrapped. The
   * menu-building section depends on values set earlier: zoom-dependent images, header height and
   * the stacked-row coordinates.
   */
  private void initialise()
  {
    try
    {
      logger.info("Memory Usage (before initialise)");
      BrandonSoccer.logMemoryUsage();

      initOptionValues();

      // Tips and quotes are always read from the English files, because the "eng" part of the
      // resource name is fixed here.
      tips = TextLoader.loadTips(
        ClassLoader.getSystemResourceAsStream(
        "Languages/" + "tips_" + "eng" + ".xml"));

      quotes = TextLoader.loadQuotes(
        ClassLoader.getSystemResourceAsStream(
        "Languages/" + "quotes_" + "eng" + ".xml"));

      // Both flag arrays are static but are assigned through this. They get one entry per loaded
      // tip and one per loaded quote, and they are created before the empty checks below.
      this.teamSelectedFlags = new boolean[tips.length];
      this.divisionSelectedFlags = new boolean[quotes.length];
      logger.debug("#Tips: " + tips.length);
      logger.debug("#Quotes: " + quotes.length);
      // An empty tips or quotes file stops setup. The plain Exception thrown here becomes a
      // MenuSystemInitialisationException in the catch block.
      if (tips.length == 0)
        throw new Exception("Tips XML file did not contain any Tips!");

      if (quotes.length == 0) {
        throw new Exception("Quotes XML file did not contain any Quotes!");
      }
      shufflePlayers();
      shuffleKits();
      initAlphaComposites();

      logger.info("Memory Usage (after options, tips & quotes, composites )");
      BrandonSoccer.logMemoryUsage();

      pitchImage = ImageUtils.loadImageDefault("Images/Pitch/grass_new.png");

      homeShirtImage = ImageUtils.loadImageDefault("Images/Buttons/Striped1.png");
      awayKitImage = ImageUtils.loadImageDefault("Images/Buttons/Plain2.png");
      homeKitImage = ImageUtils.loadImageDefault("Images/Buttons/Plain1.png");
      awayShirtImage = ImageUtils.loadImageDefault("Images/Buttons/Striped2.png");

      goalkeeperButtonImage1 = ImageUtils.loadImageDefault("Images/Buttons/goalkeeper_small1.png");
      // Each goalkeeper image is loaded and then run once through ImageEffects.apply. Only the
      // processed result is kept.
      goalkeeperButtonImage1 = ImageEffects.apply(goalkeeperButtonImage1);

      awayGoalkeeperImage = ImageUtils.loadImageDefault("Images/Buttons/goalkeeper_small2.png");
      awayGoalkeeperImage = ImageEffects.apply(awayGoalkeeperImage);

      // At any zoom other than 0, the kit and goalkeeper images are scaled by 2.0 minus
      // GameState.animationSpeed. For example, an animationSpeed of 0.75 gives a factor of 1.25.
      if (GameState.zoom != 0) {
        homeShirtImage = ImageUtils.scaleUniform(homeShirtImage, 2.0D - GameState.animationSpeed);
        awayKitImage = ImageUtils.scaleUniform(awayKitImage, 2.0D - GameState.animationSpeed);
        homeKitImage = ImageUtils.scaleUniform(homeKitImage, 2.0D - GameState.animationSpeed);
        awayShirtImage = ImageUtils.scaleUniform(awayShirtImage, 2.0D - GameState.animationSpeed);
        goalkeeperButtonImage1 = ImageUtils.scaleUniform(goalkeeperButtonImage1, 2.0D - GameState.animationSpeed);
        awayGoalkeeperImage = ImageUtils.scaleUniform(awayGoalkeeperImage, 2.0D - GameState.animationSpeed);
      }

      Toolkit tk = Toolkit.getDefaultToolkit();
      BufferedImage handImage = ImageUtils.loadImageWithType("Images/Buttons/hand4.png", 3);

      BufferedImage grabImage = ImageUtils.loadImageWithType("Images/Buttons/grab4.png", 3);

      aboutBackground = ImageUtils.loadImageDefault("Images/Backgrounds/About.jpg");
      aboutBackground2 = ImageUtils.loadImageDefault("Images/Backgrounds/About2.jpg");

      // Both cursors put their hotspot at pixel (1,1) of their image, so a click registers near
      // the image's top-left corner.
      this.handCursor2 = tk.createCustomCursor(handImage, new Point(1, 1), "hand");
      this.dragCursor = tk.createCustomCursor(grabImage, new Point(1, 1), "grab");

      arrowUpImage = ImageUtils.loadImageDefault("Images/Buttons/exit2.png");
      arrowDownImage = ImageUtils.loadImageDefault("Images/Buttons/info2.png");
      buyButtonImage = ImageUtils.loadImageDefault("Images/Buttons/buy2.png");

      profileImage = ImageUtils.loadImageDefault("Images/Buttons/profile.png");

      // Seven text buttons are drawn the same way: 140 by 26 pixels in blue. Their size feeds
      // centredButtonX and the stacked-row positions computed later.
      selectAllButtonImage = ButtonImages.createTextButton(BrandonSoccer.getText("button_select_all"), 140, 26, ButtonImages.blueColors);

      randomSelectButtonImage = ButtonImages.createTextButton(BrandonSoccer.getText("button_random_select"), 140, 26, ButtonImages.blueColors);

      removeAllButtonImage = ButtonImages.createTextButton(BrandonSoccer.getText("button_remove_all"), 140, 26, ButtonImages.blueColors);

      scorersButtonImage = ButtonImages.createTextButton(BrandonSoccer.getText("button_top_goalscorers"), 140, 26, ButtonImages.blueColors);

      optionsButtonImage = ButtonImages.createTextButton(BrandonSoccer.getText("button_options"), 140, 26, ButtonImages.blueColors);

      saveButtonImage = ButtonImages.createTextButton(BrandonSoccer.getText("button_save_game"), 140, 26, ButtonImages.blueColors);

      dropdownImage = ButtonImages.createTextButton(BrandonSoccer.getText("button_reset_to_defaults"), 140, 26, ButtonImages.blueColors);

      diskImage1 = ImageUtils.loadImageDefault("Images/Buttons/disk.png");
      cupIcon = ImageUtils.loadImageDefault("Images/Buttons/disk.png");
      diskImage3 = ImageUtils.loadImageDefault("Images/Buttons/disk.png");
      pageForwardImage = ImageUtils.loadImageDefault("Images/Buttons/page_forward.png");

      menuBackground = ImageUtils.loadImageDefault("Images/Buttons/page_back.png");

      filmReelImage = ImageUtils.loadImageDefault("Images/Backgrounds/FilmReel2.jpg");
      cameraImage = ImageUtils.loadImageDefault("Images/Buttons/camera.png");

      bracketLineImage = ImageUtils.loadImageDefault("Images/Buttons/page_back.png");
      // These four small arrow images come from the page back and page forward art scaled to 45%.
      // bracketLineImage and confettiImage serve as the decrement and increment arrows;
      // championBannerImage and smallPageForwardHoverImage are their hover images.
      bracketLineImage = ImageUtils.scaleUniform(bracketLineImage, 0.45D);

      championBannerImage = ImageUtils.loadImageDefault("Images/Buttons/page_back.png");
      championBannerImage = ImageUtils.scaleUniform(championBannerImage, 0.45D);

      confettiImage = ImageUtils.loadImageDefault("Images/Buttons/page_forward.png");
      confettiImage = ImageUtils.scaleUniform(confettiImage, 0.45D);

      smallPageForwardHoverImage = ImageUtils.loadImageDefault("Images/Buttons/page_forward.png");
      smallPageForwardHoverImage = ImageUtils.scaleUniform(smallPageForwardHoverImage, 0.45D);

      medalImage = ImageUtils.loadImageDefault("Images/Buttons/star2.png");

      highlightBackgroundImage = ImageUtils.loadImageDefault("Images/Buttons/PlayerIcon.png");
      computerPlayerIcon = ImageUtils.loadImageDefault("Images/Buttons/cpu2.png");
      checkOverlay = ImageUtils.loadImageDefault("Images/Buttons/tick_green.png");
      highlightBallImage = ImageUtils.loadImageDefault("Images/Buttons/tick4.png");
      buyNowBadgeImage = ImageUtils.loadImageDefault("Images/Buttons/padlock2.png");
      highlightScoreImage = ImageUtils.loadImageDefault("Images/Buttons/PlayerIcon_Large.png");
      goalScorerBallImage = ImageUtils.loadImageDefault("Images/Buttons/golden_boot.png");
      crownImage = ImageUtils.loadImageDefault("Images/Buttons/crown.png");
      crownImage2 = ImageUtils.loadImageDefault("Images/Buttons/crown.png");

      logger.info("Memory Usage (after image icons)");
      BrandonSoccer.logMemoryUsage();
      // Frames 0 to 23 are loaded through decimalFormat, so the frame number in each file name
      // takes whatever width that format gives. Each frame is then shrunk to a 50x50 copy.
      for (int i = 0; i < 24; i++) {
        ballFrames[i] = ImageUtils.loadImageDefault("Images/Logo/ball_test_" + decimalFormat.format(i) + ".png");

        ballLogos[i] = ImageUtils.resizeSmooth(ballFrames[i], 50, 50, 3);
      }

      logger.info("Memory Usage (small logo images)");
      BrandonSoccer.logMemoryUsage();
      // Indices 0 to 9 are set before loadBackgroundPaths runs, so anything that method writes to
      // those indices replaces these values.
      backgroundPaths[0] = "Images/Backgrounds/Kick.jpg"; backgroundPaths[1] = "Images/Backgrounds/Dribble.jpg"; backgroundPaths[2] = "Images/Backgrounds/Penalty2.jpg"; backgroundPaths[3] = "Images/Backgrounds/Penalty.jpg"; backgroundPaths[4] = "Images/Backgrounds/GoalKick2.jpg"; backgroundPaths[5] = "Images/Backgrounds/BallInNet.jpg"; backgroundPaths[6] = "Images/Backgrounds/TrophyCase2.jpg"; backgroundPaths[7] = "Images/Backgrounds/UefaCup.jpg"; backgroundPaths[8] = "Images/Backgrounds/Stig_Header.jpg"; backgroundPaths[9] = "Images/Backgrounds/Penalty2.jpg";

      loadBackgroundPaths();

      // These assignments run after loadBackgroundPaths, so they win over anything it wrote to
      // indices 14, 15 or 17 to 21. Indices 10 to 13 and 16 are not set in initialise.
      backgroundPaths[14] = "Images/Backgrounds/GoldenBoot.jpg"; backgroundPaths[15] = "Images/Backgrounds/Background.jpg"; backgroundPaths[17] = "Images/Backgrounds/SanSiro.jpg"; backgroundPaths[18] = "Images/Backgrounds/GoldenBall.jpg"; backgroundPaths[19] = "Images/Backgrounds/FilmReel2.jpg"; backgroundPaths[20] = "Images/Backgrounds/FilmReel.jpg"; backgroundPaths[21] = "Images/Backgrounds/Celebrate2.jpg";

      // every menu screen except 16 must be present as a resource
      for (int i = 0; i < backgroundPaths.length; i++) {
        if (i != 16)
        {
          URL url = ClassLoader.getSystemResource(backgroundPaths[i]);
          // A missing resource is logged, then thrown. The catch below turns it into "Failed to
          // initialise MenuSystem: ERROR: Menu Screen does not exist: <path>".
          if (url == null) {
            String msg = "ERROR: Menu Screen does not exist: " + backgroundPaths[i];

            logger.error(msg);
            throw new Exception(msg);
          }
          logger.info("Menu Screen: " + backgroundPaths[i] + " exists OK");
        }
      }

      // The first screen's background is loaded and stretched to the full screen size. It becomes
      // the image for the ScrollPaneControl created after the bounds are set up.
      currentScreenImage = ImageUtils.loadImageWithType(backgroundPaths[0], 1);

      currentScreenImage = ImageUtils.resizeImage(currentScreenImage, GameState.screenWidth, GameState.screenHeight, 1);

      goldenBallUnlockedImage = ImageUtils.loadImageDefault("Images/Buttons/golden_ball_on.png");
      goldenBallLockedImage = ImageUtils.loadImageDefault("Images/Buttons/golden_ball_off.png");
      goldenBallChampImage = ImageUtils.loadImageDefault("Images/Buttons/golden_ball_champ.png");

      buttonImageRight = ImageUtils.loadImageDefault("Images/Textures/marble.jpg");
      backgroundImage2 = ImageUtils.loadImageDefault("Images/Textures/gold4.jpg");

      BufferedImage tempImage = ImageUtils.createCompatibleImage2(100, 100, 3);

      Graphics2D g2d = (Graphics2D)tempImage.getGraphics();

      // The demo caption is drawn on a 100x100 scratch image's graphics context, using the gold
      // and marble textures loaded just above. It is then turned 90 degrees so it can run along a
      // vertical edge.
      cornerImage = Division.createTextImage(g2d, "OFFICIAL DEMO VERSION", FontStyles.create(FontStyles.baseFont, 35, 0), true, Color.black, Color.white, Color.black, backgroundImage2, buttonImageRight, 3, 3);

      cornerImage = ImageUtils.rotateImageExpanded(cornerImage, 90.0D);

      backImage = ImageUtils.loadImageDefault("Images/Buttons/dvd_win_large.png");

      dvdMacImage = ImageUtils.loadImageDefault("Images/Buttons/dvd_mac_large.png");
    }
    catch (ImageLoadException ile)
    {
      // ImageLoadException is caught before the general Exception, so image failures get their own
      // message prefix.
      throw new MenuSystemInitialisationException("Failed to load MenuSystem Image: " + ile.getMessage());
    }
    catch (Exception ex)
    {
      throw new MenuSystemInitialisationException("Failed to initialise MenuSystem: " + ex.getMessage());
    }

    logger.info("Memory Usage (after game and menu images loaded )");
    BrandonSoccer.logMemoryUsage();
    // Extra resizing for the two smaller zoom levels. Zoom 2 shrinks the animated logo, moves it
    // to (100,100), rebuilds the small ball logos at 35x35, shrinks three icons to about 20
    // pixels, and scales both page images to 75%. Zoom 1 only shrinks the logo and moves it to
    // (125,125).
    if (GameState.zoom == 2) {
      LogoImages.animatedLogo.resize(175, 175, 0.6D);
      this.logoX = 100;
      this.logoY = 100;

      for (int i = 0; i < 24; i++) {
        ballLogos[i] = ImageUtils.resizeSmooth(LogoImages.ballFrames[i], 35, 35, 3);
      }

      medalImage = ImageUtils.resizeImage(medalImage, 20, 20, 3);
      checkOverlay = ImageUtils.resizeImage(checkOverlay, 20, 20, 3);
      goalScorerBallImage = ImageUtils.resizeImage(goalScorerBallImage, 20, 25, 3);

      pageForwardImage = ImageUtils.scaleUniform(pageForwardImage, 0.75D);

      menuBackground = ImageUtils.scaleUniform(menuBackground, 0.75D);
    }
    else if (GameState.zoom == 1) {
      LogoImages.animatedLogo.resize(240, 240, 0.85D);
      this.logoX = 125;
      this.logoY = 125;
    }
    logger.info("Memory Usage (after resolutions resizing )");
    BrandonSoccer.logMemoryUsage();

    // Quarter-screen rectangles, a centred half-size one, and a full-screen one. For a 1280x720
    // screen, tr is (640,0,640,360) and bl is (0,360,640,360).
    Rectangle tl = new Rectangle(0, 0, GameState.screenWidth / 2, GameState.screenHeight / 2);
    Rectangle tr = new Rectangle(GameState.screenWidth / 2, 0, GameState.screenWidth / 2, GameState.screenHeight / 2);
    Rectangle bl = new Rectangle(0, GameState.screenHeight / 2, GameState.screenWidth / 2, GameState.screenHeight / 2);
    Rectangle br = new Rectangle(GameState.screenWidth / 2, GameState.screenHeight / 2, GameState.screenWidth / 2, GameState.screenHeight / 2);
    Rectangle ce = new Rectangle(GameState.screenWidth / 4, GameState.screenHeight / 4, GameState.screenWidth / 2, GameState.screenHeight / 2);

    Rectangle fu = new Rectangle(0, 0, GameState.screenWidth, GameState.screenHeight);

    // Every screen first gets full-screen bounds and the bottom-left pan region. The line below
    // then overrides the pan region for selected screens, for example top-left for 1 and 9, and
    // bottom-right for 10 and 11.
    for (int i = 0; i < 22; i++)
    {
      menuScreenBounds[i] = fu;
      menuPanBounds[i] = bl;
    }
    menuScreenBounds[0] = fu; menuPanBounds[0] = bl; menuScreenBounds[1] = fu; menuPanBounds[1] = tl; menuScreenBounds[9] = fu; menuPanBounds[9] = tl; menuScreenBounds[7] = fu; menuPanBounds[7] = tr; menuScreenBounds[6] = fu; menuPanBounds[6] = tr; menuScreenBounds[15] = fu; menuPanBounds[15] = tr; menuScreenBounds[3] = fu; menuPanBounds[3] = tr; menuScreenBounds[5] = fu; menuPanBounds[5] = tr; menuScreenBounds[10] = fu; menuPanBounds[10] = br; menuScreenBounds[11] = fu; menuPanBounds[11] = br; menuScreenBounds[12] = fu; menuPanBounds[12] = tr;

    // The scroll pane starts on screen 0, using the stretched background with that screen's bounds
    // and pan region.
    currentScreen = new ScrollPaneControl(currentScreenImage, menuScreenBounds[0], menuPanBounds[0], GameState.screenWidth, GameState.screenHeight, 1000);

    logger.info("Memory Usage (after Pan & Zoom )");
    BrandonSoccer.logMemoryUsage();

    // Header size depends on zoom: screenWidth - 200 by 126 at zoom 0, the same width by 100 at
    // zoom 1, and screenWidth - 140 by 80 at zoom 2.
    headerWidth = GameState.screenWidth - 200;
    headerHeight = 126;
    if (GameState.zoom == 2) {
      headerWidth = GameState.screenWidth - 140;
      headerHeight = 80;
    } else if (GameState.zoom == 1) {
      headerHeight = 100;
    }

    // The gradient runs diagonally, from white at the top-left corner to black at the header's
    // bottom-right corner.
    headerGradient = new GradientPaint(0.0F, 0.0F, Color.white, 
      headerWidth, headerHeight, Color.black);

    grassImage = ImageUtils.createCompatibleImage2(headerWidth, headerHeight, 3);

    Graphics2D g2d_grassImage = (Graphics2D)grassImage.createGraphics();
    g2d_grassImage.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
      RenderingHints.VALUE_ANTIALIAS_ON);
    g2d_grassImage.setColor(Color.white);
    // The half-alpha composite is set before the fill, so the gradient is drawn semi-transparent
    // onto the blank image. setPaint then replaces the white colour set just above as the fill
    // paint.
    g2d_grassImage.setComposite(ImageUtils.alphaHalf);

    g2d_grassImage.setPaint(headerGradient);

    // With arc sizes of headerHeight - 1, the rounded corners take almost the full height, so the
    // header ends look close to semicircles.
    g2d_grassImage.fillRoundRect(0, 0, headerWidth, headerHeight, headerHeight - 
      1, headerHeight - 1);

    g2d_grassImage.dispose();

    logger.info("Memory Usage (after initialise)");
    BrandonSoccer.logMemoryUsage();

    // The divisions must be loaded before the search below, which looks up the default friendly
    // teams by name.
    loadTeams();

    // default friendly: Argentina v Brazil from the International division
    for (int a = 0; a < this.divisions.size(); a++) {
      // Only the first division named International is used. Each team name is compared in that
      // division alone, and a name that isn't found leaves its team number at the field default.
      Division dn = (Division)this.divisions.get(a);
      if (dn.getName().equals("International")) {
        this.homeTeamDivision = a;
        this.awayTeamDivision = a;
        for (int b = 0; b < dn.getTeamCount(); b++) {
          if (dn.getTeam(b).getTeamName().equals("Argentina")) {
            this.homeTeamNumber = b;
          }
          if (dn.getTeam(b).getTeamName().equals("Brazil")) {
            this.awayTeamNumber = b;
          }
        }
        break;
      }
    }
    loadTournaments();

    loadFormations();

    // Each array has one entry per zoom level, read with GameState.zoom, so zoom must be 0, 1 or
    // 2. Every hover image is built with exactly the same arguments as its normal image; the two
    // differ only in which field holds them.
    int[] buttonWidths = { 438, 400, 300 };
    int[] bigButtonWidths = { 235, 235, 180 };
    int[] midButtonWidths = { 335, 335, 240 };
    int[] smallButtonWidths = { 235, 235, 180 };
    int[] tinyButtonWidths = { 235, 235, 180 };
    int[] buttonHeights = { 60, 60, 40 };
    int[] cornerHeights = { 22, 22, 16 };
    this.buttonHoverImage = ButtonImages.createSlider(buttonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.blueColors);
    this.buttonImage = ButtonImages.createSlider(buttonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.blueColors);
    this.rightLeagueButtonHover = ButtonImages.createSlider(bigButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.blueColors);
    this.playerSilhouetteImage = ButtonImages.createSlider(bigButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.blueColors);
    this.cupButtonHover = ButtonImages.createSlider(midButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.blueColors);
    this.cupButtonImage = ButtonImages.createSlider(midButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.blueColors);
    this.exitButtonHoverImage = ButtonImages.createSlider(smallButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.redColors);
    this.backButtonImage = ButtonImages.createSlider(smallButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.redColors);
    this.arrowRightImage = ButtonImages.createSlider(tinyButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.greenColors);
    this.continueButtonImage = ButtonImages.createSlider(tinyButtonWidths[GameState.zoom], buttonHeights[GameState.zoom], cornerHeights[GameState.zoom], ButtonImages.greenColors);

    // Panel images for the value displays. The wider one supplies ff, the gap used to place the
    // arrows on the friendly screen.
    int[] bigPanelWidths = { 315, 315, 225 };
    int[] bigPanelHeights = { 42, 42, 32 };
    int[] smallPanelWidths = { 157, 157, 130 };
    int[] smallPanelHeights = { 42, 42, 32 };
    badgeFrameImage = ButtonImages.createPanelButton(bigPanelWidths[GameState.zoom], bigPanelHeights[GameState.zoom]);
    badgeFrameLargeImage = ButtonImages.createPanelButton(smallPanelWidths[GameState.zoom], smallPanelHeights[GameState.zoom]);

    Menu menu = null;
    int w = 0;

    centredButtonX = GameState.viewWidth - selectAllButtonImage.getWidth() / 2;

    // This replaces the class-load value of continueButtonX, now that the continue image exists
    // and its width is known.
    continueButtonX = GameState.screenWidth - 10 - arrowRightImage.getWidth();

    w = rightLeagueButtonHover.getWidth();
    menuButtonY = GameState.screenHeight - 80;
    if (GameState.zoom == 2) {
      menuButtonY = GameState.screenHeight - 60;
    }
    // three stacked buttons above the bottom edge
    exitButtonX = GameState.screenHeight - 5 - 3 * selectAllButtonImage.getHeight() - 20;
    // The second row sits one button height plus 10 below the first, and the third row sits the
    // same distance below the second. For a 768-pixel screen with 26-pixel buttons, the rows start
    // at 665, 701 and 737. The third button then ends at 763, 5 pixels above the bottom.
    menuHoldFrames = (this.menuRevealStep = this.exitButtonX + selectAllButtonImage.getHeight() + 10) + selectAllButtonImage
      .getHeight() + 10;

    // The five main-menu choices are laid out with a second argument of 0. Every other menu passes
    // 1.
    Button[] mainmenuButtons = { createTextButton(BrandonSoccer.getText("quick_game"), "QUICKGAME"), 
      createTextButton(BrandonSoccer.getText("friendly"), "FRIENDLY"), 
      createTextButton(BrandonSoccer.getText("tournament"), "TOURNAMENT"), 
      createTextButton(BrandonSoccer.getText("show_case"), "SHOW CASE"), 
      createTextButton(BrandonSoccer.getText("options"), "OPTIONS") };

    // This becomes menu index 0. The icon buttons below are added to it afterwards.
    this.menus.add(layoutButtons(mainmenuButtons, 0));

    // The exit, credits and buy icons share one row 60 pixels above the bottom, at x values 15, 70
    // and 125, so they are 55 pixels apart.
    Button exitButton = createButton(arrowUpImage, new BufferedImage[] { arrowUpImage }, "EXIT GAME CONFIRM", 15, GameState.screenHeight - 60);

    Button creditsButton = createButton(arrowDownImage, new BufferedImage[] { arrowDownImage }, "CREDITS", 70, GameState.screenHeight - 60);

    Button buyButton = createButton(buyButtonImage, new BufferedImage[] { buyButtonImage }, "BUY NOW CONFIRM", 125, GameState.screenHeight - 60);

    BufferedImage profilecheckImage = createProfileImage();
    // The profile button sits with its bottom 70 pixels above the screen's bottom edge, above the
    // icon row.
    Button profileButton = createButton(profilecheckImage, new BufferedImage[] { profilecheckImage }, "CHANGE PROFILE", 50, GameState.screenHeight - profilecheckImage.getHeight() - 70);

    Button goldenBallsButton = createMainMenuGoldenBallsButton();
    menu = (Menu)this.menus.get(0);
    menu.addButton(exitButton);
    menu.addButton(creditsButton);
    menu.addButton(buyButton);
    menu.addButton(profileButton);
    menu.addButton(goldenBallsButton);

    // The home column is centred at halfWidth and the away column at screenWidth - halfWidth,
    // which makes the two columns mirror each other across the screen.
    int halfWidth = GameState.viewWidth / 2;

    int transformedWidth = GameState.screenWidth - halfWidth;

    int ff = MenuSystem.badgeFrameImage.getWidth();
    int g = bracketLineImage.getWidth();

    // Each decrement arrow's left edge lies g pixels left of a point 10 pixels outside the panel's
    // left edge, and each increment arrow starts 10 pixels outside the panel's right edge. For
    // example, with halfWidth 320, ff 315 and g 20, the arrows sit at 133 and 487.
    int h_side = halfWidth - ff / 2 - 10 - g;
    int h_side1 = halfWidth + ff / 2 + 10;

    int j_side = transformedWidth - ff / 2 - 10 - g;
    int j_side1 = transformedWidth + ff / 2 + 10;

    // All y positions come from the current zoom row of buttonCoordinates, minus half the arrow
    // image's width. Game minutes and skill level are single controls centred on viewWidth, with
    // arrows 85 pixels either side.
    Button[] cpuVcpuButtons = { createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "HOME DIVISION DEC", h_side, buttonCoordinates[GameState.zoom][0] - g / 2), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "HOME DIVISION INC", h_side1, buttonCoordinates[GameState.zoom][0] - g / 2), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "HOME TEAM DEC", h_side, buttonCoordinates[GameState.zoom][1] - g / 2), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "HOME TEAM INC", h_side1, buttonCoordinates[GameState.zoom][1] - g / 2), 

      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "AWAY DIVISION DEC", j_side, buttonCoordinates[GameState.zoom][0] - g / 2), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "AWAY DIVISION INC", j_side1, buttonCoordinates[GameState.zoom][0] - g / 2), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "AWAY TEAM DEC", j_side, buttonCoordinates[GameState.zoom][1] - g / 2), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "AWAY TEAM INC", j_side1, buttonCoordinates[GameState.zoom][1] - g / 2), 

      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "GAME MINUTES DEC", GameState.viewWidth - 85 - championBannerImage.getWidth(), buttonCoordinates[GameState.zoom][2] - g / 2), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "GAME MINUTES INC", GameState.viewWidth + 85, buttonCoordinates[GameState.zoom][2] - g / 2), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "SKILL LEVEL DEC", GameState.viewWidth - 85 - championBannerImage.getWidth(), buttonCoordinates[GameState.zoom][3] - g / 2), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "SKILL LEVEL INC", GameState.viewWidth + 85, buttonCoordinates[GameState.zoom][3] - g / 2), 

      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "CHOOSE CONTROLLERS", continueButtonX, this.menuButtonY), 

      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "BACK TO MENU", backButtonX, this.menuButtonY) };

    // The friendly setup screen becomes menu index 1.
    this.menus.add(layoutButtons(cpuVcpuButtons, 1));

    // The league settings rows start at viewHeight - 150 plus the header height and sit 75 pixels
    // apart. Subtracting half the banner height centres each arrow on its row.
    int transDisY = GameState.viewHeight - 150 + headerHeight;
    int optCentredY = -(championBannerImage.getHeight() / 2);

    // Decrement arrows sit at viewWidth - 15 and increment arrows at viewWidth + 185. The same x
    // values are used by the cup, options and settings screens below.
    Button[] leaguePlayButtons = { createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "LEAGUE TEAMS DEC", GameState.viewWidth + 100 - 115, transDisY + optCentredY), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "LEAGUE TEAMS INC", GameState.viewWidth + 100 + 85, transDisY + optCentredY), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "HOME AND AWAY DEC", GameState.viewWidth + 100 - 115, transDisY + 75 + optCentredY), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "HOME AND AWAY INC", GameState.viewWidth + 100 + 85, transDisY + 75 + optCentredY), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "GAME MINUTES DEC", GameState.viewWidth + 100 - 115, transDisY + 150 + optCentredY), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "GAME MINUTES INC", GameState.viewWidth + 100 + 85, transDisY + 150 + optCentredY), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "SKILL LEVEL DEC", GameState.viewWidth + 100 - 115, transDisY + 225 + optCentredY), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "SKILL LEVEL INC", GameState.viewWidth + 100 + 85, transDisY + 225 + optCentredY), 

      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "SELECT TEAMS", continueButtonX, this.menuButtonY), 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "TOURNAMENT", backButtonX, this.menuButtonY) };

    // League settings become index 2, cup settings index 3, and per-tournament options index 4.
    this.menus.add(layoutButtons(leaguePlayButtons, 1));

    // The cup screen has one row fewer than the league screen, so its first row starts 38 pixels
    // lower, at viewHeight - 112 plus the header height.
    int cupTournamentPadding = GameState.viewHeight - 112 + headerHeight;
    int ch_i = -(championBannerImage.getHeight() / 2);

    Button[] cupPlayButtons = { createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "CUP TEAMS DEC", GameState.viewWidth + 100 - 115, cupTournamentPadding + ch_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "CUP TEAMS INC", GameState.viewWidth + 100 + 85, cupTournamentPadding + ch_i), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "GAME MINUTES DEC", GameState.viewWidth + 100 - 115, cupTournamentPadding + 75 + ch_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "GAME MINUTES INC", GameState.viewWidth + 100 + 85, cupTournamentPadding + 75 + ch_i), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "SKILL LEVEL DEC", GameState.viewWidth + 100 - 115, cupTournamentPadding + 150 + ch_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "SKILL LEVEL INC", GameState.viewWidth + 100 + 85, cupTournamentPadding + 150 + ch_i), 

      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "SELECT TEAMS", continueButtonX, this.menuButtonY), 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "TOURNAMENT", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(cupPlayButtons, 1));

    // This screen has five rows, so its first row starts higher, at viewHeight - 187 plus the
    // header height. The OPTION DEC and INC strings carry the option's number, here 5, 6 and 7.
    int tourBaity = GameState.viewHeight - 187 + headerHeight;
    int ty_i = -(championBannerImage.getHeight() / 2);

    Button[] optionsButtons = { createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC5", GameState.viewWidth + 100 - 115, tourBaity + ty_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC5", GameState.viewWidth + 100 + 85, tourBaity + ty_i), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC6", GameState.viewWidth + 100 - 115, tourBaity + 75 + ty_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC6", GameState.viewWidth + 100 + 85, tourBaity + 75 + ty_i), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC7", GameState.viewWidth + 100 - 115, tourBaity + 150 + ty_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC7", GameState.viewWidth + 100 + 85, tourBaity + 150 + ty_i), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "GAME MINUTES DEC", GameState.viewWidth + 100 - 115, tourBaity + 225 + ty_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "GAME MINUTES INC", GameState.viewWidth + 100 + 85, tourBaity + 225 + ty_i), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "SKILL LEVEL DEC", GameState.viewWidth + 100 - 115, tourBaity + 300 + ty_i), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "SKILL LEVEL INC", GameState.viewWidth + 100 + 85, tourBaity + 300 + ty_i), 

      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "SELECT TEAMS", continueButtonX, this.menuButtonY), 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "TOURNAMENT", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(optionsButtons, 1));

    // Although the name ends in Y, setupY is the x position that centres the mid-width button on
    // viewWidth.
    int setupY = GameState.viewWidth - midButtonWidths[GameState.zoom] / 2;

    // The three buttons stack upward from menuButtonY, each one button height plus 5 above the
    // next. With 60-pixel buttons, their tops are 130, 65 and 0 pixels above menuButtonY.
    Button[] tournamentButtons = { 
      createHoverButton(cupButtonImage, cupButtonHover, BrandonSoccer.getText("new_league"), "NEW LEAGUE", setupY, this.menuButtonY - 2 * (playerSilhouetteImage.getHeight() + 5)), 
      createHoverButton(cupButtonImage, cupButtonHover, BrandonSoccer.getText("new_cup"), "NEW CUP", setupY, this.menuButtonY - 1 * (playerSilhouetteImage.getHeight() + 5)), 
      createHoverButton(cupButtonImage, cupButtonHover, BrandonSoccer.getText("create_tournament"), "NEW TOURNAMENT", setupY, this.menuButtonY - 0 * (playerSilhouetteImage.getHeight() + 5)), 

      createHoverButton(
      continueButtonImage, arrowRightImage, BrandonSoccer.getText("load_tournament"), "LOAD TOURNAMENT MENU", continueButtonX, this.menuButtonY), 

      createHoverButton(
      backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "BACK TO MENU", backButtonX, this.menuButtonY) };

    // The tournament menu becomes index 5. Any menus that buildTournamentMenu adds come after it
    // and move the index of every later add.
    this.menus.add(layoutButtons(tournamentButtons, 1));

    buildTournamentMenu();

    menu = (Menu)this.menus.get(5);

    Button[] backTournamentButtons = { 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "BACK TO MENU", backButtonX, menuButtonY) };
    this.menus.add(layoutButtons(backTournamentButtons, 1));

    // The showcase buttons go to whichever menu sits at index 6 at this point, so the add order
    // above decides which screen receives them.
    menu = (Menu)this.menus.get(6);

    // The normal and hover showcase images are 250 and 275 pixels square. At zoom 2 they are 200
    // and 250, and the horizontal offset becomes half the view width.
    int sizeGb = 250; int sizeHb = 275; int showCaseBallXOffset = 230;
    if (GameState.zoom == 2) {
      sizeGb = 200; sizeHb = 250; showCaseBallXOffset = GameState.viewWidth / 2;
    }

    // When the profile is a champion, the golden-ball art switches to the champion version, for
    // both the normal and the hover image.
    BufferedImage showCaseGolden = BrandonSoccer.profile.isChampion() ? goldenBallChampImage : goldenBallUnlockedImage;
    BufferedImage showCaseGolden_1 = ImageLabeler.drawLabeled(showCaseGolden, sizeGb, sizeGb, -10.0D, BrandonSoccer.getText("golden_balls_menu"), 20);

    BufferedImage showCaseGoldenHover = BrandonSoccer.profile.isChampion() ? goldenBallChampImage : goldenBallUnlockedImage;
    BufferedImage showCaseGoldenHover_1 = ImageLabeler.drawLabeled(showCaseGoldenHover, sizeHb, sizeHb, -10.0D, BrandonSoccer.getText("golden_balls_menu"), 22);

    BufferedImage showCaseHighlights = ImageLabeler.drawLabeled(filmReelImage, sizeGb, sizeGb, 10.0D, BrandonSoccer.getText("highlights_menu"), 18);

    BufferedImage showCaseHighlightsHover = ImageLabeler.drawLabeled(filmReelImage, sizeHb, sizeHb, 10.0D, BrandonSoccer.getText("highlights_menu"), 20);

    // Hover images get a deeper shadow (5,5) than normal images (3,3), which together with the
    // larger size makes the hovered button stand out.
    showCaseGolden_1 = ImageUtils.addShadow(showCaseGolden_1, 3, 3);
    showCaseGoldenHover_1 = ImageUtils.addShadow(showCaseGoldenHover_1, 5, 5);

    showCaseHighlights = ImageUtils.addShadow(showCaseHighlights, 3, 3);
    showCaseHighlightsHover = ImageUtils.addShadow(showCaseHighlightsHover, 5, 5);

    // The two showcase buttons are centred vertically on viewHeight and placed showCaseBallXOffset
    // to the left and right of viewWidth.
    Button showCaseGoldenBallsButton = createButton(showCaseGolden_1, new BufferedImage[] { showCaseGoldenHover_1 }, "GOLDEN BALLS MENU FROM SHOWCASE", GameState.viewWidth - showCaseBallXOffset - showCaseGolden_1.getWidth() / 2, GameState.viewHeight - showCaseGolden_1.getHeight() / 2);

    Button showCaseHighlightsButton = createButton(showCaseHighlights, new BufferedImage[] { showCaseHighlightsHover }, "LOAD HIGHLIGHTS MENU", GameState.viewWidth + showCaseBallXOffset - showCaseHighlights.getWidth() / 2, GameState.viewHeight - showCaseHighlights.getHeight() / 2);

    menu.addButton(showCaseGoldenBallsButton);
    menu.addButton(showCaseHighlightsButton);

    // rX is half the banner height, negated, so each arrow is centred on its row.
    int optionPaddingX = 100;
    int optionPaddingY = 75; int rX = -(championBannerImage.getHeight() / 2);
    if (GameState.zoom == 2) {
      optionPaddingX = 50;
      optionPaddingY = 50;
    }

    // The rows start above viewHeight by half of six row gaps, then move down by optionPaddingX.
    // At zoom 0 that is viewHeight - 225 + 100 = viewHeight - 125, and at zoom 2 it is viewHeight
    // - 150 + 50 = viewHeight - 100.
    int y_wi = GameState.viewHeight - optionPaddingY * 6 / 2 + optionPaddingX;
    // Six option rows, numbered 0, 1, 9, 11, 13 and 14. The OPTION INC13 arrow is moved right by
    // half the wide panel's width more than the other increment arrows. The reset button takes the
    // second stacked row, menuRevealStep.
    Button[] optionsGroupButtons = { createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC0", GameState.viewWidth + 100 - 115, y_wi + rX), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC0", GameState.viewWidth + 100 + 85, y_wi + rX), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC1", GameState.viewWidth + 100 - 115, y_wi + optionPaddingY * 1 + rX), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC1", GameState.viewWidth + 100 + 85, y_wi + optionPaddingY * 1 + rX), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC9", GameState.viewWidth + 100 - 115, y_wi + optionPaddingY * 2 + rX), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC9", GameState.viewWidth + 100 + 85, y_wi + optionPaddingY * 2 + rX), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC11", GameState.viewWidth + 100 - 115, y_wi + optionPaddingY * 3 + rX), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC11", GameState.viewWidth + 100 + 85, y_wi + optionPaddingY * 3 + rX), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC13", GameState.viewWidth + 100 - 115, y_wi + optionPaddingY * 4 + rX), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC13", GameState.viewWidth + 100 + 85 + bigPanelWidths[GameState.zoom] / 2, y_wi + optionPaddingY * 4 + rX), 
      createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "OPTION DEC14", GameState.viewWidth + 100 - 115, y_wi + optionPaddingY * 5 + rX), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "OPTION INC14", GameState.viewWidth + 100 + 85, y_wi + optionPaddingY * 5 + rX), 

      createButton(dropdownImage, new BufferedImage[] { dropdownImage }, "RESET TO DEFAULTS", centredButtonX, this.menuRevealStep), 

      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "BACK TO MENU", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(optionsGroupButtons, 1));

    // Per-zoom half-spacing between the team-division arrows. The increment arrow's right edge
    // lands on viewWidth plus this value.
    int[] hhh = { 190, 190, 150 };

    // The three selection buttons take the three stacked rows in order: select all, random, remove
    // all.
    Button[] lt = { createButton(bracketLineImage, new BufferedImage[] { championBannerImage }, "TEAM DIVISION DEC", GameState.viewWidth - hhh[GameState.zoom], buttonGaps[GameState.zoom] - championBannerImage.getHeight() / 2), 
      createButton(confettiImage, new BufferedImage[] { smallPageForwardHoverImage }, "TEAM DIVISION INC", GameState.viewWidth + hhh[GameState.zoom] - bracketLineImage.getWidth(), buttonGaps[GameState.zoom] - championBannerImage.getHeight() / 2), 

      createButton(selectAllButtonImage, new BufferedImage[] { selectAllButtonImage }, "SELECT ALL TEAMS", centredButtonX, exitButtonX), 
      createButton(randomSelectButtonImage, new BufferedImage[] { randomSelectButtonImage }, "RANDOM SELECT TEAMS", centredButtonX, this.menuRevealStep), 
      createButton(removeAllButtonImage, new BufferedImage[] { removeAllButtonImage }, "REMOVE ALL TEAMS", centredButtonX, this.menuHoldFrames), 

      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "START LEAGUE OR CUP", continueButtonX, this.menuButtonY), 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "TOURNAMENT", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(lt, 1));

    Button[] dr = { 
      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "DISPLAY TOURNAMENT MENU", continueButtonX, this.menuButtonY), 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "TOURNAMENT", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(dr, 1));

    // The scorers, options and save buttons take the three stacked rows. The back position here
    // carries an exit label and a confirm action.
    Button[] displayTournamentMenuButtons = { 
      createButton(scorersButtonImage, new BufferedImage[] { scorersButtonImage }, "DISPLAY TOURNAMENT SCORERS", centredButtonX, exitButtonX), 

      createButton(optionsButtonImage, new BufferedImage[] { optionsButtonImage }, "OPTIONS FROM TOURNAMENT", centredButtonX, this.menuRevealStep), 

      createButton(saveButtonImage, new BufferedImage[] { saveButtonImage }, "SAVE TOURNAMENT", centredButtonX, this.menuHoldFrames), 

      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "DISPLAY TOURNAMENT FIXTURES", continueButtonX, this.menuButtonY), 

      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("exit"), "EXIT TOURNAMENT CONFIRM", backButtonX, this.menuButtonY), 

      createTournamentMenuButton() };

    this.menus.add(layoutButtons(displayTournamentMenuButtons, 1));

    Button[] tournamentChooseTeamButton = { 
      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("continue"), "CHOOSE CONTROLLERS", continueButtonX, this.menuButtonY), 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "DISPLAY TOURNAMENT MENU", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(tournamentChooseTeamButton, 1));

    // The next two confirmation menus are built from identical arguments, so each is a separate
    // menu holding the same single OK button.
    Button[] okButton1allTeamsSelected = { 
      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("ok"), "RETURN TO TOURNAMENT CONTROL MENU", continueButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(okButton1allTeamsSelected, 1));

    Button[] okButton2notFullTour = { 
      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("ok"), "RETURN TO TOURNAMENT CONTROL MENU", continueButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(okButton2notFullTour, 1));

    Button[] displayOkButton = { 
      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("ok"), "DISPLAY TOURNAMENT MENU", continueButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(displayOkButton, 1));

    Button[] displayTournamentFixturesButtons = { 
      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("play"), "PLAY TOURNAMENT FIXTURES", continueButtonX, this.menuButtonY), 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "BACK TO MENU", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(displayTournamentFixturesButtons, 1));

    // This adds a Menu with no buttons, which still takes an index position in the list.
    menu = new Menu();
    this.menus.add(menu);

    Button[] loadTournamentMenuButtons = { 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "TOURNAMENT", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(loadTournamentMenuButtons, 1));

    // Two separate menus are built the same way, each holding one back button whose action is SHOW
    // CASE.
    Button[] loadTournamentMenuButtons1 = { 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "SHOW CASE", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(loadTournamentMenuButtons1, 1));

    Button[] loadTournamentMenuButtons2 = { 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "SHOW CASE", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(loadTournamentMenuButtons2, 1));

    Button[] loadTournamentMenuButtons_2 = { 
      createHoverButton(backButtonImage, exitButtonHoverImage, BrandonSoccer.getText("back"), "LOAD HIGHLIGHTS MENU", backButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(loadTournamentMenuButtons_2, 1));

    // The final menu holds a single buy-now button at the continue position.
    Button[] goToWebsiteButton = { 
      createHoverButton(continueButtonImage, arrowRightImage, BrandonSoccer.getText("buy_now"), "GOTO WEBSITE AND EXIT", continueButtonX, this.menuButtonY) };

    this.menus.add(layoutButtons(goToWebsiteButton, 1));
  }

}
