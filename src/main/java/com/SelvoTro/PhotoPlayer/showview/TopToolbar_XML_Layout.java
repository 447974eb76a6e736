/*
 * Provides the top toolbar by inflating a layout resource into itself and looking up its back,
 * title and push views. The push button is found under the delete-button id. It is shown only when
 * the DLNA or Chromecast push switch is on, and its clicks send the same delete what-code as its
 * container. Clicks are forwarded to the handler given to the three-argument constructor; the
 * other two constructors leave that handler null.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.App;

public class TopToolbar_XML_Layout extends RelativeLayout implements View.OnClickListener {
    /** Handler事件：点击Back页面返回 */
    public static final int HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND = 0x05;
    
    /** Handler事件：TopToolbarLayout界面上的删除事件 */
    public static final int HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND = 0x24;
    
    private Handler mComHandler;

    private View contentView;

    private LinearLayout mLeftBackLayout; 
    private LinearLayout mDeleteLayout; 
    private LinearLayout mtopToolbarLayout; 
        
    private Button mBtnBack; 
    private TextView mTvFileName; 
    private Button mBtnPush; 
    public TopToolbar_XML_Layout(Context context,AttributeSet attrs){
    	super(context,attrs);
    	initView(context);
    }
    public TopToolbar_XML_Layout(Context context) {
        super(context);
        initView(context);
    }

    public TopToolbar_XML_Layout(Context context, Handler comHandler) {
        super(context);
        mComHandler = comHandler;
        initView(context);
    }

    private void initView(Context context) {
    	// With a non-null root, inflate attaches the views to this layout and returns the root, so
    	// contentView is this view itself.
    	this.contentView = LayoutInflater.from(context).inflate(R.layout.activity_common_frame, this);

        /** 外部容器 */
        mLeftBackLayout = (LinearLayout) contentView.findViewById(R.id.top_tool_back_layout);
        mDeleteLayout = (LinearLayout) contentView.findViewById(R.id.top_tool_delete_layout);
        mtopToolbarLayout =(LinearLayout) contentView.findViewById(R.id.top_tool_layout) ;
        /** 内部返回按键 */
        mBtnBack = (Button)contentView.findViewById(R.id.top_tool_back_bt);

        /** 内部显示文本 */
        mTvFileName =(TextView) contentView.findViewById(R.id.top_tool_title_textview);

        /** 内部按键 */
        mBtnPush = (Button) contentView.findViewById(R.id.top_tool_delete_bt);
    	mBtnPush.setBackgroundResource(R.drawable.draw_media_push_btn);
    	// The switches are read once here; later changes take effect only when a new toolbar is
    	// built.
    	boolean isOpenDlna = FunctionSwitch.dlna_push_function_switch;
    	boolean isOpenChromeCast = FunctionSwitch.chromecast_function_switch;
		// The push button is hidden only when both features are off; if either one is on, it is
		// visible.
		if(!isOpenDlna && !isOpenChromeCast){//dlna和 chromeCast都关闭
			mBtnPush.setVisibility(View.GONE);
		}else{
			mBtnPush.setVisibility(View.VISIBLE);
		}
        mLeftBackLayout.setOnClickListener(this);
        mDeleteLayout.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnPush.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_tool_back_layout:
            case R.id.top_tool_back_bt: {
                // 通知界面返回
            	App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND);
                break; 
            }
            case R.id.top_tool_delete_layout:
            // The push button uses the delete-button id, so pressing it sends
            // HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND.
            case R.id.top_tool_delete_bt: {
            	App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND);
                break;
            }
        }
    }
    
    public void setTextView(String strName) {
    	mTvFileName.setText(strName); 
    }
    /**
     * Takes a resource id, so it overloads View.setBackground(Drawable) and paints the inner
     * top_tool_layout, not this view.
     */
    public void setBackground(int resid) {
    	mtopToolbarLayout.setBackgroundResource(resid);
    }
    
    /**
     * This getter and getPushView both return the same push button.
     */
    public Button getmBtnPush(){
    	return mBtnPush;
    }
    
    public View getPushView(){
    	return mBtnPush;
    }
    
    /**
     * Disables both the push button and its container, which share the delete click; nothing in
     * this class enables them again.
     */
    public void setPushEnable() {
        mDeleteLayout.setEnabled(false);
        mBtnPush.setEnabled(false);
    }
}
