// Stand-in for Umeng social SDK's RequestType
package com.umeng.socialize.bean;

public enum RequestType { SOCIAL }
