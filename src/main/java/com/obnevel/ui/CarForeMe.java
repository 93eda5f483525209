/*
 * Shows the carforeme_activity layout and keeps references to its carID and Meter text views;
 * onCreate sets no text and leaves Entity null.
 */
package com.obnevel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.obnevel.entity.TaxiEntity;

public class CarForeMe extends Activity {

	TextView carID;
	TextView Juli;
	
	TaxiEntity Entity=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.carforeme_activity);
		
		//初始化显示内容
		carID=(TextView) findViewById(R.id.carID);
		Juli=(TextView) findViewById(R.id.Meter);
		
	
	}
}
