/*
 * Holds the parts of an enveloped ECC key as public fields. The constructor gives each fixed-size
 * byte field a zero-filled array for callers to copy into.
 */
package com.ralnelin.scmkey.define;

public class EccEnvelopedKeyBlob {
    public long ulSymmAlgID;
    public long ulBits;
    public byte[] cbEncryptedPriKey;
    public long Version;
    public long pubBitLen;
    public byte[] pubXCoordinate;     // ECCPUBLICKEYBLOB PublicKey  椭圆曲线公钥密钥的X坐标
    public byte[] pubYCoordinate;     // ECCPUBLICKEYBLOB PublicKey  椭圆曲线公钥密钥的Y坐标
    public byte[] CipherXCoordinate;  // ECCCIPHERBLOB Cipher
    public byte[] CipherYCoordinate;  // ECCCIPHERBLOB Cipher
    public long CipherLen;
    public byte[] CipherHASH;
    public byte[] Cipher;

    public EccEnvelopedKeyBlob(){
        cbEncryptedPriKey = new byte[64];
        pubXCoordinate = new byte[64];
        pubYCoordinate = new byte[64];
        CipherXCoordinate = new byte[64];
        CipherYCoordinate = new byte[64];
        // Cipher stays null and CipherLen stays 0 until a caller sets them, unlike the fixed-size
        // arrays above.
        CipherHASH = new byte[32];
    }
}
