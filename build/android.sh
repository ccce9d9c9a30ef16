#!/usr/bin/env bash
# The Android part of the Maven build (run by pom.xml at generate-sources): unpacks each AAR that
# Maven copied to target/aar/{main,test}, puts its classes.jar on the class path (target/classes or
# target/test-classes), and compiles the app's resources with the androidx AARs' resources through
# Debian's aapt into the R classes (target/generated-sources/r) and the resource apk that
# Robolectric reads (target/resources.ap_, named in com/android/tools/test_config.properties).
# The support library's own res are left out (they clash with androidx core's); its R classes come
# from the same table through --extra-packages.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $fw ] || { echo "android.sh: needs Debian's aapt and android-framework-res" >&2; exit 1; }
res=(-S src/main/res)
pkgs=(com.rygame com.bun.miitmdid com.torritor.wx.fx.sdk)
for scope in main test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  mkdir -p $out
  for aar in target/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
    [ $scope = main ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    case $(basename "$d") in com.android.support.percent-*) res+=(-S "$d/res"); continue ;; esac
    case $(basename "$d") in com.android.support.*|android.arch.*) continue ;; esac
    [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  done
done
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I $fw -J target/generated-sources/r --extra-packages "$extra" -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.vellerel.h32.wanxin
PROPS
