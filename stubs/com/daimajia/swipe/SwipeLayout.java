// Stand-in for the swipe library's SwipeLayout: only the members the app calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.*;

// Last child = surface; drawers follow it via translationX; settles at once (no animation).
public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown, PullOut }
    public enum DragEdge { Left, Right, Top, Bottom }
    public interface OnRevealListener { void onReveal(View child, DragEdge edge, float fraction, int distance); }
    public interface DoubleClickListener { void onDoubleClick(SwipeLayout layout, boolean surface); }
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);
        void onOpen(SwipeLayout layout);
        void onStartClose(SwipeLayout layout);
        void onClose(SwipeLayout layout);
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> drawers = new EnumMap<DragEdge, View>(DragEdge.class);
    private final Map<Integer, List<OnRevealListener>> reveals = new HashMap<Integer, List<OnRevealListener>>();
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private DoubleClickListener doubleClick;
    private ShowMode showMode = ShowMode.PullOut;
    private final int touchSlop;
    private int offset, downOffset;
    private float downX, downY;
    private boolean dragging;
    private long lastTap; // time of the previous tap's UP
    private VelocityTracker tracker;

    public SwipeLayout(Context context) { this(context, null); }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode mode) { showMode = mode; applyOffset(); }
    public void addSwipeListener(SwipeListener l) { listeners.add(l); }
    public void removeAllSwipeListener() { listeners.clear(); }
    public void setOnDoubleClickListener(DoubleClickListener l) { doubleClick = l; }

    public void addDrag(DragEdge edge, View drawer) {
        if (drawer == null) drawers.remove(edge); else drawers.put(edge, drawer);
        applyOffset();
    }

    public void addRevealListener(int[] childIds, OnRevealListener l) {
        for (int id : childIds) {
            if (!reveals.containsKey(id)) reveals.put(id, new ArrayList<OnRevealListener>());
            reveals.get(id).add(l);
        }
    }

    /**
     * Only Left and Right drawers open here; the library's SwipeLayout also opens Top and Bottom
     * drawers.
     */
    public void open(DragEdge edge) {
        View d = drawers.get(edge);
        if (d != null && (edge == DragEdge.Left || edge == DragEdge.Right))
            settle(edge == DragEdge.Left ? width(d) : -width(d), edge);
    }

    public void close() { if (offset != 0) settle(0, offset > 0 ? DragEdge.Left : DragEdge.Right); }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) { super.onLayout(changed, l, t, r, b); applyOffset(); }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int a = ev.getActionMasked();
        if (a == MotionEvent.ACTION_DOWN) {
            downX = ev.getX(); downY = ev.getY(); downOffset = offset; dragging = false;
            if (tracker == null) tracker = VelocityTracker.obtain();
            tracker.clear();
        }
        if (tracker != null) tracker.addMovement(ev);
        if (a == MotionEvent.ACTION_UP && !dragging) { // a tap: children still get it normally
            long t = ev.getEventTime();
            boolean dbl = doubleClick != null && lastTap != 0 && t - lastTap <= ViewConfiguration.getDoubleTapTimeout();
            lastTap = dbl ? 0 : t;
            if (dbl) doubleClick.onDoubleClick(this, true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) tryStartDrag(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int a = ev.getActionMasked();
        if (a == MotionEvent.ACTION_MOVE) {
            if (!dragging) tryStartDrag(ev);
            if (dragging) {
                View l = drawers.get(DragEdge.Left), r = drawers.get(DragEdge.Right);
                int max = l == null ? 0 : width(l), min = r == null ? 0 : -width(r);
                changeOffset(Math.max(min, Math.min(max, downOffset + Math.round(ev.getX() - downX))), true);
            }
        } else if ((a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            release();
        }
        return true;
    }

    private void tryStartDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
        // Only a mostly horizontal move past the touch slop starts a drag; the library also drags
        // toward Top and Bottom drawers.
        if (drawers.isEmpty() || dx <= touchSlop || dx <= dy) return;
        dragging = true;
        lastTap = 0;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void release() {
        if (tracker != null) tracker.computeCurrentVelocity(1000);
        float xvel = tracker == null ? 0 : tracker.getXVelocity();
        // The vertical velocity passed is always 0 here, unlike the library, which reports the
        // tracked one.
        for (SwipeListener l : copy()) l.onHandRelease(this, xvel, 0);
        DragEdge edge = offset > 0 ? DragEdge.Left : offset < 0 ? DragEdge.Right : null;
        View d = edge == null ? null : drawers.get(edge);
        int target = 0;
        // Only the distance past half the drawer decides here; the library also opens or closes on
        // a fast enough fling.
        if (d != null && Math.abs(offset) / (float) width(d) > 0.5f) target = offset > 0 ? width(d) : -width(d);
        if (edge != null) reveal(edge, Math.abs(offset)); // the settle's first frame, where the finger left it
        settle(target, edge);
    }

    // Jump to target, report the dragged drawer's reveal there, then onOpen/onClose.
    private void settle(int target, DragEdge edge) {
        changeOffset(target, false);
        if (edge != null) reveal(edge, Math.abs(target));
        for (SwipeListener l : copy()) if (target == 0) l.onClose(this); else l.onOpen(this);
    }

    private void changeOffset(int n, boolean withReveal) {
        int old = offset;
        if (n == old) return;
        offset = n; applyOffset();
        for (SwipeListener l : copy()) {
            if (old == 0) l.onStartOpen(this);
            l.onUpdate(this, n, 0);
        }
        if (!withReveal) return;
        if (old != 0 && (n == 0 || (old > 0) != (n > 0))) reveal(old > 0 ? DragEdge.Left : DragEdge.Right, 0);
        if (n != 0) reveal(n > 0 ? DragEdge.Left : DragEdge.Right, Math.abs(n));
    }

    private void reveal(DragEdge edge, int distance) {
        View d = drawers.get(edge);
        List<OnRevealListener> list = d == null ? null : reveals.get(d.getId());
        if (list == null) return;
        for (OnRevealListener l : new ArrayList<OnRevealListener>(list))
            l.onReveal(d, edge, distance / (float) width(d), distance);
    }

    private List<SwipeListener> copy() { return new ArrayList<SwipeListener>(listeners); }

    private int width(View d) { return Math.max(1, d.getWidth() > 0 ? d.getWidth() : getWidth()); }

    // PullOut: drawers travel beside the surface. LayDown: the revealed one lies still beneath it.
    private void applyOffset() {
        if (getChildCount() == 0) return;
        View s = getChildAt(getChildCount() - 1), l = drawers.get(DragEdge.Left), r = drawers.get(DragEdge.Right);
        boolean layDown = showMode == ShowMode.LayDown;
        s.setTranslationX(offset);
        if (l != null && l != s) l.setTranslationX((layDown ? (offset > 0 ? width(l) : 0) : offset) - width(l) - l.getLeft());
        if (r != null && r != s) r.setTranslationX((layDown ? (offset < 0 ? -width(r) : 0) : offset) + getWidth() - r.getLeft());
    }
}
