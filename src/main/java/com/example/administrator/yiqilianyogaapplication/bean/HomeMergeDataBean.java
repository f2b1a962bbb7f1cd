/*
 * Bundles seven string values under one object so they can be passed on together. The constructor
 * is the only way to build one, and each value can later be replaced through its setter.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

public class HomeMergeDataBean {

	/**
	 * Several names end in Bean, but every field holds a String, not a parsed object.
	 */
	private String bannerBean;
	private String homeMenuBean;
	private String salesCardAmountData;
	private String onLinePriceData;
	private String newMemberCountData;
	private String yuyueBean;
	private String coachScheduleData;


	/**
	 * All seven parameters are Strings, so passing them out of order still compiles but silently
	 * swaps the stored values; follow the declared order exactly.
	 */
	public HomeMergeDataBean(String bannerBean, String homeMenuBean, String salesCardAmountData, String onLinePriceData, String newMemberCountData, String yuyueBean, String coachScheduleData) {
		this.bannerBean = bannerBean;
		this.homeMenuBean = homeMenuBean;
		this.salesCardAmountData = salesCardAmountData;
		this.onLinePriceData = onLinePriceData;
		this.newMemberCountData = newMemberCountData;
		this.yuyueBean = yuyueBean;
		this.coachScheduleData = coachScheduleData;
	}

	public String getBannerBean() {
		return bannerBean;
	}

	public void setBannerBean(String bannerBean) {
		this.bannerBean = bannerBean;
	}

	public String getHomeMenuBean() {
		return homeMenuBean;
	}

	public void setHomeMenuBean(String homeMenuBean) {
		this.homeMenuBean = homeMenuBean;
	}

	public String getSalesCardAmountData() {
		return salesCardAmountData;
	}

	public void setSalesCardAmountData(String salesCardAmountData) {
		this.salesCardAmountData = salesCardAmountData;
	}

	public String getOnLinePriceData() {
		return onLinePriceData;
	}

	public void setOnLinePriceData(String onLinePriceData) {
		this.onLinePriceData = onLinePriceData;
	}

	public String getNewMemberCountData() {
		return newMemberCountData;
	}

	public void setNewMemberCountData(String newMemberCountData) {
		this.newMemberCountData = newMemberCountData;
	}

	public String getYuyueBean() {
		return yuyueBean;
	}

	public void setYuyueBean(String yuyueBean) {
		this.yuyueBean = yuyueBean;
	}

	public String getCoachScheduleData() {
		return coachScheduleData;
	}

	public void setCoachScheduleData(String coachScheduleData) {
		this.coachScheduleData = coachScheduleData;
	}
}
