/*
 * Timer task that, once more than 100 ms have passed since TeamEditor.startTime, advances the
 * shared background animation one frame, repaints the editor and resets that timestamp.
 */
package com.sellera.soccer;

import java.util.TimerTask;

final class TeamEditorRepaintTask extends TimerTask {
  
  private TeamEditor editor;
  
  TeamEditorRepaintTask(TeamEditor editor) {
    this.editor = editor;
  }
  
  public final void run() {
    long endTime = System.nanoTime()/1000000;
    long timeMillis = endTime-TeamEditor.startTime;
    if (timeMillis > 100) {
        TeamEditor.backgroundBuffer = TeamEditor.backgroundAnimator.nextFrame();
      editor.repaint();
      // start time point for next frame
      TeamEditor.startTime = System.nanoTime()/1000000;
    }
  }
}
