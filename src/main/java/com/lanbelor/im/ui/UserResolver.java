/*
 * Looks up the IMUser for a given target string through one method.
 */
package com.lanbelor.im.ui;

import com.lanbelor.im.impl.rongim.data.entity.IMUser;

public interface UserResolver {

  IMUser resolve(String target);
}
