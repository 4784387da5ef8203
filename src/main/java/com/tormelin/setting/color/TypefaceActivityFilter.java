/*
 * Matches only activities whose reported activity type is the typeface type, for use as an
 * activity-stack filter.
 */
package com.tormelin.setting.color;

import com.tormelin.BaseActivity;
import com.tormelin.common.ActivityStack;

 class TypefaceActivityFilter implements ActivityStack.ActivityFilter {
	@Override
	public boolean matches(BaseActivity baseActivity) {
		BaseActivity.ActivityType baseActType = baseActivity.getActivityType();
		return BaseActivity.ActivityType.typeface.equals(baseActType);
	}
}
