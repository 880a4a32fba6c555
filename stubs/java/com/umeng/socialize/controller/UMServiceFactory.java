// Stand-in for Umeng's UMServiceFactory (com.umeng.socialize, not served): one service per descriptor.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> sServices = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = sServices.get(descriptor);
        if (service == null) {
            final SocializeConfig config = new SocializeConfig();
            // This service only gives its config, while Umeng's also shares and signs in.
            service = new UMSocialService() {
                @Override
                public SocializeConfig getConfig() {
                    return config;
                }
            };
            sServices.put(descriptor, service);
        }
        return service;
    }
}
