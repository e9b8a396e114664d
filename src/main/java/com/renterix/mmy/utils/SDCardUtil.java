/*
 * Finds files by name suffix under a directory tree and makes video thumbnails. getAllFileUri
 * walks subdirectories recursively and merges each one's matches into a single list;
 * getVideoBmpFromPath is an instance method reached through the lazily created singleton.
 */
package com.renterix.mmy.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * SD卡文件工具
 */
public class SDCardUtil {

	private static SDCardUtil instance;

	public static synchronized SDCardUtil getInstance() {
		if (instance == null) {
			instance = new SDCardUtil();
		}
		return instance;
	}

	/**
	 * 递归查找目录下文件名以 suffixes 中某一项结尾（不分大小写）的文件
	 * @param dir 要查找的目录
	 * @param suffixes 文件后缀，如 ".mp4"
	 * @return 文件绝对路径列表；目录不存在或不可读时为空列表，不会返回 null
	 */
	public static ArrayList<String> getAllFileUri(File dir, ArrayList<String> suffixes) {
		ArrayList<String> result = new ArrayList<String>();
		if (dir == null || suffixes == null) {
			return result;
		}
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a directory or cannot be read, which ends
		// that branch with an empty list.
		if (files == null) {
			return result;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				result.addAll(getAllFileUri(file, suffixes));
				continue;
			}
			// Name and suffix are both lowercased with the default locale, so ".MP4" matches
			// ".mp4".
			String name = file.getName().toLowerCase(Locale.getDefault());
			for (String suffix : suffixes) {
				if (suffix != null && name.endsWith(suffix.toLowerCase(Locale.getDefault()))) {
					result.add(file.getAbsolutePath());
					// Stopping at the first matching suffix adds a file only once even when
					// several suffixes match it.
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 取视频文件的缩略图
	 * @param path 视频文件路径
	 * @return 缩略图；文件不是可读的视频时为 null
	 */
	public Bitmap getVideoBmpFromPath(String path) {
		return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
	}
}
