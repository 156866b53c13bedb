/*
 * Holds an ECC enveloped key blob as plain public fields.
 */
package com.ralnelin.simkey.define;

public class EccEnvelopedKeyBlob {
    // Java mirror of the native ECC enveloped key blob structure

    public long Version;
    public long ulSymmAlgID;
    public long ulBits;
    public byte[] cbEncryptedPriKey;
    public long pubBitLen;
    public byte[] pubXCoordinate;
    public byte[] pubYCoordinate;
    public byte[] CipherXCoordinate;
    public byte[] CipherYCoordinate;
    public byte[] CipherHASH;
    public long CipherLen;
    public byte[] Cipher;

    /**
     * Preallocates the fixed-size arrays: 64 bytes each for the private key and the four
     * coordinates, and 32 for the hash. Cipher is not allocated here and stays null until a caller
     * sets it.
     */
    public EccEnvelopedKeyBlob() {
        cbEncryptedPriKey = new byte[64];
        pubXCoordinate = new byte[64];
        pubYCoordinate = new byte[64];
        CipherXCoordinate = new byte[64];
        CipherYCoordinate = new byte[64];
        CipherHASH = new byte[32];

    }
}
