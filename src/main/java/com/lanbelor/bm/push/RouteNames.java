/*
 * Route names and the extras key that PushRouter compares against the routeName and extras it
 * receives from the push handler.
 */
package com.lanbelor.bm.push;

public class RouteNames {
    /**
     * Read from the extras of the two detail routes only; PushRouter has no branch for the two
     * stage routes.
     */
    public static final String KEY_ID = "id";
    /** 主界面 */
    public static final String ROUTE_MAIN = "main";
    /** 发现界面 */
    public static final String ROUTE_DISCOVERY = "discovery";
    /** 文章列表界面  */
    public static final String ROUTE_ARTICLE = "article";
    /** 文章详情界面 */
    public static final String ROUTE_ARTICLE_DETAIL = "article_detail";
    /** 专题列表界面 */
    public static final String ROUTE_THEME_LIST = "theme_list";
    /** 专题详情界面 */
    public static final String ROUTE_THEME_DETAIL = "theme_detail";
    /** 孕期界面*/
    public static final String ROUTE_STAGE_PREGNANCY = "stage_pregnancy";
    /** 养育界面*/
    public static final String ROUTE_STAGE_REARING = "stage_rearing";
}
