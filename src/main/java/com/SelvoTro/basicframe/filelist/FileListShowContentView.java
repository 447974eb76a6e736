package com.SelvoTro.basicframe.filelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.interfaces.IRequestHandle;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowGridAdapter;
import com.SelvoTro.basicframe.filelist.adapter.FileListShowListAdapter;
import com.SelvoTro.basicframe.filelist.adapter.item.SetFileListGridView;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshBase;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshGridView;
import com.SelvoTro.basicframe.pulldownload.refresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.List;

/**
 * class name：FileListShowContentView
 * class description：Package all child view which need to be shown inner FileListWinFrame
 * PS：
 */
public class FileListShowContentView {
    /** UI window hierarchy **/
    protected RelativeLayout mParentView;

    protected LinearLayout mBackGroundView; // Content view for explorer
    protected LinearLayout mEmptyFolderView; // Content view for empty folder show
    protected TextView mEmptyShowTextView; // Shows msg for empty folder

    protected LinearLayout mShowListView; // Content view for showing item in listView
    protected PullToRefreshListView mPullRefreshListView; // For pull to refresh and load more etc.
    protected ListView mFileListListShowView; // Show file list

    protected LinearLayout mShowGridView; // Content view for showing item in grid
    protected PullToRefreshGridView mPullRefreshGridView; // For pull to refresh and load more etc.
    protected GridView mFileListGridShowView; // Show file list

    public static final int SHOW_VIEW_STATUS_BACK_GROUND = 4; // status view hierarchy in mParentView
    public static final int SHOW_VIEW_STATUS_EMPTY_FOLDER = 3; // status view hierarchy in mParentView
    public static final int SHOW_VIEW_STATUS_LOADING = 5;

    private int mShowListViewStatus = 101;
    public static final int HANDLER_MESSAGE_ALTER_WAIT_SHOW = 21; // notify to check if need to update wait show
    public static final int HANDLER_MESSAGE_UPDATE_ALL_DATA = 22; // notify to update all data info
    public static final int HANDLER_MESSAGE_UPDATE_ALL_DATA_FAILED = 42;

    public static final int HANDLER_MESSAGE_UPDATE_ITEM_IMAGE = 24; // notify to update item info
    public static final int HANDLER_MESSAGE_FILE_LIST_OPEN_FILE = 31; // need to open file in file list show content
    public static final int HANDLER_MESSAGE_FILE_LIST_SELECT_FILE = 32; // need to select file in file list show content

    public static final int OPEN_ITEM_CLICK = 1; // notify click a view
    public static final int OPEN_ITEM_LONG_CLICK = 2; // notify when click view for a long time

    protected int mCurShowStyle = ShowSortStyle
            .getShowStyleView(4);
    protected int mCurSortStyle = ShowSortStyle
            .getShowStyleSort(4);

    public static final int SHOW_STYLE_VIEW_ALL_SELECT = 32; // for dialog list
    public static final int SHOW_STYLE_VIEW_ALL_FAV = 33; // for dialog list
    public static final int SHOW_STYLE_VIEW_IMAGE = 34;
    public static final int SHOW_STYLE_VIEW_IMAGEANDTXT = 35;

    /** Handler in this window **/
    @SuppressLint("HandlerLeak")
    protected Handler mHandler; // Use as command dispatch center for controls in win frame
    protected Handler mCmdHandler; // Use as command handle center as group maintainer
    protected LayoutInflater mInflater; // use to inflate nodes

    private final int ID_FILE_LIST_EMPTY_FOLDER_VIEW = 1; // Use for empty folder view
    private final int ID_EMPTY_FOLDER_TEXT_VIEW = 11; // use for empty folder view inner 文件加为空

    protected FileListDataSourceOptHandle fileListDataSourceOptHandle; // operation handler
    protected SetFileListGridView mSetFileListGridView; // set grid view property
    protected FileListShowListAdapter mFileListAdapter; // adapter for list view
    protected FileListShowGridAdapter mFileGridAdapter; // Adapter for grid view

    // Show position, be used for return former position when switch list style
    protected int mCurShowposition = 0;
    private IRequestHandle mIRequestHandle;

    /** Container for dlna file broswer **/
    protected int mDlnaType;
    public enum DlnaRoot{
        IsDlnaRoot,isDlnaNotRoot
    }
    protected DlnaRoot isDlnaRoot;
    protected RelativeLayout loadRelativeLayout;
    /**
     * The order matters. The handler must exist before the adapters are created with it, and the
     * child views must be added before the status switch touches their visibility. This
     * constructor starts on the loading panel.
     */
    public FileListShowContentView(RelativeLayout parent, FileListDataSourceOptHandle listDataSourceOptHandle) {
        mParentView = parent;
        fileListDataSourceOptHandle = listDataSourceOptHandle;
        mInflater = (LayoutInflater) mParentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initCommandHandler();
        initChildViewContentInfo();
        alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
        initFileListShowViewDataSource();
    }

    /**
     * This constructor applies mShowListViewStatus, which starts at 101, so the list panel is
     * shown at once instead of the loading view.
     */
    public FileListShowContentView(RelativeLayout parent,FileListDataSourceOptHandle listDataSourceOptHandle,int dlnaType,DlnaRoot dlnaRoot) {
        mParentView = parent;
        mDlnaType = dlnaType;
        isDlnaRoot = dlnaRoot;
        fileListDataSourceOptHandle = listDataSourceOptHandle;
        mInflater = (LayoutInflater) mParentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initCommandHandler();
        initChildViewContentInfo();
        alterShowListViewStatus(mShowListViewStatus);
        initFileListShowViewDataSource();
    }

    /**
     * class name：initCommandHandler
     * class description：init handler inner Dialog win frame for communication between
     * controls to avoid repeated code
     * PS：
     */
    @SuppressLint("HandlerLeak")
    protected void initCommandHandler() {
        // dispatchMessage is overridden rather than handleMessage, so every message, including
        // ones with a callback, goes to handlerMessageCommandHandler.
        mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }

    /**
     * method name：handlerMessageCommandHandler
     * method description：Handle handler activity for this window
     * Param：@param msg Message sent by another thread
     * return：void
     * PS：
     */
    protected void handlerMessageCommandHandler(Message msg) {
        // Only the wait-show and select-file messages are handled here. Every other id is ignored
        // unless a subclass overrides this method.
        int msgId = msg.what;
        switch (msgId) {
            case HANDLER_MESSAGE_ALTER_WAIT_SHOW:
                int isNeedShow = msg.arg1;
                handlerMessageForAlterWaitShow(isNeedShow);
                break;
            case HANDLER_MESSAGE_FILE_LIST_SELECT_FILE:
                int position = msg.arg1;
                int status = msg.arg2;
                handlerMessageSelectFile(position, status, msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * method name：setViewLayoutParams
     * method description：set layout params for show view, it's more reasonable use 
     * matchParent property, LayoutParam will be set by parent
     * Param：@param showViewLayoutParams 
     * return：void
     * PS：
     */
    public void setViewLayoutParams(RelativeLayout.LayoutParams showViewLayoutParams) {
        // All panels share one LayoutParams object and then fall back to the loading panel, so
        // this call also hides any list that was showing.
        mBackGroundView.setLayoutParams(showViewLayoutParams);
        loadRelativeLayout.setLayoutParams(showViewLayoutParams);
        mEmptyFolderView.setLayoutParams(showViewLayoutParams);
        mShowListView.setLayoutParams(showViewLayoutParams);
        mShowGridView.setLayoutParams(showViewLayoutParams);
        alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
    }

    public void showProgressView(){
        alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
    }

    /**
     * Views are added to mParentView in this order, so the grid panel is the last child and is
     * drawn on top when several are visible.
     */
    private void initChildViewContentInfo() {
        initBackGroundViewContentInfo();
        initLoadingViewContentInfo();
        initEmptyFolderViewContentInfo();

        initFileListListShowViewContentInfo();
        initFileListGridShowViewContentInfo();
    }

    /**
     * method name：initBackGroundViewContentInfo
     * method description：InitContentInner-view based on mParentView as explorer background
     * return：void
     * PS：
     */
    private void initBackGroundViewContentInfo() {
        mBackGroundView = new LinearLayout(mParentView.getContext());
        // The status constants double as view ids inside mParentView. The background uses 4 and
        // the loading panel 5, while the empty view uses its own id 1.
        mBackGroundView.setId(SHOW_VIEW_STATUS_BACK_GROUND);
        mBackGroundView.setBackgroundColor(mParentView.getContext().getResources()
                .getColor(R.color.app_homepage_bg));
        mParentView.addView(mBackGroundView);
    }

    private void initLoadingViewContentInfo(){
        loadRelativeLayout=(RelativeLayout)View.inflate(mParentView.getContext(), R.layout.dlnaslide_progresspop, null);
        loadRelativeLayout.setId(SHOW_VIEW_STATUS_LOADING);
        loadRelativeLayout.setBackgroundColor(mParentView.getContext().getResources().getColor(R.color.app_homepage_bg));
        mParentView.addView(loadRelativeLayout);

        TextView progress_tv=(TextView)loadRelativeLayout.findViewById(R.id.dlnaslide_progress_tv);
        progress_tv.setText(Strings.getString(
                R.string.Explorer_Label_to_refresh_footer_refreshing,
                mParentView.getContext()));
    }

    /**
     * method name：initEmptyFolderViewContentInfo
     * method description：Init empty view for folder which has no file inner
     * return：void
     * PS：
     */
    private void initEmptyFolderViewContentInfo() {
        mEmptyFolderView = new LinearLayout(mParentView.getContext());
        mEmptyFolderView.setId(ID_FILE_LIST_EMPTY_FOLDER_VIEW);
        mEmptyFolderView.setGravity(Gravity.CENTER);
        mEmptyFolderView.setBackgroundColor(mParentView.getResources().getColor(R.color.appPhonebg));
        mParentView.addView(mEmptyFolderView);

        // init empty text
        mEmptyShowTextView = new TextView(mParentView.getContext());
        mEmptyShowTextView.setId(ID_EMPTY_FOLDER_TEXT_VIEW);
        mEmptyShowTextView.setText(Strings.getString(
                R.string.Explorer_MSG_Folder_Empty, mEmptyShowTextView.getContext()));
        mEmptyFolderView.addView(mEmptyShowTextView);
    }

    /**
     * method name：initFileListListShowViewContentInfo
     * method description：InitContentInner listView, this will be used to show the file list
     * return：void
     * PS：
     */
    @SuppressLint("InflateParams")
    private void initFileListListShowViewContentInfo() {
        mShowListView = (LinearLayout) mInflater.inflate(
                R.layout.pull_to_refresh_list, null);
        mParentView.addView(mShowListView);

        mPullRefreshListView = (PullToRefreshListView) mShowListView
                .findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(onRefreshListener);

        mFileListListShowView = mPullRefreshListView.getRefreshableView();
        mFileListListShowView.setBackgroundColor(mParentView.getResources().getColor(
                R.color.appPhonebg));

        mFileListListShowView.setItemsCanFocus(true);//能获取焦点
        mFileListListShowView.setOnItemClickListener(onItemClickListener);
        mFileListListShowView.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * method name：initFileListGridShowViewContentInfo
     * method description：InitContentInner girdView, this will be used to show the file list grid view
     * return：void
     * PS：
     */
    @SuppressLint("InflateParams")
    private void initFileListGridShowViewContentInfo() {
        mShowGridView = (LinearLayout) mInflater.inflate(
                R.layout.pull_to_refresh_grid, null);
        mParentView.addView(mShowGridView);

        mPullRefreshGridView = (PullToRefreshGridView) mShowGridView.findViewById(R.id.pull_refresh_grid);
        mPullRefreshGridView.setOnRefreshListener(onRefreshListener);

        mFileListGridShowView = mPullRefreshGridView.getRefreshableView();
        mFileListGridShowView.setBackgroundColor(mParentView.getResources().getColor(R.color.appPhonebg));
        mFileListListShowView.setItemsCanFocus(true);//是否可接受焦点
        mFileListGridShowView.setOnItemClickListener(onItemClickListener);
        mFileListGridShowView.setOnItemLongClickListener(onItemLongClickListener);

        setViewOnScrollListener(onScrollListener);
        setGridViewProperty();
    }

    /**
     * method name：setGridViewProperty
     * method description：set column count and spacing of the grid view
     */
    protected void setGridViewProperty() {
        mSetFileListGridView = new SetFileListGridView();
        mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
        mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
        mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
    }

    /**
     * class name：onScrollListener
     * class description：listener for list/grid view's scroll event
     * PS：
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Work is done only once scrolling stops, so thumbnail loading is not retargeted on
            // every frame.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                viewScrollStateChangedHandler();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Updated on every scroll, including the scroll caused by setSelection, so the value
            // always reflects the latest visible top item.
            mCurShowposition = firstVisibleItem;
        }
    };

    /**
     * attr for listener for list/grid view's scroll event
     */
    public void setViewOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Both views are wrapped so the image loader keeps loading during scrolling but pauses
        // during a fling. The same listener then receives the events.
        mFileListListShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                false, true, onScrollListener));
        mFileListGridShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                false, true, onScrollListener));
    }

    /**
     * method name：initFileListShowViewDataSource
     * method description：Init data source for listView/girdView, in this method, we use to
     * bind adapter to list/grid view
     * return：void
     * PS：
     */
    private void initFileListShowViewDataSource() {
        initFileListAdapterValue();
    }

    /**
     * method name：initFileListAdapterValue
     * method description：init list adapter value
     * return：void
     * PS：
     */
    protected void initFileListAdapterValue() {
        // The list and grid adapters are given the same FileNode array, so a single change to the
        // array shows in both views after a notify.
        mFileListAdapter = new FileListShowListAdapter(mParentView.getContext(),
                fileListDataSourceOptHandle.getFileNodeArrayManage()
                        .getFileNodeArray(), mHandler);
        mFileListListShowView.setAdapter(mFileListAdapter);

        mFileGridAdapter = new FileListShowGridAdapter(mParentView.getContext(),
                fileListDataSourceOptHandle.getFileNodeArrayManage()
                        .getFileNodeArray(), mHandler);
        mFileListGridShowView.setAdapter(mFileGridAdapter);
    }

    protected void checkDataSource() {
    }

    /**
     * method name：getScrollStateChangedPosition
     * method description：get position of item when scroll ended
     * return：int
     * PS：
     */
    protected int getScrollStateChangedPosition() {
        int position = 0;
        // Style 102 reads the grid and 101 reads the list. Any other style, or a null view after
        // clearPropertyInfo, yields 0.
        if (mCurShowStyle == 102) {
            if (mFileListGridShowView == null) {
                return position;
            }
            position = mFileListGridShowView.getFirstVisiblePosition();
        } else if (mCurShowStyle == 101) {
            if (mFileListListShowView == null) {
                return position;
            }
            position = mFileListListShowView.getFirstVisiblePosition();
        }
        return position;
    }

    /**
     * method name：getLoadMoreData
     * method description：load more data
     * return：void
     * PS：
     */
    protected void getLoadMoreData() {
        // Both footers are set to loading before the task starts, because either view may be the
        // one on screen.
        if (!fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete()) {
            mPullRefreshGridView.setLastItemAutoRefreshing();
            mPullRefreshListView.setLastItemAutoRefreshing();
            // The task's background step returns immediately, and queryFileListAsPage then runs on
            // the UI thread in onPostExecute. Subclasses that override that hook get a UI-thread
            // call.
            new GetDataTask().execute();
        }
    }

    /**
     * method name：viewScrollStateChangedHandler
     * method description：do something at the end of scroll
     * return：void
     * PS：
     */
    protected void viewScrollStateChangedHandler() {
        if (RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo()
                .getDevUserInfoBean().getRegStatus() == 1) {
            // With registration status 1, the thumbnail parser is pointed at the first visible
            // item after scrolling stops, and the second argument is that index minus one. For
            // example, item 10 gives 10 and 9.
            int nextScrollViewPosition = getScrollStateChangedPosition();
            ThumbImageParserHandle.getInstance().alterThumbImageHandleValue(
                    nextScrollViewPosition, nextScrollViewPosition - 1);
        } else if (RegistDeviceUserInfoInStance.getInstance()
                .getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2) {
        }
    }

    /**
     * class name：GetDataTask
     * class description：Used to obtain more files
     * PS：
     */
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            queryFileListAsPage();
            super.onPostExecute(result);
        }
    }

    /**
     * method name：queryFileListAsPage
     * method description：query the next page of the file list, subclasses provide the work
     * return：void
     * PS：
     */
    protected void queryFileListAsPage(){
    }

    PullToRefreshBase.OnPullToRefreshListener onRefreshListener = new PullToRefreshBase.OnPullToRefreshListener() {
        @Override
        public void onRefresh() {
            // Refresh only pages in more data when no search list is active and the source is
            // incomplete. Otherwise the spinner is closed at once so it does not hang.
            if(App.searchFileListView == null) {
                if (!fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
                        .isDataComplete()) {
                    new GetDataTask().execute();
                } else {
                    pullRefreshComplete();
                }
            } else {
                pullRefreshComplete();
            }
        }
    };

    /**
     * method name：openItemHandle
     * method description：handle message for open item
     * Param：@param isLongClick clicked or long clicked
     * Param：@param parent parent adapter view
     * Param：@param position position of item clicked
     * return：void
     * PS：
     */
    protected void openItemHandle(boolean isLongClick, AdapterView<?> parent, int position) {
        //选中的FileNode
        FileNode mFileNode = (FileNode) parent.getItemAtPosition(position);

        // A virtual cloud node only opens when its sync status is 5 or 6. Any other status returns
        // before the selection is changed.
        if(mFileNode.isFileVirtualCloud()){
            if(mFileNode.getCloudSyncStatus()==5||
                    mFileNode.getCloudSyncStatus()==6){
            }else {
                return ;
            }
        }

        //把其数组内所有已选中的设置为没选中
        fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().unClickAll();
        //置为选中
        mFileNode.setClicked(true);

        //刷新Adapter数据
        mFileListAdapter.notifyDataSetChanged();

        // The node goes to the group command handler with what 11 and arg1 set to the click kind.
        // If mCmdHandler was never set, this depends on how sendCommandHandlerMessage treats a
        // null handler.
        App.sendCommandHandlerMessage(mCmdHandler, 11,
                (isLongClick ? OPEN_ITEM_LONG_CLICK : OPEN_ITEM_CLICK), -1, mFileNode);
    }

    ListView.OnItemClickListener onItemClickListener = new ListView.OnItemClickListener() {// GridView也使用该方法

        /**
         * Callback method to be invoked when an item in this
         * AdapterView has been clicked.
         * <p/>
         * Implementers can call getItemAtPosition(position) if they need
         * to access the data associated with the selected item.
         *
         * @param parent   The AdapterView where the click happened.
         * @param view     The view within the AdapterView that was clicked
         *                 (this will be a view provided by the adapter)
         * @param position The position of the view in the adapter.
         * @param id       The row id of the item that was clicked.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            view.setSelected(true);
            UtilTools.hideSoftKeyboard(mParentView.getContext(), mParentView.getWindowToken());
            openItemHandle(false, parent, position);
        }
    };

    ListView.OnItemLongClickListener onItemLongClickListener = new ListView.OnItemLongClickListener() {// GridView
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            view.setSelected(true);
            openItemHandle(true, parent, position);
            return true;
        }
    };

    public void changeSortStyleShow(int showStyle){
        mCurSortStyle = showStyle;
    }
    /**
     * method name：changeShowStyleShow
     * method description：Set specify show style, for now, it has 2 style value
     * be used --- List Style/Grid Style
     * return：void
     * PS：
     */
    public void changeShowStyleShow(int showStyle) {
        mCurShowStyle = showStyle;

        int curShowStyle = 0;
        // A style other than 101 or 102 leaves curShowStyle at 0. alterShowListViewStatus then
        // records 0 and changes no visibility.
        if (mCurShowStyle == 101) {
            curShowStyle = 101;
        } else if (showStyle == 102) {
            curShowStyle = 102;
        }
        // While the empty-folder panel is up, a style change only updates the stored style and
        // does not bring back an empty list or grid. showCurShowStyle applies the style once data
        // arrives.
        if (mShowListViewStatus != SHOW_VIEW_STATUS_EMPTY_FOLDER) {
            alterShowListViewStatus(curShowStyle);
        }
    }

    /**
     * method name：alterShowListViewStatus
     * method description：According to status param to show view which we wanted to show
     * Param：@param showListViewStatus status param which maybe used as show style, etc
     * return：void
     * PS：
     */
    protected void alterShowListViewStatus(int showListViewStatus) {
        // The status is stored before any branch runs, so a value matching none of the four
        // branches is still recorded while every child view keeps its current visibility.
        mShowListViewStatus = showListViewStatus;
        // The empty-folder, loading, list and grid panels are siblings in mParentView, and each
        // branch below shows one of them and hides the others. The background view is never
        // hidden.
        if (showListViewStatus == SHOW_VIEW_STATUS_EMPTY_FOLDER) {
            // A path status of 5 replaces the empty text with the no-result label. Nothing here
            // sets the text back, so the replacement stays on later empty-folder displays too.
            if ( fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
                    .getCurPathStatus() == 5) {
                mEmptyShowTextView.setText(Strings.getString(
                        R.string.Explorer_Label_No_Result,
                        mParentView.getContext()));
                mEmptyFolderView.setVisibility(View.VISIBLE);
            } else {
                mEmptyFolderView.setVisibility(View.VISIBLE);
            }
            mShowListView.setVisibility(View.GONE);
            mShowGridView.setVisibility(View.GONE);
            loadRelativeLayout.setVisibility(View.GONE);
        } else if (showListViewStatus == 101) {
            mShowListView.setVisibility(View.VISIBLE);
            mEmptyFolderView.setVisibility(View.GONE);
            mShowGridView.setVisibility(View.GONE);
            loadRelativeLayout.setVisibility(View.GONE);
            // This restores the first visible row recorded by the scroll listener, so switching
            // between list and grid keeps the user near the same item.
            mFileListListShowView.setSelection(mCurShowposition);
        } else if (showListViewStatus == 102) {
            mShowGridView.setVisibility(View.VISIBLE);
            mEmptyFolderView.setVisibility(View.GONE);
            mShowListView.setVisibility(View.GONE);
            loadRelativeLayout.setVisibility(View.GONE);
            mFileListGridShowView.setSelection(mCurShowposition);
        }else if(showListViewStatus==SHOW_VIEW_STATUS_LOADING){
            loadRelativeLayout.setVisibility(View.VISIBLE);
            mShowGridView.setVisibility(View.GONE);
            mEmptyFolderView.setVisibility(View.GONE);
            mShowListView.setVisibility(View.GONE);
        }
    }

    /**
     * method name：updateView
     * method description：update all data for adapter
     * Param：@param list new data sources
     * return：void
     * PS：
     */
    public void updateView(List<FileNode> list) {
        // The list argument is not used. Data is always read back from the data source handle.
        updateAllDataInfo();
    }

    /**
     * method name：updateAllDataInfo
     * method description：update all data info in listView
     * return：void
     * PS：
     */
    public void updateAllDataInfo() {
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
                .getFileNodeArrayManage().getFileNodeArray() != null) {
            int nFileSize = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
                    .getFileNodeArrayManage().getFileNodeArray().size();
            // An empty array shows the empty-folder panel without completing the pull-to-refresh.
            // In every other case the refresh footers are closed with the current completeness
            // flag.
            if (nFileSize == 0) {
                alterShowListViewStatus(SHOW_VIEW_STATUS_EMPTY_FOLDER);
            } else {
                checkDataSource();
                showCurShowStyle();
                pullRefreshComplete();

                mFileListAdapter.notifyDataSetChanged();
                mFileGridAdapter.notifyDataSetChanged();
            }
            // This runs whether or not the array is empty, but only when the array exists. A null
            // array leaves the progress flag unchanged.
            MainFrameHandleInstance.getInstance().setCurrGetDeviceInfoInProgressWin(false);
        }
    }
    public void updateAllDataInfo(boolean isFinish) {
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
                .getFileNodeArrayManage().getFileNodeArray() != null) {
            int nFileSize = fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()
                    .getFileNodeArrayManage().getFileNodeArray().size();
            // This overload only switches to the empty-folder panel when isFinish is true, so a
            // partial load that returns nothing yet keeps the current panel, such as the loading
            // view.
            if (nFileSize == 0) {
                if (isFinish) {
                    alterShowListViewStatus(SHOW_VIEW_STATUS_EMPTY_FOLDER);
                }
            } else {
                checkDataSource();
                showCurShowStyle();
                pullRefreshComplete();

                mFileListAdapter.notifyDataSetChanged();
                mFileGridAdapter.notifyDataSetChanged();
            }
            MainFrameHandleInstance.getInstance().setCurrGetDeviceInfoInProgressWin(false);
        }
    }

    private void pullRefreshComplete() {
        mPullRefreshListView.onRefreshComplete(fileListDataSourceOptHandle
                .getFileListDataSourceAcceptHandle().isDataComplete());
        mPullRefreshGridView.onRefreshComplete(fileListDataSourceOptHandle
                .getFileListDataSourceAcceptHandle().isDataComplete());
    }

    /**
     * method name：showCurShowStyle
     * method description：show current show style
     * return：void
     * PS：
     */
    protected void showCurShowStyle() {
        // Any style other than 101 falls back to the grid status 102.
        int curShowStyle = 101;
        if (mCurShowStyle == 101) {
            curShowStyle = 101;
        } else {
            curShowStyle = 102;
        }
        // This skips the visibility switch and the selection reset when the right panel is already
        // up, so a data refresh keeps the current scroll position.
        if (mShowListViewStatus != curShowStyle) {
            alterShowListViewStatus(curShowStyle);
        }
    }

    /**
     * method name：updateSpecItemAllInfo
     * method description：Update specify item info based on itemIndex
     * Param：@param itemIndex position of item view
     * return：void
     * PS：
     */
    public void updateSpecItemAllInfo(int itemIndex) {
        if (mFileListListShowView == null || mFileListAdapter == null) {
            return;
        }
        // This returns null when the index is off screen. In that case the row is skipped and will
        // be rebuilt by the adapter when scrolled into view.
        View convertView = ListHeightUtils.getShowViewFromPosition(
                mFileListListShowView, itemIndex);
        if (convertView != null) {
            mFileListAdapter.updateItemView(itemIndex, convertView, 1);
        }

        if (mFileListGridShowView == null || mFileGridAdapter == null) {
            return;
        }

        View convertView1 = ListHeightUtils.getShowViewFromPosition(
                mFileListGridShowView, itemIndex);
        if (convertView1 != null) {
            mFileGridAdapter.updateItemView(itemIndex, convertView1, 1);
        }
    }

    /**
     * method name：updateSpecItemImageInfo
     * method description：update the thumb image of item specified by itemIndex
     * Param：@param itemIndex position of item
     * return：void
     * PS：
     */
    public void updateSpecItemImageInfo(int itemIndex) {
        if (mFileListListShowView == null || mFileListAdapter == null) {
            return;
        }

        View convertView = ListHeightUtils.getShowViewFromPosition(
                mFileListListShowView, itemIndex);
        if (convertView != null) {
            // Update kind 2 is used for thumbnail refreshes, while updateSpecItemAllInfo uses 1.
            // The row is only redrawn when it is currently on screen.
            mFileListAdapter.updateItemView(itemIndex, convertView, 2);
        }

        // If the list part is missing, the method returns before the grid is touched.
        if (mFileListGridShowView == null || mFileGridAdapter == null) {
            return;
        }
        View convertView1 = ListHeightUtils.getShowViewFromPosition(
                mFileListGridShowView, itemIndex);
        if (convertView1 != null) {
            mFileGridAdapter.updateItemView(itemIndex, convertView1, 2);
        }
    }

    private void handlerMessageSelectFile(int position, int status, Object isShowing) {
        // The position comes from msg.arg1 and is used directly as an array index, so it must be
        // within the current array. Each call toggles the selected flag.
        FileNode filenode = (FileNode) fileListDataSourceOptHandle
                .getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(position);
        if(filenode.isFileIsSelected()){
            ((FileNode) fileListDataSourceOptHandle
                    .getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(position)).setFileIsSelected(false);
        }else{
            ((FileNode) fileListDataSourceOptHandle
                    .getFileListDataSourceAcceptHandle().getFileNodeArrayManage().getFileNodeArray().get(position)).setFileIsSelected(true);
        }
        // This redraws only that row in the list and the grid, with update kind 1, instead of
        // reloading the whole adapter.
        updateSpecItemAllInfo(position);
    }

    /**
     * method name：handlerMessageForAlterWaitShow
     * method description：hook for subclasses to update the wait view
     * Param：@param isNeedShow
     * return：void
     * PS：
     */
    protected void handlerMessageForAlterWaitShow(int isNeedShow) {
    }

    /**
     * method name：clearPropertyInfo
     * method description：clear property info
     * return：void
     * PS：
     */
    public void clearPropertyInfo() {
        if (fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle() != null) {
            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().clearPropertyInfo();
            // The accept handle is detached from the shared operation handle after its own state
            // is cleared, so later lookups through the operation handle get null.
            fileListDataSourceOptHandle.setFileListDataSourceAcceptHandle(null);
        }
        mHandler = null;

        mBackGroundView = null;
        mEmptyFolderView = null;
        mEmptyShowTextView = null;

        mShowListView = null;
        mPullRefreshListView = null;
        mFileListListShowView = null;

        mShowGridView = null;
        mPullRefreshGridView = null;
        mFileListGridShowView = null;
        mInflater = null;

        mFileListAdapter = null;
        mSetFileListGridView = null;
        mFileGridAdapter = null;
    }

    /**
     * method name：notifyDataReflush
     * method description：notify data reflush
     * return：void
     * PS：
     */
    public void notifyDataReflush(){
        mFileListAdapter.notifyDataSetChanged();
        mFileGridAdapter.notifyDataSetChanged();
    }

    public int getCurSortStyle() {
        return mCurSortStyle;
    }

    public int getmShowListViewStatus() {
        return mShowListViewStatus;
    }

    public void setmShowListViewStatus(int mShowListViewStatus) {
        this.mShowListViewStatus = mShowListViewStatus;
    }

    public FileListDataSourceHandle geFileListDataSourceHandle() {
        return fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
    }

    public void setFileListDataSourceHandle(FileListDataSourceHandle fileListDataSourceHandle) {
        this.fileListDataSourceOptHandle.setFileListDataSourceAcceptHandle(fileListDataSourceHandle);
    }

    public Handler getmCmdHandler() {
        return mCmdHandler;
    }

    public void setmCmdHandler(Handler mCmdHandler) {
        this.mCmdHandler = mCmdHandler;
    }

    public IRequestHandle getmIRequestHandle() {
        return mIRequestHandle;
    }

    public void setmIRequestHandle(IRequestHandle mIRequestHandle) {
        this.mIRequestHandle = mIRequestHandle;
    }

    public FileListShowListAdapter getmFileListAdapter() {
        return mFileListAdapter;
    }

    public void setmFileListAdapter(FileListShowListAdapter mFileListAdapter) {
        this.mFileListAdapter = mFileListAdapter;
    }

    public FileListShowGridAdapter getmFileGridAdapter() {
        return mFileGridAdapter;
    }

    public void setmFileGridAdapter(FileListShowGridAdapter mFileGridAdapter) {
        this.mFileGridAdapter = mFileGridAdapter;
    }

}
