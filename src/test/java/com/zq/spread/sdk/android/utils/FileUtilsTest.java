/*
 * Checks FileUtils in a fresh temporary folder. Saving again replaces the text rather than
 * appending to it, and non-ASCII text survives a save and read. A missing file reads as null,
 * deleteText empties a file but keeps it, and deleteFile removes a folder tree, including nested
 * and empty folders.
 */
package com.zq.spread.sdk.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

	/**
	 * TemporaryFolder creates a new directory before each test and deletes it afterwards, so tests
	 * never see each other's files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedTextReadsBackAndSavingAgainLeavesJustTheNewText() {
		String dir = folder.getRoot().getPath();
		FileUtils.saveFile(dir, "id.txt", "hello world");
		assertEquals("hello world", FileUtils.readFile(dir, "id.txt"));

		FileUtils.saveFile(dir, "id.txt", "bye");
		assertEquals("bye", FileUtils.readFile(dir, "id.txt"));

		// Multi-byte characters come back unchanged only if saving and reading use the same
		// charset.
		FileUtils.saveFile(dir, "id.txt", "gr\u00fc\u00df \u4f60\u597d");
		assertEquals("gr\u00fc\u00df \u4f60\u597d", FileUtils.readFile(dir, "id.txt"));
	}

	@Test
	public void readingAMissingFileGivesNull() {
		assertNull(FileUtils.readFile(folder.getRoot().getPath(), "missing.txt"));
	}

	@Test
	public void deleteTextLeavesAnEmptyFile() {
		File file = new File(folder.getRoot(), "id.txt");
		FileUtils.saveFile(folder.getRoot().getPath(), "id.txt", "hello");

		// deleteText is called on an instance, unlike the static saveFile, readFile and
		// deleteFile.
		new FileUtils().deleteText(file.getPath());

		assertTrue(file.exists());
		assertEquals(0, file.length());
	}

	@Test
	public void deleteFileRemovesAFolderWithItsFilesAndSubFolders() throws Exception {
		File top = folder.newFolder("top");
		File sub = new File(top, "sub");
		sub.mkdir();
		new File(sub, "empty").mkdir();
		FileUtils.saveFile(top.getPath(), "a.txt", "a");
		FileUtils.saveFile(sub.getPath(), "b.txt", "b");

		FileUtils.deleteFile(top.getPath());

		assertFalse(top.exists());
	}
}
