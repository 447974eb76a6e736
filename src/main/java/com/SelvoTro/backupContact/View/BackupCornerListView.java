/*
 * Swaps the pressed-row selector on touch-down so the highlight's corner shape matches where the
 * touched row sits in the list, and restores the square shape on release.
 */
package com.SelvoTro.backupContact.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import asus.wfd.activities.R;

public class BackupCornerListView extends ListView {
    
    public BackupCornerListView(Context context) {
        super(context);
    }
    
    public BackupCornerListView(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public BackupCornerListView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the selector changes here; the event is still handed to ListView, so scrolling and
        // clicks work as usual.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            int itemnum = pointToPosition(x, y);
            // Touches outside any row give INVALID_POSITION and leave the current selector as it
            // was.
            if (itemnum != AdapterView.INVALID_POSITION) {
                // Row 0 of a one-row list is both first and last, so it gets the fully rounded
                // shape; e.g. with count 1 and row 0 the round shape is used, while with count 3
                // and row 0 the top-rounded shape is used.
                if (itemnum == 0) {
                    if (itemnum == (getAdapter().getCount() - 1)) {
                        setSelector(R.drawable.app_list_corner_round);
                    } else {
                        setSelector(R.drawable.app_list_corner_round_top);
                    }
                } else if (itemnum == (getAdapter().getCount() - 1)) {
                    setSelector(R.drawable.app_list_corner_round_bottom);
                } else {
                    setSelector(R.drawable.app_list_corner_shape);
                }
            }
            
            break;
        case MotionEvent.ACTION_UP:
            
            // Release restores the middle-row shape whichever row was touched.
            setSelector(R.drawable.app_list_corner_shape);
            break;
        
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }
    
}
