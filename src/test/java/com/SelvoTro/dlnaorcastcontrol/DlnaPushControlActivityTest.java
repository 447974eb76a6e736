/*
 * Checks the push screens reached from the music player's push menu, using openPlayer and pushAs
 * from DlnaPushControlsTest. Menu index 0 opens the UPnP screen, which is followed through
 * connection, track length, a running clock, pause and Switch Back. Menu index 1 opens the
 * Chromecast screen, which is checked with the standin.chromecasts property set to 0.
 */
package com.SelvoTro.dlnaorcastcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import com.SelvoTro.google.cast.refplayer.GoogleTvStickPushControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Pushing the playing disk song to the renderer that the disk sees, from the music player's push button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DlnaPushControlActivityTest {

    /**
     * Casts the view to TextView, so an id that names any other kind of view throws here.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pushesTheSongToTheDisksRendererWithPauseAndBack() throws Exception {
        Activity player = DlnaPushControlsTest.openPlayer();
        // push, then the kind of push: UPnP
        Activity push = DlnaPushControlsTest.pushAs(player, 0);
        assertTrue(push instanceof DlnaPushControlActivity);

        // the disk sees one renderer: it is taken, the song plays there and its clock runs
        assertTrue(Phone.runUntil(5000, () -> Phone.texts(push).contains("Connected to the player")));
        assertTrue("the length comes from the renderer",
                Phone.runUntil(8000, () -> "0:05:00".equals(text(push, R.id.dlna_push_bottom_tv_allTime))));
        assertTrue("the renderer's clock runs",
                Phone.runUntil(8000, () -> !"0:00:00".equals(text(push, R.id.dlna_push_bottom_tv_usedTime))));

        push.findViewById(R.id.dlna_push_bottom_imgBtn_playOrPause).performClick();
        // Two 6000 ms waits after pause: the used time read after the first wait must equal the
        // one read after the second, so a clock that is still running fails the check.
        Phone.run(6000);
        String paused = text(push, R.id.dlna_push_bottom_tv_usedTime);
        Phone.run(6000);
        assertEquals("paused on the renderer, its clock stands", paused, text(push, R.id.dlna_push_bottom_tv_usedTime));

        assertTrue(Phone.clickText(push, "Switch Back"));
        assertTrue("back to the phone ends the push", push.isFinishing());
    }

    @Test
    public void chromecastPushWithoutACastDeviceOffersNone() throws Exception {
        // Set before openPlayer, so the setting is already in place when the app starts in this
        // test.
        System.setProperty("standin.chromecasts", "0");
        Activity player = DlnaPushControlsTest.openPlayer();
        Activity cast = DlnaPushControlsTest.pushAs(player, 1);
        assertTrue(cast instanceof GoogleTvStickPushControlActivity);
        // no cast device is connected: the screen asks for a player and offers no playback
        assertEquals("alpha.mp3", text(cast, R.id.top_tool_title_textview));
        assertEquals("Select a player", text(cast, R.id.cast_push_center_tv_info));
        assertFalse(cast.findViewById(R.id.cast_push_bottom_imgBtn_playOrPause).isEnabled());
        assertTrue(Phone.clickText(cast, "Switch Back"));
        assertTrue(cast.isFinishing());
        // Cleared only after every assertion has passed, so that later tests see the default
        // again.
        System.clearProperty("standin.chromecasts");
    }
}
