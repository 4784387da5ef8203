/*
 * Wraps a font-list answer. The page fields are read from the response on each call, while the
 * items are wrapped into PlugInData once, at construction.
 */
package com.tormelin.netprotocol;

import java.util.ArrayList;

/**
 * A page of the server's plug-in (font) list: its page index and count, the base URL for paid
 * downloads and its items.
 */
public class NdPlugInData {

	private final ProtocolData.Response_9012 response;
	private final ArrayList<PlugInData> dataList = new ArrayList<PlugInData>();

	public NdPlugInData(ProtocolData.Response_9012 response) {
		this.response = response;
		// A missing items list leaves dataList empty rather than null.
		if (response.items != null) {
			for (ProtocolData.FontItem item : response.items) {
				dataList.add(new PlugInData(item));
			}
		}
	}

	public int getPageIndex() {
		return response.pageIndex;
	}

	public int getPageNum() {
		return response.pageNum;
	}

	public String getVipBaseUrl() {
		return response.vipBaseUrl;
	}

	/**
	 * Returns the list itself, so a caller's changes alter what later callers see.
	 */
	public ArrayList<PlugInData> getDataList() {
		return dataList;
	}

	/** One item of the list. */
	public static class PlugInData {

		private final ProtocolData.FontItem item;

		/**
		 * Package-private, so only code in this package can build items.
		 */
		PlugInData(ProtocolData.FontItem item) {
			this.item = item;
		}

		public long getId() {
			return item.id;
		}

		public String getItemId() {
			return item.itemId;
		}

		public String getName() {
			return item.name;
		}

		public String getSize() {
			return item.size;
		}

		public String getPosterUrl() {
			return item.posterUrl;
		}

		public float getPrice() {
			return item.price;
		}

		public String getDownloadUrl() {
			return item.downloadUrl;
		}

		public boolean isPurchased() {
			return item.purchased;
		}
	}
}
