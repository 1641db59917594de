// The local replacement server that stands in for the outside hosts during runs and tests: command-line start.
package localserver;

/** Usage: localserver.Main [-v] [port]; the port defaults to 8765, -v logs each request. */
public final class Main {
    public static void main(String[] args) throws Exception {
        int port = 8765;
        for (String arg : args) {
            if (arg.equals("-v")) {
                System.setProperty("localserver.verbose", "true");
            } else {
                port = Integer.parseInt(arg);
            }
        }
        LocalServer server = LocalServer.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("local server on " + server.baseUrl());
        // HTTPS (the DoH resolver) on port + 1 when the key store of tools/make-keystore.sh is there
        String keyStore = System.getProperty("localserver.keystore", "target/localserver.p12");
        if (new java.io.File(keyStore).isFile()) {
            server.startHttps(port + 1, keyStore, System.getProperty("localserver.keystorePassword", "localserver"));
            System.out.println("DoH on https://" + server.dohHost() + "/dns-query");
        }
        Thread.currentThread().join();
    }
}
