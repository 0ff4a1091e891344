#!/usr/bin/env bash
# Android steps that Maven has no plugin for here (run by exec-maven-plugin in `initialize`):
# 1. unpacks the AARs and joins their classes into aar-classes.jar (on the class path through pom.xml);
# 2. Debian's aapt makes R.java for the app and for each AAR package, and the resource package
#    that Robolectric loads (named in com/android/tools/test_config.properties), with the AARs'
#    assets (e.g. the date picker's fonts) merged into it as the Android build does.
set -euo pipefail
base=$1 aars=$2 target=$3
framework=/usr/share/android-framework-res/framework-res.apk

for aar in "$aars"/files/*.aar; do
  dir="$aars/$(basename "$aar" .aar)"
  [ -d "$dir" ] || { mkdir -p "$dir" && (cd "$dir" && jar xf "$aar"); }
done

classes="$aars/classes"
rm -rf "$classes" && mkdir -p "$classes"
for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
  [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
done
rm -rf "$classes/META-INF"
jar cf "$aars/aar-classes.jar" -C "$classes" .

res_args=(-S "$base/src/main/res")
packages=()
assets="$aars/assets"
rm -rf "$assets" && mkdir -p "$assets"
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
  if [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$assets" -I "$framework" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
# the first commit holds Manifest.java itself
rm -f "$gen"/com/beldetia/radio/mobile/app/teladanjogja/Manifest.java

conf="$target/generated-test-resources/android/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.beldetia.radio.mobile.app.teladanjogja
PROPS
