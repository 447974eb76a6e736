/*
 * Builds a top toolbar entirely in code: a back container on the left, a file-name container in
 * the middle and a delete container on the right, each holding one child view. The constructor
 * creates the children and then applies RelativeLayout rules that refer to the ids assigned at
 * creation, so creation must come first. It then binds clicks. A click on either a container or
 * its child is mapped by view id to one of two what-codes sent on the handler given to the
 * constructor. The delete button starts hidden and can later be enabled or disabled together with
 * its container.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;

/**
 * 功能：图片播放时顶层工具栏信息
 */
@SuppressLint("ViewConstructor")
public class TopToolbarLayout extends RelativeLayout implements View.OnClickListener {
    /** Handler事件：点击Back页面返回 */
    public static final int HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND = 0x05;
    
    /** Handler事件：TopToolbarLayout界面上的删除事件 */
    public static final int HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND = 0x24;
    
    /** View标号：左边返回容器 */
    public static final int ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT = 0x01;
    
    /** View标号：中间显示文字内容容器 */
    public static final int ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT = 0x02;
    
    /** View标号：右边删除容器 */
    public static final int ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT = 0x03;
    
    /** View标号：左边返回按键 */
    public static final int ID_TOP_TOOLBAR_BACK_BUTTON = 0x0B;
    
    /** View标号：显示播放文件名 */
    public static final int ID_TOP_TOOLBAR_FILE_NAME_TEXT = 0x15;
    
    /** View标号：右边删除按键 */
    public static final int ID_TOP_TOOLBAR_DELETE_BUTTON = 0x1F;
    
    private Context mContext;
    
    /**
     * Receives the back and delete what-codes that onClick sends.
     */
    private Handler mComHandler;

 
    /**
     * The three containers are direct children of this toolbar, and each wraps exactly one of the
     * views below.
     */
    private RelativeLayout mLeftBackLayout; 
    private RelativeLayout mShowTextLayout; 
    private RelativeLayout mDeleteLayout; 
        
    private Button mBtnBack; 
    private TextView mTvFileName; 
    private Button mBtnDelete; 

    /*********************************************** 构造 ***********************************************/
    public TopToolbarLayout(Context context, Handler comHandler) {
        super(context);
        mContext = context;
        mComHandler = comHandler;
        // Builds, positions and wires the views in one pass, so every field is set once the
        // constructor returns.
        initChildContentAndLayoutViewInfo();
    }

    /*********************************************** 初始化 ***********************************************/
    public void initChildContentAndLayoutViewInfo() {
        // Clears all six view fields first; each later step fills or reads them, so this order
        // must hold.
        initAllViewDeafultValueInfo();
        initChildViewContentInfo();
        initChildViewLayoutInfo();
        bandingClickListener();
    }

    public void initAllViewDeafultValueInfo() {
        mLeftBackLayout = null; 
        mShowTextLayout = null; 
        mDeleteLayout = null; 
        mBtnBack = null; 
        mTvFileName = null; 
        mBtnDelete = null; 
    }

    public void initChildViewContentInfo() {
        // The text container is added first, so the back and delete containers are drawn above it
        // where they overlap.
        initShowTextContentInfo(); 
        initLeftBackContentInfo(); 
        initRightDeleteContentInfo(); 
    }

    /**
     * 功能：初始化工具栏左边的返回BTN和容器
     */
    protected void initLeftBackContentInfo() {
        /** 外部容器 */
        mLeftBackLayout = new RelativeLayout(mContext);
        // Ids come from the constants above and must stay distinct, because the layout rules and
        // onClick both find views by id.
        mLeftBackLayout.setId(ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT);
        mLeftBackLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLeftBackLayout);
        
        /** 内部返回按键 */
        mBtnBack = new Button(mContext);
        mBtnBack.setId(ID_TOP_TOOLBAR_BACK_BUTTON);
        // The back button shows only its drawable; with empty text, the white text color has
        // nothing to draw.
        mBtnBack.setBackgroundResource(R.drawable.phone_explore_back_btn);
        mBtnBack.setText(""); 
        mBtnBack.setTextColor(getResources().getColor(R.color.appwhite));
        mLeftBackLayout.addView(mBtnBack);
    }

    /**
     * 功能：初始化工具栏中间显示文本和容器
     */
    protected void initShowTextContentInfo() {
        /** 外部容器 */
        mShowTextLayout = new RelativeLayout(mContext);
        mShowTextLayout.setId(ID_TOP_TOOLBAR_SHOW_TEXT_LAYOUT);
        mShowTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mShowTextLayout);

        /** 内部显示文本 */
        mTvFileName = new TextView(mContext);
        mTvFileName.setId(ID_TOP_TOOLBAR_FILE_NAME_TEXT);
        // With a single line and middle ellipsis, a long name keeps its start and end, such as its
        // extension, and loses characters in between.
        mTvFileName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        mTvFileName.setGravity(Gravity.CENTER_VERTICAL);
		mTvFileName.setSingleLine(true);
		mTvFileName.setTextColor(getResources().getColor(R.color.appwhite));
        // 23 is in scaled pixels, the unit that TextView.setTextSize(float) uses.
        mTvFileName.setTextSize(23);
        mShowTextLayout.addView(mTvFileName);
    }

    /**
     * 功能：初始化右边的Delete按键和容器
     */
    protected void initRightDeleteContentInfo() {
        /** 外部容器 */
        mDeleteLayout = new RelativeLayout(mContext);
        mDeleteLayout.setId(ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT);
        mDeleteLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mDeleteLayout); 
        
        // 内部按键
        mBtnDelete = new Button(mContext);
        mBtnDelete.setId(ID_TOP_TOOLBAR_DELETE_BUTTON);
        mBtnDelete.setBackgroundResource(R.drawable.draw_player_delete_bt);
        mDeleteLayout.addView(mBtnDelete);
    }

    /**
     * 功能：初始化工具栏的相对应用View的相对位置
     */
    public void initChildViewLayoutInfo() {
        // The content steps must have run first, since these steps read the ids and fields they
        // set.
        initCurrentLayoutInfo();
        initLeftBackLayoutInfo();
        initShowTextLayoutInfo();
        initDeleteLayoutInfo();
    }

    /**
     * 功能：初始化当前的Layout大小和容器位置( 采用代码现实布局 )
     */
    public void initCurrentLayoutInfo() {
        /** 设置左边返回按键容器的大小和位置 */
    	LayoutParams backLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        backLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The back container is fixed at a 45 dp square converted to pixels, rather than wrapping
        // its button.
        backLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 45);
        backLayoutParams.width = AppSrceenInfo.getInstance().dip2px(mContext, 45);
        mLeftBackLayout.setLayoutParams(backLayoutParams);
        
        /** 设置中间显示文本容器的大小和位置 */
        LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The text container sits between the back and delete containers, which are its siblings,
        // so its width is bounded on both sides and a long name gets ellipsized.
        textLayoutParams.addRule(RelativeLayout.RIGHT_OF, mLeftBackLayout.getId()); 
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, mDeleteLayout.getId()); 
        mShowTextLayout.setLayoutParams(textLayoutParams);
        
        /** 设置右边删除容器大小和位置 */
        LayoutParams adjustLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        adjustLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The delete container is pinned to the right edge; the text container's LEFT_OF rule
        // depends on it.
        adjustLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDeleteLayout.setLayoutParams(adjustLayoutParams);
    }

    /**
     * 功能：初始化左边返回按键的位置
     */
    public void initLeftBackLayoutInfo() {
    	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Centers the back button inside its 45 dp container.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBtnBack.setLayoutParams(params);
    }

    /**
     * 功能：设置中间文件名文本的位置
     */
    public void initShowTextLayoutInfo() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.RIGHT_OF, mBtnBack.getId()); 
        mTvFileName.setLayoutParams(params);
    }

    /**
     * 功能：设置右边的区域
     */
    public void initDeleteLayoutInfo() {
    	LayoutParams adjustLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
        		LayoutParams.WRAP_CONTENT);
        adjustLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mBtnDelete.setLayoutParams(adjustLayoutParams);
    }

    /*********************************************** 绑定事件监听 ***********************************************/
    /**
     * 功能：绑定Click事件，并隐藏删除按键
     */
    protected void bandingClickListener() {
    	// Each container and its child get this listener, so a tap on either sends the same
    	// command.
    	mLeftBackLayout.setOnClickListener(this);
    	mBtnBack.setOnClickListener(this);
    	mDeleteLayout.setOnClickListener(this);
    	mBtnDelete.setOnClickListener(this);
		// Only the button is hidden; its container keeps its listener.
		mBtnDelete.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Switches on the ids set at creation; a click from any other id does nothing.
        switch (v.getId()) {
            case ID_TOP_TOOLBAR_LEFT_BACK_LAYOUT:
            case ID_TOP_TOOLBAR_BACK_BUTTON: {
                // 通知界面返回
            	App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_BACK_HOME_COMMAND);
                break; 
            }
            case ID_TOP_TOOLBAR_RIGHT_DELETE_LAYOUT:
            case ID_TOP_TOOLBAR_DELETE_BUTTON: {
            	App.sendCommandHandlerEmptyMessage(mComHandler, HANDER_MESSAGE_TOPTOOL_DELETE_COMMAND);
                break;
            }
        }
    }
    
    /*********************************************** 事件处理 ***********************************************/
	
    public void setTextView(String strName) {
    	mTvFileName.setText(strName); 
    }
    
    /**
     * 功能：设置删除按键可操作性
     * @param enable true：可操作； false：不可操作
     */
    public void setDeleteEnable(boolean enable) {
        // Container and button change together, since a click on either one sends the delete
        // command; a disabled view does not deliver clicks.
        mDeleteLayout.setEnabled(enable);
        mBtnDelete.setEnabled(enable);
    }
}
