/*
 * Read-only holder for the referee state with getters only; the two boolean flags are false when
 * never set, and the name and store stay null.
 */
package com.torlanix.data.model.referee;

/**
 * The member's referee: whether there is one, its name and store, and whether it was bound from a link.
 */
public class HasRefereeInfo {
    private boolean HasRefereeMan;
    private String Name;
    private String LocationName;
    private boolean RefereeManBindFromGuid;

    public boolean isHasRefereeMan() {
        return HasRefereeMan;
    }

    public String getName() {
        return Name;
    }

    public String getLocationName() {
        return LocationName;
    }

    public boolean isRefereeManBindFromGuid() {
        return RefereeManBindFromGuid;
    }
}
