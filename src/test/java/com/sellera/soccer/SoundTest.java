/*
 * Exercises SoundClip, Mp3Player and FadeOutThread against the silent test device, which records
 * each line's calls, bytes written and gain values, and reads those records back to check loading,
 * decoding, looping, stopping and the step-by-step gains of fades. A test finds its line as the
 * newest one the device handed out, so it must take it right after making the sound object. Music
 * plays on its own thread, so those tests poll with await, while clip fades are run directly on
 * the test thread. Expected gains come from dB.
 */
package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sellera.soccer.TestSoundDevice.FakeLine;

class SoundTest {

	/**
	 * Base names of the .wav files under SoundFX/ that the first test loads.
	 */
	private static final String[] SOUND_EFFECTS = { "kick", "bounce", "crowdloop1", "crowd_start", "crowd_chant1",
			"crowd_chant2", "crowd_chant3", "crowd_excited", "crowd_goal2", "hit_net_alternate", "nearmiss_short",
			"whistle_short2", "whistle_long", "crossbar", "slide", "applause", "boo", "menu_button3", "menu_select",
			"Hallelujah", "swoosh" };

	/**
	 * Base names of the .mp3 files under Music/.
	 */
	private static final String[] MUSIC = { "Drifted", "temperence", "hardnoise", "replay_music" };

	/** 20 x log10(percent / 100), as SoundClip and Mp3Player set the gain. */
	private static float dB(int percent) {
		// For example, dB(50) = 20 × log10(0.5) ≈ -6.02, dB(80) ≈ -1.94 and dB(1) = -40.
		return (float) (20 * Math.log10(percent / 100.0));
	}

	@AfterEach
	void deviceBack() {
		// One test hides the device; restoring it here lets later tests find a mixer again.
		TestSoundDevice.present = true;
	}

	@Test
	void everyShippedSoundLoadsAsAClipAndEveryTrackDecodes() throws Exception {
		for (String name : SOUND_EFFECTS) {
			SoundClip clip = new SoundClip(ClassLoader.getSystemResource("SoundFX/" + name + ".wav"));
			assertFalse(clip.isPlaying(), name);
		}
		for (String name : MUSIC) {
			FakeLine line = lineOf(() -> new Mp3Player(music(name), false, 100));
			// A non-looping player closes its line once the track is done, and by then it must
			// have written bytes and drained the line.
			await(() -> line.calls.contains("close"));
			assertTrue(line.written.get() > 0, name);
			assertTrue(line.calls.contains("drain"), name);
		}
	}

	@Test
	void aLoopingTrackRepeatsWholePassesUntilItsModeEndsItOrItIsStopped() {
		FakeLine once = lineOf(() -> new Mp3Player(music("Drifted"), false, 50));
		await(() -> once.calls.contains("close"));
		// The byte count of one full pass becomes the unit the looping runs below are measured in.
		long pass = once.written.get();
		assertEquals(dB(50), once.gains.get(0), 0.01f);

		// A one-element array lets the lambda handed to lineOf keep the player it makes.
		Mp3Player[] player = new Mp3Player[1];
		FakeLine looped = lineOf(() -> player[0] = new Mp3Player(music("Drifted"), true, 50));
		await(() -> looped.written.get() >= 2 * pass);
		player[0].setMode(0);
		await(() -> looped.calls.contains("close"));
		// After setMode(0), the looping player has to close with a whole number of passes written,
		// here at least two, so no pass was cut off.
		assertEquals(0, looped.written.get() % pass);
		assertTrue(looped.written.get() >= 2 * pass);

		FakeLine stopped = lineOf(() -> player[0] = new Mp3Player(music("Drifted"), true, 50));
		await(() -> stopped.written.get() > pass);
		player[0].stop();
		await(() -> stopped.calls.contains("close"));
		// Stopping must close the line without draining it, unlike a track that ends by itself.
		assertFalse(stopped.calls.contains("drain"));
	}

	@Test
	void fadeOutLowersTheMusicStepByStepAndThenStops() {
		Mp3Player[] player = new Mp3Player[1];
		FakeLine line = lineOf(() -> player[0] = new Mp3Player(music("temperence"), true, 40));
		await(() -> line.calls.contains("start"));
		player[0].fadeOut(0);
		await(() -> line.calls.contains("close"));
		List<Float> gains = line.gains;
		// Index 0 is not checked; indices 1 to 40 must hold dB(40) down to dB(1), one percent per
		// step, for example index 30 holds dB(11) ≈ -19.17.
		assertEquals(41, gains.size());
		for (int i = 1; i < gains.size(); i++) {
			assertEquals(dB(41 - i), gains.get(i), 0.01f);
		}
	}

	@Test
	void withNoSoundDeviceMusicStaysSilentAndItsCallsDoNoHarm() throws Exception {
		TestSoundDevice.present = false;
		// With no mixer listed, no line may be opened, so the number of lines must stay the same
		// through every call below.
		int before = TestSoundDevice.lines.size();
		Mp3Player player = new Mp3Player(music("Drifted"), true, 50);
		player.setVolume(20);
		player.setMode(0);
		player.fadeOut(0);
		player.stop();
		// Gives any player thread time to open a line before the count is compared.
		Thread.sleep(200);
		assertEquals(before, TestSoundDevice.lines.size());
	}

	@Test
	void clipFadeLowersToTheLastStepThenStopsRewindsAndRestoresTheSetVolume() throws Exception {
		SoundClip clip = new SoundClip(ClassLoader.getSystemResource("SoundFX/crowd_chant2.wav"));
		FakeLine line = TestSoundDevice.lines.get(TestSoundDevice.lines.size() - 1);
		clip.setVolume(80);
		clip.play();
		// Calling run() rather than starting a thread means the fade has finished when the call
		// returns.
		new FadeOutThread(clip, 0).run();
		// The lowest gain reached is dB(1) = -40, the last step before the clip is stopped.
		assertEquals(dB(1), line.gains.stream().min(Float::compare).get(), 0.01f);
		assertTrue(line.calls.contains("stop") && line.calls.contains("setFramePosition"));
		assertFalse(clip.isPlaying());
		assertEquals(80, clip.volume);
		// After stopping, the set volume is restored, so the last gain is dB(80) ≈ -1.94.
		assertEquals(dB(80), line.gains.get(line.gains.size() - 1), 0.01f);
		assertFalse(clip.looping);
	}

	@Test
	void clipFadeGivesWayToARestartAndLeavesTheClipPlaying() throws Exception {
		SoundClip clip = new SoundClip(ClassLoader.getSystemResource("SoundFX/crowdloop1.wav"));
		FakeLine line = TestSoundDevice.lines.get(TestSoundDevice.lines.size() - 1);
		clip.setVolume(80);
		clip.play();
		// A restart asked for before the fade makes it give way: the clip is not stopped and keeps
		// its volume of 80.
		clip.restartRequested = true;
		new FadeOutThread(clip, 0).run();
		assertFalse(line.calls.contains("stop"));
		assertTrue(clip.isPlaying());
		assertEquals(80, clip.volume);
	}

	@Test
	void fadeInLoopsFromSilenceAndRaisesStepByStepToTheSetVolume() throws Exception {
		SoundClip clip = new SoundClip(ClassLoader.getSystemResource("SoundFX/crowd_chant2.wav"));
		FakeLine line = TestSoundDevice.lines.get(TestSoundDevice.lines.size() - 1);
		clip.setVolume(60);
		clip.fadeIn2(5, true);
		assertTrue(line.calls.contains("loop"));
		assertTrue(clip.isPlaying());
		await(() -> clip.volume == 60 && !clip.looping);
		List<Float> gains = line.gains;
		// Index 0 is not checked, index 1 is -80, the control's minimum, and indices 2 to 61 rise
		// one percent at a time, up to dB(60) ≈ -4.44 at index 61.
		assertEquals(62, gains.size());
		assertEquals(-80f, gains.get(1), 0.01f);
		for (int i = 2; i < gains.size(); i++) {
			assertEquals(dB(i - 1), gains.get(i), 0.01f);
		}
	}

	@Test
	void aFadeInAfterAFadeWasCutShortStillRisesToTheSetVolume() throws Exception {
		SoundClip clip = new SoundClip(ClassLoader.getSystemResource("SoundFX/crowd_chant2.wav"));
		clip.setVolume(60);
		clip.fadeIn2(5, true);
		await(() -> clip.looping);
		// Playing while the fade-in runs cuts it short; the second fade-in below must still reach
		// the set volume.
		clip.play(); // during the fade-in
		await(() -> !clip.looping);
		clip.setVolume(60);
		clip.fadeIn2(5, true);
		await(() -> clip.volume == 60 && !clip.looping);
	}

	private static URL music(String name) {
		return ClassLoader.getSystemResource("Music/" + name + ".mp3");
	}

	/** Runs start and returns the first line it opened on the test device. */
	private static FakeLine lineOf(Runnable start) {
		// Counting the lines before start runs makes the first new one sit at index before.
		int before = TestSoundDevice.lines.size();
		start.run();
		// Polls because a player may open its line on its own thread.
		await(() -> TestSoundDevice.lines.size() > before);
		return TestSoundDevice.lines.get(before);
	}

	private static void await(BooleanSupplier done) {
		// A ten-second limit turns a wait that never ends into a failed assertion.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				// BooleanSupplier and await declare no checked exceptions, so an interrupt is
				// wrapped.
				throw new IllegalStateException(e);
			}
		}
	}
}
