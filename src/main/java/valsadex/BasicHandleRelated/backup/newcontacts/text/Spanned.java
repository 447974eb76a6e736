package valsadex.BasicHandleRelated.backup.newcontacts.text;

/**
 * Text that carries markup objects over ranges of its chars.
 */
public interface Spanned extends CharSequence {
}
