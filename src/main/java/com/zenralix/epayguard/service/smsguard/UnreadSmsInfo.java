/*
 * Plain holder that loadUnreadInfo fills with the unread count and the first unread row's id,
 * merchant, address and body.
 */
package com.zenralix.epayguard.service.smsguard;

final class UnreadSmsInfo {

	public int smsId;
	public int merchantId;
	public String address;
	public String body;
	public int unreadCount;
}
