/*
 * Callback for a row dragged far enough sideways, left or right.
 */
package cn.cb.tech.exchangeretecloud.listener;

/**
 * 首页条目左右滑动到位
 */
public interface OnSwipeDragListener {
    void onDrag(int position, String currencyCode, boolean isDragToLeft);
}
