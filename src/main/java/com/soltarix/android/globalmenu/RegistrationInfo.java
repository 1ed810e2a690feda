package com.soltarix.android.globalmenu;

/**
 * Plain mutable holder; every field stays null until it is assigned.
 */
public final class RegistrationInfo {
    public String appId;
    public String hardwareId;
    public String productId;
    public String userId;
}
