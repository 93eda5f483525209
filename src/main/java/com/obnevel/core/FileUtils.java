/*
 * Resolves each name against the external storage root plus a slash, then checks for a file there,
 * creates a folder with any missing parents, or creates an empty file.
 */
package com.obnevel.core;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files and folders on external storage; each path is relative to its root.
 */
public class FileUtils {
	private final String SDPATH = Environment.getExternalStorageDirectory() + "/";

	public boolean IsFileExists(String fileName) {
		return new File(SDPATH + fileName).exists();
	}

	public File CreateSDDir(String dirName) {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		return dir;
	}

	public File CreateSDFile(String fileName) throws IOException {
		File file = new File(SDPATH + fileName);
		// createNewFile leaves an existing file as it is and throws IOException when the parent
		// folder does not exist, so the folder must be created first.
		file.createNewFile();
		return file;
	}
}
