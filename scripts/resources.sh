#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks each AAR, puts its classes on the class
# path, makes R and the resource APK with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
config=$target/test-classes/com/android/tools
mkdir -p "$target/classes" "$aars/test-classes" "$gen" "$config"

res=()
packages=com.norvetro.alertdialog:com.norvetro.bottomsheetdialog
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    [ "$dir/AndroidManifest.xml" -nt "$aar" ] || unzip -qo "$aar" -d "$dir"
    case $dir in
        */androidx.test*) out=$aars/test-classes ;;
        *) out=$target/classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$out" = "$aars/test-classes" ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"
# the app keeps its own Manifest class, so the generated ones are dropped
find "$gen" -name Manifest.java -delete

cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=net.elrimex.tog
PROPS
