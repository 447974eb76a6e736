/*
 * Share-origin codes: picture player 2, explorer 3, DLNA 4.
 */
package com.SelvoTro.sharepop;

public class SharePopWindowView {
    public static final int SHARE_FROM_PICTURE_PLAYER = 2;
    public static final int SHARE_FROM_EXPLORER = 3;
    public static final int SHARE_FROM_DLNA = 4;
}
