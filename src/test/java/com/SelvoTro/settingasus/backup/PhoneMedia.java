/*
 * Stands in for the media store under MediaStore.AUTHORITY, so code under test can query images
 * and videos from a list of files. install registers the provider with Robolectric. The test then
 * adds files to the returned instance, and query turns the current lists into rows. Writes are
 * ignored: insert returns null, and delete and update report zero rows.
 */
package com.SelvoTro.settingasus.backup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The phone's media store in tests (Robolectric has none): the images and videos are the files
 * given to it, each row holding its path in _data.
 */
public class PhoneMedia extends ContentProvider {

    /**
     * Files are kept in the order they were added, and a file's index plus one is its _ID, so the
     * first image added is row 1.
     */
    private final List<File> mImages = new ArrayList<>();
    private final List<File> mVideos = new ArrayList<>();

    public static PhoneMedia install() {
        // Files must be added to the instance returned here, because a PhoneMedia made with new is
        // not registered under the authority.
        return Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
    }

    public void addImage(File f) {
        mImages.add(f);
    }

    public void addVideo(File f) {
        mVideos.add(f);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA });
        // A URI with a path segment exactly "video" is answered from the videos, and every other
        // URI from the images. Projection, selection, arguments and sort are ignored, so each
        // query returns the whole list with both columns.
        List<File> files = uri.getPathSegments().contains("video") ? mVideos : mImages;
        for (int i = 0; i < files.size(); i++) {
            c.addRow(new Object[] { i + 1, files.get(i).getAbsolutePath() });
        }
        return c;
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

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
