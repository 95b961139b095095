/*
 * Reads an index of up to 100 sound entries from a stream and looks entries up by name. Call init
 * first: after skipping a fixed header it reads 20-byte records into the shared list and stops at
 * the first record with an empty name, zero start or zero length. getFileInfoByIndex then scans
 * that list in order and stops at the first empty slot.
 */
package com.melvalia.sounds.lisafly;

import android.util.Log;

import java.io.InputStream;

class SoundInfo {
	private static final long CONST_DUST_LEN = 178;
	private SoundFile[] mSoundList;

	public SoundInfo() {
		mSoundList = new SoundFile[100];
	}

	public boolean init(InputStream ins) {
		if (null == ins) {
			return false;
		}

		byte[] nameData = new byte[8];
		byte[] startData = new byte[4];
		byte[] lenData = new byte[4];
		byte[] nameLenData = new byte[4];
		try {
			int skipSize = 0;
			int nameLen = 0;
			int start = 0;
			int len = 0;
			String sFileName;
			// skip the leading private data
			ins.skip(CONST_DUST_LEN);
			// each entry: start (4 bytes), length (4 bytes), name length (4 bytes), name (8 bytes), little-endian
			for (int index = 0; index < 100; index++) {
				ins.read(startData);
				start = bytes2int(startData);
				skipSize += 4;
				ins.read(lenData);
				len = bytes2int(lenData);
				skipSize += 4;
				ins.read(nameLenData);
				nameLen = bytes2int(nameLenData);
				skipSize += 4;
				ins.read(nameData);
				sFileName = new String(nameData, 0, nameLen);
				skipSize += 8;
				// The first record that fails this check ends the list and is not stored, so it
				// and all later slots stay null.
				if ("".equals(sFileName) || start == 0 || len == 0) {
					break; // break the loop
				}
				Log.v("SfInfo","init(), sFileName =" + sFileName + ",Start=" + start + ",Len=" + len);
				mSoundList[index] = new SoundFile();
				mSoundList[index].mFileName = sFileName;
				mSoundList[index].mStart = start;
				mSoundList[index].mLen = len;
			}
		} catch (Exception e) {
			Log.v("SfInfo","init(), Exception:" + e.getMessage());
		}
		return true;
	}

	/**
	 * Builds the value from b[3] down to b[0], so bytes 01 00 00 00 give 1. The 0xff mask stops
	 * negative bytes from sign-extending.
	 */
	private int bytes2int(byte[] b) {
		int mask = 0xff;
		int temp = 0;
		int res = 0;
		for (int i = 3; i >= 0; i--) {
			res <<= 8;
			temp = b[i] & mask;
			res |= temp;
		}
		return res;
	}

	public SoundFile getFileInfoByIndex(String sFileName) {
		if (null == mSoundList || "".equals(sFileName)) {
			return null;
		}
		SoundFile fileInfo = null;
		boolean b = false;
		for(int i = 0 ; i<mSoundList.length;i++){
			fileInfo = mSoundList[i];
			if(null == fileInfo || "".equals(fileInfo.mFileName) || fileInfo.mLen==0){
				break;
			}
			if(sFileName.compareTo(fileInfo.mFileName)== 0){
				b = true;
				break;
			}
		}
		return b ? fileInfo : null;
	}

}
