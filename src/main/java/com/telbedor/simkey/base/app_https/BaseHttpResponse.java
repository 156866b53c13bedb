/*
 * Plain public fields for the answer's numeric code and error text, with no defaults beyond
 * Java's.
 */
package com.telbedor.simkey.base.app_https;

/**
 * Common part of the server's answers.
 */
public class BaseHttpResponse {
    public int responseCode;
    public String responseError;
}
