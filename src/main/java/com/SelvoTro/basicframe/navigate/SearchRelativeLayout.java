/*
 * Builds a search row: a search icon on the left, a single-line EditText in the middle and a
 * delete icon on the right, placed with RelativeLayout rules. The constructor creates the
 * children, sets their layout rules and binds click listeners in that order. Tapping the search
 * icon or pressing the keyboard search action sends HANDLER_MESSAGE_NAVBAR_SEARCH with the typed
 * text to mCmdHandler, but only when the trimmed text is not blank. The delete icon clears the
 * text, and a TextWatcher shows that icon only while text is present.
 */
package com.SelvoTro.basicframe.navigate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.common.utils.UtilTools;

public class SearchRelativeLayout extends RelativeLayout implements View.OnClickListener {

	private Context mContext;
	private EditText mSearchEt;
	private ImageView mSearchIm;
	private ImageView mSearchDelBtn;
	
	/**
	 * These ids feed the RIGHT_OF and LEFT_OF rules and let onClick tell the two icons apart.
	 */
	public static final int ID_SEARCH_ET=301;
	public static final int ID_SEARCH_IM=302;
	public static final int ID_SEARCH_DEL_BTN=303;
	
	/**
	 * Receiver for search commands; set through setmCmdHandler and read on every search.
	 */
	private Handler mCmdHandler;
	
	//构造函数
	public SearchRelativeLayout(Context context) {
		super(context);
		mContext = context;
		initAllViewDeafultValueInfo();
		initChildViewContentInfo();
		initChildViewLayoutInfo();
		bandingClickListener();
	}
	

	//初始化所有view默认值
	public void initAllViewDeafultValueInfo(){
		mSearchEt = null;
		mSearchIm = null;
		mSearchDelBtn = null;
	}
	
	//初始化childView相关内容
	@SuppressLint("NewApi")
	public void initChildViewContentInfo(){

        mSearchIm = new ImageView(mContext);
        mSearchIm.setId(ID_SEARCH_IM);
        mSearchIm.setImageResource(R.drawable.phone_explore_seach_icon);
        addView(mSearchIm);

        mSearchEt = new EditText(mContext);
        mSearchEt.setId(ID_SEARCH_ET);
        mSearchEt.setSingleLine(true);
        mSearchEt.setTextSize(20);
        // A null background removes the default EditText background so the field blends into the
        // row.
        mSearchEt.setBackgroundDrawable(null);

        // Makes the keyboard offer a search action key, which searchActionListener handles.
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEt.setOnEditorActionListener(searchActionListener);
        mSearchEt.addTextChangedListener(textchangeListener);

        addView(mSearchEt);

        mSearchDelBtn = new ImageView(mContext);
        mSearchDelBtn.setId(ID_SEARCH_DEL_BTN);
        mSearchDelBtn.setImageResource(R.drawable.draw_delete_bt);
        // The delete icon starts visible; the TextWatcher first hides it on a text change that
        // leaves the field empty.
        addView(mSearchDelBtn);

	}

	//初始化childView的layout相关内容
    public void initChildViewLayoutInfo(){

        RelativeLayout.LayoutParams imparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imparams.addRule(ALIGN_PARENT_LEFT);
        imparams.addRule(CENTER_VERTICAL);
        imparams.width = AppSrceenInfo.getInstance().dip2px(mContext, 30); // 宽
        imparams.height = AppSrceenInfo.getInstance().dip2px(mContext, 30); // 高
        imparams.leftMargin = AppSrceenInfo.getInstance().dip2px(mContext, 2);
        mSearchIm.setLayoutParams(imparams);

        RelativeLayout.LayoutParams etparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With both rules the field spans the gap between the search icon and the delete icon.
        etparams.addRule(RIGHT_OF, mSearchIm.getId());
        etparams.addRule(LEFT_OF, mSearchDelBtn.getId());
        // Fixed 44dp height replaces the MATCH_PARENT height.
        etparams.height = AppSrceenInfo.getInstance().dip2px(mContext, 44);
        etparams.addRule(CENTER_VERTICAL);
        mSearchEt.setLayoutParams(etparams);

        RelativeLayout.LayoutParams delparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        delparams.rightMargin = AppSrceenInfo.getInstance().dip2px(mContext, 2);
        delparams.addRule(ALIGN_PARENT_RIGHT);
        delparams.addRule(CENTER_VERTICAL);
        delparams.width = AppSrceenInfo.getInstance().dip2px(mContext, 20); // 宽
        mSearchDelBtn.setLayoutParams(delparams);
    }

    //绑定点击监听
    public void bandingClickListener(){
        mSearchDelBtn.setOnClickListener(this);
        mSearchIm.setOnClickListener(this);
    }

	//删除按钮清空输入，搜索图标发起搜索
	@Override
	public void onClick(View v) {
		// Any click that is not the delete button runs the search; only the two icons have this
		// listener.
		if (v.getId() == ID_SEARCH_DEL_BTN) {
			mSearchEt.setText("");
		}
		else
		{
			// Blank or whitespace-only input is ignored, but the text is sent untrimmed, so "  abc
			// " is sent with its spaces.
			if (!mSearchEt.getText().toString().trim().equals("")) {
				UtilTools.hideSoftKeyboard(v.getContext(),v.getWindowToken());
				App.sendCommandHandlerMessage(getmCmdHandler(),
						NavigateView.HANDLER_MESSAGE_NAVBAR_SEARCH,
						-1, -1, getInputString());
			}
		}
	}

	//设置是否可点击
    public void setSearchRelativeLayoutEnable(boolean aEnable){
        mSearchEt.setClickable(aEnable);
        mSearchIm.setClickable(aEnable);
    }
    
	private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean result = false;
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				if (!mSearchEt.getText().toString().trim().equals(""))
					result = true;
			}
			if (result) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					UtilTools.hideSoftKeyboard(
							v.getContext(), v.getWindowToken());

					App.sendCommandHandlerMessage(getmCmdHandler(),
							NavigateView.HANDLER_MESSAGE_NAVBAR_SEARCH,
							-1, -1, getInputString());
				}
			}
			// Returns false even after sending, so the event is not consumed and the editor's
			// default action handling still runs.
			return false;
		}
	};
    
	//获取用户输入
	private String getInputString(){
		return mSearchEt.getText().toString();
	}

	public Handler getmCmdHandler() {
		return mCmdHandler;
	}

	public void setmCmdHandler(Handler mCmdHandler) {
		this.mCmdHandler = mCmdHandler;
	}

	/**
	 * The flag is ignored; the text is cleared in every case.
	 */
	public void setSearchEtEmpty(boolean isOpenRootFolder)
	{
		mSearchEt.setText("");
	}

    private TextWatcher textchangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the delete icon and any character shows it; deleting the last
            // character gives length 0 and hides it.
            if (s.equals("") || s.length() == 0)
                hideSearchDelBtn();
            else
                showSearchDelBtn();

        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void showSearchDelBtn()
    {
        mSearchDelBtn.setVisibility(VISIBLE);
    }

    public void hideSearchDelBtn()
    {
        // INVISIBLE keeps the icon's 20dp slot, so the text field's width does not change.
        mSearchDelBtn.setVisibility(INVISIBLE);
    }
}
