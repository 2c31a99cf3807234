#!/bin/sh
# Builds the stand-in for the native S3D library (libS3DLib.so) with this machine's gcc.
# Usage: build.sh <output dir>   (JAVA_HOME is taken from javac on the PATH when unset)
set -e
out=${1:?usage: build.sh <output dir>}
here=$(cd "$(dirname "$0")" && pwd)
if [ -z "$JAVA_HOME" ]; then
    JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall \
    -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libS3DLib.so" "$here/s3dlib.c"
