/*
 * Exercises seek, volume, the device chooser and stop on the two push screens, and provides
 * openPlayer and pushAs to DlnaPushControlActivityTest. A custom runner sets standin.renderers to
 * 2 while it is being constructed, so the UPnP push offers a chooser with two rows. Each test
 * opens the player on a disk song, pushes it by menu index, then drives the screen with synthetic
 * touches. It reads back both the on-screen text and the renderer's private fields through
 * reflection. Phone.runUntil polling absorbs the asynchronous replies, and each wait has its own
 * timeout.
 */
package com.SelvoTro.dlnaorcastcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.DlnaSlideBaseframe.Media;
import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;
import com.google.android.gms.cast.MediaInfo;
import com.wd.jni.standin.StandinDisk;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dlnaorcastcontrol.VerticalSeekBar;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;

/** Seek, volume and stop of a song pushed to the disk's renderer or to the Chromecast. */
@RunWith(DlnaPushControlsTest.TwoRenderersRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DlnaPushControlsTest {

    /** The disk sees two renderers, set before the app (and so the stand-in disk) starts. */
    public static class TwoRenderersRunner extends RobolectricTestRunner {
        public TwoRenderersRunner(Class<?> testClass) throws InitializationError {
            // The property is set after super, but still while the runner is being built, which is
            // before any test method runs.
            super(testClass);
            System.setProperty("standin.renderers", "2");
        }
    }

    /** The music player playing a song of the disk, opened from the Music tile's disk list. */
    static Activity openPlayer() throws Exception {
        // Every MediaPlayer data source reports a 60000 ms duration and no preparation delay, so
        // local playback never blocks the flow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Media.phoneFolder("Music");
        Media.mp3(Media.diskFolder("Music"), "alpha.mp3", "Alpha", "Ann", "First");
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_music_rl).performClick();
        Activity library = Phone.follow(home);
        Phone.run(500);
        // Taps row 0 of the library's WiFi Disk section, which is the alpha.mp3 just created.
        Media.tapRow(library, "WiFi Disk", 0);
        Phone.run(500);
        Activity player = Phone.follow(library);
        assertTrue(player instanceof MusicPlayerActivity);
        Phone.run(1000);
        return player;
    }

    /**
     * kind is the row index in the push popup; the callers pass 0 for the UPnP screen and 1 for
     * the Chromecast screen. The push button must be visible, and the returned activity is the one
     * the player started.
     */
    static Activity pushAs(Activity player, int kind) {
        View push = player.findViewById(R.id.top_tool_tv_bt);
        assertEquals("a song of the disk can be pushed", View.VISIBLE, push.getVisibility());
        push.performClick();
        Phone.run(300);
        // The push menu is the most recent PopupWindow the application recorded, found through its
        // google_dlna_list.
        ListView rows = shadowOf(Phone.app()).getLatestPopupWindow().getContentView().findViewById(R.id.google_dlna_list);
        rows.performItemClick(rows.getChildAt(kind), kind, kind);
        Phone.run(300);
        return Phone.follow(player);
    }

    /**
     * Looks the popup up again on every call, so comparing its result with a saved reference shows
     * whether a new popup has opened.
     */
    private static PopupWindow popup() {
        return shadowOf(Phone.app()).getLatestPopupWindow();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The renderer's own state (the stand-in's field). */
    private static String renderer(String field) throws Exception {
        // Follows StandinDisk.getInstance(), then mSettings, then mRenderers.get(0), then the
        // named field, all by reflection. String.valueOf turns an enum into its name and a null
        // into "null". A missing field throws.
        Field settings = StandinDisk.class.getDeclaredField("mSettings");
        settings.setAccessible(true);
        Object s = settings.get(StandinDisk.getInstance());
        Field list = s.getClass().getDeclaredField("mRenderers");
        list.setAccessible(true);
        Object r = ((List<?>) list.get(s)).get(0);
        Field f = r.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return String.valueOf(f.get(r));
    }

    private static void touch(View v, float x, float y) {
        // Down, move and up all land on the same point at t, t+100 and t+200 ms, so the bar
        // receives a tap at that position rather than a slide.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger put down on the bar at the fraction of its width and lifted. */
    private static void drag(SeekBar bar, float fraction) {
        // x is the left padding plus fraction times the track width. For example, a width of 500
        // with 20 px padding on each side and a fraction of 0.5 gives 20 + 0.5 × 460 = 250. y is
        // the vertical middle of the bar.
        touch(bar, bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()),
                bar.getHeight() / 2f);
    }

    @Test
    public void seekAndVolumeGoToTheRendererAndBackStopsIt() throws Exception {
        Activity push = pushAs(openPlayer(), 0);
        assertTrue(push instanceof DlnaPushControlActivity);
        // two renderers: the chooser lists them and the first is taken
        assertTrue(Phone.runUntil(5000, () -> popup().getContentView().findViewById(R.id.list) != null));
        ListView rows = popup().getContentView().findViewById(R.id.list);
        assertEquals(2, rows.getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertTrue(Phone.runUntil(8000, () -> "0:05:00".equals(text(push, R.id.dlna_push_bottom_tv_allTime))));
        assertEquals("PLAYING", renderer("mState"));

        // the volume bar shows the renderer's volume; moving it up sets the renderer's volume
        VerticalSeekBar volume = (VerticalSeekBar) push.findViewById(R.id.dlna_push_sekbar_volume);
        // The bar has to settle at 50, read from the renderer, before it is touched.
        assertTrue(Phone.runUntil(5000, () -> volume.getProgress() == 50));
        assertTrue(volume.isEnabled());
        // A tap at 0.2 of the height from the top is expected to give 80 within 3, so this
        // vertical bar counts up from its bottom edge.
        touch(volume, volume.getWidth() / 2f, volume.getHeight() * 0.2f);
        Phone.run(1000);
        assertEquals(80, volume.getProgress(), 3);
        // The renderer's mVolume must match the bar's exact progress, not the rounded 80.
        assertEquals(String.valueOf(volume.getProgress()), renderer("mVolume"));

        // seek to the middle of the track: the renderer plays on from there
        SeekBar time = (SeekBar) push.findViewById(R.id.dlna_push_bottom_sekbar);
        assertTrue(time.isEnabled());
        drag(time, 0.5f);
        // Half of 0:05:00 is 0:02:30; endsWith is used because the view may show text before the
        // time.
        assertTrue("the bar's time shows at once", text(push, R.id.dlna_push_bottom_tv_usedTime).endsWith("0:02:30"));
        Phone.run(1000);
        assertTrue("the renderer's clock is past the middle",
                Phone.runUntil(8000, () -> text(push, R.id.dlna_push_bottom_tv_usedTime).compareTo("0:02:31") >= 0));

        // the device list is refreshed while it plays; back still stops the renderer
        push.findViewById(R.id.top_tool_delete_bt).performClick();
        PopupWindow chooser = popup();
        chooser.getContentView().findViewById(R.id.btnFlash).performClick();
        // The refresh is judged by a different PopupWindow instance than the one saved as chooser.
        assertTrue("the refreshed list shows", Phone.runUntil(5000, () -> popup() != chooser));
        push.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(push.isFinishing());
        // Any reflection failure while the screen is finishing counts as not yet stopped, and the
        // poll tries again.
        assertTrue("the renderer is stopped", Phone.runUntil(3000, () -> {
            try {
                return "STOPPED".equals(renderer("mState"));
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void chromecastPlaysTheDiskSongAndItsPlayPauseAndSeekActThere() throws Exception {
        Activity cast = pushAs(openPlayer(), 1);
        assertTrue(cast instanceof GoogleTvStickPushControlActivity);
        assertEquals("Connected to the player", text(cast, R.id.cast_push_center_tv_info));
        VideoCastManager chromecast = WDApplication.getCastManager(cast);
        // mMedia is private in VideoCastManager; its content id must end in the disk path of the
        // song.
        Field media = VideoCastManager.class.getDeclaredField("mMedia");
        media.setAccessible(true);
        assertTrue("the disk's file is loaded",
                ((MediaInfo) media.get(chromecast)).getContentId().endsWith("/Music/alpha.mp3"));
        // The cast screen's clock uses two-digit hours, 00:00:00, unlike the 0:00:00 of the UPnP
        // screen.
        assertTrue("it plays", Phone.runUntil(5000, () -> !"00:00:00".equals(text(cast, R.id.cast_push_bottom_tv_usedTime))));
        assertEquals("00:05:00", text(cast, R.id.cast_push_bottom_tv_allTime));

        cast.findViewById(R.id.cast_push_bottom_imgBtn_playOrPause).performClick();
        // Checked right after the click, without running the looper, so pausing has to take effect
        // synchronously.
        assertFalse("paused there", chromecast.isRemoteMoviePlaying());
        drag((SeekBar) cast.findViewById(R.id.cast_push_bottom_sekbar), 0.5f);
        Phone.run(2000);
        // Paused at half of 00:05:00, the clock must still show 00:02:30 after 2000 ms.
        assertEquals("it stands at the middle", "00:02:30", text(cast, R.id.cast_push_bottom_tv_usedTime));

        cast.onBackPressed();
        assertTrue("back leaves the screen", cast.isFinishing());
        // A media duration of 0 after back is taken as the sign that the Chromecast session
        // stopped playing.
        assertEquals("and stops the Chromecast", 0, chromecast.getMediaDuration());
    }
}
