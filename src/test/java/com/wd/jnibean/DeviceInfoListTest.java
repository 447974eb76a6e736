/*
 * Feeds four DeviceInfo entries into one DeviceInfoList and checks what it keeps. The cases are a
 * repeated id whose factory differs only in letter case, a foreign factory, and a second disk of
 * the vendor.
 */
package com.wd.jnibean;

import static org.junit.Assert.assertEquals;

import com.wd.vendor.DeviceVendor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

/** The search keeps only disks of the app's vendor, each id once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceInfoListTest {

    /**
     * Every disk gets the loopback address, so the entries below differ only in id and factory.
     */
    private static DeviceInfo disk(String id, String factory) {
        DeviceInfo d = new DeviceInfo();
        d.setmId(id);
        d.setmIp("127.0.0.1");
        d.setmFactory(factory);
        return d;
    }

    @Test
    public void keepsTheAppsVendorInAnyCaseOnceAndDropsOthers() {
        DeviceInfoList list = new DeviceInfoList();
        list.addListDeviceInfo(disk("A", DeviceVendor.DEVICEVENDOR.toLowerCase(Locale.ROOT)));
        // A second entry with id A must not add a row, even with the factory in a different case,
        // so A appears once at index 0 and C follows at index 1.
        list.addListDeviceInfo(disk("A", DeviceVendor.DEVICEVENDOR));
        list.addListDeviceInfo(disk("B", "OtherMaker"));
        list.addListDeviceInfo(disk("C", DeviceVendor.DEVICEVENDOR));
        assertEquals(2, list.getmListDeviceInfo().size());
        assertEquals("A", list.getmListDeviceInfo().get(0).getmId());
        assertEquals("C", list.getmListDeviceInfo().get(1).getmId());
    }
}
