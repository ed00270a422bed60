/*
 * Declares no constants; the class body is empty.
 */
package com.pribelix.qd;

public final class R$attr {
}
