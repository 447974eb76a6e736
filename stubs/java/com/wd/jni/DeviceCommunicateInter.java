package com.wd.jni;

import com.wd.jni.standin.StandinDisk;
import com.wd.jnibean.registerinfo.RegisterDeviceStatus;
import com.wd.jnibean.registerinfo.RegisterInfo;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BiConsumer;

/**
 * Stand-in for the vendor's native device communication library: commands go to the stand-in
 * disk (com.wd.jni.standin.StandinDisk), answers come back through
 * RecallHandleTaskReceiveInfo(TaskSend, TaskReceive) of the object set with
 * TaskSend.setTaskRecallHandle, on the thread that calls RecallCommandHandle.
 */
public class DeviceCommunicateInter {

	// TaskSend to run, or a finished answer {TaskSend, TaskReceive} from a transfer thread
	private final LinkedBlockingQueue<Object> mCommandQueue = new LinkedBlockingQueue<Object>();
	// online/offline reports {id, status}
	private final LinkedBlockingQueue<Object[]> mStatusQueue = new LinkedBlockingQueue<Object[]>();
	// where transfer threads post their answers
	private final BiConsumer<TaskSend, TaskReceive> mAnswers = (ts, tr) -> mCommandQueue.add(new Object[] { ts, tr });

	public DeviceCommunicateInter() {
	}

	/** Starts the disk; its online/offline changes go to RecallOfflineHandle. */
	public void InitCommunicateDll(boolean isLog, String logPath) {
		StandinDisk.getInstance().setStatusListener((id, status) -> mStatusQueue.add(new Object[] { id, status }));
	}

	public void ExitCommunicateDll() {
	}

	public void SendCommandToDevice(TaskSend taskSend) {
		mCommandQueue.add(taskSend);
	}

	/**
	 * Blocks for the next command or transfer answer; runs a command on the disk and hands its
	 * answer to the recall handle. Transfers run on their own threads and answer through here.
	 */
	public void RecallCommandHandle() {
		Object item = take(mCommandQueue);
		if (item instanceof TaskSend) {
			TaskSend taskSend = (TaskSend) item;
			TaskReceive taskReceive = StandinDisk.getInstance().runCommand(taskSend, mAnswers);
			if (taskReceive != null) {
				recall(taskSend, taskReceive);
			}
		} else {
			Object[] answer = (Object[]) item;
			recall((TaskSend) answer[0], (TaskReceive) answer[1]);
		}
	}

	/**
	 * Blocks for the next online/offline change and fills the status bean with it.
	 */
	public void RecallOfflineHandle(RegisterDeviceStatus devStatus) {
		Object[] status = take(mStatusQueue);
		devStatus.setID((String) status[0]);
		devStatus.setStatus((Integer) status[1]);
	}

	/**
	 * Logs in to the disk; the answer is written into taskReceive (1 success, 3 error).
	 */
	public int DoRegisterDevice(RegisterInfo regInfo, TaskReceive taskReceive) {
		StandinDisk.getInstance().register(regInfo, taskReceive);
		return 0;
	}

	public int UnRegisterDevice(RegisterInfo regInfo) {
		StandinDisk.getInstance().unregister(regInfo);
		return 0;
	}

	/**
	 * Calls RecallHandleTaskReceiveInfo on the recall handle by name, as the library does; an
	 * exception thrown there is printed and dropped so that the callback thread goes on.
	 */
	private void recall(TaskSend taskSend, TaskReceive taskReceive) {
		Object handle = taskSend.getTaskRecallHandle();
		if (handle == null) {
			return;
		}
		try {
			Method m = handle.getClass().getMethod("RecallHandleTaskReceiveInfo", TaskSend.class, TaskReceive.class);
			m.invoke(handle, taskSend, taskReceive);
		} catch (java.lang.reflect.InvocationTargetException e) {
			e.getCause().printStackTrace();
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}

	private static <T> T take(LinkedBlockingQueue<T> queue) {
		while (true) {
			try {
				return queue.take();
			} catch (InterruptedException e) {
				// keep waiting, as the native call does
			}
		}
	}
}
