/*
 * Stateless marker event; its class is the only information it carries.
 */
package com.belvolor.common.events;

public class DismissProgressEvent {
	
	public DismissProgressEvent(){
		
	}

}
