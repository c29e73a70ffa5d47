/*
 * Writes one template's IBPS_MSG_TEMPLATE row through the JdbcTemplate it is handed, which
 * MessageTemplateRepository.newInstance supplies. create and update bind the same four values from
 * the wrapped Po. cancelOtherDefault acts on a whole type rather than on this row.
 */
package com.lc.ibps.common.msg.domain;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

public class MessageTemplate {
	private MessageTemplatePo messageTemplatePo;
	private JdbcTemplate jdbcTemplate;

	public MessageTemplate(MessageTemplatePo messageTemplatePo, JdbcTemplate jdbcTemplate) {
		this.messageTemplatePo = messageTemplatePo;
		this.jdbcTemplate = jdbcTemplate;
	}

	public void create() {
		if (StringUtil.isEmpty(messageTemplatePo.getId())) {
			// The generated UUID stays in the Po, so a later update on it reaches the same row.
			messageTemplatePo.setId(UUID.randomUUID().toString());
		}
		jdbcTemplate.update("INSERT INTO IBPS_MSG_TEMPLATE (NAME, TYPE_KEY, IS_DEFAULT, ID) VALUES (?, ?, ?, ?)", values());
	}

	public void update() {
		// An id with no row updates nothing and raises no error, since the count is ignored.
		jdbcTemplate.update("UPDATE IBPS_MSG_TEMPLATE SET NAME = ?, TYPE_KEY = ?, IS_DEFAULT = ? WHERE ID = ?", values());
	}

	/**
	 * Clears the flag on every row of the type, this one included, so to keep this row as default,
	 * write it after this call.
	 */
	public void cancelOtherDefault(String typeKey) {
		jdbcTemplate.update("UPDATE IBPS_MSG_TEMPLATE SET IS_DEFAULT = 'N' WHERE TYPE_KEY = ?", typeKey);
	}

	/**
	 * The order matches both statements' placeholders, with ID last for INSERT's column list and
	 * UPDATE's WHERE.
	 */
	private Object[] values() {
		return new Object[] { messageTemplatePo.getName(), messageTemplatePo.getTypeKey(),
				messageTemplatePo.getIsDefault(), messageTemplatePo.getId() };
	}
}
