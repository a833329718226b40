/*
 * Window listener that, when the viewer's window is closing, stops the viewer's poll timer and
 * then ends the JVM.
 */
package com.sellera.controller;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnCloseListener extends WindowAdapter
{
	private GamePadViewer viewer;


	ExitOnCloseListener(GamePadViewer emf)
	{
		viewer = emf;
	}

	@Override
	public final void windowClosing(WindowEvent e)
	{
		// stop polling and close GUI
		viewer.pollTimer.stop();
		System.exit(0);
	}
}
