/*
 * Holds the details for joining a Wi‑Fi network from NFC data: network name, password, password
 * type and a hidden-network flag. It also defines string constants used as keys, the values the
 * hidden flag takes, and markers for 2.4 GHz, 5 GHz or dual-band network names.
 */
package valsadex.BasicHandleRelated.nfc.wifibean;

/**
 * @ClassName NFCWifiConnectBean
 * @context NFC连接wifi的实体类
 */
public class NFCWifiConnectBean {

    private String ssid;             //wifi名称
    private String password;         // wifi 密码
    private String pwdType;          // 密码类型
    /**
     * Meant to hold one of the CONNECT_TYPE_* constants, but neither the setter nor the
     * constructor checks this, so any int is kept.
     */
    private int hideOrNotSsid;      //是否隐藏 0 隐藏 1 不隐藏  -1 默认

    public static final String BUNDLE_KEY_SSID = "ssid";
    public static final String BUNDLE_KEY_PASSWORD = "pwd";
    public static final String BUNDLE_KEY_PWD_TYPE = "pwdType";
    public static final String BUNDLE_KEY_ACTION_TYPE = "actionType";

    public static final int CONNECT_TYPE_DEFAULT = -1;
    public static final int CONNECT_TYPE_HIDE = 0;
    public static final int CONNECT_TYPE_NOT_HIDE = 1;

    public static final String SSID_ONLY_2G = "-2G-";// 只发射2.4 G 频率 的 wifi
    public static final String SSID_ONLY_5G = "-5G-"; // 只发射5 G 频率的 wifi
    public static final String SSID_2G_5G = "-2G-5G-";// 同时包含2.4 G 和5 G 频率的wifi


    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPwdType() {
        return pwdType;
    }

    public void setPwdType(String pwdType) {
        this.pwdType = pwdType;
    }

    public int getHideOrNotSsid() {
        return hideOrNotSsid;
    }

    public void setHideOrNotSsid(int hideOrNotSsid) {
        this.hideOrNotSsid = hideOrNotSsid;
    }


    /**
     * Starts with empty strings instead of null and the default flag of -1, so the getters return
     * non-null values until a setter stores null.
     */
    public NFCWifiConnectBean() {
        ssid = "";
        password = "";
        pwdType = "";
        hideOrNotSsid = CONNECT_TYPE_DEFAULT;
    }

    /**
     * Stores each argument exactly as given, null or an out-of-range flag included.
     */
    public NFCWifiConnectBean(String ssid, String password, String pwdType, int hideOrNotSsid) {
        this.ssid = ssid;
        this.password = password;
        this.pwdType = pwdType;
        this.hideOrNotSsid = hideOrNotSsid;
    }
}
