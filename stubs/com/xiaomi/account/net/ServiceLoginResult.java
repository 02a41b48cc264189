// Stand-in for the account SDK's service login result.
package com.xiaomi.account.net;

import java.util.Map;

public class ServiceLoginResult {
    public static class ServiceLoginInfo {
        private final Map<String, String> serviceTokenMap;

        public ServiceLoginInfo(Map<String, String> serviceTokenMap) {
            this.serviceTokenMap = serviceTokenMap;
        }

        public Map<String, String> getServiceTokenMap() {
            return serviceTokenMap;
        }
    }
}
