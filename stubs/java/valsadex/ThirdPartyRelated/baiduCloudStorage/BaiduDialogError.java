/*
 * Stand-in for the Baidu OpenAPI Android SDK's BaiduDialogError (a copy of that SDK sat in this
 * package; not on Maven Central). Baidu is off in this build.
 */
package valsadex.ThirdPartyRelated.baiduCloudStorage;

public class BaiduDialogError extends Throwable {
	private static final long serialVersionUID = 1L;

	public BaiduDialogError(String message) {
		super(message);
	}
}
