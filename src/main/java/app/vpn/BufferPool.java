/*
 * Holds one static, thread-safe queue of ByteBuffers, shared process-wide.
 */
package app.vpn;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BufferPool {
    public static final ConcurrentLinkedQueue<ByteBuffer> buffers = new ConcurrentLinkedQueue<>();
}
