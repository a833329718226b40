/*
 * Asks JInput's default controller environment for its controllers and keeps only game pads and
 * joysticks, in the order the environment reports them. Callers get null, never an empty array,
 * when nothing suitable is found.
 */
package com.sellera.controller;

import java.util.ArrayList;

import net.java.games.input.Controller;
import net.java.games.input.Controller.Type;
import net.java.games.input.ControllerEnvironment;

import org.apache.log4j.Logger;

/**
 * This class attempts to detect game pads
 * that are connected to the system.
 * 
 *
 */
public class GamePadFactory
{
    /**
     * The logger
     */
    private static Logger logger = Logger.getLogger(GamePadFactory.class.getName());

    /**
    * This method detects game pads
    * 
    * @param maxControllers
    *            The maximum number of controllers to detect
    * @return an array containing all game pads detected, or null if none
    */
    public static Controller[] detectGamePads(int maxControllers)
    {

        ControllerEnvironment ce = ControllerEnvironment.getDefaultEnvironment();

        Controller[] defaultControllers = ce.getControllers();

        // An environment with no controllers at all returns null early, the same result as finding
        // no matches later.
        if (defaultControllers.length == 0)
        {
            return null;
        }
        else
        {
            GamePadFactory.logger.info("GamePadFactory - Number of possible Controllers found: "
                    + defaultControllers.length);
            ArrayList gamePads = new ArrayList();

            for (int c = 0; c < defaultControllers.length; c++)
            {
                Type contrType;
                contrType = defaultControllers[c].getType();
                // Only GAMEPAD and STICK types are kept; keyboards, mice and other types are
                // logged and skipped.
                if (contrType == Controller.Type.GAMEPAD
                        || contrType == Controller.Type.STICK)
                {
                    GamePadFactory.logger.debug("GamePadFactory - Adding controller of type: " +
                            contrType.toString());
                    gamePads.add(defaultControllers[c]);
                    // The cap is checked after each add, so maxControllers of 2 stops at the
                    // second match; zero or negative never equals the size (at least 1), meaning
                    // no cap.
                    if (gamePads.size() == maxControllers)
                    {
                        break;
                    }
                }
                else
                {
                    GamePadFactory.logger.debug("GamePadFactory - Ignoring controller of type: " +
                            contrType.toString());
                }
            }

            if (gamePads.size() > 0)
            {
                // The list is raw, so a typed array is passed to get a Controller[] back.
                return (Controller[]) gamePads.toArray(new Controller[0]);
            }
            else
            {
                return null;
            }
        }
    }
}
