/*
 * Holds two fixed UUID values as public static fields, one labelled for the client and one for the
 * server.
 */
package com.dalrelor.bluebox.managers;

import java.util.UUID;

public class ManagerIds {
  public static UUID clientUuid = UUID.fromString("5cfe97c3-f868-469f-864b-89f3f589a43f");
  public static UUID serverUuid = UUID.fromString("43747d6c-17d0-4315-a7c8-d5b0de571272");

}
