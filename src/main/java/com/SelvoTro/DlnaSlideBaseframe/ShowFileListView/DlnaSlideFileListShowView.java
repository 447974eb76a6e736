/*
 * Builds a two-part container: a title page indicator at the top and a DLNA slide view filling the
 * space below it, both wired to one Handler. The constructor creates the Handler, then the
 * indicator, then hands the current field values to initShowViewLayout. That step nulls the
 * fields, puts the views back with ids 1 and 2, adds them as children, gives each the Handler and
 * applies their layout rules. Messages from the children return through the Handler: a page change
 * updates the indicator, and message 241 tells the slide view which list to show. The public
 * methods pass display style, sort and removal requests on to the slide view.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.SlideTitleView.DlnaSlideTitlePageIndicator;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

public class DlnaSlideFileListShowView extends NaviShowView{


    //!< ListView relative declare object.
    protected DlnaSlideView mShowContentViewLayout;
    protected DlnaSlideTitlePageIndicator mToolbarLayout;

    //!< ListView relative declare property.
    public static final int ID_TOOL_BAR_LAYOUT = 0x01;
    public static final int ID_SHOW_VIEW_LAYOUT = 0x02;
    /**
     * Stays -1 until initUIObject stores the constructor's type. Only the value 1 gives the
     * indicator a visible height in initCurrentLayoutInfo.
     */
    private int mDlnaType = -1;

    //!< Other declare object.
    protected Context mContext;
    protected Handler mHandler;
    protected SlideFileListShowContentView.DlnaFileType mDlnaFileType;




    public DlnaSlideFileListShowView(Context context, int type, SlideFileListShowContentView.DlnaFileType filetype) {
        super(context);

        //!< Declare equipment superiority definition
        mContext = context;
        mDlnaFileType = filetype;

        //!< UI Related and data related initial work.
        initHandleCommand();
        // initHandleCommand has just created mHandler, and this call passes it to the indicator's
        // constructor, so swapping the two calls would hand the indicator null. The next step
        // receives mShowContentViewLayout as it stands, and initShowViewContentInfo dereferences
        // it. An initUIObject override therefore has to create the slide view too, because the
        // version here only builds the indicator.
        initUIObject(type ,filetype);

        //!< initial work for layout info.
        initShowViewLayout(mToolbarLayout, mShowContentViewLayout);
    }


    //==============================================================================================
    /*
    ** initHandleCommand initial handle command.
    */
    @SuppressLint("HandlerLeak")
    protected void initHandleCommand(){

        // Overriding dispatchMessage instead of handleMessage sends every message straight to
        // handlerMessageCommandHandler, so a Runnable posted to this Handler is never run.
        mHandler = new Handler(){

            @Override
            public void dispatchMessage(Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }


    /*
    ** handler command handler.
    */
    protected void handlerMessageCommandHandler(Message msg){

        switch(msg.what){

            case 241:

                // arg1 is a slide view id. DlnaSlideView moves to page 0 for 11 and page 1 for 13,
                // and passes any id on to its parent class.
                mShowContentViewLayout.setDlnaSlideShowView(msg.arg1);


                break;

            case DlnaSlideView.HANDLE_MSG_PAGECHANGE:
                // DlnaSlideView's page listener sends this message with the selected position, so
                // choosing the favorites page passes 1 here.
                mToolbarLayout.changeTitleStatus(msg.arg1);
                break;

            default:
                break;
        }
    }

    //==============================================================================================
    /**
     * 初始化标题栏对象
     * @Title: initUIObject
     */
    protected void initUIObject(int type, SlideFileListShowContentView.DlnaFileType filetype) {

        // Stored because initCurrentLayoutInfo later reads it to choose the indicator height.
        mDlnaType = type;

        // The indicator gets mHandler at construction, and initToobBarContentInfo gives it the
        // same Handler again through setmHandler.
        mToolbarLayout = new DlnaSlideTitlePageIndicator(mContext, mHandler, type);

    }



    //==============================================================================================
    /**
     * 初始化互动界面view
     * @Title: initShowViewLayout
     * @Description: toolbar layout and show view layout init.
     * @param toolBarView   :  toolbar view
     * @param showContentView : show view
     */
    public void initShowViewLayout(DlnaSlideTitlePageIndicator toolBarView, DlnaSlideView showContentView){

        //!< Child show view and layout init.
        initChildContentAndLayoutViewInfo(toolBarView, showContentView);

        //!< Apply current layout params.
        initCurrentLayoutInfo();

    }

    //==============================================================================================
    /**
     * 初始化子控件和相关的布局
     * @Title: initChildContentAndLayoutViewInfo
     * @param toolBarView
     * @param showContentView
     */
    protected void initChildContentAndLayoutViewInfo(DlnaSlideTitlePageIndicator toolBarView, DlnaSlideView showContentView){

        //!< Initial all the view default value info.
        initAllViewDeafultValueInfo();


        // Child view content init.
        initChildViewContentInfo(toolBarView, showContentView);

        //!< Set view layout info.
        initChildViewLayoutInfo();

    }

    //==============================================================================================
    /**
     * 初始化控件的默认数据信息
     * @Title: initAllViewDeafultValueInfo
     */
    protected void initAllViewDeafultValueInfo(){

        // ListView and toolBar init.
        mToolbarLayout = null;
        // The caller's arguments were captured before this reset, so the views are not lost:
        // initChildViewContentInfo assigns them back to these fields.
        mShowContentViewLayout = null;
    }


    //==============================================================================================
    /**
     * 初始化子控件的内容
     * @Title: initChildViewContentInfo
     */
    protected void initChildViewContentInfo(DlnaSlideTitlePageIndicator toolBarView, DlnaSlideView showContentView){

        //!< initial toobar content.
        initToobBarContentInfo(toolBarView);

        //!< initial show view content info.
        initShowViewContentInfo(showContentView);
    }


    //==============================================================================================
    /**
     * 初始化Toolbar数据信息
     * @Title: initToobBarContentInfo
     * @Description: toobar content init
     * @param toolBarView   标题栏View对象
     */
    protected void initToobBarContentInfo(DlnaSlideTitlePageIndicator toolBarView){

        // ToolbarLayout初始化
        mToolbarLayout = toolBarView;
        // The id has to be set before the layout step, because the content view's BELOW rule
        // refers to this id (1).
        mToolbarLayout.setId(ID_TOOL_BAR_LAYOUT);
        addView(mToolbarLayout);

        mToolbarLayout.setmHandler(mHandler);
    }



    //==============================================================================================
    /*
    ** initShowViewContentInfo : show view content init.
    */
    protected void initShowViewContentInfo(DlnaSlideView showContentView){

        // ListViewLayout content init.
        mShowContentViewLayout = showContentView;
        mShowContentViewLayout.setId(ID_SHOW_VIEW_LAYOUT);
        addView(mShowContentViewLayout);
        // Giving the slide view this Handler routes its page-change messages into
        // handlerMessageCommandHandler.
        mShowContentViewLayout.setmHandler(mHandler);


    }


    //==============================================================================================
    /*
    ** initChildViewLayoutInfo : layout init for child view.
    */
    protected void initChildViewLayoutInfo(){

        //!< Current layout init
        initCurrentLayoutInfo();
    }


    //==============================================================================================
    /*
    ** initCurrentLayoutInfo : initial current layout info.
    */
    protected void initCurrentLayoutInfo(){

        //!< toolbar layout info.
        RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        toolbarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The first test adds nothing, since a value of 1 is never -1. Only type 1, which
        // DlnaSlideView shows as two pages, gets a 52 dp tab bar. Every other type, including the
        // unset -1, gets 0 dp, so the content starts at the top.
        if (mDlnaType != -1 && mDlnaType == 1)
        {
            toolbarLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 52.0f);
        }
        else
        {
            // 其他类型不显示选项卡
            toolbarLayoutParams.height = AppSrceenInfo.getInstance().dip2px(mContext, 0.0f);
        }
        mToolbarLayout.setLayoutParams(toolbarLayoutParams);


        //!< listviewlayout layout info.
        RelativeLayout.LayoutParams showViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        showViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // MATCH_PARENT together with ALIGN_PARENT_BOTTOM and BELOW stretches the content from the
        // toolbar's bottom edge down to the parent's bottom. With a 0 dp toolbar it covers the
        // whole view.
        showViewLayoutParams.addRule(RelativeLayout.BELOW, mToolbarLayout.getId());
        mShowContentViewLayout.setLayoutParams(showViewLayoutParams);

    }


    //==============================================================================================
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes the event on unchanged, so touch handling is the parent's.
        return super.onTouchEvent(event);
    }

    //==============================================================================================
    @Override
    public void clearPropertyInfo(){

        // Clear view info.
        super.clearPropertyInfo();

        // Remove all the child view info.
        if (mToolbarLayout != null) {
            // Each child clears itself before its reference is dropped. For the slide view, that
            // unregisters its broadcast receiver.
            mToolbarLayout.clearPropertyInfo();
            mToolbarLayout = null;
        }

        if (mShowContentViewLayout != null) {
            mShowContentViewLayout.clearPropertyInfo();
            mShowContentViewLayout = null;
        }


        // Context info.
        mContext = null;

        // Clear listener info.
        mHandler = null;
    }

    public DlnaSlideView getShowViewLayout(){

        return mShowContentViewLayout;

    }

    public DlnaSlideTitlePageIndicator getToolbarLayout(){

        return mToolbarLayout;
    }

    public FileListDataSourceHandle getFilelistDataSourceHandle(){

        // Returns null once clearPropertyInfo has dropped the slide view.
        return ((mShowContentViewLayout != null) ? mShowContentViewLayout.getFilelistDataSourceHandle() : null);
    }

    public  int getmShowListViewStatus(){

        // This method, getmSortStyleShowListViewStatus and removeListObject have no null check,
        // unlike the change methods. They must be called only while the slide view exists, that
        // is, before clearPropertyInfo.
        return mShowContentViewLayout.getmShowListViewStatus();

    }

    public void changeShowStyleShow(int mShowListViewStatus){

        if (mShowContentViewLayout != null){

            // The slide view applies the style to every list page it holds: all files, plus
            // favorites for type 1.
            mShowContentViewLayout.setmShowListViewStatus(mShowListViewStatus);

        }

    }


    public  int getmSortStyleShowListViewStatus(){

        return mShowContentViewLayout.getmSortStyleShowListViewStatus();

    }



    public void changeSortStyleShow(int nSortStyle){

        if (mShowContentViewLayout != null){

            mShowContentViewLayout.setmSortStyleShowListViewStatus(nSortStyle);

        }

    }


    public void queryDataForSort(int mSortStyle){

        if (mShowContentViewLayout != null){

            // Runs the sort query on each list page in the slide view.
            mShowContentViewLayout.queryDataForSort(mSortStyle);

        }

    }


    public void removeListObject(FileNode fileNode){

        // The slide view removes entries whose path matches exactly, then refreshes each affected
        // list.
        mShowContentViewLayout.removeDataSourceFileNode(fileNode);

    }

}
