/*
 * Stand-in for the Baidu OpenAPI Android SDK's BaiduDialog (a copy of that SDK sat in this
 * package; not on Maven Central). Baidu is off in this build: only the listener type is used.
 */
package valsadex.ThirdPartyRelated.baiduCloudStorage;

import android.os.Bundle;

public class BaiduDialog {

	public interface BaiduDialogListener {
		void onComplete(Bundle values);

		void onError(BaiduDialogError e);

		void onCancel();

		void onBaiduException(BaiduException e);
	}
}
