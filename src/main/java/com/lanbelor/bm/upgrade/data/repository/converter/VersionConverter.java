/*
 * Two-way mapper between the wire Version and the VersionInfo used by the upgrade module; map2 and
 * mapBack are the untyped entry points, which cast and delegate to toUpgradeInfo and toVersion.
 */
package com.lanbelor.bm.upgrade.data.repository.converter;

import com.bm.lib.common.android.common.mapper.AbstractTwoWayListMapper;
import com.lanbelor.bm.upgrade.data.entity.Version;
import com.lanbelor.bm.upgrade.entity.VersionInfo;

import org.androidannotations.annotations.EBean;

@EBean
public class VersionConverter extends AbstractTwoWayListMapper {

    @Override
    public Object map2(Object o) {
        // An input of the wrong type throws ClassCastException.
        return toUpgradeInfo((Version)o);
    }


    @Override
    public Object mapBack(Object o) {
        return toVersion((VersionInfo)o);
    }

    /**
     * Null gives null; each mapped field is copied by plain assignment, and createTime is not
     * carried over.
     */
    public VersionInfo toUpgradeInfo(Version version) {
        if (version == null) {
            return null;
        }

        VersionInfo upgradeInfo = new VersionInfo();
        upgradeInfo.appName = version.id;
        upgradeInfo.description = version.description;
        upgradeInfo.minVersionCode = version.type;
        upgradeInfo.status = version.upgradeType;
        upgradeInfo.versionName = version.url;
        upgradeInfo.versionCode = version.versionCode;
        upgradeInfo.downloadUrl = version.versionName;

        return upgradeInfo;
    }

    /**
     * Fills each Version field from the same VersionInfo field that toUpgradeInfo fills from it,
     * so a round trip restores every field except createTime.
     */
    public Version toVersion(VersionInfo upgradeInfo) {
        if (upgradeInfo == null) {
            return null;
        }

        Version version = new Version();
        version.id = upgradeInfo.appName;
        version.description = upgradeInfo.description;
        version.type = upgradeInfo.minVersionCode;
        version.upgradeType = upgradeInfo.status;
        version.url = upgradeInfo.versionName;
        version.versionCode = upgradeInfo.versionCode;
        version.versionName = upgradeInfo.downloadUrl;

        return version;
    }
}
