/*
 * Bean for a text message holding touser, agentid and content, with msgtype fixed to text because
 * it has no setter.
 */
package com.lc.ibps.common.wechat.model;

public class Wechat {
	private String touser;
	private String msgtype = "text";
	private Integer agentid;
	/**
	 * Created up front, so getText().setContent needs no null check.
	 */
	private Text text = new Text();

	public String getTouser() {
		return touser;
	}

	public void setTouser(String touser) {
		this.touser = touser;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public Integer getAgentid() {
		return agentid;
	}

	public void setAgentid(Integer agentid) {
		this.agentid = agentid;
	}

	public Text getText() {
		return text;
	}

	public static class Text {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
