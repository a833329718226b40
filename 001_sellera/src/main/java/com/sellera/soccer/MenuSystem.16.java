/*
 * Turns mouse input on a Swing panel into menu actions for the soccer game. Each handler first
 * shifts the event point by BrandonSoccer.awayScore and BrandonSoccer.iteration. It then sends the
 * point to the dialog buttons when dialog mode is on, or else to the Menu at index
 * currentMenuScreen. Press, drag and release share the drag fields: a press on a non-fixed pane
 * records that pane and the start point, each drag scrolls it, and release clears them. Click and
 * move do nothing until BrandonSoccer.menuRunning is set and the fade-in flag is cleared, and move
 * also waits for the logo animation.
 */
package com.sellera.soccer;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.Button;

public class MenuSystem extends JPanel implements MouseListener,
												  MouseMotionListener{
	
	// Create our Logger
	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

	/**
	 * Holds Menu objects, cast on each read; it must have an entry at currentMenuScreen before any
	 * mouse event arrives, since every handler except release reads it.
	 */
	private ArrayList menus = new ArrayList();
	
	/**
	 * Starts true, so clicks and moves are ignored until it is cleared.
	 */
	private boolean fadingInScreen = true;
	
	private boolean menuScrollPaneDragStarted = false;
	/**
	 * Stays -1 while no drag is active; during a drag it is the index of the pane being scrolled.
	 */
	private int menuScrollPaneIndex = -1;
	private int menuScrollPaneDragStartX = 0;
	private int menuScrollPaneDragStartY = 0;
	
	private boolean logoAnimationComplete = false;
	
	private static BufferedImage backImage;
	static BufferedImage cachedImage;

	// Cursor Variables
    private final static Cursor defaultCursor = Cursor.getDefaultCursor();
    private static Cursor    handCursor2;
    private static Cursor dragCursor;
    
    private int currentMenuScreen = 0;
    /**
     * When true, clicks and moves reach only dialogMenuButtons and the current menu is skipped.
     */
    private boolean dialogMode = false;
    private Button[] dialogMenuButtons;
	
	public void mouseClicked (MouseEvent event) {
		if(BrandonSoccer.menuRunning){
			if(!fadingInScreen){
				Point point = new Point((int) (event.getPoint().getX() - BrandonSoccer.awayScore), (int) (event.getPoint().getY() - BrandonSoccer.iteration));
				if(dialogMode){
					for(int i = 0; i < dialogMenuButtons.length; i++){
						Button dialogButton = dialogMenuButtons[i];
						if(dialogButton.isEnabled()){
							Rectangle2D.Double dialogButtonBounds = dialogButton.getBounds();
							if(dialogButtonBounds.contains(point)){
								// Every click inside an enabled button plays the second effect and
								// runs the button's action; the first effect plays only if the
								// button was not already highlighted.
								if(!dialogButton.isHighlighted()){
									dialogButton.setHighlighted(true);
									BrandonSoccer.soundFxTeam1.play();}
								BrandonSoccer.soundFxTeam2.play();
								handleAction(dialogMenuButtons[i].getAction());}
							else{
								dialogButton.setHighlighted(false);}}}} 
				else{
					Menu currentMenu = (Menu) menus.get(currentMenuScreen);
					int selectedButton = currentMenu.getButtonAt(point);
					logger.debug("Button Selected Value: " + selectedButton);
					if (selectedButton != -1) {
						logger.debug("Button Clicked!");
						handleAction(currentMenu.getButtonAction(selectedButton));}
					// Pane clicks are checked after any button action and are passed on only for
					// fixed panes; scrollable panes respond to press and drag instead.
					if(currentMenu.getPaneCount() > 0){
						// Are we on a fixed screen?
						int currentPaneIndex = currentMenu.getPaneIndexAt(point);
						if(currentPaneIndex != -1){
							if(currentMenu.isFixedPane(point, currentPaneIndex)){
								currentMenu.getPane(currentPaneIndex).handleClick(point);}}}}}}
	}
	
	public void mouseEntered (MouseEvent event) {}
	public void mouseExited (MouseEvent event) {}

	/**
	 * Indicates a mouse cursor button has been pressed.
	 */
	public void mousePressed(MouseEvent event) {
		// No menuRunning or fade check guards this handler, so a press reaches the current menu at
		// any time.
		Point2D point = new Point((int) (event.getPoint().getX() - BrandonSoccer.awayScore), (int) (event.getPoint().getY() - BrandonSoccer.iteration));
		Menu currentMenu = (Menu) menus.get(currentMenuScreen);
		// Are we on a fixed screen?
		int currentPaneIndex = currentMenu.getPaneIndexAt(point);
		if(currentPaneIndex != -1){
			if(!currentMenu.isFixedPane(point, currentPaneIndex)){
				// we've clicked on a scrollable pane so set the flag to scroll
				menuScrollPaneDragStarted = true;
				menuScrollPaneIndex = currentPaneIndex;
				menuScrollPaneDragStartX = (int)point.getX();
				menuScrollPaneDragStartY = (int)point.getY();
				setCursor(dragCursor);}}
	}

	/**
	 * Indicates a mouse cursor button has been released.
	 */
	public void mouseReleased (MouseEvent event) {
		// Resets all drag state so the next press starts a fresh drag and the cursor returns to
		// default.
		if(menuScrollPaneDragStarted){
			menuScrollPaneDragStarted = false;
			menuScrollPaneIndex = -1;
			menuScrollPaneDragStartX = 0;
			menuScrollPaneDragStartY = 0;
			setCursor(defaultCursor);}
	}

	/**
	 * Indicates a mouse cursor button has been moved.
	 */
	public void mouseMoved (MouseEvent event) {

		if(BrandonSoccer.menuRunning){
			if(!fadingInScreen){
				// Hover highlighting also waits for the logo animation, which click handling does
				// not.
				if(logoAnimationComplete){
					Point point = new Point((int)(event.getPoint().getX() - BrandonSoccer.awayScore), (int)(event.getPoint().getY() - BrandonSoccer.iteration));
					if(dialogMode){
						for(int i = 0; i < dialogMenuButtons.length; i++){
							Button dialogButton = dialogMenuButtons[i];
							if(dialogButton.isEnabled()){
								Rectangle2D.Double dialogButtonBounds = dialogButton.getBounds();
								if(dialogButtonBounds.contains(point)){
									// The sound plays only when the highlight turns on, not on
									// every move inside the button.
									if(!dialogButton.isHighlighted()){
										dialogButton.setHighlighted(true);
										BrandonSoccer.soundFxTeam1.play();}}
								else{
									dialogButton.setHighlighted(false);}}}}
					else{
						Menu currentMenu = (Menu) menus.get(currentMenuScreen);
						// Do we need to highlight our buttons?
						currentMenu.highlightButtons(point);
						if(currentMenu.getPaneCount() > 0){
							// Are we on a fixed screen?
							int currentPaneIndex = currentMenu.getPaneIndexAt(point);
							if(currentPaneIndex != -1){
								if(currentMenu.isFixedPane(point, currentPaneIndex)){
									// we are on a fixed screen so revert to the default cursor
									setCursor(defaultCursor);}
								else{ 
									// we are on a scrollable pane so set the cursor to indicate they
									// can scroll the pane
									setCursor(handCursor2);}}
							else{
								// Outside every pane the cursor goes back to default.
								setCursor(defaultCursor);}}}}}}	
	}
  
  public void mouseDragged (MouseEvent event) {
	Point2D point = new Point((int) (event.getPoint().getX() - BrandonSoccer.awayScore), (int) (event.getPoint().getY() - BrandonSoccer.iteration));
	Menu currentMenu = (Menu) menus.get(currentMenuScreen);
	if(menuScrollPaneDragStarted){
		// The offset is measured from the press point, not from the previous drag event, so each
		// event scrolls by the whole distance dragged so far. For example, a press at x=100 and a
		// drag to x=40 give 60, which becomes 3 after the division below; moving left or up gives
		// positive values.
		int offsetX = menuScrollPaneDragStartX - (int)point.getX();
		int offsetY = menuScrollPaneDragStartY - (int)point.getY();
		// Integer division truncates toward zero, so a drag of under 20 pixels from the start
		// point scrolls nothing.
		offsetX = offsetX / 20;
		offsetY = offsetY / 20;
		currentMenu.getPane(menuScrollPaneIndex).scroll(offsetX, offsetY);}
  }

	/** Throws the given throwable without declaring it as checked. */
	private static <T extends Throwable> RuntimeException sneakyRethrow (Throwable thrown) throws T {
		// The generic cast is unchecked and erased at runtime, so any Throwable, checked ones
		// included, is thrown without a throws clause forcing callers to catch it; the declared
		// return value is never produced.
		throw (T) thrown;
	}
}
