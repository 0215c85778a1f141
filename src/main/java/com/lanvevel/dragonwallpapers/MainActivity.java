package com.lanvevel.dragonwallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The launcher: a grid of 3 columns over the wallpapers. Tapping a cell opens that picture in
 * ImageViewActivity, whose "app" extra is the cell's position.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new ImageAdapter(this, getResources().getDisplayMetrics().widthPixels));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(MainActivity.this, ImageViewActivity.class);
				i.putExtra("app", position);
				startActivity(i);
			}
		});
	}
}
