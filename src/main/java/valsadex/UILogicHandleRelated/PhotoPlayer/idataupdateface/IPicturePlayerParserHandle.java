/*
 * A FileNode list and the shown index start the walk, and alterPictureHandleValue moves that
 * index. Each finished picture reports back through finishGenePictureForFile with a
 * ThumbHandlerType.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.idataupdateface;

import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;
import valsadex.UILogicHandleRelated.PhotoPlayer.emue.ThumbHandlerType;

import java.util.List;

/**
 * Walks the pictures around the shown one and has each made ready.
 */
public interface IPicturePlayerParserHandle {
    void beginFileArrayPictureHandleProcess(List<FileNode> list, int playIndex);

    void alterPictureHandleValue(int playIndex);

    void finishGenePictureForFile(ThumbHandlerType thumbHandlerType);
}
