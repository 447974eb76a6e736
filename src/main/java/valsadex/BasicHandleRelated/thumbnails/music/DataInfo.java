/*
 * Reads an mp3 tag header only to extract the audio content size. That size is stored as four
 * bytes, and the low 7 bits of each byte give part of the value.
 */
package valsadex.BasicHandleRelated.thumbnails.music;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.InputStream;

/**
 * mp3音频数据的格式封装
 *
 */
public class DataInfo implements PrivateInfo{
	/**
	 * 音频内容区域大小
	 */
	private int size;
	/**
	 * 由每字节低7位组成的大小转换为int
	 */
	private int getSizeByByte(byte[] size){
		
		int result = 0;
		//[0]为最高7位，[1]为次高7位，[2]为次低7位,[3]为最低7位，
		result = result | ((size[0] & 0x7F)<<21);
		result = result | ((size[1] & 0x7F)<<14);
		result = result | ((size[2] & 0x7F)<<7);
		result = result | (size[3] & 0x7F);
		
		return result;
	}
	/**
	 * 数据流输入
	 * <p>@param is
	 * <p>@throws Exception
	 */
	public DataInfo(InputStream is) throws Exception{
		
		byte[] temp = new byte[3];
		// Consumes 3 bytes, then treats the next 4 bytes as the size field.
		is.read(temp);
		temp = new byte[4];
		is.read(temp);
		size = getSizeByByte(temp);
	}
	
	/**
	 * 字节数据输入
	 * <p>@param data
	 * <p>@throws Exception
	 */
	public DataInfo(byte[] data) throws Exception{
		
		int pos = 0;
		
		// Exactly 10 bytes are required; any other length is logged and a plain Exception is
		// thrown.
		if(data.length!=10){
			LogASUS.println("数据不足10字节或者大于10字节！");
			throw new Exception();
		}
		//文件开始的3字节标识
		byte[] temp = new byte[3];
		System.arraycopy(data, pos, temp, 0, 3);
		pos += temp.length;
		//主要版本号
		temp = new byte[1];
		System.arraycopy(data, pos, temp, 0, 1);
		pos += temp.length;
		
		//修订版本号
		temp = new byte[1];
		System.arraycopy(data, pos, temp, 0, 1);
		pos += temp.length;
		
		//带特殊标记的标志字节
		temp = new byte[1];
		System.arraycopy(data, pos, temp, 0, 1);
		pos += temp.length;
		
		// After the 3-byte identifier and the version, revision and flag bytes, the size sits at
		// offsets 6 to 9.
		temp = new byte[4];
		System.arraycopy(data, pos, temp, 0, 4);
		
		size = getSizeByByte(temp);
		
	}
	
	/**
	 * 得到音频内容大小
	 */
	@Override
	public int getSize() {
		
		return size;
	}

}
