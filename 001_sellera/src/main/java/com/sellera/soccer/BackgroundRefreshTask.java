/*
 * Timer task that animates the configuration dialogue. On each tick it compares the clock with the
 * dialogue's shared static timestamp, and at most every 75 ms it captures new logo and background
 * frames into the dialogue's static fields and requests a repaint.
 */
package com.sellera.soccer;

import java.util.TimerTask;

final class BackgroundRefreshTask extends TimerTask {
	private ConfigurationDialogueBox dialogue;

	BackgroundRefreshTask(ConfigurationDialogueBox box) {
		dialogue = box;
	}

	@Override
	public final void run() {

		long now = System.nanoTime() / 1000000L;

		// Only redraw once more than 75 ms have passed since the last frame
		if ((now - ConfigurationDialogueBox.lastFrameTime) > 75) {
			ConfigurationDialogueBox.foregroundFrame = LogoImages.animatedLogo.render();
			ConfigurationDialogueBox.backgroundFrame = ConfigurationDialogueBox.backgroundAnimator.getView();
			dialogue.repaint();
			// The timestamp is taken after rendering, so render time does not shorten the next 75
			// ms gap.
			ConfigurationDialogueBox.lastFrameTime = System.nanoTime() / 1000000L;
		}
	}
}
