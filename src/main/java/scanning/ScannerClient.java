package scanning;

/**
 * A client connected to the scanner service.
 */
public interface ScannerClient {
    ScannerServiceProxy getService();
}
