/*
 * Adds nothing to SearchRelativeLayout. Its one constructor only passes the context up, so all
 * views and handling come from the parent class.
 */
package com.SelvoTro.basicframe.navigate;

import android.content.Context;

/**
 * The search box of the explorer and media navigation bars: search icon, text field and clear
 * button; a search sends HANDLER_MESSAGE_NAVBAR_SEARCH with the query to the command handler.
 * The views and their behaviour are those of SearchRelativeLayout.
 */
public class Search_XML_Layout extends SearchRelativeLayout {

	public Search_XML_Layout(Context context) {
		super(context);
	}
}
