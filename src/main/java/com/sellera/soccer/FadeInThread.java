package com.sellera.soccer;

/**
 * Fades a clip in one volume step per delay, from silence up to the volume the clip was set to
 * when the thread was made. It stops early if a restart is requested.
 */
final class FadeInThread extends Thread {

	private SoundClip player;
	private int stepDelay;
	private int targetVolume;

	FadeInThread(SoundClip soundClip, int delay) {
		super();
		this.player = soundClip;
		stepDelay = delay;
		targetVolume = soundClip.volume;
		// Cleared here so that a restart requested before this fade does not end it at once.
		soundClip.restartRequested = false;
	}

	@Override
	public final void run() {
		player.looping = true;
		// Starts at 1, so reaching the target takes targetVolume steps.
		for (int i = 1; i <= targetVolume && !player.restartRequested; i++) {
			player.setVolume(i);
			try {
				Thread.sleep(stepDelay);
			} catch (InterruptedException ex) {

			}
		}
		player.looping = false;
	}
}
