/*
 * Saves a template and returns a result message as a String.
 */
package com.lc.ibps.common.msg.service;

import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

public interface MessageTemplateService {
	String save(MessageTemplatePo messageTemplatePo);
}
