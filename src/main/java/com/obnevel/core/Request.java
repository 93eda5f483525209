/*
 * Holds one call's form parameters, method and control names and a cache flag. addParameters
 * records each pair in Parameters and also builds Keys, a comma-separated list of parameter names
 * in the order they were added. The setters replace fields directly, so setParameters swaps the
 * list without changing Keys.
 */
package com.obnevel.core;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Request {
    public String MethodName;
    public String ControlName;
    public  Boolean EnableCache=false;
    private String Keys="";
    public List<NameValuePair> Parameters = new ArrayList<NameValuePair>();
    public void addParameters(String Key,String  value)
    {
        Parameters.add(new BasicNameValuePair(Key, value));
        // A comma goes only between names: adding a then b gives "a,b".
        if (!Keys.equals("")) Keys += ",";
        Keys += Key;
    }

    private void resetMethodName() {
        MethodName = String.format("%s(%s)", MethodName, Keys);
    }


    public String getMethodName() {
        return MethodName;
    }

    public void setMethodName(String value) {
        this.MethodName = value;
    }

    public String getControlName() {
        return ControlName;
    }


    public void setControlName(String value) {
        this.ControlName = value;
    }



    public List<NameValuePair> getParameters() {
        return Parameters;
    }

    public void setParameters(List<NameValuePair> value) {
        Parameters = value;
    }

    public Boolean getEnableCache() {
        return EnableCache;
    }

    public void setEnableCache(Boolean value) {
        this.EnableCache = value;
    }

}
