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
		// Print version
		System.out.println("JInput version: " + Version.getVersion());

		// Get the controllers
		ControllerEnvironment ce = ControllerEnvironment.getDefaultEnvironment();
		// The index printed for each controller below is its position in this array.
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

		// Only keyboard controllers have their components listed; other types are named above but
		// not detailed.
		for (i = 0; i < ca.length; i++)
		{
			// If keyboard...
			if (ca[i].getType() == Controller.Type.KEYBOARD) {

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

		// Loop till exited
		while(true) {
			// Always polls the controller at index 1, whatever its type; with only one controller
			// found this index is out of range.
			ca[1].poll();
            // getComponent returns null if the controller lacks that key, which makes the prints
            // below throw.
            Component upKey = ca[1].getComponent(Component.Identifier.Key.UP);
            Component downKey = ca[1].getComponent(Component.Identifier.Key.DOWN);
            Component leftKey = ca[1].getComponent(Component.Identifier.Key.LEFT);
            Component rightKey = ca[1].getComponent(Component.Identifier.Key.RIGHT);
            Component spaceKey = ca[1].getComponent(Component.Identifier.Key.SPACE);

            System.out.print(" Up Key: " + upKey.getPollData());
            System.out.print(" Down Key: " + downKey.getPollData());
            System.out.print(" Left Key: " + leftKey.getPollData());
            System.out.print(" Right Key: " + rightKey.getPollData());
            System.out.println(" Space Key: " + spaceKey.getPollData());

            // Fires only while Down, Left and Space are all held together.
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
