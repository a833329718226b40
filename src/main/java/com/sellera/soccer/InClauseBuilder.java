package com.sellera.soccer;

import java.util.ArrayList;

/**
 * Collects string items and keeps a count alongside the list.
 */
public final class InClauseBuilder
{
	private int queryId;
	private String name;
	private int itemCount = 0;
	private ArrayList items = new ArrayList();

	public int getQueryId()
	{
		return this.queryId;
	}
	
	public void setQueryId(int queryId)
	{
		this.queryId = queryId;
	}
	
	// Joins the items into a bracketed list, each item followed by a closing quote
	public String toInClause()
	{
		// With no items, the result is just "(".
		String theClause = "(";
		
		for(int i = 0; i < itemCount; i ++)
		{
			theClause = theClause + (String) items.get(i);
			if(i != itemCount - 1)
				theClause = theClause + "', ";
			else
				theClause = theClause + "')";
		}		
		
		return theClause;
	}
	
	public void addItem(String item)
	{
		items.add(item);
		// itemCount must match the list size, because toInClause loops on the count.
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
