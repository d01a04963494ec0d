/*
 * Public fields with no logic; Data stays null until filled, and each Location pairs an int id, 0
 * if unset, with a name.
 */
package com.torlanix.data.model.referee;

import java.util.List;

/**
 * Response of the referee store list.
 */
public class RefereeLocationList {
    public String ReturnCode;
    public String Message;
    public List<Location> Data;

    /**
     * A store whose employees can be referees.
     */
    public static class Location {
        public int Id;
        public String Name;
    }
}
