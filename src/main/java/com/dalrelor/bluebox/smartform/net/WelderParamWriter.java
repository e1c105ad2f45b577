/*
 * Raw Consumer that stores each accepted value, cast to String, under the "welder" key of its map;
 * DefaultParamsTransform feeds it through Optional.ifPresent.
 */
package com.dalrelor.bluebox.smartform.net;

import java.util.Map;

import java9.util.function.Consumer;

public final class WelderParamWriter implements Consumer {
  @Override
  public final void accept(Object arg) {
    this.params.put("welder", (String)arg);
  }

  @Override
  public Consumer andThen(Consumer after) {
    return Consumer.super.andThen(after);
  }

  public WelderParamWriter(Map params) {
    super();
    this.params = params;
  }

  public final Map params;
}
