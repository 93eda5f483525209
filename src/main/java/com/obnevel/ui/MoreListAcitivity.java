/*
 * Shows the morelist_activity layout with a TaxiListAdapter over listdata, which this class never
 * adds to, so the list starts with no rows.
 */
package com.obnevel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.obnevel.core.TaxiListAdapter;
import com.obnevel.entity.TaxiEntity;

import java.util.ArrayList;
import java.util.List;

public class MoreListAcitivity extends Activity {
	ListView listView;
	List<TaxiEntity> listdata=new ArrayList<TaxiEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.morelist_activity);
		
		AdapterView(listdata);
	}


	private void AdapterView(List<TaxiEntity> result) {
		listView = (ListView) this.findViewById(R.id.list_more);
		// The adapter reports left and right clicks with the row's TaxiEntity through
		// IOnItemClick; both handlers here have empty bodies.
		TaxiListAdapter adapter = new TaxiListAdapter(this,
				result, new TaxiListAdapter.IOnItemClick() {

					@Override
					public void OnRightClick(TaxiEntity entity) {
					}

					@Override
					public void OnLeftClick(TaxiEntity entity) {
						
					}
		});
		listView.setAdapter(adapter);
	}
}
