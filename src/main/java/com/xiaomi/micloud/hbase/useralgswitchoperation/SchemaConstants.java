/*
 * Holds the table names, the column family and the column qualifiers shared by the switch and
 * timeout records, plus a fixed key value. Reading a non-constant field such as DEFAULTE_ID or
 * validator initializes the interface, which builds a Validator. The Validator checks by
 * reflection that no two qualifiers or family names share a value.
 */
package com.xiaomi.micloud.hbase.useralgswitchoperation;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

public interface SchemaConstants {
    // table
    public static final String ALG_SWITCH_TABLE_NAME = "facetagging_algoswitch";
    public static final String ALG_TIMEOUT_TABLE_NAME = "facetagging_algoswitch_timeout";
    // column family
    public static final String CF_PRIMARY = "a";
    // column name
    public static final String C_ID = "#";
    public static final String C_MAPPING_ID = "~";
    public static final String C_CUR_LOG = "A";
    public static final String C_NEXT_LOG = "B";
    public static final String C_STATUS = "C";
    public static final String C_START_TIME = "D";

    int NORMAL_NEXT_ALG_TYPE = -1;
    /**
     * Both record classes' value constructors put this same shared array in their id key column,
     * so records within a table differ only by mapping id.
     */
    byte[] DEFAULTE_ID = new byte[0];

    /**
     * The Validator runs once, when the interface is initialized. A duplicate name makes the
     * initialization fail.
     */
    public static final Object validator = new Validator(SchemaConstants.class);

    /**
     * Sorts each public field by name prefix into its own set: C_ fields, CF_ fields and IDX_
     * fields. No IDX_ fields are declared here, so that set stays empty.
     */
    public static class Validator {
        public Validator(final Class<?> klass) {
            final Set<String> cNames = new HashSet<>();
            final Set<String> cfNames = new HashSet<>();
            final Set<String> secondaryIndexTableNames = new HashSet<>();

            final Field[] fields = klass.getFields();
            for (final Field field : fields) {
                // A field with any other prefix leaves set null and is skipped, such as
                // ALG_SWITCH_TABLE_NAME or DEFAULTE_ID.
                Set<String> set = null;
                if (field.getName().startsWith("C_")) {
                    set = cNames;
                } else if (field.getName().startsWith("CF_")) {
                    set = cfNames;
                } else if (field.getName().startsWith("IDX_")) {
                    set = secondaryIndexTableNames;
                }

                if (set != null) {
                    try {
                        // add returns false for a value already in the set. Example: if C_STATUS
                        // and C_START_TIME were both "C", the second add would fail and
                        // Validate.isTrue would throw IllegalArgumentException with that field's
                        // name as the message.
                        Validate.isTrue(set.add((String) field.get(null)), field.getName());
                    } catch (IllegalAccessException e) {
                        // Any reflective access failure also ends in an IllegalArgumentException,
                        // so the initialization fails rather than passing.
                        Validate.isTrue(false);
                    }
                }
            }
        }
    }

}
