/*
 * Models a response with an int code, a message, a token string and a nested tdata block. The
 * tdata block holds a total as text, three double values (maxday, maxqudao and maxtop) and three
 * lists. In the lists, each entry pairs a date, a code or a realname with a float total_credit.
 */
package com.example.administrator.yiqilianyogaapplication.bean;

import java.util.List;

public class IntegralStatisticsBean {

	private int code;
	private String msg;
	private String _token;
	private TdataBean tdata;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The field _token maps to get_token and set_token, and both accessor names keep the
	 * underscore.
	 */
	public String get_token() {
		return _token;
	}

	public void set_token(String _token) {
		this._token = _token;
	}

	public TdataBean getTdata() {
		return tdata;
	}

	public void setTdata(TdataBean tdata) {
		this.tdata = tdata;
	}

	public static class TdataBean {
		// 总积分
		private String zongjifen;

		/**
		 * The three max values are doubles while each entry's total_credit is a float, so
		 * comparing an entry with a max widens the float to double.
		 */
		private double maxday;
		private double maxqudao;
		private double maxtop;

		/**
		 * The three lists start null and are only set through their setters, so a caller iterating
		 * them has to handle null.
		 */
		private List<DayBean> day;
		private List<QudaoBean> qudao;
		private List<TopBean> top;

		public String getZongjifen() {
			return zongjifen;
		}

		public void setZongjifen(String zongjifen) {
			this.zongjifen = zongjifen;
		}

		public double getMaxday() {
			return maxday;
		}

		public void setMaxday(double maxday) {
			this.maxday = maxday;
		}

		public double getMaxqudao() {
			return maxqudao;
		}

		public void setMaxqudao(double maxqudao) {
			this.maxqudao = maxqudao;
		}

		public double getMaxtop() {
			return maxtop;
		}

		public void setMaxtop(double maxtop) {
			this.maxtop = maxtop;
		}

		public List<DayBean> getDay() {
			return day;
		}

		public void setDay(List<DayBean> day) {
			this.day = day;
		}

		public List<QudaoBean> getQudao() {
			return qudao;
		}

		public void setQudao(List<QudaoBean> qudao) {
			this.qudao = qudao;
		}

		public List<TopBean> getTop() {
			return top;
		}

		public void setTop(List<TopBean> top) {
			this.top = top;
		}

		public static class DayBean {

			private String sdate;
			private float total_credit;

			public float getTotal_credit() {
				return total_credit;
			}

			public void setTotal_credit(float total_credit) {
				this.total_credit = total_credit;
			}

			public String getSdate() {
				return sdate;
			}

			public void setSdate(String sdate) {
				this.sdate = sdate;
			}
		}

		public static class QudaoBean {

			/**
			 * The empty constructor keeps a no-argument way to create an entry. Because a
			 * two-argument constructor is declared, Java would otherwise provide none.
			 */
			public QudaoBean() {
			}

			/**
			 * Builds an entry in one step. For example, new QudaoBean("a", 12.5f) gives code "a"
			 * and total_credit 12.5.
			 */
			public QudaoBean(String code, float total_credit) {
				this.code = code;
				this.total_credit = total_credit;
			}

			private String code;
			private float total_credit;

			public String getCode() {
				return code;
			}

			public void setCode(String code) {
				this.code = code;
			}

			public float getTotal_credit() {
				return total_credit;
			}

			public void setTotal_credit(float total_credit) {
				this.total_credit = total_credit;
			}
		}

		public static class TopBean {

			private String realname;
			private float total_credit;

			public float getTotal_credit() {
				return total_credit;
			}

			public void setTotal_credit(float total_credit) {
				this.total_credit = total_credit;
			}

			public String getRealname() {
				return realname;
			}

			public void setRealname(String realname) {
				this.realname = realname;
			}
		}
	}
}
