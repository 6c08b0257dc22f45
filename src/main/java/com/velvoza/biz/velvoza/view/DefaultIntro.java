/*
 * Three-slide intro whose skip and done buttons, and the getStarted click handler, all open
 * CategorySelectionActivity and close the intro so Back does not show it again.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro;
import com.velvoza.biz.velvoza.R;

public class DefaultIntro extends AppIntro {

	@Override
	public void init(Bundle savedInstanceState) {

		
		addSlide(LayoutFragment.newInstance(R.layout.intro));
		addSlide(LayoutFragment.newInstance(R.layout.intro2));
		addSlide(LayoutFragment.newInstance(R.layout.intro3));

	}

	@Override
	public void onNextPressed() {

	}

	@Override
	public void onSkipPressed() {
		startCategorySelection( );
	}

	@Override
	public void onSlideChanged() {
	}

	@Override
	public void onDonePressed() {
		startCategorySelection( );
	}

	private void startCategorySelection() {
		Intent intent = new Intent(this, CategorySelectionActivity.class);
		
		this.startActivity(intent);
		finish();

	}

	/**
	 * Public with a single View parameter, the signature a layout's android:onClick attribute
	 * requires.
	 */
	public void getStarted(View v){
		startCategorySelection();
	}
}
