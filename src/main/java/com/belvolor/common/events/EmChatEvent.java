/*
 * Event carrying one EMContact, fixed at construction and read back through getContact.
 */
package com.belvolor.common.events;

import com.easemob.chat.EMContact;

public class EmChatEvent {

	public EmChatEvent(EMContact contact) {
		this.contact = contact;
	}

	public EMContact getContact() {
		return this.contact;
	}

	private final EMContact contact;

}
