/*
 * Chooses a partition for a byte-array key from its content hash, so equal arrays land in the same
 * partition.
 */
package com.xiaomi.micloud.kafka;

import java.util.Arrays;

import kafka.producer.Partitioner;
import kafka.utils.VerifiableProperties;

public class BytesPartitioner implements Partitioner {

  public BytesPartitioner(VerifiableProperties properties) {
  }

  @Override
  public int partition(Object key, int partitions) {
    byte[] keyValue = (byte[]) key;
    int hash = Math.abs(Arrays.hashCode(keyValue));
    // The outer abs covers Math.abs(Integer.MIN_VALUE), which stays negative. Example: hash 10
    // with 3 partitions gives 1.
    return Math.abs(hash % partitions);
  }
}
