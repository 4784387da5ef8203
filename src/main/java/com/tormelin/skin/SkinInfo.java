/*
 * Holds one skin's numeric id in a public, mutable field.
 */
package com.tormelin.skin;

/**
 * A skin of the app; its id is added to skinned image requests as "skinid".
 */
public class SkinInfo {

	public int skinId;

	public SkinInfo(int skinId) {
		this.skinId = skinId;
	}
}
