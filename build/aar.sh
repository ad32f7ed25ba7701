#!/usr/bin/env bash
# Unpacks the AARs that dependency:copy put in target/aars, puts their classes on the class path
# and makes R.java and target/resources.ap_ with Debian's aapt (aapt1).
set -e
t=target; mkdir -p $t/aar
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
mkdir -p $t/classes $t/test-classes $t/generated-sources/aapt
for j in $(ls $t/aar/*/classes.jar $t/aar/*/libs/*.jar 2>/dev/null | grep -v /monitor/); do
  [ -f "$j" ] && unzip -qqn "$j" -x 'META-INF/*' -d $t/classes >/dev/null 2>&1
done
unzip -qqn $t/aar/monitor/classes.jar -x 'META-INF/*' -d $t/test-classes >/dev/null 2>&1
[ -n "$(find src/main/res src/main/AndroidManifest.xml pom.xml -newer $t/resources.ap_ 2>/dev/null)" ] || [ ! -f $t/resources.ap_ ] || exit 0
# app first, then each library before those it depends on (the first -S wins)
res=(-S src/main/res)
pkgs=()
for a in material exoplayer-ui media appcompat appcompat-resources viewpager2 fragment recyclerview \
         coordinatorlayout drawerlayout transition cardview core play-services-basement; do
  res+=(-S $t/aar/$a/res)
  pkgs+=($(grep -o 'package="[^"]*"' $t/aar/$a/AndroidManifest.xml | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/aapt -F $t/resources.ap_
