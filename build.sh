#!/usr/bin/env bash
# Builds the module and runs its tests; arguments go to Maven (-Dtest=HostExample runs the example).
# Maven puts no AAR on a class path, so the classes.jar of androidx.core and androidx.test:monitor
# is taken out first; aapt then packs the manifest, resources and test assets for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target/aar
for aar in androidx.core:core:1.13.1 androidx.test:monitor:1.7.2; do
    name=$(echo "$aar" | cut -d: -f2)
    if [ ! -f "target/aar/$name/classes.jar" ]; then
        mvn -q dependency:copy -Dartifact="$aar:aar" -DoutputDirectory=target/aar
        unzip -q -o "target/aar/$name-"*.aar classes.jar -d "target/aar/$name"
    fi
done
aapt package -f -M src/main/AndroidManifest.xml -S src/main/res -A src/test/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
mvn -B test "$@"
