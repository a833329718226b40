package com.sellera.controller;

import java.util.ArrayList;

import net.java.games.input.Component;
import net.java.games.input.Controller;

/**
 * Wraps a JInput game pad. Directions are given in keypad layout: 0 1 2 on the top row, 3 4 5 in
 * the middle (4 is the centre, no direction) and 6 7 8 on the bottom row.
 */
public class GamePad
{
	/**
	 * How far a stick must be pushed before it counts as a direction.
	 */
	private static final float STICK_THRESHOLD = 0.5f;

	private Controller controller;
	/**
	 * Any of these components is null when the pad lacks it. The getters then read that axis as
	 * centred, and a missing hat reads as 4.
	 */
	private Component hat;
	private Component xAxis;
	private Component yAxis;
	private Component zAxis;
	private Component rzAxis;
	private Component[] buttons;
	private boolean active = true;

	public GamePad(Controller controller)
	{
		this.controller = controller;
		hat = controller.getComponent(Component.Identifier.Axis.POV);
		xAxis = controller.getComponent(Component.Identifier.Axis.X);
		yAxis = controller.getComponent(Component.Identifier.Axis.Y);
		zAxis = controller.getComponent(Component.Identifier.Axis.Z);
		rzAxis = controller.getComponent(Component.Identifier.Axis.RZ);
		ArrayList<Component> found = new ArrayList<Component>();
		Component[] components = controller.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			// Buttons keep the order getComponents lists them in; getButtons reports the first 12
			// of that order.
			if (components[i].getIdentifier() instanceof Component.Identifier.Button)
				found.add(components[i]);
		}
		buttons = found.toArray(new Component[0]);
	}

	/**
	 * Reads the pad's current state; while inactive the last state read is kept.
	 */
	public final void poll()
	{
		// While inactive the pad is not polled, so every getter keeps returning the last snapshot.
		if (active)
			controller.poll();
	}

	public final void setActive(boolean active)
	{
		this.active = active;
	}

	/**
	 * The direction of the pad's hat (direction pad).
	 */
	public final int getDirection()
	{
		if (hat == null)
			return 4;
		float pov = hat.getPollData();
		if (pov == Component.POV.UP_LEFT)
			return 0;
		if (pov == Component.POV.UP)
			return 1;
		if (pov == Component.POV.UP_RIGHT)
			return 2;
		if (pov == Component.POV.LEFT)
			return 3;
		if (pov == Component.POV.RIGHT)
			return 5;
		if (pov == Component.POV.DOWN_LEFT)
			return 6;
		if (pov == Component.POV.DOWN)
			return 7;
		if (pov == Component.POV.DOWN_RIGHT)
			return 8;
		// The centre position and any value not equal to one of the eight POV constants read as 4.
		return 4;
	}

	/**
	 * The direction of the pad's left stick (X and Y axes).
	 */
	public final int getLeftStickDirection()
	{
		return getStickDirection(xAxis, yAxis);
	}

	/**
	 * The direction of the pad's right stick (Z and RZ axes).
	 */
	public final int getRightStickDirection()
	{
		return getStickDirection(zAxis, rzAxis);
	}

	private static int getStickDirection(Component horizontal, Component vertical)
	{
		int column = 1;
		int row = 1;
		if (horizontal != null)
		{
			float x = horizontal.getPollData();
			// Readings beyond 0.5 either way pick column 0 or 2; anything within, including
			// exactly 0.5, stays in the middle. Negative readings map to the left column and the
			// top row of the keypad layout.
			column = x < -STICK_THRESHOLD ? 0 : (x > STICK_THRESHOLD ? 2 : 1);
		}
		if (vertical != null)
		{
			float y = vertical.getPollData();
			row = y < -STICK_THRESHOLD ? 0 : (y > STICK_THRESHOLD ? 2 : 1);
		}
		// For example x = -0.8 and y = 0.9 give column 0 and row 2, so direction 6.
		return row * 3 + column;
	}

	/**
	 * The state of the first 12 buttons; buttons the pad lacks read as released.
	 */
	public final boolean[] getButtons()
	{
		boolean[] states = new boolean[12];
		for (int i = 0; i < states.length && i < buttons.length; i++)
			states[i] = buttons[i].getPollData() != 0.0f;
		return states;
	}
}
