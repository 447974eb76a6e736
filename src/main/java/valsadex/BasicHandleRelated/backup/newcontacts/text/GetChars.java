/*
 * A CharSequence that can copy a range of its characters into a caller's array.
 */
package valsadex.BasicHandleRelated.backup.newcontacts.text;

public interface GetChars extends CharSequence {
    void getChars(int start, int end, char[] dest, int destoff);
}
