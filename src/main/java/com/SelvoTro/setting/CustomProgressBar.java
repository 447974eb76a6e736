/*
 * Draws a gauge from a bitmap background, a red arc that starts at 130 degrees and sweeps
 * pointAngle degrees, and the used percentage as black text. setPointSweepAngle derives both the
 * sweep and the percentage from a size and a total. The view size starts at 0 by 0, and an empty
 * rect draws no bitmap, so callers set it with setViewSize or setCpwidth and setCpheight.
 * setRectFSize and setPointStroke set the arc bounds, label position, text size and strokes in
 * pixels. None of the setters calls invalidate, so new values appear on the next redraw.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import asus.wfd.activities.R;

import java.math.BigDecimal;

public class CustomProgressBar extends View {
    private Context mContext;
    private Paint mPaint;
    private Bitmap mBitmap;
    /**
     * 130 + 280 = 410, so a full gauge ends at 50 degrees. This leaves an 80-degree gap centred at
     * six o'clock.
     */
    private final int startAngle = 130;

    private final int sweepAngle = 280;

    private int pointAngle = 0;

    private float usedPercent = 0;

    private int cpwidth = 0;
    private int cpheight = 0;

    private int pointArcStroke = 9;
    private int pointFontStroke = 9;

    private int rectFLeft = 22;    //圆弧所在矩形的左、上、右、下边界
    private int rectFTop = 22;
    private int rectFRight = 103;
    private int rectFBottom = 103;

    private int pfontX = 100;
    private int pfontY = 100;
    private int textSize = 100;

    public CustomProgressBar(Context context) {
        super(context);
        initUI(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);
    }

    private void initUI(Context context) {
        mContext = context;
        // Decoded once per view and reused on every draw.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.system_settings_disk_progress_bar);
        mBitmap = bmp;
        
        mPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect oval = new Rect(0, 0, cpwidth, cpheight);
        // The same rect serves as source and destination, so the top-left cpwidth by cpheight
        // pixels of the bitmap land unscaled at the view's origin.
        canvas.drawBitmap(mBitmap, oval, oval, null);

        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(pointArcStroke);
        RectF oval1 = new RectF(rectFLeft, rectFTop, rectFRight, rectFBottom);
        canvas.drawArc(oval1, startAngle, pointAngle, false, mPaint);

        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);  
        mPaint.setStrokeWidth(pointFontStroke);
        mPaint.setTextSize(textSize);
        // usedPercent is a fraction rounded to two places, so 0.5 prints as "50.0%".
        canvas.drawText(usedPercent*100 + "%", pfontX, pfontY, mPaint);
    }

    public int getPointAngle() {
        return pointAngle;
    }

    public void setPointAngle(int pointAngle) {
        this.pointAngle = pointAngle;
    }

    public void setPointSweepAngle(long size, long total)
    {
        // The 280-degree arc is split into 28 steps of 10 degrees; with integer division, size 50
        // of total 280 gives 50/10*10 = 50 degrees. A total under 28 makes total/28 zero and
        // leaves the arc empty.
        long step = total / 28;
        pointAngle = step == 0 ? 0 : (int) (size / step * 10);//按280度圆弧分成了28*10份
        // pointAngle / 10 is the number of steps out of 28. For example, 50 degrees gives 5 / 28 =
        // 0.1786, rounded half-up to 0.18.
        usedPercent = new BigDecimal((pointAngle / 10) / 28.00f)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .floatValue();
    }

    public float getCpwidth() {
        return cpwidth;
    }

    public void setCpwidth(int cpwidth) {
        this.cpwidth = cpwidth;
    }

    public float getCpheight() {
        return cpheight;
    }

    public void setCpheight(int cpheight) {
        this.cpheight = cpheight;
    }

    /**
     * arcStroke is the width of the arc. fontStroke is set on the paint before the filled label
     * text is drawn.
     */
    public void setPointStroke(int arcStroke, int fontStroke) {
        this.pointArcStroke = arcStroke;
        this.pointFontStroke = fontStroke;
    }

    public void setViewSize(int cpwidth, int cpheight) {
        this.cpwidth = cpwidth;
        this.cpheight = cpheight;
    }

    /**
     * left to bottom bound the arc's oval, fx and fy give where the label text starts, and tSize
     * is the text size, all in pixels.
     */
    public void setRectFSize(int left, int top, int right, int bottom, int fx, int fy, int tSize) {
        this.rectFLeft = left;
        this.rectFTop = top;
        this.rectFRight = right;
        this.rectFBottom = bottom;
        this.pfontX = fx;
        this.pfontY = fy;
        this.textSize = tSize;
    }
}
