/*
 * Declares an empty public class with no fields or methods that extends only Object.
 */
package com.renterix.mmy.share.params.memberCenter;

public class Test {
}
