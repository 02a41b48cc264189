/*
 * Routes every message to the one topic given at construction, without looking at the message; a
 * null topic is handed back as is.
 */
package com.xiaomi.micloud.kafka.distributer;

/**
 * 一个Producer配置的Topic只有一个的时候使用
 *
 * <p>
 * Notice: 需要自定义IMessageDistributer，请继承MultiTopicWhiteListDistributer
 * </p>
 */
public class DefaultMessageDistributer<T> implements IMessageDistributer<T> {
  private String defaultTopic;

  public DefaultMessageDistributer(String defaultTopic) {
    this.defaultTopic = defaultTopic;
  }

  @Override
  public String getTopic(T message) {
    return defaultTopic;
  }
}
