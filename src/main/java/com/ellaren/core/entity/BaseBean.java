/*
 * Abstract serializable base for beans: it converts an instance to a map or to another class
 * through BeanCopyUtils. It also gives all beans a shared equality that subclasses can narrow
 * through canEqual.
 */
package com.ellaren.core.entity;

import com.ellaren.core.utils.BeanCopyUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 基础Bean，提供转Map、转对象等方法
 */
public abstract class BaseBean implements Serializable{

	private static final long serialVersionUID = -2264763884708279672L;

	@Override
	public String toString(){
		return super.toString();
	}

	public Map<String,Object> toMap() {
		return BeanCopyUtils.transferValueToMap(this);
	}

	public <T> T toObj(Class<T> clazz) {
		return BeanCopyUtils.object2Object(this, clazz);
	}

	/**
	 * Any two BaseBean instances count as equal unless the other side's canEqual rejects this one.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof BaseBean)) return false;
		final BaseBean other = (BaseBean) o;
		if (!other.canEqual(this)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof BaseBean;
	}

	/**
	 * A constant hash keeps equal beans hashing alike, matching equals above.
	 */
	@Override
	public int hashCode() {
		return 1;
	}
}
