/*
 * Wraps the platform Wi-Fi and connectivity services, both taken from the application context.
 * Scanning takes two steps: startScan asks the platform for a scan, and addWifiBeanList later
 * turns the results the platform holds into beans, one per SSID, in a single shared list. The
 * mWifiInfo snapshot changes only through accpetWifiInfo. ConnectWifi builds a configuration from
 * a bean, replaces saved networks with the same name and enables the new one.
 */
package valsadex.BasicHandleRelated.wifimanage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi through WifiManager: state, scan list as beans, current connection and
 * joining a network.
 */
public class WifiAdmin {
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    private WifiInfo mWifiInfo;
    /** Kept as one list object: adapters hold it, so it is refilled in place. */
    private List<WifiConnectBean> mWifiBeanList = new ArrayList<WifiConnectBean>();

    public WifiAdmin(Context context) {
        // The services come from the application context and the passed context is not stored, so
        // this object does not keep an Activity alive.
        Context appContext = context.getApplicationContext();
        mWifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This snapshot is taken once here, and getWifiInfo returns it unchanged until
        // accpetWifiInfo runs again.
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    /** One of WifiManager.WIFI_STATE_*. */
    public int checkState() {
        return mWifiManager.getWifiState();
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            // This only requests the switch, and the state changes asynchronously, so checkState
            // may not report enabled right after the call.
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        // The scan runs asynchronously, so addWifiBeanList called right after this may still see
        // the results of an earlier scan.
        mWifiManager.startScan();
    }

    /** Rebuilds the bean list from the last scan, one entry per SSID (the strongest). */
    public void addWifiBeanList() {
        mWifiBeanList.clear();
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results == null) {
            return;
        }
        List<ScanResult> kept = new ArrayList<ScanResult>();
        for (ScanResult result : results) {
            if (result.SSID == null || result.SSID.length() == 0) {
                continue;
            }
            int index = -1;
            for (int i = 0; i < kept.size(); i++) {
                if (kept.get(i).SSID.equals(result.SSID)) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                kept.add(result);
            } else if (result.level > kept.get(index).level) {
                kept.set(index, result);
            }
        }
        for (ScanResult result : kept) {
            WifiConnectBean bean = new WifiConnectBean();
            bean.setSSID(result.SSID);
            bean.setBSSID(result.BSSID == null ? "" : result.BSSID);
            bean.setCapabilities(result.capabilities == null ? "" : result.capabilities);
            bean.setIsEncrypt(bean.getCapabilities() != WifiConnectBean.CAPABILITIES_OPEN);
            // calculateSignalLevel maps the RSSI to 0..3, and adding one gives the bean's 1..4
            // range; for example, a result of 3 is stored as 4.
            bean.setLevel(WifiManager.calculateSignalLevel(result.level, 4) + 1);
            mWifiBeanList.add(bean);
        }
    }

    public List<WifiConnectBean> getWifiBeanList() {
        return mWifiBeanList;
    }

    public void clearWifiBeanList() {
        mWifiBeanList.clear();
    }

    /** Reads the current connection again. */
    public void accpetWifiInfo() {
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    public WifiInfo getWifiInfo() {
        return mWifiInfo;
    }

    /** The current SSID as the platform gives it (in double quotes), "" when unknown. */
    public String getWifiInfoSSID() {
        accpetWifiInfo();
        String ssid = (mWifiInfo == null) ? null : mWifiInfo.getSSID();
        // A null snapshot and a null SSID both give "". To compare this value with a bean SSID,
        // add the quotes to the bean SSID first.
        return (ssid == null) ? "" : ssid;
    }

    public boolean isWifiConnect() {
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /** Adds the bean's network (replacing an older entry of the same SSID) and joins it. */
    public boolean ConnectWifi(WifiConnectBean bean) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID in double quotes, while scan results and the beans
        // hold it without them.
        config.SSID = "\"" + bean.getSSID() + "\"";
        String pwd = (bean.getPassWord() == null) ? "" : bean.getPassWord();
        if (bean.getCapabilities() == WifiConnectBean.CAPABILITIES_WPA) {
            config.preSharedKey = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (bean.getCapabilities() == WifiConnectBean.CAPABILITIES_WEP) {
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
        if (configs != null) {
            // Every saved entry whose quoted SSID matches is removed, so only the new
            // configuration with the new password remains; the removal results are not checked.
            for (WifiConfiguration old : configs) {
                if (config.SSID.equals(old.SSID)) {
                    mWifiManager.removeNetwork(old.networkId);
                }
            }
        }
        int netId = mWifiManager.addNetwork(config);
        LogASUS.writeMsg(this, 32, "ConnectWifi " + bean.getSSID() + " netId = " + netId);
        // addNetwork returns -1 when the platform rejects the configuration, and then nothing is
        // enabled.
        if (netId == -1) {
            return false;
        }
        // Passing true disables the other saved networks so the device tries this one. The result
        // only says the request was accepted, not that the connection succeeded.
        return mWifiManager.enableNetwork(netId, true);
    }
}
