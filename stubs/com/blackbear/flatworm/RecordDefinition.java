/*
 * Stand-in for the Flatworm flat-file library, written for this project: only what the
 * project's parser uses. Not the library's code.
 */
package com.blackbear.flatworm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One record type of a layout: told apart from the others by the characters its lines start
 * with (the identifier), it names the bean class that holds it and lists its fields in order.
 */
public class RecordDefinition {

    private final String name;
    private final String identifier;
    private final String beanClass;
    private final List<FieldDefinition> fields = new ArrayList<FieldDefinition>();

    public RecordDefinition(String name, String identifier, String beanClass) {
        this.name = name;
        this.identifier = identifier;
        this.beanClass = beanClass;
    }

    void addField(FieldDefinition field) {
        fields.add(field);
    }

    public String getName() {
        return name;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** Fully qualified name of the class whose instances hold this record. */
    public String getBeanClass() {
        return beanClass;
    }

    /** Fields in the order of the layout. */
    public List<FieldDefinition> getFields() {
        return Collections.unmodifiableList(fields);
    }

    /** Width of the record: the last column any field reaches. */
    public int getLength() {
        int length = 0;
        for (FieldDefinition field : fields) {
            length = Math.max(length, field.getEnd());
        }
        return length;
    }
}
