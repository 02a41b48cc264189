/*
 * Groups two enums whose int codes are the values stored in the table; FeatureAnalysisDao writes
 * and filters on ClusterProcessStatus codes. Only FeatureProcessStatus can map a code back to a
 * constant.
 */
package com.xiaomi.micloud.hbase;

public class Status {
    public static enum FeatureProcessStatus {
        NOT_PROCESS(0),
        PROCESSING(1),
        PROCESSED(2);

        private final int status;

        FeatureProcessStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Maps 0, 1 and 2 to their constants and throws IllegalArgumentException for anything
         * else, for example 3.
         */
        public static FeatureProcessStatus fromStatus(int status) {
            if (status == 0) {
                return NOT_PROCESS;
            }
            if (status == 1) {
                return PROCESSING;
            }
            if (status == 2) {
                return PROCESSED;
            }
            throw new IllegalArgumentException("status: " + status + " is illegal!");
        }
    }

    public static enum ClusterProcessStatus {
        NOT_CLUSTER(0),
        CLUSTERING(1);

        private final int status;

        ClusterProcessStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
