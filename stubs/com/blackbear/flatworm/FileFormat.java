/*
 * Stand-in for the Flatworm flat-file library, written for this project: only what the
 * project's parser uses. Not the library's code.
 */
package com.blackbear.flatworm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The record layouts of a flat file, read from an XML description:
 *
 * <pre>
 * &lt;layout&gt;
 *   &lt;record name="T01" identifier="01" class="pkg.Bean"&gt;
 *     &lt;field name="tipoRegistro" start="1" length="2" type="A"/&gt;
 *     ...
 *   &lt;/record&gt;
 * &lt;/layout&gt;
 * </pre>
 *
 * A line belongs to the record whose identifier it starts with (the longest one when several
 * match); {@code start} counts columns from 1.
 */
public class FileFormat {

    private final List<RecordDefinition> records = new ArrayList<RecordDefinition>();

    private FileFormat() {
    }

    /** Reads a layout description; the stream is left open. */
    public static FileFormat load(InputStream xml) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            doc = factory.newDocumentBuilder().parse(xml);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Invalid layout description: " + e.getMessage(), e);
        }
        Element root = doc.getDocumentElement();
        FileFormat format = new FileFormat();
        NodeList recordNodes = root.getElementsByTagName("record");
        for (int i = 0; i < recordNodes.getLength(); i++) {
            Element r = (Element) recordNodes.item(i);
            RecordDefinition record = new RecordDefinition(r.getAttribute("name"),
                    r.getAttribute("identifier"), r.getAttribute("class"));
            NodeList fieldNodes = r.getElementsByTagName("field");
            for (int j = 0; j < fieldNodes.getLength(); j++) {
                Element f = (Element) fieldNodes.item(j);
                try {
                    record.addField(new FieldDefinition(f.getAttribute("name"),
                            Integer.parseInt(f.getAttribute("start")),
                            Integer.parseInt(f.getAttribute("length")), f.getAttribute("type")));
                } catch (NumberFormatException e) {
                    throw new IOException("Invalid field " + f.getAttribute("name") + " in record "
                            + record.getName(), e);
                }
            }
            format.records.add(record);
        }
        return format;
    }

    public List<RecordDefinition> getRecords() {
        return Collections.unmodifiableList(records);
    }

    /** The record the line belongs to, or null when no identifier matches. */
    public RecordDefinition findRecord(String line) {
        RecordDefinition found = null;
        for (RecordDefinition record : records) {
            if (line.startsWith(record.getIdentifier())
                    && (found == null || record.getIdentifier().length() > found.getIdentifier().length())) {
                found = record;
            }
        }
        return found;
    }
}
