/*
 * Connects a bound client to ModeSetService by storing the client's callback in the service.
 */
package com.tormelin.setting.settingservice;

/**
 * The binder ModeSetService gives a bound client; setClient hands the client's ModeClient to the
 * service, which then asks it to update.
 */
public class ModeSetBinder extends ModeCallback.Stub {

	private final ModeSetService service;

	public ModeSetBinder(ModeSetService service) {
		this.service = service;
	}

	@Override
	public void setClient(ModeClient client) {
		// Each call replaces any earlier client, so only the last one set is kept.
		service.client = client;
	}
}
