/*
 * Drives the explorer through the ExplorerScreen helpers against disk folders built on the file
 * system, and checks the listed names after tab switches and taps. One test sets the device status
 * to 2 and waits for a tap on the disk tab to bring it back to 1. One fills a folder with more
 * files than one listing page. One removes a folder after it is listed but before it is tapped,
 * then reads the toast.
 */
package com.SelvoTro.Explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** The explorer's disk tab: a login when the disk is offline, and folders larger than one page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExplorerDiskTabTest {

    @Test
    public void diskTabWhileOfflineLogsInAndShowsTheDisk() throws Exception {
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        assertEquals(Arrays.asList("SD Card"), ExplorerScreen.names(ex));
        // the disk drops off: tapping its tab logs in again, then shows the disk
        RegistDeviceUserInfoInStance.getInstance().setDeviceStatus(2);
        Phone.run(300);
        assertTrue(ex.findViewById(R.id.tabbarview_bottom_local_tv).isSelected());
        ex.findViewById(R.id.tabbarview_bottom_device_tv).performClick();
        // Polls for up to 20 s until both conditions hold together. The status alone can reach 1
        // before the device tab is selected and its list is shown.
        assertTrue(Phone.runUntil(20000, () -> RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1
                && ex.findViewById(R.id.tabbarview_bottom_device_tv).isSelected()));
        Phone.run(500);
        assertFalse(ex.findViewById(R.id.tabbarview_bottom_local_tv).isSelected());
        // The disk root lists two entries, unlike the single SD Card entry checked on the local
        // tab above.
        assertEquals(Arrays.asList("HDD", "SDCard"), ExplorerScreen.names(ex));
    }

    @Test
    public void diskFolderLargerThanAPageListsAllItsFiles() throws Exception {
        File dir = ExplorerScreen.diskDir("Many");
        List<String> expected = new ArrayList<>();
        new File(dir, "sub").mkdirs();
        expected.add("sub");
        // expected holds sub first, then f000 to f249, for 251 names in all. The zero padding from
        // %03d keeps name order equal to number order, and the assertion needs the screen's list
        // in exactly this order.
        for (int i = 0; i < 250; i++) {
            String name = String.format("f%03d.txt", i);
            ExplorerScreen.write(dir, name, "x");
            expected.add(name);
        }
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "Many");
        assertEquals(expected, ExplorerScreen.names(ex));
    }

    @Test
    public void aDiskFolderGoneBeforeItOpensSaysItsListCannotBeRead() throws Exception {
        File dir = ExplorerScreen.diskDir("Gone");
        new File(dir, "sub").mkdirs();
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "Gone");
        // another user of the disk removes the folder while the list still shows it
        assertTrue(new File(dir, "sub").delete());
        // Clearing earlier toasts means getTextOfLatestToast can only return what the tap on sub
        // produces.
        ShadowToast.reset();
        ExplorerScreen.tap(ex, "sub");
        assertEquals(Strings.getString(R.string.DLNA_MSG_Get_File_Fail, ex), ShadowToast.getTextOfLatestToast());
    }
}
