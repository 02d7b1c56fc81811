/*
 * Combines HasHead and HasName so one type offers both getters.
 */
package com.bm.lib.common.android.data.entity.interfaces;

public interface HasNameAndHead extends HasHead, HasName{

}
