package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;
import valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPicturePlayerParserHandle;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ClassName : PicturePlayerParserHandle<br>
 * Function : The class handle to parse pictures of the file node array. <br>
 */
public class PicturePlayerParserHandle implements IPicturePlayerParserHandle {

    /**
     * <p>
     * Field Description: TAG constant for Log.<br>
     * </p>
     * <p>
     * </p>
     */
    private static final String TAG = "PicturePlayerParserHandle";

    /**
     * <p>
     * Field Description: Picture handle type, Default Value, -1<br>
     * </p>
     */
    private static final int DEFAULT_INDEX = -1;

    public static final int PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST = 11;

    /**
     * <p>
     * Field Description: Picture handle type, Default Value - 10, picture handle finished.<br>
     * </p>
     * <p>
     * Sent with {@link #PICTURE_HANDLER_NOTIFY} to notify Player view refresh view.<br>
     * </p>
     */
    public static final int PICTURE_HANDLER_NOTIFY = 10;

    /**
     * <p>
     * Field Description: The begining handle FileNode Picture Index.<br>
     * </p>
     * <p>
     * This value means the center of Play FileNode Array.<br>
     * </p>
     */
    private int mBeginHandleFileIndex;

    /**
     * <p>
     * Field Description: The Offset Index of the value of the handling Picture's FileNode.<br>
     * </p>
     * <p>
     * Reset to 0, Set the value to the offset of the current FileNode handled from begining Index Value.<br>
     * </p>
     */
    private int mOffsetIndex;

    /**
     * <p>
     * Field Description: Current handle FileNode Index.<br>
     * </p>
     * <p>
     * Default Value equal {@link #DEFAULT_INDEX}<br>
     * </p>
     */
    private int mCurrentHandleFileIndex;

    /**
     * <p>
     * Field Description: Current Loop FileNode Index For handling Picture.<br>
     * </p>
     * <p>
     * Default Value equal {@link #DEFAULT_INDEX}<br>
     * </p>
     */
    private int mCurrentLoopFileIndex;

    /**
     * <p>
     * Field Description: The FileNodelist.<br>
     * </p>
     * <p>
     * </p>
     */
    private List<FileNode> mFileNodeArray;

    /**
     * <p>
     * Field Description: The hanlde for FileArray Thread Share.<br>
     * </p>
     * <p>
     * </p>
     */
    private Lock mNodeArrayReadLock = new ReentrantLock();

    /**
     * <p>
     * Field Description: The current handle FileNode Bean.<br>
     * </p>
     */
    private FileNode mCurrentHandlePlayFileBean;

    /**
     * <p>
     * Field Description: Picture generate object.<br>
     * </p>
     * <p>
     * </p>
     */
    private PicturePlayerGenerateHandle mPctureGenerateHandle;

    /**
     * <p>
     * Field Description: If Begin work thread to hanlde Picture FileNode.<br>
     * </p>
     * <p>
     * </p>
     */
    private boolean mIsBeginWorkThread;

    /**
     * <p>
     * Field Description: If Alter the FileNode Array Value.<br>
     * </p>
     * <p>
     * </p>
     */
    private boolean mIsAlterFileArrayFlag;

    /**
     * <p>
     * Field Description: The maxnum of preparing to generate pictures.<br>
     * </p>
     * <p>
     * </p>
     */
    private static final int MAX_PREPARE_PICTURES_HANDLE = 1;

    private Handler mHandler;

    /**
     * The handler receives the result messages, so the view can refresh on the thread that owns
     * this handler instead of on the worker threads.
     */
    public PicturePlayerParserHandle(Handler mainThreadHandler) {
        mHandler = mainThreadHandler;
    }

    /**
     * Method Name: beginFileArrayPictureHandleProcess <br>
     * Description: Begin handle The FileNodeArray Picture. <br>
     * 
     * @param list
     * @param playIndex
     *            void
     */
    @Override
    public void beginFileArrayPictureHandleProcess(List<FileNode> list, int playIndex) {
        LogASUS.v(TAG, "Alter Picture Handle Value, BeginIndex : " + playIndex);
        // The list, the begin index and the loop state are replaced together under the lock, so a
        // parser thread never sees a new list with an old index. Resetting the loop index to
        // DEFAULT_INDEX makes the next pass start again at playIndex.
        mNodeArrayReadLock.lock();
        mFileNodeArray = list;
        mBeginHandleFileIndex = playIndex;
        mCurrentHandleFileIndex = DEFAULT_INDEX;
        mCurrentLoopFileIndex = DEFAULT_INDEX;
        mOffsetIndex = 0;
        mIsAlterFileArrayFlag = false;
        mNodeArrayReadLock.unlock();

        beginHandlePicturesProcess();
    }

    /** 
     * Method Name: beginHandlePicturesProcess <br> 
     * Description: Begin handle Picture process. <br>
     * void
     */
    public void beginHandlePicturesProcess() {
        // The flag is tested and set under the same lock that beginPictureHandle uses to clear it.
        // This keeps at most one parse chain running; a second call while a chain is active only
        // relies on the state already changed.
        mNodeArrayReadLock.lock();
        if (!mIsBeginWorkThread) {
            mIsBeginWorkThread = true;
            LogASUS.v(TAG, "Begin Thread To Start Handle FileNode Picture Process!");
            beginThreadForHandlePicture();
        }
        mNodeArrayReadLock.unlock();
    }

    /*
     * (non-Javadoc)
     * @see
     * valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPicturePlayerParserHandle#alterPictureHandleValue(int)
     */
    @Override
    public void alterPictureHandleValue(int playIndex) {
        mNodeArrayReadLock.lock();
        LogASUS.v(TAG, "Alter Picture Handle Begin Index Value, OldBeginIndex : " + mBeginHandleFileIndex
                + ", CurOptIndex : " + mCurrentHandleFileIndex);
        // Only the begin index changes here. The flag tells the next beginPictureHandle to restart
        // at the new index rather than continue the old walk, and it is cleared once used.
        mIsAlterFileArrayFlag = true;
        mBeginHandleFileIndex = playIndex;
        mOffsetIndex = 0;
        mNodeArrayReadLock.unlock();

        beginHandlePicturesProcess();
    }

    /*
     * (non-Javadoc)
     * @see
     * valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface.IPicturePlayerParserHandle#finishGenePictureForFile(ThumbHandlerType)
     */
    @Override
    public void finishGenePictureForFile(ThumbHandlerType thumbHandlerType) {
        LogASUS.v(TAG, "Finish Generate Current File Picture Handle, isSuccessful : " + thumbHandlerType);
        // Failed and OriginFileNotExist both send PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, so the
        // view cannot tell them apart. arg1 carries the file index.
        if (thumbHandlerType == ThumbHandlerType.Sucess) {
            LogASUS.v(TAG, "Notify Show view refresh Picture, FileIndex : " + mCurrentHandleFileIndex);
            App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY, mCurrentHandleFileIndex, DEFAULT_INDEX,
                    App.DEFAULT_Obj);
        }
        else if (thumbHandlerType == ThumbHandlerType.OriginFileNotExist) {
            App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, mCurrentHandleFileIndex,
                    DEFAULT_INDEX,
                    App.DEFAULT_Obj);
        }
        else if (thumbHandlerType == ThumbHandlerType.Failed) {
            App.sendCommandHandlerMessage(mHandler, PICTURE_HANDLER_NOTIFY_FILE_NOT_EXIST, mCurrentHandleFileIndex,
                    DEFAULT_INDEX,
                    App.DEFAULT_Obj);
        }
        // Each finished picture starts a new parser thread for the next index. The chain ends only
        // when beginPictureHandle finds no candidate and clears mIsBeginWorkThread.
        beginThreadForHandlePicture();
    }

    /** 
     * Method Name: beginThreadForHandlePicture <br> 
     * Description: Start a new thread to detect the next avaible handled picture. <br>
     * void
     */
    public void beginThreadForHandlePicture() {
        LogASUS.v(TAG, "Run New Thread To Start Handle FileNode Picture!");
        // The runnable holds this object weakly, so a pending thread does nothing once the handler
        // has been collected.
        PicturePlayerThreadHandle threadHandle = new PicturePlayerThreadHandle(this,
                PicturePlayerThreadHandle.THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD);
        Thread thread = new Thread(threadHandle);
        thread.start();
    }

    /**
     * Method Name: beginPictureHandle <br>
     * Description: Begin handle Picture for thread. <br>
     * void
     */
    public void beginPictureHandle() {

        // The whole step runs under the lock, including starting the generator, so list and index
        // changes wait until the current file is chosen.
        mNodeArrayReadLock.lock();
        int nStartIndex = 0;
        LogASUS.v(TAG, "Start FileNode Picture Handle!");
        if (mIsAlterFileArrayFlag) {
            LogASUS.v(TAG, "FileArray Value is Alter, Begin Handle Picture For New FileArray!");
            mIsAlterFileArrayFlag = false;
            nStartIndex = mBeginHandleFileIndex;
        }
        else {
            LogASUS.v(TAG, "FileArray Value is Not Alter, Begin Handle Picture For Next FileNode!");
            nStartIndex = acceptNextMakePictureIndex(mCurrentLoopFileIndex);
        }

        if (acceptNextNeedMakePictureFile(nStartIndex)) {
            LogASUS.v(TAG, "Find Next Need Make Picture FileNode, Begin FileNode Picture Handle!");
            beginGeneratePictureHandle();
        }
        else {
            LogASUS.v(TAG, "Not Find Next Need Make Picture FileNode, Finish Picture Process!");
            mIsBeginWorkThread = false;
        }
        mNodeArrayReadLock.unlock();
    }

    /**
     * Method Name: beginGeneratePictureHandle <br>
     * Description: Begin handling the content for FileNode Bean Picture. <br>
     * void
     */
    public void beginGeneratePictureHandle() {
        LogASUS.v(TAG, "Begin Generate Picture handle, isLocalFile : " + mCurrentHandlePlayFileBean.isFileIsLocal());
        if (mCurrentHandlePlayFileBean.isFileIsLocal()) {
            LogASUS.v(TAG, "Current File Node is Local File, New Local Picture Generate Handle Object!");
            mPctureGenerateHandle = new PicturePlayerLocalGenerateHandle();
        }
        else {
            LogASUS.v(TAG, "Current File Node is Device File, New Device Picture Generate Handle Object!");
            mPctureGenerateHandle = new PicturePlayerDeviceGenerateHandle();
        }
        // Only the file at the begin index asks for thumbnail handling; its neighbours do not.
        mPctureGenerateHandle.mIsNeedThumbImageHandle = (mCurrentHandleFileIndex == mBeginHandleFileIndex);

        LogASUS.v(TAG, "Generate Handle Object Begin Generate Picture!");
        mPctureGenerateHandle.beginThreadToGenerateFilePicture(mCurrentHandlePlayFileBean, mCurrentHandleFileIndex,
                this);
    }

    /** 
     * Method Name: acceptNextMakePictureIndex <br> 
     * Description: Accept next new FileNode for handling. <br>
     * @param nPrevIndex
     * @return int
     */
    private int acceptNextMakePictureIndex(int nPrevIndex) {
        // For begin index b the successive calls return b, then b+1, then b-1, then DEFAULT_INDEX.
        // Example with b=5 and ten files: 5, 6, 4, -1.
        int nIndex = DEFAULT_INDEX;

        LogASUS.v(TAG, "Accept Next File Index, PrevIndex :" + nPrevIndex);
        // 1. If is first begin.
        if (mCurrentLoopFileIndex == DEFAULT_INDEX) {
            LogASUS.v(TAG, "Accept Next File Index, Current Node is First File in ArrayList");
            mCurrentLoopFileIndex = mBeginHandleFileIndex;
            nIndex = mBeginHandleFileIndex;
        }
        // 2. Get offset Index FileNode.
        else if (nPrevIndex < mFileNodeArray.size() && mOffsetIndex * -1 <= 1) {
            LogASUS.v(TAG, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex);
            if (mOffsetIndex == 0) {
                mOffsetIndex = 1;
            }
            else {
                mOffsetIndex *= -1;
            }

            nIndex = mBeginHandleFileIndex + mOffsetIndex;
            LogASUS.v(TAG, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
            // At the list edges the step is shifted to the other side. With b=0 the step after 1
            // becomes 2, which acceptNextNeedMakePictureFile then rejects as too far, ending the
            // pass.
            if (nIndex < 0) {
                nIndex = nPrevIndex + 1;
                mOffsetIndex = nIndex - mBeginHandleFileIndex;
            }
            else if (nIndex > mFileNodeArray.size() - 1) {
                nIndex = mBeginHandleFileIndex - 1;
                mOffsetIndex = nIndex - mBeginHandleFileIndex;
            }
            LogASUS.v(TAG, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
            // Stepping a negative offset one further makes the next test fail, so only one node
            // below the begin index is visited.
            if (mOffsetIndex < 0) {
                mOffsetIndex--;
            }
            mCurrentLoopFileIndex = nIndex;
            LogASUS.v(TAG, "Search Next Make Picture Index, OffsetIndex:" + mOffsetIndex + "! nIndex:" + nIndex);
        }
        //3. Handle NextIndex Value is Out of FileArray.
        else {

            LogASUS.v(TAG, "Accept Next File Index, Out of FileArray Range. PrevIndex :" + nPrevIndex + " ArrayCount : "
                    + mFileNodeArray.size());
        }

        return nIndex;
    }

    /**
     * Method Name: acceptNextNeedMakePictureFile <br>
     * Description: Accept Next Needed Handle FileNode .<br>
     * 
     * @param nStart
     * @return boolean
     */
    private boolean acceptNextNeedMakePictureFile(int nStart) {

        boolean bFindFile = false;
        // Only nodes within one position of the begin index are handled.
        LogASUS.v(TAG, "Accept FileNode For Loop, BeginIndex :" + mBeginHandleFileIndex + " NextIndex : " + nStart);
        // A candidate must lie inside the list and at most one position from the begin index.
        // DEFAULT_INDEX (-1) and out-of-range values return false, which ends the chain.
        if ((nStart >= 0 && nStart <= mFileNodeArray.size() - 1)
                && (nStart - mBeginHandleFileIndex <= 1 && mBeginHandleFileIndex - nStart <= 1)) {
            mCurrentHandleFileIndex = nStart;
            mCurrentHandlePlayFileBean = mFileNodeArray.get(nStart);
            LogASUS.v(TAG, "Accept FileNode For Loop, Is Find File Node : TRUE");
            bFindFile = true;
        }
        else {
            LogASUS.v(TAG, "Accept FileNode For Loop, Is Find File Node : FALSE");
        }

        return bFindFile;
    }
}
