/*
 * Empty response type that declares no fields or methods, so its instances carry no data.
 */
package com.telbedor.simkey.sdk.data.response.simkey;

public class FinalizeBean {

}
