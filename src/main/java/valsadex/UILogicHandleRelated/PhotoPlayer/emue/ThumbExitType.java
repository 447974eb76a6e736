package valsadex.UILogicHandleRelated.PhotoPlayer.emue;

/**
 * How a picture's thumbnail step ended.
 */
public enum ThumbExitType {
    /** No thumbnail could be made. */
    NOThumb,
    /** The picture itself is missing. */
    NoOriginFile,
    /** A new thumbnail was made. */
    HaveThumb,
    /** A thumbnail was there already (or a default one was saved). */
    HaveDefaultThumb
}
