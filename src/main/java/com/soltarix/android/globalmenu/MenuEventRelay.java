package com.soltarix.android.globalmenu;

final class MenuEventRelay implements MenuListener {

    private AppServices manager;

    MenuEventRelay(AppServices manager) {
        this.manager = manager;
    }

    @Override
    public final void loadEntryUrl(String url) {
        if (this.manager.jsProvider != null) {
            this.manager.jsProvider.clearState();
        }
    }

    @Override
    public final void onPageReady() {
        if (this.manager.jsProvider != null) {
            MenuService jsProvider = this.manager.jsProvider;
        }
    }
}
