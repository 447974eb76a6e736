/*
 * Backs up the phone's contacts into a VCard file and reacts to the results of WebDAV tasks sent
 * to the disk device. Device requests go through wifiDJniDaoImpl with this object as the callback,
 * and replies arrive in recallHandleSuccess or recallHandleError, which branch on the task type
 * ID: a root directory reply leads to getDeviceDefaultPath and then startContactsHandler, and a
 * file list reply fills devicefileList and calls handlerContactsList. getVCF starts a background
 * task that reads every row of the contacts Data table, merges the rows into one UserBean per
 * contact ID, and writes them through writeVCardFile. That task reports progress through
 * setProgress and ends with startQueryContactsListAfterDomVCF, and several of these steps are
 * empty hook methods in this class.
 */
package valsadex.BasicHandleRelated.backup.contacts.handler;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileInfo;
import com.wd.jnibean.receivestruct.receivewebdavstruct.ReceiveWebdavProfindFileList;
import com.wd.jnibean.taskreceive.TaskReceive;
import com.wd.jnibean.tasksend.TaskSend;

import valsadex.BasicHandleRelated.backup.contacts.ContactsParserHandler;
import valsadex.BasicHandleRelated.backup.contacts.bean.ContactStruct;
import valsadex.BasicHandleRelated.backup.contacts.bean.UserBean;
import valsadex.BasicHandleRelated.backup.newcontacts.BackUpPhotoUtil;
import valsadex.BasicHandleRelated.backup.newcontacts.VCardComposer;
import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.sendcommandrelated.devicecommand.WifiDiskWebDavJNIDaoImpl;
import valsadex.LibRelated.communicatemodule.IRecallHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class ContactsHandler implements IRecallHandle
{
    private static final String TAG = "ContactStruct";
    
    //设备原根目录
    public String deviceRootPath;
    
    //设备联系人备份路径
    public String deviceDefaultPath;
    
    //设备WebDav命令操作
    protected WifiDiskWebDavJNIDaoImpl wifiDJniDaoImpl = new WifiDiskWebDavJNIDaoImpl();

    //设备文件列表
    protected List<ReceiveWebdavProfindFileInfo> devicefileList = null;
    
    /**
     * 获取设备根目录，回调方法是：recallHandleSuccess,recallHandleError,recallHandleException
     */
    public void getRootDir()
    {
        // Passes this handler as the callback, so the reply comes back into recallHandleSuccess,
        // recallHandleError or recallHandleException, keyed by the task's type ID.
        wifiDJniDaoImpl.getUdirList(this);
    }
    
    /**
     * 获取联系人默认路径
     */
    protected void getDeviceDefaultPath(TaskReceive taskreceive)
    {
       
    }
    
    /**
     * Called from recallHandleSuccess right after getDeviceDefaultPath, on a type 410 success. It
     * does nothing in this class.
     */
    protected void startContactsHandler()
    {
       
    }
    
    /**
     * 生成VCard文件
     */
    @SuppressWarnings("unchecked")
    protected void getVCF(String path)
    {
        // The local backup folder must exist before the background task writes into it.
        // makeDirectory only creates the last folder of the path.
        makeDirectory(AppPathInfo.getContactsBackupSavePath());
        
        // Any earlier backup at ContactsParserHandler.BACKUP_PATH is deleted first, so an old file
        // cannot be taken for the new result. This path is not necessarily the one passed in,
        // which is where the new file is written.
        File vcfFile = new File(ContactsParserHandler.BACKUP_PATH);
        if (vcfFile.exists())
        {
            vcfFile.delete();
        }
        
        ContactToVcf ctv = new ContactToVcf();
        // The contacts query and file writing run off the UI thread. Progress and completion come
        // back through the task's UI-thread callbacks.
        ctv.execute(path);
    }
    
    /**
     * 本地创建目录
     */
    protected void makeDirectory(String filePath)
    {
        try
        {
            File file = new File(filePath);
            if (!file.exists())
            {
                // mkdir creates only the final folder, so the parent folder must already exist. If
                // mkdir fails, it returns false and nothing is logged, because only exceptions
                // reach the catch block.
                file.mkdir();
            }
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
    }
    
    /**
     * 生成vcf文件过程显示进度，以及之后的回调
     */
    protected void setProgress(int value)
    {
       
    }
    
    /*
     * 查询设备联系人备份目录下的文件列表
     */
    protected void queryFileList()
    {
        // Lists deviceDefaultPath, which must already be set when this runs. A successful reply
        // arrives as type 2102 and is handled by endQueryContactsList.
        wifiDJniDaoImpl.queryFileList(deviceDefaultPath, this, 0);
    }
    
    /**
     * Run from ContactToVcf.onPostExecute once the VCard step is over, whether or not the write
     * succeeded. It does nothing in this class.
     */
    protected void startQueryContactsListAfterDomVCF()
    {
       
    }
    
    /**
     * 获取设备联系人列表
     */
    protected void endQueryContactsList(TaskReceive taskreceive)
    {
        ReceiveWebdavProfindFileList rwpf = new ReceiveWebdavProfindFileList();
        // The new list object on the previous line is replaced at once. The real list is whatever
        // the task reply carries, cast to the WebDAV file list type.
        rwpf = (ReceiveWebdavProfindFileList) taskreceive.getReceiveData();
        // devicefileList stays null until the first 2102 success reaches this line. Code that
        // reads it must not run before that.
        devicefileList = rwpf.getListAppInfo();
        
        handlerContactsList();
    }
    
    protected void handlerContactsList()
    {
       
    }
    
    protected void handlerContactsTaskFinish(String deviceTargetPath)
    {
       
    }

    @Override
    public void recallHandleSuccess(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Branches on the type of the task that was sent, not on anything in the reply. Type IDs
        // that are not listed here are ignored.
        int successType = tasksend.getTaskSendInfo().getTaskTypeID();
        LogASUS.writeMsg(this, 2, "recallHandleSuccess() successType = " + successType);
        
        // 获取设备根目录
        if (successType == 410)
        {
            // 获取设备默认路径
            getDeviceDefaultPath(taskreceive);
            
            // Runs only after getDeviceDefaultPath has had the chance to read the reply, so it can
            // rely on whatever that method sets.
            startContactsHandler();
        }
        // 无需处理
        else if (successType == 619)
        {

        }
        else if (successType == 2112)
        {

        }
        else if (successType == 2111)
        {

        }
        // 设备文件列表
        else if (successType == 2102)
        {
            // A file list reply hands the listing to endQueryContactsList, which stores it and
            // then calls handlerContactsList.
            endQueryContactsList(taskreceive);
        }
       
    }

    @Override
    public void recallHandleError(TaskSend tasksend, TaskReceive taskreceive)
    {
        int errorTypeID = tasksend.getTaskSendInfo().getTaskTypeID();
        // Assumes the reply carries error info. Exceptions are routed here too, so a reply without
        // error info would fail on this line.
        long errorCode = taskreceive.getErrorinfo().getErrCode();
        LogASUS.writeMsg(this, 2, "recallHandleError() errorTypeID = " + errorTypeID + " errorCode = "
                + errorCode);
        
        // 获取根目录
        if (errorTypeID == 410)
        {
            // Each known task type is shown as its own message code. An unknown type shows no
            // message but still falls through to the status reset below.
            ContactsParserHandler.getInstance().showErrorMsg(9);
        }
        else if (errorTypeID == 619)
        {
            ContactsParserHandler.getInstance().showErrorMsg(10);
        }
        else if (errorTypeID == 2112)
        {
            ContactsParserHandler.getInstance().showErrorMsg(7);
        }
        else if (errorTypeID == 2111)
        {
            ContactsParserHandler.getInstance().showErrorMsg(6);
        }
        else if (errorTypeID == 2102)
        {
            ContactsParserHandler.getInstance().showErrorMsg(14);
        }
        else if (errorTypeID == 2114)
        {
            ContactsParserHandler.getInstance().showErrorMsg(8);
            
        }
        
        // 查询文件列表以外的错误，重置备份恢复状态
        if (errorTypeID != 2102)
        {
            ContactsParserHandler.getInstance().setBackupRestoreStatus(1);
        }
    }

    @Override
    public void recallHandleException(TaskSend tasksend, TaskReceive taskreceive)
    {
        // Exceptions get the same message and status reset as errors of the same task type.
        recallHandleError(tasksend, taskreceive);
    }

    @Override
    public void recallHandleProcess(TaskSend tasksend, TaskReceive taskreceive)
    {

    }
    
    /**
     * Called from ContactToVcf.onPreExecute on the UI thread before any contacts are read. It does
     * nothing in this class.
     */
    protected void startRestoreShowProgress()
    {
       
    }
    
    /**
     * 向VCard文件中写入contacts,返回值为true说明写入成功，false说明写入失败；如果List为空，直接返回false
     * 
     * @param list
     *            联系人列表
     * @param savepath
     *            要写入地址
     * @return 是否写入成功
     */
    private boolean writeVCardFile(List<UserBean> list, String savepath)
    {
        // list must not be null, because size() is called before any check. An empty list returns
        // false before the output file is opened, so no file is created.
        LogASUS.writeMsg(this, 2, "writeVCardFile() 联系人个数为: + " + list.size() + " savepath = " + savepath);
        // 如果list为空，则不需要写入，直接返回false
        if (list.size() == 0)
        {
            return false;
        }
        boolean isSuccess = false;
        
        OutputStreamWriter writer = null;
        try
        {
            // FileOutputStream overwrites any existing file at savepath. Every VCard is written as
            // UTF-8 text through this one writer.
            writer = new OutputStreamWriter(new FileOutputStream(savepath), "UTF-8");
            VCardComposer composer = new VCardComposer();

            for (UserBean userBean : list)
            {
                ContactStruct contactStruct = new ContactStruct();
                contactStruct.name = userBean.getUserName();
                contactStruct.contactId = userBean.getUserId();
                if (userBean.getPhoneList() != null && userBean.getPhoneList().size() > 0)
                {
                    for (UserBean.PhoneInfo phoneInfo : userBean.getPhoneList())
                    {
                        // The phone type is passed twice, once as a number and once as text, and
                        // the label read from the Data row is not used.
                        contactStruct.addPhone(phoneInfo.type, phoneInfo.number, String.valueOf(phoneInfo.type), true);
                    }
                }

                if (userBean.getEmailList() != null && userBean.getEmailList().size() > 0)
                {
                    for (UserBean.EmailInfo emailInfo : userBean.getEmailList())
                    {
                        // Each contact method is sent with a numeric kind as its first argument,
                        // such as 1 for emails, 2 for addresses and 3 for IM, followed by the
                        // stored type and value.
                        contactStruct.addContactmethod(1, emailInfo.type, emailInfo.email, null, true);
                    }
                }

                if (userBean.getAddressList() != null && userBean.getAddressList().size() > 0)
                {
                    for (UserBean.AddressInfo address : userBean.getAddressList())
                    {
                        contactStruct.addContactmethod(2, address.type, address.address, null, true);
                    }
                }

                if (userBean.getCompany() != null)
                {
                    // Company, note and website are single values per contact, so at most one of
                    // each is added. A null value adds nothing.
                    contactStruct.addContactmethod(4, userBean.getCompanyType(), userBean.getCompany(), null, true);
                }

                if (userBean.getNote() != null)
                {
                    contactStruct.addContactmethod(9, 0, userBean.getNote(), null, true);
                }

                if (userBean.getWebsite() != null)
                {
                    contactStruct.addContactmethod(10, userBean.getWebsiteType(), userBean.getWebsite(), null, true);
                }

                if (userBean.getImList() != null && userBean.getImList().size() > 0)
                {
                    for (UserBean.ImInfo imInfo : userBean.getImList())
                    {
                        contactStruct.addContactmethod(3, imInfo.type, imInfo.im, null, true);
                    }
                }

                // The avatar is added only when its encoded text is non-empty. Contacts whose
                // photo was never read are skipped here.
                if (!TextUtils.isEmpty(userBean.getAvatarDatas()))
                {
                    contactStruct.addContactmethod(6, 0, userBean.getAvatarDatas(), null, true);
                }

                String vcard = composer.createVCard(contactStruct, 2);
                // Each contact's VCard is appended in list order, which follows the first
                // appearance of each contact ID in the cursor.
                writer.write(vcard);
            }
            
            // This is reached only after all contacts are written. Any exception partway through
            // leaves a partial file and returns false.
            isSuccess = true;
        }
        catch (Exception e)
        {
            LogASUS.writeMsg(e);
        }
        finally
        {
            if (writer != null)
            {
                try
                {
                    // The writer is closed in every case, and a failure while closing is only
                    // logged, so it does not change isSuccess.
                    writer.close();
                }
                catch (IOException e)
                {
                    LogASUS.writeMsg(e);
                }
            }
        }
        return isSuccess;
    }
    
    /**
     * 异步转vcf类
     */
    private class ContactToVcf extends AsyncTask<String, Integer, Integer>
    {
        private String result;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            
            startRestoreShowProgress();
        }
        @SuppressLint("NewApi")
        @Override
        protected Integer doInBackground(String... params)
        {
            LogASUS.writeMsg(this, 2, "ContactToVcf doInBackground()");
            
            List<UserBean> contactDatas = new ArrayList<UserBean>();

            // 查询联系人数据
            ContentResolver cr = MainFrameHandleInstance.getInstance().getCurrentContext().getContentResolver();
            // Reads all Data rows of every contact, ordered by raw contact ID. Each row holds one
            // data item, such as a phone, email or note, and its MIMETYPE says which.
            Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, null, null, ContactsContract.Data.RAW_CONTACT_ID);
            if (cursor == null)
            {
                // A null cursor ends the task early with no file written. onPostExecute still runs
                // afterwards.
                return 0;
            }

            // The row count is the denominator for progress. A count of zero is never divided by,
            // because the loop body does not run.
            int maxValue = cursor.getCount();
            int curno = 0;
            int proValue = 0;

            while (cursor.moveToNext())
            {
                String disPlayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                long id = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                UserBean bean = new UserBean();
                bean.setUserId(id);
                bean.setUserName(disPlayName);

                // 如果有id相同的,取第一个id的内容，都加到同一个人身上
                if (!contactDatas.contains(bean))
                {
                    contactDatas.add(bean);
                }
                else
                {
                    bean = contactDatas.get(contactDatas.indexOf(bean));
                    LogASUS.writeMsg(this,
                            2,
                            "getPhoneContacts() 有contactId: " + bean.getUserId() + " name = " + bean.getUserName());
                }

                String mimetype = null;

                mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimetype))
                {
                    int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));

                    UserBean.PhoneInfo phoneInfo = new UserBean.PhoneInfo();
                    phoneInfo.number = number;
                    phoneInfo.label = label;
                    phoneInfo.type = type;

                    // 获取联系人头像
                    Long photoId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                    // The photo is read once per contact, on the first phone row whose PHOTO_ID is
                    // above zero. The photo is fetched by contact ID, not by the photo ID itself.
                    if (bean.getAvatarDatas() == null && photoId > 0)
                    {
                        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
                        @SuppressWarnings("resource")
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
                        Bitmap contactPhoto = BitmapFactory.decodeStream(input);

                        String photoDatas = BackUpPhotoUtil.encodePic(contactPhoto);
                        bean.setAvatarDatas(photoDatas);
                    }
                    // Inserting at index 0 reverses the row order. Rows with numbers A then B
                    // leave the phone list as B, A, and the same holds for the email, IM and
                    // address lists below.
                    bean.getPhoneList().add(0, phoneInfo);
                }

                // 邮箱
                if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimetype))
                {
                    String email = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                    int emailType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
                    String emailLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL));

                    LogASUS.writeMsg(this, 2, "getPhoneContacts() 邮箱类型为:" + emailType + " email = " + email
                            + " label = " + emailLabel + " id = " + bean.getUserId() + " name = " + bean.getUserName());

                    UserBean.EmailInfo emailInfo = new UserBean.EmailInfo();
                    emailInfo.email = email;
                    emailInfo.type = emailType;
                    emailInfo.label = emailLabel;

                    bean.getEmailList().add(0, emailInfo);
                }

                // im
                if (ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mimetype))
                {
                    String imAdress = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));
                    String imLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.LABEL));
                    int imType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Im.TYPE));

                    UserBean.ImInfo imInfo = new UserBean.ImInfo();
                    imInfo.im = imAdress;
                    imInfo.type = imType;
                    imInfo.label = imLabel;

                    bean.getImList().add(0, imInfo);
                }

                // address
                if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype))
                {
                    String postal = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA));
                    String label = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
                    int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));

                    UserBean.AddressInfo addressInfo = new UserBean.AddressInfo();
                    addressInfo.address = postal;
                    addressInfo.type = type;
                    addressInfo.label = label;

                    bean.getAddressList().add(0, addressInfo);
                }

                // website
                if (ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimetype))
                {
                    // Only the first website row seen for a contact is kept, and later website
                    // rows are ignored. Company and note below follow the same rule.
                    if (bean.getWebsite() == null)
                    {
                        String web = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
                        int webType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.TYPE));
                        bean.setWebsite(web);
                        bean.setWebsiteType(webType);
                    }
                }

                // company
                if (ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE.equals(mimetype))
                {
                    if (bean.getCompany() == null)
                    {
                        String company = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                        int companyType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TYPE));
                        bean.setCompany(company);
                        bean.setCompanyType(companyType);
                    }
                }

                // note
                if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(mimetype))
                {
                    if (bean.getNote() == null)
                    {
                        String note = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                        bean.setNote(note);
                    }
                }

                curno++;
                // Progress is scaled to 98 rather than 100. For example, with 200 rows the 50th
                // row gives 50 * 98 / 200 = 24 in integer math, and the last row gives 98.
                proValue = curno * 98 / maxValue;
                publishProgress(proValue);

            }

            // params[0] is the path handed to getVCF. The result is only logged, and the task
            // returns 0 whether the write worked or not.
            boolean backupWriteFileResult = writeVCardFile(contactDatas, params[0]);
            LogASUS.writeMsg(this, 2, "ContactToVcf doInBackground() backupWriteFileResult = "
                    + backupWriteFileResult);
            
            return 0;
        }
        
        @Override
        protected void onProgressUpdate(Integer... values)
        {
            super.onProgressUpdate(values);
            // Runs on the UI thread with the 0 to 98 value published from doInBackground.
            setProgress(values[0]);
        }
        
        @Override
        protected void onPostExecute(Integer result)
        {
            super.onPostExecute(result);
            // 备份接口执行完成
            startQueryContactsListAfterDomVCF();
        }
    }
}
