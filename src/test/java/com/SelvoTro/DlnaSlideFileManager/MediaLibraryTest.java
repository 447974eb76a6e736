/*
 * Drives the media library screens from the home tiles. It covers every library's top bar and
 * tabs; on the Music page, the WiFi Disk list's paging, list or grid style, sort order and
 * favourites; and the Documents page opening a disk file. Files are written into disk folders with
 * Media, openMusic reaches the Music page's disk list, and pick works the sort dialog found
 * through the bar's style button. The @Before step removes leftover songs and documents, because
 * the tests count and order the rows exactly.
 */
package com.SelvoTro.DlnaSlideFileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Media;
import com.SelvoTro.basicframe.navigate.FileListNavigateBarView;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Music page of the media library on the disk: list or grid, sort, more on pull, favourites;
 * the Documents page's disk list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaLibraryTest {

    @Before
    public void onlyThisTestsSongsAndDocumentsOnTheDisk() throws IOException {
        // The library lists every song or document on the disk; other test classes leave theirs behind.
        Path disk = Paths.get(System.getProperty("standin.disk.dir", "target/standin-disk"));
        // The loop runs only while the disk root exists, so a missing root returns at once. A full
        // walk returns, and the fifth failed walk raises its error.
        for (int tries = 1; Files.isDirectory(disk); tries++) {
            try (Stream<Path> all = Files.walk(disk)) {
                // matches tests the whole path string, so only files ending in .mp3, .txt or .pdf
                // go; images and folders stay.
                all.filter(p -> p.toString().matches(".*\\.(mp3|txt|pdf)")).forEach(p -> p.toFile().delete());
                return;
            } catch (UncheckedIOException e) {
                // an earlier test's thumbnail file may vanish while the walk passes it: walk again
                if (tries == 5) {
                    throw e;
                }
            }
        }
    }

    /**
     * Goes from the online home screen through the Music tile to the WiFi Disk tab. It asserts
     * that a list with rows shows within 8000.
     */
    private static Activity openMusic() {
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_music_rl).performClick();
        Activity library = Phone.follow(home);
        Phone.clickText(library, "WiFi Disk");
        Phone.run(500);
        assertTrue("the disk's songs are listed",
                Phone.runUntil(8000, () -> Media.shownList(library.getWindow().getDecorView()) != null));
        return library;
    }

    private static AbsListView shown(Activity a) {
        return Media.shownList(a.getWindow().getDecorView());
    }

    /**
     * The four home tiles, each opening one library. The loops below open them in turn from the
     * same home activity.
     */
    private static final int[] TILES = {R.id.main_centre_music_rl, R.id.main_centre_video_rl, R.id.main_centre_photo_rl, R.id.main_centre_documents_ll};

    @Test
    public void eachLibraryShowsItsBackButtonBelowTheStatusBar() {
        Activity home = Phone.homeOnline();
        for (int tile : TILES) {
            home.findViewById(tile).performClick();
            Activity library = Phone.follow(home);
            // The tile's resource name is the failure message, so a failure names its library.
            assertTrue(library.getResources().getResourceEntryName(tile),
                    Phone.belowStatusBar(library, library.findViewById(R.id.dlna_topbar_back_bt)));
        }
    }

    @Test
    public void eachLibrarysTabTitlesReadOnTheirBackgrounds() {
        Activity home = Phone.homeOnline();
        for (int tile : TILES) {
            home.findViewById(tile).performClick();
            Activity library = Phone.follow(home);
            TextView disk = library.findViewById(R.id.tabbarview_bottom_device_tv), phone = library.findViewById(R.id.tabbarview_bottom_local_tv);
            String name = library.getResources().getResourceEntryName(tile);
            // The WiFi Disk tab starts selected and My Phone doesn't, and the unselected title
            // must reach a contrast of at least 3.
            assertTrue(name, disk.isSelected() && !phone.isSelected() && Phone.contrast(phone) >= 3);
            assertNotEquals(name, Phone.backgroundColor(disk), Phone.backgroundColor(phone));
            // Only the music library has this title, so a null is accepted for the others.
            TextView all = library.findViewById(R.id.dlna_slide_title_allfiles); // the music library's selected top title
            assertTrue(name, all == null || Phone.contrast(all) >= 3);
        }
    }

    @Test
    public void eachLibrarysTitleReadsBesideTheBackPlaceholderAndGoesBack() {
        Activity home = Phone.homeOnline();
        for (int tile : TILES) {
            home.findViewById(tile).performClick();
            Activity library = Phone.follow(home);
            String name = library.getResources().getResourceEntryName(tile);
            Button back = library.findViewById(R.id.dlna_topbar_back_bt);
            // The back button's grandparent is the whole top bar, so drawing it includes whatever
            // lies under the text.
            View bar = (View) back.getParent().getParent();
            int color = back.getCurrentTextColor();
            Bitmap with = draw(bar);
            // With the text transparent, only the pixels the text covers differ between the two
            // drawings.
            back.setTextColor(Color.TRANSPARENT);
            Bitmap without = draw(bar);
            // Restoring the colour keeps the later measuring and clicking on the real button.
            back.setTextColor(color);
            // the box of the pixels that the title's text changes lay on one colour before it was drawn
            Rect box = null;
            for (int x = 0; x < with.getWidth(); x++) {
                for (int y = 0; y < with.getHeight(); y++) {
                    if (with.getPixel(x, y) != without.getPixel(x, y)) {
                        // The first differing pixel starts a 1x1 box, and union then stretches the
                        // edges to each later point. Right and bottom can thus end on the last
                        // changed pixel or one past it.
                        if (box == null) {
                            box = new Rect(x, y, x + 1, y + 1);
                        }
                        box.union(x, y);
                    }
                }
            }
            assertTrue(name + ": the title shows", box != null);
            // Every pixel inside the box in the textless drawing must equal its top-left one, so
            // the title lies on one background colour. The loops include right and bottom but stop
            // at the bitmap's edge, because the box may reach one past it.
            int under = without.getPixel(box.left, box.top);
            for (int x = box.left; x <= box.right && x < with.getWidth(); x++) {
                for (int y = box.top; y <= box.bottom && y < with.getHeight(); y++) {
                    assertEquals(name + " at " + x + "," + y, under, without.getPixel(x, y));
                }
            }
            // The text's full width must fit in the button's width less its compound paddings, so
            // none of it is cut.
            assertTrue(name + ": not clipped", back.getPaint().measureText(back.getText().toString())
                    <= back.getWidth() - back.getCompoundPaddingLeft() - back.getCompoundPaddingRight());
            back.performClick();
            Phone.run(300);
            assertTrue(name + ": back leaves the library", library.isFinishing());
        }
    }

    private static Bitmap draw(View v) {
        // v must already be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        return bmp;
    }

    @Test
    public void pullBringsTheNextPageAndTheDialogPicksListOrGrid() throws Exception {
        File dir = Media.diskFolder("Music");
        // Zero-padded names, from song 000 to song 200, keep name order numeric. 201 files is one
        // more than a page.
        for (int i = 0; i < 201; i++) {
            Media.mp3(dir, String.format("song %03d.mp3", i), "Song " + i, "Dee", "Album");
        }
        Activity library = openMusic();
        AbsListView list = shown(library);
        // one page of 200 on the local network; a pull past the end asks for the rest
        assertEquals(200, list.getAdapter().getCount());
        pullUp(list);
        assertTrue("the 201st song comes with the pull",
                Phone.runUntil(8000, () -> shown(library).getAdapter().getCount() == 201));

        // Whichever style shows first, the dialog is asked for the other: a list must become a
        // GridView after sort_grid, and a grid a ListView after sort_list.
        boolean wasList = shown(library) instanceof ListView;
        int other = wasList ? R.id.sort_grid : R.id.sort_list;
        pick(library, other);
        AbsListView now = shown(library);
        assertTrue(wasList ? now instanceof GridView : now instanceof ListView);
        // picking the style already shown keeps it
        pick(library, other);
        assertEquals(!wasList, shown(library) instanceof ListView);
        pick(library, wasList ? R.id.sort_list : R.id.sort_grid);
        assertEquals(wasList, shown(library) instanceof ListView);
    }

    @Test
    public void theDialogsSortReordersTheSongsAndIsKeptForTheNextVisit() throws Exception {
        File dir = Media.diskFolder("Music");
        // The base time is three hours back, so even the newest stamp is an hour in the past.
        // alpha is newest (t+2h), then gamma (t+1h), then beta, the oldest (t).
        long t = System.currentTimeMillis() - 3 * 3600_000L;
        Media.mp3(dir, "alpha.mp3", "Alpha", "Dee", "Album").setLastModified(t + 2 * 3600_000L);
        Media.mp3(dir, "beta.mp3", "Beta", "Dee", "Album").setLastModified(t);
        Media.mp3(dir, "gamma.mp3", "Gamma", "Dee", "Album").setLastModified(t + 3600_000L);
        Activity library = openMusic();
        // Right after the list style is picked, the songs read in name-ascending order.
        pick(library, R.id.sort_list);
        assertEquals(Arrays.asList("alpha.mp3", "beta.mp3", "gamma.mp3"), songs(library));

        pick(library, R.id.sort_name_down);
        assertTrue(Phone.runUntil(5000, () -> songs(library).equals(Arrays.asList("gamma.mp3", "beta.mp3", "alpha.mp3"))));
        pick(library, R.id.sort_time_up);
        // Oldest first gives beta (t), gamma (t+1h), alpha (t+2h).
        assertTrue(Phone.runUntil(5000, () -> songs(library).equals(Arrays.asList("beta.mp3", "gamma.mp3", "alpha.mp3"))));
        pick(library, R.id.sort_time_down);
        assertTrue(Phone.runUntil(5000, () -> songs(library).equals(Arrays.asList("alpha.mp3", "gamma.mp3", "beta.mp3"))));
        // The page is finished before the next openMusic, so the new page starts from the order
        // that was kept.
        library.finish();

        // opened again, the page and the dialog start on the newest-first order
        Activity again = openMusic();
        assertTrue(Phone.runUntil(5000, () -> songs(again).equals(Arrays.asList("alpha.mp3", "gamma.mp3", "beta.mp3"))));
        Dialog dialog = openDialog(again);
        // The dialog marks the kept newest-first row as selected, and the name-ascending row as
        // not.
        assertTrue(dialog.findViewById(R.id.sort_time_down).isSelected());
        assertFalse(dialog.findViewById(R.id.sort_name_up).isSelected());
        dialog.findViewById(R.id.sort_name_up).performClick();
        Phone.run(500);
        assertTrue(Phone.runUntil(5000, () -> songs(again).equals(Arrays.asList("alpha.mp3", "beta.mp3", "gamma.mp3"))));
    }

    @Test
    public void aStarredSongIsInMyFavoritesUntilItsStarIsCleared() throws Exception {
        File dir = Media.diskFolder("Music");
        Media.mp3(dir, "alpha.mp3", "Alpha", "Dee", "Album");
        Media.mp3(dir, "beta.mp3", "Beta", "Dee", "Album");
        Activity library = openMusic();
        pick(library, R.id.sort_list);
        AbsListView all = shown(library);
        // The second row's star is clicked. The favourites check below shows that this row is
        // beta.mp3.
        all.getChildAt(1).findViewById(R.id.item_ischeckbox).performClick();
        Phone.run(1500);
        // starred checks the icon's resource, and the wait allows the change to land after the
        // click.
        assertTrue(Phone.runUntil(3000, () -> starred(all.getChildAt(1))));

        // the My Favorites page lists the starred song alone
        assertTrue(Phone.clickText(library, "My Favorites"));
        // The code waits for a list other than the All list, so the count below is of the
        // favourites page alone.
        assertTrue(Phone.runUntil(5000, () -> shown(library) != all && shown(library) != null));
        Phone.run(1500);
        AbsListView fav = shown(library);
        assertEquals(1, fav.getAdapter().getCount());
        assertTrue(Phone.texts(library).contains("beta.mp3"));

        // clearing the star there drops it from the page
        fav.getChildAt(0).findViewById(R.id.item_ischeckbox).performClick();
        Phone.run(1500);
        assertTrue(Phone.runUntil(5000, () -> fav.getAdapter().getCount() == 0));
        // all still refers to the All page's list, whose second row has lost its mark too.
        assertFalse(starred(all.getChildAt(1)));
    }

    @Test
    public void documentsDiskTabListsTheDisksDocumentsAndOpensOne() throws Exception {
        File dir = Media.diskFolder("Documents");
        // Two documents of different types, plus a PNG named .jpg that the Documents list must
        // leave out.
        Files.write(new File(dir, "report.pdf").toPath(), "%PDF-1.4".getBytes("UTF-8"));
        Files.write(new File(dir, "notes.txt").toPath(), "disk notes".getBytes("UTF-8"));
        Media.png(dir, "tree.jpg", 0xff00ff00);
        ComponentName viewer = new ComponentName("viewer.app", "viewer.app.View");
        // A viewer activity is registered for ACTION_SEND with text/plain, so the document has an
        // app to open it. The started intent is then read back from the shadow application.
        shadowOf(Phone.app().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(Phone.app().getPackageManager()).addIntentFilterForActivity(viewer, new IntentFilter(Intent.ACTION_SEND, "text/plain"));
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_documents_ll).performClick();
        Activity library = Phone.follow(home);

        // Row 0 is notes.txt, as the text/plain type checked below shows.
        Media.tapRow(library, "WiFi Disk", 0);
        List<String> texts = Phone.texts(library);
        assertTrue("the disk's documents are listed, not its photo",
                texts.contains("notes.txt") && texts.contains("report.pdf") && !texts.contains("tree.jpg"));
        // the document is downloaded, then viewed by its type as on the phone tab
        Phone.run(2000);
        // The data of the latest started intent points to the downloaded copy, whose bytes must
        // equal the disk file's.
        Intent view = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals("text/plain", view.getType());
        assertEquals("disk notes", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));
    }

    /** The row's star shows the favourite mark (the icon that clears it). */
    private static boolean starred(View row) {
        ImageView star = row.findViewById(R.id.item_ischeckbox);
        // This compares the id of the resource the star's drawable came from, so a drawable not
        // made from a resource never counts as starred.
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.phone_dlna_unfaverite_icon;
    }

    /** Opens the sort dialog with the bar's style button. */
    private static Dialog openDialog(Activity a) {
        // If no style button shows, styleButton gives null and this line throws.
        styleButton(a.getWindow().getDecorView()).performClick();
        Phone.run(300);
        // The latest dialog is the one the click just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Picks a row of the sort dialog; the dialog closes. */
    private static void pick(Activity a, int row) {
        Dialog dialog = openDialog(a);
        // The dialog must close by itself on a pick. The pause afterwards lets the page apply the
        // choice.
        dialog.findViewById(row).performClick();
        assertFalse(dialog.isShowing());
        Phone.run(500);
    }

    /** The song names of the shown list, in row order. */
    private static List<String> songs(Activity a) {
        List<String> out = new ArrayList<>();
        for (String text : Phone.texts(a)) {
            // Only .mp3 names are kept, in the order Phone.texts gives them.
            if (text.endsWith(".mp3")) {
                out.add(text);
            }
        }
        return out;
    }

    private static View styleButton(View v) {
        // isShown is false if this view or any ancestor isn't visible, so a hidden bar is skipped
        // whole.
        if (!v.isShown()) {
            return null;
        }
        int id = v.getId();
        // Either of the bar's two style buttons counts, and the first found depth-first wins.
        if (id == FileListNavigateBarView.ID_SHOW_LIST_VIEW_BTN || id == FileListNavigateBarView.ID_SHOW_SCROLL_ALL_BTN) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = styleButton(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Scrolls to the end, then drags up past the last row and lets go. */
    private static void pullUp(AbsListView list) {
        // Selecting the last row scrolls the list to its end, so the drag that follows pulls past
        // the end.
        list.setSelection(list.getCount() - 1);
        Phone.run(500);
        View pull = (View) list.getParent();
        // This climbs to the nearest PullToRefreshBase ancestor. A list outside one runs out of
        // View parents, and the cast throws.
        while (!(pull instanceof PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The touch goes down 20 px above the bottom, moves to 150 and then 300 above it, and
        // lifts at 300. That makes a 280 px upward drag with no further move before release.
        float[] ys = {pull.getHeight() - 20, pull.getHeight() - 150, pull.getHeight() - 300, pull.getHeight() - 300};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times are 20 ms apart from a single down time. Each event is recycled after
            // dispatch because obtain takes it from a pool.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, x, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
        Phone.run(500);
    }
}
