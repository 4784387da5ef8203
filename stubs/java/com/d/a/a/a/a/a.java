/*
 * Stand-in: one of the three exception types (a, b, c) of the obfuscated request library whose
 * exceptions LoginService's methods declare. The library is not here, and nothing here throws it.
 */
package com.d.a.a.a.a;

public class a extends Exception {
}
