/*
 * Declares uploads of files and single images, saving and listing patients, area lookup and
 * location reporting, each as an rx Observable.
 */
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
     * Every argument but birthday is a String, height included, so only position keeps them apart;
     * the saved patient comes back as OrderDetail.
     */
    Observable<UniResult<OrderDetail>> savePatient(String userId, String name,
                                                               String phone,
                                                               String sex,
                                                               String address,
                                                               String relation,
                                                               Date birthday,
                                                               String avatar,
                                                               String height);

    /**
     * Overload with a Page; a call with only a userId picks the one-argument listPatients instead.
     */
    Observable<UniResult<OrderDetail>> listPatients(String userId,
                                                            Page page);

    /**
     * Areas take no arguments and return CategoryNode entries.
     */
    Observable<UniResult<CategoryNode>> getAreas();

    /**
     * Overload without a Page, returning the same OrderDetail entries as the paged form.
     */
    Observable<UniResult<OrderDetail>> listPatients(String userId);

    /**
     * One path and one callback, unlike uploadFiles with its array and optional callbacks; the
     * result is Image, not FileResult.
     */
    Observable<UniResult<Image>> uploadImage(String imagePath, UploadCallback callback);

    /**
     * Coordinates are doubles here, and the result is UniResultSingleData rather than UniResult.
     */
    Observable<UniResultSingleData<Object>> reportLocation(
            double latitude, double longitude, String userId);
}
