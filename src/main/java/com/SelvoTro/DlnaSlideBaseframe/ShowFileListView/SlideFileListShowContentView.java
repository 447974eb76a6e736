/*
 * A RelativeLayout that stacks five full-size children: a background, a loading panel, an
 * empty-folder message, a pull-to-refresh list and a pull-to-refresh grid. For each status it
 * handles, alterShowListViewStatus makes exactly one of the last four visible. The constructor
 * calls overridable hooks around building the views, so a subclass supplies
 * fileListDataSourceOptHandle and both adapters. updateAllDataInfo reads the node array from that
 * handle and picks the panel to show. mShowListViewStatus holds 101 (list), 102 (grid), 3 (empty)
 * or 5 (loading). A pull to refresh or a load-more request runs GetDataTask, whose onPostExecute
 * calls queryFileListAsPage on the UI thread, and item clicks clear every node's click state
 * before forwarding to handlerMessageForOpenFileNode.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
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
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandleObserver;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.thumbnails.ThumbImageParserHandle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.List;

/**
 * The class has no (Context, AttributeSet) constructor, so it cannot be inflated from XML; the
 * annotation silences the lint warning about that.
 */
@SuppressLint("ViewConstructor")
public class SlideFileListShowContentView extends RelativeLayout
{
	/**
	 * Passed as oprType by openItemHandle to handlerMessageForOpenFileNode to tell a tap from a
	 * long press.
	 */
	public static final int OPEN_ITEM_CLICK			= 1;
	public static final int OPEN_ITEM_LONG_CLICK	= 2;
	public static final int SHOW_STYLE_VIEW_IMAGE	= 34;
	public static final int SHOW_STYLE_VIEW_IMAGEANDTXT	= 35;

	public static final int HANDLER_MESSAGE_FILE_LIST_OPEN_FILE		= 31;
	public static final int HANDLER_MESSAGE_FILE_LIST_SELECT_FILE	= 32;

	public static final int HANDLER_MESSAGE_UPDATE_ALL_DATA			= 22;
	public static final int HANDLER_MESSAGE_UPDATE_ALL_DATA_FAILED	= 42;

	public static final int HANDLER_MESSAGE_UPDATE_ITEM_IMAGE		= 24;
	public static final int HANDLER_MESSAGE_ALTER_WAIT_SHOW			= 21;

	/**
	 * The background and loading values double as the view ids of those children, while the list
	 * and grid states are tracked as 101 and 102 rather than as the first two values here.
	 */
	public static final int SHOW_VIEW_STATUS_FILE_LIST	= 1;
	public static final int SHOW_VIEW_STATUS_FILE_GRID	= 2;
	public static final int SHOW_VIEW_STATUS_EMPTY_FOLDER	= 3;
	public static final int SHOW_VIEW_STATUS_BACK_GROUND	= 4;
	public static final int SHOW_VIEW_STATUS_LOADING	= 5;

	/**
	 * View id of the empty-folder container; the text view inside it gets its own id below.
	 */
	private final int ID_FILE_LIST_EMPTY_FOLDER_VIEW 			= 1;

	private final int ID_EMPTY_FOLDER_TEXT_VIEW 			= 11;

    /**
     * Never assigned in this class; a subclass hook must set it before updateAllDataInfo,
     * getLoadMoreData, a refresh or an item click, all of which dereference it.
     */
    protected FileListDataSourceOptHandle fileListDataSourceOptHandle;

    protected FileListDataSourceOptHandleObserver fileListDataSourceOptHandleObserver;

	protected LinearLayout mBackGroundView;
	protected LinearLayout mEmptyFolderView;
	protected RelativeLayout loadRelativeLayout;
	protected TextView mEmptyShowTextView;

	protected LinearLayout mShowListView;
	protected PullToRefreshListView mPullRefreshListView;
	protected ListView mFileListListShowView;
	protected FileListShowListAdapter mFileListAdapter;

	protected LinearLayout mShowGridView;
	protected PullToRefreshGridView	mPullRefreshGridView;
	protected GridView mFileListGridShowView;
	protected SetFileListGridView mSetFileListGridView;
	protected FileListShowGridAdapter mFileGridAdapter;

	protected int mCurSortStyle;		//排序方式
	protected int mCurShowStyle;		//显示方式：101 列表，102 网格
	/**
	 * Starts at 102, so the first initViewLayoutParams call shows the grid panel.
	 */
	private int mShowListViewStatus		= 102;
	/**
	 * First visible item, written by onScroll and restored with setSelection whenever the list or
	 * grid panel is shown; it is shared, so switching between list and grid keeps roughly the same
	 * first item.
	 */
	protected int mCurShowposition		= 0;
	
	protected LayoutInflater mInflater;
	
	protected Context mContext;
	
	protected int mDlnaType;
	protected DlnaFileType mDlnaFileType;
	protected boolean isPageGetDataSource			= true;
	/**
	 * True from construction until the first updateAllDataInfo that finds a non-null array; while
	 * true, an empty array shows the loading panel instead of the empty-folder message.
	 */
	private boolean initialStartup					= false;

	public enum DlnaFileType
	{
		 Local,
		 Device,
	}

    public SlideFileListShowContentView(Context context, int dlnaType, DlnaFileType dlnaFileType)
    {
         super(context);
		 initialStartup							= true;

         mDlnaType			=	dlnaType;
         
         mContext			=	context;

         mDlnaFileType          =   dlnaFileType;

		 // These three hooks run before any child view exists, so overrides must not touch the
		 // views.
		 initRecallDataInterfaces();

		 initDataSource();
         mInflater	=	(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // Display and sort styles are looked up per dlnaType from ShowSortStyle.
		 mCurShowStyle = ShowSortStyle.getShowStyleView(dlnaType);
		 mCurSortStyle = ShowSortStyle.getShowStyleSort(dlnaType);

		 initCommandHandler();

    	 initChildViewContentInfo();
        
		// Runs last so the adapter hook can attach adapters to list and grid views that already
		// exist.
		initFileListShowViewDataSource();
    }

	/**
	 * 初始化所有子视图
	 *
	 */
    private void initChildViewContentInfo()
    {
    	// Children are added in this order, and later children draw on top, so the list and grid
    	// sit above the background, loading and empty panels.
    	initBackGroundViewContentInfo();

    	initLoadingViewContentInfo();

    	initEmptyFolderViewContentInfo();

    	// The list must be built before the grid, because the grid setup installs scroll listeners
    	// on both views.
    	initFileListListShowViewContentInfo();

    	initFileListGridShowViewContentInfo();

    	// Must come last: it sets layout params on all five children and applies the initial
    	// status.
    	initChildViewLayoutInfo();
    }

	/**
	 * 初始化背景的数据
	 *
	 */
    private void initBackGroundViewContentInfo()
    {
    	mBackGroundView  =   new LinearLayout(mContext);
    	// The id equals SHOW_VIEW_STATUS_BACK_GROUND (4).
    	mBackGroundView.setId(SHOW_VIEW_STATUS_BACK_GROUND);
		mBackGroundView.setBackgroundColor(mContext.getResources().getColor(R.color.app_homepage_bg));
    	addView(mBackGroundView);
    }

	/**
	 * 获取刷新时的View试图
	 */

	private void initLoadingViewContentInfo() {
		// Inflated without a parent, so it has no layout params until initViewLayoutParams assigns
		// them.
		loadRelativeLayout = (RelativeLayout) View
				.inflate(mContext, R.layout.dlnaslide_progresspop, null);
		loadRelativeLayout.setId(SHOW_VIEW_STATUS_LOADING);
		loadRelativeLayout.setBackgroundColor(this.mContext.getResources()
				.getColor(R.color.app_homepage_bg));
		this.addView(loadRelativeLayout);
		TextView progress_tv = (TextView) loadRelativeLayout
				.findViewById(R.id.dlnaslide_progress_tv);
		// The loading panel reuses the pull-to-refresh "refreshing" label.
		progress_tv.setText(Strings
				.getString(R.string.Explorer_Label_to_refresh_footer_refreshing,
						mContext));
	}

    private void initEmptyFolderViewContentInfo()
	{
		 mEmptyFolderView  =   new LinearLayout(mContext);
		 mEmptyFolderView.setId(ID_FILE_LIST_EMPTY_FOLDER_VIEW);
		 mEmptyFolderView.setGravity(Gravity.CENTER);
		 mEmptyFolderView.setBackgroundColor(mContext.getResources().getColor(R.color.appPhonebg));
		 addView(mEmptyFolderView);

		 mEmptyShowTextView = new TextView(mContext);
		 mEmptyShowTextView.setId(ID_EMPTY_FOLDER_TEXT_VIEW);
		 // The empty-folder message is taken from the language strings with the text view's own
		 // context.
		 mEmptyShowTextView.setText(Strings.getString(R.string.Explorer_MSG_Folder_Empty, mEmptyShowTextView.getContext()));
		 mEmptyShowTextView.setGravity(Gravity.CENTER);

		 mEmptyFolderView.addView(mEmptyShowTextView);
	}


	/**
	 * 初始化文件列表方式显示界面
	 *
	 */
    @SuppressLint("InflateParams")
	private void initFileListListShowViewContentInfo()
    {
    	// Inflating with a null root drops the XML root's layout params; initViewLayoutParams
    	// replaces them, and the annotation silences the lint warning.
    	mShowListView		=	(LinearLayout)mInflater.inflate(R.layout.pull_to_refresh_list, null);
	    	
    	addView(mShowListView);

    	mPullRefreshListView =	(PullToRefreshListView) mShowListView.findViewById(R.id.pull_refresh_list);
		// The list and the grid share one refresh listener, so pulling either runs the same load
		// logic.
		mPullRefreshListView.setOnRefreshListener(onRefreshListener);

		mFileListListShowView		=	mPullRefreshListView.getRefreshableView();
		mFileListListShowView.setBackgroundColor(mContext.getResources().getColor(R.color.appPhonebg));

		// Lets focusable widgets inside rows take focus while row clicks still reach
		// onItemClickListener.
		mFileListListShowView.setItemsCanFocus(true);
		mFileListListShowView.setOnItemClickListener(onItemClickListener);
		mFileListListShowView.setOnItemLongClickListener(onItemLongClickListener);

    }

	/**
	 * 初始化文件网格显示方式界面
	 *
	 */
    @SuppressLint("InflateParams")
	private void initFileListGridShowViewContentInfo()
    {
    	mShowGridView	=	(LinearLayout)mInflater.inflate(R.layout.pull_to_refresh_grid, null);
    	
    	addView(mShowGridView);
    	
    	mPullRefreshGridView =	(PullToRefreshGridView) mShowGridView.findViewById(R.id.pull_refresh_grid);

		mPullRefreshGridView.setOnRefreshListener(onRefreshListener);

		mFileListGridShowView	=	mPullRefreshGridView.getRefreshableView();
		mFileListGridShowView.setBackgroundColor(getResources().getColor(R.color.appPhonebg));

		mFileListListShowView.setItemsCanFocus(true);
		mFileListGridShowView.setOnItemClickListener(onItemClickListener);
		mFileListGridShowView.setOnItemLongClickListener(onItemLongClickListener);

		// Installs one wrapped scroll listener on both the list and the grid.
		setViewOnScrollListener(onScrollListener);
		setGridViewProperty();
    }

    /**
     * Column count and spacing come from SetFileListGridView; the same spacing value is used
     * horizontally and vertically. The method is protected so a subclass can change the grid
     * geometry.
     */
    protected void setGridViewProperty()
	{
		mSetFileListGridView	=	new SetFileListGridView();
		mFileListGridShowView.setNumColumns(mSetFileListGridView.getNumColumns());
		mFileListGridShowView.setHorizontalSpacing(mSetFileListGridView.getSpacing());
		mFileListGridShowView.setVerticalSpacing(mSetFileListGridView.getSpacing());
	}

    protected void initChildViewLayoutInfo()
    {
    	initCurrentLayoutInfo();
    	initEmptyFolderViewLayoutInfo();
    }

    protected void initCurrentLayoutInfo()
    {
		// One LayoutParams instance is shared by all five children, so each fills the whole
		// parent.
		RelativeLayout.LayoutParams backgroundLayoutParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		initViewLayoutParams(backgroundLayoutParams);
    }

    public void initViewLayoutParams(RelativeLayout.LayoutParams showViewLayoutParams)
	{

		mBackGroundView.setLayoutParams(showViewLayoutParams);
		loadRelativeLayout.setLayoutParams(showViewLayoutParams);
		mEmptyFolderView.setLayoutParams(showViewLayoutParams);
		mShowListView.setLayoutParams(showViewLayoutParams);
		mShowGridView.setLayoutParams(showViewLayoutParams);

		// Re-applies the stored status, which is 102 at construction, so a single panel is visible
		// from the start.
		alterShowListViewStatus(mShowListViewStatus);
	}

    protected void initEmptyFolderViewLayoutInfo()
	{
    	LinearLayout.LayoutParams textLayoutParams =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    	mEmptyShowTextView.setLayoutParams(textLayoutParams);
	}

    /**
     * PauseOnScrollListener is built with pauseOnScroll false and pauseOnFling true, so image
     * loading pauses only during flings; every scroll callback is still forwarded to the given
     * listener.
     */
    public void setViewOnScrollListener(AbsListView.OnScrollListener onScrollListener)
    {
        mFileListListShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true, onScrollListener));

        mFileListGridShowView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true, onScrollListener));
    }

	/**
	 * Empty hooks; subclasses fill them with their callback interfaces, data source and command
	 * handling.
	 */
	protected  void initRecallDataInterfaces()
	{

	}

	protected  void initDataSource()
	{

	}

	protected  void initCommandHandler()
    {

    }

	private void initFileListShowViewDataSource()
	{
		initFileListAdapterValue();
	}

	protected void initFileListAdapterValue()
	{}

	protected void checkFileNodeIsFavoriteDataSource()
	{
	}

	/**
	 * Returns the first visible position of whichever view matches mCurShowStyle (102 grid, 101
	 * list). It returns 0 when that view is null or the style is neither value.
	 */
	protected int getScrollStateChangedPosition()
    {
        int nSelPosition = 0;
        if(mCurShowStyle==102)
        {
            if(mFileListGridShowView==null)
            {
                return nSelPosition;
            }
            nSelPosition = mFileListGridShowView.getFirstVisiblePosition();
        }
        else if(mCurShowStyle==101)
        {
            if(mFileListListShowView==null)
            {
                return nSelPosition;
            }
            nSelPosition = mFileListListShowView.getFirstVisiblePosition();
        }
        return nSelPosition;
    }

	/**
	 * Only fetches when the source reports more data; it puts both footers into their refreshing
	 * state, then starts GetDataTask, which ends in queryFileListAsPage.
	 */
	protected void getLoadMoreData()
	{
		if(!fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete())
		{
			mPullRefreshGridView.setLastItemAutoRefreshing();
			mPullRefreshListView.setLastItemAutoRefreshing();
			new GetDataTask().execute();
		}
	}

    /**
     * With registration status 1, the first visible position and the one before it go to the
     * thumbnail parser; for example, a first visible item of 8 passes (8, 7), and 0 passes (0,
     * -1). Status 2 and any other value do nothing.
     */
    protected void viewScrollStateChangedHandler()
    {
		if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 1)
		{
			int nSelPosition = getScrollStateChangedPosition();
			ThumbImageParserHandle.getInstance().alterThumbImageHandleValue(nSelPosition, nSelPosition-1);
		}
		else if(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDevUserInfoBean().getRegStatus() == 2)
		{
		}
	}

	/**
	 * The base version only shows the central progress dialog; updateAllDataInfo hides it again
	 * once data arrives.
	 */
	protected void queryFileListAsPage()
	{
		MainFrameHandleInstance.getInstance().showCenterProgressDialog(true);
	}

	/**
	 * arg0 is whichever AdapterView was tapped, list or grid, so the node comes from that view's
	 * adapter.
	 */
	protected void openItemHandle(boolean isLongClick, AdapterView<?> arg0, int position)
	{
		FileNode mFileNode	=	(FileNode)arg0.getItemAtPosition(position);
		/**
		 * 清除所有文件的点击状态
		 */

		this.fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().getFileNodeArrayManage().unClickAll();
		// Redraws the list rows so the cleared click state shows.
		mFileListAdapter.notifyDataSetChanged();

		handlerMessageForOpenFileNode(isLongClick?OPEN_ITEM_LONG_CLICK:OPEN_ITEM_CLICK, mFileNode);
	}

	protected void handlerMessageForOpenFileNode(int oprType, FileNode mFileNode)
	{

	}


	/**
	 * 改变排序方式
	 */
	public void changeSortStyleShow(int showSortStyle)
	{
		this.mCurSortStyle = showSortStyle;
	}

	public int getmCurSortStyle() {
		return mCurSortStyle;
	}

	/**
	 * 显示格式
	 */
	public void changeShowStyleShow(int showStyle)
	{
		int statusId = 0;
		this.mCurShowStyle = showStyle;
		if (mCurShowStyle == 101)
		{
			statusId = 101;
		}
		else if (showStyle == 102)
		{
			statusId = 102;
		}
		if (mShowListViewStatus != SHOW_VIEW_STATUS_EMPTY_FOLDER)
		{
			alterShowListViewStatus(statusId);
		}

	}

	/**
	 * The status is stored before switching. The background child is never hidden, so it shows
	 * through wherever the others are gone. Values other than 3, 101, 102 and 5, such as 4 or 0,
	 * update only the field.
	 */
	protected void alterShowListViewStatus(int valueCur)
	{
		mShowListViewStatus = valueCur;

		if (valueCur == SHOW_VIEW_STATUS_EMPTY_FOLDER)
		{
			mEmptyFolderView.setVisibility(View.VISIBLE);
			mShowListView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.GONE);
			loadRelativeLayout.setVisibility(View.GONE);
		} else if (valueCur == 101)
		{
			mShowListView.setVisibility(View.VISIBLE);
			mEmptyFolderView.setVisibility(View.GONE);
			mShowGridView.setVisibility(View.GONE);
			loadRelativeLayout.setVisibility(View.GONE);
			// Restores the shared scroll position when this panel becomes visible.
			mFileListListShowView.setSelection(mCurShowposition);
		} else if (valueCur == 102)
		{
			mShowGridView.setVisibility(View.VISIBLE);
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
			loadRelativeLayout.setVisibility(View.GONE);
			mFileListGridShowView.setSelection(mCurShowposition);
		} else if (valueCur == SHOW_VIEW_STATUS_LOADING)
		{
			loadRelativeLayout.setVisibility(View.VISIBLE);
			mShowGridView.setVisibility(View.GONE);
			mEmptyFolderView.setVisibility(View.GONE);
			mShowListView.setVisibility(View.GONE);
		}
	}


    /**
     * The listdata argument is ignored; the nodes are always read from the data-source handle.
     */
    public void updateView(List<FileNode> listdata)
    {
        updateAllDataInfo();
    }


	/**
	 * Same refresh path as updateAllDataInfo, but an empty array leaves the panels as they are,
	 * and it neither clears initialStartup nor hides the progress dialog.
	 */
	public void updateFavInfo()
	{
		if(fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray()!=null)
		{
			int nFileSize = fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size();
			if (nFileSize == 0)
			{
			} else
			{
				checkFileNodeIsFavoriteDataSource();
				showCurShowStyle();

				pullRefreshComplete();

				mFileListAdapter.notifyDataSetChanged();
				mFileGridAdapter.notifyDataSetChanged();
			}

		}
	}

    public void updateAllDataInfo()
    {
	     // With a null array nothing happens at all, including the progress dialog staying up.
	     if(fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray()!=null)
	     {
			 int nFileSize = fileListDataSourceOptHandle.getFileNodeArrayManage().getFileNodeArray().size();

	         if(nFileSize==0)
	         {
				 // For example, a first update after construction with 0 nodes shows the loading
				 // panel, while a later update with 0 nodes shows the empty-folder message.
				 if(initialStartup)
				 {
					 alterShowListViewStatus(SHOW_VIEW_STATUS_LOADING);
				 }
				 else
				 {
					 alterShowListViewStatus(SHOW_VIEW_STATUS_EMPTY_FOLDER);
				 }
	         }
	         else
	         {
				 checkFileNodeIsFavoriteDataSource();
				 showCurShowStyle();

				 pullRefreshComplete();

				 mFileListAdapter.notifyDataSetChanged();
				 mFileGridAdapter.notifyDataSetChanged();
	         }
			 // Cleared after any non-null update, so only the first one can show the loading panel
			 // for an empty result.
			 initialStartup    =   false;
			 MainFrameHandleInstance.getInstance().showCenterProgressDialog(false);
	     }
    }

	/**
	 * Passing isDataComplete lets each refresh footer know whether more pages can still be loaded.
	 */
	private void pullRefreshComplete()
	{
		mPullRefreshListView.onRefreshComplete(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete());
		mPullRefreshGridView.onRefreshComplete(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete());
	}

	/**
	 * Any style other than 101 falls through to the grid (102). The switch is skipped when that
	 * panel is already shown, so setSelection does not jump the view on every update.
	 */
	protected void showCurShowStyle()
	{
		int valueCur = 101;
		if(mCurShowStyle == 101)
		{
			valueCur = 101;
		}
		else
		{
			valueCur = 102;
		}

		if(mShowListViewStatus!=valueCur)
		{
			alterShowListViewStatus(valueCur);
		}
	}



	/**
	 * Redraws one row in place with update mode 1: the list view first, then the grid. It returns
	 * early, skipping the grid, if the grid or its adapter is null. A row is skipped when
	 * getShowViewFromPosition yields null.
	 */
	public void updateSpecItemAllInfo(int dataPosition)
    {
         if(mFileListListShowView==null || mFileListAdapter==null)
         {
              return;
         }
         View	showView	=	ListHeightUtils.getShowViewFromPosition(mFileListListShowView, dataPosition);
         if(showView!=null)
         {
              mFileListAdapter.updateItemView(dataPosition, showView, 1);
         }

         if(mFileListGridShowView==null || mFileGridAdapter==null)
         {
              return;
         }

         View	showGridView	=	ListHeightUtils.getShowViewFromPosition(mFileListGridShowView, dataPosition);
         if(showGridView!=null)
         {
              mFileGridAdapter.updateItemView(dataPosition, showGridView, 1);
         }
    }

    /**
     * Same two-view, in-place pattern as updateSpecItemAllInfo, using update mode 2.
     */
    public void updateSpecItemImageInfo(int dataPosition)
    {
         if(mFileListListShowView==null || mFileListAdapter==null)
         {
              return;
         }

         View	showView	=	ListHeightUtils.getShowViewFromPosition(mFileListListShowView, dataPosition);

         if(showView!=null)
         {
              mFileListAdapter.updateItemView(dataPosition, showView, 2);
         }

         if(mFileListGridShowView==null || mFileGridAdapter==null)
         {
              return;
         }

         View	showGridView	=	ListHeightUtils.getShowViewFromPosition(mFileListGridShowView, dataPosition);
         if(showGridView!=null)
         {
              mFileGridAdapter.updateItemView(dataPosition, showGridView, 2);
         }
    }

    /**
     * Touches only the list view, with update mode 4; the grid row is left as it is.
     */
    public void updateSpecItemFavoriteInfo(int dataPosition)
    {
         if(mFileListListShowView==null || mFileListAdapter==null)
         {
              return;
         }
 
         View	showView	=	ListHeightUtils.getShowViewFromPosition(mFileListListShowView, dataPosition);
         if(showView!=null)
         {
              mFileListAdapter.updateItemView(dataPosition, showView, 4);
         }
    }

    /**
     * Releases the data source and views when this view is discarded. Afterwards, the methods that
     * dereference these fields would throw, so nothing else should be called. The handle is nulled
     * only if its accept handle was non-null.
     */
    public void clearPropertyInfo()
    {
        if(fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle()!=null)
        {
            fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().clearPropertyInfo();
            fileListDataSourceOptHandle = null;
        }

	    mBackGroundView			= null;
	    mEmptyFolderView		= null;
	    mEmptyShowTextView		= null;

	    mShowListView			= null;
	    mPullRefreshListView	= null;
	    mFileListListShowView	= null;

	    mShowGridView			= null;
	    mPullRefreshGridView	= null;
	    mFileListGridShowView	= null;
        mInflater				= null;
        mFileListAdapter        = null;
        mSetFileListGridView    = null;
        mFileGridAdapter        = null;
    }

    /**
     * 列表滚动监听
     */
  	AbsListView.OnScrollListener onScrollListener		=	new AbsListView.OnScrollListener()
	{

        	@Override
        	public void onScroll(AbsListView view, int firstVisibleItem,
        			int visibleItemCount, int totalItemCount)
        	{ 
        		// Keeps mCurShowposition current so alterShowListViewStatus can restore it on a
        		// panel switch.
        		mCurShowposition		=	firstVisibleItem;
        	}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Thumbnail work is adjusted only once scrolling stops, not on every scroll frame.
				if (scrollState == SCROLL_STATE_IDLE)
				{
					viewScrollStateChangedHandler();
					if (view.getLastVisiblePosition() == view.getCount() - 1)
					{
                    }
                }
			}
     };
     
     /**
		 * 后台查找线程
		 */
		private class GetDataTask extends AsyncTask<Void, Void, String[]> 
		{
			/**
			 * No work is done in the background; the task only moves queryFileListAsPage to
			 * onPostExecute, which runs on the UI thread.
			 */
			@Override
			protected String[] doInBackground(Void... params) 
			{
				return null;
			}

			@Override
			protected void onPostExecute(String[] result)
			{
				queryFileListAsPage();
				super.onPostExecute(result);
			}
		}

		PullToRefreshBase.OnPullToRefreshListener onRefreshListener	=	new PullToRefreshBase.OnPullToRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// When App.searchFileListView is set, or all data is already loaded, the pull
				// simply ends; otherwise the next page is fetched.
				if(App.searchFileListView==null)
				{
					if(!fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle().isDataComplete())
					{
						new GetDataTask().execute();
					}
					else
					{
						pullRefreshComplete();
					}
				}
				else
				{
					pullRefreshComplete();
				}
			}
		};

		AdapterView.OnItemClickListener onItemClickListener	=	new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// Marks the tapped row, hides the soft keyboard, then opens the node as a normal
				// click.
				arg1.setSelected(true);
				UtilTools.hideSoftKeyboard(mContext, getWindowToken());
				openItemHandle(false, arg0, position);
			}
		};

		AdapterView.OnItemLongClickListener onItemLongClickListener	=	new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				arg1.setSelected(true);
				openItemHandle(true, arg0, position);
				// Returning true consumes the long press, so no click event follows it.
				return true;
			}
		};

	public int getmShowListViewStatus() {
		return mShowListViewStatus;
	}

	/**
	 * Sets the status without changing any view visibility; alterShowListViewStatus does both.
	 */
	public void setmShowListViewStatus(int mShowListViewStatus) {
		this.mShowListViewStatus = mShowListViewStatus;
	}

    /**
     * Returns the same handle as getFileListDataSourceHandle and, like it, requires
     * fileListDataSourceOptHandle to be set.
     */
    public FileListDataSourceHandle geFileListDataSourceHandle() {
		return fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
	}

	public void setFileListDataSourceHandle(FileListDataSourceHandle fileListDataSourceHandle) {
		fileListDataSourceOptHandle.setFileListDataSourceAcceptHandle(fileListDataSourceHandle);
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

    public FileListDataSourceHandle getFileListDataSourceHandle()
    {
        return fileListDataSourceOptHandle.getFileListDataSourceAcceptHandle();
    }
}
