package com.tonicartos.stickyheadergridview;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Lists what the live view stored under <external storage>/Monitor/: one folder a day
 * ("yyyy.MM.dd"), holding snapshots (<millis>.jpg) and recordings (<millis>.avi). Every list is
 * sorted by name, so oldest first, and is empty (never null) when there is nothing.
 */
public class FileScanner {

	/** The day folders under dir. */
	public static ArrayList<File> listFolders(File dir) {
		return list(dir, new MediaFileFilter(true, null));
	}

	/** The recordings (.avi) in one day folder, for the history screen. */
	public static ArrayList<File> listFiles(File dir) {
		return list(dir, new MediaFileFilter(false, new String[] { "avi" }));
	}

	/** The snapshots and recordings in one day folder, for the album. */
	public static ArrayList<File> scanFiles(File dir) {
		return list(dir, new MediaFileFilter(false, new String[] { "jpg", "png", "avi" }));
	}

	private static ArrayList<File> list(File dir, FileFilter filter) {
		ArrayList<File> result = new ArrayList<File>();
		File[] files = dir.listFiles(filter);
		if (files != null) {
			result.addAll(Arrays.asList(files));
			Collections.sort(result);
		}
		return result;
	}
}
