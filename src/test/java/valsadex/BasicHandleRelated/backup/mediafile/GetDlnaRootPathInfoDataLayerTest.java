/*
 * Logs in through Phone.homeOnline and waits for the signed-in user's AclDirList to be filled. It
 * then compares the path of every AclPathInfo in that list, in order, with two expected volume
 * roots.
 */
package valsadex.BasicHandleRelated.backup.mediafile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import asus.wfd.activities.Phone;

import com.wd.jnibean.receivestruct.receivesecuritystruct.AclDirList;
import com.wd.jnibean.receivestruct.receivesecuritystruct.AclPathInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The user's root folders are fetched when the app logs in to the disk. */
@RunWith(RobolectricTestRunner.class)
public class GetDlnaRootPathInfoDataLayerTest {

    @Test
    public void loginFetchesTheUsersRootFolders() {
        Phone.homeOnline();
        // The result of runUntil is not asserted; a list that never arrives within the 5000 limit
        // is reported by the assertNotNull below.
        Phone.runUntil(5000, () -> RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getmAclDirList() != null);
        AclDirList roots = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getmAclDirList();
        assertNotNull(roots);
        List<String> paths = new ArrayList<>();
        for (AclPathInfo info : roots.getListAclInfo()) {
            paths.add(info.getPath());
        }
        // Order matters, because assertEquals on lists compares element by element, so the USB
        // volume has to come before the SD card volume.
        assertEquals(java.util.Arrays.asList("/data/UsbDisk1/Volume1", "/data/SDCard/Volume1"), paths);
    }
}
