/*
 * Four callbacks for one device command, each given the request that was sent and the answer that
 * came back. Which callback runs depends on the recall type of the received answer.
 */
package valsadex.LibRelated.communicatemodule;

import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

/**
 * Device command callbacks, dispatched by DeviceCommunicateJniLibInstance.RecallHandleTaskReceiveInfo
 * by recall type (1 success, 3 error, 4 exception, 2 progress).
 */
public interface IRecallHandle {

	public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive);

	public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive);

	public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive);

	public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive);
}
