package com.garritia.babynames.activities;

import android.os.Bundle;

import com.garritia.babynames.R;

/**
 * The How to tab: tells how the app is used.
 */
public class HowToActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_howto);
	}
}
