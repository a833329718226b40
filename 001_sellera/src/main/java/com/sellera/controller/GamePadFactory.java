/*
 * Scans the default JInput controller environment and returns the controllers whose type is
 * gamepad or stick, up to a requested count. Each accepted or skipped controller is logged at
 * debug level.
 */
package com.sellera.controller;

import java.util.ArrayList;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

import org.apache.log4j.Logger;

public class GamePadFactory {
	private static Logger logger = Logger.getLogger(GamePadFactory.class.getName());


	/**
	 * Returns null, not an empty array, when no controllers exist or none qualify. The limit is
	 * checked only right after an add, so a maxGPsToFind of zero or less never matches and every
	 * gamepad or stick is returned.
	 */
	public static Controller[] getGamePads(int maxGPsToFind)
	{
		Controller[] gamePads = null;

		// Get the controllers
		ControllerEnvironment ce = ControllerEnvironment.getDefaultEnvironment();
		Controller[] possControllers = ce.getControllers();

		// Check for no controllers
		if(possControllers.length == 0)
			return null;
		else
		{
			logger.debug("GamePadFactory - Number of possible Controllers found: " + possControllers.length);
			ArrayList<Controller> realGamePads = new ArrayList<Controller>();
			for (int i = 0; i < possControllers.length; i++)
			{
				Controller.Type type = possControllers[i].getType();
				if (type == Controller.Type.GAMEPAD || type == Controller.Type.STICK)
				{
					logger.debug("GamePadFactory - Adding controller of type: " + type.toString());
					realGamePads.add(possControllers[i]);
					if (realGamePads.size() == maxGPsToFind)	break;	// we have all we want
				}
				else
				{
					logger.debug("GamePadFactory - Ignoring controller of type: " + type.toString());
				}
			}
			if (realGamePads.size() > 0)
				gamePads = realGamePads.toArray(new Controller[0]);
		}
		return gamePads;
	}
}
