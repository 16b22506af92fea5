package I5;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/**
 * Makes a crypto engine for a transformation, from a given provider or the default ones.
 */
public interface h_2 {
    Object f(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
