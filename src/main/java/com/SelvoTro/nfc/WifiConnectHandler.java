/*
 * Launched by an NFC intent, this activity reads the NDEF messages on each resume and keeps only
 * well-known Text records. It decodes each record's payload using the NFC Text record layout and
 * splits the text on semicolons into WiFi fields. The ssid, the key, a fixed security type and the
 * parsed hide flag go into a Bundle, which is handed to a connect screen through the shared
 * main-frame singleton. That singleton's current context decides which screen opens, or whether
 * any screen opens at all.
 */
package com.SelvoTro.nfc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;

import com.SelvoTro.wifimanager.ExternalConnectActivityNew;

import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 处理收到的NFC信息，跳转到相应的WIFI连接页面
 */
public class WifiConnectHandler extends Activity {

	public static final String SSID_TYPE_HIDE = "0"; 		// 不是广播ssid
	public static final String SSID_TYPE_NOT_HIDE = "1"; 	// 是广播ssid
	
	/**
	 * Of these codes, only NFC_CONNECT_STATUS_START_APP is passed to the singleton in this class.
	 */
	public static final int NFC_CONNECT_STATUS_WIFI_SUCCESS = 2;
	public static final int NFC_CONNECT_STATUS_AUTO_REGISTER = 3;
	public static final int NFC_CONNECT_STATUS_START_APP = 1;
	public static final int NFC_DEFAULT = 0;	
	
	@Override
	protected void onResume() {
		super.onResume();
		handleIntent();
		// The activity closes after every resume, whether or not a tag was parsed, so it never
		// stays visible.
		finish();
	}
	
    private void handleIntent() {
    	resolveNdefMessagesIntent(getIntent());
    }
    
    /**
     * 处理NDEF发现信息
     * @param intent
     */
    @SuppressLint("NewApi")
	void resolveNdefMessagesIntent(Intent intent) {
    	LogASUS.writeMsg(this, 1024, "into resolveNdefMessagesIntent");
		String action = intent.getAction();
		// Only NDEF_DISCOVERED leads to parsing; the tech and tag actions are only logged.
		if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			LogASUS.writeMsg(this, 1024, "ACTION_NDEF_DISCOVERED");
			Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
			NdefMessage[] msgs;
			if (rawMsgs != null) {
				msgs = new NdefMessage[rawMsgs.length];
				for (int i = 0; i < rawMsgs.length; i++) {
					msgs[i] = (NdefMessage) rawMsgs[i];
					LogASUS.writeMsg(this, 1024, "messages[" + i + "] = " + msgs[i]);
				}
			} else {
				// Unknown tag type
				byte[] empty = new byte[] {};
				// With no messages extra, a single TNF_UNKNOWN record with empty fields is built
				// so the loop below still runs; isTextRecord rejects it, so nothing is launched.
				NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty,
						empty, empty);
				NdefMessage msg = new NdefMessage(new NdefRecord[] { record });
				msgs = new NdefMessage[] { msg };
			}
			processNDEFTag_RTDText(msgs);
		} else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
			LogASUS.writeMsg(this, 1024, "ACTION_TECH_DISCOVERED");
		} else if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
			LogASUS.writeMsg(this, 1024, "ACTION_TAG_DISCOVERED");
		} else {
			LogASUS.writeMsg(this, 1024, "Unknown intent " + intent);
			finish();
		}
	}
    
	@SuppressLint("NewApi")
	private void processNDEFTag_RTDText(NdefMessage[] msgs) {
		// Guards an empty array; the array built above always has one message, so this branch is
		// not reached from resolveNdefMessagesIntent.
		if (msgs == null || msgs.length == 0) {
			LogASUS.writeMsg(this, 1024, "NdefMessage is null");
		} else {
			for (int i = 0; i < msgs.length; i++) {
				int length = msgs[i].getRecords().length;
				LogASUS.writeMsg(this, 1024, "Message " + (i + 1) + ",length=" + length);
				NdefRecord[] records = msgs[i].getRecords();
				for (NdefRecord record : records) {
					if (isTextRecord(record)) {
						parseRTD_TEXTRecord(record);
					}
				}
			}
		}
	}

	@SuppressLint("NewApi")
	public static boolean isTextRecord(NdefRecord record) {
		// RTD_TEXT = 0x54;
		if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN) {
			byte[] type = record.getType();
			// Arrays.equals compares contents, which is needed because equals on arrays compares
			// identity.
			if (Arrays.equals(type, NdefRecord.RTD_TEXT)) {
				return true;
			}
		}
		return false;
	}
	
	@SuppressLint("NewApi")
	void parseRTD_TEXTRecord(NdefRecord record) {
		LogASUS.writeMsg(this, 1024, "into parseRTD_TEXTRecord");
		String textString = "";
		byte[] payload = record.getPayload();
		if (payload == null || payload.length == 0) {
			LogASUS.writeMsg(this, 1024, "record payload is empty");
			return;
		}
		// Get the Text Encoding
		Byte languageCodeByte = (Byte)payload[0];
		// NFC Text status byte: bit 7 (octal 0200, 0x80) set means UTF-16, and the low six bits
		// (octal 0077) are the language-code length. Example: 0x02 gives UTF-8 and a two-byte code
		// such as "en" in bytes 1 to 2, with the text starting at byte 3.
		String textEncoding = ((languageCodeByte.byteValue() & 0200) == 0) ? "UTF-8"
				: "UTF-16";
		LogASUS.writeMsg(this, 1024, "textEncoding = " + textEncoding);
		// Get the Language Code
		int languageCodeLength = languageCodeByte.byteValue() & 0077;
		// Keeps the language code inside the payload; a length equal to payload.length - 1 leaves
		// the text empty.
		if (languageCodeLength > payload.length - 1) {
			LogASUS.writeMsg(this, 1024, "invalid languageCodeLength = " + languageCodeLength);
			return;
		}
		String languageCode = new String(payload, 1, languageCodeLength,
				Charset.forName("UTF-8"));
		LogASUS.writeMsg(this, 1024, "languageCodeLength = " + languageCodeLength
				+ ",languageCode = " + languageCode);
		// If decoding fails, textString stays empty, splits into one element and fails the
		// field-count check.
		try {
			// Get the Text
			textString = new String(payload, languageCodeLength + 1,
					payload.length - languageCodeLength - 1, textEncoding);
		} catch (UnsupportedEncodingException e) {
			LogASUS.writeMsg(e);
		}
		LogASUS.writeMsg(this, 1024, "the Record Tnf: " + record.getTnf());
		LogASUS.writeMsg(this, 1024, "the Record type: " + new String(record.getType()));
		LogASUS.writeMsg(this, 1024, "the Record id: " + new String(record.getId()));
		// The payload carries the WiFi key, so only its length is logged
		LogASUS.writeMsg(this, 1024, "the Record payload length: " + textString.length());
		
		
		// split drops trailing empty strings, so "1;x;home;" yields three parts and is rejected.
		// "1;x;home;secret" yields four parts: index 2 is taken as the ssid, index 3 as the key,
		// and index 1 is not read.
		String[] wifiConfigString = textString.split(";");
		// Expected fields: hide flag; type; ssid; key
		if (wifiConfigString.length < 4) {
			LogASUS.writeMsg(this, 1024, "wifiConfigString null!!! ");
			return;
		}
		LogASUS.writeMsg(this, 1024, "type: " + wifiConfigString[0] + "ssid: " + wifiConfigString[1] + 
				"key: " + wifiConfigString[2]);
		if (wifiConfigString[0] != null && wifiConfigString[1] != null && wifiConfigString[2] != null) {
			String hideOrNotSsid = wifiConfigString[0];
			// The security type is a fixed string, not read from the tag.
			String type = "Mixed WPA/WPA2-PSK";
			String ssid = wifiConfigString[2];
			String key = wifiConfigString[3];
			int hideOrNot;
			try {
				// Trimming lets " 1" parse; a non-numeric flag aborts with nothing launched, and
				// the parsed int becomes the bundle's actionType.
				hideOrNot = Integer.parseInt(hideOrNotSsid.trim());
			} catch (NumberFormatException e) {
				LogASUS.writeMsg(this, 1024, "invalid hide flag: " + hideOrNotSsid);
				return;
			}
			// If the current context is already ExternalConnectActivityNew, nothing is launched. A
			// null context opens the init frame; any other context opens the external connect
			// screen directly.
			if(!(MainFrameHandleInstance.getInstance().getCurrentContext() instanceof ExternalConnectActivityNew)){
				MainFrameHandleInstance.getInstance().setNFCorQRcodeConnectWifi(NFC_CONNECT_STATUS_START_APP);
				if (MainFrameHandleInstance.getInstance().getCurrentContext() == null) {
					MainFrameHandleInstance.getInstance().showInitFrameActivity(this,
							getBundle(ssid, key, type, hideOrNot));
				} else {
					MainFrameHandleInstance.getInstance().showExternalConnectedActivityNew(this,
							getBundle(ssid, key, type, hideOrNot));
				}
				finish();
			}
		} else {
			LogASUS.writeMsg(this, 1024, "wifiConfigString null!!! ");
		}
	}
	
	/**
	 * The key is stored under "pwd" and the hide flag under "actionType".
	 */
	private Bundle getBundle (String ssid,String pwd,String pwdType,int actionType) {
		Bundle bundle = new Bundle();
		bundle.putString("ssid", ssid);
		bundle.putString("pwd", pwd);
		bundle.putString("pwdType", pwdType);
		bundle.putInt("actionType", actionType);
		return bundle;
	}
	
}
