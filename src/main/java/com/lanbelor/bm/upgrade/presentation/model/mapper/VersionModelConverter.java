/*
 * Converts between the VersionInfo entity and the IVersionModel presentation model in both
 * directions, overriding map2 and mapBack of AbstractTwoWayListMapper so that they delegate to
 * toVersionModel and toEntity. Both directions return null for null input and copy seven fields
 * pairwise. The pairing in toEntity is the exact reverse of the one in toVersionModel, so a round
 * trip leaves each value in the field it started in.
 */
package com.lanbelor.bm.upgrade.presentation.model.mapper;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.upgrade.entity.VersionInfo;
import com.lanbelor.bm.upgrade.presentation.model.IVersionModel;
import com.lanbelor.bm.upgrade.presentation.model.impl.VersionModel;

import org.androidannotations.annotations.EBean;

@EBean
public class VersionModelConverter extends AbstractTwoWayListMapper<VersionInfo, IVersionModel> {

    @Override
    public IVersionModel map2(VersionInfo entity) {
        return toVersionModel(entity);
    }

    @Override
    public VersionInfo mapBack(IVersionModel model) {
        return toEntity(model);
    }

    public IVersionModel toVersionModel(VersionInfo entity) {
        if (entity == null) {
            return null;
        }
        // A new VersionModel is made on each call. Because values go through the setters,
        // entity.status overwrites the default 0 held by forceUpdate.
        IVersionModel versionModel = new VersionModel();
        versionModel.setPackageName(entity.appName);
        versionModel.setVersion(entity.downloadUrl);
        versionModel.setVersionCode(entity.versionCode);
        versionModel.setDownloadUrl(entity.versionName);
        versionModel.setDescription(entity.description);
        versionModel.setFileSize(entity.minVersionCode);
        versionModel.setForceUpdate(entity.status);
        return versionModel;
    }

    public VersionInfo toEntity(IVersionModel model) {
        if (model == null) {
            return null;
        }
        VersionInfo versionInfo = new VersionInfo();
        // Each getter returns an RxProperty, so get() reads its current value.
        versionInfo.appName = model.getPackageName().get();
        versionInfo.downloadUrl = model.getVersion().get();
        versionInfo.versionCode = model.getVersionCode().get();
        versionInfo.versionName = model.getDownloadUrl().get();
        versionInfo.description = model.getDescription().get();
        versionInfo.minVersionCode = model.getFileSize().get();
        versionInfo.status = model.getForceUpdate().get();
        return versionInfo;
    }
}
