/*
 * Carries one chart's data: a list of per-day entries, each with a date label and two integer
 * counts, plus a maxnum integer held beside the list.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class BusinessChartBean {

	/**
	 * maxnum : 13
	 * list : [{"sdate1":"03/04","course_num":12,"shangke_num":21},{"sdate1":"03/03","course_num":9,"shangke_num":23},{"sdate1":"03/02","course_num":8,"shangke_num":20},{"sdate1":"03/01","course_num":8,"shangke_num":19},{"sdate1":"02/29","course_num":11,"shangke_num":20},{"sdate1":"02/28","course_num":13,"shangke_num":21},{"sdate1":"02/27","course_num":21,"shangke_num":23}]
	 */

	private int maxnum;
	/**
	 * In the sample above, the list runs from the newest day to the oldest, with one entry per
	 * day.
	 */
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public int getMaxnum() {
		return maxnum;
	}

	public void setMaxnum(int maxnum) {
		this.maxnum = maxnum;
	}

	public static class ListBean {
		/**
		 * sdate1 : 03/04
		 * course_num : 12
		 * shangke_num : 21
		 */

		private String sdate1;  //日期
		/**
		 * The explicit zeros equal the int default, so a count that is never set reads as 0 rather
		 * than failing.
		 */
		private int course_num = 0;  //排课数
		private int shangke_num = 0; //上课数

		public String getSdate1() {
			return sdate1;
		}

		public void setSdate1(String sdate1) {
			this.sdate1 = sdate1;
		}

		public int getCourse_num() {
			return course_num;
		}

		public void setCourse_num(int course_num) {
			this.course_num = course_num;
		}

		public int getShangke_num() {
			return shangke_num;
		}

		public void setShangke_num(int shangke_num) {
			this.shangke_num = shangke_num;
		}
	}
}
