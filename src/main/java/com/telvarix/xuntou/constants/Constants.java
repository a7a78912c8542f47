/*
 * Shared constants: a full server root with scheme and port, one relative API path, and string
 * keys for stored or passed values such as login flags, tokens, tab data, guide state, update
 * flags and a device identifier. Each key's string value equals its own field name, so two keys
 * collide only if two fields share a name.
 */
package com.telvarix.xuntou.constants;

/**
 * 参数常量
 */
public class Constants {
	/**
	 * Complete root including scheme and port, unlike the relative path below.
	 */
	public static final String COMMON_INTERFACE = "http://203.0.113.10:8080";// 正式

	/**
	 * Same path string as InterfaceConstants.Url.UPDATE_VERSION_INTERFACE, so any change must be
	 * made in both places.
	 */
	public static final String UPDATE_VERSION_INTERFACE = "/nativeApp/electric/checkVersionNumber";// 版本升级接口

	public static final String SP_IS_FROM_BOX_LOGIN = "SP_IS_FROM_BOX_LOGIN";// 是否从盒子登录
	public static final String SP_BOX_TOKEN_STRING = "SP_BOX_TOKEN_STRING";// 盒子登录token
	public static final String SP_BOX_IS_LOGIN_STRING = "SP_BOX_IS_LOGIN_STRING";// 盒子是否登录

	public static final String COMMON_BOX_IS_LOGIN_STRING = "COMMON_BOX_IS_LOGIN_STRING";// 盒子是否登录
	public static final String COMMON_BOX_TOKEN_STRING = "COMMON_BOX_TOKEN_STRING";// 盒子token
	public static final String COMMON_FROM_OTHER_APP_STRING = "COMMON_FROM_OTHER_APP_STRING";// 标记从盒子登录后再进入搜索页面读取数据
	public static final String COMMON_BOX_APP_TAB_INDEX = "COMMON_BOX_APP_TAB_INDEX";// tab标记
	
	
	public static final String SP_OPEN_GUIDE = "SP_OPEN_GUIDE";// 是否是第一次打开

	public static final String COMMON_TAB_MENU_STRING = "COMMON_TAB_MENU_STRING";// tab上的数据Json
	public static final String SP_TAB_MENU_STRING = "SP_TAB_MENU_STRING";// tab上的数据Json Sp缓存

	public static final String SP_ISUPDATE_H5CODE = "SP_ISUPDATE_H5CODE";// font/images/logo/js/css/echarts
																			// 是否需要更新

	public static final String SP_APP_LOGIN_TOKEN_STRING = "SP_APP_LOGIN_TOKEN_STRING";

	public static final String SP_H5_UPDATE_VERSION = "SP_H5_UPDATE_VERSION";//前端可以插件版本

	public static final String SP_DEVICE_ID_STRING = "SP_DEVICE_ID_STRING";// 取不到设备号时生成的设备标识
	
}
