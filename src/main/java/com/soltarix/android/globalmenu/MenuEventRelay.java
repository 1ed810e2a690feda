/*
 * Installer listener: on loadEntryUrl it ignores the path and has the menu handler, if set, load
 * the twin codes; onPageReady does nothing.
 */
package com.soltarix.android.globalmenu;

final class MenuEventRelay implements MenuListener {

    private AppServices manager;

    MenuEventRelay(AppServices manager) {
        this.manager = manager;
    }

    @Override
    public final void loadEntryUrl(String url) {
        if (this.manager.menuHandler != null) {
            this.manager.menuHandler.loadTwinCodes();
        }
    }

    @Override
    public final void onPageReady() {
    }
}
