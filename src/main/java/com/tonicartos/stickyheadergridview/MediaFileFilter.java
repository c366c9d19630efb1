/*
 * Accepts only directories when folders is set; otherwise only regular files whose text after the
 * last dot matches one extension exactly, case included.
 */
package com.tonicartos.stickyheadergridview;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts folders, or files with one of the given extensions.
 */
class MediaFileFilter implements FileFilter {

	private final boolean folders;
	private final String[] extensions;

	MediaFileFilter(boolean folders, String[] extensions) {
		this.folders = folders;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (folders) {
			return file.isDirectory();
		}
		if (!file.isFile()) {
			return false;
		}
		String name = file.getName();
		// Without a dot, index -1 plus one is 0, so the whole name is compared.
		String extension = name.substring(name.lastIndexOf(".") + 1);
		for (String e : extensions) {
			if (e.equals(extension)) {
				return true;
			}
		}
		return false;
	}
}
