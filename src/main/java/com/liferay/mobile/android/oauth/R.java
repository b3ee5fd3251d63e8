package com.liferay.mobile.android.oauth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class string {
		public static final int oauth_consumer_key=2131362454;
		public static final int oauth_consumer_secret=2131362455;
		public static final int oauth_server=2131362456;
		public static final int oauth_token=2131362457;
		public static final int oauth_token_secret=2131362458;
	}
}
