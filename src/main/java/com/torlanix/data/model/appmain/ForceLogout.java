/*
 * Keeps just the return code and message of the answer.
 */
package com.torlanix.data.model.appmain;

/**
 * Response of the forced logout version list call.
 */
public class ForceLogout {
    public String ReturnCode;
    public String Message;
}
