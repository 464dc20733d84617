/*
 * Static helpers for one-line text files: saveFile creates the file if needed and writeText
 * replaces its whole content, while readFile returns only the first line through readText, or null
 * when the file is absent. deleteFile removes a single file or a whole directory tree depth-first.
 * I/O errors are printed and swallowed, so callers see null or a silent no-op rather than an
 * exception.
 */
package com.zq.spread.sdk.android.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

	/**
	 * create file
	 */
	public static void createText(String filepath) {
		try {
			File file = new File(filepath);
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * clear the content of a file
	 */
	public void deleteText(String filepath) {
		try {
			RandomAccessFile accessFile = new RandomAccessFile(filepath, "rw");
			accessFile.setLength(0);
			accessFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * read the first line of a file
	 */
	public static String readText(File file) {
		String line = null;
		try {
			FileReader fileread = new FileReader(file);
			BufferedReader bfr = new BufferedReader(fileread);
			try {
				// Only the first line is read; an empty file yields null.
				line = bfr.readLine();
				bfr.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return line;
	}

	/**
	 * write content to file
	 */
	public static void writeText(File file, String instr) {
		RandomAccessFile accessFile = null;
		try {
			accessFile = new RandomAccessFile(file, "rw");
			// Truncating first stops a shorter string from leaving old bytes behind: writing "ab"
			// over "abcd" would otherwise leave "abcd".
			accessFile.setLength(0);
			// getBytes uses the platform default charset.
			accessFile.write(instr.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (accessFile != null) {
				try {
					accessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void deleteFile(String sfilepath) {
		File file = new File(sfilepath);
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] childfile = file.listFiles();
				// listFiles returns null on an I/O error, and in that case the directory delete is
				// still attempted.
				if (childfile == null || childfile.length == 0) {
					file.delete();
					return;
				}

				// Children are deleted first because File.delete fails on a directory that is not
				// empty.
				for (File dir : childfile) {
					System.out.println("======" + dir.getPath());
					deleteFile(dir.getPath());
				}
				file.delete();
			}
		}
	}

	public static void saveFile(String path, String filename, String content) {
		File file = new File(path, filename);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		writeText(file, content);

	}

	public static String readFile(String path, String filename) {
		File file = new File(path, filename);
		String str = null;
		if (file.exists()) {
			str = readText(file);
		}
		return str;
	}
}
