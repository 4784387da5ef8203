package com.tormelin.netprotocol;

/**
 * Constants of the style-page protocol.
 */
public class NdDataConst {

	/** Operation codes that a form's widgets hand to the action handler. */
	public static class FormStyle {
		/** A button (a PortalItem_Style7) was clicked. */
		public static final int OPT_WIDGET_BUTTON = 7;
	}
}
