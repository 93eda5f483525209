/*
 * Application subclass that keeps a static reference to itself, creates the shared location holder
 * and starts the map engine when the process starts, then releases the engine on termination.
 * MyGeneralListener reports the engine's network and permission results through toasts and clears
 * m_bKeyRight when permission fails.
 */
package com.obnevel.ui;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;

public class TaxiApplication extends Application {

	private static TaxiApplication mInstance = null;
	/**
	 * Only MyGeneralListener sets this to false, and only when the permission code is 300.
	 */
	public boolean m_bKeyRight = true;
	BMapManager mBMapManager = null;
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	public static LocationData locData;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		locData=new LocationData();
		// This is assigned before initEngineManager runs because its failure toast and the
		// listener reach the context through getInstance(), which returns null until this line.
		mInstance = this;
		initEngineManager(getApplicationContext());
	}
	
	@Override
	public void onTerminate() {
		if (mBMapManager != null) {
			mBMapManager.destroy();
			mBMapManager = null;
		}
		super.onTerminate();
	}
	//用户第一次进入到应用 对MapManager进行验证
		public void initEngineManager(Context context) {
			try {
			// An existing manager is reused, so a repeated call only repeats init.
			if (mBMapManager == null) {
				mBMapManager = new BMapManager(context);
			}

			if (!mBMapManager.init(strKey,
					new MyGeneralListener())) {
				Toast.makeText(
						TaxiApplication.getInstance().getApplicationContext(),
						"BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
			}
			}catch(Exception e) {
				// Exceptions are printed and swallowed, so the app keeps running without the
				// engine.
				e.printStackTrace();
			}

		}

		public static TaxiApplication getInstance() {
			return mInstance;
		}
		//内部类，处理网络状态以及授权验证。
		  static class MyGeneralListener implements MKGeneralListener {

				@Override
				public void onGetNetworkState(int iError) {
					if (iError == 2) {
						// 网络连接错误时不提示
					} else if (iError == 3) {
						Toast.makeText(
								TaxiApplication.getInstance()
										.getApplicationContext(), "输入正确的检索条件！",
								Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onGetPermissionState(int iError) {
					if (iError == 300) {
						// 授权Key错误：
						Toast.makeText(
								TaxiApplication.getInstance()
										.getApplicationContext(),
								"请在 DemoApplication.java文件输入正确的授权Key！",
								Toast.LENGTH_LONG).show();
						TaxiApplication.getInstance().m_bKeyRight = false;
					}
				}
		  }
}
