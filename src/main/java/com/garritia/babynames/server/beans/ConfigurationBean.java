package com.garritia.babynames.server.beans;

import java.util.List;

/**
 * What the server configures: the categories with their questions and the config entries.
 */
public class ConfigurationBean {
	private List<CategoryBean> categoryBeans;
	private List<IphoneConfigBean> iphoneConfigBeans;

	public List<CategoryBean> getCategoryBeans() {
		return categoryBeans;
	}

	public void setCategoryBeans(List<CategoryBean> categoryBeans) {
		this.categoryBeans = categoryBeans;
	}

	public List<IphoneConfigBean> getIphoneConfigBeans() {
		return iphoneConfigBeans;
	}

	public void setIphoneConfigBeans(List<IphoneConfigBean> iphoneConfigBeans) {
		this.iphoneConfigBeans = iphoneConfigBeans;
	}
}
