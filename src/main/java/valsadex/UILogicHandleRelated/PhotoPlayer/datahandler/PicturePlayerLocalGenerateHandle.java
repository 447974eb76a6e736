package valsadex.UILogicHandleRelated.PhotoPlayer.datahandler;

/**
 * function description: 基于本地文件进行缩略图生成与显示的处理实现类
 * <p>
 * A local picture is its own copy, so the base class's local handling is all it needs.
 */
public class PicturePlayerLocalGenerateHandle extends PicturePlayerGenerateHandle {
}
