package com.sellera.soccer;

import java.awt.Point;

/**
 * Utility class which provides helper methods
 * used in main application flow functions
 */
public final class MathHelper {

	/**
	 * Constant angle value used for calculating angles
	 * at 45 degree intervals
	 */
	private final static double diagonalAngle = Math.toRadians(45d);

	/**
	 * Full circle angle value in radians
	 */
	private final static double fullCircle = Math.toRadians(360d);

	/**
	 * Utility method which returns true or false
	 * with roughly equal chance
	 * 
	 * @return boolean true or false value
	 */
	public static boolean coinFlip() {

		double random = Math.random();

		// Exactly 0.5 counts as false, which shifts the odds by a negligible amount.
		if (random > 0.5) {

			return true;

		} else {

			return false;
		}
	}

	/**
	 * Utility method which returns
	 * true or false based on a 'one in chance'
	 * algorithm
	 * 
	 * @param chances The numerical value of 'one in x' chances
	 * 
	 * @return boolean true or false value
	 */
	public static boolean oneInChance(int chances) {

		// Truncation makes the result 0 with chance 1/chances; with chances of 1 or less
		// (including 0 and negatives) it is always 0, so this always returns true.
		int result = (int) (Math.random() * chances);

		if (result == 0) {

			return true;

		} else {

			return false;
		}
	}

	/**
	 * Utility method used to generate a random int value
	 * between zero and a pre-defined constant value
	 * 
	 * @param maxNum The maximum value of the random int
	 * 
	 * @return A random int value between zero and maxNum value
	 */
	public static int randomInt(int maxNum) {

		// Rounding rather than truncating makes 0 and maxNum half as likely as each value between
		// them; e.g. maxNum 2 gives 0, 1, 2 with chances 25%, 50%, 25%.
		int result = (int) Math.rint(Math.random()*maxNum);

		return result;
	}

	/**
	 * Utility method used to get an integer direction value
	 * from an angle
	 * 
	 * @param angle	The angle value used to determine the direction value between zero and seven (8-point)
	 * 
	 * @return A direction id between zero and seven representing the direction in terms of the 8-points of a compass
	 */
	public static int directionIndex(double angle) {

		int result = -1;

		double compassAngle = Math.toDegrees(angle);

		// Angles from atan2-style sources lie in -180..180 degrees, so negatives are shifted into
		// 0..360 before the sector tests.
		if (compassAngle < 0) {

			compassAngle += 360;
		}

		// Sectors are 45 degrees wide and centred on multiples of 45; index 0 is centred on 180
		// degrees and the ids then run clockwise, e.g. 200 degrees gives 0 and 210 degrees gives
		// 1.
		if (compassAngle >= 157.5 && compassAngle < 202.5) {

			result = 0;

			} else if (compassAngle >= 112.5 && compassAngle < 157.5) {

			result = 7;

			} else if (compassAngle >= 67.5 && compassAngle < 112.5) {

			result = 6;

			} else if (compassAngle >= 22.5 && compassAngle < 67.5) {

			result = 5;

			} else if (compassAngle >= 0 && compassAngle < 22.5 || compassAngle >= 337.5 && compassAngle <= 360) {

			result = 4;

			} else if (compassAngle >= 292.5 && compassAngle < 337.5) {

			result = 3;

			} else if (compassAngle >= 247.5 && compassAngle < 292.5) {

			result = 2;

			} else if (compassAngle >= 202.5 && compassAngle < 247.5) {

			result = 1;
		}

		return result;
	}

	/**
	 * Utility method used to count the number of players
	 * passed in for a particular team, which are in
	 * the specified direction vector up to the specified
	 * range
	 * 
	 * @param u The index of the team list
	 * @param dir The direction (by id value) in question
	 * @param range	The distance limit after which no more counting is done
	 * 
	 * @return An integer with the number of players counted
	 */
	public static int countNearbyPlayers(int u, int dir, int range) {

		double directionAngle = dir*diagonalAngle;

		int playerInSectorCounter = 0;

		// Assumes every team row holds exactly 11 players; a shorter row throws
		// ArrayIndexOutOfBoundsException.
		for (int i=0; i<11; i++) {

			if (!GameState.players[u][i].isSentOff() && !GameState.players[u][i].isFallen() && GameState.players[u][i].getBallDistance() < range) {

				double angle = GameState.players[u][i].getAngle();

				if (angle < 0) {

					angle = angle + fullCircle;
				}

				// Each sector spans 45 degrees either side of the direction, so neighbouring
				// sectors overlap and one player can be counted for two directions.
				double start = directionAngle - diagonalAngle;
				double finish = directionAngle + diagonalAngle;

				if (directionAngle != 0) {

					if (angle >= start && angle <= finish) {

						playerInSectorCounter++;
					}
				} else {

					double p1_start = Math.toRadians(315);
					double p1_end = fullCircle;
					double p2_end = diagonalAngle;

					// Direction 0 straddles the wrap point, so its sector is split into 315..360
					// degrees and 0..45 degrees; the second test uses diagonalAngle twice, so it
					// accepts every angle up to 45 degrees.
					if ((angle >= p1_start && angle <= p1_end) || (angle <= p2_end && angle <= diagonalAngle)) {

						playerInSectorCounter++;
					}
				}
			}
		}

		return playerInSectorCounter;
	}

	/**
	 * Utility method to return a Point reference
	 * a set distance away in the provided direction
	 * from the initial position coordinates provided
	 * 
	 * @param dir The direction index value between zero and seven
	 * @param x The X-position coordinate used as a reference
	 * @param y The Y-position coordinate used as a reference
	 * @param travel The maximum distance (x and y value) for the return point
	 * 
	 * @return A Point reference with the new coordinates
	 */
	public static Point offsetPoint(int dir, int x, int y, int travel) {

		int offsetX = x;
		int offsetY = y;		

		// Any dir outside 0..7 falls through, leaving the point at (x, y) unchanged.
		switch (dir) {

		// Offsets follow the directionIndex ordering: 0 is +y, 2 is +x, 4 is -y, 6 is -x, with the
		// odd ids on the diagonals.
		case 0:	offsetX = x;
		offsetY = y + travel;
		break;

		case 1: offsetX = x + travel;
		offsetY = y + travel;
		break;

		case 2: offsetX = x + travel;
		offsetY = y;
		break;

		case 3: offsetX = x + travel;
		offsetY = y - travel;
		break;

		case 4: offsetX = x;
		offsetY = y - travel;
		break;

		case 5: offsetX = x - travel;
		offsetY = y - travel;
		break;

		case 6: offsetX = x - travel;
		offsetY = y;
		break;

		case 7: offsetX = x - travel;
		offsetY = y + travel;
		break;
		}

		Point point = new Point(offsetX, offsetY);

		return point;
	}

	/**
	 * Utility method to calculate the X-position coordinate
	 * of a level off-shoot / possible shooting vector
	 * 
	 * @param dir The player direction id
	 * @param px The current player x-position coordinate
	 * @param py The current player y-position coordinate
	 * 
	 * @return An x-position coordinate value
	 */
	public static int projectX(int dir, int px, int py) {

		double shootingAngle = (dir*Math.toRadians(45d));

		int distance = 0;

		// Vertical distance depends on which half the player is in
		if (py < GameState.pitchCentreY) {

			// In the upper half the distance runs from a fixed line at 190 down to the player; in
			// the lower half it is measured the other way so both halves project toward their own
			// goal line.
			distance = py - 190;

		} else {

			distance = (GameState.pitchImageHeight - 190) - py;
		}

		// Direction ids 2 and 6 give 90 and 270 degrees, where the tangent grows without bound, so
		// the cast can produce very large offsets for those directions.
		int xDistance = (int) (Math.tan(shootingAngle)*distance);		

		// The offset is subtracted in the upper half and added in the lower half, mirroring the
		// projection for the two ends of the pitch.
		if (py < GameState.pitchCentreY) {

			return (px-xDistance);

		} else {

			return (px+xDistance);
		}
	}
}
