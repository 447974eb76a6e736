/*
 * Builds small but real media files for the library tests and keeps the phone's media store that
 * lists them. mp3, mp4 and png write their bytes into a folder made by diskFolder or phoneFolder.
 * scanned adds a file to one of three static row lists, and the nested Store provider answers
 * every query from those same lists. phoneFolder must run before scanned in each test, because it
 * empties the lists and registers a fresh Store under the authority "media". shownList and tapRow
 * find and tap the list that a library screen shows.
 */
package com.SelvoTro.DlnaSlideBaseframe;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Small real media files for the media tests (an MP3 with an ID3v2 tag, an MP4 header with its
 * duration, a PNG photo), the stand-in disk's folder, and the phone's media store that lists the
 * files put on the phone.
 */
public final class Media {

    /**
     * Each row is {_id, _data, title} as strings, with one list per kind. The lists are static, so
     * they outlive a test until phoneFolder clears them, and Store.query reads them directly.
     */
    private static final List<String[]> sAudio = new ArrayList<>();
    private static final List<String[]> sVideo = new ArrayList<>();
    private static final List<String[]> sImages = new ArrayList<>();

    private Media() {
    }

    /** A folder of the stand-in disk's hard disk, made empty. */
    public static File diskFolder(String name) {
        // The root is read from a system property with a relative default, and the folder sits
        // under UsbDisk1/Volume1 below it. Unlike phoneFolder, this leaves the media store's rows
        // alone.
        File dir = new File(System.getProperty("standin.disk.dir", "target/standin-disk"), "UsbDisk1/Volume1/" + name);
        clear(dir);
        return dir;
    }

    /** A folder of the phone's storage, made empty; the phone's media store starts empty too. */
    public static File phoneFolder(String name) {
        // Call this before scanned: it empties all three row lists, so a file scanned earlier
        // would vanish from the store.
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        clear(dir);
        sAudio.clear();
        sVideo.clear();
        sImages.clear();
        // Building the provider on each call binds a fresh Store to the authority media. Its rows
        // still come from the static lists just cleared.
        Robolectric.buildContentProvider(Store.class).create("media");
        return dir;
    }

    private static void clear(File dir) {
        // listFiles gives null when the folder doesn't exist yet, so a first call goes straight to
        // mkdirs. Only direct children are deleted; a subfolder that still holds files stays,
        // because File.delete fails on non-empty folders.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        dir.mkdirs();
    }

    /** Tells the phone's media store of a file (as the phone's media scan would). */
    public static File scanned(File f) {
        // The name is lower-cased once, so both the extension test and the stored title ignore
        // case.
        String n = f.getName().toLowerCase();
        // Any name not ending in .mp3 or .mp4, such as .txt or .jpg, lands in the image list.
        List<String[]> rows = n.endsWith(".mp3") ? sAudio : n.endsWith(".mp4") ? sVideo : sImages;
        // The id is the row's 1-based place in its own list, so each kind counts from 1 on its
        // own. The title is the name without its last extension: "Disk Song.MP3" gives audio row
        // {"1", path, "disk song"}. A name with no dot makes lastIndexOf return -1, and substring
        // then throws.
        rows.add(new String[] {String.valueOf(rows.size() + 1), f.getAbsolutePath(), n.substring(0, n.lastIndexOf('.'))});
        return f;
    }

    /** An MP3: an ID3v2.3 tag with title, artist and album, then a few silent MPEG frames. */
    public static File mp3(File dir, String name, String title, String artist, String album) throws IOException {
        // The frames are built first because the tag header must carry their total length.
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        textFrame(frames, "TIT2", title);
        textFrame(frames, "TPE1", artist);
        textFrame(frames, "TALB", album);
        int size = frames.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header is "ID3", version 3.0 and no flags, then the frames' length in four 7-bit
        // groups with each byte's high bit clear, as ID3v2 requires. For example 300 bytes gives
        // 0, 0, 2, 44, since 300 = 2·128 + 44.
        out.write(new byte[] {'I', 'D', '3', 3, 0, 0,
            (byte) ((size >> 21) & 0x7f), (byte) ((size >> 14) & 0x7f), (byte) ((size >> 7) & 0x7f), (byte) (size & 0x7f)});
        frames.writeTo(out);
        // Ten frames follow the tag so the file holds MPEG frames after it. Each frame keeps only
        // its 4-byte header, and its body stays zero.
        for (int i = 0; i < 10; i++) {
            // MPEG-1 layer III, 128 kbit/s, 44.1 kHz: 417 bytes a frame
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xff;
            frame[1] = (byte) 0xfb;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            out.write(frame);
        }
        return write(new File(dir, name), out.toByteArray());
    }

    private static void textFrame(ByteArrayOutputStream out, String id, String text) throws IOException {
        // ISO-8859-1 matches the encoding byte 0 written below.
        byte[] t = text.getBytes(StandardCharsets.ISO_8859_1);
        // The frame size counts the text plus the one encoding byte: "Alpha" gives 6, written as
        // 0, 0, 0, 6.
        int size = t.length + 1;
        out.write(id.getBytes(StandardCharsets.US_ASCII));
        // After the id come four big-endian size bytes (plain, not the 7-bit groups of the tag
        // header), two zero flag bytes, and the zero encoding byte. The text carries no
        // terminator.
        out.write(new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 0, 0, 0});
        out.write(t);
    }

    /** An MP4 header: ftyp and a moov with an mvhd of the given length. */
    public static File mp4(File dir, String name, int seconds) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        box(out, "ftyp", new byte[] {'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        // The mvhd payload is a version-0 full box. Version and flags, creation time and
        // modification time stay zero, the timescale goes at offset 12, the duration at 16 and the
        // rate at 20, and the rest stays zero.
        byte[] mvhd = new byte[100];
        put32(mvhd, 12, 1000);
        // With a timescale of 1000 units a second, the duration is in milliseconds: 90 seconds
        // gives 90000. seconds must stay below 2147484 for the product to fit an int.
        put32(mvhd, 16, seconds * 1000);
        // A rate of 1.0 in 16.16 fixed point.
        put32(mvhd, 20, 0x00010000);
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        box(moov, "mvhd", mvhd);
        // moov wraps the finished mvhd box, so mvhd takes 108 bytes and moov 116.
        box(out, "moov", moov.toByteArray());
        return write(new File(dir, name), out.toByteArray());
    }

    private static void box(ByteArrayOutputStream out, String type, byte[] payload) throws IOException {
        byte[] h = new byte[8];
        // A box's length counts its own 8-byte header, so the 16-byte ftyp payload makes a 24-byte
        // box.
        put32(h, 0, payload.length + 8);
        // type must give at least four ASCII bytes or arraycopy throws; only the first four are
        // used.
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, h, 4, 4);
        out.write(h);
        out.write(payload);
    }

    private static void put32(byte[] b, int at, int v) {
        // Writes v big-endian over the four bytes starting at at, which must all lie inside b.
        b[at] = (byte) (v >> 24);
        b[at + 1] = (byte) (v >> 16);
        b[at + 2] = (byte) (v >> 8);
        b[at + 3] = (byte) v;
    }

    /** A small PNG photo of one colour. */
    public static File png(File dir, String name, int color) throws IOException {
        // The image is 64 by 48 pixels, all of the given ARGB colour; for example 0xff00ff00 is
        // opaque green.
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return write(new File(dir, name), out.toByteArray());
    }

    private static File write(File f, byte[] data) throws IOException {
        // try-with-resources closes the stream even when the write throws. A file already of that
        // name is overwritten.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    /** The first shown list or grid of the screen that holds rows. */
    public static AbsListView shownList(View v) {
        // getVisibility checks only this view, so an INVISIBLE or GONE view hides its whole
        // subtree from the search.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An empty list isn't returned. Because AbsListView is a ViewGroup, the search still goes
        // on into its children.
        if (v instanceof AbsListView && ((AbsListView) v).getCount() > 0) {
            return (AbsListView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // The search is depth-first in child order, so the first list with rows beats any
            // later sibling.
            for (int i = 0; i < g.getChildCount(); i++) {
                AbsListView f = shownList(g.getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Opens the library's tab ("My Phone" or "WiFi Disk") and taps row `i` once the list shows. */
    public static void tapRow(android.app.Activity screen, String tab, int i) {
        // The tab is chosen by its shown text. The row is tapped only once shownList finds a list
        // with rows.
        asus.wfd.activities.Phone.clickText(screen, tab);
        asus.wfd.activities.Phone.run(500);
        asus.wfd.activities.Phone.runUntil(5000, () -> shownList(screen.getWindow().getDecorView()) != null);
        // If no list showed within the wait, list is null and the next line throws.
        AbsListView list = shownList(screen.getWindow().getDecorView());
        // i is an adapter position, and its row view is found by subtracting the first visible
        // position. Row i must therefore be on screen, or getChildAt gives null.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
    }

    /** The phone's media store (authority "media"): the audio, video and image files scanned. */
    public static class Store extends ContentProvider {
        /**
         * Nothing needs setting up, because the rows live in the outer class's static lists.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // An audio or video path segment picks that list; any other path gets the image rows.
            String p = uri.getPath();
            List<String[]> rows = p.contains("/audio/") ? sAudio : p.contains("/video/") ? sVideo : sImages;
            // Projection, selection, args and order are ignored, so every query gets these three
            // columns and all rows in scan order. A new cursor is built each time, so rows scanned
            // later show in later queries.
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "title"});
            for (String[] r : rows) {
                c.addRow(r);
            }
            return c;
        }

        /**
         * The store is read-only. getType and insert give null, delete and update report zero
         * rows, and the lists stay unchanged.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
