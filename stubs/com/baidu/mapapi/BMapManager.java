/*
 * Stand-in for the map SDK's engine manager: a renderer and a key (sign-in) service that can't be
 * had here. It starts no renderer, and its key check always refuses, whatever key it is given.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	/** The engine starts; the key is refused (300, as the map SDK reports a wrong key). */
	public boolean init(String key, MKGeneralListener listener) {
		if (listener != null) {
			listener.onGetPermissionState(300);
		}
		return true;
	}

	/**
	 * Releases nothing here, unlike the SDK, which shuts its engine down.
	 */
	public void destroy() {
	}
}
