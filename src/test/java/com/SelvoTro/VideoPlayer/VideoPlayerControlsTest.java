/*
 * Tests the video player's seek bar, previous button and view-mode button. Each openVideo call
 * scans the same two phone videos, of 90 and 30 seconds, builds a fresh home page, follows the
 * Videos tile to the library and starts the player from the chosen row's intent. It then fires the
 * surface callbacks itself so playback starts. Position checks compare zero-padded mm:ss text, and
 * the view mode is read by reflection from the player's handler.
 */
package com.SelvoTro.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Media;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/** The video player's seek bar, previous and view mode, from the Videos tile's phone list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerControlsTest {

    /**
     * Files are scanned again on every call; each test calls it only once.
     */
    private static Activity openVideo(int row) throws Exception {
        File dir = Media.phoneFolder("Movies");
        Media.scanned(Media.mp4(dir, "first.mp4", 90));
        Media.scanned(Media.mp4(dir, "second.mp4", 30));
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_video_rl).performClick();
        Activity library = Phone.follow(home);
        Phone.run(500);
        Media.tapRow(library, "My Phone", row);
        Phone.run(500);
        Intent open = shadowOf(library).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        // the surface is made as a phone would make it; the video opens on it
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) player.findViewById(R.id.video_surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        Phone.run(1500);
        return player;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void seekBarMovesTheVideo() throws Exception {
        Activity player = openVideo(0);
        assertTrue(Phone.runUntil(3000, () -> "01:30".equals(text(player, R.id.video_time_all_tx))));
        SeekBar bar = (SeekBar) player.findViewById(R.id.video_seekbar);
        // x is the middle of the track without the padding, so the touch falls at half the length:
        // 45 s of the 90 s video.
        float x = bar.getPaddingLeft() + 0.5f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // DOWN, MOVE and UP at the same x, 100 ms apart, give a tap that the bar reads as a drag
        // to that point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertTrue("the video goes to the middle",
                Phone.runUntil(3000, () -> text(player, R.id.video_time_used_tx).compareTo("00:44") >= 0));
        assertTrue("and plays on", Phone.runUntil(3000, () -> text(player, R.id.video_time_used_tx).compareTo("00:46") >= 0));
        // Playback has already moved the bar on, so its progress is checked against a window
        // rather than one value.
        assertTrue("the bar follows", bar.getProgress() >= 490 && bar.getProgress() < 560);
    }

    @Test
    public void previousWrapsAndTheViewModeCyclesWhilePlaying() throws Exception {
        Activity player = openVideo(1);
        assertEquals("second.mp4", text(player, R.id.top_tool_title_textview));
        player.findViewById(R.id.video_pre_bt).performClick();
        assertTrue(Phone.runUntil(3000, () -> "first.mp4".equals(text(player, R.id.top_tool_title_textview))));
        assertTrue(Phone.runUntil(3000, () -> "01:30".equals(text(player, R.id.video_time_all_tx))));
        // With only two videos, previous from first.mp4 must wrap to the last, second.mp4.
        player.findViewById(R.id.video_pre_bt).performClick();
        assertTrue("previous from the first goes to the last",
                Phone.runUntil(3000, () -> "second.mp4".equals(text(player, R.id.top_tool_title_textview))));
        assertTrue(Phone.runUntil(3000, () -> "00:30".equals(text(player, R.id.video_time_all_tx))));

        // the view mode button steps the player through its four picture modes and back
        Field handler = VideoPlayerActivity.class.getDeclaredField("mVideoHandler");
        handler.setAccessible(true);
        Object h = handler.get(player);
        Field mode = h.getClass().getDeclaredField("viewMode");
        mode.setAccessible(true);
        // From mode 0, four taps give 1, 2, 3 and then 0 again, and each value is read at once
        // after the click.
        for (int want : new int[] {1, 2, 3, 0}) {
            player.findViewById(R.id.video_view_mode_bt).performClick();
            assertEquals(want, mode.getInt(h));
        }
        String at = text(player, R.id.video_time_used_tx);
        // The time must advance past the snapshot, so changing the view mode did not pause or stop
        // playback.
        assertTrue("the video plays on", Phone.runUntil(3000, () -> text(player, R.id.video_time_used_tx).compareTo(at) > 0));
        assertEquals("second.mp4", text(player, R.id.top_tool_title_textview));
    }
}
