/*
 * A centered confirmation dialog whose OK button closes the hosting activity and then ends the app
 * process.
 */
package com.SelvoTro.dialog;

import android.app.Activity;
import android.content.Context;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

/**
 * @Description:  The dialog that prompt user to exit App .
 *
 */
public class AppExitDialog extends CenterDialog
{
    public AppExitDialog(Context context)
    {
        super(context, R.style.wdDialog);
        LogASUS.writeMsg(this, 4098,
                "The App exit dialog init  __AppExitDialog(structure method)__");
    }

    @Override
    public void btnOkHandle()
    {
        // Base OK and cancel handling run first; mContext must be an Activity or the cast below
        // throws.
        super.btnOkHandle();
        btnCancelHandle();
        ((Activity) mContext).finish();
        // Ends the app's own process only after the activity has been asked to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void dialogshow(int iSrcID)
    {
        setShowInfo(iSrcID);
        dialogShow();
    }

}
