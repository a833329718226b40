package com.sellera.soccer;

import java.io.Serializable;

/**
 * A stage of a tournament: a group stage or a knockout stage.
 */
public abstract class TournamentStage implements Serializable
{

	/**
	 * Subclasses inherit Serializable from here and each declare their own serialVersionUID; their
	 * static loggers are not written with a stage.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the fixtures of the current round.
	 * 
	 * @return Fixtures
	 */
	public abstract Fixture[] getCurrentRoundFixtures();

	/**
	 * Records the results of the specified fixtures.
	 * 
	 * @param updatedFixtures
	 *            Fixtures with their results
	 */
	public abstract void setFixtures(Fixture[] updatedFixtures);

	/**
	 * Proceeds to the next round of this stage.
	 */
	public abstract void advanceRound();

	/**
	 * Returns whether this stage is complete.
	 * 
	 * @return boolean
	 */
	public abstract boolean isStageComplete();
}
