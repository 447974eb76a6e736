/*
 * Confirmation dialog on the base center dialog. OK sends message 8 to the given handler and then
 * runs the cancel handling, and dialogshow sets the message from a resource id before showing.
 */
package com.SelvoTro.settingasus.view;

import android.content.Context;
import android.os.Handler;

import asus.wfd.activities.R;

import com.SelvoTro.dialog.basedialog.CenterDialog;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

public class AsusConfiromRestartDialog extends CenterDialog {
    
    private Handler mHandler;
    
    
    public AsusConfiromRestartDialog(Context context, Handler handler) {
        super(context, R.style.wdDialog);
        mHandler = handler;
        LogASUS.writeMsg(this, 4098, "The App exit dialog init  __AppExitDialog(structure method)__");
        
    }
    
    @Override
    public void btnOkHandle() {
        super.btnOkHandle();
        
        mHandler.sendEmptyMessage(8);
        // The cancel handling runs only after the message has been sent.
        btnCancelHandle();
    }
    
    @Override
    public void dialogshow(int str) {
        setShowInfo(str);
        super.dialogShow();
    }

}
