/*
 * Keeps one device login entry: login way, device id and IP, user name, password and whether it
 * should be remembered. `initRegisterDeviceInfo` fills all six fields in one call by going through
 * the individual setters. Strings default to empty and the login way defaults to local.
 */
package valsadex.BasicHandleRelated.dbmanage.table;

public class RegisterDeviceInfoBean {

    //Device login type
    public final static int LOGIN_WAY_LOCAL = 1;//Local login
    public final static int LOGIN_WAY_NET = 2;//Remote login

    /**
     * Expected to hold `LOGIN_WAY_LOCAL` or `LOGIN_WAY_NET`, but the setter accepts any int.
     */
    private int mRegStatus = LOGIN_WAY_LOCAL;
    private String mDevID = "";
    private String mDevIP = "";
    private String mUserName = "";
    private String mUserPwd = "";
    private boolean mRemb = false;

    /**
     * Assigns every field, so any value not passed is overwritten rather than kept. Example:
     * passing `false` for `bRem` clears an earlier remembered flag.
     */
    public void initRegisterDeviceInfo(int regStatus, String devID, String devIP, String userName, String userPwd, boolean bRem) {
        setRegStatus(regStatus);
        setDevID(devID);
        setDevIP(devIP);
        setUserName(userName);
        setUserPwd(userPwd);
        setRemb(bRem);
    }

    public int getRegStatus() {
        return mRegStatus;
    }

    public void setRegStatus(int mRegStatus) {
        this.mRegStatus = mRegStatus;
    }

    public String getDevID() {
        return mDevID;
    }

    public void setDevID(String mDevID) {
        this.mDevID = mDevID;
    }

    public String getDevIP() {
        return mDevIP;
    }

    public void setDevIP(String mDevIP) {
        this.mDevIP = mDevIP;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getUserPwd() {
        return mUserPwd;
    }

    public void setUserPwd(String mUserPwd) {
        this.mUserPwd = mUserPwd;
    }
    
    public boolean isRemb() {
        return mRemb;
    }

    public void setRemb(boolean mRemb) {
        this.mRemb = mRemb;
    }
}
