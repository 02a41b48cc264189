// Stands in for Xiaomi's miliao ZooKeeper client: reads and watches nodes holding Properties or
// String data, through the real zkclient.
package com.xiaomi.miliao.zookeeper;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.I0Itec.zkclient.IZkDataListener;
import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.serialize.BytesPushThroughSerializer;

public class ZKClient {
    private final ZkClient zk;

    ZKClient(String servers) {
        zk = new ZkClient(servers, 30000, 30000, new BytesPushThroughSerializer());
    }

    private static Object decode(Class<?> type, byte[] data) {
        if (data == null) {
            return null;
        }
        String text = new String(data, StandardCharsets.UTF_8);
        if (type == String.class) {
            return text;
        }
        if (type == Properties.class) {
            Properties p = new Properties();
            try {
                p.load(new StringReader(text));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return p;
        }
        throw new UnsupportedOperationException("unsupported data type " + type);
    }

    public Object getData(Class<?> type, String path) {
        return decode(type, zk.<byte[]>readData(path, true));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registerDataChanges(final Class<?> type, String path, final ZKDataChangeListener listener) {
        zk.subscribeDataChanges(path, new IZkDataListener() {
            public void handleDataChange(String dataPath, Object data) {
                listener.onChanged(dataPath, decode(type, (byte[]) data));
            }

            public void handleDataDeleted(String dataPath) {
            }
        });
    }
}
