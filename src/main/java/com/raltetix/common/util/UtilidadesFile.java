/*
 * Loads a small text file as ISO-8859-1 into a single StringBuilder, refusing files over one
 * megabyte.
 */
package com.raltetix.common.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class UtilidadesFile {
	private static final String ENCODING = "ISO-8859-1";
	private static final long MAX_FILE_SIZE = 1024 * 1024; // 1 MB = 1048576 bytes

	public static StringBuilder readFile(final File file) throws IOException {
		StringBuilder stringBuilder = new StringBuilder();

		// A file of exactly 1048576 bytes is accepted; a missing file reports length 0, passes
		// here, and then fails when read.
		if (file.length() > MAX_FILE_SIZE) {
			throw new IOException("File " + file.getName() + " too large.");
		}

		List<String> contentFile = FileUtils.readLines(file, ENCODING);

		// readLines strips line terminators, so lines are concatenated with no separator.
		for (String line: contentFile) {
			stringBuilder.append(line);
		}

		return stringBuilder;
	}

}
