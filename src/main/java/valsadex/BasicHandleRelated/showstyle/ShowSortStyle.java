/*
 * Defines codes for view styles and sort orders, saves one view choice and one sort choice per
 * content type in a private SharedPreferences file held in WDApplication.showStyleRecord, and
 * sorts three kinds of file lists by name, time or type, ascending or descending.
 * getShowStyleRecord must run first, because the getters read showStyleRecord without a null
 * check, while the setters silently skip writing when it is null. Content types 1, 2 and 3 use the
 * music, video and picture keys; 4 and any other value share the explorer keys.
 */
package valsadex.BasicHandleRelated.showstyle;

import android.content.Context;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.dbmanage.table.DlnaFileInfoBean;
import valsadex.BasicHandleRelated.filesourcemanage.filenodemanage.FileNode;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ShowSortStyle {

	public static final int SSS_SHOW_LIST=101;
	public static final int SSS_SHOW_GRID=102;
	public static final int SHOW_STYLE_SCROLL_IMAGE_SHOW=103;
	public static final int SHOW_STYLE_SCROLL_IMGANDTXT_SHOW=104;

	/**
	 * Name and time codes put descending before ascending, but the type codes are reversed: 206 is
	 * descending and 205 is ascending.
	 */
	public static final int SSS_SORT_TIME_DOWN=201;
	public static final int SSS_SORT_TIME_UP=202;
	public static final int SSS_SORT_NAME_DOWN=203;
	public static final int SSS_SORT_NAME_UP=204;
	public static final int SSS_SORT_TYPE_DOWN=206;
	public static final int SSS_SORT_TYPE_UP=205;
	
	public static int SHOW_Style;
	public static int SHOW_SORT_TYPE;
	
	/**
	 * Name of the private SharedPreferences file that getShowStyleRecord opens.
	 */
	private static final String SET_SHOW_STYLE ="set_current_show_style";
	
	/**
	 * Each content type has its own key, so changing one type's view or sort leaves the others
	 * unchanged.
	 */
	private static final String MUSIC_SHOW_STYLE_VIEW="music_show_style_view";
	private static final String PICTURE_SHOW_STYLE_VIEW="picture_show_style_view";
	private static final String VIDEO_SHOW_STYLE_VIEW="video_show_style_view";
	private static final String EXPLORER_SHOW_STYLE_VIEW="explorer_show_style_view";
	
	
	private static final String MUSIC_SHOW_STYLE_SORT="music_show_style_sort";
	private static final String PICTURE_SHOW_STYLE_SORT="picture_show_style_sort";
	private static final String VIDEO_SHOW_STYLE_SORT="video_show_style_sort";
	private static final String EXPLORER_SHOW_STYLE_SORT="explorer_show_style_sort";

	
	// dlnaType: 1 音乐, 2 视频, 3 图片, 4 文件管理
	public static int getShowStyleView(int showDlnaType){
		
		// When nothing is saved yet, pictures default to grid and every other type to list; for
		// example, type 3 on a fresh install returns 102.
		int isListOrGrid=101;
		
		if(showDlnaType==1){
			isListOrGrid=WDApplication.showStyleRecord.getInt(MUSIC_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}else if(showDlnaType==3){
			isListOrGrid=WDApplication.showStyleRecord.getInt(PICTURE_SHOW_STYLE_VIEW, SSS_SHOW_GRID);
		}else if(showDlnaType==2){
			isListOrGrid=WDApplication.showStyleRecord.getInt(VIDEO_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}else if(showDlnaType==4){
			isListOrGrid=WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}else{
			isListOrGrid=WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_VIEW, SSS_SHOW_LIST);
		}
		
		return isListOrGrid;
		
	}
	
	/**
	 * Call this with a Context before any getter, since the getters dereference showStyleRecord
	 * directly.
	 */
	public static void getShowStyleRecord(Context context){
		WDApplication.showStyleRecord = context.getSharedPreferences(SET_SHOW_STYLE,Context.MODE_PRIVATE);
	}
	
	public static void setShowStyleView(int dlnaType,int show){
		
		if(WDApplication.showStyleRecord!=null){
			
			if(dlnaType==1){
				// commit writes the value synchronously, so it is saved before the method returns.
				WDApplication.showStyleRecord.edit().putInt(MUSIC_SHOW_STYLE_VIEW, show).commit();
			}else if(dlnaType==3){
				WDApplication.showStyleRecord.edit().putInt(PICTURE_SHOW_STYLE_VIEW, show).commit();
			}else if(dlnaType==2){
				WDApplication.showStyleRecord.edit().putInt(VIDEO_SHOW_STYLE_VIEW, show).commit();
			}else if(dlnaType==4){
				WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_VIEW, show).commit();
			}else{
				WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_VIEW, show).commit();
			}
		}
	}
	
	public static int getShowStyleSort(int dlnaType){
		
		// When nothing is saved, every type defaults to ascending by name, code 204.
		int showSortType=SSS_SORT_NAME_UP;
		
		if(dlnaType==1){
			showSortType=WDApplication.showStyleRecord.getInt(MUSIC_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else if(dlnaType==3){
			showSortType=WDApplication.showStyleRecord.getInt(PICTURE_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else if(dlnaType==2){
			showSortType=WDApplication.showStyleRecord.getInt(VIDEO_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else if(dlnaType==4){
			showSortType=WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}else{
			showSortType=WDApplication.showStyleRecord.getInt(EXPLORER_SHOW_STYLE_SORT, SSS_SORT_NAME_UP);
		}
		
		return showSortType;
		
	}
	
	public static void setShowStyleSort(int dlnaType,int show){
		
		if(WDApplication.showStyleRecord!=null){
			
			if(dlnaType==1){
				WDApplication.showStyleRecord.edit().putInt(MUSIC_SHOW_STYLE_SORT, show).commit();
			}else if(dlnaType==3){
				WDApplication.showStyleRecord.edit().putInt(PICTURE_SHOW_STYLE_SORT, show).commit();
			}else if(dlnaType==2){
				WDApplication.showStyleRecord.edit().putInt(VIDEO_SHOW_STYLE_SORT, show).commit();
			}else if(dlnaType==4){
				WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_SORT, show).commit();
			}else{
				WDApplication.showStyleRecord.edit().putInt(EXPLORER_SHOW_STYLE_SORT, show).commit();
			}
		}
	
	}
	
	public static void doSortForFileNode(List<FileNode> mFileNodeArray, final int sortType) {

		
		// Collections.sort is stable, so nodes that compare equal keep their order; an unknown
		// sortType leaves compareCode at 0 for every pair, so the list stays as it was.
		Collections.sort(mFileNodeArray, new Comparator<FileNode>() {

			@Override
			public int compare(FileNode fileNode1, FileNode fileNode2) {
				
				int compareCode = 0;

				if (sortType == SSS_SORT_NAME_DOWN) { // 名称
					// Names are compared after lowercasing in the default locale; "Beta" and
					// "alpha" become "beta" and "alpha", so ascending puts alpha first and the
					// negation for descending puts Beta first.
					compareCode = fileNode1.getFileName().toLowerCase(Locale.getDefault())
						.compareTo(fileNode2.getFileName().toLowerCase(Locale.getDefault()));
						compareCode=-compareCode;
					} else if (sortType == SSS_SORT_NAME_UP){
						compareCode = fileNode1.getFileName().toLowerCase(Locale.getDefault())
						.compareTo(fileNode2.getFileName().toLowerCase(Locale.getDefault()));
					} else if (sortType == SSS_SORT_TIME_DOWN) { // 时间
					// Time order follows the compareTo of whatever getFileCreateTime returns, and
					// descending negates it.
					compareCode = fileNode1.getFileCreateTime().compareTo(
							fileNode2.getFileCreateTime());
						compareCode=-compareCode;
					} else if (sortType == SSS_SORT_TIME_UP) { // 时间
						compareCode = fileNode1.getFileCreateTime().compareTo(
								fileNode2.getFileCreateTime());
					} else if (sortType == SSS_SORT_TYPE_DOWN) { // 类型
					compareCode = fileNode1.getFileType().compareTo(
							fileNode2.getFileType());
						compareCode=-compareCode;
					} else if (sortType ==SSS_SORT_TYPE_UP) { // 类型
						compareCode = fileNode1.getFileType().compareTo(
								fileNode2.getFileType());
					}
				
				return compareCode;
				
			}
		});
	}
	
	public static void doSortForFile(List<File> mFileArray,
			final int sortType) {

		Collections.sort(mFileArray, new Comparator<File>() {

			@Override
			public int compare(File fileNode1, File fileNode2) {
				
				int compareCode = 0;

				if (sortType == SSS_SORT_NAME_DOWN) { // 名称
					// Names first pass through UtilTools.getURLCodeInfoFromUTF8 and are then
					// lowercased, so the order follows that converted text rather than the raw
					// file name.
					compareCode = UtilTools.getURLCodeInfoFromUTF8(fileNode1.getName()).toLowerCase(Locale.getDefault())
							.compareTo(
									UtilTools.getURLCodeInfoFromUTF8(fileNode2.getName())
											.toLowerCase(Locale.getDefault()));
					
					compareCode=-compareCode;
				} else if(sortType == SSS_SORT_NAME_UP){ // 名称

					compareCode = UtilTools.getURLCodeInfoFromUTF8(fileNode1.getName()).toLowerCase(Locale.getDefault())
							.compareTo(
									UtilTools.getURLCodeInfoFromUTF8(fileNode2.getName())
											.toLowerCase(Locale.getDefault()));
				} else if (sortType == SSS_SORT_TIME_DOWN) { // 时间

					// Time comes from UtilTools.getFileLastModifiedTime and is compared with that
					// result's compareTo.
					compareCode = UtilTools.getFileLastModifiedTime(fileNode1)
							.compareTo(
									UtilTools.getFileLastModifiedTime(fileNode2));
					compareCode=-compareCode;
				} else if (sortType == SSS_SORT_TIME_UP) { // 时间

					compareCode = UtilTools.getFileLastModifiedTime(fileNode1)
								.compareTo(
										UtilTools.getFileLastModifiedTime(fileNode2));
				} else if (sortType == SSS_SORT_TYPE_DOWN) { // 类型

					// The type is worked out from the converted, lowercased name, so the case of a
					// name cannot change its type.
					String name1 =UtilTools.getURLCodeInfoFromUTF8(fileNode1.getName()).toLowerCase(Locale.getDefault());
					String name2 =UtilTools.getURLCodeInfoFromUTF8(fileNode2.getName()).toLowerCase(Locale.getDefault());
					

					compareCode = UtilTools.getFileTypeFromName(name1)
							.compareTo(
									UtilTools.getFileTypeFromName(name2));
					compareCode=-compareCode;
				} else if (sortType ==SSS_SORT_TYPE_UP) { // 类型
					String name1 =UtilTools.getURLCodeInfoFromUTF8(fileNode1.getName()).toLowerCase(Locale.getDefault());
					String name2 =UtilTools.getURLCodeInfoFromUTF8(fileNode2.getName()).toLowerCase(Locale.getDefault());
					
					compareCode = UtilTools.getFileTypeFromName(name1)
								.compareTo(
										UtilTools.getFileTypeFromName(name2));
				}
				
				return compareCode;
				
			}
		});
	}
	
	
	public static void doDlnaSorts(List<DlnaFileInfoBean> mFileNodeArray, final int sortType) {

		
		Collections.sort(mFileNodeArray, new Comparator<DlnaFileInfoBean>() {

			@Override
			public int compare(DlnaFileInfoBean fileNode1, DlnaFileInfoBean fileNode2) {
				
				int compareCode = 0;

				if (sortType == SSS_SORT_NAME_DOWN) { // 名称
					compareCode = fileNode1.getFileName().toLowerCase(Locale.getDefault())
						.compareTo(fileNode2.getFileName().toLowerCase(Locale.getDefault()));
						compareCode=-compareCode;
					} else if (sortType == SSS_SORT_NAME_UP){
						compareCode = fileNode1.getFileName().toLowerCase(Locale.getDefault())
						.compareTo(fileNode2.getFileName().toLowerCase(Locale.getDefault()));
					} else if (sortType == SSS_SORT_TIME_DOWN) { // 时间
					compareCode = fileNode1.getFileTime().compareTo(
							fileNode2.getFileTime());
						compareCode=-compareCode;
					} else if (sortType == SSS_SORT_TIME_UP) { // 时间
						compareCode = fileNode1.getFileTime().compareTo(
								fileNode2.getFileTime());
					} else if (sortType == SSS_SORT_TYPE_DOWN) { // 类型
						// DLNA types are integers compared explicitly to give -1, 0 or 1; in
						// descending order types 3 and 1 give -1, so 3 sorts before 1.
						int compareType1 = fileNode1.getFileType();
						int compareType2 = fileNode2.getFileType();
						
						if(compareType1>compareType2){
							compareCode=-1;
						}else if(compareType1<compareType2){
							compareCode=1;
						}
						
					} else if (sortType ==SSS_SORT_TYPE_UP) { // 类型
						
						// Ascending mirrors the descending branch, so type 1 sorts before type 3,
						// and equal types return 0 and keep their order.
						int compareType1 = fileNode1.getFileType();
						int compareType2 = fileNode2.getFileType();
						
						if(compareType1>compareType2){
							compareCode=1;
						}else if(compareType1<compareType2){
							compareCode=-1;
						}
					}
				
				return compareCode;
				
			}
		});
	}
	
}
