/*
 * Declares an empty final class with no fields or methods.
 */
package com.zenralix.epayguard.smscontent.extract;

public final class Marker {
}
