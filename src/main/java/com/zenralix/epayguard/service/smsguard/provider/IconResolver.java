/*
 * Maps a security type to a drawable id: 0 gives R.drawable.icon_security, and any other value
 * gives -1.
 */
package com.zenralix.epayguard.service.smsguard.provider;

import com.zenralix.epayguard.R;

/**
 * 图片资源id转换器
 */
public final class IconResolver
{

	/**
	 * 获取图标id
	 * @return 图标在资源中的id，默认返回-1
	 */
	public static int getIconRes(int securityType)
	{
		int iconRes = -1;
		switch (securityType)
		{
			case 0:
				iconRes = R.drawable.icon_security;
				break;
			default:
				break;
		}
		return iconRes;
	}

}
