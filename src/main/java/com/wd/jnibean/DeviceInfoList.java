package com.wd.jnibean;

import com.wd.vendor.DeviceVendor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Device list that native search results are written into; adds, clears and copies lock on this
 * object.
 */
public class DeviceInfoList {
    private List<DeviceInfo> mListDeviceInfo;

    private String recodeCompanyName = null;
    private String recodeDeviceName = null;

    public DeviceInfoList() {
        mListDeviceInfo = new ArrayList<DeviceInfo>();
    }

    /*********************************************************
     * Function: clearList() Description: clears the list of mListDeviceInfo
     */
    public void clearList() {
        // Locks on this object, the same lock that adds and copies use.
        synchronized (this) {
            mListDeviceInfo.clear();
        }
    }

    /*********************************************************
     * Function: addListDeviceInfo Description:add devices into a list the list
     * of mListDeviceInfo will be added
     * 
     * @param devInfo
     *            Description:Get the devInfo.getmId and add the devInfo into the
     *            list if no device with the same id is there yet.
     */
    public void addListDeviceInfo(DeviceInfo devInfo) {
        synchronized (this) {
            int i = 0;
            boolean bFind = false;

            // Both names are upper-cased with the default locale so the comparison ignores case.
            String deviceGetFactoryName = devInfo.getmFactory().toUpperCase(Locale.getDefault());
            String clientFactoryName = DeviceVendor.DEVICEVENDOR.toUpperCase(Locale.getDefault());

            String power7FactoryName = "POWER7".toUpperCase(Locale.getDefault());
            String ravFactoryName = "RAV".toUpperCase(Locale.getDefault());
            String ravpowerFactoryName = "RAVPOWER".toUpperCase(Locale.getDefault());

            // Log the factory names whenever they change
            if (!(recodeCompanyName != null && recodeDeviceName != null
                    && recodeCompanyName.equals(clientFactoryName)
                    && recodeDeviceName.equals(deviceGetFactoryName))) {
                System.out.println("JniCompareFactoryFactoryNameInfo  ClientFactoryName is：" + clientFactoryName
                        + "  DiviceGetFactoryName is：" + deviceGetFactoryName);
                recodeCompanyName = clientFactoryName;
                recodeDeviceName = deviceGetFactoryName;
            }

            // If either factory name is POWER7, add this device anyway
            if (clientFactoryName.equals(power7FactoryName)
                    || deviceGetFactoryName.equals(power7FactoryName)
                    || clientFactoryName.equals(deviceGetFactoryName) ||
            // a RAVPOWER client also accepts RAV devices
            (clientFactoryName.equals(ravpowerFactoryName) && (deviceGetFactoryName.equals(ravFactoryName) || deviceGetFactoryName
                    .equals(ravpowerFactoryName)))) {
                // Duplicate ids are dropped, so the first entry for an id is kept.
                for (i = 0; i < mListDeviceInfo.size(); i++) {
                    if (mListDeviceInfo.get(i).getmId().equals(devInfo.getmId())) {
                        bFind = true;
                        break;
                    }
                }
                if (bFind == false) {
                    mListDeviceInfo.add(devInfo);
                }
            }
        }
    }

    /*********************************************************
     * Function: GetListDeviceInfo Description:get the info of device list
     * 
     * @return list
     */
    public List<DeviceInfo> getmListDeviceInfo() {
        // Returns the live list with no lock held; callers that iterate while the search is adding
        // should use getmListDeviceInfoWithCopy.
        return mListDeviceInfo;
    }

    /**
     * Shallow copy taken under the lock; the DeviceInfo objects themselves are shared with the
     * live list.
     */
    public List<DeviceInfo> getmListDeviceInfoWithCopy() {
        synchronized (this) {
            List<DeviceInfo> deviceList = new ArrayList<DeviceInfo>();
            for (DeviceInfo node : mListDeviceInfo) {
                deviceList.add(node);
            }
            return deviceList;
        }
    }
}
