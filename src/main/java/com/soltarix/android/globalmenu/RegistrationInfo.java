/*
 * Public mutable holder of the store and menu URL strings and their matching md5 fields.
 */
package com.soltarix.android.globalmenu;

public final class RegistrationInfo {
    public String storeMd5;
    public String storeUrl;
    public String menuUrl;
    public String menuMd5;
}
