/*
 * Empty final class with no fields or methods; it carries no data.
 */
package com.torlanix.module.base.event;

public final class EventMessage {
}
