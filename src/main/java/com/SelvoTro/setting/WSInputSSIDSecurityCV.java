/*
 * Edits the security settings of a linked SSID through two single-choice lists. One list picks the
 * authentication and the other picks the encryption, and the encryption rows depend on which
 * authentication is chosen. Every read and write goes to the LinkSSIDInfo currently held by the
 * WiFiWanInfoHandle: its security code picks the authentication row and its encryptype code picks
 * the cipher row. The constructor builds both lists from the stored codes, and taps on either list
 * then rewrite those codes and the check marks. Choosing an authentication row rebuilds the
 * encryption list, writes the matching security code, and checks its first row with a default
 * encryptype.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import asus.wfd.activities.R;

import com.wd.jnibean.receivestruct.receivewifinetstruct.LinkSSIDInfo;

import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;
import valsadex.BasicHandleRelated.setting.handle.WiFiWanInfoHandle;

import java.util.ArrayList;
import java.util.List;

public class WSInputSSIDSecurityCV extends WSCenterView {

    /**
     * Five authentication rows, filled by initAuthBeans in the fixed order open, SHARED, WPAPSK,
     * WPA2PSK, WPAPSKWPA2PSK; these indexes are the positions onItemClick passes to
     * adjustEncryptMode.
     */
    private List<WSChooseBean> mWsAuthBeans = new ArrayList<>();
    /**
     * Encryption rows for the current authentication, cleared and rebuilt by each setEncryptBeans
     * method: two rows (NONE, WEP) for open or shared, three (AES, TKIP, TKIPAES) for the WPA
     * modes.
     */
    private List<WSChooseBean> mWsEncryptBeans = new ArrayList<>();

    /**
     * Owner of the LinkSSIDInfo that every getter and setter below reads through; when it is null
     * the constructor builds nothing.
     */
    private WiFiWanInfoHandle mWiFiWanInfoHandle;

    private Context mContext;

    /**
     * The adapters are handed the two bean lists above, and the code redraws by changing those
     * lists and calling notifyDataSetChanged.
     */
    private WSChooseAdapter wsAuthAdapter;
    private WSChooseAdapter wsEncryptAdapter;

    public WSInputSSIDSecurityCV(Context context) {
        super(context);
    }

    public WSInputSSIDSecurityCV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The lists must be filled by initObj before the adapters wrap them, and the list heights are
     * measured only after the adapters are set because they depend on the rows. With a null handle
     * the lists, adapters and UI stay unset.
     */
    public WSInputSSIDSecurityCV(Context context,
            WiFiWanInfoHandle wiFiWanInfoHandle, Handler handler) {
        super(context);

        mContext = context;
        mWiFiWanInfoHandle = wiFiWanInfoHandle;

        if (mWiFiWanInfoHandle != null) {
            initObj();

            wsAuthAdapter = new WSChooseAdapter(mContext, mWsAuthBeans, null);
            wsEncryptAdapter = new WSChooseAdapter(mContext, mWsEncryptBeans, null);
            getWs_main_onell_lv().setAdapter(wsAuthAdapter);
            getWs_main_twoll_lv().setAdapter(wsEncryptAdapter);

            ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_onell_lv());
            ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());

            initUI();

            reflustSelectData();
        }
    }

    /**
     * Redraws both lists once initObj has set their check marks.
     */
    private void reflustSelectData() {
        wsAuthAdapter.notifyDataSetChanged();
        wsEncryptAdapter.notifyDataSetChanged();
    }

    /**
     * The second section holds the encryption rows; the OK row is hidden, so each tap is written
     * into LinkSSIDInfo at once with no confirm step in this view.
     */
    public void initUI() {
        getWs_main_twoll().setVisibility(View.VISIBLE);
        getWs_main_okll().setVisibility(View.GONE);
    }

    /**
     * Maps the stored security code to an authentication row and the stored encryptype to an
     * encryption row: security 0 and 1 are row 0, 5 is row 1, and 2, 3, 4 are rows 2, 3, 4.
     * Example: security 3 with encryptype 2 checks WPA2PSK and TKIP. A security code with no
     * branch leaves no row checked and the encryption list empty.
     */
    public void initObj() {
        initAuthBeans();

        // setEncryptBeansOpen writes security 1, so a stored 0 reads back as 1 after this branch.
        if (getSsidAutherMode() == 0 || getSsidAutherMode() == 1) {
            mWsAuthBeans.get(0).setChSelect(true);
            // Passing false leaves encryptype untouched, so the checks below still see the stored
            // code; a value other than 0 or 3 leaves no encryption row checked.
            setEncryptBeansOpen(false);
            // if linksec.encryptype==0 then select non, if
            // linksec.encryptype==3 then select WEP
            if (getSsidEncryptMode() == 0) {
                mWsEncryptBeans.get(0).setChSelect(true);
            } else if (getSsidEncryptMode() == 3) {
                mWsEncryptBeans.get(1).setChSelect(true);
            }

        } else if (getSsidAutherMode() == 5) {
            mWsAuthBeans.get(1).setChSelect(true);
            setEncryptBeansShared(false);
            // if linksec.encryptype==0 then select non, if
            // linksec.encryptype==3 then select WEP
            if (getSsidEncryptMode() == 0) {
                mWsEncryptBeans.get(0).setChSelect(true);
            } else if (getSsidEncryptMode() == 3) {
                mWsEncryptBeans.get(1).setChSelect(true);
            }
        } else if (getSsidAutherMode() == 2) {
            mWsAuthBeans.get(2).setChSelect(true);
            // For the WPA modes the rows AES, TKIP, TKIPAES sit at 0, 1, 2 and match encryptype 1,
            // 2, 4; any other value leaves none checked.
            setEncryptBeansWpapsk(false);

            // if linksec.encryptype==1 then select AES, if
            // linksec.encryptype==2 then select
            // TKIP,if linksec.encryptype==4 then select TKIPAES
            if (getSsidEncryptMode() == 1) {
                mWsEncryptBeans.get(0).setChSelect(true);
            } else if (getSsidEncryptMode() == 2) {
                mWsEncryptBeans.get(1).setChSelect(true);
            } else if (getSsidEncryptMode() == 4) {
                mWsEncryptBeans.get(2).setChSelect(true);
            }
        } else if (getSsidAutherMode() == 3) {
            mWsAuthBeans.get(3).setChSelect(true);
            setEncryptBeansWpa2psk(false);

            // if linksec.encryptype==1 then select AES, if
            // linksec.encryptype==2 then select
            // TKIP,if linksec.encryptype==4 then select TKIPAES
            if (getSsidEncryptMode() == 1) {
                mWsEncryptBeans.get(0).setChSelect(true);
            } else if (getSsidEncryptMode() == 2) {
                mWsEncryptBeans.get(1).setChSelect(true);
            } else if (getSsidEncryptMode() == 4) {
                mWsEncryptBeans.get(2).setChSelect(true);
            }
        } else if (getSsidAutherMode() == 4) {
            mWsAuthBeans.get(4).setChSelect(true);
            setEncryptBeansWpaPskWpa2Psk(false);

            // if linksec.encryptype==1 then select AES, if
            // linksec.encryptype==2 then select
            // TKIP,if linksec.encryptype==4 then select TKIPAES
            if (getSsidEncryptMode() == 1) {
                mWsEncryptBeans.get(0).setChSelect(true);
            } else if (getSsidEncryptMode() == 2) {
                mWsEncryptBeans.get(1).setChSelect(true);
            } else if (getSsidEncryptMode() == 4) {
                mWsEncryptBeans.get(2).setChSelect(true);
            }
        }
    }

    /**
     * A tap on the authentication list rebuilds the encryption list and writes a new security
     * code, while a tap on the encryption list writes a new encryptype for the current security.
     * The encryption adapter is refreshed in both cases because an authentication tap replaces its
     * rows. reflustListSelect then moves the check mark in the tapped list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        if (parent.getId() == R.id.ws_main_onell_lv) {
            adjustEncryptMode(position);
        } else if (parent.getId() == R.id.ws_main_twoll_lv) {
            adjustEncryptModeSelect(position);
        }
        wsEncryptAdapter.notifyDataSetChanged();
        reflustListSelect(parent.getId(), position);
    }

    /**
     * ajust the encryption mode list according to AutherMode
     * @param clickItem
     */
    public void adjustEncryptMode(int clickItem) {
        //set encryption due to Authorition
        if (clickItem == 0){
            // Positions follow the order of initAuthBeans. Each call passes true, so the first
            // encryption row is checked and encryptype is reset to that mode's default; for
            // example, position 3 writes security 3 and encryptype 1 (AES). Positions outside 0 to
            // 4 change nothing.
            setEncryptBeansOpen(true);
        }else if (clickItem == 1){
            setEncryptBeansShared(true);
        }else if (clickItem == 2){
            setEncryptBeansWpapsk(true);
        }else if (clickItem == 3){
            setEncryptBeansWpa2psk(true);
        }else if (clickItem == 4){
            setEncryptBeansWpaPskWpa2Psk(true);
        }

    }

    /**
     * Turns an encryption row position into an encryptype code, using the security code to tell
     * which row set is showing. For security 0, 1 or 5, rows 0 and 1 write 0 and 3; for 2, 3 or 4,
     * rows 0, 1, 2 write 1, 2, 4. Example: security 4 and position 2 give encryptype 4 (TKIPAES).
     * Any other security code writes nothing.
     */
    public void adjustEncryptModeSelect(int position) {
        //select item due to encryption
        if (getLinkSsidInfo().getSecurity() == 1 || (getLinkSsidInfo().getSecurity() == 0)) {
            // use linksec.security to judge, if it value is 1,0 then it's
            // open---NONE or
            // WEP
            if (position == 0) {
                getLinkSsidInfo().setEncryptype(0);
            } else if (position == 1) {
                getLinkSsidInfo().setEncryptype(3);
            }
        } else {
            if (getLinkSsidInfo().getSecurity() == 5) {
                // use linksec.security to judge, if it value is 5 then it's Shared
                // ---NONE or
                // WEP
                if (position == 0) {
                    getLinkSsidInfo().setEncryptype(0);
                } else if (position == 1) {
                    getLinkSsidInfo().setEncryptype(3);
                }
            } else {
                if (getLinkSsidInfo().getSecurity() == 2 || getLinkSsidInfo().getSecurity() == 3
                        || getLinkSsidInfo().getSecurity() == 4) {// use linksec.security
                    // to judge, if
                    // 2,3,4 then it's
                    // wpa or wpa2 or
                    // wpa/wpa2
                    // -----TKIP,AES or
                    // TKIPAES
                    if (position == 0) {
                        getLinkSsidInfo().setEncryptype(1);
                    } else if (position == 1) {
                        getLinkSsidInfo().setEncryptype(2);
                    } else if (position == 2) {
                        getLinkSsidInfo().setEncryptype(4);
                    }
                }
            }
        }
    }

    /**
     * select data for title or for info
     * @param id
     * @param position
     */
    public void reflustListSelect(int id, int position) {
        // Keeps a single check mark in the tapped list by clearing every other checked row and
        // checking the tapped one, touching only flags that must change. Example: with rows 0 and
        // 2 checked, a tap at 1 leaves only row 1 checked. An id matching neither list does
        // nothing.
        if (id == R.id.ws_main_onell_lv) {
            for (int j = 0; j < mWsAuthBeans.size(); j++) {
                if (j != position && mWsAuthBeans.get(j).isChSelect()) {
                    mWsAuthBeans.get(j).setChSelect(false);
                } else if (j == position && !mWsAuthBeans.get(j).isChSelect()) {
                    mWsAuthBeans.get(j).setChSelect(true);
                }
            }

            wsAuthAdapter.notifyDataSetChanged();
        } else if (id == R.id.ws_main_twoll_lv) {
            for (int j = 0; j < mWsEncryptBeans.size(); j++) {
                if (j != position && mWsEncryptBeans.get(j).isChSelect()) {
                    mWsEncryptBeans.get(j).setChSelect(false);
                } else if (j == position && !mWsEncryptBeans.get(j).isChSelect()) {
                    mWsEncryptBeans.get(j).setChSelect(true);
                }
            }

            wsEncryptAdapter.notifyDataSetChanged();
        }
    }

    /**
     * set authorization data
     */
    public void initAuthBeans() {
        // Appends without clearing, so each call adds five more rows; initObj calls it once. The
        // WSChValue numbers 1 to 5 follow list order and are not the security codes, which are set
        // from row positions instead.
        WSChooseBean ch1 = new WSChooseBean();
        ch1.setWSChTitle("open");
        ch1.setWSChInfo("");
        ch1.setWSChValue(1);
        ch1.setChSelect(false);

        mWsAuthBeans.add(ch1);

        WSChooseBean ch2 = new WSChooseBean();
        ch2.setWSChTitle("SHARED");
        ch2.setWSChInfo("");
        ch2.setWSChValue(2);
        ch2.setChSelect(false);
        mWsAuthBeans.add(ch2);

        WSChooseBean ch5 = new WSChooseBean();
        ch5.setWSChTitle("WPAPSK");
        ch5.setWSChInfo("");
        ch5.setWSChValue(3);
        ch5.setChSelect(false);
        mWsAuthBeans.add(ch5);

        WSChooseBean ch6 = new WSChooseBean();
        ch6.setWSChTitle("WPA2PSK");
        ch6.setWSChInfo("");
        ch6.setWSChValue(4);
        ch6.setChSelect(false);
        mWsAuthBeans.add(ch6);

        WSChooseBean ch7 = new WSChooseBean();
        ch7.setWSChTitle("WPAPSKWPA2PSK");
        ch7.setWSChInfo("");
        ch7.setWSChValue(5);
        ch7.setChSelect(false);
        mWsAuthBeans.add(ch7);
    }

    /**
     * Rebuilds the encryption list as NONE and WEP and writes security 1. With isSelect true it
     * also checks NONE and writes encryptype 0; with false, both the check mark and encryptype are
     * left to the caller. The list height is remeasured because the row count can drop from three
     * to two.
     */
    public void setEncryptBeansOpen(boolean isSelect) {
        mWsEncryptBeans.clear();

        WSChooseBean openSelectBean = new WSChooseBean();

        WSChooseBean ch9 = new WSChooseBean();
        ch9.setWSChTitle("NONE");
        ch9.setWSChInfo("");
        ch9.setWSChValue(1);
        ch9.setChSelect(isSelect);

        mWsEncryptBeans.add(ch9);

        WSChooseBean ch10 = new WSChooseBean();
        ch10.setWSChTitle("WEP");
        ch10.setWSChInfo("");
        ch10.setWSChValue(2);
        ch10.setChSelect(false);
        mWsEncryptBeans.add(ch10);

        getLinkSsidInfo().setSecurity(1);

        if (isSelect) {
            getLinkSsidInfo().setEncryptype(0);
        }

        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
    }

    /**
     * Same rows as the open case, so adjustEncryptModeSelect maps positions the same way; only the
     * written security code differs (5).
     */
    public void setEncryptBeansShared(boolean isSelect) {
        mWsEncryptBeans.clear();
        WSChooseBean ch10 = new WSChooseBean();
        ch10.setWSChTitle("NONE");
        ch10.setWSChInfo("");
        ch10.setWSChValue(1);
        ch10.setChSelect(isSelect);

        mWsEncryptBeans.add(ch10);

        WSChooseBean ch11 = new WSChooseBean();
        ch11.setWSChTitle("WEP");
        ch11.setWSChInfo("");
        ch11.setWSChValue(2);
        ch11.setChSelect(false);
        mWsEncryptBeans.add(ch11);

        getLinkSsidInfo().setSecurity(5);

        if (isSelect) {
            getLinkSsidInfo().setEncryptype(0);
        }

        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());
    }

    /**
     * Rebuilds the list as AES, TKIP, TKIPAES and writes security 2; isSelect true checks AES and
     * writes encryptype 1. The rows' WSChValue 1 to 3 differ from the encryptype codes 1, 2, 4
     * that adjustEncryptModeSelect writes.
     */
    public void setEncryptBeansWpapsk(boolean isSelect) {
        mWsEncryptBeans.clear();

        WSChooseBean ch13 = new WSChooseBean();
        ch13.setWSChTitle("AES");
        ch13.setWSChInfo("");
        ch13.setWSChValue(1);
        ch13.setChSelect(isSelect);
        mWsEncryptBeans.add(ch13);

        WSChooseBean ch14 = new WSChooseBean();
        ch14.setWSChTitle("TKIP");
        ch14.setWSChInfo("");
        ch14.setWSChValue(2);
        ch14.setChSelect(false);
        mWsEncryptBeans.add(ch14);

        WSChooseBean ch15 = new WSChooseBean();
        ch15.setWSChTitle("TKIPAES");
        ch15.setWSChInfo("");
        ch15.setWSChValue(3);
        ch15.setChSelect(false);
        mWsEncryptBeans.add(ch15);

        getLinkSsidInfo().setSecurity(2);

        if (isSelect) {
            getLinkSsidInfo().setEncryptype(1);
        }

        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());

    }

    /**
     * Same rows and default as setEncryptBeansWpapsk, but writes security 3.
     */
    public void setEncryptBeansWpa2psk(boolean isSelect) {
        mWsEncryptBeans.clear();

        WSChooseBean ch16 = new WSChooseBean();
        ch16.setWSChTitle("AES");
        ch16.setWSChInfo("");
        ch16.setWSChValue(1);
        ch16.setChSelect(isSelect);
        mWsEncryptBeans.add(ch16);

        WSChooseBean ch17 = new WSChooseBean();
        ch17.setWSChTitle("TKIP");
        ch17.setWSChInfo("");
        ch17.setWSChValue(2);
        ch17.setChSelect(false);
        mWsEncryptBeans.add(ch17);

        WSChooseBean ch18 = new WSChooseBean();
        ch18.setWSChTitle("TKIPAES");
        ch18.setWSChInfo("");
        ch18.setWSChValue(3);
        ch18.setChSelect(false);
        mWsEncryptBeans.add(ch18);

        getLinkSsidInfo().setSecurity(3);

        if (isSelect) {
            getLinkSsidInfo().setEncryptype(1);
        }

        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());

    }

    /**
     * Same rows and default as setEncryptBeansWpapsk, but writes security 4.
     */
    public void setEncryptBeansWpaPskWpa2Psk(boolean isSelect) {
        mWsEncryptBeans.clear();

        WSChooseBean ch19 = new WSChooseBean();
        ch19.setWSChTitle("AES");
        ch19.setWSChInfo("");
        ch19.setWSChValue(1);
        ch19.setChSelect(isSelect);
        mWsEncryptBeans.add(ch19);

        WSChooseBean ch20 = new WSChooseBean();
        ch20.setWSChTitle("TKIP");
        ch20.setWSChInfo("");
        ch20.setWSChValue(2);
        ch20.setChSelect(false);
        mWsEncryptBeans.add(ch20);

        WSChooseBean ch21 = new WSChooseBean();
        ch21.setWSChTitle("TKIPAES");
        ch21.setWSChInfo("");
        ch21.setWSChValue(3);
        ch21.setChSelect(false);
        mWsEncryptBeans.add(ch21);

        getLinkSsidInfo().setSecurity(4);

        if (isSelect) {
            getLinkSsidInfo().setEncryptype(1);
        }

        ListHeightUtils.setListViewHeightBasedOnChildren(getWs_main_twoll_lv());

    }

    /**
     * Fetches the handle's current LinkSSIDInfo on every call instead of caching it, so after
     * setLinkSsidInfo all getters and setters here act on the new object.
     */
    public LinkSSIDInfo getLinkSsidInfo() {
        return mWiFiWanInfoHandle.getmLinkSsidInfo();
    }

    public void setLinkSsidInfo(LinkSSIDInfo mLinkSsidInfo) {
        mWiFiWanInfoHandle.setmLinkSsidInfo(mLinkSsidInfo);
    }

    /**
     * Codes as this class maps them: 0 NONE, 3 WEP, 1 AES, 2 TKIP, 4 TKIPAES.
     */
    public int getSsidEncryptMode() {
        int tmp = getLinkSsidInfo().getEncryptype();

        return tmp;

    }

    /**
     * Codes as this class maps them: 0 or 1 open, 5 shared, 2 WPAPSK, 3 WPA2PSK, 4 WPAPSKWPA2PSK.
     */
    public int getSsidAutherMode() {
        return getLinkSsidInfo().getSecurity();
    }

    /**
     * Writes only the code; the lists and check marks are not updated.
     */
    public void setSsidAutherMode(int ssidAutherMode) {
        getLinkSsidInfo().setSecurity(ssidAutherMode);
    }

    public void setSsidEncryptMode(int ssidEncryptMode) {
        getLinkSsidInfo().setEncryptype(ssidEncryptMode);
    }

}
