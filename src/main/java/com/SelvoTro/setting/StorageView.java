/*
 * Builds, inside a caller-supplied LinearLayout, one white block per disk listing its used
 * partitions, and separately restyles a ProgressBar's fill layer. createDiskView walks the disk
 * list, finds the partition lists whose device name matches each disk, and adds one three-cell row
 * per used partition: name and total size, a CustomProgressBar ring, and the available size. Sizes
 * are converted from dp through the AppSrceenInfo singleton, and byte counts are formatted through
 * UtilTools. showProgressBarStyle is independent of the disk view and only rebuilds the drawable
 * layers of the bar it is given.
 */
package com.SelvoTro.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskInfoList;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfo;
import com.wd.jnibean.receivestruct.receivestoragestruct.DiskPartInfoList;

import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

import java.util.List;

public class StorageView
{
    /**
     * Used only to look up the localized "available" label through Strings; every view is created
     * with the target layout's own context instead.
     */
    private Context mContext;

    public StorageView(Context context)
    {
        mContext = context;
    }

    /**
     * Rebuilds the whole disk view from the given lists. Both lists must be non-null, and every
     * DiskInfo in diskInfoList must be non-null, because its title is read before any null check.
     */
    public void createDiskView(LinearLayout layout, DiskInfoList diskInfoList, List<DiskPartInfoList> listDiskPartInfoLists)
    {
        // Clearing first makes repeated calls replace the previous view rather than append a
        // second copy of every disk.
        layout.removeAllViews();
        LinearLayout.LayoutParams params;
        params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < diskInfoList.getmListDiskInfo().size(); i++)
        {
            DiskInfo diskInfo = (DiskInfo) diskInfoList.getmListDiskInfo().get(i);
            LinearLayout layoutDisk = new LinearLayout(layout.getContext());
            layoutDisk.setLayoutParams(params);
            layoutDisk.setOrientation(LinearLayout.VERTICAL);
            layoutDisk.setBackgroundColor(Color.WHITE);
            layout.addView(layoutDisk);
            TextView tvTitle = new TextView(layout.getContext());
            tvTitle.setTextColor(Color.BLACK);
            setTextView(tvTitle, diskInfo.getNickySecond());
            layoutDisk.addView(tvTitle);
            // Every partition list is scanned for each disk, so lists that match no disk add
            // nothing, and two lists with the same device name both add rows.
            for (int j = 0; j < listDiskPartInfoLists.size(); j++)
            {
                DiskPartInfoList diskPartInfoList = listDiskPartInfoLists.get(j);
                // A null entry ends the whole method, not just this disk. Views already added stay
                // in the layout, and later disks are not built.
                if (diskPartInfoList == null || diskInfo == null)
                {
                    return;
                }
                // getDevName is compared with equals, so a partition list with a null device name
                // throws here.
                if (diskPartInfoList.getDevName().equals(diskInfo.getDiskName()))
                {
                    for (int k = 0; k < diskPartInfoList.getListDiskPartInfo().size(); k++)
                    {
                        DiskPartInfo diskPartInfo =
                                (DiskPartInfo) diskPartInfoList.getListDiskPartInfo().get(k);
                        // Only partitions reporting isUsed get a row; the rest are skipped without
                        // any placeholder.
                        if (diskPartInfo.isUsed())
                        {
                            // All three cells of the row share this object. Weight 1 on each
                            // splits spare width equally; for example, 300 px left over gives each
                            // cell 100 px.
                            LinearLayout.LayoutParams paramspart =
                                    new LinearLayout.LayoutParams(
                                            LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            paramspart.weight = 1;
                            paramspart.gravity = Gravity.CENTER;
                            LinearLayout layoutPart = new LinearLayout(layout.getContext());
                            layoutPart.setOrientation(LinearLayout.HORIZONTAL);
                            // Sets 15 dp on the left, top and right and 0 at the bottom. params is
                            // the same object already handed to every disk block, so those blocks
                            // carry these margins as well.
                            params.setMargins(AppSrceenInfo.getInstance().dip2px(15), AppSrceenInfo.getInstance().dip2px(15), AppSrceenInfo.getInstance().dip2px(15), 0);
                            layoutPart.setLayoutParams(params);
                            LinearLayout layoutCenterpb = new LinearLayout(layout.getContext());
                            layoutCenterpb.setOrientation(LinearLayout.VERTICAL);
                            layoutCenterpb.setGravity(Gravity.CENTER);
                            // The ring is a fixed 125 dp square; the calls below pass it stroke,
                            // arc and inner-rectangle sizes that are all converted from dp first.
                            CustomProgressBar pbPart =
                                    new CustomProgressBar(layout.getContext());
                            pbPart.setLayoutParams(new ViewGroup.LayoutParams(AppSrceenInfo
                                    .getInstance().dip2px(125), AppSrceenInfo.getInstance()
                                    .dip2px(125)));
                            pbPart.setPointStroke(
                                    AppSrceenInfo.getInstance().dip2px(8),
                                    AppSrceenInfo.getInstance().dip2px(3));
                            // The ring is handed the partition's used amount (getUnFree) and its
                            // total.
                            pbPart.setPointSweepAngle(diskPartInfo.getUnFree(),
                                    diskPartInfo.getTotal());
                            pbPart.setViewSize(
                                    AppSrceenInfo.getInstance().dip2px(108),
                                    AppSrceenInfo.getInstance().dip2px(108));
                            pbPart.setRectFSize(AppSrceenInfo.getInstance().dip2px(19),
                                    AppSrceenInfo.getInstance().dip2px(19),
                                    AppSrceenInfo.getInstance().dip2px(89),
                                    AppSrceenInfo.getInstance().dip2px(89),
                                    AppSrceenInfo.getInstance().dip2px(33),
                                    AppSrceenInfo.getInstance().dip2px(54),
                                    AppSrceenInfo.getInstance().dip2px(16));
                            TextView tvPartName = new TextView(layout.getContext());
                            setTextView(tvPartName, diskInfo.getVendor());
                            tvPartName.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            tvPartName.setTextColor(Color.BLACK);
                            layoutCenterpb.addView(pbPart);
                            LinearLayout layoutPartAv = new LinearLayout(layout.getContext());
                            layoutPartAv.setGravity(Gravity.CENTER);
                            layoutPartAv.setOrientation(LinearLayout.HORIZONTAL);
                            TextView tvPartAvTitle = new TextView(layout.getContext());
                            setTextView(tvPartAvTitle,
                                    getDiskName(diskPartInfo.getPath()) + ": ");
                            tvPartAvTitle.setTextColor(Color.BLACK);
                            TextView tvPartAvSize = new TextView(layout.getContext());
                            // The available cell shows the localized label, then on a new line the
                            // formatted free size. The `+ ""` turns the numeric value into its
                            // decimal string, which is what FormetkbTo takes.
                            setTextView(
                                    tvPartAvSize,
                                    Strings
                                            .getString(R.string.Settings_main_Label_Available,
                                                    mContext)
                                            + "\n"
                                            + UtilTools.FormetkbTo(diskPartInfo.getFree()
                                            + ""));
                            tvPartAvSize.setTextColor(Color.BLACK);
                            tvPartAvSize.setGravity(Gravity.CENTER);
                            layoutPartAv.addView(tvPartAvSize);
                            LinearLayout layoutPartTotal = new LinearLayout(layout.getContext());
                            layoutPartTotal.setGravity(Gravity.CENTER);
                            layoutPartTotal.setOrientation(LinearLayout.VERTICAL);
                            TextView tvPartTotalTitle = new TextView(layout.getContext());
                            tvPartTotalTitle.setGravity(Gravity.CENTER);
                            // The left cell stacks the partition name from getDiskName above its
                            // formatted total size, both centered.
                            setTextView(tvPartTotalTitle,
                                    getDiskName(diskPartInfo.getPath()));
                            tvPartTotalTitle.setTextColor(Color.BLACK);
                            TextView tvPartTotalSize = new TextView(layout.getContext());
                            tvPartTotalSize.setGravity(Gravity.CENTER);
                            setTextView(tvPartTotalSize,
                                    UtilTools.FormetkbTo(diskPartInfo.getTotal() + ""));
                            tvPartTotalSize.setTextColor(Color.BLACK);
                            layoutPartTotal.addView(tvPartTotalTitle);
                            layoutPartTotal.addView(tvPartTotalSize);
                            // The order of these addView calls fixes the left-to-right order:
                            // totals, then the ring, then the available size.
                            layoutPart.addView(layoutPartTotal, paramspart);
                            layoutPart.addView(layoutCenterpb, paramspart);
                            layoutPart.addView(layoutPartAv, paramspart);
                            // The finished row is appended under the disk title, so rows appear in
                            // the order the partitions are listed.
                            layoutDisk.addView(layoutPart, params);
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the only place the disk view sets text, so changes to text handling belong here.
     */
    private void setTextView(TextView tv, String text)
    {
        tv.setText(text);
    }

    /**
     * Derives the displayed partition name from its path through UtilTools.getFileName.
     */
    private String getDiskName(String path)
    {
        return UtilTools.getFileName(path);
    }

    /**
     * Swaps only the progress layer for a gradient fill and keeps the background and
     * secondary-progress layers as they are. The bar's progress drawable must be a LayerDrawable
     * whose progress layer is a ClipDrawable, or the casts throw ClassCastException.
     */
    public void showProgressBarStyle(Context context, ProgressBar pb)
    {
        LayerDrawable progressDrawable = (LayerDrawable) pb.getProgressDrawable();
        Drawable outDrawables[] = new Drawable[progressDrawable.getNumberOfLayers()];
        for (int i = 0; i < progressDrawable.getNumberOfLayers(); i++)
        {
            switch (progressDrawable.getId(i))
            {
                case android.R.id.background:
                    outDrawables[i] = progressDrawable.getDrawable(i);
                    break;
                case android.R.id.progress:
                    // A top-to-bottom linear gradient between two parsed colours. The eight corner
                    // values are x and y radius pairs for each of the four corners, 5 px each.
                    GradientDrawable mDrawable =
                            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[]
                                            {
                                                    Color.parseColor("#FF0000"),
                                                    Color.parseColor("#ff747674")
                                            });
                    mDrawable.setGradientCenter(0f, 0.75f);
                    mDrawable.setGradientRadius((float) (60 * Math.sqrt(5)));
                    mDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    mDrawable.setCornerRadii(new float[]
                            {
                                    5, 5, 5, 5, 5, 5, 5, 5
                            });
                    // The old clip layer is read only so that its level can be carried over to the
                    // new one.
                    ClipDrawable oidDrawable = (ClipDrawable) progressDrawable.getDrawable(i);
                    // Gravity.LEFT with HORIZONTAL clipping reveals the fill from the left edge as
                    // the level rises.
                    ClipDrawable proDrawable =
                            new ClipDrawable(mDrawable, Gravity.LEFT,
                                    ClipDrawable.HORIZONTAL);
                    // ClipDrawable levels run from 0 to 10000. Copying the level keeps the current
                    // fill; for example, a level of 5000 shows the left half straight away rather
                    // than an empty bar.
                    proDrawable.setLevel(oidDrawable.getLevel());
                    outDrawables[i] = proDrawable;
                    break;
                case android.R.id.secondaryProgress:
                    outDrawables[i] = progressDrawable.getDrawable(i);
                    break;
            }
        }
        // A new LayerDrawable is built from the collected layers and installed, because the layers
        // were replaced, not edited in place.
        LayerDrawable progressDrawable2 = new LayerDrawable(outDrawables);
        pb.setProgressDrawable(progressDrawable2);
    }
}
