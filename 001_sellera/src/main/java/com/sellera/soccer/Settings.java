/*
 * Plain mutable holder for an index, a name, a count and a label, with one getter and one setter
 * per field and no validation.
 */
package com.sellera.soccer;

public final class Settings {

	/**
	 * The fields hold Java defaults, 0 or null, until their setters are called.
	 */
	private int index;
	private String name;
	private int count;
	private String label;

	public final int getIndex() {
		return this.index;
	}

	public final void setIndex(int value) {
		this.index = value;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	public final int getCount() {
		return this.count;
	}

	public final void setCount(int value) {
		this.count = value;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String value) {
		label = value;
	}
}
