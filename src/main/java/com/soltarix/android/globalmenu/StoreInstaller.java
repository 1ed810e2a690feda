/*
 * Keeps the menu and store zips current and unpacks them. copyBundledAssets seeds any missing zip
 * from the APK assets. startConfigFetch then asks the server for each zip's MD5 and URL, and
 * ConfigResponseHandler stores these in settings and calls ensureMenuZip. checkUpdates later
 * unpacks a flagged menu in a background task, or a flagged store through onStoreReady. Only when
 * neither is flagged does it pass the home page path to the listener.
 */
package com.soltarix.android.globalmenu;

import android.content.Context;
import android.support.v4.app.AppHelpers;

import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StoreInstaller {
    private Context appContext;
    private AsyncHttpClient asyncClient;
    MenuListener listener;
    /**
     * Only meaningful after ConfigResponseHandler fills it, so the ensure methods must run only
     * from that reply.
     */
    RegistrationInfo settings;
    private MenuStorage storage;

    public StoreInstaller(Context context) {
        // Only the application context is kept, because this object lives on through async HTTP
        // and download callbacks.
        this.appContext = context.getApplicationContext();
        this.settings = new RegistrationInfo();
        this.storage = new MenuStorage(this.appContext);
    }

    public final void startConfigFetch() {
        this.asyncClient = new AsyncHttpClient();
        this.asyncClient.get(AppServices.getApi().getConfigUrl(), new ConfigResponseHandler(this));
    }

    public final void setListener(MenuListener listener) {
        this.listener = listener;
    }

    public final void copyBundledAssets() {
        if (!this.storage.hasMenuZip()) {
            try {
                InputStream inputStream = this.appContext.getAssets().open(AppServices.getApi().getMenuAssetName(this.appContext));
                copyStream(inputStream, new File(this.storage.getMenuZipPath()));
                // The flag is set only after the copy returns; an IOException, such as a missing
                // asset, skips it.
                AppServices.getApi().setMenuUpdateNeeded(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!this.storage.hasStoreZip()) {
            try {
                InputStream inputStream = this.appContext.getAssets().open(AppServices.getApi().getStoreAssetName(this.appContext));
                copyStream(inputStream, new File(this.storage.getStoreZipPath()));
                AppServices.getApi().setStoreUpdateNeeded(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void checkUpdates() {
        if (AppServices.getApi().isMenuUpdateNeeded() || AppServices.getApi().isStoreUpdateNeeded()) {
            if (AppServices.getApi().isMenuUpdateNeeded()) {
                // The old menu is cleared before the background unzip, and the return means the
                // store branch is not reached in this call.
                this.storage.clearMenu();
                new RegistrationTask(this.storage.getMenuZipPath(), this.storage.getMenuDir(), new TaskResultHandler(this)).execute(new Void[0]);
                return;
            } else if (AppServices.getApi().isStoreUpdateNeeded()) {
                onStoreReady();
                return;
            } else {
                return;
            }
        }
        notifyHomePage();
    }

    protected final void ensureMenuZip() {
        // The menu zip is checked first. On a mismatch, only the menu download (id 0) starts here
        // and the store is not checked.
        if (AppHelpers.md5Matches(this.settings.menuMd5, this.storage.getMenuZipPath())) {
            ensureStoreZip();
        } else {
            new Downloader(this.appContext, new RegistrationCallback(this)).download(this.settings.menuUrl, this.storage.getMenuZipPath(), 0);
        }
    }

    protected final void ensureStoreZip() {
        if (!AppHelpers.md5Matches(this.settings.storeMd5, this.storage.getStoreZipPath())) {
            new Downloader(this.appContext, new ConfigCallback(this)).download(this.settings.storeUrl, this.storage.getStoreZipPath(), 1);
        }
    }

    protected final void notifyHomePage() {
        if (this.listener != null) {
            this.listener.loadEntryUrl(this.storage.getHomePagePath());
        }
    }

    final void onStoreReady() {
        // The store folder is emptied before unzipping so no stale files remain, and onPageReady
        // is sent whether or not the unzip succeeds.
        this.storage.clearStore();
        if (AppHelpers.unzip(this.storage.getStoreDir(), this.storage.getStoreZipPath())) {
            AppServices.getApi().setStoreUpdateNeeded(false);
        }
        if (this.listener != null) {
            this.listener.onPageReady();
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns no bytes, then closes both streams. An
     * IOException is printed and the streams are closed; any other Throwable closes them and is
     * rethrown.
     */
    public static void copyStream(InputStream inputStream, File file) {
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead <= 0) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            try {
                inputStream.close();
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            try {
                inputStream.close();
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                inputStream.close();
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            throw th;
        }
    }
}
