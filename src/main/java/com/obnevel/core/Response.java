/*
 * Parses a JSON reply with IsError, Message, Total and either Rows or Data into public fields.
 * Rows is checked before Data: an object becomes one dataType instance through
 * CoreFunc.parseObject, an array becomes an ArrayList of dataType through parseCollection, and a
 * Data of true or false becomes a Boolean. Text that is not valid JSON is only logged and sets
 * IsError, leaving Message empty and Data null.
 */
package com.obnevel.core;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONObject;

public class Response {
    public int RecordCount=0;
    public boolean IsError=false;
    public Object Data=null;
    public String Message="";
    public String DataString="";
    public void Deserialize(String jsonstring,Class<?> dataType)
    {
        if(dataType==null)
        {
            // Without a type, rows are parsed as strings.
            dataType=String.class;
        }

        // The raw text is kept even when parsing fails.
        DataString=jsonstring;
        try{
            JSONObject jobj=new JSONObject(DataString);
            Log.i("msg",DataString);
            if(jobj.optBoolean("IsError"))
            {
                IsError=true;
                if(!jobj.optString("Message").equals(""))
                {
                    Message=jobj.optString("Message");
                }
            }
            else {

                if(!jobj.optString("Message").equals(""))
                {
                    Message=jobj.optString("Message");
                }
                // A missing or zero Total leaves RecordCount at 0; Total 25 sets it to 25.
                if(jobj.optInt("Total")!=0)
                {
                    RecordCount=jobj.optInt("Total");
                }
                if(jobj.optJSONObject("Rows")!=null)
                {
                    Data=CoreFunc.parseObject(jobj.optString("Rows"),dataType);
                }
                else if(jobj.optJSONArray("Rows")!=null)
                {
                    Data=CoreFunc.parseCollection(jobj.optString("Rows"), ArrayList.class, dataType);
                }
                else if(jobj.optJSONObject("Data")!=null)
                {
                    Data=CoreFunc.parseObject(jobj.optString("Data"),dataType);
                }
                else if(jobj.optJSONArray("Data")!=null)
                {
                    Data=CoreFunc.parseCollection(jobj.optString("Data"), ArrayList.class, dataType);
                }
                else if(jobj.optString("Data").equals("true")||jobj.optString("Data").equals("false"))
                {
                    Data=jobj.optBoolean("Data");
                }
                else
                {
                    Data=null;
                }

            }
        }catch (Exception ex)
        {
            Log.e("Error","Json 格式错误");
            // Also reached when CoreFunc parsing throws, in which case Message and RecordCount may
            // already be set.
            IsError=true;
        }
    }
}
