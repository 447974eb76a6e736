/*
 * Opens the photo viewer in two ways: from the Photos tile's phone list, and from a file tapped in
 * the explorer. It then drives the viewer with synthetic touches and clicks. Screens are chained
 * with Phone.follow or SideMenu.follow. SideMenu.back closes the viewer, so the explorer's later
 * delete can be checked for a toast the viewer should no longer give. The private helpers read a
 * title text, find the first view of a type depth-first, and send a leftward swipe.
 */
package com.SelvoTro.PhotoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Media;
import com.SelvoTro.Explorer.ExplorerScreen;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.photoview.PhotoView;
import com.SelvoTro.PhotoPlayer.showview.PhotoScrollViewLayout;
import com.SelvoTro.settingasus.SideMenu;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The photo viewer, opened from the Photos tile's phone list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPreviewActivityTest {

    @Test
    public void swipeShowsTheNextPhotoAndATapTogglesTheBars() throws Exception {
        File dir = Media.phoneFolder("Pictures");
        Media.scanned(Media.png(dir, "one.png", Color.RED));
        Media.scanned(Media.png(dir, "two.png", Color.BLUE));
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_photo_rl).performClick();
        Activity library = Phone.follow(home);
        Media.tapRow(library, "My Phone", 0);
        Phone.run(500);
        Activity photo = Phone.follow(library);
        assertTrue(photo instanceof PhotoPreviewActivity);
        Phone.run(1500);
        assertEquals("one.png", text(photo, R.id.top_tool_title_textview));

        // the user swipes to the left: the next photo shows
        swipeLeft(find(photo.getWindow().getDecorView(), PhotoScrollViewLayout.class));
        // Polls for up to 3000 ms because the title may change only after the swipe's events have
        // been handled.
        assertTrue(Phone.runUntil(3000, () -> "two.png".equals(text(photo, R.id.top_tool_title_textview))));
        // a tap on the photo hides the bars, another shows them again
        View bar = photo.findViewById(R.id.pic_bottom_controlbar_sharing_img);
        assertTrue(bar.isShown());
        find(photo.getWindow().getDecorView(), PhotoView.class).performClick();
        Phone.run(500);
        assertFalse(bar.isShown());
        find(photo.getWindow().getDecorView(), PhotoView.class).performClick();
        Phone.run(500);
        assertTrue(bar.isShown());
    }

    @Test
    public void aClosedViewerTakesNoPartInALaterDeleteInTheExplorer() throws Exception {
        File dir = Media.phoneFolder("Shots");
        Media.png(dir, "one.png", Color.RED);
        File two = Media.png(dir, "two.png", Color.BLUE);
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "Shots");
        ExplorerScreen.tap(ex, "one.png");
        Activity photo = SideMenu.follow(ex);
        assertTrue(photo instanceof PhotoPreviewActivity);
        // back finishes and destroys the viewer and resumes the explorer, so no live viewer
        // remains when the delete below runs.
        SideMenu.back(photo);

        // Reset first, so the latest toast can only come from the delete below.
        ShadowToast.reset();
        ExplorerScreen.tick(ex, "two.png");
        // Action 6, confirmed with ok, must remove two.png, as the exists check that follows
        // requires.
        ExplorerScreen.action(ex, 6);
        ExplorerScreen.ok();
        assertFalse(two.exists());
        // Only the viewer's delete-success text is ruled out as the latest toast. Any other text,
        // or no toast at all, passes.
        assertNotEquals("no word from the closed viewer", Strings.getString(R.string.PhotoPlayer_MSG_Delete_Success, ex),
                ShadowToast.getTextOfLatestToast());
    }

    /**
     * Casts to TextView, so the id must name a TextView or the call throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Pre-order and depth-first: the view itself is tested before its children, and the first
     * match in child order wins. Returns null when no view of that type exists in the tree.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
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

    /**
     * Sends four events along the view's vertical middle, at x 280, 200, 120 and 40, 15 ms apart.
     * The finger travels 240 px to the left in 45 ms.
     */
    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        int[] xs = {280, 200, 120, 40};
        for (int i = 0; i < xs.length; i++) {
            // Index 0 is DOWN, the last index (3) is UP, and indices 1 and 2 are MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 15, action, xs[i], y, 0);
            v.dispatchTouchEvent(e);
            // Each obtained event is recycled right after dispatch, so the receiving view must not
            // keep a reference to it.
            e.recycle();
        }
        Phone.run(500);
    }

}
