/*
 * Runs a repeating background loop that reconciles remote devices stored in the local database
 * with the device list the P2P server reports as bound. Each cycle starts on a new thread, waits
 * ten seconds, rebuilds the shared work queue mHandleRemoteDeviceInfo, and sends one bind or
 * unbind request for the queue head, with this object as the callback. Each success or failure
 * callback for type 4 or 5 drops the head and sends the next request, so requests go out one at a
 * time. When the queue is empty, a new waiting thread is started and the loop continues.
 */
package valsadex.LibRelated.p2pmodule;

import com.wd.jnibean.P2PBindNode;
import com.wd.jnibean.P2PBindNodeList;

import valsadex.BasicHandleRelated.dbmanage.SqliteObjInStance;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class P2PBindNodeListInstance implements IP2PCmdRecallHandle
{
	public static final int BIND_LIST_DELAY_TIME = 10000;
	/**
	 * Created eagerly when the class loads, and getInstance returns this same object, though the
	 * public constructor can still create others.
	 */
	private static P2PBindNodeListInstance mP2PBindList = new P2PBindNodeListInstance();
	/**
	 * Work queue of devices needing a bind or unbind request; its head is the request in flight,
	 * and the queue is cleared and refilled at the start of every cycle.
	 */
	private List<RemoteDeviceInfoBean> mHandleRemoteDeviceInfo;

	public static P2PBindNodeListInstance getInstance() {
		return mP2PBindList;
	}

	public P2PBindNodeListInstance() {
		LogASUS.writeMsg(
				this,
				512,
				"Init P2PBindNodeListInstance !  __P2PBindNodeListInstance__");
		mHandleRemoteDeviceInfo = new ArrayList<RemoteDeviceInfoBean>();
	}

	/**
	 * Starts one cycle on a fresh thread; it is called again from beginNextBindingTaskHandle
	 * whenever a cycle's queue is empty.
	 */
	public void startNextBindingThread() {
		P2PBindNodeListRunnable pDeviceRunnable = new P2PBindNodeListRunnable(
				this);
		new Thread(pDeviceRunnable).start();
	}

	private class P2PBindNodeListRunnable implements Runnable {

		private WeakReference<P2PBindNodeListInstance> mWeakReference = null;

		public P2PBindNodeListRunnable(P2PBindNodeListInstance p2pJniLibInstance) {
			mWeakReference = new WeakReference<P2PBindNodeListInstance>(
					p2pJniLibInstance);
		}

		@Override
		public void run() {
			mWeakReference.get().getDeviceList();
		}
	}

	/**
	 * Runs on the background thread: it sleeps 10 seconds, then builds the queue and sends the
	 * first request. If the sleep is interrupted, the cycle stops after logging and no new thread
	 * is started.
	 */
	private void getDeviceList() {
		try {
			LogASUS.writeMsg(
					this,
					512,
					"Start get device list circulation thread(circulation time : 10s)  __getDeviceList__");
			Thread.sleep(10 * 1000);
			beginBindRemoteDeviceInfoHandleProcess();
		} catch (InterruptedException e) {
			LogASUS.writeMsg(e);
		}
	}

	private void beginBindRemoteDeviceInfoHandleProcess() {

		getNeedHandleRemoteDevice();

		beginNextBindingTaskHandle();
	}

	/**
	 * Combines the database list of remote devices with the server's bound-device list. The unbind
	 * pass must run first because it removes every unbinding entry from remoteList, which leaves
	 * only bind candidates for the second pass.
	 */
	private void getNeedHandleRemoteDevice() {

		List<RemoteDeviceInfoBean> remoteList = SqliteObjInStance.getInstance()
				.getRemLanDevInfoDataOpt().getRemDevInfoDataOpt()
				.acceptRemoteDeviceInfoWihtUnBind(1);

		LogASUS.writeMsg(this, 512,
				"Get logined device list from database, remoteList size  : "
						+ remoteList.size() + "  __getNeedHandleRemoteDevice__");
		P2PBindNodeList bindNodeList = P2PServerDeviceListInstance
				.getInstance().getNodeList();

		LogASUS.writeMsg(
				this,
				512,
				"Get server bind device list from server, bindNodeList size : "
						+ bindNodeList.getListP2pBindNode().size()
						+ "  __getNeedHandleRemoteDevice__");

		mHandleRemoteDeviceInfo.clear();

		AddNeedUnBandingDeviceInfo(bindNodeList, remoteList);

		AddNeedBandingDeviceInfo(bindNodeList, remoteList);

	}

	/**
	 * For each entry flagged as unbinding: if the server still lists its server ID, the entry is
	 * queued for an unbind request; otherwise its database row is deleted directly, since there is
	 * nothing on the server to unbind.
	 */
	private void AddNeedUnBandingDeviceInfo(P2PBindNodeList bindNodeList,
			List<RemoteDeviceInfoBean> remoteList) {

		LogASUS.writeMsg(
				this,
				512,
				"BindNodeList size:  " + bindNodeList.getListP2pBindNode().size()
						+ ", remoteList size :  " + remoteList.size()
						+ "  __AddNeedUnBandingDeviceInfo__");

		// index only advances when the current entry stays in the list
		for (int index = 0; index < remoteList.size();) {

			RemoteDeviceInfoBean remoteDevInfo = remoteList.get(index);

			if (remoteDevInfo.getIsUnBinding() == 1) {

				boolean isIdExist = isIDExist(remoteDevInfo.getServerDevId(),
						bindNodeList);
				LogASUS.writeMsg(this, 512,
						"The assign ID isExist result = " + isIdExist
								+ "  __AddNeedUnBandingDeviceInfo__");

				if (isIdExist) {
					LogASUS.writeMsg(this, 512,
							"Have remote divice info node need unbind handler, ServerDevId : "
									+ remoteDevInfo.getServerDevId()
									+ "  __AddNeedUnBandingDeviceInfo__");
					mHandleRemoteDeviceInfo.add(remoteDevInfo);
				} else {

					LogASUS.writeMsg(this, 512,
							"No have remote divice info node need unbind,  DevId : "
									+ remoteDevInfo.getDevId()
									+ "  __AddNeedUnBandingDeviceInfo__");

					SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(
							remoteDevInfo.getDevId());
				}

				// Removing instead of incrementing keeps index on the next element; for example,
				// [A unbind, B, C unbind] is left as [B] after index steps 0, 0, 1.
				remoteList.remove(remoteDevInfo);

			} else {
				index++;
			}
		}

	}

	/**
	 * Queues the remaining entries whose server ID is not on the server list, skipping any with
	 * isFail set to 1; entries the server already lists are left alone.
	 */
	private void AddNeedBandingDeviceInfo(P2PBindNodeList bindNodeList,
			List<RemoteDeviceInfoBean> remoteList) {

		LogASUS.writeMsg(
				this,
				512,
				"Circulation find need bind device info  __AddNeedBandingDeviceInfo__");
		for (RemoteDeviceInfoBean remoteDevInfo : remoteList) {

			if (remoteDevInfo.getIsFail() == 1) {
				LogASUS.writeMsg(this, 512,
						"et device license failed last time,or not need bind  __AddNeedBandingDeviceInfo__");
				continue;
			}

			boolean isIdExist = isIDExist(remoteDevInfo.getServerDevId(),
					bindNodeList);
			LogASUS.writeMsg(this, 512,
					"The assign ID isExist result = " + isIdExist
							+ "  __AddNeedBandingDeviceInfo__");

			if (isIdExist == false) {

				LogASUS.writeMsg(this, 512,
						"Have node need bind handler ,  ServerDevId : "
								+ remoteDevInfo.getServerDevId()
								+ "  __AddNeedBandingDeviceInfo__");
				mHandleRemoteDeviceInfo.add(remoteDevInfo);
			}
		}
	}

	/**
	 * Linear scan of the server list comparing device IDs with equals; returns true on the first
	 * match and false when none matches or the list is empty.
	 */
	private boolean isIDExist(String id, P2PBindNodeList list) {

		LogASUS.writeMsg(this, 512,
				"Judge assign ID isExist database  __AddNeedBandingDeviceInfo__");

		boolean bFind = false;

		for (int i = 0; i < list.getListP2pBindNode().size(); i++) {
			P2PBindNode bindNode = (P2PBindNode) list.getListP2pBindNode().get(i);
			String deviceID = bindNode.getDeviceID();
			if (id.equals(deviceID)) {

				bFind = true;

				break;
			}
		}
		return bFind;
	}

	/**
	 * Either sends the request for the queue head or, when the queue is empty, starts the next
	 * delayed cycle; the head stays in the queue until its callback arrives.
	 */
	private void beginNextBindingTaskHandle() {

		LogASUS.writeMsg(this, 512,
				"Single bind task finish after begin next bind task  __beginNextBindingTaskHandle__");

		if (mHandleRemoteDeviceInfo.size() != 0) {
			LogASUS.writeMsg(this, 512,
					"Deal  first element from deal's list  __beginNextBindingTaskHandle__");
			handleRemoteDevInfoWithBindOpt(mHandleRemoteDeviceInfo.get(0));
		} else {
			LogASUS.writeMsg(this, 512,
					"Start thread, enter the next waiting  __beginNextBindingTaskHandle__");
			startNextBindingThread();
		}
	}

	/**
	 * The unbind flag chooses the call, and bind also passes the stored server license. This
	 * object is passed as the callback so the result comes back through recallHandleWithCmdSuccess
	 * or recallHandleWithCmdFail.
	 */
	private void handleRemoteDevInfoWithBindOpt(RemoteDeviceInfoBean remoteDevInfo)
    {
        if (remoteDevInfo.getIsUnBinding() == 1) {
            LogASUS.writeMsg(this, 512, "Unbind handler single task  __handleRemoteDevInfoWithBindOpt__");
            P2PJniLibInstance.getInstance().unBindDeviceWithP2PServer(remoteDevInfo.getServerDevId(), this);
        } else {
            LogASUS.writeMsg(this, 512, "Bind handler single task  __handleRemoteDevInfoWithBindOpt__");
            P2PJniLibInstance.getInstance().bindDeviceWithP2PServer(remoteDevInfo.getServerDevId(), remoteDevInfo.getServerLicense(), this);
        }

    }

	/**
	 * Removes the head whether or not the request succeeded, then moves on to the next one. Only a
	 * successful unbind deletes the database row; a failed unbind or any bind leaves the row as it
	 * is.
	 */
	private void finishRemoteDevInfoBindOptHandle(boolean isSuccess) {

		LogASUS.writeMsg(this, 512,
				"Single bind task finish handler __finishRemoteDevInfoBindOptHandle__");
		
		if (mHandleRemoteDeviceInfo.size() != 0) {

			RemoteDeviceInfoBean remoteDevInfo = mHandleRemoteDeviceInfo.get(0);
			if (isSuccess && remoteDevInfo.getIsUnBinding() == 1) {
				SqliteObjInStance.getInstance().deleteRemoteDeviceInfo(
						remoteDevInfo.getDevId());
				LogASUS.writeMsg(this, 512, " unbind handler success ");
			}
			mHandleRemoteDeviceInfo.remove(remoteDevInfo);
		}

		beginNextBindingTaskHandle();
	}

	@Override
	public void recallHandleWithCmdSuccess(P2PCmdInfoBean cmdInfoBean,
			Object recObject) {
			// Type 4 is handled as a bind result and 5 as an unbind result; any other type ID is
			// ignored, leaving the queue as it is.
			if (cmdInfoBean.getP2PTaskTypeID() == 4) {

				finishRemoteDevInfoBindOptHandle(true);
				LogASUS.writeMsg(this, 512, " recall success, bind device success");

			} else if (cmdInfoBean.getP2PTaskTypeID() == 5) {
				finishRemoteDevInfoBindOptHandle(true);
				LogASUS.writeMsg(this, 512, " recall success, unbind device success");
			}

	}

	@Override
	public void recallHandleWithCmdFail(P2PCmdInfoBean cmdInfoBean, long errCode) {
		// A failure still advances the queue, passing false so that no database row is deleted.
		if (cmdInfoBean.getP2PTaskTypeID() == 4) {

			finishRemoteDevInfoBindOptHandle(false);
			LogASUS.writeMsg(this, 512, " recall failed, bind device failed");

		} else if (cmdInfoBean.getP2PTaskTypeID() == 5) {
			finishRemoteDevInfoBindOptHandle(false);
			LogASUS.writeMsg(this, 512, " recall failed, unbind device failed");
		}
	}
}
