/*
 * Runs the Spring-configured MessageTemplateService against its database. Every template shares
 * type key mail, so each save is judged against the others.
 */
package com.lc.ibps.common.msg.service.impl;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.service.MessageTemplateService;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class MessageTemplateServiceImplTest {
	private MessageTemplateService service = new ClassPathXmlApplicationContext("ibps-common.xml")
			.getBean(MessageTemplateService.class);

	@Test
	public void save() {
		assertEquals("消息模板添加成功", service.save(template("first", "Y")));
		MessageTemplatePo second = template("second", "Y");
		service.save(second);
		// A second template named first must be refused, whatever the reason given.
		assertNotNull(refusal(template("first", "N")));
		second.setIsDefault("N");
		// This expected refusal implies that saving second as default cleared first's flag;
		// otherwise a default would still remain.
		assertEquals("同一类型消息模板，必须存在一条默认模板", refusal(second));
		second.setIsDefault("Y");
		// Reported as an edit because second kept the id it got on its first save.
		assertEquals("消息模板编辑成功", service.save(second));
	}

	private String refusal(MessageTemplatePo template) {
		try {
			service.save(template);
		} catch (BaseException e) {
			return e.getMessage();
		}
		return null;
	}

	private MessageTemplatePo template(String name, String isDefault) {
		MessageTemplatePo template = new MessageTemplatePo();
		template.setTypeKey("mail");
		template.setName(name);
		template.setIsDefault(isDefault);
		return template;
	}
}
