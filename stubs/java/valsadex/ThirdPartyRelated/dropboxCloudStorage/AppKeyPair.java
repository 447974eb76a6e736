/*
 * Stand-in for the Dropbox Android SDK 1.x AppKeyPair (a copy of that SDK sat in this package; not
 * on Maven Central). Dropbox is off in this build: it only holds the key pair.
 */
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

public class AppKeyPair {
	public final String key;
	public final String secret;

	public AppKeyPair(String key, String secret) {
		this.key = key;
		this.secret = secret;
	}
}
