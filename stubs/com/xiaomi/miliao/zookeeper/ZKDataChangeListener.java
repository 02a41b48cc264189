// Stands in for Xiaomi's miliao ZooKeeper data listener.
package com.xiaomi.miliao.zookeeper;

public interface ZKDataChangeListener<T> {
    void onChanged(String path, T data);
}
