/*
 * Writes the version string it is given as field 4's body, UTF-8 after a two-byte length.
 */
package com.belsanex.cn.ganga.proto;

import com.belsanex.cn.ganga.utils.ByteWriter;

/** The framework's version. */
public final class ProtoVersionField extends ProtoField {
  public static final int ID = 4;
  private final String version;

  public ProtoVersionField(String version) {
    super(ID);
    this.version = version;
  }

  @Override
  protected void writeBody(ByteWriter out) {
    out.writeString(version, 2);
  }
}
