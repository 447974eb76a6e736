/*
 * Lets the user pick a cache size from three fixed options and clear the cache. The chosen size is
 * read from and saved to the CacheSetHandle singleton, and the adapter marks the matching row. The
 * clear button runs the clear on a worker thread through WSCacheCVThreadHandler, shows a wait, and
 * after one second hides it and shows a success toast.
 */
package com.SelvoTro.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.WDApplication;
import valsadex.BasicHandleRelated.cache.CacheSetHandle;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.setting.adapter.WSChooseAdapter;
import valsadex.BasicHandleRelated.setting.bean.WSChooseBean;

import java.util.ArrayList;
import java.util.List;

public class WSCacheCV extends CenterView implements   View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listview;
    private List<WSChooseBean> datalist;
    private WSChooseAdapter wsChooseAdapter;
    private CacheSetHandle cacheSetHandle;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds the chosen option string ("512M", "1G" or "2G"); reloaded from CacheSetHandle each
     * time initCacheData runs.
     */
    public String mSelectCache = "";
    private TextView textview;
    private Button button;
    /**
     * Runs once per clear, from the 1000 ms delayed message posted in onClick, and ignores
     * msg.what; the wait is hidden and success is shown on that fixed delay, not when the worker
     * thread finishes.
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendHandleMsg(27);
            WDApplication.getInstance().showToast(Strings.getString(R.string.Settings_MSG_Clear_Cache_Sucess,
                    context), Toast.LENGTH_SHORT);
        }
    };

    public WSCacheCV(Context context) {
        super(context);
        this.context = context;
        // The layout is inflated first so findViewById can see its children; the data is built
        // before the UI because the adapter wraps datalist.
        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.setting_cache, this);
        textview = (TextView) findViewById(R.id.title);
        button = (Button) findViewById(R.id.setting_cache_button);
        initCacheData();
        initChilderUIValue();
        ListHeightUtils.setListViewHeightBasedOnChildren(listview);
    }

    @SuppressLint("NewApi")
    public void initChilderUIValue() {
        listview = (ListView) findViewById(R.id.setting_cache_listview);
        wsChooseAdapter = new WSChooseAdapter(context, datalist, null);
        listview.setAdapter(wsChooseAdapter);
        listview.setOnItemClickListener(this);
        findViewById(R.id.setting_cache_button).setOnClickListener(this);
        textview.setText(Strings.getString(R.string.Settings_Label_Cache, context));
        // setAllCaps is called only on API 21 and later, behind this version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            button.setAllCaps(false);
        }
        button.setText(Strings.getString(R.string.Settings_Label_Clear_Cache, context));
        setCvTitle(Strings.getString(R.string.Settings_Label_Cache, context));

    }

    /**
     * Each call replaces datalist with a new list of three options; for example, a stored "1G"
     * marks only the second entry, and a stored value matching none leaves all unmarked.
     */
    private void initCacheData() {
        cacheSetHandle = CacheSetHandle.getInstance(context);
        datalist = new ArrayList<WSChooseBean>();
        mSelectCache = cacheSetHandle.getSetCache();
        WSChooseBean data = new WSChooseBean();
        data.setWSChInfo("512M");
        data.setWSChTitle("512M");
        data.setChooseType(2);
        // A null from getSetCache would throw here, since equals is called on mSelectCache.
        if (mSelectCache.equals(data.getWSChInfo())) {
            data.setChSelect(true);
        }
        datalist.add(data);

        data = new WSChooseBean();
        data.setWSChInfo("1G");
        data.setWSChTitle("1G");
        data.setChooseType(2);
        if (mSelectCache.equals(data.getWSChInfo())) {
            data.setChSelect(true);
        }
        datalist.add(data);

        data = new WSChooseBean();
        data.setWSChInfo("2G");
        data.setWSChTitle("2G");
        data.setChooseType(2);
        if (mSelectCache.equals(data.getWSChInfo())) {
            data.setChSelect(true);
        }
        datalist.add(data);
    }

    @Override
    public void onClick(View v) {
        // The clear runs off the UI thread; the runnable holds this view only weakly.
        WSCacheCVThreadHandler cacheThread = new WSCacheCVThreadHandler(this, WSCacheCVThreadHandler.WSCV_CLARE_CACHE);
        Thread thread = new Thread(cacheThread);
        thread.start();
        sendHandleMsg(26);
        Message msg = new Message();
        msg.what = 26;
        mhandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Runs on the worker thread: clears through CacheSetHandle, then broadcasts
     * "ClearCacheFileNotify".
     */
    public void handerMessageclearCache() {
        CacheSetHandle.getInstance(context).clearCache();
        NotifyCode.sendBoradcastNotify("ClearCacheFileNotify");
    }

    /**
     * Saves the tapped option at once; tapping row 2, for example, stores "2G" and moves the
     * adapter's mark to that row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WSChooseBean objBean = (WSChooseBean) parent.getItemAtPosition(position);
        mSelectCache = objBean.getWSChInfo();
        cacheSetHandle.setCahcheSize(mSelectCache);
        wsChooseAdapter.setSelect(position);


    }

    /**
     * Re-reads the stored size and builds a fresh adapter on the new list.
     */
    @Override
    public void refreshChildValue() {
        super.refreshChildValue();
        initCacheData();
        initChilderUIValue();

    }

}
