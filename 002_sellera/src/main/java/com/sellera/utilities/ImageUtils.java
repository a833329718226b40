package com.sellera.utilities;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Image handling utilities.
 */
public final class ImageUtils {
  public final static AlphaComposite faintComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
  public final static AlphaComposite softComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.4f);
  public final static AlphaComposite opaqueComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
  /** Composites for every alpha from 0.00 to 1.00 in steps of 0.01 */
  private static AlphaComposite[] compositeSteps = new AlphaComposite[101];
  /** 5 x 5 box blur kernel */
  private final static float[] blurKernel =
      { 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25,
          1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25,
          1f / 25, 1f / 25, 1f / 25, 1f / 25, 1f / 25 };
  
  
  static {
    // These results are discarded; only compositeSteps is filled by this block.
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f);
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f);
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
    new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
    new ConvolveOp(new Kernel(5, 5, blurKernel));
    for(int i = 0; i < 101; i++){
      compositeSteps[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(float)i * 0.01f);
    }
  }
  
  /**
   * @return the default configuration of the default screen device
   */
  private static GraphicsConfiguration defaultGraphicsConfig(){
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
  }

  /**
   * Returns an image the size requested, the transparency is optional, see BufferedImage.getTransparency()
   * @param width
   * @param height
   * @param transparency
   * @return
   */
  public static BufferedImage createImage(int width, int height, int transparency){
    return defaultGraphicsConfig().createCompatibleImage(width, height, transparency);
  }
  
  /**
   * @param path the resource path of the image
   * @return the loaded image
   */
  public static BufferedImage loadImage(String path) throws ImageLoadException{
    return readImage(path,-1,true);
  }

  /**
   * Load the image from a system resource.
   * colorConvert is not used.
   * @param name
   * @param transparency the transparency for a converted copy, -1 keeps the source's
   * 	<br/> OPAQUE(1), 
   * 	<br/> BITMASK(2), 
   * 	<br/> TRANSLUCENT(3)
   * @param colorConvert	
   * @return
   * @throws ImageLoadException
   */
  private static BufferedImage readImage(String name,int transparency,boolean colorConvert) throws ImageLoadException{
    try{
      URL url = ClassLoader.getSystemResource(name);
      // A missing resource gives a null URL, which ImageIO.read rejects with
      // IllegalArgumentException, reported below as a load failure.
      BufferedImage srcImg = ImageIO.read(url);
      if(srcImg == null){
        throw new ImageLoadException("Failed to Load Image: " + name + " - no image reader supports its format");
      }
      
      BufferedImage outputImg = null;
      
      // Use the image as is if it already matches the screen's color model, else copy it into a compatible one
      if(srcImg.getColorModel().equals(defaultGraphicsConfig().getColorModel())){
      	outputImg = srcImg;
      }else{
      	// Copying into a screen compatible image lets later drawing skip per draw colour
      	// conversion.
      	outputImg = createImage(srcImg.getWidth(), srcImg.getHeight(),transparency != -1 ? transparency:srcImg.getTransparency());
        Graphics g = outputImg.getGraphics();
        g.drawImage(srcImg,0,0,null);
        g.dispose();
        srcImg.flush();
        srcImg = null; 
      }
      
      // Image details are assembled here but not output
      new StringBuilder("URL: ").append(url.toString());
      
      switch(outputImg.getType()){
        case BufferedImage.TYPE_INT_RGB:
          new StringBuilder(outputImg.getType() + " (").append("RGB");
          break;
        case BufferedImage.TYPE_INT_ARGB:
          new StringBuilder(outputImg.getType() + " (").append("ARGB");
          break;
        default:
          new StringBuilder(outputImg.getType() + " (").append("Other");
          break;
      }
      
      switch(outputImg.getColorModel().getTransparency()){
        case Transparency.BITMASK:
          new StringBuilder(outputImg.getColorModel().getTransparency() + " (").append("Bitmask");
          break;
        case Transparency.OPAQUE:
          new StringBuilder(outputImg.getColorModel().getTransparency() + " (").append("Opaque");
          break;
        case Transparency.TRANSLUCENT:
          new StringBuilder(outputImg.getColorModel().getTransparency() + " (").append("Translucent");
          break;
        default:
          new StringBuilder(outputImg.getColorModel().getTransparency() + " (").append("Other");
          break;
      }
      
      return outputImg;
    }catch(IOException e){
      e.printStackTrace();
      throw new ImageLoadException("Failed to Load Image: " + (name == null ? "Image File Name was null" : name.toString()) + " - " + e.toString());
    }catch(IllegalArgumentException iae){
      iae.printStackTrace();
      throw new ImageLoadException("Failed to Load Image: " + (name == null ? "Image File URL was null" : name.toString()) + " - " + iae.toString());
    }
  }
  
  
  /**
   * @description Create a 125 x 125 translucent version of the image, stretched to fit.
   * The source image is flushed afterwards.
   * @param srcImg		The Source Image
   * @param width			Ignored
   * @param height		Ignored
   * @param opaque		Ignored
   * @return
   */
  public static BufferedImage thumbnail(BufferedImage srcImg,int width,int height,int opaque){
  	// An image already 125 by 125 is returned as is and not flushed.
  	if(srcImg.getWidth() == 125 && srcImg.getHeight() == 125)
  		return srcImg;
  	
    double scX = (double)125 / srcImg.getWidth();
    double scY = (double)125 / srcImg.getHeight();
    
    BufferedImage thumbnailImg = ImageUtils.createImage(125,125,Transparency.TRANSLUCENT);
    
    Graphics2D g2 = (Graphics2D) thumbnailImg.getGraphics();
    
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    
    // Scales each axis separately, so the aspect ratio is not kept.
    g2.scale(scX, scY);
    g2.drawImage(srcImg,0,0,null);
    g2.dispose(); 
    // Frees the source's cached resources; callers should not rely on it afterwards.
    srcImg.flush();
    
    return thumbnailImg;
  }
  
  
  /**
   * @param srcImg
   * @param scX
   * @param scY
   * @return
   */
  public static BufferedImage scaleImage(BufferedImage srcImg, double scX, double scY){
  	
  	// Casting truncates, so 101 pixels scaled by 0.5 gives 50.
  	return scaleSmooth(srcImg,(int)(srcImg.getWidth() * scX), (int)(srcImg.getHeight() * scY), srcImg.getTransparency());
  }
  
  /**
   * Scales in steps of at most a factor of two per dimension.
   * @param srcImg
   * @param width
   * @param height
   * @param transparency
   * @return
   */
  public static BufferedImage scaleSmooth(BufferedImage srcImg,int width,int height,int transparency){ 
	  // Nothing to do if the image already has the requested size
	  if(srcImg.getWidth() == width && srcImg.getHeight() == height)
		  return srcImg;
		
	  BufferedImage ret = srcImg;
	  Graphics2D g2d = null;
	    
	  int prevWidth = ret.getWidth();
	  int prevHeight = ret.getHeight();
	    
	  do{
		// Halving or doubling at most per pass keeps bilinear sampling from skipping pixels;
		// example 1000 to 300 goes 500, then 300.
		if(prevWidth > width){
	      prevWidth /= 2;
	      if(prevWidth < width){
	        prevWidth = width;
	      }
		}else if(prevWidth < width){
	      prevWidth *= 2;
	      if(prevWidth > width){
	        prevWidth = width;
	      }
		}
	      
		if(prevHeight > height){
	      prevHeight /= 2;
	      if(prevHeight < height){
	        prevHeight = height;
	      }
		}else if(prevHeight < height){
	      prevHeight *= 2;
	      if(prevHeight > height){
	        prevHeight = height;
	      }
		}
	     
		BufferedImage scaledImg = ImageUtils.createImage(prevWidth,prevHeight,transparency);
		g2d = scaledImg.createGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.drawImage(ret, 0, 0, prevWidth, prevHeight, 0, 0, ret.getWidth(), ret.getHeight(), null);
		ret = scaledImg;
	  }while(prevWidth != width || prevHeight != height);
	    
	  if(g2d != null){
		g2d.dispose();
	  }
	    
	  // The loop already ends at the target size, so this copy is a guard only.
	  if(width != ret.getWidth() || height != ret.getHeight()){
	    BufferedImage scaledImg = ImageUtils.createImage(width,height,transparency);
	    g2d = scaledImg.createGraphics();;
	    g2d.drawImage(ret, 0, 0, null);
	    g2d.dispose();
	    ret = scaledImg;
	  }
	    
	  return ret;
  }
  
  /**
   * Rotates an image about its centre, keeping its size.
   * @param srcImg
   * @param angleDegrees
   */
  public static BufferedImage rotateImage(BufferedImage srcImg,double angleDegrees) {
      // Corners rotated outside the original bounds are clipped because the output keeps the
      // source size.
      double x = (double) srcImg.getWidth() / 2;
      double y = (double) srcImg.getHeight() / 2;
      
      BufferedImage outImg = createImage(srcImg.getWidth(),srcImg.getHeight(),srcImg.getTransparency());
      
      Graphics2D g2 = (Graphics2D)outImg.getGraphics();
 
      // Improve Quality
	  g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	  g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
   
      g2.rotate(Math.toRadians(angleDegrees), x, y);
      g2.drawImage(srcImg,0,0,null);
      
      g2.dispose();
	    
	  return  outImg;
	}
  
  /**
   * Rotates an image by 270 degrees into a new image sized to hold the result, so a portrait
   * image becomes a landscape one.
   * @param srcImg the image to rotate
   * @param angleDgrees ignored; the angle is always 270 degrees
   */
  public static BufferedImage rotate270(BufferedImage srcImg,double angleDgrees){
	
	int iTransparency = srcImg.getTransparency();
	double degrees = 270.0;
	  
	BufferedImage image = srcImg;

	// calculate the center of the image
	double m = image.getWidth()/2.0;
	double k = image.getHeight()/2.0;
	int w = image.getWidth();
	int h = image.getHeight();
	
	double rads = Math.toRadians(degrees);
	
	// size of the bounding box of the rotated image
	double sin = Math.abs(Math.sin(rads)),
	    cos = Math.abs(Math.cos(rads));
	// For 270 degrees sin is 1 and cos nearly 0, so a 200 by 300 image gives 300 by 200; floor
	// guards against cos being a tiny nonzero value.
	int neww = (int) Math.floor(w*cos + h*sin),
	    newh = (int) Math.floor(h*cos + w*sin);
	
	BufferedImage outImg = createImage(neww,newh,iTransparency);
	
	// transform the image
	Graphics2D g2 = (Graphics2D)outImg.getGraphics();
	
	// Improve Quality
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	
	// Translating by half the size difference centres the rotated image in the new bounds.
	g2.translate((neww-w)/2.0, (newh-h)/2.0);
	g2.rotate(rads, m, k);
	
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.drawImage(image,0,0,null);
    g2.dispose();
    
    return outImg;
  }
  
  /**
   * Draws an image centered on the given point.
   * @param g
   * @param srcImg
   * @param x
   * @param y
   */
  public static void drawCentered(Graphics g,BufferedImage srcImg,int x,int y) {
	    // Integer halving puts odd sized images half a pixel up and left of exact centre.
	    g.drawImage(srcImg, x - srcImg.getWidth()/2, y - srcImg.getHeight()/2,null);
	}
  
  
   
}
