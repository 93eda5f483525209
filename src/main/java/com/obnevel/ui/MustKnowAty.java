/*
 * Shows the must-know text in black under a custom title bar with a left back button and no right
 * button. The activity is its own click listener and finishes on the left button.
 */
package com.obnevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MustKnowAty extends Activity implements View.OnClickListener{
	private TextView textV;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires; setFeatureInt afterwards installs
		// the title layout whose views AddTopTitle finds.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.must_know);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);
		textV=(TextView) findViewById(R.id.textView);
		textV.setText(R.string.MustKnow_text);
		textV.setTextColor(Color.BLACK);
		AddTopTitle();
	}

	private void AddTopTitle() {
		Button btnLeft = (Button) this.findViewById(R.id.title_btnLeft);
		Button btnRight = (Button) this.findViewById(R.id.title_btnRight);
		ImageView imgV = (ImageView) this.findViewById(R.id.title_txtTitle);
		
		btnLeft.setText("返回");
		btnLeft.setBackgroundResource(R.drawable.btn_backs);
		imgV.setBackgroundResource(R.drawable.must_know);
		
		btnLeft.setVisibility(View.VISIBLE);
		// GONE, unlike INVISIBLE, frees the button's space in the title.
		btnRight.setVisibility(View.GONE);
		btnLeft.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Dispatches by view id; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.title_btnLeft:
			finish();
			break;

		default:
			break;
		}
	}
}
