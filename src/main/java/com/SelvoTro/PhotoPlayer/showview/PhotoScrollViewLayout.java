/*
 * Pages horizontally through a list of file nodes. Only the current page and its immediate
 * neighbours are kept, each as a PhotoImageViewLayout whose view id equals its list index and
 * whose left edge sits at id times the page width. A horizontal drag is intercepted once it passes
 * a slop threshold and moved with scrollBy. On release it snaps to the previous, next or nearest
 * page through a Scroller animation that computeScroll advances each frame. Every move to a new
 * page rebuilds the neighbour window and recycles pages further away. initScrollLayoutValues must
 * run before showGridView or any snap, since the page count and current page come from it.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.List;

@SuppressLint("HandlerLeak")
public class PhotoScrollViewLayout extends ViewGroup {
	private final static int TOUCH_STATE_REST = 0;
	private final static int TOUCH_STATE_SCROLLING = 1;
	public final static int HANDLER_MESSAGE_ALTER_CURRSCREEN = 3;
	/**
	 * This field is static, so every instance shares it. It is cleared on each touch release and
	 * set in getPictureView once the current page's original image has been handled.
	 */
	public static boolean isDownloadComplete;
	private static final int SNAP_VELOCITY = 600;
	
	private static final int DEFAULT_CURRENT_PAGE = 0;
	private static final int DEFAULT_SHOW_VIEW_LEN = 100;
    private static final int DEFAULT_SHOW_IMAGE_COUNT = 1;
    private static final int HANDLER_MESSAGE_AUTO_SCROLL_PAGE = 1;
	private static final int HANDLER_MESSAGE_REFRESH_SCROLL_PAGE = 2; 
	private static final int HANDLER_MESSAGE_REFRESH_IMAGE_SHOW = 4;
	
	private List<FileNode> mFileNodeArray;
	/**
	 * The page count is the list size. mCurScreen is a list index and also the view id of the
	 * child that shows it.
	 */
	private int mPageCount = DEFAULT_CURRENT_PAGE; 
	private int mCurScreen = DEFAULT_CURRENT_PAGE; 
	private int mChildViewWidth = 0;
	private int mChildViewHeigth = 0;
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private Scroller mScroller;
	private int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private Context mContext;
	private GestureDetector mGestureScanner;
	
	private Handler mCmdHandler;
	
	/**
	 * When one of these is set, handling the current page in getPictureView forwards a matching
	 * request to the command handler.
	 */
	public static boolean isShareToEmail;
	public static boolean isShareToPhotos;
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Positions come from each child's id, not from its place in the child list.
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			int id = childView.getId();
			setChildViewLocation(childView, id);
		}
	}

	public PhotoScrollViewLayout(Context context) {
		super(context);
		mContext = context;
		initScrollTouchValue();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mChildViewWidth=getMeasuredSize(widthMeasureSpec);
		mChildViewHeigth=getMeasuredSize(heightMeasureSpec);
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			childView.measure(widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * EXACTLY and AT_MOST both yield the spec size, while UNSPECIFIED yields 100. For example, a
	 * 1080px AT_MOST width gives pages 1080 wide.
	 */
	private int getMeasuredSize(int length) {
		int ret = 0;
		int specMode = MeasureSpec.getMode(length);
		int specSize = MeasureSpec.getSize(length);
		if (specMode == MeasureSpec.EXACTLY) {
			ret = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			ret = specSize;
		} else if (specMode == MeasureSpec.UNSPECIFIED) {
			ret = DEFAULT_SHOW_VIEW_LEN;
		}
		return ret;
	}
	
	public int getCurScreen() {
		return mCurScreen;
	}
	
	public void initScrollTouchValue() {
		mScroller = new Scroller(mContext);
		mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		
		MySimpleGesture myGesture = new MySimpleGesture();
		mGestureScanner = new GestureDetector(myGesture);
	}
	/**
	 * The page count and current page change only for a non-null list. currScreen is stored
	 * unclamped until a later snap or setToScreen clamps it.
	 */
	public void initScrollLayoutValues(Handler cmdhandler, List<FileNode> fileNodeArray, int currScreen) {
		mCmdHandler = cmdhandler;
		mFileNodeArray = fileNodeArray;
		if (mFileNodeArray != null) {
			mPageCount = mFileNodeArray.size();
			mCurScreen = currScreen;
		}
	}

	public void setScrollLayoutPageCountAndCurrScreen(int currScreen){
		// The list is kept by reference, so this re-reads its size after the caller has changed
		// it.
		if (mFileNodeArray != null) {
			mPageCount = mFileNodeArray.size();
			mCurScreen = currScreen;
		}		
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case HANDLER_MESSAGE_REFRESH_SCROLL_PAGE:
				setToScreen(mCurScreen);
				break;
			case HANDLER_MESSAGE_AUTO_SCROLL_PAGE:
				snapToScreenForCircle(mCurScreen + 1);
				break;
			case HANDLER_MESSAGE_REFRESH_IMAGE_SHOW:
				getPictureView(msg.arg1);
				break;			
			default:
				break;
			}
		}
	};
	
	public void sendRefreshScrollPageMessage(){
		mHandler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_SCROLL_PAGE);
	}
	
	public void sendRefreshImageShowMessage(int arg1){
		Message msg = new Message();
		msg.what = HANDLER_MESSAGE_REFRESH_IMAGE_SHOW;
		msg.arg1 = arg1;
		
		// The original image loads 600 ms later. If that page has left the neighbour window by
		// then, getPictureView finds no child and does nothing.
		mHandler.sendMessageDelayed(msg, 600);
	}
	
	/**
	 * Returns null when no child has the current page's id, for example before showGridView has
	 * run.
	 */
	public FileNode getCurShowFileNode(){
		FileNode fileNode = null;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			int id = childView.getId();		
			if (id == mCurScreen) {
				fileNode = ((PhotoImageViewLayout)childView).getFileNode();
				break;
			}
		}
		return fileNode;
	}
	
	public void getPictureView(int id){	
		PhotoImageViewLayout imageShow = null;
		for (int i=0; i<getChildCount();i++) {
			View childView = getChildAt(i);
			if (childView.getId() == id) {
				imageShow = (PhotoImageViewLayout)getChildAt(i);
				break;
			}
		}
		if (imageShow != null) {
			if (id == mCurScreen) {
				// For the current page, the flag first reports whether the original was already
				// loaded. It is set to true once the decode below has returned.
				isDownloadComplete = getCurImageisLoadOriginal(mCurScreen);
			}
			if (!imageShow.isLoadOriginal()) {	
				// showOriginalImage decodes on this handler's thread, so this call blocks until
				// the file has been read.
				imageShow.showOriginalImage(getIsCurr(id));
			}				
			if (id == mCurScreen) {
				isDownloadComplete = true;
				// Continue a pending share once the current image is loaded
				if (isShareToEmail) {
					mCmdHandler.sendEmptyMessage(103);
				}	
				
				if (isShareToPhotos) {
					mCmdHandler.sendEmptyMessage(104);
				}
			}
		}
	
	}
	/**
	 * Returns true when no child has the id, so a page that isn't present counts as already
	 * loaded.
	 */
	public boolean getCurImageisLoadOriginal(int id){
		boolean flag = true;
		PhotoImageViewLayout imageShow = null;
		for (int i=0; i<getChildCount();i++) {
			View childView = getChildAt(i);
			if (childView.getId() == id) {
				imageShow = (PhotoImageViewLayout)getChildAt(i);
				break;
			}
		}
		if (imageShow != null && !imageShow.isLoadOriginal()) {
			flag = false;
		} 
		
		return flag;
	}
	/**
	 * Adds the current page first, then trims and refills the window around it. A null or empty
	 * list adds nothing.
	 */
	public void showGridView() {
		if (mFileNodeArray == null || mFileNodeArray.size() == 0) {
			return;
		}
		addPageView(mCurScreen);
		preAddGridView();
	}
	
	/**
	 * For example, with mCurScreen at 5, pages 4, 5 and 6 stay and all others are removed and
	 * recycled. Pages 4 and 6 are then created if absent.
	 */
	private void preAddGridView() {
		removePageView(mCurScreen);
		for (int i = 1; i <= DEFAULT_SHOW_IMAGE_COUNT; i++) {
			addPageView(mCurScreen + i);
			addPageView(mCurScreen - i);
		}
	}
	
	private void addPageView(int indexPage) {
		if(indexPage < 0 || isExistCurrentPage(indexPage))
			return;
		createChildView(indexPage);
	}
	
	
	/**
	 * Out-of-range indexes report as existing, so addPageView never creates pages for them.
	 */
	private boolean isExistCurrentPage(int indexPage) {
		if (indexPage < 0 || mFileNodeArray.size() <= 0 
				|| mFileNodeArray.size() <= indexPage) {
			return true;
		}
		
		int childCount = getChildCount();
		boolean isExistCurrentPage = false;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			int id = childView.getId();
			if (id == indexPage) {
				isExistCurrentPage = true;
				break;
			}
		}
		return isExistCurrentPage;
	}
	
	private boolean getIsCurr(int id){
		if (id == mCurScreen) {
			return true;
		}else {
			return false;
		}
	}
	private void createChildView(int id) {
		// The child gets mCmdHandler as its parent handler, so its click and load-finished
		// messages go straight to the command handler. Placement uses the last measured width,
		// which is 0 before the first measure, until onLayout repositions the child.
		PhotoImageViewLayout imageShow = new PhotoImageViewLayout(mContext, mFileNodeArray.get(id), id, getIsCurr(id), mCmdHandler);
		imageShow.setId(id);
		this.addView(imageShow);
		setChildViewLocation(imageShow, id);
	}
	
	/**
	 * Detaches every page, but without the bitmap recycling that removePageView performs.
	 */
	public void recycleAllBmp(){
		removeAllViews();
	}
	
	/**
	 * curIndex is a position in the child list, not a page id.
	 */
	public void recycleCurBmp(int curIndex){
		recycleCustomPage(curIndex);
	}
	
	private void setChildViewLocation(View view,int id){
		// For example, width 1080 and id 2 give left 2160 and right 3240.
		int start_x = id * mChildViewWidth;
		int start_y = 0;
		int width = start_x + mChildViewWidth;
		int height = start_y + mChildViewHeigth;
		view.layout(start_x, start_y, width, height);
	}
	
	private void recycleRemovePage(View view) {	
		try {		
			if (view instanceof PhotoImageViewLayout) {
				Bitmap bm = ((PhotoImageViewLayout)view).getBitmap();
				// This runs after the view is detached. The reference is cleared afterwards, so
				// the page's getBitmap then returns null.
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
					((PhotoImageViewLayout) view).setBitmapNull();
					System.gc();
				}											
			}
		} catch (Exception e) {
            LogASUS.writeMsg(e);
		}
	}
	
	private void recycleCustomPage(int curIndex) {
		try {
			View view =  getChildAt(curIndex);
			removeViewAt(curIndex);
			if (view instanceof PhotoImageViewLayout) {
				Bitmap bm = ((PhotoImageViewLayout)view).getBitmap();
				if (bm != null && !bm.isRecycled()) {
					bm.recycle();
					((PhotoImageViewLayout) view).setBitmapNull();
					System.gc();
				}
			}
		} catch (Exception e) {
            Log.e("PhotoScrollViewLayout", "recycle error:"+e.toString());
            LogASUS.writeMsg(e);
		}
	}
	
	public void removePageView(int indexPage) {
		// i advances only when a child is kept, because each removal shifts the later children
		// down. For example, with indexPage 5, ids 3 and 7 are removed while 4, 5 and 6 stay.
		for (int i = 0; i < getChildCount();) {
			View view = getChildAt(i);
			int id = view.getId();
			if (id > indexPage + 1 || id < indexPage - 1) {
				removeViewAt(i);
				recycleRemovePage(view);				
				continue;
			}
			i++;
		}
	}

    public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds the scroll offset to the nearest page. For example, width 1000 and scrollX 1600
		// give (1600 + 500) / 1000 = 2.
		final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {
		// The command handler gets the requested index before clamping, even when no scroll
		// follows.
		App.sendCommandHandlerMessage(mCmdHandler, HANDLER_MESSAGE_ALTER_CURRSCREEN, whichScreen, -1, App.DEFAULT_Obj);
		
		// For example, with 5 pages, a request for 7 becomes 4 and a request for -1 becomes 0.
		int whichScreenS = Math.max(0, Math.min(whichScreen, mPageCount - 1));
		
		// Only when the view isn't already at the target does it animate over 500 ms, update
		// mCurScreen and rebuild the window.
		if (getScrollX() != (getWidth() * whichScreenS)) {
			final int delta = whichScreenS * getWidth() - getScrollX();
			mScroller.startScroll(getScrollX(), 0, delta, 0, 500);
			mCurScreen = whichScreenS;
			invalidate();		
			showGridView();
		}
	}

	/**
	 * Jumps without animation and always rebuilds the window. Unlike snapToScreen, it does not
	 * notify the command handler.
	 */
	public void setToScreen(int whichScreen) {
		int whichScreenS = Math.max(0, Math.min(whichScreen, mPageCount - 1));
		mCurScreen = whichScreenS;
		scrollTo(getWidth() * whichScreenS, 0);
		invalidate();
		showGridView();
	}

	private void snapToScreenForCircle(int whichScreen) {
		// For example, with 5 pages and mCurScreen at 4, the request for 5 wraps to 0 and jumps
		// there instead of animating back across every page.
		if(whichScreen >= mPageCount)
			whichScreen = 0;
		if(whichScreen == 0)
			setToScreen(whichScreen);
		else
			snapToScreen(whichScreen);
	}
	
	@Override
	public void computeScroll() {
		// Each frame moves to the Scroller's current position and requests another draw until the
		// animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		mGestureScanner.onTouchEvent(event);
		
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);

		final int action = event.getAction();
		final float curX = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops a running snap where it is, so the drag continues from the current
			// offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = curX;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger right makes deltaX negative, which scrolls toward lower page ids.
			final int deltaX = (int) (mLastMotionX - curX);
			mLastMotionX = curX;
			scrollBy(deltaX, 0);
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			// Velocity is in pixels per second. A value above 600 is a rightward fling that goes
			// back one page if there is one, and a value below -600 goes forward one page.
			// Anything slower snaps to the nearest page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < mPageCount - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			// This is cleared after the snap is requested, so it stays false until getPictureView
			// handles the current page's original.
			isDownloadComplete = false;
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}
		return true;
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag is under way, every further move is intercepted without checking distance
		// again.
		if ((action == MotionEvent.ACTION_MOVE)
				&& (mTouchState != TOUCH_STATE_REST))
			return true;

		final float x = ev.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			// A touch that lands while a snap animation is running is taken over at once.
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;		
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(mLastMotionX - x);
			// The drag must exceed the touch slop plus the dip2px(10) amount. For example, with a
			// slop of 24 and dip2px(10) of 30, it must exceed 54 pixels.
			if (xDiff - AppSrceenInfo.getInstance().dip2px(10) > mTouchSlop) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		default:
			break;
		}
		return mTouchState != TOUCH_STATE_REST;
	}
	
	private class MySimpleGesture extends GestureDetector.SimpleOnGestureListener {
		/**
		 * The detector fed in onTouchEvent only gets the default result here, and that result does
		 * not change what onTouchEvent returns.
		 */
		public boolean onSingleTapUp(MotionEvent e) {
		      return super.onSingleTapUp(e);
		}
	}	
}
