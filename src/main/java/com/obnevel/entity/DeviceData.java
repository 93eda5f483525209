/*
 * Static, process-wide screen metrics and IMEI; numbers start at -1, IMEI empty.
 */
package com.obnevel.entity;

public class DeviceData {
	public static int width=-1;
	public static int height=-1;
	public static float density=-1;
	public static int densityDpi=-1;
	
	public static String IMEI="";
	
}
