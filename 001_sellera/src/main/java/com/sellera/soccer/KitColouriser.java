/*
 * Recolours kit images by replacing pixels near a set of reference colours with matching
 * replacement colours, while keeping each pixel's offset from its reference colour. recolourImage
 * takes three parallel arrays that share one index: reference colours, replacement colours and
 * per-channel tolerances. The seven-entry tables here and extractKitColours all use the same
 * seven-slot order, so a kit's colours can serve as the replacement array. The input image is only
 * read, and a recoloured copy is returned. main only prints some colour values and loads an image
 * file.
 */
package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import java.awt.Color;
import java.awt.image.BufferedImage;

public class KitColouriser
{
	/**
	 * Reference colours for recolourImage; entry i pairs with row i of kitColourTolerances and
	 * with slot i of the replacement array.
	 */
	private static final Color[] kitColours = {
	    new Color(188, 197, 13),
	    new Color(159, 172, 3),
	    new Color( 63, 141, 65),
	    new Color(  8,  54, 117),
	    new Color(  6,  97, 187),
	    new Color(202, 217, 231),
	    new Color(193, 206, 220)
	};
	/**
	 * Half-widths for red, green and blue, in that order. A pixel matches only if it lies strictly
	 * inside colour minus tolerance to colour plus tolerance on all three channels.
	 */
	private static final int[][] kitColourTolerances = {
	    {70, 70, 70},
	    {60, 60, 60},
	    {40, 30, 50},
	    {60, 100, 60},
	    {60, 60, 60},
	    {60, 50, 50},
	    {40, 50, 50}
	};
	/**
	 * Second reference set, paired row for row with alternateKitColourTolerances.
	 */
	private static final Color[] alternateKitColours = {
	    new Color(119, 205, 255),
	    new Color(226, 237, 247),
	    new Color( 92, 156, 206),
	    new Color( 20,  22,  23),
	    new Color( 94,  99, 103),
	    new Color(213, 228, 243),
	    new Color(165, 184, 196)
	};
	private static final int[][] alternateKitColourTolerances = {
	    {50, 50, 40},
	    {50, 50, 50},
	    {60, 50, 50},
	    {30, 40, 30},
	    {10, 10, 20},
	    {40, 40, 40},
	    {50, 50, 50}
	};
	public static final Color[] kitColours1 = {
	    new Color(110, 224,117),
	    new Color(153, 255, 155),
	    new Color(119, 221, 115),
	    new Color(234, 242, 42),
	    new Color(207, 215, 31),
	    new Color( 97, 102, 212),
	    new Color( 90,  95, 199)
	};
	/**
	 * A row of {0, 0, 0} gives the empty open interval (c, c), so that entry never matches any
	 * pixel. A row of {1, 1, 1} matches only the exact reference colour.
	 */
	public static final int[][] kitColourTolerances1 = {
	    {40, 85, 50},
	    {30, 50, 30},
	    { 0,  0,  0},
	    {90, 70, 70},
	    { 1,  1,  1},
	    {60, 50, 90},
	    {30, 30, 40}
	};
	public static final Color[] alternateKitColours1 = {
	    new Color(116, 229, 121),
	    new Color(109, 219, 222),
	    new Color( 90, 165,  86),
	    new Color(234, 242,  42),
	    new Color(207, 215,  31),
	    new Color( 97, 102, 212),
	    new Color( 90,  95, 199)
	};
	public static final int[][] alternateKitColourTolerances1 = {
	    {50, 70, 50},
	    {50, 50, 60},
	    { 0,  0,  0},
	    {90, 70, 70},
	    { 1,  1,  1},
	    {60, 50, 90},
	    {30, 30, 40}
	};

	/**
	 * Builds a seven-slot array in the same order as the tables above: kit colours 1 and 2, then
	 * top centre, centre, goal area, penalty and box.
	 */
	public static Color[] extractKitColours(Kit kit)
	{
		Color [] colours;

		colours = new Color[7];
		colours[0] = kit.getKitColour(1);
		colours[1] = kit.getKitColour(2);
		colours[2] = kit.getTopCentreColour();
		colours[3] = kit.getCentreColour();
		colours[4] = kit.getGoalAreaColour();
		colours[5] = kit.getPenaltyColour();
		colours[6] = kit.getBoxColour();
		
		return(colours);
	}

	/**
	 * differentColours and toleranceArrays need at least sourceColours.length entries, and each
	 * tolerance row needs three values, or indexing throws. Where tolerance windows overlap, array
	 * order decides, because the first matching entry wins.
	 */
	public static BufferedImage recolourImage(BufferedImage sourceImage, Color[] sourceColours, Color[] differentColours, int[][] toleranceArrays)
	{
		long startTime, endTime;
		BufferedImage recoloured;

		// All reads and writes happen on this copy, so sourceImage keeps its pixels.
		recoloured = ImageUtils.createCompatibleImage2(sourceImage.getWidth(), sourceImage.getHeight(), sourceImage.getTransparency());
		recoloured.getGraphics().drawImage(sourceImage, 0, 0, null);
		startTime = System.nanoTime();
		for (int x = 0; x < recoloured.getWidth(); x++)
		{
			for (int y = 0; y < recoloured.getHeight(); y++)
			{
				int rgb = recoloured.getRGB(x,y);
				// The alpha byte stays in its high position. Fully transparent pixels are skipped,
				// and every written pixel keeps its original alpha.
				int alpha = rgb & 0xff000000;
				if (alpha != 0)
				{
					int red2, green2, blue2,
						red = (rgb >>> 16) & 0xFF, green = (rgb >>> 8) & 0xFF, blue = rgb & 0xFF,
						newRed, newGreen, newBlue;
					for (int i = 0; i < sourceColours.length; i++)
					{
						red2 = sourceColours[i].getRed();
						green2 = sourceColours[i].getGreen();
						blue2 = sourceColours[i].getBlue();
						
						// Worked example: pixel (200,210,20) against (188,197,13) with tolerance
						// 70 on each channel falls inside (118,258), (127,267) and (-57,83), so it
						// matches.
						if (red > red2 - toleranceArrays[i][0] && red < red2 + toleranceArrays[i][0] &&
							green > green2 - toleranceArrays[i][1] && green < green2 + toleranceArrays[i][1] &&
							blue > blue2 - toleranceArrays[i][2] && blue < blue2 + toleranceArrays[i][2])
						{
							// These offsets are reapplied to the replacement colour so shading
							// survives. Example: offsets (12,13,7) on (119,205,255) give
							// (131,218,262), and blue is then clamped to 255.
							int redDifference = red - red2;
							int greenDifference = green - green2;
							int blueDifference = blue - blue2;
							red2 = differentColours[i].getRed();
							green2 = differentColours[i].getGreen();
							blue2 = differentColours[i].getBlue();
							
							newRed = red2 + redDifference;
							newGreen = green2 + greenDifference;
							newBlue = blue2 + blueDifference;
							
							// An offset of up to tolerance minus one, added to a replacement
							// channel near 0 or 255, can leave the byte range. An unclamped 262 in
							// blue would carry into green when packed.
							if (newRed < 0)
							{
								newRed = 0;
							} else if (newRed > 255)
							{
								newRed = 255;
							}
							
							if (newGreen < 0)
							{
								newGreen = 0;
							} else if (newGreen > 255)
							{
								newGreen = 255;
							}
							
							if (newBlue < 0)
							{
								newBlue = 0;
							} else if (newBlue > 255)
							{
								newBlue = 255;
							}
							
							// After clamping, the three channel fields can't overlap, so adding
							// them to alpha gives the same result as OR-ing them, even when alpha
							// has the sign bit set.
							recoloured.setRGB(x, y, alpha + (newRed << 16) + (newGreen << 8) + newBlue);
							
							// Without the break, a later overlapping entry could match the same
							// pixel's original values and overwrite the result again.
							break;
						}
					}
				}
			}
		}
		endTime = System.nanoTime();
		
		// The timing covers only the pixel loops, not the copy. Dividing nanoseconds by 1,000,000
		// prints whole milliseconds, with the remainder truncated.
		String output = "Elapsed Time: " + ((endTime - startTime) / 1000000L) + "ms";
		
		System.out.println(output);

		return(recoloured);
	}

	/**
	 * Prints the packed ARGB int of one colour, then the hue, saturation and brightness of four
	 * colours, each between 0.0 and 1.0 as returned by Color.RGBtoHSB. A failed image load only
	 * prints its stack trace.
	 */
	public static void main(String[] args)
	{
		try
		{
			BufferedImage image;
			Color green1, green2, green3, green4;
			float[] hsb1, hsb2, hsb3, hsb4;

			green1 = new Color(200, 0, 0);
			green2 = new Color(219, 1, 1);
			green3 = new Color(154, 37, 5);
			green4 = new Color(115, 40, 28);
			String colourString = "Color Green1: " + green1.getRGB();
			System.out.println(colourString);
			hsb1 = Color.RGBtoHSB(green1.getRed(), green1.getGreen(), green1.getBlue(), null);
			colourString = "H: " + hsb1[0] + " S: " + hsb1[1] + " B: " + hsb1[2];
			System.out.println(colourString);
			hsb2 = Color.RGBtoHSB(green2.getRed(), green2.getGreen(), green2.getBlue(), null);
			colourString = "H: " + hsb2[0] + " S: " + hsb2[1] + " B: " + hsb2[2];
			System.out.println(colourString);
			hsb3 = Color.RGBtoHSB(green3.getRed(), green3.getGreen(), green3.getBlue(), null);
			colourString = "H: " + hsb3[0] + " S: " + hsb3[1] + " B: " + hsb3[2];
			System.out.println(colourString);
			hsb4 = Color.RGBtoHSB(green4.getRed(), green4.getGreen(), green4.getBlue(), null);
			colourString = "H: " + hsb4[0] + " S: " + hsb4[1] + " B: " + hsb4[2];
			System.out.println(colourString);
			
			image = ImageUtils.loadImageFile("C:/Users/sample/Desktop/Website Screenshots/" + "menu.jpg");
			
		} catch (ImageLoadException ex)
		{
			ex.printStackTrace();
		}
	}
}
