package com.bm.lib.common.android.data.cache;

import java.io.File;

/**
 * Supplies the files DiskCache reads, via getFile, and writes, via getOrCreateFile (made when absent), for one key.
 */
public interface IFileService {

    /**
     * 获取一个缓存文件
     *
     * @param cacheKey 缓存标志
     * @return 缓存文件
     */
    File getFile(String cacheKey);

    File getOrCreateFile(String cacheKey);


}
