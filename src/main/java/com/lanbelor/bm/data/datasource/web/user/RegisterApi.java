package com.lanbelor.bm.data.datasource.web.user;

import com.bm.lib.common.android.data.entity.UniResult;
import com.lanbelor.bm.data.entity.User;

/**
 * Registration call used through the rpc client's useService.
 */
interface RegisterApi {

    UniResult<User> register(String username, String password,
                             String type, String did, String province,
                             String city, String district);
}
