/*
 * Parses vCard text into VNode and PropertyNode objects and turns each card into ContactsContract
 * insert operations. A caller alternates parseVCard, which advances a shared line index and
 * replaces the current card, with addContact, which reads that card and applies one batch.
 * parseProperty decodes each line's parameters, encoding and escapes, and resolveType with
 * customLabel maps TYPE values to the numbered entries of the VCardComposer type tables. Because
 * the line index is never reset, one instance serves one list read from start to end.
 */
package valsadex.BasicHandleRelated.backup.contacts;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Base64;

import valsadex.BasicHandleRelated.backup.newcontacts.PropertyNode;
import valsadex.BasicHandleRelated.backup.newcontacts.VCardComposer;
import valsadex.BasicHandleRelated.backup.newcontacts.VNode;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the vCards of a restore file one by one and adds each to the phone's contacts.
 * The input is the list of unfolded property lines; parseVCard keeps its place in it between
 * calls.
 */
public class CB_AddInfoToContacts {

	// index of the next line to read
	private int mCurFileLines = 0;

	// the card read by the last parseVCard, null when none
	private VNode mCurCard = null;

	public CB_AddInfoToContacts() {
	}

	/**
	 * Reads the next BEGIN:VCARD ... END:VCARD block. Returns its number of properties, or -1 when
	 * no complete card is left.
	 */
	public int parseVCard(ArrayList<String> allFieldList) {
		// Cleared first so that a -1 result leaves addContact with nothing to add.
		mCurCard = null;
		while (mCurFileLines < allFieldList.size()) {
			// Lines before BEGIN:VCARD, such as stray text between cards, are consumed and
			// ignored.
			String line = allFieldList.get(mCurFileLines++);
			if (line != null && line.trim().equalsIgnoreCase("BEGIN:VCARD")) {
				mCurCard = new VNode();
				mCurCard.VName = "VCARD";
				break;
			}
		}
		if (mCurCard == null) {
			return -1;
		}
		while (mCurFileLines < allFieldList.size()) {
			String line = allFieldList.get(mCurFileLines++);
			if (line == null) {
				continue;
			}
			if (line.trim().equalsIgnoreCase("END:VCARD")) {
				// A card with no usable properties returns 0, not -1; addContact then applies
				// nothing for it.
				return mCurCard.propList.size();
			}
			// Lines without a name and colon give null and are dropped without counting.
			PropertyNode node = parseProperty(line);
			if (node != null) {
				mCurCard.propList.add(node);
			}
		}
		// The file ended inside a card.
		mCurCard = null;
		return -1;
	}

	/**
	 * Counts every line consumed, skipped ones included; after a -1 it equals the list size.
	 */
	public int getCurFileLines() {
		return mCurFileLines;
	}

	/**
	 * Adds the card read last. id is the raw contact to add the data to; 0 makes a new raw contact
	 * in the account {name, type}.
	 */
	public void addContact(Context context, long id, String[] account)
			throws RemoteException, OperationApplicationException {
		// Nothing happens when the last parseVCard returned -1.
		if (mCurCard == null) {
			return;
		}
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		// This raw contact insert must stay at index 0, because newDataRow points every data row
		// back to operation 0 when id is 0 or less; account must then hold at least two entries.
		if (id <= 0) {
			ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_NAME, account[0])
					.withValue(RawContacts.ACCOUNT_TYPE, account[1]).build());
		}

		addName(ops, id);
		// Only the first PHOTO with decoded bytes is stored; later ones are skipped.
		boolean hasPhoto = false;
		for (PropertyNode node : mCurCard.propList) {
			String name = node.propName;
			if ("TEL".equals(name)) {
				addTyped(ops, id, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, node.propValue, Phone.TYPE, Phone.LABEL,
						VCardComposer.PHONE_TYPES, node.paramMap_TYPE, Phone.TYPE_HOME);
			} else if ("EMAIL".equals(name)) {
				addTyped(ops, id, Email.CONTENT_ITEM_TYPE, Email.DATA, node.propValue, Email.TYPE, Email.LABEL,
						VCardComposer.EMAIL_TYPES, node.paramMap_TYPE, Email.TYPE_OTHER);
			} else if (VCardComposer.PROPERTY_IM.equals(name)) {
				addTyped(ops, id, Im.CONTENT_ITEM_TYPE, Im.DATA, node.propValue, Im.TYPE, Im.LABEL,
						VCardComposer.IM_TYPES, node.paramMap_TYPE, Im.TYPE_OTHER);
			} else if ("URL".equals(name)) {
				addTyped(ops, id, Website.CONTENT_ITEM_TYPE, Website.URL, node.propValue, Website.TYPE,
						Website.LABEL, VCardComposer.WEBSITE_TYPES, node.paramMap_TYPE, Website.TYPE_HOMEPAGE);
			} else if ("ADR".equals(name)) {
				addPostal(ops, id, node);
			} else if ("ORG".equals(name)) {
				addOrganization(ops, id, node);
			} else if ("NOTE".equals(name) && node.propValue.length() > 0) {
				ops.add(newDataRow(id, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, node.propValue).build());
			} else if ("PHOTO".equals(name) && !hasPhoto && node.propValue_bytes != null
					&& node.propValue_bytes.length > 0) {
				hasPhoto = true;
				ops.add(newDataRow(id, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, node.propValue_bytes).build());
			}
		}

		// Nothing but the raw contact itself: an empty card adds nothing.
		if (ops.size() > (id <= 0 ? 1 : 0)) {
			// Any RemoteException or OperationApplicationException from applyBatch passes straight
			// to the caller.
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		}
	}

	/** FN is the display name; N is used only when FN is empty. */
	private void addName(ArrayList<ContentProviderOperation> ops, long id) {
		PropertyNode fn = findProperty("FN");
		PropertyNode n = findProperty("N");
		// The first FN decides: if it is blank, N is tried even when a later FN has text.
		if (fn != null && fn.propValue.trim().length() > 0) {
			ops.add(newDataRow(id, StructuredName.CONTENT_ITEM_TYPE)
					.withValue(StructuredName.DISPLAY_NAME, fn.propValue).build());
		} else if (n != null && n.propValue_vector.size() > 0 && hasText(n.propValue_vector)) {
			// N parts map by position, so N:Family;Given;;; sets only the family and given names;
			// parts past the fifth are ignored.
			String[] columns = { StructuredName.FAMILY_NAME, StructuredName.GIVEN_NAME,
					StructuredName.MIDDLE_NAME, StructuredName.PREFIX, StructuredName.SUFFIX };
			ContentProviderOperation.Builder builder = newDataRow(id, StructuredName.CONTENT_ITEM_TYPE);
			for (int i = 0; i < columns.length && i < n.propValue_vector.size(); i++) {
				if (n.propValue_vector.get(i).length() > 0) {
					builder.withValue(columns[i], n.propValue_vector.get(i));
				}
			}
			ops.add(builder.build());
		}
	}

	private void addTyped(ArrayList<ContentProviderOperation> ops, long id, String mimeType, String dataColumn,
			String value, String typeColumn, String labelColumn, String[] table, Set<String> types, int defaultType) {
		// An empty value adds no row at all.
		if (value == null || value.length() == 0) {
			return;
		}
		int type = resolveType(table, types, defaultType);
		ContentProviderOperation.Builder builder = newDataRow(id, mimeType).withValue(dataColumn, value)
				.withValue(typeColumn, type);
		// 0 is the custom type, which also needs a label column.
		if (type == 0) {
			builder.withValue(labelColumn, customLabel(table, types));
		}
		ops.add(builder.build());
	}

	/** ADR parts: pobox;extended;street;city;region;postcode;country. */
	private void addPostal(ArrayList<ContentProviderOperation> ops, long id, PropertyNode node) {
		// An address whose parts are all blank adds no row.
		if (!hasText(node.propValue_vector)) {
			return;
		}
		String[] columns = { StructuredPostal.POBOX, StructuredPostal.NEIGHBORHOOD, StructuredPostal.STREET,
				StructuredPostal.CITY, StructuredPostal.REGION, StructuredPostal.POSTCODE,
				StructuredPostal.COUNTRY };
		int type = resolveType(VCardComposer.POSTAL_TYPES, node.paramMap_TYPE, StructuredPostal.TYPE_OTHER);
		ContentProviderOperation.Builder builder = newDataRow(id, StructuredPostal.CONTENT_ITEM_TYPE)
				.withValue(StructuredPostal.TYPE, type);
		if (type == 0) {
			builder.withValue(StructuredPostal.LABEL, customLabel(VCardComposer.POSTAL_TYPES, node.paramMap_TYPE));
		}
		// The formatted address is the parts in card order; a backup holds only the street part.
		StringBuilder formatted = new StringBuilder();
		// Parts match by position, so ;;Main St 1;Town;;12345; sets street, city and postcode and
		// formats as Main St 1 Town 12345; the extended part lands in NEIGHBORHOOD.
		for (int i = 0; i < columns.length && i < node.propValue_vector.size(); i++) {
			String part = node.propValue_vector.get(i);
			// Empty parts are skipped, but a part of only spaces is kept.
			if (part.length() > 0) {
				builder.withValue(columns[i], part);
				if (formatted.length() > 0) {
					formatted.append(' ');
				}
				formatted.append(part);
			}
		}
		builder.withValue(StructuredPostal.FORMATTED_ADDRESS, formatted.toString());
		ops.add(builder.build());
	}

	/** ORG parts: company;department. */
	private void addOrganization(ArrayList<ContentProviderOperation> ops, long id, PropertyNode node) {
		// Runs when any part has text, so a card with only a department still gets a row, with an
		// empty company.
		if (!hasText(node.propValue_vector)) {
			return;
		}
		int type = resolveType(VCardComposer.ORG_TYPES, node.paramMap_TYPE, Organization.TYPE_WORK);
		ContentProviderOperation.Builder builder = newDataRow(id, Organization.CONTENT_ITEM_TYPE)
				.withValue(Organization.COMPANY, node.propValue_vector.get(0))
				.withValue(Organization.TYPE, type);
		if (type == 0) {
			builder.withValue(Organization.LABEL, customLabel(VCardComposer.ORG_TYPES, node.paramMap_TYPE));
		}
		// Parts past the second are ignored.
		if (node.propValue_vector.size() > 1 && node.propValue_vector.get(1).length() > 0) {
			builder.withValue(Organization.DEPARTMENT, node.propValue_vector.get(1));
		}
		ops.add(builder.build());
	}

	private ContentProviderOperation.Builder newDataRow(long id, String mimeType) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI);
		// A real id is used as is; otherwise the row refers back to the raw contact insert at
		// index 0.
		if (id > 0) {
			builder.withValue(Data.RAW_CONTACT_ID, id);
		} else {
			builder.withValueBackReference(Data.RAW_CONTACT_ID, 0);
		}
		return builder.withValue(Data.MIMETYPE, mimeType);
	}

	/**
	 * The table entry with the most TYPE values all present wins; then a custom X- value (0);
	 * then the entry written without TYPE; then the default.
	 */
	private int resolveType(String[] table, Set<String> types, int defaultType) {
		int best = -1;
		int bestSize = 0;
		// Index 0 is skipped, since 0 is the custom type; each entry holds the TYPE values for its
		// index, comma separated.
		for (int i = 1; i < table.length; i++) {
			if (table[i] == null || table[i].length() == 0) {
				continue;
			}
			String[] parts = table[i].split(",");
			boolean all = true;
			for (String part : parts) {
				// Matching here is case-sensitive, while isTableValue ignores case.
				if (!types.contains(part)) {
					all = false;
					break;
				}
			}
			// A strict greater-than keeps the first of equally long matches; with entries WORK and
			// FAX,WORK, the types {FAX, WORK} choose the FAX,WORK index.
			if (all && parts.length > bestSize) {
				best = i;
				bestSize = parts.length;
			}
		}
		if (best > 0) {
			return best;
		}
		if (customLabel(table, types) != null) {
			return 0;
		}
		for (int i = 1; i < table.length; i++) {
			// An empty entry is returned whenever nothing matched and no custom label exists, so
			// defaultType is reached only for tables without one.
			if (table[i] != null && table[i].length() == 0) {
				return i;
			}
		}
		return defaultType;
	}

	/** The first X- value that is not a table value, without its X- prefix. */
	private String customLabel(String[] table, Set<String> types) {
		// The order of the set decides which X- value is taken when there are several.
		for (String type : types) {
			// The length check skips a bare X-; X-Home2 gives the label Home2 if no table entry
			// holds it.
			if (type.length() > 2 && type.regionMatches(true, 0, "X-", 0, 2) && !isTableValue(table, type)) {
				return type.substring(2);
			}
		}
		return null;
	}

	private boolean isTableValue(String[] table, String type) {
		for (String entry : table) {
			if (entry == null) {
				continue;
			}
			for (String part : entry.split(",")) {
				if (part.equalsIgnoreCase(type)) {
					return true;
				}
			}
		}
		return false;
	}

	private PropertyNode findProperty(String name) {
		for (PropertyNode node : mCurCard.propList) {
			if (name.equals(node.propName)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * An empty list gives false, as does one of only blank parts.
	 */
	private boolean hasText(List<String> parts) {
		for (String part : parts) {
			if (part.trim().length() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * NAME;PARAM=V;BARE:value, with 2.1 bare parameters, quoted-printable and base64 values and
	 * 3.0 backslash escapes.
	 */
	private PropertyNode parseProperty(String line) {
		// The first colon splits head from value, so a colon inside the value stays there.
		int colon = line.indexOf(':');
		// No colon, or a line that starts with one, yields no property.
		if (colon <= 0) {
			return null;
		}
		String[] head = line.substring(0, colon).split(";");
		String value = line.substring(colon + 1);
		PropertyNode node = new PropertyNode();
		String name = head[0].trim();
		// a group prefix ("item1.TEL") is dropped
		int dot = name.lastIndexOf('.');
		node.propName = (dot >= 0 ? name.substring(dot + 1) : name).toUpperCase();

		String encoding = "";
		String charset = "UTF-8";
		for (int i = 1; i < head.length; i++) {
			String param = head[i].trim();
			int eq = param.indexOf('=');
			// A parameter without = is a bare parameter: its key is empty and the whole text is
			// its value.
			String key = eq >= 0 ? param.substring(0, eq).trim().toUpperCase() : "";
			String paramValue = eq >= 0 ? param.substring(eq + 1).trim() : param;
			// ENCODING=b gives B, which the base64 branch below accepts.
			if (key.equals("ENCODING") || (key.length() == 0
					&& (paramValue.equalsIgnoreCase("QUOTED-PRINTABLE") || paramValue.equalsIgnoreCase("BASE64")))) {
				encoding = paramValue.toUpperCase();
			} else if (key.equals("CHARSET")) {
				charset = paramValue;
			} else if (key.equals("TYPE") || key.length() == 0) {
				// Quotes are removed and commas split, so TYPE="WORK,VOICE" adds WORK and VOICE.
				for (String type : paramValue.replace("\"", "").split(",")) {
					// PREF and INTERNET tell nothing about the type
					if (type.length() > 0 && !type.equalsIgnoreCase("PREF") && !type.equalsIgnoreCase("INTERNET")) {
						node.paramMap_TYPE.add(type);
					}
				}
			}
		}

		if (encoding.equals("B") || encoding.equals("BASE64")) {
			try {
				// Whitespace inside the folded data is removed before decoding; bad data is logged
				// and leaves propValue_bytes unassigned, but the node is still returned and
				// counted.
				node.propValue_bytes = Base64.decode(value.replaceAll("\\s", ""), Base64.DEFAULT);
			} catch (IllegalArgumentException e) {
				LogASUS.writeMsg(e);
			}
			node.propValue = "";
			return node;
		}
		if (encoding.equals("QUOTED-PRINTABLE")) {
			// Quoted-printable is decoded before splitting, so an encoded =3B separates parts like
			// a literal semicolon.
			value = decodeQuotedPrintable(value, charset);
		}
		// propValue keeps every part unescaped in one string; the vector is split first and
		// unescaped after, so a\;b;c gives a;b and c.
		node.propValue = unescape(value);
		for (String part : splitUnescaped(value)) {
			node.propValue_vector.add(unescape(part));
		}
		return node;
	}

	private List<String> splitUnescaped(String value) {
		List<String> parts = new ArrayList<String>();
		StringBuilder part = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// An escaped pair is copied whole, so an escaped semicolon never splits; a lone
			// backslash at the end is kept as is.
			if (c == '\\' && i + 1 < value.length()) {
				part.append(c).append(value.charAt(++i));
			} else if (c == ';') {
				parts.add(part.toString());
				part.setLength(0);
			} else {
				part.append(c);
			}
		}
		// The last part is always added, so an empty value gives one empty part and ;; gives
		// three.
		parts.add(part.toString());
		return parts;
	}

	private String unescape(String value) {
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' && i + 1 < value.length()) {
				char next = value.charAt(++i);
				// Only n and N become a newline; any other escaped character stands for itself, as
				// in \, giving a comma.
				out.append(next == 'n' || next == 'N' ? '\n' : next);
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private String decodeQuotedPrintable(String value, String charset) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// =41=42 becomes the bytes 41 and 42, read as AB in UTF-8.
			if (c == '=' && i + 2 < value.length() && isHex(value.charAt(i + 1)) && isHex(value.charAt(i + 2))) {
				bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
				i += 2;
			} else if (c == '=') {
				// a soft line break left at the end of a joined line
				continue;
			} else {
				// Other characters are written by write(int), which keeps only their low eight
				// bits.
				bytes.write(c);
			}
		}
		try {
			return new String(bytes.toByteArray(), charset);
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset name falls back to the platform default charset.
			return new String(bytes.toByteArray());
		}
	}

	private boolean isHex(char c) {
		// Accepts hex digits in either letter case.
		return Character.digit(c, 16) >= 0;
	}
}
