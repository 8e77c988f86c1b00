/*
 * Pairs a name with an enabled flag. With no setters, both are fixed at construction, and the
 * no-argument constructor leaves them null and false.
 */
package com.elnerel.yxcz.model;

public final class NamedFlag{
	/** 状态的描述字符串 */
	private String name;
	public NamedFlag(){}
	public NamedFlag(String name, boolean enabled){
		this.name = name;this.enabled = enabled;}
	private boolean enabled;
	
	public final String getName() { return name;}
	public final boolean isEnabled() {return enabled;}
	
}
