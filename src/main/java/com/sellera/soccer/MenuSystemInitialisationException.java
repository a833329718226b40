package com.sellera.soccer;

/**
 * Checked exception carrying only a message.
 */
public class MenuSystemInitialisationException extends Exception {

	private static final long serialVersionUID = 1L;
	
	// Thrown when the menu system cannot be initialised correctly
	
	public MenuSystemInitialisationException(String msg)	{
		super(msg);
	}
}
