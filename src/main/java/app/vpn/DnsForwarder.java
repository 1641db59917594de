/*
 * Runs as a worker thread that takes intercepted DNS query packets from queryQueue and answers
 * each one. The answer comes either from an in-memory ExpiringCache or from a DNS-over-HTTPS POST
 * to the current server in DnsServerUpdater's list. The rebuilt reply packet goes onto
 * responseQueue. Server choice goes through nextServerUrl, which rotates through that shared list
 * under a lock and also updates VpnManager's current host. Each outbound query gets an EDNS option
 * carrying VpnManager's last error and tag, and each reply is scanned for a block-reason option
 * that triggers a local broadcast. Reply packets reuse the query's headers with addresses and
 * ports swapped, then get fresh lengths and an IP checksum.
 */
package app.vpn;

import android.content.Intent;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantavia.ids.LocalVPNService;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.cache.usage.UsageCache;
import app.cache.usage.UsageRecorder;
import app.dns.update.BenchmarkWorker;
import app.dns.update.DnsServerUpdater;
import app.dns.update.LoggingInterceptor;
import app.dns.update.RetryInterceptor;
import cloud.Log2;
import app.stats.LogEvent;
import app.stats.StatsRecorder;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import org.xbill.DNS.GenericEDNSOption;
import org.xbill.DNS.Message;
import org.xbill.DNS.OPTRecord;
import org.xbill.DNS.Record;

public class DnsForwarder implements Runnable {
    public final static String TAG = "DNST-" + DnsForwarder.class.getSimpleName();

    /**
     * Keys are the question name followed by the query type as text, e.g. name "example.com." with
     * type 1 gives "example.com.1"; values are raw reply bytes.
     */
    public final ExpiringCache<String, byte[]> cache = new ExpiringCache<>();
    public final BlockingQueue<Packet> queryQueue;
    public final BlockingQueue<ByteBuffer> responseQueue;
    /**
     * Per-thread label taken from the service's packet processor; it is read only as a log tag
     * when payload parsing fails, with "DNST-Process" used when this thread has no label.
     */
    public final ThreadLabel threadLabel;
    public OkHttpClient httpClient;

    public DnsForwarder(BlockingQueue<Packet> queryQueue, BlockingQueue<ByteBuffer> responseQueue, LocalVPNService vpnService) {
        super();

        this.queryQueue = queryQueue;
        this.responseQueue = responseQueue;
        threadLabel = vpnService.packetProcessor;

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // Connect, read, write and whole-call limits are each 2 seconds, so a slow server surfaces
        // quickly as an IOException, which run answers by rotating to the next server.
        client.connectTimeout(2L, TimeUnit.SECONDS);
        client.readTimeout(2L, TimeUnit.SECONDS);
        client.callTimeout(2L, TimeUnit.SECONDS);
        client.writeTimeout(2L, TimeUnit.SECONDS);

        // configure connection pool
        ConnectionPool pool = new ConnectionPool(5, 5L, TimeUnit.MINUTES);
        // Keeps up to 5 idle connections for 5 minutes so consecutive queries to the same server
        // can reuse HTTPS connections.
        client.connectionPool(pool);

        // Added as an application interceptor, so it wraps the whole call, while the logging
        // interceptor below is a network interceptor and sees each network request.
        client.addInterceptor(new RetryInterceptor());
        // plug in our logging interceptor
        LoggingInterceptor logging = new LoggingInterceptor();
        client.addNetworkInterceptor(logging);
        // assign the client
        httpClient = new OkHttpClient(client);
    }

    /**
     * Returns the DoH endpoint for DnsServerUpdater's current server, or null. With rotate, it
     * first schedules a benchmark of the list and advances currentIndex. Stepping past the last
     * server resets the index to 0 and returns null to signal that every server was tried. For
     * example, with 3 servers and index 2 the index becomes 0 and null is returned, so the next
     * call without rotate starts over at the first server. The lock on DnsServerUpdater.INSTANCE
     * covers the index update and read. It also records the host on VpnManager's dnsHost and
     * throws when VpnManager.instance is unset.
     */
    public final String nextServerUrl(boolean rotate) {
        String serverUrl;
        synchronized (DnsServerUpdater.INSTANCE) {
            if (rotate) {
                BenchmarkWorker benchmarkWorker = DnsServerUpdater.fallbackSubject;
                List<String> dnsServers = DnsServerUpdater.dnsServers;
                benchmarkWorker.scheduleBenchmark(dnsServers, false);
                if (++DnsServerUpdater.currentIndex >= dnsServers.size()) {
                    DnsServerUpdater.currentIndex = 0;
                    return null;
                }
            }

            VpnManager instance = VpnManager.instance;
            if (null != instance) {
              List<String> dnsServers = DnsServerUpdater.dnsServers;
              instance.dnsHost.setCurrentUrl(dnsServers.get(DnsServerUpdater.currentIndex));
              serverUrl = dnsServers.get(DnsServerUpdater.currentIndex);
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("sInstance");
              throw null;
            }
        }
        // A null list entry yields null; otherwise the host gets the https scheme and the
        // /dns-query path.
        return serverUrl == null ? null : "https://" + serverUrl + "/dns-query";
    }

    @Override
    public void run() {
        Thread.currentThread().setName("HTTPS_IN_OUT");

        Thread currentThread = Thread.currentThread();
        while (true) {
            Packet packet;

            try {
                packet = queryQueue.take();
                // take() blocks; an interrupt either throws from take or is noticed here, and both
                // end the loop and so the thread, dropping any packet just taken.
                if (currentThread.isInterrupted()) {
                    break;
                }
            } catch (InterruptedException ignore) {
                break;
            }
            if (packet == null) {
                continue;
            }

            // extract the DNS payload of the packet
            Message dnsQuery;
            try {
                // The DNS message spans from the payload offset up to the IP total length, shifted
                // by arrayOffset for a buffer whose content starts partway into its backing array.
                int payloadOffset = packet.getPayloadOffset();
                byte[] payload;
                if (payloadOffset == 0) {
                    payload = null;
                } else {
                    payload = Arrays.copyOfRange(packet.packetBuffer.array(),
                            packet.packetBuffer.arrayOffset() + payloadOffset,
                            packet.packetBuffer.arrayOffset() + packet.ipHeader.totalLength);
                }
                // An unparsable payload throws IOException, which is logged, and the packet is
                // dropped without any reply.
                dnsQuery = new Message(payload);
            } catch (IOException e) {
                String tag = threadLabel.name.get();
                if (tag == null) {
                    tag = "DNST-Process";
                }
                Log2.w(tag, "Failed extracting DNS from packet: " + e.toString());
                dnsQuery = null;
            }
            if (dnsQuery == null) {
                continue;
            }

            String questionUrl;
            Record question = dnsQuery.getQuestion();
            if (question == null) {
                String errorMsg = "Question url is null!";
                Throwable e = new Throwable(errorMsg);
                // A query with no question is reported to analytics but still forwarded;
                // questionUrl stays null, which skips the cache lookup and the block broadcast.
                VpnManager.analytics.logException(e);
                questionUrl = null;
            } else {
                questionUrl = question.getName().toString();
            }

            // Integer.MIN_VALUE marks that there is no question type; replies to such queries are
            // never cached.
            int qType = Integer.MIN_VALUE;

            Record[] questions = dnsQuery.getSectionArray(0);
            if (questions != null && questions.length > 0) {
                qType = questions[0].getType();
            }

            DnsResult queryResponse;

            byte[] data;
            int ttl;

            // Timing covers the whole lookup, whether from cache or the network, and feeds the
            // stats duration.
            long start = SystemClock.elapsedRealtime();
            StringBuilder logBuilder = new StringBuilder("Question: ");
            logBuilder.append(questionUrl);
            logBuilder.append("\n");

            if (questionUrl != null && cache.containsKey(questionUrl + qType)) {
                // On a hit, ttl holds the incoming query's header ID rather than a time, so the
                // cached bytes can be relabelled for this query further down.
                ttl = dnsQuery.getHeader().getID();
                data = cache.get(questionUrl + qType);
                queryResponse = new DnsResult("Hit in cache...", true, ttl, data);
            } else {
              // add an extra edns option carrying the last error and tag
              String lastError = VpnManager.lastError + "." + VpnManager.lastTag;

              // Every forwarded query carries EDNS option code 65001 whose value is the text
              // lastError.lastTag, encoded with the platform default charset.
              byte[] message = lastError.getBytes();

              GenericEDNSOption ednsOption = new GenericEDNSOption(65001, message);
              List options = new ArrayList<>();
              options.add(ednsOption);

              Log2.d("DNST-Process", "edns options = " + lastError);

              int udpPayloadSize = 4096;
              int extendedRcode = 0;
              int version = 0;
              int flags = 0;
              // UDP payload size 4096 with zero extended rcode, version and flags; only the option
              // list sets it apart from a plain OPT record.
              OPTRecord opt = new OPTRecord(udpPayloadSize, extendedRcode, version, flags, options);
              // A DNS message may hold only one OPT record, so any OPT the client sent in the
              // additional section (section 3) is removed before this one is added.
              OPTRecord existingOpt = dnsQuery.getOPT();
              if (existingOpt != null) {
                dnsQuery.removeRecord(existingOpt, 3);
              }
              dnsQuery.addRecord(opt, 3);

              ttl = dnsQuery.getHeader().getID();
              // Serialised after the OPT swap so the wire query sent upstream includes the new
              // option.
              byte[] dnsQueryRaw = dnsQuery.toWire();
              // Uses the current server without rotating; a null result skips the network entirely
              // and ends in a TIMEOUT event.
              String serverUrl = nextServerUrl(false);
              data = null;

              if (null != serverUrl) {
                // application/dns-message is the DoH wire-format media type, sent here as a POST
                // body.
                MediaType contentType = MediaType.Companion.parse("application/dns-message");
                RequestBody requestBody = RequestBody.create(contentType, dnsQueryRaw);

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(serverUrl);
                requestBuilder.method("POST", requestBody);

                Request request = requestBuilder.build();
                // Loops until reply bytes are read or the server list runs out. A non-2xx status
                // or an IOException rotates to the next server and rebuilds the request with that
                // URL.
                while (true) {
                  try {
                    Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
                    try {
                      if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (null == body) {
                          // no body: close and send the same request again
                          response.close();
                          continue;
                        }
                        data = body.bytes();
                        response.close();
                        break;
                      }
                      // Any non-2xx status is treated the same as an unreachable server.
                      serverUrl = nextServerUrl(true);
                      if (null == serverUrl) {
                        Log2.d(TAG, "Run out of servers!");
                        response.close();
                        break;
                      }
                      Request.Builder requestBuilder2 = request.newBuilder();
                      requestBuilder2.url(serverUrl);
                      request = requestBuilder2.build();
                      Log2.w(TAG, "Using next server: " + serverUrl);
                      response.close();
                    }
                    catch (Throwable e) {
                      // Closes the response before rethrowing; IOExceptions land in the outer
                      // catch and rotate servers, while any other throwable leaves run and ends
                      // the thread.
                      if (response != null) {
                        try {
                          response.close();
                        } catch (Throwable e2) {
                          e.addSuppressed(e2);
                        }
                      }
                      throw e;
                    }
                  }
                  catch (IOException e) {
                    // Network failures, including the 2-second timeouts, rotate to the next server
                    // just as a non-success status does.
                    serverUrl = nextServerUrl(true);
                    if (null == serverUrl) {
                      Log2.d(TAG, "Run out of servers!");
                      break;
                    }
                    Request.Builder requestBuilder2 = request.newBuilder();
                    requestBuilder2.url(serverUrl);
                    request = requestBuilder2.build();
                    Log2.w(TAG, "Using next server: " + serverUrl);
                  }
                }
              }
                // Reached with data still null when the servers run out or no URL was available.
                queryResponse = new DnsResult("Requesting...", false, ttl, data);
            }
            // Both branches are read back through the DnsResult, so the rest of the loop treats
            // hits and network replies alike.
            ttl = queryResponse.ttl;
            data = queryResponse.data;
            boolean hit = queryResponse.cached;
            logBuilder.append(queryResponse.message);
            Log2.w(TAG, logBuilder.toString());

            // Elapsed milliseconds cast to int, used for the stats event and the usage record.
            int duration = (int) (SystemClock.elapsedRealtime() - start);
            if (data == null) {
              // Without reply bytes, only a TIMEOUT event is recorded and the client gets no
              // answer.
              StatsRecorder.instance.recordEvent(new LogEvent(duration, false, "TIMEOUT", false));
              continue;
            }

            // room for the IP and UDP headers in front of the DNS payload
            ByteBuffer responseBuffer = ByteBuffer.allocate(data.length + 28);
            ((Buffer) responseBuffer).position(28);

            Message response;
            try {
              // Parsing enables the rcode check and block-reason scan; on failure the exception
              // goes to analytics and stats and usage are skipped, but the headers are still built
              // and queued.
              response = new Message(data);
            } catch (IOException e) {
              VpnManager.analytics.logException(e);
              response = null;
            }
            if (response != null) {
              // The rcode is found by searching the header's text form for NOERROR, NXDOMAIN or
              // SERVFAIL.
              String responseCode = response.getHeader().toString();

              String blockReason;
              String errorCode = "NOERROR";

              if (responseCode.contains("NOERROR")) {
                StringBuilder sb = new StringBuilder();
                // The text of every additional-section record is joined so the regex can find
                // option 65051 in the OPT record's printed form.
                Record[] additionalResponse = response.getSectionArray(3);
                if (additionalResponse != null && additionalResponse.length > 0) {
                  for (Record record : additionalResponse) {
                    sb.append(record.toString());
                  }
                }

                String response2 = sb.toString();
                // look for the block reason option (code 65051)
                Pattern p = Pattern.compile("(.*65051:\\s*<)(\\d+)(.*)");
                // Group 2 is the run of decimal digits right after "65051:" and "<"; the leading
                // .* lets the option sit anywhere in the text.
                Matcher m = p.matcher(response2);

                sb = new StringBuilder();

                String group;
                if (m.find() && (group = m.group(2)) != null) {
                  // Each digit pair is read as one hex byte and appended as a character, e.g.
                  // digits 4142 give "AB"; an odd trailing digit is dropped because the loop stops
                  // at length-1.
                  for (int i = 0; i < group.length() - 1; i += 2) {
                    String hexChar = group.substring(i, i + 2);
                    sb.append((char) Integer.parseInt(hexChar, 16));
                  }
                  blockReason = sb.toString();
                } else {
                  blockReason = null;
                }

                // The broadcast needs both the reason and the question name, so it is sent only
                // when both exist.
                if (blockReason != null && questionUrl != null) {
                  // we encountered a block, send an explanation broadcast
                  Intent blockReasonMessage = new Intent("action.block.reason");
                  blockReasonMessage.putExtra("block_reason", blockReason);
                  blockReasonMessage.putExtra("question_url", questionUrl);
                  // send broadcast
                  LocalBroadcastManager
                        .getInstance(VpnManager.getInstance().context)
                        .sendBroadcast(blockReasonMessage);
                }

                // The first answer's TTL sets the cache lifetime; a reply with no answers gets 0
                // and is not cached.
                Record[] answerList = response.getSectionArray(1);

                long recordTtl;
                if (answerList.length > 0) {
                  recordTtl = answerList[0].getTTL();
                } else {
                  recordTtl = 0;
                }

                // Caches only network replies with a positive TTL, a known query type and no block
                // reason, so blocked answers are fetched again every time; e.g. a TTL of 300 keeps
                // the bytes for 300 seconds.
                if (!hit && recordTtl > 0 && qType != Integer.MIN_VALUE && blockReason == null) {
                  // store response in cache
                  cache.putWithExpiry(questionUrl + qType, data, recordTtl);
                }

                if (hit) {
                    // copy the value read from the query header onto the cached response
                    response.getHeader().setID(ttl);
                }
              } else {
                // Any other rcode leaves errorCode null in the stats event.
                if (responseCode.contains("NXDOMAIN")) {
                  errorCode = "NXDOMAIN";
                } else if (responseCode.contains("SERVFAIL")) {
                  errorCode = "SERVFAIL";
                } else {
                  errorCode = null;
                }

                blockReason = null;
              }

              // The usage record carries the current wall-clock time and the lookup duration and
              // runs on UsageCache's executor.
              UsageRecorder logGroupId = new UsageRecorder(System.currentTimeMillis(), duration);
              UsageCache.executor.execute(logGroupId);

              // Event fields are duration, whether a block reason was found, the rcode name or
              // null, and whether the answer came from cache.
              LogEvent event = new LogEvent(duration, blockReason != null, errorCode, hit);
              StatsRecorder.instance.recordEvent(event);

              // The reply is re-serialised rather than copied from data so that a cache hit
              // carries the updated header ID; the wire form must fit in the data.length bytes
              // reserved after the 28-byte header room.
              byte[] respData = response.toWire();
              responseBuffer.put(respData);
            }

            // swap between the source and the destination
            InetAddress sourceAddress = packet.ipHeader.sourceAddress;
            packet.ipHeader.sourceAddress = packet.ipHeader.destinationAddress;
            packet.ipHeader.destinationAddress = sourceAddress;

            // swap between source and destination ports
            if (packet.isUdp) {
              int sourcePort = packet.udpHeader.sourcePort;
              packet.udpHeader.sourcePort = packet.udpHeader.destinationPort;
              packet.udpHeader.destinationPort = sourcePort;
            } else if (packet.isTcp) {
              int sourcePort = packet.tcpHeader.sourcePort;
              packet.tcpHeader.sourcePort = packet.tcpHeader.destinationPort;
              packet.tcpHeader.destinationPort = sourcePort;
            }

            // Total packet length is 28 header bytes plus the DNS reply, e.g. a 50-byte reply
            // gives 78.
            int dataOffset = 28 + data.length;
            ((Buffer) responseBuffer).position(0);

            // copy the fields of the IpHeader into the responseBuffer
            Packet.IpHeader ipHeader = packet.ipHeader;
            // Writes a 20-byte IPv4 header: version and IHL packed into one byte, then TOS, total
            // length, 4 bytes starting at identification, TTL, protocol, checksum and the two
            // addresses. The old length and checksum are overwritten below.
            responseBuffer.put((byte) (ipHeader.version << 4 | ipHeader.ihl));
            responseBuffer.put((byte) ipHeader.typeOfService);
            responseBuffer.putShort((short) ipHeader.totalLength);
            responseBuffer.putInt(ipHeader.identification);
            responseBuffer.put((byte) ipHeader.ttl);
            responseBuffer.put((byte) ipHeader.protocol.number);
            responseBuffer.putShort((short) ipHeader.checksum);
            responseBuffer.put(ipHeader.sourceAddress.getAddress());
            responseBuffer.put(ipHeader.destinationAddress.getAddress());

            // copy the fields of the UDPHeader into the responseBuffer
            if (packet.isUdp) {
              Packet.UdpHeader udpHeader = packet.udpHeader;
              // The UDP header fills bytes 20 to 27, matching the 28-byte room left before the
              // payload.
              responseBuffer.putShort((short) udpHeader.sourcePort);
              responseBuffer.putShort((short) udpHeader.destinationPort);
              responseBuffer.putShort((short) udpHeader.length);
              responseBuffer.putShort((short) udpHeader.checksum);
            } else if (packet.isTcp) {
              // copy the fields of the TCPHeader into the responseBuffer
              Packet.TcpHeader tcpHeader = packet.tcpHeader;
              responseBuffer.putShort((short) tcpHeader.sourcePort);
              responseBuffer.putShort((short) tcpHeader.destinationPort);
              responseBuffer.putInt((int) tcpHeader.sequenceNumber);
              responseBuffer.putInt((int) tcpHeader.acknowledgementNumber);
              responseBuffer.put(tcpHeader.dataOffsetAndReserved);
              responseBuffer.put(tcpHeader.flags);
              responseBuffer.putShort((short) tcpHeader.window);
              responseBuffer.putShort((short) tcpHeader.checksum);
              responseBuffer.putShort((short) tcpHeader.urgentPointer);
            }

            // The packet now points at the reply buffer, so the later length and checksum writes
            // through packetBuffer land in responseBuffer.
            packet.packetBuffer = responseBuffer;

            // set the dataLength (udp header length plus packet data)
            // then the packet length in the IP header
            int udpDataLength = 8 + data.length;
            // set the length in the UDP header
            responseBuffer.putShort(24, (short) udpDataLength);
            // set the length and the checksum  in the packet UDP Header
            packet.udpHeader.length = udpDataLength;
            // A zero UDP checksum at offset 26 means no checksum, which UDP over IPv4 permits.
            packet.packetBuffer.putShort(26, (short) 0);

            // set the packet checksum
            packet.udpHeader.checksum = 0;
            // Offset 2 is the IP total-length field.
            packet.packetBuffer.putShort(2, (short) dataOffset);
            // set the packet dataLength
            packet.ipHeader.totalLength = dataOffset;

            // recalculate the IP header checksum
            ByteBuffer tempBuffer = packet.packetBuffer.duplicate();
            ((Buffer) tempBuffer).position(0);
            // The checksum field at offset 10 must be zero while summing; the duplicate shares
            // content but has its own position, so reading it leaves responseBuffer's position
            // alone.
            tempBuffer.putShort(10, (short) 0);

            int ipLength = packet.ipHeader.headerLength;
            int checksum = 0;

            // Sums headerLength bytes as big-endian 16-bit words, then folds carries into the low
            // 16 bits, e.g. 0x2A3F5 becomes 0xA3F5 + 0x2 = 0xA3F7.
            while (ipLength > 0) {
              checksum += 0xFFFF & tempBuffer.getShort();
              ipLength -= 2;
            }
            while (checksum >> 16 > 0) {
              checksum = (checksum & 0xFFFF) + (checksum >> 16);
            }

            // The complement flips all 32 bits, and only the low 16 survive the short write below,
            // e.g. 0xA3F7 becomes 0x5C08.
            checksum = ~checksum;

            // set the checksum of the ip header
            packet.ipHeader.checksum = checksum;
            packet.packetBuffer.putShort(10, (short) checksum);
            ((Buffer) responseBuffer).position(packet.ipHeader.totalLength);

            try {
              // put blocks while responseQueue is full; an interrupt ends the thread and this
              // reply is dropped.
              responseQueue.put(responseBuffer);
            } catch (InterruptedException ignore) {
              break;
            }
        }
    }
}
