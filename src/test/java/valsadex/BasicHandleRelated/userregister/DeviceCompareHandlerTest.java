/*
 * Builds a DeviceCompareHandler around a DeviceRegisterHandler whose current user holds the
 * logged-in serial. It then plants a DevInfo with a given serial and vendor and checks the code
 * compareDeviceInfo returns. The four cases are a match, the vendor in lower case, a wrong serial
 * and a foreign vendor.
 */
package valsadex.BasicHandleRelated.userregister;

import static org.junit.Assert.assertEquals;

import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.taskreceive.RecErrorInfo;
import com.wd.vendor.DeviceVendor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Locale;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfo;

/** After the login the disk's product info must name the logged-in disk and the app's vendor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceCompareHandlerTest {

    /**
     * Ignores every callback, so the register handler can be built with nothing reacting to its
     * events.
     */
    private static final IRecallRegistHandle NOBODY = new IRecallRegistHandle() {
        public void noWifiNotify() { }
        public void noDeviceNotify() { }
        public void multiDeviceNotify() { }
        public void needPwdNotify(String devID) { }
        public void registerSuccessNotify(String devID, int isMatch) { }
        public void registerFailNotify(String devID, int regStatus, RecErrorInfo errInfo) { }
        public void deviceOnlineHandle() { }
        public void deviceOfflineHandle() { }
    };

    private static int compare(String loggedInSn, String sn, String vendor) throws Exception {
        DeviceRegisterHandler reg = new DeviceRegisterHandler(NOBODY);
        RegistDeviceUserInfo user = new RegistDeviceUserInfo();
        // compareDeviceInfo is expected to check the reported SN against this serial of the
        // logged-in disk.
        user.getDeviceInfoBean().setDeviceSN(loggedInSn);
        reg.setCurRegDevUserInfo(user);
        DeviceCompareHandler h = new DeviceCompareHandler(reg);
        DevInfo info = new DevInfo();
        info.setSN(sn);
        info.setVendor(vendor);
        // mDeviceInfo is private, so reflection sets it directly and no disk has to send product
        // info. getDeclaredField throws NoSuchFieldException if the field is renamed.
        Field f = DeviceCompareHandler.class.getDeclaredField("mDeviceInfo");
        f.setAccessible(true);
        f.set(h, info);
        return h.compareDeviceInfo();
    }

    @Test
    public void acceptsOnlyTheLoggedInDiskOfTheAppsVendor() throws Exception {
        String vendor = DeviceVendor.DEVICEVENDOR;
        assertEquals(DeviceCompareHandler.DEVINFO_SUPPORT_SUCCESS, compare("SN1", "SN1", vendor));
        // A lower-cased vendor still succeeds, so the vendor comparison ignores letter case.
        assertEquals(DeviceCompareHandler.DEVINFO_SUPPORT_SUCCESS,
                compare("SN1", "SN1", vendor.toLowerCase(Locale.ROOT)));
        // A wrong serial with the right vendor gives the id error, so the serial is judged on its
        // own.
        assertEquals(DeviceCompareHandler.DEVINFO_SUPPORT_ID_ERROR, compare("SN1", "SN2", vendor));
        // The right serial with another vendor gives the vendor error.
        assertEquals(DeviceCompareHandler.DEVINFO_SUPPORT_VENDOR_ERROR, compare("SN1", "SN1", "OtherMaker"));
    }
}
