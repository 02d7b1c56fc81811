/*
 * Maps a name to a file under the disk subfolder of Constants.CACHE_DIR: getFile only builds that
 * path, while getOrCreateFile also creates the file when it is absent and logs a warning before
 * and after.
 */
package com.bm.lib.common.android.presentation.util;

import android.util.Log;

import com.bm.lib.common.android.common.Constants;
import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.data.cache.IFileService;

import java.io.File;

public class DiskFileService implements IFileService {
  private static final String logTag = "FileServiceImpl";


  @Override public File getFile(String name) {
    return new File(Constants.CACHE_DIR + "/disk/" + name);
  }

  /**
   * The File is returned even when createFileIfAbsent reports failure, so callers needing the file
   * on disk should check exists().
   */
  @Override public File getOrCreateFile(String name) {
    File file = new File(Constants.CACHE_DIR + "/disk/" + name);
    if (!file.exists()) {
      Debugger.printLog(logTag, "文件不存在, 创建文件" + file.getAbsolutePath(), Log.WARN);
      if (FileIoUtil.createFileIfAbsent(file)) {
        Debugger.printLog(logTag, "创建文件成功:" + file.getAbsolutePath(), Log.WARN);
      }
    }
    return file;
  }
}
