/*
 * Declares how callers get a typed Transport by name, given a payload class and a Transformer that
 * turns each payload into bytes; one form also names the Encoding of those bytes.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public interface TransportFactory {
    <T> Transport<T> getTransport(String name, Class<T> payloadType,
                                        final Encoding payloadEncoding,
                                        final Transformer<T, byte[]> payloadTransformer);
    /**
     * Like the other getTransport, but without an Encoding argument.
     */
    @Deprecated
    <T> Transport<T> getTransport(String name, Class<T> payloadType,
                                        final Transformer<T, byte[]> payloadTransformer);
}
