/*
 * Immutable amount held as a BigDecimal of fen. multiply returns a new instance, and
 * valueOfRMBYuan divides by 100, so 600 fen gives 6. Dividing by 100 always ends in an exact
 * decimal, so divide never throws here.
 */
package com.belsanex.cn.ganga.base;

import java.math.BigDecimal;

/** An amount of money, kept in RMB fen. */
public final class SFMoney {
  private static final BigDecimal FEN_PER_YUAN = new BigDecimal(100);
  private final BigDecimal fen;

  private SFMoney(BigDecimal fen) {
    this.fen = fen;
  }

  public static SFMoney createFromRMBFen(BigDecimal fen) {
    return new SFMoney(fen);
  }

  public SFMoney multiply(BigDecimal n) {
    return new SFMoney(fen.multiply(n));
  }

  public BigDecimal valueOfRMBYuan() {
    return fen.divide(FEN_PER_YUAN);
  }
}
