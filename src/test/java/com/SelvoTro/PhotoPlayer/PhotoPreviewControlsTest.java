/*
 * Covers the photo viewer's controls on photos from the phone and from the disk. openPhotos scans
 * up to three coloured PNGs, p0 to p2, into the phone's Pictures folder, and openFirst reaches the
 * viewer from the home page's Photos tile and checks the first title. Touch gestures are built by
 * hand: swipe sends four single-finger events with no time between them, drag adds a 500 ms
 * settle, and pinchOut builds a two-pointer spread through obtain. The share tests read the intent
 * started from the share dialog, or the file the viewer wrote.
 */
package com.SelvoTro.PhotoPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Media;
import com.SelvoTro.PhotoPlayer.photoview.PhotoView;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;

/** The photo viewer's pinch zoom, slideshow, repeat mode and share, on photos of the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPreviewControlsTest {

    private static Activity openPhotos(int count) throws Exception {
        File dir = Media.phoneFolder("Pictures");
        // Only three colours exist, so count must be at most 3 or colors[i] throws.
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        for (int i = 0; i < count; i++) {
            Media.scanned(Media.png(dir, "p" + i + ".png", colors[i]));
        }
        // Files are named p0, p1, p2, so the first row opened is always p0.png.
        return openFirst("My Phone", "p0.png");
    }

    /** Opens the first photo of the Photos tile's tab in the viewer. */
    private static Activity openFirst(String tab, String name) {
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_photo_rl).performClick();
        Activity library = Phone.follow(home);
        Media.tapRow(library, tab, 0);
        Phone.run(500);
        // Phone.follow returns the activity that the library launched; the 1.5 s run lets the
        // photo load so its title is set.
        Activity photo = Phone.follow(library);
        Phone.run(1500);
        assertEquals(name, title(photo));
        return photo;
    }

    @Test
    public void pinchZoomsThePhotoAndADragThenPansInsteadOfTurningThePage() throws Exception {
        Activity photo = openPhotos(2);
        PhotoView view = find(photo.getWindow().getDecorView(), PhotoView.class);
        // The zoom is taken from the image matrix, so it measures the scale actually applied to
        // the drawn image.
        float before = scale(view);
        pinchOut(view);
        // The pinch spreads the fingers from 40 px to 340 px apart, a factor of 8.5, so more than
        // 1.5 times the old scale shows it zoomed without depending on the viewer's maximum.
        assertTrue("the photo is zoomed", scale(view) > before * 1.5f);
        // The same 280-to-40 drag that turns the page when the photo is not zoomed must here pan
        // the image, so the title stays p0.png.
        drag(find(photo.getWindow().getDecorView(), PhotoScrollViewLayout.class), 280, 40);
        assertEquals("a zoomed photo keeps the page", "p0.png", title(photo));
    }

    @Test
    public void slideshowStopsAtTheEndInOrderModeAndStartsAgainInRepeatMode() throws Exception {
        Activity photo = openPhotos(3);
        View play = photo.findViewById(R.id.pic_bottom_controlbar_playpic_img);
        // the repeat button switches from repeat (the default) to order mode, kept for the next viewer
        photo.findViewById(R.id.pic_bottom_controlbar_repeat_img).performClick();
        Phone.run(200);
        // getInt falls back to 0 here and to 1 below, so a missing preference can never satisfy
        // either check; each value must actually have been written.
        assertEquals(1, photo.getSharedPreferences("user_data", Context.MODE_PRIVATE).getInt("playmode", 0));
        play.performClick();
        assertTrue(Phone.runUntil(8000, () -> "p1.png".equals(title(photo))));
        assertTrue(Phone.runUntil(8000, () -> "p2.png".equals(title(photo))));
        // The tests treat a selected play button as stopped; reaching it after p2.png means the
        // show ended on its own.
        assertTrue("the show ends at the last photo", Phone.runUntil(8000, play::isSelected));
        // Three more seconds without a change show that order mode does not wrap back to p0.png.
        Phone.run(3000);
        assertEquals("p2.png", title(photo));

        // back in repeat mode the show goes on from the last photo to the first
        photo.findViewById(R.id.pic_bottom_controlbar_repeat_img).performClick();
        Phone.run(200);
        assertEquals(0, photo.getSharedPreferences("user_data", Context.MODE_PRIVATE).getInt("playmode", 1));
        play.performClick();
        // From p2.png, repeat mode wraps to p0.png, which order mode above refused to do.
        assertTrue(Phone.runUntil(8000, () -> "p0.png".equals(title(photo))));
        play.performClick();
        Phone.run(200);
        // isSelected is true again after the second tap, the same state the button had when the
        // show ended at the last photo.
        assertTrue("a second tap stops the show", play.isSelected());
    }

    @Test
    public void shareByMailSendsTheShownPhoto() throws Exception {
        Activity photo = openPhotos(2);
        // The page is turned first, so the share must send the shown photo, p1.png, not the one
        // the viewer opened on.
        drag(find(photo.getWindow().getDecorView(), PhotoScrollViewLayout.class), 280, 40);
        assertTrue(Phone.runUntil(3000, () -> "p1.png".equals(title(photo))));
        Phone.run(1000);

        photo.findViewById(R.id.pic_bottom_controlbar_sharing_img).performClick();
        Phone.run(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.popup_share_rl_gv);
        // the three targets show as icons (facebook, photos, mail); their names are hidden
        assertEquals(3, grid.getChildCount());
        // Position 2 is the mail target, and the row's own view is passed as the tapped child.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Phone.run(1000);

        Intent sent = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Only the paths are compared, so the check ignores how the URI was written and needs the
        // shared file to be the original in Pictures.
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "Pictures/p1.png")).getPath(),
                ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sharingADiskPhotoStillLoadingSendsItsDownloadedCopy() throws Exception {
        File dir = Media.diskFolder("Pictures");
        // Disk files are not scanned; they reach the viewer through the WiFi Disk tab, so each
        // shown photo is downloaded first.
        Media.png(dir, "0a.png", Color.RED);
        File second = Media.png(dir, "0b.png", Color.BLUE);
        File third = Media.png(dir, "0c.png", Color.GREEN);
        Activity photo = openFirst("WiFi Disk", "0a.png");

        // the user turns to the next photo and picks mail before it has loaded
        shareWhileLoading(photo, 2);
        // The title has already moved on, so the share was issued for 0b.png even though it had
        // not yet loaded.
        assertEquals("0b.png", title(photo));
        Intent sent = shadowOf(photo).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        File mailed = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Equal bytes prove the mailed file is a complete copy of the disk's 0b.png, not a partial
        // download.
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(mailed.toPath()));

        // and the next one to the phone's photos
        shareWhileLoading(photo, 1);
        assertEquals("0c.png", title(photo));
        // Target 1 writes a copy under the app's system photos path with the original name, and
        // the copy must match 0c.png byte for byte.
        File copy = new File(AppPathInfo.getSystemPhotosPaht(), "0c.png");
        assertArrayEquals(Files.readAllBytes(third.toPath()), Files.readAllBytes(copy.toPath()));
    }

    /** Swipes to the next photo and picks the share target at once; waits for the photo to load. */
    private static void shareWhileLoading(Activity photo, int target) {
        // swipe, not drag, so no time passes and the next photo is still loading when the share
        // button is pressed.
        swipe(find(photo.getWindow().getDecorView(), PhotoScrollViewLayout.class), 280, 40);
        photo.findViewById(R.id.pic_bottom_controlbar_sharing_img).performClick();
        // Idling the main looper runs only the tasks already due, which shows the share dialog
        // without moving the clock, so the download cannot finish before the target is picked.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.popup_share_rl_gv);
        grid.performItemClick(grid.getChildAt(target), target, target);
        // The 2 s run lets the download complete and the deferred share go out, which the caller
        // then checks.
        Phone.run(2000);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.top_tool_title_textview)).getText().toString();
    }

    private static float scale(PhotoView v) {
        float[] values = new float[9];
        Matrix m = v.getImageMatrix();
        m.getValues(values);
        // MSCALE_X is the matrix's horizontal scale factor; for a pinch that keeps the aspect
        // ratio it stands for the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Unlike a plain type search, this one requires isShown, so it skips the PhotoViews of
        // pages off screen and finds the page the user sees.
        if (type.isInstance(v) && v.isShown()) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Two fingers spread apart over the middle of the photo. */
    private static void pinchOut(View v) {
        long t = SystemClock.uptimeMillis();
        // The two fingers start 20 px either side of the centre, at the same height, so the spread
        // is purely horizontal.
        float cx = v.getWidth() / 2f, cy = v.getHeight() / 2f;
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[1].id = 1;
        v.dispatchTouchEvent(obtain(t, MotionEvent.ACTION_DOWN, 1, props, cx - 20, cy, 0, 0));
        // The pointer index 1, shifted into the action, marks this as the second finger going down
        // while the first stays down.
        v.dispatchTouchEvent(obtain(t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, cx - 20, cy, cx + 20, cy));
        for (int i = 1; i <= 10; i++) {
            // Each of the 10 moves puts each finger 15 px further out, 20 ms apart, ending at 150
            // px further out, from cx - 170 to cx + 170.
            v.dispatchTouchEvent(obtain(t + 10 + i * 20, MotionEvent.ACTION_MOVE, 2, props, cx - 20 - i * 15, cy, cx + 20 + i * 15, cy));
        }
        // The second finger is lifted first, still as index 1, and then the first finger with a
        // plain ACTION_UP, which closes the gesture cleanly.
        v.dispatchTouchEvent(obtain(t + 240, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, props, cx - 170, cy, cx + 170, cy));
        v.dispatchTouchEvent(obtain(t + 250, MotionEvent.ACTION_UP, 1, props, cx - 170, cy, 0, 0));
        Phone.run(300);
    }

    private static MotionEvent obtain(long t, int action, int n, MotionEvent.PointerProperties[] props,
            float x0, float y0, float x1, float y1) {
        // Two coordinate slots are always filled, but n decides how many are read, so with n = 1
        // the second pair is ignored.
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = x0;
        c[0].y = y0;
        c[0].pressure = 1;
        c[0].size = 1;
        c[1].x = x1;
        c[1].y = y1;
        c[1].pressure = 1;
        c[1].size = 1;
        // The event is built with pressure and size 1, precision 1, and zero meta state, button
        // state, device, edge flags, source and flags; the same t is passed as both down time and
        // event time.
        return MotionEvent.obtain(t, t, action, n, props, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void drag(View v, int fromX, int toX) {
        swipe(v, fromX, toX);
        // The 500 ms run lets the page scroll or pan settle before the caller checks the result.
        Phone.run(500);
    }

    /** The drag's touches, with no time for the app to act on them. */
    private static void swipe(View v, int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        int steps = 4;
        for (int i = 0; i < steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // With steps 4 the x values are fromX plus 0, 1/3, 2/3 and 3/3 of the distance; for
            // 280 to 40 that is 280, 200, 120, 40, 15 ms apart.
            MotionEvent e = MotionEvent.obtain(t, t + i * 15, action, fromX + (toX - fromX) * i / (steps - 1f), y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
