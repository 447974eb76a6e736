/*
 * Static helpers for the contacts backup: integer switch tables that translate type codes from one
 * numbering to another, a timestamp-plus-model database file name, and a non-empty string test.
 * Each table returns a fixed fallback for codes it does not list, so unknown input never fails but
 * merges into one of the listed results. The get and convert tables for phones and websites are
 * separate switches that undo each other for most codes but not all.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.annotation.SuppressLint;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContactUtils {
	/**
	 * 获取数据库名称
	 * 格式为：年月日时分秒+设备型号.db
	 * @return 数据库名称
	 */
	 @SuppressLint("SimpleDateFormat")
    public static String getDatabaseName(){
			// The pattern yyyyMMddHHmmss gives 14 zero-padded digits of local time, followed by
			// Build.MODEL and .db, so names from one device sort in time order; two calls in the
			// same second return the same name.
			Date dt = new Date();   
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		 String dbname = sdf.format(dt)+Build.MODEL+".db";
		 return dbname;
	}

	/**
	 * Maps 3 to 3, 1 to 2, 12 to 4, and 4 through 7 to 5 through 8, and every other code,
	 * including 0 and 2, to 1. So convertPhoneType(getPhoneType(n)) returns n for n from 1 to 8,
	 * while 0 comes back as 1.
	 */
	public static int convertPhoneType(int phoneType) {
		int typeid;
		switch (phoneType) {
			case 3:
				typeid = 3;//工作电话
				break;
			case 1:
				typeid = 2;//手机
				break;
			case 12:
				typeid = 4;//住宅
				break;
			case 4:
				typeid = 5;//家庭传真
				break;
			case 5:
				typeid = 6;//工作传真
				break;
			case 6:
				typeid = 7;//寻呼机
				break;
			case 7:
				typeid = 8;//回拨
				break;
			default:
				typeid = 1;
				break;
			}
		return typeid;
	}

	/**获取联系人电话类型
	 * @param Type --类型
	 * */
		 public static int getPhoneType(int Type) {
			 // typeid starts at 2, so unlisted codes such as 9 or -1 return the same value as code
			 // 1; e.g. getPhoneType(4) gives 12.
			 int typeid = 2;
				switch (Type) {
		            case 0://自定义名称  0
		            	typeid = 0;
		                break;
		            case 1://手机
		        		typeid = 2;
		                break;
		            case 2://单位电话
		            	typeid = 1;
		                break;
		            case 3://单位传真
		            	typeid = 3;
		                break;
		            case 4://住宅
		            	typeid = 12;
		                break;
		            case 5://家庭传真
		            	typeid = 4;
		                break;
		            case 6://工作传真
		            	typeid = 5;
		                break;
		            case 7://寻呼机
		            	typeid = 6;
		                break;
		            case 8://回拨
		            	typeid = 7;
		                break;
		            default:
		                break;
		            }
		        return typeid;
		}
		 /**获取联系人的email类型
		 * @param Type --类型
		 * */
		public static int getEmailType(int Type) {
			 // Unlisted codes keep the initial 3, the same result as code 1; code 2 gives 1 and
			 // code 3 gives 2.
			 int typeid = 3;
				switch (Type) {
		            case 0://自定义名称  0
		            	typeid = 0;
		                break;
		            case 1://Home
		            	typeid = 3;
		                break;
		            case 2://单位
		            	typeid = 1;
		                break;
		            case 3://其他
		            	typeid = 2;
		                break;
		            default:
		                break;
		            }
		        return typeid;
		}
		 /**获取联系人的地址类型
		 * @param Type --类型
		 * */
		public static int getAddressType(int Type) {
			 // Same table as getEmailType: 0 to 0, 1 and anything unlisted to 3, 2 to 1, 3 to 2.
			 int typeid = 3;
				switch (Type) {
		            case 0://自定义名称  0
		            	typeid = 0;
		                break;
		            case 1://Home
		            	typeid = 3;
		                break;
		            case 2://单位
		            	typeid = 1;
		                break;
		            case 3://其他
		            	typeid = 2;
		                break;
		            default:
		                break;
		            }
		        return typeid;
		}

		 /**获取联系人的website类型
		 * @param Type --类型
		 * */
		public static int getWebType(int Type) {
			 // Unlisted codes keep 7, the same as code 1; e.g. getWebType(4) returns 1 and
			 // getWebType(2) returns 4.
			 int typeid = 7;
				switch (Type) {
		            case 0://自定义名称  0
		            	typeid = 0;
		                break;
		            case 1://TypeBlog ---- Blog
		            	typeid = 7;
		                break;
		            case 2://TypeFTP---FTP
		            	typeid = 4;
		                break;
		            case 3://TypeHome------
		            	typeid = 5;
		                break;
		            case 4://TypeHomePage homepage
		            	typeid = 1;
		                break;
		            default:
		                break;
		            }
		        return typeid;
		}
		/**
		 * Undoes getWebType for codes 2, 3 and 4 (4 to 2, 5 to 3, 1 to 4); since 7 and 0 fall to
		 * the default, getWebType codes 0 and 1 both come back as 1.
		 */
		public static int convertWebType(int websiteType) {
			int typeid;
			switch (websiteType) {
			case 1:
				typeid = 4;
				break;
			case 4:
				typeid = 2;
				break;
			case 5:
				typeid = 3;
				break;
			default://自定义名称  0
				typeid = 1;
				break;
			}
			return typeid;
		}
		/**获取联系人的IM名称类型
		 * @param Type --类型
		 * */
		public static int getIMType(int Type) {
			// Same table as getEmailType and getAddressType; unlisted codes return 3.
			int typeid = 3;
			switch (Type) {
			case 0://自定义名称  0
				typeid = 0;
				break;
			case 1://Home
				typeid = 3;
				break;
			case 2://单位
				typeid = 1;
				break;
			case 3://其他
				typeid = 2;
				break;
			default:
				break;
			}
			return typeid;
		}
		 /**获取联系人的IM类型
		 * @param Type --类型
		 * */
		public static int getIMLiType(int Type) {
			 // Codes 0, 1 and 2 give -1, a value no other code produces, while unlisted codes such
			 // as 12 keep the initial 0, which is also what code 3 gives.
			 int typeid = 0;
				switch (Type) {
		            case 0:
		            case 1:
		            case 2:
		            	typeid = -1;
		                break;
		            case 3://TypeAIM---aim
		            	typeid = 0;
		                break;
		            case 4://TypeMSN---Windows-live
		            	typeid = 5;
		                break;
		            case 5://TypeYahoo---Yahoo
		            	typeid = 6;
		                break;
		            case 6://TypeSkype---Skype
		            	typeid = 7;
		                break;
		            case 7://TypeQQ---qq
		            	typeid = 1;
		                break;
		            case 8://TypeICQ---google-talk
		            	typeid = 8;
		                break;
		            case 9://TypeJabber---icq
		            	typeid = 4;
		                break;
		            case 10:
		            	typeid = 3;
		                break;
		            case 11:
		            	typeid = 2;
		                break;
		            default:
		                break;
		            }
		        return typeid;
		}
		public static int getDateType(int Type) {
			// Codes 1 and 2 swap to 2 and 1, 0 stays 0, and any other code returns 3.
			int typeid = 3;
			switch (Type) {
			case 0://自定义名称  0
				typeid = 0;
				break;
			case 1://birthday
				typeid = 2;
				break;
			case 2://周年纪念
				typeid = 1;
				break;
			default:
				break;
			}
			return typeid;
		}

	/*
			 * 判断字符是不是null,或者是空字符
			 */
	public static boolean isNotNull(String text) {
		// Only length is checked, so a string of spaces counts as not empty and returns true.
		if(text!=null&&text.length()>0) {
			return true;
		}else
			return false;
	}

}
