#!/usr/bin/env bash
# Starts the app on its host here (Robolectric): ./start.sh for the H5 game, ./start.sh demo for the SDK demo.
cd "$(dirname "$0")" && exec mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.start="${1:-game}"
