package com.sellera.soccer;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import org.apache.log4j.Logger;

import com.sellera.utilities.Widget;

public class ButtonManager{
	private static Logger log = Logger.getLogger(ButtonManager.class.getName());
	private ArrayList buttons = new ArrayList();
	private ArrayList panels = new ArrayList();
	public final void addPanel(ScrollableImagePanel panel){
		this.panels.add(panel);
	}	
	public final ScrollableImagePanel getPanel(int index){
		return (ScrollableImagePanel)this.panels.get(index);
	}	
	public final int getPanelCount(){
		return this.panels.size();
	}
	/**
	 * The index argument is not used; the first panel is always removed.
	 */
	public final void removePanel(int panelIndex){
		this.panels.remove(0);
	}		
	public final void addButton(Widget toolBarItem){
		this.buttons.add(toolBarItem);
	}		
	public final void removeButton(int index){		
		this.buttons.remove(index);
	}
	public final void removeButtonById(String id){
		int index = -1;
		for(int i = 0; i < this.buttons.size(); i++){
				Widget item = (Widget)this.buttons.get(i);
				if (item.getName().equals(id)) {
					index = i;
					break;
				}
		}
		if(index != -1){
			this.buttons.remove(index);
		}		
	}	
	
	public final void removeButtonByLabel(String label){		
		int index = indexOfLabel(label);
		if(index != -1){
			this.buttons.remove(index);
		}		
	}
	public final void clearButtons(){
		buttons.clear();
	}	
	public final Widget getButton(int index){		
		return (Widget)this.buttons.get(index);
	}		
	
	public final Widget getButtonById(String id){
		for(int i = 0; i < this.buttons.size(); i++){
				Widget item = (Widget)this.buttons.get(i);
				if (item.getName().equals(id)) {
					return (Widget)this.buttons.get(i);
				}
		}
		return null;
	}	
	public final Widget getButtonByLabel(String label){
		for(int i = 0; i < this.buttons.size(); i++){
				Widget item = (Widget)this.buttons.get(i);
				if (item.getLabel().equals(label)) {
					return (Widget)this.buttons.get(i);
				}
		}
		return null;
	}	
	public final int indexOfLabel(String label){
		for(int i = 0; i < this.buttons.size(); i++){
				Widget item = (Widget)this.buttons.get(i);
				if (item.getLabel().equals(label)) {
					return i;
				}
		}
		return -1;
	}
	public final void updateButton(String id, String newId, String newLabel){
		Widget item = getButtonById(id);
		if(item != null){
			log.debug("Button " + id + " has been updated to: " + newLabel);
			// The button is moved to the end of the list, which changes its index and its place in
			// hit-testing order.
			this.buttons.remove(item);
			item.setName(newId); //change the button id
			item.setLabel(newLabel);
			this.buttons.add(item);
		} else {
			log.debug("Button " + id + " not found!");
		}
	}
	/**
	 * Selects a button given an id.
	 * @param id
	 */
	public final void selectButton(String id){
		Widget b = getButtonById(id);
		if(b != null){
			// Only a focused button can be selected; others of the same index or level are
			// unlocked, so that only this one stays locked.
			if(b.isFocused()){//check to ensure this button is focused
				// if this button belongs to a group of visible buttons, we deselect the other members
				int index = b.getIndex();	
				int level = b.getLevel();
				for(int i = 0; i < this.buttons.size(); i++){
					if(!this.getButton(i).getName().equals(id)){
						if(this.getButton(i).isFocused()){
							if(this.getButton(i).getIndex()==index || this.getButton(i).getLevel() == level) {
								this.getButton(i).setLocked(false); //no longer 'locked'
							}
						}
					}
				}
				b.setLocked(true); //lock this button					
			}
		}
	}	
	public final int getButtonCount(){
		return this.buttons.size();
	}
	/**
	 * Is used to initially highlight a button when hovering.
	 * @param location 
	 * @return index of the button, or -1 if none
	 */
	public final int findButtonAt(Point2D location) {
		int buttonAt = -1;
		for(int i = 0; i < this.buttons.size(); i++){
				Widget item = (Widget)this.buttons.get(i);
				// Invisible buttons are skipped and keep their enabled state.
				if(!item.isVisible()){
					continue; //skip non-visible items!
				}
				Rectangle2D.Double bounds = item.getBounds(); 
				if(bounds.contains(location)){
					//we have intersected a button's bounds			
					if(!item.isEnabled()){
						//button was disabled, enable it!
						item.setEnabled(true);
						if(AwesomeSoccerWorld.soundEffectsLoaded){
							AwesomeSoccerWorld.menuButtonSound.play();
						}
					}
					buttonAt = i;
					// The first hit button wins and later buttons are disabled; when the hit is
					// the last button the loop simply ends.
					if(i < this.buttons.size() - 1){										
						//and we have not reached the last button yet are disabling any later buttons
						for(int j = i+1; j < this.buttons.size(); j++){
							Widget oItem = (Widget)this.buttons.get(j);
							oItem.setEnabled(false);
						}	
						break;					
					}								
				} else {
					item.setEnabled(false);
				}
		}
		return buttonAt;			
	}
	/**
	 * Finds the button at a location and plays the selection sound if one was hit.
	 * @param location 
	 * @return index of the button, or -1 if none
	 */
	public final int pressButtonAt(Point2D location) {	
		int button = findButtonAt(location);
		if(button != -1){
			if(AwesomeSoccerWorld.soundEffectsLoaded){
				AwesomeSoccerWorld.menuSelectSound.play();
			}
		}
		return button;		
	}
	
	public final String getButtonLabel(int index){
		// A negative index is not caught here and throws.
		if(index >= this.buttons.size()){
			return "ERROR";
		} else {
			Widget item = (Widget)this.buttons.get(index);
			return item.getLabel();
		}		
	}
	
	public final int findPanelAt(Point2D location) {
		int panelAt = -1;
		for(int i = 0; i < this.panels.size(); i++) {
			ScrollableImagePanel panel = (ScrollableImagePanel)this.panels.get(i); 
			if (!panel.isCropped()){
				continue; //skip non-cropped panel, no vertical scrolling is taking place therefore
			}

			Rectangle2D.Double bounds = panel.getViewBounds(); 
			// When panels overlap the last hit one wins; every missed panel has its drag ended.
			if(bounds.contains(location)){
				//we have intersected a hit
				panelAt = i;
			} else {				
				panel.endDrag();				
			}		
		}		
		return panelAt;			
	}
	public final boolean clickPanel(Point2D location, int index) {	
		ScrollableImagePanel panel = (ScrollableImagePanel)this.panels.get(index);
		Rectangle2D.Double bounds = panel.getThumbBounds();
		if(bounds.contains(location)){
			panel.dragTo(location);
			return true;			
		} else {
			panel.endDrag();
			return false;
		}
	}			
}
