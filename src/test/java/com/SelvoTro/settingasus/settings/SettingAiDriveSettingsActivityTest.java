package com.SelvoTro.settingasus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.settingasus.SideMenu;
import com.wd.jnibean.receivestruct.receiveservicestruct.DlnaInfo;
import com.wd.jnibean.receivestruct.receiveservicestruct.SambaInfo;
import com.wd.jnibean.receivestruct.receivewifinetstruct.WifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** Drive settings: the disk's SSID, the DLNA and SAMBA switches, and a reset. */
@RunWith(RobolectricTestRunner.class)
public class SettingAiDriveSettingsActivityTest {

    private static ImageView switchOf(Activity a, int row) {
        // Every setting row uses the same id for its switch, so the switch is looked up inside the
        // given row.
        return (ImageView) a.findViewById(row).findViewById(R.id.asus_setting_item_swithc_img);
    }

    @Test
    public void showsSsidAndSwitchesDlnaAndSambaOnTheDisk() {
        Activity drive = SideMenu.open(R.id.settings_layout);
        assertTrue(drive instanceof SettingAiDriveSettingsActivity);
        WifiInfo wifi = SideMenu.disk(2203, null);
        View ssidRow = drive.findViewById(R.id.asus_setting_wifiset_item);
        assertEquals(wifi.getSSID(), ((TextView) ssidRow.findViewById(R.id.asus_setting_item_showcontent_tv)).getText().toString());
        boolean dlna = ((DlnaInfo) SideMenu.disk(518, null)).getEnable() == 1;
        boolean samba = ((SambaInfo) SideMenu.disk(505, null)).getEnable() == 1;
        assertEquals(dlna, SideMenu.isOn(switchOf(drive, R.id.asus_setting_dlnaset_item)));
        assertEquals(samba, SideMenu.isOn(switchOf(drive, R.id.asus_setting_sambaset_item)));

        // each switch flipped twice: off (DLNA asks first) and on again
        for (int i = 0; i < 2; i++) {
            switchOf(drive, R.id.asus_setting_dlnaset_item).performClick();
            // Turning DLNA on shows no dialog, so OK is pressed only when it was on before the
            // click.
            if (dlna) {
                SideMenu.okOnLastDialog();
            }
            Phone.run(1500);
            // Trace: starting with both on, pass 0 ends with both off and pass 1 with both on, so
            // the disk is left as it was found.
            dlna = !dlna;
            assertEquals(dlna ? 1 : 0, ((DlnaInfo) SideMenu.disk(518, null)).getEnable());
            assertEquals(dlna, SideMenu.isOn(switchOf(drive, R.id.asus_setting_dlnaset_item)));

            switchOf(drive, R.id.asus_setting_sambaset_item).performClick();
            Phone.run(1500);
            samba = !samba;
            assertEquals(samba ? 1 : 0, ((SambaInfo) SideMenu.disk(505, null)).getEnable());
            assertEquals(samba, SideMenu.isOn(switchOf(drive, R.id.asus_setting_sambaset_item)));

            if (i == 0) {
                // the screen opened again shows what the disk now has
                drive.finish();
                drive = SideMenu.open(R.id.settings_layout);
                assertEquals(dlna, SideMenu.isOn(switchOf(drive, R.id.asus_setting_dlnaset_item)));
                assertEquals(samba, SideMenu.isOn(switchOf(drive, R.id.asus_setting_sambaset_item)));
            }
        }
    }

    @Test
    public void resetRestoresTheDiskAndLogsOut() {
        Activity drive = SideMenu.open(R.id.settings_layout);
        // The first click may turn SAMBA on instead of off, so a second click follows when the
        // disk reports 1. Either way the disk reads 0 before the reset.
        switchOf(drive, R.id.asus_setting_sambaset_item).performClick();
        Phone.run(1500);
        if (((SambaInfo) SideMenu.disk(505, null)).getEnable() == 1) {
            switchOf(drive, R.id.asus_setting_sambaset_item).performClick();
            Phone.run(1500);
        }
        assertEquals(0, ((SambaInfo) SideMenu.disk(505, null)).getEnable());

        drive.findViewById(R.id.asus_setting_reset_tv).performClick();
        SideMenu.okOnLastDialog();
        // These checks come before any Phone.run, so the finish and the result code 33 come from
        // the OK click itself.
        assertTrue(drive.isFinishing());
        assertEquals(33, shadowOf(drive).getResultCode());
        // Passes as long as getDeviceStatus is no longer 1, which the test takes as logged out.
        assertFalse(RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 1);

        drive = SideMenu.open(R.id.settings_layout);
        // SAMBA was left off, so reading 1 here shows the reset restored it.
        assertEquals(1, ((SambaInfo) SideMenu.disk(505, null)).getEnable());
        assertTrue(SideMenu.isOn(switchOf(drive, R.id.asus_setting_sambaset_item)));
    }
}
