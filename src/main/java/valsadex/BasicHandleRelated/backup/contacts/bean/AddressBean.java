/*
 * Holds the parts of one postal address with a type id and a label. A new row starts as type 1
 * with an empty label. Every address part stays null until it is set, and the setters store values
 * as given.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * Postal address row of a contact (typeID 0 = custom type named by label).
 */
public class AddressBean {
	/**
	 * Defaults to 1 rather than 0, so only an explicit setTypeID(0) marks the row as custom.
	 */
	private int typeID = 1;
	/**
	 * Starts empty rather than null, so a row whose label is never set reads as "" unless setLabel
	 * is called with null.
	 */
	private String label = "";
	private String street;
	private String pobox;
	private String neighborhood;
	private String city;
	private String province;
	private String postcode;
	private String country;

	public int getTypeID() {
		return typeID;
	}

	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getPobox() {
		return pobox;
	}

	public void setPobox(String pobox) {
		this.pobox = pobox;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
