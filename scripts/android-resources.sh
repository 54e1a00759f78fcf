#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that the dependency plugin copied into
# target/aars (and target/test-aars), puts their classes on the class path, patches the few
# resource forms Debian's aapt (aapt1) rejects, runs aapt over the app's res and theirs, and
# writes R for com.belritra.ocmms_hp and for every library package, plus the resource package
# and test_config.properties that Robolectric loads.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes" "$target/assets"

# $1: folder of .aar files, $2: where their classes go
unpack() {
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    echo "$dir" >> "$target/aar-dirs-$(basename "$2").txt"
  done
}
rm -f "$target"/aar-dirs-*.txt
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res_args=(-S "$base/src/main/res")
packages=()
while read -r dir; do
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] || continue
  rm -rf "$dir"/res/*-v3[0-9]
  find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
    s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
    s/<attr format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<dimen name="([^"]+)">([-0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
  ' {} +
  find "$dir/res" \( -path '*/layout*' -o -path '*/xml*' -o -path '*/menu*' \) -name '*.xml' \
    -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  res_args+=(-S "$dir/res")
done < "$target/aar-dirs-classes.txt"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_args[@]}" -A "$target/assets" --custom-package com.belritra.ocmms_hp -J "$gen" \
  -F "$target/resources.ap_"

# The app's R keeps its constants; its inner classes are opened so that each library's R can
# extend them instead of repeating every field.
app_r=$gen/com/belritra/ocmms_hp/R.java
sed -i 's/public static final class/public static class/' "$app_r"
inner=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = com.belritra.ocmms_hp ] && continue
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for c in $inner; do echo "  public static class $c extends com.belritra.ocmms_hp.R.$c {}"; done
    echo "}"
  } > "$out"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.belritra.ocmms_hp
PROPS
