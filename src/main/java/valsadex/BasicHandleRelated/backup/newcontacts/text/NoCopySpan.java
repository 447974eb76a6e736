/*
 * Marker interface, with an empty concrete class that can serve as a ready-made marker instance.
 */
package valsadex.BasicHandleRelated.backup.newcontacts.text;

public interface NoCopySpan {

    public static class Concrete implements NoCopySpan {
    }
}
