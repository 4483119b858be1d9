/*
 * Empty final class that declares no fields or methods.
 */
package com.zenralix.security;

public final class Reserved {
}
