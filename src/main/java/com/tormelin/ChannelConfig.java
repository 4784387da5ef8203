/*
 * A lazily built singleton holding the channel_id string. The synchronized getter creates it on
 * the first call, which needs ApplicationInit.appContext set by then; later calls return the same
 * value.
 */
package com.tormelin;

/**
 * The distribution channel this build belongs to (the string resource channel_id).
 */
public class ChannelConfig {

	private static ChannelConfig instance;

	private final String channelId;

	private ChannelConfig(String channelId) {
		this.channelId = channelId;
	}

	public static synchronized ChannelConfig getInstance() {
		if (instance == null) {
			instance = new ChannelConfig(ApplicationInit.appContext.getString(R.string.channel_id));
		}
		return instance;
	}

	public String getChannelId() {
		return channelId;
	}
}
