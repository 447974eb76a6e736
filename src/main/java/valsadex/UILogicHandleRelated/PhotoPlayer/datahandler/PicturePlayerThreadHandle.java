/*
 * Runnable that carries one picture-player step onto its own thread: the work type decides whether
 * run calls the generate handle's picture generation or the parser handle's next-node selection.
 * Each handle is held weakly, so once it has been collected the thread ends without doing
 * anything.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

import java.lang.ref.WeakReference;

public class PicturePlayerThreadHandle implements Runnable {

    /**
     * <p>
     * Field Description: Thread work type.<br>
     * </p>
     */
    public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD = 1;
    /**
     * The parser handle passes this type every time it starts a thread to pick and process the
     * next file node.
     */
    public static final int THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD = 2;

    /**
     * <p>
     * Field Description: PicturePlayerGenerateHandle generate handle.<br>
     * </p>
     */
    protected WeakReference<PicturePlayerGenerateHandle> mGeneraHandle;
    /**
     * Each constructor sets only one of the two references, and the other stays null, which run
     * checks before use.
     */
    protected WeakReference<PicturePlayerParserHandle> mParserHandle;

    protected int mWorkType;

    public PicturePlayerThreadHandle(PicturePlayerGenerateHandle handleObj,
                                     int workType) {
        mGeneraHandle = new WeakReference<PicturePlayerGenerateHandle>(handleObj);

        mWorkType = workType;
    }

    public PicturePlayerThreadHandle(PicturePlayerParserHandle handleObj, int workType) {
        mParserHandle = new WeakReference<PicturePlayerParserHandle>(handleObj);

        mWorkType = workType;
    }

    @Override
    public void run() {
        // A work type that matches neither constant makes run do nothing.
        if (mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_GENERATE_THREAD) {
            if (mGeneraHandle != null) {
                PicturePlayerGenerateHandle generaHandle = mGeneraHandle.get();
                if (generaHandle != null)
                    generaHandle.beginGeneratePictureHandleForFileNodePicture();
            }
        }
        else if (mWorkType == THREAD_WORK_TYPE_PICTURE_PLAYER_PARSER_THREAD) {
            if (mParserHandle != null) {
                PicturePlayerParserHandle parserHandle = mParserHandle.get();
                if (parserHandle != null)
                    parserHandle.beginPictureHandle();
            }
        }
    }
}
