/*
 * Pairs a country string with a list of channel strings that starts empty. The getter returns the
 * live list and the setter replaces it, so channels stay as text in the order they were added.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * A region and its channels ("0" = auto).
 */
public class ChannelRegionInfo {
	private String mCountry;
	private List<String> mChannelList = new ArrayList<String>();

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		this.mCountry = country;
	}

	public List<String> getChannelList() {
		return mChannelList;
	}

	public void setChannelList(List<String> channelList) {
		this.mChannelList = channelList;
	}
}
