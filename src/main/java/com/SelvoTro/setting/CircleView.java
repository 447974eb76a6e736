/*
 * Draws a gray full ring, a red arc over it and a centred red percentage label. setValue stores
 * the arc sweep in degrees and a used fraction, scales the fraction to a percent and invalidates
 * the view. onDraw then recomputes the centre and radius from the measured size and redraws all
 * three parts, creating new Paint objects on every draw.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class CircleView extends View
{
	private Paint mPaintBg;
	private Paint mPaintArc;
	private Paint mPaintText;
	private int pointAngle;
	private float usedPercent;
	private RectF rectBg;
	private int bgStrokeWidth = 3;

	private int radius;  
	private int pointX;  
	private int pointY;
     
	public CircleView(Context context)
	{  
		super(context);  
	}  
  
	public CircleView(Context context, AttributeSet attr)
	{  
		super(context, attr);  
	}  
	  
	@Override  
	protected void onDraw(Canvas canvas)
	{  
		super.onDraw(canvas);  
		drawArc(canvas);
	}  
	  
	private void drawArc(Canvas canvas)
	{  
		calculatePoint();
		rectBg = new RectF(pointX - radius, pointY - radius, pointX + radius, pointY + radius);
		
		mPaintBg = new Paint();  
		mPaintBg.setAntiAlias(true);  
		mPaintBg.setStyle(Paint.Style.STROKE);  
		mPaintBg.setStrokeWidth(bgStrokeWidth);  
		mPaintBg.setColor(Color.GRAY);
		canvas.drawArc(rectBg, 0, 360, false, mPaintBg);
		
		mPaintArc = new Paint();  
		mPaintArc.setAntiAlias(true);  
		mPaintArc.setStyle(Paint.Style.STROKE);  
		mPaintArc.setStrokeWidth(bgStrokeWidth);  
		mPaintArc.setColor(Color.RED);
		// Start angle -90 puts the start of the arc at twelve o'clock. The arc grows clockwise by
		// pointAngle degrees, so a value of 90 fills a quarter of the ring.
		canvas.drawArc(rectBg, -90, pointAngle, false, mPaintArc);

		
		mPaintText = new Paint();  
		mPaintText.setAntiAlias(true);  
		mPaintText.setStyle(Paint.Style.FILL);  
		mPaintText.setColor(Color.RED);  
		float fontScale = getResources().getDisplayMetrics().scaledDensity;
		// The size is 25 in scaled pixels: with a scaledDensity of 2.0 the text is 50 px.
		float pxValue = (25 * fontScale);
		mPaintText.setTextSize(pxValue);
		TextPaint tp = new TextPaint(mPaintText);  
		DecimalFormat fnum  = new DecimalFormat("##0.0");
		// Formats with one decimal and at least one integer digit, so 25.0 becomes "25.0". The %
		// sign is added only in drawText, so it is not included in textLength.
		String percentStr = fnum.format(usedPercent);
		float textLength = tp.measureText(percentStr);
		Paint.FontMetrics fm = mPaintText.getFontMetrics(); 
		int textHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
		// The text is centred horizontally, then shifted 5 px left. It is lowered by a third of
		// its height so it sits near the vertical centre.
		canvas.drawText(percentStr + "%", pointX - textLength / 2.0f - 5, pointY + textHeight / 3, mPaintText);
	}  
 
	private void calculatePoint()
	{  
		int height = this.getMeasuredHeight();  
		int weight = this.getMeasuredWidth();  
		pointX = weight / 2;  
		pointY = height / 2;  
		int minor = Math.min(weight, height);  
		// The radius leaves a 10 px margin: a 200 by 150 view gives a centre of (100, 75) and a
		// radius of 65.
		radius = minor / 2 - 10; 
      
	}  
     
	public void setValue(int angle,float used)
	{ 
		pointAngle = angle;
		if(0 == used)
		{
			usedPercent = 0;
		}
		else
		{
			// used is a fraction of 1, so 0.253 becomes 25.3 for the label.
			usedPercent = 100 * used;
		}
		invalidate();
	}          
}
