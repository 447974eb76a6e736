package valsadex.BasicHandleRelated.filesourcemanage.filenodemanage;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件点击打开统一处理
 * 
 * 文件点击打开的统一处理，实现了文件按类型的筛选，并记录点击文件在筛选结果中的位置
 * 
 * 
 */
public class FileOpenHandle {

    // 表现出当前点击的文件在相应文件类型列表中的位置索引
    private int currOpenFileIdx = 0;

    /**
     * 音频文件筛选
     * 
     * @param fileNodeArrayManage 文件节点集合
     * @param fileNode 文件节点实体
     * @return List<FileNode> 筛选后的文件节点集合
     */
    public List<FileNode> getMp3ToPlayer(FileNodeArrayManage fileNodeArrayManage, FileNode fileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, fileNode, FileNode.FILE_TYPE_MARKED_MUSIC);
    }

    /**
     * 图片文件筛选
     * 
     * @param fileNodeArrayManage 文件节点集合
     * @param fileNode 文件节点实体
     * @return List<FileNode> 筛选后的文件节点集合
     */
    public List<FileNode> getPicToPlayer(FileNodeArrayManage fileNodeArrayManage, FileNode fileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, fileNode, FileNode.FILE_TYPE_MARKED_PIC);
    }

    /**
     * 视频文件筛选
     * 
     * @param fileNodeArrayManage 文件节点集合
     * @param fileNode 文件节点实体
     * @return List<FileNode> 筛选后的文件节点集合
     */
    public List<FileNode> getVideoToPlayer(FileNodeArrayManage fileNodeArrayManage, FileNode fileNode) {
        return getPlayFileBeanList(fileNodeArrayManage, fileNode, FileNode.FILE_TYPE_MARKED_MOVIE);
    }

    /**
     * 同类型文件筛选
     * 
     * @param fileNodeArrayManage 文件节点集合
     * @param fileNode 文件节点实体
     * @param fileNodeType 文件节点类型
     * @return List<FileNode> 筛选后的文件节点集合
     */
    public List<FileNode> getPlayFileBeanList(FileNodeArrayManage fileNodeArrayManage, FileNode fileNode, int fileNodeType) {
        // The returned list holds copies, so changes to its nodes do not touch the nodes in
        // fileNodeArrayManage.
        List<FileNode> playFileBeanList = new ArrayList<FileNode>();
        int currFileIndex =0;
        // A null array from getFileNodeArray, or a null dev path on any node, throws here.
        for (FileNode fNode : fileNodeArrayManage.getFileNodeArray()) {
            // The match is checked before the count goes up, so the index is the number of
            // same-type nodes seen before the clicked one, i.e. its position in the result list.
            if (fNode.getFileDevPath().equals(fileNode.getFileDevPath())) {
                // If no path matches, the index keeps its previous value from an earlier call
                // instead of being reset; with duplicate paths the last match wins.
                currOpenFileIdx = currFileIndex;
            }
            // Only exact marker matches are kept, so NOSUPPORT variants of the type are left out
            // of the list.
            if (fNode.getFileTypeMarked() == fileNodeType) {
                FileNode playFileBean = new FileNode();
                playFileBean.setFileNodeValue(fNode);
                playFileBeanList.add(playFileBean);
                currFileIndex++;
            }
        }
        return playFileBeanList;
    }

    public int getCurrOpenFileIdx() {
        return currOpenFileIdx;
    }

    public void setCurrOpenFileIdx(int currOpenFileIdx) {
        this.currOpenFileIdx = currOpenFileIdx;
    }
}
