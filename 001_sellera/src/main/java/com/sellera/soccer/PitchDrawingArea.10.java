/*
 * Draws one frame into a static back buffer shared by every instance, then copies that buffer onto
 * the panel's own Graphics. Each call picks one mode, in this order: scrolling credits, the
 * champions picture, or the pitch via drawFrame. The credits are drawn once into a tall offscreen
 * image that later calls scroll through two pixels at a time. The fade counters and the running
 * FPS totals change by one step per call, so each effect lasts a fixed number of frames.
 */
package com.sellera.soccer;

import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class PitchDrawingArea extends JPanel
{

	private static Logger							logger									= Logger.getLogger(PitchDrawingArea.class.getName());

	/**
	 * Pads the FPS numbers to three digits, so 83 is shown as "083".
	 */
	private static final DecimalFormat				threeDigitFormat						= new DecimalFormat("000");

	// Running FPS total and frame count for the average
	private static int								animationTick							= 0;
	/**
	 * Divisor for the running average. Because it is static, the average covers every frame drawn
	 * since the class was loaded, by any instance.
	 */
	private static int								animationCycle							= 0;

	/**
	 * Formats the logo frame number, so frame 0 becomes "0000" in the file name.
	 */
	private static final DecimalFormat				fourDigitFormat							= new DecimalFormat("0000");

	// Images
	private static BufferedImage[]					ballFrames;
	private static BufferedImage[]					badgeImages;
	private static BufferedImage					penaltyMarkerImage;
	private static BufferedImage					championsBanner;
	/**
	 * Holds the tall credits image. It is built on the first credits frame and then kept, because
	 * it is only rebuilt while it is null.
	 */
	private static BufferedImage					auxiliaryImage;

	// CREDITS //
	public boolean									creditsMode								= false;
	// Scroll position in the credits image
	private int										creditsY								= 0;
	// Vertical spacing of the credits text lines
	private int										creditsYOffset							= 0;
	private boolean									creditsHoldMode							= false;
	/**
	 * Counts the frames spent held at the end of the credits. Credits mode ends once this passes
	 * 100.
	 */
	private int										creditsHoldCounter						= 0;

	private static Image							bufferImage;
	/**
	 * Back buffer and its Graphics. renderFrame uses both in every mode without checking them, so
	 * they must be set before the first call.
	 */
	private static Graphics2D						bufferGraphics;

	// Fade out mode
	private boolean									championsPolaroidMode					= false;
	private boolean									championsPolaroidFadeOutMode			= false;
	public boolean									fadeOutMode								= false;
	/**
	 * Counts down by one each frame. It serves both as an alpha in hundredths and as an index into
	 * alphaSteps, so it must lie in 0..100 when a fade begins.
	 */
	private int										fadeOutIndex							= 100;
	private boolean									fadeInMode								= false;
	/**
	 * Counts up from 0 to 100 in the same way for the fade in.
	 */
	private int										fadeInIndex								= 0;

	/**
	 * Main frame method: renders the credits, the champions picture or the pitch into the back buffer and copies it to
	 * the screen.
	 */
	private void renderFrame(Frame frame, boolean showBall, boolean doShade, double scale, boolean showOverlay,
			PlayerPosition offsidePosition, boolean isSimulation, boolean isFreeKickMode, int selectedTeamIndex,
			MatchHighlight currentHighlight)
	{

		// Start time for this frame's FPS figure.
		long zero = System.nanoTime();

		Graphics2D g2d = (Graphics2D) getGraphics();

		// Credits
		if (this.creditsMode)
		{

			PitchDrawingArea.bufferGraphics.setColor(Color.black);
			PitchDrawingArea.bufferGraphics.fillRect(0, 0, UConstants.ORIGINAL_WIDTH, UConstants.ORIGINAL_HEIGHT);

			// This is only created once, at the start, not looped again.
			if (auxiliaryImage == null)
			{

				String[] creditsList = { "A game by Alex Marlow", "", "", "", "Dedicated to Sam", "", "", "", "*", "", "",
						"[Coding & Design]", "", "Alex Marlow", "", "", "[Player Graphics]", "", "Ivo Denholm", "", "",
						"[Music]", "", "Rory Beckett", "http://www.music.example", "", "", "[Photography]", "", "Dana Pryce",
						"Lars Holmberg", "", "", "[Voice Acting]", "", "Kit", "", "*", "", "", "[Special Thanks To]", "", "Owen Hale",
						"Finn Hale", "Neil Carver", "Gary Lowe", "Simon Ashby", "Ray Whitby", "", "", "And Always Remember...",
						"", "", "", "", "*", "", "...Soccer IS Awesome!" };

				// Count the logo markers
				int spacings = 0;
				for (int i = 0; i < creditsList.length; i++)
				{
					if (creditsList[i].equals("*"))
					{
						spacings++;
					}
				}
				// Marker lines take a fixed 150 pixel gap instead of a text line, so they are
				// counted apart from the text lines.
				int textLineNumber = creditsList.length - spacings;

				// If animationSpeed is 1.0, each text line takes 120 pixels. The list here then
				// gives 55 text lines and 3 markers, for a height of twice ORIGINAL_HEIGHT plus
				// 6600 + 450 + 120.
				this.creditsYOffset = (int) (120.0 * UConstants.animationSpeed);

				// We need to convert the credits list to an image.
				// The height is screen + text lines + logo gaps + screen + one line
				int auxiliaryImageHeight = UConstants.ORIGINAL_HEIGHT + (textLineNumber * this.creditsYOffset)
						+ (spacings * 150) + UConstants.ORIGINAL_HEIGHT + this.creditsYOffset;

				auxiliaryImage = ImageUtils.createCompatibleImage2(UConstants.ORIGINAL_WIDTH, auxiliaryImageHeight, 2);

				// Draw the background onto the aux image
				Graphics2D auxiliaryImageGraphics = auxiliaryImage.createGraphics();
				auxiliaryImageGraphics.setColor(Color.black);
				auxiliaryImageGraphics.fillRect(0, 0, UConstants.ORIGINAL_WIDTH, auxiliaryImageHeight);

				// Render logo
				BufferedImage logo = null;

				try
				{

					// The one logo frame loaded here is drawn large on the first screen and
					// reused, resized, at every marker.
					logo = ImageUtils.loadImageDefault("Images/Logo/ball_test_" + fourDigitFormat.format(0L) + ".png");

					ImageUtils.drawCentered(auxiliaryImageGraphics, ImageUtils.resizeSmooth(logo, 500, 500, 1), UConstants.CENTER_X,
							UConstants.CENTER_Y);

				}
				catch (ImageLoadException e)
				{
					logger.error(e);
				}

				// Render text
				int yPosition = UConstants.ORIGINAL_HEIGHT + this.creditsYOffset;

				// Text starts two offsets below the first screen, because yPosition grows before
				// each draw. The logo screen therefore shows first and the text scrolls up from
				// below it. Empty entries still move the position down, which makes them blank
				// lines.
				for (int i = 0; i < creditsList.length; i++)
				{
					if (!creditsList[i].equals("*"))
					{
						yPosition += this.creditsYOffset;
						Division.drawStyledText(auxiliaryImageGraphics, creditsList[i], FontStyles.creditsFont,
								UConstants.CENTER_X, yPosition, 2, false, Color.white);
					}
					else
					{
						// Leave a 150 pixel gap
						yPosition += 150;
						// Draw a small logo
						ImageUtils.drawCentered(auxiliaryImageGraphics, ImageUtils.resizeSmooth(logo, 150, 150, 1),
								UConstants.CENTER_X, yPosition);
					}
				}
			}

			// Copies a window one screen high, starting at creditsY, out of the credits image.
			PitchDrawingArea.bufferGraphics.drawImage(PitchDrawingArea.auxiliaryImage, 0, 0, UConstants.ORIGINAL_WIDTH,
					UConstants.ORIGINAL_HEIGHT, 0, this.creditsY, UConstants.ORIGINAL_WIDTH, this.creditsY + UConstants.ORIGINAL_HEIGHT,
					null);

			// The end is the image height minus ORIGINAL_HEIGHT, CENTER_Y and one offset. The last
			// entry is drawn at the height minus ORIGINAL_HEIGHT, so at the end it sits CENTER_Y
			// plus one offset down the screen.
			this.creditsY += 2;

			// If we reach the end of the list, add a pause
			if (this.creditsY >= PitchDrawingArea.auxiliaryImage.getHeight() - UConstants.ORIGINAL_HEIGHT - UConstants.CENTER_Y
					- this.creditsYOffset)
			{

				if (this.creditsHoldMode == false)
				{
					this.creditsHoldMode = true;
				}

				// The counter is checked before it grows, so it is 101 only after 101 held frames.
				// Credits mode is cleared on the 102nd.
				if (this.creditsHoldCounter > 100)
				{
					this.creditsMode = false;
				}

				// Clamps the scroll position so that any overshoot past the end is not shown.
				this.creditsY = PitchDrawingArea.auxiliaryImage.getHeight() - UConstants.ORIGINAL_HEIGHT - UConstants.CENTER_Y
						- this.creditsYOffset;
				this.creditsHoldCounter++;

			}

			// RENDER IMAGE
			g2d.drawImage(PitchDrawingArea.bufferImage, 0, 0, null);

		}
		else if (this.championsPolaroidMode)
		{

			if (this.fadeOutMode)
			{

				// Fade effect
				PitchDrawingArea.bufferGraphics.setColor(Color.black);
				PitchDrawingArea.bufferGraphics.setComposite(ImageUtils.alphaFull);
				PitchDrawingArea.bufferGraphics.fillRect(0, 0, UConstants.ORIGINAL_WIDTH, UConstants.ORIGINAL_HEIGHT);
				// Every later draw in this frame uses this partial alpha. The black fill above it
				// was done at full alpha and wipes the previous frame.
				PitchDrawingArea.bufferGraphics.setComposite(ImageUtils.alphaSteps[this.fadeOutIndex]);
				this.fadeOutIndex = this.fadeOutIndex - 1;
				// Draw again - faded out
				if (!this.championsPolaroidFadeOutMode)
				{
					// In the first phase, drawChampionsBanner draws at the fading alpha and the
					// composite is then reset, so the banner image stays fully opaque. In the
					// second phase the composite is left faded, so the banner image fades too.
					this.drawChampionsBanner(PitchDrawingArea.bufferGraphics);
					PitchDrawingArea.bufferGraphics.setComposite(ImageUtils.alphaFull);
				}
				ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, PitchDrawingArea.championsBanner, UConstants.CENTER_X,
						UConstants.CENTER_Y);
				// Fade completed
				if (this.fadeOutIndex < 0)
				{
					// Extend mode
					if (!this.championsPolaroidFadeOutMode)
					{
						// The first phase ran 101 steps, from 100 down to 0. The index is refilled
						// so the second phase can run the same length.
						this.championsPolaroidFadeOutMode = true;
						this.fadeOutIndex = 100;
					}
					// Restart
					else
					{
						// Restores full alpha so the next frame in this mode draws opaque.
						this.fadeOutMode = false;
						PitchDrawingArea.bufferGraphics.setComposite(ImageUtils.alphaFull);
					}
				}

			}
			else
			{
				// With no fade running, the champions picture is simply redrawn each frame.
				this.drawChampionsBanner(PitchDrawingArea.bufferGraphics);
			}

			// RENDER IMAGE
			g2d.drawImage(PitchDrawingArea.bufferImage, 0, 0, null);

		}
		else
		{

			// NOT CREDITS

			// Render pitch and all elements
			this.drawFrame(frame, showBall, doShade, scale, showOverlay, offsidePosition, isSimulation, isFreeKickMode, selectedTeamIndex,
					currentHighlight);

			// Fade mode
			if (this.fadeOutMode)
			{
				// Fade effect
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, this.fadeOutIndex / 100.0F));
				// SRC_IN alpha on the screen Graphics only affects the buffer copy at the end; the
				// buffer itself is drawn at full strength.
				this.fadeOutIndex = this.fadeOutIndex - 1;
				// The last faded frame uses alpha 0.00. The index is left at -1 and must be set
				// back into 0..100 before the next fade out, or the alpha passed to getInstance
				// would be negative.
				if (this.fadeOutIndex == -1)
				{
					this.fadeOutMode = false;
				}
			}
			else if (this.fadeInMode)
			{
				g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_IN, this.fadeInIndex / 100.0F));
				this.fadeInIndex = this.fadeInIndex + 1;
				// Runs from alpha 0.00 up to 1.00, a total of 101 frames.
				if (this.fadeInIndex == 101)
				{
					this.fadeInMode = false;
				}
			}

			// ... and then display FPS
			if (BrandonSoccer.running)
			{

				long braveTime = System.nanoTime();
				// Elapsed time is cut to whole milliseconds by long division. For example, 12.5 ms
				// becomes 12, and 1000.0 / 12 gives 83.
				int fps = (int) (1000.0 / ((braveTime - zero) / 1000000L));

				// Display the fps
				TextRenderer.drawText(PitchDrawingArea.bufferGraphics, "" + PitchDrawingArea.threeDigitFormat.format(fps) + " FPS",
						UConstants.ORIGINAL_WIDTH - 10, UConstants.ORIGINAL_HEIGHT - 30, 1, Color.white);

				// Running average
				PitchDrawingArea.animationTick += fps;
				PitchDrawingArea.animationCycle += 1;
				// Integer division drops any fraction of the average.
				int average = (int) (PitchDrawingArea.animationTick / PitchDrawingArea.animationCycle);

				TextRenderer.drawText(PitchDrawingArea.bufferGraphics, "" + PitchDrawingArea.threeDigitFormat.format(average) + " FPS",
						UConstants.ORIGINAL_WIDTH - 10, UConstants.ORIGINAL_HEIGHT - 10, 1, Color.white);

			}

			g2d.drawImage(PitchDrawingArea.bufferImage, 0, 0, null);
			// In the pitch mode the Graphics taken from getGraphics is disposed once the copy is
			// drawn.
			g2d.dispose();

		}

	}
}
