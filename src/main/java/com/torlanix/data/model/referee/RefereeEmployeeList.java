/*
 * Public fields with no logic; Data stays null until filled, and each Employee pairs an int id, 0
 * if unset, with a name.
 */
package com.torlanix.data.model.referee;

import java.util.List;

/**
 * Response of the store employee list.
 */
public class RefereeEmployeeList {
    public String ReturnCode;
    public String Message;
    public List<Employee> Data;

    /**
     * An employee who can be a member's referee.
     */
    public static class Employee {
        public int Id;
        public String Name;
    }
}
