package com.elnerel.yxcz.j.base;

import java.io.Serializable;

/**
 * ClassName:SerializableBase  
 *
 */
public class SerializableBase implements Serializable{
	
}
