/*
 * Launch splash screen that, on Android 6.0 and later, first asks for any of five runtime
 * permissions still denied and only proceeds once all are granted. Setup in initAll turns shared
 * content uris from ACTION_SEND or ACTION_SEND_MULTIPLE into file paths added to the application's
 * share list, reads optional Wi-Fi values from the launch extras into an NFCWifiConnectBean, and
 * then routes through mHandler either straight to GuideActivity or, with a delay, to the home
 * page. Separately, each time the window gains focus a delayed message either starts automatic
 * device registration or, when Wi-Fi values arrived, opens the external connection screen with
 * them.
 */
package com.SelvoTro.initframe;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.wd.jnibean.receivestruct.receivedlnastruct.DlnaFileInfo;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.nfc.wifibean.NFCWifiConnectBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InitFrameActivity extends Activity
{
    /**
     * A shared uri starting with one of these three prefixes is read as a media-store row id; any
     * other uri is treated as a file path.
     */
    public static final String HEAD_MEDIA_IMAGE = "content://media/external/images/media/";
    public static final String HEAD_MEDIA_VIDEO = "content://media/external/video/media/";
    public static final String HEAD_MEDIA_AUDIO = "content://media/external/audio/media/";

    /**
     * Delay in milliseconds passed with the home-page message when the guide is skipped.
     */
    private static final int DELAY_TIME = 1000;

    /**
     * Message codes only need to differ inside mHandler: the first two route the launch, the third
     * picks the registration path.
     */
    private static final int HANDLE_MEASSAGE_INITFRAME = 1001;
    private static final int HANDLE_MEASSAGE_INTOGUIDEVIEW = 1002;
    private static final int MEASSAGE_REGISTER_DEVICE = 1003;

    /*The base control*/
    private RelativeLayout rLayout;
    private ImageView init_welcom;

    /*Media files of the device, used to resolve shared uris*/
    private List<DlnaFileInfo> imageDataList = new ArrayList<>();
    /**
     * Like imageDataList, filled from the media store only when a shared uri of the matching kind
     * has to be resolved.
     */
    private List<DlnaFileInfo> audioDataList = new ArrayList<>();
    private List<DlnaFileInfo> videoDataList = new ArrayList<>();


    /**
     * Stays null unless the launch extras held Wi-Fi values; null selects automatic registration,
     * non-null the external connection screen.
     */
    private NFCWifiConnectBean bean = null;
    /*The database name*/
    private final String recordeIsNeedIntoGuidePreferenceDatabaseName = "welcome";
    /**
     * Key shared with GuideActivity, which sets it to false when the guide is finished.
     */
    private final String recordeIsNeedIntoGuidePreference = "needShowGuide";

    /*Whether is need show the guide view at first*/
    private boolean isNeedShowGuide;

    /**
     * Each entry is checked on its own; only the ones still denied are requested.
     */
    private String[] needRequestPermissions = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CONTACTS",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    /**
     * Set in onCreate to the denied permissions and used again in onRequestPermissionsResult to
     * match the returned results.
     */
    private ArrayList<String> needRPDatas;
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // Handles each message directly; codes not listed fall to default and are dropped.
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case HANDLE_MEASSAGE_INITFRAME:
                    gotoHomePage();
                    break;
                case HANDLE_MEASSAGE_INTOGUIDEVIEW:
                    gotoWelcomeView();
                    break;

                case MEASSAGE_REGISTER_DEVICE:
                    if (bean == null)//Handle the customer register
                    {
                        MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
                    } else
                    {
                        // putBundle reads bean, which this branch guarantees is not null.
                        MainFrameHandleInstance.getInstance().showExternalConnectedActivityNew(InitFrameActivity.this,
                                putBundle());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature has to come before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init);

        // Below Android 6.0 permissions are granted at install, so setup runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            needRPDatas = checkAllPermissions();
            if (needRPDatas.size() == 0)//Don't need to request any permissions
            {
                initAll();
            } else
            {
                LogASUS.writeMsg(this, 2, "onCreate() 请求权限的数量为: " + needRPDatas.size());
                // Setup waits for the user's answer, which arrives in onRequestPermissionsResult;
                // until then only the splash layout is shown.
                requestPermissions(needRPDatas.toArray(new String[needRPDatas.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }

        } else
        {
            initAll();
        }
    }

    /**
     * @Title: checkAllPermissions
     * @Description: Check our defined permissions
     * @return the permissions that are not granted yet
     */
    public ArrayList<String> checkAllPermissions()
    {
        LogASUS.writeMsg(this, 2, "checkAllPermissions()");
        ArrayList<String> needRequestDatas = new ArrayList<>();
        // Collects every listed permission that checkPermission reports as denied; an empty list
        // means nothing is missing.
        for (String permission : needRequestPermissions)
        {
            if (checkPermission(permission))
            {
                needRequestDatas.add(permission);
            }
        }
        return needRequestDatas;
    }

    @TargetApi(23)
    private boolean checkPermission(String permission)
    {
        // Returns true when the permission is denied, so true means it still has to be requested.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * @Title: initAll
     * @Description: Initialize all member variables and services
     */
    private void initAll()
    {
        // Registers this activity as the current context with the main-frame handler.
        MainFrameHandleInstance.getInstance().setCurrentContext(this);

        Intent intent = getIntent();
        String action = intent.getAction();

        // isNeedShowGuide must be read here, since the routing at the end of this method depends
        // on it.
        getNeedShowGuide();

        setContentView(R.layout.activity_init);

        LogASUS.writeMsg(this, 2, "initAll() Access to the action is : " + action + " __onCreate__");

        // A single share is handled only when the EXTRA_STREAM uri is present; the path is added
        // even when it resolves to an empty string.
        if (Intent.ACTION_SEND.equals(action) && intent.getParcelableExtra(Intent.EXTRA_STREAM) != null)
        {

            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            String sharePath = getPathFromUri(uri);
            LogASUS.writeMsg(this, 2, "initAll() Access to the uri is : " + uri + "\n the add sharePath is : "
                    + sharePath + " __onCreate__");

            WDApplication.getInstance().getSharePaths().add(sharePath);

        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action))
        {

            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

            // Nothing is added if the extra is missing, because getParcelableArrayListExtra then
            // returns null.
            for (int i = 0; uris != null && i < uris.size(); i++)
            {
                String sharePath = getPathFromUri(uris.get(i));
                LogASUS.writeMsg(this, 2, "initAll() Access to the uri is : " + String.valueOf(uris.get(i))
                        + "The add sharePath is : " + sharePath + " __onCreate__");

                WDApplication.getInstance().getSharePaths().add(sharePath);
            }
        }

        // Any ssid, pwd, pwdType or actionType extras turn into bean, which the focus-driven
        // registration message later reads.
        getIntentData(getIntent().getExtras());

        initScreenValue();
        if (AppSrceenInfo.getInstance().isPhoneVersion())
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LogASUS.writeMsg(this, 2, "initAll() The initFrameActivity init finish __onCreate__");

        rLayout = (RelativeLayout) findViewById(R.id.splashscreen);
        init_welcom = (ImageView) findViewById(R.id.init_welcom);

        // The guide opens at once, while the home page is reached through a delayed message; only
        // one of the two messages is sent per setup.
        if (isNeedShowGuide)
        {
            mHandler.sendEmptyMessage(HANDLE_MEASSAGE_INTOGUIDEVIEW);
        } else
        {
            App.sendCommandHandlerMessageDelayed(mHandler, HANDLE_MEASSAGE_INITFRAME, DELAY_TIME);
        }
    }

    /**
     * @Title: getNeedShowGuide
     * @Description: Get if can need the guide view
     */
    private void getNeedShowGuide()
    {
        SharedPreferences welcome = getSharedPreferences(recordeIsNeedIntoGuidePreferenceDatabaseName, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored value shows the guide.
        isNeedShowGuide = welcome.getBoolean(recordeIsNeedIntoGuidePreference, true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Reloads the splash layout after a configuration change handled by this activity.
        setContentView(R.layout.activity_init);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            // Every gain of focus schedules another registration message, passed with a 1500 ms
            // delay.
            App.sendCommandHandlerMessageDelayed(mHandler, MEASSAGE_REGISTER_DEVICE, 1500);
        }
    }

    /**
     * @Title: initScreenValue
     * @Description: Initialize the screen size
     */
    private void initScreenValue()
    {
        LogASUS.writeMsg(this, 2, "Init the screen size __initScreenValue__");
        AppSrceenInfo.getInstance().initScreenPixValue(this);
    }

    /**
     * @Title: gotoHomePage
     * @Description: Go to home page
     */
    private void gotoHomePage()
    {
        LogASUS.writeMsg(this, 2, "Into the home view __gotoHomePage__");
        // Unlike gotoWelcomeView, this does not call finish; the home page is opened by the
        // main-frame handler.
        MainFrameHandleInstance.getInstance().showHomePageActivity(this);
    }

    /**
     * @Title: gotoWelcomeView
     * @Description: Go to the welcome view
     */
    private void gotoWelcomeView()
    {
        LogASUS.writeMsg(this, 2, "Into the home view __gotoHomePage__");
        // GuideActivity gets no fromewhere extra, so it treats this as a first run; finish removes
        // the splash from the back stack.
        Intent mIntent = new Intent(this, GuideActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // Drops the splash drawables before the framework tears down the views.
        if (rLayout != null)
        {
            rLayout.setBackgroundDrawable(null);
        }
        if (init_welcom != null)
        {
            init_welcom.setImageDrawable(null);
        }
        rLayout = null;
        init_welcom = null;

        super.onDestroy();
    }

    /*Resolve the file path of a uri shared by ACTION_SEND or ACTION_SEND_MULTIPLE*/
    private String getPathFromUri(Uri uri)
    {
        String imagePath;
        if (uri.toString().startsWith(HEAD_MEDIA_IMAGE))
        {
            imagePath = uri.toString().replace(HEAD_MEDIA_IMAGE, "");

            // The image table is loaded only now, when an image uri needs it.
            getPicData();
            imagePath = getPathFromId(imageDataList, imagePath);
        } else if (uri.toString().startsWith(HEAD_MEDIA_AUDIO))
        {
            imagePath = uri.toString().replace(HEAD_MEDIA_AUDIO, "");

            getMusicData();
            imagePath = getPathFromId(audioDataList, imagePath);
        } else if (uri.toString().startsWith(HEAD_MEDIA_VIDEO))
        {
            imagePath = uri.toString().replace(HEAD_MEDIA_VIDEO, "");

            getVideoData();
            imagePath = getPathFromId(videoDataList, imagePath);
        } else
        {
            // Any other uri falls back to its path part, for example a file uri with path
            // /sdcard/a.jpg, which is then mapped to external storage.
            imagePath = changePathToRealPath(uri.getPath());
        }
        LogASUS.writeMsg(this, 2, "The file path is : " + imagePath + "  __getPathFromUri__");

        return imagePath;
    }

    /*通过id从文件列表中获得文件路径
     * @param list
     * @param id
     * @return*/
    private String getPathFromId(List<DlnaFileInfo> list, String id)
    {
        // An empty string is returned when no row has this id, and the first matching row wins.
        String rePath = "";
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getFileID().equals(id))
            {
                rePath = list.get(i).getFilePath();
                break;
            }
        }
        LogASUS.writeMsg(this, 2, "The path is : " + rePath + "  __getPathFromId__");
        return rePath;
    }

    /**
     * @Title: changePathToRealPath
     * @Description: change a path starting with "/sdcard" to the real path
     */
    @SuppressLint("SdCardPath")
    private String changePathToRealPath(String path)
    {
        // With external storage at /storage/emulated/0, the path /sdcard/DCIM/a.jpg becomes
        // /storage/emulated/0/DCIM/a.jpg.
        String hPath = Environment.getExternalStorageDirectory().getPath();
        if (path.startsWith("/sdcard"))
        {
            path = path.replace("/sdcard", hPath);
        }
        // Paths that resolve into this app's private data directory are replaced with an empty
        // string so they are not shared.
        if (isInAppDataDir(path))
        {
            LogASUS.writeMsg(this, 2, "The path is not shareable : " + path + "  __changePathToRealPath__");
            path = "";
        }
        LogASUS.writeMsg(this, 2, "The realPath is : " + path + "  __changePathToRealPath__");
        return path;
    }

    /*Whether the path resolves into this app's own data directory*/
    private boolean isInAppDataDir(String path)
    {
        try
        {
            // Canonical paths resolve symlinks and .. segments, so a path such as D/../D/files
            // still counts as inside the data directory D.
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator check keeps a sibling such as /d/app2 from matching a data directory
            // /d/app.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e)
        {
            // If either path cannot be resolved, the path is treated as inside the data directory
            // and gets blanked.
            return true;
        }
    }

    /**
     * @Title: getPicData
     * @Description: Get pic data by uri
     */
    private void getPicData()
    {
        LogASUS.writeMsg(this, 2, "Opened by a third party  __getPicData__");
        // Only the id, file path and title columns are read; every image row on external storage
        // is loaded.
        String[] ImageColumns =
                {BaseColumns._ID, MediaColumns.DATA, MediaColumns.TITLE};
        Cursor cr = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageColumns,
                null, null, null);
        if (cr != null)
        {
            while (cr.moveToNext())
            {
                String id = cr.getString(cr
                        .getColumnIndexOrThrow(BaseColumns._ID));
                String path = cr.getString(cr
                        .getColumnIndexOrThrow(MediaColumns.DATA));
                String title = cr.getString(cr
                        .getColumnIndexOrThrow(MediaColumns.TITLE));
                // A row with no path is skipped.
                if (path == null)
                    continue;

                DlnaFileInfo info = new DlnaFileInfo();
                // The extension is the text after the last dot, e.g. /x/a.b.jpg gives jpg; a path
                // with no dot yields the whole path.
                info.setFileInfoValue(id, title, path, "",
                        path.substring(path.lastIndexOf(".") + 1), "");
                imageDataList.add(info);
            }
            cr.close();
        }
    }

    /**
     * @Title: getMusicData
     * @Description: Get the music data by uri
     */
    private void getMusicData()
    {
        LogASUS.writeMsg(this, 2, "Opened by a third party  __getMusicData__");
        String[] audioColumns =
                {BaseColumns._ID, MediaColumns.DATA, MediaColumns.TITLE};
        // Same scan as getPicData, against the audio table, feeding audioDataList.
        Cursor cr = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioColumns,
                null, null, null);
        if (cr != null)
        {
            while (cr.moveToNext())
            {
                String id = cr.getString(cr
                        .getColumnIndexOrThrow(BaseColumns._ID));
                String path = cr.getString(cr
                        .getColumnIndexOrThrow(MediaColumns.DATA));
                String title = cr.getString(cr
                        .getColumnIndexOrThrow(MediaColumns.TITLE));
                // A row with no path is skipped.
                if (path == null)
                    continue;

                DlnaFileInfo info = new DlnaFileInfo();
                info.setFileInfoValue(id, title, path, "",
                        path.substring(path.lastIndexOf(".") + 1), "");
                audioDataList.add(info);
            }

            cr.close();
        }
    }

    /**
     * @Title: getVideoData
     * @Description: Get the video data by Uri
     */
    private void getVideoData()
    {
        LogASUS.writeMsg(this, 2, "Opened by a third party  __getVideoData__");
        String[] videoColumns =
                {BaseColumns._ID, MediaColumns.DATA, MediaColumns.TITLE};
        // Same scan against the video table, feeding videoDataList.
        Cursor cr = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns,
                null, null, null);
        if (cr != null)
        {
            while (cr.moveToNext())
            {
                String id = cr.getString(cr
                        .getColumnIndexOrThrow(BaseColumns._ID));
                String path = cr.getString(cr
                        .getColumnIndexOrThrow(MediaColumns.DATA));
                String title = cr.getString(cr
                        .getColumnIndexOrThrow(MediaColumns.TITLE));
                // A row with no path is skipped.
                if (path == null)
                    continue;

                DlnaFileInfo info = new DlnaFileInfo();
                info.setFileInfoValue(id, title, path, "",
                        path.substring(path.lastIndexOf(".") + 1), "");
                videoDataList.add(info);
            }
            cr.close();
        }
    }

    /**
     * @Title: getIntentData
     * @Description: get NFC register data
     */
    private void getIntentData(Bundle bundle)
    {
        String ssid = "";
        String pwd = "";
        String pwdType = "";
        int actionType = -1;

        // With no extras everything keeps its default and no bean is made.
        if (bundle != null)
        {
            ssid = bundle.getString("ssid");
            pwd = bundle.getString("pwd");
            pwdType = bundle.getString("pwdType");
            // actionType falls back to -1, the value the check below treats as absent.
            actionType = bundle.getInt("actionType", -1);
        }

        // Bean is made when any value is present and non-empty. A null field counts as empty.
        if ((ssid != null && !ssid.equals("")) || (pwd != null && !pwd.equals("")) || (pwdType != null && !pwdType.equals("")) || actionType != -1)
        {
            // For example an ssid of Home with no other extras gives a bean carrying Home, two
            // nulls and -1.
            bean = new NFCWifiConnectBean(ssid, pwd, pwdType, actionType);
        }
    }

    //Pass the parameters to the register page
    private Bundle putBundle()
    {
        // Writes the bean back under the same keys getIntentData reads, with actionType carried by
        // getHideOrNotSsid.
        Bundle bundle = new Bundle();
        bundle.putString("ssid", bean.getSsid());
        bundle.putString("pwd", bean.getPassword());
        bundle.putString("pwdType", bean.getPwdType());
        bundle.putInt("actionType", bean.getHideOrNotSsid());
        return bundle;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        LogASUS.writeMsg(this, 2, "返回的授权数量为: " + permissions.length);

        switch (requestCode)
        {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                boolean isAllPass = true;
                // Only results for permissions in needRPDatas count; the scan stops at the first
                // denied one.
                for (int i = 0; i < permissions.length; i++)
                {
                    String permissionResoult = permissions[i];
                    if (!isAllPass)
                    {
                        break;
                    }
                    for (String selfPermission : needRPDatas)
                    {
                        if (permissionResoult.equals(selfPermission))
                        {
                            if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                            {
                                isAllPass = false;
                                break;
                            }
                        }
                    }
                }

                // With no results, as with an empty permissions array, isAllPass stays true and
                // setup runs.
                if (isAllPass)
                {
                    initAll();
                } else
                {
                    // On a denial initAll is not called, so the guide and home-page messages are
                    // never sent.
                    Toast.makeText(this, "Some Permission is Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

}
