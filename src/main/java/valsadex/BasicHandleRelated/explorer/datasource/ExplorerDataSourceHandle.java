/*
 * An explorer data source for local, device and cloud listings that adds nothing to
 * FileListDataSourceHandle. It passes its callback, target node array and paging flag straight to
 * the parent.
 */
package valsadex.BasicHandleRelated.explorer.datasource;

import valsadex.BasicHandleRelated.explorer.datasource.iface.IDataSourceHandleCallBack;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNodeArrayManage;

/**
 * 
 * @title:本地，设备，云盘资源管理类
 *
 */
public class ExplorerDataSourceHandle extends FileListDataSourceHandle{

	/**
	 * A fixed serialVersionUID keeps this class's serialized form compatible across builds.
	 */
	private static final long serialVersionUID = 1242698270067297536L;


	/**
	 * 类的构造方法 
	 * @param datafinishCallBack 需要对数据处理完后 的回调接口
	 * @param filearray  需操作的目标FileNodeArrayManage
	 */
	public ExplorerDataSourceHandle(IDataSourceHandleCallBack datafinishCallBack,FileNodeArrayManage filearray,boolean isNeedPage) {
		super(datafinishCallBack, filearray ,isNeedPage);

	}
	
}
