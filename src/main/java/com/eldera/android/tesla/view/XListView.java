/*
 * ListView that turns a vertical swipe into a refresh call or a load-more call. Pulling down with
 * the top showing asks the listener to refresh; pushing up with the last row showing, or tapping
 * the footer, asks it to load more. stopRefresh and stopLoadMore then restore the header and
 * footer text.
 */
package com.eldera.android.tesla.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/*
 * 下拉刷新、上拉(或点底部)加载更多的列表，有一个头部
 */
public class XListView extends ListView {

	private static final int PULL_DELTA = 50; // 拉动超过此距离才触发
	private float mLastY;
	private TextView mHeaderView, mFooterView;
	private IXListViewListener mListViewListener;
	private boolean mEnablePullLoad;
	private String mRefreshTime = "";

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setPadding(0, 10, 0, 10);
		// Added as a non-selectable header, so it takes position 0 and getCount includes it.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, 20, 0, 20);
		mFooterView.setText("查看更多");
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// The footer exists only while load-more is enabled, and getCount then includes it, so
			// the load-more check needs the footer itself to be visible.
			addFooterView(mFooterView, null, false);
		} else {
			removeFooterView(mFooterView);
		}
	}

	public void setRefreshTime(String time) {
		mRefreshTime = time;
		mHeaderView.setText("下拉刷新  最近更新: " + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		setRefreshTime(mRefreshTime);
	}

	public void stopLoadMore() {
		mFooterView.setText("查看更多");
	}

	private void startLoadMore() {
		mFooterView.setText("正在加载...");
		mListViewListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && mListViewListener != null) {
			float deltaY = ev.getRawY() - mLastY;
			// Only the down and up points count. Down at 400 and up at 470 gives 70, which is
			// above 50, so with the header row visible this refreshes; up at 330 gives -70 and may
			// load more.
			if (deltaY > PULL_DELTA && getFirstVisiblePosition() == 0) {
				mHeaderView.setText("正在刷新...");
				mListViewListener.onRefresh();
			} else if (deltaY < -PULL_DELTA && mEnablePullLoad
					&& getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		// Always passed on, so ordinary scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
