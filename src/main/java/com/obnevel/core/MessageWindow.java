/*
 * Static helpers show centred toasts and alert, confirm and prompt dialogs that share one title,
 * the launcher icon and fixed button labels, while an instance owns a horizontal progress dialog.
 * Progress must run before anything is sent to the handler, because the handler drives that one
 * dialog: a message's what value is the percentage to show, and 100 or more closes it.
 * ProgressEnd, and other code given the handler through getHandler, report to the dialog by
 * posting messages, so updates run on the thread whose looper the handler was created on.
 */
package com.obnevel.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obnevel.ui.R;

public class MessageWindow {
    public ScrollView layout = null;
    /**
     * Set by Progress and replaced by each later call, so the handler only ever updates the most
     * recently created dialog.
     */
    private ProgressDialog progressDialog = null;


    public static void ShowTip(Context context, String Msg)
    {
               Toast toast=Toast.makeText(context,Msg, Toast.LENGTH_SHORT);
               // Moves the short toast to the middle of the screen with no offset.
               toast.setGravity(Gravity.CENTER, 0, 0);
               toast.show();

    }
    /**
     * A single positive button with a null listener just dismisses the dialog.
     */
    public static  void Alert(Context context, String Msg)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle("系统提示")
                .setIcon(R.drawable.ic_launcher)
                .setMessage(Msg)
                .setPositiveButton("确定",null);
        builder.create().show();

    }

    /**
     * Same as the message alert, but the caller supplies the title.
     */
    public static  void Alert(Context context, String title,String Msg)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(Msg)
                .setPositiveButton("确定",null);
        builder.create().show();

    }

    /**
     * Shows a caller-built view as the dialog body instead of text.
     */
    public static  void Alert(Context context, View view)
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle("系统提示")
                .setIcon(R.drawable.ic_launcher)
                .setView(view)
                .setPositiveButton("确定",null);
        builder.create().show();

    }

    /**
     * Passes no cancel listener, so the negative button only dismisses.
     */
    public static void Confirm(Context context, String Msg, DialogInterface.OnClickListener OkClickListener)
    {
        Confirm(context,Msg,OkClickListener,null);
    }



    public static void Confirm(Context context, String Msg, DialogInterface.OnClickListener OkClickListener, DialogInterface.OnClickListener CancelClickListener)
    {
        AlertDialog dialog =new AlertDialog.Builder(context)
                .setTitle("系统提示")
                .setIcon(R.drawable.ic_launcher)
                .setMessage(Msg)
                .setPositiveButton("确定",OkClickListener)
                .setNegativeButton("取消",CancelClickListener)
                .create();
        // Touching outside does not dismiss, so the user has to pick one of the two buttons or use
        // back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Inflates the layout resource with no parent, so its root layout parameters are not applied,
     * then hands the view to the private overload.
     */
    public static void Prompt(Context context, String title,int layoutView,DialogInterface.OnClickListener OkClickListener,DialogInterface.OnClickListener CancelListener)
    {
        View view = LayoutInflater.from(context).inflate(layoutView, null);
        Prompt(context, title,view,OkClickListener,CancelListener);

    }
    private static void Prompt(Context context, String title,View view,DialogInterface.OnClickListener OkClickListener,DialogInterface.OnClickListener CancelListener)
    {
        // Sets 5 px left and right padding and also resets top and bottom padding to 0.
        view.setPadding(5,0,5,0);
        AlertDialog dialog =new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(R.drawable.ic_launcher)
                .setView(view)
                .setPositiveButton("确定",OkClickListener)
                .setNegativeButton("取消",CancelListener)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * The range is 0 to 100 so message what values map straight to percentages; sending 40 fills
     * 40 percent of the bar.
     */
    public void Progress(Context context, String title,String message)
    {
        progressDialog=new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }




    public void ProgressEnd()
    {
        // 100 is the value the handler treats as completion.
        handler.sendEmptyMessage(100);
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs
     * this MessageWindow, which must have one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any value of 100 or more, such as ProgressEnd's 100, cancels the dialog.
            if(msg.what >= 100) {
                progressDialog.cancel();
            }
            progressDialog.setProgress(msg.what);
            super.handleMessage(msg);
        }
    };
    /**
     * Lets other threads post progress values to the dialog.
     */
    public Handler getHandler()
    {
        return handler;
    }


}
