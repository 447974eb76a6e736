/*
 * Reads every non-deleted raw contact from the system contacts provider on a background thread and
 * copies it into a database reached through DatabaseDao. For each raw contact, doInBackground
 * queries its Data rows and routes each row by MIME type to a helper. The helper either fills the
 * shared ContactBean or appends to a per-type list. The contact row is saved first, and its lists
 * are then saved under the id that insert returns. Progress goes to an optional TextView and
 * ProgressBar, and the outcome is posted to the Handler as BACKUP_SUCCESS or BACKUP_ERROR.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;

/**
 * 开启AsyncTask后台线程读取通讯录信息，保存至新建的数据库当中！
 */
public class GetContactsInfo extends AsyncTask<String, Integer, Integer> {
	private Context context = null;
	private Handler mhandle = null;
	private TextView percentg=null;
	/**
	 * Polled by doInBackground after each contact is saved; once it is set through setCancel, the
	 * loop stops and the run reports BACKUP_ERROR.
	 */
	private boolean isCancel = false;
	private ProgressBar progressBar;
	/**
	 * Message codes that onPostExecute sends to the Handler: 1 when the loop finished normally, 2
	 * after cancellation or an exception.
	 */
	public final static int BACKUP_SUCCESS = 1;
	public final static int BACKUP_ERROR = 2;

	/**
	 * Sets only the context, which is all getCount needs; the Handler and both views stay null.
	 */
	public GetContactsInfo(Context context) {
		this.context = context;

	}

	public GetContactsInfo(Context context, Handler mhandle,
			ProgressBar progressBar) {
		this.context = context;
		this.mhandle = mhandle;
		this.progressBar = progressBar;

	}

	public GetContactsInfo(Context context, Handler mhandle,
			TextView percentg, ProgressBar progressBar) {
		this.context = context;
		this.mhandle = mhandle;
		this.percentg = percentg;
		this.progressBar = progressBar;
	}

	// 得到通讯录联系人总数
	public int getCount() {
		// Uses the same deleted=0 filter as doInBackground, so the total matches the number of
		// contacts a backup walks; a null cursor yields 0.
		int total = 0;
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(RawContacts.CONTENT_URI, null, "deleted=?", new String[] { "0" }, null);
		if (cursor != null) {
			total = cursor.getCount();
		}
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		return total;
	}

	// 得到联系人的名字信息
	private void getNameInfo(Cursor datacursor, ContactBean contact) throws Exception {
		// StructuredName columns: data2 given name, data3 family name, data4 prefix, data5 middle
		// name, data6 suffix, data7 to data9 phonetic given, middle and family names.
		String givenname = datacursor.getString(datacursor.getColumnIndex("data2"));
		contact.setFirstName(givenname);
		String data3 = datacursor.getString(datacursor.getColumnIndex("data3"));
		contact.setLastName(data3);
		String data4 = datacursor.getString(datacursor.getColumnIndex("data4"));
		contact.setNamePrefix(data4);
		String data5 = datacursor.getString(datacursor.getColumnIndex("data5"));
		contact.setMiddleName(data5);
		String data6 = datacursor.getString(datacursor.getColumnIndex("data6"));
		contact.setNameSuffix(data6);
		String data7 = datacursor.getString(datacursor.getColumnIndex("data7"));
		contact.setPhoneticGivenName(data7);
		String data8 = datacursor.getString(datacursor.getColumnIndex("data8"));
		contact.setPhoneticMiddleName(data8);
		String data9 = datacursor.getString(datacursor.getColumnIndex("data9"));
		contact.setPhoneticFamilyName(data9);
	}

	// 得到联系人的工作信息
	private void getOrgaInfo(Cursor datacursor, ContactBean contact) throws Exception {
		// Organization rows keep the company in data1, the title in data4 and the department in
		// data5.
		String COMPANY = datacursor.getString(datacursor.getColumnIndex("data1"));
		String DEPARTMENT = datacursor.getString(datacursor.getColumnIndex("data5"));
		String TITLE = datacursor.getString(datacursor.getColumnIndex("data4"));
		contact.setTitle(TITLE);
		contact.setCompany(COMPANY);
		contact.setDepartment(DEPARTMENT);
	}

	// 得到联系人的电话信息
	private void getPhoneInfo(Cursor datacursor, ArrayList<PublicBean> phones) throws Exception {
		PublicBean phone = new PublicBean();
		int phoneType = datacursor.getInt(datacursor.getColumnIndex("data2"));
		// Type 0 is the provider's custom type, whose text lives in data3; every other type goes
		// through ContactUtils.convertPhoneType.
		if (phoneType == 0) {
			phone.setTypeID(0);
			String label = datacursor.getString(datacursor.getColumnIndex("data3"));
			phone.setLabel(label);
		} else {
			
			phone.setTypeID(ContactUtils.convertPhoneType(phoneType));
		}
		String number = datacursor.getString(datacursor.getColumnIndex("data1"));
		phone.setContent(number);
		phones.add(phone);
	}

	// 得到联系人的邮件信息
	private void getEmailInfo(Cursor datacursor, ArrayList<PublicBean> emails) throws Exception {
		PublicBean email = new PublicBean();
		int emailType = datacursor.getInt(datacursor.getColumnIndex("data2"));
		// Provider email types map to this backup's ids: custom 0 keeps 0 plus its data3 label,
		// home 1 becomes 2, work 2 becomes 3, and other 3 and mobile 4 both become 1; any other
		// value leaves the type as the PublicBean was built.
		switch (emailType) {
		case 0:
			email.setTypeID(0);
			String type = datacursor.getString(datacursor.getColumnIndex("data3"));
			email.setLabel(type);
			break;
		case 1:
			email.setTypeID(2);
			break;
		case 2:
			email.setTypeID(3);
			break;
		case 3:
			email.setTypeID(1);
			break;
		case 4:
			email.setTypeID(1);
			break;
		}
		String content = datacursor.getString(datacursor.getColumnIndex("data1"));
		email.setContent(content);
		emails.add(email);
	}

	// 得到联系人的地址信息
	private void getAddressInfo(Cursor datacursor, ArrayList<AddressBean> addresss) throws Exception {
		AddressBean address = new AddressBean();
		int addressType = datacursor.getInt(datacursor.getColumnIndex("data2"));
		// Custom, home, work and other map as for emails; unlisted types leave the AddressBean's
		// type as constructed.
		switch (addressType) {
		case 0:
			String type = datacursor.getString(datacursor.getColumnIndex("data3"));
			address.setTypeID(0);
			address.setLabel(type);
			break;
		case 1:
			address.setTypeID(2);
			break;
		case 2:
			address.setTypeID(3);
			break;
		case 3:
			address.setTypeID(1);
			break;
		}

		// Postal parts come from data4 to data10 in the order street, PO box, neighbourhood, city,
		// region, postcode, country; the region is stored as the province.
		String STREET = datacursor.getString(datacursor.getColumnIndex("data4"));
		String POBOX = datacursor.getString(datacursor.getColumnIndex("data5"));
		String NEIGHBORHOOD = datacursor.getString(datacursor.getColumnIndex("data6"));
		String CITY = datacursor.getString(datacursor.getColumnIndex("data7"));
		String REGION = datacursor.getString(datacursor.getColumnIndex("data8"));
		String POSTCODE = datacursor.getString(datacursor.getColumnIndex("data9"));
		String COUNTRY = datacursor.getString(datacursor.getColumnIndex("data10"));
		address.setStreet(STREET);
		address.setPobox(POBOX);
		address.setNeighborhood(NEIGHBORHOOD);
		address.setCity(CITY);
		address.setProvince(REGION);
		address.setPostcode(POSTCODE);
		address.setCountry(COUNTRY);
		addresss.add(address);
	}

	// 得到联系人的IM信息
	private void getIMInfo(Cursor datacursor, ArrayList<IMBean> IMs) throws Exception {
		IMBean IM = new IMBean();
		int imType = datacursor.getInt(datacursor.getColumnIndex("data2"));
		// Custom, home, work and other map to 0, 2, 3 and 1 as for emails; unmatched types keep
		// IMBean's default of 1.
		switch (imType) {
		case 0:
			String type = datacursor.getString(datacursor.getColumnIndex("data3"));
			IM.setTypeID(0);
			IM.setLabel(type);
			break;
		case 1:
			IM.setTypeID(2);
			break;
		case 2:
			IM.setTypeID(3);
			break;
		case 3:
			IM.setTypeID(1);
			break;
		}

		int protocol = datacursor.getInt(datacursor.getColumnIndex("data5"));
		// data5 holds the protocol: -1 is a custom protocol named in data6 and stored as 0, and
		// the provider protocols 0 to 8 map to the ids below, e.g. protocol 4 becomes 9; any other
		// value keeps IMType's default of 1.
		switch (protocol) {
		case -1:
			String type = datacursor.getString(datacursor.getColumnIndex("data6"));
			IM.setIMType(0);
			IM.setIMLabel(type);
			break;
		case 0:
			IM.setIMType(3);
			break;
		case 1:
			IM.setIMType(7);
			break;
		case 2:
			IM.setIMType(11);
			break;
		case 3:
			IM.setIMType(10);
			break;
		case 4:
			IM.setIMType(9);
			break;
		case 5:
			IM.setIMType(4);
			break;
		case 6:
			IM.setIMType(5);
			break;
		case 7:
			IM.setIMType(6);
			break;
		case 8:
			IM.setIMType(8);
			break;
		}

		

		String data = datacursor.getString(datacursor.getColumnIndex("data1"));
		IM.setIMContent(data);
		IMs.add(IM);
	}

	// 得到联系人的Event信息（生日、周年纪念等等）
	private void getEventInfo(Cursor datacursor, ContactBean contact, ArrayList<DateBean> dates) throws Exception {
		DateBean date = new DateBean();
		int eventType = datacursor.getInt(datacursor.getColumnIndex("data2"));

		// Event types: custom 0 takes its data3 label, anniversary 1 becomes 2 and other 2 becomes
		// 1.
		switch (eventType) {
		case 2:
			date.setTypeID(1);
			break;
		case 0:
			String type = datacursor.getString(datacursor.getColumnIndex("data3"));
			date.setTypeID(0);
			date.setLabel(type);
			break;
		case 1:
			date.setTypeID(2);
			break;
		}

		String event = datacursor.getString(datacursor.getColumnIndex("data1"));
		// A birthday (type 3) goes onto the contact itself instead of the date list, so a later
		// birthday row overwrites an earlier one.
		if (eventType == 3) {
			contact.setBirthday(event);
		} else {
			date.setDate(event);
			dates.add(date);
		}
	}

	// 得到联系人的网页信息
	private void getWebsiteInfo(Cursor datacursor, ArrayList<PublicBean> websites) throws Exception {
		PublicBean website = new PublicBean();
		int websiteType = datacursor.getInt(datacursor.getColumnIndex("data2"));
		// Custom type 0 keeps its data3 label; all other types are converted by
		// ContactUtils.convertWebType.
		if (websiteType == 0) {
			website.setTypeID(0);
			String label = datacursor.getString(datacursor.getColumnIndex("data3"));
			website.setLabel(label);
		} else {
			website.setTypeID(ContactUtils.convertWebType(websiteType));
		}
		String url = datacursor.getString(datacursor.getColumnIndex("data1"));
		website.setContent(url);
		websites.add(website);
	}

	@Override
	protected Integer doInBackground(String... params) {
		int contactID = 0;
		// 0: 全部完成；1: 被取消或出错
		int result = 0;
		Cursor cursor = null;
		Cursor datacursor = null;
		try {

			// 创建保存个人备份的数据库！
			ContentResolver resolver = context.getContentResolver();
			
			//遍历所有原始联系人	
			cursor = resolver.query(RawContacts.CONTENT_URI, null, "deleted=?", new String[] { "0" }, null);
			// A null cursor throws here and ends in the catch block with result 1; a count of 0
			// skips the loop, so the progress division never sees zero.
			int count = cursor.getCount();
			// The first execute() argument is passed to DatabaseHelper together with version 1.
			DatabaseHelper dbhelper = new DatabaseHelper(context, params[0], null, 1);
			DatabaseDao dbdao = new DatabaseDao(dbhelper);

			int no = 0;
			while (cursor.moveToNext()) {
				
				String ID = cursor.getString(cursor.getColumnIndex("_id"));
				Log.i(GetContactsInfo.class.getSimpleName(), "The contact ID:" + ID);
				// 根据联系ID查询其所有相关的信息！
				datacursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id=?", new String[]{ID + ""}, null);

				ContactBean contact = new ContactBean();
				ArrayList<PublicBean> phones = new ArrayList<PublicBean>();
				ArrayList<PublicBean> emails = new ArrayList<PublicBean>();
				ArrayList<PublicBean> websites = new ArrayList<PublicBean>();
				ArrayList<AddressBean> addresss = new ArrayList<AddressBean>();
				ArrayList<IMBean> IMs = new ArrayList<IMBean>();
				ArrayList<DateBean> dates = new ArrayList<DateBean>();

				// Because no counts finished contacts, it stays below count inside this loop; each
				// Data row is routed by its mimetype column, and rows of unlisted types are
				// ignored.
				while (no < count && datacursor.moveToNext()) {
					String mimetype = datacursor.getString(datacursor.getColumnIndex("mimetype"));
					Log.i(GetContactsInfo.class.getSimpleName(), "The mimetype:" + mimetype);

					if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// 名字
						getNameInfo(datacursor, contact);
					} else if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// 昵称nickname
						String data1 = datacursor.getString(datacursor.getColumnIndex("data1"));
						contact.setNickName(data1);
					} else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// 公司
						getOrgaInfo(datacursor, contact);
					} else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// 电话Number
						getPhoneInfo(datacursor, phones);
					} else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// 邮件email
						getEmailInfo(datacursor, emails);
					} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// 地址address
						getAddressInfo(datacursor, addresss);
					} else if (Im.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// IM info
						getIMInfo(datacursor, IMs);
					} else if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// event（生日、周年纪念等等）
						getEventInfo(datacursor, contact, dates);
					} else if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// website
						getWebsiteInfo(datacursor, websites);
					} else if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// notes
						String data1 = datacursor.getString(datacursor.getColumnIndex("data1"));
						contact.setNotes(data1);
					} else if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {
						// 头像
						byte[] blob = datacursor.getBlob(datacursor.getColumnIndex("data15"));
						contact.setImage(blob);
					} 
				}
				
				// Each contact's Data cursor is closed before the next contact's query opens a new
				// one.
				if (!datacursor.isClosed())
					datacursor.close();
				//保存每个联系人的各项信息！ 
				contactID= dbdao.insertContactstable(contact);
				
				// The child rows need the id returned for the contact row, so they are written
				// after it; the table and column names go as strings to one shared insert method.
				dbdao.insertContent(contactID, "phonetable", "phone", phones);
				dbdao.insertContent(contactID, "emailtable", "email", emails);
				dbdao.insertContent(contactID, "websitetable", "url", websites);
				dbdao.insertAddress(contactID, addresss);
				dbdao.insertDates(contactID, dates);
				dbdao.insertIMS(contactID, IMs);
				no++;
				// Progress is reported on every third contact and always on the last; with 10
				// contacts this publishes 30, 60, 90 and 100, and integer division turns 3 of 7
				// into 42.
				if ((no % 3 == 0 && no < count) || no == count) {
					this.publishProgress(no * 100 / count);
				}
				// Checked only after a contact and its lists are saved, so cancellation takes
				// effect between contacts.
				if (isCancel()) {
					result = 1;
					break;
				}
			}

		} catch (Exception e) {
			// Any exception from a query, a helper or a database call skips the remaining
			// contacts, and LogASUS logs it.
			result = 1;
			LogASUS.writeMsg(e);

		} finally {
			if (null != cursor && !cursor.isClosed()) {
				cursor.close();
			}

		}
		// Clears the flag before returning, so a later isCancel() reads false.
		setCancel(false);
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
		// Either view may be null, depending on the constructor used; the value is a percentage
		// from 0 to 100.
		if(percentg!=null)
		this.percentg.setText(values[0] + "%");
		if(progressBar!=null)
		this.progressBar.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Runs on the UI thread after doInBackground and sends through the Handler given at
		// construction.
		if (result == 0)
			mhandle.sendEmptyMessage(BACKUP_SUCCESS);
		else
			mhandle.sendEmptyMessage(BACKUP_ERROR);

	}

	public boolean isCancel() {
		return isCancel;
	}

	/**
	 * Sets the flag that doInBackground polls between contacts.
	 */
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
}
