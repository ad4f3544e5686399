/*
 * Declares an empty public class Setting with no fields or methods.
 */
package com.belvolor.common.core;

public class Setting {
}
