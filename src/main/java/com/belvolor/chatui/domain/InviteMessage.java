/*
 * Holds one incoming invitation as InviteMessgeDao writes and reads it: the sender, the time, the
 * reason, an optional group id and name, and a status. The time goes into an INTEGER column and
 * the status is stored as its enum ordinal.
 */
package com.belvolor.chatui.domain;

/** A contact invitation or group application, kept until it is dealt with. */
public class InviteMessage {
    private String from;
    private long time;
    private String reason;
    private String groupId;
    private String groupName;
    private InviteMesageStatus status;

    /**
     * Each constant's position is the number stored for it, from 0 for BEINVITEED to 5 for
     * REFUSED. Appending a constant keeps existing rows' meaning, but reordering the constants
     * changes it.
     */
    public enum InviteMesageStatus {
        BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public InviteMesageStatus getStatus() {
        return status;
    }

    public void setStatus(InviteMesageStatus status) {
        this.status = status;
    }
}
