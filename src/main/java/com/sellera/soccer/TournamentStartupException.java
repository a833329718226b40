package com.sellera.soccer;

/**
 * Thrown when a tournament cannot be started, loaded or listed.
 */
public class TournamentStartupException extends RuntimeException
{

	private static final long serialVersionUID = 1L;

	/**
	 * No constructor assigns details, so getDetails always returns null.
	 */
	private String details;

	public TournamentStartupException(String message)
	{
		super(message);
	}

	public TournamentStartupException(String message, Exception cause)
	{
		super(message, cause);
	}

	public String getDetails()
	{
		return details;
	}
}
