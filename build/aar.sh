#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar-files (and the test-only ones of
# target/aar-all), puts their classes on the class path and runs aapt over the project's
# and the AARs' resources: R classes into target/generated-sources/r, the resource apk into
# target/resources.ap_, and the test config that points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=()
packages=(cn.belvazo.chat)
unpack() { # aar, classes dir
    local aar=$1 out=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$out"; fi
    for jar in "$dir"/libs/*.jar; do if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi; done
    # attributes that Debian's aapt (API 29) does not know
    if [ -d "$dir/res" ]; then
        grep -rl 'android:lStar' "$dir/res" 2>/dev/null | xargs -r sed -i '/android:lStar/d' || true
    fi
    echo "$dir"
}
for aar in $T/aar-files/*.aar; do
    dir=$(unpack "$aar" $T/classes)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # the support library's resources are androidx's under the same names: only its R is made
    case "$pkg" in android.support.*|android.arch.*) ;; *)
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi ;;
    esac
    [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in $T/aar-all/*.aar; do
    [ -f "$T/aar-files/$(basename "$aar")" ] || unpack "$aar" $T/test-classes >/dev/null
done
mkdir -p src/main/res
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F $T/resources.ap_
# com.brarinor.znzf.Manifest (the permission names) stands in src/main/java
rm -f $T/generated-sources/r/com/brarinor/znzf/Manifest.java
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.brarinor.znzf
PROPS
