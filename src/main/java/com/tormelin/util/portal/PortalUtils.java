/*
 * Gives bounds-checked access to a form's item list, so callers get null instead of an exception
 * for a null form, a null list or an index outside 0..size-1.
 */
package com.tormelin.util.portal;

import com.tormelin.netprotocol.ProtocolData;

/**
 * Helpers for the forms of a style page.
 */
public final class PortalUtils {

	private PortalUtils() {
	}

	/** The item at index of the form, or null when there is none. */
	public static ProtocolData.PortalItem_BaseStyle getItem(ProtocolData.PortalForm form, int index) {
		if (form == null || form.dataItemList == null || index < 0 || index >= form.dataItemList.size()) {
			return null;
		}
		return form.dataItemList.get(index);
	}
}
