package com.soltarix.android.globalmenu;

public interface NavigationListener {
    boolean shouldOverrideUrl(String str);
    void onMenuClosed();
}
