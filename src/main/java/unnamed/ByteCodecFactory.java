package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public interface ByteCodecFactory {
    <T> Transport<T> createCacheWithTransform(String cacheName, Class<T> objectClass,
                                        final Encoding encoding,
                                        final Transformer<T, byte[]> byteCodec);
    /**
     * Like createCacheWithTransform, but without an Encoding argument.
     */
    @Deprecated
    <T> Transport<T> createCache(String cacheName, Class<T> objectClass,
                                        final Transformer<T, byte[]> byteCodec);
}
