package com.wd.jnibean.receivestruct.receivewifinetstruct;

/**
 * DHCP server settings, read and handed back as they are.
 */
public class WifiDhcpInfo {

}
