/*
 * Builds the full-screen photo player view: a scroll layout of pictures fills the parent, and a
 * top and a bottom toolbar lie over it and are shown or hidden together by clicks. The constructor
 * creates the children, sets their layout rules, queues a load message and then binds the click
 * listeners, in that order. A private Handler, mHandler, is given to the scroll layout and to the
 * picture parser. Its dispatchMessage routes what-codes to the load, refresh and index-change
 * steps, or forwards them to the command handler passed to the constructor. mBeginNodeIndex is the
 * shared current position in mPlayFileBeans: the index-change and snap steps write it, and the
 * load step reads it.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.PhotoPlayer.datahandler.PicturePlayerParserHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPictureHandleNotifyDelegate;

import java.util.List;

@SuppressLint("ViewConstructor")
public class PhotoShowViewLayout extends RelativeLayout implements View.OnClickListener,
    IPictureHandleNotifyDelegate {
    private Context mContext;
    
    private PhotoScrollViewLayout mScrollViewLayout; // 显示图片的ScrollView容器
    private TopToolbar_XML_Layout  mTopToolbarLayout; // 图片播放时的顶部工具栏
    private BottomToolbar_XML_Layout mBottomToolbarLayout;
    
    private PicturePlayerParserHandle mPicturePlayerParserHandle;
    /**
     * What-codes sent outward on mCmdHandler. HANDLER_MESSAGE_GET_MORE_DATD goes out when a
     * requested index is past the end of the list. The two share codes arrive on mHandler and are
     * forwarded under the codes 24 and 25.
     */
    public static final int HANDLER_MESSAGE_GET_MORE_DATD = 0x66;
    public static final int HANDLER_MESSAGE_SHARE_TO_EMAIL = 0x67;
    public static final int HANDLER_MESSAGE_SHARE_TO_PHOTOS = 0x68;
    /**
     * Private what-code that loadPictureToView queues to mHandler to start the first picture load.
     */
    private static final int HANDLER_MESSAGE_LOAD_PIC = 0x65;
    /**
     * Holds the caller's list by reference, so nodes the caller adds later are reachable here; the
     * index-change step compares against its live size.
     */
    private List<FileNode> mPlayFileBeans;
    /**
     * Receives the what-codes this view forwards outward, and is handed to both toolbars so their
     * own commands go to it directly.
     */
    private Handler mCmdHandler; // Command事件处理Handler
    /**
     * Index into mPlayFileBeans of the picture on show; a negative value makes the load step do
     * nothing and makes the index-change step ignore the request.
     */
    private int mBeginNodeIndex = 0;

    public PhotoShowViewLayout(Context context, Handler cmdHandler, List<FileNode> playFileBeans,
        int currScreen) {
        // mHandler is set by its field initializer, which runs right after this super call, so it
        // is already non-null when the scroll layout and the parser receive it below.
        super(context);
        mContext = context;
        mCmdHandler = cmdHandler;
        mPlayFileBeans = playFileBeans;
        mBeginNodeIndex = currScreen;
        // The children must exist before listeners are bound and before the load step writes the
        // file name into the top toolbar.
        initChildContentAndLayoutViewInfo(playFileBeans, currScreen);
        loadPictureToView();
        bindingListenerOfControl();
    }
    
    /**
     * Public one-shot flag; it is set on the first layout pass and is not cleared anywhere in this
     * class.
     */
    public boolean isSendMessage = false;
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	super.onLayout(changed, l, t, r, b);
    	// Only the first layout pass, after super.onLayout has sized the children, asks the scroll
    	// layout to refresh its page; later passes skip this.
    	if(!isSendMessage){
    		isSendMessage = true;
    		mScrollViewLayout.sendRefreshScrollPageMessage();
    	}
    }

    /****************************************** 界面控件的初始化 ******************************************/
    /**
     * 功能：控件内容和Layout实际大小、位置等初始化
     */
    public void initChildContentAndLayoutViewInfo(List<FileNode> playFileBeans, int currScreen) {
        // Runs before the creation and layout steps, which fill these fields and then read them,
        // so this order must hold.
        initAllViewDeafultValueInfo();
        initChildViewContentInfo(playFileBeans, currScreen);
        initChildViewLayoutInfo();
    }

    /**
     * 功能：所有页面内控件初始化控件参数
     */
    public void initAllViewDeafultValueInfo() {
    	mScrollViewLayout = null;
    	mTopToolbarLayout = null;
    	mBottomToolbarLayout = null;
    }

    /**
     * 功能：控件显示内容初始化(例如：文字、图片等)
     */
    public void initChildViewContentInfo(List<FileNode> playFileBeans, int currScreen) {
        // 内容显示容器
    	initScrolllayoutInfo(playFileBeans, currScreen);
        // 顶部工具栏
        initTopToolBarContentInfo();
        // 底部工具栏
        initBottomToolBarContentInfo();
    }

    /**
     * 功能：初始化顶部工具栏
     */
    public void initTopToolBarContentInfo() {
        // The top toolbar gets mCmdHandler, not mHandler, so its back and delete commands go
        // straight outward without passing through this view.
        mTopToolbarLayout = new TopToolbar_XML_Layout(mContext, mCmdHandler);
        mTopToolbarLayout.setId(1);
        // Resolves to TopToolbar_XML_Layout.setBackground(int), which paints its inner bar, rather
        // than to the View.setBackground(Drawable) overload.
        mTopToolbarLayout.setBackground(R.drawable.picture_top_black_bg);
        // Added after the scroll layout, so it is drawn above it where the two overlap.
        addView(mTopToolbarLayout);
    }
    
    public void initBottomToolBarContentInfo() {
    	// Like the top toolbar, the bottom one reports to mCmdHandler directly.
    	mBottomToolbarLayout = new BottomToolbar_XML_Layout(mContext, mCmdHandler);
    	mBottomToolbarLayout.setId(2);
        mBottomToolbarLayout.setBackgroundColor(mContext.getResources().getColor(R.color.appblack));
        addView(mBottomToolbarLayout);
    }
    
    public void initScrolllayoutInfo(List<FileNode> playFileBeans, int currScreen) {
        mScrollViewLayout = new PhotoScrollViewLayout(mContext);
        mScrollViewLayout.setId(3);
        // The scroll layout gets mHandler, so what-codes it sends, such as index changes, can come
        // back through dispatchMessage below.
        mScrollViewLayout.initScrollLayoutValues(mHandler, playFileBeans, currScreen);
        addView(mScrollViewLayout);
    }
    

    /**
     * 功能：控件位置初始化
     */
    public void initChildViewLayoutInfo() {
        // 内容显示容器
        initCurrentLayoutInfo();
    }

    /**
     * 功能：初始化当前容器位置信息
     */
    public void initCurrentLayoutInfo() {
        /** 顶部标题栏 */
        LayoutParams topToolBarParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        topToolBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The top bar's height is fixed at 48 dp converted to pixels for this screen, overriding
        // the WRAP_CONTENT given above; the bottom bar keeps its content height.
        topToolBarParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 48);
        mTopToolbarLayout.setLayoutParams(topToolBarParams);
        
        /** 底部工具栏 */
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomToolbarLayout.setLayoutParams(bottomParams);
        
        /** 图片信息容器 */
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // The scroll layout fills the whole parent, so both toolbars overlap its top and bottom
        // edges instead of shrinking it.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mScrollViewLayout.setLayoutParams(layoutParams);
        
    }

    /******************************************事件监听******************************************/
    /**
     * 功能：绑定事件监听器
     */
    private void bindingListenerOfControl() {
        // A click on any of these three views toggles both toolbars; child buttons that have their
        // own listeners keep their clicks to themselves.
        mScrollViewLayout.setOnClickListener(this);
        mTopToolbarLayout.setOnClickListener(this);
        mBottomToolbarLayout.setOnClickListener(this);
    }
    
    /**
     * 功能：创建图片解析处理器，并发送加载图片的消息
     */
    private void loadPictureToView() {
		// The parser is created once and reused; it gets mHandler, so its picture notifications
		// can return through dispatchMessage.
		if(mPicturePlayerParserHandle == null) {
			mPicturePlayerParserHandle = new PicturePlayerParserHandle(mHandler);
		}
		
    	// The parser is created before this message is queued, and handlerMessageForLoadPicture
    	// relies on it being non-null.
    	App.sendCommandHandlerEmptyMessage(mHandler, HANDLER_MESSAGE_LOAD_PIC);
    }

    /**
     * 功能：图片刷新的接口委托实现
     * @param play_index_id 当前播放Node的真实下标索引index
     */
    @Override
    public void refreshPictureShowForFileNode(int play_index_id) {
    }
    

    /*********************************************** 事件处理 ***********************************************/
    /**
     * 功能：重写OnClick事件
     */
    @Override
    public void onClick(View view) {
        controlToolbar();
    }

    /** 
     * 功能：控制工具栏的显示与隐藏
     */
    public void controlToolbar() {
        // Only the top bar's state is checked. This method is the only place in the class that
        // sets either bar's visibility, and it always sets both together. So GONE on top means
        // both are hidden, and any other state counts as shown.
        if (mTopToolbarLayout.getVisibility() == View.GONE) {
            mTopToolbarLayout.setVisibility(View.VISIBLE);
            mBottomToolbarLayout.setVisibility(View.VISIBLE);
        } else {
            mTopToolbarLayout.setVisibility(View.GONE);
            mBottomToolbarLayout.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * 功能：利用UTF-8转换显示文件名的内容并显示
     * @param strName
     */
    private void setTopToolBarTv(String strName) {
        mTopToolbarLayout.setTextView(UtilTools.getInfoUTF8toStr(strName));
    }

    /*********************************************** Get\Set方法 ***********************************************/
    /** 底部工具栏 */
    public BottomToolbar_XML_Layout getBottomToolbarLayout() {
        return mBottomToolbarLayout;
    }

    public PhotoScrollViewLayout getScrollViewLayout() {
        return mScrollViewLayout;
    }

    /*********************************** 顶部工具栏控件 ***********************************/
    public TopToolbar_XML_Layout getTopToolBarLayout() {
        return mTopToolbarLayout;
    }

    /** 图片FileNode的开始显示索引位置 */
    public int getBeginNodeIndex() {
        return mBeginNodeIndex;
    }
    
    
    /********************************************* Handler 消息分发部分 ************************************************/
    /**
     * 功能：监听回调消息，分发相关的事件处理
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        // Overrides dispatchMessage rather than handleMessage, so Runnables posted to this handler
        // are not run. Only the what-codes below do anything, and unknown codes are dropped.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // 当前显示图片切换
                case 3: {
                	// arg1 carries the requested node index.
                	handlerMessageForAlterCurrScreen(msg.arg1);
                	break;
                }
                // 图片加载通知
                case 10: {
                	handlerMessageForPictureNotify(msg.arg1);
                    break;
                }
                // 图片文件不存在通知
                case 11: {
                	handlerMessageForPictureNotifyFileNotExist(msg.arg1);
                    break;
                }
                
                case HANDLER_MESSAGE_LOAD_PIC: {
                	handlerMessageForLoadPicture();
                	break;
                }
                
                case HANDLER_MESSAGE_SHARE_TO_EMAIL: {
                    // Share requests are forwarded to mCmdHandler under other codes, 24 and 25;
                    // code 1002 below is forwarded unchanged.
                    mCmdHandler.sendEmptyMessage(24);
                    break;
                }
                
                case HANDLER_MESSAGE_SHARE_TO_PHOTOS: {
                    mCmdHandler.sendEmptyMessage(25);
                    break;
                }

                // 工具栏显示状态切换
                case 1001: {
                	// Lets holders of mHandler, such as the scroll layout, toggle the toolbars the
                	// same way a click does.
                	handlerMessageControlToolbar();
                	break;
                }
                
                case 1002: {
                	mCmdHandler.sendEmptyMessage(1002);
                	break;
                }
            }
        }
    };
    
    /**
     * 功能：显示图片操作事件, 1.打开播放容器配置信息与播放控制器等 2.显示播放图片
     */
    private void handlerMessageForLoadPicture() {
    	// The parser starts from mBeginNodeIndex over the whole list, then the title shows that
    	// node's file name.
    	if(mBeginNodeIndex >= 0) {
    		mPicturePlayerParserHandle.beginFileArrayPictureHandleProcess(mPlayFileBeans, mBeginNodeIndex);
    		setTopToolBarTv(mPlayFileBeans.get(mBeginNodeIndex).getFileName());
    	}
    }
    
    /**
     * 功能：收到图片通知后刷新图片显示
     * @param arg1 图片当前的Node索引Index
     */
    private void handlerMessageForPictureNotify(int arg1) {
    	// arg1 is passed straight to the scroll layout; the file-not-exist case below does the
    	// same, so both notifications refresh the picture at that index.
    	mScrollViewLayout.sendRefreshImageShowMessage(arg1);
    }
    
    /**
     * 功能：打开的文件不存在时刷新图片显示
     * @param arg1
     */
    private void handlerMessageForPictureNotifyFileNotExist(int arg1) {
    	mScrollViewLayout.sendRefreshImageShowMessage(arg1);
    }
    
    /**
     * 功能：切换当前播放文件节点， 切换到下一张或者上一张。
     * @param arg1 图片FileNode的当前展示索引
     */
    private void handlerMessageForAlterCurrScreen(int arg1) {
    	// Example with 20 nodes: arg1 20 asks mCmdHandler for more data and keeps the current
    	// index. arg1 5 makes node 5 current, tells the parser and shows its name. arg1 -1 is
    	// ignored.
    	if(arg1 >= 0) {
    		if(arg1 >= mPlayFileBeans.size()) {
    			mCmdHandler.sendEmptyMessage(HANDLER_MESSAGE_GET_MORE_DATD);
    		} else {
    			mBeginNodeIndex = arg1;
    	        LogASUS.writeMsg(this, 8, "当前图片Index切换为： " + mBeginNodeIndex);
    			mPicturePlayerParserHandle.alterPictureHandleValue(arg1);
    	        setTopToolBarTv(mPlayFileBeans.get(arg1).getFileName());
    		}
    	}
    }
    
    /**
     * 功能：事件处理工具栏的显示or 隐藏
     */
    private void handlerMessageControlToolbar() {
		controlToolbar();
    }
    
    /**
     * 功能：内容图片变化时， 页面随之变化.
     * @param arg1 图片FileNode的当前展示索引
     */
    public void handlerSnapToScreen(int arg1) {
    	// Unlike what-code 3, this moves only the scroll layout; the parser and the title are not
    	// updated here.
    	mBeginNodeIndex = arg1;
    	getScrollViewLayout().showGridView();
    	getScrollViewLayout().snapToScreen(mBeginNodeIndex);
    }
    
    /**
     * 功能：回收当前所有图片占用内存
     */
    public void recycleAllBitmap() {
    	getScrollViewLayout().recycleAllBmp();
    }
}
