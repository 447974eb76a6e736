/*
 * Holds the name parts, phonetic names, nickname, job fields, notes, birthday and photo bytes of
 * one contact as plain mutable fields. Every field starts null, and the setters store what they
 * get without checks, so readers must treat each value as possibly null. Multi-valued data such as
 * phones, emails, addresses and event dates have their own row types in this package (PublicBean,
 * AddressBean, DateBean).
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * Name, work and note data of one raw contact, as stored in contactstable.
 */
public class ContactBean {
	private String namePrefix;
	private String firstName;
	private String middleName;
	private String lastName;
	private String nameSuffix;
	private String phoneticGivenName;
	private String phoneticMiddleName;
	private String phoneticFamilyName;
	private String nickName;
	private String title;
	private String company;
	private String department;
	private String notes;
	/**
	 * Kept as text exactly as set; nothing here parses it or checks its format.
	 */
	private String birthday;
	/**
	 * Raw image bytes, or null when no photo has been set.
	 */
	private byte[] image;

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getNameSuffix() {
		return nameSuffix;
	}

	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}

	public String getPhoneticGivenName() {
		return phoneticGivenName;
	}

	public void setPhoneticGivenName(String phoneticGivenName) {
		this.phoneticGivenName = phoneticGivenName;
	}

	public String getPhoneticMiddleName() {
		return phoneticMiddleName;
	}

	public void setPhoneticMiddleName(String phoneticMiddleName) {
		this.phoneticMiddleName = phoneticMiddleName;
	}

	public String getPhoneticFamilyName() {
		return phoneticFamilyName;
	}

	public void setPhoneticFamilyName(String phoneticFamilyName) {
		this.phoneticFamilyName = phoneticFamilyName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's writes to it change this bean's
	 * photo.
	 */
	public byte[] getImage() {
		return image;
	}

	/**
	 * Keeps the caller's array by reference; later changes to that array show up here.
	 */
	public void setImage(byte[] image) {
		this.image = image;
	}
}
