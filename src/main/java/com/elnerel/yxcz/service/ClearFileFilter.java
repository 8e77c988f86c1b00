/*
 * Filename filter accepting only names ending in ".cr", judged by the name alone, not the
 * directory.
 */
package com.elnerel.yxcz.service;

import java.io.File;
import java.io.FilenameFilter;

final class ClearFileFilter implements FilenameFilter{
	final ClearService service;
	ClearFileFilter(ClearService service){
		this.service = service;
	}

	public final boolean accept(File dir,String name){
		return name.endsWith(".cr");
	}
}
