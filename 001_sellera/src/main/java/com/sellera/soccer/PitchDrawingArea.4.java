/*
 * Builds the static artwork for a soccer match: a striped pitch image with the hoardings drawn
 * onto it, plus separate goal, netting and post images, each with a stored position for later
 * drawing. buildPitch drives the work. It derives a set of GameState layout values from its two
 * size arguments, then reuses a cached bitmap from User/Pitches when its size matches, and
 * otherwise renders a pitch, calls buildHoardings and saves the result. Hoardings and framed
 * corner flags live in static fields shared by all instances, and buildPitch rebuilds them only
 * when the static flags call for it. The static source images (net tiles, player frames, flags,
 * the advert array and centre circle) must be set before buildPitch runs, because it reads them
 * without checks.
 */
package com.sellera.soccer;

import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Drawing area for the game itself - pitch, hoardings, goals and nettings.
 */
public class PitchDrawingArea extends JPanel
{   
  private static Logger logger = Logger.getLogger( PitchDrawingArea.class.getName() );
  
  private static int animationTick = 0;    
  /**
   * While false, buildPitch rebuilds the hoardings and reframes the corner flags.
   */
  private static boolean imagesLoaded = false;
  
  //Pitch itself
  BufferedImage pitchImage;
  
  //Static images
  private static BufferedImage centreCircleImage2;
  /**
   * Light net tile; its width and height set the grid for every netting image built in buildPitch.
   */
  private static BufferedImage ballShadowBaseImage;
  /**
   * Darker net tile, used for the rear rows and the back wall of the nets.
   */
  private static BufferedImage darkNetImage;    
  /**
   * Only element [0][0][0] is read here, and its height sets the goal height.
   */
  private static BufferedImage[][][] standingFrames;
  /**
   * Replaced in place by addFlagBorders with framed 26 by 55 versions.
   */
  private static BufferedImage[] cornerFlagImages;
  /**
   * Must be allocated with at least three slots before buildHoardings fills it.
   */
  private static BufferedImage[] advertImages;
  private static BufferedImage ballImage;
  /**
   * Holds the top hoarding strip built by buildHoardings, which buildPitch draws at (125, 0) on
   * the pitch.
   */
  private static BufferedImage ballShadowImage2;
  private static BufferedImage leftUpperHoarding;
  private static BufferedImage leftLowerHoarding;
  /**
   * Holds the right-side hoarding strip; when it is null, a rebuilt pitch also rebuilds all
   * hoardings.
   */
  private static BufferedImage clockImage;
  private static BufferedImage bottomHoardingFront;
  private static BufferedImage bottomHoardingBack;  
  /**
   * Goal frame with its drop shadow, shared by both the top and the bottom goal images.
   */
  private BufferedImage combinedGoalAndShadowImage;
  
  //Composite images
  private BufferedImage topNettingImage;
  private BufferedImage bottomNettingImage;
  private BufferedImage bottomSupportingPostsImage;   
  private BufferedImage topGoalImage;
  private BufferedImage bottomGoalImage;
    
  //Positions of various images for ease of rendering
  private int topPostsX = 0;
  private int topPostsY = 0;
  private int topNetsX = 0;
  private int topNetsY = 0;
  /**
   * The bottom positions are measured up from awayGoals - 175, the counterpart of the top line at
   * y 175.
   */
  private int bottomPostsX = 0;
  private int bottomPostsY = 0;
  private int bottomNetsX = 0;
  private int bottomNetsY = 0; 
  
  /**
   * Rises through 90, 92, 93 and 95 as buildPitch proceeds; a cached pitch skips straight to 92.
   */
  public static int loadStage;
  
  @Override
  public void paintComponent( Graphics g )
  {
  }

    /**
     * Build the pitch image for the given dimensions, along with the goal
     * and netting images.
     * A previously saved pitch of the right size is loaded from User/Pitches
     * where available, otherwise a new one is rendered and saved.
     */
    private void buildPitch( int homeGoals, int awayGoals )
    {      
    	// Stored first because buildHoardings reads GameState.homeGoals, awayGoals and awayCorners
    	// rather than the arguments; homeGoals and awayGoals serve as the pitch image width and
    	// height.
    	GameState.homeGoals = homeGoals;
    	GameState.awayGoals = awayGoals;
      
      //Need to re-calculate widths of things
      GameState.homeShots = awayGoals / 3;
      // Worked values for a 1000 by 800 call: homeShots 266, homeFouls 528, homeCorners 500 and
      // awayCorners 400 (half of each size), awayShots 750, awayFouls 450; panX and panY are the
      // size less the screen size.
      GameState.homeFouls = (int)( awayGoals * 0.66 );
      GameState.homeCorners = (int)Math.rint( GameState.homeGoals / 2d );
      GameState.awayCorners = (int)Math.rint( GameState.awayGoals / 2d );      
      GameState.awayShots = GameState.homeGoals - 250;
      GameState.awayFouls = GameState.awayGoals - 350;
      GameState.panX = GameState.homeGoals - GameState.screenWidth;
      GameState.panY = GameState.awayGoals - GameState.screenHeight;
      
      // Stays true unless a cached file of exactly the requested size loads; a missing file or a
      // load failure both lead to a fresh render.
      boolean rebuildPitch = true;
      
      //Generate random mowing setup
      int mowingType = BrandonSoccer.profile.options.pitchMowingType;
      int mowingStrength = BrandonSoccer.profile.options.pitchMowingSize;
      
      // A setting of 0 means random, giving type 1 to 6 or strength 1 or 2; any other value passes
      // through unchanged.
      switch( mowingType )
      {
      	case 0 : mowingType = 1 + (int)( Math.random() * 6 ); break;
      }
      
      switch( mowingStrength )
      {
      	case 0 : mowingStrength = 1 + (int)( Math.random() * 2 ); break;
      }      
      // For example, strength 2 gives a stripe width of 6.66.
      double photoMowingStripeWidth = mowingStrength * 3.33;
      
      //Attempt to load in existing file
      String PITCH_FOLDER = "User/Pitches";
      File existingPitch;
      // The cache name encodes only mowing type and strength, for example Pitch_3_2.bmp, so the
      // size is checked after loading; the same File is reused as the save target below.
      if( ( existingPitch = new File( PITCH_FOLDER + "/" + "Pitch" + "_" + mowingType + "_" + mowingStrength + ".bmp" ) ).exists()
      				&& existingPitch.isFile() )
      {
        try
        {
          pitchImage = ImageUtils.readImageFile( existingPitch, 1, true );          
          // A size mismatch forces a rebuild, and that rebuild overwrites the cached file.
          if( pitchImage.getWidth() == (int)homeGoals && pitchImage.getHeight() == (int)awayGoals )
          {
            //Can proceed without rebuilding
            rebuildPitch = false;
          }
          else
          {
            rebuildPitch = true;
          }          
        }
        catch( ImageLoadException existingPitchMissingEx )
        {
          logger.info( "Pitch did not exist: " + PITCH_FOLDER + "/" + "Pitch" + "_" + mowingType + "_" + mowingStrength + ".bmp" );
        }         
      }

     //Rebuild the pitch if need be
      if( rebuildPitch )
      {        
        //Render pitch with base stripe setup according to user setting
        pitchImage = PitchRenderer.renderPitch( GameState.homeGoals, awayGoals, 75, 110, 125, 175, Color.white, centreCircleImage2, true, 0, mowingType, photoMowingStripeWidth );
        loadStage = 90;        
        
        //Build the advert boards if they are not loaded yet
        if( !imagesLoaded || clockImage == null )
        {
          // Must run before the drawImage calls below, which dereference clockImage and the other
          // hoarding fields.
          buildHoardings();
        }
        Graphics2D g = (Graphics2D)pitchImage.getGraphics();
        // Hoardings are baked into pitchImage, so the cached bitmap already contains them and the
        // cached path never touches the static hoarding fields.
        g.drawImage( ballShadowImage2, 125, 0, null );
        g.drawImage( leftUpperHoarding, 0, 175, null );
        // The left lower strip starts 50 px below the vertical centre, and the right strip sits
        // flush with the right edge at y 175.
        g.drawImage( leftLowerHoarding, 0, (int)( GameState.awayCorners + 50 ), null );
        g.drawImage( clockImage, (int)( GameState.homeGoals - clockImage.getWidth() ), 175, null );
        // The back strip sits on the bottom edge with the front strip stacked directly above it,
        // and both are lifted by BrandonSoccer.frameCount.
        g.drawImage( bottomHoardingFront, 125, ( (int)awayGoals - (int)bottomHoardingBack.getHeight() - (int)bottomHoardingFront.getHeight() ) - BrandonSoccer.frameCount, null );
        g.drawImage( bottomHoardingBack, 125, ( (int)awayGoals - (int)bottomHoardingBack.getHeight() ) - BrandonSoccer.frameCount, null );
        loadStage = 92;
      
        //Attempt to save file
        try
        {
          // existingPitch is the cache path built above, even when nothing was loaded from it.
          ImageUtils.saveImage( existingPitch, pitchImage, "bmp" );    
        }
        catch( Exception fileMakeEx )
        {
          fileMakeEx.printStackTrace(  );
          // Only a NullPointerException leads to creating User/Pitches and one retry; other
          // failures are printed, and the freshly rendered pitch is still used.
          if( fileMakeEx instanceof NullPointerException )
          {
            File pitches;
            if( ( pitches = new File( PITCH_FOLDER ) ).mkdirs() )
            {
              try
              {
                ImageUtils.saveImage( existingPitch, pitchImage, "bmp" );                
              }
              catch( Exception fileRetryEx )
              {
                logger.info( "Failed 2nd time to save pitch" );
              }
            }
            else
            {
              logger.info( "MkDirs failed!" );
            }
          }
        }
      }        
      else //Break down stages for pre loaded image
      {
        loadStage = 92;   
      }
      
      // Scale factors: with awayShots 750 and awayFouls 450, homeOffsides = rint(10) = 10 and
      // awayOffsides = rint(4.09) = 4; these drive every goal and box dimension below.
      GameState.homeOffsides = (int)Math.rint( GameState.awayShots / 75d );
      GameState.awayOffsides = (int)Math.rint( GameState.awayFouls / 110d );      

      // Centred on (homeCorners, awayCorners) with half-sizes of ten times each factor; the
      // example gives x 400, y 360, 200 by 80.
      GameState.ballShape = new Ellipse2D.Double( GameState.homeCorners - ( 10 * GameState.homeOffsides ), GameState.awayCorners - ( 10 * GameState.awayOffsides ), GameState.homeOffsides * 20, GameState.awayOffsides * 20 );
      // Both rectangles are 44 by 18 factor units and centred horizontally; one starts at y 175
      // and the other ends 175 above the bottom, so the example gives x 280, width 440, height 72,
      // and the second at y 553.
      GameState.pitchBounds = new Rectangle( GameState.homeCorners - ( GameState.homeOffsides * 22 ), 175, GameState.homeOffsides * 44, GameState.awayOffsides * 18 );
      GameState.goalBounds = new Rectangle( GameState.homeCorners - ( GameState.homeOffsides * 22 ), awayGoals - 175 - ( GameState.awayOffsides * 18 ), GameState.homeOffsides * 44, GameState.awayOffsides * 18 );      
      
      //Now add goal projections
      final int GOAL_HEIGHT = ( standingFrames[0][0][0].getHeight() ) + ( (int)Math.rint( 0.6d * standingFrames[0][0][0].getHeight() ) );
      GameState.cursorY = GOAL_HEIGHT;
      
      // cursorX is the goal mouth width of 12 units (120 px in the example); dragStartX and
      // dragStartY are homeCorners minus and plus half of it, giving 440 and 560.
      GameState.cursorX = ( GameState.homeOffsides * 12 );
      
      GameState.dragStartX = GameState.homeCorners - ( GameState.cursorX / 2 );
      GameState.dragStartY = GameState.homeCorners + ( GameState.cursorX / 2 );
      
      //Add on a little extra so we fully cover the goal
      final int HORIZONTAL_TILE_COUNT = ( (int)Math.rint( ( GameState.homeOffsides * 12 ) / ballShadowBaseImage.getWidth() ) ) + 2;
      final int VERTICAL_TILE_COUNT = ( (int)Math.rint( GOAL_HEIGHT / ballShadowBaseImage.getHeight() ) );      
      
      // The extra 16 px of width and 8 px of height leave room for the eight-pixel post outlines
      // on each side and above.
      BufferedImage goalImage = ImageUtils.createCompatibleImage2( GameState.cursorX + 16, GOAL_HEIGHT + 8, 3 );
      Graphics2D g2 = (Graphics2D)goalImage.getGraphics(  );
      
      g2.setStroke( new BasicStroke( 1F ) );
      // Eight 1 px outlines stepping outward by p build each post and the crossbar. The greys run
      // 189, 211, 233, 255 and back down, so the middle pixels are brightest. With width 136 the
      // centre is 68, the left post covers x 8 down to 1 and the right 128 up to 135.
      for( int p = 0; p < 8; p++ )
      {
        Color col = Color.white;
        
        switch( p )
        {
          case 0 :
          case 7 : col = new Color( 189, 189, 189 ); break;
            
          case 1 :       
          case 6 : col = new Color( 211, 211, 211 ); break;
            
          case 2 :
          case 5 : col = new Color( 233, 233, 233 ); break;          
            
          case 3 :
          case 4 : col = new Color( 255, 255, 255 ); break;
        }       
        
        g2.setColor( col );
        g2.drawRect( ( goalImage.getWidth() / 2 ) - ( GameState.homeOffsides * 6 ) - p, 8 - p, 0, GOAL_HEIGHT + p + 3 );
        g2.drawRect( ( goalImage.getWidth() / 2 ) + ( GameState.homeOffsides * 6 ) + p, 8 - p, 0, GOAL_HEIGHT + p + 3 );
        // The crossbar runs from the left post line to the right one on row 8 - p, so each outline
        // joins its own pair of posts.
        g2.drawRect( ( goalImage.getWidth() / 2 ) - ( GameState.homeOffsides * 6 ) - p, 8 - p, ( GameState.homeOffsides * 12 ) + ( p << 1 ), 0 );
      }      
      
      //Add goal shadow
      combinedGoalAndShadowImage = ImageEffects.addDropShadow( goalImage );
      
      //Now build the netting images and match
      AlphaComposite srcOver = AlphaComposite.getInstance( AlphaComposite.SRC_OVER, 1F );
      g2 = (Graphics2D)pitchImage.getGraphics();
      g2.setComposite( srcOver );
      
      topNettingImage = ImageUtils.createCompatibleImage2( HORIZONTAL_TILE_COUNT * ballShadowBaseImage.getWidth(), VERTICAL_TILE_COUNT * ballShadowBaseImage.getHeight(), 3 );
      g2 = (Graphics2D)topNettingImage.getGraphics();
      
      // The first four rows use the dark tile and the rest the light one, so with four vertical
      // tiles the whole top net is dark.
      for( int a = 0; a < HORIZONTAL_TILE_COUNT; a++ )
      {
        for( int b = 0; b < VERTICAL_TILE_COUNT; b++ )
        {
          if( b < 4 )
          {
            g2.drawImage( darkNetImage, a * ballShadowBaseImage.getWidth(), b * ballShadowBaseImage.getHeight(), null );
          }
          else
          {
            g2.drawImage( ballShadowBaseImage, a * ballShadowBaseImage.getWidth(), b * ballShadowBaseImage.getHeight(), null );
          }
        }
      }
      
      //Top netting position
      topNetsX = GameState.homeCorners - ( topNettingImage.getWidth() / 2 ) + 1;
      // The top net is centred on homeCorners and lifted 1.33 goal heights above y 175; a 144 px
      // net and a 64 px goal give x 429, y 90.
      topNetsY = 175 - (int)( 1.33d * GOAL_HEIGHT );
      
      //Top posts position
      topPostsX = GameState.homeCorners - ( topNettingImage.getWidth() / 2 ) + 1;
      topPostsY = 175 - GameState.cursorY - 3;      
      
      //Build GOAL image
      topGoalImage = ImageUtils.createCompatibleImage2( combinedGoalAndShadowImage.getWidth(), combinedGoalAndShadowImage.getHeight() + 38, 3 );
      g2 = (Graphics2D)topGoalImage.getGraphics(  );      
      g2.drawImage( topNettingImage, 0, 0, null );
      g2.drawImage( combinedGoalAndShadowImage, 0, (int)( 38 ), null );        
      
      //Now supporting posts
      g2 = (Graphics2D)pitchImage.getGraphics();
      g2.setStroke( new BasicStroke( 3F ) );
      g2.setColor( Color.darkGray );
      // The rear posts go straight into pitchImage, one factor unit outside each goal post
      // (homeCorners plus or minus 7 units, so 430 and 570 in the example), and are raised by
      // twice awayOffsides.
      g2.drawRect( GameState.homeCorners - ( GameState.homeOffsides * 6 ) - GameState.homeOffsides, 175 - GOAL_HEIGHT - ( GameState.awayOffsides << 1 ), 0, GOAL_HEIGHT );
      g2.drawRect( GameState.homeCorners + ( GameState.homeOffsides * 6 ) + GameState.homeOffsides, 175 - GOAL_HEIGHT - ( GameState.awayOffsides << 1 ), 0, GOAL_HEIGHT );
      
      //Lighter outline for the top supports only
      g2.setStroke( new BasicStroke( 3F ) );
      g2.setColor( Color.lightGray );
      // Light 3 px lines join each rear post top, moved 3 px inward, to the front post at 1.33
      // goal heights above the line, the same height used for the top net.
      g2.drawLine( GameState.homeCorners - ( GameState.homeOffsides * 6 ) - GameState.homeOffsides + 3, 175 - GOAL_HEIGHT - ( GameState.awayOffsides << 1 ) + 3, GameState.homeCorners - ( GameState.homeOffsides * 6 ), 175 - (int)( 1.33d * GOAL_HEIGHT ) );
      g2.drawLine( GameState.homeCorners + ( GameState.homeOffsides * 6 ) + GameState.homeOffsides - 3, 175 - GOAL_HEIGHT - ( GameState.awayOffsides << 1 ) + 3, GameState.homeCorners + ( GameState.homeOffsides * 6 ), 175 - (int)( 1.33d * GOAL_HEIGHT ) );
      
      //To achieve proper rendering we will draw netting from back to front - shadow each level  
      bottomPostsX = GameState.homeCorners - ( topNettingImage.getWidth() / 2 ) + 1;
      bottomPostsY = awayGoals - 175 - GameState.cursorY - 3;
          
      final int NET_WIDTH = ( HORIZONTAL_TILE_COUNT * ballShadowBaseImage.getWidth() );
      // NET_HEIGHT and REAR_COUNT stretch the grid by 1.55, so four rows of 16 px give a 99 px
      // canvas and 6 rear rows.
      final int NET_HEIGHT = (int)( ( VERTICAL_TILE_COUNT * ballShadowBaseImage.getHeight() ) * 1.55d );
      final int REAR_COUNT = (int)( VERTICAL_TILE_COUNT * 1.55d );
      
      //Back wall of the bottom net
      BufferedImage depthWalls = ImageUtils.createCompatibleImage2( NET_WIDTH, VERTICAL_TILE_COUNT * ballShadowBaseImage.getHeight(), 3 );
      Graphics2D netCanvas = (Graphics2D)depthWalls.getGraphics(  );
      
      for( int a = 0; a < HORIZONTAL_TILE_COUNT; a++ )
      {        
        for( int b = 0; b < VERTICAL_TILE_COUNT; b++ )
        {
          netCanvas.drawImage( darkNetImage, a * ballShadowBaseImage.getWidth(), b * ballShadowBaseImage.getHeight(), null );
        }
      }
      
      //Blur a tad
      depthWalls = ImageEffects.blur( depthWalls, 0.035f );
      
      BufferedImage topHalfNetting = ImageUtils.createCompatibleImage2( NET_WIDTH, NET_HEIGHT, 3 );
      BufferedImage bottomHalfNetting = ImageUtils.createCompatibleImage2( NET_WIDTH, NET_HEIGHT, 3 );
      
      bottomNetsX = GameState.homeCorners - ( NET_WIDTH / 2 ) + 1;
      bottomNetsY = awayGoals - 175 - GOAL_HEIGHT;
      
      // The first third of the rear rows is dark and the rest light. With 6 rows, rows 0-1 are
      // dark and rows 2-5 light, each drawn at its own y in a separate same-sized canvas so they
      // line up when stacked.
      final int WEIGHTED_VERTICAL_TILE_COUNT = REAR_COUNT / 3;
      
      //Upper third of the bottom net
      netCanvas = (Graphics2D)topHalfNetting.getGraphics();
      
      for( int a = 0; a < HORIZONTAL_TILE_COUNT; a++ )
      {         
        for( int b = 0; b < WEIGHTED_VERTICAL_TILE_COUNT; b++ )
        {
          netCanvas.drawImage( darkNetImage, a * ballShadowBaseImage.getWidth(), b * ballShadowBaseImage.getHeight(), null );
        }
      }
      
      //Next two thirds
      netCanvas = (Graphics2D)bottomHalfNetting.getGraphics();
      
      for( int a = 0; a < HORIZONTAL_TILE_COUNT; a++ )
      {        
        for( int b = WEIGHTED_VERTICAL_TILE_COUNT; b < REAR_COUNT; b++ )
        {    
          netCanvas.drawImage( ballShadowBaseImage, a * ballShadowBaseImage.getWidth(), b * ballShadowBaseImage.getHeight(), null );
        }
      }
      
      //Soften slightly
      bottomHalfNetting = ImageEffects.soften( bottomHalfNetting, 0.001f );
      
      //Side netting
      BufferedImage sideNetting = ImageUtils.createCompatibleImage2( NET_WIDTH, NET_HEIGHT, 3 );
      netCanvas = (Graphics2D)sideNetting.getGraphics();            
       
      //For each depth layer
      for( int a = 0; a < REAR_COUNT + 1; a++ )
      {         
        // Each layer a draws columns start to end - 1 of the rightmost seven tile columns on row a
        // - 1, giving a diagonal band. With REAR_COUNT 12, layers 1-6 draw columns 0 to a - 1,
        // layer 7 draws columns 1-6, and layer 12 draws only column 6. When REAR_COUNT is 6 or
        // less, start is never below end, so no tile is drawn.
        int start = 0;
        if( a > REAR_COUNT - 6 )
        {
          start = a - ( REAR_COUNT - 6 );
        }
        int end = a;
        if( a > 7 )
        {
          end = 7;
        }        
        
        for( int b = start; b < end; b++ )
        {
          netCanvas.drawImage( ballShadowBaseImage, ( NET_WIDTH - ( 7 * ballShadowBaseImage.getWidth() ) ) + ( b * ballShadowBaseImage.getWidth() ), ( a - 1 ) * ballShadowBaseImage.getHeight(), null );
        }
      }         
      
      //Blur a tad
      sideNetting = ImageEffects.blur( sideNetting, 0.035f );     
      
      //Now compile the netting to use as an overlay
      bottomNettingImage = ImageUtils.createCompatibleImage2( Math.max( topHalfNetting.getWidth(), bottomHalfNetting.getWidth() ), Math.max( topHalfNetting.getHeight(), bottomHalfNetting.getHeight() ), 3 );
      netCanvas = (Graphics2D)bottomNettingImage.getGraphics(  );
      
      // Back-to-front order: a copy of the side net pushed left by the goal mouth width plus 10,
      // then the back wall shifted one tile right, then the dark and light rear rows, and last the
      // side net at its own place on top.
      netCanvas.drawImage( sideNetting, -GameState.cursorX - ( 10 ), 0, null );
      netCanvas.drawImage( depthWalls, ballShadowBaseImage.getWidth(), 0, null );
      netCanvas.drawImage( topHalfNetting, 0, 0, null );
      netCanvas.drawImage( bottomHalfNetting, 0, 0, null );
      netCanvas.drawImage( sideNetting, 0, 0, null );
      
      //Now net it with posts and set in scene
      bottomGoalImage = ImageUtils.createCompatibleImage2( combinedGoalAndShadowImage.getWidth(), bottomNettingImage.getHeight(), 3 );
      g2 = (Graphics2D)bottomGoalImage.getGraphics();
      g2.drawImage( combinedGoalAndShadowImage, 0, 0, null );
      g2.drawImage( bottomNettingImage, 0, 0, null );      
      
      //Supporting posts at the back of the bottom net
      bottomSupportingPostsImage = ImageUtils.createCompatibleImage2( GameState.homeOffsides * 14, GOAL_HEIGHT, 3 );
      g2 = (Graphics2D)bottomSupportingPostsImage.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setStroke( new BasicStroke( 3F ) );
      g2.setColor( Color.darkGray );
      g2.drawRect( 1, 0, 0, GOAL_HEIGHT );
      g2.drawRect( bottomSupportingPostsImage.getWidth() - 2, 0, 0, GOAL_HEIGHT );      
      bottomSupportingPostsImage = ImageEffects.addDropShadow( bottomSupportingPostsImage );
      
      //Now part of the goalmouth
      g2 = (Graphics2D)pitchImage.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setStroke( new BasicStroke( 2F ) );
      g2.setColor( Color.lightGray );      
      // The same slanted support lines as at the top, mirrored onto the bottom goal at awayGoals -
      // 175 and ending 0.6 goal heights up.
      g2.drawLine( GameState.homeCorners - ( GameState.homeOffsides * 6 ) - GameState.homeOffsides + 3, ( awayGoals - 175 ) - GameState.awayOffsides + 3 + 20, GameState.homeCorners - ( GameState.homeOffsides * 6 ), (awayGoals - 175) - (int)( 0.600d * GOAL_HEIGHT ) );
      g2.drawLine( GameState.homeCorners + ( GameState.homeOffsides * 6 ) + GameState.homeOffsides - 3, ( awayGoals - 175 ) - GameState.awayOffsides + 3 + 20, GameState.homeCorners + ( GameState.homeOffsides * 6 + 3 ), (awayGoals - 175) - (int)( 0.600d * GOAL_HEIGHT ) );
      
      loadStage = 93;
      
      //Add flags at corners
      if( !imagesLoaded )
      {
        // Framing rewrites cornerFlagImages in place, so running it a second time would frame the
        // already framed images again.
        addFlagBorders(  );
      }
      loadStage = 95;
      
    }

  /**
   * Frame each corner flag image with a post and add a shadow.
   */
  private static void addFlagBorders(  )
  {
    // Each pass builds a 26 by 55 canvas with a grey-black-grey pole in columns 0-2 and the flag
    // drawn at (1, 1) over the middle column, then stores the shadowed result back in the same
    // slot.
    for( int i = 0; i < cornerFlagImages.length; i++ )
    {
      BufferedImage flagBorder = ImageUtils.createCompatibleImage2( 26, 55, 3 );
      Graphics2D g2 = (Graphics2D)flagBorder.getGraphics();
      g2.setColor( Color.gray );
      g2.drawRect( 0, 0, 0, 55 );
      g2.setColor( Color.black );
      g2.drawRect( 1, 0, 0, 55 );
      g2.setColor( Color.gray );
      g2.drawRect( 2, 0, 0, 55 );
      g2.drawImage( cornerFlagImages[i], 1, 1, null );
      
      flagBorder = ImageEffects.addBorderShadow( flagBorder );
      
      cornerFlagImages[i] = flagBorder;
    }   
  }    

  /**
   * Generate the images used for the advertising hoardings around the pitch.
   * Advert images are loaded from Images/AdvertisingHoardings; any that
   * cannot be loaded fall back to the default menu logo.
   */
  private static void buildHoardings(  )
  {
    // The top and bottom strips are homeGoals - 250 wide, split into five banners, so homeGoals
    // 1000 gives 150 px per banner.
    int width = (int)( ( ( GameState.homeGoals - 250 ) ) / 5 );
    int height = 55;
    
    // Passed to every createBanner call; for example, animationSpeed 1.5 gives 52.
    int adcycleCount = (int)( 35.0 * GameState.animationSpeed );
    
    //Attempt to load up to 3 images for adverts and main ball
    for( int i = 0; i < 3; i++ )
    {
      try
      {      
        // Files Advert_1 to Advert_3 fill slots 0-2, and each failed load falls back on its own.
        advertImages[i] = ImageUtils.loadImageDefault( "Images/AdvertisingHoardings/Advert_" + ( i + 1 ) + ".png" );
      }
      catch( ImageLoadException advertLoadEx )
      {
        //Fall back to the default logo
        advertImages[i] = MenuSystem.ballLogos[0];
      } 
    }
    
    try
    {    	
      ballImage = ImageUtils.loadImageDefault( "Images/AdvertisingHoardings/logoball1_studio.png" );
    }
    catch( ImageLoadException imageEx )
    {
      //Go with a standard ball image            
      ballImage = MenuSystem.ballLogos[0];
    }        
    
    //Top hoarding adverts
    BufferedImage advert1 = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert2 = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert3 = Pairing.createBanner( advertImages[0], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert4 = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert5 = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );
    
    // The slot order 1, 2, 0, 2, 1 is symmetric around the middle banner.
    BufferedImage hoardingSetup[] = new BufferedImage[]{ advert1, advert2, advert3, advert4, advert5 };
    
    //Generate top enders
    BufferedImage topDisplay = ImageUtils.createCompatibleImage2( GameState.homeGoals - 250, height, 3 );
    Graphics2D g2 = (Graphics2D)topDisplay.getGraphics(  );
    
    for( int i = 0; i < 5; i++ )
    {      
      // Each banner starts i px before i times width, so neighbours overlap by one pixel; the
      // balls are then centred on the four joins at width * i and on row 27, the middle of the 55
      // px strip.
      g2.drawImage( hoardingSetup[i], ( i * width ) - i, 0, null );
    }
    
    //Draw a ball between each pair of adverts
    for( int i = 1; i < 5; i++ )
    {
      g2.drawImage( ballImage, ( width * i ) - ( ballImage.getWidth() / 2 ), 27 - ( ballImage.getHeight() / 2 ), null );
    }
    
    //Add shadow for depth
    topDisplay = ImageEffects.addDropShadow( topDisplay );
    
    // The top strip, with its drop shadow, is stored in ballShadowImage2, the field that
    // buildPitch draws at (125, 0).
    ballShadowImage2 = topDisplay;   
    
    //Build bottom enders by rotating
    BufferedImage advert6 = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert7 = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert8 = Pairing.createBanner( advertImages[0], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert9 = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert0 = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );
    
    BufferedImage hoardingSetupB[] = new BufferedImage[]{ advert6, advert7, advert8, advert9, advert0 };
    BufferedImage bottomEnders = ImageUtils.createCompatibleImage2( GameState.homeGoals - 250, height, 2 );
    Graphics2D g = (Graphics2D)bottomEnders.getGraphics(  );
    
    for( int i = 0; i < 5; i++ )
    {      
      //Draw the hoarding
      g.drawImage( hoardingSetupB[i], ( i * width ) - i, 0, null );
    }
    
    //Draw a ball between each pair of adverts
    for( int i = 1; i < 5; i++ )
    {      
      g.drawImage( ballImage, ( width * i ) - ( ballImage.getWidth() / 2 ), 27 - ( ballImage.getHeight() / 2 ), null );
    }
    
    //Rotate and halve the height
    bottomEnders = ImageUtils.rotateImageExpanded( bottomEnders, 180D );
    bottomEnders = ImageUtils.resizeImage( bottomEnders, bottomEnders.getWidth(), (int)( bottomEnders.getHeight() * 0.5d ), bottomEnders.getTransparency() );
    
    bottomHoardingBack = bottomEnders;     
    
    //Front of the bottom hoarding
    bottomEnders = ImageUtils.createCompatibleImage2( GameState.homeGoals - 250, 55, 2 );
    g = (Graphics2D)bottomEnders.getGraphics(  );
    // A plain filled block of the same size becomes the front face once it is rotated and turned
    // into a shadow image.
    g.fillRect( 0, 0, bottomEnders.getWidth() - 1, bottomEnders.getHeight() - 1 );
    bottomEnders = ImageUtils.rotateImageExpanded( bottomEnders, 180D );
    bottomHoardingFront = ImageEffects.createShadow( bottomEnders );    
    
    // The left strips are awayCorners - 275 long with three banners, so awayCorners 400 gives a
    // 125 px strip and 41 px banners.
    width = (int)( ( ( GameState.awayCorners - 175 - 100 ) ) / 3 );
    height = 50;    
    
    //Left side hoardings
    BufferedImage advert1A = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert2A = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert3A = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );    
    
    BufferedImage hoardingSetupAA[] = new BufferedImage[]{ advert1A, advert2A, advert3A };
    leftUpperHoarding = ImageUtils.createCompatibleImage2( ( ( GameState.awayCorners - 175 - 100 ) ), 50, 2 );
    g2 = (Graphics2D)leftUpperHoarding.getGraphics();      
    
    for( int j = 0; j < 3; j++ )
    {
      g2.drawImage( hoardingSetupAA[j], ( j * width ) - j, 0, null );
    }
    for( int j = 1; j < 3; j++ )
    {
      g2.drawImage( ballImage, ( width * j ) - ( ballImage.getWidth() / 2 ), 25 - ( ballImage.getHeight() / 2 ), null );
    }
    
    //Now adjust to angle
    leftUpperHoarding = ImageUtils.rotateImageExpanded( leftUpperHoarding, -90D );
    // Rotated -90 degrees to run down the side and sheared by 1 for a slant; the lower strip gets
    // the same treatment below.
    leftUpperHoarding = ImageUtils.shearHorizontal( leftUpperHoarding, 0, 1D );
    
    BufferedImage advert1B = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert2B = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advert3B = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );    
    
    BufferedImage hoardingSetupBB[] = new BufferedImage[]{ advert1B, advert2B, advert3B  };
    leftLowerHoarding = ImageUtils.createCompatibleImage2( ( ( GameState.awayCorners - 175 - 100 ) ), 50, 2 );
    g = (Graphics2D)leftLowerHoarding.getGraphics();
    
    for( int j = 0; j < 3; j++ )
    {
      g.drawImage( hoardingSetupBB[j], ( j * width ) - j, 0, null );
    }
    
    for( int j = 1; j < 3; j++ )
    {
      g.drawImage( ballImage, ( width * j ) - ( ballImage.getWidth() / 2 ), 25 - ( ballImage.getHeight() / 2 ), null );
    }
    
    leftLowerHoarding = ImageUtils.rotateImageExpanded( leftLowerHoarding, -90D );
    leftLowerHoarding = ImageUtils.shearHorizontal( leftLowerHoarding, 0, 1D );
    
    // Edge shadows are added before the corner triangles, so the triangles are painted over the
    // shadow.
    leftUpperHoarding = ImageEffects.addEdgeShadow( leftUpperHoarding );
    leftLowerHoarding = ImageEffects.addEdgeShadow( leftLowerHoarding );    
    
    //Darken the lower corner of each side hoarding
    Polygon p = new Polygon();
    // A right triangle in the bottom-left corner with legs of half the image width plus one, so a
    // 60 px wide image gets 31 px legs.
    p.addPoint( 0, leftUpperHoarding.getHeight() );
    p.addPoint( leftUpperHoarding.getWidth() / 2 + ( 1 ), leftUpperHoarding.getHeight() );
    p.addPoint( 0, leftUpperHoarding.getHeight() - ( leftUpperHoarding.getWidth() / 2 ) - 1 );
    
    g2 = (Graphics2D)leftUpperHoarding.getGraphics();
    g2.setColor( Color.darkGray );
    g2.fillPolygon( p );  
    
    Polygon q = new Polygon();
    q.addPoint( 0, leftLowerHoarding.getHeight() );
    q.addPoint( leftLowerHoarding.getWidth() / 2 + ( 1 ), leftLowerHoarding.getHeight() );
    q.addPoint( 0, leftLowerHoarding.getHeight() - ( leftLowerHoarding.getWidth() / 2 ) - 1 );
    
    g = (Graphics2D)leftLowerHoarding.getGraphics();
    g.setColor( Color.darkGray );
    g.fillPolygon( q );    
    
    //Right side hoarding
    width = (int)( ( ( GameState.awayGoals - 350 ) - 50 ) / 5 );
    height = 50;    
    
    // The right strip is awayGoals - 350 long with five banners of (awayGoals - 400) / 5 each; for
    // awayGoals 800 that is a 450 px strip and 80 px banners, the last of which ends at 396 px.
    BufferedImage advertA = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advertB = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advertC = Pairing.createBanner( advertImages[0], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advertD = Pairing.createBanner( advertImages[2], adcycleCount, width, height, Color.black, Color.lightGray );
    BufferedImage advertE = Pairing.createBanner( advertImages[1], adcycleCount, width, height, Color.black, Color.lightGray );    
    
    BufferedImage hoardingSetupB2[] = new BufferedImage[]{ advertA, advertB, advertC, advertD, advertE };
    BufferedImage clock = ImageUtils.createCompatibleImage2( GameState.awayGoals - 350, 50, 2 );
    Graphics2D g22 = (Graphics2D)clock.getGraphics(  );
    
    for( int i = 0; i < 5; i++ )
    {      
      //Draw the hoarding
      g22.drawImage( hoardingSetupB2[i], ( i * width ) - i, 0, null );
    }
    
    for( int i = 1; i < 5; i++ )
    {
      //Draw a ball between each pair of adverts
      g22.drawImage( ballImage, ( width * i ) - ( ballImage.getWidth() / 2 ), 25 - ( ballImage.getHeight() / 2 ), null );
    }
    
    // Rotated the opposite way from the left strips and sheared by -1, so it mirrors them.
    clock = ImageUtils.rotateImageExpanded( clock, 90D );
    clock = ImageUtils.shearHorizontal( clock, 0, -1D );
    // clockImage refers to the same image object as clock, so the triangle drawn below also
    // appears in clockImage.
    clockImage = clock;
    
    //Darken a corner of the right side hoarding
    Polygon z = new Polygon();
    // A right triangle whose W px base lies W + 4 px above the bottom, with its right leg rising
    // another W px along the right edge, where W is the image width.
    z.addPoint( 0, clock.getHeight() - clock.getWidth() - 4 );
    z.addPoint( clock.getWidth(), clock.getHeight() - clock.getWidth() - 4 );
    z.addPoint( clock.getWidth(), clock.getHeight() - ( 2 * clock.getWidth()) - 4 );
    
    g2 = (Graphics2D)clock.getGraphics();
    g2.setColor( Color.darkGray );
    g2.fillPolygon( z );
  }       
}
