/*
 * Exercises the music player's controls through touch and key events on three short phone songs.
 * It covers seek-bar drags and the times shown, the repeat-one, in-order and repeat-all modes with
 * and without shuffle, the volume-key dialog, and the notification's previous button with the home
 * page's player icon. Each test first lays down songs of a chosen length and logs in, then opens a
 * song from the library and waits until loaded() holds before acting.
 */
package com.SelvoTro.AudioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.DlnaSlideBaseframe.Media;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

/** The music player's seek bar, play modes, volume dialog, notification previous and the home page's player icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPlayerControlsTest {

    /**
     * Set by songs(), which every test calls first.
     */
    private Activity mHome;

    /** Three songs of the given length on the phone; the home page logged in. */
    private void songs(int millis) throws Exception {
        // Every file reports this length and prepares at once; with 4000 ms a song's end comes
        // inside the tests' waits.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 0));
        File dir = Media.phoneFolder("Music");
        // Rows are expected in name order, so row 0 is alpha, 1 beta and 2 gamma.
        Media.scanned(Media.mp3(dir, "alpha.mp3", "Alpha", "Ann", "First"));
        Media.scanned(Media.mp3(dir, "beta.mp3", "Beta", "Bob", "Second"));
        Media.scanned(Media.mp3(dir, "gamma.mp3", "Gamma", "Gus", "Third"));
        mHome = Phone.homeOnline();
    }

    private Activity openSong(int row) {
        mHome.findViewById(R.id.main_centre_music_rl).performClick();
        Activity library = Phone.follow(mHome);
        Phone.run(500);
        Media.tapRow(library, "My Phone", row);
        Phone.run(500);
        Activity player = Phone.follow(library);
        assertTrue(player instanceof MusicPlayerActivity);
        // Waits on loaded() instead of a fixed pause, so a slow load still passes within 5 s.
        assertTrue(Phone.runUntil(5000, () -> loaded(player)));
        return player;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown song is loaded and plays. */
    private static boolean loaded(Activity player) {
        // An enabled next button, a playing singleton and a shown name together are taken as the
        // song having loaded.
        return player.findViewById(R.id.next_bt).isEnabled() && MusicPlayerInstance.getInstance().getMusicStatus()
                && text(player, R.id.music_name_tx).length() > 0;
    }

    /**
     * Returns the name shown once loaded() holds; a wait past 5 s fails the test here.
     */
    private static String tapAndWait(Activity player, int id) {
        player.findViewById(id).performClick();
        Phone.run(200);
        assertTrue(Phone.runUntil(5000, () -> loaded(player)));
        return text(player, R.id.music_name_tx);
    }

    private static int shownRes(View v) {
        // The resource id the drawable was inflated from, comparable with R.drawable constants.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** Taps the mode button until it shows the mode; the modes stay from one test to the next. */
    private static void mode(Activity player, int res) {
        // Taps while the drawable differs or shuffle is still selected, so the mode is reached
        // with shuffle off; after four taps the asserts below decide.
        for (int i = 0; i < 4 && (shownRes(player.findViewById(R.id.loop_bt)) != res
                || player.findViewById(R.id.share_bt).isSelected()); i++) {
            player.findViewById(R.id.loop_bt).performClick();
        }
        assertEquals(res, shownRes(player.findViewById(R.id.loop_bt)));
        assertFalse(player.findViewById(R.id.share_bt).isSelected());
    }

    /** A finger put down on the bar at the fraction of its width and lifted. */
    static void drag(SeekBar bar, float fraction) {
        // For a 1000 px bar with 20 px padding on each side, fraction 0.5 gives x = 20 + 0.5 × 960
        // = 500.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // The vertical middle, so the touch lands on the track.
        float y = bar.getHeight() / 2f;
        // One downTime for all three events, 100 ms apart, makes a short press, move and release.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void seekBarMovesTheSongAndTheTimesFollow() throws Exception {
        songs(60000);
        Activity player = openSong(0);
        SeekBar bar = (SeekBar) player.findViewById(R.id.seekbar);
        assertTrue(bar.isEnabled());
        // A positive width shows the bar was laid out; drag computes x from it.
        assertTrue(bar.getWidth() > 0);

        drag(bar, 0.5f);
        // Half of 60000 ms is 30000; 29000 leaves a second of slack.
        assertTrue("the song goes to the middle", Phone.runUntil(2000, () -> MusicPlayerInstance.getInstance().getCurPosition() >= 29000));
        // Zero-padded mm:ss strings compare like times, so "00:31" sorts after "00:30".
        assertTrue("the used time follows", Phone.runUntil(3000, () -> text(player, R.id.time_used_tx).compareTo("00:30") >= 0));
        // The middle is taken as 500, a bar of 1000 steps, with 40 steps of slack.
        assertTrue(Math.abs(bar.getProgress() - 500) <= 40);
        assertTrue("and runs on", Phone.runUntil(4000, () -> text(player, R.id.time_used_tx).compareTo("00:31") > 0));
        assertEquals("01:00", text(player, R.id.all_time_tx));

        drag(bar, 0.1f);
        // A tenth of 60 s is 6 s, shown as 00:06, under 00:10.
        assertTrue("back to the start part", Phone.runUntil(3000, () -> text(player, R.id.time_used_tx).compareTo("00:10") < 0));
        assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());
    }

    @Test
    public void anHourLongSongSeeksAndShowsItsPlaceOnTheBar() throws Exception {
        // An hour is 3600000 ms and three quarters is 2700000; times 1000 steps that is 2.7
        // billion, beyond int range, yet the progress must come out near 750.
        songs(3600000);
        Activity player = openSong(0);
        SeekBar bar = (SeekBar) player.findViewById(R.id.seekbar);
        drag(bar, 0.75f);
        assertTrue("the song goes to three quarters", Phone.runUntil(2000, () -> MusicPlayerInstance.getInstance().getCurPosition() >= 2690000));
        // Gives the bar time to update after the seek.
        Phone.run(1500);
        assertTrue(String.valueOf(bar.getProgress()), Math.abs(bar.getProgress() - 750) <= 40);
    }

    @Test
    public void repeatModesDecideWhatNextAndTheSongsEndDo() throws Exception {
        songs(4000);
        Activity player = openSong(0);
        assertEquals("alpha", text(player, R.id.music_name_tx));

        // repeat one: next and the song's end play the same song again
        mode(player, R.drawable.draw_player_repeat_one_bt);
        // A second of play first, so a restart shows as the position falling under 1000 ms.
        Phone.run(1000);
        assertEquals("alpha", tapAndWait(player, R.id.next_bt));
        assertTrue("started again", MusicPlayerInstance.getInstance().getCurPosition() < 1000);
        // Five seconds outlasts the 4 s song, so alpha's end has passed and it must play again.
        Phone.run(5000);
        assertTrue(Phone.runUntil(3000, () -> loaded(player)));
        assertEquals("alpha", text(player, R.id.music_name_tx));

        // in order: next goes on, but not past the last song
        mode(player, R.drawable.draw_player_order_bt);
        assertEquals("beta", tapAndWait(player, R.id.next_bt));
        assertEquals("gamma", tapAndWait(player, R.id.next_bt));
        // A second into gamma, so the position check below shows that next did not restart it.
        Phone.run(1000);
        player.findViewById(R.id.next_bt).performClick();
        Phone.run(300);
        assertEquals("the last song plays on", "gamma", text(player, R.id.music_name_tx));
        assertTrue(MusicPlayerInstance.getInstance().getCurPosition() >= 1000);

        // repeat all: the last song's end goes back to the first
        mode(player, R.drawable.draw_player_repeat_all_bt);
        // Under repeat all, gamma's end wraps to alpha within 8 s.
        assertTrue(Phone.runUntil(8000, () -> "alpha".equals(text(player, R.id.music_name_tx)) && loaded(player)));
        assertEquals("previous from the first goes to the last", "gamma", tapAndWait(player, R.id.pre_bt));

        // in order: the last song's end closes the player
        mode(player, R.drawable.draw_player_order_bt);
        // Previous left gamma, the last song, playing, so its end arrives within 8 s with no
        // further tap.
        assertTrue(Phone.runUntil(8000, player::isFinishing));
    }

    @Test
    public void shuffleNeverRepeatsTheSongAndOnceThroughPlaysEachOnce() throws Exception {
        songs(4000);
        Activity player = openSong(0);
        View shuffle = player.findViewById(R.id.share_bt);

        mode(player, R.drawable.draw_player_repeat_one_bt);
        // Repeat one is set first to show that shuffle refuses to turn on under it.
        shuffle.performClick();
        assertFalse("no shuffle while one song repeats", shuffle.isSelected());

        // shuffle over repeat all: next never picks the song that plays
        mode(player, R.drawable.draw_player_repeat_all_bt);
        shuffle.performClick();
        assertTrue(shuffle.isSelected());
        assertEquals("the mode button keeps the mode under the shuffle",
                R.drawable.draw_player_repeat_all_bt, shownRes(player.findViewById(R.id.loop_bt)));
        String last = text(player, R.id.music_name_tx);
        // Each pick is compared only with the one just before, not with all earlier picks.
        for (int i = 0; i < 4; i++) {
            String now = tapAndWait(player, R.id.next_bt);
            assertNotEquals(last, now);
            last = now;
        }
        // Turning shuffle off leaves repeat all in place, as the assert below checks.
        shuffle.performClick();
        assertFalse(shuffle.isSelected());
        assertEquals(R.drawable.draw_player_repeat_all_bt, shownRes(player.findViewById(R.id.loop_bt)));

        // shuffle over in order: each song once, then the player closes at the end
        mode(player, R.drawable.draw_player_order_bt);
        shuffle.performClick();
        assertTrue(shuffle.isSelected());
        Set<String> played = new HashSet<>();
        // Three nexts must reach all three names; a Set ignores their order.
        for (int i = 0; i < 3; i++) {
            played.add(tapAndWait(player, R.id.next_bt));
        }
        assertEquals(Set.of("alpha", "beta", "gamma"), played);
        // After the last of them, the player must close by itself within 8 s.
        assertTrue(Phone.runUntil(8000, player::isFinishing));
    }

    @Test
    public void volumeKeysShowTheDialogThatSetsTheMusicVolume() throws Exception {
        songs(60000);
        Activity player = openSong(0);
        AudioManager am = (AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE);
        // Starting at 5 keeps one step up and one step down inside the stream's range.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // The dialog bar's max must equal this, so bar progress and volume are the same number.
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // One volume-up key both shows the dialog and raises the volume a step, from 5 to 6.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        Dialog voice = ShadowDialog.getLatestDialog();
        assertNotNull(voice);
        assertTrue(voice.isShowing());
        assertEquals("volume up raises the music volume", 6, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        SeekBar bar = (SeekBar) voice.findViewById(R.id.voice_progress);
        assertEquals(max, bar.getMax());
        assertEquals(6, bar.getProgress());

        // Two sub taps take 6 to 4, then one add takes 4 to 5.
        voice.findViewById(R.id.sub).performClick();
        voice.findViewById(R.id.sub).performClick();
        assertEquals(4, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, bar.getProgress());
        voice.findViewById(R.id.add).performClick();
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Lets the dialog's bar lay out, since drag needs its width.
        Phone.run(200);
        // Fraction 1 is the track's right end, the maximum volume.
        drag(bar, 1f);
        assertEquals("dragging the bar sets the volume", max, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The key still works while the dialog shows: max down to max - 1.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(max - 1, am.getStreamVolume(AudioManager.STREAM_MUSIC));

        assertTrue("the dialog closes by itself", Phone.runUntil(5000, () -> !voice.isShowing()));
        assertTrue("the music plays on", MusicPlayerInstance.getInstance().getMusicStatus());
    }

    private static View notification() {
        NotificationManager nm = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertNotNull("the mini player shows in the notifications", n);
        // Rebuilt on every call from contentView, so each click acts on a fresh view tree.
        return n.contentView.apply(Phone.app(), new FrameLayout(Phone.app()));
    }

    private static String notificationName() {
        NotificationManager nm = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Null while no notification 7 is posted, so a poll can wait for it to appear.
        return shadowOf(nm).getNotification(7) == null ? null
                : ((TextView) notification().findViewById(R.id.mini_player_name)).getText().toString();
    }

    @Test
    public void notificationPreviousAndTheHomePagePlayerIcon() throws Exception {
        songs(60000);
        // Row 1 opens beta, so there is one song before it.
        Activity player = openSong(1);
        assertEquals("beta", text(player, R.id.music_name_tx));
        assertTrue("the notification shows the song", Phone.runUntil(3000, () -> "beta".equals(notificationName())));

        notification().findViewById(R.id.mini_player_pre).performClick();
        assertTrue("the notification's previous plays the song before",
                Phone.runUntil(5000, () -> "alpha".equals(text(player, R.id.music_name_tx)) && loaded(player)));
        assertEquals("alpha", notificationName());
        // From the first song, previous wraps to the last, gamma.
        notification().findViewById(R.id.mini_player_pre).performClick();
        assertTrue("and from the first song the last one",
                Phone.runUntil(5000, () -> "gamma".equals(text(player, R.id.music_name_tx)) && loaded(player)));

        // the home page's player icon follows play and pause, and opens the playing song
        View icon = mHome.findViewById(R.id.main_centre_music_control_iv);
        // Pausing from the notification must switch the home icon to the pause drawable, and
        // playing again must switch it to the animation.
        notification().findViewById(R.id.mini_player_play).performClick();
        Phone.run(300);
        assertFalse(MusicPlayerInstance.getInstance().getMusicStatus());
        assertEquals(R.drawable.phone_main_muisc_plag3_pause, shownRes(icon));
        notification().findViewById(R.id.mini_player_play).performClick();
        Phone.run(300);
        assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());
        assertEquals(R.drawable.music_play_animation, shownRes(icon));

        // Back finishes the screen while the music keeps playing; the position is noted to compare
        // after reopening.
        player.findViewById(R.id.top_tool_back_bt).performClick();
        assertTrue(player.isFinishing());
        int at = MusicPlayerInstance.getInstance().getCurPosition();
        // The home icon reopens the player on the playing song.
        icon.performClick();
        Activity again = Phone.follow(mHome);
        assertTrue(again instanceof MusicPlayerActivity);
        assertTrue(Phone.runUntil(5000, () -> "gamma".equals(text(again, R.id.music_name_tx))));
        assertTrue("the song plays on, not from the start", MusicPlayerInstance.getInstance().getCurPosition() >= at);
        assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());
    }
}
