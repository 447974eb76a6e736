/*
 * Pairs a device row from DeviceInfoDataOpt with its remote row from RemoteDeviceInfoDataOpt,
 * matching them by devID, into RemoteLANDeviceInfoBean objects. The read methods lock on this
 * instance, while the save locks on the shared SQLite helper, which the remote helper also takes
 * on each call. As a result, another thread's save can run between the separate lookups of a
 * multi-step read. Saving writes the device row first so that its devID can be copied into the
 * remote row before that row is saved.
 */
package valsadex.BasicHandleRelated.dbmanage.dbhdobject;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.dbmanage.table.DeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteDeviceInfoBean;
import valsadex.BasicHandleRelated.dbmanage.table.RemoteLANDeviceInfoBean;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;

public class RemoteLANDeviceInfoDataOpt {
	/**
	 * Both helpers can be replaced through the setters below, and every method here uses whichever
	 * instance is currently set.
	 */
	private RemoteDeviceInfoDataOpt remDevInfoDataOpt = new RemoteDeviceInfoDataOpt();
	private DeviceInfoDataOpt devInfoDataopt = new DeviceInfoDataOpt();
	
	// 依据DevID  Device Info与Remote Device Info的信息
	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfofromDevId(int devId){
		// Returns a new pair on every call. The remote half is null when no remote row has this
		// devID.
		synchronized (this) {
			RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
			remLanDevInfoBean.setDeviceInfoBean(devInfoDataopt.acceptDeviceInfoFromDevID(devId));
			remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
			return remLanDevInfoBean;
		}
	}

	// 依据DeviceSN  Device Info与Remote Device Info的信息
	public RemoteLANDeviceInfoBean acceptRemoteLANDevInfoFromDevSN(String deviceSN){
		synchronized (this) {
			RemoteLANDeviceInfoBean remLanDevInfoBean = new RemoteLANDeviceInfoBean();
			// This empty bean is immediately replaced by the lookup result.
			DeviceInfoBean devInfoBean = new DeviceInfoBean(); 
			devInfoBean = devInfoDataopt.acceptDeviceInfoFromDeviseSN(deviceSN);
			// When the lookup returns null, the pair is returned without either half set by this
			// method.
			if(devInfoBean != null){
				remLanDevInfoBean.setDeviceInfoBean(devInfoBean);
				int devId = remLanDevInfoBean.getDeviceInfoBean().getDevID();
				remLanDevInfoBean.setRemDevInfoBean(remDevInfoDataOpt.acceptRemoteDeviceInfoFromDevID(devId));
			}
			return remLanDevInfoBean;
		}
	}
	
	
	/**
	 * Builds one pair for each remote row whose isUnBinding is 0, in query order, looking up each
	 * device by that row's devID.
	 */
	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(){
		synchronized (this) {
			List<RemoteLANDeviceInfoBean> beans = new ArrayList<RemoteLANDeviceInfoBean>();
			List<RemoteDeviceInfoBean> rembeans = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
			for(RemoteDeviceInfoBean bean : rembeans){
				int devId = bean.getDevId();
				DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
				RemoteLANDeviceInfoBean remLanDevBean = new RemoteLANDeviceInfoBean(devBean,bean);
				beans.add(remLanDevBean);
			}
			return beans;
		}
	}
	
	/**
	 * Works like the no-argument version, but empties and refills the caller's list in place and
	 * returns that same list. The list must be non-null, because its size is logged before
	 * locking.
	 */
	public List<RemoteLANDeviceInfoBean> acceptAllRecordRemoteLANDevInfo(List<RemoteLANDeviceInfoBean> beans){
		LogASUS.writeMsg(this, 512, "Get all remote device list,The list size is : "+beans.size()+"  __acceptAllRecordRemoteLANDevInfo__");
		synchronized (this) {
			if(beans.size()!=0){
				beans.clear();
			}
			List<RemoteDeviceInfoBean> rembeans = remDevInfoDataOpt.acceptRemoteDeviceInfoWihtUnBind(0);
			for(RemoteDeviceInfoBean bean : rembeans){
				int devId = bean.getDevId();
				DeviceInfoBean devBean = devInfoDataopt.acceptDeviceInfoFromDevID(devId);
				RemoteLANDeviceInfoBean remLanDevBean = new RemoteLANDeviceInfoBean(devBean,bean);
				beans.add(remLanDevBean);
			}
			return beans;
		}
	}

	/**
	 * The remote row's devID is replaced with the device row's devID only when the device save
	 * succeeds, but the remote save runs either way. The result is true only if both saves
	 * succeed.
	 */
	public boolean saveRemLanDeviceInfo(RemoteLANDeviceInfoBean bean){
		synchronized (WDApplication.getInstance().getWdSQLite()) {
			boolean isDevSuccess =	devInfoDataopt.saveDeviceInfo(bean.getDeviceInfoBean());
			if(isDevSuccess){
				bean.getRemDevInfoBean().setDevId(bean.getDeviceInfoBean().getDevID());
			}
			boolean isRemDevSuccess = remDevInfoDataOpt.saveRemoteDeviceInfo(bean.getRemDevInfoBean());
			return isDevSuccess&&isRemDevSuccess;
		}
	}
	
	public RemoteDeviceInfoDataOpt getRemDevInfoDataOpt() {
		return remDevInfoDataOpt;
	}

	public void setRemDevInfoDataOpt(
			RemoteDeviceInfoDataOpt remDevInfoDataOpt) {
		this.remDevInfoDataOpt = remDevInfoDataOpt;
	}

	public DeviceInfoDataOpt getDevInfoDataopt() {
		return devInfoDataopt;
	}

	public void setDevInfoDataopt(DeviceInfoDataOpt devInfoDataopt) {
		this.devInfoDataopt = devInfoDataopt;
	}

}
