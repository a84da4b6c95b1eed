/*
 * Stored inside the user's JSON. Tourist is what the empty placeholder user carries.
 */
package com.sw.basiclib.enums;

/**
 * How the user signed in: as a tourist (device account) or through a third-party platform.
 */
public enum LoginPlatform {
    Tourist,
    Wechat,
    QQ,
    Sina
}
