/*
 * Base for hashes of a byte range into a HashValue; subclass constructors set the mask, sizes,
 * width and height.
 */
package com.baidu.hash;

abstract class BaseHash {
	protected long mask;

	protected int wordSize;
	protected int bitLength;

	protected int width;
	protected int height;

	public abstract HashValue hash(byte[] data, int start, int bytes);
	
	public int getWidth() {
		return width;
	}
	public int getBitLength() {
		return bitLength;
	}

	public int getHeight() {
		return height;
	}
}
