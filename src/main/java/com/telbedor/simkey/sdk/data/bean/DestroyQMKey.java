/*
 * Declares a class with no fields or methods of its own.
 */
package com.telbedor.simkey.sdk.data.bean;

public class DestroyQMKey {
}
