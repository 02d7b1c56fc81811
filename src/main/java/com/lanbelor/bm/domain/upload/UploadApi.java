package com.lanbelor.bm.domain.upload;

import com.bm.lib.common.android.data.entity.Page;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.UniResultSingleData;
import com.bm.lib.common.android.presentation.callback.UploadCallback;
import com.lanbelor.bm.data.entity.FileResult;
import com.lanbelor.bm.data.entity.Image;
import com.lanbelor.bm.domain.model.CategoryNode;
import com.lanbelor.bm.domain.model.OrderDetail;

import java.util.Date;

import rx.Observable;

public interface UploadApi {

    /**
     * 上传文件, 可以添加一个对应文件的进度回调接口(可选)
     *
     * @param paths     本地文件数组
     * @param callbacks 进度回调接口,可选
     */
    Observable<UniResult<FileResult>> uploadFiles(String[] paths,
                                                         UploadCallback ...callbacks);

    /**
     * Nine positional arguments, all Strings except the Date; the order must match exactly.
     */
    Observable<UniResult<OrderDetail>> createUploadRecord(String keyNumb, String status,
                                                               String position1,
                                                               String extra,
                                                               String itemId,
                                                               String position,
                                                               Date name,
                                                               String ct,
                                                               String specs);

    Observable<UniResult<OrderDetail>> listUploads(String title,
                                                            Page endType);

    /**
     * Config takes no arguments and returns CategoryNode entries.
     */
    Observable<UniResult<CategoryNode>> getUploadConfig();

    Observable<UniResult<OrderDetail>> getUpload(String endType);

    /**
     * Single-image upload takes one required callback, unlike the optional varargs of uploadFiles.
     */
    Observable<UniResult<Image>> uploadImage(String ct, UploadCallback callback);

    /**
     * Two doubles then a type string; the doubles share a type, so a swap compiles.
     */
    Observable<UniResultSingleData<Object>> reportLocation(
            double entityData, double position, String type);
}
