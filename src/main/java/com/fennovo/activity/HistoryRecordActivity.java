/*
 * Builds a grid of recorded media files found under the "Monitor" folder of external storage,
 * grouped under sticky headers. loadPhotos lists the folders through FileScanner and reverses
 * their order. It then turns each file into a GridItem titled by its folder name, gives every
 * distinct title a header id, and hands the items to MediaGridAdapter. When no folder is found,
 * the grid is hidden instead. Clicks on grid items and on the back icon go to separate listener
 * classes that receive this activity.
 */
package com.fennovo.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;
import com.fennovo.reponse.Device;
import com.tonicartos.stickyheadergridview.FileScanner;
import com.tonicartos.stickyheadergridview.GridItem;
import com.tonicartos.stickyheadergridview.MediaGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class HistoryRecordActivity extends BaseActivity {
	private GridView gridview;
	private ArrayList<File> folders;
	private Device dev;
	ArrayList<GridItem> items = new ArrayList<GridItem>();
	/**
	 * Holds the same file paths as items, added in the same order, so an index into items is also
	 * an index into path.
	 */
	private ArrayList<String> path;
	/**
	 * Static and never reset in this class, so header ids keep counting across activity instances:
	 * a second load starts where the first stopped, not at 1.
	 */
	private static int groupId = 1;
	/**
	 * Maps a folder name (the item title) to the header id assigned to it.
	 */
	private Map<String, Integer> groups = new HashMap<String, Integer>();
	private TextView title;
	private ImageView backIcon;
	private RelativeLayout rl_iamge;
	private ArrayList<File> newestFolders;
	private Handler mHandler = new HistoryRecordHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_sd);
		dev = (Device) getIntent().getSerializableExtra("device");
		path = new ArrayList<String>();
		newestFolders = new ArrayList<File>();
		// loadPhotos runs before initData; initData does nothing.
		loadPhotos();
		initData();
	}

	private void initData() {

	}

	private void loadPhotos() {
		initTopView();
		
		gridview = (GridView) findViewById(R.id.asset_grid);
		gridview.setSelector(new ColorDrawable(0));
		// The scanned directory is the external storage root with "/Monitor/" appended.
		folders = FileScanner.listFolders(new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/Monitor/"));
		
		// newest folders first
		for (int i = 0; i < folders.size(); i++) {
			// Copies folders into newestFolders in reverse order.
			newestFolders.add(folders.get(folders.size() -1 -i));
		}
		
		for (int i = 0; i < newestFolders.size(); i++) {
			ArrayList<File> files = FileScanner.listFiles(new File(newestFolders.get(i).toString()));
			for (int j = 0; j < files.size(); j++) {
				if (files.size() > 0) {
					// The title is the parent folder's name, so every file of one folder carries
					// the same title and ends up under one header.
					GridItem gridItem = new GridItem(files.get(j).toString(),
							files.get(j).getParentFile().getName());
					items.add(gridItem);
					path.add(files.get(j).toString());
				}
			}
		}
		// Folders that exist but hold no files still take this branch, and the adapter gets an
		// empty list.
		if (newestFolders != null && newestFolders.size() != 0) {
			// items with the same title share one header id
			ListIterator<GridItem> iterator = items.listIterator();
			while (iterator.hasNext()) {
				GridItem gridItem = iterator.next();
				String title = gridItem.getTitle();
				// Example on a first load: items titled A, A, B receive header ids 1, 1, 2, and
				// groups ends as {A=1, B=2}.
				if (!groups.containsKey(title)) {
					gridItem.setHeaderId(groupId);
					groups.put(title, groupId);
					groupId++;
				} else {
					gridItem.setHeaderId(groups.get(title));
				}
			}
			gridview.setAdapter(new MediaGridAdapter(this, items, gridview,
					true));
		} else {
			rl_iamge = (RelativeLayout) findViewById(R.id.rl_iamge);
			gridview.setVisibility(View.GONE);
		}
		gridview.setOnItemClickListener(new HistoryRecordItemClickListener(this));
		// backIcon is assigned in initTopView, which must run before this line.
		backIcon.setOnClickListener(new HistoryRecordBackListener(this));
	}

	private void initTopView() {
		title = (TextView) findViewById(R.id.titleLayout).findViewById(
				R.id.title_text);
		title.setText("历史录像");
		backIcon = (ImageView) findViewById(R.id.titleLayout).findViewById(
				R.id.left_iv);
		backIcon.setVisibility(View.VISIBLE);
	}

	

}
