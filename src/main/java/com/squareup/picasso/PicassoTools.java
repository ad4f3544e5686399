/*
 * Clears Picasso caches: memory through a Picasso instance, and disk by deleting the picasso-cache
 * folder under the app cache directory.
 */
package com.squareup.picasso;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class PicassoTools {
    /**
     * 清除Picasso在内存中的缓存
     */
    public static void clearCache(Picasso picasso) {
        // Sits in Picasso's package, so it can reach the instance's cache field directly.
        picasso.cache.clear();
    }

    /**
     * 清除Picasso在磁盘中的缓存
     */
    public static void clearCache(Context context) {
        File file = context.getCacheDir();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (File f : children) {
                if (TextUtils.equals(f.getName(), "picasso-cache")) {

                    deleteDirectoryTree(f);
                    // Stops once the picasso-cache entry is removed, so later children are left
                    // untouched.
                    return;
                } else {
                    f.mkdir();
                }
            }
        }
    }

    /**
     * 循环删除文件
     */
    public static void deleteDirectoryTree(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // Children are deleted first because File.delete fails on a non-empty directory.
            for (File child : fileOrDirectory.listFiles())
                deleteDirectoryTree(child);
        }
        fileOrDirectory.delete();
    }
}
