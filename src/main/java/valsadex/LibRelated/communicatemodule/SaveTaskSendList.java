package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.tasksend.TaskSend;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 保存设备的命令发送记录
 */
public class SaveTaskSendList {

	/**
	 * Adds and removals are synchronized on this instance. Adds happen on sender threads and removals on the callback
	 * thread.
	 */
	private List<TaskSend> mTaskSendList = null;
	
	public SaveTaskSendList(){
		mTaskSendList = new ArrayList<TaskSend>();
	}
	
	/**
	 * 添加命令发送记录
	 * 
	 * @param ts 命令发送实例类
	 */
	public synchronized void addTaskSend(TaskSend ts){
		if(ts != null){
			mTaskSendList.add(ts);
		}
	}
	
	/**
	 * 获取命令发送记录的集合
	 * 
	 * @return 命令发送记录的集合
	 */
	public List<TaskSend> getTaskSendList(){
		return mTaskSendList;
	}
	
	/**
	 * 删除命令发送记录
	 * 
	 * @param taskSend 要删除的命令发送记录
	 */
	public synchronized void DeleteTaskSendRecode(TaskSend taskSend){
		
		for(int i=0;i<mTaskSendList.size();i++ ){
			// Records are matched by identity, not equals(). Only the first match is removed.
			if(mTaskSendList.get(i) == taskSend){
				mTaskSendList.remove(i);
				break;
			}
		}
	}
}
