package valsadex.BasicHandleRelated.backup.contacts.bean;

/**
 * The type and the email for a contact, e.g. home email
 */
public class EmailDetail {
    protected int _type;
    protected String _email;

    /**
     * Constructor
     *
     * @param type    Email type
     * @param email   Email content
     */
    public EmailDetail(int type, String email) {
        _type = type;
        // An empty string is stored as null, so getEmail returns either null or a non-empty
        // string.
        _email =
                (email == null || email.length() <= 0) ? null : email;
    }

    /**
     * @return Email type
     */
    public int getType() {
        return _type;
    }

    /**
     * @return Email content
     */
    public String getEmail() {
        return _email;
    }
}
