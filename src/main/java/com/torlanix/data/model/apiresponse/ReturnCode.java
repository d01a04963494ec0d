/*
 * Public, mutable fields with no validation; Data is kept as plain text and is not parsed further.
 */
package com.torlanix.data.model.apiresponse;

/**
 * The common answer of the shop's servers: a return code such as "API0001", a message and an optional text payload.
 */
public class ReturnCode {
    public String ReturnCode;
    public String Message;
    public String Data;
    public String uAUTH;
}
