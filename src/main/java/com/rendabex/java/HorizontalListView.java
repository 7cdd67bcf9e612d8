/*
 * Creates every child from the adapter at once after setAdapter, then positions them on each
 * layout pass using mOffset, the scroll distance in pixels. A drag changes mOffset and requests
 * layout, so the row moves by laying out every child again. mContentWidth, the total child width
 * from the last layout, caps the offset.
 */
package com.rendabex.java;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out left to right; a drag scrolls the row and a tap on a view is
 * reported to the OnItemClickListener through performItemClick.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private boolean mDataChanged = false;
	private int mOffset = 0;
	private int mContentWidth = 0;
	private GestureDetector mGesture;

	private GestureDetector.SimpleOnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true makes onTouchEvent consume ACTION_DOWN, so the rest of the gesture
			// reaches the detector.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is positive when the finger moves left, which raises mOffset and slides
			// the content left.
			scrollBy((int) distanceX);
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Rect hit = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(hit);
				if (hit.contains((int) e.getX(), (int) e.getY())) {
					// The child index works as the adapter position because children are added in
					// adapter order and never recycled.
					performItemClick(child, i, mAdapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		mOffset = 0;
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void scrollBy(int dx) {
		// With 900 px of content in a 300 px view the cap is 600, so an offset of 550 plus a 100
		// px drag becomes 600; content narrower than the view never scrolls.
		int max = Math.max(0, mContentWidth - getWidth());
		mOffset = Math.max(0, Math.min(max, mOffset + dx));
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Views are created only after setAdapter sets mDataChanged, each from a null
			// convertView.
			removeAllViewsInLayout();
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
			mDataChanged = false;
		}
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// A fixed width or height is measured exactly; a MATCH_PARENT height gets exactly the
			// row height, and WRAP_CONTENT gets at most that height.
			int widthSpec = params.width >= 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec = params.height >= 0
					? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(height, params.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
			child.measure(widthSpec, heightSpec);
			// Widths of 100 and 150 with mOffset 30 place the children at -30 and 70, and
			// mContentWidth becomes 250.
			int childLeft = x - mOffset;
			child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}
}
