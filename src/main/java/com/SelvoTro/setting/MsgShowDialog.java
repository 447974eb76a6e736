/*
 * A message dialog with OK and Cancel buttons whose visibility and results depend on a show type.
 * Callers set the message, show type and Handler before the dialog is shown, because onCreate
 * reads them once to fill the text and pick the visible buttons. setTV can push a later message
 * after creation. Cancel is hidden except for SHOWTYPLE_DOWN, and OK is hidden for SHOWTYPLE_DISK.
 * Clicks dismiss the dialog for some types, and for DOWN and MEMORY they also post a result code
 * to the Handler.
 */
package com.SelvoTro.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class MsgShowDialog extends Dialog
{

	private Button btncancel;
    private Button btnok;
    private Handler mHandler;
    private TextView tvMsgShow;
    private String msgShow = "";
    /**
     * Defaults to SHOWTYPLE_WIFI, which shows only OK, and OK just dismisses the dialog.
     */
    private int mShowType = SHOWTYPLE_WIFI;
    public final static int SHOWTYPLE_WIFI = 101;
    public final static int SHOWTYPLE_DOWN = 102;
    public final static int SHOWTYPLE_MEMORY = 103;
    public final static int SHOWTYPLE_MSG = 104;
    public final static int SHOWTYPLE_DISK = 105;
    /**
     * Message.what codes sent to mHandler. OK in a DOWN dialog sends OVERRIDE; Cancel in a DOWN
     * dialog and OK in a MEMORY dialog send NOOVERRIDE.
     */
    public final static int DU_MSG_NOOVERRIDE = 1010;
    public final static int DU_MSG_OVERRIDE = 1011;
    private Context context;
	
	public MsgShowDialog(Context context,int theme) 
    {
        super(context,theme);
        this.context = context;
    }
    
    public MsgShowDialog(Context context) 
    {
        super(context);
        this.context = context;
    }
    
    public void dialogDismiss()
    {
    	this.dismiss();
    }
    
    public void setTV()
    {
    	// tvMsgShow exists only after onCreate, so calling this earlier throws
    	// NullPointerException.
    	tvMsgShow.setText(msgShow);
    }
    
    public void setBtnCancel(int intGone)
    {
    	// intGone takes a View visibility value such as View.GONE. Like setTV, it needs onCreate
    	// to have run.
    	btncancel.setVisibility(intGone);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.msg_show_dialog);
        btnok=(Button)findViewById(R.id.msl_layout_btn_ok);
        btncancel=(Button)findViewById(R.id.msl_layout_btn_cancel);
        tvMsgShow=(TextView)findViewById(R.id.msl_layout_tv_show);
        btnok.setOnClickListener(on_Click);
        btncancel.setOnClickListener(on_Click);
        tvMsgShow.setText(msgShow);
        btncancel.setVisibility(View.GONE);
        
        if(mShowType == SHOWTYPLE_WIFI)
        {
        	
        }else if(mShowType == SHOWTYPLE_DOWN)
        {
        	btncancel.setVisibility(View.VISIBLE);
        }else if(mShowType == SHOWTYPLE_MEMORY)
        {
        }else if(mShowType == SHOWTYPLE_MSG)
        {
        }else if(mShowType == SHOWTYPLE_DISK)
        {
        	// Cancel is also hidden for this type, so a DISK dialog has no visible buttons. It
        	// closes only through dialogDismiss or the back key.
        	btnok.setVisibility(View.GONE);
        }
        setBtnValue();
    }
    
    public void setBtnValue()
    {
    	// Labels are looked up through Strings.getString with the stored context, so they follow
    	// that lookup's current language.
    	btnok.setText(Strings.getString(R.string.App_Button_OK, context));
    	btncancel.setText(Strings.getString(R.string.App_Button_Cancel, context));
    }
    
    public String getMsgShow() 
    {
		return msgShow;
	}

	public void setMsgShow(String msgShow) 
	{
		this.msgShow = msgShow;
	}

	public int getShowType() 
	{
		return mShowType;
	}

	public void setShowType(int mShowType) 
	{
		this.mShowType = mShowType;
	}
    
    View.OnClickListener on_Click = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v)
		{
			 if(v.getId() == R.id.msl_layout_btn_cancel)
			 {
				 cancelTypeHandle();
			 }else if(v.getId() == R.id.msl_layout_btn_ok)
			 {
				 okTypeHandle();
			 }
		}
	};
	
	private void cancelTypeHandle()
	{
		// Only SHOWTYPLE_DOWN acts on Cancel. Since Cancel is visible only for that type, the
		// other branches are not reached by a click.
		if(mShowType == SHOWTYPLE_WIFI)
        {
        	
        }else if(mShowType == SHOWTYPLE_DOWN)
        {
        	dialogDismiss();
        	// The dialog is dismissed before the message is posted. mHandler must already be set,
        	// or this throws NullPointerException.
        	mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
        }else if(mShowType == SHOWTYPLE_MEMORY)
        {
        	
        }
	}
	private void okTypeHandle()
	{
		// SHOWTYPLE_DISK has no branch here, which fits its hidden OK button.
		if(mShowType == SHOWTYPLE_WIFI)
        {
			dialogDismiss();
        }else if(mShowType == SHOWTYPLE_DOWN)
        {
        	dialogDismiss();
        	mHandler.sendEmptyMessage(DU_MSG_OVERRIDE);
        }else if(mShowType == SHOWTYPLE_MEMORY)
        {
			dialogDismiss();
        	mHandler.sendEmptyMessage(DU_MSG_NOOVERRIDE);
        }else if(mShowType == SHOWTYPLE_MSG)
        {
        	dialogDismiss();
        }
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void setHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
}
