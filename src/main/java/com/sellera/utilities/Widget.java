/*
 * Plain state holder for one UI element: name, label, bounds, a main image plus an image array,
 * tooltip, index, level and eight boolean flags. Each field is read and written through its own
 * accessor, with no logic linking them. Two static helpers wrap text in html tags and show it in a
 * JOptionPane message dialog.
 */
package com.sellera.utilities;

import java.awt.Component;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class Widget
{
    private String name;
    private String label;

    private Rectangle2D.Double bounds;
    private BufferedImage image;
    private BufferedImage[] images;

    /**
     * The full constructor sets visible to true and enabled to false, while the no-argument
     * constructor leaves every flag false.
     */
    private boolean visible, enabled, active, highlighted;
    private boolean hovered, focused, locked, marked;

    private String tooltip;
    /**
     * The full constructor starts both at -1; the no-argument constructor leaves them at 0.
     */
    private int index, level;
    
    public static void showHtmlMessage(Component component,
		String html, String title, int kind)
	{
	    // Wrapping the text in html tags makes JOptionPane render it as HTML, so callers pass only
	    // the body markup.
	    JOptionPane.showMessageDialog(component, "<html>" + html + "</html>", title, kind);	  
	}

    public static void showHtmlMessageWithIcon(Component component,
		String html, String title, int kind, ImageIcon icon)
	{
	    // Shows the message with the warning message type and with the given icon in place of the
	    // default one.
	    JOptionPane.showMessageDialog( component, "<html>" + html + "</html>", title, JOptionPane.WARNING_MESSAGE, icon );
	}


   /**
    * create an empty widget
    */
    public Widget()
    {}

   /**
    * create new instance
    */

   public Widget(String name, String label, BufferedImage image, BufferedImage[] images)
   {

      this.name = name;
      this.label = label;
      this.image = image;
      this.images = images;
      this.enabled = false;

      this.visible = true;
      this.highlighted = false;
      this.hovered = false;
      this.focused = false;
      this.locked = false;

      index = -1;
      level = -1;
   }

   public String getLabel()
   {
      return label;
   }

   public void setLabel(String label)
   {
      this.label = label;
   }

   public boolean isVisible()
   {
      return this.visible;
   }

   public void setVisible(boolean visible)
   {
      this.visible = visible;
   }

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public BufferedImage getImage()
   {
      return image;
   }

   public void setImage(BufferedImage image)
   {
      this.image = image;
   }

   public BufferedImage[] getImages()
   {
      return images;
   }

   public BufferedImage getImageAt(int i)
   {
      // Throws if images was never set or if i is outside the array.
      return images[i];
   }

   public void setImages(BufferedImage[] images)
   {
      this.images = images;
   }

   public boolean isEnabled()
   {
      return enabled;
   }

   public void setEnabled(boolean enabled)
   {
      this.enabled = enabled;
   }

   public Rectangle2D.Double getBounds()
   {
      // Returns the stored object itself, so changing it changes this widget's bounds; it is null
      // until setBounds is called.
      return bounds;
   }

   public void setBounds(Rectangle2D.Double bounds)
   {
      // Keeps the caller's object rather than a copy.
      this.bounds = bounds;
   }

   public boolean isHighlighted()
   {
      return highlighted;
   }

   public void setHighlighted(boolean highlighted)
   {
      this.highlighted = highlighted;
   }

   public boolean isHovered()
   {
      return hovered;
   }

   public void setHovered(boolean hovered)
   {
      this.hovered = hovered;
   }

   public boolean isFocused()
   {
      return focused;
   }

   public void setFocused(boolean focused)
   {
      this.focused = focused;
   }

   public int getIndex()
   {
      return index;
   }

   public void setIndex(int index)
   {
      this.index = index;
   }

   public boolean isLocked()
   {
      return locked;
   }

   public void setLocked(boolean locked)
   {
      this.locked = locked;
   }

   public int getLevel()
   {
      return level;
   }

   public void setLevel(int level)
   {
      this.level = level;
   }

   public boolean isMarked()
   {
      return marked;
   }

   public void setMarked(boolean marked)
   {
      this.marked = marked;
   }

   public String getTooltip()
   {
      return tooltip;
   }

   public void setTooltip(String tooltip)
   {
      this.tooltip = tooltip;
   }

   public boolean isActive()
   {
      return active;
   }

   public void setActive(boolean active)
   {
      this.active = active;
   }
}
