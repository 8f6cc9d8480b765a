#!/bin/sh
# Runs in generate-sources. 1) Unpacks the AARs that Maven copied into target/aar: classes into
# target/classes, res/ compiled with the app's by Debian's aapt into R classes and target/resources.ap_.
# 2) Copies the sources named in build/sources.txt (and stubs/java) into target/src for kotlinc and javac.
set -e
T=target
S=""; P=""
for a in $T/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d $d ]; then
    mkdir -p $d; unzip -oq $a -d $d
    # Old aapt: no <id/> in values, no format on android: attributes, no forward @id references.
    if [ -d $d/res ]; then
      find $d/res -name "*.xml" -path "*values*" -exec sed -i -e "s|<id name=\"\([^\"]*\)\"/>|<item type=\"id\" name=\"\1\"/>|g" -e "s|<attr format=\"[^\"]*\" name=\"android:|<attr name=\"android:|g" {} +
      find $d/res -name "*.xml" -path "*layout*" -exec sed -i "s|\"@id/|\"@+id/|g" {} +
    fi
  fi
  [ -f $d/classes.jar ] && unzip -oq $d/classes.jar -d $T/classes
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && P="$P:$p"
done
P="$P:$(grep -v '^#' build/r-packages.txt | tr '\n' ':')"
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages "$(echo ${P#:} | sed 's/:*$//')" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_

rm -rf $T/src; mkdir -p $T/src
cat build/sources.txt ${EXTRA_SOURCES:-/dev/null} | grep -v "^#" | while read -r l; do
  case "$l" in
    '') ;;
    -*) rm -rf "$T/src/${l#-}" ;;
    *) mkdir -p "$T/src/$(dirname "$l")"; cp -r "src/main/java/$l" "$T/src/$(dirname "$l")/" ;;
  esac
done
cp -r stubs/java/. $T/src/
