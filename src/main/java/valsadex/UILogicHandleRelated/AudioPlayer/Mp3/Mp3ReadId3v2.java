/*
 * Parses the ID3v2 tag at the start of an MP3 stream. readId3v2 reads the 10-byte header and then
 * the whole tag into memory. It undoes tag-wide unsynchronisation for v2.2 and v2.3, skips any
 * extended header, and walks the frames, handing each readable one to readFrame, which fills the
 * title, artist, album and first picture. The stream is left just past the tag and is not closed.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.Mp3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 读取 MP3 文件开头的 ID3v2 标签（v2.2、v2.3、v2.4）<br>
 * Takes title, artist and album from TIT2/TPE1/TALB (TT2/TP1/TAL in v2.2) and the first picture
 * from APIC (PIC). Missing text is "", a missing picture null.
 */
public class Mp3ReadId3v2
{
    private static final int HEADER_SIZE = 10;

    private InputStream mInputStream;
    private String mName = "";
    private String mAuthor = "";
    private String mAlbum = "";
    private byte[] mImg = null;

    /**
     * @param in
     *            the whole file, from its first byte
     */
    public Mp3ReadId3v2(InputStream in)
    {
        mInputStream = in;
    }

    /**
     * @param length
     *            bytes available in the stream; the tag is never read past them
     */
    public void readId3v2(int length) throws IOException
    {
        byte[] header = readFully(mInputStream, HEADER_SIZE);
        if (header == null || header[0] != 'I' || header[1] != 'D' || header[2] != '3')
        {
            return;
        }
        int version = header[3];
        int flags = header[5] & 0xFF;
        // The size excludes the header and uses 7 bits per byte; for example, the bytes 00 00 02
        // 01 give 2*128+1 = 257.
        int tagSize = syncSafe(header, 6);
        if (tagSize <= 0 || tagSize > length - HEADER_SIZE)
        {
            // A size that is zero, negative or beyond the available bytes is replaced by
            // everything left. If length is 10 or less, this value is not positive and readFully
            // returns null, which ends the read.
            tagSize = length - HEADER_SIZE;
        }
        byte[] tag = readFully(mInputStream, tagSize);
        if (tag == null)
        {
            return;
        }
        // Before v2.4, the 0x80 unsynchronisation flag covers the whole tag; v2.4 marks
        // unsynchronisation per frame instead, which is handled below.
        if ((flags & 0x80) != 0 && version < 4)
        {
            tag = unsynchronize(tag, 0, tag.length);
        }

        int pos = 0;
        if ((flags & 0x40) != 0 && version >= 3)
        {
            // 扩展头：v2.3 的长度不含自身，v2.4 为同步安全整数且含自身
            pos = version == 3 ? 4 + bigEndian(tag, 0, 4) : syncSafe(tag, 0);
        }

        int idLength = version == 2 ? 3 : 4;
        int frameHeaderLength = version == 2 ? 6 : 10;
        // The walk ends at a zero byte, which starts the padding, or when a frame header no longer
        // fits.
        while (pos + frameHeaderLength <= tag.length && tag[pos] != 0)
        {
            String id = new String(tag, pos, idLength, Charset.forName("ISO-8859-1"));
            int size;
            int formatFlags = 0;
            if (version == 2)
            {
                size = bigEndian(tag, pos + 3, 3);
            }
            else if (version == 3)
            {
                size = bigEndian(tag, pos + 4, 4);
                // v2.3 puts compression (0x80) and encryption (0x40) in the second flag byte.
                // Either one is mapped to the v2.4 bits 0x0C, so a single test below skips both.
                formatFlags = (tag[pos + 9] & 0xC0) != 0 ? 0x0C : 0;
            }
            else
            {
                size = syncSafe(tag, pos + 4);
                // In v2.4 the second flag byte holds compression 0x08, encryption 0x04,
                // unsynchronisation 0x02 and the data-length indicator 0x01.
                formatFlags = tag[pos + 9] & 0xFF;
            }
            int start = pos + frameHeaderLength;
            if (size <= 0 || start + size > tag.length)
            {
                // A non-positive or overflowing size means the next frame's position cannot be
                // known, so parsing stops here.
                break;
            }
            // pos is advanced before the skip test, so a skipped frame does not halt the walk.
            pos = start + size;

            // 压缩或加密的帧不读取
            if ((formatFlags & 0x0C) != 0)
            {
                continue;
            }
            byte[] frame = (formatFlags & 0x02) != 0 ? unsynchronize(tag, start, size) : copy(tag, start, size);
            // With a data-length indicator, the first 4 bytes hold the decoded size, so the
            // content starts after them.
            int dataStart = (formatFlags & 0x01) != 0 ? 4 : 0;
            readFrame(id, frame, dataStart);
        }
    }

    private void readFrame(String id, byte[] frame, int start)
    {
        if (frame.length <= start)
        {
            return;
        }
        if (id.equals("TIT2") || id.equals("TT2"))
        {
            mName = readText(frame, start);
        }
        else if (id.equals("TPE1") || id.equals("TP1"))
        {
            mAuthor = readText(frame, start);
        }
        else if (id.equals("TALB") || id.equals("TAL"))
        {
            mAlbum = readText(frame, start);
        }
        else if (mImg == null && (id.equals("APIC") || id.equals("PIC")))
        {
            mImg = readPicture(frame, start, id.equals("PIC"));
        }
    }

    /** Text frame: encoding byte, then the text. */
    private static String readText(byte[] frame, int start)
    {
        int encoding = frame[start];
        int end = frame.length;
        // 去掉结尾的空字符
        int unit = (encoding == 1 || encoding == 2) ? 2 : 1;
        // Trimming never reaches the encoding byte. For example, the UTF-16 frame 01 FF FE 41 00
        // 00 00 loses its trailing 00 00, and FF FE 41 00 decodes as "A".
        while (end - unit >= start + 1 && isZero(frame, end - unit, unit))
        {
            end -= unit;
        }
        if (encoding == 0)
        {
            // Encoding 0 goes through the ID3v1 decoder, so it stops at the first zero and may be
            // read as GBK.
            return Mp3ReadId3v1.decodeText(frame, start + 1, end - start - 1);
        }
        return new String(frame, start + 1, end - start - 1, charsetOf(encoding)).trim();
    }

    /**
     * APIC: encoding, MIME type ending in zero, picture type, description ending in zero, data.
     * PIC (v2.2): encoding, 3-letter format, picture type, description, data.
     */
    private static byte[] readPicture(byte[] frame, int start, boolean isV22)
    {
        int encoding = frame[start];
        int pos = start + 1;
        if (isV22)
        {
            pos += 3;
        }
        else
        {
            // The MIME type is always a single-byte string, so its terminator is one zero byte
            // whatever the text encoding.
            pos = skipTerminated(frame, pos, 1);
        }
        pos += 1;
        pos = skipTerminated(frame, pos, (encoding == 1 || encoding == 2) ? 2 : 1);
        if (pos >= frame.length)
        {
            // When no data follows the description, or no terminator was found, there is no
            // picture.
            return null;
        }
        return copy(frame, pos, frame.length - pos);
    }

    /** Returns the index after the terminator of a string starting at pos. */
    private static int skipTerminated(byte[] data, int pos, int unit)
    {
        // The scan steps by whole units from the string start, so a UTF-16 terminator is matched
        // on its boundary. Without a terminator, the array length is returned.
        while (pos + unit <= data.length)
        {
            if (isZero(data, pos, unit))
            {
                return pos + unit;
            }
            pos += unit;
        }
        return data.length;
    }

    private static boolean isZero(byte[] data, int pos, int unit)
    {
        for (int i = 0; i < unit; i++)
        {
            if (data[pos + i] != 0)
            {
                return false;
            }
        }
        return true;
    }

    private static Charset charsetOf(int encoding)
    {
        switch (encoding)
        {
            case 1:
                // Encoding 1 starts with a byte-order mark, which Java's UTF-16 decoder reads to
                // pick the byte order; encoding 2 has no mark and is big-endian.
                return Charset.forName("UTF-16");
            case 2:
                return Charset.forName("UTF-16BE");
            case 3:
                return Charset.forName("UTF-8");
            default:
                return Charset.forName("ISO-8859-1");
        }
    }

    /** Removes the 0x00 that unsynchronisation puts after each 0xFF. */
    private static byte[] unsynchronize(byte[] data, int start, int length)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(length);
        for (int i = start; i < start + length; i++)
        {
            out.write(data[i]);
            // For example, FF 00 E0 becomes FF E0, and a final FF is copied as it is.
            if ((data[i] & 0xFF) == 0xFF && i + 1 < start + length && data[i + 1] == 0)
            {
                i++;
            }
        }
        return out.toByteArray();
    }

    private static byte[] copy(byte[] data, int start, int length)
    {
        byte[] result = new byte[length];
        System.arraycopy(data, start, result, 0, length);
        return result;
    }

    private static int syncSafe(byte[] data, int pos)
    {
        return ((data[pos] & 0x7F) << 21) | ((data[pos + 1] & 0x7F) << 14) | ((data[pos + 2] & 0x7F) << 7)
                | (data[pos + 3] & 0x7F);
    }

    private static int bigEndian(byte[] data, int pos, int count)
    {
        int value = 0;
        for (int i = 0; i < count; i++)
        {
            value = (value << 8) | (data[pos + i] & 0xFF);
        }
        return value;
    }

    /** Reads exactly count bytes, or returns null at the end of the stream. */
    private static byte[] readFully(InputStream in, int count) throws IOException
    {
        if (count <= 0)
        {
            return null;
        }
        byte[] data = new byte[count];
        int filled = 0;
        while (filled < count)
        {
            // read may return fewer bytes than asked for, so the loop repeats until count bytes
            // are in.
            int len = in.read(data, filled, count - filled);
            if (len == -1)
            {
                return null;
            }
            filled += len;
        }
        return data;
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

    public byte[] getImg()
    {
        return mImg;
    }
}
