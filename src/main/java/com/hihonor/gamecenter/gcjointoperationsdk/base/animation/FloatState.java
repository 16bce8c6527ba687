/*
 * Wraps one mutable float, set through the constructor or setValue.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.base.animation;

public final class FloatState{
	private float value = 0;

	public FloatState(float value){
		setValue(value);
	}

	public void setValue(float value){
		this.value = value;
	}

}
