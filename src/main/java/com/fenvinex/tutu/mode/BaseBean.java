/*
 * Declares no fields or methods of its own.
 */
package com.fenvinex.tutu.mode;

public class BaseBean {
}
