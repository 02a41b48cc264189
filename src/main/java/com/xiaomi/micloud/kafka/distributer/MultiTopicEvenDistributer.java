/*
 * Spreads messages over a topic list by time rather than by count. The first call picks the first
 * topic. Later calls move to the next topic, wrapping around, once at least a minute has passed
 * since the last switch.
 */
package com.xiaomi.micloud.kafka.distributer;

import java.util.List;

/**
 * 对多Topic的Kafka配置，发送消息时平均发送<BR>
 */
public class MultiTopicEvenDistributer<T> implements IMessageDistributer<T> {
  private int selectIndex = 0;

  private long topicChangeIntervalInMillis = 60 * 1000; // default 1 min

  private long startMills = -1;

  private List<String> topics;

  public MultiTopicEvenDistributer(List<String> topics) {
    this.topics = topics;
  }

  @Override
  public String getTopic(T message) {
    // The start time is set lazily, so the first minute counts from the first message, not from
    // construction.
    if (startMills == -1) {
      startMills = System.currentTimeMillis();
      selectIndex = 0;
    } else {
      long spendMills = System.currentTimeMillis() - startMills;
      if (spendMills >= topicChangeIntervalInMillis) {
        // Advances only one step per call, however long the gap was. For example, with 3 topics
        // index 2 wraps to 0. An empty list throws here or in get below.
        selectIndex = (selectIndex + 1) % topics.size();
        startMills = System.currentTimeMillis();
      }
    }
    return topics.get(selectIndex);
  }
}
