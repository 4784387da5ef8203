/*
 * Abstract data listener tagged with an integer type, set once in the constructor and read back
 * unchanged.
 */
package com.tormelin.common.data;

public abstract class AbstractPuller<T> implements DataListener<T>
{
	public static final int TYPE_A = 0;
	public static final int TYPE_B = 1;
	public static final int TYPE_C = 2;
	
	private int type;
	
	public AbstractPuller(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
}
