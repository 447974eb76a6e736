/*
 * Carries the description of a file to push (path, name, whether it is local, and an integer type)
 * and lets Android pass it between components as a Parcelable; writeToParcel and the Parcel
 * constructor must write and read the fields in the same order.
 */
package valsadex.BasicHandleRelated.dlnaorcastcontrol;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 该类用来生成推送文件的实体对象，包含推送文件所需信息
 */
public class PushFileBean implements Parcelable {
	/* 文件路径 */
	private String filePath;
	/* 文件名称 */
	private String fileName;
	/* 文件是否为本地 */
	private boolean fileIsLocal;
	/* 文件类型，比如说音乐，视频，图片 ，和FileNode类对应*/
	private int fileType;

	public PushFileBean() {
		super();
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them: path, name, local flag as a
	 * byte, then type. Reordering either side shifts every later field.
	 */
	public PushFileBean(Parcel in) {
		filePath = in.readString();
		fileName = in.readString();
		fileIsLocal = in.readByte() != 0;
		fileType = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR by name to rebuild single beans and arrays of beans
	 * from a Parcel.
	 */
	public static final Creator<PushFileBean> CREATOR = new Creator<PushFileBean>() {
		@Override
		public PushFileBean createFromParcel(Parcel in) {
			return new PushFileBean(in);
		}

		@Override
		public PushFileBean[] newArray(int size) {
			return new PushFileBean[size];
		}
	};

	public PushFileBean(String filePath, String fileName, boolean fileIsLocal,
			int fileType) {
		super();
		this.filePath = filePath;
		this.fileName = fileName;
		this.fileIsLocal = fileIsLocal;
		this.fileType = fileType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filePath);
		dest.writeString(fileName);
		dest.writeByte((byte) (fileIsLocal ? 1 : 0));
		dest.writeInt(fileType);
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isFileIsLocal() {
		return fileIsLocal;
	}

	public void setFileIsLocal(boolean fileIsLocal) {
		this.fileIsLocal = fileIsLocal;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

}
