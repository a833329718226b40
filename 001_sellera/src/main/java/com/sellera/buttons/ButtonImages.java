/*
 * Builds the bitmap art used for the on-screen controls: gradient buttons, a slider, translucent
 * panels with a caption tab, keyboard and controller help panels, and three sizes of progress bar.
 * Almost every method follows the same recipe: it makes a translucent image, turns on quality
 * rendering hints, and paints a vertical gradient into a separate texture image. That gradient
 * runs from an edge colour to a centre colour and back. The method then fills shapes through a
 * TexturePaint of it, often punching holes with a CLEAR composite and refilling them. The key,
 * arrow and controller images are loaded once by the static initializer, and the help-panel
 * methods draw them. Panel construction chains createCaptionPanel to createPanel to
 * createTitledPanel, and the list and help panels draw their text over the result.
 */
package com.sellera.buttons;

import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * ButtonImages - Creates the images for buttons, panels and progress bars.
 */

public final class ButtonImages {

   // Four different colors
   public static final Color[] redColors = { new Color( 126, 3, 25 ),
                                             new Color( 255, 0, 0 ) };
   /**
    * Each scheme is a pair read by the slider and progress bar textures: index 0 is painted at the
    * top and bottom rows and index 1 at the middle row, so index 1 forms a bright band across the
    * centre.
    */
   public static final Color[] blueColors = { new Color( 3, 59, 126 ),
                                              new Color( 81, 150, 232 ) };
   public static final Color[] greenColors = { new Color( 3, 126, 25 ),
                                               new Color( 0, 255, 0 ) };
   /**
    * A lighter gray pair, from mid gray at the edges to white at the centre.
    */
   public static final Color[] grayColors2 = { new Color( 150, 150, 150 ),
                                               new Color( 255, 255, 255 ) };

   // Loaded images
   private static BufferedImage blankKey, blankKeyLarge;
   /**
    * Drawn by createControllerImage; it is assigned only when its load succeeds.
    */
   public static BufferedImage controller;
   /**
    * The three directional variants are never loaded separately; they are derived from arrow by
    * rotation in the static block.
    */
   private static BufferedImage arrow, arrowLeft, arrowRight, arrowDown;
 
   // Load the images for the keyboard and controller help Panels.
   static {
      Color[] grayColors = { new Color( 0, 0, 0 ),
                             new Color( 110, 110, 110 ) };
      // The loads run in sequence, so when one throws, every assignment after it is skipped and
      // the catch block sees which fields are still null.
      try {
         // blankKey is drawn at full size by createDirectionKeys and scaled to 0.85 by
         // createKeyboardHelp, so both help layouts depend on its size.
         blankKey = ImageUtils.loadImageDefault("Images/Buttons/blank_key.png");
         blankKeyLarge = ImageUtils.loadImageDefault("Images/Buttons/blank_key_large.png");
         controller = ImageUtils.loadImageDefault("Images/Buttons/controller.png");
         arrow = ImageUtils.loadImageDefault("Images/Buttons/arrow.png");
        
         // Rotating by 180, 270 and 90 degrees gives the down, left and right arrows from the
         // single loaded arrow; createDirectionKeys chooses among the four by the direction
         // string.
         arrowDown = ImageUtils.rotateImageExpanded( arrow, 180 );
         arrowLeft = ImageUtils.rotateImageExpanded( arrow, 270 );
         arrowRight = ImageUtils.rotateImageExpanded( arrow, 90 );
      }
      catch( Throwable e ) {
         // Create my own key images.
         System.err.println( "*** ERROR - Failed to load Key Images *** - " +
                             e.getMessage() );
         
         // The null checks keep any key image that loaded before the failure, and replace only the
         // ones still missing with a drawn substitute.
         if ( blankKey == null ) {
            // The substitute key is 35x35 with bitmask transparency, so the rounded corners
            // outside the shape stay fully transparent.
            blankKey = ImageUtils.createCompatibleImage2( 35, 35,
                                                      Transparency.BITMASK );
            Graphics2D g2 = (Graphics2D)blankKey.getGraphics();
            g2.setColor( Color.lightGray );
            // Width and height 34 rather than 35 keep the outline drawn next inside the image,
            // because drawRoundRect covers one pixel beyond its width and height.
            g2.fillRoundRect( 0, 0, 34, 34, 5, 5 );
            g2.setColor( Color.black );
            g2.drawRoundRect( 0, 0, 34, 34, 5, 5 );
            g2.dispose();
         }
         
         if ( blankKeyLarge == null ) {
            // The large substitute key is 57 px wide and shares the 35 px height of blankKey, so
            // the two line up in a row.
            blankKeyLarge = ImageUtils.createCompatibleImage2( 57, 35,
                                                           Transparency.BITMASK );
            Graphics2D g2 = (Graphics2D)blankKeyLarge.getGraphics();
            g2.setColor( Color.lightGray );
            g2.fillRoundRect( 0, 0, 56, 34, 5, 5 );
            g2.setColor( Color.black );
            g2.drawRoundRect( 0, 0, 56, 34, 5, 5 );
            g2.dispose();
         }        
      }
      
   }// end static

   
   /**
    * Slider - Creates Slider Button sized WxH.
    *
    * @param w      The width of the button.
    * @param h      The height of the buttons.
    * @param hw     The radius of the slider knob.
    * @param cols   The color scheme to use (- See static variables for examples).
    *               -- cols[0] - upper-left & lower-right gradient.
    *               -- cols[1] - upper-right & lower-left gradient.
    */
   public static BufferedImage createSlider( int w, int h, int hw, Color[] cols )
   {
      // The result is translucent so that the rounded track, the knob and the transparent corners
      // can all be drawn on one image.
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      Color gray = new Color( 110, 110, 110 );
      Color white = new Color( 255, 255, 255 );
      // The track runs from gray at the top to white at the bottom, and an arc equal to h makes
      // both ends full semicircles.
      GradientPaint grad = new GradientPaint( 0, 0, gray, 0, h, white );
      g2.setPaint( grad );
      g2.fillRoundRect( 0, 0, w-1, h-1, h, h );
      
      // The knob reverses the track gradient, white at the top and gray at the bottom, which sets
      // it apart from the track behind it.
      grad = new GradientPaint( 0, 0, white, 0, h, gray );
      g2.setPaint( grad );
      // The knob is a circle of diameter 2*hw, starting hw/4 from the left and centred on the
      // middle row. For example, h=30 and hw=12 place it at (3,3) with size 24x24.
      g2.fillOval( hw/4, h/2 - hw, hw << 1, hw << 1 );

      // The colour texture has the full slider size, so each of its rows maps to the same row of
      // the slider.
      BufferedImage texture = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = cols[0];
      Color c2 = cols[1];
      // The top half fades from cols[0] at row 0 to cols[1] at row h/2, and the bottom half fades
      // back. cols[1] therefore peaks along the middle line.
      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, h/2, c2 );
      GradientPaint b2 = new GradientPaint( 0, h/2, c2, 0, h, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, w, h/2 );
      bg2d.setPaint( b2 );
      // The rectangle starting at h/2 with height h reaches below the image; the part outside is
      // clipped, so only rows h/2 to h-1 change.
      bg2d.fillRect( 0, h/2, w, h );
      // Anchoring the texture at the origin at its own size makes one tile cover the whole slider,
      // with no repeat or offset.
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      g2.setPaint( new TexturePaint( texture, bi ) );
      // hw is reused as the left edge of the coloured fill: the knob's left offset, plus its
      // diameter, plus a 5 px gap. With hw=12 that is 3+24+5=32, so the fill spans x 32 to w-5 and
      // y 5 to h-5.
      hw = hw / 4 + (hw << 1) + 5;
      g2.fillRoundRect( hw, 5, w - hw - 5, h - 10, h - 5, h - 5 );
      
      // Both graphics contexts are released only after the texture has been used as a paint.
      g2.dispose();
      bg2d.dispose();
      
      return ci;
   }
   
   /**
    * TextButton - Creates Text Button sized WxH.
    * 
    * @param text    The String/Text to display on the button.
    * @param w       The width of the button.
    * @param h       The height of the buttons.
    * @param cols    The color scheme to use (- See static variables for examples).
    *                -- cols[0] - upper-left & lower-right gradient.
    *                -- cols[1] - upper-right & lower-left gradient.
    */
   public static BufferedImage createTextButton( String text, int w, int h,
                                                 Color[] cols ) 
   {
      // All geometry here, including the image, the texture, the fills and the text positions, is
      // hard-coded to a 140x26 button.
      BufferedImage ci = ImageUtils.createCompatibleImage2( 140, 26, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      Color gray = new Color( 110, 110, 110 );
      Color white = new Color( 255, 255, 255 );
      GradientPaint grad = new GradientPaint( 0, 0, gray, 0, 26, white );
      g2.setPaint( grad );
      // Width 139, height 25 and arc 26 give a pill shape that fits the image with round ends. The
      // gray-to-white gradient shows only as a 3 px border after the inner fill.
      g2.fillRoundRect( 0, 0, 139, 25, 26, 26 );
      
      BufferedImage texture = ImageUtils.createCompatibleImage2( 140, 26, Transparency.TRANSLUCENT );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = cols[0];
      Color c2 = cols[1];
      // Splitting the texture at row 13, half of 26, puts cols[1] at the vertical centre of the
      // button.
      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, 13, c2 );
      GradientPaint b2 = new GradientPaint( 0, 13, c2, 0, 26, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, 140, 13 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, 13, 140, 26 );
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      g2.setPaint( new TexturePaint( texture, bi ) );
      // The coloured pill is inset 3 px on each side (3+131+3 is about 137 of 140), which leaves
      // the gray frame visible as a rim.
      g2.fillRoundRect( 3, 3, 131, 20, 23, 23 );
      g2.setFont( FontStyles.labelFont ); 
      
      // The label is drawn twice, first in black and then in white one pixel right and down. The
      // black copy shows as a shadow up and to the left of the white text.
      TextRenderer.drawText( g2, text, FontStyles.labelFont, 66, 12, 2, Color.black );
      TextRenderer.drawText( g2, text, FontStyles.labelFont, 67, 13, 2, Color.white );
      g2.dispose();
      bg2d.dispose();
      return ci;
   }
   
   /**
    * createOvalButton - Creates Oval Button sized WxH.
    * 
    * @param w    The width of the button.
    * @param h    The height of the buttons.
    */
   public static BufferedImage createOvalButton( int w, int h )
   {
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      // The edge shade is mid gray; the second colour, despite its variable name, is white and
      // forms the bright middle band.
      Color gray = new Color( 100, 100, 100 );
      Color darkGray = new Color( 255, 255, 255 );
      
      // The texture can be opaque because it is only a paint source; all transparency comes from
      // the shapes drawn onto ci.
      BufferedImage texture = ImageUtils.createCompatibleImage2( w, h, Transparency.OPAQUE );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = gray;
      Color c2 = darkGray;
      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, h/2, c2 );
      GradientPaint b2 = new GradientPaint( 0, h/2, c2, 0, h, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, w, h/2 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, h/2, w, h );
      bg2d.dispose();
      // The oval fills the full w x h bounds, so the corners of ci outside the ellipse stay
      // transparent.
      Shape buttonOval = new Ellipse2D.Double( 0, 0, w, h );
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );

      TexturePaint tp = new TexturePaint( texture, bi );
      g2.setPaint( tp );
      g2.fill( buttonOval );

      // A CLEAR composite sets the covered pixels to zero alpha whatever the paint or extra alpha,
      // so the next fill cuts a fully transparent hole.
      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR, 0.3f ) );
   
      // The hole is a full-height band from x=15 to x=w-15, so it cuts through the top and bottom
      // of the oval.
      g2.fillRoundRect( 15, 0, w - 30, h, 10, 10 );
   
      g2.setPaint( tp );
      // The band is refilled with the same texture through the ImageUtils.alphaFortieth composite.
      // Its rectangle is 15 px shorter at top and bottom, so strips above and below the pane stay
      // transparent.
      g2.setComposite( ImageUtils.alphaFortieth );
      g2.fillRoundRect( 15, 15, w - 30, h - 30, 10, 10 );

      // The outline matches the translucent pane exactly and frames it.
      g2.setColor( Color.black );
      g2.drawRoundRect( 15, 15, w - 30, h - 30, 10, 10 );

      g2.dispose();

      bg2d.dispose();
      return ci;
   }

   /**
    * createPanelButton - Creates Panel Button sized WxH.
    * 
    * @param w    The width of the button.
    * @param h    The height of the buttons.
    */
   public static BufferedImage createPanelButton( int w, int h )
   {
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      
      // Same recipe as the oval button, but with a darker edge gray and a pill-shaped outer body.
      Color gray = new Color( 73, 73, 73 );
      Color darkGray = new Color( 255, 255, 255 );
      
      BufferedImage texture = ImageUtils.createCompatibleImage2( w, h, Transparency.OPAQUE );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = gray;
      Color c2 = darkGray;
      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, h/2, c2 );
      GradientPaint b2 = new GradientPaint( 0, h/2, c2, 0, h, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, w, h/2 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, h/2, w, h );
      // The texture's graphics are released before the texture is wrapped in a TexturePaint,
      // because no more drawing into it is needed.
      bg2d.dispose();
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
    
      TexturePaint tp = new TexturePaint( texture, bi );

      g2.setPaint( tp );
      // An arc of h rounds the short ends into semicircles.
      g2.fillRoundRect( 0, 0, w-1, h-1, h, h );
    
      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR, 0.3f ) );
      // The cut-out is inset 15 px horizontally and 5 px vertically. Unlike the oval button, the
      // refill and outline below use the same rectangle, so no transparent strips remain.
      g2.fillRoundRect( 15, 5, w - 30, h - 10, 10, 10 );
   
      g2.setPaint( tp );
      g2.setComposite( ImageUtils.alphaFortieth );
      // The ImageUtils.alphaFortieth composite makes the refilled window translucent over whatever
      // lies behind the button.
      g2.fillRoundRect( 15, 5, w - 30, h - 10, 10, 10 );

      g2.setColor( Color.black );
      g2.drawRoundRect( 15, 5, w - 30, h - 10, 10, 10 );

      g2.dispose();

      bg2d.dispose();
      return ci;
   }

   /**
    * createWideButton - Creates Wide Text Button sized WxH.
    * 
    * @param w        The width of the button.
    * @param h        The height of the buttons.
    * @param text     The words to display on the button.
    */
   public static BufferedImage createWideButton( int w, int h, String text, boolean focused )
   {
      w = 400; h = 45;
      
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      Color gray = new Color( 100, 100, 100 );
      Color darkGray = new Color( 255, 255, 255 );
      
      BufferedImage texture = ImageUtils.createCompatibleImage2( w, h, Transparency.OPAQUE );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = gray;
      Color c2 = darkGray;
      // The gradient is split between rows 21 and 22 of the 45 px height: gray at row 0 to white
      // at row 21, then white at row 22 to gray at row 44.
      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, 21, c2 );
      GradientPaint b2 = new GradientPaint( 0, 22, c2, 0, h-1, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, w, 22 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, 22, w, h );
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      TexturePaint tp = new TexturePaint( texture, bi );

      // The composite is set explicitly to ImageUtils.alphaFull before each fill, because the
      // CLEAR composite set in between would otherwise remain in effect.
      g2.setComposite( ImageUtils.alphaFull );
      g2.setPaint( tp );
      g2.fillRoundRect( 0, 0, w, h, h, h );
    
      // The inner window is inset 15 px left and 5 px top, sized w-31 by h-11 (369x34 for a 400x45
      // button). Clearing it first removes the gradient underneath.
      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR, 1.0f ) );
      g2.fillRoundRect( 15, 5, w - 31, h - 11, 10, 10 );
      
      g2.setColor( Color.darkGray );
      g2.setComposite( ImageUtils.alphaFull );
      // The window is refilled solid dark gray, so the label sits on a uniform background.
      g2.fillRoundRect( 15, 5, w - 31, h - 11, 10, 10 );

      g2.setColor( Color.black );
      g2.setComposite( ImageUtils.alphaFull );
      g2.drawRoundRect( 15, 5, w - 31, h - 11, 10, 10 );
      
      g2.setComposite( ImageUtils.alphaFull );
      // The label is drawn in white with the wide-button font at x=w/2, y=25.
      Division.drawText( g2, text, FontStyles.wideButtonFont, w/2, 25, 2, false, Color.white );
   
      g2.dispose();
      return ci;
   }
   
   
   /**
    * Fixes the panel body's opacity at 0.40; the help and list panels below all start from this.
    */
   private static BufferedImage createCaptionPanel( int w, int h, String title ) {
      return createPanel( w, h, title, 0.40f );
   }
   
   /**
    * The caption tab is 80% of the panel width and one tenth of its height, but never less than 32
    * px. For example, w=350 and h=175 give hw=280 and hh=32, because 17 is below the minimum;
    * h=500 gives hh=50.
    */
   public static BufferedImage createPanel( int w, int h, String title, float tr ) {
      int hw = (int)(w * 0.80);
      int hh = (int)(h/10) > 32 ? (int)(h/10) : 32;

      return createTitledPanel( w, h, title, tr, hw, hh );
   }


   
      // Caption on top
   public static BufferedImage createTitledPanel( int w, int h, String title, 
                                                  float trans, int hw, int hh )
   {
      // The panel is a translucent body with a caption tab centred on its top edge. hw and hh are
      // the tab's width and height, and trans is the body's opacity.
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      Color gray = new Color( 100, 100, 100 );
      Color white = new Color( 255, 255, 255 );

      BufferedImage texture = ImageUtils.createCompatibleImage2( w, h, Transparency.OPAQUE );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = gray;
      Color c2 = white;

      // The body texture fades gray to white to gray over the full panel height, so its brightest
      // row is the panel's middle.
      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, h/2, c2 );
      GradientPaint b2 = new GradientPaint( 0, h/2, c2, 0, h, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, w, h/2 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, h/2, w, h );
      bg2d.dispose();

      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      g2.setPaint( new TexturePaint( texture, bi ) );
      // SRC_OVER with alpha trans makes the whole body, including the outline drawn next with the
      // same composite, partly see-through.
      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, trans ) );
      // The body starts at hh/2, so the tab straddles its top edge; the height h-hh/2-1 keeps the
      // bottom edge inside the image. With hh=32 the body spans rows 16 to h-1.
      g2.fillRoundRect( 0, hh/2, w-1, h - hh/2 - 1, 10, 10 );
      g2.setColor( Color.black );
      g2.drawRoundRect( 0, hh/2, w-1, h - hh/2 - 1, 10, 10 );

      // The tab gets its own texture, sized hw x hh, so its gradient covers the tab's height
      // rather than the panel's.
      BufferedImage texture2 = ImageUtils.createCompatibleImage2( hw, hh, Transparency.OPAQUE );
      Graphics2D bg2d2 = texture2.createGraphics();
      Color c3 = gray;
      Color c4 = white;
      GradientPaint b3 = new GradientPaint( 0, 0, c3, 0, hh/2 - 1, c4 );
      GradientPaint b4 = new GradientPaint( 0, hh/2, c4, 0, hh-1, c3 );
      bg2d2.setPaint( b3 );
      bg2d2.fillRect( 0, 0, hw, hh/2 );
      bg2d2.setPaint( b4 );
      bg2d2.fillRect( 0, hh/2, hw, hh );

      Rectangle bi2 = new Rectangle( 0, 0, texture2.getWidth(), texture2.getHeight() );
   
      // The tab's inner window is inset 15 px left and 5 px top, with width hw-31 and height
      // hh-11. For hw=280 and hh=32 that is 249x21.
      int wi = hw -30 - 1;
      int hi = hh - 10 - 1;
   
      // The tab is drawn fully opaque over the translucent body, so the body's top edge is hidden
      // where the tab covers it.
      g2.setComposite( ImageUtils.alphaFull );
      g2.setPaint( new TexturePaint( texture2, bi2 ) );
      // The tab is centred horizontally: x = w/2 - hw/2, which is 35 for w=350 and hw=280. An arc
      // equal to hh gives it round ends.
      g2.fillRoundRect( w/2 - hw/2, 0, hw, hh, hh, hh );
      
      // Clearing the window removes both the tab texture and any body pixels under it, so the
      // refill below stands alone.
      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR, 1.0f ) );
      g2.fillRoundRect( w/2 - hw/2 + 15, 5, wi, hi, 10, 10 );
      
      g2.setColor( Color.darkGray );
      // The dark gray refill uses the ImageUtils.alphaSeventyFive composite over a cleared area,
      // so the window stays partly see-through wherever the panel is drawn.
      g2.setComposite( ImageUtils.alphaSeventyFive );
      g2.fillRoundRect( w/2 - hw/2 + 15, 5, wi, hi, 10, 10 );

      g2.setColor( Color.black );
      g2.setComposite( ImageUtils.alphaSeventyFive );
      g2.drawRoundRect( w/2 - hw/2 + 15, 5, wi, hi, 10, 10 );

      // Full opacity is restored so the title text is drawn solid.
      g2.setComposite( ImageUtils.alphaFull );
      
      // The title font is derived from hh, at hh-15 points in bold italic (17 for hh=32). The text
      // is placed at the tab's horizontal centre w/2 with y=hh/2.
      Division.drawText( g2, title, FontStyles.deriveFont( FontStyles.titleFont, hh - 15, Font.BOLD | Font.ITALIC ), 
                  w/2, hh/2, 2, false, Color.white );
      
      g2.dispose();
      return ci;
   }

   
   
   /**
    * Uses the same 0.40 body opacity as createCaptionPanel, but has no tab.
    */
   public static BufferedImage createFadedPanel( int w, int h ) {
      return createAlphaPanel( w, h, 0.40f );
   }
   
   /**
    * Draws a single translucent rounded rectangle with the gray-white-gray gradient and an
    * outline, both at opacity trans.
    */
   public static BufferedImage createAlphaPanel( int w, int h, float trans ) {
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      Color gray = new Color( 100, 100, 100 );
      Color white = new Color( 255, 255, 255 );

      // The texture is a plain RGB image with no alpha, because transparency comes only from the
      // composite used when it is painted.
      BufferedImage texture = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = gray;
      Color c2 = white;

      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, h/2, c2 );
      GradientPaint b2 = new GradientPaint( 0, h/2, c2, 0, h, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, w, h/2 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, h/2, w, h );
      bg2d.dispose();

      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      g2.setPaint( new TexturePaint( texture, bi ) );
      // The outline is drawn while this composite is still set, so it is as translucent as the
      // fill.
      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.SRC_OVER, trans ) );
      g2.fillRoundRect( 0, 0, w-1, h - 1, 10, 10 );
      g2.setColor( Color.black );
      g2.drawRoundRect( 0, 0, w-1, h - 1, 10, 10 );

      g2.dispose();
      return ci;
   }


   
   // Creates the Keyboard Help Panel
   public static BufferedImage createKeyboardHelp( int w, int h, String title )
   {
      // keys and actions are parallel arrays: keys[i] is drawn on the key cap whose label is
      // actions[i].
      String[] keys = { "P", "R", "Esc", "F8", "F11", "F12",
                        "F6", "F7", "+/-" };
      String[] actions = { "Pause", "Replay", "Menu",
                           "Goal Pos.", "Game Info", "Radar",
                           "Formation", "Formation", "Volume" };
      // The help panel is always a 350x175 caption panel. By createPanel's rule its tab is 280x32,
      // so the body starts at row 16.
      BufferedImage b = createCaptionPanel( 350, 175, title );
      Graphics2D g = (Graphics2D)b.getGraphics();

      double scale = 0.85;
      // The key image is shrunk to 85% so a 3x3 grid fits below the tab. The 35 px substitute key
      // becomes about 30 px.
      BufferedImage keyImage = ImageUtils.scaleImage( blankKey, scale, scale );
      
      // Draw the keys.
      g.drawImage( keyImage, 10, 40, null );
      // The keys form three columns at x=10, 120 and 230 and three rows at y=40, 80 and 120. Array
      // index i sits in column i/3 and row i%3.
      g.drawImage( keyImage, 120, 40, null );
      g.drawImage( keyImage, 230, 40, null );
      g.drawImage( keyImage, 10, 80, null );
      g.drawImage( keyImage, 120, 80, null );
      g.drawImage( keyImage, 230, 80, null );
      g.drawImage( keyImage, 10, 120, null );
      g.drawImage( keyImage, 120, 120, null );
      g.drawImage( keyImage, 230, 120, null );
      
      // Get a couple versions of the FontStyles.
      Font smallFont = FontStyles.deriveFont( FontStyles.keyFont, 10, Font.PLAIN );
      // Three sizes are derived: 10 pt for key caps and notes, 14 pt for action names, and 12 pt
      // for the "+/-" cap.
      Font pFont = FontStyles.deriveFont( FontStyles.keyFont, 14, Font.PLAIN );
      Font smallPFont = FontStyles.deriveFont( FontStyles.keyFont, 12, Font.PLAIN );

      // Draw the Key contents
      TextRenderer.drawText( g, keys[0], smallFont, 18, 54, 0, Color.black );
      // Each key's text is placed 8 px right and 14 px down from its key's corner.
      TextRenderer.drawText( g, keys[1], smallFont, 18, 94, 0, Color.black );
      TextRenderer.drawText( g, keys[2], smallFont, 18, 134, 0, Color.black );
      
      TextRenderer.drawText( g, keys[3], smallFont, 128, 54, 0, Color.black );
      TextRenderer.drawText( g, keys[4], smallFont, 128, 94, 0, Color.black );
      TextRenderer.drawText( g, keys[5], smallFont, 128, 134, 0, Color.black );
      
      TextRenderer.drawText( g, keys[6], smallFont, 238, 54, 0, Color.black );
      TextRenderer.drawText( g, keys[7], smallFont, 238, 94, 0, Color.black );
      TextRenderer.drawText( g, keys[8], smallPFont, 238, 134, 0, Color.black );
      
      // Draw the Action text
      TextRenderer.drawText( (Graphics)g, actions[0], pFont, 53, 60, 0, Color.white );
      // Action names start 43 px right of their key (53 against 10) in white, so they read against
      // the panel body.
      TextRenderer.drawText( (Graphics)g, actions[1], pFont, 53, 100, 0, Color.white );
      TextRenderer.drawText( (Graphics)g, actions[2], pFont, 53, 140, 0, Color.white );
      
      TextRenderer.drawText( (Graphics)g, actions[3], pFont, 163, 60, 0, Color.white );
      // Actions that carry a second line are raised to y 95 or 135, and the small note sits 12 px
      // below them.
      TextRenderer.drawText( (Graphics)g, actions[4], pFont, 163, 95, 0, Color.white );
      TextRenderer.drawText( (Graphics)g, "(On/Off)", smallFont, 163, 107, 0, Color.white );
      TextRenderer.drawText( (Graphics)g, actions[5], pFont, 163, 135, 0, Color.white );
      TextRenderer.drawText( (Graphics)g, "(On/Off)", smallFont, 163, 147, 0, Color.white );
      
      TextRenderer.drawText( (Graphics)g, actions[6], pFont, 273, 55, 0, Color.white );
      // The "(Home)" and "(Away)" notes tell apart the two Formation entries, whose action text is
      // identical.
      TextRenderer.drawText( (Graphics)g, "(Home)", smallFont, 273, 67, 0, Color.white );
      TextRenderer.drawText( (Graphics)g, actions[7], pFont, 273, 95, 0, Color.white );
      TextRenderer.drawText( (Graphics)g, "(Away)", smallFont, 273, 107, 0, Color.white );
      TextRenderer.drawText( (Graphics)g, actions[8], pFont, 273, 140, 0, Color.white );
      
      return b;
   }
   
   
   
   
   // directions are: top key, the three bottom-row keys, the large key
   public static BufferedImage createDirectionKeys( String[] directions,
                                                    String title )
   {
      // Always a 220x140 caption panel; all positions below are computed for that size.
      BufferedImage b = createCaptionPanel( 220, 140, title );
      Graphics2D g = (Graphics2D)b.getGraphics();

      int startY = 0;
      // The layout is sized from blankKey, so a different key image moves every key.
      int keyW = blankKey.getWidth();
      int keyH = blankKey.getHeight();

      int halfWidth = 110;
      // Three keys with 1 px gaps between them. With the 35x35 substitute key, regionWidth is 107
      // and regionHeight is 70.
      int regionWidth = (keyW*3) + 2;
      int regionHeight = keyH * 2;

      // This centres the key block, a 15 px gap and the large key on x=110. For 35 px keys it is
      // 110 - (107+15+57)/2 = 110 - 89 = 21.
      int startX = halfWidth - ((regionWidth + 15 + blankKeyLarge.getWidth()) / 2);

      // Up
      g.drawImage( blankKey, startX + 1 + keyW, (140 - regionHeight)/2 + 14, null );
      // The top key sits over the middle column, at y = (140-70)/2 + 14 = 49 for 35 px keys. "Up"
      // draws the arrow image, and any other string is drawn as text.
      if ( directions[0].equals("Up") ) {
         ImageUtils.drawCentered( g, arrow, startX + 1 + keyW + 14, 
              (140 - regionHeight) / 2 + 15 + 14 );
      }
      else 
         TextRenderer.drawText( g, directions[0], startX + 1 + keyW + 8, (140 - regionHeight) / 2 + 10 + 14, 0, Color.black );

      // Bottom row
      for ( int i = 0; i < 3; ++i ) {
         // Each column adds i one-pixel gaps, so the third key begins at startX + 2*keyW + 2.
         int xPos = startX + (i * keyW) + i;
         // The bottom row sits one key height below the top key: 35 + 35 + 14 = 84 for 35 px keys.
         int yPos = (140 - regionHeight) / 2 + (keyH + startY + 14);
         g.drawImage( blankKey, xPos, yPos, null );
         // Each string picks an arrow image; a string that matches none of the tested names is
         // drawn as text on the key instead.
         if ( directions[i+1].equals("up") )
            ImageUtils.drawCentered( g, arrow, xPos + 13, yPos + 15 );
         else if ( directions[i+1].equals("Left") )
            ImageUtils.drawCentered( g, arrowLeft, xPos + 13, yPos + 15 );
         else if ( directions[i+1].equals("Right") )
            ImageUtils.drawCentered( g, arrowRight, xPos + 13, yPos + 15 );
         else if ( directions[i+1].equals("Down") )
            ImageUtils.drawCentered( g, arrowDown, xPos + 13, yPos + 15 );
         else
            TextRenderer.drawText( g, directions[i+1], xPos + 8, yPos + 10, 0, Color.black );
      }
      
      // Large key
      int xPos = startX + regionWidth + 15;
      // The large key sits 15 px right of the three-key block, at a fixed y of 63. For 35 px keys
      // its x is 21+107+15 = 143, ending at 200.
      g.drawImage( blankKeyLarge, xPos, 63, null );
      
      // directions[4] is the label of the large key.
      TextRenderer.drawText( g, directions[4], xPos + 8, 74, 0, Color.black );
      
      g.dispose();
      return b;
   }

   /**
    * Draws the controller help image.
    */
   public static BufferedImage createControllerImage( String title )
   {
      // Uses the same 220x140 caption panel as the direction-key panel, so both help panels have
      // the same size.
      BufferedImage b = createCaptionPanel( 220, 140, title );
      Graphics2D g = (Graphics2D)b.getGraphics();
      // The controller image is drawn with ImageUtils.drawCentered at x=110, the panel's
      // horizontal middle, and y=86, below the tab.
      ImageUtils.drawCentered( g, controller, 110, 86 );
      g.dispose();
      return b;
   }
   
   public static BufferedImage createListPanel( int w, int h,
      String footer, String[] options, String title ) 
   {
      BufferedImage b = createCaptionPanel( w, h, title );
      Graphics2D g = (Graphics2D)b.getGraphics();

      // The options are treated as a block of options.length+1 rows of 20 px, shifted down 8 px.
      // For h=200 and 4 options, startY = (200-100)/2 + 8 = 58, and the lines fall at 78, 98, 118
      // and 138.
      int startY = (h - ((options.length+1) * 20)) / 2 + 8;

      for ( int i = 0; i < options.length; ++i ) {
         String s = options[i];
         // Option i is drawn at startY + (i+1)*20, so the first line sits one row below startY.
         TextRenderer.drawText( (Graphics)g, s, FontStyles.labelFont, w/2, startY + ((i+1) * 20), 2, Color.white );
      }
      
      // The footer is placed 40 px from the right edge and 25 px above the bottom, in a 14 pt
      // heading font.
      TextRenderer.drawText( (Graphics)g, footer, FontStyles.deriveFont( FontStyles.headingFont, 14, Font.PLAIN ), 
              w-40, h-25, 1, Color.white );
      
      g.dispose();
      return b;
   }
   
   public static BufferedImage createTitledListPanel( int w, int h,
          String title, String[] labels, String footer ) 
   {
      // The caption tab shows the footer argument, while title is drawn as the first line inside
      // the body.
      BufferedImage b = createCaptionPanel( w, h, footer );
      Graphics2D g = (Graphics2D)b.getGraphics();
      
      // The block counts labels.length+1 rows of 20 px plus a 26 px offset. For h=200 and 3
      // labels, startY = 26 + 60 = 86, and the labels fall at 111, 131 and 151.
      int startY = 26 + (h - ((labels.length+1) * 20)) / 2;
      TextRenderer.drawText( (Graphics)g, title, FontStyles.deriveFont( FontStyles.headingFont, 14, Font.PLAIN ), 
                        w/2, startY, 2, Color.white );
      
      for ( int i = 0; i < labels.length; ++i ) {
         String s = labels[i];
         // Each label adds 5 px to its 20 px step, leaving extra space under the title line.
         TextRenderer.drawText( (Graphics)g, s, FontStyles.labelFont, w/2, startY + ((i+1)*20) + 5, 2, Color.white );
      }
         
      g.dispose();
      return b;
   }
   
   /**
    * createTextListPanel - A Panel with the gives Strings or only text.
    *
    * @param text The array of Strings.
    * @param f The font for the text.
    * @param trans Unused.
    */
   public static BufferedImage createTextListPanel( int w, int h,
                       String[] text, 
                       Font f,
                       float trans )
   {
      // The background is always an alpha panel at 0.80 opacity.
      BufferedImage b = createAlphaPanel( w, h, 0.80f );
      Graphics2D g = (Graphics2D)b.getGraphics();

      // The lines are centred as a block of text.length rows of 20 px. For h=100 and 3 lines,
      // startY=20 and the lines fall at 40, 60 and 80; an empty array draws nothing.
      int startY = (h - (text.length * 20)) / 2;

      for ( int i = 0; i < text.length; ++i ) {
         String s = text[i];
         TextRenderer.drawText( (Graphics)g, s, f, w/2, startY + ((i+1) * 20), 2, Color.white );
      }
      g.dispose();
      
      return b;
   }



   public static BufferedImage createProgressBar( int w, int h, Color[] cols, double percent )
   {
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      // The frame uses a darker edge gray; the second colour, despite its variable name, is white.
      Color gray = new Color( 73, 73, 73 );
      Color darkGray = new Color( 255, 255, 255 );
      
      // The texture is kept open with bg2d, because it is repainted with the bar colours after the
      // frame has been drawn.
      BufferedImage texture = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
      Graphics2D bg2d = texture.createGraphics();
      Color c1 = gray;
      Color c2 = darkGray;
      GradientPaint b1 = new GradientPaint( 0, 0, c1, 0, h/2 - 1, c2 );
      GradientPaint b2 = new GradientPaint( 0, h/2, c2, 0, h-1, c1 );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, w, h/2 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, h/2, w, h );
      
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      TexturePaint tp = new TexturePaint( texture, bi );

      // The trough is inset 15 px left and 5 px top, with width w-31 and height h-11.
      int wi = w - 30 - 1;
      int hi = h - 10 - 1;
      // The bar width is the percent share of the trough width, rounded by Math.rint, which rounds
      // halves to even. For w=200 (wi=169) and 50%, 84.5 becomes 84. percent is not clamped: below
      // 0 the bar has negative width and nothing is drawn, and above 100 it is wider than the
      // trough.
      int bar = (int)Math.rint( (percent/100) * wi );
      

      g2.setPaint( tp );
      g2.fillRoundRect( 0, 0, w - 1, h - 1, h, h );
    
      // Clearing the trough area makes the empty part of the bar see-through.
      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR, 1.0f ) );
      g2.fillRoundRect( 15, 5, wi, hi, 10, 10 );

      // Repaint the texture with the bar colors.
      GradientPaint b3 = new GradientPaint( 0, 0, cols[0], 0, h/2, cols[1] );
      // The texture is repainted with the bar colours only after the frame fill, so the frame
      // keeps its gray gradient.
      GradientPaint b4 = new GradientPaint( 0, h/2, cols[1], 0, h, cols[0] );
      bg2d.setPaint( b3 );
      bg2d.fillRect( 0, 0, w, h/2 );
      bg2d.setPaint( b4 );
      bg2d.fillRect( 0, h/2, w, h );
      Rectangle bi2 = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      g2.setPaint( new TexturePaint( texture, bi2 ) );
      g2.setComposite( ImageUtils.alphaFull );
      // The bar grows from the trough's left edge at full opacity.
      g2.fillRoundRect( 15, 5, bar, hi, 10, 10 );
      
      
      g2.setColor( Color.white );
      g2.setComposite( ImageUtils.alphaTwentieth );
      // A faint white wash through ImageUtils.alphaTwentieth covers the whole trough, filled and
      // empty parts alike, followed by a translucent black outline.
      g2.fillRoundRect( 15, 5, wi, hi, 10, 10 );

      g2.setColor( Color.black );
      g2.setComposite( ImageUtils.alphaFortieth );
      g2.drawRoundRect( 15, 5, wi, hi, 10, 10 );

      g2.dispose();
      
      bg2d.dispose();
      
      return ci;
   }


   public static BufferedImage createSmallProgressBar( int w, int h, Color[] cols, double percent )
   {
      // Every geometry value below assumes a 90x17 bar.
      w = 90; h = 17;
      
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      Color gray = new Color( 150, 150, 150 );
      Color white = new Color( 255, 255, 255 );
      
      BufferedImage texture = ImageUtils.createCompatibleImage2( w, h, Transparency.OPAQUE );
      Graphics2D bg2d = texture.createGraphics();

      // The gray-white gradient is split between rows 7 and 8 of the 17 px height.
      GradientPaint b1 = new GradientPaint( 0, 0, gray, 0, 7, white );
      GradientPaint b2 = new GradientPaint( 0, 8, white, 0, 16, gray );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, 90, 8 );

      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, 8, 90, 17 );

      
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      TexturePaint tp = new TexturePaint( texture, bi );

      // The trough is inset 3 px on all sides: wi = 90-7 = 83 and hi = 10. For 25%, 20.75 rounds
      // to a 21 px bar.
      int wi = w - 6 - 1;
      int hi = 10;
      int bar = (int)Math.rint( (percent/100) * wi );
      

      g2.setPaint( tp );
      // An arc of 17 equals the height, so the ends are semicircles.
      g2.fillRoundRect( 0, 0, w-1, h - 1, 17, 17 );

      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR, 1.0f ) );
      g2.fillRoundRect( 3, 3, wi, hi, 10, 10 );

      // Repaint the texture with the bar colors.
      GradientPaint b3 = new GradientPaint( 0, 0, cols[0], 0, 8, cols[1] );
      // The bar texture reuses the same split rows, 8 and 17, with the scheme colours.
      GradientPaint b4 = new GradientPaint( 0, 8, cols[1], 0, 17, cols[0] );
      bg2d.setPaint( b3 );
      bg2d.fillRect( 0, 0, 90, 8 );
      bg2d.setPaint( b4 );
      bg2d.fillRect( 0, 8, 90, 17 );
      Rectangle bi2 = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      g2.setPaint( new TexturePaint( texture, bi2 ) );
      g2.setComposite( ImageUtils.alphaFull );
      // Percent values outside 0..100 are not clamped here either, as in createProgressBar.
      g2.fillRoundRect( 3, 3, bar, hi, 10, 10 );
      
      
      g2.setColor( Color.white );
      g2.setComposite( ImageUtils.alphaTwentieth );
      // The white wash covers the whole trough, so the empty part shows a faint tint. This bar has
      // no outline.
      g2.fillRoundRect( 3, 3, wi, hi, 10, 10 );

      g2.dispose();
      
      bg2d.dispose();
      
      return ci;
   }



   public static BufferedImage createMiniProgressBar( int w, int h, Color[] cols, double percent )
   {
      // Every geometry value below assumes a 90x20 bar.
      w = 90; h = 20;
      
      BufferedImage ci = ImageUtils.createCompatibleImage2( w, h, Transparency.TRANSLUCENT );
      Graphics2D g2 = (Graphics2D)ci.getGraphics();
      g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY );
      g2.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
      g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
      g2.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE );
      Color gray = new Color( 73, 73, 73 );
      Color darkGray = new Color( 255, 255, 255 );
      
      BufferedImage texture = ImageUtils.createCompatibleImage2( w, h, Transparency.OPAQUE );
      Graphics2D bg2d = texture.createGraphics();

      GradientPaint b1 = new GradientPaint( 0, 0, gray, 0, 9, darkGray );
      GradientPaint b2 = new GradientPaint( 0, 10, darkGray, 0, 19, gray );
      bg2d.setPaint( b1 );
      bg2d.fillRect( 0, 0, 90, 10 );
      bg2d.setPaint( b2 );
      bg2d.fillRect( 0, 10, 90, 20 );
     
      Rectangle bi = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      TexturePaint tp = new TexturePaint( texture, bi );

      // The trough has a fixed width of 69 px, starting at x=10. For 50%, 34.5 rounds to even,
      // giving a 34 px bar.
      int wi = 69;
      int hi = 10;
      int bar = (int)Math.rint( (percent/100) * wi );
      

      g2.setPaint( tp );
      g2.fillRoundRect( 0, 0, w-1, h - 1, h, h );

      g2.setComposite( AlphaComposite.getInstance( AlphaComposite.CLEAR, 1.0f ) );
      // Unlike the other bars, the trough is cleared and then refilled with opaque dark gray, so
      // its empty part is solid rather than see-through.
      g2.fillRoundRect( 10, 3, wi, 13, 4, 4 );
      g2.setColor( Color.darkGray );
      g2.setComposite( ImageUtils.alphaFull );
      g2.fillRoundRect( 10, 3, wi, 13, 4, 4 );
   
      g2.setColor( Color.black );
      g2.setComposite( ImageUtils.alphaFortieth );
      // The outline is one pixel smaller than the filled trough, (wi-1)x12 against wi x 13, so it
      // lies inside the filled area.
      g2.drawRoundRect( 10, 3, wi-1, 12, 4, 4 );
      
      // Repaint the texture with the bar colors.
      GradientPaint b3 = new GradientPaint( 0, 0, cols[0], 0, 10, cols[1] );
      GradientPaint b4 = new GradientPaint( 0, 10, cols[1], 0, h, cols[0] );
      bg2d.setPaint( b3 );
      bg2d.fillRect( 0, 0, 90, 10 );
      bg2d.setPaint( b4 );
      bg2d.fillRect( 0, 10, 90, 20 );
      Rectangle bi2 = new Rectangle( 0, 0, texture.getWidth(), texture.getHeight() );
      
      g2.setPaint( new TexturePaint( texture, bi2 ) );
      g2.setComposite( ImageUtils.alphaFull );
      // The bar is a plain rectangle inset 1 px inside the outline, at (11,4) with height 11. With
      // bar=0 its width is -1 and nothing is drawn.
      g2.fillRect( 11, 4, bar-1, hi+1 );

      g2.dispose();
      
      bg2d.dispose();
      
      return ci;
   }
   
   
}
