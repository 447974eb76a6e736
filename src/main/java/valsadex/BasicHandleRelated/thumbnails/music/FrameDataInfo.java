package valsadex.BasicHandleRelated.thumbnails.music;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class FrameDataInfo {
	private byte[] mFrameData;
	private String mFrameHead;
	
	public void setFrameData(byte[] mFrameData, String name) {
		// Picture frames keep only the image bytes; all other frames keep the raw data.
		if (name.equals("APIC") || name.equals("PIC")) {
			this.mFrameData = getImage(mFrameData, name.equals("PIC"));
		} else {
			this.mFrameData = mFrameData;
		}
	}
	
	/**
	 * Skips from index 1 past the first two zero bytes, counting the second byte after a zero only
	 * once. The data after that is returned. Returns null if an exception is caught. A PIC frame's
	 * image format is three fixed bytes with no terminator, so for it the search starts at index 4
	 * as if a zero had just ended the format.
	 */
	private byte[] getImage(byte[] imageData, boolean fixedFormat) {
		byte[] dataBuf2 = null;
		int i = fixedFormat ? 4 : 1;
		int curridx = fixedFormat ? 1 : 0;
		int idxStart = 0;
		int isJumpTwo = fixedFormat ? 4 : -1;
		char c = 0x00;
		try {
			do {
				if (i < imageData.length) {
					// Skips the byte right after a matched zero, so a doubled 0x00 counts as one
					// terminator.
					if (isJumpTwo == i) {
						i++;
						continue;
					}
					if (c == imageData[i]) {
						curridx++;
						isJumpTwo = i + 1;
						LogASUS.println(i + "It is exists");
					}
					idxStart = i + 1;
					if (curridx == 2) break;
					i++;

				} else {
					break;
				}
			} while (true);
			// If fewer than two zeros are found, idxStart is the last index + 1, so an empty array
			// is returned.
			dataBuf2 = new byte[imageData.length - idxStart];
			System.arraycopy(imageData, idxStart, dataBuf2, 0,
					imageData.length - idxStart);
		} catch (Exception e) {
			LogASUS.writeMsg(e);
		}
		return dataBuf2;
	}

	public void clearFrameData() {
		this.mFrameData = null;
		System.gc();
	}
	
	public void setFrameHead(String mFrameHead) {
		this.mFrameHead = mFrameHead;
	}
	
	public String getFrameHead() {
		return mFrameHead;
	}
	
	public void setFrameData(byte[] mFrameData) {
		this.mFrameData = mFrameData;
	}
	
	public byte[] getFrameData() {
		return mFrameData;
	}

}
