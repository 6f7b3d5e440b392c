#!/usr/bin/env bash
# Does what the Android Gradle plugin would before compiling: unpacks the AARs (classes into
# target/classes, res to aapt), rewrites android.support names (Jetifier), makes R and the resource
# package with Debian's aapt, generates the greenDAO DAOs and writes Robolectric's test config.
# Argument: the class path holding jetifier-processor and greendao-generator.
set -euo pipefail
cp="$1"; t=target; top=$(pwd)
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=(com.hcc.pet com.template.user com.template.common.common com.wuhenzhizao.titlebar); jet=()
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar/$n
  if [ ! -d "$d" ]; then
    unzip -qo "$a" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt 1 does not take these aapt2 forms
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    fi
    case $n in arouter-api*|refresh-*) jet+=("$d/classes.jar" "$d/classes-x.jar");; esac
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
[ ${#jet[@]} -eq 0 ] || java -cp "$cp" tools/Jetify.java "${jet[@]}"
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  [ -f "$d/.unpacked" ] && continue
  j=$d/classes.jar; [ -f "$d/classes-x.jar" ] && j=$d/classes-x.jar
  for c in "$j" "$d"/libs/*.jar; do [ -f "$c" ] && unzip -qo "$c" -d $t/classes -x META-INF/MANIFEST.MF; done
  touch "$d/.unpacked"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res -S stubs/res "${res[@]}" \
  -A src/main/assets --custom-package com.syrifen.template \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J $t/generated-sources/r -F $t/resources.ap_
g=$t/generated-sources/greendao
[ tools/GreenDaoGenerator.java -ot $g ] || { rm -rf $g; mkdir -p $g; java -cp "$cp" tools/GreenDaoGenerator.java $g; }
cat > $t/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.syrifen.template
CFG
