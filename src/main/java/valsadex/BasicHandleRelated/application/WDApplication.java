/*
 * Android application object that runs the app-wide startup sequence when the process starts and
 * then holds shared state for the rest of the program. onCreate installs a global crash handler,
 * opens the database helper and stores a cast volume step. It then runs vendor, language, folder,
 * device-library, optional P2P and main-frame setup in a fixed order, configures the image loader,
 * and registers broadcast receivers. The static wdApplication reference is set in onCreate, and
 * getInstance returns it; getCastManager builds one shared cast manager on first use. The
 * remaining members keep view settings, paths, toast state and update-prompt state, some of them
 * persisted in SharedPreferences.
 */
package valsadex.BasicHandleRelated.application;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.Toast;

import com.SelvoTro.Language.Strings;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wd.vendor.DeviceVendor;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.helper.WdSQLite;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.languagerelated.util.LanguageInfo;
import valsadex.BasicHandleRelated.logmanage.AppException;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.wifimanage.receiver.WifiChangeReceiver;
import valsadex.LibRelated.communicatemodule.DeviceCommunicateJniLibInstance;
import valsadex.LibRelated.p2pmodule.P2PJniLibInstance;
import valsadex.LibRelated.searchmodule.DeviceSearchJniLibInstance;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.cast.VideoCastManager;
import valsadex.ThirdPartyRelated.google.castcompanionlibrary.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WDApplication extends MultiDexApplication {

    /**
     * Paths handed over for sharing; the setter stores the caller's list reference as is, so later
     * changes to that list show up here.
     */
    private List<String> sharePaths = new ArrayList<String>();
    private String savePath = "";// 从其他应用，打开到本应用，所存放的路径。如果不成功，则为空。

    /**
     * Starting values, used until setShowStyle, setSortStyle or initShowAndSortStyle overwrite
     * them; they are persisted under the keys "show" and "sort" in the "showAndSortStyle"
     * preferences file.
     */
    private int showStyle = 102;
    private int sortStyle = 204;

    public static int isHaveSDCard = -1;

    private SharedPreferences updataPormit;

    /**
     * Cast receiver id read by getCastManager; only onCreate assigns it, so getCastManager relies
     * on onCreate having run first.
     */
    private static String APPLICATION_ID;
    /**
     * Set to this in onCreate; getInstance returns it and the toast methods use it as their
     * context.
     */
    private static WDApplication wdApplication;
    public static final double VOLUME_INCREMENT = 0.05;
    public static SharedPreferences cacheRecord;
    public static SharedPreferences showStyleRecord;
    public static SharedPreferences shareFilesSortRecord;// 用于标记分享目录下的分享文件排序方式
    private WdSQLite wdSQLite = null;// 数据库

    private SharedPreferences languageRecord; // 用于记录语言
    static private Lock reentantLock = new ReentrantLock();

    private String curFilePath = ""; // 如果是子目录，则有路径，且是相对路径。如果为空，则是root目录

    /**
     * Default image display options built in initShowImageMemory; setOptions replaces them for
     * every later getOptions caller.
     */
    private DisplayImageOptions options;

    /**
     * 异常处理类
     **/
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public void setOptions(DisplayImageOptions options) {
        this.options = null;// 先置空，再赋值
        this.options = options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * One cast manager for the whole process, created lazily in getCastManager and kept across
     * calls.
     */
    private static VideoCastManager mCastMgr = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of startup, so code reached from the later init steps can
        // already get this instance through getInstance.
        wdApplication = this;

        // 异常处理
        Thread.setDefaultUncaughtExceptionHandler(getUncaughtExceptionHandler());
        wdSQLite = new WdSQLite(this, Strings.getAppName(this));
        // 初始化google cast中的字串
        if ("ASUS".equals("ASUS")) {
            APPLICATION_ID = "CAST_APPLICATION_ID_1";
        } else {
            APPLICATION_ID = "CAST_APPLICATION_ID_2";
        }

        // Stores the step 0.05 as a float preference under "volume-increment" before any cast
        // manager is built.
        Utils.saveFloatToPreference(getApplicationContext(), "volume-increment", (float) VOLUME_INCREMENT);
        // 应用的一些资源的设置
        initApplicationInformation();

        // 初始化imageloader
        initShowImageMemory();

        // 注册 复制移动文件相关
        rigistaReplace();

        // CONNECTIVITY_CHANGE reaches only receivers registered at run time (API >= 24). The
        // sticky replay of the current state at registration is no change, so it is skipped.
        registerReceiver(new WifiChangeReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isInitialStickyBroadcast()) {
                    super.onReceive(context, intent);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if ("ASUS".equals("ASUS")) {
            ShowSortStyle.getShowStyleRecord(this);
        } else {
            ShowSortStyle.getShowStyleRecord(this);
            initShowAndSortStyle();
        }
        LogASUS.writeMsg(this, Log.VERBOSE, "application init");
    }

    /**
     * Creates the shared manager only on the first call, with APPLICATION_ID and features value 7,
     * then on every call rebinds it and re-reads the termination policy. Example: a missing
     * "termination_policy" preference (null) or "0" gives setStopOnDisconnect(false); only "1"
     * gives true.
     */
    public static VideoCastManager getCastManager(Context context) {
        if (null == mCastMgr) {
            mCastMgr = VideoCastManager.initialize(context, APPLICATION_ID, null, null);
            mCastMgr.enableFeatures(7);
        }
        // Runs on every call, not only at creation, so the manager holds the context of the most
        // recent caller.
        mCastMgr.setContext(context);
        final String destroyOnExitStr = Utils.getStringFromPreference(context, "termination_policy");
        final boolean destroyOnExit = null != destroyOnExitStr && "1".equals(destroyOnExitStr);
        mCastMgr.setStopOnDisconnect(destroyOnExit);
        return mCastMgr;
    }

    @Override
    public void onTerminate() {// 测试的时候使用，发布的时候，不会被调
        super.onTerminate();
    }

    /**
     * APP初始化
     */
    private void initApplicationInformation() {
        // Runs first in the chain: the FunctionSwitch.setValue() call inside it must come before
        // pp_function_switch is read below.
        initAppVendorValue();

        initMulitLanguage();

        /* 创建一些临时文件 */
        createTempCacheDir();

        /* 需要先初始化设备的三个接口值 */
        initDeviceJniLibValue();

        // P2P native setup happens only when the switch set by initAppVendorValue is on; device
        // communication and search are set up either way.
        if (FunctionSwitch.pp_function_switch) {
            initP2P();
        }
        /* 初始化主界面的列表对应关系的一些值 */
        initFrameHandlerValue();

        // 初始化 CloudFilesStatusParserHandle 对应实例
        CloudFilesStatusParserHandle.getInstance();
    }

    @SuppressLint("DefaultLocale")
    private void initAppVendorValue() {
        FunctionSwitch.setValue();
        // App folder name with a leading slash; for example, an app name "Foo" gives "/Foo".
        AppPathInfo.app_package_name = new StringBuilder().append("/").append(Strings.getAppName(this)).toString();
        DeviceVendor.DEVICEVENDOR = "ASUS";
    }

    /**
     * 初始化多语言信息
     */
    private void initMulitLanguage() {
        Strings.initLanguage(this);
        String localLanguageName = LanguageInfo.getInstance().getSetLanguage(getApplicationContext());
        String systemCurLanguageName = Strings.getLanguage();
        // Cleared on every start, whatever language setting is saved.
        LanguageInfo.isAUTO = false;
        // Applies the saved language only when it differs from the current one and is a concrete
        // choice. Example: saved "fr" with current "en" calls setLanguage("fr"); saved "auto" or
        // "" keeps the current language; saved "en" with current "en" skips the call.
        if (!localLanguageName.equals(systemCurLanguageName)) {
            if (!localLanguageName.equals("") && !localLanguageName.equals("auto")) {
                Strings.setLanguage(getApplicationContext(), localLanguageName);
            }
        }
    }

    /**
     * 查看文件路径是否已经存在，相应的没有则创建文件路径，否则不进行操作，设置文件分组分段保存方式
     */
    private void createTempCacheDir() {
        // Creates the log, thumbnail and open-file folders, then a file at the no-media path; the
        // thumbnail folder is the root of the image loader's disk cache.
        UtilTools.createFolderInSdcard(AppPathInfo.getLogPath());
        UtilTools.createFolderInSdcard(AppPathInfo.getThumbPath());
        UtilTools.createFolderInSdcard(AppPathInfo.getOpenFileSavePath());
        UtilTools.createFileInfSdcard(AppPathInfo.getNoMediaFilePath());
    }

    /**
     * 初始化设备接口对应实例相应数值
     */
    private void initDeviceJniLibValue() {
        /* 初始化必须先于发送搜索设备 */
        DeviceCommunicateJniLibInstance.getInstance().initDeviceCommunicateInter();
        DeviceSearchJniLibInstance.getInstance().initSearchDevice();
        // The first search command goes out during startup, using the application context rather
        // than any activity.
        DeviceSearchJniLibInstance.getInstance().sendSearchDeviceCommand(getApplicationContext());
    }

    /**
     * 初始化主界面对应列表对应关系相应数值
     */
    private void initFrameHandlerValue() {
        MainFrameHandleInstance.getInstance().initMainFrameHandle();
    }

    /**
     * 初始化P2P模式
     */
    public void initP2P() {
        // The three calls run in this order on the same singleton; the version setters come after
        // the library instance is initialised.
        P2PJniLibInstance.getInstance().initJniLibInstance();
        P2PJniLibInstance.getInstance().initSetDevVer();
        P2PJniLibInstance.getInstance().initSetAndroidVer();
    }

    /**
     * Imageloader缓存
     */
    private void initShowImageMemory() {
        // The global ImageLoader is configured before the default options are built; display
        // options have no effect until ImageLoader.init has run.
        initImageLoader(getApplicationContext());
        // Each load waits 10 ms, decodes as RGB_565 (2 bytes per pixel instead of 4 for
        // ARGB_8888), ignores EXIF rotation, and scales to the target size; results are cached in
        // memory and on disk.
        options = new DisplayImageOptions.Builder().
                cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(false)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .delayBeforeLoading(10)// int delayInMillis为你设置的延迟时间
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型//
                .imageScaleType(ImageScaleType.EXACTLY).build();// 设置图片以如何的编码方式显示
    }

    /**
     * Imageloader
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // Memory cache capped at 2 * 1024 * 1024 = 2,097,152 bytes with weak references; images
        // decoded for memory are capped at 300 x 300 pixels, and only one size per image is kept.
        // Four worker threads run in LIFO order, so the newest request loads first. The disk cache
        // has no size limit, lives under the thumb path and names files by hash code.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(4)//设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()
                .threadPoolSize(4)//线程池内线程的数量
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()
                ).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs() // Remove for release app
                .memoryCacheExtraOptions(300, 300)
                        //设置内存缓存的最大大小。
                .memoryCacheSize(2 * 1024 * 1024).
                        //硬盘缓存的路径的创建代理类
                                diskCache(new UnlimitedDiscCache(new File(AppPathInfo.getThumbPath()))).memoryCache(
                new WeakMemoryCache()).build();
        // Static, so other code can configure the same process-wide ImageLoader singleton with
        // this config.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 用于处理完按键松开，最后显示一个Toast所用的类
     */
    private Toast mToast;

    /**
     * All four toast methods share mToast, so a new message replaces the text of the toast already
     * in use instead of queueing another. Duration only takes effect when the toast is first
     * created: after a first LENGTH_SHORT call, a later LENGTH_LONG call still shows the short
     * one. The id is resolved through Strings, so the text follows the chosen language.
     */
    public void showToast(int strId, int duration) {
        String msg = Strings.getString(strId, this);
        if (mToast == null) {
            mToast = Toast.makeText(wdApplication, msg, duration);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showToast(String str, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(wdApplication, str, duration);
        } else {
            mToast.setText(str);
        }
        mToast.show();
    }

    /**
     * The given context is used only if the shared toast does not exist yet; after that, only the
     * text changes.
     */
    public void showToast(String str, int duration, Context context) {
        if (mToast == null) {
            mToast = Toast.makeText(context, str, duration);
        } else {
            mToast.setText(str);
        }
        mToast.show();
    }

    public void showToastMsg(String string, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(wdApplication, string, duration);
        } else {
            mToast.setText(string);
        }
        mToast.show();
    }

    public static WDApplication getInstance() {
        if (wdApplication == null) {
            try {
                reentantLock.lock();
                if (wdApplication == null) {
                    wdApplication = new WDApplication();
                }
            } finally {
                reentantLock.unlock();
            }
        }
        return wdApplication;
    }

    /**
     * Rebuilds the helper on demand if it is null, with the same app-name argument onCreate uses.
     */
    public WdSQLite getWdSQLite() {
        if (wdSQLite == null) {
            wdSQLite = new WdSQLite(this, Strings.getAppName(this));
        }
        return wdSQLite;
    }

    /**
     * 控制每次开机都能提示用户更新，提示之后同一款应用就不会再提示了; 当应用升级时，应该重新提示用户也更新
     */
    public boolean getPormit(String version) {
        // Returns false only when the stored flag is false and the stored version equals the given
        // one. Example: on first run no keys exist, so "pormit" defaults to true and the result is
        // true. After setPormit(false, "2.0"), getPormit("2.0") gives false while getPormit("2.1")
        // gives true. version must not be null.
        boolean result = false;

        // Opened lazily and shared with setPormit.
        if (updataPormit == null) {
            updataPormit = getSharedPreferences("updata", Context.MODE_PRIVATE);
        }

        boolean isPormit = updataPormit.getBoolean("pormit", true);

        String oldversion = updataPormit.getString("version", "");

        /** 同一款版本不会有冲突，新版本就不一样 */
        if (isPormit || oldversion.equals("") || !version.equals(oldversion)) {
            result = true;
        }

        return result;
    }

    public void setPormit(boolean value, String version) {

        if (updataPormit == null) {
            updataPormit = getSharedPreferences("updata", Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = updataPormit.edit();// 获取编辑器

        editor.putBoolean("pormit", value);

        editor.putString("version", version);

        // apply writes in the background, unlike the commit used by the style setters below.
        editor.apply();

    }

    public SharedPreferences getLanguageRecord() {
        return languageRecord;
    }

    public void setLanguageRecord(SharedPreferences languageRecord) {
        this.languageRecord = languageRecord;
    }

    /**
     * 获取异常处理实例类，由AppException具体实现
     *
     * @return
     */
    private Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
        // Created once and cached for the process.
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = AppException.getInstance(this);
        }
        return uncaughtExceptionHandler;
    }

    private BroadcastReceiver replaceFileBroad = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Listens for the "CopyTaskCheckTaskNotification" action on the application context for as
     * long as the process lives.
     */
    private void rigistaReplace() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CopyTaskCheckTaskNotification");
        registerReceiver(replaceFileBroad, intentFilter);
    }

    public List<String> getSharePaths() {
        return sharePaths;
    }

    public void setSharePaths(List<String> sharePaths) {
        this.sharePaths = sharePaths;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public String getCurFilePath() {
        return curFilePath;
    }

    public void setCurFilePath(String curFilePath) {
        this.curFilePath = curFilePath;
    }

    // 设置显示样式，并保存到共享参数中
    public void setShowStyle(int showStyle) {
        // Updates the field, then writes it with commit, so the value is on disk when the call
        // returns.
        this.showStyle = showStyle;
        SharedPreferences preferences = getSharedPreferences("showAndSortStyle", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("show", showStyle);
        editor.commit();
    }

    // 初始化显示样式,排序样式
    private void initShowAndSortStyle() {
        SharedPreferences preferences = getSharedPreferences("showAndSortStyle", Context.MODE_PRIVATE);
        // Reads the values written by setShowStyle and setSortStyle; when the keys are missing, it
        // uses 101 for show and 204 for sort.
        showStyle = preferences.getInt("show", 101);
        sortStyle = preferences.getInt("sort", 204);
    }

    public int getSortStyle() {
        return sortStyle;
    }

    public void setSortStyle(int sortStyle) {
        // Same pattern as setShowStyle, using the key "sort".
        this.sortStyle = sortStyle;
        SharedPreferences preferences = getSharedPreferences("showAndSortStyle", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("sort", sortStyle);
        editor.commit();
    }
}
