/*
 * Writes sparse files into the thumbnail folder, stores a limit string under the key cache in the
 * set_cache preferences, and starts HomePageActivity. Each of the three rounds opens a new home
 * page, so the watcher it starts sees the limit written just before. Phone.run and Phone.runUntil
 * then let the queued work run, and the files' existence shows whether the folder was emptied.
 */
package valsadex.BasicHandleRelated.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import asus.wfd.activities.Phone;

import com.SelvoTro.HomePage.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.RandomAccessFile;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

/**
 * The thumbnail-cache watcher that the home page starts: its first check runs at once (the next
 * one ten minutes later), and past the limit set in the settings it empties the thumb folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheSetHandleTest {

    /** A thumbnail file of the given size (sparse: it takes no room on this machine). */
    private static File thumb(String name, long size) throws Exception {
        // The path is resolved through AppPathInfo on every call, so the helper and the final
        // listFiles check look at the same folder.
        File dir = new File(AppPathInfo.getThumbPath());
        dir.mkdirs();
        File f = new File(dir, name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength extends the file without writing data, yet File.length reports the full
            // size, so a 300 MB file costs nothing to create.
            raf.setLength(size);
        }
        return f;
    }

    private static void limit(String cache) {
        // commit writes synchronously, so the limit is stored before the next home page opens and
        // reads it.
        Phone.app().getSharedPreferences("set_cache", Context.MODE_PRIVATE).edit().putString("cache", cache).commit();
    }

    private static void openHomePage() {
        Robolectric.buildActivity(HomePageActivity.class).setup();
    }

    @Test
    public void homePageWatcherEmptiesTheThumbCachePastItsLimit() throws Exception {
        Phone.onDiskWifi();
        long mb = 1024L * 1024L;
        // a is 300 × 1048576 = 314572800 bytes; b adds only 4096, enough to show that the whole
        // folder is emptied and not just the large file.
        File a = thumb("a.png", 300 * mb), b = thumb("b.png", 4096);

        // 300 MB under a 512 MB limit stays.
        limit("512M");
        openHomePage();
        // Gives the watcher's immediate first check time to run; both files must still exist
        // afterwards.
        Phone.run(1500);
        assertTrue(a.exists() && b.exists());

        // Automatic limit (256 MB): past it, the thumb folder is emptied.
        limit("auto");
        openHomePage();
        assertTrue("the cache is cleared", Phone.runUntil(5000, () -> !a.exists() && !b.exists()));

        // 1.2 GB past a 1 GB limit is cleared as well.
        File c = thumb("c.png", 600 * mb), d = thumb("d.png", 600 * mb);
        // Set after c and d are written, so the new home page's immediate check already sees their
        // 1200 MB.
        limit("1G");
        openHomePage();
        assertTrue(Phone.runUntil(5000, () -> !c.exists() && !d.exists()));
        // The folder itself must still exist: listFiles on a missing folder returns null, and
        // reading .length would then throw.
        assertEquals(0, new File(AppPathInfo.getThumbPath()).listFiles().length);
    }
}
