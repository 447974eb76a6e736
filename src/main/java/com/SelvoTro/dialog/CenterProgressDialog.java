/*
 * A progress dialog built from a fixed layout with an optional message line; both constructors go
 * through initView, and the one-argument form passes null for no message.
 */
package com.SelvoTro.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import asus.wfd.activities.R;

public class CenterProgressDialog extends Dialog {

    private View contentView;
    private TextView contentInfoTv;

    public CenterProgressDialog(Context context) {
        super(context, R.style.progressDialog);
        initView(context, null);
    }

    public CenterProgressDialog(Context context, String strMsg) {
        super(context, R.style.progressDialog);
        initView(context, strMsg);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context, String contentInfo) {
        // Inflated with a null parent because the dialog window supplies none, which is why the
        // lint warning is suppressed.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.progresspop, null);
        setContentView(contentView);
        contentInfoTv = (TextView) contentView
                .findViewById(R.id.progress_txt);
        // A null or empty message sets the text view to GONE, so it takes no space instead of
        // showing a blank line.
        if (null == contentInfo || contentInfo.equals(""))
            contentInfoTv.setVisibility(View.GONE);
        else {
            contentInfoTv.setVisibility(View.VISIBLE);
            contentInfoTv.setText(contentInfo);
        }
    }

}
