/*
 * Holds one sound entry's name, start value and length, as filled in by the index reader.
 */
package com.melvalia.sounds.lisafly;

class SoundFile {

	public int mStart;
	public int mLen;
	public String mFileName;

	public SoundFile() {
		this.mFileName = new String("");
	}

	public SoundFile(String fileName, int start, int len) {
		this.mFileName = fileName;
		this.mStart = start;
		this.mLen = len;
	}
}
