package com.sellera.soccer;

/* 
 * Repaints the formation editor roughly every 100 milliseconds.
 */
 final class RepaintThread extends Thread{
	 private FormationEditor editor;
	 RepaintThread(FormationEditor editor){
		 super();
		 this.editor = editor;
	 }
	 @Override
	 public final void run(){
		 while(true){						
				// update the canvas by redrawing it
			 	long before = System.nanoTime();
			 	editor.repaint();
				// now sleep 
				long duration = System.nanoTime() - before;
				// Sleeps for whatever is left of 100 ms after the repaint; a repaint longer than
				// 100 ms gives a sleep of 0, never a negative one.
				long wakeTime = 100L - duration / 1000000L;
				if (wakeTime < 0L){					
					wakeTime = 0L;															
				}		
				try {
					Thread.sleep(wakeTime);					
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}		
			}
	 }
}
