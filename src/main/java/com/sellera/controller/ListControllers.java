/*
 * Command-line probe for JInput that prints the library version and every controller with its
 * index, name and type, then dumps each keyboard's components with their relative or absolute,
 * analog or digital nature and current value. It then polls one keyboard forever, printing the
 * arrow and space keys every 20 ms. It exits early if no controller or no keyboard is found.
 */
package com.sellera.controller;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Version;

/**
 * Lists Controllers installed on the machine and allows simple interaction
 * with each component
 *
 */
public class ListControllers {

	public static void main(String[] args) {
        int i;
        // Index of the keyboard to poll; it stays -1 until a keyboard with an UP key is found.
        int keyboard = -1;
		// Print version
		System.out.println("JInput version: " + Version.getVersion());

		// Get the controllers
		ControllerEnvironment ce = ControllerEnvironment.getDefaultEnvironment();
		Controller[] ca = ce.getControllers();

		// Check for no controllers
		if(ca.length == 0) {
			System.out.println("No controllers found");
			System.exit(0);
		}

		// For each controller...
		for (i=0; i < ca.length; i++){

			// Print its name and type
			System.out.println(i+ ". " +ca[i].getName()+", "+ca[i].getType());

		}

		for (i = 0; i < ca.length; i++)
		{
			// If keyboard...
			if (ca[i].getType() == Controller.Type.KEYBOARD) {
				// Only the first keyboard exposing an UP key is chosen, but the components of
				// every keyboard are still printed.
				if (keyboard < 0 && ca[i].getComponent(Component.Identifier.Key.UP) != null)
					keyboard = i;

				Component[] components = ca[i].getComponents();

				System.out.println("Component Count: " + components.length);
				for(int j=0;j<components.length;j++) {

					// Get the components identifier
					System.out.println(j + ":" + components[j].getIdentifier().getName());

					// Print Type
					System.out.print("    ComponentType: ");

					if(components[j].isRelative())
						System.out.print("Relative");
					else
						System.out.print("Absolute");

					if(components[j].isAnalog())
						System.out.print(" Analog");
					else
						System.out.print(" Digital");

					// Print current value
					System.out.println(" Poll Data: " + components[j].getPollData());
				}
			}
		}

		if (keyboard < 0) {
			System.out.println("No keyboard found");
			System.exit(0);
		}

		// Loop till exited
		while(true) {
			// Polls the first keyboard found above.
			ca[keyboard].poll();
            // Components are looked up again after each poll, and each printed value is the key
            // state read at that poll, with 1 taken as pressed.
            Component upKey = ca[keyboard].getComponent(Component.Identifier.Key.UP);
            Component downKey = ca[keyboard].getComponent(Component.Identifier.Key.DOWN);
            Component leftKey = ca[keyboard].getComponent(Component.Identifier.Key.LEFT);
            Component rightKey = ca[keyboard].getComponent(Component.Identifier.Key.RIGHT);
            Component spaceKey = ca[keyboard].getComponent(Component.Identifier.Key.SPACE);

            System.out.print(" Up Key: " + upKey.getPollData());
            System.out.print(" Down Key: " + downKey.getPollData());
            System.out.print(" Left Key: " + leftKey.getPollData());
            System.out.print(" Right Key: " + rightKey.getPollData());
            System.out.println(" Space Key: " + spaceKey.getPollData());

            // The message appears on every 20 ms pass while down, left and space are all held
            // together, so it repeats rather than printing once.
            if (downKey.getPollData() == 1
            	&& leftKey.getPollData() == 1
            	&& spaceKey.getPollData() == 1)
            {
            	System.out.println("**** ALL KEYS PRESSED - HURRAY ****");
            }
			try {
				// Sleep for 20ms
				Thread.sleep(20);
			} catch(InterruptedException e) {}

		}
	}
}
