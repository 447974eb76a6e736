/*
 * Pairs each decode mode with an int constant so the choice can be kept as a number;
 * SaveVideoDecodeValue maps a stored int back.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.handler;

import valsadex.UILogicHandleRelated.VideoPlayer.util.Constant;

/**
 * Video decode mode, stored under Constant.DECODE_MODE by its value.
 */
public enum DecodeMode {
	SELFADAPTATION(Constant.DECODE_SELFADAPTATION),
	SOFTWARE(Constant.DECODE_SOFTWARE),
	HARDWARE(Constant.DECODE_HARDWARE);

	private final int mValue;

	DecodeMode(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
