package com.xiaomi.micloud.kafka;

import java.io.Serializable;
import java.util.Properties;

public class KafkaMeta implements Serializable {
    final public int partition;
    final public long beginOffset;
    final public long toTake;

    /**
     * All three keys must be present and numeric, or parsing throws NumberFormatException.
     */
    public KafkaMeta(Properties properties) {
        partition = Integer.parseInt(properties.getProperty("kafka.partition"));
        beginOffset = Long.parseLong(properties.getProperty("kafka.start.offset"));
        toTake = Long.parseLong(properties.getProperty("kafka.batch.num"));
    }

    public KafkaMeta(int partition, long beginOffset, long toTake) {
        this.partition = partition;
        this.beginOffset = beginOffset;
        this.toTake = toTake;
    }

    /**
     * Uses the same keys as the Properties constructor, so the result can be read back into an
     * equal KafkaMeta.
     */
    public Properties toProperties() {
        Properties properties = new Properties();

        properties.put("kafka.start.offset", String.valueOf(beginOffset));
        properties.put("kafka.partition", String.valueOf(partition));
        properties.put("kafka.batch.num", String.valueOf(toTake));

        return properties;
    }

    @Override
    public String toString() {
        return "partition: " + partition + "; beginOffset: " + beginOffset + "; toTake: " + toTake;
    }
}
