#!/bin/bash
# Build step run by Maven (exec-maven-plugin) in generate-sources, with the target folder as $1.
# Unpacks the AARs that maven-dependency-plugin copied: their classes go beside the app's (test AARs'
# into test-aar-classes), their res/ folders and manifest packages go to Debian's aapt, which writes
# every R class and the resource package that Robolectric loads (see test_config.properties).
set -euo pipefail
target=$1
jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
res=()
packages=()
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && "$jar" xf "$aar")
    case $aar in
        */test-aars/*) classes=$target/test-aar-classes ;;
        *) classes=$target/classes
           packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
           if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
    esac
    if [ -f "$dir/classes.jar" ]; then (cd "$classes" && "$jar" xf "$dir/classes.jar"); fi
done
aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_"
