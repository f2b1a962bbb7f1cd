/*
 * Carries one chart's data: a maxnum value and a list of entries. Each entry holds a date label, a
 * coach id and name, and three integer counts.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class CoachChartBean {

	private int maxnum;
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

	/**
	 * As a non-static inner class, every ListBean is tied to an enclosing CoachChartBean instance,
	 * so one cannot be created without an outer object.
	 */
	public class ListBean {

		private String coach_id;

		public String getSdate1() {
			return sdate1;
		}

		public void setSdate1(String sdate1) {
			this.sdate1 = sdate1;
		}

		private String sdate1;
		private String coach_name;
		/**
		 * The counts are primitive ints, so an unset value reads as 0 and never as null.
		 */
		private int coach_num;
		private int course_num;
		private int shangke_num;

		public String getCoach_id() {
			return coach_id;
		}

		public void setCoach_id(String coach_id) {
			this.coach_id = coach_id;
		}

		public String getCoach_name() {
			return coach_name;
		}

		public void setCoach_name(String coach_name) {
			this.coach_name = coach_name;
		}

		public int getCoach_num() {
			return coach_num;
		}

		public void setCoach_num(int coach_num) {
			this.coach_num = coach_num;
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
