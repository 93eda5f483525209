/*
 * Shows a list of ApplicationEntity rows, each with a name, an icon fetched through
 * AsyncImageLoader and one button whose label picks the action: start a download, install the
 * saved package, or cancel. Clicks record a per-position state in StateList and post a message to
 * downHandler, which updates the row's views. DownLoadThread starts a worker thread that streams
 * the file into a fixed folder under external storage. The worker checks StateList before each
 * chunk and reports progress and completion back through the same handler. Rows are cached in
 * viewMap by position and never recycled, so every handler step can find its row by index.
 */
package com.obnevel.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnevel.entity.ApplicationEntity;
import com.obnevel.ui.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApplicationAdapter extends ArrayAdapter<ApplicationEntity> {
	/**
	 * Message codes for downHandler, also stored as per-row states in StateList; each handler case
	 * drops its message unless StateList still holds the same value for that row.
	 */
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int DOWNOK = 3;
	private static final int STOP = 4;
	boolean isDown = false;
	int btnType;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> StateList = new ConcurrentHashMap<Integer, Integer>();

	public ApplicationAdapter(Context context,
			List<ApplicationEntity> objects) {
		super(context, 0, objects);
		// Kept for installApp, which starts the install activity from it.
		mycontext = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored because the handler looks rows up by position in viewMap, and a
		// recycled view would belong to two positions.
		View view = viewMap.get(position);
		if (view == null) {
			// The cast requires that the adapter was built with an Activity context.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			view = inflater.inflate(R.layout.more_app_listview, null);
			final ApplicationEntity en = getItem(position);
			TextView textView = (TextView) view.findViewById(R.id.text_ap);
			final ImageView icon = (ImageView) view.findViewById(R.id.imageview1_1);
			final Button downBtn = (Button) view.findViewById(R.id.imageview2_1);
			textView.setText(en.getName());
			downBtn.setText(getBtnText(en.getDownLoadUrl()));

			AsyncImageLoader asyncImageLoader = new AsyncImageLoader(false,getContext());
			// The icon loads on a background thread and the callback runs on this thread; a null
			// bitmap leaves the layout's default image. A new loader per row means its cache is
			// not shared between rows.
			asyncImageLoader.loadBitmap(
					Task.GetDataUrl+ en.getImagePath(),
					new AsyncImageLoader.ImageCallback() {
						@Override
						public void imageLoaded(Bitmap bt, String imageUrl) {
							if (bt != null) {
								icon.setImageBitmap(bt);
							}
					}

				});

			downBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button's current label is the row's state: the download label starts
					// DownService, the install label opens the saved file, and the cancel label
					// marks the row STOP.
					if (downBtn.getText().toString().equals("下载")) {
						DownService(position);
					} else if (downBtn.getText().toString().equals("安装")) {
						installApp(en.getDownLoadUrl());
					} else if (downBtn.getText().toString().equals("取消")) {

						// StateList is set before posting so the STOP case's state check passes,
						// and the worker sees the change on its next chunk and stops writing.
						StateList.put(position, STOP);
						Message msg = downHandler.obtainMessage();
						msg.what = STOP;
						msg.obj = position;
						msg.sendToTarget();
					}
				}
			});
			viewMap.put(position, view);
		}
		return view;
	}
	Context mycontext;
	
	/**
	 * Marks the row INIT and defers the work to the handler, so the progress bar is shown before
	 * DownLoadThread runs.
	 */
	public void DownService(int index) {
		StateList.put(index, INIT);
		Message msg = downHandler.obtainMessage();
		msg.what = INIT;
		msg.obj = index;
		msg.sendToTarget();
	}

	/**
	 * A Handler made without a Looper binds to the thread that creates the adapter, so view
	 * updates run there; each case rechecks StateList so stale messages from a cancelled download
	 * are dropped.
	 */
	private Handler downHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case INIT:
				View down = viewMap.get((Integer) msg.obj);
				ProgressBar progressBar = (ProgressBar) down
						.findViewById(R.id.down_progress);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setMax(100);
				DownLoadThread((Integer) msg.obj);
				break;
			case DOWNLOADING:
				int index = (Integer) msg.obj;
				// Example: after a cancel the state is STOP, so a queued progress message with
				// arg1 40 is ignored and does not move the bar.
				if (StateList.get(index) != DOWNLOADING)
					break;
				View tempView = viewMap.get(index);
				ProgressBar progressBar1 = (ProgressBar) tempView
						.findViewById(R.id.down_progress);
				progressBar1.setProgress(msg.arg1);
				break;
			case DOWNOK:
				int index2 = (Integer) msg.obj;
				if (StateList.get(index2) != DOWNOK)
					break;
				View down2 = viewMap.get(index2);
				ProgressBar progressBar2 = (ProgressBar) down2
						.findViewById(R.id.down_progress);
				Button downBtn = (Button) down2.findViewById(R.id.imageview2_1);
				downBtn.setText("完成");
				progressBar2.setVisibility(View.GONE);
				break;
			case STOP:

				int index3 = (Integer) msg.obj;
				if (StateList.get(index3) != STOP)
					break;
				View down3 = viewMap.get(index3);
				ProgressBar progressBar3 = (ProgressBar) down3
						.findViewById(R.id.down_progress);
				Button downBtn1 = (Button) down3.findViewById(R.id.imageview2_1);
				progressBar3.setVisibility(View.GONE);
				final ApplicationEntity en = getItem(index3);
				// The entity's download path doubles as the file name inside the folder.
				String path = Environment.getExternalStorageDirectory()
						+ "/51taxi/" + en.getDownLoadUrl();
				File file = new File(path);
				boolean exists = file.exists();
				System.out.println("-----------path:  " + path);
				System.out.println("-----------isExit:  " + exists);
				// The partial file is deleted only when its canonical path stays inside the
				// folder, so a name containing ".." cannot remove files elsewhere.
				if (exists && isInside(new File(Environment.getExternalStorageDirectory(), "51taxi"), file))
					file.delete();
				// Restoring the download label lets the next click start over.
				downBtn1.setText("下载");
			default:
				break;
			}
		}
	};

	/**
	 * Runs from the handler's INIT case; DOWNLOADING must be stored before the worker starts,
	 * because DownLoadFiles stops as soon as it reads any other state.
	 */
	public void DownLoadThread(final int index) {
		StateList.put(index, DOWNLOADING);
		View rowView = viewMap.get(index);
		final ApplicationEntity en = getItem(index);

		Button downButton = (Button) rowView.findViewById(R.id.imageview2_1);
		ProgressBar progressBar = (ProgressBar) rowView
				.findViewById(R.id.down_progress);
		progressBar.setVisibility(View.VISIBLE);
		downButton.setText("取消");

		new Thread(new Runnable() {
			public void run() {
				// The request URL is Task.GetDataUrl plus the download path, and the same path
				// names the saved file.
				DownLoadFiles(Task.GetDataUrl+en.getDownLoadUrl(), "51taxi",
						en.getDownLoadUrl(), index);
			}
		}).start();
	}

	public String getBtnText(String appName) {
		FileUtils fileUtils = new FileUtils();
		// Returns the install label when FileUtils reports the file already present in the folder,
		// otherwise the download label.
		return fileUtils.IsFileExists("51taxi/" + appName) ? "安装" : "下载";
	}

	public void installApp(String fileName) {
		String sdpath = Environment.getExternalStorageDirectory() + "/";
		String mSavePath = sdpath + "51taxi";
		File apkfile = new File(mSavePath, fileName);
		// Names resolving outside the folder and files not yet present are ignored without any
		// message.
		if (!isInside(new File(mSavePath), apkfile) || !apkfile.exists()) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type asks the system to open the file for
		// installation.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mycontext.startActivity(i);
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links; the appended separator
	 * stops a sibling such as "dirX" matching "dir". Example: base /sd/d and file /sd/d/../e.apk
	 * canonicalise to /sd/d/ and /sd/e.apk, so false. Any IOException also counts as outside.
	 */
	private static boolean isInside(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs on the worker thread and returns -1 when the name escapes the folder or any exception
	 * occurs, and 0 after the whole body has been written.
	 */
	private int DownLoadFiles(String fileurl, String path, String fileName,
			int index) {
		File baseDir = new File(Environment.getExternalStorageDirectory(), path);
		if (!isInside(baseDir, new File(baseDir, fileName))) {
			return -1;
		}
		OutputStream output = null;
		InputStream is = null;
		try {
			FileUtils fileUtils = new FileUtils();
			URL url = new URL(fileurl);
			HttpURLConnection httpURLConnection = (HttpURLConnection) url
					.openConnection();
			is = httpURLConnection.getInputStream();
			if (!fileUtils.IsFileExists(path)) {
				fileUtils.CreateSDDir(path);
			}

			// an existing file of the same name is kept; the new one gets a timestamp prefix
			if (fileUtils.IsFileExists(path + "/" + fileName)) {
				output = new FileOutputStream(fileUtils.CreateSDFile(path + "/"
						+ System.currentTimeMillis() + fileName));
			} else {
				output = new FileOutputStream(fileUtils.CreateSDFile(path + "/"
						+ fileName));
			}
			// Reads in 4 KB chunks.
			byte[] buffer = new byte[1024 * 4];

			int count = 0;
			int len = -1;

			int total = httpURLConnection.getContentLength();
			boolean isSend = true;
			while ((len = is.read(buffer)) != -1) {

				// State is read per chunk, so a cancel from the UI takes effect within one read.
				int state = StateList.get(index);
				if (state == DOWNLOADING) {
					count += len;
					output.write(buffer, 0, len);
					// The 100L keeps the multiplication in long so large files do not overflow
					// int; 3,000,000 of 10,000,000 bytes gives 30.
					int per = (int) (count * 100L / total);
					// report progress only once per even percentage
					if (per % 2 == 0 && isSend) {
						Message msg = downHandler.obtainMessage();
						msg.what = DOWNLOADING;
						msg.arg1 = per;
						msg.obj = index;
						msg.sendToTarget();
						// isSend latches after each send and rearms on the next odd percentage, so
						// 30 is posted once however many chunks stay at 30.
						isSend = false;
					} else if (per % 2 == 1) {
						isSend = true;
					}
					// A 50 ms pause per 4 KB chunk caps throughput at about 80 KB per second.
					Thread.sleep(50);
				} else {
					return (Integer) null;
				}

			}

			output.flush();

			// DOWNOK is stored before posting so the handler's state check passes.
			StateList.put(index, DOWNOK);
			Message msg = downHandler.obtainMessage();
			msg.what = DOWNOK;
			msg.obj = index;
			msg.sendToTarget();

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Both streams are closed on every path, including early returns and exceptions.
			try {

				if (output != null) output.close();
				if (is != null) is.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}

		return 0;

	}

}
