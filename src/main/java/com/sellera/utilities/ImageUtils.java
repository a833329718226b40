/*
 * Static Java2D helpers that load, save, resize, rotate, combine and decorate BufferedImages. Most
 * operations allocate a new image through createCompatibleImage and draw the input into it with a
 * Graphics2D that has quality hints set, then return that image. createCompatibleImage uses the
 * default screen GraphicsConfiguration, which is looked up once and cached. Loaders read through
 * ImageIO from a file or from the system class path and can convert the result to the screen's
 * color model. Their failures become ImageLoadException, which some loaders rethrow undeclared
 * through sneakyThrow. Some methods flush their input (scaleToSize, resizeProgressive,
 * toScreenCompatible), makeBlack edits its input in place, and cropImage shares pixels with its
 * input.
 */
package com.sellera.utilities;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorConvertOp;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

public final class ImageUtils {
	/**
	 * Shared SRC_OVER composites at fixed opacities, reused rather than built per call;
	 * addDropShadow draws its shadow with ALPHA_02 and restores full strength with ALPHA_100.
	 */
	public static final AlphaComposite ALPHA_01 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.10f);
	public static final AlphaComposite ALPHA_02 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.20f);
	public static final AlphaComposite ALPHA_03 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.30f);
	public static final AlphaComposite ALPHA_035 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f);
	public static final AlphaComposite ALPHA_04 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.40f);
	public static final AlphaComposite ALPHA_05 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.50f);
	public static final AlphaComposite ALPHA_06 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.60f);
	public static final AlphaComposite ALPHA_075 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f);
	public static final AlphaComposite ALPHA_08 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.80f);
	public static final AlphaComposite ALPHA_100 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.00f);
	public static final AlphaComposite[] ALPHA_STEPS;
	static {
		// Index i holds opacity i/100, so only indexes 0 through 100 exist; addGlow looks its
		// alpha argument up here, so 20 draws at 0.20 and a value outside 0..100 throws
		// ArrayIndexOutOfBoundsException.
		ALPHA_STEPS = new AlphaComposite[101];
		for (int i = 0; i<=100; i++) {
			ALPHA_STEPS[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * i);
		}
	}
	private static final ColorConvertOp GRAYSCALE_OP = new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);
	/**
	 * Twenty-five equal weights of 0.04 sum to 1.0, so this 5x5 box blur averages each pixel with
	 * its neighbours without brightening or darkening the image.
	 */
	private static final float[] BLUR_KERNEL = {
		0.04f, 0.04f, 0.04f, 0.04f, 0.04f,
		0.04f, 0.04f, 0.04f, 0.04f, 0.04f,
		0.04f, 0.04f, 0.04f, 0.04f, 0.04f,
		0.04f, 0.04f, 0.04f, 0.04f, 0.04f,
		0.04f, 0.04f, 0.04f, 0.04f, 0.04f
	};
	/**
	 * ConvolveOp's default edge handling is zero fill, so blurred results get a two-pixel border
	 * of zeroed pixels, which is transparent for images with alpha.
	 */
	private static BufferedImageOp BLUR_OP = new ConvolveOp(new Kernel(5, 5, BLUR_KERNEL));
	/**
	 * Filled on first use by getDefaultConfiguration and reused for every compatible image this
	 * class creates.
	 */
	private static GraphicsConfiguration defaultConfig;
	
	/**
	 * Looking up the screen device needs a display; in a headless environment this throws
	 * HeadlessException, and every method that allocates through createCompatibleImage inherits
	 * that requirement.
	 */
	private static GraphicsConfiguration getDefaultConfiguration() {
		if(defaultConfig == null)
			defaultConfig = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		return defaultConfig;
	}
	
	public static BufferedImage createCompatibleImage(int width, int height, int transparency) {
		return getDefaultConfiguration().createCompatibleImage(width, height, transparency);
	}
	
	/**
	 * Returns the input itself when its color model already equals the screen's. Otherwise it
	 * copies the input into a new compatible image and flushes the input, so callers must use the
	 * returned image. A transparency of -1 keeps the source's own value; for example, an OPAQUE
	 * source yields an OPAQUE copy.
	 */
	private static BufferedImage toScreenCompatible(BufferedImage img, int transparency) {
		if(img.getColorModel().equals(getDefaultConfiguration().getColorModel())) {
			return img;
		}
			
		BufferedImage cmpImg = createCompatibleImage(img.getWidth(), img.getHeight(), transparency != -1?transparency:img.getTransparency());
		Graphics g = cmpImg.getGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		img.flush();
		return cmpImg;
	}
	
	/* 
	 * Loads an image file after checking that it exists. The image is
	 * always loaded unconverted, whatever transparency and convert say.
	 */
	public static BufferedImage loadFileChecked(String filename, int transparency, boolean convert) throws ImageLoadException {
		BufferedImage image;
		File file = new File(filename);
		// Checking existence first gives a missing path its own message, separate from ImageIO
		// read errors.
		if(!file.exists()) {
			String t = "Failed to Load Image: "+filename+" - "+"File Does Not Exist";
			throw new ImageLoadException(filename, new Exception(t));
		}
		image = loadImageFile(file, 1, false);
		return image;
	}
	
	/**
	 * Loads through loadImage, which converts to a screen-compatible image. The ImageLoadException
	 * is rethrown through sneakyThrow, so this method declares no exception, yet callers still
	 * receive it.
	 */
	public static BufferedImage loadFile(String filename) {
		BufferedImage image = null;
		try {
			File file = new File(filename);
			if(!file.exists()) {
				String t = "Failed to Load Image: "+filename+" - "+"File Does Not Exist";
				throw new ImageLoadException(filename, new Exception(t));
			}
			image = loadImage(file);
		} catch(ImageLoadException e) {
			// sneakyThrow throws by itself; its RuntimeException return type only lets this throw
			// statement compile.
			throw sneakyThrow(e);
		}
		return image;
	}
	
	public static BufferedImage loadImage(File file) throws ImageLoadException {
		return loadImageFile(file, -1, true);
	}
	
	public static BufferedImage loadResource(String imgFileName) {
		return loadResourceTyped(imgFileName, -1, true);
	}
	
	/**
	 * Returns the image in whatever type ImageIO produced, skipping toScreenCompatible.
	 */
	public static BufferedImage loadResourceUnconverted(String imgFileName, boolean forceFatal) {
		return loadResourceTyped(imgFileName, -1, false);
	}
	
	/**
	 * trans sets the transparency of the copy made during conversion; it has no effect when the
	 * color model already matches the screen.
	 */
	public static BufferedImage loadResourceTyped(String imgFileName, int trans) {
		return loadResourceTyped(imgFileName, trans, true);
	}
	
	/**
	 * ClassLoader.getSystemResource returns null for a missing resource, and ImageIO.read then
	 * rejects the null URL with IllegalArgumentException, which is caught below. ImageIO.read
	 * returns null when no registered reader recognises the data. Both cases surface as
	 * ImageLoadException via sneakyThrow, so the method needs no throws clause.
	 */
	public static BufferedImage loadResourceTyped(String imgFileName, int trans, boolean convert) {
	    BufferedImage image = null;
		try {
			URL imageURL = ClassLoader.getSystemResource(imgFileName);
			image = ImageIO.read(imageURL);
			if(image == null) {
				String t = "Failed to Load Image: "+imgFileName+" - "+"Not a valid Image File";
				throw sneakyThrow(new ImageLoadException(t));
			}
			if(convert) {
				image = toScreenCompatible(image, trans);
			}
			
			logImageInfo(image);
		} catch(IOException e) {
			e.printStackTrace();
			String t = "Failed to Load Image: "+(imgFileName==null?"Image File Name was null":imgFileName.toString())+" - "+e.toString();
			throw sneakyThrow(new ImageLoadException(t));
		} catch(IllegalArgumentException e) {
			e.printStackTrace();
			String t = "Failed to Load Image: "+(imgFileName==null?"Image File URL was null":imgFileName.toString())+" - "+e.toString();
			throw sneakyThrow(new ImageLoadException(t));
		}
		return image;
	}
	
	/*
	 * Loads the image file using the ImageIO library and performs all
	 * appropriate error checking for missing/non-image files 
	 */
	public static BufferedImage loadImageFile(File file, int transparency, boolean convert) throws ImageLoadException {
		BufferedImage image = null;
		try {
			// ImageIO.read(File) throws IOException for unreadable files and returns null for
			// unknown formats; both paths end in an ImageLoadException that carries the absolute
			// path.
			image = ImageIO.read(file);
			if(image == null) {
				String t = "Failed to Load Image: "+"Not a valid Image File";
				throw new ImageLoadException(file.getAbsolutePath(), new Exception(t));
			}
			if(convert) {
				image = toScreenCompatible(image, transparency);
			}
			logImageInfo(image);
		} catch(IOException e) {
			e.printStackTrace();
			String t = "Failed to Load Image: "+(file==null?"Image File was null":file.getAbsolutePath())+" - "+e.toString();
			throw new ImageLoadException(file.getAbsolutePath(), new Exception(t));
		}
		return image;
	}
	
	private static void logImageInfo(BufferedImage image) {
		int type = image.getType();
		String tst = "";
		tst += type+" (";
		switch(type) {
			case BufferedImage.TYPE_INT_RGB:
				tst+="RGB";
				break;
			case BufferedImage.TYPE_INT_ARGB:
				tst+="ARGB";
				break;
			default:
				tst+="Other";
				break;
		}
		int trans = image.getColorModel().getTransparency();
		tst = ""+trans+" (";
		switch(trans) {
			case Transparency.BITMASK:
				tst+="Bitmask";
				break;
			case Transparency.OPAQUE:
				tst+="Opaque";
				break;
			case Transparency.TRANSLUCENT:
				tst+="Translucent";
				break;
			default:
				tst+="Other";
				break;
		}
	}
	
	/**
	 * ImageIO.write returns false instead of throwing when no writer matches formatName, so that
	 * case is turned into an ImageLoadException explicitly.
	 */
	public static void saveImage(File outFile, BufferedImage image, String formatName) throws ImageLoadException {
		try {
			if(!ImageIO.write(image, formatName, outFile)) {
				String t = "Failed to Save Image: "+outFile.getAbsolutePath()+" - "+"No writer for format "+formatName;
				throw new ImageLoadException(outFile.getAbsolutePath(), new Exception(t));
			}
		} catch(IOException e) {
			e.printStackTrace();
			String t = "Failed to Save Image: "+(outFile==null?"Image File was null":outFile.getAbsolutePath())+" - "+e.toString();
			throw new ImageLoadException(outFile.getAbsolutePath(), new Exception(t));
		}
	}
	
	/**
	 * Scales in one pass by setting separate x and y factors on the graphics; for example, 400x200
	 * to 100x100 gives factors 0.25 and 0.5. When the sizes already match, it returns the same
	 * object unflushed; otherwise it flushes the input and returns a new image.
	 */
	public static BufferedImage scaleToSize(BufferedImage img, int targetWidth, int targetHeight, int transparency) {
		if((img.getWidth() == targetWidth) &&
				(img.getHeight() == targetHeight)) {
			return img;
		}
		double resizeFactorX = (double)targetWidth/img.getWidth();
		double resizeFactorY = (double)targetHeight/img.getHeight();
		BufferedImage cmpImg = createCompatibleImage(targetWidth, targetHeight, transparency);
		Graphics2D g = (Graphics2D)cmpImg.getGraphics();
		
		g.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		
		// The scale must be set before drawImage, so that drawing at 0,0 stretches the whole
		// source across the target.
		g.scale(resizeFactorX, resizeFactorY);
		
		g.drawImage(img, 0, 0, null);
		g.dispose();
		img.flush();
		return cmpImg;
	}
	
	/**
	 * The products are truncated by the int cast; for example, width 101 at factor 0.5 becomes 50.
	 */
	public static BufferedImage scaleByFactors(BufferedImage img, double factorX, double factorY) {
		return resizeProgressive(img, (int)(img.getWidth() * factorX), (int)(img.getHeight() * factorY), img.getTransparency());
	}
	
	public static BufferedImage scaleByFactors(BufferedImage img, double factorX, double factorY, int transparency) {
		return resizeProgressive(img, (int)(img.getWidth() * factorX), (int)(img.getHeight() * factorY), Transparency.TRANSLUCENT);
	}
	
	/*
	 * Resizes in steps, halving or doubling each dimension per pass
	 */
	public static BufferedImage resizeProgressive(BufferedImage before, int targetWidth, int targetHeight, int transparency) {
		// Equal sizes return the input untouched and unflushed.
		if((before.getWidth() == targetWidth) &&
				(before.getHeight() == targetHeight)) {
			return before;
		}
		BufferedImage after = before;
		int w = before.getWidth();
		int h = before.getHeight();
		// nw and nh hold the size of the image produced by the previous pass, used as the source
		// rectangle of the next one.
		int nw = after.getWidth();
		int nh = after.getHeight();
		Graphics2D g2d = null;
		// Each pass moves each dimension one halving or doubling toward its target, clamped so it
		// never overshoots, so every bilinear pass reads from an image at most twice the new size.
		// For example, 800x600 to 100x300 passes through 400x300, 200x300 and then 100x300;
		// growing 100 to 250 gives 200, then 250.
		do {
			if(w > targetWidth) {
			    // Integer halving rounds down; for example, 5 becomes 2.
			    w /= 2;
			    if(w < targetWidth)
			    	w = targetWidth;
			} else if(w < targetWidth) {
			    w *= 2;
			    if(w > targetWidth)
			    	w = targetWidth;
			}
		
			if(h > targetHeight) {
			    h /= 2;
			    if(h < targetHeight)
			    	h = targetHeight;
			} else if(h < targetHeight) {
			    h *= 2;
			    if(h > targetHeight)
			    	h = targetHeight;
			}
			
			BufferedImage tmp = createCompatibleImage(w, h, transparency);
			g2d = tmp.createGraphics();
			g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
			        RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			// Draws the whole previous image, nw by nh, into the new w by h area.
			g2d.drawImage(after, 0, 0, w, h, 0, 0, nw, nh, null);
			after = tmp;
			nw = w;
			nh = h;
		} while(w != targetWidth || h != targetHeight);
		
		if(g2d != null) {
		    g2d.dispose();
		}
		
		if(targetWidth != after.getWidth() || targetHeight != after.getHeight()) {
			BufferedImage tmp = createCompatibleImage(targetWidth, targetHeight, transparency);
			g2d = tmp.createGraphics();
			g2d.drawImage(after, 0, 0, null);
			g2d.dispose();
			after = tmp;
		}
		// Flushes the caller's original once the result exists.
		before.flush();
		return after;
	}
	
	/**
	 * Single-pass scaling through scaleToSize, with both sizes truncated; for example, 150x75 at
	 * 0.5 becomes 75x37.
	 */
	public static BufferedImage scaleByFactor(BufferedImage img, double resizeFactor) {
		int targetWidth = (int)(img.getWidth() * resizeFactor);
		int targetHeight = (int)(img.getHeight() * resizeFactor);
		return scaleToSize(img, targetWidth, targetHeight, img.getTransparency());
	}
	
	/**
	 * Rotates about the centre onto a canvas of the same size, so corners that swing out are
	 * clipped and uncovered corners stay empty. The angle is in degrees, and positive values turn
	 * clockwise on screen because Java2D's y axis points down.
	 */
	public static BufferedImage rotateImage(BufferedImage image, double angle) {
		double centerX = image.getWidth()/2.0;
        double centerY = image.getHeight()/2.0;
        	
        BufferedImage buf = createCompatibleImage(image.getWidth(), image.getHeight(), image.getTransparency());
        Graphics2D g = (Graphics2D)buf.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.rotate(Math.toRadians(angle), centerX , centerY);
        g.drawImage(image, 0, 0, null);
        g.dispose();
		
		return buf;
	}
	
	/**
	 * Rotates the image onto a canvas large enough to hold all of it.
	 * @param angle in degrees
	 */
	public static BufferedImage rotateImageExpanded(BufferedImage image, double angle) {
		int transparency = image.getTransparency();
		double centerX = image.getWidth()/2.0;
        double centerY = image.getHeight()/2.0;
        
        //Calculate the size of the new rotated fully expanded rectangle
        int inWidth = image.getWidth();
        int inHeight = image.getHeight();
        double radians = Math.toRadians(angle);
        double sin = Math.abs(Math.sin(radians));
        double cos = Math.abs(Math.cos(radians));
        // These are the rotated rectangle's bounding box, floored to whole pixels. For example,
        // 100x50 at 90 degrees (sin 1, cos about 0) gives 50x100, and a 100x100 image at 45
        // degrees gives 141x141.
        int outWidth = (int)Math.floor(inWidth * cos + inHeight * sin);
        int outHeight = (int)Math.floor(inHeight * cos + inWidth * sin);
        
        BufferedImage buf = createCompatibleImage(outWidth, outHeight, transparency);
        Graphics2D g = (Graphics2D)buf.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		
		//Translate to the coordinate system of the new rectangle
		g.translate((outWidth - inWidth) / 2.0, (outHeight - inHeight) / 2.0);
		// The transforms compose so the image is first rotated about its own centre and then
		// shifted by half the size difference. For 100x50 at 90 degrees the shift is (-25, 25),
		// which centres it in the 50x100 canvas.
		g.rotate(radians, centerX, centerY);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        
		return buf;
	}

	public static BufferedImage rotateTiledDefault(BufferedImage image, double angle) {
		return rotateTiled(image, -10, image.getTransparency());
	}
	
	/**
	 * Sizes the canvas like rotateImageExpanded, but paints by filling a rectangle with a
	 * TexturePaint of the image instead of drawing the image.
	 */
	public static BufferedImage rotateTiled(BufferedImage image, double angle, int transparency) {
        //Calculate sizes
        int inWidth = image.getWidth();
        int inHeight = image.getHeight();
        double radians = Math.toRadians(angle);
        double sin = Math.abs(Math.sin(radians));
        double cos = Math.abs(Math.cos(radians));
        int outWidth = (int)Math.floor(inWidth * cos + inHeight * sin);
        int outHeight = (int)Math.floor(inHeight * cos + inWidth * sin);
        
        BufferedImage buf = createCompatibleImage(outWidth, outHeight, transparency);
        Graphics2D g = (Graphics2D)buf.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

		// The texture is anchored at 0,0 with the image's own size, so the filled rectangle covers
		// exactly one tile and reproduces the image once.
		g.setPaint(new TexturePaint(image, new Rectangle2D.Float(0, 0, image.getWidth(), image.getHeight())));
		AffineTransform gt = new AffineTransform();
		gt.setToIdentity();
		// The half differences here use integer division, so odd differences round toward zero;
		// for example, (141 - 100) / 2 gives 20.
		gt.translate((outWidth - inWidth) / 2, (outHeight - inHeight) / 2);
		gt.rotate(radians, inWidth/2, inHeight/2);
		g.transform(gt);

		// The fill happens in the user space transformed by gt, so the rectangle and its texture
		// rotate together.
		g.fillRect(0, 0, inWidth, inHeight);
        g.dispose();
		
		return buf;
	}
	
	/*
	 * The shear factors are fixed at -1 and 0; shiftX and shiftY are not used.
	 */
	public static BufferedImage shearImage(BufferedImage image, double shiftX, double shiftY) {
		
		int w = image.getWidth();
		int h = image.getHeight();
		int transparency = Transparency.TRANSLUCENT;
		// With the fixed x-shear of -1, x' = x - y, so each row moves left by its y; widening by h
		// and drawing at offsetX = h keeps every row on the canvas. For example, a 100x40 image
		// gets a 140x40 canvas, with the top row spanning 40..139 and the bottom row about 0..99.
		BufferedImage buf = createCompatibleImage(w+(int)Math.rint(Math.abs(-1.0)*h),
				h+(int)Math.rint(Math.abs(0.0)*w), transparency);
		int offsetX = (int)Math.rint(Math.abs(-1.0)*h);
		int offsetY = 0;
		Graphics2D g = (Graphics2D)buf.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.shear(-1.0, 0.0);
        g.drawImage(image, offsetX, offsetY, null);
        g.dispose();
		
		return buf;
	}
	
	/**
	 * The scale (-1, 1) mirrors across the y axis. The first draw with it lands at negative x;
	 * after translating by the width, the second draw puts the mirrored image onto the canvas with
	 * left and right swapped.
	 */
	public static BufferedImage flipHorizontal(BufferedImage image) {
		double sx = 1;
		double sy = -1;
		int transparency = image.getTransparency();
		BufferedImage buf = createCompatibleImage(image.getWidth(), image.getHeight(), transparency);
		Graphics2D g = buf.createGraphics();
		AffineTransform at = AffineTransform.getScaleInstance(sy, sx);
		g.drawImage(image, at, null);
				
		g.translate(image.getWidth(), 0);
		g.drawImage(image, at, null);
		g.dispose();
		
		return buf;
	}
	
	/**
	 * Uses the same two-draw approach with scale (1, -1): after translating down by the height,
	 * the mirrored draw fills the canvas upside down.
	 */
	public static BufferedImage flipVertical(BufferedImage image) {
		double sx = 1;
		double sy = -1;
		int transparency = image.getTransparency();
		BufferedImage buf = createCompatibleImage(image.getWidth(), image.getHeight(), transparency);
		Graphics2D g = buf.createGraphics();
		AffineTransform at = AffineTransform.getScaleInstance(sx, sy);
		g.drawImage(image, at, null);

		g.translate(0, image.getHeight());
		g.drawImage(image, at, null);
		g.dispose();
		return buf;
	}
	
	/**
	 * Edits the given image in place and returns it. Every pixel with non-zero alpha becomes fully
	 * opaque black, so partly transparent edges turn solid, and fully transparent pixels are left
	 * alone.
	 */
	public static BufferedImage makeBlack(BufferedImage image) {
		for(int x=0; x<image.getWidth(); x++) {
			for(int y=0; y<image.getHeight(); y++) {
				int rgb = image.getRGB(x, y);
				int alpha = rgb & 0xff000000;
				if(alpha != 0) {
					image.setRGB(x, y, 0xff000000);
				}
			}
		}
		return image;
	}
	
	/**
	 * The op passes colours through the gray colour space into a screen-compatible destination, so
	 * the result keeps that pixel type but holds only gray tones; the input is not changed.
	 */
	public static BufferedImage toGrayscale(BufferedImage image) {
		BufferedImage simple = createCompatibleImage(image.getWidth(), image.getHeight(), image.getTransparency());
		GRAYSCALE_OP.filter(image, simple);
		return simple;
	}
	
	/**
	 * Draws the base and then the overlay into a new image of the base's size; any part of the
	 * overlay outside it is clipped, and neither input is changed.
	 */
	public static BufferedImage overlayAt(BufferedImage image, BufferedImage overlay, int xLoc, int yLoc) {
		BufferedImage buf = createCompatibleImage(image.getWidth(), image.getHeight(), image.getTransparency());
		Graphics g = buf.getGraphics();
		g.drawImage(image, 0, 0, null);
		g.drawImage(overlay, xLoc, yLoc, null);
		g.dispose();
		return buf;
	}
	
	public static BufferedImage overlayCentered(BufferedImage image, BufferedImage overlay) {
		BufferedImage buf = createCompatibleImage(image.getWidth(), image.getHeight(), image.getTransparency());
		Graphics g = buf.getGraphics();
		g.drawImage(image, 0, 0, null);
		drawCentered(g, overlay, image.getWidth()/2, image.getHeight()/2);
		g.dispose();
		return buf;
	}
	
	/**
	 * Integer halving shifts odd sizes toward the top-left; for example, a 5-pixel-wide image
	 * centred at x=10 starts at 8.
	 */
	public static void drawCentered(Graphics g, BufferedImage image, int x, int y) {
		g.drawImage(image, x - (image.getWidth()/2), y - (image.getHeight() / 2), null);
	}
	
	/**
	 * Centres on the canvas midpoint; for example, a 300x200 canvas centres at (150, 100).
	 */
	public static BufferedImage centerOnCanvas(BufferedImage image, int cw, int ch) {
		return placeOnCanvas(image, cw, ch, cw/2, ch/2);
	}
	
	/**
	 * xLoc and yLoc give where the image's centre lands. The canvas is always TRANSLUCENT, so any
	 * area the image does not cover stays fully transparent, and an image larger than the canvas
	 * is cropped.
	 */
	public static BufferedImage placeOnCanvas(BufferedImage image, int cw, int ch, int xLoc, int yLoc) {
		BufferedImage result = createCompatibleImage(cw, ch, Transparency.TRANSLUCENT);
		Graphics g = result.getGraphics();
		drawCentered(g, image, xLoc, yLoc);
		return result;
	}
	
	/**
	 * Output height and transparency come from images[0] alone, so taller images are cropped at
	 * the bottom, and an empty array throws ArrayIndexOutOfBoundsException. The width adds all
	 * widths plus the gaps between them; for example, widths 10, 20, 30 with gap 5 give 70.
	 */
	public static BufferedImage joinHorizontal(BufferedImage[] images, int gap) {
		int targetWidth = 0;
		int targetHeight = images[0].getHeight();
		for(int i=0; i<images.length; i++) {
			targetWidth += images[i].getWidth();
		}
		BufferedImage buf = createCompatibleImage(targetWidth + ((images.length-1) * gap), targetHeight, images[0].getTransparency());
		Graphics g = buf.getGraphics();
		int xLoc = 0;
		for(int i=0; i<images.length; i++) {
			g.drawImage(images[i], xLoc, 0, null);
			xLoc += (images[i].getWidth() + gap);
		}
		g.dispose();
		return buf;
	}
	
	/**
	 * The height sums all heights plus gaps, and the width is the widest image's. The canvas is
	 * always TRANSLUCENT, so narrower images leave transparent space. With centered, each image
	 * starts at (maxWidth - width) / 2; for example, a 30-wide image in a 100-wide column starts
	 * at 35.
	 */
	public static BufferedImage joinVertical(BufferedImage[] images, int gap, boolean centered) {
		int targetWidth = 0;
		int targetHeight = 0;
		for(int i=0; i<images.length; i++) {
			targetHeight += images[i].getHeight();
			if(images[i].getWidth() > targetWidth)
				targetWidth = images[i].getWidth();
		}
		BufferedImage buf = createCompatibleImage(targetWidth, targetHeight + ((images.length-1) * gap), Transparency.TRANSLUCENT);
		Graphics g = buf.getGraphics();
		int yLoc = 0;
		for(int i=0; i<images.length; i++) {
			if(centered)
				g.drawImage(images[i], (targetWidth - images[i].getWidth()) / 2, yLoc, null);
			else
				g.drawImage(images[i], 0, yLoc, null);
			yLoc += (images[i].getHeight() + gap);
		}
		g.dispose();
		return buf;
	}
	
	/**
	 * The height is the tallest image's, and each image is centred vertically within it; for
	 * example, a 20-high image in a 50-high strip starts at 15. Transparency follows images[0].
	 */
	public static BufferedImage joinHorizontalCentered(BufferedImage[] images, int gap) {
		int targetWidth = 0;
		int targetHeight = 0;
		for(int i=0; i<images.length; i++) {
			targetWidth += images[i].getWidth();
			if(images[i].getHeight() > targetHeight)
				targetHeight = images[i].getHeight();
		}
		BufferedImage buf = createCompatibleImage(targetWidth + ((images.length-1) * gap), targetHeight, images[0].getTransparency());
		Graphics g = buf.getGraphics();
		int xLoc = 0;
		for(int i=0; i<images.length; i++) {
			g.drawImage(images[i], xLoc, (targetHeight - images[i].getHeight()) / 2, null);
			xLoc += (images[i].getWidth() + gap);
		}
		g.dispose();
		return buf;
	}
	
	/**
	 * Fills a translucent canvas with a half-opaque white-to-black vertical gradient, then draws
	 * the image at its own alpha on top, so the gradient shows only through the image's
	 * transparent or translucent pixels.
	 */
	public static BufferedImage applyGradientOverlay(BufferedImage image) {
		int width = image.getWidth();
		int height = image.getHeight();
		BufferedImage buffer = createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2d = buffer.createGraphics();
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g2d.setPaint(new GradientPaint(0,0,Color.white, 0, height, Color.black));
		g2d.fillRect(0, 0, width, height);
		
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		g2d.drawImage(image, 0, 0, null);
		return buffer;
	}
	
	public static BufferedImage addFrame(BufferedImage image, boolean gradient) {
		return addFrame(image, 5, true, true);
	}
	
	/**
	 * With center false, the canvas gains 5 pixels of padding per side and the image sits inside
	 * it. With center true there is no padding, so the five one-pixel rings are drawn over the
	 * image's outer edge. gradient adds the same half-opaque gradient background as
	 * applyGradientOverlay.
	 */
	public static BufferedImage addFrame(BufferedImage image, int buscReq, boolean center, boolean gradient) {
		int endspace = center?0:5;
		int width = image.getWidth()+(endspace*2);
		int height = image.getHeight()+(endspace*2);
		BufferedImage buffer = createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2d = buffer.createGraphics();
		if(gradient) {
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
			g2d.setPaint(new GradientPaint(0,0,Color.white, 0, height, Color.black));
			g2d.fillRect(0, 0, width, height);
			
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
		}
		g2d.drawImage(image, endspace, endspace, null);
		
		// drawRect covers width+1 pixels, hence the -1, -3, -5 sizes; each ring is inset by one
		// pixel, shading gray, light gray, white, light gray, gray from the outside in.
		g2d.setColor(Color.gray);
		g2d.drawRect(0, 0, width - 1, height - 1);
		
		g2d.setColor(Color.lightGray);
		g2d.drawRect(1, 1, width - 3, height - 3);
		
		g2d.setColor(Color.white);
		g2d.drawRect(2, 2, width - 5, height - 5);
		
		g2d.setColor(Color.lightGray);
		g2d.drawRect(3, 3, width - 7, height - 7);
		
		g2d.setColor(Color.gray);
		g2d.drawRect(4, 4, width - 9, height - 9);
		
		return buffer;
	}
	
	/**
	 * Builds a silhouette by keeping each pixel's alpha and zeroing its colour, which yields black
	 * in the image's shape. It draws that at 20% opacity, offset by shadowX and shadowY, and then
	 * draws the original on top. The canvas grows by the offsets; for example, 100x50 with offsets
	 * 4, 4 gives 104x54.
	 */
	public static BufferedImage addDropShadow(BufferedImage img, int shadowX, int shadowY) {
		int trans = img.getTransparency();
		// The silhouette loop overwrites pixels, so it works on this copy and leaves the caller's
		// image intact.
		BufferedImage orig = createCompatibleImage(img.getWidth(), img.getHeight(), trans);
		Graphics2D g2d = orig.createGraphics();
		g2d.drawImage(img, 0, 0, null);
		for(int x=0; x<orig.getWidth(); x++) {
			for(int y=0; y<orig.getHeight(); y++) {
				int rgb = orig.getRGB(x, y);
				orig.setRGB(x, y, rgb & 0xFF000000);
			}
		}
		
		BufferedImage shadow = orig;
		BufferedImage buf = createCompatibleImage(img.getWidth()+shadowX, img.getHeight()+shadowY, trans);
		g2d = (Graphics2D)buf.getGraphics();
		g2d.setComposite(ALPHA_02);
		g2d.drawImage(shadow, shadowX, shadowY, null);
		g2d.setComposite(ALPHA_100);
		g2d.drawImage(img, 0, 0, null);
		g2d.dispose();
		
		return buf;
	}
	
	/**
	 * Uses a black, blurred glow at 20% opacity with the image's own transparency.
	 */
	public static BufferedImage addGlow(BufferedImage img, int shadowX, int shadowY, boolean mixed) {
		return addGlow(img, shadowX, shadowY, Color.black, img.getTransparency(), 20, true);
	}
	
	/**
	 * Recolours a copy to glowColor while keeping each pixel's alpha, optionally box-blurs it, and
	 * draws it at alpha/100 opacity, offset by glowX and glowY, beneath the original. alpha must
	 * lie in 0..100 because it indexes ALPHA_STEPS.
	 */
	public static BufferedImage addGlow(BufferedImage img, int glowX, int glowY, Color glowColor, int trans, int alpha, boolean blur) {
		int imgWidth = img.getWidth();
		int imgHeight = img.getHeight();
		BufferedImage orig = createCompatibleImage(imgWidth, imgHeight, trans);
		Graphics2D g2d = orig.createGraphics();
		g2d.drawImage(img, 0, 0, null);
		
		int rgba = glowColor.getRGB();
		for(int x=0; x<orig.getWidth(); x++) {
			for(int y=0; y<orig.getHeight(); y++) {
				int pixelAlpha = orig.getRGB(x, y) & 0xFF000000;
				// Only glowColor's RGB bits are kept; its alpha is replaced by the pixel's, so the
				// shape comes from the image and the colour from the argument.
				orig.setRGB(x, y,  pixelAlpha | (rgba & 0x00FFFFFF));
			}
		}
		BufferedImage glow;
		if(blur)
			glow = blur(orig);
		else
			glow = orig;
		
		BufferedImage buf = createCompatibleImage(imgWidth+glowX, imgHeight+glowY, trans);
		g2d = (Graphics2D)buf.getGraphics();
		g2d.setComposite(ALPHA_STEPS[alpha]);
		g2d.drawImage(glow, glowX, glowY, null);
		g2d.setComposite(ALPHA_100);
		g2d.drawImage(img, 0, 0, null);
		g2d.dispose();
		
		return buf;
	}
	
	/**
	 * getSubimage shares the parent's pixel data, so drawing on the crop changes the original and
	 * vice versa. The rectangle must lie inside the image, or RasterFormatException is thrown.
	 */
	public static BufferedImage cropImage(BufferedImage image, int posX, int posY, int width, int height) {
		return image.getSubimage(posX, posY, width, height);
	}
	
	public static BufferedImage addReflection(BufferedImage img) {
		return createReflection(img, 1.0d, 0.5f, 1.0f, 0);
	}
	
	/**
	 * The canvas is twice the height plus the gap, with the original at the top and a flipped copy
	 * below whose top row is the original's bottom row. A gradient is then cut out of the copy
	 * with DstOut, which keeps destination alpha times one minus source alpha.
	 */
	public static BufferedImage createReflection(BufferedImage image, double scale, float startAlpha, float endAlpha, int gap) {
		int width = image.getWidth();
		int height = image.getHeight();
		
		BufferedImage mirroredImage;
		mirroredImage = createCompatibleImage(width, (2*height)+gap, Transparency.TRANSLUCENT);
		Graphics2D g = mirroredImage.createGraphics();
		g.drawImage(image, null, null);
		g.translate(0, (2*height)+gap);
		// Translating to the canvas bottom before scaling by -1 puts source row y at
		// 2*height+gap-y, so row 0 ends at the bottom.
		g.drawImage(image, AffineTransform.getScaleInstance(1d, -1d), null);
		g.translate(0, -(2*height)-gap);
		g.dispose();
		
		BufferedImage gradientImage = null;
		int gradientHeight = height;
		gradientImage = createCompatibleImage(width, gradientHeight, Transparency.TRANSLUCENT);
		g = gradientImage.createGraphics();
		// The gradient always runs from 0.5 to 1.0 alpha; startAlpha and endAlpha are not used
		g.setPaint(new GradientPaint(	0, 0, new Color(1f,1f,1f,0.5f),
				0, gradientHeight * (float)scale, new Color(1f,1f,1f,1.0f)));
		g.fill(new Rectangle2D.Double(0, 0, width, gradientHeight));
		g.dispose();
		
		g = mirroredImage.createGraphics();
		// With scale 1 and gap 0, the gradient's alpha runs from 0.5 to 1.0 down the reflection,
		// so the reflection starts at half its alpha and fades to nothing. For example, a pixel
		// halfway down meets alpha 0.75 and keeps a quarter of its alpha.
		g.setComposite(AlphaComposite.DstOut);
		g.drawImage(gradientImage, null, 0, height);
		g.dispose();
		
		return mirroredImage;
	}
	
	/**
	 * Passing null lets ConvolveOp allocate the destination itself; the source is left unchanged.
	 */
	public static BufferedImage blur(BufferedImage image) {
		return BLUR_OP.filter(image, null);
	}
	
	/*
	 * Rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is rethrown as is. At the call sites
		// T is inferred as RuntimeException, which lets checked exceptions escape without a throws
		// clause.
		throw (T) thrown;
	}
}
