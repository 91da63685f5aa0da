#!/bin/sh
# Builds the plugin and starts the stand-in server in server/ with it (see README).
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
mkdir -p server/plugins
cp 005_evneno/target/EvneNoMod.jar server/plugins/
cd server
exec java -cp "../stubs/target/stubs.jar:../stubs/target/lib/*" standin.StandInServer
