/*
 * Plays videos from the phone and the disk through the real path: home page, Videos tile, library
 * row. setUp scans two phone videos of 90 and 30 seconds and keeps the home page for every
 * openVideo call in a test. openVideo does not let the library start the player: it builds
 * VideoPlayerActivity from the library's intent, so the test holds its controller, and it fires
 * the surface callbacks so playback can begin. Times are compared as zero-padded mm:ss strings,
 * where compareTo orders them the same way as seconds.
 */
package com.SelvoTro.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.SurfaceView;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Media;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** The video player, opened from the Videos tile's phone list as the user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayerActivityTest {

    /**
     * The home page is built once per test and reused, so a second openVideo taps its Videos tile
     * again.
     */
    private Activity mHome;

    @Before
    public void setUp() throws Exception {
        File dir = Media.phoneFolder("Movies");
        // The third argument gives the length in seconds: the tests expect 90 to show as 01:30 and
        // 30 as 00:30.
        Media.scanned(Media.mp4(dir, "first.mp4", 90));
        Media.scanned(Media.mp4(dir, "second.mp4", 30));
        mHome = Phone.homeOnline();
    }

    private ActivityController<VideoPlayerActivity> openVideo(int row) {
        return openVideo("My Phone", row);
    }

    private ActivityController<VideoPlayerActivity> openVideo(String tab, int row) {
        mHome.findViewById(R.id.main_centre_video_rl).performClick();
        Activity library = Phone.follow(mHome);
        Phone.run(500);
        Media.tapRow(library, tab, row);
        Phone.run(500);
        // The intent is taken from the library rather than followed, so the test builds the player
        // itself and keeps the controller to drive its lifecycle later.
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), open.getComponent().getClassName());
        // The assertion above makes sure the intent targets the player before it is used to build
        // one.
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        // the surface is made as a phone would make it; the video opens on it
        ShadowSurfaceView.FakeSurfaceHolder holder =
                shadowOf((SurfaceView) c.get().findViewById(R.id.video_surface)).getFakeSurfaceHolder();
        // Robolectric does not create surfaces on its own, so surfaceCreated is called on every
        // registered callback; without it the player never gets a surface to play on.
        for (SurfaceHolder.Callback cb : holder.getCallbacks()) {
            cb.surfaceCreated(holder);
        }
        Phone.run(1500);
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playsPausesSkipsAndGoesToTheNextVideo() {
        Activity player = openVideo(0).get();
        assertEquals("first.mp4", text(player, R.id.top_tool_title_textview));
        assertTrue("the length comes from the file",
                Phone.runUntil(3000, () -> "01:30".equals(text(player, R.id.video_time_all_tx))));

        // The player is already playing after openVideo, so this tap pauses it.
        player.findViewById(R.id.video_play_bt).performClick();
        Phone.run(300);
        String paused = text(player, R.id.video_time_used_tx);
        Phone.run(1500);
        assertEquals("paused, the clock stands", paused, text(player, R.id.video_time_used_tx));
        player.findViewById(R.id.video_forward_bt).performClick();
        // The mm:ss strings compare character by character, so "00:12" is at least "00:10" just as
        // 12 s is at least 10 s; this holds only while minutes stay below 100.
        assertTrue("+10 s", Phone.runUntil(3000, () -> text(player, R.id.video_time_used_tx).compareTo("00:10") >= 0));

        player.findViewById(R.id.video_next_bt).performClick();
        assertTrue(Phone.runUntil(3000, () -> "second.mp4".equals(text(player, R.id.top_tool_title_textview))));
        assertTrue(Phone.runUntil(3000, () -> "00:30".equals(text(player, R.id.video_time_all_tx))));
    }

    @Test
    public void aDiskVideoShowsItsLengthSeeksAndGoesToTheNextAtItsEnd() throws Exception {
        File dir = Media.diskFolder("Movies");
        Media.mp4(dir, "a.mp4", 12);
        Media.mp4(dir, "b.mp4", 30);
        Activity player = openVideo("WiFi Disk", 0).get();
        assertEquals("a.mp4", text(player, R.id.top_tool_title_textview));
        assertTrue("the length comes from the disk's file",
                Phone.runUntil(3000, () -> "00:12".equals(text(player, R.id.video_time_all_tx))));
        player.findViewById(R.id.video_forward_bt).performClick();
        // The disk video is 12 s long, so after the +10 s jump only about 2 s remain.
        assertTrue("+10 s", Phone.runUntil(3000, () -> text(player, R.id.video_time_used_tx).compareTo("00:10") >= 0));
        assertTrue("at its end the next video plays",
                Phone.runUntil(5000, () -> "b.mp4".equals(text(player, R.id.top_tool_title_textview))));
        assertTrue(Phone.runUntil(3000, () -> "00:30".equals(text(player, R.id.video_time_all_tx))));
    }

    private static View withText(View v, String text) {
        // contentEquals compares the TextView's CharSequence without converting it; the search is
        // depth first and returns the first match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void leavingPastTenSecondsKeepsABookmarkThatTheNextOpenOffersToResume() {
        ActivityController<VideoPlayerActivity> c = openVideo(0);
        Activity player = c.get();
        player.findViewById(R.id.video_forward_bt).performClick();
        player.findViewById(R.id.video_forward_bt).performClick();
        // Two +10 s jumps put the position past 20 s, beyond the ten-second point from which the
        // player keeps a bookmark.
        assertTrue(Phone.runUntil(3000, () -> text(player, R.id.video_time_used_tx).compareTo("00:20") >= 0));
        player.findViewById(R.id.top_tool_back_bt).performClick();
        assertTrue(player.isFinishing());
        // The back tap only marks the player as finishing; pause, stop and destroy run the rest of
        // its lifecycle before the same video is opened again.
        c.pause().stop().destroy();

        Activity again = openVideo(0).get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull("the player asks to resume from the bookmark", ask);
        assertTrue(ask.isShowing());
        // The dialog is found by its English text, so this check depends on the app running in
        // English.
        assertNotNull(withText(ask.getWindow().getDecorView(), "Resuming from where you stopped..."));
        withText(ask.getWindow().getDecorView(), "OK").performClick();
        Phone.run(1500);
        assertTrue("OK resumes at the bookmark",
                text(again, R.id.video_time_used_tx).compareTo("00:20") >= 0);
        assertTrue("and plays on", Phone.runUntil(3000, () -> text(again, R.id.video_time_used_tx).compareTo("00:21") >= 0));
    }
}
