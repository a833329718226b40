/*
 * Builds one image per letter of the text, starts the letters off the right edge with widening
 * gaps, and computes a gap-free centred resting position for each. Each draw call paints every
 * letter at its current position, then moves it. A letter slides left until it reaches its resting
 * spot, stays there for a number of calls and then slides off to the left. The banner reports
 * itself finished once the last letter has left the screen.
 */
package com.sellera.utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Draws text whose letters slide in from the right, rest centred on the
 * screen for a while and then slide off to the left.
 */
public final class AnimatedTextBanner {
    private static final Color WHITE_COLOR = Color.white;
    private static final Color BLACK_COLOR = Color.black;

    private int canvasWidth = 1024;

    private int canvasHeight = 768;

    private String text;

    private Font font;

    /**
     * Current left x of each letter, changed by every draw call.
     */
    private int[] letterX;

    /**
     * Centred resting x of each letter, fixed by layoutLetters.
     */
    private int[] targetX;

    /**
     * Counts the draw calls each letter has spent at its resting position.
     */
    private int[] letterTicks;

    /**
     * True once a letter has rested long enough and may slide off again.
     */
    private boolean[] settled;

    private BufferedImage[] letterImages;

    private int slideSpeed = 0;

    private int settleThreshold = 0;

    private int spacing = 0;

    /**
     * Extra gap added per letter at the start, so later letters arrive later.
     */
    private int spacingStep;

    private Color fillColor;

    private Color outlineColor;

    private boolean finished = false;

    /**
     * Value 1 gives arrive, rest and leave; any other value skips the rest and the widening start
     * gaps, so letters only move left.
     */
    private int slideIn = 0;

    private BufferedImage marbleTexture = null;

    private BufferedImage goldTexture = null;

    private int outlineThickness = 0;

    private int outlineOffset = 0;

    /**
     * Sets a slide speed and rest length of 20, and start gaps that grow by 25 pixels per letter.
     */
    public AnimatedTextBanner(String text, Font font, int displayWidth, int displayHeight, int tickRate,
            Color fillColor, Color outlineColor, int endState,
            int influence,
            int spaceBetweenLetters, int animationStep,
            BufferedImage goldImage, BufferedImage marbleImage,
            int marbleColorIndex, int cellSize) {
        this.text = text;
        this.font = font;
        canvasWidth = displayWidth;
        canvasHeight = displayHeight;
        slideIn = 1;
        slideSpeed = 20;
        settleThreshold = 20;
        this.fillColor = fillColor;
        this.outlineColor = outlineColor;
        marbleTexture = null;
        goldTexture = null;
        outlineThickness = 5;
        outlineOffset = 15;
        spacing = 0;
        spacingStep = 25;

        layoutLetters();
    }

    /**
     * Uses white fill, black outline, speed and rest length 25, and start gaps that grow by 10
     * pixels per letter.
     */
    public AnimatedTextBanner(String text, Font font, int displayWidth, int displayHeight, int style) {
        this.text = text;
        this.font = font;
        canvasWidth = displayWidth;
        canvasHeight = displayHeight;
        slideIn = 1;
        slideSpeed = 25;
        settleThreshold = 25;
        fillColor = WHITE_COLOR;
        outlineColor = BLACK_COLOR;
        outlineThickness = 3;
        outlineOffset = 5;
        spacing = 0;
        spacingStep = 10;

        layoutLetters();
    }

    /**
     * Rebuilds all per-letter arrays, so it must run before draw; text must have at least one
     * letter because draw reads the last one.
     */
    private void layoutLetters() {
        letterX = new int[text.length()];
        targetX = new int[text.length()];

        letterTicks = new int[text.length()];
        settled = new boolean[text.length()];
        letterImages = new BufferedImage[text.length()];

        finished = false;

        // The first letter begins exactly at the right edge, out of view.
        int currentX = canvasWidth;
        int totalWidth = 0;

        BufferedImage tempImage = ImageUtils.createCompatibleImage(1, 1, Transparency.TRANSLUCENT);

        // On failure the stack trace is printed and letters are built with whatever textures are
        // set.
        try {
            marbleTexture = ImageUtils.loadResource("Images/Textures/marble.jpg");
            goldTexture = ImageUtils.loadResource("Images/Textures/gold4.jpg");
        } catch (Exception ile) {
            ile.printStackTrace();
        }

        for (int i = 0; i < letterX.length; i++) {
            letterImages[i] = TextRenderer2.createTextImage(tempImage.createGraphics(), text.substring(i, i + 1), font, true,
                    outlineColor, fillColor, Color.black, goldTexture, marbleTexture, outlineThickness,
                    outlineOffset);

            letterX[i] = currentX;
            // Example with 40-pixel letters and a step of 25 on a 1024 canvas: starts are 1024,
            // 1064 and 1129.
            currentX = letterX[i] + letterImages[i].getWidth() + spacing;

            if (slideIn != 0) {
                spacing = spacing + spacingStep;
            }

            totalWidth += letterImages[i].getWidth();
        }

        // Resetting to zero makes the resting layout have no gaps between letters.
        spacing = 0;

        int fullTextWidth = totalWidth + (text.length() - 1) * spacing;

        int segmentStart = 0;
        // Example: three 40-pixel letters on a 1024 canvas give a width of 120 and a start of 452,
        // so targets are 452, 492 and 532.
        int centeredStart = canvasWidth / 2 - fullTextWidth / 2;

        for (int i = 0; i < letterX.length; i++) {
            targetX[i] = centeredStart + segmentStart;
            segmentStart = segmentStart + letterImages[i].getWidth() + spacing;
        }
    }

    public final boolean isFinished() {
        return finished;
    }

    /**
     * Advances the animation once per call, so speed and rest time are counted in calls rather
     * than in time.
     */
    public final void draw(Graphics2D targetGraphics) {
        for (int i = 0; i < letterX.length; i++) {
            if (letterImages[i] != null) {
                targetGraphics.drawImage(letterImages[i], letterX[i], canvasHeight / 2 - letterImages[i].getHeight() / 2,
                        null);
            }

            if (slideIn == 1) {
                // Once settled, a letter keeps moving left even though it is now past its target.
                if (letterX[i] > targetX[i] || settled[i]) {
                    letterX[i] = letterX[i] - slideSpeed;
                } else {
                    // Snapping avoids resting a few pixels past the target when the speed does not
                    // divide the distance.
                    letterX[i] = targetX[i];
                    letterTicks[i]++;

                    // With a limit of 20 the letter rests for 21 calls before leaving.
                    if (letterTicks[i] > settleThreshold) {
                        settled[i] = true;
                    }
                }
            } else {
                letterX[i] = letterX[i] - slideSpeed;
            }
        }

        int lastIndex = letterX.length - 1;

        // The last letter starts furthest right, so it is the last to leave; finished turns true
        // once its right edge is past x = 0.
        if (letterX[lastIndex] < 0 - letterImages[lastIndex].getWidth()) {
            finished = true;
        }
    }
}
