/*
 * Activity that shows the usage help string in black text below a custom title bar. The title
 * image names the page, the left title button closes the activity and the right title button is
 * hidden.
 */
package com.obnevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class UserHelpAty extends Activity implements OnClickListener{
	private TextView textV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before setContentView, and the title layout is applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.must_know);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);  
		
		textV=(TextView) findViewById(R.id.textView);
		textV.setText(R.string.UseHelp_text);
		textV.setTextColor(Color.BLACK);
		AddTopTitle();
	}

	
	private void AddTopTitle() {
		Button btnLeft = (Button) findViewById(R.id.title_btnLeft);
		Button btnRight = (Button) findViewById(R.id.title_btnRight);
		ImageView  imgV = (ImageView) findViewById(R.id.title_txtTitle);
		btnLeft.setText("返回");
		btnLeft.setBackgroundResource(R.drawable.btn_backs);
		imgV.setBackgroundResource(R.drawable.use_help);
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
		btnLeft.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.title_btnLeft:
			this.finish();
			break;
		}
	}

}
