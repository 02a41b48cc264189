/*
 * Contract that maps each message to the name of the topic it should be written to.
 */
package com.xiaomi.micloud.kafka.distributer;

/**
 * 根据配置对Message做分发，使它们能被写入不同的Topic
 */
public interface IMessageDistributer<T> {
  String getTopic(T message);
}
