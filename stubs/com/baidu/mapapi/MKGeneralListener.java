/*
 * Stand-in for the map SDK's listener of the engine's network and key (permission) states. The map
 * SDK is not served by any registry; see the README.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
