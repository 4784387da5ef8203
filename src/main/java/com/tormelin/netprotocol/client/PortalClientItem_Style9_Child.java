/*
 * A comment item built on the client, with a reply action added.
 */
package com.tormelin.netprotocol.client;

import com.tormelin.netprotocol.ProtocolData;

/**
 * A comment item built on the client (a reply just posted): the comment it answers, who wrote it,
 * what was written and the action that replies to it.
 */
public class PortalClientItem_Style9_Child extends ProtocolData.PortalItem_Style9 {
	/**
	 * These fields hide the inherited userName and content, so code reading through a
	 * ProtocolData.PortalItem_Style9 reference sees the inherited fields, not these.
	 */
	public String userName;
	public String content;
	public String replyHref;
}
