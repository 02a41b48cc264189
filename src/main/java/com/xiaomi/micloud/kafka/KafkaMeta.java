/*
 * Holds the partition, start offset and requested count of one batch, and converts it to and from
 * Properties with decimal string values.
 */
package com.xiaomi.micloud.kafka;

import com.xiaomi.micloud.util.Constants;

import java.io.Serializable;
import java.util.Properties;

public class KafkaMeta implements Serializable {
    final public int partition;
    final public long beginOffset;
    final public long toTake;

    /**
     * A missing key reaches the parser as null and throws NumberFormatException.
     */
    public KafkaMeta(Properties properties) {
        partition = Integer.parseInt(properties.getProperty(Constants.KAFKA_PARTITION));
        beginOffset = Long.parseLong(properties.getProperty(Constants.KAFKA_START_OFFSET));
        toTake = Long.parseLong(properties.getProperty(Constants.KAFKA_BATCH_NUM));
    }

    public KafkaMeta(int partition, long beginOffset, long toTake) {
        this.partition = partition;
        this.beginOffset = beginOffset;
        this.toTake = toTake;
    }

    /**
     * Example: new KafkaMeta(2, 100, 50) stores partition "2", start offset "100" and batch num
     * "50", which the Properties constructor reads back into equal fields.
     */
    public Properties toProperties() {
        Properties properties = new Properties();

        properties.put(Constants.KAFKA_START_OFFSET, String.valueOf(beginOffset));
        properties.put(Constants.KAFKA_PARTITION, String.valueOf(partition));
        properties.put(Constants.KAFKA_BATCH_NUM, String.valueOf(toTake));

        return properties;
    }

    @Override
    public String toString() {
        return "partition: " + partition + "; beginOffset: " + beginOffset + "; toTake: " + toTake;
    }
}
