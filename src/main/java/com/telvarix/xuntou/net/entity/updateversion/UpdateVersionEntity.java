/*
 * Request body holding one integer, versionType, which Gson writes as a JSON object with that
 * single field when passed to BaseAction.
 */
package com.telvarix.xuntou.net.entity.updateversion;

import com.telvarix.xuntou.net.entity.BaseEntity;

public class UpdateVersionEntity extends BaseEntity{

	public int versionType;

	public UpdateVersionEntity(int versionType){
		this.versionType = versionType;
	}

	public int getVersionType() {
		return versionType;
	}

	public void setVersionType(int versionType) {
		this.versionType = versionType;
	}
}
