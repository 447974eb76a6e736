/*
 * Shared constants for the video player: handler message codes, preference keys, decode-mode and
 * overlay ids, timings in milliseconds, resolution pixel counts and smb URL parts.
 */
package valsadex.UILogicHandleRelated.VideoPlayer.util;

public class Constant {

    /**
     * 5 * 1000 = 5000 ms.
     */
    public final static int DISMISS_DELAY = 5 * 1000;// 默认5秒自动消失

    /**
     * Dialog message codes 0x10, 0x20 and 0x30 are spaced apart so they stay distinct from one
     * another.
     */
    public final static int DISMISS_DIALOG = 0x10;

    public final static int SEEK_DIALOG = 0x20;

    public final static int DISMISS_DIALOG_AUTO = 0x30;

    public static final String DECODE_MODE = "decode_mode";
    /**
     * Decode-mode values 0, 1 and 2 paired with the DECODE_MODE key.
     */
    public final static int DECODE_SELFADAPTATION = 0;
    public final static int DECODE_SOFTWARE = 1;
    public final static int DECODE_HARDWARE = 2;

    public static final int OVERLAY_CONTROL = 0;
    public static final int OVERLAY_TOPTOOLBAR = 1;

    /**
     * Both are times in milliseconds: 10000 and 5000.
     */
    public static final long BACKWARD_DEAFAULT_TIME = 10 * 1000;
    public static final long RECORD_DEAFAULT_TIME = 5 * 1000;

    /**
     * An int of 10000 ms, unlike the long values above.
     */
    public static final int DEFAULT_RCURRENTTIME = 10 * 1000;

    /** 1280*720 */
    public static final long RESOLUTON_720P = 1280 * 720;

    /** 1920*1080 */
    public static final long RESOLUTON_1080P = 1920 * 1080;

    /** 720*480 */
    public static final long RESOLUTON_480P = 720 * 480;

    /** 启动本地播放器和百度网盘的时间间隔 */
    public static final int BAIDU_DURETION = 1000;

    /**
     * Kept as the text "5000", not a number.
     */
    public static final String VIDEO_NETWORKCACHING = "5000";

    public static final int VIDEO_DELAY_HIDE_BUFFER_CIRCLE = 14;

    public static final int VIDEO_HARDWARE_IOMX = 0x04;

    /**
     * API
     */

    public static final int VIDEO_PLAY = 0x00;
    /**
     * Player event codes run from 0x00 to 0x09; replay and size use the separate codes 100 and
     * 101.
     */
    public static final int VIDEO_PAUSE = 0x01;
    public static final int VIDEO_BACKWARD = 0x02;
    public static final int VIDEO_FORWARD = 0x03;
    public static final int VIDEO_PLAY_COMPLETION = 0x04;
    public static final int VIDEO_PLAY_ERROR = 0x05;
    public static final int VIDEO_NEXT = 0x06;
    public static final int VIDEO_PREVIOUS = 0x07;
    public static final int VIDEO_SHOW_LOADING_PROGRESS = 0x08;
    public static final int VIDEO_SHOW_LOADING_VIEW = 0x09;

    /** 重新播放视频 */
    public static final int VIDEO_REPLAYVIDEO = 100;

    /** 改变画面宽高比 */
    public static final int VIDEO_SIZE = 101;

    /** 通知Handler做相应的操作 */
    public static final int HANDLER_MSG_DISPLAY_CURRENT_PLAY_TIME = 11;
    /**
     * Handler message codes 11 and 12.
     */
    public static final int HANDLER_MSG_SOFT_UPDATE_UI = 12;

    /** 画面宽高比状态 */
    public static final String LWRATIO = "lwratio";
    /**
     * Preference key names for the aspect-ratio state and its value.
     */
    public static final String LWRATIO_VALUE = "lwratio_value";

    /**
     * Use the same numbers as DECODE_HARDWARE (2) and DECODE_SOFTWARE (1).
     */
    public static final int THREAD_WORK_TYPE_HARDWARE_PLAYER = 2;
    public static final int THREAD_WORK_TYPE_SOFTWARE_PLAYER = 1;

    public static final String PLAYER_URL = "play_url";
    public static final int VIDEO_RAMDOM = 13;

    /**
     * Pieces of an smb URL: the scheme, then ':' and '@' as separators.
     */
    public static final String SMB_HEAD = "smb://";
    public static final String SMB_COLON = ":";
    public static final String SMB_CHAR = "@";

    /**
     * Lowercase extensions without the leading dot.
     */
    public static final String[] SYSTEM_SUPPORT_VIDEO_FORMATS = {"mp4", "3gp"};

    public static final int VIDEO_DEINTERLACE = 0x07;
    public static final int VIDEO_FRAMESKIP = 6;

    /**
     * A compile-time false, so javac drops any code guarded by if (DEBUG).
     */
    public static final boolean DEBUG = false;
}
