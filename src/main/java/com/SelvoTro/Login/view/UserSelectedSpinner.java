/*
 * A login user-name field that pairs an EditText with a dropdown offering admin and guest entries,
 * and tells a parent Handler whether the current name is a known account. The two-argument
 * constructor inflates the layout, wires the click handlers and registers this object as the
 * field's text watcher. Each text change maps the localized admin or guest label back to the
 * protocol name "admin" or "guest" and looks it up in mSpinnerItems. A match sends
 * HANDLE_MESSAGE_PWSET with that name; a miss sends HANDLE_MESSAGE_CLEARPW. Messages go to
 * whatever Handler setParentHandle last stored.
 */
package com.SelvoTro.Login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.logmanage.LogASUS;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:用户输入或者选择控件
 */
public class UserSelectedSpinner extends LinearLayout implements View.OnClickListener, TextWatcher {
    /** 清空输入密码 */
    public static final int HANDLE_MESSAGE_CLEARPW = 1001;
    /** 设置对应密码 */
    public static final int HANDLE_MESSAGE_PWSET = 1002;

    /**
     * onClick treats any view with this id as a dropdown row and reads the row's item name from
     * its tag.
     */
    private static final int itemId = 100;

    /**
     * Returning false leaves the touch unconsumed, so the EditText still takes focus and places
     * the cursor as usual.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout userSelectorView;
    private LinearLayout userSelectDetailView;

    private LinearLayout userScrollview;
    private ImageView userEditdownImage;
    private EditText userEditText;
    private RelativeLayout userEditLayout;
    private Handler mParentHandle;
    // 这个选择器的下拉项集合
    private List<String> mSpinnerItems = new ArrayList<String>();
    private TextView userSelectAdminTV;
    private TextView userSelectGuestTV;
    /**
     * Localized display labels cached at construction; the setters and click handlers show these,
     * while the text watcher compares against freshly fetched copies.
     */
    private String adminStr;
    private String guestStr;

    /**
     * This constructor inflates nothing and leaves every view field null, so methods that touch
     * views need the two-argument constructor.
     */
    public UserSelectedSpinner(Context context) {
        super(context);
    }

    public UserSelectedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view, so the findViewById calls below search its
        // children.
        inflater.inflate(R.layout.user_selector_spinner, this);
        this.context = context;

        userEditLayout = (RelativeLayout) this.findViewById(R.id.user_selector_ll);
        userSelectorView = (LinearLayout) this.findViewById(R.id.user_selector_scrollview_ll);
        userSelectDetailView = (LinearLayout) this.findViewById(R.id.user_select_detail_ll);
        userSelectAdminTV = (TextView) userSelectDetailView.findViewById(R.id.user_select_admin_tv);
        userSelectGuestTV = (TextView) userSelectDetailView.findViewById(R.id.user_select_guest_tv);
        userScrollview = (LinearLayout) this.findViewById(R.id.scrollview_ll);
        userEditdownImage = (ImageView) this.findViewById(R.id.user_selector_crrow_down_image);
        userEditText = (EditText) this.findViewById(R.id.user_selector_name_edittext);
        userEditText.setOnTouchListener(onTouchListener);
        // Registering the watcher means every setText below, including the ones in onClick, also
        // runs onTextChanged.
        userEditText.addTextChangedListener(this);

        userScrollview.setOnClickListener(this);
        userEditdownImage.setOnClickListener(this);
        userEditdownImage.setImageResource(R.drawable.login_arrow_down_black);

        userSelectAdminTV.setOnClickListener(this);
        userSelectGuestTV.setOnClickListener(this);

        adminStr = Strings.getString(R.string.Login_MSG_User_name, context);
        guestStr = Strings.getString(R.string.Login_MSG_User_name_guest, context);
        userSelectAdminTV.setText(adminStr);
        userSelectGuestTV.setText(guestStr);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: if the field shows exactly the localized admin label, the lookup uses "admin",
        // and with mSpinnerItems holding "admin" the parent receives PWSET carrying "admin".
        String editContentStr = s.toString();
        // admin guest 判断。显示不同，但协议需要统一
        String userAdminName = Strings.getString(R.string.Login_MSG_User_name, context);
        String userGuestName = Strings.getString(R.string.Login_MSG_User_name_guest, context);
        if (editContentStr.equals(userAdminName)) {
            editContentStr = "admin";
        } else if (editContentStr.equals(userGuestName)) {
            editContentStr = "guest";
        }

        if (isExistThisItem(editContentStr)) {
            LogASUS.writeMsg(this, 2, "输入用户存在，发送自动填充密码消息     __onTextChanged__");
            App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_PWSET, -1, -1, editContentStr);
        } else {
            LogASUS.writeMsg(this, 2, "输入用户不存在，清空密码输入框     __onTextChanged__");
            App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_CLEARPW, -1, -1, App.DEFAULT_Obj);
        }
        // Puts the cursor at the end after every change, including text set from code.
        userEditText.setSelection(s.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_selector_crrow_down_image:
        case R.id.scrollview_ll:
            // The arrow and the scroll area both toggle the admin/guest panel between shown and
            // gone.
            if (userSelectDetailView.getVisibility() == View.GONE) {
                userSelectDetailView.setVisibility(View.VISIBLE);
            } else {
                userSelectDetailView.setVisibility(View.GONE);
            }
            break;

        case R.id.user_select_admin_tv:
            // setText fires onTextChanged first, which sends PWSET or CLEARPW depending on
            // mSpinnerItems; the unconditional PWSET "admin" below is then the last message the
            // parent receives.
            userEditText.setText(adminStr);
            this.userSelectDetailView.setVisibility(View.GONE);
            App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_PWSET, -1, -1, "admin");
            break;
        case R.id.user_select_guest_tv:
            userEditText.setText(guestStr);
            this.userSelectDetailView.setVisibility(View.GONE);
            App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_PWSET, -1, -1, "guest");
            break;

        default:
            if (v.getId() == itemId) {
                // The tag must be non-null, since toString is called on it.
                selectItem(v.getTag().toString());
                goneInputView();
                App.sendCommandHandlerMessage(mParentHandle, HANDLE_MESSAGE_PWSET, -1, -1, v.getTag().toString());
            }
            break;
        }
    }

    // 选中信息进行视图切换
    private void selectItem(String item) {
        // The reverse of the mapping in onTextChanged: protocol names become display labels before
        // being shown.
        if (item.equals("admin")) {
            item = adminStr;
        } else if (item.equals("guest")) {
            item = guestStr;
        }
        userEditText.setText(item);
    }

    // 点击隐藏动画
    private void goneInputView() {
        // The zoom animation is started before hiding, and the rows in userScrollview are removed,
        // so they have to be added again before the list is shown next time.
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.zoomin);
        userSelectorView.startAnimation(animation1);
        userSelectorView.setVisibility(View.GONE);
        userScrollview.removeAllViews();
        userEditdownImage.setImageResource(R.drawable.login_arrow_down_black);
    }

    // 判断字符串加入的集合中是否存在
    private boolean isExistThisItem(String item) {
        boolean isExist = false;
        // Exact, case-sensitive comparison; an empty list never matches, so the parent then gets
        // CLEARPW.
        for (int i = 0; i < mSpinnerItems.size(); i++) {
            if (item.equals(mSpinnerItems.get(i))) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public EditText getUserEditText() {
        return userEditText;
    }

    public void setUserEditText(EditText userEditText) {
        // The replacement field is not given the touch listener or this text watcher; only the
        // reference is swapped.
        this.userEditText = userEditText;
    }

    /**
     * Title: 设置用户文本输入框的数据显示
     *
     * @param text
     */
    public void setETItemDefaultValue(String text) {
        // text must be non-null; "admin" and "guest" are swapped for their localized labels before
        // display.
        if (text.equals("admin")) {
            text = adminStr;
        } else if (text.equals("guest")) {
            text = guestStr;
        }
        userEditText.setText(text);
    }

    public void setETEnable(boolean flag) {
        // flag is not read: the field always ends up disabled with the disabled background, and
        // nothing in this class enables it again.
        userEditLayout.setBackgroundResource(R.drawable.input_box_dis);
        userEditText.setEnabled(false);
    }

    public List<String> getSpinnerItems() {
        // Returns the live list, so callers' changes affect the lookups in onTextChanged.
        return mSpinnerItems;
    }

    public void setSpinnerItems(List<String> mSpinnerItems) {
        // Keeps the caller's list reference; later single-item adds go into that list.
        this.mSpinnerItems = mSpinnerItems;
    }

    public void setSpinnerItems(String item) {
        // Appends without a duplicate check; a duplicate does not change lookup results.
        mSpinnerItems.add(item);
    }

    public String getItemValue() {
        return userEditText.getText().toString();
    }

    public void setParentHandle(Handler mParentHandle) {
        this.mParentHandle = mParentHandle;
    }

    /**
     * Call this last: it clears drawables and nulls userEditText, after which getItemValue, the
     * setters and onTextChanged would dereference a null field.
     */
    public void onDestory() {
        if (userEditLayout != null) {
            userEditLayout.setBackgroundDrawable(null);
        }
        if (userSelectorView != null) {
            userSelectorView.setBackgroundDrawable(null);
        }
        if (userScrollview != null) {
            userScrollview.setBackgroundDrawable(null);
        }
        if (userEditdownImage != null) {
            userEditdownImage.setBackgroundDrawable(null);
            userEditdownImage.setImageDrawable(null);
        }
        context = null;
        userEditText = null;
        inflater = null;
    }
}
