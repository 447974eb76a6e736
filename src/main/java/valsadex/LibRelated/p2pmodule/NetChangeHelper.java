/*
 * Tracks the device's active network between calls and decides when to reset the P2P library. The
 * constructor records the network that is active at creation. Each netChange call compares the
 * now-active network with that record, calls resetP2PLib on the P2PJniLibInstance singleton for
 * some transitions, logs the transition, and then stores the current network as the new baseline.
 * A Context is needed on every call because the network is re-read through ConnectivityManager
 * each time.
 */
package valsadex.LibRelated.p2pmodule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetChangeHelper {

	/**
	 * Network seen at the previous check; null means there was no active network at that time.
	 */
	private NetworkInfo mOldNet;
	
	public NetChangeHelper(Context context) {
		
		mOldNet = getNetWorkInfo(context);
	}
	
	/**
	 * Returns the currently active network, or null when getActiveNetworkInfo reports none.
	 */
	private NetworkInfo getNetWorkInfo(Context context)
	{
		ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
		
		return networkInfo;		
	}
	
	/**
	 * Resets only when going from no network to mobile or wifi, or between mobile and wifi. For
	 * example, old wifi and new null only logs and stores null, so a later call that finds wifi
	 * takes the null branch and resets. Same-type checks and other network types only log.
	 */
	public void netChange(Context context,String serverDeviceID,String serverDeviceLicense)
	{
		NetworkInfo tNet = getNetWorkInfo(context);		
		
		if(mOldNet==null)
		{
			if(tNet==null)
			{
				Log.e("NetChange","null \u2014\u2014\u2014\u2014> null");
			}
			else
			{				
				if (tNet.getType()==ConnectivityManager.TYPE_MOBILE) 
				{
					Log.e("NetChange","P2P Reset");
					P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense,null);
					Log.e("NetChange","null \u2014\u2014\u2014\u2014> mobile");
				}
				else if(tNet.getType()==ConnectivityManager.TYPE_WIFI)
				{
					Log.e("NetChange","P2P Reset");
					P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense,null);
					Log.e("NetChange","null \u2014\u2014\u2014\u2014> wifi");
				}
				else 
				{
					Log.e("NetChange","P2P Reset");
					Log.e("NetChange","null \u2014\u2014\u2014\u2014> "+tNet.getTypeName());
				}
			}
		}
		else
		{
			if(tNet==null)
			{
				if (mOldNet.getType()==ConnectivityManager.TYPE_MOBILE) 
				{
					Log.e("NetChange","mobile \u2014\u2014\u2014\u2014> null");
				}
				else if(mOldNet.getType()==ConnectivityManager.TYPE_WIFI)
				{
					Log.e("NetChange","wifi \u2014\u2014\u2014\u2014> null");
				}
				else 
				{
					Log.e("NetChange",mOldNet.getTypeName()+" \u2014\u2014\u2014\u2014> null");
				}				 
			}
			else
			{
				int tOld=mOldNet.getType();
				int tNew=tNet.getType();
				if(tOld!=tNew)
				{
					if (tOld==ConnectivityManager.TYPE_MOBILE && tNew==ConnectivityManager.TYPE_WIFI) 
					{
						Log.e("NetChange","P2P Reset");
						P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense,null);
						Log.e("NetChange","mobile \u2014\u2014\u2014\u2014> wifi");
					}
					else if(tOld==ConnectivityManager.TYPE_WIFI && tNew==ConnectivityManager.TYPE_MOBILE)
					{
						Log.e("NetChange","P2P Reset");
						P2PJniLibInstance.getInstance().resetP2PLib(serverDeviceID, serverDeviceLicense,null);
						Log.e("NetChange","wifi \u2014\u2014\u2014\u2014> mobile");
					}
					else
					{
						Log.e("NetChange",tOld+" \u2014\u2014\u2014\u2014> "+tNew);
					}
				}
				else
				{
					Log.e("NetChange","same==============="+mOldNet.getTypeName());
				}
			}
		}
		// Updated on every path so that the next call compares against this check's result.
		mOldNet=tNet;
	}
}
