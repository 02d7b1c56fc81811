/*
 * Shared image strategy that joins a base url and a path. deleteEnd trims the base, addStart fixes
 * the path, and thumbnail and original give the same result.
 */
package com.lanbelor.bm.data.entity.strategy.impl;

import com.bm.lib.common.android.config.AspectDefaults;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.lanbelor.bm.data.entity.strategy.IImageStrategy;

public class DefaultImageStrategy implements IImageStrategy {
    private DefaultImageStrategy() {
    }

    private static DefaultImageStrategy me;

    public static IImageStrategy create() {
        if(me == null){
            me = new DefaultImageStrategy();
        }
        return me;
    }

    @Override
    public String domain(String sourceUrl, String url) {
        // Picks the domain from sourceUrl alone: a blank one gives IMAGE_DOMAIN and anything else
        // gives SECONDARY_IMAGE_DOMAIN.
        return CommonUtils.isBlank(sourceUrl) ? AspectDefaults.IMAGE_DOMAIN : AspectDefaults.SECONDARY_IMAGE_DOMAIN;
    }

    @Override
    public String thumbnail(String sourceUrl, String url) {
        return deleteEnd(sourceUrl) + addStart(url);
    }

    @Override
    public String original(String sourceUrl, String url) {
        return deleteEnd(sourceUrl) + addStart(url);
    }

    private String filename(String url) {
        String file;
        if(CommonUtils.isBlank(url) || url.endsWith("/")){
            file = null;
        }else{
            if(url.contains("/")){
                file = url.substring(url.lastIndexOf("/"), url.length());
            }else{
                file = url;
            }
        }
        return file;
    }

    private String group(String url){
        String gp;
        if(CommonUtils.isBlank(url)){
            gp = null;
        }else{
            if(url.endsWith("/")){
                gp = url;
            }else if(url.lastIndexOf("/") == 0){
                gp = null;
            }else{
                gp = url.substring(0, url.lastIndexOf("/"));
            }
        }
        return gp;
    }

    private String addStart(String url){
        String fixed;
        if(CommonUtils.isNotBlank(url)){
            // Prefixes a slash unless the path already starts with one or with an http or https
            // scheme, so joining never doubles a separator; a blank url becomes "".
            if(!url.startsWith("/") && !url.startsWith("https://") && !url.startsWith("http://")){
                fixed = "/" + url;
            }else{
                fixed = url;
            }
        }else{
            fixed = "";
        }
        return fixed;
    }

    private String deleteEnd(String sourceUrl){
        String fixed;
        if(CommonUtils.isNotBlank(sourceUrl)){
            if(sourceUrl.endsWith("/")){
                fixed = sourceUrl.substring(0, sourceUrl.lastIndexOf("/"));
            }else{
                fixed = sourceUrl;
            }
        }else{
            fixed = "";
        }
        return fixed;
    }
}
