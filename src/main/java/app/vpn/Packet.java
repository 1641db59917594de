/*
 * Parses an IPv4 packet from a copy of its bytes. IpHeader reads the fixed fields and moves past
 * any options. Then, depending on the protocol number, a UdpHeader or TcpHeader reads on from
 * there, so at most one of isUdp and isTcp is set. headerSize and getPayloadOffset add the header
 * lengths to find where the payload starts.
 */
package app.vpn;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

/**
 * An IPv4 packet read from the tunnel, with its IP header and its UDP or TCP header parsed. The packet
 * keeps its own copy of the bytes, so the buffer it was read from can go back to the pool at once.
 */
public class Packet {
    public ByteBuffer packetBuffer;
    public final IpHeader ipHeader;
    public UdpHeader udpHeader;
    public TcpHeader tcpHeader;
    public boolean isUdp;
    public boolean isTcp;

    /**
     * Parses the packet between the buffer's position and limit.
     *
     * @throws java.nio.BufferUnderflowException when the bytes end inside a header
     */
    public Packet(ByteBuffer buffer) throws UnknownHostException {
        byte[] bytes = new byte[buffer.remaining()];
        // duplicate() reads through its own position, so the caller's buffer keeps its position
        // and limit.
        buffer.duplicate().get(bytes);
        // The wrapped copy starts at index 0, so the absolute positions used while parsing count
        // from the start of the packet.
        packetBuffer = ByteBuffer.wrap(bytes);
        ipHeader = new IpHeader(packetBuffer);
        // A packet with any other protocol number keeps both transport headers null and both flags
        // false.
        if (ipHeader.protocol == TransportProtocol.UDP) {
            udpHeader = new UdpHeader(packetBuffer);
            isUdp = true;
        } else if (ipHeader.protocol == TransportProtocol.TCP) {
            tcpHeader = new TcpHeader(packetBuffer);
            isTcp = true;
        }
    }

    /** Bytes of the IP header and the transport header together. */
    public int headerSize() {
        if (isUdp) {
            return ipHeader.headerLength + UdpHeader.SIZE;
        }
        if (isTcp) {
            // For example, 20 bytes of IP header plus 20 of TCP header without options gives 40.
            // With UDP and an IHL of 5, the sum is 20 + 8 = 28.
            return ipHeader.headerLength + tcpHeader.headerLength;
        }
        return ipHeader.headerLength;
    }

    /** Where the transport payload starts, or 0 for a packet that is neither UDP nor TCP. */
    public int getPayloadOffset() {
        // A packet that is neither UDP nor TCP returns 0 here, even though headerSize would return
        // its IP header length.
        return isUdp || isTcp ? headerSize() : 0;
    }

    @Override
    public String toString() {
        return "Packet{" + ipHeader + (isUdp ? ", " + udpHeader : "") + (isTcp ? ", " + tcpHeader : "") + "}";
    }

    public enum TransportProtocol {
        TCP(6), UDP(17), OTHER(0xFF);

        public final int number;

        TransportProtocol(int number) {
            this.number = number;
        }

        /**
         * Only 6 and 17 get their own constants. Every other number maps to OTHER, whose number is
         * 0xFF whatever was read.
         */
        static TransportProtocol of(int number) {
            if (number == 6) {
                return TCP;
            }
            if (number == 17) {
                return UDP;
            }
            return OTHER;
        }
    }

    public static class IpHeader {
        public final int version;
        public final int ihl;
        public final int headerLength;
        public final int typeOfService;
        public int totalLength;
        /** Identification, flags and fragment offset as one 32-bit value. */
        public final int identification;
        public final int ttl;
        public final TransportProtocol protocol;
        public int checksum;
        public InetAddress sourceAddress;
        public InetAddress destinationAddress;

        IpHeader(ByteBuffer buffer) throws UnknownHostException {
            // Masking with 0xFF turns the signed byte into 0..255. For example, 0x45 gives version
            // 4 and IHL 5, so headerLength is 5 × 4 = 20 bytes.
            int versionAndIhl = buffer.get() & 0xFF;
            version = versionAndIhl >> 4;
            ihl = versionAndIhl & 0x0F;
            headerLength = ihl << 2;
            typeOfService = buffer.get() & 0xFF;
            totalLength = buffer.getShort() & 0xFFFF;
            identification = buffer.getInt();
            ttl = buffer.get() & 0xFF;
            protocol = TransportProtocol.of(buffer.get() & 0xFF);
            checksum = buffer.getShort() & 0xFFFF;
            byte[] address = new byte[4];
            buffer.get(address);
            sourceAddress = InetAddress.getByAddress(address);
            buffer.get(address);
            destinationAddress = InetAddress.getByAddress(address);
            // Jumps by absolute index to the end of the header, which skips any options. For
            // example, an IHL of 6 leaves 4 bytes of options, and the transport header then starts
            // at 24.
            buffer.position(headerLength);
        }

        @Override
        public String toString() {
            return "IpHeader{version=" + version + ", length=" + totalLength + ", protocol=" + protocol
                    + ", source=" + sourceAddress + ", destination=" + destinationAddress + "}";
        }
    }

    public static class UdpHeader {
        /**
         * The UDP header always has 8 bytes, so headerSize adds this constant instead of reading a
         * length.
         */
        static final int SIZE = 8;
        public int sourcePort;
        public int destinationPort;
        public int length;
        public int checksum;

        UdpHeader(ByteBuffer buffer) {
            // Ports and lengths are unsigned 16-bit values, so & 0xFFFF maps a raw short of -1 to
            // 65535.
            sourcePort = buffer.getShort() & 0xFFFF;
            destinationPort = buffer.getShort() & 0xFFFF;
            length = buffer.getShort() & 0xFFFF;
            checksum = buffer.getShort() & 0xFFFF;
        }

        @Override
        public String toString() {
            return "UdpHeader{" + sourcePort + " -> " + destinationPort + ", length=" + length + "}";
        }
    }

    public static class TcpHeader {
        public int sourcePort;
        public int destinationPort;
        public long sequenceNumber;
        public long acknowledgementNumber;
        public byte dataOffsetAndReserved;
        public final int headerLength;
        public byte flags;
        public int window;
        public int checksum;
        public int urgentPointer;

        TcpHeader(ByteBuffer buffer) {
            sourcePort = buffer.getShort() & 0xFFFF;
            destinationPort = buffer.getShort() & 0xFFFF;
            // Sequence and acknowledgement numbers are unsigned 32-bit values, held in a long so
            // that values above 2^31 − 1 stay positive.
            sequenceNumber = buffer.getInt() & 0xFFFFFFFFL;
            acknowledgementNumber = buffer.getInt() & 0xFFFFFFFFL;
            dataOffsetAndReserved = buffer.get();
            // The top four bits count 32-bit words, so a byte of 0x50 gives 5 × 4 = 20. Only the
            // 20 fixed bytes are read, which leaves the buffer before any options.
            headerLength = ((dataOffsetAndReserved & 0xF0) >> 4) * 4;
            flags = buffer.get();
            window = buffer.getShort() & 0xFFFF;
            checksum = buffer.getShort() & 0xFFFF;
            urgentPointer = buffer.getShort() & 0xFFFF;
        }

        @Override
        public String toString() {
            return "TcpHeader{" + sourcePort + " -> " + destinationPort + "}";
        }
    }
}
