/*
 * Records the tapped row index as the quality choice, both in the activity field and in the shared
 * preferences under the key "typeMode". It then installs a fresh QualityAdapter so the selection
 * mark redraws.
 */
package com.fennovo.activity;

import android.view.View;
import android.widget.AdapterView;

class QualityItemClickListener 
		implements AdapterView.OnItemClickListener {
	
	final SetQualityActivity activity;
	
    QualityItemClickListener(SetQualityActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.qualityMode = position;
		activity.prefs.edit().putInt("typeMode", position).commit();
    	activity.adapter = new QualityAdapter(activity);
    	activity.listView.setAdapter(activity.adapter);
    	activity.adapter.notifyDataSetChanged();
	}
}
