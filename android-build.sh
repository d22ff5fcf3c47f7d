#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs listed by maven-dependency-plugin (classes into
# target/classes or target/test-classes), compiles the app's and the AARs' res with aapt into R and
# the resource APK, and tells Robolectric where that APK and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"

res_args=(-S src/main/res)
packages=()
unpack() { # list file, classes folder
    local aar name
    [ -s "$1" ] || return 0
    for aar in $(tr ':' ' ' < "$1"); do
        name=$(basename "$aar" .aar)
        rm -rf "$target/aar/$name"
        unzip -q -o "$aar" -d "$target/aar/$name"
        for jar in "$target/aar/$name"/classes.jar "$target/aar/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ "$2" = "$target/classes" ]; then
            [ -d "$target/aar/$name/res" ] && res_args+=(-S "$target/aar/$name/res")
            if [ -s "$target/aar/$name/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$name/AndroidManifest.xml" | head -n 1)")
            fi
        fi
    done
}
unpack "$target/aars-main.txt" "$target/classes"
unpack "$target/aars-test.txt" "$target/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
    -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zaltetor.mylocation
PROPS
