/*
 * Static holder whose extension-registration hook leaves the given registry unchanged.
 */
package com.melsanor.asr;

import com.google.protobuf.ExtensionRegistryLite;

public final class PolyType {
  private PolyType() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
