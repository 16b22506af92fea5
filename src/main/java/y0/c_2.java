package y0;

/** EncryptedSharedPreferences' value encryption schemes. */
public enum c_2 {
    AES256_GCM
}
