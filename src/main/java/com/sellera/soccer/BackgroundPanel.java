/*
 * Draws the editor's shared background frame at this panel's top-left corner, then lets the
 * superclass paint; the editor makes the panel non-opaque so the frame stays visible.
 */
package com.sellera.soccer;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class BackgroundPanel extends JPanel  {

	private static final long serialVersionUID = 1L;
	
	final TeamEditor editor;

	  BackgroundPanel(TeamEditor editor, LayoutManager layout) {
	    super(layout);
		  this.editor = editor;
	  }

	  @Override
	  protected void paintComponent(Graphics g)
	  {
	    g.drawImage(TeamEditor.backgroundBuffer, 0, 0, null);
	    super.paintComponent(g);
	  }  
}
