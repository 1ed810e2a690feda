/*
 * Works out and creates the on-disk layout for the menu. A base folder named by the app id holds a
 * Zip folder, for menu.zip and store.zip, and a GlobalMenu folder whose menu and store subfolders
 * receive the unpacked zips. Each path is recomputed from the base directory on every call. The
 * directories are made in the constructor and again after any clear.
 */
package com.soltarix.android.globalmenu;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class MenuStorage {
    private Context context;
    private String folderName;
    private boolean useExternalStorage;

    public MenuStorage(Context context) {
        this.context = context;
        this.folderName = AppServices.getApi().getFolderName(context);
        this.useExternalStorage = AppServices.getApi().isUseExternalStorage(context);
        createDirectories();
    }

    /**
     * Deletes the children depth-first and then the directory itself, because a non-empty
     * directory cannot be deleted; a plain file is deleted directly.
     */
    private void deleteRecursive(File file) {
        if (file.isDirectory()) {
            String[] files = file.list();
            for (int i = 0; i < files.length; i++) {
                File cur_file = new File(file, files[i]);
                if (cur_file.isDirectory()) {
                    deleteRecursive(cur_file);
                }
                else {
                    cur_file.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * Deleting the target removes a folder that createDirectories makes, so all four are recreated
     * before later unzips and copies need them.
     */
    private void clearDirectory(String dir_path) {
        deleteRecursive(new File(dir_path));
        createDirectories();
    }

    private void createDirectories() {
        new File(getGlobalMenuDir()).mkdirs();
        new File(getZipDir()).mkdirs();
        new File(getMenuDir()).mkdirs();
        new File(getStoreDir()).mkdirs();
    }

    private String getBaseDir() {
        if(this.useExternalStorage) {
            return Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_MUSIC + "/Private" + this.folderName + "/";
        } else {
            // For example, a files dir of /data/app/files and a folder name X give
            // /data/app/files/X/, so the home page lands at
            // /data/app/files/X/GlobalMenu/menu/home.html.
            return this.context.getFilesDir().getAbsolutePath() + "/" + this.folderName + "/";
        }
    }

    private String getGlobalMenuDir() {
        return getBaseDir() + "GlobalMenu/";
    }

    private String getZipDir() {
        return getBaseDir() + "/Zip/";
    }

    public final String getMenuZipPath() {
        return getZipDir() + "menu.zip";
    }

    public final boolean hasMenuZip() {
        return new File(getMenuZipPath()).exists();
    }

    public final String getStoreZipPath() {
        return getZipDir() + "store.zip";
    }

    public final boolean hasStoreZip() {
        return new File(getStoreZipPath()).exists();
    }

    public final String getMenuDir() {
        return getGlobalMenuDir() + "menu/";
    }

    public final String getStoreDir() {
        return getGlobalMenuDir() + "store/";
    }

    public final String getHomePagePath() {
        return getMenuDir() + "home.html";
    }

    public final void clearStore() {
        String store_dir = getStoreDir();
        clearDirectory(store_dir);
    }

    public final void clearMenu() {
        String menu_dir = getMenuDir();
        clearDirectory(menu_dir);
    }

    public final String getTwinCodesPath() {
        return getMenuDir() + "/IK/SRC/twincodes.json";
    }
}
