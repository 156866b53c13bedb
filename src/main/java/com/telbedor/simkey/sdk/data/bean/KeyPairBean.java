/*
 * Holds a key pair as four public string fields: publicKey, publicKeyX, publicKeyY and privateKey.
 * The constructor sets them once, and any caller may reassign them directly afterwards.
 */
package com.telbedor.simkey.sdk.data.bean;

public class KeyPairBean {
    public String publicKey;
    public String publicKeyX;
    public String publicKeyY;
    public String privateKey;

    public KeyPairBean(String publicKey, String publicKeyX, String publicKeyY, String privateKey) {
        this.publicKey = publicKey;
        this.publicKeyX = publicKeyX;
        this.publicKeyY = publicKeyY;
        this.privateKey = privateKey;
    }

    @Override
    public String toString() {
        return "KeyPairBean{" +
                "publicKey='" + publicKey + '\'' +
                ", publicKeyX='" + publicKeyX + '\'' +
                ", publicKeyY='" + publicKeyY + '\'' +
                ", privateKey='" + privateKey + '\'' +
                '}';
    }
}
