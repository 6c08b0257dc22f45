/*
 * Lets the user pick one of three categories from a single-choice list; the button and list
 * handlers are separate listener classes that receive this activity. Without callFromMain, onStart
 * checks the stored "velvoza_category" preference and, when one exists, goes straight to
 * GreetingCategoryListActivity and finishes. With callFromMain, the top panel is hidden and the
 * middle and bottom panels are shown instead.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvoza.biz.velvoza.R;

public class CategorySelectionActivity extends AppCompatActivity {

	String[] categories = { "School", "Fashion", "Saloon" };
	boolean callFromMain;
	LinearLayout topPanel;
	LinearLayout midPanel;
	LinearLayout bottomPanel;
	String selectedCategory;
	Button okButton;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Defaults to false when the extra is absent, as when DefaultIntro starts this screen.
		callFromMain = getIntent().getBooleanExtra("callFromMain", false);
		setContentView(R.layout.category_selection_activity);

		toolbar = (Toolbar) findViewById(R.id.tool_bar);

		setSupportActionBar(toolbar);

		getSupportActionBar().setTitle("Velvoza");

		midPanel = (LinearLayout) findViewById(R.id.categorySelection_midPanel);
		// Middle and bottom panels start hidden; the callFromMain block below reveals them.
		midPanel.setVisibility(View.GONE);

		bottomPanel = (LinearLayout) findViewById(R.id.categorySelection_bottomPanel);
		bottomPanel.setVisibility(View.GONE);

		topPanel = (LinearLayout) findViewById(R.id.categorySelection_topPanel);

		final ListView listview = (ListView) findViewById(R.id.categoryselectionlistview);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, categories);
		listview.setAdapter(arrayAdapter);

		listview.setOnItemClickListener(new CategoryItemClickListener(this));

		Button setting = (Button) findViewById(R.id.button_categorySelection_yes);
		setting.setOnClickListener(new ShowOptionsListener(this));

		Button consumer = (Button) findViewById(R.id.button_categorySelection_no);
		consumer.setOnClickListener(new ConsumerModeListener(this));

		okButton = (Button) findViewById(R.id.button_categorySelection_ok);
		okButton.setEnabled(false);
		okButton.setOnClickListener(new SaveCategoryListener(this));

		if (callFromMain) {
			topPanel.setVisibility(View.GONE);
			midPanel.setVisibility(View.VISIBLE);
			bottomPanel.setVisibility(View.VISIBLE);
		}

		Button cancelButton = (Button) findViewById(R.id.button_categorySelection_cancel);
		cancelButton.setOnClickListener(new ConsumerFallbackListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The check runs on every start, not only the first, so coming back here also forwards
		// once a category is saved.
		if (!callFromMain) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

			// This local, not the field of the same name, holds the stored value; null means no
			// category has been saved.
			String selectedCategory = preferences.getString("velvoza_category", null);
			if (selectedCategory != null) {
				Intent intent = new Intent(this, GreetingCategoryListActivity.class);
				this.startActivity(intent);
				// finish removes this screen from the back stack, so Back from the category list
				// does not return here.
				finish();
			}
		}
	}

	private Toolbar toolbar;

}
