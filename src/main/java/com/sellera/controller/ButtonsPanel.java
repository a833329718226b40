/*
 * Shows the state of twelve gamepad buttons as read-only text fields numbered 1 to 12, laid out in
 * two rows of six. A field's background turns yellow when its button is pressed and light grey
 * otherwise.
 */
package com.sellera.controller;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/*
 * this class holds the 12 buttons of the gamepad, represented as yellow
 * fields when on
 */
public class ButtonsPanel extends JPanel
{
	private static Logger logger = Logger.getLogger(ButtonsPanel.class.getName());
	private static final Color offColor = Color.LIGHT_GRAY;
	private static final Color onColor = Color.YELLOW;
	private JTextField[] buttonTFs;


	public ButtonsPanel()
	{
		setBackground(Color.white);

		buttonTFs = new JTextField[12];
		for (int i = 0; i < 12; i++)
		{
			buttonTFs[i] = new JTextField(""+(i+1), 2);
			buttonTFs[i].setEditable(false);
			buttonTFs[i].setBackground(offColor);
		}
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		addButtonRow(0, 6);
		addButtonRow(6, 12);
	}

	/**
	 * Adds one horizontal row holding fields startNum up to endNum-1, each wrapped in its own
	 * white panel, so the constructor must create all fields first.
	 */
	private void addButtonRow(int startNum, int endNum)
	{
		JPanel rowPanel = new JPanel();
		rowPanel.setLayout(new BoxLayout(rowPanel, BoxLayout.X_AXIS));

		for (int i = startNum; i < endNum; i++)
		{
			JPanel buttonPanel = new JPanel();
			buttonPanel.setBackground(Color.white);
			buttonPanel.add(buttonTFs[i]);
			rowPanel.add(buttonPanel);
		}
		add(rowPanel);
	}

	public final void setButtonStates(boolean[] buttonVals)
	{
		// An array of any other length is only logged, and the current colours stay unchanged.
		if (buttonVals.length != 12)
		{
			logger.debug("Wrong number of button values");
			return;
		}
		for (int i = 0; i < 12; i++)
		{
			Color color = (buttonVals[i]) ? onColor : offColor;
			buttonTFs[i].setBackground(color);
		}
		this.repaint();
	}
}
