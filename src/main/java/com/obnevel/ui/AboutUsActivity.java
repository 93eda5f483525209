/*
 * Shows a static about screen under a custom title bar whose left back button closes the activity
 * and whose right button is hidden.
 */
package com.obnevel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

/**文件名：AboutUsActivity
 * 
 * 功能：显示关于我们信息
 * */
public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if this feature is requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_about_us);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		AddTopTitle();
	}

	/**
	 * These views live in the custom title layout, so this runs only after setFeatureInt has
	 * installed it.
	 */
	private void AddTopTitle() {
		Button btnLeft = (Button) this.findViewById(R.id.title_btnLeft);
		Button btnRight = (Button) this.findViewById(R.id.title_btnRight);
		ImageView imgV = (ImageView) this.findViewById(R.id.title_txtTitle);
		imgV.setBackgroundResource(R.drawable.about_us);
		btnLeft.setBackgroundResource(R.drawable.btn_backs);
		btnLeft.setText("返回");
		btnLeft.setOnClickListener(new OnClickBtnLeft());
		// INVISIBLE hides the button but still reserves its space in the title.
		btnRight.setVisibility(View.INVISIBLE);
	}

	private class OnClickBtnLeft implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AboutUsActivity.this.finish();
		}
	}
}
