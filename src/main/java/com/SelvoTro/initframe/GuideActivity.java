/*
 * Shows a four-page swipeable introduction with a row of page dots and one button that reads Next
 * until the last page and then a get-started label. The pager listener and the button handler both
 * keep curPageIndex, the dots and the button text in step. A tap on the last page either closes
 * the screen, when it was opened from the support screen, or posts a message whose handler opens
 * the home page, may start device registration and stores false under the needShowGuide key of the
 * welcome preferences. InitFrameActivity reads that same key at launch to decide whether to show
 * this guide.
 */
package com.SelvoTro.initframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asus.wfd.activities.R;

import com.SelvoTro.Language.Strings;

import valsadex.BasicHandleRelated.application.FunctionSwitchFolder.FunctionSwitch;
import valsadex.BasicHandleRelated.common.utils.AppSrceenInfo;
import valsadex.BasicHandleRelated.logmanage.LogASUS;
import valsadex.BasicHandleRelated.mainframe.MainFrameHandleInstance;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.util.ArrayList;

public class GuideActivity extends Activity implements OnClickListener
{


    private ViewPager mViewPager;
    /**
     * Serves the pages kept in views: the ViewPager asks instantiateItem for a page, keys it by
     * the returned object and later calls destroyItem to take it off again.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter()
    {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Pages are keyed by the page view itself, so a view matches only the exact object
            // instantiateItem returned.
            return arg0 == arg1;
        }

        @Override
        public int getCount()
        {
            // The page count comes from views, which initView fills with four pages before the
            // adapter is set.
            return views.size();
        }

        // Detaches the page at this position; the view stays in views and is attached again if the
        // user swipes back to it.
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(views.get(position));
        }

        // Attaches the already inflated page view rather than inflating a new one, and returns
        // that view as the page key.
        @Override
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    };
    /**
     * Holds the four inflated pages in display order; its size drives the page count, the number
     * of dots and the end of the button sequence.
     */
    private ArrayList<View> views;
    private LinearLayout pointGroup;
    /**
     * One dot per page, indexed like views; setBackground highlights the dot whose index matches
     * the page shown.
     */
    private ImageView[] pointViews;
    private TextView nextOrPlayTvBtn;
    /**
     * Index of the page shown, starting at 0; swipes set it through onPageSelected and taps raise
     * it in onClick, where 4 means the guide is done.
     */
    private int curPageIndex;
    private TextView welcome1_title_tv, welcome2_title_tv, welcome3_title_tv, welcome4_title_tv;

    /**
     * Code only meaningful to mHandler in this activity, so it may repeat codes used by other
     * handlers.
     */
    private static final int HANDLE_MEASSAGE_INITFRAME = 1003;

    /*The database name*/
    private final String recordeIsNeedIntoGuidePreferenceDatabaseName = "welcome";
    /**
     * Same preference file and key that InitFrameActivity reads at launch; writing false here
     * stops later launches from opening the guide.
     */
    private final String recordeIsNeedIntoGuidePreference = "needShowGuide";
    /*From the supported activity into*/
    private boolean isNoFirstLogin = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        // Overriding dispatchMessage handles each message here directly; codes other than the one
        // listed are ignored.
        public void dispatchMessage(Message msg)
        {
            switch (msg.what)
            {
                case HANDLE_MEASSAGE_INITFRAME:
                    gotoHomePage();
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this order
        // is needed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        getTransIntent();

        // Phones are held in portrait unless the portrait/landscape switch is on; other devices
        // keep the default orientation.
        if (!FunctionSwitch.phone_port_land_switch)
        {
            if (AppSrceenInfo.getInstance().isPhoneVersion())
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        initView();
    }

    /**
     * @Title: getTransIntent
     * @Description: get the transfer Intent
     */
    private void getTransIntent()
    {
        // With no extras, or any fromewhere value other than supportactivity, isNoFirstLogin stays
        // false and the last tap leads to the home page.
        if (getIntent().getExtras() != null)
        {
            String _isFromeWhere = getIntent().getExtras()
                    .getString("fromewhere");
            if (_isFromeWhere != null && _isFromeWhere.equals("supportactivity"))
            {
                isNoFirstLogin = true;
            }
        }
    }

    /*Init the view*/
    @SuppressLint("InflateParams")
    private void initView()
    {
        mViewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
        pointGroup = (LinearLayout) findViewById(R.id.welcome_pagerpoint_ll);
        nextOrPlayTvBtn = (TextView) findViewById(R.id.welcome_nextorplay_tvbtn);
        // The button starts as Next because page 0 is shown first.
        String str1 = Strings.getString(R.string.Login_Welcome_Label_Next, this);
        nextOrPlayTvBtn.setText(str1);
        nextOrPlayTvBtn.setOnClickListener(this);

        LayoutInflater mLi = LayoutInflater.from(this);
        View view1 = mLi.inflate(R.layout.guide_item1, null);
        View view2 = mLi.inflate(R.layout.guide_item2, null);
        View view3 = mLi.inflate(R.layout.guide_item3, null);
        View view4 = mLi.inflate(R.layout.guide_item4, null);

        welcome1_title_tv = (TextView) view1.findViewById(R.id.welcome1_title_tv);
        welcome2_title_tv = (TextView) view2.findViewById(R.id.welcome2_title_tv);
        welcome3_title_tv = (TextView) view3.findViewById(R.id.welcome3_title_tv);
        welcome4_title_tv = (TextView) view4.findViewById(R.id.welcome4_title_tv);

        welcome1_title_tv.setText(Strings.getString(R.string.Login_Welcome_Label_WelcomeToAiDrive, this));
        welcome2_title_tv.setText(Strings.getString(R.string.Login_Welcome_Label_SwipeMoreSetting, this));
        welcome3_title_tv.setText(Strings.getString(R.string.Login_Welcome_Label_SafetySharing, this));
        welcome4_title_tv.setText(Strings.getString(R.string.Login_Welcome_Label_TapControlPlaying, this));

        views = new ArrayList<View>();

        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);

        // The dots must exist before the listener runs setBackground, which walks pointViews.
        createPointViews(views.size());

        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                // The modulo leaves the position unchanged here, as getCount limits positions to 0
                // to 3; for example position 2 gives index 2.
                final int currentIndex = position % views.size();
                curPageIndex = currentIndex;
                // Index 3 is the last of the four pages, so the button switches to the get-started
                // label; adding or removing pages means changing this 3 and the 3 and 4 in
                // onClick.
                if (curPageIndex == 3)
                {
                    String str = Strings.getString(R.string.Login_Welcome_Label_GetStarted, GuideActivity.this);
                    nextOrPlayTvBtn.setText(str);
                } else
                {
                    String str = Strings.getString(R.string.Login_Welcome_Label_Next, GuideActivity.this);
                    nextOrPlayTvBtn.setText(str);
                }
                setBackground(currentIndex);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {

            }
        });
    }

    /**
     * @Title: createPointViews
     * @Description: Create page transitions
     */
    private void createPointViews(int count)
    {
        // Builds count dots into pointGroup, marking only the first as selected to match page 0 at
        // start.
        pointViews = new ImageView[count];
        for (int i = 0; i < count; i++)
        {
            ImageView mView = new ImageView(this);
            pointViews[i] = mView;
            if (i == 0)
            {
                mView.setBackgroundResource(R.drawable.phone_guide_status_select);
            } else
            {
                mView.setBackgroundResource(R.drawable.phone_guide_status);
            }

            // LayoutParams sizes are in pixels, so each dot is 15 by 15 pixels on every screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);

            // Phones get margins of 5 left and right and 15 top and bottom; other devices get
            // double those values.
            if (AppSrceenInfo.getInstance().isPhoneVersion())
            {
                params.setMargins(5, 15, 5, 15);
            } else
            {
                params.setMargins(10, 30, 10, 30);
            }

            pointGroup.addView(mView, params);
        }
    }

    /**
     * @Title: setBackground
     * @Description: Set the page point track
     */
    private void setBackground(int selectPosition)
    {
        // Resets every dot, so exactly one is selected when selectPosition lies within 0 to count
        // - 1 and none otherwise.
        for (int i = 0; i < pointViews.length; i++)
        {
            if (i == selectPosition)
            {
                pointViews[i].setBackgroundResource(R.drawable.phone_guide_status_select);
            } else
            {
                pointViews[i].setBackgroundResource(R.drawable.phone_guide_status);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.welcome_nextorplay_tvbtn:
                // Each tap moves curPageIndex one ahead; once it reaches 4 this guard stops later
                // taps from acting again.
                if (curPageIndex < views.size())
                {
                    curPageIndex++;
                    // Tapping on the last page (3) gives 4: a guide opened from the support screen
                    // just closes, while a first-run guide posts the message whose handler runs
                    // gotoHomePage.
                    if (curPageIndex == 4)
                    {
                        if (isNoFirstLogin)
                        {
                            finish();
                        } else
                        {
                            mHandler.sendEmptyMessage(HANDLE_MEASSAGE_INITFRAME);
                        }
                    } else
                    {
                        // Moving the pager also fires onPageSelected, which sets the same label
                        // and updates the dots.
                        mViewPager.setCurrentItem(curPageIndex);

                        if (curPageIndex == 3)
                        {
                            String str = Strings.getString(R.string.Login_Welcome_Label_GetStarted, this);
                            nextOrPlayTvBtn.setText(str);
                        } else
                        {
                            String str = Strings.getString(R.string.Login_Welcome_Label_Next, this);
                            nextOrPlayTvBtn.setText(str);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * @Title: gotoHomePage
     * @Description: Go to home page
     */
    private void gotoHomePage()
    {
        LogASUS.writeMsg(this, 2, "Into the home view __gotoHomePage__");

        MainFrameHandleInstance.getInstance().showHomePageActivity(this);
        // The splash screen finishes for the guide before its window gains focus (its login
        // trigger), so the first run logs in here unless a login is already online
        if (RegistDeviceUserInfoInStance.getInstance().getDeviceStatus() == 2) {
            MainFrameHandleInstance.getInstance().beginAutoRegisterDeviceHandle();
        }

        // commit writes synchronously, so the false value is stored before this method returns and
        // InitFrameActivity skips the guide on later launches.
        SharedPreferences welcome = getSharedPreferences(recordeIsNeedIntoGuidePreferenceDatabaseName, Context.MODE_PRIVATE);
        welcome.edit().putBoolean(recordeIsNeedIntoGuidePreference, false).commit();
    }
}
