/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvolor.common.core;

public class IntentFactory {
}
