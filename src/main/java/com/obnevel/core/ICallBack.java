/*
 * Callback interface through which a Response is handed back to the requester.
 */
package com.obnevel.core;

public interface ICallBack {

	 /**
	  * 接收返回值的回调方法
	  */
	 public void RequestCallBack(Response response);
}
