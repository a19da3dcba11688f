package com.ss.union.game.sdk.core.realName.entity;

/**
 * The device's real-name state as the backend reports it; fields named as its JSON keys.
 */
public class CheckDeviceRealNameInfo {
    /**
     * Both fields default to false, which is what a reply without "data" leaves them at.
     */
    public boolean is_identify_validated;
    public boolean is_adult;
}
