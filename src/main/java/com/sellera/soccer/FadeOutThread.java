/*
 * Fades a sound clip down one volume step per delay on its own thread, then stops and rewinds it
 * unless a restart was requested meanwhile; either way the volume is put back to its starting
 * level.
 */
package com.sellera.soccer;

final class FadeOutThread extends Thread {

	private SoundClip player;
	private int stepDelay;

	FadeOutThread(SoundClip soundClip, int delay) {
		super();
		this.player = soundClip;
		stepDelay = delay;
	}

	@Override
	public final void run() {
		player.looping = true;
		final int setVolume = player.volume;
		for (int i = player.volume; i > 0 && !player.restartRequested; i--) {
			player.setVolume(i);
			try {
				Thread.sleep(stepDelay);
			} catch (InterruptedException ex) {

			}
		}
		if (!player.restartRequested) {
			player.clip.stop();
			player.clip.setFramePosition(0);
			player.clip.setMicrosecondPosition(0);
			player.playing = false;
		}
		player.setVolume(setVolume); // reset to normal
		player.looping = false;
	}
}
