#!/usr/bin/env bash
# Build step that the pom runs at generate-sources: unpacks the AAR dependencies' classes into the
# class folders (Maven puts no AAR on a class path) and links the app's and the AARs' resources
# with Debian's aapt into the R classes and target/resources.ap_, which Robolectric reads.
# Arguments: the main AARs, then the test AARs, each a space-separated list.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/test-classes target/generated-sources/r
res=() packages=() n=0
unpack() { # AAR, class folder
    local dir=target/aar/$((n++))
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
}
for aar in $1; do unpack "$aar" target/classes; done
for aar in ${2:-}; do unpack "$aar" target/test-classes; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
