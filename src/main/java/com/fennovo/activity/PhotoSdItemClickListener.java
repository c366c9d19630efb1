/*
 * Opens the full-screen photo pager for a tapped album thumbnail.
 */
package com.fennovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennovo.R;

final class PhotoSdItemClickListener
    implements AdapterView.OnItemClickListener
{
    final PhotoSdActivity photoSdActivity;

    PhotoSdItemClickListener(PhotoSdActivity photoSdActivity)
    {
        this.photoSdActivity = photoSdActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped cell's ImageView tag must hold its file path as a String. That path and the
        // album's full path list are both passed to PhotoViewPagerActivity as extras.
        ImageView imageView = (ImageView)view.findViewById(R.id.grid_item);
        Intent intent = new Intent(photoSdActivity.getBaseContext(), PhotoViewPagerActivity.class);
        intent.putStringArrayListExtra("list", photoSdActivity.paths);
        intent.putExtra("fileNamePath", (String)imageView.getTag());
        photoSdActivity.startActivity(intent);
        System.out.println((String)imageView.getTag());
    }
}
