/*
 * Activity that requests the taxis for the current location and lists them. onCreate sets the
 * custom title and wires the back button, then LoadData sends a Task. The Task's callback replaces
 * TaxiList with the returned data and binds it to the list view through a new TaxiListAdapter.
 */
package com.obnevel.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.obnevel.core.ICallBack;
import com.obnevel.core.Response;
import com.obnevel.core.Task;
import com.obnevel.core.TaxiListAdapter;
import com.obnevel.entity.DeviceData;
import com.obnevel.entity.TaxiEntity;

import java.util.ArrayList;
import java.util.List;

public class TaxiListAcitivity extends Activity implements OnClickListener{
	ListView  listView;
	List<TaxiEntity> TaxiList=new ArrayList<TaxiEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom title feature to be requested before setContentView and its
		// layout to be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.morelist_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		AddTopTitle();
		LoadData();
	}

	
	
	void LoadData()
	{
		// Extras joins four fields with semicolons, for example "30.5;114.3;1;1321321312".
		// Latitude and longitude come from TaxiApplication's static locData.
		SendMessageTask("", "Request",
				TaxiApplication.locData.latitude+";"+TaxiApplication.locData.longitude+";" + 1 + ";"+"1321321312", TaxiEntity.class,
				new ICallBack() {
					@Override
					public void RequestCallBack(Response response) {
						// On an error or null data the callback does nothing, so TaxiList keeps
						// its earlier value (empty at first) and no adapter is set.
						if (!response.IsError && response.Data != null) {
							TaxiList = (List<TaxiEntity>) response.Data;
							AdapterView(TaxiList);
						}
					}
				});
		
	} 
	private void AddTopTitle() {
		Button btnLeft = (Button) findViewById(R.id.title_btnLeft);
		Button btnRight = (Button) findViewById(R.id.title_btnRight);
		ImageView  imgV = (ImageView) findViewById(R.id.title_txtTitle);
		btnLeft.setText("返回");
		btnLeft.setBackgroundResource(R.drawable.btn_backs);
		imgV.setBackgroundResource(R.drawable.km1);
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
		btnLeft.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Only the title's left button is handled; clicks from other views fall through the
		// switch.
		switch (v.getId()) {
		case R.id.title_btnLeft:
			this.finish();
			break;
		}
	}
	
	private void AdapterView(List<TaxiEntity> result) {
		// A fresh adapter is built on each call and replaces any earlier one on the list.
		listView = (ListView)findViewById(R.id.list_more);
		TaxiListAdapter adapter = new TaxiListAdapter(TaxiListAcitivity.this,result,new TaxiListAdapter.IOnItemClick() {
			@Override
			public void OnRightClick(TaxiEntity entity) {
				}
			@Override
			public void OnLeftClick(TaxiEntity entity) { }});
		
		listView.setAdapter(adapter);
	}
	
	/**
	 * 发送消息
	 * @param Target 发送到哪个终端 可为空
	 * @param Instruct 指令
	 * @param Extras 附加内容
	 * @param ReturnType 返回数据的类型
	 * @param callBack 请求完成后的回调
	 */
	private void SendMessageTask(String Target,String Instruct,String Extras,Class<?> ReturnType,ICallBack callBack) {
		Task task = new Task();
		task.ControlName = "Request";
		// With an empty Target the path gets two adjacent commas, for example
		// "SendMessage/1,<IMEI>,,Request,30.5;114.3;1;1321321312".
		task.MethodName = String.format("SendMessage/1,%s,%s,%s,%s",DeviceData.IMEI,Target,Instruct,Extras);
		task.ReturnType = ReturnType;
		task.RegistCallBack(callBack);
		// RegistCallBack is called before Run so the callback is attached when the task starts.
		task.Run();

	}
}
