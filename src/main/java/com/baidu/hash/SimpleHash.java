package com.baidu.hash;

final class SimpleHash extends BaseHash{

	/**
	 * Create a new SimpleHash.
	 * 
	 * @param length
	 *            The width.
	 * @param tapSize
	 *            The height.
	 */
	public SimpleHash(int length, int tapSize) {
		mask = 0xFFFFFFFFl;
		wordSize = 4;
		this.bitLength = 32;

		this.width = length;
		this.height = tapSize;
	}
	
	@Override
	public HashValue hash(byte[] data, int start, int bytes) {
		// A fresh digest per call, so calls share no state; its value becomes the only word of the
		// result.
		LongDigest h = new LongDigest();
		h.update(data, start, bytes);
		return HashValue.of(new long[] {h.getValue()});
	}

}
