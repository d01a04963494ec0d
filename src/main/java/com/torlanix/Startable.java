/*
 * Single-method contract for an object that has a start step.
 */
package com.torlanix;

public interface Startable {

    void start();
}
