/*
 * Bundles one match highlight's minute, type and commentary text with an optional array of
 * animation frames. The three strings start empty rather than null, while the frames stay null
 * until they are set.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class MatchHighlight implements Serializable {

	// A highlight of a match: its minute, type and commentary.
	// The frames of animation can be stored with the highlight

	private static final long serialVersionUID = 1L;

	private String highlightMinute = "", highlightType = "", highlightCommentary = "";
	private Frame[] highlightFrames;
	
	//---------------------------------------------------------------------------------------------

	public final String getHighlightCommentary() {
		return highlightCommentary;
	}

	public final void setHighlightCommentary(String highlightCommentary) {
		this.highlightCommentary = highlightCommentary;
	}

	public final Frame[] getHighlightFrames() {
		return highlightFrames;
	}

	/**
	 * Keeps the array reference that is passed in, so later changes to that array show through
	 * getHighlightFrames.
	 */
	public final void setHighlightFrames(Frame[] frames) {
		this.highlightFrames = frames;
	}

	public final void setHighlightMinute(String minute) {
		highlightMinute = minute;
	}

	public final String getHighlightType() {
		return highlightType;
	}

	public final void setHighlightType(String type) {
		highlightType = type;
	}
}
