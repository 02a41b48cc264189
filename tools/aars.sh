#!/bin/sh
# Unpacks the AARs that Maven copied into $1 (target/aar), puts each classes.jar (and libs/*.jar) into
# $2 (target/classes), and runs Debian's aapt over the app's and the libraries' res/ to make R for the
# app, each library package and the passport packages, and the resource apk that Robolectric reads.
set -e
aar=$1; classes=$2; gen=$3; apk=$4; base=$5
cd "$aar"
for f in *.aar; do d=${f%.aar}; if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; unzip -q -o "$f" -d "$d"; fi; done
# classes is emptied first, so no class of an earlier build stands in for a source that no longer compiles
rm -rf "$classes"; mkdir -p "$classes" "$gen"
for d in */; do
  [ -f "$d/classes.jar" ] && (cd "$classes" && unzip -qq -o "$aar/$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
  for j in "$d"libs/*.jar; do [ -f "$j" ] && (cd "$classes" && unzip -qq -o "$aar/$j" -x 'META-INF/*' || [ $? = 11 ]); done
done
pk=com.xiaomi.passport:com.xiaomi.passport.ui
res=""
for d in */; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk="$pk:$p"
  [ -d "$d/res" ] && res="$res -S $aar/${d%/}/res"
done
cd "$base"
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$pk" -J "$gen" \
  -M src/main/AndroidManifest.xml -S src/main/res $res $( [ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
