/*
 * Gets a JdbcTemplate by injection, reads templates of one type into MessageTemplatePo beans, and
 * passes the same JdbcTemplate to each MessageTemplate it builds.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.common.msg.domain.MessageTemplate;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class MessageTemplateRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	/**
	 * Each optional value is bound twice, and null skips its filter. A non-null id excludes that
	 * row: for example, type mail, name first and first's id find only other mail templates named
	 * first.
	 */
	public List<MessageTemplatePo> findTemByParamsOutOfMyself(String typeKey, String name, String id, String isDefault) {
		return jdbcTemplate.query("SELECT * FROM IBPS_MSG_TEMPLATE WHERE TYPE_KEY = ? AND (? IS NULL OR NAME = ?)"
				+ " AND (? IS NULL OR ID <> ?) AND (? IS NULL OR IS_DEFAULT = ?)",
				new BeanPropertyRowMapper<MessageTemplatePo>(MessageTemplatePo.class),
				typeKey, name, name, id, id, isDefault, isDefault);
	}

	public MessageTemplate newInstance(MessageTemplatePo messageTemplatePo) {
		return new MessageTemplate(messageTemplatePo, jdbcTemplate);
	}
}
