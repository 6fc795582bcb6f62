#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class path (target/classes),
# copies the sources that are in the build (src/main/java less build/excluded.txt) to target/app-src,
# and has Debian's aapt make R for the app, com.bellerio, the maker's library packages and each AAR.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-res $T/generated-sources/r

# 1. AARs: classes.jar and libs/*.jar into target/classes, res into target/aar-res/<name>/res
pkgs=""
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  stamp=$T/classes/.aar-$name
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir/x"
    unzip -q -o "$aar" -d "$dir/x"
    for jar in "$dir"/x/classes.jar "$dir"/x/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
    if [ -d "$dir/x/res" ]; then
      mv "$dir/x/res" "$dir/res"
      # aapt 1 wants <item type="id"> and no format on android: attrs
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/x/AndroidManifest.xml" | head -1 > "$dir/package"
    rm -rf "$dir/x"; touch "$stamp"
  fi
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    pkgs="$pkgs:$(cat "$dir/package")"
  fi
done

# 2. Sources in the build: src/main/java less build/excluded.txt
rm -rf $T/app-src; mkdir -p $T/app-src
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort \
  | { grep -vxF -f ../../../build/excluded.txt || true; } | tar -cf - -T -) | tar -xf - -C $T/app-src

# 3. R classes
own="com.bellerio:com.galdetix.epermission:com.galdetix.ads:com.galdetix.pushlibrary:com.zendevan:com.quavinex.shell:com.pelvivia:com.rj.http:com.zalbevan.bd:com.zalbevan.gdt:com.zalbevan.jd:com.heytap.mcssdk:com.shuyu.gsyvideoplayer"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$own$pkgs"
