#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources):
# unpacks the AARs (jetifying those built against android.support), puts their classes on the
# class path (target/classes), runs Debian's aapt to make R for the app and every library and
# the resource apk Robolectric reads, and writes Robolectric's test_config.properties.
set -euo pipefail
target="$1"; pkg="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
fw=/usr/share/android-framework-res/framework-res.apk
aars="$target/aars"; classes="$target/classes"; tclasses="$target/test-classes"
mkdir -p "$aars" "$classes" "$tclasses" "$target/generated-sources/r"

unpack() { # $1 aar file, $2 dest dir
  local aar="$1" dest="$2" tmp
  if [ -d "$dest" ] && [ "$dest/.stamp" -nt "$aar" ]; then return; fi
  rm -rf "$dest"; mkdir -p "$dest"
  unzip -p "$aar" classes.jar > "$dest/.probe.jar" 2>/dev/null || true
  if [ "$(unzip -p "$dest/.probe.jar" 2>/dev/null | grep -ac 'android/support/' || true)" != "0" ]; then
    tmp="$dest.jetified.aar"
    java -cp "$target/jetifier/*" "$base/scripts/Jetify.java" "$aar" "$tmp"
    aar="$tmp"
  fi
  rm -f "$dest/.probe.jar"
  unzip -q -o "$aar" -d "$dest"
  rm -f "$dest.jetified.aar"
  if [ -d "$dest/res" ]; then
    # aapt 1 sanitising: <id name=".."/> items, format on android: attrs, forward @id refs
    find "$dest/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g; s#<attr format="[^"]*" (name="android:[^"]+")#<attr $1#g'
    find "$dest/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  fi
  touch "$dest/.stamp"
}

# 0. unpack runtime AARs, prune stale ones
names=()
for aar in "$target"/aar-files/*.aar; do
  n="$(basename "$aar" .aar)"; names+=("$n")
  unpack "$aar" "$aars/$n"
done
for d in "$aars"/*/; do
  n="$(basename "$d")"
  [[ " ${names[*]} " == *" $n "* ]] || rm -rf "$d"
done

# 1. library classes onto the class path
for n in "${names[@]}"; do
  d="$aars/$n"
  if [ ! -f "$d/.classes-done" ]; then
    [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$classes" -x 'META-INF/*' || [ $? -le 11 ]; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$classes" -x 'META-INF/*' || [ $? -le 11 ]; }; done
    touch "$d/.classes-done"
  fi
done

# 2. aapt
res_args=(-S "$base/src/main/res"); extra=()
for n in "${names[@]}"; do
  d="$aars/$n"
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    [ -n "$p" ] && extra+=("$p")
  fi
done
asset_args=(); [ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
stamp="$target/aapt.stamp"
sum="$( (printf '%s\n' "${names[@]}"; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" $( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets") -type f -exec md5sum {} + | sort) | md5sum)"
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$sum" ] || [ ! -f "$target/resources.ap_" ]; then
  rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res_args[@]}" "${asset_args[@]}" \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
  echo "$sum" > "$stamp"
fi

# 3. Robolectric's config
mkdir -p "$tclasses/com/android/tools"
cat > "$tclasses/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS

# 4. classes of test-only AARs (androidx.test monitor etc. brought by Robolectric)
for aar in "$target"/test-aar-files/*.aar; do
  n="$(basename "$aar" .aar)"
  [[ " ${names[*]} " == *" $n "* ]] && continue
  mark="$tclasses/.aar-$n"
  [ -f "$mark" ] && continue
  tmp="$(mktemp -d)"; unzip -q -o "$aar" classes.jar -d "$tmp" || true
  [ -f "$tmp/classes.jar" ] && { unzip -q -o "$tmp/classes.jar" -d "$tclasses" -x 'META-INF/*' || [ $? -le 11 ]; }
  rm -rf "$tmp"; touch "$mark"
done
