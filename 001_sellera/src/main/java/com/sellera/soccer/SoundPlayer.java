package com.sellera.soccer;

import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * This class plays audio and provides several functions to deal with
 * intricacies of the game audio (such as fading, looping etc.)
 *
 */
public final class SoundPlayer implements LineListener
{
	Clip		clip;
	int			volume = 100;
	boolean		playing = false;
	private FloatControl gainControl;

	public SoundPlayer()
	{
	}

	public SoundPlayer(URL url)
	{
		loadClip(url);
	}

	/**
	 * Any exception is printed and swallowed, so clip and gainControl may remain null afterwards.
	 */
	private Clip loadClip(URL url)
	{
		AudioInputStream audioInputStream;

		clip = null;

		try
		{			
			audioInputStream = AudioSystem.getAudioInputStream(url);
			AudioFormat format = audioInputStream.getFormat();
			DataLine.Info info = new DataLine.Info(Clip.class, format);
			clip = (Clip) AudioSystem.getLine(info);
			// Add a line listener so the clip is rewound when it stops
			clip.addLineListener(this);
			clip.open(audioInputStream);
			audioInputStream.close();			

			// setVolume uses this control, so the clip must offer MASTER_GAIN.
			gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return clip;
	}

	public final void play()
	{
		clip.start();
		playing=true;
	}

	public final void stop()
	{
		clip.stop();
		clip.setFramePosition(0); // Rewind
		playing=false;
	}

	public final void fadeOut()
	{
		playing=false;
		fadeTo(25);
	}

	public final boolean isPlaying()
	{
		return playing;
	}

	public final void fadeTo(int volume)
	{
		FadeToThread f=new FadeToThread(this,volume);
		f.start();
	}

	/**
	 * Starts from silence, then the fade-in thread raises the volume while the clip loops.
	 */
	public final void playLooping(int volume, boolean ignoreRate)
	{
		setVolume(0);
		clip.loop(Clip.LOOP_CONTINUOUSLY);
		playing = true;
		FadeInThread fader = new FadeInThread(this,10);
		fader.start();
	}

	public final void loop(int l)
	{
		clip.loop(Clip.LOOP_CONTINUOUSLY);
	}

	/**
	 * volume is a percentage from 0 to 100. dB = 20 * log10(volume / 100), so 50 gives about -6.02
	 * dB. 0 gives negative infinity, which is clamped to the minimum gain.
	 */
	public final void setVolume(int volume)
	{
		float percent=(volume)/100.0f; // Normalise
		float dB=(float)((Math.log(percent)/Math.log(10))*20); // Convert to dB
		dB=Math.max(dB, gainControl.getMinimum()); // Silence maps to the lowest gain
		gainControl.setValue(dB); // Assumes the MASTER_GAIN control is available
		this.volume=volume; // Save the volume
	}

	/**
	 * Listener callback: a STOP event goes through stop(), which rewinds the clip so the next play
	 * starts at the beginning.
	 */
	public final void update(LineEvent event)
	{
		if (event.getType()==LineEvent.Type.STOP)
		stop();
	}
}
