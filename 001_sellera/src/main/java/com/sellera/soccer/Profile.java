package com.sellera.soccer;

import java.io.Serializable;

/**
 * Saved player profile holding golden ball progress and options; it is serialisable so it can be
 * written out whole.
 */
public class Profile implements Serializable
{

	private static final long serialVersionUID = 1L;

	public boolean goldenBallWon;

	public GoldenBall[] goldenBalls;

	public Options options;

	/**
	 * Constructor.
	 */
	public Profile()
	{
		goldenBallWon = false;
		// The size 33 fixes how many golden ball string keys are read, from golden_balls_0 to
		// golden_balls_32.
		goldenBalls = new GoldenBall[33];
		for (int i = 0; i < goldenBalls.length; i++)
		{
			goldenBalls[i] = new GoldenBall(BrandonSoccer.getString("golden_balls_" + i), i, BrandonSoccer.getString("golden_balls_description_" + i),
					false);
		}

		options = new Options();
	}
	
	/**
	 * Returns true if all the golden balls have been won (excluding the last one).
	 * @return Whether all the golden balls have been won
	 */
	public final boolean hasWonAllGoldenBalls()
	{
		// Stops before the last entry, so the final ball is not needed for this check; an empty
		// array would make this return true.
		for (int i=0; i < goldenBalls.length -1; i++)
		{
			if (!goldenBalls[i].isGoldenBallWon())
			{
				return false;
			}
		}
		
		return true;
	}

}
