#!/usr/bin/env bash
# Part of the Maven build (generate-sources): Maven puts no AAR on a class path, so this unpacks
# the AARs that Maven copied to target/aars, puts the classes of each under target/aars on the class path (androidx.test's into the test
# classes), links the app's resources with the AARs' res/ through aapt into target/toon.ap_, makes
# R.java for every R package the code names, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1; rdir=$2
base=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# R packages the app's own code names, besides the manifest's package
app_packages="com.syvero.doorguard com.syvero.search com.syvero.card com.syvero.common com.syvero.group
com.syvero.adapter com.syvero.frame com.syvero.org com.syvero.recommend com.syvero.scan com.syvero.view
com.toon.im syvero.com.user"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$rdir"
res_args=(); packages=($app_packages)
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar"; unzip -q "$file" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$aar" 2>/dev/null || true
    case "$(basename "$aar")" in
        monitor*|espresso-idling-resource*) dest="$target/test-classes" ;;
        *) dest="$target/classes" ;;
    esac
    if [ -f "$aar/classes.jar" ]; then unzip -o -q "$aar/classes.jar" -d "$dest"; fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
    if [ -f "$aar/AndroidManifest.xml" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$rdir" --extra-packages "$extra" -F "$target/toon.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/toon.ap_
android_custom_package=com.syvero.toon
PROPS
