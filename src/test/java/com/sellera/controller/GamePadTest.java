/*
 * Drives GamePad through a FakePad that serves staged component values, and checks the directions
 * GamePad reports for the hat and both sticks, and the button states it reads. Values placed in
 * next reach the components only when GamePad polls, so each assertion follows a poll. The
 * expected directions run 0 up-left, 1 up, 3 left, 4 centre, 5 right, 7 down and 8 down-right.
 */
package com.sellera.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.EventQueue;
import net.java.games.input.Rumbler;

import org.junit.jupiter.api.Test;

class GamePadTest {

	/** A pad whose components take the values the test sets, on the next poll. */
	static class FakePad implements Controller {
		/**
		 * Staged values stay here after a poll, so a later poll applies them again unless they are
		 * overwritten.
		 */
		final Map<Component.Identifier, Float> next = new HashMap<>();
		/**
		 * Values the components report; an identifier never staged reads 0, which for the hat is
		 * Component.POV.OFF, so a fresh pad reports centre (4).
		 */
		final Map<Component.Identifier, Float> polled = new HashMap<>();
		final Component[] components;

		FakePad(Component.Identifier... ids) {
			components = new Component[ids.length];
			for (int i = 0; i < ids.length; i++) {
				Component.Identifier id = ids[i];
				components[i] = new Component() {
					public Identifier getIdentifier() { return id; }
					public boolean isRelative() { return false; }
					public boolean isAnalog() { return id instanceof Identifier.Axis; }
					public float getDeadZone() { return 0; }
					public float getPollData() { return polled.getOrDefault(id, 0f); }
					public String getName() { return id.getName(); }
				};
			}
		}
		public Controller[] getControllers() { return new Controller[0]; }
		public Type getType() { return Type.GAMEPAD; }
		public Component[] getComponents() { return components; }
		public Component getComponent(Component.Identifier id) {
			// Comparing by identity works because JInput identifiers are shared constants; an
			// identifier the pad lacks gives null, as the hat does in the second test.
			for (Component c : components) if (c.getIdentifier() == id) return c;
			return null;
		}
		public Rumbler[] getRumblers() { return new Rumbler[0]; }
		/**
		 * Copies the staged values into the ones the components read, so a put into next has no
		 * effect until this runs.
		 */
		public boolean poll() { polled.putAll(next); return true; }
		public void setEventQueueSize(int size) { }
		public EventQueue getEventQueue() { return new EventQueue(1); }
		public PortType getPortType() { return PortType.USB; }
		public int getPortNumber() { return 0; }
		public String getName() { return "Fake pad"; }
	}

	@Test
	void hatAndSticksGiveKeypadDirectionsAndButtonsTheirStates() {
		FakePad pad = new FakePad(Component.Identifier.Axis.POV, Component.Identifier.Axis.X, Component.Identifier.Axis.Y,
				Component.Identifier.Axis.Z, Component.Identifier.Axis.RZ, Component.Identifier.Button._0,
				Component.Identifier.Button._1, Component.Identifier.Button._2);
		GamePad controller = new GamePad(pad);
		controller.poll();
		assertEquals(4, controller.getDirection());
		assertEquals(4, controller.getLeftStickDirection());

		// Y at 1 counts as down, so X 1 with Y 1 gives 8; Z -0.2 is read as centred and RZ -0.9 as
		// up, which gives 1 for the right stick.
		pad.next.put(Component.Identifier.Axis.POV, Component.POV.UP_LEFT);
		pad.next.put(Component.Identifier.Axis.X, 1f);
		pad.next.put(Component.Identifier.Axis.Y, 1f);
		pad.next.put(Component.Identifier.Axis.Z, -0.2f);
		pad.next.put(Component.Identifier.Axis.RZ, -0.9f);
		pad.next.put(Component.Identifier.Button._1, 1f);
		controller.poll();
		assertEquals(0, controller.getDirection());
		assertEquals(8, controller.getLeftStickDirection());
		assertEquals(1, controller.getRightStickDirection());
		// There are twelve button slots; only Button._1, staged at 1, is expected to be pressed,
		// at index 1.
		boolean[] expected = new boolean[12];
		expected[1] = true;
		assertArrayEquals(expected, controller.getButtons());

		pad.next.put(Component.Identifier.Axis.POV, Component.POV.DOWN);
		// X -0.8 with Y 0.1 gives left (3), so 0.1 is expected to count as centred.
		pad.next.put(Component.Identifier.Axis.X, -0.8f);
		pad.next.put(Component.Identifier.Axis.Y, 0.1f);
		controller.poll();
		assertEquals(7, controller.getDirection());
		assertEquals(3, controller.getLeftStickDirection());
	}

	@Test
	void inactiveControllerKeepsItsLastStateAndPadsWithoutAHatStayCentred() {
		FakePad pad = new FakePad(Component.Identifier.Axis.X, Component.Identifier.Axis.Y);
		GamePad controller = new GamePad(pad);
		// While the controller is inactive, a poll with X at 1 leaves the earlier centred state in
		// place.
		controller.setActive(false);
		pad.next.put(Component.Identifier.Axis.X, 1f);
		controller.poll();
		assertEquals(4, controller.getLeftStickDirection());
		assertEquals(4, controller.getDirection());
		assertEquals(12, controller.getButtons().length);
		controller.setActive(true);
		// X at 1 is still staged, so this poll reads it and the stick turns right (5).
		controller.poll();
		assertEquals(5, controller.getLeftStickDirection());
	}
}
