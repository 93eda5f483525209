/*
 * Loads bitmaps off the UI thread, from a URL or local file path or from a resource id, and passes
 * them to an ImageCallback on the thread that called loadBitmap. A per-instance map of soft
 * references is the memory cache. On a hit loadBitmap returns the bitmap directly and no callback
 * happens; on a miss it returns null and the callback comes later.
 */
package com.obnevel.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {
	private  String Path="";
	/**
	 * Chooses decoding a local file path over fetching the string as a URL.
	 */
	private boolean IsLocal=false;
	private Context Context=null;
	
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public AsyncImageLoader(boolean islocalsource,Context context) 
	{
		this.IsLocal=islocalsource;
		this.Context=context;
	}

	public Bitmap loadBitmap(final String imageUrl, final ImageCallback imageCallback) 
	{
		// A key can be present while its reference has been cleared under memory pressure; then
		// this falls through and loads again.
		if (imageCache.containsKey(imageUrl)) 
		{
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			 Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				System.out.println("drawable==ture");
				return bitmap;
				
			}
		}
        // 缓存中没有图像，则从网络上取出数据，并将取出的数据缓存到内存中
        final Handler handler = new Handler() 
        {
            // The handler was created on the calling thread, so the callback runs there; a failed
            // load (null bitmap) is not reported.
            public void handleMessage(Message message) 
            {
            	System.out.println("drawable==flase");
         	   if (message.obj!=null){
         		   imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);} 
            }
        };
        new Thread() 
        {
            @Override
            public void run() 
            {
            	 System.out.println("loading...");
                Bitmap bitmap= loadImageFromUrl(imageUrl,IsLocal);
                // A null result is cached too, but its reference yields null, so the next call
                // treats it as a miss.
                imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
                Message message = handler.obtainMessage(0, bitmap);
            	 handler.sendMessage(message);
            }
        }.start();
        
		// Null tells the caller the image will arrive through the callback.
		return null;
	}
	
	public Bitmap loadBitmap(final int Resourceid, final ImageCallback imageCallback) 
	{
		if (imageCache.containsKey(String.valueOf(Resourceid))) 
		{
			SoftReference<Bitmap> softReference = imageCache.get(String.valueOf(Resourceid));
			 Bitmap bitmap = softReference.get();
			if (bitmap != null) {
				System.out.println("drawable==ture");
				return bitmap;
				
			}
		}
        // 缓存中没有图像，则从资源中取出数据，并将取出的数据缓存到内存中
        final Handler handler = new Handler() 
        {
            public void handleMessage(Message message) 
            {
            	System.out.println("drawable==flase");
         		   // Unlike the URL variant, this calls back even when decoding returned null.
         		   imageCallback.imageLoaded((Bitmap) message.obj, String.valueOf(Resourceid));
            }
        };
        new Thread() 
        {
            @Override
            public void run() 
            {
            	 System.out.println("loading...");
                Bitmap bitmap= loadImageFromResource(Resourceid,Context);
                imageCache.put(String.valueOf(Resourceid), new SoftReference<Bitmap>(bitmap));
                Message message = handler.obtainMessage(0, bitmap);
            	 handler.sendMessage(message);
            }
        }.start();
        
		return null;
	}

	// 从网络或本地文件取图片
	@SuppressWarnings("unchecked")
	private static Bitmap loadImageFromUrl(String url,boolean islocal) {
		Bitmap bm = null;
		if (islocal) {
			bm = BitmapFactory.decodeFile(url);
		}else {
			URL m = null;
			InputStream i = null;
			
			try {
				m = new URL(url);
				i = (InputStream) m.getContent();
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				return bm;
			} catch (IOException e) {
				e.printStackTrace();
				return bm;
			}
			
			bm = BitmapFactory.decodeStream(i);
			try {
				i.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			return bm;
		
	}
	
	@SuppressWarnings("unchecked")
	private static Bitmap loadImageFromResource(int Resourceid,Context context) {
		return BitmapFactory.decodeResource(context.getResources(), Resourceid);
		
	}

	/**
	 * The second argument is the cache key: the URL string, or the resource id as a string.
	 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap imageDrawable, String imageUrl);
	}

	
}
