package com.tormelin.setting.settingservice;

import com.tormelin.setting.settingservice.ModeClient;

/** The binder a client of ModeSetService gets: the client hands over its ModeClient. */
interface ModeCallback {
	void setClient(ModeClient client);
}
