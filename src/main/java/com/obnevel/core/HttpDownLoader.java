/*
 * Three HTTP helpers: read a URL's body into one string, open a raw input stream for a URL, and
 * save a URL to a named file under external storage. While saving, percentage messages go to the
 * caller's Handler. Each call opens its own HttpURLConnection; only the url field is shared, and
 * every call overwrites it.
 */
package com.obnevel.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownLoader {
	private URL url;
	 /**
	  * Lines are joined with no separators, and on an error it returns whatever was read so far,
	  * which may be an empty string.
	  */
	 public String download(String urlStr){ //download()方法的作用就是把网络上的信息返回为字符串的信息
			 StringBuffer sb=new StringBuffer();
			 BufferedReader br=null;
			 String line=null;
			 try {
				url=new URL(urlStr);
				HttpURLConnection urlcon=(HttpURLConnection)url.openConnection();
				 br=new BufferedReader(new InputStreamReader(urlcon.getInputStream()));//连接得到网址上的IO流
				while((line=br.readLine())!=null){ 
					sb.append(line);        //将从网页中读取的信息拼接成一个StringBuffer对象
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					if (br != null) br.close();       //关闭网络IO流
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return sb.toString();
			 
		 }
	 
	 
	/**
	 * Failures are logged and rethrown; the caller receives the open stream and has to close it.
	 */
	public InputStream getInputStreamFromUrl(String urlStr) throws IOException { 
        InputStream is = null; 
        try { 
            url = new URL(urlStr); 
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection(); 
            is =  urlConn.getInputStream(); 
        } catch (Exception ex) { 
            Log.w("eero", String.valueOf(ex)); 
            throw ex;
        }  
        return is; 
    } 

		/**
		 * The same canonical-path containment check as ApplicationAdapter's: the resolved file
		 * must lie under the base folder.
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
		 * Does nothing when external storage is not mounted or the name resolves outside the
		 * folder. Any exception is caught and only a message is printed. mkdir creates just the
		 * last folder level.
		 */
		public void downloadFile(String Url,String foldername,String name,Handler handler){
			 
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			
	            try {
				if(sdCardExist){
					String sdpath=Environment.getExternalStorageDirectory()+"/";
					String mSavePath=sdpath+foldername;
					System.out.println("mSavePath"+mSavePath);
					if (!isInside(new File(mSavePath), new File(mSavePath, name))) {
						return;
					}
					
	            URL url = new URL(Url);
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            conn.connect();
	            int length = conn.getContentLength();
	            
	            InputStream is = conn.getInputStream();
	            File file = new File(mSavePath);
	                   
	           if(!file.exists()){
	                    file.mkdir();
	                   }
	           File apkFile = new File(mSavePath,name);
	                   
	            FileOutputStream fos = new FileOutputStream(apkFile);
	            int count = 0;
	            byte[]buf=new byte[1024];
	            
	            while(true){
					 int numread = is.read(buf);
					 // read returns -1 at end of stream; a 0-byte read also ends the loop here.
					 if(numread <= 0){
					  break;
					 }
					 else {
				            System.out.println("进入While");
						 	count += numread;
				            // 更新进度
				            int progress = (int) (((float) count /length) * 100);
				            // Progress uses float division, so 512 KB of 2 MB gives 25. A new
				            // Message goes out per chunk with only arg1 set and what left at 0.
				            Message msg=new Message();
	                        msg.arg1=progress;
	                        System.out.println("msg"+msg);
				            handler.sendMessage(msg);
						}
	                // Reached only after a positive read, so exactly numread bytes are written.
	                fos.write(buf,0,numread);
	            }
	            
	            // 关闭文件下载流
	            fos.close();
	            is.close();
					}
	        } catch (Exception e) {
				System.out.println("下载异常");
			} 
			
		 }
}
