/*
 * Puts one tagged mp3 into a disk Music folder, logs in, opens the music library on the WiFi Disk
 * source and taps the star on the first row. It then queries the signed-in user's rows through
 * SqliteObjInStance. A second library screen opened from the same home activity must show the star
 * again, read back from the stored row. openDiskMusic is the shared path to the list, and starred
 * reads which drawable a row's star shows.
 */
package valsadex.BasicHandleRelated.dbmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Media;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** A favourite starred in the music library is kept in the dlnafileinfo table for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoritesTableTest {

    @Test
    public void aStarredSongIsARowOfTheUserAndIsStarredWhenTheLibraryOpensAgain() throws Exception {
        File dir = Media.diskFolder("Music");
        Media.mp3(dir, "keep.mp3", "Keep", "Dee", "Album");
        Activity home = Phone.homeOnline();
        // The show style is set before the library opens, and openDiskMusic then waits for the
        // list to appear as a ListView.
        ShowSortStyle.setShowStyleView(1, 101);
        AbsListView list = openDiskMusic(home);
        // Adapter item 0 and child view 0 are the same row only while the list is at its top, as
        // it is right after opening.
        FileNode song = (FileNode) list.getAdapter().getItem(0);
        list.getChildAt(0).findViewById(R.id.item_ischeckbox).performClick();
        // Lets the save reach the table before the queries below.
        Phone.run(1500);

        int uid = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
        assertTrue("the favourite is a row of the user (save type 2)",
                SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, song.getFilePath(), 2));
        assertFalse("not a Top-25 row", SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().isExistRecord(uid, song.getFilePath(), 1));
        // Exactly one row comes back because exactly one song was starred for this user.
        assertEquals(1, SqliteObjInStance.getInstance().getDlnaFileInfoDataOpt().acceptDlnaFileArrayWithFileInfo(uid, 2, 1, 0).size());

        // a new library screen reads the star back from the table
        AbsListView again = openDiskMusic(home);
        // Polls because the new list may bind its rows only after the table is read; getChildAt(0)
        // is evaluated again on each poll.
        assertTrue(Phone.runUntil(3000, () -> starred(again.getChildAt(0))));
    }

    private static AbsListView openDiskMusic(Activity home) {
        home.findViewById(R.id.main_centre_music_rl).performClick();
        Activity library = Phone.follow(home);
        Phone.clickText(library, "WiFi Disk");
        Phone.run(500);
        // The list must be a ListView, matching the style set earlier; the short runs around the
        // wait let it lay out children, so getChildAt(0) is not null when the caller uses it.
        assertTrue(Phone.runUntil(8000, () -> Media.shownList(library.getWindow().getDecorView()) instanceof ListView));
        Phone.run(500);
        return Media.shownList(library.getWindow().getDecorView());
    }

    private static boolean starred(View row) {
        ImageView star = row.findViewById(R.id.item_ischeckbox);
        // Robolectric records which resource a drawable was created from, which a Drawable does
        // not expose; the star counts as set when that is phone_dlna_unfaverite_icon.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.phone_dlna_unfaverite_icon;
    }
}
