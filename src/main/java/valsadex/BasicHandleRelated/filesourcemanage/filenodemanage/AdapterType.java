/*
 * Maps a file's type marker, an int constant from FileNode, to the icon drawable that shows it and
 * to whether a thumbnail should be fetched, and turns an extension-style type string into such a
 * marker. getFileTypeMarked upper-cases the string and passes it, with a starting marker of 0, to
 * an AudioSupportInterface implementation picked by a chain of string comparisons. getPicID and
 * isNeedLoadThumb then read that marker back. getShowBitmap decodes a drawable resource, such as
 * an id from getPicID, into a full-size Bitmap. All methods are static and keep no state.
 */
package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.ASUSAudioSupportFormat;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.FILEHUBPLUSAudioSupportFormat;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.MACALLYAudioSupportFormat;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.Power7AudioSupportFormat;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.CustomFormatFileFolder.ZHONGLIANAudioSupportFormat;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * 不同类型的文件文件类型适配器
 * 
 * 
 */
public class AdapterType {

    /**
     * 根据不同的类型放回图标的ID
     * 
     * @param fileTypeMarked
     */
    public static int getPicID(int fileTypeMarked) {
        // pid starts at 0, but every path through the switch overwrites it. Markers 1 to 20 each
        // have a case, so only FILE_TYPE_MARKED_NONE (0) and values outside that range get the
        // unknown-file icon.
        int pid = 0;
        switch (fileTypeMarked) {
            case FileNode.FILE_TYPE_MARKED_FOLDER:
                pid = R.drawable.phone_explore_folder;
                break;
            case FileNode.FILE_TYPE_MARKED_PIC:
                pid = R.drawable.phone_explore_image;
                break;
            // A marker and its _NOSUPPORT twin share one icon. For example, 5 (MUSIC_NOSUPPORT)
            // and 4 (MUSIC) both yield phone_explorer_music, so the icon alone does not show
            // whether the file is supported.
            case FileNode.FILE_TYPE_MARKED_PIC_NOSUPPORT:
                pid = R.drawable.phone_explore_image;
                break;
            case FileNode.FILE_TYPE_MARKED_MUSIC:
                pid = R.drawable.phone_explorer_music;
                break;
            case FileNode.FILE_TYPE_MARKED_MUSIC_NOSUPPORT:
                pid = R.drawable.phone_explorer_music;
                break;
            case FileNode.FILE_TYPE_MARKED_MOVIE:
                pid = R.drawable.phone_explore_movie;
                break;
            case FileNode.FILE_TYPE_MARKED_MOVIE_NOSUPPORT:
                pid = R.drawable.phone_explore_movie;
                break;
            case FileNode.FILE_TYPE_MARKED_DOCUMENT:
                pid = R.drawable.phone_explore_word;
                break;
            case FileNode.FILE_TYPE_MARKED_DOCUMENT_NOSUPPORT:
                pid = R.drawable.phone_explore_word;
                break;
            // Some kinds exist only as a _NOSUPPORT marker (CHM, VCF, APK, ZIP, SWF) and others
            // only as a supported one (HTML, PDF, RAR, PPT, TXT, XLS), each with its own icon.
            case FileNode.FILE_TYPE_MARKED_CHM_NOSUPPORT:
                pid = R.drawable.phone_explore_chm;
                break;
            case FileNode.FILE_TYPE_MARKED_HTML:
                pid = R.drawable.phone_explore_html;
                break;
            case FileNode.FILE_TYPE_MARKED_PDF:
                pid = R.drawable.phone_explore_pdf;
                break;
            case FileNode.FILE_TYPE_MARKED_VCF_NOSUPPORT:
                pid = R.drawable.phone_explore_vcf;
                break;
            case FileNode.FILE_TYPE_MARKED_RAR:
                pid = R.drawable.phone_explore_rar;
                break;
            case FileNode.FILE_TYPE_MARKED_PPT:
                pid = R.drawable.phone_explore_ppt;
                break;
            case FileNode.FILE_TYPE_MARKED_TXT:
                pid = R.drawable.phone_explore_txt;
                break;
            case FileNode.FILE_TYPE_MARKED_APK_NOSUPPORT:
                pid = R.drawable.phone_explore_apk;
                break;
            case FileNode.FILE_TYPE_MARKED_XLS:
                pid = R.drawable.phone_explore_excel;
                break;
            case FileNode.FILE_TYPE_MARKED_ZIP_NOSUPPORT:
                pid = R.drawable.phone_explore_zip;
                break;
            case FileNode.FILE_TYPE_MARKED_SWF_NOSUPPORT:
                pid = R.drawable.phone_explore_swf;
                break;
            default:
                pid = R.drawable.phone_explore_unkown;
                break;

        }
        // The result is a drawable resource id that can be passed to getShowBitmap.
        return pid;
    }

    /**
     * 根据不同的类型放回是否需要下载缩略图的标志
     * 
     * @param fileTypeMarked
     */
    public static boolean isNeedLoadThumb(int fileTypeMarked) {
        // Returns true only for the three playable markers 2, 4 and 6. Their _NOSUPPORT variants
        // 3, 5 and 7, folders and every other value return false; for example, MOVIE_NOSUPPORT (7)
        // needs no thumbnail.
        boolean isNeed = false;
        switch (fileTypeMarked) {
            case FileNode.FILE_TYPE_MARKED_PIC:
                isNeed = true;
                break;
            case FileNode.FILE_TYPE_MARKED_MUSIC:
                isNeed = true;
                break;
            case FileNode.FILE_TYPE_MARKED_MOVIE:
                isNeed = true;
                break;
            default:
                isNeed = false;
                break;
        }

        return isNeed;
    }

    /**
     * 当前设备支持的类型
     * 
     * @param fileType
     */
    public static int getFileTypeMarked(String fileType) {
        int nMarked = 0;
        if (null == fileType) {
            // A null type returns 0, the same value as FileNode.FILE_TYPE_MARKED_NONE, so getPicID
            // later gives it the unknown icon.
            return nMarked;
        }
        // Upper-casing makes the lookup case-insensitive, so "jpg" and "JPG" get the same marker;
        // the root locale is used, so the result does not depend on device language.
        fileType = fileType.toUpperCase(Locale.ROOT);
        // 按设备厂商选择支持格式的实现，当前厂商固定为 "ASUS"
        if ("ASUS".equals("ASUS")) {
            // Both sides of the enclosing comparison are the same literal, so this branch is the
            // one taken. The implementation receives the starting marker 0 and the upper-cased
            // type, and its return value becomes the method's result.
            AudioSupportInterface audioSupportImplement = new ASUSAudioSupportFormat();
            nMarked = audioSupportImplement.getSupportFormatMarked(nMarked, fileType);
        } else if ("ASUS".equals("Macally")) {
            AudioSupportInterface audioSupportImplement = new MACALLYAudioSupportFormat();
            nMarked = audioSupportImplement.getSupportFormatMarked(nMarked, fileType);
        } else if ("ASUS".equals("zhonglian")) {
            AudioSupportInterface audioSupportImplement = new ZHONGLIANAudioSupportFormat();
            nMarked = audioSupportImplement.getSupportFormatMarked(nMarked, fileType);
        } else if ("ASUS".equals("RAVPOWER")) {
            AudioSupportInterface audioSupportImplement = new FILEHUBPLUSAudioSupportFormat();
            nMarked = audioSupportImplement.getSupportFormatMarked(nMarked, fileType);
        } else {
            // Reached only when none of the literal comparisons above is true.
            AudioSupportInterface audioSupportImplement = new Power7AudioSupportFormat();
            nMarked = audioSupportImplement.getSupportFormatMarked(nMarked, fileType);
        }
        return nMarked;
    }

    /**
     * Returns null when context is null, and also when decoding fails, because decodeStream then
     * returns null and an IOException is only logged.
     */
    public static Bitmap getShowBitmap(Context context, int drawId) {
        Bitmap bitmap = null;
        if (context == null)
            return null;
        try {
            InputStream is = context.getResources().openRawResource(drawId);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds set to false makes decodeStream produce pixels rather than only
            // read the dimensions. inSampleSize 1 keeps full resolution, so the bitmap is as large
            // as the resource.
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            // The exception is logged and not rethrown, so callers see only a null bitmap.
            LogASUS.writeMsg(e);
        }
        return bitmap;
    }
}
