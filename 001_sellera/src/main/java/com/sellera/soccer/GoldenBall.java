/*
 * Stores a golden ball's name, type, description and won flag, of which only the name and flag can
 * be read back.
 */
package com.sellera.soccer;

import java.io.Serializable;

/**
 * Class to store information for golden ball
 *
 */
public class GoldenBall implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String goldenBallName;
	private int goldenBallType;
	private String goldenBallDescription;
	private boolean goldenBallWon = false;

	public GoldenBall(String name, int ballType, String description, boolean won) {
		this.goldenBallName = name;
		this.goldenBallType = ballType;
		this.goldenBallDescription = description;
		this.goldenBallWon = won;
	}

	public final String getGoldenBallName()
	{
		return this.goldenBallName;
	}

	public final boolean isGoldenBallWon() {
		return this.goldenBallWon;
	}

	/**
	 * Passing false clears an earlier win.
	 */
	public final void markAsWon(boolean won)
	{
		this.goldenBallWon = won;
	}

}
