/*
 * An empty interface that declares no constants or methods.
 */
package com.renterix.mmy.share.constants;

public interface OperationConstants {
}
