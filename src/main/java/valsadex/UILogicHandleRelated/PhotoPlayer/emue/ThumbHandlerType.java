/*
 * These four constants are what finishGenePictureForFile on the parser handle receives.
 */
package valsadex.UILogicHandleRelated.PhotoPlayer.emue;

/**
 * Result of handling one picture, reported to the parser.
 */
public enum ThumbHandlerType {
    Sucess,
    Failed,
    OriginFileNotExist,
    Cancel
}
