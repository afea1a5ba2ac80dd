#!/bin/bash
# Unpacks the AARs that copy-dependencies left in target/, runs Debian's aapt over the app's and
# the AARs' resources to make R, and tells Robolectric where the packaged resources are.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/exploded"
RES_ARGS=()
PACKAGES=()
unpack() { # aar, classes dir
    local name dir
    name=$(basename "$1" .aar)
    dir="$T/exploded/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$1" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$T"/aars/*.aar; do [ -e "$aar" ] && unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do
    [ -e "$aar" ] && [ ! -e "$T/aars/$(basename "$aar")" ] && unpack "$aar" "$T/test-classes"
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
[ -d src/main/assets ] && RES_ARGS+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$EXTRA:com.welreza.models"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welreza
PROPS
