package com.sellera.controller;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ToggleListener implements ItemListener
{
	private GamePadViewer viewer;


	ToggleListener(GamePadViewer emf)
	{
		viewer = emf;
	}

	public final void itemStateChanged(ItemEvent e)
	{
		// pass the toggle's selection state on to the controller
		if (e.getStateChange() == ItemEvent.SELECTED)
			viewer.gpController.setActive(true);
		else
			viewer.gpController.setActive(false);
	}
}
