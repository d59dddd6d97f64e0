#!/usr/bin/env bash
# Builds the LicenseParser stand-in (stubs/LicenseParser.c) into target/native/libLicenseParser.so,
# against the JDK of the javac on the PATH. Run from the project's root.
set -e
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p target/native
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o target/native/libLicenseParser.so stubs/LicenseParser.c
echo "Built target/native/libLicenseParser.so"
