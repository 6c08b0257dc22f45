/*
 * Category grid screen: it reads whether the user is a permanent consumer, sets up a toolbar with
 * a seven-item navigation drawer, lays the list out as a two-column vertical grid, then shows a
 * progress bar and starts LoadCategoriesTask with this activity. Drawer clicks go to
 * DrawerItemClickListener and per-item column spans to CategorySpanSizeLookup, both built with
 * this activity.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.widget.CategoryAdapter;
import com.velvoza.biz.velvoza.widget.CategorySwitchAdapter;

import java.util.ArrayList;
import java.util.List;

public class GreetingCategoryListActivity extends AppCompatActivity {

	int[] bizCategoryNames = {R.string.biz_category1, R.string.biz_category2, R.string.biz_category3};
	int[] consumerCategoryNames =  {R.string.consumer_category1, R.string.consumer_category2, R.string.consumer_category3, R.string.consumer_category4, R.string.consumer_category5, R.string.consumer_category6};
	/**
	 * Holds the same string ids as consumerCategoryNames, in the same order.
	 */
	int[] consumerCategoryTitles =  {R.string.consumer_category1, R.string.consumer_category2, R.string.consumer_category3, R.string.consumer_category4, R.string.consumer_category5, R.string.consumer_category6};
	/**
	 * Six entries, one per consumer category id above.
	 */
	int[] categoryTypes = {2, 0, 0, 0, 2, 0};
	
	RecyclerView categoryList;
	CategoryAdapter categoryAdapter;
	CategorySwitchAdapter categorySwitchAdapter;
	List categories;
	ProgressBar progressBar;
	private Toolbar toolbar;

	private Drawer drawer = null;

	/**
	 * Read from the "isPermanentConsumer" preference in onCreate; false when never stored.
	 */
	boolean permanentConsumer = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		permanentConsumer = preferences.getBoolean("isPermanentConsumer", false);
		setContentView(R.layout.greetings_category_listfeed);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);

		setSupportActionBar(toolbar);
		// Every item is non-selectable, so the drawer never highlights an entry after a click.
		drawer = new DrawerBuilder( ).withActivity(this)
				.withToolbar(toolbar)
				.addDrawerItems(
						new PrimaryDrawerItem( ).withName("Home").withIcon(FontAwesome.Icon.faw_home).withIdentifier(1).withSelectable(false),
						new PrimaryDrawerItem( ).withName("Settings").withIcon(FontAwesome.Icon.faw_cog).withIdentifier(1).withSelectable(false),
						new PrimaryDrawerItem( ).withName("Rate Us").withIcon(FontAwesome.Icon.faw_star).withIdentifier(2).withSelectable(false),
						
						new PrimaryDrawerItem( ).withName("Feedback").withIcon(FontAwesome.Icon.faw_comment).withIdentifier(3).withSelectable(false),
						new PrimaryDrawerItem( ).withName("Help and support").withIcon(FontAwesome.Icon.faw_question_circle).withIdentifier(4).withSelectable(false),
						new PrimaryDrawerItem( ).withName("About us").withIcon(R.mipmap.velvoza_icon).withIdentifier(5).withSelectable(false),
						new PrimaryDrawerItem( ).withName("Share this App").withIcon(FontAwesome.Icon.faw_share_alt).withIdentifier(6).withSelectable(false))
				.withOnDrawerItemClickListener(new DrawerItemClickListener(this))
				.build();

		categoryList = (RecyclerView) findViewById(R.id.greeting_categories_list_view);
		// Two spans per row; the lookup returns how many each position takes, so an item fills one
		// column or the full width.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
		gridLayoutManager.setSpanSizeLookup(new CategorySpanSizeLookup(this));
		gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		categoryList.setLayoutManager(gridLayoutManager);

		// Created empty before the task starts.
		categories = new ArrayList<>();

		progressBar = (ProgressBar) findViewById(R.id.progress_bar2);
		progressBar.setVisibility(View.VISIBLE);

		LoadCategoriesTask categoriesTask = new LoadCategoriesTask(this);
		// Started last, once the grid, its layout manager, the empty categories list and the
		// visible progress bar are all in place.
		categoriesTask.execute();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows the options menu, but nothing is inflated into it, so it has no
		// items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId( )) {
			case 1:
				Intent intent = new Intent(this, EmptyPlaceholder.class);
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause( );

	}

	@Override
	protected void onResume() {
		super.onResume( );
	}

	@Override
	protected void onStart() {
		super.onStart( );
	}


}
