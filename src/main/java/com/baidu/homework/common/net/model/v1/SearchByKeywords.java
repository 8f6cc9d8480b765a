/*
 * Searches friends by keyword, one page at a time, via POST. The reply lists items, each with a
 * friend id, an isFriend number, a conversation id, a nested FriendInfo of display strings and a
 * canPlayTogather number; it also carries a long total and a hasMore flag. Input carries the
 * keywords and two int paging values; getParams boxes the ints as Integer.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* /gameui/friend/searchByKeywords
* 根据关键词搜索
*/
public class SearchByKeywords implements Serializable {
	public List<ListItem> list = new ArrayList<ListItem>();
	public static class ListItem implements Serializable {
		public long friendId = 0;
		/**
		 * isFriend and canPlayTogather are longs, not booleans, so they are read as numbers.
		 */
		public long isFriend = 0;
		public String convId = "";
		public FriendInfo friendInfo = new FriendInfo();

		public static class FriendInfo implements Serializable {
			public String roleName = "";
			public String avatarUrl = "";
			public String onOffline = "";
			public String lastInteractionTime = "";
			public String vipType = "";
			public String achievement = "";
		}
		public long canPlayTogather = 0;
	}
	public long total = 0;
	public boolean hasMore = false;
public static class Input extends InputBase{
public String keywords;
public int pageNo;
public int pageSize;
	public static final String URL = "/gameui/friend/searchByKeywords";
	public static Input buildInput(String keywords, int pageNo, int pageSize){
		return new Input(keywords, pageNo, pageSize);
	}

	private Input(String keywords, int pageNo, int pageSize){
		__aClass = SearchByKeywords.class;
			__url = URL;
	    __pid = "qingsongxue";
	    __method = METHOD_POST;
 this.keywords = keywords;
 this.pageNo = pageNo;
 this.pageSize = pageSize;
	}

	@Override
	public Map<String, Object> getParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keywords", keywords);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		return params;
	}

	@Override
	public String toString() {
		// Example: keywords "tom", pageNo 2 and pageSize 20 give the base, the path, "?&keywords="
		// with wrapData("tom"), then "&pageNo=2&pageSize=20"; only keywords goes through wrapData.
		return NetFacade.rewriteUrl(__pid) + URL + "?"
			+ "&keywords=" + com.baidu.homework.common.utils.StringUtils.wrapData(keywords)
			+ "&pageNo=" + pageNo
			+ "&pageSize=" + pageSize
		;
	}

}
}
