/*
 * Lets the user choose one of three video quality levels from a list. setUpViews reads the current
 * mode from the "setQuality" preferences file under the key "typeMode". It then gives the list a
 * QualityAdapter and a QualityItemClickListener, both built with this activity. The back icon
 * finishes the activity.
 */
package com.fennovo.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennovo.BaseActivity;
import com.fennovo.R;

public class SetQualityActivity extends BaseActivity implements OnClickListener {
	private TextView title_name_tv;
	private ImageView left_iv;
	final String[] qualityNames = {"超清","高清","标清"};
	SharedPreferences prefs;
	int qualityMode;
	ListView listView;
	QualityAdapter adapter;
	
	private void setUpViews() {
		title_name_tv = (TextView) findViewById(R.id.layout_top).findViewById(R.id.title_text);
		left_iv = (ImageView) findViewById(R.id.layout_top).findViewById(R.id.left_iv);
		title_name_tv.setText("设置视频质量");
		left_iv.setVisibility(View.VISIBLE);	
		prefs = getSharedPreferences("setQuality", Activity.MODE_PRIVATE);
		// The key matches the push screen's key, but the file differs, so the two values are
		// stored separately. The value is 0 when nothing is stored.
		qualityMode = prefs.getInt("typeMode", 0);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new QualityAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QualityItemClickListener(this));	
	}

	
	private void setUpListeners(){
		left_iv.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.left_iv:
			finish();			
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_quality);
		setUpViews();	
		setUpListeners();
	}	
	
}
