/*
 * Extension registration hook for the proto file; it registers nothing.
 */
package com.melsanor.websocket;

import com.google.protobuf.ExtensionRegistryLite;

public final class Ws {
  private Ws() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
