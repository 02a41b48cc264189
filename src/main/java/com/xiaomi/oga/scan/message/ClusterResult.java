/*
 * Pairs a target object with a list of clusters in two public fields set by the constructor.
 */
package com.xiaomi.oga.scan.message;

import com.xiaomi.oga.repo.tables.protocal.Cluster;

import java.util.List;

public class ClusterResult {

    public Object target;

    public List<Cluster> clusters;

    public ClusterResult(Object target, List<Cluster> clusters) {
        this.target = target;
        this.clusters = clusters;
    }
}
