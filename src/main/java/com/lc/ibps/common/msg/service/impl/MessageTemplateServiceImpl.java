/*
 * Saves a message template, creating it when the incoming record has no id and updating it
 * otherwise, while enforcing per-type rules through the repository. No two templates of one type
 * may share a name. Marking a template as default asks the domain object to clear the default flag
 * on the type's other templates. On an edit, clearing the flag is refused unless another template
 * of that type is still default. Rule breaks raise BaseException; success returns a message
 * string.
 */
package com.lc.ibps.common.msg.service.impl;

import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.common.msg.domain.MessageTemplate;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;
import com.lc.ibps.common.msg.service.MessageTemplateService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;

/**
 * 消息模版Service实现
 *
 */
@Transactional
public class MessageTemplateServiceImpl implements MessageTemplateService{
	@Resource
	private MessageTemplateRepository messageTemplateRepository;

	@Override
	public String save(MessageTemplatePo messageTemplatePo) {
		String resultMsg = null;
		//校验模板同类型下同名模版是否存在
		List<MessageTemplatePo> theSameTemName = messageTemplateRepository.findTemByParamsOutOfMyself(messageTemplatePo.getTypeKey(), messageTemplatePo.getName(), messageTemplatePo.getId(),null);
		// The lookup passes this record's own id, so an edit that keeps its name is not counted
		// against itself.
		if(BeanUtils.isNotEmpty(theSameTemName)){
			throw new BaseException("同一类型已存在相同名字模板");
		}
		// The domain object wraps the po, and its create, update and cancelOtherDefault calls act
		// on this data.
		MessageTemplate messageTemplate= messageTemplateRepository.newInstance(messageTemplatePo);

		if(StringUtil.isEmpty(messageTemplatePo.getId())){//添加
			// A new non-default template skips any default check, unlike the edit branch.
			if("Y".equals(messageTemplatePo.getIsDefault())){
				//把同类型下的别的模板置为非默认
				messageTemplate.cancelOtherDefault(messageTemplatePo.getTypeKey());
			}
			messageTemplate.create();
			resultMsg = "消息模板添加成功";
		}else{ //编辑
			if("Y".equals(messageTemplatePo.getIsDefault())){
				//把同类型下的别的模板置为非默认
				messageTemplate.cancelOtherDefault(messageTemplatePo.getTypeKey());
			}else{
				//置为非默认，校验其他模版是否完成默认设置
				List<MessageTemplatePo> temList = messageTemplateRepository.findTemByParamsOutOfMyself(messageTemplatePo.getTypeKey(), null,messageTemplatePo.getId(),"Y");
				// The lookup asks for other templates of this type flagged Y. If there are none,
				// unsetting this one would leave the type without a default, so the save stops
				// before update runs.
				if(BeanUtils.isEmpty(temList)){
					throw new BaseException("同一类型消息模板，必须存在一条默认模板");
				}
			}

			messageTemplate.update();
			resultMsg = "消息模板编辑成功";
		}
		return resultMsg;
	}

}
