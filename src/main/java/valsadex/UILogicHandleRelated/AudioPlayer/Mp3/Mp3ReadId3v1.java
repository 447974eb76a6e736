/*
 * Reads the 128-byte ID3v1 block at the end of an MP3. readId3v1 consumes the whole stream, keeps
 * only the last 128 bytes, checks the "TAG" marker and fills the title, artist, album and year;
 * the getters return "" until then or when no tag is found. decodeText and its charset guess also
 * serve Mp3ReadId3v2 for single-byte text.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

import valsadex.BasicHandleRelated.thumbnails.music.CnCharsetChecker;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 读取 MP3 文件末尾 128 字节的 ID3v1 标签<br>
 * Layout: "TAG", title 30, artist 30, album 30, year 4, comment 30, genre 1. Text is read as GBK
 * when its high bytes form GBK pairs, otherwise as ISO-8859-1. Missing fields are "".
 */
public class Mp3ReadId3v1
{
    private static final int TAG_SIZE = 128;

    private InputStream mInputStream;
    private String mName = "";
    private String mAuthor = "";
    private String mAlbum = "";
    private String mYear = "";

    /**
     * @param in
     *            the whole file, from its first byte
     */
    public Mp3ReadId3v1(InputStream in)
    {
        mInputStream = in;
    }

    public void readId3v1() throws IOException
    {
        byte[] tag = readLastBytes(mInputStream, TAG_SIZE);
        if (tag == null || tag[0] != 'T' || tag[1] != 'A' || tag[2] != 'G')
        {
            return;
        }
        // Offsets follow the layout: title at 3, artist at 33, album at 63 and the 4-byte year at
        // 93. Comment and genre are not read.
        mName = decodeText(tag, 3, 30);
        mAuthor = decodeText(tag, 33, 30);
        mAlbum = decodeText(tag, 63, 30);
        mYear = decodeText(tag, 93, 4);
    }

    /** Returns the last count bytes of the stream, or null when it is shorter. */
    private static byte[] readLastBytes(InputStream in, int count) throws IOException
    {
        byte[] window = new byte[count];
        byte[] buf = new byte[8192];
        int filled = 0;
        int len;
        while ((len = in.read(buf)) != -1)
        {
            if (len >= count)
            {
                // A read at least as long as the window replaces the window with that read's last
                // count bytes.
                System.arraycopy(buf, len - count, window, 0, count);
                filled = count;
            }
            else
            {
                // Otherwise only as many old bytes as still fit are kept. With count 128, filled
                // 128 and a 100-byte read, the last 28 old bytes move to the front and the new 100
                // bytes follow.
                int keep = Math.min(filled, count - len);
                System.arraycopy(window, filled - keep, window, 0, keep);
                System.arraycopy(buf, 0, window, keep, len);
                filled = keep + len;
            }
        }
        return filled == count ? window : null;
    }

    /** Text up to the first zero byte, without surrounding blanks. */
    static String decodeText(byte[] data, int offset, int length)
    {
        int end = offset;
        // The scan stops at the field length, at the end of the array or at the first zero,
        // whichever comes first.
        while (end < offset + length && end < data.length && data[end] != 0)
        {
            end++;
        }
        return new String(data, offset, end - offset, guessCharset(data, offset, end)).trim();
    }

    private static Charset guessCharset(byte[] data, int start, int end)
    {
        boolean hasHighByte = false;
        int i = start;
        while (i < end)
        {
            if ((data[i] & 0x80) == 0)
            {
                i++;
                continue;
            }
            hasHighByte = true;
            // Each high byte must start a GBK pair. A lone or mismatched high byte sends the whole
            // field to ISO-8859-1.
            if (i + 1 < end && CnCharsetChecker.isGBK(data[i], data[i + 1]))
            {
                i += 2;
            }
            else
            {
                return Charset.forName("ISO-8859-1");
            }
        }
        // Text with no high byte is pure ASCII, which ISO-8859-1 decodes to the same characters.
        return Charset.forName(hasHighByte ? "GBK" : "ISO-8859-1");
    }

    public String getName()
    {
        return mName;
    }

    public String getAuthor()
    {
        return mAuthor;
    }

    public String getAlbum()
    {
        return mAlbum;
    }

    public String getYear()
    {
        return mYear;
    }
}
