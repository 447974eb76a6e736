/*
 * Two helpers that work on the registered device user and on the shared transfer parser. One
 * returns the current user's UID, and the other resets the finished and error task lists.
 */
package valsadex.BasicHandleRelated.transfer.handlemode;

import com.SelvoTro.transfer.TransferFileHandleInStance;

import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

public class CopyTaskTransferLogic {
	
	public int deleteCopyTaskInfoDBAllData(int status) {

		int userID = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		return userID;
	}
	
	public void refreshArray() 
	{
		
		RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUID();
		
		ArrayList<CopyTaskInfoBean> m_ErrorTaskArray = new ArrayList<CopyTaskInfoBean>();
		ArrayList<CopyTaskInfoBean> m_FinishTaskArray = new ArrayList<CopyTaskInfoBean>();
		
		// Both lists are replaced with new empty lists rather than cleared in place. Any
		// references to the old lists held elsewhere keep the old contents.
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_FinishTaskArray(m_FinishTaskArray);
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().setM_ErrorTaskArray(m_ErrorTaskArray);
	}

	
}
