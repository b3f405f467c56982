#!/usr/bin/env bash
# The start command (README): builds the app and starts it under Robolectric from its launcher
# intent through src/test/java/com/peltelin/driver/start/StartApp.java, printing each screen it
# reaches with its texts and saving a PNG of it under target/start/.
set -euo pipefail
cd "$(dirname "$0")/.."
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.quiet=false -Dstart.agree=true "$@"
