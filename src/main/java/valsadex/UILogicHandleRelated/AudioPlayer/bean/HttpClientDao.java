/*
 * Opens an HTTP connection to a URL and returns its body stream; readByte drains such a stream
 * into a byte array. Only one connection is held at a time: each getHttpEntity first disconnects
 * the previous one, so a stream from an earlier call must be fully read before the next request.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.bean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * HTTP 请求工具，获取设备上音频文件的数据<br>
 * One request at a time: httpShutdown closes the last one.
 */
public class HttpClientDao
{
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private HttpURLConnection mConnection = null;

    /**
     * Sends the request and returns the response body.
     * 
     * @param url
     *            file URL; characters outside ASCII are encoded here
     * @param isPost
     *            POST instead of GET
     */
    public InputStream getHttpEntity(String url, boolean isPost) throws IOException
    {
        httpShutdown();
        // URI.create throws IllegalArgumentException for a string that is not a valid URI, such as
        // one containing spaces. toASCIIString then percent-encodes any non-ASCII characters.
        mConnection = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
        mConnection.setConnectTimeout(CONNECT_TIMEOUT);
        mConnection.setReadTimeout(READ_TIMEOUT);
        mConnection.setRequestMethod(isPost ? "POST" : "GET");
        int code = mConnection.getResponseCode();
        // Any status other than 200, including 206, ends in an IOException, and the connection
        // stays open until httpShutdown or the next request.
        if (code != HttpURLConnection.HTTP_OK)
        {
            throw new IOException("HTTP " + code + " for " + url);
        }
        return mConnection.getInputStream();
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public byte[] readByte(InputStream is) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1)
            {
                out.write(buf, 0, len);
            }
        }
        finally
        {
            is.close();
        }
        return out.toByteArray();
    }

    public void httpShutdown()
    {
        if (mConnection != null)
        {
            mConnection.disconnect();
            mConnection = null;
        }
    }
}
