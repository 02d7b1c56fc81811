package com.bm.lib.common.android.common.file;

import android.text.TextUtils;

import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.Debugger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class FileIoUtil {

    private static final String TAG = "IOUtil";

    /**
     * Read the contents of the given input stream, and close it.
     *
     * @param inputStream the input stream to read from
     * @return the contents of the given input stream
     * @throws IOException
     */
    public static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        try {
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                data.write(buffer, 0, read);
            }
        } finally {
            closeQuietly(inputStream);
        }

        byte[] bytes = data.toByteArray();
        inputStream.close();
        data.close();
        return bytes;
    }

    /**
     * Read the contents of the given input stream, and close it.
     *
     * @param inputStream the input stream to read from
     * @return the contents of the given input stream as a string
     * @throws IOException
     */
    public static String readString(InputStream inputStream) throws IOException {
        return new String(readAll(inputStream), "utf-8");
    }

    /**
     * 读取文本文件
     *
     * @param filepath the file containing text
     * @return file contents
     */
    public static String readText(String filepath) {

        File file = new File(filepath);
        String result = null;
        if (file.exists())
            try {
                result = readString(new FileInputStream(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return result;
    }

    /**
     * 保存流
     *
     * @param inputStream 文件的数据流
     * @param path        写入的文件路径
     */
    public static boolean saveStream(InputStream inputStream, String path) {
        File file = new File(path);

        if (ensureFileExists(file.getPath())) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                byte[] data = new byte[1024];
                int len;

                while ((len = inputStream.read(data)) != -1) {
                    fos.write(data, 0, len);
                }

                inputStream.close();
                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(fos);
                closeQuietly(inputStream);
            }
        }
        return false;
    }

    /**
     * 创建文件夹
     *
     * @param path
     */
    public static void createDir(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

        } catch (Exception e) {
        }
    }

    /**
     * 创建文件
     *
     * @param filepath the path to file
     */
    public static boolean ensureFileExists(String filepath) {
        Debugger.printLog(TAG, "arg:" + filepath);
        return createFileIfAbsent(new File(filepath));
    }

    /**
     * create file if not exists, return true if the file exists or has been created
     *
     * @param file
     * @return
     */
    public static boolean createFileIfAbsent(File file) {
        if (!file.exists()) {
            File parent = file.getParentFile();
            try {
                if (!parent.exists())
                    parent.mkdirs();

                return file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return true;
        }

    }

    /**
     * create the .noMedia flag file in the given path, unless the path is the root dir
     *
     * @param path
     */
    public static void createNoMediaFile(String path) {
        try {
            if (!Constants.ROOT_DIR.equals(path)) {
                File file = new File(path, ".noMedia");
                if (!file.exists())
                    ensureFileExists(file.getPath());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     *
     * @param filepath the path to the file
     * @return true if file has been removed successfully
     */
    public static boolean deleteFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return true;
        }
        final File file = new File(filepath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    /**
     * 取得存储文件用的File对象
     *
     * @param filedSuffix    文件的后缀名
     * @param needCreateFile 是否立即创建文件
     * @return 成功返回文件对象, 否则返回null
     */
    public static File getCacheFile(String filedSuffix, boolean needCreateFile) {
        String path = Constants.AUDIO_DIR + "/" + CommonUtils.uuid() + filedSuffix;
        File file = new File(path);
        if (needCreateFile && !FileIoUtil.ensureFileExists(file.getPath())) {
            return null;
        }
        return file;
    }

    public static String getCachedAudioPath(String originPath) {
        Debugger.printSimpleLog("getCachedAudio：" + originPath);
        if (!TextUtils.isEmpty(originPath) && originPath.contains("/")) {
            String name = originPath.substring(originPath.lastIndexOf("/"));
            String cachePath = Constants.AUDIO_DIR + name;
            Debugger.printSimpleLog("本地文件路径：" + cachePath);
            File file = new File(cachePath);
            if (file.exists()) {
                Debugger.printSimpleLog("本地文件路径存在");
                return file.getPath();
            } else {
                Debugger.printSimpleLog("本地文件路径不存在");
            }
        }
        return null;
    }

    /**
     * 写入文本
     *
     * @param file   the file to write to
     * @param text   the text to write
     * @param append 文件尾端追加还是覆盖?
     */
    public static void writeText(File file, String text, boolean append) {
        try {
            if (!file.exists()) {
                createFileIfAbsent(file);
            }
            final PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, append), "utf-8"));
            out.println(text);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入二进制数据
     *
     * @param file
     * @param bytes
     * @param append
     */
    public static void writeBytes(final File file, final byte[] bytes, final boolean append) {
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                createFileIfAbsent(file);
            }
            fileOutputStream = new FileOutputStream(file, append);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * check whether the file exists
     *
     * @param filepath the full path to the file
     * @return true if file exists
     */
    public static boolean fileExists(final String filepath) {
        return !CommonUtils.isBlank(filepath) && new File(filepath).exists();
    }

    /**
     * Close a stream quietly, ignoring any exceptions that occur.
     *
     * @param stream the stream to close
     */
    public static void closeQuietly(final Closeable stream) {
        if (stream != null)
            try {
                stream.close();
            } catch (Exception ignore) {
            }
    }


}
