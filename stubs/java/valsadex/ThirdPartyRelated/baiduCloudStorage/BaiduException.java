/*
 * Stand-in for the Baidu OpenAPI Android SDK's BaiduException (a copy of that SDK sat in this
 * package; not on Maven Central). Baidu is off in this build.
 */
package valsadex.ThirdPartyRelated.baiduCloudStorage;

public class BaiduException extends Exception {
	private static final long serialVersionUID = 1L;

	public BaiduException(String message) {
		super(message);
	}
}
