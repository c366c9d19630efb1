/*
 * Pages through a list of media file paths in a ViewPager, inflating photo_viewpager_cell for each
 * page. Pictures and video thumbnails are decoded in the background by ImageLoadTask, and a video
 * page's play button starts VideoClickListener with the video path. Pages are added to the
 * container on creation and removed in destroyItem.
 */
package com.fennovo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennovo.R;
import com.fennovo.config.StorageConfig;
import com.fennovo.photoview.PhotoView;
import com.fennovo.util.DatabaseUtil;

import java.io.File;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
	private List<String> paths;
	private DatabaseUtil database;
	Context context;

	public PhotoPagerAdapter(List<String> paths,
							 Context context, DatabaseUtil database) {
		this.context = context;
		this.paths = paths;
		this.database = database;
	}


    @Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity comparison matches a page
		// to its key.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object obj) {
		container.removeView((View) obj);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return createItem(container, position);
	}

	// 创建每个页面
	public View createItem(ViewGroup container, int position) {
		View view = null;
		PhotoViewHolder holder = null;
		if (view == null) {
			holder = new PhotoViewHolder(this);
			view = LayoutInflater.from(container.getContext()).inflate(
					R.layout.photo_viewpager_cell, null);
			holder.picView = (PhotoView) view.findViewById(R.id.picImageview);
			holder.videoView = (PhotoView) view
					.findViewById(R.id.videoImageview);
			holder.playButton = (ImageView) view.findViewById(R.id.bt_play);
			view.setTag(holder);
		} else {
			holder = (PhotoViewHolder) view.getTag();
		}
		
		String path = paths.get(position);
		// The extension is the text after the last dot, case-sensitive, e.g. "a.jpg" gives "jpg";
		// a path with no dot yields the whole path, which matches no branch.
		String extension = path.substring(path.lastIndexOf(".") + 1);
		if ("jpg".equals(extension)||"png".equals(extension)) {
			holder.picView.setVisibility(View.VISIBLE);
			ImageLoadTask task = new ImageLoadTask(this, holder.picView, null, path);
			task.execute(new String[0]);

		} else if ("avi".equals(extension)) {
			holder.playButton.setVisibility(View.VISIBLE);
			holder.videoView.setVisibility(View.VISIBLE);
			// The thumbnail name is the path's last 17 characters with every "avi" swapped for
			// "png", e.g. "abcdefghijklm.avi" gives "abcdefghijklm.png"; a path shorter than 17
			// characters throws.
			String imagePath = StorageConfig.moncameraDir
					+ path.substring(path.length() - 17).replace("avi", "png");
			File videoImage = new File(imagePath);
			ImageLoadTask task = null;
			if (videoImage.exists()) {
				task = new ImageLoadTask(this, null, holder.videoView, imagePath);
				task.execute(new String[0]);
			} else {
				holder.videoView.setBackgroundResource(R.drawable.no_pic_bg);
			}
			holder.playButton.setOnClickListener(new VideoClickListener(this, path));
		}
		// The two -1 values are MATCH_PARENT for width and height.
		container.addView(view, -1, -1);
		return view;
	}
}
