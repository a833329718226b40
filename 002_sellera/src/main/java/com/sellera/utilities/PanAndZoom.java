package com.sellera.utilities;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * @descrip Implements pan and zoom functionality for an image
 *
 */
public final class PanAndZoom {
  private BufferedImage sourceImage;
  private BufferedImage outputImage;
  private Graphics2D graphics;
  private Rectangle startRect;
  private Rectangle endRect;
  private int outWidth;
  private int outHeight;
  private int frameTotal;
  /** Average draw time in milliseconds above which low quality rendering is used */
  private int fpsThreshold;

  // performance tracking
  private double drawTimeTotal = 0.0;
  private int drawCount = 0;
  private double minDrawCount = 10;
  /**
   * Static, so once one instance falls back to low quality every later instance starts in low
   * quality too.
   */
  private static boolean lowQuality = false;

  private double curX, curY, curWidth, curHeight;
  private double stepX, stepY, stepWidth, stepHeight;
  private double scaleX, scaleY;
  private int frameIndex;

  /**
   * Create a new PanAndZoom Presentation. It will convert a single image into an animation of a
   * fixed number of frames by panning from one rectangle within the image to another and resizing
   * as it goes.
   * 
   * @param img The original image (doesn't need to be scaled)
   * @param startRect The rectangle to start the animation at
   * @param endRect The rectangle to end the animation at
   * @param outWidth Ignored; the output is always 300 pixels wide
   * @param outHeight Ignored; the output is always 375 pixels high
   * @param duration Ignored; the animation always runs 750 frames in each direction
   */
  public PanAndZoom(BufferedImage img, Rectangle startRect, Rectangle endRect, int outWidth,
      int outHeight, int duration) {

    this.sourceImage = img;
    this.startRect = startRect;
    this.endRect = endRect;
    // Output size and frame count are fixed here regardless of the constructor arguments.
    this.outWidth = 300;
    this.outHeight = 375;
    // 750 frames per leg; at that count a 300 pixel pan moves 0.4 pixels per frame.
    this.frameTotal = 5 * 150;
    // Compared against the integer average draw time in milliseconds.
    this.fpsThreshold = 75;

    int w = endRect.x - startRect.x;
    int h = endRect.y - startRect.y;
    int ww = endRect.width - startRect.width;
    int hh = endRect.height - startRect.height;

    // setup initial positions
    curX = startRect.x;
    curY = startRect.y;
    curWidth = startRect.width;
    curHeight = startRect.height;

    // setup step values
    stepX = w / (double) frameTotal;
    stepY = h / (double) frameTotal;
    stepWidth = ww / (double) frameTotal;
    stepHeight = hh / (double) frameTotal;

    // setup scaling images can be scaled up and down, so adjust to the smaller one first
    double scW = Math.min(startRect.width, endRect.width);
    double scH = Math.min(startRect.height, endRect.height);

    // A zero width or height in both rectangles makes this division infinite.
    this.scaleX = this.outWidth / scW;
    this.scaleY = this.outHeight / scH;

    // The source is rescaled once up front so each frame only crops and draws, with rect
    // coordinates multiplied by scaleX and scaleY.
    sourceImage = ImageUtils.scaleImage(sourceImage, scaleX, scaleY);

    // setup the color and graphics and output image, do this once per animation not once pre call
    // to animate
    outputImage =
        ImageUtils
            .createImage(this.outWidth, this.outHeight,
                Transparency.OPAQUE);
    graphics = outputImage.createGraphics();
    if (PanAndZoom.lowQuality)
      graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
          RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
    else
      graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
          RenderingHints.VALUE_INTERPOLATION_BILINEAR);

    frameIndex = 0;
  }

  
  /**
   * Returns the next animation frame and moves the internal frame counter
   * 
   * @return the output image holding the new frame, or the scaled source image once the
   *         animation is past its last frame
   */
  public final BufferedImage nextFrame() {
    // This start is matched by an elapsedMillis before each return below.
    Stopwatch.start();
    if (frameIndex < frameTotal) {
      // The position is advanced before drawing, so the first frame shown is already one step past
      // startRect.
      curX += stepX;
      curY += stepY;
      curWidth += stepWidth;
      curHeight += stepHeight;

      frameIndex++;

      int sx = (int) Math.rint(curX * scaleX);
      int sy = (int) Math.rint(curY * scaleY);
      int sw = (int) Math.rint(curWidth * scaleX);
      int sh = (int) Math.rint(curHeight * scaleY);

      // Shifts the crop back inside the right and bottom edges before the left and top clamps,
      // which then shrink it if it still starts before zero.
      if (sx + sw > sourceImage.getWidth())
        sx = sourceImage.getWidth() - sw;
      if (sy + sh > sourceImage.getHeight())
        sy = sourceImage.getHeight() - sh;

      // keep the source rectangle from starting outside the image
      if (sx < 0) {
        sw = sw + sx;
        sx = 0;
      }

      if (sy < 0) {
        sh = sh + sy;
        sy = 0;
      }

      if (PanAndZoom.lowQuality == false) {
        // measure drawing time, if it is too slow then switch to low quality
        Stopwatch.start();
        graphics.drawImage(sourceImage, 0, 0, outWidth, outHeight, sx, sy, sx + sw, sy + sh, null);

        drawTimeTotal += Stopwatch.elapsedMillis();
        drawCount++;
        // Needs more than minDrawCount samples so a slow first draw cannot trigger the switch
        // alone.
        if (drawCount > minDrawCount && (int) (drawTimeTotal / drawCount) > fpsThreshold) {
          PanAndZoom.lowQuality = true;
          graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
              RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
          System.out.println("***** PanAndZoom switching to Low Quality *****");
        }
      } else // quality is already low, just draw and keep timing
      {
        Stopwatch.start();
        graphics.drawImage(sourceImage, 0, 0, outWidth, outHeight, sx, sy, sx + sw, sy + sh, null);

        drawTimeTotal += Stopwatch.elapsedMillis();
        drawCount++;
      }

      // On the last frame the rectangles swap so the animation runs back and forth indefinitely.
      if (frameIndex == frameTotal) {
        // swap the rectangles and keep going.
        Rectangle r = startRect;
        startRect = endRect;
        endRect = r;

        int w = endRect.x - startRect.x;
        int h = endRect.y - startRect.y;
        int ww = endRect.width - startRect.width;
        int hh = endRect.height - startRect.height;

        // setup initial positions
        curX = startRect.x;
        curY = startRect.y;
        curWidth = startRect.width;
        curHeight = startRect.height;

        // setup step values
        stepX = w / (double) frameTotal;
        stepY = h / (double) frameTotal;
        stepWidth = ww / (double) frameTotal;
        stepHeight = hh / (double) frameTotal;

        frameIndex = 0;

        // may as well render another
        if (frameTotal > 1) {
          nextFrame();
        }
      }
      Stopwatch.elapsedMillis();
      return outputImage;
    }
    
    // Only reached if frameIndex ever reaches frameTotal here, which the reset above prevents.
    Stopwatch.elapsedMillis();
    return sourceImage;
  }
}
