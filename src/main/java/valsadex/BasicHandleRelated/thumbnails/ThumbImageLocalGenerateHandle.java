/*
 * Subclass adding nothing to ThumbImageGenerateHandle beyond calling its constructor.
 */
package valsadex.BasicHandleRelated.thumbnails;

/**
 * Thumbnail maker for files on the phone: the base class already makes them from the local file.
 */
public class ThumbImageLocalGenerateHandle extends ThumbImageGenerateHandle {

	public ThumbImageLocalGenerateHandle() {
		super();
	}
}
