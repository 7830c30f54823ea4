// Stand-in for Umeng social SDK's SHARE_MEDIA: share platforms
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, SINA, QQ, QZONE, TENCENT }
