#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (called by maven-antrun-plugin in generate-sources):
#  1. copies src/main/java into $OUT/app-java, less the files that build/excluded-sources.txt lists;
#  2. unpacks the classes of each AAR (copied to $OUT/aars by maven-dependency-plugin) into $OUT/classes;
#  3. links src/main/res with the AARs' res through Debian's aapt, writing R for the app, for every
#     R package the code reads and for each AAR, and the resource file that Robolectric loads;
#  4. writes com/android/tools/test_config.properties for Robolectric;
#  5. takes this machine's OpenCV library (uname -m: x86_64 or ARMv8) out of the org.openpnp:opencv jar
#     (its path is the second argument) into $OUT/opencv, the tests' java.library.path.
set -euo pipefail
OUT=${1:-target}
ROOT=$(pwd)
APP_PACKAGE=com.peltelin.driver.five
CODE_PACKAGES=com.peltelin.driver:com.didi.sdk.business.broadorder:com.didi.sdk.business.modesettings:com.didi.sdk.business.orderselector:com.didi.sdk.business.view:com.didi.sdk.foundation.map:com.didi.sdk.foundation.net:com.didi.sdk.foundation.permission:com.didi.sdk.foundation.tts:com.didi.sdk.keyreport:com.didi.sdk.tools.widgets:com.didi.one.unifylogin.login:com.kf.universal.pay.onecar:com.sdk.address
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf "$OUT/app-java"
mkdir -p "$OUT"
cp -r src/main/java "$OUT/app-java"
while IFS= read -r line || [ -n "$line" ]; do
  path=$(echo "${line%%#*}" | xargs)
  [ -z "$path" ] && continue
  rm -f "$OUT/app-java/$path"
done < build/excluded-sources.txt

# 2. AAR classes and res
mkdir -p "$OUT/classes" "$OUT/aar-res"
packages=$CODE_PACKAGES
res_args=()
for aar in "$OUT"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$OUT/aar-res/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$OUT/classes" -x 'META-INF/*' 2>/dev/null
      # Kotlin finds a library's top-level functions (core-ktx's children, bundleOf) through its module file
      [ -e "$jar" ] && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d "$OUT/classes" 2>/dev/null || true
    done
    # aapt 1 reads no <id name="x"/> and no forward @id/ in a layout: the long forms link
    [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} + || true
    [ -d "$dir/res" ] && grep -rl '<id ' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

# 2b. test-only AARs (androidx.test:monitor for Robolectric): their classes go to the test class path
for aar in "$OUT"/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  dir="$OUT/test-aar-classes/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" "$OUT/test-classes"
    unzip -q -o "$aar" classes.jar -d "$dir" 2>/dev/null || true
    [ -e "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$OUT/test-classes" -x 'META-INF/*' 2>/dev/null
  fi
done

# 3. R and the linked resources
ASSETS=; [ -d src/main/assets ] && ASSETS=src/main/assets
rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" ${ASSETS:+-A "$ASSETS"} \
  -I "$FRAMEWORK" -J "$OUT/generated-sources/r" --extra-packages "$packages" \
  -F "$OUT/resources.ap_"

# 4. Robolectric's view of the app
mkdir -p "$OUT/robolectric-config/com/android/tools"
cat > "$OUT/robolectric-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$OUT" && pwd)/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS

# 5. OpenCV's native library, which the app loads itself (ImgWatermarkUtil.init through ReLinker)
case $(uname -m) in x86_64) ARCH=x86_64 ;; aarch64|arm64) ARCH=ARMv8 ;; *) ARCH=$(uname -m) ;; esac
if [ ! -f "$OUT/opencv/libopencv_java490.so" ]; then
  mkdir -p "$OUT/opencv"
  unzip -q -o -j "$2" "nu/pattern/opencv/linux/$ARCH/libopencv_java490.so" -d "$OUT/opencv"
fi
