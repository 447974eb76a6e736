/*
 * Text whose spans can be attached over a range with flags, or removed again.
 */
package valsadex.BasicHandleRelated.backup.newcontacts.text;

public interface Spannable extends Spanned {

    void setSpan(Object what, int start, int end, int flags);

    void removeSpan(Object what);
}
