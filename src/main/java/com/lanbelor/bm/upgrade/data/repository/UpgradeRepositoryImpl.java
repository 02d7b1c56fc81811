/*
 * Repository behind VersionApi: fetchVersion reads the latest Version from a freshly created data
 * source and converts each UniResult payload to VersionInfo with versionConverter, while
 * downloadFile passes straight through to the source. The converter comes from bean injection or
 * from UpgradeRepositoryProvider, and must be set before fetchVersion runs.
 */
package com.lanbelor.bm.upgrade.data.repository;

import com.bm.lib.common.android.common.mapper.Mapper;
import com.bm.lib.common.android.common.mapper.UniResultMapper;
import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.upgrade.api.VersionApi;
import com.lanbelor.bm.upgrade.data.datasource.UpgradeDataSourceFactory;
import com.lanbelor.bm.upgrade.data.entity.Version;
import com.lanbelor.bm.upgrade.data.repository.converter.VersionConverter;
import com.lanbelor.bm.upgrade.entity.VersionInfo;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import rx.Observable;

@EBean
public class UpgradeRepositoryImpl implements VersionApi {

    @Bean(VersionConverter.class)
    protected Mapper<Version, VersionInfo> versionConverter;

    @Override
    public Observable<UniResult<VersionInfo>> fetchVersion() {
        // The mapper is built when fetchVersion is called, so it uses versionConverter as set at
        // that moment.
        return UpgradeDataSourceFactory.create()
                .version()
                .map(UniResultMapFunction.forConverter(new UniResultMapper<>(versionConverter)));
    }

    @Override
    public Observable<ResponseBody> downloadFile(String url) {
        return UpgradeDataSourceFactory.create().download(url);
    }
}
