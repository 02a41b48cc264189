package app.net.error;

import java.io.Serializable;

/**
 * Marker for errors that carry an error code.
 */
public interface CodedError extends Serializable {
}
