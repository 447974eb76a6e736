/*
 * Builds Google Cast MediaInfo objects for playing a file path on a cast receiver. The title comes
 * from the last path segment and the MIME content type comes from the file extension.
 */
package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import android.net.Uri;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.Locale;

public class ChromeCastPushLogicLayer
{
    public static MediaInfo buildMediaInfoFromPath(String devFilePath)
    {
        LogASUS.writeMsg(WDApplication.getInstance(), 4096, "__buildMediaInfoFromPath__");
        String url = devFilePath;
        url = UtilTools.getUTF8CodeInfoFromURL(url);
        // The title is the text after the last '/', e.g. ".../clip.mp4" gives "clip.mp4"; with no
        // '/', lastIndexOf returns -1 and the whole URL becomes the title.
        String titleStr = url.substring(url.lastIndexOf('/') + 1);
        // Subtitle, studio and both image URLs are passed as empty strings, so only the title and
        // content URL carry real data.
        return buildMediaInfo(titleStr, "", "", url, "","");
    }

    private static MediaInfo buildMediaInfo(String title, String subTitle, String studio, String url, String imgUrl, String bigImageUrl) {
        LogASUS.writeMsg(WDApplication.getInstance(), 4096, "__buildMediaInfo__");

        MediaMetadata movieMetadata = new MediaMetadata(
                MediaMetadata.MEDIA_TYPE_MOVIE);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);
        movieMetadata.putString(MediaMetadata.KEY_STUDIO, studio);
        movieMetadata.addImage(new WebImage(Uri.parse(imgUrl)));
        movieMetadata.addImage(new WebImage(Uri.parse(bigImageUrl)));

        // Stays null if the builder throws IllegalArgumentException, so callers of
        // buildMediaInfoFromPath must handle a null result.
        MediaInfo mediaInfo = null;
        String mediaType = getMediaType(url);
        try {
            mediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(mediaType)
                    .setMetadata(movieMetadata)
                                .build();
        } catch (IllegalArgumentException e) {
            LogASUS.writeMsg(e);
        }
        return mediaInfo;
    }

    public static String getMediaType(String url){
        LogASUS.writeMsg(WDApplication.getInstance(), 4096, "__getMediaType__");
        // The extension is the text after the last '.'; a URL with no dot yields the whole URL,
        // which then falls to the default case.
        String mediaType=url.substring(url.lastIndexOf('.') + 1);
        // Locale.US keeps lowercasing independent of the device language, so "MKV" and "mkv" both
        // map to video/x-matroska.
        switch (mediaType.toLowerCase(Locale.US)){
            case "mp4":
                mediaType="video/mp4";
                break;
            case "webm":
                mediaType="video/webm";
                break;
            case "m4v":
                mediaType="video/m4v";
                break;
            case "mp3":
                mediaType="audio/mp3";
                break;
            case "bmp":
                mediaType="image/bmp";
                break;
            case "gif":
                mediaType="image/gif";
                break;
            case "jpg":
                mediaType="image/jpeg";
                break;
            case "png":
                mediaType="image/png";
                break;
            case "webp":
                mediaType="image/webp";
                break;
            case "mkv":
                mediaType="video/x-matroska";
                break;
            // Unlisted extensions, such as "avi", give an empty content type rather than null.
            default:
                mediaType="";
                break;
        }
        return mediaType;
    }
}
