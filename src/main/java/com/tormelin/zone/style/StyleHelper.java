/*
 * Groups a page's forms into captioned sections for display. splitForms walks the form list once,
 * and FormGroup exposes each section's forms and caption.
 */
package com.tormelin.zone.style;

import android.text.TextUtils;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

/**
 * Splits a page's forms into sections: a form with a caption starts a section, and the forms
 * without one that follow it belong to it.
 */
public final class StyleHelper {

	private StyleHelper() {
	}

	/** The forms of one section, in page order. */
	public static class FormGroup {
		private final ArrayList<ProtocolData.PortalForm> forms = new ArrayList<>();

		/** The form at index, or null. */
		public ProtocolData.PortalForm getForm(int index) {
			// Out-of-range indexes, negative ones included, give null rather than throwing.
			return index >= 0 && index < forms.size() ? forms.get(index) : null;
		}

		public int size() {
			return forms.size();
		}

		/** The section's caption: its first form's. */
		public String getCaption() {
			// An empty group has no caption; a group led by a form without a caption gives that
			// form's empty or null caption.
			return forms.isEmpty() ? null : forms.get(0).caption;
		}
	}

	public static ArrayList<FormGroup> splitForms(ProtocolData.Response_8001 response) {
		ArrayList<FormGroup> groups = new ArrayList<>();
		// No response or no form list gives an empty list, never null.
		if (response == null || response.formList == null) {
			return groups;
		}
		FormGroup current = null;
		for (ProtocolData.PortalForm form : response.formList) {
			// Null forms are skipped and neither start nor end a section.
			if (form == null) {
				continue;
			}
			// The first form always opens a section, even without a caption. Example: forms A
			// "Hot", B "", C "New" and D with a null caption give the sections [A, B] and [C, D].
			if (current == null || !TextUtils.isEmpty(form.caption)) {
				current = new FormGroup();
				groups.add(current);
			}
			current.forms.add(form);
		}
		return groups;
	}
}
