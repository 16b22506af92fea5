package request;

/**
 * An image load that a target holds (Glide's Request, renamed).
 */
public interface Request {
}
