/*
 * Shows the activity_testactivity layout and nothing else.
 */
package com.zallaria.digimob.digi;

import android.app.Activity;
import android.os.Bundle;

public class testactivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_testactivity);
	}

}
