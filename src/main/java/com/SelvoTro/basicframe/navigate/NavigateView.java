/*
 * Keeps a stack of NaviShowView pages under a NavigateBarView inside one parent RelativeLayout:
 * the bar is pinned to the top at 48dp and the page on screen fills the space below it. Both
 * constructors set the show and sort styles, build a Handler, add the bar and a placeholder page,
 * then push the root page. The bar and the pages receive the shared mHandler, which routes integer
 * commands to the push, pop, search, style and refresh methods. Only the last element of
 * mShowViewArray is attached to mParentView; each push or pop removes the old page and adds the
 * new top. Several protected style and search hooks have empty bodies here, so unless overridden
 * they do nothing or return their input.
 */
package com.SelvoTro.basicframe.navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Explorer.ShowFileListView.ExplorerFileListShowView;
import com.SelvoTro.Language.Strings;
import com.SelvoTro.basicframe.filelist.FileListShowView;
import com.SelvoTro.basicframe.filelist.showview.NaviShowView;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.datasourceopt.FileListDataSourceOptHandle;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.explorer.datasource.FileListDataSourceHandle;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

public class NavigateView {

    //导航栏handler消息
    public static final int HANDLER_MESSAGE_NAVBAR_BACK_COMMAND=11;//导航栏返回消息
    public static final int HANDLER_MESSAGE_NAVBAR_HOME_COMMAND=12;//导航栏返回主页消息
    public static final int HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND=13;//改变内容显示风格消息
    public static final int HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND=14;//改变内容排序风格消息

    //导航相关UI部件handler消息
    public static final int HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW=21;//压入新的导航内容
    public static final int HANDLER_MESSAGE_NAVBAR_POP_ALLVIEW=22;//弹出所有导航内容
    public static final int HANDLER_MESSAGE_NAVBAR_SEARCH=31;//导航栏搜索消息
    public static final int HANDLER_MESSAGE_NAVBAR_SHOW_SEARCH=32;//导航栏搜索显示Layout消息
    public static final int HANDLER_MESSAGE_NAVBAR_HIDE_SEARCH=33;//导航栏搜索隐藏Layout消息
    public static final int HANDLER_MESSAGE_NAVBAR_CLEAR_SEARCH_LAYOUT=34;//导航清空搜索消息
    public static final int HANDLER_MESSAGE_SORT_UPDATA=35;//导航排序更新消息

    /**
     * View id given to the bar so that page layouts can use RelativeLayout.BELOW against it; it
     * must differ from ID_SHOW_CONTENT_VIEW.
     */
    public static final int ID_NAVIGATE_BAR_VIEW=1;
    //当前内容显示View
    public static final int ID_SHOW_CONTENT_VIEW=2;

    protected RelativeLayout mParentView;
    protected Handler mHandler=null;
    private NavigateBarView mNavigateBar=null;
    /**
     * Page currently attached to mParentView; after every push and pop it is reassigned from
     * getLastView.
     */
    private NaviShowView mShowView=null;
    /**
     * Navigation stack: index 0 is the root page and the last element is the page on screen.
     * addNewView checks identity first, so a given view appears at most once.
     */
    private ArrayList<NaviShowView> mShowViewArray=new ArrayList<NaviShowView>();
    /**
     * Key passed to ShowSortStyle when saving the show style; the first constructor leaves it at 0
     * while reading its initial styles with key 4.
     */
    private int mDlnaType;

    protected int mShowStyle;
    protected int mSortStyle;
    /**
     * Visibility value stored by setAllViewVisibility on whichever NavigateView it is given.
     */
    protected int mVisable;
    protected boolean isNeedSearch = false;

    //导航条构造函数
    public NavigateView(RelativeLayout aParentView, NavigateBarView aNavigateBar, NaviShowView aRootShowView) {
        mParentView = aParentView;
        mShowStyle = ShowSortStyle.getShowStyleView(4);
        mSortStyle = ShowSortStyle.getShowStyleSort(4);

        // For an explorer root page, the search box is hidden up front when the data source
        // reports path status 1, the same status on which handlerNavbarSearch ignores searches.
        if (aRootShowView instanceof  ExplorerFileListShowView){

            FileListShowView fileContentView = (FileListShowView) aRootShowView;
            FileListDataSourceOptHandle fileContentDataSourceOptHandle=fileContentView.getFilelistDataSourceOptHandle();
            FileListDataSourceHandle fileListDataSourceHandle=fileContentDataSourceOptHandle.getFileListDataSourceAcceptHandle();

            if(fileListDataSourceHandle.getCurPathStatus() == 1){
                aNavigateBar.hideSearchLayout();
            }
        }

        // Order matters: the handler must exist before the bar receives it, and the bar and
        // placeholder must be added before the root is pushed, because pushing removes mShowView
        // from the parent.
        initCommandHandler();
        initChildContentAndLayoutViewInfo(aNavigateBar);
        initRootViewInfo(aRootShowView);
    }

    //dlna导航条构造函数
    public NavigateView(RelativeLayout aParentView, NavigateBarView aNavigateBar, NaviShowView aRootShowView, int aDlnaType) {
        mParentView = aParentView;
        // Stored before the style lookups so reading and later saving use the same key.
        mDlnaType = aDlnaType;
        mShowStyle = ShowSortStyle.getShowStyleView(aDlnaType);
        mSortStyle = ShowSortStyle.getShowStyleSort(aDlnaType);
        initCommandHandler();
        initChildContentAndLayoutViewInfo(aNavigateBar);
        initRootViewInfo(aRootShowView);
    }

    //初始化控制Handler
    @SuppressLint("HandlerLeak")
    protected void initCommandHandler() {
        // dispatchMessage is overridden instead of handleMessage, so every message, including one
        // posted with a callback Runnable, goes straight to handlerMessageCommandHandler. The
        // no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a Looper thread.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                handlerMessageCommandHandler(msg);
            }
        };
    }

    protected void handlerMessageCommandHandler(Message msg){
        // Unknown what values are ignored. Payloads differ: the show change reads arg1, the sort
        // change arg2, push casts obj to NaviShowView, clear-search unboxes obj as a Boolean, so a
        // null obj would throw, and search casts obj to String.
        switch (msg.what){
            case HANDLER_MESSAGE_NAVBAR_BACK_COMMAND://弹出当前最后导航内容
                popFromNavigateView();
                break;
            case HANDLER_MESSAGE_NAVBAR_HOME_COMMAND://返回主页
                handlerMessageBackHomeCommand();
                break;
            case HANDLER_MESSAGE_NAVBAR_CHANGE_SHOW_COMMAND://修改当前导航内容显示风格
                handlerMessageChangeShowViewCommand(msg.arg1);
                break;
            case HANDLER_MESSAGE_NAVBAR_CHANGE_SORT_COMMAND://修改当前导航内容排序风格
                // mSortStyle is updated first, but the sort query hook receives the raw arg2, not
                // the value getNextNeedSortStyle produced.
                handlerMessageChangeSortViewCommand(msg.arg2);
                handlerMessageGetDataForSort(msg.arg2);
                break;
            case HANDLER_MESSAGE_NAVBAR_PUSH_NEWVIEW://压入新的导航内容
                pushToNavigateView((NaviShowView)msg.obj);
                break;
            case HANDLER_MESSAGE_NAVBAR_POP_ALLVIEW://弹出所有导航内容
                popAllNavigateView();
                break;
            case HANDLER_MESSAGE_NAVBAR_SHOW_SEARCH://显示导航内容中搜索Layout
                handlerNavbarShowSearch();
                break;
            case HANDLER_MESSAGE_NAVBAR_HIDE_SEARCH://隐藏导航内容中搜索Layout
                handlerNavbarHideSearch();
                break;
            case HANDLER_MESSAGE_NAVBAR_CLEAR_SEARCH_LAYOUT://清空导航内容中搜索Layout中的内容
                handlerNavbarClearSearchLayout((Boolean)msg.obj);
                break;
            case HANDLER_MESSAGE_NAVBAR_SEARCH://导航内容中的搜索命令
                handlerNavbarSearch((String) msg.obj);
                break;
            case NavigateView.HANDLER_MESSAGE_SORT_UPDATA://刷新命令
                handlerMessageUpdataAll();
                break;
        }
    }

    //初始化导航条和ShowView等相关信息
    protected void initChildContentAndLayoutViewInfo(NavigateBarView aNavigateBar) {
        // Resets both child references, adds the bar and placeholder page to the parent, then
        // applies their layout params.
        initAllViewDeafultValueInfo();
        initChildViewContentInfo(aNavigateBar);
        initChildViewLayoutInfo();
    }

    //初始化childView默认值
    protected void initAllViewDeafultValueInfo() {
        mNavigateBar = null;
        mShowView = null;
    }

    //初始化childViewContent相关内容
    protected void initChildViewContentInfo(NavigateBarView aNavigateBar) {
        initNavigateBarContentInfo(aNavigateBar);
        initShowContentContentInfo();
    }

    //初始化导航条内容信息
    protected void initNavigateBarContentInfo(NavigateBarView aNavigateBar) {
        mNavigateBar = aNavigateBar;
        mNavigateBar.setId(ID_NAVIGATE_BAR_VIEW);
        //再此设置垂直居中
        mNavigateBar.setGravity(Gravity.CENTER_VERTICAL);

        mParentView.addView(mNavigateBar);
        // Hands the bar the command handler so it can post the navigation messages dispatched
        // above.
        mNavigateBar.setCommandHandle(mHandler);
    }

    //初始化内容显示View内容信息
    protected void initShowContentContentInfo() {
        // Placeholder so the first pushToNavigateView has a view to remove; it is never put into
        // mShowViewArray.
        mShowView = new NaviShowView(mParentView.getContext());
        mShowView.setId(ID_SHOW_CONTENT_VIEW);
        mParentView.addView(mShowView);
    }

    //初始化childView的Layout信息
    protected void initChildViewLayoutInfo() {
        initCurrentLayoutInfo();
    }

    //设置当前Layout信息
    protected void initCurrentLayoutInfo() {
        RelativeLayout.LayoutParams navParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        navParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Fixed height of 48dp converted to pixels, replacing the MATCH_PARENT height passed to
        // the constructor.
        navParam.height = AppSrceenInfo.getInstance().dip2px(mParentView.getContext(),48);
        mNavigateBar.setLayoutParams(navParam);
        RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Bottom-aligned and below the bar, so the page fills whatever height remains under the
        // 48dp bar.
        layParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layParam.addRule(RelativeLayout.BELOW,ID_NAVIGATE_BAR_VIEW);
        mShowView.setLayoutParams(layParam);
    }

    protected void initRootViewInfo(NaviShowView aRootShowView){
        pushToNavigateView(aRootShowView);
    }

    //响应返回主页Handler信息
    protected void handlerMessageBackHomeCommand(){
        // Leaves navigation by finishing the current activity; popFromNavigateView also lands here
        // when back is pressed on the root page.
        MainFrameHandleInstance.getInstance().finishCurrActivity();
    }

    private void handlerMessageUpdataAll() {

        // Refreshes only the page on screen, passing 0 to its refresh handler.
        mShowView.handlerMessageRefreshData(0);
    }

    //修改当前内容Layout View显示风格
    protected void handlerMessageChangeShowViewCommand(int curShow){
        //对当前显示风格进行变更
        mShowStyle=getNextNeedShowStyle(curShow);
        //上传至记录管理中
        ShowSortStyle.setShowStyleView(mDlnaType, mShowStyle);
        // The next style is saved under mDlnaType before the bar button and the page hook are
        // updated, so all three end up with the same value.
        mNavigateBar.changeShowButtonShowStyle(mShowStyle);
        //通知内容显示部件改变显示
        changeCurShowViewShowStyle(mShowStyle);
    }

    //修改当前内容Layout排序风格
    protected void handlerMessageChangeSortViewCommand(int curSort){
        //对当前显示排序进行变更
        mSortStyle=getNextNeedSortStyle(curSort);
        // Unlike the show style, the sort style is not saved to ShowSortStyle here.
        changeCurShowViewSortStyle(mSortStyle);
    }

    //进行排序查询
    protected void handlerMessageGetDataForSort(int mSortStyle){
    }

    //设置当前ShowViewShowStyle
    protected void changeCurShowViewShowStyle(int aShowStyle){
    }

    //设置当前ShowViewSortStyle
    protected void changeCurShowViewSortStyle(int aSortStyle){
    }

    //根据当前显示风格获取下一个需要改变显示风格
    protected int getNextNeedShowStyle(int aCurShowStyle){
        // Default returns the input unchanged, so without an override a show command just saves
        // and reapplies the current style.
        return aCurShowStyle;
    }


    //根据当前排序风格获取下一次需要排序风格
    protected int getNextNeedSortStyle(int aCurSortStyle){
        // Default returns the input unchanged, so without an override mSortStyle becomes whatever
        // arg2 carried.
        return aCurSortStyle;
    }

    //添加一个新的导航内容
    protected NaviShowView addNewView(NaviShowView aShowView){
        // On a duplicate the stack stays unchanged and no handler or layout is reassigned.
        if(!isExistView(aShowView)) {
            // The page gets mHandler so it can post commands back to this navigator.
            aShowView.setNavigateViewHandler(mHandler);
            initNewViewLayoutInfo(aShowView);
            mShowViewArray.add(aShowView);
        }
        // Returns the stack top rather than aShowView; after a duplicate push this is the existing
        // top page, which may be a different view.
        NaviShowView curShowView=getLastView();
        handlerNavBarSearch();
        return curShowView;
    }

    //初始化新打开页面在導航条中的布局
    protected void initNewViewLayoutInfo(NaviShowView aView){
        // Same rules as the page layout: below the bar and bottom-aligned, so any pushed page
        // fills the area under the bar.
        RelativeLayout.LayoutParams layParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layParam.addRule(RelativeLayout.BELOW,ID_NAVIGATE_BAR_VIEW);
        aView.setLayoutParams(layParam);
    }

    //判断是否存在当前View
    protected boolean isExistView(NaviShowView aView) {
        // Returns false for an empty stack or a null view; otherwise scans for the same reference.
        boolean result = false;
        int arrayLen = mShowViewArray.size();
        if (arrayLen == 0)
            result = false;
        else {
            if (aView != null) {
                for (int i = 0; i < arrayLen; i++) {
                    // Reference comparison: a distinct view object counts as new even if it equals
                    // a stacked one.
                    if (aView == mShowViewArray.get(i)) {
                        result = true;
                        break;
                    }
                }
            } else
                result = false;
        }
        return result;
    }

    //获取最后一个导航内容
    public  NaviShowView getLastView() {
        NaviShowView aNaveShowView=null;
        int nViewSize=mShowViewArray.size();
        // On an empty stack a new detached placeholder with the content id is returned instead of
        // null, so callers always get a view.
        if (nViewSize> 0) {
            aNaveShowView = mShowViewArray.get(nViewSize - 1);
        } else {
            aNaveShowView = new NaviShowView(mParentView.getContext());
            aNaveShowView.setId(ID_SHOW_CONTENT_VIEW);
        }
        return  aNaveShowView;
    }

    //压入导航栏新内容
    public void pushToNavigateView(NaviShowView aNaviShowView) {
        // Old page out, new top in, so only one page stays attached; after a duplicate push the
        // same top page is removed and added again.
        mParentView.removeView(mShowView);
        mShowView = addNewView(aNaviShowView);
        mParentView.addView(mShowView);
    }

    //弹出导航栏最后一项
    public void popFromNavigateView() {

        //如果正在获取设备数据，则禁止返回
        if(MainFrameHandleInstance.getInstance().getProgressWin()!=null && MainFrameHandleInstance.getInstance().getProgressWin().isCurrGetDeviceInfo()) {
            WDApplication.getInstance().showToastMsg(Strings.getString(R.string.Error_MSG_Curr_Get_Device_Info, mParentView.getContext()) ,Toast.LENGTH_SHORT);
            // Back is refused while device information is being fetched; the stack is left
            // untouched.
            return;
        }

        //如果点击了搜索，每点一下，都把搜索view 置为null
        App.searchFileListView = null;

        // Pops only while more than one page is stacked, so the root is never removed here; back
        // on the root finishes the activity instead.
        if (mShowViewArray.size()-1 > 0) {
            NaviShowView curShowView=mShowViewArray.remove(mShowViewArray.size()-1);
            // clearViewAtMemory casts to FileListShowView, so every page above the root must be a
            // FileListShowView.
            clearViewAtMemory(curShowView);

            changeCurShowViewShowStyle(mShowStyle);
            mParentView.removeView(mShowView);
            mShowView=getLastView();
            mParentView.addView(mShowView);

            // Focus moves to the parent now that the focused page may have been removed.
            mParentView.requestFocus();

            handlerNavBarSearch();

            // The revealed page's folder path, passed through UtilTools.getUTF8CodeInfoFromURL,
            // becomes the current explorer path; show status 2 from RegistDeviceUserInfoInStance
            // stores it as the local path, any other status as the device path.
            String curExplorerPath=UtilTools.getUTF8CodeInfoFromURL(((FileListShowView)mShowView).getFilelistDataSourceOptHandle().getFileListDataSourceAcceptHandle().getCurFolderPath());

            if(RegistDeviceUserInfoInStance.getInstance().getCurShowStatus() == 2){
                AppPathInfo.setCurrentExplorerLocalPath(curExplorerPath);
            }else{
                AppPathInfo.setCurrentExplorerDevicePath(curExplorerPath);
            }

            AppPathInfo.setCurrentExplorerPath(curExplorerPath);

            //返回到记录的当前文件路径时重新查询并清空搜索，否则按排序风格查询
            if (mShowView instanceof FileListShowView) {

                String curPath = ((FileListShowView) mShowView)
                        .getFilelistDataSourceOptHandle()
                        .getFileListDataSourceAcceptHandle()
                        .getCurFolderPath();

                // Full re-query and search reset happen only when the page's folder equals the
                // path saved in WDApplication and its path status is not 5; the saved path is then
                // reset so the match is not repeated on the next back.
                if (WDApplication
                        .getInstance().getCurFilePath().equals(curPath)
                        && ((FileListShowView) mShowView).getFilelistDataSourceOptHandle()
                            .getFileListDataSourceAcceptHandle().getCurPathStatus() != 5) {

                    this.reQueryData(mShowView);
                    this.clearSearchLayout(true);
                    WDApplication.getInstance().setCurFilePath("");

                }else {
                    // Otherwise the page is queried again only when its sort differs from
                    // mSortStyle.
                    this.reQueryDataBySortStyle(mShowView);
                }
            }else {
                this.reQueryDataBySortStyle(mShowView);
            }

            //当前路径位于dropbox根目录下时重新获取列表，否则结束云文件状态处理
            String dropboxRootPath = CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath();
            String currentFolderPath = ((FileListShowView) mShowView).getFilelistDataSourceOptHandle()
                    .getFileNodeArrayManage().getCurFolderPath();

            // Dropbox handling runs only when a non-empty cloud root is set: a folder under that
            // root is queried again with the current sort, and any other folder ends cloud file
            // status processing.
            if (dropboxRootPath != null && !dropboxRootPath.equals("")) {

                if (currentFolderPath.startsWith(dropboxRootPath)) {
                    ((FileListShowView) mShowView).queryDataForSort(mSortStyle);
                }else {
                    CloudFilesStatusParserHandle.getInstance().endCloudFileStautshandleProcess();
                }
            }

            // Closes the soft keyboard using the parent's window token, since a search field on
            // the popped page may have held it.
            hideKeyboard(mParentView.getContext(), mParentView);
        } else{
            handlerMessageBackHomeCommand();
        }
    }

    //弹出所有导航Item内容
    public void popAllNavigateView() {

        // Like popFromNavigateView, this checks getProgressWin() for null before using it.
        if (MainFrameHandleInstance.getInstance().getProgressWin()!=null && MainFrameHandleInstance.getInstance().getProgressWin().isCurrGetDeviceInfo()) {
            WDApplication.getInstance().showToastMsg(Strings.getString(R.string.Error_MSG_Curr_Get_Device_Info,mParentView.getContext()), Toast.LENGTH_SHORT);
        }else {

            //如果点击了搜索，每点一下，都把搜索view 置为null
            App.searchFileListView = null;

            // Removes every page except the root; unlike a single pop, the removed pages are not
            // passed to clearViewAtMemory.
            while (mShowViewArray.size()-1 > 0) {
                mShowViewArray.remove(mShowViewArray.size()-1);

            }
            changeCurShowViewShowStyle(mShowStyle);
            mParentView.removeView(mShowView);
            // Root becomes the shown page; no re-query, path update or focus change follows here.
            mShowView=getLastView();
            mParentView.addView(mShowView);
            handlerNavBarSearch();
        }
    }

    protected void reQueryDataBySortStyle(NaviShowView aShowView){
        // Queries only on a mismatch: layout sort 1 with mSortStyle 2 calls queryDataForSort(2),
        // while equal values skip the query.
        if(((FileListShowView) aShowView).getShowViewLayout().getCurSortStyle()!=mSortStyle)
            ((FileListShowView) aShowView).queryDataForSort(mSortStyle);
    }

    protected void reQueryData(NaviShowView aShowView){
        ((FileListShowView) aShowView).queryDataForSort(mSortStyle);
    }

    /**
     * The stored visibility goes to aShowView, which may be another NavigateView, but the visible
     * bar and page are this navigator's.
     */
    public void setAllViewVisibility(NavigateView aShowView, int aVisibility){
        aShowView.setVisable(aVisibility);
        mNavigateBar.setVisibility(aVisibility);
        mShowView.setVisibility(aVisibility);
    }

    protected void handlerNavBarSearch() {

    }

    //隐藏虚拟键盘
    protected void hideKeyboard(Context mContext, View mSearchView) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard unconditionally for the window that holds mSearchView.
            imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
    }

    //响應导航栏搜索Layout显示消息
    public void handlerNavbarShowSearch() {
        showSearchLayout();
    }

    //显示搜索Layout
    public void showSearchLayout() {
        mNavigateBar.showSearchLayout();
    }

    //响应导航栏搜索Layout隐藏消息
    public void handlerNavbarHideSearch() {
        hideSearchLayout();
    }

    //隐藏搜索Layout
    public void hideSearchLayout() {
        mNavigateBar.hideSearchLayout();
    }

    //响应导航栏搜索Layout清空消息
    public void handlerNavbarClearSearchLayout(boolean isOpenRootFolder) {
        clearSearchLayout(isOpenRootFolder);
    }

    //重置搜索Layout
    public void clearSearchLayout(boolean isClear) {
        mNavigateBar.clearSearchEt(isClear);
    }

    //响应导航栏搜索消息
    public void handlerNavbarSearch(String str) {

        // Searches against the stack top; on an empty stack getLastView returns a placeholder,
        // which fails both instanceof checks, so nothing happens.
        NaviShowView mCurShowContentView=getLastView();

        if (mCurShowContentView instanceof FileListShowView) {

            // A file-list page whose path status is 1 ignores searches, matching the constructor
            // hiding the search box for that status.
            if (((FileListShowView) mCurShowContentView).getFilelistDataSourceOptHandle()
                    .getFileListDataSourceAcceptHandle().getCurPathStatus() == 1) {
                return;
            }

        }

        //文件发现界面文件总览搜索
        if (mCurShowContentView instanceof ExplorerFileListShowView) {

            // Only explorer pages run the search; any other page type drops the text.
            ExplorerFileListShowView mSearchFileListView = (ExplorerFileListShowView) mCurShowContentView;
            mSearchFileListView.showSearchFilsListView(str);
        }

    }

    //清除当前对象在内存中数据
    public void clearViewAtMemory(View aView){
        ((FileListShowView)aView).clearPropertyInfo();
    }

    //清除相关属性
    public void clearPropertyInfo(){
        // Only for teardown: the stack and bar become null afterwards, and pushing, popping,
        // searching and style changes all dereference them.
        if(mShowViewArray!=null) {
            mShowViewArray.clear();
            mShowViewArray=null;
        }
        if(mNavigateBar!=null) {
            mNavigateBar.clearPropertyInfo();
            mNavigateBar=null;
        }
    }

    public ArrayList<NaviShowView> getmShowViewArray() {
        // Returns the stack itself, not a copy, so a caller's changes alter navigation.
        return mShowViewArray;
    }

    public int getVisable() {
        return mVisable;
    }

    public void setVisable(int aVisable) {
        this.mVisable = aVisable;
    }

    public void setNeedSearch(boolean needSearch) {
        this.isNeedSearch = needSearch;
    }

    public int getmDlnaType() {
        return mDlnaType;
    }

    public void setmDlnaType(int mDlnaType) {
        this.mDlnaType = mDlnaType;
    }

}
