/*
 * Social account types for the auth code, each holding the lowercase string that getName returns
 * for requests.
 */
package com.zenratra.auth.m;

public enum SType{
    FACEBOOK("facebook"), GOOGLE("google"), TWITER("twiter") , AMAZON("amazon"), WEIXIN("weixin"), QQ("qq"), HUAWEI("huawei"), OPPO("oppo"), VIVO("vivo"), MI("mi"), EMAIL("email"), PHONE("phone"), ADJUST("adjust"), PASSWORD("password"), IDFA("idfa"), OTHERS("others");

    private final String name;

    private SType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
