package com.torlanix.event;

/**
 * Posted when the member data behind the sidebar's member card badges changed.
 */
public final class SideBarMemberZoneBadgeEvent {
}
