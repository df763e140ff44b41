#!/bin/bash
# Makes R.java (the app's, the in-tree library's and each AAR resource package's) and the resource apk
# that Robolectric reads. Usage: aapt.sh AAR_DIR R_DIR RES_APK
set -e
aar=$1; rdir=$2; apk=$3
base=$(cd "$(dirname "$0")/.." && pwd)
args=(-S "$base/src/main/res")
pkgs=com.android.library.core:com.android.library
for d in "$aar"/*/; do
  case "$d" in */androidx.test.*) continue;; esac
  [ -d "$d/res" ] || continue
  args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs=$pkgs:$p
done
mkdir -p "$rdir"
exec /usr/bin/aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  --extra-packages "$pkgs" -J "$rdir" -F "$apk"
