/*
 * Keeps the DNS configuration fetched from the server and publishes its server list, benchmark
 * interval, benchmark host list and an integer state through LiveData. The constructor restores
 * the last saved response and state from preferences. It then fetches at once or, without network,
 * schedules a one-off update in 60 seconds, and registers the hourly update task. fetchServers
 * runs the request on a new thread, applies the response, moves the state, and saves the state,
 * the response JSON and the time. The saved time makes later calls skip fetching for 59 minutes.
 */
package app.dns.holder;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import cloud.Log2;
import app.scheduler.TaskScheduler;
import app.vpn.IdsSettings;

import cloud.dispatch.ServerDispatcher;
import cloud.dispatch.ServerResponse;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;

public final class DnsHolder {
    /**
     * Last state passed to applyDnsState, read directly by the fetch thread; stateData can lag
     * behind it while a posted value is still pending.
     */
    public int dnsState;
    public final Context context;
    /**
     * Servers from the last applied response; null until one is applied, and set to null again by
     * a response without a servers key.
     */
    public MutableLiveData<List<StrongDnsServer>> serversData;
    /**
     * benchmark_interval of the last applied response, 0 when the key is absent because Gson
     * leaves the int at its default.
     */
    public MutableLiveData<Integer> intervalData;
    public IdsSettings settings;
    /**
     * Starts with the comma-separated yonly.doh.servers system property (or its default), so
     * observers of hosts have a list before any response; for example "a,b" gives ["a", "b"] and a
     * value without commas gives one entry.
     */
    public MutableLiveData<List<String>> benchmarkData;
    /**
     * Starts from the saved LAST_DNS_STATE, or 0 when nothing was saved.
     */
    public MutableLiveData<Integer> stateData;
    /**
     * The DoH hosts to benchmark and use, under the name DnsServerUpdater observes: the same
     * object as benchmarkData.
     */
    public MutableLiveData<List<String>> hosts;
    /** The holder under the name AppHelper reads (appEnvironment.dnsHolder): this object. */
    public final DnsHolder dnsHolder = this;

    public DnsHolder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        IdsSettings settings = IdsSettings.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(settings, "IdsSettings.getInstance(context)");
        this.settings = settings;
        this.serversData = new MutableLiveData<>();
        this.intervalData = new MutableLiveData<>();
        List<String> list = CollectionsKt.mutableListOf(System.getProperty("yonly.doh.servers", "dns.provider.example").split(","));
        this.benchmarkData = new MutableLiveData<>(list);
        this.hosts = this.benchmarkData;
        this.stateData = new MutableLiveData<>(Integer.valueOf(this.settings.prefs.getInt("LAST_DNS_STATE", 0)));
        IdsSettings settings2 = IdsSettings.getInstance(context);
        // A cached response is applied only if strong DNS was on in it; the saved state is
        // restored below either way.
        if (settings2.prefs.getString("LAST_DNS_SERVERS_UPDATE", null) != null) {
            StrongDnsResponse response = new Gson().fromJson(settings2.prefs.getString("LAST_DNS_SERVERS_UPDATE", null), StrongDnsResponse.class);
            if (response != null) {
                if (response.isStrongDns()) {
                    applyResponse(response);
                }
            }
        }
        // Also sets the dnsState field, which would otherwise stay 0 while stateData already shows
        // the saved value.
        applyDnsState(settings2.prefs.getInt("LAST_DNS_STATE", 0));
        // Without network the fetch is not attempted now; the scheduler runs the update task once
        // after 60 seconds instead.
        if (!Log2.isNetworkAvailable(context)) {
            TaskScheduler.getInstance(context).scheduleOneOff(0, "com.lantavia.ids.DNS_UPDATE", null, TimeUnit.SECONDS.toSeconds(60L), true);
        } else {
            fetchServers(context);
        }

        // Passes false so the fetch started just above is not requested a second time.
        scheduleUpdate(false);
    }

    /**
     * Registers the periodic update task, passing one hour and one minute, both in seconds; z also
     * requests a fetch, which fetchServers' 59-minute check can still skip.
     */
    public final void scheduleUpdate(boolean z) {
        TaskScheduler.getInstance(context).schedulePeriodicTask2(0, "com.lantavia.ids.DNS_UPDATE", null, TimeUnit.HOURS.toSeconds(1L), TimeUnit.MINUTES.toSeconds(1L), true, false);
        if (z) {
            fetchServers(context);
        }
    }

    /** DNSUpdater's name for fetchServers: refreshes the configuration (at most hourly). */
    public final void update(Context context) {
        fetchServers(context);
    }

    /**
     * Called when the tunnel starts (true): registers the hourly update again (stopVpn cancels
     * it) and refreshes now, subject to the throttle. False cancels the hourly update.
     */
    public final void setEnabled(boolean enabled) {
        if (enabled) {
            scheduleUpdate(true);
        } else {
            TaskScheduler.getInstance(context).cancelTask2("com.lantavia.ids.DNS_UPDATE");
        }
    }

    /** The last DNS servers received (used for the support e-mail), or null when none. */
    public final List<StrongDnsServer> getServers() {
        return this.serversData.getValue();
    }

    /**
     * LiveData's setValue may only be called on the main thread, so other threads use postValue,
     * which delivers later and keeps only the last of several posts made before it runs.
     */
    public final void applyDnsState(int i) {
        this.dnsState = i;
        Looper serversHandler = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (Intrinsics.areEqual(serversHandler, mainLooper)) {
            MutableLiveData<Integer> liveData = this.stateData;
            Integer value = Integer.valueOf(i);
            liveData.setValue(value);
        } else {
            MutableLiveData<Integer> liveData = this.stateData;
            Integer value = Integer.valueOf(i);
            liveData.postValue(value);
        }
    }

    /**
     * Returns at once in both cases: either the last successful fetch is too recent, or the
     * request is handed to a new thread.
     */
    public final void fetchServers(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Limit is 3,540,000 ms; a success 30 minutes ago gives 1,800,000, so nothing happens, and
        // with no saved time the default -1 makes the difference exceed the limit. The minute of
        // slack lets an hourly run that fires slightly early through.
        if (System.currentTimeMillis() - this.settings.prefs.getLong("LAST_DNS_SERVERS_UPDATE_TIME", -1) < TimeUnit.HOURS.toMillis(1L) - TimeUnit.MINUTES.toMillis(1L)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public final void run() {
                ServerDispatcher dispatcher = new ServerDispatcher();
                JSONObject emptyJson = new JSONObject();
                // The dispatcher's servers are refreshed before the request, whose body is an
                // empty JSON object.
                dispatcher.refreshServers();
                ServerResponse response = dispatcher.client.request("strongdns/config", emptyJson.toString());
                // Only status 200 is parsed; a null response or any other status schedules a
                // one-off retry in 15 minutes.
                if (response != null && response.statusCode == 200) {
                    // fromJson yields null for a null or empty body, which is logged as invalid.
                    StrongDnsResponse strongDnsResponse = new Gson().fromJson(response.body, StrongDnsResponse.class);
                    if (strongDnsResponse == null) {
                        Log2.debug("DNSHolder", "invalid response");
                    } else {
                        DnsHolder holder = DnsHolder.this;
                        Objects.requireNonNull(holder);
                        Intrinsics.checkNotNullParameter(strongDnsResponse, "response");
                        // Applied even when strongdns is false, unlike the cached response in the
                        // constructor.
                        holder.applyResponse(strongDnsResponse);
                        int state = holder.dnsState;
                        // States 0 and 2 move to 1 once strong DNS with a benchmark list is offered;
                        // state 1 falls back to 2 when it is no longer offered.
                        if (state == 0 || state == 2) {
                            // A response without a benchmark field counts as having an empty
                            // benchmark list.
                            if (strongDnsResponse.isStrongDns() && strongDnsResponse.getBenchmarkList() != null && !strongDnsResponse.getBenchmarkList().isEmpty()) {
                                state = 1;
                            }
                        } else if (state == 1) {
                            if (!strongDnsResponse.isStrongDns() || strongDnsResponse.getBenchmarkList() == null || strongDnsResponse.getBenchmarkList().isEmpty()) {
                                state = 2;
                            }
                        }
                        // A state outside 0 to 2 passes through unchanged.
                        holder.applyDnsState(state);

                        IdsSettings instance = IdsSettings.getInstance(holder.context);
                        Intrinsics.checkNotNullExpressionValue(instance, "settings");
                        // Taken from holder.dnsState, which applyDnsState has just set, so it
                        // matches state even while the stateData post is pending.
                        instance.prefs.edit().putInt("LAST_DNS_STATE", holder.dnsState).apply();
                        Gson gson = new Gson();
                        // The JSON is what the constructor reads back at start-up; the time below
                        // feeds the 59-minute check, and both are written only after a parsed
                        // response.
                        String responseString = gson.toJson(strongDnsResponse, StrongDnsResponse.class);
                        instance.prefs.edit().putString("LAST_DNS_SERVERS_UPDATE", responseString).apply();
                        long lastChecked = System.currentTimeMillis();
                        instance.prefs.edit().putLong("LAST_DNS_SERVERS_UPDATE_TIME", lastChecked).apply();
                        Log2.debug("DNSHolder", "DNS servers update successful : " + strongDnsResponse);
                        Log2.debug("DNSHolder", "strongDnsResponse = " + DnsHolder.this);
                    }
                } else {
                    // 15 minutes passed as 900 seconds.
                    TaskScheduler.getInstance(context).scheduleOneOff(0, "com.lantavia.ids.DNS_UPDATE", null, TimeUnit.MINUTES.toSeconds(15L), true);
                    Log2.debug("DNSHolder", "invalid response from server");
                }
            }
        }).start();
    }

    /**
     * Copies all three values, any of which may be null; the benchmark list also reaches
     * DnsServerUpdater because hosts is the same LiveData. Off the main thread the values are
     * posted, so observers see them after this returns.
     */
    public final void applyResponse(StrongDnsResponse strongDnsResponse) {
        Looper serversHandler = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (Intrinsics.areEqual(serversHandler, mainLooper)) {
            this.serversData.setValue(strongDnsResponse.getServers());
            this.intervalData.setValue(strongDnsResponse.getBenchmarkInterval());
            this.benchmarkData.setValue(strongDnsResponse.getBenchmarkList());
        } else {
            this.serversData.postValue(strongDnsResponse.getServers());
            this.intervalData.postValue(strongDnsResponse.getBenchmarkInterval());
            this.benchmarkData.postValue(strongDnsResponse.getBenchmarkList());
        }
    }


    /**
     * One entry of the servers JSON array; equals and hashCode compare types, ports and address by
     * value, so server lists compare element by element.
     */
    public static final class StrongDnsServer {
        @SerializedName("types")
        private List<String> types;
        @SerializedName("ports")
        private List<Integer> ports;
        /**
         * Filled by Gson from the JSON value under "address".
         */
        @SerializedName("address")
        private InetAddress address;
        public final InetAddress getAddress() {
            return this.address;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof StrongDnsServer) {
                    StrongDnsServer strongDnsServer = (StrongDnsServer) obj;
                    // A null field equals only a null field.
                    if (!Intrinsics.areEqual(this.types, strongDnsServer.types) || !Intrinsics.areEqual(this.ports, strongDnsServer.ports) || !Intrinsics.areEqual(this.address, strongDnsServer.address)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<String> typeList = this.types;
            // Each null field adds 0, giving ((types * 31) + ports) * 31 + address.
            int hashCode = (typeList != null ? typeList.hashCode() : 0) * 31;
            List<Integer> portList = this.ports;
            int hashCodeWithPorts = (hashCode + (portList != null ? portList.hashCode() : 0)) * 31;
            InetAddress inetAddress = this.address;
            return hashCodeWithPorts + (inetAddress != null ? inetAddress.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Labels read type and port although both fields are lists.
            StringBuilder builder = new StringBuilder("StrongDnsServer(type=");
            builder.append(this.types);
            builder.append(", port=");
            builder.append(this.ports);
            builder.append(", address=");
            builder.append(this.address);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Body of the strongdns/config reply, also stored as JSON in preferences and read back at
     * start-up; missing keys leave strongDns false, the lists null and the interval 0.
     */
    public static final class StrongDnsResponse {
        @SerializedName("strongdns")
        private boolean strongDns;
        @SerializedName("servers")
        private List<StrongDnsServer> servers;
        @SerializedName("benchmark")
        private List<String> benchmarkList;
        @SerializedName("benchmark_interval")
        private int benchmarkInterval;
        public final List<StrongDnsServer> getServers() {
            return this.servers;
        }

        public final List<String> getBenchmarkList() {
            return this.benchmarkList;
        }

        public final int getBenchmarkInterval() {
            return this.benchmarkInterval;
        }

        public final boolean isStrongDns() {
            return this.strongDns;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof StrongDnsResponse) {
                    StrongDnsResponse strongDnsResponse = (StrongDnsResponse) obj;
                    // Server lists compare with StrongDnsServer.equals on each element.
                    if (this.strongDns != strongDnsResponse.strongDns || !Intrinsics.areEqual(this.servers, strongDnsResponse.servers) || !Intrinsics.areEqual(this.benchmarkList, strongDnsResponse.benchmarkList) || this.benchmarkInterval != strongDnsResponse.benchmarkInterval) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean strong = this.strongDns;
            int result = (strong ? 1 : 0) * 31;
            List<StrongDnsServer> serverList = this.servers;
            int resultWithServers = (result + (serverList != null ? serverList.hashCode() : 0)) * 31;
            List<String> benchmarks = this.benchmarkList;
            int benchmarksHash = 0;
            if (benchmarks != null) {
                benchmarksHash = benchmarks.hashCode();
            }
            // Example: strongDns true, both lists null, interval 5 gives ((31 + 0) * 31 + 0) * 31
            // + 5 = 29796.
            return ((resultWithServers + benchmarksHash) * 31) + this.benchmarkInterval;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("StrongDnsResponse(strongDns=");
            builder.append(this.strongDns);
            builder.append(", servers=");
            builder.append(this.servers);
            builder.append(", benchmarkList=");
            builder.append(this.benchmarkList);
            builder.append(", benchmarkInterval=");
            builder.append(this.benchmarkInterval);
            builder.append(")");
            return builder.toString();
        }
    }
}
