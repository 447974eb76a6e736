/*
 * Toast built from a custom inflated layout, centred 100 pixels above the middle of the screen,
 * with duration 0, which is Toast.LENGTH_SHORT. onHide hides the view and cancels the toast, and
 * onShow makes the view visible and shows it.
 */
package com.SelvoTro.VideoPlayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import asus.wfd.activities.R;

public class VideoToast extends Toast {
	View mToastView;
	int mDuration;
	public VideoToast(Context context) {
		super(context);
		mToastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.video_toast_transient_notification, null);
		mDuration = 0;
		super.setView(mToastView);
		super.setDuration(mDuration);
		super.setGravity(Gravity.CENTER, 0, -100 );
	}

	
	
	public void onHide(){
		mToastView.setVisibility(View.GONE);
		super.cancel();
	}
	
	public void onShow(){
		mToastView.setVisibility(View.VISIBLE);
		super.show();
	}
}
