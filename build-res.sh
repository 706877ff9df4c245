#!/usr/bin/env bash
# Unpacks the .aar dependencies, runs Debian's aapt on the app's and the libraries' resources
# (R classes and the resources package) and tells Robolectric where they are.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")" && pwd)
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res=(-S "$root/src/main/res")
packages=()
for kind in main test; do
    out=$target/classes
    [ "$kind" = test ] && out=$target/test-classes
    for aar in "$target/aar/$kind"/*.aar; do
        dir=${aar%.aar}
        unzip -o -q "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -o -q "$dir/classes.jar" -d "$out" -x 'META-INF/*'
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
        fi
    done
done
apk=$target/resources.ap_
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
[ -f "$apk" ]
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.green.task
PROPS
