/*
 * Turns one ContactStruct into vCard text by appending lines to a StringBuilder: BEGIN and
 * VERSION, then N and FN, one TEL per phone, one line per contact method in list order, and END.
 * Every property except PHOTO goes through appendProperty, which picks the TYPE syntax and, for
 * 2.1 only, quoted-printable encoding. Values are escaped beforehand. typeParam maps
 * ContactsContract type numbers to TYPE text through the tables below, and entries with empty data
 * are skipped.
 */
package valsadex.BasicHandleRelated.backup.newcontacts;

import valsadex.BasicHandleRelated.backup.contacts.bean.ContactStruct;

import java.io.UnsupportedEncodingException;

/**
 * Writes one ContactStruct as a vCard (version 1 = vCard 2.1, 2 = vCard 3.0).
 * Only PHOTO is folded (continuation lines start with a space): the restore side joins folded
 * lines for PHOTO alone, so every other property stays on one line.
 */
public class VCardComposer {

	public static final int VERSION_VCARD21_INT = 1;
	public static final int VERSION_VCARD30_INT = 2;

	private static final String LINE_END = "\r\n";
	/**
	 * 74 chars plus the leading space keep each folded photo line at 75 chars before CRLF, the
	 * vCard line length limit.
	 */
	private static final int PHOTO_LINE_CHARS = 74;

	/*
	 * TYPE parameters by ContactsContract TYPE value (the array index). null or out of range: no
	 * table entry; "": written without a TYPE. CB_AddInfoToContacts reads them back through the
	 * same tables.
	 */
	public static final String[] PHONE_TYPES = { null, "HOME", "CELL", "WORK", "WORK,FAX", "HOME,FAX",
			"PAGER", "VOICE", "X-CALLBACK", "CAR", "X-COMPANY-MAIN", "ISDN", "X-MAIN", "FAX", "X-RADIO",
			"X-TELEX", "X-TTY-TDD", "WORK,CELL", "WORK,PAGER", "X-ASSISTANT", "X-MMS" };
	public static final String[] EMAIL_TYPES = { null, "HOME", "WORK", "", "CELL" };
	public static final String[] POSTAL_TYPES = { null, "HOME", "WORK", "" };
	public static final String[] IM_TYPES = { null, "HOME", "WORK", "" };
	public static final String[] ORG_TYPES = { null, "", "OTHER" };
	public static final String[] WEBSITE_TYPES = { null, "HOMEPAGE", "BLOG", "PROFILE", "HOME", "WORK",
			"FTP", "OTHER" };

	/** Property name of an IM address (its protocol is not known to the backup). */
	public static final String PROPERTY_IM = "X-IM";

	public VCardComposer() {
	}

	/**
	 * Throws for any version other than 1 or 2 before writing anything; otherwise the text always
	 * ends with END:VCARD and CRLF.
	 */
	public String createVCard(ContactStruct struct, int vcardversion) throws VCardException {
		if (vcardversion != VERSION_VCARD21_INT && vcardversion != VERSION_VCARD30_INT) {
			throw new VCardException("unsupported vCard version " + vcardversion);
		}
		boolean isV30 = vcardversion == VERSION_VCARD30_INT;
		StringBuilder builder = new StringBuilder();
		builder.append("BEGIN:VCARD").append(LINE_END);
		builder.append(isV30 ? "VERSION:3.0" : "VERSION:2.1").append(LINE_END);

		// A contact without a name still gets empty N and FN, so the card stays valid.
		String name = struct.name == null ? "" : struct.name;
		// The whole display name goes in the family part, followed by four empty parts; e.g. "Ann
		// Lee" gives N:Ann Lee;;;;.
		appendProperty(builder, "N", "", escape(name, isV30) + ";;;;", isV30);
		appendProperty(builder, "FN", "", escape(name, isV30), isV30);

		for (ContactStruct.PhoneData phone : struct.phoneList) {
			// A phone with a null or empty number produces no TEL line.
			if (isEmpty(phone.data)) {
				continue;
			}
			appendProperty(builder, "TEL", typeParam(PHONE_TYPES, phone.type, phone.label),
					escape(phone.data, isV30), isV30);
		}

		for (ContactStruct.ContactMethod method : struct.contactmethodList) {
			if (isEmpty(method.data)) {
				continue;
			}
			String type;
			switch (method.kind) {
			case ContactStruct.KIND_EMAIL:
				type = typeParam(EMAIL_TYPES, method.type, method.label);
				// INTERNET always comes first; type 2 gives EMAIL;TYPE=INTERNET,WORK in 3.0 and
				// EMAIL;INTERNET;WORK in 2.1, while type 3 gives INTERNET alone.
				appendProperty(builder, "EMAIL", type.length() == 0 ? "INTERNET" : "INTERNET," + type,
						escape(method.data, isV30), isV30);
				break;
			// ADR has seven parts; the two leading empties put the text third, so "1 Main St"
			// gives ADR:;;1 Main St;;;;.
			case ContactStruct.KIND_POSTAL:
				// The whole address text goes in the street part.
				appendProperty(builder, "ADR", typeParam(POSTAL_TYPES, method.type, method.label),
						";;" + escape(method.data, isV30) + ";;;;", isV30);
				break;
			case ContactStruct.KIND_IM:
				appendProperty(builder, PROPERTY_IM, typeParam(IM_TYPES, method.type, method.label),
						escape(method.data, isV30), isV30);
				break;
			case ContactStruct.KIND_ORGANIZATION:
				appendProperty(builder, "ORG", typeParam(ORG_TYPES, method.type, method.label),
						escape(method.data, isV30), isV30);
				break;
			case ContactStruct.KIND_PHOTO:
				// Photo text is neither escaped nor quoted-printable; appendPhoto removes its
				// whitespace itself.
				appendPhoto(builder, method.data, isV30);
				break;
			case ContactStruct.KIND_NOTE:
				appendProperty(builder, "NOTE", "", escape(method.data, isV30), isV30);
				break;
			case ContactStruct.KIND_WEBSITE:
				appendProperty(builder, "URL", typeParam(WEBSITE_TYPES, method.type, method.label),
						escape(method.data, isV30), isV30);
				break;
			// A kind with no case is dropped without failing the card.
			default:
				break;
			}
		}

		builder.append("END:VCARD").append(LINE_END);
		return builder.toString();
	}

	/**
	 * Table entry for the type; type 0 (custom) becomes X-label when a label other than the type
	 * number is given.
	 */
	private String typeParam(String[] table, int type, String label) {
		// A positive in-range index with a non-null entry wins even when that entry is empty,
		// which means no TYPE; e.g. EMAIL_TYPES[3].
		if (type > 0 && type < table.length && table[type] != null) {
			return table[type];
		}
		// Type 0 with label "My Work" gives X-My_Work; a label of "0" counts as none, and negative
		// or past-the-end types give no TYPE.
		if (type == 0 && !isEmpty(label) && !label.equals(String.valueOf(type))) {
			return "X-" + label.replaceAll("[^A-Za-z0-9_-]", "_");
		}
		return "";
	}

	private void appendProperty(StringBuilder builder, String name, String type, String value,
			boolean isV30) {
		builder.append(name);
		if (type.length() > 0) {
			// 3.0 writes TYPE=a,b; 2.1 writes each value as a bare parameter, so HOME,FAX becomes
			// ;HOME;FAX.
			builder.append(isV30 ? ";TYPE=" + type : ";" + type.replace(',', ';'));
		}
		// Only 2.1 uses quoted-printable, and only when some char is outside printable ASCII, such
		// as a line break or a non-Latin letter.
		if (!isV30 && needsQuotedPrintable(value)) {
			builder.append(";CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:").append(encodeQuotedPrintable(value));
		} else {
			builder.append(':').append(value);
		}
		builder.append(LINE_END);
	}

	private void appendPhoto(StringBuilder builder, String base64, boolean isV30) {
		// The encoder may have put line breaks in the data; the folding here replaces them.
		String data = base64.replaceAll("\\s", "");
		// The header line carries no value; all data follows on continuation lines that start with
		// a space.
		builder.append(isV30 ? "PHOTO;ENCODING=b;TYPE=JPEG:" : "PHOTO;ENCODING=BASE64;JPEG:").append(LINE_END);
		// 200 data chars give chunks of 74, 74 and 52; empty data writes only the header line.
		for (int i = 0; i < data.length(); i += PHOTO_LINE_CHARS) {
			builder.append(' ').append(data, i, Math.min(data.length(), i + PHOTO_LINE_CHARS)).append(LINE_END);
		}
	}

	/**
	 * 3.0 escapes backslash, semicolon, comma and line breaks; 2.1 escapes backslash and
	 * semicolon and carries line breaks in quoted-printable.
	 */
	private String escape(String text, boolean isV30) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Escaping ';' keeps a reader that splits N, ADR or ORG at semicolons from breaking
			// the value apart.
			if (c == '\\' || c == ';') {
				out.append('\\').append(c);
			} else if (isV30 && c == ',') {
				out.append("\\,");
			} else if (isV30 && (c == '\r' || c == '\n')) {
				// CRLF counts as one break because the LF is skipped, so "a\r\nb" gives a, a
				// literal backslash-n, then b.
				if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
					i++;
				}
				out.append("\\n");
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	private boolean needsQuotedPrintable(String value) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			// One control or non-ASCII char makes the whole value encoded.
			if (c < 0x20 || c > 0x7e) {
				return true;
			}
		}
		return false;
	}

	private String encodeQuotedPrintable(String value) {
		byte[] bytes;
		try {
			bytes = value.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform charset; Java always supports UTF-8, so this branch is
			// not expected to run.
			bytes = value.getBytes();
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			// A trailing space becomes =20 so that a reader trimming line ends keeps it.
			boolean lastSpace = b == ' ' && i == bytes.length - 1;
			// '=' becomes =3D because it starts an escape; "é" is UTF-8 bytes C3 A9 and becomes
			// =C3=A9.
			if (b < 0x20 || b > 0x7e || b == '=' || lastSpace) {
				out.append('=').append(String.format("%02X", b));
			} else {
				out.append((char) b);
			}
		}
		return out.toString();
	}

	private boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
