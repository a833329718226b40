package com.sellera.soccer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextRenderer2;

public class PitchDrawingArea extends JPanel {

    private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private static long lastUpdateTime = 0L;
    private static long fpsSampleCount = 0L;
    private static BufferedImage[] goalkeeperDivingSetC;
    private static BufferedImage[] creditImages;
    private static BufferedImage championsTextImage;
    public boolean creditsMode = false;
    public boolean bypassCreditsMode = false;
    public int bypassCreditsCounter = 0;
    private boolean championsPolaroidMode = false;
    private boolean championsPolaroidFadeOutMode = false;
    public boolean fadeOutMode = false;
    private int fadeOutIndex = 0;
    private boolean fadeInMode = false;
    private int fadeInIndex = 100;
    private static Graphics2D drawGraphics;

    public final void render(Frame frame, boolean showBanner, boolean showCrowd, boolean showCorners,
            int selectedPlayer, MatchHighlight highlight) {
        renderFrame(frame, showBanner, false, 0.0, false, null, showCrowd, showCorners, selectedPlayer, highlight);
    }

    public final void renderPolaroid(Frame frame, TeamPlayer tp) {
        renderFrame(frame, false, false, 0.0, true, tp, false, false, -1, null);
    }

    private void renderFrame(Frame frame, boolean showBanner, boolean showReplayBar, double replayBarPercentage,
            boolean polaroidMode, TeamPlayer polaroidPlayer, boolean showCrowd, boolean showCorners, int selectedPlayer,
            MatchHighlight highlight) {
        long startTime = 0L;
        // The start time is only taken when the timing overlay is drawn, which uses the same flag.
        if (AwesomeSoccerWorld.muted) {
            startTime = System.nanoTime();
        }
        drawGraphics = (Graphics2D) AwesomeSoccerWorld.bufferStrategy.getDrawGraphics();
        if (AwesomeSoccerWorld.formationSpread != 0) {
            // This shifts everything drawn afterwards. The on-screen text below subtracts
            // formationSpread to cancel the vertical shift.
            drawGraphics.translate(AwesomeSoccerWorld.awayScore2, AwesomeSoccerWorld.formationSpread);
        }
        if (creditsMode) {
            if (bypassCreditsMode) {
                // Full opacity makes the black backdrop cover completely before the credits are
                // faded over it.
                drawGraphics.setComposite(ImageUtils.ALPHA_100);
            }
            drawGraphics.setColor(java.awt.Color.black);
            drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            if (bypassCreditsMode) {
                // The counter runs from 0 to 99, so this picks steps 100 down to 1. At 100 the
                // credits end, so ALPHA_STEPS needs at least 101 entries.
                drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[100 - bypassCreditsCounter]);
                bypassCreditsCounter++;
                if (bypassCreditsCounter == 100) {
                    creditsMode = false;
                    drawGraphics.setComposite(ImageUtils.ALPHA_100);
                } else {
                    drawCredits(drawGraphics);
                }
            } else {
                drawCredits(drawGraphics);
            }
            drawGraphics.dispose();
            AwesomeSoccerWorld.bufferStrategy.show();
            Toolkit.getDefaultToolkit().sync();

        } else if (championsPolaroidMode) {

            // The champions fade has two passes. The first darkens the banner while the text image
            // is redrawn at full opacity on top. The second darkens the text as well. Each pass
            // runs fadeOutIndex from 1 up to 100.
            if (fadeOutMode) {
                // The index is incremented before use, so step 0 is never drawn. It also advances
                // when there is no text image, so the timing stays the same.
                fadeOutIndex++;
                if (championsTextImage != null) {
                    if (!championsPolaroidFadeOutMode) {
                        drawChampionsBanner(drawGraphics, frame);
                        drawGraphics.setColor(java.awt.Color.black);
                        drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeOutIndex]);
                        drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                        drawGraphics.setComposite(ImageUtils.ALPHA_100);
                        ImageUtils.overlayCentered(drawGraphics, championsTextImage, GameState.mapWidth, GameState.mapHeight);
                    } else {
                        ImageUtils.overlayCentered(drawGraphics, championsTextImage, GameState.mapWidth, GameState.mapHeight);
                        drawGraphics.setColor(java.awt.Color.black);
                        drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeOutIndex]);
                        drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                    }
                }
                if (fadeOutIndex >= 100) {
                    if (!championsPolaroidFadeOutMode) {
                        championsPolaroidFadeOutMode = true;
                        // Resetting to 0 starts the second pass, which then ends fadeOutMode when
                        // the index reaches 100 again.
                        fadeOutIndex = 0;
                    } else {
                        fadeOutMode = false;
                        drawGraphics.setComposite(ImageUtils.ALPHA_100);
                    }
                }
            } else {
                drawChampionsBanner(drawGraphics, frame);
            }

            drawGraphics.dispose();
            AwesomeSoccerWorld.bufferStrategy.show();
            Toolkit.getDefaultToolkit().sync();

        } else {
            drawScene(drawGraphics, frame, showBanner, showReplayBar, replayBarPercentage,
                    polaroidMode, polaroidPlayer, showCrowd, showCorners, selectedPlayer, highlight);
            if (AwesomeSoccerWorld.muted) {
                if (AwesomeSoccerWorld.running) {
                    TextRenderer2.drawText(drawGraphics, "" + twoDigitFormat.format(AwesomeSoccerWorld.frameCounter),
                            FontLibrary.largeDisplayFont, GameState.screenWidth - 15, GameState.screenHeight - 28 - AwesomeSoccerWorld.formationSpread, 1, true, java.awt.Color.white);
                }
                long finishTime = System.nanoTime();
                // The nanosecond difference is divided as a long before widening, so it holds
                // whole milliseconds only: 16,700,000 ns gives 16, and 1000.0 / 16 reports 62 fps.
                double difference = (finishTime - startTime) / (1000 * 1000);
                final int fps = (int) (1000.0 / difference);
                // This adds up every fps sample, and the next line divides by the count, so the
                // second figure is the mean since the first timed frame, not a minimum.
                lastUpdateTime = lastUpdateTime + fps;
                fpsSampleCount++;
                final long lastMinimumFps = lastUpdateTime / fpsSampleCount;
                TextRenderer.drawCenteredTextInColor(drawGraphics, "" + twoDigitFormat.format(fps) + " FPS / " + twoDigitFormat.format(lastMinimumFps) + " FPS", GameState.screenWidth - 10, GameState.screenHeight - 55 - AwesomeSoccerWorld.formationSpread, 1, (fps < 50 ? java.awt.Color.red : java.awt.Color.white));
                TextRenderer.drawCenteredTextInColor(drawGraphics, AwesomeSoccerWorld.usedMemoryText(), GameState.screenWidth - 36, GameState.screenHeight - 75 - AwesomeSoccerWorld.formationSpread, 1, java.awt.Color.white);
            }
            // The fade-out draws steps 0 to 100 and stops after 100. The fade-in draws steps 100
            // down to 1 and stops when the index reaches 0.
            if (fadeOutMode) {
                drawGraphics.setColor(java.awt.Color.black);
                drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeOutIndex]);
                drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                fadeOutIndex++;
                if (fadeOutIndex == 101) {
                    fadeOutMode = false;
                }
            } else if (fadeInMode) {
                drawGraphics.setColor(java.awt.Color.black);
                drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeInIndex]);
                drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                fadeInIndex--;
                if (fadeInIndex == 0) {
                    fadeInMode = false;
                }
            }

            // The graphics must be disposed before show() flips the buffer. sync() flushes the
            // result to the display.
            drawGraphics.dispose();
            AwesomeSoccerWorld.bufferStrategy.show();
            Toolkit.getDefaultToolkit().sync();
        }

    }
}
