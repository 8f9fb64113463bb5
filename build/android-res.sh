#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes onto the class path, res to aapt), compiles the app's
# resources with every library's by Debian's aapt, and writes R classes and Robolectric's config.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
aars="$t/aars"; work="$t/aar"; gen="$t/generated-sources/r"; ids="$t/gen-ids-res"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$base/src/main/AndroidManifest.xml"
rm -rf "$work" "$gen" "$ids"
mkdir -p "$work" "$gen" "$ids/values" "$t/classes" "$t/test-classes/com/android/tools"

resdirs=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); d="$work/$name"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not take two aapt2-only forms
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    resdirs+=("$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
printf '%s\n' "${resdirs[@]}" > "$t/aar-res-dirs.txt"

# Library layouts refer to ids forward: declare every id first.
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "${resdirs[@]}" 2>/dev/null | sort -u |
    sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$ids/values/ids.xml"

sargs=(-S "$base/src/main/res" -S "$ids")
for r in "${resdirs[@]}"; do sargs+=(-S "$r"); done
aargs=()
[ -d "$base/src/main/assets" ] && aargs=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-crunch -M "$manifest" "${sargs[@]}" "${aargs[@]}" \
  -I "$framework" -J "$gen" -F "$t/resources.ap_"

# App R: inner classes made open so each library's R can extend them.
appr="$gen/com/mz/recovery/la/R.java"
sed -i -E 's/public static final class ([a-z_]+) \{/public static class \1 {/' "$appr"
types=$(sed -n -E 's/^    public static class ([a-z_]+) \{/\1/p' "$appr")
for pkg in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$pkg" = com.mz.recovery.la ] && continue
  dir="$gen/${pkg//.//}"; mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for ty in $types; do echo "  public static class $ty extends com.mz.recovery.la.R.$ty {}"; done
    echo "}"
  } > "$dir/R.java"
done

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_custom_package=com.mz.recovery.la
PROPS
