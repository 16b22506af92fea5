package y0;

/** EncryptedSharedPreferences' key encryption schemes. */
public enum b_2 {
    AES256_SIV
}
