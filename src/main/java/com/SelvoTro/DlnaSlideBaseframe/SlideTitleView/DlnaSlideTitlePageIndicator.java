/*
 * Shows a tab header of three title labels and reports taps to a Handler. A tap posts
 * HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW with a SHOW_VIEW_* id in arg1. The highlight
 * changes only when a caller invokes changeTitleStatus, never from the click itself. The
 * one-argument constructor never inflates the layout, so the label fields stay null and
 * changeTitleStatus would throw on such an instance.
 */
package com.SelvoTro.DlnaSlideBaseframe.SlideTitleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

public class DlnaSlideTitlePageIndicator extends RelativeLayout implements View.OnClickListener
{
	public static final int allFilesTitleId = 0;

	public static final int favoriteTitleId = 1;

	/**
	 * Applied at the end of initLayout, and also the arg1 sent by onClick for a view id that
	 * matches no label.
	 */
	private static final int defaultTitleId = allFilesTitleId;

	private TextView allFileTitle, top25Title, favoriteTitle;
	private Context mContext;

	public static final int SHOW_VIEW_ALLFILES_ID = 11;
	public static final int SHOW_VIEW_TOP25_ID = 12;
	public static final int SHOW_VIEW_FAVORITE_ID = 13;

	public static final int HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW = 241;

	/**
	 * Stays -1 unless the three-argument constructor passes a type. Only 1 makes the title row
	 * visible.
	 */
	private int mDlnaType = -1;
	private Handler mHandler;

	public DlnaSlideTitlePageIndicator(Context context)
	{
		super(context);
	}

	public DlnaSlideTitlePageIndicator(Context context, Handler handler)
	{
		super(context);
		mHandler = handler;
		mContext = context;
		initLayout();
	}

	public DlnaSlideTitlePageIndicator(Context context, Handler handler, int dlnaType)
	{
		super(context);
		mHandler = handler;
		mContext = context;
		mDlnaType = dlnaType;
		initLayout();
	}

	@SuppressLint("InflateParams")
	private void initLayout()
	{
		// The layout is inflated without a parent, so its layout params come from the addView call
		// below.
		View contentLayout = LayoutInflater.from(mContext).inflate(R.layout.dlna_slide_title_layout, null);
		allFileTitle = (TextView) contentLayout.findViewById(R.id.dlna_slide_title_allfiles);
		top25Title = (TextView) contentLayout.findViewById(R.id.dlna_slide_title_top25);
		favoriteTitle = (TextView) contentLayout.findViewById(R.id.dlna_slide_title_favorite);
		
		// With type 1 the row is visible but top25Title is hidden. Otherwise the whole inflated
		// layout is GONE, though it is still added, so it takes no space.
		if(mDlnaType != -1 && mDlnaType == 1)// 进入dlna客户端 出现CheckBox
		{
			contentLayout.setVisibility(View.VISIBLE);
			top25Title.setVisibility(View.GONE);
		}
		else
		{
			contentLayout.setVisibility(View.GONE);
		}
		
		allFileTitle.setText(Strings.getString(R.string.DLNA_Label_All_Files, mContext));
		top25Title.setText(Strings.getString(R.string.DLNA_Label_Top_25, mContext));
		favoriteTitle.setText(Strings.getString(R.string.DLNA_Label_My_Favorite, mContext));

		allFileTitle.setOnClickListener(this);
		top25Title.setOnClickListener(this);
		favoriteTitle.setOnClickListener(this);
		
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(contentLayout, titleLayoutParams);

		changeTitleStatus(defaultTitleId);
	}

	@Override
	public void onClick(View v)
	{
		// An unmatched id sends 0 rather than one of the SHOW_VIEW_* ids.
		int showViewId = defaultTitleId;
		switch (v.getId())
		{
		case R.id.dlna_slide_title_allfiles:
			showViewId = SHOW_VIEW_ALLFILES_ID;
			break;
		case R.id.dlna_slide_title_top25:
			showViewId = SHOW_VIEW_TOP25_ID;
			break;
		case R.id.dlna_slide_title_favorite:
			showViewId = SHOW_VIEW_FAVORITE_ID;
		}

		// Without a handler (the one-argument constructor with no later setmHandler call), clicks
		// do nothing.
		if(mHandler != null)
		{
			// For example, tapping the favorite label sends what 241 with arg1 13
			// (SHOW_VIEW_FAVORITE_ID).
			Message msg = mHandler.obtainMessage(HANDLE_MSG_SHOW_DLNA_TITLE_RELATIVE_CONTENT_VIEW, showViewId, 0);
			mHandler.sendMessage(msg);
		}
	}

	public void clearPropertyInfo()
	{
	}

	public void changeTitleStatus(int statusId)
	{
		// Accepts either the 0/1 title constants or the label view ids. Any value matching no
		// case, such as SHOW_VIEW_FAVORITE_ID, changes nothing, and top25Title is never restyled.
		switch (statusId)
		{
		case allFilesTitleId:
		case R.id.dlna_slide_title_allfiles:
			// The selected label gets the indicator background and the top-bar text color, and the
			// other label is reset to the plain style.
			allFileTitle.setBackgroundResource(R.drawable.music_top_page_indecator);
			allFileTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));

			favoriteTitle.setBackgroundResource(R.drawable.transfer_title_other);
			favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));
			break;
		case favoriteTitleId:
		case R.id.dlna_slide_title_favorite:
			allFileTitle.setBackgroundResource(R.drawable.transfer_title_other);
			allFileTitle.setTextColor(mContext.getResources().getColor(R.color.appblack));

			favoriteTitle.setBackgroundResource(R.drawable.music_top_page_indecator);
			favoriteTitle.setTextColor(mContext.getResources().getColor(R.color.apptopbgcolor));
			break;
		}
	}

	public void setmHandler(Handler mHandler)
	{
		this.mHandler = mHandler;
	}

}
