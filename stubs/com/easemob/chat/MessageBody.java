// Stand-in for the Easemob chat SDK (not the real SDK).
package com.easemob.chat;

public abstract class MessageBody {
}
