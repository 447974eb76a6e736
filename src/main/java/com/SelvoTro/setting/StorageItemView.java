/*
 * A row view inflated from ws_storageview that shows a name, an info text and a CircleView ring.
 * setName and setInfo skip empty strings and keep the previous text. setSweepAngle turns a size
 * and a total into the ring's angle and used fraction and passes both to the CircleView.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import java.math.BigDecimal;

public class StorageItemView extends LinearLayout {

	private CircleView circleView;
	private TextView textName;
	private TextView textInfo;
	private int pointAngle;
	private float usedPercent;
	
	public StorageItemView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.ws_storageview, this);
		textName = (TextView)findViewById(R.id.name);
		textInfo = (TextView)findViewById(R.id.info);
		circleView = (CircleView)findViewById(R.id.circle);
	}

	@SuppressLint("NewApi")
	public void setName(String name)
	{
		// A null name throws NullPointerException here. An empty name leaves the old text in
		// place.
		if (!name.isEmpty()) {
			textName.setText(name);			
		}
	}
	
	@SuppressLint("NewApi")
	public void setInfo(String info){
		if (!info.isEmpty()) {
			textInfo.setText(info);		
		}
	}
	
	public void setSweepAngle(long size, long total){
		// The circle is split into 36 steps of 10 degrees; size 90 of total 360 gives 900/10 = 90
		// degrees. A total under 36 leaves the circle empty.
		long step = total / 36;
		pointAngle = step == 0 ? 0 : (int) (size * 10 / step);
		float count = step == 0 ? 0 : size * 10 / step;
		// count is the angle in degrees, so 90 gives 9 / 36 = 0.25, kept to three places.
		// CircleView then shows it as 25.0.
		usedPercent = new BigDecimal((count / 10) / 36)
                .setScale(3, BigDecimal.ROUND_HALF_UP)
                .floatValue();
		circleView.setValue(pointAngle, usedPercent);
	}
}
