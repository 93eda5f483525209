/*
 * Stand-in for the map SDK's location record: only the fields the app reads.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
}
