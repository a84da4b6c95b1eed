#!/bin/bash
# Links src/main/res with the res of every AAR unzipped under target/aar/* using Debian's aapt v1.
# Writes target/resources.ap_, target/R.txt, target/generated-sources/r/<app package>/R.java and, for every
# library package, a small R whose nested classes inherit the app's fields (same ids, as --extra-packages would).
# The app's R is written in APP_PACKAGE (--custom-package), whatever package the manifest gives.
# usage: android-res.sh APP_PACKAGE FRAMEWORK_RES_APK_OR_ANDROID_ALL_JAR [ITS_API_LEVEL, default 29]
set -euo pipefail
app=$1 fw=$2 api=${3:-29} aar=target/aar r=target/generated-sources/r
for res in "$aar"/*/res; do
  for d in "$res"/*-v[0-9]*; do  # variants for a newer API than the framework's may name resources it lacks
    v=${d##*-v}; if [[ $v =~ ^[0-9]+$ ]] && (( v > api )); then rm -rf "$d"; fi
  done
  # aapt2-only syntax that aapt v1 rejects: <id>, format= on android: attrs, <dimen>NN%</dimen>, forward @id/ refs
  find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # aapt2 <macro>s (material 1.9+): inline every @macro/NAME and drop the definitions
  sed -n 's#.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([<"]\\)|\2\\1|g#p' "$res"/values/values.xml > "$res.sed" 2>/dev/null || true
  if [ -s "$res.sed" ]; then find "$res" -name '*.xml' -exec sed -i -f "$res.sed" -e '/<macro /d' {} +; fi
done
mkdir -p "$r"
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -I "$fw" --custom-package "$app" \
  -S src/main/res $([ -d stubs/res ] && echo -S stubs/res) $(printf -- '-S %s ' "$aar"/*/res) -J "$r" -F target/resources.ap_ --output-text-symbols target
sed -i 's/public static final class/public static class/' "$r/${app//.//}/R.java"  # let library R classes extend them
types=$(awk '{print $2}' target/R.txt | sort -u)
for p in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"/*/AndroidManifest.xml | sort -u); do
  mkdir -p "$r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $app.R.$t {}"; done; echo "}"; } > "$r/${p//.//}/R.java"
done
