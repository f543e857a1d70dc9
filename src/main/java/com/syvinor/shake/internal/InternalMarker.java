/*
 * Empty final class with no members; only the type itself exists.
 */
package com.syvinor.shake.internal;

public final class InternalMarker {}
