package com.sellera.utilities;

import java.awt.AlphaComposite;
import java.awt.Color;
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
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Utility class for image loading, manipulation, and compositing in a Swing/AWT
 * environment.
 *
 * <p>Provides static methods for:
 * <ul>
 *   <li><b>Image loading</b> - from filesystem or classpath resources, with
 *       automatic conversion to a screen-compatible color model</li>
 *   <li><b>Image saving</b> - writing an image to a file</li>
 *   <li><b>Image transformation</b> - resizing, scaling, rotating</li>
 *   <li><b>Image compositing</b> - center on canvas, draw shadows, draw frames</li>
 *   <li><b>Canonical alpha values</b> - pre-defined {@link AlphaComposite} objects
 *       for common transparency levels (0.2, 0.4, 1.0)</li>
 * </ul>
 *
 * <p>All loading methods call {@link #toScreenCompatible(BufferedImage, int)} to
 * ensure the final image uses the default screen's pixel format, avoiding
 * color-model mismatches during rendering.
 *
 * @see ImageUtils#loadImage(String)
 * @see ImageUtils#loadResourceImage(String)
 */
public final class ImageUtils
{
    /** Alpha composite for 20% opacity. */
    public static final AlphaComposite lightAlpha;

    /** Alpha composite for 40% opacity. */
    public static final AlphaComposite mediumAlpha;

    /** Alpha composite for 100% opacity (fully opaque). */
    public static final AlphaComposite opaqueAlpha;

    /** Pre-built array of AlphaComposite objects for 0-100% alpha (step of 1%). */
    private static AlphaComposite[] alphaSteps;

    /** 5x5 blur kernel (0.04 per cell). */
    private static final float[] blurKernel;

    static
    {
        // Pre-define alpha compositing operations at various opacity levels
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
        // Only the 20%, 40% and 100% composites are kept in fields; the other getInstance calls
        // here discard their results.
        lightAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.35f);
        mediumAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f);
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.6f);
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f);
        AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
        opaqueAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
        // 101 slots cover 0 to 100 percent inclusive, filled by the loop at the end of this block.
        alphaSteps = new AlphaComposite[101];

        // Grayscale conversion operation (created but not kept)
        new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY), null);

        // Preloaded blur kernel
        float factor = 1 / 25f; //convolve's don't normalize, so we have to
        // Place the weights
        blurKernel = new float[]{
                factor, factor, factor, factor, factor,
                factor, factor, factor, factor, factor,
                factor, factor, factor, factor, factor,
                factor, factor, factor, factor, factor,
                factor, factor, factor, factor, factor,
        };

        // Each of the 25 cells is 1/25, so the weights sum to 1 and a uniform area keeps its
        // brightness.
        Kernel blurFilt = new Kernel(5, 5, blurKernel);

        // The op is built but not kept; this only fails early if the kernel is rejected.
        new ConvolveOp(blurFilt);

        for (int i = 0; i <= 100; ++i)
        {
            // The step is i * 0.01f, so slot 50 holds 0.5 opacity and slot 100 fully opaque.
            alphaSteps[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, i * 0.01f);
        }
    }

    /**
     * Return the default graphics configuration for the primary screen device.
     *
     * @return the active {@code GraphicsConfiguration} for the default screen
     */
    private static GraphicsConfiguration defaultGraphicsConfig()
    {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }

    /**
     * Create an empty {@link BufferedImage} compatible with the default screen's
     * pixel format.
     *
     * @param width        desired image width in pixels
     * @param height       desired image height in pixels
     * @param transparency the transparency type - one of {@link Transparency#OPAQUE},
     *        {@link Transparency#BITMASK}, or {@link Transparency#TRANSLUCENT}
     * @return a new empty {@code BufferedImage} with a screen-compatible color model
     */
    public static BufferedImage createCompatible(int width, int height, int transparency)
    {
        GraphicsConfiguration gc = defaultGraphicsConfig();
        return gc.createCompatibleImage(width, height, transparency);
    }

    /**
     * Convert a source image to a {@link BufferedImage} compatible with the
     * default screen's pixel format.
     *
     * <p>If the source image already uses the screen's color model, it is
     * returned unmodified. Otherwise, it is drawn into a new screen-compatible
     * image with the specified transparency, and the source is flushed.
     *
     * @param image        source image in any accepted format
     * @param transparency desired transparency of the result image, or {@code -1}
     *        to use the source image's transparency
     * @return a screen-compatible version of the source image
     */
    private static BufferedImage toScreenCompatible(BufferedImage image, int transparency)
    {
        // When the color model already matches, the same object is returned without copying or
        // flushing, so callers cannot assume they hold a new image.
        if (image.getColorModel().equals(defaultGraphicsConfig().getColorModel()))
            return image;

        // -1 means keep the source's transparency, so a translucent source stays translucent.
        if (transparency == -1)
            transparency = image.getTransparency();

        BufferedImage returnImage = createCompatible(image.getWidth(), image.getHeight(), transparency);

        Graphics gc = returnImage.getGraphics();
        gc.drawImage(image, 0, 0, null);
        gc.dispose();

        // Flushing happens only after the draw above has copied the pixels into the new image.
        image.flush();

        return returnImage;
    }

    /**
     * Load an image from the local filesystem and convert it to a
     * screen-compatible format.
     *
     * <p>Images that are part of the JAR can be loaded with
     * {@link #loadResourceImage(String)}; external images must be loaded from
     * the filesystem using this method.
     *
     * @param filename absolute or relative path to the image file
     * @return the decoded and converted {@link BufferedImage}
     * @throws ImageLoadException if the file does not exist, cannot be decoded,
     *         or an I/O error occurs during loading
     */
    public static BufferedImage loadImage(String filename) throws ImageLoadException
    {
        File fd = new File(filename);
        // The existence check gives a clearer message than ImageIO, which only reports a failed
        // read.
        if (!fd.exists())
        {
            throw new ImageLoadException(filename, new Exception("Failed to Load Image: " + filename + " - File Does Not Exist"));
        }

        return loadFromFile(fd, -1, true);
    }

    /**
     * Load an image from the classpath (ClassLoader) and convert it to a
     * screen-compatible format.
     *
     * <p>This supports loading images from within a JAR file.
     *
     * @param filename relative classpath resource name
     * @return the decoded and converted {@link BufferedImage}
     * @throws ImageLoadException if the resource does not exist, cannot be
     *         decoded, or an I/O/URL error occurs during loading
     */
    public static BufferedImage loadResourceImage(String filename) throws ImageLoadException
    {
        return loadFromUrl(filename, -1, true);
    }

    /**
     * Load an image from a classpath resource URL and convert it to a
     * screen-compatible format.
     *
     * @param filename     relative classpath resource name
     * @param transparency desired transparency of the result, or {@code -1}
     *        to use the source image's transparency
     * @param debug        not used
     * @return the decoded and converted {@link BufferedImage}
     * @throws ImageLoadException if the resource does not exist, cannot be
     *         decoded, or an I/O/URL error occurs during loading
     */
    private static BufferedImage loadFromUrl(String filename, int transparency, boolean debug) throws ImageLoadException
    {
        try
        {
            // A missing resource gives a null URL, and ImageIO.read then throws
            // IllegalArgumentException, handled by the second catch.
            URL url = ClassLoader.getSystemResource(filename);
            BufferedImage image = ImageIO.read(url);
            if (image == null)
            {
                throw new ImageLoadException(filename, new Exception("Failed to Load Image: Not a valid Image File"));
            }
            BufferedImage returnImage = toScreenCompatible(image, transparency);

            // The message is built but never used, and a null url would already have failed in
            // ImageIO.read above.
            String message = "URL: " + url.toString();
            logImageInfo(returnImage);

            return returnImage;
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            // The result is wrapped with only a message, unlike loadFromFile, which also passes a
            // path and a cause.
            throw new ImageLoadException("Failed to Load Image: " + ((filename == null) ? "Image File Name was null" : filename.toString()) + " - " + ioe.toString());
        }
        catch (IllegalArgumentException iae)
        {
            iae.printStackTrace();
            throw new ImageLoadException("Failed to Load Image: " + ((filename == null) ? "Image File URL was null" : filename.toString()) + " - " + iae.toString());
        }
    }

    /**
     * Load an image from a {@link File} on the filesystem and convert it to a
     * screen-compatible format.
     *
     * @param file         the image file to load
     * @param transparency desired transparency of the result, or {@code -1}
     *        to use the source image's transparency
     * @param debug        not used
     * @return the decoded and converted {@link BufferedImage}
     * @throws ImageLoadException if the file cannot be decoded or an I/O error
     *         occurs during loading
     */
    private static BufferedImage loadFromFile(File file, int transparency, boolean debug) throws ImageLoadException
    {
        try
        {
            BufferedImage image = ImageIO.read(file);
            // ImageIO.read returns null rather than throwing when no reader recognises the file
            // format.
            if (image == null)
            {
                // This exception is thrown inside the try, but only IOException is caught below,
                // so it reaches the caller unchanged.
                throw new ImageLoadException(file.getAbsolutePath(), new Exception("Failed to Load Image: Not a valid Image File"));
            }
            BufferedImage returnImage = toScreenCompatible(image, transparency);

            logImageInfo(returnImage);

            return returnImage;
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            String errorMessage = "Failed to Load Image: " + ((file == null) ? "Image File was null" : file.getAbsolutePath()) + " - " + ioe.toString();
            // The null check in the message above has no effect here, since a null file would
            // already have thrown on this getAbsolutePath call.
            throw new ImageLoadException(file.getAbsolutePath(), new Exception(errorMessage));
        }
    }

    /**
     * Build diagnostic descriptions of a loaded image (buffered image type and
     * color model transparency). The descriptions are not output anywhere.
     *
     * @param image the image to describe
     */
    private static void logImageInfo(BufferedImage image)
    {
        // Both strings are built and then dropped; this method has no output or side effect.
        String messageType = image.getType() + " (";
        switch (image.getType())
        {
            case BufferedImage.TYPE_INT_RGB:
                messageType += "RGB";
                break;
            case BufferedImage.TYPE_INT_ARGB:
                messageType += "ARGB";
                break;
            default:
                messageType += "Other";
                break;
        }
        String messageTrans = image.getColorModel().getTransparency() + " (";
        switch (image.getColorModel().getTransparency())
        {
            case Transparency.OPAQUE:
                messageTrans += "Opaque";
                break;
            case Transparency.BITMASK:
                messageTrans += "Bitmask";
                break;
            case Transparency.TRANSLUCENT:
                messageTrans += "Translucent";
                break;
            default:
                messageTrans += "Other";
                break;
        }
    }

    /**
     * Save a {@link BufferedImage} to a file in the specified format.
     *
     * @param file   the destination file
     * @param image  the image to save
     * @param format the output format name
     * @throws ImageLoadException if an I/O error occurs during writing
     */
    public static void saveImage(File file, BufferedImage image, String format) throws ImageLoadException
    {
        try
        {
            // A false result means no writer is available for the format, so nothing was written.
            if (!ImageIO.write(image, format, file))
            {
                throw new ImageLoadException(file.getAbsolutePath(), new Exception("Failed to Save Image: No writer available for format " + format));
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            String errorMessage = "Failed to Save Image: " + ((file == null) ? "Image File was null" : file.getAbsolutePath()) + " - " + ioe.toString();
            // A null file has already failed before reaching this catch, so the null branch in the
            // message never applies.
            throw new ImageLoadException(file.getAbsolutePath(), new Exception(errorMessage));
        }
    }

    /**
     * Resize an image to exactly the specified dimensions in a single
     * bilinear scaling step.
     *
     * <p>If the image already matches the target dimensions, it is returned unchanged.
     * Otherwise the source image is flushed.
     *
     * @param image        source image to resize
     * @param width        target width in pixels
     * @param height       target height in pixels
     * @param transparency transparency type for the result - one of
     *        {@link Transparency#OPAQUE}, {@link Transparency#BITMASK}, or
     *        {@link Transparency#TRANSLUCENT}
     * @return the resized image
     */
    public static BufferedImage resize(BufferedImage image, int width, int height, int transparency)
    {
        // An exact size match returns the same object without flushing it, unlike the scaling path
        // below.
        if ((image.getWidth() == width) && (image.getHeight() == height))
            return image;

        // The scales are separate, so the aspect ratio is not preserved; 200x100 to 100x100 gives
        // 0.5 by 1.0.
        double scaleW = (double) width / (double) image.getWidth();
        double scaleH = (double) height / (double) image.getHeight();

        BufferedImage returnImage = createCompatible(width, height, transparency);

        Graphics2D gc = (Graphics2D) returnImage.getGraphics();
        gc.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        gc.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Scaling the graphics before drawing at 0,0 stretches the whole source onto the full
        // target area.
        gc.scale(scaleW, scaleH);
        gc.drawImage(image, 0, 0, null);
        gc.dispose();

        // The source is flushed after scaling, so callers should not rely on its cached data
        // afterwards.
        image.flush();

        return returnImage;
    }

    /**
     * Scale an image by the given factors using
     * {@link #resizeProgressive(BufferedImage, int, int, int)}.
     *
     * <p>The source image's transparency is preserved.
     *
     * @param image  source image to scale
     * @param pw     horizontal scale factor (width multiplier)
     * @param ph     vertical scale factor (height multiplier)
     * @return the scaled image
     */
    public static BufferedImage scale(BufferedImage image, double pw, double ph)
    {
        // The casts truncate; 101 * 0.5 gives 50, and a tiny factor can give 0, which the loop
        // below never reaches.
        return resizeProgressive(image, (int) (image.getWidth() * pw), (int) (image.getHeight() * ph), image.getTransparency());
    }

    /**
     * Resize an image to exact target dimensions using half-steps (progressive
     * downscaling or upscaling).
     *
     * <p>This technique halves or doubles the current dimensions at each step,
     * never passing the target, until the target dimensions are reached.
     *
     * @param image        source image to resize
     * @param targetWidth  desired final width in pixels
     * @param targetHeight desired final height in pixels
     * @param transparency transparency type - one of {@link Transparency#OPAQUE},
     *        {@link Transparency#BITMASK}, or {@link Transparency#TRANSLUCENT}
     * @return the resized image with exactly the target dimensions
     */
    public static BufferedImage resizeProgressive(BufferedImage image, int targetWidth, int targetHeight, int transparency)
    {
        if ((image.getWidth() == targetWidth) && (image.getHeight() == targetHeight))
            return image;

        // The caller's image is only read; each pass draws into a new image, so the source is
        // never changed or flushed.
        BufferedImage draw = image;
        Graphics2D gc = null;
        int currentWidth = image.getWidth();
        int currentHeight = image.getHeight();
        int drawWidth = draw.getWidth();
        int drawHeight = draw.getHeight();

        do
        {
            // Width and height move on their own, so one can finish while the other keeps halving
            // or doubling.
            if (currentWidth > targetWidth)
            {
                // Halving overshoot is clamped; 1000 to 300 goes 500, then 300 instead of 250.
                currentWidth /= 2;
                if (currentWidth < targetWidth)
                {
                    currentWidth = targetWidth;
                }
            }
            else if (currentWidth < targetWidth)
            {
                // A current size of 0 never grows by doubling, so a 0 width or height with a
                // larger target never ends the loop.
                currentWidth *= 2;
                if (currentWidth > targetWidth)
                {
                    currentWidth = targetWidth;
                }
            }

            if (currentHeight > targetHeight)
            {
                currentHeight /= 2;
                if (currentHeight < targetHeight)
                {
                    currentHeight = targetHeight;
                }
            }
            else if (currentHeight < targetHeight)
            {
                currentHeight *= 2;
                if (currentHeight > targetHeight)
                {
                    currentHeight = targetHeight;
                }
            }

            BufferedImage tempImage = createCompatible(currentWidth, currentHeight, transparency);
            // A new Graphics2D is made on every pass, but only the one from the last pass is
            // disposed.
            gc = tempImage.createGraphics();
            gc.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // The source and destination rectangles scale the whole previous step into the new
            // size.
            gc.drawImage(draw, 0, 0, currentWidth, currentHeight, 0, 0, drawWidth, drawHeight, null);
            draw = tempImage;
            drawWidth = currentWidth;
            drawHeight = currentHeight;
        } while (currentWidth != targetWidth || currentHeight != targetHeight);

        if (gc != null)
            gc.dispose();

        // Clip to exactly size
        if (targetWidth != draw.getWidth() || targetHeight != draw.getHeight())
        {
            BufferedImage tempImage = createCompatible(targetWidth, targetHeight, transparency);
            gc = tempImage.createGraphics();
            gc.drawImage(draw, 0, 0, null);
            gc.dispose();
            draw = tempImage;
        }

        return draw;
    }

    /**
     * Rotate an image by the given angle (in degrees) around its center.
     *
     * <p>The output image has the same dimensions as the input. For rotations
     * that would extend beyond the original bounds, use
     * {@link #rotateExpanded(BufferedImage, double)} instead.
     *
     * @param image source image to rotate
     * @param angle rotation angle in degrees
     * @return the rotated image (same dimensions as input)
     */
    public static BufferedImage rotate(BufferedImage image, double angle)
    {
        // Rotating about the centre keeps the canvas size, so corners that turn past the edges are
        // cut off.
        double x = image.getWidth() / 2.0;
        double y = image.getHeight() / 2.0;

        BufferedImage returnImage = createCompatible(image.getWidth(), image.getHeight(), image.getTransparency());

        Graphics2D gc = (Graphics2D) returnImage.getGraphics();
        gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gc.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        gc.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        gc.rotate(Math.toRadians(angle), x, y);
        gc.drawImage(image, 0, 0, null);
        gc.dispose();

        return returnImage;
    }

    /**
     * Rotate an image by 270 degrees around its center, expanding the output
     * image bounds to prevent clipping.
     *
     * <p>Unlike {@link #rotate(BufferedImage, double)}, the output image is sized
     * to fully contain the rotated image. The original is translated to
     * the center of the expanded canvas using anti-aliased rendering.
     *
     * @param image  source image to rotate
     * @param angle  ignored; the rotation is always 270 degrees
     * @return the rotated image (potentially larger than the input)
     */
    public static BufferedImage rotateExpanded(BufferedImage image, double angle)
    {
        int transparency = image.getTransparency();
        double x = image.getWidth() / 2.0;
        double y = image.getHeight() / 2.0;
        int oWidth = image.getWidth();
        int oHeight = image.getHeight();
        // The angle argument is ignored; this always rotates 270 degrees.
        double rads = Math.toRadians(270.0);
        double sin = Math.abs(Math.sin(rads));
        double cos = Math.abs(Math.cos(rads));
        // At 270 degrees, sin is 1 and cos is nearly 0, so width and height swap; 200x100 becomes
        // 100x200.
        int newWidth = (int) Math.floor(oWidth * cos + oHeight * sin);
        int newHeight = (int) Math.floor(oHeight * cos + oWidth * sin);

        BufferedImage returnImage = createCompatible(newWidth, newHeight, transparency);

        Graphics2D gc = (Graphics2D) returnImage.getGraphics();
        gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gc.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        gc.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // The translate is applied before the rotate, so the rotated image is centred on the new
        // canvas; 200x100 shifts by -50, +50.
        gc.translate((newWidth - oWidth) / 2.0, (newHeight - oHeight) / 2.0);
        gc.rotate(rads, x, y);
        gc.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        gc.drawImage(image, 0, 0, null);
        gc.dispose();

        return returnImage;
    }

    /**
     * Draw an image centered at the specified coordinates.
     *
     * @param g the graphics context to draw onto
     * @param i the image to draw
     * @param x the x coordinate of the centerpoint
     * @param y the y coordinate of the centerpoint
     */
    public static void drawCentered(Graphics g, BufferedImage i, int x, int y)
    {
        // Integer halving puts an odd-sized image half a pixel up and left; a 5-wide image at x =
        // 10 starts at 8.
        g.drawImage(i, x - (i.getWidth() / 2), y - (i.getHeight() / 2), null);
    }

    /**
     * Place an image centered on a fixed 100x100 translucent canvas.
     *
     * @param i      the image to center
     * @param width  ignored
     * @param height ignored
     * @return a 100x100 image with the source drawn centered on it
     */
    public static BufferedImage centerOnCanvas(BufferedImage i, int width, int height)
    {
        int edge = 100;
        // The canvas is fixed at 100 by 100 whatever the width and height passed in; larger images
        // are clipped at its edges.
        BufferedImage retVal = createCompatible(edge, edge, Transparency.TRANSLUCENT);
        // This Graphics is never disposed.
        Graphics g = retVal.getGraphics();
        drawCentered(g, i, edge / 2, edge / 2);
        return retVal;
    }

    /**
     * Add a decorative border frame around an image.
     *
     * <p>The frame consists of 5 concentric rectangles (gray, lightGray, white,
     * lightGray, gray) filling a 5 pixel border around the image, creating a
     * beveled appearance.
     *
     * @param image  the source image
     * @param width  ignored
     * @param fade   ignored
     * @param shadow ignored
     * @return a new image with the decorative frame drawn around the source
     */
    public static BufferedImage addFrame(BufferedImage image, int width, boolean fade, boolean shadow)
    {
        int t = 5;

        // A 5 px border on each side; a 100x50 image gives 110x60.
        int w = image.getWidth() + 2 * t;
        int h = image.getHeight() + 2 * t;

        // Create a new image the right size
        BufferedImage base = createCompatible(w, h, Transparency.TRANSLUCENT);
        Graphics2D g = base.createGraphics();

        g.drawImage(image, t, t, null);

        // Draw the frame
        g.setColor(Color.gray);
        // Each ring is 1 px further in and 2 px smaller; drawRect covers width+1 pixels, hence the
        // w-1 and h-1.
        g.drawRect(0, 0, w - 1, h - 1);
        g.setColor(Color.lightGray);
        g.drawRect(1, 1, w - 3, h - 3);
        g.setColor(Color.white);
        g.drawRect(2, 2, w - 5, h - 5);
        g.setColor(Color.lightGray);
        g.drawRect(3, 3, w - 7, h - 7);
        g.setColor(Color.gray);
        // The fifth ring lies just outside the image, which was drawn at offset 5, so no ring
        // covers image pixels.
        g.drawRect(4, 4, w - 9, h - 9);

        return base;
    }

    /**
     * Add a drop-shadow effect to an image.
     *
     * <p>Creates a black silhouette of the image (colour channels cleared, alpha
     * kept), draws it 2 pixels to the right and down at {@link #lightAlpha}
     * (20% opacity), then composites the original image on top at full opacity.
     *
     * @param image the source image
     * @param fade  ignored
     * @param i     ignored
     * @return a new image of size (source + 2px shadow offset) with the source
     *         drawn over the shadow at full opacity
     */
    public static BufferedImage addShadow(BufferedImage image, int fade, int i)
    {
        int transparency = image.getTransparency();
        int shadowOffsetX = 2; // Move the image over +2 px, down +2 px
        int shadowOffsetY = 2;

        int w = image.getWidth();
        int h = image.getHeight();

        // Create new image and draw the original on it
        BufferedImage shadowTemp = createCompatible(w, h, transparency);
        // This first Graphics is never disposed before gc is reused below.
        Graphics2D gc = shadowTemp.createGraphics();
        gc.drawImage(image, 0, 0, null);

        // Clear the colour channels of every pixel, keeping only alpha
        for (int px = 0; px < shadowTemp.getWidth(); px++)
        {
            for (int py = 0; py < shadowTemp.getHeight(); py++)
            {
                // Setting the RGB bits to zero leaves only alpha, giving a black silhouette;
                // 0x80FF0000 becomes 0x80000000.
                shadowTemp.setRGB(px, py, shadowTemp.getRGB(px, py) & ~0xffffff);
            }
        }

        // Draw this all to a blank image with a +2,+2 offset
        BufferedImage shadowPlate = createCompatible(w + shadowOffsetX, h + shadowOffsetY, transparency);
        gc = (Graphics2D) shadowPlate.getGraphics();
        gc.setComposite(lightAlpha);
        // The shadow is drawn before the original so the original covers it where they overlap.
        gc.drawImage(shadowTemp, shadowOffsetX, shadowOffsetY, null);

        // Draw the original on top of it with the 0,0 offset
        gc.setComposite(opaqueAlpha);
        // Switching back to full opacity keeps the original from being drawn at 20%.
        gc.drawImage(image, 0, 0, null);

        gc.dispose();
        return shadowPlate;
    }


}
