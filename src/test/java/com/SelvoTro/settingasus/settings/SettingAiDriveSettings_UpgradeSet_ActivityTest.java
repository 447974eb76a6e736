package com.SelvoTro.settingasus.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.settingasus.SideMenu;
import com.wd.jnibean.receivestruct.receivesystemstruct.AutoUpdate;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Firmware upgrade: offered while the disk's update server has a newer one, and done on OK. */
@RunWith(SettingAiDriveSettings_UpgradeSet_ActivityTest.NewFirmwareRunner.class)
public class SettingAiDriveSettings_UpgradeSet_ActivityTest {

    /** Sets the firmware the update server offers before the app (and so the stand-in disk) starts. */
    public static class NewFirmwareRunner extends RobolectricTestRunner {
        public NewFirmwareRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
            // The property stays set in the JVM after this class ends.
            System.setProperty("standin.disk.newfirmware", "2.0.0");
        }
    }

    @Test
    public void offersTheNewFirmwareAndUpgradesOnOk() {
        Activity drive = SideMenu.open(R.id.settings_layout);
        AutoUpdate update = SideMenu.disk(146, null);
        assertEquals("the disk started with the property set", "2.0.0", update.getNewFirmwareVersion());
        drive.findViewById(R.id.asus_setting_upgrade_item).performClick();
        Activity upgrade = SideMenu.follow(drive);
        TextView text = upgrade.findViewById(R.id.asus_setting_upgrade_ll_content);
        // The Can_Updata text together with a visible OK button is the offer.
        assertEquals(Strings.getString(R.string.Settings_MSG_Can_Updata, upgrade), text.getText().toString());
        assertTrue(upgrade.findViewById(R.id.asus_setting_upgrade_ll_okbtn).isShown());

        upgrade.findViewById(R.id.asus_setting_upgrade_ll_okbtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Kept as ask, so the test can check later that the dialog closed.
        ask.findViewById(R.id.ok).performClick();
        Phone.run(1500);
        // The disk's local version is already 2.0.0 once the confirm has run, before the countdown
        // ends.
        assertEquals("2.0.0", ((AutoUpdate) SideMenu.disk(146, null)).getLocalFirmwareVersion());

        // the dialog counts the disk's upgrade time down, then the screen asks again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(310));
        Phone.run(1500);
        assertFalse(ask.isShowing());
        // The same screen object, not a new one, now shows Can_Not_Updata and hides OK.
        assertEquals(Strings.getString(R.string.Settings_Label_Can_Not_Updata, upgrade), text.getText().toString());
        assertFalse(upgrade.findViewById(R.id.asus_setting_upgrade_ll_okbtn).isShown());
    }
}
