package com.sellera.soccer;

import java.util.ArrayList;

/**
 * A goal scorer of a match: his id and name, and the minutes of his goals as items.
 */
public final class GoalScorerEntry
{
	private int playerId;
	private String name;
	private int itemCount = 0;
	/**
	 * Holds only Strings, since addItem is the only way in. The cast in toMinutesText relies on
	 * that.
	 */
	private ArrayList items = new ArrayList();

	public int getPlayerId()
	{
		return this.playerId;
	}
	
	public void setPlayerId(int playerId)
	{
		this.playerId = playerId;
	}
	
	// Joins the items into a bracketed list, each item followed by a closing quote
	public String toMinutesText()
	{
		// With no items, the result is just "(".
		String theText = "(";
		
		// Items "12" and "67" give (12', 67'), because the last item closes the bracket.
		for(int i = 0; i < itemCount; i ++)
		{
			theText = theText + (String) items.get(i);
			if(i != itemCount - 1)
				theText = theText + "', ";
			else
				theText = theText + "')";
		}		
		
		return theText;
	}
	
	public void addItem(String item)
	{
		items.add(item);
		// itemCount must match the list size, because toMinutesText loops on the count.
		itemCount++;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public int getCount()
	{
		return this.itemCount;
	}
		
}
