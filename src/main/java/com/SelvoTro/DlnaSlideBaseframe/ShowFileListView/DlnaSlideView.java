/*
 * Shows one or two file lists as pages of a ViewPager and keeps them in step with broadcasts. The
 * constructor stores the handler, type and file type first, because later steps branch on the
 * type. It then builds the pager, fills it with the all-files list (plus a favorites list for type
 * 1) and registers a receiver whose actions also depend on the type. Selecting a page sends a
 * page-change message to the Handler and requests that page's data once; later visits only
 * reselect it. Style, sort and removal calls go to each list present, and broadcasts add, remove
 * or unmark favorites and refresh the list they touch.
 */
package com.SelvoTro.DlnaSlideBaseframe.ShowFileListView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.SelvoTro.DlnaSlideBaseframe.DlnaSlideSuperView;
import com.SelvoTro.DlnaSlideBaseframe.ShowFileListView.Adapter.DlnaSlidePageItemAdapter;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类将文件列表展示到ViewPager中的相关View类
 * @ClassName: DlnaSlideView
 */
public class DlnaSlideView extends DlnaSlideSuperView {


    //!< Other declare object.
    protected Handler mHandler;

    protected ViewPager mViewPager;
    /**
     * Page order is set in addListToViewPage: index 0 is all files and index 1 is favorites, which
     * exists only for type 1.
     */
    protected List<SlideFileListShowContentView> mViewArray;
    protected DlnaSlidePageItemAdapter adapter;


    //!< Information declare.
    protected int mDlnaType;
    protected SlideFileListShowContentView.DlnaFileType mDlnaFileType;

    //!< Is first select Favorite listview
    private boolean isLoadFav = false;

    //!< Handle message command declare.
    public static final int HANDLE_MSG_PAGECHANGE = 0x7D0;

    //!< Value of Context.RECEIVER_NOT_EXPORTED (API 33).
    private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;

    //!< All file list show status.
    private int mShowListViewStatus = ShowSortStyle.getShowStyleView(mDlnaType);

    //!< All file sort style show status.
    private int mSortStyleShowListViewStatus = ShowSortStyle.getShowStyleView(mDlnaType);




    /**
     * DlnaSlideFileListShowView calls this so that page-change messages reach its Handler,
     * replacing the one given to the constructor.
     */
    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * This constructor builds no pager and registers no receiver, so mViewPager and
     * mUpdateReceiver stay null.
     */
    public DlnaSlideView(Context context) {
        super(context);
    }


    /**
     * @param context
     * @param nType           DLNA类型
     * @param handler         处理命令
     * @param dlnafiletype    文件类型
     */
    public DlnaSlideView(Context context, Handler handler, int nType, SlideFileListShowContentView.DlnaFileType dlnafiletype) {
        super(context);

        // These must be set before initUIControl and registerUpdateRecevier, which both branch on
        // mDlnaType. Field initializers ran before this body, so both
        // ShowSortStyle.getShowStyleView calls received mDlnaType as 0, not nType.
        mHandler = handler;
        mDlnaType = nType;
        mDlnaFileType = dlnafiletype;

        initUIControl();
        registerUpdateRecevier();
    }

    private void initUIControl() {

        //!< Create view pager info.
        initViewPager();

        //!< Create dlna list view object and init view info.
        initListLayout();

        // 填充ViewPage
        addListToViewPage();
    }

    private void initViewPager() {


        // 初始化 ViewPage
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //!< view page info.
        mViewPager = new ViewPager(mContext);
        // The pager is added as a child before it has pages; addListToViewPage supplies the
        // adapter afterwards.
        addView(mViewPager, relativeParams);


    }

    /**
     * Empty here, yet addListToViewPage runs right after and puts dAllFilesShowContentView, and
     * for type 1 dFavoriteShowContentView, into the pager. Those views therefore have to exist by
     * that point.
     */
    protected void initListLayout() {

    }

    /**
     * 向ViewPage填充数据
     */
    protected void addListToViewPage() {

        //!< Init the data arraylist.
        mViewArray = new ArrayList<>();


        // Type 1 gets two pages, all files then favorites; every other type gets only all files.
        if (mDlnaType == 1) {

            mViewArray.add(dAllFilesShowContentView);
            mViewArray.add(dFavoriteShowContentView);

        } else {

            mViewArray.add(dAllFilesShowContentView);
        }

        adapter = new DlnaSlidePageItemAdapter(mViewArray);
        mViewPager.setAdapter(adapter);

        // set slideMenu view id to allfileListContentView
        setDlnaSlideShowView(11);

        // The listener is registered after the initial selection of id 11, so building the view
        // sends no page-change message and requests no data.
        mViewPager.setOnPageChangeListener(new XonPageChangeListener());
    }


    public void requestDataSource(int position) {
        {

            // Stays 0 for positions other than 0 and 1. setDlnaSlideShowView(0) then leaves the
            // pager alone and only passes 0 to the parent class.
            int id = 0;

            if (position == 0) {
                // Once the all-files view reports its data as loaded, a later visit only reselects
                // id 11 and makes no new request.
                if (dAllFilesShowContentView.isLoadData) {
                    setDlnaSlideShowView(11);
                    return;
                }

                id = 11;

                dAllFilesShowContentView.
                        getDataSource();
                LogASUS.writeMsg(this, 4098, "onPageSelected(), All Files request data source!");
            } else if (position == 1) {
                if (isLoadFav) {

                    setDlnaSlideShowView(13);
                    return;

                }

                // Set before the request and never reset, so favorites are requested at most once.
                // Example: the first selection of page 1 loads favorites and shows id 13; the
                // second selection returns early after setDlnaSlideShowView(13).
                isLoadFav = true;

                id = 13;

                dFavoriteShowContentView.
                        getDataSource();
                LogASUS.writeMsg(this, 4098, "onPageSelected(), Favorite request data source!");
            }


            // set slide menu View id

            setDlnaSlideShowView(id);
        }
    }

    @Override
    public void setDlnaSlideShowView(int id) {

        // Maps id 11 to page 0 and id 13 to page 1; other ids leave the pager where it is but
        // still reach the parent. With a single page (type other than 1), ViewPager clamps item 1
        // down to page 0.
        if (id == 11) {

            mViewPager.setCurrentItem(0);

        } else if (id == 13) {

            mViewPager.setCurrentItem(1);
        }
        super.setDlnaSlideShowView(id);
    }


    public int getCurrentPage() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentPage(int pageIdx) {
        mViewPager.setCurrentItem(pageIdx);
    }

    /**
     * DlnaSlideFileListShowView.clearPropertyInfo calls this. It only unregisters the broadcast
     * receiver.
     */
    @Override
    public void clearPropertyInfo() {

        // 注销广播。
        unRegisterUpdateRecevier();
    }

    /*
** setmShowListViewStatus : set list view show status.
*/
    public void setmShowListViewStatus(int mShowListViewStatus) {

        // Nothing happens until the all-files view exists. For type 1 the favorites view is used
        // without its own null check, so it must exist whenever all files does. The sort and query
        // methods below follow the same pattern.
        if (dAllFilesShowContentView != null) {

            if (mDlnaType == 1) {

                dAllFilesShowContentView.changeShowStyleShow(mShowListViewStatus);
                dFavoriteShowContentView.changeShowStyleShow(mShowListViewStatus);
            } else {
                dAllFilesShowContentView.changeShowStyleShow(mShowListViewStatus);
            }
        }
    }

    /**
     * @param nSortStyle :  sort style
     * @return void   return type.
     * @Title: setmSortStyleShowListViewStatus
     * @Description: set all file list data sort style.
     */
    public void setmSortStyleShowListViewStatus(int nSortStyle) {
        if (dAllFilesShowContentView != null) {

            if (mDlnaType == 1) {

                dAllFilesShowContentView.changeSortStyleShow(nSortStyle);
                dFavoriteShowContentView.changeSortStyleShow(nSortStyle);
            } else {
                dAllFilesShowContentView.changeSortStyleShow(nSortStyle);
            }
        }

    }

    public void queryDataForSort(int sortType) {
        if (dAllFilesShowContentView != null) {

            if (mDlnaType == 1) {

                dAllFilesShowContentView.queryDataForSort(sortType);
                dFavoriteShowContentView.queryDataForSort(sortType);
            } else {
                dAllFilesShowContentView.queryDataForSort(sortType);
            }
        }
    }

    /*
** getmShowListViewStatus : get list view show status.
*/
    public int getmShowListViewStatus() {

        // Reads the all-files view's status, even for type 1, and uses the cached field only while
        // that view is missing.
        return (dAllFilesShowContentView != null) ? (dAllFilesShowContentView.getmShowListViewStatus()) : mShowListViewStatus;
    }


    /**
     * @return int   return type.
     * @Title: getmSortStyleShowListViewStatus
     * @Description: get all file list show data sort style.
     */
    public int getmSortStyleShowListViewStatus() {

        return (dAllFilesShowContentView != null) ? (dAllFilesShowContentView.getmCurSortStyle()) : mSortStyleShowListViewStatus;
    }


    /*
    ** Other seting property changed, get all data info.
    */
    public void requestAllFilesDataSource() {

        if (dAllFilesShowContentView != null) {

            dAllFilesShowContentView.getDataSource();
        }
    }


    public void updateAllFavInfo() {
        if (dAllFilesShowContentView != null) {
            dAllFilesShowContentView.updateFavInfo();
        }
    }

    public FileNode getCurrOpenFileNode() {

        FileNode fileNode = null;

        // Picks the list by slide id: 11 all files, 12 top 25, 13 favorites. Any other id returns
        // null.
        if (currSlideShowViewId == 11) {
            fileNode = dAllFilesShowContentView.getCurrOpenFileNode();
        } else if (currSlideShowViewId == 12) {
            fileNode = dTop25ShowContentView.getCurrOpenFileNode();
        } else if (currSlideShowViewId == 13) {
            fileNode = dFavoriteShowContentView.getCurrOpenFileNode();
        }

        return fileNode;
    }


    public void removeDataSourceFileNode(FileNode fileNode) {

        // For type 1 the favorites list is also cleaned and refreshed, so the file disappears from
        // both pages.
        if (mDlnaType == 1) {

            removeFileNode(dAllFilesShowContentView.
                    getFileListDataSourceHandle().getFileNodeArrayManage().
                    getFileNodeArray(), fileNode);
            dAllFilesShowContentView.updateAllDataInfo();

            removeFileNode(dFavoriteShowContentView.getFileListDataSourceHandle().
                    getFileNodeArrayManage().
                    getFileNodeArray(), fileNode);
            dFavoriteShowContentView.updateAllDataInfo();
        } else {

            removeFileNode(dAllFilesShowContentView.
                    getFileListDataSourceHandle().getFileNodeArrayManage().
                    getFileNodeArray(), fileNode);
            dAllFilesShowContentView.updateAllDataInfo();
        }
    }


    private void removeFileNode(List<FileNode> fileNodes, FileNode fileNode) {

        if (fileNodes != null && fileNodes.size() >= 0
                && fileNode != null) {
            for (int i = 0; i < fileNodes.size(); i++) {
                // Compares exact, case-sensitive paths. A null list or a null node leaves
                // everything unchanged.
                if (fileNodes.get(i).getFilePath().equals(fileNode.getFilePath()))
                {
                    fileNodes.remove(i);
                }
            }
        }

    }


    private void registerUpdateRecevier() {
        IntentFilter intent = new IntentFilter();
        // Favorite add and delete are subscribed only for type 1, the only type with a favorites
        // page. ActionAllUpdate is subscribed for every type.
        if (mDlnaType == 1) {
            intent.addAction("ActionFavoriteAdd");
            intent.addAction("ActionFavoriteDel");
            intent.addAction("ActionAllUpdate");
        } else {
            intent.addAction("ActionAllUpdate");
        }
        mUpdateReceiver = new UpdateReceiver();
        // 0x4 is RECEIVER_NOT_EXPORTED (API 33); before that, a signature permission that only
        // this app holds keeps other apps from delivering these actions.
        if (Build.VERSION.SDK_INT >= 33) {
            mContext.registerReceiver(mUpdateReceiver, intent, FLAG_RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mUpdateReceiver, intent,
                    mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    // 当广播接收到进行更新
    private UpdateReceiver mUpdateReceiver;

    private void unRegisterUpdateRecevier() {
        // Null only when the one-argument constructor was used, since it never registers a
        // receiver.
        if (mUpdateReceiver != null) {
            mContext.unregisterReceiver(mUpdateReceiver);
        }
    }

    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Top25 视频
            if (intent.getAction().equals("ActionTop25Update")) {
                FileNode file = (FileNode) intent.getSerializableExtra("FileNode");
                // Top 25 entries are given origin type 1 and marked unclicked before they are
                // appended.
                file.setfileOriginType(1);
                file.setClicked(false);
                dTop25ShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().add(file);
                dTop25ShowContentView.updateAllDataInfo();
            }
            // 收藏视频
            else if (intent.getAction().equals("ActionFavoriteAdd")) {

                FileNode file = (FileNode) intent.getSerializableExtra("FileNode");
                if (file == null) {
                    return;
                }
                // The added favorite gets origin type 2, is appended, and the page is refreshed.
                file.setfileOriginType(2);
                dFavoriteShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().add(file);
                dFavoriteShowContentView.updateAllDataInfo();
                LogASUS.writeMsg(this, 4098, "onPageSelected(), Favorite request data source!");
            }
            // 删除收藏视频
            else if (intent.getAction().equals("ActionFavoriteDel")) {
                FileNode file = (FileNode) intent.getSerializableExtra("FileNode");
                if (file == null) {
                    return;
                }
                List<FileNode> fileNodes = dFavoriteShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray();

                for (FileNode node : fileNodes) {
                    // Both name and path must match. The break stops the loop at the first match,
                    // which also keeps the for-each iterator from throwing
                    // ConcurrentModificationException after the removal.
                    if (file.getFileName().equals(node.getFileName()) && file.getFilePath().equals(node.getFilePath())) {
                        dFavoriteShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().remove(node);
                        break;
                    }
                }
                dFavoriteShowContentView.updateAllDataInfo();
                LogASUS.writeMsg(this, 4098, "onPageSelected(), Favorite request data source!");
            }
            // all file中取消对应文件的收藏状态
            else if (intent.getAction().equals("ActionAllUpdate")) {
                FileNode file = (FileNode) intent.getSerializableExtra("FileNode");
                if (file != null) {

                    // count can be read once because this loop only flags entries and never
                    // changes the list size.
                    int count = dAllFilesShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().size();
                    for (int i = 0; i < count; i++) {

                        String path = dAllFilesShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().get(i).getFilePath();
                        // Case-insensitive, unlike removeFileNode, and every matching entry is
                        // unflagged, not just the first.
                        if (file.getFilePath().equalsIgnoreCase(path)) {

                            dAllFilesShowContentView.getFileListDataSourceHandle().getFileNodeArrayManage().getFileNodeArray().get(i).setFileIsFavorite(false);
                        }

                    }
                    dAllFilesShowContentView.updateAllDataInfo();

                }
                // Logged even when the intent carried no FileNode.
                LogASUS.writeMsg(this, 4098, "onPageSelected(), ALL change data source!");
            }
        }
    }

    // viewPageChanged Listener
    private class XonPageChangeListener
            implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Sends HANDLE_MSG_PAGECHANGE with the position to mHandler, which
            // DlnaSlideFileListShowView routes to its title indicator. The page's data is loaded
            // afterwards.
            App.sendCommandHandlerMessage(mHandler,
                    HANDLE_MSG_PAGECHANGE,
                    position,
                    0,
                    null);

            requestDataSource(position);
        }

        // this method will be called when page is scrolling
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
