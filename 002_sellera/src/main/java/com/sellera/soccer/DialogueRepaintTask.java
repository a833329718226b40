package com.sellera.soccer;

import java.util.TimerTask;

/**
 * Periodically have this dialogue paint itself
 */
final class DialogueRepaintTask extends TimerTask {
	/** reference to the dialogue repainted frame */
	private AboutDialogueBox dialogue;
	
	/** constructor */
	DialogueRepaintTask(AboutDialogueBox dialogue) { this.dialogue = dialogue; }
	
	/**
	 * Runs on the timer thread, not the Swing event thread; it only swaps the overlay image and
	 * asks for a repaint.
	 */
	@Override
	public final void run() {
		long now = System.nanoTime() / 1000000L;
		// Strictly more than 75 ms must pass, which caps the logo at roughly 13 frames a second.
		if(now - AboutDialogueBox.lastFrameTime > 75L) {
			AboutDialogueBox.textOverlay = LogoAnimation.renderer.renderNextFrame();
			
			dialogue.repaint();
			// The time is re-read after the render, so slow renders widen the gap between frames.
			AboutDialogueBox.lastFrameTime = System.nanoTime() / 1000000L;
		}
	}
}
