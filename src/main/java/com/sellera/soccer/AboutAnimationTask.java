package com.sellera.soccer;

import java.util.TimerTask;

/**
 * TimerTask that repeatedly schedule repaint events for the 'About' animation.
*/
final class AboutAnimationTask extends TimerTask {
    private AboutDialogueBox dialog;

    /**
     * The only constructor. Stores the AboutDialogueBox so we can call the repaint method.
     * 
     * @param control the AboutDialogueBox to be referenced
     */
     AboutAnimationTask(AboutDialogueBox control) 
     {
        dialog = control;
     }
     
     /**
      * Calculates a new frame of the logo animation, scheduling a repaint event, which
      * calls the paint method of the parent AboutDialogueBox.
      */
     @Override
     public final void run()
     {
    	  long time;	
          // Nanoseconds are divided by 1,000,000 to get milliseconds for comparison with
          // startTime.
          time = (System.nanoTime())/1000000;
    	  // A new animation frame is taken only once more than 75 ms have passed since the last
    	  // one, whatever the timer period.
    	  if((time - AboutDialogueBox.startTime) > 75L)
    	  {
    		  // Update current frame of logo animation
    		  AboutDialogueBox.logoImage = LogoLoader.logoAnimation.nextFrame();
    		  // Request a repaint
    	      dialog.repaint(); 
    	      // The reference time is reset after the repaint request, so the 75 ms gap counts
    	      // from this frame.
    	      AboutDialogueBox.startTime = (System.nanoTime())/1000000;
    	  }
     }
} // End of AboutAnimationTask class
