/*
 * Plain holder for one network's SSID, BSSID, password, security type, signal level and connection
 * flags. The string overload of setCapabilities turns a security label into one of the three type
 * constants, and WifiAdmin.ConnectWifi reads that type to pick the key setup.
 */
package valsadex.BasicHandleRelated.wifimanage;

/**
 * One access point of the phone's Wi-Fi scan list, and the network that WifiAdmin joins.
 */
public class WifiConnectBean {
    /** Security types: open, WEP, WPA/WPA2 PSK. */
    public static final int CAPABILITIES_OPEN = 1;
    public static final int CAPABILITIES_WEP = 2;
    public static final int CAPABILITIES_WPA = 5;

    private String mSSID = "";
    private String mBSSID = "";
    private String mPassWord = "";
    /**
     * The type defaults to open, so a bean that is never given a type is joined without a key.
     */
    private int mCapabilities = CAPABILITIES_OPEN;
    /**
     * This flag is stored apart from mCapabilities and neither setter changes it; WifiAdmin
     * derives it from the type.
     */
    private boolean mIsEncrypt = false;
    /** Signal level 1 (weak) .. 4 (strong). */
    private int mLevel = 1;
    /**
     * These are plain flags set by callers, and no method here ties them to each other.
     */
    private boolean mIsConnect = false;
    private boolean mIsConnecting = false;

    public String getSSID() {
        return mSSID;
    }

    public void setSSID(String ssid) {
        mSSID = ssid;
    }

    public String getBSSID() {
        return mBSSID;
    }

    public void setBSSID(String bssid) {
        mBSSID = bssid;
    }

    public String getPassWord() {
        return mPassWord;
    }

    public void setPassWord(String passWord) {
        mPassWord = passWord;
    }

    public int getCapabilities() {
        return mCapabilities;
    }

    public void setCapabilities(int capabilities) {
        mCapabilities = capabilities;
    }

    /**
     * Takes a security label ("WPA/WPA2 PSK", "WEP", a scan result's "[WPA2-PSK-CCMP][ESS]", ...)
     * and sets the type from it. A null label keeps the type.
     */
    public void setCapabilities(String capabilities) {
        if (capabilities == null) {
            return;
        }
        String upper = capabilities.toUpperCase();
        // WPA is checked before WEP, so a label naming both gives WPA. For example,
        // "[WPA2-PSK-CCMP][ESS]" gives WPA, "[WEP][ESS]" gives WEP and "[ESS]" gives open.
        if (upper.contains("WPA") || upper.contains("PSK")) {
            mCapabilities = CAPABILITIES_WPA;
        } else if (upper.contains("WEP")) {
            mCapabilities = CAPABILITIES_WEP;
        } else {
            mCapabilities = CAPABILITIES_OPEN;
        }
    }

    public boolean getIsEncrypt() {
        return mIsEncrypt;
    }

    public void setIsEncrypt(boolean isEncrypt) {
        mIsEncrypt = isEncrypt;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public boolean isConnect() {
        return mIsConnect;
    }

    public void setConnect(boolean isConnect) {
        mIsConnect = isConnect;
    }

    public boolean isConnecting() {
        return mIsConnecting;
    }

    public void setConnecting(boolean isConnecting) {
        mIsConnecting = isConnecting;
    }
}
