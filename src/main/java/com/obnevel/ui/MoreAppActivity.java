/*
 * Shows a list of applications read from a remote more.xml file. onCreate shows a progress dialog
 * and starts a worker thread that downloads the XML and parses it with SaxToXml into listAPP. The
 * thread then posts message 1 to myHandler, which dismisses the dialog and binds listAPP to the
 * list view. listAPP is the state shared between threads, written before the post.
 */
package com.obnevel.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.obnevel.core.ApplicationAdapter;
import com.obnevel.core.HttpDownLoader;
import com.obnevel.core.SaxToXml;
import com.obnevel.core.Task;
import com.obnevel.entity.ApplicationEntity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MoreAppActivity extends Activity {
	/**
	 * Starts empty, so if the parse fails the handler still binds an empty list.
	 */
	List<ApplicationEntity> listAPP = new ArrayList<ApplicationEntity>();
	SaxToXml sToXml = new SaxToXml();
	HttpDownLoader down = new HttpDownLoader();
	private Button moreAppBack;
	ProgressDialog pDialog;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.morelist_activity);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.more_app_title);

		pDialog = new ProgressDialog(this);
		pDialog.setMessage("正在努力加载中，请稍候...");
		pDialog.show();

		init();

		new Thread(runnable).start();// 新开线程执行XML下载解析

	}

	private void init() {
		moreAppBack = (Button) findViewById(R.id.back_more_app);
		moreAppBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				MoreAppActivity.this.finish();
			}
		});
	}

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and may
	 * touch views.
	 */
	Handler myHandler = new Handler() {// 接受发回网络请求数据
		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 1:
				pDialog.dismiss();
				AdapterView(listAPP);
				break;

			}

		}
	};

	Runnable runnable = new Runnable() {

		@Override
		public void run() {

			DownAndSax();

			// Sent after DownAndSax returns, whether or not its parse succeeded, so the dialog is
			// dismissed in both cases.
			Message msg = myHandler.obtainMessage();
			msg.arg1 = 1;
			msg.sendToTarget();
		}
	};

	/**
	 * Runs on the worker thread; it writes listAPP but touches no views.
	 */
	public void DownAndSax() {

		String resultVal = down.download(Task.GetDataUrl + "more.xml");

		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		// SaxToXml matches elements by localName, which only a namespace-aware parser reports.
		saxFactory.setNamespaceAware(true);

		try {

			XMLReader reader = saxFactory.newSAXParser().getXMLReader();

			// 不解析外部实体
			try {
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持这些特性
			}

			reader.setContentHandler(sToXml);
			reader.parse(new InputSource(new StringReader(resultVal)));

			/* 为list集合赋值 */
			listAPP = sToXml.listDat;

		} catch (Exception e) {
			// A parser setup or parse failure is printed and leaves listAPP unchanged.
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the list view and gives it a new adapter over the given entries; called from
	 * myHandler on the main thread.
	 */
	private void AdapterView(List<ApplicationEntity> result) {
		listView = (ListView) findViewById(R.id.list_more);
		ApplicationAdapter adapter = new ApplicationAdapter(this, result);
		listView.setAdapter(adapter);

	}
}
