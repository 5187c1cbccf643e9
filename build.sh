#!/bin/sh
# Packs the app's resources under R.java's ids, compiles R.java, and checks both.
set -e
R=src/main/java/com/sollaza/app/R.java
mkdir -p target/res/values target/classes
awk 'BEGIN { print "<resources>" } END { print "</resources>" }
  /class [a-z]+ \{/ { t = $5 }
  / int / { n = $4; if (t == "style") gsub(/_/, ".", n); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", t, n, $6 }
' $R > target/res/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S target/res -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/sollaza.ap_
javac -d target/classes $R
aapt dump badging target/sollaza.ap_ > target/badging
aapt dump --values resources target/sollaza.ap_ > target/resources
id() { printf 'resource 0x%08x ' "$(sed -n "s/.* $1 = \([0-9]*\);/\1/p" $R)"; }
passed=0 failed=0
check() { if eval "$2"; then passed=$((passed + 1)); else failed=$((failed + 1)); echo "FAILED: $1"; fi; }
check "app as Android loads it" "grep -q \"name='com.sollaza.app'\" target/badging &&
  grep -q \"label='Sollaza' icon='res/mipmap/ic_launcher.png'\" target/badging"
check "ids at R.java's numbers" "grep -A1 '$(id app_name)' target/resources | grep -q '\"Sollaza\"' &&
  grep -q '$(id react_native_dev_server_port).*d=0x00001f91' target/resources"
echo "$passed passed, $failed failed"
[ $failed = 0 ]
