/*
 * Lets an owner take over an href before RechargeAction runs it; RechargeAction calls handle with
 * style 0 and a null view and extra.
 */
package com.tormelin.zone.ndaction;

import android.os.Bundle;

import com.tormelin.zone.style.view.FormView;

/**
 * Takes a tapped item's href that the item does not act on itself; true when it was handled.
 */
public interface NdActionHandler {
	boolean handle(int formStyle, String href, FormView view, Bundle extra);
}
