/*
 * Base for holders whose only state is a name fixed at construction.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base.animation;

public abstract class PropertyHolder<T> {

	final String name;

	public PropertyHolder(String name) {
		this.name = name;
	}
}
