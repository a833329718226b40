/*
 * Checked exception carrying a message plus an underlying exception, which getInitialisationCause
 * returns exactly as stored, possibly null.
 */
package com.sellera.soccer;

public class PitchInitialisationException extends Exception
{
	private static final long serialVersionUID = 1L;

	private Exception cause;
	
	public PitchInitialisationException(String msg, Exception cause)	{
		super(msg);
		this.cause = cause;
	}

	public final Exception getInitialisationCause() {
		return cause;
	}
}
