/*
 * Builds the area-hospital and department-disease pick lists by reading a bundled data stream,
 * parsing its JSON with Gson into private nested data classes and converting those into trees of
 * IdNameEntity. Each public getter wraps the resulting list in a UniResult with code 1. Each
 * getter goes through a list method that emits the static cache when it is set and otherwise runs
 * the load pipeline. That pipeline reads the stream to a string, logs it, deserializes it, stores
 * the converted list in the static field, and delivers the result on the Android main thread.
 */
package com.lanbelor.bm.data.datasource.disk.search;

import android.support.annotation.Keep;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.FileIoUtil;
import com.bm.lib.common.android.common.mapper.AbstractListMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.data.entity.exception.TipsException;
import com.lanbelor.bm.data.datasource.base.search.BaseIdNameDataSource;
import com.lanbelor.bm.data.entity.IdNameEntity;
import com.lanbelor.bm.util.DataFileLoader;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves the two search pick lists from bundled data files: the area-hospital tree from the
 * hospital file, the department-disease tree from the disease file. Once a load succeeds, later calls reuse the parsed list instead
 * of reading the file again.
 */
public class DiskSearchParamsDataSource extends BaseIdNameDataSource {

    /**
     * The hospital list comes from the cache or a fresh load and is wrapped with result code 1 and
     * the fixed success message.
     */
    @Override
    public Observable<UniResult<IdNameEntity>> getAreaHospitalTree() {
        return getHospitalList()
                .map(list -> new UniResult<IdNameEntity>(1, "操作成功", list));
    }

    @Override
    public Observable<UniResult<IdNameEntity>> getDepartmentDiseaseTree() {
        return getDiseaseList()
                .map(list -> new UniResult<IdNameEntity>(1, "操作成功", list));
    }

    // Parsed lists are kept for the lifetime of the process
    private static List<IdNameEntity> hospitalCache;

    /**
     * Both caches stay null until a load succeeds, and nothing in this class clears them.
     */
    private static List<IdNameEntity> diseaseCache;

    /**
     * Observable.just reads the cache when this method is called, not when the result is
     * subscribed. A null cache is filtered out, so switchIfEmpty subscribes to the load. Building
     * the load chain here does no I/O; the file is read only when that chain is subscribed.
     */
    private Observable<List<IdNameEntity>> getDiseaseList() {
        return Observable.just(diseaseCache)
                .filter(list -> list != null)
                .switchIfEmpty(loadDiseases());
    }

    private Observable<List<IdNameEntity>> loadDiseases() {
        // If the loader returns no stream, the filter drops it and the observable completes
        // without emitting, so subscribers get neither a list nor an error.
        return Observable.just(DataFileLoader.INSTANCE)
                .map(DataFileLoader::getIllnessStream)
                .filter(stream -> stream != null)
                .map(stream -> {
                    // The lambda cannot throw the checked IOException, so it is rethrown as
                    // TipsException and reaches subscribers through onError.
                    try {
                        return FileIoUtil.readString(stream);
                    } catch (IOException e) {
                        throw new TipsException("获取数据错误");
                    }
                })
                .map(data->{
                    // The whole raw file content is logged.
                    Debugger.printSimpleLog("磁盘数据-[科室-疾病]："+data);
                    return data;
                })
                .map(diseases -> (List<DiseaseData>)new Gson().fromJson(diseases,
                        new TypeToken<List<DiseaseData>>(){}.getType()))
                .map(data -> {
                    // The cache is set only after the conversion succeeds, so a failed parse
                    // leaves it null and the next call tries the load again.
                    diseaseCache = new DiseaseConverter().mapList(data);
                    return diseaseCache;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<IdNameEntity>> getHospitalList() {
        return Observable.just(hospitalCache)
                .filter(list -> list != null)
                .switchIfEmpty(loadHospitals());
    }

    private Observable<List<IdNameEntity>> loadHospitals() {
        return Observable.just(DataFileLoader.INSTANCE)
                .map(DataFileLoader::getHospitalListStream)
                .filter(stream -> stream != null)
                .map(stream -> {
                    try {
                        return FileIoUtil.readString(stream);
                    } catch (IOException e) {
                        throw new TipsException("获取数据错误");
                    }
                })
                .map(data->{
                    Debugger.printSimpleLog("磁盘数据-[地区-医院]："+data);
                    return data;
                })
                .map(data -> (List<HospitalData>)new Gson().fromJson(data,
                        new TypeToken<List<HospitalData>>(){}.getType()))
                .map(data -> {
                    hospitalCache = new HospitalConverter().mapList(data);
                    return hospitalCache;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * map2 calls mapList on each node's children, so the output tree is as deep as the JSON
     * nesting; a null element maps to null.
     */
    private class DiseaseConverter extends AbstractListMapper<DiseaseData,IdNameEntity> {
        @Override
        public IdNameEntity map2(DiseaseData data) {
            if (data == null){
                return null;
            }else {
                IdNameEntity entity = new IdNameEntity();
                entity.id = data.id;
                entity.name = data.name;
                entity.children = mapList(data.data);
                return entity;
            }
        }
    }

    private class HospitalConverter extends AbstractListMapper<HospitalData,IdNameEntity> {
        @Override
        public IdNameEntity map2(HospitalData data) {
            if (data == null){
                return null;
            }else {
                IdNameEntity idName = new IdNameEntity();
                idName.id = data.id;
                idName.name = data.name;
                idName.children = mapList(data.data);
                return idName;
            }
        }
    }

    /**
     * The alternate names let one class read either key set, e.g. a node with "sick", "id" and
     * "name" or one with "children", "d_id" and "title".
     */
    @Keep
    private class DiseaseData {

        @SerializedName(value = "children", alternate = {"sick"})
        public List<DiseaseData> data;

        @SerializedName(value = "d_id", alternate = {"id"})
        public String id;

        @SerializedName(value = "title", alternate = {"name"})
        public String name;
    }

    /**
     * The name comes from "name" or "hospital" and the children from "children" or "cityList", but
     * the id is read only from "id".
     */
    @Keep
    private class HospitalData {

        @SerializedName(value="name",alternate = {"hospital"})
        public String name;

        @SerializedName(value = "children",alternate = {"cityList"})
        public List<HospitalData> data;

        @SerializedName(value = "id")
        public String id;
    }
}
