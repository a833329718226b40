package com.sellera.utilities;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * <p>
 * PanAndZoom class for animating a pan and zoom across an image.
 * The computations for producing the effect are done within the class to make it
 * simple to use.
 * </p>
 * <p>
 * The class is created with a start and an end rectangle in the source image.  The animation
 * moves the visible portion of the image from the start rectangle to the end rectangle, then
 * back again.
 * </p>
 * <p>
 * Each call to nextFrame() advances the effect by one frame and returns the frame buffer image
 * holding the rendered frame.  The positions are computed using double precision.
 * </p>
 */
public final class PanAndZoom {
  
  // the source image and the frame buffer image
  private BufferedImage image, buffer;
  
  // graphics handle used in drawing of new frame
  private Graphics2D graphics;
  
  // the start and end rectangles of the animation
  private Rectangle srcRect, dstRect;

  // the width and height of the destination image
  private int dstWidth, dstHeight;
  
  // the number of steps in the animation
  private int steps;
  
  // when to switch to low quality rendering, ms per frame
  private int qualityThreshold;
  /**
   * Average drawing time is measured over frames so rendering can switch to nearest-neighbour
   * interpolation when frames get slow.
   */
  private double totalTime = 0;
  private int frameCount = 0;
  private double minFrames = 10;
  /**
   * Static, so once one instance switches to low quality, all later instances start in low
   * quality.
   */
  private static boolean lowQuality = false;
  
  // the current and step values for all elements
  private double curX, curY, curWidth, curHeight;
  private double stepX, stepY, stepWidth, stepHeight;
  
  // the factors for scaling the source image to the destination size
  private double scaleX, scaleY;
  
  // the current step of the animation
  private int stepIndex;

  /**
   * Standard constructor for building the zoom.
   *
   * @param image  - the image containing the source image.
   * @param srcRect - the source rectangle to start the animation with.  This determines the
   * starting size and position of the animation.
   * @param dstRect - this determines the ending size and position of the animation.  The units
   * are native image pixels.
   * @param screenWidth - the drawing width of the animated frame.
   * @param screenHeight - the drawing height of the animated frame.
   * @param totalSteps - the number of steps from the start to the end rectangle.
   */
  public PanAndZoom(BufferedImage image, Rectangle srcRect, Rectangle dstRect, int screenWidth, int screenHeight, int totalSteps) {
    
    // populate the quality threshold in advance for simplicity
    qualityThreshold = 75;
    
    // initialisations
    this.image = image;
    this.srcRect = srcRect;
    this.dstRect = dstRect;
    this.dstWidth = screenWidth;
    this.dstHeight = screenHeight;
    this.steps = totalSteps;
    
    // calculate differences
    double dx = dstRect.x - srcRect.x;
    double dy = dstRect.y - srcRect.y;
    double dw = dstRect.width - srcRect.width;
    double dh = dstRect.height - srcRect.height;
    curX = srcRect.x;
    curY = srcRect.y;
    curWidth = srcRect.width;
    curHeight = srcRect.height;
    // Steps are spread evenly; e.g. moving x from 0 to 100 over 50 steps adds 2.0 per frame.
    // totalSteps must be above zero.
    stepX = dx / (double)steps;
    stepY = dy / (double)steps;
    stepWidth = dw / (double)steps;
    stepHeight = dh / (double)steps;

    // now work out the scaling, and scale the image to suit the destination image size
    double tw = Math.min(srcRect.width, dstRect.width);
    double th = Math.min(srcRect.height, dstRect.height);
    scaleX = dstWidth / tw;
    scaleY = dstHeight / th;
    
    // do the scaling
    this.image = ImageUtils.scale(this.image, scaleX, scaleY);
    
    // create the frame buffer image
    buffer = ImageUtils.createCompatible(dstWidth, dstHeight, BufferedImage.OPAQUE);
    graphics = buffer.createGraphics();
    
    if (lowQuality) {
      graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    }
    else {
      graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }
    stepIndex = 0;
  }
  
  /**
   * Call nextFrame() once for every frame to show in the animation.
   * @return - the frame buffer holding the newly drawn frame, or the scaled source
   * image when no step remains.
   */
  public final BufferedImage nextFrame() {
    
    // This start is popped before each return below.
    FrameTimer.start();
    
    if (stepIndex < steps) {
      curX += stepX;
      curY += stepY;
      curWidth += stepWidth;
      curHeight += stepHeight;
      stepIndex++;
      
      // calculate screen coords
      int i = (int)Math.rint(curX*scaleX);
      int j = (int)Math.rint(curY*scaleY);
      int w = (int)Math.rint(curWidth*scaleX);
      int h = (int)Math.rint(curHeight*scaleY);
      
      // now we need to make sure our values don't exceed
      // the image bounds
      if (i+w > image.getWidth()) {
        i = image.getWidth() - w;
      }
      
      if (j+h > image.getHeight()) {
        j = image.getHeight() - h;
      }
      
      if (i < 0) {
        w += i;
        i = 0;
      }
      
      if (j < 0) {
        h += j;
        j = 0;
      }
      
      if (!lowQuality) {
        FrameTimer.start();
        graphics.drawImage(image, 0, 0, dstWidth, dstHeight, i, j, i+w, j+h, null);
        totalTime += FrameTimer.elapsedMillis();
        frameCount++;
        // The average is only trusted after more than 10 timed frames; once above 75 ms per frame
        // the switch to low quality is permanent.
        if (frameCount > minFrames) {
          if ((int)(totalTime/frameCount) > qualityThreshold) {
            lowQuality = true;
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            System.out.println("***** PanAndZoom switching to Low Quality *****");
          }
        }
      }
      else {
        FrameTimer.start();
        graphics.drawImage(image, 0, 0, dstWidth, dstHeight, i, j, i+w, j+h, null);
        totalTime += FrameTimer.elapsedMillis();
        frameCount++;
      }
  
      // last frame - reverse direction
      if (stepIndex == steps) {
        // swap source and destination rect
        Rectangle temp = srcRect;
        srcRect = dstRect;
        dstRect = temp;
        double dx = dstRect.x - srcRect.x;
        double dy = dstRect.y - srcRect.y;
        double dw = dstRect.width - srcRect.width;
        double dh = dstRect.height - srcRect.height;
        curX = srcRect.x;
        curY = srcRect.y;
        curWidth = srcRect.width;
        curHeight = srcRect.height;
        stepX = dx / (double)steps;
        stepY = dy / (double)steps;
        stepWidth = dw / (double)steps;
        stepHeight = dh / (double)steps;
        
        stepIndex = 0;

        // draw the first frame of the reverse pass
        if (steps > 1) {
          nextFrame();
        }
      }
      FrameTimer.elapsedMillis();
      return buffer;
    }
    else {
      FrameTimer.elapsedMillis();
      return image;
    }
  }
}
