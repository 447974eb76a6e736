/*
 * A picture worker is handed a FileNode, an int and the parser handle through
 * beginThreadToGenerateFilePicture. It has separate entry points for a node's picture and for a
 * local file, and reports its ThumbExitType through finishGeneratePictureHandle.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.datahandler.PicturePlayerParserHandle;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbExitType;

/**
 * Makes one picture ready to show (local copy and thumbnail).
 */
public interface IPictureHandler {
    void beginThreadToGenerateFilePicture(FileNode fileBean, int arg, PicturePlayerParserHandle picParserHandle);

    void finishGeneratePictureHandle(ThumbExitType isGeneSuccessful);

    void beginGeneratePictureHandleForFileNodePicture();

    void beginGeneratePictureHandleForLocalFile();
}
