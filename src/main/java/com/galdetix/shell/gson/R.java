package com.galdetix.shell.gson;

public final class R {
  private R() { }
}
