/*
 * Serializable holder for one access point's ApInfo, along with a string check marker and a joined
 * flag.
 */
package valsadex.BasicHandleRelated.setting.bean;

import com.wd.jnibean.receivestruct.receivewifinetstruct.ApInfo;

import java.io.Serializable;

public class WSApInfoBean implements Serializable{
	private static final long serialVersionUID = 3551503899730688809L;
	private ApInfo apInfo = null;
	private String isCheck = "";
	private boolean isJoin=false;

	public WSApInfoBean() {
		super();
		// The bean owns this ApInfo from construction, so getApInfo never returns null.
		apInfo=new ApInfo();
	}

	/**
	 * Copies five fields into the owned ApInfo instead of keeping the argument, so the held
	 * instance stays the same object.
	 */
	public void setApInfo(ApInfo apInfo) {
		this.apInfo.setDbm(apInfo.getDbm());
		this.apInfo.setDefault(apInfo.getDefault());
		this.apInfo.setDhcpStatus(apInfo.getDhcpStatus());
		this.apInfo.setWanIP(apInfo.getWanIP());
		this.apInfo.setWifiInfo(apInfo.getWifiInfo());
	}

	public ApInfo getApInfo() {
		return apInfo;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public boolean isJoin() {
		return isJoin;
	}

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

}
