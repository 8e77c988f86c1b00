/*
 * Accepts a file only when its name ends in ".cr"; the directory argument plays no part.
 */
package com.elnerel.yxcz.service;

import java.io.File;
import java.io.FilenameFilter;

final class LoggerFileFilter implements FilenameFilter{
	final LoggerService service;
	LoggerFileFilter(LoggerService service){
		this.service = service;
	}

	public final boolean accept(File dir,String name){
		return name.endsWith(".cr");
	}
}
