/*
 * Enumerates two button alignment values, LB and LT.
 */
package com.fenvezo;

public enum ButtonAlignment {
	LB, LT
}
