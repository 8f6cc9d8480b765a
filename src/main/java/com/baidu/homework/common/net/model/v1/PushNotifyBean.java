/*
 * Holds a push notification as public fields with empty-string and zero defaults, and builds the
 * nested Action, Params and Custom objects eagerly, so a fresh instance has no null strings or
 * null nested objects.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
* PushNotifyBean
* 作业推送消息
*/
public class PushNotifyBean implements Serializable {
	// 推送类型
	public int type =0;
	// 标题
	public String title ="";
	// 内容
	public String content ="";
	// icon
	public String icon ="";
	// 时间戳
	public int ts =0;
	public Action action = new Action();

	/**
	 * Action is a non-static inner class, so it can only be created through an enclosing
	 * PushNotifyBean instance, as the field initializer above does; Params and Custom work the
	 * same way.
	 */
	public class Action implements Serializable {
		// 点击动作类型
		public int type =0;
		// 地址
		public String url ="";
		public Params params = new Params();

		public class Params implements Serializable {
			public String key1 ="";
			public String key2 ="";
			public String key3 ="";
			public String key4 ="";
			public String key5 ="";
			public String mid ="";
		}

	}
	public String aiData = "";
	public Custom custom = new Custom();

	public class Custom implements Serializable {
		// push 类型
		public String pushType = "";
		// 通知栏模版
		public String pushTpl ="";
		// 显示位置
		public String showLocation = "";
		// 显示时间
		public String pushTime ="";
		// 显示时间戳
		public String pushTimeLong = "";
		// 滑动可消失
		public String slideDisappear = "";

	}

}
