#!/usr/bin/env bash
# Starts the app: builds, starts the local replacement server (stubs/localserver) and runs the app under
# Robolectric from its launcher intent (app.console.AppConsole), reading commands from this terminal:
#   tap <text or id>, type <id> <text>, scroll down|up|<text or id>, browse <domain> [...] (other apps' DNS
#   queries through the app's tunnel), tap|swipe notification <id>, wait <n>s|m|h|d (the phone's time
#   passes), broadcast <action> (a system broadcast), back, home (leave the app and come back), screen, quit.
# Usage: tools/start.sh [-Dname=value ...]   (extra JVM options for the app, e.g. -Dconsole.activity=<class>)
# PORT=<n> picks the server port (default 8765; its HTTPS/DoH listener takes n+1). Log: target/localserver.log;
# VERBOSE=1 runs the server with -v, so that the log holds each request and its answer's status.
# REMOTE_CONFIG='<JSON object>' sets remote config values (e.g. {"new_dashboard_network":true}) before the app starts.
# The app's data (and the VPN consent given) is kept in target/console-data between runs, so a later start
# goes to the dashboard; FRESH=1 (or deleting that directory) starts as a fresh install.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T"
if [ -n "${FRESH:-}" ]; then rm -rf "$T/console-data"; fi

# 1. build, offline first; online only when the local repository lacks something
if ! mvn -o -q -B test-compile < /dev/null > "$T/start-build.log" 2>&1; then
  if grep -qi "offline\|could not resolve\|cannot access" "$T/start-build.log"; then
    mvn -q -B test-compile < /dev/null > "$T/start-build.log" 2>&1 || { cat "$T/start-build.log" >&2; exit 1; }
  else
    cat "$T/start-build.log" >&2; exit 1
  fi
fi

# 2. test class path, computed once (again when pom.xml changes)
CPF=$T/start.classpath
if [ ! -s "$CPF" ] || [ pom.xml -nt "$CPF" ]; then
  args=(-q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$CPF")
  mvn -o "${args[@]}" < /dev/null > /dev/null 2>&1 || mvn "${args[@]}" < /dev/null > /dev/null
fi
CP=$T/test-classes:$T/classes:$(cat "$CPF")

# 3. HTTPS key store, when its script is there
if [ -f tools/make-keystore.sh ]; then bash tools/make-keystore.sh < /dev/null > /dev/null; fi

# 4. local replacement server in the background, stopped when this script ends
LOG=$T/localserver.log
java -cp "$CP" localserver.Main ${VERBOSE:+-v} "${PORT:-8765}" < /dev/null > "$LOG" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null; wait $SERVER 2>/dev/null || true' EXIT
BASE= HTTPS_PORT=
for _ in $(seq 150); do  # up to 15 s for "local server on http://..." (and the https line with a key store)
  BASE=$(sed -n 's#^local server on \(http://[^ ]*\).*#\1#p' "$LOG" | head -1)
  HTTPS_PORT=$(sed -n '/[Hh][Tt][Tt][Pp][Ss]/s/.*127\.0\.0\.1:\([0-9][0-9]*\).*/\1/p' "$LOG" | head -1)
  [ -n "$BASE" ] && { [ -n "$HTTPS_PORT" ] || [ ! -f "$T/localserver.p12" ]; } && break
  kill -0 $SERVER 2>/dev/null || { cat "$LOG" >&2; exit 1; }
  sleep 0.1
done
[ -n "$BASE" ] || { echo "local server did not start" >&2; cat "$LOG" >&2; exit 1; }

# 4b. remote config values for this run, set on the server before the app fetches them at its start:
#     REMOTE_CONFIG='{"new_dashboard_network":true,"rate_us_conditions":{"enabled":1,"days_since_install":0}}'
if [ -n "${REMOTE_CONFIG:-}" ]; then
  curl -sf -X POST -H 'Content-Type: application/json' --data-binary "$REMOTE_CONFIG" "$BASE/remote-config" > /dev/null \
    || { echo "the server refused REMOTE_CONFIG (a JSON object is needed): $REMOTE_CONFIG" >&2; exit 1; }
fi

# 5. the app, in the foreground with this terminal's stdin and stdout
PROPS=(-Drobolectric.usePreinstrumentedJars=false
  -Dyonly.connect.url="$BASE" -Dyonly.karma.url="$BASE" -Dyonly.tenor.url="$BASE"
  -Dremote_config_url="$BASE/remote-config")
if [ -f "$T/localserver.p12" ]; then
  PROPS+=(-Djavax.net.ssl.trustStore="$T/localserver.p12" -Djavax.net.ssl.trustStoreType=PKCS12
    -Djavax.net.ssl.trustStorePassword=localserver)
fi
if [ -n "$HTTPS_PORT" ]; then PROPS+=(-Dyonly.doh.servers="127.0.0.1:$HTTPS_PORT"); fi
rc=0
java "${PROPS[@]}" "$@" -cp "$CP" org.junit.runner.JUnitCore app.console.AppConsole || rc=$?
exit $rc
