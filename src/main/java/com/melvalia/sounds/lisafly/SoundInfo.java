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

		byte[] firstData = new byte[8];
		byte[] mStartData = new byte[4];
		byte[] mLenData = new byte[4];
		byte[] mNameLenData = new byte[4];
		try {
			int skipSize = 0;
			int nameLen = 0;
			int start = 0;
			int len = 0;
			String sFileName;
			// skip the leading private data
			ins.skip(CONST_DUST_LEN);
			// each entry: start (4 bytes), length (4 bytes), name length (4 bytes), name (8 bytes), little-endian
			for (int Index = 0; Index < 100; Index++) {
				ins.read(mStartData);
				start = bytes2int(mStartData);
				skipSize += 4;
				ins.read(mLenData);
				len = bytes2int(mLenData);
				skipSize += 4;
				ins.read(mNameLenData);
				nameLen = bytes2int(mNameLenData);
				skipSize += 4;
				ins.read(firstData);
				sFileName = new String(firstData, 0, nameLen);
				skipSize += 8;
				if ("".equals(sFileName) || start == 0 || len == 0) {
					break; // break the loop
				}
				Log.v("SfInfo","init(), sFileName =" + sFileName + ",Start=" + start + ",Len=" + len);
				mSoundList[Index] = new SoundFile();
				mSoundList[Index].mFileName = sFileName;
				mSoundList[Index].mStart = start;
				mSoundList[Index].mLen = len;
			}
		} catch (Exception e) {
			Log.v("SfInfo","init(), Exception:" + e.getMessage());
		}
		return true;
	}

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
