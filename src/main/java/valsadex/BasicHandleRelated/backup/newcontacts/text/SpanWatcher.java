/*
 * Callback for spans being added, removed or moved on a Spannable; it also carries the NoCopySpan
 * marker.
 */
package valsadex.BasicHandleRelated.backup.newcontacts.text;

public interface SpanWatcher extends NoCopySpan {
    void onSpanAdded(Spannable text, Object what, int start, int end);
    void onSpanRemoved(Spannable text, Object what, int start, int end);
    void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend);
}
