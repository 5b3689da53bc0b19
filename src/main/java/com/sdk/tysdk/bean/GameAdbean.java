/*
 * Holds one title and content pair, the element type of NewInitSdkBean.popup, reached through the
 * Ad-named accessors.
 */
package com.sdk.tysdk.bean;

public class GameAdbean {

	private String title;
	private String content;

	public String getAdtitle() {
		return title;
	}

	public void setAdtitle(String adtitle) {
		this.title = adtitle;
	}

	public String getAdcontent() {
		return content;
	}

	public void setAdcontent(String adcontent) {
		this.content = adcontent;
	}

}
