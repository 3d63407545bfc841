/*
 * Stand-in for the Flatworm flat-file library, written for this project: only what the
 * project's parser uses. Not the library's code.
 */
package com.blackbear.flatworm;

/**
 * One field of a fixed-width record: its name, its first column (1-based), its width and a type
 * tag that the layout carries for the caller (this library does not interpret it).
 */
public class FieldDefinition {

    private final String name;
    private final int start;
    private final int length;
    private final String type;

    public FieldDefinition(String name, int start, int length, String type) {
        this.name = name;
        this.start = start;
        this.length = length;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    /** First column of the field, counting from 1. */
    public int getStart() {
        return start;
    }

    /** Last column of the field, counting from 1. */
    public int getEnd() {
        return start + length - 1;
    }

    public String getType() {
        return type;
    }

    /**
     * The field's text in the line; the part beyond the end of a short line is left out, so a
     * field that starts past the end gives "".
     */
    public String extract(String line) {
        int from = Math.min(start - 1, line.length());
        int to = Math.min(getEnd(), line.length());
        return line.substring(from, to);
    }
}
