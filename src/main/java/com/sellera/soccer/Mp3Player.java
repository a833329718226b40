package com.sellera.soccer;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.apache.log4j.Logger;

/**
 * Plays an MP3 track on its own thread from the moment it is made: the MP3 service provider
 * decodes it to PCM, which is written to a SourceDataLine. Any failure, a missing file or a machine
 * with no sound device, is logged and the player stays silent.
 */
public final class Mp3Player implements Runnable {

    private static Logger logger = Logger.getLogger(Mp3Player.class.getName());

    private URL url;

    /**
     * As Clip.loop counts: Clip.LOOP_CONTINUOUSLY repeats the track, 0 ends it after the pass
     * that is playing.
     */
    private volatile int mode;

    private volatile int volume;

    private volatile boolean stopped = false;

    private volatile SourceDataLine line;

    private volatile FloatControl gainControl;

    public Mp3Player(final URL url_, final boolean loop, final int volume_) {
        url = url_;
        mode = loop ? Clip.LOOP_CONTINUOUSLY : 0;
        volume = volume_;

        final Thread playThread = new Thread(this, "Mp3Player");
        playThread.setDaemon(true);
        playThread.start();
    }

    public final void run() {
        try {
            AudioInputStream pcmStream = decode();
            final AudioFormat format = pcmStream.getFormat();

            line = AudioSystem.getSourceDataLine(format);
            line.open(format);

            if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                gainControl = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
            } else {
                logger.warn("Master Gain is not supported - Music Volume cannot be altered");
            }
            setVolume(volume);
            line.start();

            final byte[] buffer = new byte[4096];
            while (!stopped) {
                final int read = pcmStream.read(buffer, 0, buffer.length);
                if (read == -1) {
                    pcmStream.close();
                    if (mode == 0) {
                        break;
                    }
                    // start the track again from the beginning
                    pcmStream = decode();
                } else {
                    line.write(buffer, 0, read);
                }
            }
            pcmStream.close();

            if (!stopped) {
                line.drain();
            }
            line.close();
        } catch (Exception e) {
            logger.error("Music " + url + " cannot be played, carrying on without it: " + e);
        }
    }

    /**
     * Opens the track and decodes it to 16 bit signed PCM at the track's own rate and channels.
     */
    private AudioInputStream decode() throws IOException, UnsupportedAudioFileException {
        final AudioInputStream mp3Stream = AudioSystem.getAudioInputStream(url);
        final AudioFormat mp3Format = mp3Stream.getFormat();
        final AudioFormat pcmFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, mp3Format.getSampleRate(), 16,
                mp3Format.getChannels(), mp3Format.getChannels() * 2, mp3Format.getSampleRate(), false);
        return AudioSystem.getAudioInputStream(pcmFormat, mp3Stream);
    }

    /**
     * Ends the playback at once; the line is closed by the playing thread.
     */
    public final void stop() {
        stopped = true;
        final SourceDataLine playingLine = line;
        if (playingLine != null) {
            playingLine.stop();
            playingLine.flush();
        }
    }

    /**
     * Lowers the volume one step per delay (in milliseconds) on a thread of its own, then stops.
     */
    public final void fadeOut(final int delay) {
        final Thread fader = new Thread("Mp3Player fade") {
            @Override
            public void run() {
                for (int i = volume; i > 0 && !stopped; i--) {
                    setVolume(i);
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException ex) {

                    }
                }
                Mp3Player.this.stop();
            }
        };
        fader.setDaemon(true);
        fader.start();
    }

    public final void setMode(final int mode_) {
        mode = mode_;
    }

    /**
     * As SoundClip.setVolume: dB = 20 x log10(amount / 100), kept within the gain control's range.
     * The amount is kept and set on the line once it is open.
     */
    public final void setVolume(final int amount) {
        volume = amount;
        final FloatControl gain = gainControl;
        if (gain != null) {

            final float percentageVolume = amount / 100.0f;

            float dB = (float)(Math.log(percentageVolume) / Math.log(10.0) * 20.0);

            dB = Math.max(gain.getMinimum(), Math.min(gain.getMaximum(), dB));

            gain.setValue(dB);
        }
    }
}
