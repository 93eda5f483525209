/*
 * Posts a task's form parameters to its URL on a background thread and hands the reply back
 * through a handler. Execute stores the task and builds the HttpPost, the worker thread attaches
 * the parameters and runs the request, and myHandle turns the body into a Response, calls the
 * task's callback, then sends 100 to any progress handler. Both the success and failure paths end
 * in a handler message, so the callback always runs on the handler's thread.
 */
package com.obnevel.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Requestor {
     private static Requestor _instance;
    HttpPost request;
    /**
     * Created with the Requestor, so it uses the looper of the thread that called instance();
     * Task.Run does this, so callbacks land on the thread that ran the task.
     */
    private myHandle handler = new myHandle();

    class myHandle extends Handler
    {
        public myHandle() {
        }
        public myHandle(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String DataString=msg.getData().getString("DataString");
            RequestComplete(DataString);
            // 100 is the value MessageWindow's handler takes as finished.
            if(task.ProgressHandler!=null)
                task.ProgressHandler.sendEmptyMessage(100);

        }

    }

    /**
     * Shared by Execute, the worker thread and the handler; since instance() returns a new
     * Requestor each call, each object holds a single task.
     */
    private Task task;
    public  void Execute(Task task)
    {
        request =new HttpPost(task.Url);
        Log.i("url",task.Url);
        this.task=task;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker before execute, so the body is attached before the POST is
                // sent.
                BeforeRequest();
                try {
                    HttpResponse response = new DefaultHttpClient().execute(request);
                    String result = EntityUtils.toString(response.getEntity());
                    Message msg=new Message();
                    Bundle b=new Bundle();
                    b.putString("DataString",result);
                    msg.setData(b);
                    handler.sendMessage(msg);
                }  catch (Exception e) {
                    Log.e("error",e.toString());
                    // no DataString: the callback still comes, with an error Response
                    handler.sendMessage(new Message());
                }
            }
        }).start();

    }


    private void RequestComplete(String DataString)
    {
        Response response = new Response();
        response.Deserialize(DataString,task.ReturnType);
        if(task.callBack!=null)
        {
            task.callBack.RequestCallBack(response);
        }
    }

    private void BeforeRequest()
    {

        try {
            // With no parameters the POST goes out with no body.
            if (task.request.Parameters.size() > 0) {
                // Parameters are sent as a UTF-8 URL-encoded form body.
                HttpEntity entity = new UrlEncodedFormEntity(task.request.Parameters, "UTF-8");
                request.setEntity(entity);
            }

        } catch (Exception ex) {
            // An encoding failure is only logged and the request is still sent without a body.
            Log.e("error",ex.toString());
        }

    }



    public static  Requestor instance()
    {
         // Returns a fresh object on every call.
         return new Requestor();
    }
}
