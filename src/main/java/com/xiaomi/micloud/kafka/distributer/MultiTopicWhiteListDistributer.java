/*
 * Routes messages by a whitelist kept as ZooKeeper Properties. Each key "whitelist.<topic>" lists
 * comma-separated values, and a message equal to one of them goes to that topic; any other message
 * goes to the default producer topic. The constructor reads the default topic, registers this
 * instance for changes on the configured path and parses the current data; onChanged reparses on
 * each update. Subclasses turn each listed string into a T through parseWhiteListItem, so T's
 * equals and hashCode decide matches.
 */
package com.xiaomi.micloud.kafka.distributer;

import com.xiaomi.micloud.util.Constants;
import com.xiaomi.miliao.zookeeper.ZKClient;
import com.xiaomi.miliao.zookeeper.ZKDataChangeListener;
import com.xiaomi.miliao.zookeeper.ZKFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * 对多Topic的Kafka配置，按照Message的白名单配置发送Message, Sample如下 <BR>
 * <pre>
 *     whitelist.[KafkaTopic]=value1, value2
 * </pre>
 *
 * <p>
 * Notice: 这个配置建议使用ZooKeeper进行管理，以便于可以根据实际情况动态调整，如果需要自定义IMessageDistributer，请继承这个类
 * </p>
 */
public abstract class MultiTopicWhiteListDistributer<T> implements IMessageDistributer<T>,
        ZKDataChangeListener<Properties> {
  
  public static final String whiteListPrefix = "whitelist.";

  /**
   * 默认Topic, 当Message在白名单里无法找到可分发的topic则使用default topic
   */
  private String defaultTopic;

  /**
   * Message 白名单配置，包括Topic、Message特征值和Message对应Topic关系表
   */
  private volatile Map<T, String> whiteListItemToTopic;

  private List<T> res;

  private transient ZKClient client;

  /**
   * Validate throws if the producer topic setting is blank. With no config path, nothing is
   * registered and the map stays empty, so every message goes to the default topic.
   */
  public MultiTopicWhiteListDistributer(Map<String, Object> configs) {
    defaultTopic = (String) configs.get(Constants.KAFKA_PRODUCER_TOPIC);
    Validate.notBlank(defaultTopic, " [%s] setting missed, please check the config!", Constants.KAFKA_PRODUCER_TOPIC);
    String distributerConfigPath = (String) configs.get(Constants.MESSAGE_DISTRIBUTER_ZK_CONFIG_PATH);
    whiteListItemToTopic = new HashMap<T, String>();
    res = new ArrayList<T>();
    client = ZKFacade.getAbsolutePathClient();
    if (!StringUtils.isBlank(distributerConfigPath)) {
      client.registerDataChanges(Properties.class, distributerConfigPath, this);
      Properties properties = (Properties) client.getData(Properties.class, distributerConfigPath);
      parseWhiteListConfig(properties);
    }
  }

  private void parseWhiteListConfig(Properties properties) {
    Map<T, String> tmpRes = new HashMap<T, String>();
    for (Object keyStr : properties.keySet()) {
      if (((String) keyStr).startsWith(whiteListPrefix)) {
        String topicKey = ((String) keyStr).substring(whiteListPrefix.length());
        // StringUtils.split drops empty tokens but keeps spaces, so "a, b" hands "a" and " b" to
        // parseWhiteListItem.
        String[] values = StringUtils.split((String) properties.get(keyStr), ",");
        List<T> items = new ArrayList<T>();
        for (String s : values) {
          items.add(parseWhiteListItem(s));
        }

        // An item listed under several keys ends up on whichever key was visited last, and
        // Properties key order is not defined.
        for (T whiteListItem : items) {
          tmpRes.put(whiteListItem, topicKey);
        }
      }
    }

    // A whole new map is built and then swapped into the volatile field, so readers never see a
    // half-filled map.
    this.whiteListItemToTopic = tmpRes;
  }

  /**
   * 根据OMessage获取Topic<BR>
   * 当ChangeOMessage在WhiteList中指明了特定topic时，发送到那个topic,否则发送到default topic
   *
   * @return String
   */
  @Override
  public String getTopic(T message) {
    // Reads the field once so containsKey and get use the same map even if onChanged swaps it in
    // between.
    Map<T, String> current = this.whiteListItemToTopic;
    return current.containsKey(message) ? current.get(message) : defaultTopic;
  }

  public abstract T parseWhiteListItem(String s);

  @Override
  public void onChanged(String path, Properties data) {
    parseWhiteListConfig(data);
  }
}
