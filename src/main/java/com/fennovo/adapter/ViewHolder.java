/*
 * Caches one list row's text and icon views, kept in the row's tag.
 */
package com.fennovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	TextView typeText;
	ImageView selectIcon;

	final TypeListAdapter adapter;

	ViewHolder(TypeListAdapter typeListAdapter) {
		adapter = typeListAdapter;
	}
}
