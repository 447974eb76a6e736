/*
 * Base LinearLayout for settings pages. It holds a Handler for posting message codes, a title that
 * is either a string resource id or a literal string, an error message and an inflater. Each
 * constructor registers a receiver for the "languageChangeNotify" action that calls
 * refreshChildValue, so an overriding view can reload its texts. deleteObject unregisters that
 * receiver and must run once per view. Most ICenterView methods here are empty or return null.
 */
package com.SelvoTro.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.setting.iface.ICenterView;

public class CenterView extends LinearLayout implements ICenterView
{
    private Context context;
	/**
	 * Receives the codes below through sendHandleMsg. While it is null, those sends are dropped.
	 */
	private Handler handler;
	protected LayoutInflater inflater;
	private String mErrorMsg;
	private String mCvTitle = "";
	/**
	 * Starts at 0. The value -1 marks that mCvTitle holds a literal title instead of a resource
	 * id.
	 */
	private int titleStrId = 0;
	
	/**
	 * Values for Message.what, sent through sendHandleMsg. The handler that receives them decides
	 * what each one does.
	 */
	static public final int WSCV_REFRESH_UI=1;//刷新数据
	static public final int WSCV_SHOW_PG=2;//显示进度
	static public final int WSCV_SEND_CMD=3;
	static public final int WSCV_CLOSE_PG=4;
	static public final int WSCV_INTACC_TO_INTSET=1001;//进入网络设置
	static public final int WSCV_CHANNEL_TO_WIFISET=1002;//进入频道连接
	static public final int WSCV_TO_LANSET=1003;//切到以太网设置
	static public final int WSCV_TO_SYSTEMSET=1004;//切到系统设置
	static public final int WSCV_TO_INTSET=1005;//切到网络设置
	static public final int WSCV_CHANGE_LANGUAGE=1006;//切换语言
	static public final int WSCV_LOGOUT= 1007;
	static public final int WSCV_REGION_TO_CHANNEL= 1008;
	
	static public final int CV_ERROR_SHOW=101;
	static public final int CV_PROGRESS_OPEN=102;
	static public final int CV_PROGRESS_CLOSE=103;
	static public final int CV_WAITTING_OPEN=104;
	static public final int CV_WAITTING_CLOSE=105;
	
	static public final int CV_WIFI_RESTART=106;
	static public final int CV_REMOVE_ALLVIEWS=107;
	
	
	public CenterView(Context context) 
    {
		super(context);
        this.setInflater((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.context = context;
        //注册改变语言时的广播
        registChangeLanguageReceiver();
    }
    
    public CenterView(Context context, AttributeSet attrs) 
    {
    	super(context, attrs);
        this.setInflater((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.context = context;
        //注册改变语言时的广播
        registChangeLanguageReceiver();
    }
    
	@Override
	public void addCC(int aRes1, boolean bDisableDragBottom)
	{
		     
	}
	
	public LinearLayout getExplore_center_centrell() {
		return null;
	}


	@Override
	public TextView getExplore_center_topll_title_tv()
	{
		return null;
	}
	
	@Override
	public void setTVPath(String storagePath)
	{
		
	}
	
	@Override
	public void deleteObject() 
	{
        // Removes the receiver registered in the constructor. Calling this a second time makes
        // Context.unregisterReceiver throw IllegalArgumentException.
        context.unregisterReceiver(languagerReceiver);
    }
	
	public void sendHandleMsg(int what)
	{
        if(handler != null)
            handler.sendEmptyMessage(what);
        
    }
	
	@Override
	public Handler getHandler() 
	{
		return handler;
	}

	public void setHandler(Handler handler) 
	{
		this.handler = handler;
	}
	
	public String getErrorMsg() 
	{
		return mErrorMsg;
	}

	public void setErrorMsg(String errorMsg) 
	{
		mErrorMsg = errorMsg;
	}
	
	public LayoutInflater getInflater()
	{
		return inflater;
	}
	
	public void setInflater(LayoutInflater aInflater)
	{
		this.inflater = aInflater;
	}
	
	
	public int getTitleId()
	{
		return titleStrId;
	}
	
	public String getStrTitle()
	{
		// Any id other than -1, including the initial 0, is looked up through Strings.getString.
		// Only setCvTitle(String) switches to the literal title.
		if(titleStrId != -1)
			return Strings.getString(titleStrId, context);
		else
			return mCvTitle;
	}
	
	public void setCvTitle(int strId)
	{
		titleStrId = strId; 
	}
	
	public void setCvTitle(String strTitle)
	{
		// -1 is the marker getStrTitle checks. Calling setCvTitle(int) with a real id switches
		// back to the resource lookup.
		titleStrId =-1; 
		mCvTitle = strTitle;
	}
    
    /**
     * 刷新子视图文本
     */
    public void refreshChildValue(){};
    
    @Override
    public LinearLayout getExplore_center_topll(){return null;};
    
    @Override
    public void uiTextReflush(){};
    
    //注册用于改变语言的广播
    protected BroadcastReceiver languagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //刷新文本
            refreshChildValue();
        }
      };
      
      private void registChangeLanguageReceiver(){
          IntentFilter intentfilter = new IntentFilter();
          // Only intents carrying exactly this action string reach the receiver.
          intentfilter.addAction("languageChangeNotify");
          context.registerReceiver(languagerReceiver, intentfilter);
      }
}
