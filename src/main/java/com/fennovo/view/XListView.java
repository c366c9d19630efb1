/*
 * Extends ListView with a pull-to-refresh header and a tap-to-load footer, both built in
 * initViews. onTouchEvent grows the header's inner container as the finger drags down at the top
 * of the list, and switches the hint to ready once the container passes its full height. On
 * release it either starts a refresh, calling onRefresh and holding the header open, or closes the
 * header. The footer, shown by setPullLoadEnable(true), calls onLoadMore on a tap and ignores
 * further taps until stopLoadMore. initRefresh must run before any pull works, and stopRefresh or
 * stopLoadMore must follow the caller's work, or the busy state stays.
 */
package com.fennovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennovo.util.DensityUtil;

/**
 * A ListView with a pull-to-refresh header at row 0 and a load-more footer, so list positions run
 * one ahead of the adapter's items. The header and footer are built in code.
 */
public class XListView extends ListView {

	/**
	 * NORMAL while the header is no taller than headerHeight, READY past it, REFRESHING from
	 * release until stopRefresh.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/** A drag moves the header by this fraction of the finger's way. */
	private static final float OFFSET_RATIO = 1.8f;

	private PullRefreshListener listener;
	/**
	 * Raw Y of the last touch event; -1 means no gesture is being tracked, and it is reset on up
	 * or cancel.
	 */
	private float lastY = -1;

	/* 下拉刷新头部 */
	private LinearLayout headerContainer;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	/**
	 * Full header height in pixels (60dp): the pull threshold and the height the header keeps
	 * while refreshing.
	 */
	private int headerHeight;
	private boolean enablePullRefresh = false;
	private int headerState = STATE_NORMAL;

	/* 加载更多底部 */
	private LinearLayout footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	private boolean enablePullLoad = false;
	/**
	 * True from a footer tap until stopLoadMore; while it is set, further taps call nothing.
	 */
	private boolean loading = false;

	public XListView(Context context) {
		super(context);
		initViews(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Header and footer are added here, before any setAdapter, and neither can be clicked as a row.
	 */
	private void initViews(Context context) {
		headerHeight = DensityUtil.dipToPx(context, 60);

		LinearLayout header = new LinearLayout(context);
		headerContainer = new LinearLayout(context);
		// The container starts at height 0, and bottom gravity pins the fixed-height content to
		// its lower edge, so a growing container shows the hint from the bottom up.
		headerContainer.setGravity(Gravity.BOTTOM);
		header.addView(headerContainer, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		headerHint = new TextView(context);
		headerHint.setText("下拉刷新");
		headerTime = new TextView(context);
		texts.addView(headerHint);
		texts.addView(headerTime);
		headerContent.addView(texts);
		headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footerContent = new LinearLayout(context);
		footerContent.setGravity(Gravity.CENTER);
		int padding = DensityUtil.dipToPx(context, 10);
		footerContent.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerHint = new TextView(context);
		footerHint.setText("查看更多");
		footerContent.addView(footerProgress);
		footerContent.addView(footerHint);
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Turns pull-to-refresh on, with the header closed.
	 */
	public void initRefresh() {
		enablePullRefresh = true;
		setHeaderState(STATE_NORMAL);
		setHeaderHeight(0);
	}

	/**
	 * Shows the footer that loads the next page on a tap, or hides it.
	 */
	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			resetFooter();
			showFooter();
		} else {
			hideFooter();
		}
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time == null || time.length() == 0 ? "" : "最近更新：" + time);
	}

	public void stopRefresh() {
		// Only a running refresh is closed; in any other state the call changes nothing.
		if (headerState == STATE_REFRESHING) {
			setHeaderState(STATE_NORMAL);
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			resetFooter();
			// Restores the default text, replacing the loading text or any text set by
			// setFooterText.
			footerHint.setText("查看更多");
		}
	}

	/** Puts the footer back to its idle look, keeping its text. */
	public void resetFooter() {
		footerProgress.setVisibility(View.GONE);
		footerHint.setVisibility(View.VISIBLE);
	}

	public void setFooterText(String text) {
		footerHint.setText(text);
	}

	public void showFooter() {
		footerContent.setVisibility(View.VISIBLE);
	}

	public void hideFooter() {
		footerContent.setVisibility(View.GONE);
	}

	private void startLoadMore() {
		// When the listener is null the footer still switches to its loading look and keeps it
		// until stopLoadMore.
		if (enablePullLoad && !loading) {
			loading = true;
			footerProgress.setVisibility(View.VISIBLE);
			footerHint.setText("正在加载...");
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer
				.getLayoutParams();
		// Negative heights clamp to 0, so an upward drag closes the header but never shrinks it
		// further.
		lp.height = height < 0 ? 0 : height;
		headerContainer.setLayoutParams(lp);
	}

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		headerState = state;
		headerProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE
				: View.GONE);
		switch (state) {
		case STATE_READY:
			headerHint.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			headerHint.setText("正在刷新...");
			break;
		default:
			headerHint.setText("下拉刷新");
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The down event may have gone to a row, so the first move can start the drag as well.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header moves only while row 0 is the first visible row and the header is already
			// open or the finger moves down; an upward move on a closed header leaves it alone.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// The header grows by deltaY / 1.8, truncated: a 90px downward move adds 50px.
				setHeaderHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
				// Outside a refresh the state tracks the height: at density 1.5, headerHeight is
				// 90px, and anything above that means READY.
				if (headerState != STATE_REFRESHING) {
					setHeaderState(getHeaderVisibleHeight() > headerHeight ? STATE_READY
							: STATE_NORMAL);
				}
				// Keeps the header row at the top of the list while it is being resized.
				setSelection(0);
			}
			break;
		default:
			// Up or cancel: a header pulled past its full height starts a refresh.
			lastY = -1;
			// A release while the list is scrolled past the header leaves the header as it is.
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && headerState == STATE_READY) {
					setHeaderState(STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// A refreshing header snaps to its full height; any other state closes it to 0,
				// including a pull that never reached READY.
				setHeaderHeight(headerState == STATE_REFRESHING ? headerHeight : 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
