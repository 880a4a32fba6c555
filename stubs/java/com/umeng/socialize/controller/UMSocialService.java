// Stand-in for Umeng's UMSocialService (com.umeng.socialize, not served).
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public interface UMSocialService {
    SocializeConfig getConfig();
}
