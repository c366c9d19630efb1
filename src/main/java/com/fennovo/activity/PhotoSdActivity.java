/*
 * Shows saved images grouped by folder in a sticky-header grid. The folders under Monitor on
 * external storage are listed and their order reversed. Every file found in them becomes a
 * GridItem titled with its folder name. Items with the same title share a header id, and paths
 * keeps each item's path at the same index. With no folders, a placeholder replaces the grid;
 * onRestart clears all lists and reloads.
 */
package com.fennovo.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.tonicartos.stickyheadergridview.FileScanner;
import com.tonicartos.stickyheadergridview.GridItem;
import com.tonicartos.stickyheadergridview.MediaGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class PhotoSdActivity extends BaseActivity {
	private TextView mTitle;
	private ImageView mBackButton; 
	private ArrayList<GridItem> items = new ArrayList<GridItem>();
	/**
	 * Parallel to items: paths.get(k) is the file behind items.get(k).
	 */
	ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Static and never reset, so header ids keep rising across reloads and instances. For example,
	 * folders A and B get 1 and 2, and after a restart they get 3 and 4.
	 */
	private static int nextGroupId = 1;
	private GridView mGridView;
	private Map<String, Integer> groupIds = new HashMap<String, Integer>();
	private ArrayList<File> files;
	private ArrayList<File> sortedFiles = new ArrayList<File>();
	private RelativeLayout layout_isEmpty;
	private View.OnClickListener clickListener = new PhotoSdClickListener(
			PhotoSdActivity.this);

	private void bindClickListeners() {
		mBackButton.setOnClickListener(clickListener);

	}

	private void initViews() {
		mTitle = (TextView) findViewById(R.id.titleLayout).findViewById(
				R.id.title_text);
		mBackButton = (ImageView) findViewById(R.id.titleLayout).findViewById(
				R.id.left_iv);
		mTitle.setText(R.string.photo_text);
		mBackButton.setVisibility(View.VISIBLE);
		mGridView = (GridView) findViewById(R.id.asset_grid);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setOnItemClickListener(new PhotoSdItemClickListener(
				PhotoSdActivity.this));
		loadPhotos();
	}

	private void loadPhotos() {
		// Each entry is a directory under <external storage>/Monitor/ that holds images.
		files = FileScanner.listFolders(new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Monitor/"));
		// Reverses whatever order listFolders returns: [f0, f1, f2] becomes [f2, f1, f0].
		for (int i = 0; i < files.size(); i++) {
			sortedFiles.add(files.get(files.size() - 1 - i));

		}
		for (int i = 0; i < sortedFiles.size(); i++) {
			ArrayList<File> picFiles = FileScanner.scanFiles(new File(sortedFiles.get(i).toString()));
			for (int j = 0; j < picFiles.size(); j++) {
				GridItem item = new GridItem(picFiles.get(j).toString(),
						picFiles.get(j).getParentFile().getName());
				items.add(item);
				paths.add(picFiles.get(j).toString());
			}
		}

		// The test is on folders, not files, so folders holding no images still give an empty grid
		// instead of the placeholder.
		if (sortedFiles != null && sortedFiles.size() != 0) {
			// 相同标题的图片归入同一分组
			for (ListIterator<GridItem> iter = items.listIterator(); iter.hasNext();) {
				GridItem item = iter.next();
				String groupName = item.getTitle();

				// The first item with a new folder name takes the next id; later items with that
				// name reuse it from groupIds.
				if (!groupIds.containsKey(groupName)) {
					item.setHeaderId(nextGroupId);
					groupIds.put(groupName, nextGroupId);
					nextGroupId++;
				} else {
					item.setHeaderId(groupIds.get(groupName));
				}
			}
			mGridView.setAdapter(new MediaGridAdapter(this, items, mGridView,
					false));
			// A reload after an empty one shows the grid again.
			mGridView.setVisibility(View.VISIBLE);
			findViewById(R.id.rl_iamge).setVisibility(View.GONE);
		} else {
			layout_isEmpty = (RelativeLayout) findViewById(R.id.rl_iamge);
			mGridView.setVisibility(View.GONE);
			layout_isEmpty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_sd);
		initViews();
		bindClickListeners();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The lists and groupIds are emptied first because loadPhotos only appends; without this,
		// every restart would add the same images again.
		items.removeAll(items);
		paths.removeAll(paths);
		sortedFiles.removeAll(sortedFiles);
		groupIds.clear();
		loadPhotos();

	}

}
