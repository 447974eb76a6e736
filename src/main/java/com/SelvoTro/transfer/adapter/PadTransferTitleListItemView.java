/*
 * Shows one title row. The constructor inflates the row layout into this RelativeLayout, finds the
 * title text and arrow image, and stores the index, title and Handler. The constructor does not
 * write the title into the TextView, so the text appears only once updateItemValue runs, as the
 * adapter does right after creating or reusing a row.
 */
package com.SelvoTro.transfer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

public class PadTransferTitleListItemView extends RelativeLayout implements View.OnClickListener {
	protected Context mContext;
	protected int mItemIndex;
	private LayoutInflater mLayoutInflater = null;
	protected String mTitle = "";
	
	
	protected Handler mCmdHandler;
	
	private TextView tliTitletv;
	private ImageView tli_imageiv;
	
	public PadTransferTitleListItemView(Context context, Handler handler,int nPos,String title) {
		super(context);
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views as children, so the
		// findViewById calls in initShowControlInfo must come after this line.
		mLayoutInflater.inflate(R.layout.transfer_padtitle_listitemview, this);
		mContext = context;
		mCmdHandler = handler;
		mItemIndex = nPos;
		mTitle = title;
		
		initShowControlInfo();
	}

	/**
	 * 初始化显示控件信息
	 */
	private void initShowControlInfo(){
		//标题文字控件
		tliTitletv = (TextView) findViewById(R.id.tli_titletv);
		//向右图片控件
		tli_imageiv = (ImageView) findViewById(R.id.tli_imageiv);
	}
	
	/**
	 * Only the title is written; the arrow image keeps whatever the layout defines.
	 */
	private void showItemValue(){
		//显示标题信息
		tliTitletv.setText(mTitle);
	}
	
	//更新item值
	public void updateItemValue(int nPos,String title){
		// The index is stored for every row but is not read by any shown code in this class.
		mItemIndex = nPos;
		mTitle = title;
		showItemValue();
	}

	public void onClick(View v) {
	}
}
