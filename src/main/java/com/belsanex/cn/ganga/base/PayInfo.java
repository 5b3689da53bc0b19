package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/** One payment (pay) or charge the game asks for; unitPrice in RMB fen. */
public class PayInfo {
  public int unitPrice;
  public int defaultCount;
  public String itemName;
  public String callBackInfo;
  public String callBackUrl;
  public boolean isCharge;
  public SFOnlinePayResultListener payCallback;
}
