/*
 * Tests whether a byte pair lies in the lead and trail ranges of the GB2312, GBK or Big5
 * double-byte encodings, masking with 0xFF so that negative Java bytes compare as 0 to 255. The
 * ranges overlap: 0xB0,0xA1 passes all three tests, while 0x81,0x40 passes only GBK.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

public class CnCharsetChecker
{
	// 判断是否为GB2312
	public static boolean isGB2312( byte b1, byte b2 )
	{
		int n1 = ( b1 & 0xFF );
		int n2 = ( b2 & 0xFF );
		if ( ( n1 >= 0xA1 && n1 <= 0xF7 ) && ( n2 >= 0xA1 && n2 <= 0xFE ) )
		{
			return true;
		}
		return false;
	}

	// 判断是否为GBK
	public static boolean isGBK( byte b1, byte b2 )
	{
		int n1 = ( b1 & 0xFF );
		int n2 = ( b2 & 0xFF );
		if ( ( n1 >= 0x81 && n1 <= 0xFE )&& (  (n2>=0x40 && n2 <= 0x7E) || (n2>=0x80 && n2<=0xFE) ))
		{
			return true;
		}
		return false;
	}

	// 判断是否为BIG5
	public static boolean isBIG5( byte b1, byte b2 )
	{
		int n1 = ( b1 & 0xFF );
		int n2 = ( b2 & 0xFF );
		if ( (n1 >= 0xA1 && n1 <= 0xF9) && (  (n2>=0x40 && n2 <= 0x7E) || (n2>=0xA1 && n2<=0xFE) ))
		{
			return true;
		}
		return false;
	}
}
