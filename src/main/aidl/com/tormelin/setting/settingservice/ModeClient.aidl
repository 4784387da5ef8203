package com.tormelin.setting.settingservice;

/** A client of ModeSetService: asked to update while it stays bound. */
interface ModeClient {
	void update();
}
