/*
 * Contract for each centre settings page, through which the screen sets its title, path and
 * layout, refreshes its text and releases it.
 */
package valsadex.BasicHandleRelated.setting.iface;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings page shown in the centre area of the settings screen.
 */
public interface ICenterView {

	public void addCC(int aRes1, boolean bDisableDragBottom);

	public TextView getExplore_center_topll_title_tv();

	public void setTVPath(String storagePath);

	public void deleteObject();

	public LinearLayout getExplore_center_topll();

	public void uiTextReflush();
}
