/*
 * Bean for one IBPS_MSG_TEMPLATE row. BeanPropertyRowMapper fills it by matching columns such as
 * TYPE_KEY to properties such as typeKey, so renaming a property stops its column loading.
 */
package com.lc.ibps.common.msg.persistence.entity;

public class MessageTemplatePo {
	private String id;
	private String name;
	private String typeKey;
	/**
	 * Kept as text: the code writes 'N' and the tests use "Y".
	 */
	private String isDefault;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTypeKey() {
		return typeKey;
	}

	public void setTypeKey(String typeKey) {
		this.typeKey = typeKey;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
