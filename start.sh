#!/usr/bin/env bash
# Starts the app on its host here (Robolectric): ./start.sh for the H5 game, ./start.sh demo for the SDK demo;
# further arguments go to Maven (e.g. -Dfx.platform=... to pick the controller's platform plug-in).
cd "$(dirname "$0")" && exec mvn -q -B test-compile surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.start="${1:-game}" "${@:2}"
