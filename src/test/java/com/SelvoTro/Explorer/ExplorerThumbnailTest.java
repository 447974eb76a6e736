/*
 * Builds small media files in known solid colours, opens the explorer through ExplorerScreen, and
 * checks that each thumbnail view and each saved thumbnail file carries its source file's colour.
 * jpeg, mp3 and video make a picture, an MP3 whose ID3 tag holds a cover, and a video whose one
 * frame is registered with the metadata retriever shadow; media writes all three into one folder.
 * colour samples the centre pixel of a saved file and shown samples the centre pixel of a row's
 * ImageView. near then compares each sample loosely, because JPEG encoding shifts channels. Phone
 * media get thumbnails under the app's thumbnail path, disk media in a .Thumbs folder beside the
 * files.
 */
package com.SelvoTro.Explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import asus.wfd.activities.Phone;
import asus.wfd.activities.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.AdapterType;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * Thumbnails of pictures, music covers and videos in the explorer, on the phone and on the disk.
 * (The app decodes picture files with BitmapFactory.decodeFile: the test JVM needs --add-opens java.base/java.io.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExplorerThumbnailTest {

    /**
     * One colour per media kind, far apart, so a thumbnail taken from the wrong file fails near;
     * e.g. PICTURE and COVER differ by 180 in red alone.
     */
    private static final int PICTURE = Color.rgb(200, 30, 160);
    private static final int COVER = Color.rgb(20, 170, 210);
    private static final int FRAME = Color.rgb(240, 200, 10);

    /**
     * Quality 95 JPEG is lossy, so decoded pixels can drift a few steps per channel from the
     * requested colour, which near tolerates.
     */
    private static byte[] jpeg(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * Creates the folder and any parents first, so callers may write into folders that don't exist
     * yet; an existing file of that name is overwritten.
     */
    private static File save(File dir, String name, byte[] data) throws IOException {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    /** An MP3 that starts with an ID3v2.3 tag holding a title and an APIC cover, then one silent frame. */
    private static byte[] mp3(byte[] cover) throws IOException {
        // APIC body: text encoding byte 0 (ISO-8859-1), the MIME type ended by a zero byte,
        // picture type 3 (front cover in ID3), an empty description ended by a zero byte, then the
        // image bytes.
        ByteArrayOutputStream apic = new ByteArrayOutputStream();
        apic.write(0);
        apic.write("image/jpeg".getBytes("ISO-8859-1"));
        apic.write(0);
        apic.write(3);
        apic.write(0);
        apic.write(cover);
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        // The leading zero byte is the TIT2 text-encoding byte; the title follows.
        frame(frames, "TIT2", ("\0Song").getBytes("ISO-8859-1"));
        frame(frames, "APIC", apic.toByteArray());
        int size = frames.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Tag header: "ID3", version 3 revision 0, no flags, then the length of all frames as four
        // 7-bit groups (syncsafe); e.g. a size of 300 gives 0, 0, 2, 44.
        out.write("ID3".getBytes("ISO-8859-1"));
        out.write(new byte[] {3, 0, 0, (byte) ((size >> 21) & 0x7f), (byte) ((size >> 14) & 0x7f), (byte) ((size >> 7) & 0x7f), (byte) (size & 0x7f)});
        frames.writeTo(out);
        // One audio frame of 417 bytes follows the tag; only its first three bytes are set and the
        // rest stay zero.
        byte[] audio = new byte[417];
        audio[0] = (byte) 0xff;
        audio[1] = (byte) 0xfb;
        audio[2] = (byte) 0x90;
        out.write(audio);
        return out.toByteArray();
    }

    /**
     * ID3v2.3 frame layout: the 4-character id, the body length as a plain big-endian 32-bit
     * number (not syncsafe, unlike the tag header), two zero flag bytes, then the body; e.g. the
     * 5-byte TIT2 body gives 0, 0, 0, 5.
     */
    private static void frame(ByteArrayOutputStream out, String id, byte[] data) throws IOException {
        out.write(id.getBytes("ISO-8859-1"));
        int n = data.length;
        out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n, 0, 0});
        out.write(data);
    }

    /** A tiny video: the phone's decoder (the host's retriever) knows one frame of it. */
    private static File video(File dir, String name, int color) throws IOException {
        // The file holds only a short header stub; its size and frame come from the metadata
        // registered below for its absolute path, so the shadow answers only for that exact path.
        File f = save(dir, name, new byte[] {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2");
        // The only frame the retriever shadow knows for this path; its colour is what the video's
        // thumbnail must show.
        ShadowMediaMetadataRetriever.addFrame(f.getAbsolutePath(), 1000, b);
        return f;
    }

    /**
     * The names sort as clip.mp4, pic.jpg, song.mp3, the order the tests expect the explorer to
     * list them in.
     */
    private static void media(File dir) throws IOException {
        save(dir, "pic.jpg", jpeg(PICTURE, 160, 120));
        save(dir, "song.mp3", mp3(jpeg(COVER, 64, 64)));
        video(dir, "clip.mp4", FRAME);
    }

    /**
     * Matches the exact file name among the explorer's current nodes; a missing name fails the
     * test with an error naming it, never returning null.
     */
    private static FileNode node(Activity ex, String name) {
        for (FileNode n : ExplorerScreen.nodes(ex)) {
            if (name.equals(n.getFileName())) {
                return n;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** The centre colour of a picture file, or 0 when it is none. */
    private static int colour(File f) {
        // decodeFile returns null for a missing or undecodable file, giving 0; its RGB is 0, 0, 0,
        // so near never matches it with any of the three test colours.
        Bitmap b = BitmapFactory.decodeFile(f.getPath());
        return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The centre colour that the thumbnail view of a row shows, or 0 when it shows no bitmap. */
    private static int shown(Activity ex, String name, int thumbId) {
        AbsListView l = ExplorerScreen.list(ex);
        // The row is found by the name's position among the displayed names, so it follows
        // whatever order the explorer lists in.
        View row = ExplorerScreen.row(l, ExplorerScreen.names(ex).indexOf(name));
        Drawable d = ((ImageView) row.findViewById(thumbId)).getDrawable();
        // No drawable, or one that is not a BitmapDrawable, yields 0, which never matches a test
        // colour.
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Red, green and blue must each differ by at most 23 and alpha is ignored; e.g. (205, 40, 150)
     * is near PICTURE (200, 30, 160), while 0 is not.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 24 && Math.abs(Color.green(a) - Color.green(b)) < 24
                && Math.abs(Color.blue(a) - Color.blue(b)) < 24;
    }

    private static void assertShows(Activity ex, String name, int thumbId, int colour) {
        // Polls because thumbnails appear asynchronously; the message recomputes the shown colour
        // in hex so a failure reports what the row actually displayed.
        boolean ok = Phone.runUntil(10000, () -> near(shown(ex, name, thumbId), colour));
        assertTrue(name + " shows " + Integer.toHexString(shown(ex, name, thumbId)), ok);
    }

    private static List<String> sorted(String[] names) {
        // File.list returns null when the folder doesn't exist; that becomes an empty list, so the
        // assertion reports a mismatch instead of throwing, and sorting removes any dependence on
        // directory order.
        List<String> l = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        java.util.Collections.sort(l);
        return l;
    }

    @Test
    public void phoneMediaGetThumbnailsInTheList() throws Exception {
        media(new File(Environment.getExternalStorageDirectory(), "ThumbPhone"));
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tab(ex, true);
        ExplorerScreen.tap(ex, "SD Card");
        ExplorerScreen.tap(ex, "ThumbPhone");
        // Listed in name order, so the video row comes first.
        assertEquals(Arrays.asList("clip.mp4", "pic.jpg", "song.mp3"), ExplorerScreen.names(ex));
        File cover = new File(node(ex, "song.mp3").acceptFileThumbLocalSavePath());
        File frame = new File(node(ex, "clip.mp4").acceptFileThumbLocalSavePath());
        // The cover and the video frame are written in the background, so both files are awaited
        // before their colours are read.
        assertTrue(Phone.runUntil(15000, () -> cover.isFile() && frame.isFile()));
        // Extracted covers land in the app's thumbnail folder, not beside the song.
        assertEquals(new File(AppPathInfo.getThumbPath()), cover.getParentFile());
        assertTrue(near(colour(cover), COVER));
        assertTrue(near(colour(frame), FRAME));
        assertTrue(near(colour(new File(node(ex, "pic.jpg").acceptFileThumbLocalSavePath())), PICTURE));
        assertShows(ex, "pic.jpg", R.id.item_thumb, PICTURE);
        assertShows(ex, "song.mp3", R.id.item_thumb, COVER);
        assertShows(ex, "clip.mp4", R.id.item_thumb, FRAME);
    }

    @Test
    public void diskMediaGetThumbnailsInTheGridAlsoAfterAVideo() throws Exception {
        File dir = ExplorerScreen.diskDir("ThumbDisk");
        media(dir);
        // Written with commit, which is synchronous, before the explorer opens so it starts with
        // style 102, the style that yields the GridView asserted below.
        Phone.app().getSharedPreferences("set_current_show_style", 0).edit().putInt("explorer_show_style_view", 102).commit();
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "ThumbDisk");
        assertTrue(ExplorerScreen.list(ex) instanceof GridView);
        // the video comes first: the disk's video is not fetched, it gets the movie icon, and the chain goes on
        assertEquals(Arrays.asList("clip.mp4", "pic.jpg", "song.mp3"), ExplorerScreen.names(ex));
        File thumbs = new File(dir, ".Thumbs");
        // song.mp3 is last in name order, so its thumbnail is awaited before the folder's whole
        // contents are checked.
        assertTrue(Phone.runUntil(20000, () -> new File(thumbs, "song.mp3.png").isFile()));
        // Each fetched thumbnail is named after its file plus .png; the video has only a
        // .default.png entry.
        assertEquals(Arrays.asList("clip.mp4.default.png", "pic.jpg.png", "song.mp3.png"), sorted(thumbs.list()));
        assertTrue(near(colour(new File(thumbs, "pic.jpg.png")), PICTURE));
        assertTrue(near(colour(new File(thumbs, "song.mp3.png")), COVER));
        assertTrue(new File(node(ex, "pic.jpg").acceptFileThumbLocalSavePath()).isFile());
        assertTrue(new File(node(ex, "clip.mp4").acceptFileDefaultThumbLocalSavePath()).isFile());
        assertShows(ex, "pic.jpg", R.id.explore_filelist_grid_thumb, PICTURE);
        assertShows(ex, "song.mp3", R.id.explore_filelist_grid_thumb, COVER);
    }

    @Test
    public void foldersAndDocumentsKeepTheirTypeIconInListAndGrid() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Icons");
        new File(dir, "Sub").mkdirs();
        save(dir, "notes.txt", "n".getBytes("UTF-8"));
        // Runs once per display style, reopening the explorer each time so it reads the newly
        // committed style.
        for (int style : new int[] {101, 102}) {
            Phone.app().getSharedPreferences("set_current_show_style", 0).edit().putInt("explorer_show_style_view", style).commit();
            Activity ex = ExplorerScreen.open();
            ExplorerScreen.tab(ex, true);
            ExplorerScreen.tap(ex, "SD Card");
            ExplorerScreen.tap(ex, "Icons");
            // Style 101 rows hold the thumbnail in item_thumb, style 102 cells in
            // explore_filelist_grid_thumb.
            int thumb = style == 101 ? R.id.item_thumb : R.id.explore_filelist_grid_thumb;
            for (String name : new String[] {"Sub", "notes.txt"}) {
                View row = ExplorerScreen.row(ExplorerScreen.list(ex), ExplorerScreen.names(ex).indexOf(name));
                // The expected icon is the drawable for the node's file type; equal constant
                // states show the view holds that same resource and not a thumbnail.
                Drawable icon = ex.getDrawable(AdapterType.getPicID(node(ex, name).getFileTypeMarked()));
                assertEquals(name, icon.getConstantState(), ((ImageView) row.findViewById(thumb)).getDrawable().getConstantState());
            }
        }
    }

    @Test
    public void thumbnailsOnTheDiskAreFetchedAndUnreadableFilesGetTheTypeIcon() throws Exception {
        File dir = ExplorerScreen.diskDir("ThumbMixed");
        // A text file under a picture name and, below, 600 zero bytes with no ID3 tag: neither can
        // give a thumbnail.
        save(dir, "broken.jpg", "not a picture".getBytes("UTF-8"));
        save(dir, "pic.jpg", jpeg(PICTURE, 160, 120));
        save(dir, "plain.mp3", new byte[600]);
        // Named so that it sorts last of the four.
        save(dir, "zz.jpg", jpeg(COVER, 80, 80));
        // another phone left a thumbnail of pic.jpg on the disk
        save(new File(dir, ".Thumbs"), "pic.jpg.png", jpeg(FRAME, 128, 128));
        Activity ex = ExplorerScreen.open();
        ExplorerScreen.tap(ex, "HDD");
        ExplorerScreen.tap(ex, "ThumbMixed");
        File thumbs = new File(dir, ".Thumbs");
        // Waits for the last file in name order, then expects every file to have exactly one
        // entry.
        assertTrue(Phone.runUntil(20000, () -> new File(thumbs, "zz.jpg.png").isFile()));
        assertEquals(Arrays.asList("broken.jpg.default.png", "pic.jpg.png", "plain.mp3.default.png", "zz.jpg.png"),
                sorted(thumbs.list()));
        // The thumbnail still has FRAME's colour, not PICTURE's, so an existing thumbnail on the
        // disk is reused rather than rebuilt from pic.jpg.
        assertTrue(near(colour(new File(thumbs, "pic.jpg.png")), FRAME));
        assertTrue(near(colour(new File(node(ex, "pic.jpg").acceptFileThumbLocalSavePath())), FRAME));
        assertShows(ex, "pic.jpg", R.id.item_thumb, FRAME);
        assertShows(ex, "zz.jpg", R.id.item_thumb, COVER);
    }
}
