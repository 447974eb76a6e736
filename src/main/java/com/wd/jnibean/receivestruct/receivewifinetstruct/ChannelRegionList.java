/*
 * Wraps a list of ChannelRegionInfo that starts empty. No lookup by country is offered here, so
 * callers scan the list, and two entries may share a country.
 */
package com.wd.jnibean.receivestruct.receivewifinetstruct;

import java.util.ArrayList;
import java.util.List;

/**
 * Regions with their channels.
 */
public class ChannelRegionList {
	private List<ChannelRegionInfo> mChannelRegionInfos = new ArrayList<ChannelRegionInfo>();

	public List<ChannelRegionInfo> getChannelRegionInfos() {
		return mChannelRegionInfos;
	}

	public void setChannelRegionInfos(List<ChannelRegionInfo> channelRegionInfos) {
		this.mChannelRegionInfos = channelRegionInfos;
	}
}
