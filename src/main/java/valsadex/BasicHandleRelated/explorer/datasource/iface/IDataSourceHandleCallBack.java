package valsadex.BasicHandleRelated.explorer.datasource.iface;

/**
 * 目录资源管理器文件列表<br>
 * 数据索取类反馈回调接口<br>
 */
public interface IDataSourceHandleCallBack {
    /**
     * 服务器处理成功<br>
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * 服务器处理失败<br>
     */
    public static final int RESULT_FAIL = 1;

    /**
     * 添加到收藏成功<br>
     */
    public static final int ADD_FAVORITE_RESULT_SUCCESS = 2;

    /**
     * 添加到收藏失败<br>
     */
    public static final int ADD_FAVORITE_RESULT_FAIL = 3;

    /**
     * 删除收藏成功<br>
     */
    public static final int DEL_FAVORITE_RESULT_SUCCESS = 4;

    /**
     * 删除收藏失败<br>
     */
    public static final int DEL_FAVORITE_RESULT_FAIL = 5;

    /**
     * 从TOP25删除成功<br>
     */
    public static final int DEL_TOP25_RESULT_SUCCESS = 6;

    /**
     * 从TOP25删除失败<br>
     */
    public static final int DEL_TOP25_RESULT_FAIL = 7;

    /**
     * 获取搜索列表
     */
    public static final int GET_SEARCH_LIST = 8;

    /**
     * 云盘获取状态成功
     */
    public static final int RESULT_CLOUD_GET_STATUS_SUCCESS = 10;

    /**
     * 云盘获取状态失败
     */
    public static final int RESULT_CLOUD_GET_STATUS_FAIL = 11;

    /**
     * 开始获取云盘状态
     */
    public static final int RESULT_CLOUD_GET_STATUS_START = 12;

    /**
     * 目录浏览数据请求完成<br>
     * 
     * @param result 处理结果
     */
    public void finishAcceptDataHandle(int result);
}
