/*
 * Pages through the image paths from the "list" extra with one MediaPageFragment per path,
 * starting at the entry equal to "fileNamePath". Deleting removes the current path from the list
 * and rebuilds every fragment and the adapter. No file on disk is touched here.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

import java.util.ArrayList;
import java.util.List;

/***** 图片查看器 ****/
public class PicFramentActivity extends BaseActivity {
	private TextView mTitle;
	private ImageView mBackButton, deleteButton;
	/** 显示的viewpager */
	private ViewPager viewPager;
	/** fragment的adapter */
	private PicPagerAdapter adapter;
	/** Fragment集合 */
	List<MediaPageFragment> fragmentItems;
	/** 图片地址集合 */
	private List<String> photoPaths;

	/**
	 * 点击事件
	 ******************************************************************************/
	private View.OnClickListener clickListener = new PicFragmentClickListener(
			PicFramentActivity.this);

	private void bindClickListeners() {

		mBackButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);

	}

	/*******************************************************************************
	 * 初始化控件
	 * *****************************************************************************/
	private void initViews() {

		mTitle = (TextView) findViewById(R.id.titleLayout).findViewById(
				R.id.title_text);
		mBackButton = (ImageView) findViewById(R.id.titleLayout).findViewById(
				R.id.left_iv);
		mTitle.setText(R.string.photo_look_text);
		mBackButton.setVisibility(View.VISIBLE);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		deleteButton = (ImageView) findViewById(R.id.delete_bt);

	}

	protected void deletePhoto() {

		int current_id = viewPager.getCurrentItem();

		// Only the path list changes; the image file stays where it is.
		photoPaths.remove(current_id);
		// Every fragment is rebuilt because each holds an index into photoPaths. With [a, b, c]
		// and page 1 deleted, the list becomes [a, c], and the new fragment 1 shows c.
		fragmentItems.removeAll(fragmentItems);
		for (int i = 0; i < photoPaths.size(); i++) {
			fragmentItems.add(new MediaPageFragment(i, photoPaths));
		}
		// The adapter is given the activity, not the list, and is created only after fragmentItems
		// has been refilled.
		adapter = new PicPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Deleting the last page leaves an index one past the end, which ViewPager clamps to the
		// new last page.
		viewPager.setCurrentItem(current_id);
		adapter.notifyDataSetChanged();

	}

	/*******************************************************************************
	 * 创建activity
	 ****************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picframent_father);

		/*******************************************************************************
		 * 初始化控件
		 *****************************************************************************/
		initViews();
		// 绑定点击事件
		bindClickListeners();

		/*******************************************************************************
		 * 获取到传递过来路径数据
		 *****************************************************************************/
		Intent intent = getIntent();
		String currentImgPaths = intent.getStringExtra("fileNamePath");
		// The "list" extra must be present; if nothing matches fileNamePath, the viewer opens at
		// index 0.
		photoPaths = intent.getStringArrayListExtra("list");
		int current_id = 0;
		for (int i = 0; i < photoPaths.size(); i++) {
			// 筛选出需要显示的当前文件
			if (currentImgPaths.equals(photoPaths.get(i))) {
				current_id = i;
				break;
			}

		}
		/*******************************************************************************
		 * 放入数据进行数据适配
		 *****************************************************************************/
		fragmentItems = new ArrayList<MediaPageFragment>();
		// fragmentItems must be filled before the adapter is built below.
		for (int i = 0; i < photoPaths.size(); i++) {
			fragmentItems.add(new MediaPageFragment(i, photoPaths));
		}
		adapter = new PicPagerAdapter(this, getSupportFragmentManager());

		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(current_id);
		viewPager.setOnPageChangeListener(new PageChangeListener(
				PicFramentActivity.this));

	}
}
