/*
 * Query holder whose toString passes this object to AppUtils.toJson2.
 */
package com.lanbelor.bm.data.entity.query;

import com.bm.lib.common.android.presentation.util.AppUtils;

public class HospitalQueryParams {
	public String hospitalName;
	public String disease;

	@Override
	public String toString() {
		return AppUtils.toJson2(this);
	}
}
