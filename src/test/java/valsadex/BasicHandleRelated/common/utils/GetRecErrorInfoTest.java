/*
 * Checks GetRecErrorInfo.getErrorString for a set of error codes against strings read through
 * Strings.getString from the same application context, so the test holds whatever language the
 * resources resolve to. Several codes share one text, and an unknown code gives an empty string.
 */
package valsadex.BasicHandleRelated.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** The texts the login screen and other screens show for the disk's error codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetRecErrorInfoTest {

    @Test
    public void loginAndConnectionCodesGetTheirTexts() {
        Context c = RuntimeEnvironment.getApplication();
        String full = Strings.getString(R.string.Error_MSG_Device_Error_20104030, c);
        // The same full text serves 20104030 and 20100000, so both codes are checked against one
        // string.
        assertEquals(full, GetRecErrorInfo.getErrorString(c, 20104030L));
        // a login the disk refuses (no such user or a wrong password)
        assertEquals(full, GetRecErrorInfo.getErrorString(c, 20100000L));
        String offline = Strings.getString(R.string.Error_MSG_Device_Error_20000001, c);
        for (long code : new long[] { 20000001L, 20000002L, 20000003L, 20000004L, 20000006L }) {
            // The message names the code, because five codes are checked against one offline text
            // and a failure must show which one broke.
            assertEquals("code " + code, offline, GetRecErrorInfo.getErrorString(c, code));
        }
        assertEquals(Strings.getString(R.string.Error_MSG_Device_Error_Login_Guest_Close, c),
                GetRecErrorInfo.getErrorString(c, 20104033L));
        // A plain HTTP-style 404 is mapped as well, not only the long device codes.
        assertEquals(Strings.getString(R.string.Error_MSG_Device_Error_Not_Found, c),
                GetRecErrorInfo.getErrorString(c, 404L));
        assertEquals(Strings.getString(R.string.Settings_MSG_Password_Error_Space, c),
                GetRecErrorInfo.getErrorString(c, ErrorInfo.ERROR_CODE_LOGIN_PASSWORD_SPACE));
        // A code with no entry gives an empty string, not null and not a generic message.
        assertEquals("", GetRecErrorInfo.getErrorString(c, 12345L));
    }
}
