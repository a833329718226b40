package com.sellera.soccer;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Listens to its own Clip. Every STOP event, including a clip reaching its end, goes through stop
 * and rewinds the clip to the start.
 */
public final class SoundClip implements LineListener {

    /**
     * Leaves clip null, so the play and stop methods must not be called on an instance built this
     * way.
     */
    public SoundClip() {
        // no functionality - an empty clip with no audio loaded
    }

    int volume = 100;
    boolean playing = false;

    boolean looping = false;
    boolean restartRequested = false;

    private FloatControl gainControl;

    /**
     * The Clip used for playback.
     */
    Clip clip = null;

    /**
     * The URL the clip was loaded from.
     */
    private URL url;

    /**
     * Paused flag (currently unused).
     */
    private boolean paused = false;

    /**
     * Constructor that accepts a URL and loads it into a Clip.
     */
    public SoundClip (final URL url_) throws IOException, LineUnavailableException, UnsupportedAudioFileException {

        url = url_;

        final AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(url_);
        final AudioFormat format = audioInputStream.getFormat();

        final DataLine.Info info = new DataLine.Info(Clip.class, format);


        clip = (Clip) AudioSystem.getLine(info);
        clip.addLineListener(this);
        clip.open(audioInputStream);

        // Closing the stream is safe here because open() has already loaded the audio into the
        // clip.
        audioInputStream.close();

        // get a reference to the MASTER_GAIN control of the clip.
        if (clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
            gainControl = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
        } else {
            System.out.println("ERROR - Master Gain is not supported - Sound FX Volume cannot be altered");
        }
    }


    public final void play() {

        if (looping) {
            restartRequested = true;
        }

        clip.start();
        playing = true;
    }


    public final void stop() {

        if (looping) {
            restartRequested = true;
        }
        clip.stop();

        // reset the start point for next use
        clip.setFramePosition(0);
        clip.setMicrosecondPosition(0);
        playing = false;
    }


    public final void fadeOut() {

        if (looping) {
            restartRequested = true;
        }

        playing = false;
        startFade(25);

    }


    public final boolean isPlaying() {
        return playing;
    }


    public final void startFade(final int decibels) {

        final FadeOutThread fader = new FadeOutThread(this, decibels);
        fader.start();
    }

    public final void fadeIn2(final int decibels, final boolean startFromZero) {
        // The arguments are ignored; the call always uses 5 and true.
        fadeIn(5, true);
    }


    private void fadeIn(final int decibels, final boolean startFromZero) {

        // FadeInThread takes the set volume as its target before it drops to zero.
        final FadeInThread st = new FadeInThread(this, 5);

        // always set the volume to zero to ensure we start at that Db to start the ramp
        setVolume(0);

        // The volume is set to 0 before looping starts, so playback begins silent and FadeInThread
        // ramps it up.
        clip.loop(Clip.LOOP_CONTINUOUSLY);
        playing = true;

        st.start();
    }


    public final void loop(final int amount) {

        if (looping) {
            restartRequested = true;
        }

        playing = true;
        clip.loop(Clip.LOOP_CONTINUOUSLY);

    }


    /**
     * Decibels =  20 × log (new amplitude / old amplitude). =  20 × log (x / 100).
     *
     * NB: We don't modify the volume if the gain control for this clip is null.  This
     * will be the case for files which do not support modification of the Master Gain.
     */
    public final void setVolume (final int amount) {

        // volume is recorded only when a gain control exists; otherwise it keeps its previous
        // value.
        if (gainControl != null) {

            final float percentageVolume = amount / 100.0f;

            // Worked example: 30% gives 20 x log10(0.3), about -10.46 dB, and 100% gives 0 dB.
            float dB = (float)(Math.log(percentageVolume) / Math.log(10.0) * 20.0);

            // 0% volume gives -infinity decibels, so keep the value within the control's range
            dB = Math.max(gainControl.getMinimum(), Math.min(gainControl.getMaximum(), dB));

            gainControl.setValue(dB);
            volume = amount;
        }

    }

    public final void update(final LineEvent lineEvent) {

        if (lineEvent.getType() == LineEvent.Type.STOP) {
            // stop sets playing to false and rewinds, so isPlaying reflects clips that ended on
            // their own.
            stop();
        }
    }

}
