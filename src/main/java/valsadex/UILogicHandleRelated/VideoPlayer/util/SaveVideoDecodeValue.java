/*
 * Turns the stored int back into a DecodeMode and never returns null.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

import android.content.Context;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.UILogicHandleRelated.VideoPlayer.handler.DecodeMode;

/**
 * The video decode mode kept in preferences under Constant.DECODE_MODE.
 */
public class SaveVideoDecodeValue {

	public static DecodeMode getDecodeMode() {
		// Constant.DECODE_MODE names both the preference file and the key; an unset key yields
		// DECODE_SELFADAPTATION.
		int value = WDApplication.getInstance()
				.getSharedPreferences(Constant.DECODE_MODE, Context.MODE_PRIVATE)
				.getInt(Constant.DECODE_MODE, Constant.DECODE_SELFADAPTATION);
		// An int that no mode carries falls through to SELFADAPTATION.
		for (DecodeMode mode : DecodeMode.values()) {
			if (mode.getValue() == value) {
				return mode;
			}
		}
		return DecodeMode.SELFADAPTATION;
	}
}
