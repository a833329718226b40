package com.sellera.soccer;

import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Panel around one pitch image. The tile, sprite and overlay images are static and shared across
 * instances, while each panel keeps its own goal, netting and post images and their positions.
 */
public class PitchDrawingArea extends JPanel
{
	private static Logger logger											 				    = Logger.getLogger(PitchDrawingArea.class.getName());	

	private static boolean stadiumImagesLoaded = false;
	
	BufferedImage pitchImage;
	private static BufferedImage grassImage, shadowImage, darkNetImage, baseSprites[][][];
	private static BufferedImage centreCircleImage, bottomLeftBoard, goalAreaImage, cornerArcImage, hoardingStripImage, cameraImage, cameraZoomImage;
	private BufferedImage combinedGoalAndShadowImage, topNettingImage, bottomNettingImage, bottomSupportingPostsImage;
	private int topPostsX = 0, topPostsY = 0, topNetsX = 0, topNetsY = 0, bottomPostsX = 0, bottomPostsY = 0, bottomNetsX = 0, bottomNetsY = 0, 
				topSupportingPostLeftX = 0, topSupportingPostRightX = 0, topSupportingPostY = 0;
	
	/**
	 * Set from 90 to 95 as buildPitch advances; being static, it holds one value for all panels.
	 */
	public static int loadProgress = 0;

    /**
     * Nothing is painted, not even the background, because super.paintComponent is not called.
     */
    @Override
    public void paintComponent(Graphics g)
    {
    }

    /**
     * Create the main pitch and add objects to it...
     */
    private void buildPitch(int fieldLength, int fieldWidth)
    {
        // homeGoals and awayGoals hold the image width and height; homeFouls and awayFouls are its
        // midpoint.
        GameState.homeGoals 							= fieldLength;
        GameState.awayGoals 							= fieldWidth;
        GameState.homeShots 						  = (int)(fieldWidth * 0.25);
        GameState.awayShots 						  = (int)(fieldWidth * 0.75);
        // rint rounds halves to even, so an odd size like 1001 gives 500, not 501.
        GameState.homeFouls 						  = (int)Math.rint(((double)GameState.homeGoals)/2D);
        GameState.awayFouls 						  = (int)Math.rint(((double)GameState.awayGoals)/2D);
        GameState.homeCorners 					  = fieldLength - 250;
        GameState.awayCorners 					  = fieldWidth - 380;
        // Image size minus screen size in each axis; negative when the screen is the larger.
        GameState.selectedTeam 					  = GameState.homeGoals 	- GameState.screenWidth;
        GameState.selectedPlayer 				  = GameState.awayGoals - GameState.screenHeight;
        boolean generatePitch 					  = true;
        int loadPitchMowing 					  = AwesomeSoccerWorld.profile.options.pitchMowingType;
        int loadPitchStripeSize 			  = AwesomeSoccerWorld.profile.options.pitchMowingSize;
        switch(loadPitchMowing)
        {
        	// Option 0 picks a mowing type from 1 to 6; any other value is used as given.
        	case 0 : loadPitchMowing 	  = 1 + (int)(Math.random() * 6);break; // Random!
        	default : break;
        }
        switch(loadPitchStripeSize)
        {
        	// Likewise a stripe size of 1 or 2.
        	case 0 : loadPitchStripeSize = 1 + (int)(Math.random() * 2);break; // Random!
        	default : break;
        }
        // A stripe size of 1 gives 3.33, and 2 gives 6.66.
        double stripeSize = loadPitchStripeSize*3.33;		
        String path = "User/Pitches";
        // The name uses the mowing type and stripe size after any random choice, so the file
        // loaded here and the one saved later describe the same pattern.
        File f = new File(path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
        if(f.exists() && f.isFile())
        {
        	try
	        {
	        	logger.info("Loading Pitch: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
	        	pitchImage =  ImageUtils.loadImageFile(f, BufferedImage.TYPE_INT_RGB ,true);
	        	// A cached image is reused only at the exact field size; any other size is
	        	// regenerated and the file overwritten.
	        	if((pitchImage.getWidth() == fieldLength) && (pitchImage.getHeight() == fieldWidth)) // size is correct...		        	
		        {
		        	generatePitch = false;
		        }
	        	else 
	        	  { generatePitch = true; logger.info("Warning - Loaded Pitch Size Incorrect (Width: " + pitchImage.getWidth() + " Height: " + pitchImage.getHeight() + ")"); }
	        }
	        catch(ImageLoadException ile)
	        {        	
	        	logger.info("Pitch did not exist: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
	        }
        }
        if(generatePitch)
		{
	        logger.info("Creating Pitch: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
			boolean pitchCreatedOk = true;
			try
			{
				
	        	pitchImage 						  				  = PitchRenderer.createPitchImage(GameState.homeGoals, GameState.awayGoals, 75, 110, 125, 190, Color.white, grassImage, true, 0, loadPitchMowing, stripeSize);
	        	logger.debug("Created Pitch...ready to create stadium");
				// concrete surround: the whole image minus the grass area
				
				BufferedImage pitchConcrete        = ImageUtils.loadResource("Images/Pitch/concrete.png");
				// The concrete is the whole image minus the grass rectangle at (50,128),
				// homeGoals-100 wide and awayGoals-136 high. For a 1000x1600 image the grass is
				// 900x1464, leaving 50 px of concrete at each side, 128 at the top and 8 at the
				// bottom.
				Area a 								              = new Area(new Rectangle2D.Double(0, 0, GameState.homeGoals, GameState.awayGoals));
				a.subtract(new Area(new Rectangle2D.Double(50, 128, GameState.homeGoals-100, GameState.awayGoals-256+120)));						
				logger.debug("Created Concrete Area Ok");
				Graphics2D g2 						              = pitchImage.createGraphics();
				Rectangle r 						              = new Rectangle(0, 0, pitchConcrete.getWidth(), pitchConcrete.getHeight());
				g2.setPaint(new TexturePaint(pitchConcrete, r));
				g2.fill(a);
				logger.debug("Filled Concrete Area Ok");
				// add border between grass and concrete....
				BufferedImage pitchConcreteTop         		= ImageUtils.loadResource("Images/Pitch/transition-main.png");
				BufferedImage pitchConcreteTopRFlip				= ImageUtils.flipHorizontal(pitchConcreteTop);
				BufferedImage pitchConcreteTopBFlip        = ImageUtils.flipVertical(pitchConcreteTop);
				BufferedImage pitchConcreteTopRBFlip 			= ImageUtils.flipVertical(pitchConcreteTopRFlip);
				BufferedImage pitchConcreteRight 				  = ImageUtils.loadResource("Images/Pitch/transition-down.png");
				BufferedImage pitchConcreteRightBFlip 		= ImageUtils.flipHorizontal(pitchConcreteRight);
				BufferedImage pitchConcreteBottom 				= ImageUtils.loadResource("Images/Pitch/transition-right.png");
				BufferedImage pitchConcreteBottomBFlip 		= ImageUtils.flipVertical(pitchConcreteBottom);
				// Corner tiles are centred on the grass corners: tTX = 50 - tW/2, and the right
				// column sits at tTX+tW+tBX = homeGoals-50-tW/2. The tile width is used for both
				// axes, and the edge loops below step one pixel at a time across the tBX and tBY
				// gaps.
				int tW 								                = pitchConcreteTop.getWidth();
				int tTX 							                = 50 - tW/2;
				int tTY 							                = 128 - tW/2;
				int tBX 							                = GameState.homeGoals - 100 - tW;
				int tBY 							                = GameState.awayGoals - 256 - tW + 120;
				
				g2.drawImage(pitchConcreteTop, tTX, tTY, null); 
				g2.drawImage(pitchConcreteTopRFlip, tTX+tW+tBX, tTY, null); 
				g2.drawImage(pitchConcreteTopBFlip, tTX, tTY+tW+tBY, null); 
				g2.drawImage(pitchConcreteTopRBFlip, tTX+tW+tBX, tTY+tW+tBY, null); 				
				for (int i = 0; i < tBX; i++) 
				{
					g2.drawImage(pitchConcreteBottom, tTX+tW+i, tTY, null); 
					g2.drawImage(pitchConcreteBottomBFlip, tTX+tW+i, tTY+tW+tBY, null); 
				}
				for (int i = 0; i < tBY; i++) 
				{
					g2.drawImage(pitchConcreteRight, tTX, tTY+tW+i, null);	
					g2.drawImage(pitchConcreteRightBFlip, tTX+tW+tBX, tTY+tW+i, null);	
				}
				logger.debug("Created Concrete/Grass transition Ok");
      
				// TECHNICAL AREA
				float tdash[] 						= {10.0f};
				BasicStroke tDashestechnicalArea 	= new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, tdash, 0.0f);		
				g2.setComposite(ImageUtils.lineComposite);	// blend transparently	
				g2.setStroke(tDashestechnicalArea);	
				int techX1 							          = 60;
				int techX2 							          = 100; 
				int techY1 							          = 180;
				int techY2 							          = 30; 	
				// Two dashed boxes, open on the x=60 side, run from x 60 to 100 and span 30 to 180
				// px above or below awayFouls.
				g2.drawLine(techX1, GameState.awayFouls-techY1, techX2, GameState.awayFouls-techY1);
				g2.drawLine(techX2, GameState.awayFouls-techY1, techX2, GameState.awayFouls-techY2);
				g2.drawLine(techX1, GameState.awayFouls-techY2, techX2, GameState.awayFouls-techY2);
				g2.drawLine(techX1, GameState.awayFouls+techY2, techX2, GameState.awayFouls+techY2);
				g2.drawLine(techX2, GameState.awayFouls+techY2, techX2, GameState.awayFouls+techY1);	
				g2.drawLine(techX1, GameState.awayFouls+techY1, techX2, GameState.awayFouls+techY1);	
				
				logger.debug("Created Technical Areas Ok");
				
				// CAMERAS...
		    cameraZoomImage    = ImageEffects.createShadowImage(cameraZoomImage, (int)(cameraZoomImage.getWidth() * 2.0), (int)(cameraZoomImage.getHeight() * 1.25), 0x49, 0x0F);
		    cameraImage        = ImageUtils.flipHorizontal(cameraImage);
		    cameraImage        = ImageEffects.createShadowImage(cameraImage, (int)(cameraImage.getWidth() * 2.0), (int)(cameraImage.getHeight() * 1.25), 0x49, 0x0F);
		    BufferedImage camera = ImageUtils.loadResource("Images/Pitch/camera2.png");
		    BufferedImage camera2 = ImageUtils.loadResource("Images/Pitch/camera2.png");
		    BufferedImage camera2FH = ImageUtils.flipHorizontal(camera);
		    BufferedImage camera2Shadow = ImageEffects.createShadowImage(camera2, (int)(camera2.getWidth() * 2.0), (int)(camera2.getHeight() * 1.25), 0x49, 0x0F);
		    BufferedImage camera2FHShadow = ImageEffects.createShadowImage(camera2FH, (int)(camera2FH.getWidth() * 2.0), (int)(camera2FH.getHeight() * 1.25), 0x49, 0x0F);
		    g2.setComposite(ImageUtils.shadowComposite); // blend transparently
		    g2.drawImage(camera2Shadow, GameState.homeFouls - 350, (GameState.awayGoals - 190) + 50, null);
		    g2.drawImage(camera2FHShadow, GameState.homeFouls + 340, (GameState.awayGoals - 190) + 50, null);
		    logger.debug("Drawn TV Cameras Ok");
		    g2.dispose();
	        }
	        catch(Throwable t)
	        {
	        	logger.error("** ERROR CREATING PITCH ***");
	        	logger.error(t);
	        	pitchCreatedOk = false;
	        	try
	        	{
	        		System.gc();
	        		// fall back to the first previously saved pitch
	        		File pitchDir = new File(path);
	        		if(pitchDir.exists())
	        		{
	        			String[] pitches = pitchDir.list();
	        			for(int i = 0; i < pitches.length; i++)
	        			{
	        				if(pitches[i].endsWith(".bmp") && pitches[i].startsWith("Pitch_"))
	        				{
	        					logger.info("Attempting to load Pitch: " + path + "/" + pitches[i]);
	        	        		pitchImage =  ImageUtils.loadImageFile(new File(path + "/" + pitches[i]), BufferedImage.TYPE_INT_RGB ,true);
				                logger.info("Loaded Pitch Ok");
				                System.gc();
	        					break;
	        				}
	        			}
	        		}
	        	} catch(Throwable tt) { logger.error(tt); }
	        }
	        loadProgress = 90;
			
			// Hoardings load again whenever goalAreaImage is still null, since the overlays below
			// dereference it.
			if(!stadiumImagesLoaded || (goalAreaImage == null))
			{
				loadAdvertisingHoardings();
		        logger.debug("Created Advertising Hoardings Ok");
			}
			
			// Overlays go only onto a freshly generated pitch; a fallback file is left as loaded.
			if(pitchCreatedOk)
			{
				Graphics2D g2 										      = (Graphics2D)pitchImage.getGraphics();
				g2.drawImage(centreCircleImage, 0, 190, null);
				g2.drawImage(bottomLeftBoard, 0, GameState.awayGoals-190-bottomLeftBoard.getHeight(), null);
				g2.drawImage(goalAreaImage, GameState.homeGoals-goalAreaImage.getWidth(), 190, null);
				// The corner arc sits directly on top of the hoarding strip at the bottom edge.
				g2.drawImage(cornerArcImage, 125, GameState.awayGoals-hoardingStripImage.getHeight()-cornerArcImage.getHeight(), null);
				g2.drawImage(hoardingStripImage, 125, GameState.awayGoals-hoardingStripImage.getHeight(), null);
				loadProgress = 92;
				try
				{
					logger.debug("Attempting to Save Pitch...");
							// Memory is collected, with a half-second pause, before a second
							// full-size copy of the pitch is allocated.
							System.gc();
							Thread.sleep(500L);
		           // The copy goes into a plain TYPE_INT_RGB buffer, so the bmp writer gets an
		           // opaque image whatever type pitchImage has.
		           BufferedImage fileSaveBuffer = ImageUtils.createCompatibleImage2(pitchImage.getWidth(), pitchImage.getHeight(), BufferedImage.TYPE_INT_RGB);
		           Graphics g3 = fileSaveBuffer.getGraphics();
		           g3.drawImage(pitchImage, 0, 0, null);
		           FileUtilities.ensureDirectoryExists(path, true);
		           
				   logger.info("Saving Pitch: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
		           ImageUtils.saveImage(f, fileSaveBuffer, "bmp"); // save a copy...
	            }catch(Throwable t) { logger.error(t); 
	            	// On a NullPointerException the directory is created and pitchImage is saved
	            	// directly, without the RGB copy.
	            	if(t instanceof NullPointerException)
	            	{
	       		    	File pitchDir = new File(path);
	       		    	if(pitchDir.mkdirs()) // create /User/Pitches directory...
	       		    	{
	       						try
	       						{
	       							ImageUtils.saveImage(f, pitchImage, "bmp");
	       						}
	       		    		    catch(Exception e)
	       		    		    {
	       		    		    	logger.info("Failed 2nd time to save pitch");
	       		    		    }
	       		    	} else logger.info("MkDirs failed!");
	            	}
	            }
					
			}
		} else { loadAdvertisingHoardings(); loadProgress = 92; }

        Graphics2D g3 										      = (Graphics2D)pitchImage.getGraphics();
        // The shadow is drawn at 15% opacity over the pitch.
        g3.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,((float)0.15f)));	// blend transparently	          
        logger.debug("Adding Stadium Shadow...");
        try
        {
        	int randStadiumShadow = MathHelper.randomInt(2);
        	BufferedImage stadiumShadow = ImageUtils.loadResource("Images/Pitch/StadiumShadow" + (randStadiumShadow+1) + ".png");	
        	// One more tile than the rounded ratio always covers the height: 1600 px with 500 px
        	// tiles draws 4 tiles, 2000 px.
        	int repeat = 1 + (int)Math.round(((double)GameState.awayGoals)/stadiumShadow.getHeight());
        	for(int i = 0; i < repeat; i++)
        		g3.drawImage(stadiumShadow, 0, i*stadiumShadow.getHeight(), null);
        	logger.debug("Added Stadium Shadow Ok");
        } catch (Throwable b) { logger.error("ERROR - Could not create Stadium Shadow: " + b.getMessage());  logger.error(b); }
        
        // These are scale units per axis, derived with the same 75 and 110 passed to
        // createPitchImage. A 1000x1600 image gives homeCorners 750 → 10 and awayCorners 1220 →
        // 11.
        GameState.homeOffsides = (int)Math.rint(GameState.homeCorners/75.0);
        GameState.awayOffsides = (int)Math.rint(GameState.awayCorners/110.0);
        // Ellipse centred on the midpoint with a radius of 10 units per axis: 200x220 px with the
        // numbers above.
        GameState.ballShape = new Ellipse2D.Double(GameState.homeFouls - 10*GameState.homeOffsides, GameState.awayFouls- 10*GameState.awayOffsides, 20*GameState.homeOffsides, 20*GameState.awayOffsides);
        // Both rectangles are 44 x-units by 18 y-units and centred horizontally. pitchBounds
        // starts at y 190, and goalBounds ends at awayGoals-190. With 10 and 11 units: x 280, 440
        // wide, 198 high.
        GameState.pitchBounds = new Rectangle(GameState.homeFouls - 11*2*GameState.homeOffsides, 190, 11*4*GameState.homeOffsides, 9*2*GameState.awayOffsides);
        GameState.goalBounds = new Rectangle(GameState.homeFouls - 11*2*GameState.homeOffsides, GameState.awayGoals-190 - 9*2*GameState.awayOffsides, 11*4*GameState.homeOffsides, 9*2*GameState.awayOffsides);
        // 1.6 times the first base sprite's height, so baseSprites must be loaded first; a 20 px
        // sprite gives 32.
        GameState.touchStartY = baseSprites[0][0][0].getHeight() + (int)Math.rint(baseSprites[0][0][0].getHeight() * 0.6);
        // 12 units, the distance between the posts drawn at ±uG12 below.
        GameState.touchStartX = 12* GameState.homeOffsides;        
		// Both are horizontal positions, homeFouls minus and plus 6 units, matching the post
		// offsets.
		GameState.dragStartX = GameState.homeFouls - GameState.touchStartX / 2;
		GameState.dragStartY = GameState.homeFouls + GameState.touchStartX / 2;
		// draw all goal netting, posts etc as semi-transparent images
		int netWidth = (int)Math.rint((12*GameState.homeOffsides)/shadowImage.getWidth()) + 2;
		int netHeight = (int)Math.rint(GameState.touchStartY/shadowImage.getHeight());
		// The extra 16 px of width and 8 of height leave room for the 8 passes below, each 1 px
		// further out; the left post lands at x 8-i, never below 1.
		BufferedImage goal = ImageUtils.createCompatibleImage2(GameState.touchStartX+16, GameState.touchStartY+8, BufferedImage.TYPE_INT_ARGB_PRE);
			   g3       = (Graphics2D)goal.getGraphics();	
		g3.setStroke(new BasicStroke(1.0f));

		// Eight 1 px outlines shade each post and the crossbar, grey at the inner and outer edges
		// and white in the middle.
		for (int i = 0; i < 8; i++)
		{
			Color greyness = Color.white;			
			switch(i)
			{
				case 0 : case 7 : greyness = new Color(189, 189, 189);	break;
				case 1 : case 6 : greyness = new Color(211, 211, 211);	break;
				case 2 : case 5 : greyness = new Color(233, 233, 233);	break;
				case 3 : case 4 : greyness = new Color(255, 255, 255); 	break;
				default  				: greyness = Color.white;	     						break;
			}
			g3. setColor(greyness);
			int uG12 = GameState.homeOffsides * 6;
			g3.drawRect(goal.getWidth() / 2 - uG12 - i, 8 - i, 0, GameState.touchStartY + i + 3); // form the posts!
			g3.drawRect(goal.getWidth() / 2 + uG12 + i, 8 - i, 0, GameState.touchStartY + i + 3); // form the posts!
			g3.drawRect(goal.getWidth() / 2 - uG12 - i, 8 - i, uG12*2 + (i<<1), 0); // crossbar
		}
		combinedGoalAndShadowImage = ImageEffects.createReflection(goal);
					
		AlphaComposite a2 					    = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,((float)1.0f));
        Graphics2D g2 						    = (Graphics2D)pitchImage.getGraphics();
			   g2.setComposite(a2);

		topNettingImage = ImageUtils.createCompatibleImage2(netWidth*shadowImage.getWidth(), netHeight*shadowImage.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D f2 				  = (Graphics2D)topNettingImage.getGraphics();
			// yy walks tile columns and xx walks rows; the top 4 rows use the dark net tile.
			for(int yy = 0; yy < netWidth; yy++) // x
				for(int xx = 0; xx < netHeight; xx++) // y
				{
					if(xx < 4) f2.drawImage(darkNetImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				
					else f2.drawImage(shadowImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				
				}

		// Nets and posts share an x, centred on homeFouls. Both sit above the y 190 line: the net
		// 1.33 times touchStartY up, the posts touchStartY+3 up.
		topNetsX = GameState.homeFouls - topNettingImage.getWidth()/2+1;
		topNetsY = 190 - (int)(GameState.touchStartY * 1.33);
		topPostsX = GameState.homeFouls - topNettingImage.getWidth()/2+1;
		topPostsY = 190 - GameState.touchStartY - 3;

		// top supporting posts...
		Graphics2D g4 				  = (Graphics2D)pitchImage.getGraphics();
		// Supporting posts stand 7 units either side of centre, one unit outside the goal posts.
		topSupportingPostLeftX  = GameState.homeFouls - 6*GameState.homeOffsides - GameState.homeOffsides;
		topSupportingPostRightX = GameState.homeFouls + 6*GameState.homeOffsides + GameState.homeOffsides;
		topSupportingPostY		= 190 - GameState.touchStartY - (int)(GameState.awayOffsides*2.5);
		g4.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g4.setStroke(new BasicStroke(3.0f));
		g4.setColor(Color.lightGray);
		// Each brace runs from near its supporting post to ±6 units at the net's top edge.
		g4.drawLine(GameState.homeFouls - 6*GameState.homeOffsides - GameState.homeOffsides + 3, 190 - GameState.touchStartY - (GameState.awayOffsides<<1) + 3, GameState.homeFouls - 6*GameState.homeOffsides, 190 - (int)(GameState.touchStartY*1.33));
		g4.drawLine(GameState.homeFouls + 6*GameState.homeOffsides + GameState.homeOffsides - 3, 190 - GameState.touchStartY - (GameState.awayOffsides<<1) + 3, GameState.homeFouls + 6*GameState.homeOffsides, 190 - (int)(GameState.touchStartY*1.33));		
		
		// info needed for the opposite base line...
		bottomPostsX = GameState.homeFouls - topNettingImage.getWidth()/2+1;
		// Mirrors topPostsY about the line awayGoals-190.
		bottomPostsY = GameState.awayGoals - 190 - GameState.touchStartY - 3;
 		
		// create the semi-transparent frame of darkish reflections...
		int reflectionNWidth = netWidth * shadowImage.getWidth();
		// 1.55 times the net height; netHeight 4 with 8 px tiles gives 6 source rows and 49 px.
		int reflectionNHeight = (int)(netHeight * shadowImage.getHeight() * 1.55);
		int netHeightSource = (int)(netHeight * 1.55);			
		BufferedImage topNet = ImageUtils.createCompatibleImage2(reflectionNWidth, netHeight*shadowImage.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D r5 	         = (Graphics2D)topNet.getGraphics();		
		for(int yy = 0; yy < netWidth; yy++) // x
			for(int xx = 0; xx < netHeight; xx++) // y
				r5.drawImage(darkNetImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				
				
	 	topNet  	   	  = ImageEffects.createFadedReflectionOffset(topNet, (float)0.035f);		 
		BufferedImage reflectionMesh = ImageUtils.createCompatibleImage2(reflectionNWidth, reflectionNHeight, BufferedImage.TYPE_INT_ARGB_PRE);
		BufferedImage shaftsMesh  	 = ImageUtils.createCompatibleImage2(reflectionNWidth, reflectionNHeight, BufferedImage.TYPE_INT_ARGB_PRE);
		bottomNetsX = GameState.homeFouls - reflectionNWidth/2+1;
		bottomNetsY = GameState.awayGoals - 190 - GameState.touchStartY;
		Graphics2D r4 				      = (Graphics2D)reflectionMesh.getGraphics();				
			// The first third of the source rows is dark net and the remaining two thirds are
			// shadow tiles; with 6 rows, that is rows 0-1 and rows 2-5.
			for(int yy = 0; yy < netWidth; yy++) // x
			    for(int xx = 0; xx < netHeightSource/3; xx++) // y
			    	r4.drawImage(darkNetImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				         
        
		 Graphics2D r6 				  = (Graphics2D)shaftsMesh.getGraphics();				
			for(int yy = 0; yy < netWidth; yy++) // x
			    for(int xx = netHeightSource/3; xx < netHeightSource; xx++) // y
			    	r6.drawImage(shadowImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				         
			         	 	         	 
	 shaftsMesh  	   	  = ImageEffects.createFadedReflection(shaftsMesh, (float)0.001f);
	 
	 BufferedImage shaftz        = ImageUtils.createCompatibleImage2(reflectionNWidth, reflectionNHeight, BufferedImage.TYPE_INT_ARGB_PRE);
	 Graphics s2                 = shaftz.getGraphics();
	 // draw netting down the side, at most 7 tiles wide per row
	 for(int yy = 0; yy < netHeightSource+1; yy++)
	 {
		 int startx = 0; 
		 int endx = yy;
		 if(yy > 7) endx = 7;
		 if(yy > (netHeightSource-6)) startx = yy - (netHeightSource-6);				
		 
	 	 for(int xx = startx; xx < endx; xx++)
		    	 s2.drawImage(shadowImage, reflectionNWidth-7*shadowImage.getWidth()+(xx*shadowImage.getWidth()), (yy-1)*shadowImage.getHeight(), null);
	 }
		 	 
	 shaftz                = ImageEffects.createFadedReflectionOffset(shaftz, (float)0.035f);
	 
	 bottomNettingImage    = ImageUtils.createCompatibleImage2((Math.max(reflectionMesh.getWidth(), shaftsMesh.getWidth())), (Math.max(reflectionMesh.getHeight(), shaftsMesh.getHeight())), BufferedImage.TYPE_INT_ARGB_PRE);
   Graphics2D n5 					      = (Graphics2D)bottomNettingImage.getGraphics();		
   // Side netting is laid twice: once shifted left by touchStartX+10, and once in place on top.
   // topNet goes one tile in from the left.
   n5.drawImage(shaftz, -GameState.touchStartX-10, 0, null);
   n5.drawImage(topNet, shadowImage.getWidth(), 0, null);
	 n5.drawImage(reflectionMesh, 0, 0, null);
	 n5.drawImage(shaftsMesh, 0, 0, null); 		
	 n5.drawImage(shaftz, 0, 0, null);
 	   
	 // posts at opposite end...
	  bottomSupportingPostsImage = ImageUtils.createCompatibleImage2(GameState.homeOffsides*14, GameState.touchStartY, BufferedImage.TYPE_INT_ARGB_PRE);
	  Graphics2D b4 				     = (Graphics2D)bottomSupportingPostsImage.getGraphics();
	  b4.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  b4.setStroke(new BasicStroke(3.0f));
	  b4.setColor(Color.darkGray);
	  b4.drawRect(1, 0, 0, GameState.touchStartY); // form the posts!
	  b4.drawRect(bottomSupportingPostsImage.getWidth()-2, 0, 0, GameState.touchStartY); // form the posts!
  
	  bottomSupportingPostsImage  	   	  = ImageEffects.createReflection(bottomSupportingPostsImage);	
	  
	  // lines...
	  Graphics2D l4 = (Graphics2D)pitchImage.getGraphics();	  
	  l4.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  l4.setStroke(new BasicStroke(2.0f));
	  l4.setColor(Color.lightGray);
	  l4.drawLine(GameState.homeFouls - 6*GameState.homeOffsides - GameState.homeOffsides + 3, GameState.awayGoals - 190 - GameState.awayOffsides + 3 + 20, GameState.homeFouls - 6*GameState.homeOffsides, GameState.awayGoals - 190 - (int)(GameState.touchStartY * 0.6));
	  l4.drawLine(GameState.homeFouls + 6*GameState.homeOffsides + GameState.homeOffsides - 3, GameState.awayGoals - 190 - GameState.awayOffsides + 3 + 20, GameState.homeFouls+(6*GameState.homeOffsides+3), GameState.awayGoals - 190 - (int)(GameState.touchStartY * 0.6));
    
    loadProgress = 93;
    
   	// Runs only while stadiumImagesLoaded is false.
   	if(!stadiumImagesLoaded) PitchDrawingArea.resizeCornerFlagFrames();
   	loadProgress = 95;
   	      
  } // end buildPitch
    
}
