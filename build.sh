#!/bin/sh -e
# Builds the app with Capacitor (npm) and AARs (Maven), then starts MainActivity under Robolectric.
d(){ echo "<dependency><groupId>$1</groupId><artifactId>$2</artifactId><version>$3</version><type>${4:-jar}</type></dependency>";}
mkdir -p target/classes
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>a</groupId><artifactId>a</artifactId><version>1</version><dependencies>'
d androidx.appcompat appcompat 1.4.2 aar
d androidx.coordinatorlayout coordinatorlayout 1.2.0 aar
d androidx.webkit webkit 1.12.1 aar
d org.apache.cordova framework 10.1.1 aar
d org.robolectric android-all 14-robolectric-10818077
d org.robolectric robolectric 4.18.1
d junit junit 4.13.2
echo '</dependencies></project>';} >target/pom.xml
npm ci
mvn -q -f target dependency:copy-dependencies -DoutputDirectory=.
C=node_modules/@capacitor/android/capacitor/src/main
R="-S $C/res" P= CLASSPATH=target/classes:src/test/resources:$(ls target/*.jar | tr '\n' :)
for f in target/*.aar; do
  a=${f%.aar}; rm -rf $a; unzip -q $f -d $a
  CLASSPATH=$CLASSPATH$a/classes.jar:
  P=$P${P:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)
  [ ! -d $a/res ] || R="$R -S $a/res"
done
find target -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $R -A src/main/assets -A $C/assets \
  -I target/android-all-*.jar -J target --custom-package com.getcapacitor.android --extra-packages $P -F target/app.apk
export CLASSPATH
javac -nowarn -d target/classes $(find $C/java src/*/java target -name '*.java')
java org.junit.runner.JUnitCore ru.quaratro.app.MainActivityTest
