/*
 * Pairs a type code with a number, keeping null in place of a null or empty number.
 */
package valsadex.BasicHandleRelated.backup.contacts.bean;

public class NumberDetail {
    protected int _type;
    protected String _num;

    public NumberDetail(int type, String num) {
        _type = type;
        _num = (num == null || num.length() <= 0) ? null : num ;

    }

    public int getType() {
        return _type;
    }

    public String getNumber() {
        return _num;
    }

}
