/*
 * Shows wire list entries as rows with a title, a checked or unchecked box image and an arrow.
 * getView inflates a row once with the inflater fetched in the constructor. It caches the row's
 * three views in a holder set as the view tag, then on each call fills them from the bean at that
 * position. Counting and drop-down views are left to ArrayAdapter, which was given the same list.
 */
package valsadex.BasicHandleRelated.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.AppVendor;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.setting.bean.WSWireInfoBean;

import java.util.List;

public class WSWireListAdapter extends ArrayAdapter<WSWireInfoBean> {


    private List<WSWireInfoBean> mObjects = null;
    LayoutInflater inflater;

    public WSWireListAdapter(Context context, List<WSWireInfoBean> objects, Handler myhandler) {
        super(context, R.layout.ws_listwirelist_item, android.R.id.text1, objects);
        this.mObjects = objects;
        // Fetched once, so every getView call inflates with this context's inflater.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mObjects == null) {
            return convertView;
        }

        // An empty list or out-of-range position is logged and returns convertView as given,
        // possibly null.
        int len = mObjects.size();
        if (len == 0 || len <= position) {
            LogASUS.println("position");
            return convertView;
        }
        try {
            GridHolder holder;
            // first time to getView()
            if (null == convertView) {
                holder = new GridHolder();
                convertView = inflater.inflate(R.layout.ws_listwirelist_item, parent, false);
                holder.appWs_listwirelist_item_titletv = (TextView) convertView.findViewById(R.id.ws_listwirelist_item_titletv);
                holder.appWs_listwirelist_item_arrowsll_iv = (ImageView) convertView.findViewById(R.id.ws_listwirelist_item_arrowsll_iv);
                holder.appWs_listwirelist_item_checkiv = (ImageView) convertView.findViewById(R.id.ws_listwirelist_item_checkiv);

                convertView.setTag(holder);
            } else {
                // The cast assumes a recycled row was built by this adapter and so carries a
                // GridHolder tag.
                holder = (GridHolder) convertView.getTag();
            }
            WSWireInfoBean wsib = mObjects.get(position);
            holder.appWs_listwirelist_item_titletv.setText(wsib.getWSTitle().toString());
            // The image is set on both branches, so a recycled row never keeps the previous
            // entry's check state.
            if(wsib.isWSCheck())
                holder.appWs_listwirelist_item_checkiv.setImageResource(R.drawable.login_checkbox_check);
            else
                holder.appWs_listwirelist_item_checkiv.setImageResource(R.drawable.login_checkbox_un);
            // Only hides the arrow; nothing here makes it visible again, so a recycled row keeps
            // whatever visibility it already had.
            if(AppVendor.isNotBringNetworkPort())
                holder.appWs_listwirelist_item_arrowsll_iv.setVisibility(View.GONE);
        } catch (NullPointerException e) {
            // Reached when a null turns up while building or filling the row, for example a view
            // id missing from the layout or a null title; the error is logged and null is returned
            // instead of a row.
            LogASUS.writeMsg(e);
            return null;
        }
        return convertView;
    }

    private class GridHolder {
        TextView appWs_listwirelist_item_titletv;
        ImageView appWs_listwirelist_item_arrowsll_iv;
        ImageView appWs_listwirelist_item_checkiv;
    }
}
