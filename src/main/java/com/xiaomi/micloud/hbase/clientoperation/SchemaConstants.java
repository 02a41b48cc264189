/*
 * Holds the column, family and table names of the client operation table, and checks when the
 * interface is initialized that no two names in the same group are equal.
 */
package com.xiaomi.micloud.hbase.clientoperation;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.Validate;

public interface SchemaConstants {
    /**
     * Reflects over the public fields of cls and sorts them by prefix into columns (C_), families
     * (CF_) and indexes (IDX_); other fields, such as the table name, are skipped. A repeated
     * value within one group fails Validate with the field name as the message, so a second column
     * also set to "A" would stop initialization.
     */
    static final class Validator {
        public Validator(Class<?> cls) {
            Set<String> allColumns = new HashSet<String>();
            Set<String> allFamilies = new HashSet<String>();
            Set<String> allIndexes = new HashSet<String>();
            Set<String> chosenSet;
            for (Field f : cls.getFields()) {
                if (f.getName().startsWith("C_")) {
                    chosenSet = allColumns;
                } else if (f.getName().startsWith("CF_")) {
                    chosenSet = allFamilies;
                } else if (f.getName().startsWith("IDX_")) {
                    chosenSet = allIndexes;
                } else {
                    continue;
                }
                try {
                    Validate.isTrue(chosenSet.add((String) f.get(null)), f.getName());
                } catch (IllegalAccessException e) {
                    Validate.isTrue(false);
                }
            }
        }
    }

    final static String CF_PRIMARY = "a";
    final static String C_ID = "@";
    final static String C_MAPPING_ID = "~";
    final static String CLIENT_OPERATION_TABLE_NAME = "facetagging_clientoperation";
    final static String C_OPERATION_TYPE = "A";
    final static String C_OPERATION_CONTENT = "B";

    /**
     * Assigning the validator here runs the check when the interface is initialized.
     */
    final static Object validator = new Validator(SchemaConstants.class);
}
