package com.galdetix.minivideoplayer.player.bean;

import android.graphics.Rect;

/**
 * Holds one subtitle cue, its bounding rectangle and its text. The constructor accepts null for
 * either.
 */
public class TimedText
{
	public Rect mTextBounds = null;
	public String mTextChars = null;

	public TimedText(Rect bounds, String text)
	{
		mTextBounds = bounds;
		mTextChars = text;
	}

	/**
	 * Returns the bounding rectangle for this timed text object.
	 */
	public Rect getBounds() {
		return mTextBounds;
	}

	/**
	 * Returns the string text for a TimedText object.
	 */
	public String getText() {
		return mTextChars;
	}
}
