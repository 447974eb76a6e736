/*
 * Makes a thumbnail for one FileNode on a background thread and reports the outcome to a
 * ThumbImageParserHandle delegate along with the view to refresh. The flow reuses a local
 * thumbnail or default thumbnail if one exists. Otherwise it decodes the local file by type marker
 * (2 and 3 pictures, 4 and 5 music, 6 and 7 video) through GenerateThumb and saves the bitmap. If
 * the bitmap is null, it saves a bundled default drawable to the default-thumbnail path instead.
 * The result is one of four status codes, which finishGenerateThumbImageHandle turns into the
 * delegate's boolean; the device subclass overrides that mapping and the entry check.
 */
package valsadex.BasicHandleRelated.thumbnails;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import asus.wfd.activities.R;

import com.SelvoTro.basicframe.interfaces.IThumbImageHandleNotifyDelegate;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

/**
 * 检查并当前设备上的文件生成缩略图的操作类,包括传统设备和本地文件类型;
 */
public class ThumbImageGenerateHandle implements IThumbImageHandle{
	
	/**
	 * These fields are shared with the worker thread and the subclass, and must be set before any
	 * generation method runs.
	 */
	public IThumbImageHandleNotifyDelegate showThumbView;
    public ThumbImageParserHandle delegate; 
    public FileNode fileNode;
    public boolean isGeneSuccessful = false;
    
    /**
     * Type markers that pick which bundled drawable HandleFileThumb saves when decoding gives no
     * bitmap.
     */
    public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO = 80;
    public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC = 81;
    public static final int THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO = 82;
    
    /**
     * Status codes returned by HandleFileThumb: codes 1 and 3 refer to the real thumbnail path,
     * and codes 2 and 4 to the default thumbnail path.
     */
    public static final int THUMB_IMAGE_HANDLE_THUMB_SUCCESS = 1;
    public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS = 2;
    public static final int THUMB_IMAGE_HANDLE_THUMB_FAILED = 3;
    public static final int THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED = 4;
    
    public ThumbImageGenerateHandle() {
        
    }
    
    /** 开始执行生成缩略图
     * @param node 代表缩略图操作的文件类
     * @param showView 缩略图显示的视图类
     * @param parser 缩略图操作的解析类
     */
    @Override
    public void beginThreadToGenerateFileThumbImage(FileNode node, Object showView, ThumbImageParserHandle parser) {
        // The fields are assigned before the thread starts, so the worker reads the new node, view
        // and delegate.
        this.fileNode = node;
        this.showThumbView = (IThumbImageHandleNotifyDelegate)showView;
        this.delegate = parser;
        ThumbImageGenerateThreadHandle generateThreadHandle = null;
		Thread thumbImageGeneThread = null;
		
		generateThreadHandle = new ThumbImageGenerateThreadHandle(this, ThumbImageGenerateThreadHandle.THREAD_WORK_TYPE_THUMB_IMAGE_HANDLE_FOR_FILENODE);
		thumbImageGeneThread = new Thread(generateThreadHandle);
		thumbImageGeneThread.start();
    }
    
    /**
     * 开始处理生成缩略图文件
     */
    @Override
    public void beginGenerateThumbImageHandleForFileNode() {
        if (fileNode.isExistFileThumbForLocal()) {
            delegate.finishGeneThumbImageForFile(true, showThumbView);
        } else if (fileNode.isExistFileDefaultThumbForLocal()) {
            delegate.finishGeneThumbImageForFile(false, showThumbView);
        } else {
            beginGenerateThumbImageHandleForLocalFile();
        }
    }
    
    /**
     * 缩略图操作流程完毕,回调到代理,处理不同的回调方法.
     * @param isGeneSuccessful 缩略图操作结果,THUMB_IMAGE_HANDLE_THUMB_SUCCESS代表成功,否则失败.
     */
    @Override
    public void finishGenerateThumbImageHandle(int isGeneSuccessful) {
        // Only code 1 counts as success, so a saved default image (2) is reported as false, the
        // same as either failure.
        boolean isSuccess = (isGeneSuccessful == THUMB_IMAGE_HANDLE_THUMB_SUCCESS);
        delegate.finishGeneThumbImageForFile(isSuccess, showThumbView);
    }

	@Override
	public void beginGenerateThumbImageHandleForLocalFile() {
		String filePath = fileNode.acceptFileLocalSavePath();
		String thumbPath = fileNode.acceptFileThumbLocalSavePath();
		
		// Stays 0 for a marker outside 2 to 7, which finishGenerateThumbImageHandle reports as
		// failure.
		int doThumbSuccess = 0;
		// 2/3为图片, 4/5为音乐, 6/7为视频
		if (fileNode.getFileTypeMarked() == 2 ||
        		fileNode.getFileTypeMarked() == 3) {			
			doThumbSuccess = generateThumbImageForPictureFile(filePath, thumbPath);
		} else if ((fileNode.getFileTypeMarked() == 4)||(fileNode.getFileTypeMarked() == 5)) {
			doThumbSuccess = generateThumbImageForMP3File(filePath, thumbPath);
		} else if(fileNode.getFileTypeMarked() == 6 ||
        		fileNode.getFileTypeMarked() == 7){
			// A device video is read from its URL (never downloaded); a phone video from its decoded
			// path.
			doThumbSuccess = generateThumbImageForVideoFile(fileNode.isFileIsLocal() ? filePath : fileNode.getFilePath(), thumbPath);
		}
		// Calls the overridable finish step, so the device subclass can upload instead of
		// reporting at once.
		finishGenerateThumbImageHandle(doThumbSuccess);
	}

	@Override
	public int generateThumbImageForPictureFile(String filePath, String thumbFilePath) {
		Bitmap photoThumb = GenerateThumb.HandlePictureThumb(filePath);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO, photoThumb, filePath, thumbFilePath);
	}

	@Override
	public int generateThumbImageForMP3File(String filePath, String thumbFilePath) {
		Bitmap musicThumb = GenerateThumb.HandleMusicThumb(filePath);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC, musicThumb, filePath, thumbFilePath);
	}

	@Override
	public int generateThumbImageForVideoFile(String filePath, String thumbFilePath) {
		Bitmap videoThumb = GenerateThumb.HandleVideoThumb(filePath);
		return HandleFileThumb(THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO, videoThumb, filePath, thumbFilePath);
	}
	
	private int HandleFileThumb(int thumbType,Bitmap thumbImage, String filePath, String thumbImagePath) {
		int isSuccess ;
		// A decoded bitmap is written to the real thumbnail path and recycled whether or not the
		// save worked.
		if (thumbImage != null) {
			if (ThumbSaveHandle.saveThumbImageFile(thumbImagePath, thumbImage)) {
				isSuccess = THUMB_IMAGE_HANDLE_THUMB_SUCCESS;
			} else {
			    isSuccess = THUMB_IMAGE_HANDLE_THUMB_FAILED;
			}
			
			recycleBitmap(thumbImage);
		} else {
			// With no bitmap, the bundled drawable for the type is saved under the
			// default-thumbnail path, so later runs find it through
			// isExistFileDefaultThumbForLocal.
			String thumbFilePath = fileNode.acceptFileDefaultThumbLocalSavePath();
			if(thumbType==THUMB_IMAGE_HANDLE_THUMB_FOR_MUSIC)
			{
				thumbImage= BitmapFactory.decodeResource(WDApplication.getInstance().getResources(), R.drawable.phone_explorer_music);
			}
			else if(thumbType==THUMB_IMAGE_HANDLE_THUMB_FOR_PHOTO)
			{
				thumbImage= BitmapFactory.decodeResource(WDApplication.getInstance().getResources(), R.drawable.phone_explore_image);
			}
			else if(thumbType==THUMB_IMAGE_HANDLE_THUMB_FOR_VIDEO)
			{
				thumbImage= BitmapFactory.decodeResource(WDApplication.getInstance().getResources(), R.drawable.phone_explore_movie);

			}
			if (ThumbSaveHandle.saveThumbImageFile(thumbFilePath, thumbImage)) {
				isSuccess = THUMB_IMAGE_HANDLE_DEFAULT_THUMB_SUCCESS;
			} else {
			    isSuccess = THUMB_IMAGE_HANDLE_DEFAULT_THUMB_FAILED;
			}
			recycleBitmap(thumbImage);				
		}
		return isSuccess;
	}

	private void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check lets a bitmap that was already recycled pass through without a
        // second recycle.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }
    
    public void setShowThumbView(IThumbImageHandleNotifyDelegate showView) {
        showThumbView = showView;
    }
   
    
}
