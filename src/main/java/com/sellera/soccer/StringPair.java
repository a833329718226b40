/*
 * Mutable pair of two strings, both null until their setters are called.
 */
package com.sellera.soccer;

public final class StringPair 
{
	private String first;
	private String second;

	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
}
