package com.liferay.mobile.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class attr {
		public static final int circleCrop=2130772327;
		public static final int imageAspectRatio=2130772326;
		public static final int imageAspectRatioAdjust=2130772325;
	}
	public static final class drawable {
		public static final int common_full_open_on_phone=2130837625;
	}
	public static final class id {
		public static final int adjust_height=2131886194;
		public static final int adjust_width=2131886195;
		public static final int none=2131886129;
	}
	public static final class integer {
		public static final int google_play_services_version=2131427340;
	}
	public static final class string {
		public static final int common_google_play_services_enable_button=2131361809;
		public static final int common_google_play_services_enable_text=2131361810;
		public static final int common_google_play_services_enable_title=2131361811;
		public static final int common_google_play_services_install_button=2131361812;
		public static final int common_google_play_services_install_title=2131361814;
		public static final int common_google_play_services_notification_ticker=2131361815;
		public static final int common_google_play_services_unknown_issue=2131361816;
		public static final int common_google_play_services_unsupported_text=2131361817;
		public static final int common_google_play_services_update_button=2131361818;
		public static final int common_google_play_services_update_text=2131361819;
		public static final int common_google_play_services_update_title=2131361820;
		public static final int common_open_on_phone=2131361823;
		public static final int common_signin_button_text=2131361824;
		public static final int common_signin_button_text_long=2131361825;
		public static final int password=2131362156;
		public static final int server=2131362471;
		public static final int username=2131362345;
	}
	public static final class styleable {
		public static final int[] LoadingImageView={
			2130772325, 2130772326, 2130772327
		};
		public static final int LoadingImageView_circleCrop=2;
		public static final int LoadingImageView_imageAspectRatio=1;
		public static final int LoadingImageView_imageAspectRatioAdjust=0;
	}
}
