/*
 * Shows one photo page: a PhotoView that fills the layout, a 30dp loading spinner centered above
 * it, and the file node's thumbnail, which is set as soon as the view is built. showOriginalImage
 * decodes the node's local file at up to scaleSize pixels per side and stores the result in
 * mBitmap. It then posts an outcome code to an internal handler. That handler shows either the
 * bitmap or a placeholder, toasts only for the current page, and always ends by sending
 * HANDLER_MSG_PLAY_IMAGE to the parent handler. Taps on the photo reach the parent handler as
 * PHOTO_VIEW_ONCLICK.
 */
package com.SelvoTro.PhotoPlayer.showview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.PhotoPlayer.photoview.PhotoView;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.LoadingLargeBitmap;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.AudioPlayer.handler.MusicPlayerInstance;

import java.lang.ref.SoftReference;

@SuppressLint("ViewConstructor")
public class PhotoImageViewLayout extends RelativeLayout implements View.OnClickListener {
	/**
	 * The first two values are ids for the children inside this layout. PHOTO_VIEW_ONCLICK and
	 * HANDLER_MSG_PLAY_IMAGE go to the parent handler, while the HAVE_IMAGE, HAVE_NO_IMAGE and
	 * NO_SUPPOT codes pass only from showOriginalImage to the internal handler.
	 */
	public final static int ID_IAMGE_VIEW = 1;
	public final static int ID_PROGRESSBAR_WAIT = 2;
	public final static int PHOTO_VIEW_ONCLICK = 1001;
	public final static int HANDLER_MSG_PLAY_IMAGE = 1002;
	public static final int HANDLER_MSG_HAVE_IMAGE = 1003;
	public static final int HANDLER_MSG_HAVE_NO_IMAGE = 1004;
	public static final int HANDLER_MSG_NO_SUPPOT = 1005;
	/**
	 * This is false while the thumbnail is shown, and showOriginalImage sets it to true after its
	 * decode attempt whether or not a bitmap came back.
	 */
	private boolean isLoadOriginalImage = false;
	private static final String TAG = "PhotoImageViewLayout";
	
	protected Context mContext;
	protected PhotoView mImageSource;
	protected ProgressBar mPgbarWait;
	protected FileNode mFileNode;
	protected int mItemIndex;
	protected Handler mParentHandler;
	private Bitmap mBitmap = null;
	private boolean mIsCurr = false;
	private SoftReference<Bitmap> mSoftBitmap;
	
	/**
	 * This is the requested width and height, in pixels, for decoding the original file.
	 * showOriginalImage lowers it to 512 when the music player is initialized and reports a
	 * playing status, and nothing in this class raises it again.
	 */
	int scaleSize = 1024;
	
	/**
	 * Children must exist before initImageShowValue runs, because the thumbnail is handed straight
	 * to mImageSource.
	 */
	public PhotoImageViewLayout(Context context, FileNode fileNode, int itemIndex, boolean isCurr,
			Handler handler) {
		super(context);
		mContext = context;
		mFileNode = fileNode;
		mItemIndex = itemIndex;
		mParentHandler = handler;
		mIsCurr = isCurr;
		initChildContentAndLayoutViewInfo();
		initImageShowValue();
	}

	protected void initChildContentAndLayoutViewInfo() {
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
	}

	protected void initAllViewDeafultValueInfo() {
		mImageSource = null;
		mPgbarWait = null;
	}

	protected void initChildViewContentInfo() {
		initImageViewContentInfo();
		initPgbarContentInfo();
	}

	protected void initImageViewContentInfo() {
		mImageSource = new PhotoView(mContext,mParentHandler);
		mImageSource.setId(ID_IAMGE_VIEW);
		mImageSource.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mImageSource.setOnClickListener(this);
		this.addView(mImageSource);
	}

	protected void initPgbarContentInfo() {
		// The spinner stays visible from construction until the first showOriginalImage call hides
		// it.
		mPgbarWait = new ProgressBar(mContext, null);
		mPgbarWait.setIndeterminateDrawable(mContext.getResources()
				.getDrawable(R.drawable.loading_progressbar_style));
		mPgbarWait.setId(ID_PROGRESSBAR_WAIT);
		this.addView(mPgbarWait);
	}

	protected void initChildViewLayoutInfo() {
		initCurrentLayoutInfo();
	}

	public void initCurrentLayoutInfo() {
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mImageSource.setLayoutParams(rlp);

		rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The MATCH_PARENT values above are replaced here by a fixed 30dp square, which
		// CENTER_IN_PARENT keeps centered.
		rlp.width = AppSrceenInfo.getInstance().dip2px(mContext, 30);
		rlp.height = AppSrceenInfo.getInstance().dip2px(mContext, 30);
		mPgbarWait.setLayoutParams(rlp);
	}

	private void initImageShowValue() {
		showThumbImage(mIsCurr);
	}
	
	public FileNode getFileNode(){
		return mFileNode;
	}
	
	public boolean isLoadOriginal(){
		return isLoadOriginalImage;
	}
	
	public void setLoadOrginal(boolean isLoadOrginal){
		isLoadOriginalImage = isLoadOrginal;
	}
	
	public void setCurrentIndex(int index){
		mItemIndex = index;
	}

	public void showThumbImage(boolean isCurr) {
		// A null thumbnail leaves mBitmap null, and imageViewLoadBitmap then leaves the PhotoView
		// unchanged.
		mBitmap = mFileNode.acceptFileThumbImage();
		setLoadOrginal(false);
		imageViewLoadBitmap(isCurr);
	}
	
	public void showOriginalImage(boolean isCurrent) {
		mPgbarWait.setVisibility(View.GONE);
		
		// Decode at a smaller size while music is playing
		if (MusicPlayerInstance.getInstance().isInitPlayer()) {
			if (MusicPlayerInstance.getInstance().getMusicStatus()) {
				scaleSize=512;
			} 
		}
		
		try {			
			// Decoding runs on the calling thread, and only displaying the result is deferred to
			// the handler. For example, the decoder is asked for a 1024 by 1024 target, or 512 by
			// 512 while music plays.
			mBitmap = LoadingLargeBitmap.decodeSampledBitmapFromFile(mFileNode.acceptFileLocalSavePath(), scaleSize, scaleSize);
			Message msg = handler.obtainMessage();
			msg.obj = isCurrent;
			// A null bitmap for a node whose type mark is 3 is reported as unsupported, and any
			// other null bitmap is reported as missing.
			if (mBitmap == null && mFileNode.getFileTypeMarked() == 3) {
				msg.what = HANDLER_MSG_NO_SUPPOT;
			}else if (mBitmap == null) {
				msg.what = HANDLER_MSG_HAVE_NO_IMAGE;
			} else {
				msg.what = HANDLER_MSG_HAVE_IMAGE;
			}
			msg.sendToTarget();
		} 
		
		catch (OutOfMemoryError e) {
			Log.e(TAG, "showOriginalImage error:"+e.toString());
			Message msg = handler.obtainMessage();
			// Out of memory is reported as missing with obj set to false, so even the current page
			// gets only the placeholder and no toast.
			msg.obj = false;
			msg.what = HANDLER_MSG_HAVE_NO_IMAGE;
			msg.sendToTarget();
		}
		// The flag is set after success and failure alike, so a caller that checks isLoadOriginal
		// does not start another decode for this page.
		setLoadOrginal(true);

	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {		
			boolean isCurr = (Boolean) msg.obj;
			switch (msg.what) {
			case HANDLER_MSG_HAVE_IMAGE:
				imageViewLoadBitmap(isCurr);
				break;
			case HANDLER_MSG_HAVE_NO_IMAGE:
				if (isCurr) {
                    WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_FileNoExist, mContext), 0);
                }
				mImageSource.setImageResource(R.drawable.phone_explore_image);
				break;
			case HANDLER_MSG_NO_SUPPOT:{
                if (isCurr) {
                    WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, mContext), 0);
                }
				mImageSource.setImageResource(R.drawable.phone_explore_image);
				break;
				}
			default:
				break;
			}
			// The parent is notified after every outcome, including the placeholder cases.
			mParentHandler.sendEmptyMessage(HANDLER_MSG_PLAY_IMAGE);
			super.handleMessage(msg);
		}		
	};
	
	private void imageViewLoadBitmap(boolean isCurr) {
		synchronized(this) {
			try {
				if (mImageSource != null && mBitmap != null) {
					// mBitmap still holds the bitmap at this point, so get() hands that same
					// bitmap to the view.
					mSoftBitmap = new SoftReference<Bitmap>(mBitmap);
					mImageSource.setImageBitmap(mSoftBitmap.get());
				}
			} catch (Exception e) {
				// Failures while setting the bitmap show a toast for the current page and are
				// logged for other pages. Both paths fall back to the placeholder drawable.
				if (isCurr) {
                    WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, WDApplication.getInstance()), 100);
                }else {
                    LogASUS.v(TAG, e.toString());
                }
				mImageSource.setImageResource(R.drawable.phone_explore_image);
			}catch (OutOfMemoryError e) {
				if (isCurr) {
                    WDApplication.getInstance().showToast(Strings.getString(R.string.PhotoPlayer_MSG_Dialog_Contect, WDApplication.getInstance()), 100);
                }else {
                    LogASUS.v(TAG, e.toString());
                }
				mImageSource.setImageResource(R.drawable.phone_explore_image);
			}	
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		mParentHandler.sendEmptyMessage(PHOTO_VIEW_ONCLICK);
	}
	
	
	public Bitmap getBitmap(){
		return mBitmap != null ? mBitmap : null;
	}
	
	public void setBitmapNull(){
		// This only drops this layout's reference, and the scroll layout recycles the bitmap
		// before calling it.
		if (mBitmap != null) {
			mBitmap = null;
		}
	}
}
