/*
 * Holds the response shapes that the request layer fills from server JSON: a base with result code
 * and message, user data shared by the login answers, the style page with its forms and styled
 * items, and the font list. The response classes are inner classes, so building one needs an
 * enclosing ProtocolData, which getInstance supplies as one shared object. The item classes are
 * static and need none.
 */
package com.tormelin.netprotocol;

import java.util.ArrayList;

/**
 * The server's responses. An answer is a JSON object whose keys are the public field names below;
 * DataRequest fills an instance of the class asked for. Items of a PortalForm carry "style" (7, 9,
 * 10, 17, 19), which picks the PortalItem_StyleN class.
 */
public class ProtocolData {

	/**
	 * Created when the class loads and never replaced.
	 */
	private static final ProtocolData INSTANCE = new ProtocolData();

	public static ProtocolData getInstance() {
		return INSTANCE;
	}

	/**
	 * Every answer carries resultState and errMsg; callers such as NdDataHelper compare
	 * resultState with their success code before reading the other fields.
	 */
	public class BaseResponse {
		public int resultState;
		public String errMsg;
	}

	/** The user fields that the login, user-info and phone-registration answers share. */
	public class UserInfo extends BaseResponse {
		public String account;
		public long userId;
		public String nickName;
		public int sex;
		public int money;
		public int giftMoney;
		public String payUrl;
		public String userHeadImg;
		public int acc;
		public int vipLv;
		public int expLv;
		public String expImg;
		public String infoUrl;
		public String eMail;
		public boolean isAutoAccount;
		public int unReadComment;
		public int newFans;
		public boolean showChat;
		public boolean signIn;
		public String phone;
		public String birthday;
		public String province;
		public String city;
		public String country;
	}

	/**
	 * LoginResponse and RegPhoneAccountResponse add the same sID field, while GetUserInfoResponse
	 * adds an activity image and URL instead.
	 */
	public class LoginResponse extends UserInfo {
		public String sID;
	}

	public class GetUserInfoResponse extends UserInfo {
		public String activityImg;
		public String activityUrl;
	}

	public class RegPhoneAccountResponse extends UserInfo {
		public String sID;
	}

	public class GetRndAccountResponse extends BaseResponse {
		public String account;
		public long accountId;
	}

	/** The answer to a posted reply. */
	public class Response_7001 extends BaseResponse {
	}

	/** A style page: its forms, each a list of items. */
	public class Response_8001 extends BaseResponse {
		public String caption;
		public ArrayList<PortalForm> formList;
		/** The comment and up-vote bar of a page (shown when commentUrl or upVoteUrl is set). */
		public int commentCount;
		public int upVoteCount;
		public String commentUrl;
		public String upVoteUrl;
		public boolean hasUpVote;
		/** What sharing the page needs. */
		public String bookId;
		public String shareTitle;
		public String shareSummary;
		public String shareImageUrl;
	}

	public class Response_9002 extends BaseResponse {
	}

	public class PortalForm {
		public int style;
		public String caption;
		/**
		 * Declared as the base type; each element's own style, not the form's, names the
		 * PortalItem_StyleN class it belongs to.
		 */
		public ArrayList<PortalItem_BaseStyle> dataItemList;
	}

	/**
	 * Static, unlike the response classes, so items can be created without a ProtocolData, as
	 * PortalClientItem_Style9_Child is.
	 */
	public static class PortalItem_BaseStyle {
		public int style;
	}

	/** A button or link. */
	public static class PortalItem_Style7 extends PortalItem_BaseStyle {
		public String caption;
		public String href;
	}

	/** A comment. */
	public static class PortalItem_Style9 extends PortalItem_BaseStyle {
		public String commentID;
		public String userName;
		public String content;
	}

	/** A user. */
	public static class PortalItem_Style10 extends PortalItem_BaseStyle {
		public String img;
		public String userName;
		public String userNameHref;
	}

	/** A chapter. */
	public static class PortalItem_Style17 extends PortalItem_BaseStyle {
		public String chapterID;
		public String caption;
		public String href;
	}

	/** The bottom tabs of a page. */
	public static class PortalItem_Style19 extends PortalItem_BaseStyle {
		public ArrayList<PortalItem_Style19_Child> items;
	}

	/**
	 * Not a PortalItem_BaseStyle, so a tab carries no style of its own.
	 */
	public static class PortalItem_Style19_Child {
		public String caption;
		public String actionUrl;
		public int newCount;
	}

	/** The answer to a readuserdo action: count is the item's new count (up-vote, flower, egg). */
	public class Response_Readuserdo extends BaseResponse {
		public int count;
	}

	public class FontInfo {
		public String fontName;
	}

	/** A page of the server's font list (action 9012). */
	public class Response_9012 extends BaseResponse {
		public int pageIndex;
		public int pageNum;
		public String vipBaseUrl;
		public ArrayList<FontItem> items;
	}

	/** A font of the server's list. */
	public class FontItem {
		/**
		 * id is numeric and itemId is a string; both reach callers through PlugInData.
		 */
		public long id;
		public String itemId;
		public String name;
		public String size;
		public String posterUrl;
		/**
		 * The price is a float here, while TypefaceEntity keeps it as a String, so moving it
		 * between the two needs a conversion.
		 */
		public float price;
		public String downloadUrl;
		public boolean purchased;
	}
}
