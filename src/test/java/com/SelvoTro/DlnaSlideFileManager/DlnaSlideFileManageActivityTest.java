/*
 * Checks that the Music library's WiFi Disk tab lists a song from the disk's Music folder but not
 * the photo beside it. It also checks that tapping the song opens the music player, which shows
 * the song's name.
 */
package com.SelvoTro.DlnaSlideFileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.AudioPlayer.MusicPlayerActivity;
import com.SelvoTro.DlnaSlideBaseframe.Media;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The Music page of the media library: the disk's songs (DLNA list 2302) and opening one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DlnaSlideFileManageActivityTest {

    @Test
    public void diskTabListsTheDisksSongsAndOpensOne() throws Exception {
        // Every media source reports a length of 60000 ms and no preparation delay, so the player
        // can prepare the written song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        File dir = Media.diskFolder("Music");
        Media.mp3(dir, "disk song.mp3", "Disk Song", "Dee", "Disk Album");
        // The photo sits in the same folder to prove that the Music list keeps out files that
        // aren't audio.
        Media.png(dir, "cover.png", 0xff00ff00);
        Activity home = Phone.homeOnline();
        home.findViewById(R.id.main_centre_music_rl).performClick();
        Activity library = Phone.follow(home);
        assertTrue(library instanceof DlnaSlideFileManageActivity);

        // The folder holds only one song, so row 0 is that song.
        Media.tapRow(library, "WiFi Disk", 0);
        assertTrue("the disk's song is listed, not its photo",
                Phone.texts(library).contains("disk song.mp3") && !Phone.texts(library).contains("cover.png"));
        Phone.run(500);
        Activity player = Phone.follow(library);
        assertTrue(player instanceof MusicPlayerActivity);
        // The expected name is the file name without its extension, not the tag's title "Disk
        // Song".
        assertTrue(Phone.runUntil(5000, () -> "disk song".equals(
                ((TextView) player.findViewById(R.id.music_name_tx)).getText().toString())));
    }
}
