#!/bin/bash
# Puts the AARs' classes on the class path and builds R.java and the resource apk (with the AARs'
# assets) with aapt.
# Run by Maven (exec-maven-plugin) in generate-sources, after copy-dependencies.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/aar-res $T/aar-assets $T/generated-sources/r
mkdir -p $T/aar $T/aar-res $T/aar-assets $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
packages=()
res_args=()
for f in $T/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  unzip -q -o "$f" -d $T/aar/$name
  [ -f $T/aar/$name/classes.jar ] && unzip -q -o $T/aar/$name/classes.jar -d $T/aar-classes
  for j in $T/aar/$name/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes; done
  [ -d $T/aar/$name/assets ] && cp -r $T/aar/$name/assets/. $T/aar-assets/
  if [ -d $T/aar/$name/res ] && [ -n "$(ls -A $T/aar/$name/res)" ]; then
    cp -r $T/aar/$name/res $T/aar-res/$name
    # aapt v1 reads neither <id name=.../> nor format= on android: attrs inside declare-styleable.
    find $T/aar-res/$name -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    pkg=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1)
    # R classes of these packages are checked in under src/main/java.
    case "$pkg" in androidx.cardview|androidx.lifecycle.viewmodel.ktx|androidx.lifecycle.viewmodel.savedstate) ;; *) packages+=("$pkg");; esac
    res_args+=(-S $T/aar-res/$name)
  fi
done
cp -r $T/aar-classes/. $T/classes/
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A $T/aar-assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/generated-sources/r/com/example/patrulinesapziurosmvvm
cat > $T/generated-sources/r/com/example/patrulinesapziurosmvvm/BuildConfig.java <<EOF
package com.example.patrulinesapziurosmvvm;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.patrulinesapziurosmvvm";
}
EOF
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.example.patrulinesapziurosmvvm
EOF
