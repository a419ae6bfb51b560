// Stand-in for BGASwipeItemLayout (not served by the registries here): a row whose top view
// (child 1) can be dragged left to uncover the bottom view (child 0, e.g. a delete button) laid
// out at the right edge.
package cn.bingoogolapple.swipeitemlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private static final long ANIM_DURATION = 200;

    private BGASwipeItemLayoutDelegate mDelegate;
    private boolean mSwipeAble = true;
    private boolean mOpened = false;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ValueAnimator mAnimator;

    private boolean mDragging = false;
    private boolean mStartOpenNotified = false;
    private float mDownX;
    private float mDownY;
    private float mDownOffset;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reach FrameLayout here. No swipe attributes are read, so the row always swipes
     * left with the bottom view pinned at the right edge. The library's layout attributes can also
     * set a right swipe, the bottom view's mode and a spring distance.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /** When false, touches pass through untouched and the row cannot be dragged. */
    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
        mDragging = false;
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** Closes at once. The closed callback (if it was open) is posted to the main looper. */
    public void close() {
        moveTo(false, false);
    }

    /** Slides closed; the closed callback (if it was open) comes when the slide ends. */
    public void closeWithAnim() {
        moveTo(false, true);
    }

    private View getBottomView() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getTopView() {
        return getChildCount() >= 2 ? getChildAt(1) : null;
    }

    private int getBottomWidth() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View bottom = getBottomView();
        if (bottom != null && bottom.getVisibility() != GONE) {
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            bottom.measure(MeasureSpec.makeMeasureSpec(bottom.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View bottom = getBottomView();
        View top = getTopView();
        if (top == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        int upper = getPaddingTop();
        int lower = b - t - getPaddingBottom();
        bottom.layout(right - bottom.getMeasuredWidth(), upper, right, lower);
        top.layout(left, upper, right, lower);
        if (mAnimator == null && !mDragging) {
            setOffset(mOpened ? -getBottomWidth() : 0);
        }
    }

    /**
     * Moves the top view (translationX also moves its hit area). The bottom view is made invisible
     * while fully covered, so touches the top view does not consume cannot reach it.
     */
    private void setOffset(float offset) {
        View top = getTopView();
        if (top == null) {
            return;
        }
        offset = Math.max(-getBottomWidth(), Math.min(0, offset));
        top.setTranslationX(offset);
        View bottom = getBottomView();
        if (bottom.getVisibility() != GONE) {
            bottom.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private float getOffset() {
        View top = getTopView();
        return top == null ? 0 : top.getTranslationX();
    }

    private void moveTo(final boolean open, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        float target = open ? -getBottomWidth() : 0;
        if (!animate || getTopView() == null || getOffset() == target) {
            setOffset(target);
            setOpenState(open, true);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(getOffset(), target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                mAnimator = null;
                setOpenState(open, false);
            }
        });
        mAnimator = animator;
        animator.start();
    }

    /**
     * Records the state and tells the delegate about a change. Changes made inside a caller's
     * call are posted, so a caller looping over its open rows may remove rows from its list.
     */
    private void setOpenState(final boolean open, boolean post) {
        boolean wasOpened = mOpened;
        mOpened = open;
        if (wasOpened == open || mDelegate == null) {
            return;
        }
        final BGASwipeItemLayoutDelegate delegate = mDelegate;
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (open) {
                    delegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                } else {
                    delegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
                }
            }
        };
        if (post) {
            mHandler.post(notify);
        } else {
            notify.run();
        }
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mDownOffset = getOffset();
        mDragging = false;
        mStartOpenNotified = false;
    }

    /** Starts a drag once the move is clearly horizontal and can move the top view. */
    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && (dx < 0 || mDownOffset < 0) && getBottomWidth() > 0) {
            mDragging = true;
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeAble || getTopView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragging || checkStartDrag(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = mDragging;
                mDragging = false;
                return wasDragging;
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeAble || getTopView() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !checkStartDrag(ev)) {
                    return true;
                }
                float previous = getOffset();
                setOffset(mDownOffset + ev.getX() - mDownX);
                if (!mOpened && !mStartOpenNotified && getOffset() < previous) {
                    mStartOpenNotified = true;
                    if (mDelegate != null) {
                        mDelegate.onBGASwipeItemLayoutStartOpen(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    moveTo(-getOffset() > getBottomWidth() / 2f, true);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
