/*
 * Pages full-screen through the image paths passed in the "list" extra, opening at the entry equal
 * to "fileNamePath". The delete button removes the current file from disk along with its database
 * record. It then drops the path and rebuilds the adapter at the same index.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.adapter.PhotoPagerAdapter;
import com.fennovo.entity.Record;
import com.fennovo.photoview.HackyViewPager;
import com.fennovo.util.DatabaseUtil;

import java.io.File;
import java.util.List;

public class PhotoViewPagerActivity extends BaseActivity {

	private TextView mTitle;
	private ImageView mBackButton, deleteButton;
	private DatabaseUtil db;
	// 适配层
	private PhotoPagerAdapter adapter;
	private HackyViewPager viewPager;
	List<String> paths;
	/**
	 * 点击事件
	 ******************************************************************************/
	private View.OnClickListener clickListener = new PhotoViewClickListener(
			PhotoViewPagerActivity.this);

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
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		deleteButton = (ImageView) findViewById(R.id.delete_bt);
	}

	protected void deletePhoto() {

		int current_id = viewPager.getCurrentItem();

		File f = new File(paths.get(current_id));
		if (f.exists() && f.isFile()) {

			f.delete();
			// The record key is the last 17 characters of the path, so a path shorter than 17
			// throws. The record is removed only when the file existed.
			DatabaseUtil.deleteWhere(Record.class, "mediaFile", paths.get(current_id)
					.substring(paths.get(current_id).length() - 17));

		}
		// The path is dropped even when no file was found, so a missing file also leaves the
		// pager.
		paths.remove(current_id);
		// The adapter is rebuilt over the shortened list so page positions match it.
		adapter = new PhotoPagerAdapter(paths, this, db);
		viewPager.setAdapter(adapter);
		// If the last page was removed, ViewPager clamps this index to the new last page.
		viewPager.setCurrentItem(current_id);
		adapter.notifyDataSetChanged();

	}

	/*******************************************************************************
	 * 创建activity
	 *********************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_viewpager);
		/*******************************************************************************
		 * 初始化控件
		 *****************************************************************************/
		initViews();
		// 绑定点击事件
		bindClickListeners();

		/*******************************************************************************
		 * 初始化数据库
		 *****************************************************************************/
		db = new DatabaseUtil(this, "mediaToPic.db");

		/*******************************************************************************
		 * 获取到传递过来路径数据
		 *****************************************************************************/
		Intent intent = getIntent();
		String currentImgPaths = intent.getStringExtra("fileNamePath");
		// The "list" extra must be present. When fileNamePath matches no entry, current_id stays 0
		// and the first image opens.
		paths = intent.getStringArrayListExtra("list");
		int current_id = 0;
		for (int i = 0; i < paths.size(); i++) {
			// 筛选出需要显示的当前文件
			if (currentImgPaths.equals(paths.get(i))) {
				current_id = i;
				break;
			}

		}
		/*******************************************************************************
		 * 放入数据进行数据适配
		 *****************************************************************************/
		adapter = new PhotoPagerAdapter(paths, this, db);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(current_id);
		// ViewPager raises limits below 1 to 1, so one neighbour on each side is still kept
		// loaded.
		viewPager.setOffscreenPageLimit(0);

	}

}
