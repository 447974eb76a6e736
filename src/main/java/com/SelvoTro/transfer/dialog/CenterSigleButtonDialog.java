/*
 * Centered dialog that is shown with the given text as soon as it is built. OK always dismisses
 * it; Cancel stays visible only for type 13, and pressing it then sends empty message 27 to the
 * supplied handler and dismisses.
 */
package com.SelvoTro.transfer.dialog;

import android.content.Context;
import android.os.Handler;

import com.SelvoTro.dialog.basedialog.CenterDialog;

public class CenterSigleButtonDialog extends CenterDialog {

    private int mType;
    private Handler mHandler;

    public CenterSigleButtonDialog(Context context, String showInfo,int type,Handler handle) {
        super(context, showInfo);
        mType=type;
        this.mHandler=handle;
        dialogShow(showInfo);
        // only type 13 keeps the cancel button
        if (mType!=13)
            goneCancelbutton();
    }

    @Override
    public void btnOkHandle() {
        super.btnOkHandle();
        dialogDismiss();
    }

    @Override
    public void btnCancelHandle() {
        super.btnCancelHandle();
        if (mType==13){
            mHandler.sendEmptyMessage(27);
            dialogDismiss();
        }
    }
}
