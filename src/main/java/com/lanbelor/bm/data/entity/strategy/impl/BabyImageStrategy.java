/*
 * Shared image strategy that picks a domain from the url prefix and returns urls as they are.
 */
package com.lanbelor.bm.data.entity.strategy.impl;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bm.data.entity.strategy.IImageStrategy;

public class BabyImageStrategy implements IImageStrategy {

    private BabyImageStrategy() {
    }

    private static BabyImageStrategy me;

    /**
     * Builds the instance on the first call and returns that same instance after that.
     */
    public static IImageStrategy create() {
        if(me == null){
            me = new BabyImageStrategy();
        }
        return me;
    }

    @Override
    public String domain(String sourceUrl, String url) {
        // sourceUrl is ignored. Example: "baby_img/a.jpg" gives SECONDARY_IMAGE_DOMAIN, while
        // "img/a.jpg" or a blank url gives IMAGE_DOMAIN.
        if(CommonUtils.isNotBlank(url) && url.startsWith("baby_img")){
            return AspectDefaults.SECONDARY_IMAGE_DOMAIN;
        }else{
            return AspectDefaults.IMAGE_DOMAIN;
        }
    }

    @Override
    public String thumbnail(String sourceUrl, String url) {
        // Returns url unchanged; original does the same.
        return url;
    }

    @Override
    public String original(String sourceUrl, String url) {
        return url;
    }
}
