package com.wd.jnibean.receivestruct.receiveupnpstruct;

/**
 * Transport state of a renderer (read as a whole).
 */
public class UpnpTransportInfo {

}
