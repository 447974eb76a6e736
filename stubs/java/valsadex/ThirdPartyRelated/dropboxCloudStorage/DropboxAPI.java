/*
 * Stand-in for the Dropbox Android SDK 1.x DropboxAPI (a copy of that SDK sat in this package;
 * not on Maven Central). Dropbox is off in this build: it only holds its session.
 */
package valsadex.ThirdPartyRelated.dropboxCloudStorage;

public class DropboxAPI<S> {
	private final S mSession;

	public DropboxAPI(S session) {
		mSession = session;
	}

	public S getSession() {
		return mSession;
	}
}
