/*
 * Describes one server call: control and method names, the expected return type, a callback and an
 * optional progress handler. SetParameter adds form parameters, turning values CoreFunc reports as
 * objects into JSON, and Run fills the Request, builds the URL as GetDataUrl plus control, "/" and
 * method, then passes itself to a new Requestor.
 */
package com.obnevel.core;

import android.os.Handler;

public class Task {
    public static String  GetDataUrl="http://203.0.113.81:3798/";
    public Handler ProgressHandler;
    public Request request;
    public String Url="";
    public String MethodName;
    public String ControlName;
    public Class<?> ReturnType;
    public  ICallBack callBack ;
    public Task()
    {
        request = new Request();
    }
    /**
     * MethodName and ControlName must be set first; both are trimmed, so " Save " and "User" give
     * GetDataUrl + "User/Save".
     */
    public void Run()
    {
        request.setMethodName(MethodName.trim());
        request.setControlName(ControlName.trim());
        Url=GetDataUrl+ControlName.trim()+"/"+MethodName.trim();
        Requestor.instance().Execute(this);
    }


    public void SetParameter(String Key,Object value,Boolean returnValue)
    {
        // Other values are sent as their toString text, so 5 becomes "5".
        String jsondata=value.toString();
        if(CoreFunc.isObject(value.getClass()))
        {
            jsondata=CoreFunc.toJSON(value);
        }
        request.addParameters(Key,jsondata);

    }
    public void RegistCallBack(ICallBack callback) {
        this.callBack = callback;
    }


    public Handler getProgressHandler() {
        return ProgressHandler;
    }

    public void setProgressHandler(Handler value) {
        this.ProgressHandler = value;
    }
}
