/*
 * Draws the editor's rotated logo image 10 px in from the left edge, then lets the superclass
 * paint; the editor makes the panel non-opaque so the logo shows behind its buttons.
 */
package com.sellera.soccer;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class LogoPanel extends JPanel  {

	private static final long serialVersionUID = 1L;
	
	final TeamEditor editor;

	  LogoPanel(TeamEditor editor, LayoutManager layout) {
	    super(layout);
		  this.editor = editor;
	  }

	  @Override
	  protected void paintComponent(Graphics g)
	  {
	    g.drawImage(editor.brandonSoccerLogoImage, 10, 0, null);
	    super.paintComponent(g);
	  }  
}
