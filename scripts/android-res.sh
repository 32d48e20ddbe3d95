#!/usr/bin/env bash
# Build step (called by pom.xml): unpacks the AARs that Maven copied into target/aar,
# puts their classes into target/classes, and lets aapt make R (for the app and each
# library with resources) and the resource APK that Robolectric reads.
set -e
T=target
GEN=$1
mkdir -p $T/classes $T/aar-x "$GEN"
S=""; P="com.facebook"
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename $a .aar)
  if [ ! -d $d ]; then mkdir -p $d; unzip -qo $a -d $d; fi
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qqo $j -x 'META-INF/*' -d $T/classes || [ $? = 11 ]; fi
  done
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m -J "$GEN" -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S --auto-add-overlay \
  --extra-packages "$P" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
