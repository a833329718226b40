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

	public GoldenBall[][] goldenBalls;

	public Options options;

	/**
	 * Constructor.
	 */
	public Profile()
	{
		goldenBallWon = false;
		// One set of balls for each of the five skill levels the menus offer. The size 58 fixes
		// how many golden ball string keys are read, from golden_balls_0 to golden_balls_57.
		goldenBalls = new GoldenBall[5][58];
		for (int level = 0; level < goldenBalls.length; level++)
		for (int i = 0; i < goldenBalls[level].length; i++)
		{
			goldenBalls[level][i] = new GoldenBall(AwesomeSoccerWorld.getString("golden_balls_" + i), i, AwesomeSoccerWorld.getString("golden_balls_description_" + i),
					false);
		}

		options = new Options();
	}
	
	/**
	 * Returns true if all the golden balls have been won (excluding the last one).
	 * @param skillLevel The skill level whose balls are checked
	 * @return Whether all the golden balls have been won
	 */
	public final boolean allGoldenBallsWon(int skillLevel)
	{
		// Stops before the last entry, so the final ball is not needed for this check; an empty
		// array would make this return true.
		for (int i=0; i < goldenBalls[skillLevel].length -1; i++)
		{
			if (!goldenBalls[skillLevel][i].isGoldenBallWon())
			{
				return false;
			}
		}
		
		return true;
	}

	/**
	 * @return Whether the last golden ball of a skill level, the champion's, has been won
	 */
	public final boolean isChampion(int skillLevel)
	{
		return goldenBalls[skillLevel][goldenBalls[skillLevel].length - 1].isGoldenBallWon();
	}

}
