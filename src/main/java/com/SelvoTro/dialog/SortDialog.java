/*
 * Lets the user choose how the file explorer lists items: a show style (101 list, 102 grid) and a
 * sort order (201 to 206, by time, name or type, each down or up). The current choices arrive
 * through the constructor and onCreate marks them as selected. A tap on a row sends the new code
 * to the caller's Handler, stores it through ShowSortStyle keyed by mDlnaType, and closes the
 * dialog. When the current explorer path lies under the Dropbox root, the sort rows are greyed out
 * and disabled, so only the show style can change.
 */
package com.SelvoTro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.AppPathInfo;
import valsadex.BasicHandleRelated.explorer.cloudstatus.CloudFilesStatusParserHandle;
import valsadex.BasicHandleRelated.showstyle.ShowSortStyle;

public class SortDialog extends Dialog implements View.OnClickListener {
    private LinearLayout layoutList;
    private LinearLayout layoutGrid;
    private LinearLayout layoutTimeUp;
    private LinearLayout layoutTimeDown;
    private LinearLayout layoutNameUp;
    private LinearLayout layoutNameDown;
    private LinearLayout layoutTypeUp;
    private LinearLayout layoutTypeDown;

    /**
     * Receives the chosen style or sort code as the what value of an empty message.
     */
    private Handler mhandler;

    /**
     * Show style code: 101 list, 102 grid; any other value leaves both rows unselected.
     */
    private int mDialogShowStyle;
    /**
     * Sort code: 201 time down, 202 time up, 203 name down, 204 name up, 205 type up, 206 type
     * down; updated when a different sort row is tapped.
     */
    private int mDialogSortStyle;
    private Context mContext;

    /**
     * Key passed to ShowSortStyle; it stays 0 when the four-argument constructor is used.
     */
    private int mDlnaType;

    private TextView mTvList;
    private TextView mTvGrid;
    private TextView mTvTimeDown;
    private TextView mTvTimeUp;
    private TextView mTvNameDown;
    private TextView mTvNameUp;
    private TextView mTvTypeDonw;
    private TextView mTvTypeup;

    private ImageView mImgViewTimeDown;
    private ImageView mImgViewTiemUp;
    private ImageView mImgViewNameDown;
    private ImageView mImgViewNameUp;
    private ImageView mImgTypeDown;
    private ImageView mImgViewTypeUp;

    /**
     * Views are not bound here; they are looked up in onCreate, so nothing touches them before the
     * dialog is created.
     */
    public SortDialog(Context context, Handler handler, int showstyle, int sortstyle) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mhandler = handler;
        this.mDialogShowStyle = showstyle;
        this.mDialogSortStyle = sortstyle;
    }

    public SortDialog(Context context, Handler handler, int showstyle, int sortstyle, int dlnatype) {
        super(context, R.style.wdDialog);
        this.mContext = context;
        this.mhandler = handler;
        this.mDialogShowStyle = showstyle;
        this.mDialogSortStyle = sortstyle;
        this.mDlnaType = dlnatype;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sortdialog);
        layoutList = (LinearLayout) findViewById(R.id.sort_list);
        layoutGrid = (LinearLayout) findViewById(R.id.sort_grid);
        layoutTimeUp = (LinearLayout) findViewById(R.id.sort_time_up);
        layoutTimeDown = (LinearLayout) findViewById(R.id.sort_time_down);
        layoutNameDown = (LinearLayout) findViewById(R.id.sort_name_down);
        layoutNameUp = (LinearLayout) findViewById(R.id.sort_name_up);
        layoutTypeDown = (LinearLayout) findViewById(R.id.sort_type_down);
        layoutTypeUp = (LinearLayout) findViewById(R.id.sort_type_up);
        mTvList = (TextView) findViewById(R.id.sort_list_text);
        mTvGrid = (TextView) findViewById(R.id.sort_grid_text);
        mTvTimeDown = (TextView) findViewById(R.id.sort_time_down_text);
        mTvTimeUp = (TextView) findViewById(R.id.sort_time_up_text);
        mTvNameDown = (TextView) findViewById(R.id.sort_name_down_text);
        mTvNameUp = (TextView) findViewById(R.id.sort_name_up_text);
        mTvTypeDonw = (TextView) findViewById(R.id.sort_type_down_text);
        mTvTypeup = (TextView) findViewById(R.id.sort_type_up_text);

        mImgViewTimeDown = (ImageView) findViewById(R.id.sort_time_down_image);
        mImgViewTiemUp = (ImageView) findViewById(R.id.sort_time_up_image);
        mImgViewNameDown = (ImageView) findViewById(R.id.sort_name_down_image);
        mImgViewNameUp = (ImageView) findViewById(R.id.sort_name_up_image);
        mImgTypeDown = (ImageView) findViewById(R.id.sort_type_down_image);
        mImgViewTypeUp = (ImageView) findViewById(R.id.sort_type_up_image);

        layoutList.setOnClickListener(onshowClickListener);
        layoutGrid.setOnClickListener(onshowClickListener);
        layoutTimeUp.setOnClickListener(this);
        layoutTimeDown.setOnClickListener(this);
        layoutNameDown.setOnClickListener(this);
        layoutNameUp.setOnClickListener(this);
        layoutTypeDown.setOnClickListener(this);
        layoutTypeUp.setOnClickListener(this);
        initText();
        // True only when the Dropbox root is non-null and non-empty and the current explorer path
        // starts with it; the empty check matters because every path starts with the empty string.
        // Example: root "/cloud/dropbox" and path "/cloud/dropbox/docs" go to changeUI, while path
        // "/sdcard" goes to initSelect.
        if (CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath() == null
                || CloudFilesStatusParserHandle.getInstance().getDropboxCloudRootPath().equals("") ? false
                : (AppPathInfo.getCurrentExplorerPath().startsWith(
                        CloudFilesStatusParserHandle.getInstance()
                                .getDropboxCloudRootPath()) ? true : false)) {
            changeUI();
        } else {
            initSelect();
        }
    }

    /**
     * Each up and down row of the same key shares one label, so the pair is told apart only by its
     * own layout row.
     */
    private void initText() {
        mTvList.setText(Strings.getString(R.string.Explorer_Label_Sort_List,
                mContext));
        mTvGrid.setText(Strings.getString(R.string.Explorer_Label_Sort_Thumb,
                mContext));
        mTvTimeDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Time,
                mContext));
        mTvTimeUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Time,
                mContext));
        mTvNameDown.setText(Strings.getString(R.string.Explorer_Label_Sort_Name,
                mContext));
        mTvNameUp.setText(Strings.getString(R.string.Explorer_Label_Sort_Name,
                mContext));
        mTvTypeDonw.setText(Strings.getString(R.string.Explorer_Label_Sort_Type,
                mContext));
        mTvTypeup.setText(Strings.getString(R.string.Explorer_Label_Sort_Type,
                mContext));
    }

    /**
     * Used for Dropbox paths: it marks the current show style but selects no sort row, since
     * sorting is disabled there.
     */
    private void changeUI() {
        if (mDialogShowStyle == 101)
            layoutList.setSelected(true);
        else if (mDialogShowStyle == 102)
            layoutGrid.setSelected(true);

        // Repeats the caller's prefix test, which already held, so this block runs whenever
        // changeUI is called from onCreate.
        if (AppPathInfo.getCurrentExplorerPath().startsWith(
                CloudFilesStatusParserHandle.getInstance()
                        .getDropboxCloudRootPath())) {
            mImgViewTimeDown.setEnabled(false);
            mImgViewTiemUp.setEnabled(false);
            mImgViewNameDown.setEnabled(false);
            mImgViewNameUp.setEnabled(false);
            mImgTypeDown.setEnabled(false);
            mImgViewTypeUp.setEnabled(false);
            mTvTimeDown.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
            mTvTimeUp.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
            mTvNameDown.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
            mTvNameUp.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
            mTvTypeDonw.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
            mTvTypeup.setTextColor(mContext.getResources().getColor(R.color.explorerGrayLine));
            // Disabling the rows as well as greying their text and images keeps taps on them from
            // reaching onClick.
            layoutTimeDown.setEnabled(false);
            layoutTimeUp.setEnabled(false);
            layoutNameDown.setEnabled(false);
            layoutNameUp.setEnabled(false);
            layoutTypeDown.setEnabled(false);
            layoutTypeUp.setEnabled(false);
        }
    }

    /**
     * Handles only the list and grid rows; tapping the style already in force sends nothing, and
     * in either case the dialog is dismissed.
     */
    private View.OnClickListener onshowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sort_list && mDialogShowStyle != 101) {
                layoutGrid.setSelected(false);
                layoutList.setSelected(true);
                // Example: starting in grid (102), tapping list selects it, sends 101 and saves
                // 101 for mDlnaType. mDialogShowStyle itself is not changed here, so
                // getDialogShowStyle keeps the constructor value.
                mhandler.sendEmptyMessage(101);
                ShowSortStyle.setShowStyleView(mDlnaType, 101);
            } else if (v.getId() == R.id.sort_grid && mDialogShowStyle != 102) {
                layoutGrid.setSelected(true);
                layoutList.setSelected(false);
                mhandler.sendEmptyMessage(102);
                ShowSortStyle.setShowStyleView(mDlnaType, 102);
            }
            dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        // All sort rows are cleared before the switch, so tapping the row already in force leaves
        // none selected and sends nothing before the dialog closes.
        clearSortSelect();
        switch (v.getId()) {
            case R.id.sort_time_up:
                if (mDialogSortStyle != 202) {
                    layoutTimeUp.setSelected(true);
                    // Here the field is updated before the message is sent and the other branches
                    // update it after, which makes no difference because the literal code is sent.
                    mDialogSortStyle = 202;
                    mhandler.sendEmptyMessage(202);
                    // Example: from 201, tapping time up selects that row, sends 202 and stores
                    // 202 as the current sort.
                    ShowSortStyle.setShowStyleSort(mDlnaType, mDialogSortStyle);
                }

                break;
            case R.id.sort_name_up:
                if (mDialogSortStyle != 204) {
                    layoutNameUp.setSelected(true);
                    mhandler.sendEmptyMessage(204);
                    mDialogSortStyle = 204;

                    ShowSortStyle.setShowStyleSort(mDlnaType, mDialogSortStyle);
                }
                break;
            case R.id.sort_type_up:
                if (mDialogSortStyle != 205) {
                    layoutTypeUp.setSelected(true);
                    mhandler.sendEmptyMessage(205);
                    mDialogSortStyle = 205;

                    ShowSortStyle.setShowStyleSort(mDlnaType, mDialogSortStyle);
                }

                break;
            case R.id.sort_time_down:
                if (mDialogSortStyle != 201) {
                    layoutTimeDown.setSelected(true);
                    mhandler.sendEmptyMessage(201);
                    mDialogSortStyle = 201;

                    ShowSortStyle.setShowStyleSort(mDlnaType, mDialogSortStyle);
                }

                break;
            case R.id.sort_name_down:
                if (mDialogSortStyle != 203) {
                    layoutNameDown.setSelected(true);
                    mhandler.sendEmptyMessage(203);
                    mDialogSortStyle = 203;

                    ShowSortStyle.setShowStyleSort(mDlnaType, mDialogSortStyle);
                }

                break;
            case R.id.sort_type_down:
                if (mDialogSortStyle != 206) {
                    layoutTypeDown.setSelected(true);
                    mhandler.sendEmptyMessage(206);
                    mDialogSortStyle = 206;

                    ShowSortStyle.setShowStyleSort(mDlnaType, mDialogSortStyle);
                }

                break;
            default:
                break;
        }
        // Every tap, matched or not, closes the dialog.
        dismiss();
    }


    /**
     * Marks the incoming show style and sort code; a code outside 201 to 206 leaves all sort rows
     * clear.
     */
    private void initSelect() {
        if (mDialogShowStyle == 101) {
            layoutList.setSelected(true);
        } else if (mDialogShowStyle == 102) {
            layoutGrid.setSelected(true);
        }
        // Sort rows are cleared before one is marked, so at most one sort row ends up selected.
        clearSortSelect();
        if (mDialogSortStyle == 203) {
            // name from z to a
            layoutNameDown.setSelected(true);
        } else if (mDialogSortStyle == 204) {
            // name from a to z
            layoutNameUp.setSelected(true);
        } else if (mDialogSortStyle == 201) {
            // time from long time to current tim
            layoutTimeDown.setSelected(true);
        } else if (mDialogSortStyle == 202) {
            // time from current time to next time
            layoutTimeUp.setSelected(true);

        } else if(mDialogSortStyle == 206) {
            // 206 and 205 are the type rows, matching the codes onClick sends for them.
            layoutTypeDown.setSelected(true);

        } else if(mDialogSortStyle == 205) {
            layoutTypeUp.setSelected(true);
        }

    }

    /**
     * Only the six sort rows are reset; the list and grid selection is left as it is.
     */
    private void clearSortSelect() {
        layoutTimeUp.setSelected(false);
        layoutTimeDown.setSelected(false);
        layoutNameDown.setSelected(false);
        layoutNameUp.setSelected(false);
        layoutTypeDown.setSelected(false);
        layoutTypeUp.setSelected(false);
    }


    /**
     * Returns the show style passed to the constructor; the list and grid listener does not change
     * it.
     */
    public int getDialogShowStyle() {
        return mDialogShowStyle;
    }

    /**
     * Returns the latest sort code, which onClick updates whenever a different sort row is tapped.
     */
    public int getDialogSortStyle() {
        return mDialogSortStyle;
    }
}
