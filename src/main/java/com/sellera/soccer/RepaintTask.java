/*
 * Timer task that moves the configuration dialog's logo and scene animations on by one frame and
 * repaints it, at most once per 75 milliseconds however often the timer fires.
 */
package com.sellera.soccer;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

	private ConfigurationDialogueBoxV3 dialog;

	RepaintTask(ConfigurationDialogueBoxV3 dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// update animated image
		long nanoTime = System.nanoTime();
		long time = nanoTime / 1000000L;
		if ((time - ConfigurationDialogueBoxV3.startTime) > 75) {

			ConfigurationDialogueBoxV3.cloudImage = LogoLoader.logoAnimation
					.nextFrame();
			ConfigurationDialogueBoxV3.sceneImage = ConfigurationDialogueBoxV3.scene
					.nextFrame();
			// invoke repaint
			dialog.repaint();
			// The stamp is taken after the repaint, so the gap is measured from the end of the
			// last update.
			ConfigurationDialogueBoxV3.startTime = System.nanoTime() / 1000000L;

		}
	}
}
