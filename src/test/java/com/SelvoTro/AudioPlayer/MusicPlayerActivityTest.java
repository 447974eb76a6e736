/*
 * Opens songs as a user would, from the home page's Music tile through the phone library into the
 * player, with MediaPlayer shadowed. One test checks tags, play, pause, next and previous on the
 * screen. The other does the same through the notification's mini player and then fakes an
 * audio-focus loss. Shown text is polled with runUntil because it appears only once the app's work
 * has run.
 */
package com.SelvoTro.AudioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;
import valsadex.UILogicHandleRelated.AudioPlayer.logic.OtherMusicPlayerIsRunListenerService;

/** The music player, opened from the Music tile's phone list as the user does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicPlayerActivityTest {

    /**
     * The logged-in home page each test starts from.
     */
    private Activity mHome;

    @Before
    public void setUp() throws Exception {
        // every song lasts 60 s and prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Both files go into the phone's Music folder and are marked scanned so the library lists
        // them; row 0 is expected to be alpha.
        File dir = Media.phoneFolder("Music");
        Media.scanned(Media.mp3(dir, "alpha.mp3", "Alpha Song", "Ann Artist", "First Album"));
        Media.scanned(Media.mp3(dir, "beta.mp3", "Beta Song", "Bob Artist", "Second Album"));
        // Puts the phone on the disk's Wi-Fi and waits for login before any test step.
        mHome = Phone.homeOnline();
    }

    /**
     * Taps the Music tile, taps the given row under My Phone and follows into the player; the
     * pauses let each screen load before the next step.
     */
    private Activity openSong(int row) {
        mHome.findViewById(R.id.main_centre_music_rl).performClick();
        Activity library = Phone.follow(mHome);
        Phone.run(500);
        Media.tapRow(library, "My Phone", row);
        Phone.run(500);
        Activity player = Phone.follow(library);
        assertTrue(player instanceof MusicPlayerActivity);
        Phone.run(1000);
        return player;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheFolderWithTagsPauseAndNextPrevious() {
        Activity player = openSong(0);
        // On failure the message lists every visible text, showing what the player displayed
        // instead.
        assertTrue(Phone.texts(player).toString(), Phone.runUntil(5000, () -> "alpha".equals(text(player, R.id.music_name_tx))));
        // the song shows its file name; artist and album come from the ID3 tag
        assertEquals("Ann Artist", text(player, R.id.artist_name_tx));
        // The album line is the album, " - ", then the artist.
        assertEquals("First Album - Ann Artist", text(player, R.id.album_name_tx));
        assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());
        // 01:00 is the 60000 ms length in minutes and seconds.
        assertTrue("the times show the song's length", Phone.runUntil(3000, () -> "01:00".equals(text(player, R.id.all_time_tx))));

        // One button toggles; 300 ms after each tap lets the change land before the state is read.
        player.findViewById(R.id.stop_or_start_bt).performClick();
        Phone.run(300);
        assertFalse("play/pause pauses", MusicPlayerInstance.getInstance().getMusicStatus());
        player.findViewById(R.id.stop_or_start_bt).performClick();
        Phone.run(300);
        assertTrue("and plays again", MusicPlayerInstance.getInstance().getMusicStatus());

        // Songs are told apart by the shown name, the file name without .mp3.
        player.findViewById(R.id.next_bt).performClick();
        assertTrue("next plays the folder's next song",
                Phone.runUntil(5000, () -> "beta".equals(text(player, R.id.music_name_tx))));
        assertEquals("Bob Artist", text(player, R.id.artist_name_tx));
        player.findViewById(R.id.pre_bt).performClick();
        assertTrue(Phone.runUntil(5000, () -> "alpha".equals(text(player, R.id.music_name_tx))));
    }

    /**
     * Looks up the notification posted under id 7 and fails if there is none.
     */
    private static void tapNotification(int id) {
        NotificationManager nm = (NotificationManager) Phone.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertNotNull("the mini player shows in the notifications", n);
        // Prefers the normal content view and falls back to the big one.
        RemoteViews views = n.contentView != null ? n.contentView : n.bigContentView;
        // Inflates the RemoteViews into a real view tree so a button can be clicked as the user
        // would.
        View shown = views.apply(Phone.app(), new FrameLayout(Phone.app()));
        shown.findViewById(id).performClick();
        Phone.run(500);
    }

    @Test
    public void notificationControlsAndAudioFocusLossPause() {
        Activity player = openSong(0);
        // Playback must have begun before the notification is used.
        assertTrue(Phone.runUntil(5000, () -> MusicPlayerInstance.getInstance().getMusicStatus()));

        tapNotification(R.id.mini_player_next);
        assertTrue("the notification's next plays the next song",
                Phone.runUntil(5000, () -> "beta".equals(text(player, R.id.music_name_tx))));
        tapNotification(R.id.mini_player_play);
        assertFalse("the notification's play/pause pauses", MusicPlayerInstance.getInstance().getMusicStatus());
        tapNotification(R.id.mini_player_play);
        assertTrue(MusicPlayerInstance.getInstance().getMusicStatus());

        // the player starts the watcher of the audio focus; another app takes the focus
        Intent watcher = shadowOf(Phone.app()).getNextStartedService();
        assertNotNull(watcher);
        // Robolectric starts no service by itself, so the watcher is created and given a start
        // command by hand, with flags 0 and start id 1.
        Robolectric.buildService(OtherMusicPlayerIsRunListenerService.class, watcher).create().startCommand(0, 1);
        AudioManager am = (AudioManager) Phone.app().getSystemService(Context.AUDIO_SERVICE);
        // Calls the focus listener the app registered, as the system does when another app takes
        // focus for good.
        shadowOf(am).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Phone.run(500);
        assertFalse("losing the audio focus pauses the music", MusicPlayerInstance.getInstance().getMusicStatus());

        // Close must cancel notification 7 entirely.
        tapNotification(R.id.mini_player_close);
        assertNull("close removes the mini player", shadowOf((NotificationManager) Phone.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7));
    }
}
