/*
 * A mutable bean that carries one font through the font list: its identity and display fields,
 * where its file lies, and its download progress. Every field starts as null or 0 and changes only
 * through its setter; nothing here checks values or ties fields together.
 */
package com.tormelin.setting.color;

/**
 * One entry of the font list: the default font, a font file on disk, or a font of the server's
 * list, with its status, price and download state.
 */
public class TypefaceEntity {

	/**
	 * id and price are Strings here, while PlugInData gives a long id and a float price, so
	 * copying between them needs a conversion.
	 */
	private String id;
	private String itemId;
	private String name;
	private String size;
	private String posterUrl;
	private String price;
	private String downloadUrl;
	private String filePath;
	/**
	 * status, type, downloadType and downloadState are codes that code elsewhere sets and reads;
	 * this class gives them no meaning.
	 */
	private int status;
	private int type;
	private int sortOrder;
	private int downloadType;
	private int downloadState;
	/**
	 * Stored as given, with no range enforced.
	 */
	private int downloadProgress;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getDownloadType() {
		return downloadType;
	}

	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getDownloadProgress() {
		return downloadProgress;
	}

	public void setDownloadProgress(int downloadProgress) {
		this.downloadProgress = downloadProgress;
	}
}
