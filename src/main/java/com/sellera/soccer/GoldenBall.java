/*
 * Serializable record of a golden ball's name, type number, description and won flag, of which
 * only the won flag can change after construction.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class GoldenBall implements Serializable {

	private static final long serialVersionUID = 1L;

	private String goldenBallName;
	private int goldenBallType;
	private String goldenBallDescription;
	private boolean goldenBallWon = false;

	public GoldenBall(String name, int type, String description, boolean won) {
		goldenBallName = name;

		goldenBallType = type;
		goldenBallDescription = description;
		goldenBallWon = won;
	}

	public final String getGoldenBallDescription() {
		return goldenBallDescription;
	}

	public final String getGoldenBallName() {
		return goldenBallName;
	}

	public final boolean isGoldenBallWon() {
		return goldenBallWon;
	}

	public final void setGoldenBallWon(boolean b) {
		goldenBallWon = b;
	}

}
