/*
 * Writes one backed-up contact into the SQLite tables that DatabaseHelper creates.
 * insertContactstable must run first: it stores the scalar fields and returns the new row's
 * contactsID, which the caller then passes to insertContent, insertDates, insertIMS and
 * insertAddress so each child row points at its parent. Each insert method with rows to write
 * fetches a writable database from the helper, inserts row by row without a transaction, and
 * closes the database before returning.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseDao {
	SQLiteDatabase mydb=null;
	DatabaseHelper datahelper=null;
	public DatabaseDao(DatabaseHelper datahelper) {
		this.datahelper=datahelper;
	}
	/**插入联系人信息到contactstable这个表中
	 * @param contact--联系人类
	 * 返回插入联系人的id
	 * */
	public int insertContactstable(ContactBean contact) throws Exception{
		SQLiteDatabase db = this.datahelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("namePrefix", contact.getNamePrefix());
		contentValues.put("firstName", contact.getFirstName());
		contentValues.put("middleName", contact.getMiddleName());
		contentValues.put("lastName", contact.getLastName());
		contentValues.put("nameSuffix",contact.getNameSuffix());
		contentValues.put("phoneticFamilyName", contact.getPhoneticFamilyName());
		contentValues.put("phoneticMiddleName", contact.getPhoneticMiddleName());
		contentValues.put("phoneticGivenName", contact.getPhoneticGivenName());
		contentValues.put("company", contact.getCompany());
		contentValues.put("title", contact.getTitle());
		contentValues.put("department",contact.getDepartment());
		contentValues.put("nickName", contact.getNickName());
		// A null birthday is stored as SQL NULL; otherwise the object's toString() text goes into
		// the date-typed column, so its format is whatever that class prints.
		if (contact.getBirthday() == null) {
			contentValues.putNull("birthday");
		} else {
			Log.d("", contact.getBirthday().toString());
			contentValues.put("birthday", contact.getBirthday().toString());
		}
		contentValues.put("image", contact.getImage());
		contentValues.put("notes", contact.getNotes());
		// Because contactsID is an INTEGER PRIMARY KEY, the row id returned here is the new
		// contactsID. The second argument only matters when the values are empty, which cannot
		// happen since every column key is put above.
		long flag = db.insertOrThrow("contactstable", "contactsID", contentValues);
		db.close();
		if (flag == -1) {
			Log.d("", "insert操作失败");
		}else{
			Log.d("", "insert操作成功--id:"+flag);
		}
		// Narrowing to int is exact while row ids stay within int range.
		return (int)flag;

	}

	/**插入电话email或address联系人信息到数据库
	 * @param contactsID--联系人id
	 * @param tableName--表名称
	 * @param contrnt--存储的内容名称在表中代表的字段名称
	 * @param Beans ArrayList
	 * */
	public void insertContent(int contactsID,String tableName,String contrnt,ArrayList<PublicBean> Beans) throws Exception{
		// An empty list returns without opening the database; a null list throws
		// NullPointerException.
		if (Beans.size() > 0) {
			SQLiteDatabase db = this.datahelper.getWritableDatabase();

			for (PublicBean contentItem : Beans) {
				ContentValues values =new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", contentItem.getTypeID());
				values.put("label", contentItem.getLabel());
				// contrnt names the column that holds the value and tableName the target table, so
				// the pair must match the schema, e.g. phonetable with phone, emailtable with
				// email or websitetable with url.
				values.put(contrnt, contentItem.getContent());
				// insert returns -1 on failure instead of throwing and the result is not read, so
				// the loop goes on with the next item.
				db.insert(tableName, null,values);
			}
			db.close();
		}
	}

	/**插入生日周年纪念日到数据库
	 * @param contactsID--联系人id
	 * @param Beans ArrayList
	 * */
	public void insertDates(int contactsID,ArrayList<DateBean> Beans) throws Exception{
		if (Beans.size() > 0) {
			SQLiteDatabase db = this.datahelper.getWritableDatabase();
			for (DateBean contentItem : Beans) {
				ContentValues values =new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", contentItem.getTypeID());
				values.put("label", contentItem.getLabel());
				// The date is stored as its toString() text; a null date throws
				// NullPointerException and ends the loop.
				values.put("dateValue", contentItem.getDate().toString());
				db.insert("datetable", null,values);
			}
			db.close();
		}
	}

	/**插入IM到数据库
	 * @param contactsID--联系人id
	 * @param Beans ArrayList
	 * */
	public void insertIMS(int contactsID, ArrayList<IMBean> Beans) throws Exception {
		if (Beans.size() > 0) {
			SQLiteDatabase db = this.datahelper.getWritableDatabase();
			for (IMBean contentItem : Beans) {
				ContentValues values = new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", contentItem.getTypeID());
				values.put("label", contentItem.getLabel());
				values.put("IMType", contentItem.getIMType());
				values.put("IMLabel", contentItem.getIMLabel());
				values.put("IMContent", contentItem.getIMContent());
				db.insert("IMtable", null, values);
			}
			db.close();
		}
	}

	/**
	 * Writes one addresstable row per AddressBean, copying each address part into its own column;
	 * an empty list does nothing.
	 */
	public void insertAddress(int contactsID, ArrayList<AddressBean> addresss) throws Exception {
		if (addresss.size() > 0) {
			SQLiteDatabase db = this.datahelper.getWritableDatabase();
			for (AddressBean contentItem : addresss) {
				ContentValues values = new ContentValues();
				values.put("contactsID", contactsID);
				values.put("typeID", contentItem.getTypeID());
				values.put("label", contentItem.getLabel());
				values.put("country", contentItem.getCountry());
				values.put("province", contentItem.getProvince());
				values.put("city", contentItem.getCity());
				values.put("street", contentItem.getStreet());
				values.put("postcode", contentItem.getPostcode());
				values.put("pobox", contentItem.getPobox());
				values.put("neighborhood", contentItem.getNeighborhood());
				db.insert("addresstable", null, values);
			}
			db.close();
		}
	}

}
