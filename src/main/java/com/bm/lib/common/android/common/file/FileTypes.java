/*
 * Classifies file names or paths as audio, image, video or JPEG by extension, matched
 * case-insensitively against fixed sets filled once in the static initializer. Each public check
 * routes through hasExtension with its own set.
 */
package com.bm.lib.common.android.common.file;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FileTypes {
    public static final Set<String> audioExtensions = new HashSet<>();
    public static final Set<String> imageExtensions = new HashSet<>();
    public static final Set<String> videoExtensions = new HashSet<>();
    public static final Set<String> jpegExtensions = new HashSet<>();

    static {
        audioExtensions.addAll(Arrays.asList(".ogg", ".amr", ".mp3", ".wav", ".wma", ".ape", ".aac", ".3gp", ".caf", ".spx"));
        imageExtensions.addAll(Arrays.asList(".png", ".jpg", ".jpeg", ".gif", ".bmp", ".tiff"));
        // ".3gp" is also in the audio set, so such names pass both isAudio and isVideo.
        videoExtensions.addAll(Arrays.asList(".rmvb", ".rm", ".mp4", ".3gp", ".wmv", ".avi", ".mkv", ".flv", ".f4v", ".asf"));
        jpegExtensions.addAll(Arrays.asList(".jpg", ".jpeg"));
    }

    public static boolean isAudio(final String string) {
        return hasExtension(string, audioExtensions);
    }

    public static boolean isVideo(final String string) {
        return hasExtension(string, videoExtensions);
    }

    public static boolean isImage(final String string) {
        return hasExtension(string, imageExtensions);
    }

    private static boolean hasExtension(final String string, Set<String> extensionSet) {
        if (CommonUtils.isBlank(string)) {
            return false;
        }
        // Takes the text from the last dot, lower-cased in the default locale, so "Song.MP3" gives
        // ".mp3". With no dot, the whole string is treated as the extension, so plain "mp3" also
        // matches. A dot in a directory name, as in "a.b/c", yields ".b/c" and matches nothing.
        final String extension = string.contains(".")
                ? string.substring(string.lastIndexOf(".")).toLowerCase(Locale.getDefault())
                : ("." + string).toLowerCase(Locale.getDefault());
        return extensionSet.contains(extension);
    }

    public static boolean isJpeg(final File file) {
        return hasExtension(file.getName(), jpegExtensions);
    }
}
