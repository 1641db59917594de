#!/usr/bin/env bash
# Makes target/localserver.p12 (PKCS12, password "localserver"): the local server's HTTPS key and a
# self-signed certificate for IP:127.0.0.1 and DNS:localhost. The same file is the tests' trust store:
#   -Djavax.net.ssl.trustStore=target/localserver.p12 -Djavax.net.ssl.trustStorePassword=localserver
# Keeps an existing file; delete it to make a new one.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/localserver.p12
[ -f "$out" ] && exit 0
mkdir -p target
keytool -genkeypair -noprompt -alias localserver -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=localhost" -ext "SAN=ip:127.0.0.1,dns:localhost" \
  -storetype PKCS12 -keystore "$out" -storepass localserver -keypass localserver
