package com.SelvoTro.settingasus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowDialog;

import com.SelvoTro.dialog.basedialog.BaseButtonDialog;

import asus.wfd.activities.Phone;

import com.wd.jni.standin.StandinDisk;
import com.wd.jnibean.receivestruct.receivesystemstruct.DevInfo;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;
import com.wd.jnibean.tasksend.TaskSendInfo;

import java.util.HashMap;
import java.util.Map;

/** Test support: the home page's side menu and the stand-in disk's answers. */
public final class SideMenu {

    // the screens started here: their controllers, the requests that started them and who did
    private static final Map<Activity, ActivityController<? extends Activity>> sScreens = new HashMap<>();
    private static final Map<Activity, IntentForResult> sRequests = new HashMap<>();
    private static final Map<Activity, Activity> sParents = new HashMap<>();

    private SideMenu() {
    }

    /** Starts the screen the given one started last, pausing that one as the system would. */
    public static Activity follow(Activity from) {
        IntentForResult next = Shadows.shadowOf(from).getNextStartedActivityForResult();
        if (next == null) {
            return null;
        }
        if (sScreens.containsKey(from)) {
            sScreens.get(from).pause();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next.intent).setup();
            sScreens.put(c.get(), c);
            sRequests.put(c.get(), next);
            sParents.put(c.get(), from);
            Phone.run(1500);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends a screen started by follow: its result goes back to the screen under it, which resumes. */
    public static Activity back(Activity child) {
        if (!child.isFinishing()) {
            child.finish();
        }
        sScreens.remove(child).pause().stop().destroy();
        IntentForResult request = sRequests.remove(child);
        Activity parent = sParents.remove(child);
        if (request.requestCode >= 0) {
            Intent data = Shadows.shadowOf(child).getResultIntent();
            ReflectionHelpers.callInstanceMethod(parent, "onActivityResult", ClassParameter.from(int.class, request.requestCode),
                    ClassParameter.from(int.class, Shadows.shadowOf(child).getResultCode()), ClassParameter.from(Intent.class, data));
        }
        if (sScreens.containsKey(parent)) {
            sScreens.get(parent).resume();
        }
        Phone.run(1500);
        return parent;
    }

    /** Home page online, side menu opened, the entry with the given id clicked; the screen it starts. */
    public static Activity open(int entryId) {
        Activity home = Phone.homeOnline();
        home.findViewById(asus.wfd.activities.R.id.homepage_topbar_title).performClick();
        Phone.run(1500);
        home.findViewById(entryId).performClick();
        return follow(home);
    }

    /** Clicks OK on the dialog shown last (the app's two-button dialogs). */
    public static void okOnLastDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        BaseButtonDialog buttons = find(d.getWindow().getDecorView(), BaseButtonDialog.class);
        buttons.getOkButton().performClick();
        Phone.run(1500);
    }

    /** The first view of the given type in the tree. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Whether a switch image shows "on". */
    public static boolean isOn(ImageView v) {
        return Shadows.shadowOf(v.getDrawable()).getCreatedFromResId() == asus.wfd.activities.R.drawable.switch_buttn_bg_on;
    }

    /** What the stand-in disk answers to a command now (as the app would get it). */
    @SuppressWarnings("unchecked")
    public static <T> T disk(int type, Object para) {
        TaskSend ts = new TaskSend();
        ts.setTaskSendInfo(new TaskSendInfo(type, 0, para, 0));
        return (T) StandinDisk.getInstance().runCommand(ts, null).getReceiveData();
    }

    /** Turns the stand-in disk off (its battery runs out) or on again, without telling the app. */
    public static void diskPower(boolean on) {
        ReflectionHelpers.setField(StandinDisk.getInstance(), "mPoweredOn", on);
    }

    /** Whether the disk takes a login with this user and password now. */
    public static boolean canLogin(String user, String pwd) {
        DevInfo dev = disk(144, null);
        TaskReceive receive = new TaskReceive();
        StandinDisk.getInstance().register(new RegisterInfo(dev.getSN(),
                System.getProperty(StandinDisk.IP_PROPERTY, "127.0.0.1"), user, pwd, null, 0, 0, 0), receive);
        return receive.getRecallType() == 1;
    }
}
