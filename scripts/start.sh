#!/usr/bin/env bash
# Starts the app: builds it, starts the API server's replacement, runs the app from its launcher
# under Robolectric (its host here), prints the texts on the screen and writes target/start.png.
# Optional argument: a link that the app handles (http://... or shop1042://...), opened as a tap.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q --no-transfer-progress test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.link="${1:-}" -DtrimStackTrace=false -Dsurefire.useFile=false -DredirectTestOutputToFile=false
