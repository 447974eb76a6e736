/*
 * Describes one contact for comparison; the log lines compare phone contacts against a backup. In
 * equals, identity is the user id alone, and compare also requires the same name. compare1 further
 * requires matching toString text and that every phone, email and address of this bean appears in
 * the other bean's lists. Those lookups use the loosened equals of the nested info classes. The
 * nested classes carry a label, a type and a value, and they ignore whitespace and some symbols
 * when compared or printed.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBean implements Serializable {

	private static final long serialVersionUID = 8338895398924888917L;
	private long userId;
	private String userName;
	/**
	 * Only a getter exists; callers add to this list directly.
	 */
	private List<String> phoneNum = new ArrayList<String>();

	private List<PhoneInfo> phoneList = new ArrayList<PhoneInfo>();
	private List<EmailInfo> emailList = new ArrayList<EmailInfo>();
	private List<AddressInfo> addressList = new ArrayList<AddressInfo>();
	private List<ImInfo> imList = new ArrayList<ImInfo>();
	private String website;
	private int websiteType;
	private String im;
	private int imType;
	private String note;
	private String company;
	private int companyType;
	private String avatarDatas;
	private boolean isCheck;
	private int emailType;
	private int mAddressType;
	private String address;
	
	public List<PhoneInfo> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List<PhoneInfo> phoneList) {
		this.phoneList = phoneList;
	}

	public List<EmailInfo> getEmailList() {
		return emailList;
	}

	public void setEmailList(List<EmailInfo> emailList) {
		this.emailList = emailList;
	}

	public List<AddressInfo> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<AddressInfo> addressList) {
		this.addressList = addressList;
	}

	public List<ImInfo> getImList() {
		return imList;
	}

	public void setImList(List<ImInfo> imList) {
		this.imList = imList;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public int getWebsiteType() {
		return websiteType;
	}

	public void setWebsiteType(int websiteType) {
		this.websiteType = websiteType;
	}

	public String getIm() {
		return im;
	}

	public void setIm(String im) {
		this.im = im;
	}

	public int getImType() {
		return imType;
	}

	public void setImType(int imType) {
		this.imType = imType;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getCompanyType() {
		return companyType;
	}

	public void setCompanyType(int companyType) {
		this.companyType = companyType;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<String> getPhoneNum() {
		return phoneNum;
	}

	public String getAvatarDatas() {
		return avatarDatas;
	}

	public void setAvatarDatas(String avatarDatas) {
		this.avatarDatas = avatarDatas;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
    
    /**
     * Two beans are equal only when their user ids match; all other fields are ignored.
     */
    public boolean equals(Object object){  
        boolean flag = false;  
        if(object instanceof UserBean ){  
        	UserBean userBean = (UserBean)object;  
            flag = userBean.getUserId() == getUserId();
        }  
        return flag;  
    }  
    public boolean compare1(UserBean object){//比较基本信息、phone、email和address并返回true or false
    	boolean flag = false;  
        // Both toString results drop semicolons before comparing, so id, name, company and note
        // must match apart from spaces, semicolons and the text null.
        if(object.getUserId() == getUserId() && object.toString().replace(";", "").equals(toString().replace(";", ""))  ){
        	// From here flag is true, and !flag returns false at the first entry of this bean
        	// missing from the other's list; the check runs one way, so extra entries in the other
        	// bean still pass.
        	flag = true;//初始true
        	if(getPhoneList()!=null && getPhoneList().size() > 0){
        		for(PhoneInfo phoneInfo : getPhoneList()){
        			if(phoneInfo != null ){
        				// contains calls phoneInfo.equals on each element, so numbers match once
        				// spaces, # and * are removed; for example "138 0013*" equals "1380013".
        				if(!object.getPhoneList().contains(phoneInfo)){
        					return !flag;
        				}
        			}
        		}
        	}
        	if(getEmailList()!=null && getEmailList().size() > 0){
        		for(EmailInfo emailInfo : getEmailList()){
        			if(emailInfo != null){
        				Log.d("emailInfo", "手机emailInfo:----- " + emailInfo);
        				Log.d("emailInfo", "备份EmailList: " + object.getEmailList().toString());
        				if(!object.getEmailList().contains(emailInfo)){
        					return !flag;
        				}
        			}
        		}
        	}
        	if(getAddressList()!=null && getAddressList().size() > 0){
        		for(AddressInfo addressInfo : getAddressList()){
        			if(addressInfo != null){
        				Log.d("addressInfo", "手机addressInfo: ----" + addressInfo);
        				Log.d("addressInfo", "备份AddressList: " + object.getAddressList().toString());
        				if(!object.getAddressList().contains(addressInfo)){
        					return !flag;
        				}
        			}
        		}
        	}
        }else{
        	flag=false;
        }
        return flag;
    }
    public boolean compare(UserBean object){//比较userId和userName并返回true or false
    	boolean flag = false;  
        // Matches on user id and exact name; equals is called on the argument's name.
        if(object.getUserId() == getUserId() && object.getUserName().equals(getUserName()) ){
        	flag = true;
        	}
        return flag;
    }    
    public static class PhoneInfo{
    	public String label;
    	public int type;
    	public String number;
    	
    	public boolean equals(Object object){  
            boolean flag = false;  
            PhoneInfo phoneInfo = (PhoneInfo)object;  
            // Expects another PhoneInfo and compares both numbers with spaces, # and * removed.
            flag = phoneInfo.number.replace(" ", "").replace("#", "").replace("*", "").equals(number.replace(" ", "").replace("#", "").replace("*", ""));
            return flag;  
        }  
    	
    	public String toString(){
    		return number!=null?number:null;
    	}
    } 
    
    public static class EmailInfo{
    	public String label;
    	public int type;
    	public String email;
    	
    	public boolean equals(Object object){  
            boolean flag = false;  
            EmailInfo emailInfo = (EmailInfo)object;  
            flag = emailInfo.email.replace(" ", "").equals(email.replace(" ", ""));
            return flag;  
        } 
    	public String toString(){
    		return email!=null?email.replace(" ", ""):null;
    	}
    } 
    
    public static class AddressInfo{
    	public String label;
    	public int type;
    	public String address;
    	
    	public boolean equals(Object object){  
            AddressInfo flag = (AddressInfo)object;   
            // Spaces and line breaks are removed on both sides, so an address split over two lines
            // equals its one-line form.
            return (flag.address).replace(" ", "").replace("\n", "").equals((address).replace(" ", "").replace("\n", ""));
        } 
    	public String toString(){
    		return address!=null?address.replace(" ", ""):null;
    	}
    } 
    
    public static class ImInfo{
    	public String label;
    	public int type;
    	public String im;
    	/**
    	 * ImInfo keeps Object's equals, so list lookups on it compare identity; compare1 does not
    	 * check IMs.
    	 */
    	public String toString(){
    		return im!=null?im.replace(" ", ""):null;
    	}
    }
    
    public String toString(){
    	// For example, id 5, name "Li Lei" and a null company and note give "5LiLei", because each
    	// null joins as the text null and is then stripped.
    	return (getUserId()+getUserName()+getCompany()+getNote()).replace(" ", "").replace("null", "");
    }
    
    
}
