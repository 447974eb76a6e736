/*
 * Shared constants and a static preferences slot used by the cache handler, plus helpers that post
 * messages to an Android Handler. Each helper does nothing when the handler is null, so a caller
 * may pass a handler that has not been set yet.
 */
package valsadex.BasicHandleRelated.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;

public class App {
    public static final int TCP_PORT = 8666;// PORT TCP
    public static final String DEFAUT_NAME = "admin";//默认-登陆名
    public static final String DEFAUT_GUEST = "guest";//默认-访客登陆名

    public static final int DEFAULT_ARG1 = -1;
    public static final int DEFAULT_ARG2 = -1;
    public static final Object DEFAULT_Obj = null;
    /**
     * Filled by CacheSetHandle.getSetCache and null until that runs, so writers must check it
     * first.
     */
    public static SharedPreferences cacheRecord = null;

    public static ExplorerFileListShowView searchFileListView = null;

    /**
     * The context argument is ignored, since all members are static.
     */
    public App(Context context) {
    }

    public static void sendCommandHandlerMessage(Handler cmdHandler, int what, int arg1, int arg2, Object obj) {
        if (cmdHandler != null) {
            // A fresh Message is built on each call, so repeated sends never share a message
            // object that is already queued.
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            cmdHandler.sendMessage(msg);
        }
    }

    public static void sendCommandHandlerMessage(Handler cmdHandler, Message msg) {
        if (cmdHandler != null) {
            cmdHandler.sendMessage(msg);
        }
    }

    public static void sendCommandHandlerEmptyMessage(Handler cmdHandler, int what) {
        if (cmdHandler != null) {
            cmdHandler.sendEmptyMessage(what);
        }
    }

    public static void sendCommandHandlerMessageDelayed(Handler cmdHandler, int what, long delayMillis) {
        if (cmdHandler != null) {
            Message msg = new Message();
            msg.what = what;
            cmdHandler.sendMessageDelayed(msg, delayMillis);
        }
    }
}
