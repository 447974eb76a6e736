/*
 * Stacks a menu frame and a content frame at the same origin and slides the content frame right by
 * translation to uncover the menu. mContentLeft is the single position state: toggle, showMenu and
 * showContent animate it, touch drags move it step by step, and onLayout snaps it to the end named
 * by mMenuShowing once sizes are known. The menu is the view width minus the behind offset, so
 * that much content stays on screen when open. dispatchDraw then darkens the uncovered menu and
 * draws a shadow at the content's left edge over the children.
 */
package com.SelvoTro.HomePage;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The home page's side menu: a menu view behind the activity's content. The content slides to
 * the right to show the menu (by a drag or by toggle()), leaving the behind offset of it visible.
 */
public class SlidingMenu extends ViewGroup {
    /** Touch modes above the content: from the left margin only, anywhere, none. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Tells the owner when the menu opens (true) or closes (false). */
    public interface OnMenuChangeListener {
        void onMenuChange(boolean isOpen);
    }

    private static final int ANIMATION_DURATION = 250;
    /**
     * Width in dp of the left strip where a closed menu may start a drag in TOUCHMODE_MARGIN.
     * canStartDrag scales it by density, so 48 dp is 96 px at density 2.
     */
    private static final int MARGIN_DP = 48;

    private FrameLayout mBehind;
    private FrameLayout mAbove;
    private Drawable mShadowDrawable;
    private int mShadowWidth;
    private int mBehindOffset;
    private float mFadeDegree;
    private int mTouchMode = TOUCHMODE_MARGIN;
    private OnMenuChangeListener mMenuChangeListener;

    /** Current left edge of the content, 0 (closed) .. menu width (open). */
    private int mContentLeft;
    /**
     * Holds the target state, not the position. It flips when showMenu or showContent is called,
     * before the animation ends, and only real changes reach the listener.
     */
    private boolean mMenuShowing;
    private ValueAnimator mAnimator;

    /**
     * Distance in pixels a finger must move before a gesture counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * mDownX and mDownY mark where the gesture began, for the slop and direction tests. mLastX is
     * the previous x, so each move adds only its own step.
     */
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;

    public SlidingMenu(Activity activity) {
        super(activity);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        mBehind = new FrameLayout(activity);
        mAbove = new FrameLayout(activity);
        // The content covers the menu while closed, so it gets the window's background
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.windowBackground });
        mAbove.setBackground(a.getDrawable(0));
        a.recycle();
        // Falls back to white when the theme gives no window background, so the closed menu never
        // shows through the content.
        if (mAbove.getBackground() == null) {
            mAbove.setBackgroundColor(Color.WHITE);
        }
        // Stays hidden until the content moves or the menu is set to open; setContentLeft keeps
        // this visibility up to date afterwards.
        mBehind.setVisibility(View.INVISIBLE);
        // The menu is added first and the content second, so the content frame draws over the
        // menu.
        addView(mBehind);
        addView(mAbove);
        setWillNotDraw(false);
    }

    public void setTouchModeAbove(int mode) {
        mTouchMode = mode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /** How much of the content stays visible when the menu is open. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        // The menu width is derived from the offset, so measure and layout must run again.
        requestLayout();
    }

    /** How much the menu is darkened while it is covered (0 .. 1). */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    public void setOnMenuChangeListener(OnMenuChangeListener listener) {
        mMenuChangeListener = listener;
    }

    /** Moves the activity's content into this view and puts this view in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // Moves children one at a time from index 0, because each removal shifts the rest down. A
        // view must leave its old parent before mAbove can take it.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            mAbove.addView(child);
        }
        // This view then fills the content area, with the former content inside mAbove.
        content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        // Replaces any earlier menu layout rather than stacking a second one in the frame.
        mBehind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        // The state is set before the animation starts. The listener hears of it at once, and an
        // onLayout during the animation already knows the target end.
        setMenuShowing(true);
        animateContentTo(getMenuWidth());
    }

    public void showContent() {
        setMenuShowing(false);
        animateContentTo(0);
    }

    private void setMenuShowing(boolean isShowing) {
        if (mMenuShowing != isShowing) {
            mMenuShowing = isShowing;
            if (mMenuChangeListener != null) {
                mMenuChangeListener.onMenuChange(isShowing);
            }
        }
    }

    private int getMenuWidth() {
        // For example, a width of 1080 and an offset of 200 give an 880 px menu. An offset wider
        // than the view gives 0 rather than a negative width.
        return Math.max(0, getWidth() - mBehindOffset);
    }

    private void animateContentTo(int left) {
        // Cancelling first means the new animation starts from wherever the old one stopped, since
        // it reads mContentLeft.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getWidth() == 0) {
            // Not laid out yet: onLayout places the content from mMenuShowing
            setContentLeft(left);
            return;
        }
        mAnimator = ValueAnimator.ofInt(mContentLeft, left);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentLeft((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setContentLeft(int left) {
        // Before layout, the raw value is stored and the frame is not moved. Once the view has a
        // width, the value is clamped to 0..menu width, so a drag to 950 with an 880 px menu stops
        // at 880.
        mContentLeft = left;
        if (getWidth() > 0) {
            mContentLeft = Math.max(0, Math.min(left, getMenuWidth()));
            mAbove.setTranslationX(mContentLeft);
        }
        // The menu is visible while any of it is uncovered, and also while it is set to open even
        // at position 0, so it is not hidden at the start of an opening animation.
        mBehind.setVisibility(mContentLeft > 0 || mMenuShowing ? View.VISIBLE : View.INVISIBLE);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The menu frame gets the view width minus the offset, and the content frame gets the
        // whole view. Both take the exact spec sizes, whatever mode the specs carry.
        int menuWidth = Math.max(0, width - mBehindOffset);
        mBehind.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both frames are laid out at the origin. The slide is only a translation, so a layout
        // pass never undoes it.
        mBehind.layout(0, 0, mBehind.getMeasuredWidth(), mBehind.getMeasuredHeight());
        mAbove.layout(0, 0, mAbove.getMeasuredWidth(), mAbove.getMeasuredHeight());
        // Snaps to the end given by mMenuShowing unless an animation is moving the content. After
        // a resize, an open menu therefore takes the new menu width.
        if (mAnimator == null || !mAnimator.isRunning()) {
            setContentLeft(mMenuShowing ? getMenuWidth() : 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int menuWidth = getMenuWidth();
        // Nothing is uncovered, or there is no menu width to divide by.
        if (mContentLeft <= 0 || menuWidth == 0) {
            return;
        }
        if (mFadeDegree > 0) {
            // The fade drops linearly from mFadeDegree when closed to nothing when fully open. A
            // degree of 0.5 at left 440 of 880 gives (int) (255 * 0.5 * 0.5) = 63.
            int alpha = (int) (255 * mFadeDegree * (1f - (float) mContentLeft / menuWidth));
            canvas.save();
            // The fade is clipped to the uncovered strip so it never darkens the content.
            canvas.clipRect(0, 0, mContentLeft, getHeight());
            canvas.drawColor(Color.argb(alpha, 0, 0, 0));
            canvas.restore();
        }
        if (mShadowDrawable != null && mShadowWidth > 0) {
            // The shadow is a strip of mShadowWidth just left of the content's edge, lying over
            // the menu.
            mShadowDrawable.setBounds(mContentLeft - mShadowWidth, 0, mContentLeft, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }

    /** A drag may start anywhere (full screen), near the left edge (margin), or never (none). */
    private boolean canStartDrag(float downX) {
        // While open, a drag may start only on the visible content, at or right of its left edge.
        if (mMenuShowing) {
            return downX >= mContentLeft;
        }
        if (mTouchMode == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        // In margin mode the down must fall inside the strip; for example, 48 dp at density 3 is
        // 144 px from the left.
        return mTouchMode == TOUCHMODE_MARGIN
                && downX < MARGIN_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // While open, a touch on the visible content belongs to the menu (tap closes)
                return mMenuShowing && mDownX >= mContentLeft;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag must pass the slop, be more horizontal than vertical, and have begun
                // where canStartDrag allows. A vertical scroll therefore stays with the child
                // views.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                        && canStartDrag(mDownX)) {
                    mDragging = true;
                    // Restarting from the current x keeps the content from jumping by the slop
                    // distance already travelled.
                    mLastX = ev.getX();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture when no child took the down, either while open (so a tap can
                // close) or where a drag may start. Returning false lets the rest of the gesture
                // go elsewhere.
                return mMenuShowing || canStartDrag(ev.getX());
            case MotionEvent.ACTION_MOVE:
                // On this path only x is tested against the slop; the direction test exists only
                // in onInterceptTouchEvent.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A drag takes over from any running animation.
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    setContentLeft(mContentLeft + (int) (ev.getX() - mLastX));
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Settles at the nearer end. Past half the menu width it opens: with an 880 px
                    // menu, 500 opens and 400 closes.
                    if (mContentLeft > getMenuWidth() / 2) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (mMenuShowing) {
                    showContent();
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
