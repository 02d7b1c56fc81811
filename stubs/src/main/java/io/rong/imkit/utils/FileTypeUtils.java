// Stand-in for RongCloud IMKit's io.rong.imkit.utils.FileTypeUtils: file size text and type icon.
package io.rong.imkit.utils;

import java.util.Locale;

public class FileTypeUtils {
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /** Icon for the file's type, chosen by its extension. */
    public static int fileTypeImageId(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.US);
        if (name.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)$")) {
            return android.R.drawable.ic_menu_gallery;
        }
        if (name.matches(".*\\.(mp3|amr|wav|aac|m4a)$")) {
            return android.R.drawable.ic_lock_silent_mode_off;
        }
        if (name.matches(".*\\.(mp4|3gp|avi|mkv|mov)$")) {
            return android.R.drawable.ic_media_play;
        }
        // Picks a platform drawable for three groups of extensions and one default for the rest,
        // unlike IMKit, which returns its own file-type icons.
        return android.R.drawable.ic_menu_save;
    }
}
